/*
 * Shows the student's internship job list for one plan, with pull-to-refresh paging, and sends
 * taps on rows and row buttons to the save, detail, task and end-of-job screens. Startup reads the
 * cached plan list, picks a default plan through PlanHelper, and loads page 1 of that plan's jobs
 * along with a job/free count. Flags copied from the tapped entity into fields (applyState,
 * isApplyUpdate, isApplyChange, isApplyEnd, jobId) are shared state that the intent builders read
 * later, so they must be set before post_update or toInternshipPostDetail runs. A plan change,
 * from a popup or a sticky EventPlant event, and any RESULT_OK from the save or end screens both
 * reload page 1.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.Constant;
import com.garvolix.seekliving.moguding_3_0.GsonUtils;
import com.garvolix.seekliving.moguding_3_0.PlanHelper;
import com.garvolix.seekliving.moguding_3_0.PlanInterfaceCallBack;
import com.garvolix.seekliving.moguding_3_0.adapter.InternshipPostListAdapter;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.db.InternshipPlanDbEntity;
import com.garvolix.seekliving.moguding_3_0.entity.event.EventPlant;
import com.garvolix.seekliving.moguding_3_0.model.PracticeJobInfoDetailMode;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.weight.CustomPlanShadowPopupView;
import com.garvolix.seekliving.moguding_3_0.weight.CustomPlanTeacherPopupView;
import com.garvolix.seekliving.moguding_3_0.weight.customdialog.EnsureDialog;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.pullToRefreshList.ILoadingLayout;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshBase;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;
import com.garvolix.seekliving.ui.internship.entity.InternshipPostListItemEntity;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
岗位列表
    */
public class InternshipPostListActivity extends TitleBarXActivity {

    @BindView(R.id.ll_internshipname)
    LinearLayout ll_internshipname;
    @BindView(R.id.tv_internshipname)
    TextView tv_internshipname;
    @BindView(R.id.tv_plan_dateAndTeacher)
    TextView tv_plan_dateAndTeacher;
    @BindView(R.id.ilistview)
    PullToRefreshListView ilistview;
    @BindView(R.id.practice_empty)
    RelativeLayout practice_empty;
    /**
     * Backs the adapter. getJobList clears it on page 1 and appends on later pages.
     * applyAuditState reads its first element, so it must be non-empty whenever that check runs.
     */
    private List<InternshipPostListItemEntity> itemList = new ArrayList<>();
    private InternshipPostListAdapter postListAdapter;
    private CustomPlanShadowPopupView popupView;
    private CustomPlanTeacherPopupView popupOnlyView;
    /**
     * Replaced by whatever the Gson parse in initData returns, so it can become null. bindPlanData
     * and getPlanByStu's success path replace it again.
     */
    private List<InternshipPlanDbEntity> planEntityList = new ArrayList<>();
    private Context context;
    /**
     * Copies of the most recently tapped entity's flags. The branches below treat applyState
     * values 1 and 2 differently and treat isApplyEnd == 1 as blocking.
     */
    private int applyState, isApplyUpdate, isApplyEnd, isApplyChange, auditState;
    private int slectPlanPos;
    private String jobId;
    /**
     * Fetched at startup and on later resumes. It is passed to the save screen only in the
     * row-click branch for applyState 2 with no pending change.
     */
    private PracticeJobInfoDetailMode postLastGxyJobInfo;
    private LoadingLayout loadingLayout;
    /**
     * Page number for pull-up paging. Pull-down resets it to 1, and each pull-up increments it
     * before requesting.
     */
    private int page = 1;
    private String planName, planId;
    /**
     * Stays false through the first onResume after creation, so the fetch already made in initData
     * is not repeated on that call.
     */
    private boolean isLastGxyJobInfo = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_internship_list;
    }

    @Override
    public Object newP() {
        return null;
    }

    /**
     * EventBus registration comes first, so a sticky EventPlant is delivered during register,
     * before the plan cache is loaded. At that point planEntityList is still the empty initial
     * list, so no date line is matched. The loading layout must exist before initData(), because
     * bindPlanData calls hideLoading on it.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        EventBus.getDefault().register(this);
        context = this;

        initTitleView();
        initLoadingLayout();
        initView();
        initData();
        showTitleLine(false);
        fetchLastGxyJobInfo();
    }

    private void initTitleView() {
        showBackImage(true);
        setBackgroundRes(R.color.app_white_color);
        setBackImg(R.drawable.icon_back_black);
        setBackListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitleSizeColor(R.color.app_black_content_color);
        setTitleName(R.string.profile_post);
        showOtherText(false);
    }

    /**
     * Wraps rl_content only once. The null check makes repeated calls do nothing, so the spinner
     * is not shown twice.
     */
    private void initLoadingLayout() {
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.rl_content));
            loadingLayout.showLoading();
        }
    }

    /**
     * Builds the adapter with per-button callbacks, sets the list to refresh in both directions,
     * and wires row taps and the plan header.
     */
    private void initView() {
        postListAdapter = new InternshipPostListAdapter(context, itemList);
        postListAdapter.setOnClickListener(new InternshipPostListAdapter.onClickListener() {
            @Override
            public void modifyOnClick(InternshipPostListItemEntity entity, View v) {
                // Both applyState 1 and 2 route to post_update, and any other value does nothing.
                // applyState here is the field left by the last tap, not this entity's value.
                if (applyState == 1) {
                    post_update(entity);
                } else if (applyState == 2) {
                    post_update(entity);
                }
            }

            @Override
            public void alterationClick(InternshipPostListItemEntity entity, View v) {
                if (itemList != null && itemList.size() > 0) {
                    isApplyEnd = entity.getIsApplyEnd();
                    isApplyUpdate = entity.getIsApplyUpdate();
                    auditState = entity.getState();
                    isApplyChange = entity.getIsApplyChange();
                    jobId = entity.getJobId();
                }
                // applyAuditState copies the entity's flags again and shows a toast when it blocks
                // the action. Returning here keeps the form from opening.
                if (applyAuditState(entity)) return;
                Intent toJobSave = new Intent();
                toJobSave.setClass(context, InternshipPostSaveActivity.class);
                // This local jobId hides the field, so the field keeps the value set a few lines
                // above.
                String jobId = entity.getJobId();
                String oldJobId = entity.getOldJobId();
                toJobSave.putExtra("jobId", jobId);
                toJobSave.putExtra("oldJobId", oldJobId);
                toJobSave.putExtra("submit_type", "post_modify");
                toJobSave.putExtra("planId", planId);
                toJobSave.putExtra("typeFlag", "itemType");
                startActivityForResult(toJobSave, Constant.INTERNSHIP_POST_CODE);
            }

            @Override
            public void taskOnClick(InternshipPostListItemEntity entity, View v) {
                // The current plan title shown in the header is passed along as the task screen's
                // title, together with the whole entity.
                String tt = tv_internshipname.getText().toString();
                Intent intent = new Intent();
                intent.putExtra("titlename", tt);
                intent.putExtra("jobEntity", entity);
                intent.setClass(context, TaskListActivity.class);
                startActivity(intent);
            }

            @Override
            public void jobEndOnClick(InternshipPostListItemEntity entity, View v) {
                if (itemList != null && itemList.size() > 0) {
                    isApplyEnd = entity.getIsApplyEnd();
                    isApplyUpdate = entity.getIsApplyUpdate();
                    isApplyChange = entity.getIsApplyChange();
                }
                if (applyAuditState(entity)) return;
                String tt = tv_internshipname.getText().toString();
                Intent intent = new Intent(context, JobEndActivity.class);
                intent.putExtra("titlename", tt);
                intent.putExtra("jobEntity", entity);
                intent.putExtra("typeFlag", "itemType");
                startActivityForResult(intent, Constant.JOB_END_CODE);
            }

            @Override
            public void jobPostRegisterOnClick(InternshipPostListItemEntity entity, View v) {
                // Unlike the other buttons, there is no audit check here, and the form opens in
                // post_update mode.
                Intent toJobSave = new Intent();
                toJobSave.setClass(context, InternshipPostSaveActivity.class);
                String jobId = entity.getJobId();
                String oldJobId = entity.getOldJobId();
                toJobSave.putExtra("jobId", jobId);
                toJobSave.putExtra("oldJobId", oldJobId);
                toJobSave.putExtra("submit_type", "post_update");
                toJobSave.putExtra("planId", planId);
                toJobSave.putExtra("typeFlag", "itemType");
                startActivityForResult(toJobSave, Constant.INTERNSHIP_POST_CODE);
            }

            @Override
            public void changeJobOnClick(InternshipPostListItemEntity entity, View v) {
                // The audit check runs before applyState and jobId are overwritten. The
                // change_type extra tells the save screen to change the job, while
                // changeEnterpriseOnClick sends the enterprise variant.
                if (applyAuditState(entity)) return;
                applyState = entity.getApplyState();
                jobId = entity.getJobId();
                Intent intent = new Intent(context, InternshipPostSaveActivity.class);
                intent.putExtra("change_type", "change_job_type");
                intent.putExtra("applyState", applyState);
                intent.putExtra("jobId", jobId);

                intent.putExtra("submit_type", "post_modify");
                intent.putExtra("planId", planId);
                intent.putExtra("typeFlag", "itemType");
                startActivityForResult(intent, Constant.INTERNSHIP_POST_CODE);
            }

            @Override
            public void changeEnterpriseOnClick(InternshipPostListItemEntity entity, View v) {
                if (applyAuditState(entity)) return;
                applyState = entity.getApplyState();
                jobId = entity.getJobId();
                Intent intent = new Intent(context, InternshipPostSaveActivity.class);
                intent.putExtra("change_type", "change_enterprise_type");
                intent.putExtra("applyState", applyState);
                intent.putExtra("jobId", jobId);
                intent.putExtra("submit_type", "post_modify");
                intent.putExtra("planId", planId);
                intent.putExtra("typeFlag", "itemType");
                startActivityForResult(intent, Constant.INTERNSHIP_POST_CODE);
            }
        });
        ilistview.setAdapter(postListAdapter);
        ilistview.setEmptyView(practice_empty);
        ilistview.setMode(PullToRefreshBase.Mode.BOTH);
        ilistview.setScrollingWhileRefreshingEnabled(true);
        setLoadingLayoutProxy(true, false, "正在下拉刷新...");
        setLoadingLayoutProxy(false, true, "正在上拉刷新...");
        ilistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to page 1 makes getJobList clear the list before adding results, so
                // pull-down replaces rather than appends.
                page = 1;
                getJobList(planId, 1, 10);
                // FinishRefresh ends the spinner after a fixed 2 s delay, whether or not the
                // request has returned by then.
                new FinishRefresh().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is incremented before the request. Example: after page 1 loads, a
                // pull-up asks for page 2 with 10 items and appends the results.
                page++;
                getJobList(planId, page, 10);
                new FinishRefresh().execute();
            }
        });

        ilistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions are offset by one because the pull-to-refresh list places a header
                // row above the items.
                InternshipPostListItemEntity listItemEntity = itemList.get(position - 1);
                jobId = listItemEntity.getJobId();
                applyState = listItemEntity.getApplyState();
                // State 2 opens the detail view. Otherwise, applyState 1 with neither an update
                // nor a change pending goes through the audit check to post_update, and applyState
                // 1 with something pending opens the detail view. applyState 2 with isApplyChange
                // 0 opens the save form with the last job info, and applyState 2 with
                // isApplyChange 1 goes to post_update. Example: state 1, applyState 1, flags 0/0
                // leads to post_update with update_job_type.
                if (listItemEntity.getState() == 2) {
                    toInternshipPostDetail();
                } else {
                    isApplyUpdate = listItemEntity.getIsApplyUpdate();
                    isApplyChange = listItemEntity.getIsApplyChange();
                    if (applyState == 1) {
                        if (isApplyUpdate != 1 && isApplyChange != 1) {
                            //申请修改实习
                            if (applyAuditState(listItemEntity)) return;
                            post_update(listItemEntity);
                        } else {
                            toInternshipPostDetail();
                        }
                    } else if (applyState == 2 && isApplyChange == 0) {
                        // This is stored in the field only and is not put into this intent. A
                        // later post_update would send it.
                        isApplyUpdate = 2;
                        Intent intent = new Intent(context, InternshipPostSaveActivity.class);

                        intent.putExtra("submit_type", "post_update");
                        intent.putExtra("typeFlag", "itemType");

                        intent.putExtra("planId", planId);
                        intent.putExtra("jobId", jobId);
                        intent.putExtra("postLastGxyJobInfo", postLastGxyJobInfo);
                        startActivityForResult(intent, Constant.INTERNSHIP_POST_CODE);
                    } else if (applyState == 2 && isApplyChange == 1) {
                        post_update(listItemEntity);
                    } else {
                        toInternshipPostDetail();
                    }
                }
            }
        });
        // Wires the plan header tap that opens the plan popups.
        down_plant();
    }

    /**
     * Reads the jobId field, so the caller must have set it from the tapped entity.
     */
    private void toInternshipPostDetail() {
        Intent intent = new Intent(context, InternshipPostDetailActivity.class);
        intent.putExtra("jobId", jobId);
        startActivity(intent);
    }

    /**
     * Every extra except change_type comes from fields, not from the entity. If entity is null or
     * applyState is 1, it sends update_job_type. Otherwise entity.getIsChange chooses: "1" gives
     * change_job_type, "2" gives change_enterprise_type, and anything else gives update_job_type.
     */
    private void post_update(InternshipPostListItemEntity entity) {
        if (entity == null || applyState == 1) {
            Intent intent = new Intent(context, InternshipPostSaveActivity.class);
            intent.putExtra("jobId", jobId);
            intent.putExtra("planId", planId);
            intent.putExtra("typeFlag", "itemType");
            intent.putExtra("isApplyUpdate", isApplyUpdate);
            intent.putExtra("applyState", applyState);
            intent.putExtra("submit_type", "post_update");
            intent.putExtra("change_type", "update_job_type");
            startActivityForResult(intent, Constant.INTERNSHIP_POST_CODE);
        } else if (applyState != 1) {
            Intent intent = new Intent(context, InternshipPostSaveActivity.class);
            intent.putExtra("jobId", jobId);
            intent.putExtra("planId", planId);
            intent.putExtra("typeFlag", "itemType");
            intent.putExtra("isApplyUpdate", isApplyUpdate);
            intent.putExtra("applyState", applyState);
            intent.putExtra("submit_type", "post_update");
            String isChange = entity.getIsChange();
            if (isChange.equals("1")) {
                intent.putExtra("change_type", "change_job_type");
            } else if (isChange.equals("2")) {
                intent.putExtra("change_type", "change_enterprise_type");
            } else {
                intent.putExtra("change_type", "update_job_type");
            }
            startActivityForResult(intent, Constant.INTERNSHIP_POST_CODE);
        }
    }

    /**
     * Returns true to block the action. It blocks when the tapped entity has isApplyEnd == 1, or
     * when the first list item (not the tapped one) has applyState 2 (rejected) or 0 (pending),
     * each with its own toast. Example: the first item has applyState 0, so the result is true
     * with a wait-for-review toast. This needs itemList to be non-empty.
     */
    private boolean applyAuditState(InternshipPostListItemEntity entity) {
        isApplyEnd = entity.getIsApplyEnd();
        isApplyUpdate = entity.getIsApplyUpdate();
        isApplyChange = entity.getIsApplyChange();
        if (isApplyEnd == 1) {
            ToastUtil.show(MyApp.getContext(), "请等待结束实习审核");
            return true;
        }
        int state = itemList.get(0).getApplyState();
        if (state == 2) {
            ToastUtil.show(MyApp.getContext(), "变更信息被驳回。您可以点击已驳回信息再次修改，重新申请");
            return true;
        } else if (state == 0) {
            ToastUtil.show(MyApp.getContext(), "请等待申请变更审核");
            return true;
        }
        return false;
    }

    /**
     * Sleeps 2 s off the UI thread. onPostExecute then runs on the UI thread, where calling
     * onRefreshComplete on the list is allowed.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {

                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            ilistview.onRefreshComplete();
        }
    }

    /**
     * The two booleans choose the header (pull-down) or footer (pull-up) loading layout. Only the
     * pull label differs between them; the refreshing and release labels are shared.
     */
    private void setLoadingLayoutProxy(boolean pullDownToRefresh, boolean pullUpToRefresh, String pullToRefreshLabel) {
        ILoadingLayout layoutProxy = ilistview.getLoadingLayoutProxy(pullDownToRefresh, pullUpToRefresh);
        layoutProxy.setPullLabel(pullToRefreshLabel);
        layoutProxy.setRefreshingLabel("正在玩命加载中...");//刷新
        layoutProxy.setReleaseLabel("放开以刷新");//释放刷新
    }

    /**
     * More than one plan opens the shadow popup with a list. One plan, or an empty list, opens the
     * single-plan popup.
     */
    private void down_plant() {
        ll_internshipname.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is ignored while planEntityList is null, which happens when initData
                // and the fetch both left it unset.
                if (planEntityList == null) return;
                if (planEntityList.size() > 1) {
                    pullDownPlantPop();
                } else {
                    pullDownOnlyPlantPop();
                }
            }
        });
    }

    /**
     * Shows a non-cancelable confirm dialog. Confirming sends the entity's jobId and planId with
     * an empty operationType, but only when itemList has items.
     */
    private void modifyPlan(InternshipPostListItemEntity entity) {
        EnsureDialog cd = new EnsureDialog(context).builder();
        cd.setTitle("申请修改实习申请");
        cd.setCancelable(false);
        cd.setNegativeButton("取消", new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        cd.setPositiveButton("确定", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemList != null && itemList.size() > 0) {
                    String jobId = entity.getJobId();
                    applyOkJobData(jobId, "", entity.getPlanId());
                }
                cd.dismiss();
            }
        });
        cd.show();
    }

    /**
     * The planId parameter hides the field, so success reloads page 1 of the plan passed in, not
     * necessarily the one on screen.
     */
    private void applyOkJobData(String jobId, String operationType, String planId) {
        GongXueYunApi.getInstance().applyOkJob(jobId, operationType, planId, new UIListener<String>() {
            @Override
            public void callBack(String response, boolean isSucc) {
                if (isSucc) {
                    getJobList(planId, 1, 10);
                    ToastUtil.show(context, "申请修改实习成功");
                } else {
                    ToastUtil.show(context, "申请修改实习失败！");
                }
            }

            @Override
            public void callFailBack(int code, String errorMsg, Throwable e) {
                ToastUtil.show(context, "加载失败，请重试！");
            }
        });
    }

    /**
     * Reads the "planList" JSON string saved in SPUtils and parses it with a TypeToken for the
     * generic list type. An empty or null result falls back to fetching plans from the server.
     * Otherwise bindPlanData shows the plan and loads its jobs.
     */
    private void initData() {
        String plan = SPUtils.getInstance().getString("planList", "");
        Type type = new TypeToken<List<InternshipPlanDbEntity>>() {
        }.getType();
        planEntityList = new Gson().fromJson(plan, type);
        if (planEntityList == null || planEntityList.size() <= 0) {
            getPlanByStu();
        } else {
            bindPlanData(planEntityList);
        }

    }

    /**
     * The listener is registered after the fetch is started. Its success path binds the plans and
     * loads page 1 and the count for the resulting planId.
     */
    private void getPlanByStu() {
        PlanInterfaceCallBack.getInstance().fetchPlanStu("");
        PlanInterfaceCallBack.getInstance().setOnUniversalListener(new PlanInterfaceCallBack.UniversalInterfaceListener() {
            @Override
            public void doSuccessCallback(List<InternshipPlanDbEntity> planEntityList) {
                if (planEntityList != null && planEntityList.size() > 0) {
                    bindPlanData(planEntityList);
                    getJobList(planId, 1, 10);
                    countJobAndFreeData(planId);
                }
                // Loading is hidden on success, on an empty result and on failure, so the spinner
                // does not stay up when no plans arrive.
                loadingLayout.hideLoading();
            }

            @Override
            public void doFailCallBack(String error) {
                loadingLayout.hideLoading();
            }
        });
    }

    /**
     * Stores the list, picks the default plan through PlanHelper and shows its name. The date line
     * appears only with two or more plans. substring(2, 10) of a "yyyy-MM-dd..." time keeps the
     * two-digit year through the day, and dashes become dots, giving "yy.MM.dd~yy.MM.dd", plus "
     * teacher" when a teacher name exists. Both times must be at least 10 characters long.
     */
    private void bindPlanData(List<InternshipPlanDbEntity> planEntityList) {
        loadingLayout.hideLoading();
        this.planEntityList = planEntityList;
        if (planEntityList != null && planEntityList.size() > 0) {
            PlanHelper helper = new PlanHelper(context);
            InternshipPlanDbEntity planDbEntity = helper.getDefaultPlan(planEntityList);
            tv_internshipname.setText(planDbEntity.getPlanName());
            if (this.planEntityList.size() >= 2) {
                if (TextUtils.isEmpty(planDbEntity.getTeacherName())) {
                    TimesUtils.getDate(planDbEntity.getStartTime(), "yyyy.MM.dd");
                    String time0 = planDbEntity.getStartTime().substring(2, 10);
                    String time1 = time0.replace("-", ".").replace("-", ".");
                    String time2 = time1 + "~" + planDbEntity.getEndTime().substring(2, 10).replace("-", ".");
                    tv_plan_dateAndTeacher.setText(time2);
                } else {
                    tv_plan_dateAndTeacher.setText(planDbEntity.getStartTime().substring(2, 10).replace("-", ".")
                            + "~" + planDbEntity.getEndTime().substring(2, 10).replace("-", ".") + " " + planDbEntity.getTeacherName());
                }
            } else {
                tv_plan_dateAndTeacher.setVisibility(View.GONE);
            }
            // planId changes only when the list is non-empty. Otherwise the calls below use
            // whatever planId was already set, possibly null.
            planId = planDbEntity.getPlanId();
        }
        getJobList(planId, 1, 10);
        countJobAndFreeData(planId);
    }

    /**
     * 单方案处理
     */
    private void pullDownOnlyPlantPop() {
        // Returns while a popup is already showing, so a second tap cannot stack another one.
        if (popupOnlyView != null && popupOnlyView.isShow()) return;
        popupOnlyView = (CustomPlanTeacherPopupView) new XPopup.Builder(this)
                .atView(findViewById(R.id.ll_internshipname))
                .dismissOnTouchOutside(true)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {
                        showCallback();
                        // Each time the popup opens, plans are fetched again. A successful fetch
                        // rebinds the plan and reloads page 1.
                        getPlanByStu();
                    }

                    @Override
                    public void onDismiss() {
                        dismissCallback();
                    }
                })
                .asCustom(new CustomPlanTeacherPopupView(this, planEntityList, planId));
        popupOnlyView.show();
    }

    private void pullDownPlantPop() {
        if (popupView != null && popupView.isShow()) return;
        popupView = (CustomPlanShadowPopupView) new XPopup.Builder(this)
                .atView(findViewById(R.id.ll_internshipname))
                .dismissOnTouchOutside(true)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {
                        showCallback();
                        getPlanByStu();
                    }

                    @Override
                    public void onDismiss() {
                        dismissCallback();
                    }
                })
                .asCustom(new CustomPlanShadowPopupView(this, planEntityList, planId));
        popupView.show();
    }

    private void showCallback() {
        tv_internshipname.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.job_xiala2, 0);
    }

    /**
     * Both references are cleared so the next header tap builds a fresh popup, and the arrow icon
     * goes back to its closed form.
     */
    private void dismissCallback() {
        popupView = null;
        popupOnlyView = null;
        tv_internshipname.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.job_xiala, 0);
    }

    /**
     * Needs popupView to be non-null. Selecting index i takes plan i from planEntityList, so the
     * popup's positions must match that list's order.
     */
    private void ItemClickListener() {
        popupView.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                InternshipPlanDbEntity entity = planEntityList.get(position);
                planId = entity.getPlanId();
                tv_internshipname.setText(entity.getPlanName());
                getJobList(planId, 1, 10);
                countJobAndFreeData(planId);
            }
        });
    }

    /**
     * Runs on the main thread and handles only the "planChange" flag. It takes planId and name
     * from the event and rebuilds the date line with the same "yy.MM.dd~yy.MM.dd [teacher]" format
     * as bindPlanData, but only for a plan whose id matches. With no match, the old date text
     * stays. Because the event is sticky, the last one posted is delivered again when a new
     * instance registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventPlant event) {
        if (event.getFlag().equals("planChange")) {
            planId = event.getPlanId();
            String planName = event.getPlanName();
            tv_internshipname.setText(planName);
            for (InternshipPlanDbEntity entity : planEntityList) {
                if (planId.equals(entity.getPlanId())) {
                    if (TextUtils.isEmpty(entity.getTeacherName())) {
                        String time0 = entity.getStartTime().substring(2, 10);
                        String time1 = time0.replace("-", ".").replace("-", ".");
                        String time2 = entity.getEndTime().substring(2, 10);
                        String time3 = time2.replace("-", ".").replace("-", ".");
                        String time4 = time1 + "~" + time3;
                        tv_plan_dateAndTeacher.setText(time4);
                    } else {
                        tv_plan_dateAndTeacher.setText(entity.getStartTime().substring(2, 10).replace("-", ".")
                                + "~" + entity.getEndTime().substring(2, 10).replace("-", ".").replace("-", ".")
                                + " " + entity.getTeacherName());
                    }
                }
            }
            getJobList(planId, 1, 10);
            countJobAndFreeData(planId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so the destroyed activity stops receiving plan
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * On success it takes the "data" string from the response JSON and passes it to
     * setJobAndFreeState. A failed result shows the raw response as a toast, and a network failure
     * shows nothing.
     */
    private void countJobAndFreeData(String planId) {
        GongXueYunApi.getInstance().countJobAndFree(planId, new UIListener<String>() {
            @Override
            public void callBack(String response, boolean isSucc) {
                if (isSucc) {
                    JSONObject json = JSON.parseObject(response);
                    String jobState = json.getString("data");
                    setJobAndFreeState(jobState);
                } else {
                    ToastUtil.show(MyApp.getContext(), response);
                }
            }

            @Override
            public void callFailBack(int code, String errorMsg, Throwable e) {

            }
        });
    }

    private void setJobAndFreeState(String jobState) {
        if (jobState.equals("1")) {
        } else if (jobState.equals("2")) {
        }
    }

    /**
     * 工作岗位列表
     *
     * @param planId
     * @param currPage
     * @param numPerPage
     */
    private void getJobList(String planId, int currPage, int numPerPage) {
        // Page numbers travel as strings. The "data" field is parsed with Gson into list entities.
        // Page 1 replaces itemList and later pages append, then the adapter is notified. Loading
        // is hidden on every outcome.
        GongXueYunApi.getInstance().getJobList(planId, String.valueOf(currPage), String.valueOf(numPerPage), new UIListener<String>() {
            @Override
            public void callBack(String response, boolean isSucc) {
                loadingLayout.hideLoading();
                if (isSucc) {
                    JSONObject json = JSON.parseObject(response);
                    String listString = json.getString("data");
                    Type type = new TypeToken<List<InternshipPostListItemEntity>>() {
                    }.getType();
                    List<InternshipPostListItemEntity> mi = new Gson().fromJson(listString, type);
                    if (currPage == 1) {
                        itemList.clear();
                    }
                    itemList.addAll(mi);
                    postListAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.show(context, R.string.network_interface_error);
                }
            }

            @Override
            public void callFailBack(int code, String errorMsg, Throwable e) {
                loadingLayout.hideLoading();
                ToastUtil.show(context, R.string.network_interface_error);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the save or end-of-job screens reloads the list, and it always
        // reloads page 1 of the current plan.
        if (resultCode == RESULT_OK && (requestCode == Constant.INTERNSHIP_POST_CODE || requestCode == Constant.JOB_END_CODE)) {
            getJobList(planId, 1, 10);
        }
    }

    /**
     * Parses the response's "data" field into a PracticeJobInfoDetailMode with GsonUtils and keeps
     * it for the applyState 2 row-click branch. A failed result shows the raw response as a toast.
     */
    private void fetchLastGxyJobInfo() {
        GongXueYunApi.getInstance().getLastGxyJobInfo(new UIListener<String>() {
            @Override
            public void callBack(String response, boolean isSucc) {
                if (isSucc) {
                    String jsonStr = JSON.parseObject(response).getString("data");
                    postLastGxyJobInfo = GsonUtils.parserJsonToArrayBean(jsonStr, PracticeJobInfoDetailMode.class);
                } else {
                    ToastUtil.show(MyApp.getContext(), response);
                }
            }

            @Override
            public void callFailBack(int code, String errorMsg, Throwable e) {
                ToastUtil.show(context, R.string.network_interface_error);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume also runs right after creation. The flag skips that first call and refetches on
        // every later return to this screen.
        if (isLastGxyJobInfo) {
            fetchLastGxyJobInfo();
        }
        isLastGxyJobInfo = true;
    }
}
