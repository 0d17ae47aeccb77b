/*
 * Shows a student's free sign-in records for one internship plan as a paged pull-to-refresh list,
 * and lets the student open a record or start a new one. Plans load through the
 * PlanInterfaceCallBack singleton. Its success handler binds the default plan and sets planId,
 * then calls infoByStu, which checks that the plan has job info before getFreeSigninList fetches a
 * page of ten. That page fills the shared list and is cached in FreeSignTable. Click handlers,
 * popups, EventBus subscribers and network callbacks all share planId, page, list and
 * planEntityList, so each must be set before the calls that read it.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.Constant;
import com.garvolix.seekliving.moguding_3_0.PlanHelper;
import com.garvolix.seekliving.moguding_3_0.PlanInterfaceCallBack;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.db.FreeSignDbEntity;
import com.garvolix.seekliving.moguding_3_0.db.FreeSignTable;
import com.garvolix.seekliving.moguding_3_0.db.InternshipPlanDbEntity;
import com.garvolix.seekliving.moguding_3_0.entity.event.EventPlant;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.weight.CustomPlanShadowPopupView;
import com.garvolix.seekliving.moguding_3_0.weight.CustomPlanTeacherPopupView;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.pullToRefreshList.ILoadingLayout;
import com.garvolix.seekliving.pullToRefreshList.LoadingLayoutProxy;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshBase;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;
import com.garvolix.seekliving.ui.internship.entity.FreeSignInfoEntity;
import com.garvolix.seekliving.ui.internship.entity.JobInfoEntity;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.widget.SelectPlanDialog;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//自由签到列表
public class FreeSignListActivity extends TitleBarXActivity {

    private Context context;
    private LoadingLayout loadingcontent;
    /**
     * Backing rows for the list view. The adapter holds this same instance, so clearing or adding
     * here and then calling notifyDataSetChanged is how the list is redrawn.
     */
    private List<FreeSignInfoEntity> list;
    private ItemFreesignlistLayoutAdapter adapter;
    private PullToRefreshListView ilistview;
    private RelativeLayout practiceEmpty;
    private TextView tvAsk;
    private LinearLayout llBottom;
    private CustomPlanShadowPopupView popupView;
    private CustomPlanTeacherPopupView popupOnlyView;
    private TextView tvAdd;
    /**
     * Plans from the last successful plan fetch. This stays null until then, and the click
     * handlers return early while it is null.
     */
    private List<InternshipPlanDbEntity> planEntityList;
    /**
     * Id of the plan whose sign-ins are shown. It is set by bindPlanData or by the EventBus
     * handlers, and is passed to every list request and to the add screen.
     */
    private String planId;
    private TextView tv_internshipname, tv_plan_dateAndTeacher;

    private LinearLayout ll_internshipname;

    /**
     * Page number to request next. It is reset to 1 on pull-down and on plan change, and
     * incremented on pull-up.
     */
    private int page = 1;
    /**
     * Page count derived from the total reported by the last list response. It is used to drop
     * rows of pages past the end.
     */
    private int totalPageNum;
    private LoadingLayoutProxy layoutProxy;
    /**
     * Last tapped record. The add intent also sends it, so an add opened after a tap still carries
     * this record in its extra.
     */
    private FreeSignInfoEntity freeSignInfoEntity;

    //    点击列表动态进入自由签到详情界面，对内容进行修改，携带自由签到表中实体类数据
    private AdapterView.OnItemClickListener freeSignInItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            if (list != null && list.size() > 0) {
                // The tap position is one ahead of the list index, so position 1 reads list
                // element 0. With an empty list the previously tapped record, or null, is sent
                // instead.
                freeSignInfoEntity = list.get(position - 1);
            }
            intent.putExtra("planId", planId);
            intent.putExtra("typeFlag", "itemType");
            intent.putExtra("freeSignInfoEntity", freeSignInfoEntity);
            intent.setClass(context, FreeSignAddActivity.class);
            // Opens the add screen in item mode with the record. A RESULT_OK return with this
            // request code reloads page one in onActivityResult.
            startActivityForResult(intent, Constant.FREE_SIGN_ADD_CODE);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_freesign_list;
    }

    @Override
    public void initData(final Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        context = this;
        initTitleView();
        // The loading overlay is installed before the plan fetch starts, so the fetch callbacks
        // can hide it or swap it for the empty view.
        initLoad();
        initView();
        initInternship();
        fetchPlanStu();
    }

    private void initTitleView() {
        showBackImage(true);
        setBackgroundRes(R.color.app_white_color);
        setBackImg(R.drawable.icon_back_black);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitleSizeColor(R.color.app_black_content_color);
        setTitleName(R.string.freesigntitle);
        showOtherText(true);
    }

    private void initLoad() {
        if (loadingcontent == null) {
            // Wraps the content container so loading, empty and content states can be toggled. The
            // null check keeps a second call from wrapping it again.
            loadingcontent = LoadingLayout.wrap(findViewById(R.id.rl_contentload));
            loadingcontent.showLoading();
        }
    }

    private void initView() {
        tv_plan_dateAndTeacher = findViewById(R.id.tv_plan_dateAndTeacher);
        ilistview = (PullToRefreshListView) findViewById(R.id.ilistview);
        practiceEmpty = (RelativeLayout) findViewById(R.id.practice_empty);
        tvAsk = (TextView) findViewById(R.id.tv_ask);
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        tvAdd = (TextView) findViewById(R.id.tv_add);
        list = new ArrayList<>();
        adapter = new ItemFreesignlistLayoutAdapter(context, list);
        ilistview.setAdapter(adapter);
        // The list shows this empty layout whenever the adapter has no rows.
        ilistview.setEmptyView(practiceEmpty);
        tvAsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plans are not loaded yet, so there is no plan to add against.
                if (planEntityList == null) {
                    return;
                }
                // With more than one plan the user may be asked to confirm which plan to sign in
                // under. With one plan the add screen opens directly.
                if (planEntityList.size() > 1) {
                    // day_is_tip defaults to true, so the selection dialog keeps showing until
                    // that preference is switched off.
                    boolean isTips = SPUtils.getInstance().getBoolean("day_is_tip", true);
                    if (isTips) {
                        showSelectPlanDialog();
                    } else {
                        // 获取系统的日期
                        Date date = new Date(System.currentTimeMillis());
                        //获取年月日
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String format = simpleDateFormat.format(date);
                        // Counts the days between the stored sevenday string and today, both in
                        // yyyy-MM-dd form. A fixed default date is used when nothing is stored.
                        int day = TimesUtils.calculateDay(SPUtils.getInstance().getString("sevenday", "2019-11-14"), format);
                        // With notips set, the dialog returns only when more than six days have
                        // passed: day 7 shows it, day 3 goes straight to the add screen. Otherwise
                        // it returns whenever the stored today string differs from today's date,
                        // that is, at most once per calendar day.
                        if (SPUtils.getInstance().getBoolean("notips", false)) {
                            if (day > 6) {
                                showSelectPlanDialog();
                            } else {
                                startActivity();
                            }
                        } else {
                            String todaySign = SPUtils.getInstance().getString("today", "2019-11-14");
                            if (!format.equals(todaySign)) {
                                showSelectPlanDialog();
                            } else {
                                startActivity();
                            }
                        }
                    }
                } else {
                    startActivity();
                }


            }
        });

        ilistview.setOnItemClickListener(freeSignInItemClickListener);

        // BOTH enables pull-down to reload and pull-up to fetch the next page.
        ilistview.setMode(PullToRefreshBase.Mode.BOTH);
        ilistview.setScrollingWhileRefreshingEnabled(true);
        // Header and footer loading layouts get separate pull labels. The two flags pick which one
        // the proxy edits.
        setLoadingLayoutProxy(true, false, "\u6b63\u5728\u4e0b\u62c9\u5237\u65b0...");
        setLoadingLayoutProxy(false, true, "\u6b63\u5728\u4e0a\u62c9\u5237\u65b0...");
        ilistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1, which makes getFreeSigninList clear the list
                // before adding rows.
                page = 1;
                infoByStu(planId, page);
                // A fixed two-second timer closes the refresh indicator, not the request
                // finishing.
                new FinishRefresh().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request. It stays advanced even when the
                // response has no rows for that page.
                page++;
                infoByStu(planId, page);
                new FinishRefresh().execute();
            }
        });
    }

    /**
     * Opens the add screen in add mode for the current plan. It uses the same request code as
     * editing, so a successful return also reloads page one.
     */
    private void startActivity() {
        Intent intent = new Intent();
        intent.putExtra("planId", planId);
        intent.putExtra("typeFlag", "addType");
        intent.putExtra("freeSignInfoEntity", freeSignInfoEntity);
        intent.setClass(context, FreeSignAddActivity.class);
        startActivityForResult(intent, Constant.FREE_SIGN_ADD_CODE);
    }

    private void setLoadingLayoutProxy(boolean pullDownToRefresh, boolean pullUpToRefresh, String pullLabel) {
        // Both label setters below act on whichever loading layouts the flags select.
        ILoadingLayout loadingLayoutProxy = ilistview.getLoadingLayoutProxy(pullDownToRefresh, pullUpToRefresh);
        loadingLayoutProxy.setPullLabel(pullLabel);
        loadingLayoutProxy.setRefreshingLabel("\u6b63\u5728\u73a9\u547d\u52a0\u8f7d\u4e2d...");
        loadingLayoutProxy.setReleaseLabel("\u653e\u5f00\u4ee5\u5237\u65b0");
    }

    private void showSelectPlanDialog() {
        // The dialog receives the full plan list and the current planId.
        SelectPlanDialog dialog = new SelectPlanDialog(this, R.style.Dialog, planEntityList, planId);
        dialog.show();
    }

    private void initInternship() {
        tv_internshipname = (TextView) findViewById(R.id.tv_internshipname);
        tv_internshipname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (planEntityList == null) {
                    return;
                }
                // Several plans get the shadow popup and a single plan gets the teacher popup.
                // Both are anchored under the plan name row.
                if (planEntityList.size() > 1) {
                    pullDownPlantPop();
                } else {
                    pullDownOnlyPlantPop();
                }
            }
        });
        ll_internshipname = (LinearLayout) findViewById(R.id.ll_internshipname);
    }

    //获取实习计划
    private void fetchPlanStu() {
        // The singleton keeps one listener, and each call here installs a new one. onResume and
        // every popup show call this method again, so plans and page one reload each time.
        PlanInterfaceCallBack.getInstance().fetchPlanStu("");
        PlanInterfaceCallBack.getInstance().setOnUniversalListener(new PlanInterfaceCallBack.UniversalInterfaceListener() {
            @Override
            public void doSuccessCallback(List<InternshipPlanDbEntity> planEntityList) {
                // A non-empty result binds the default plan, which sets planId, and only then
                // loads page one. An empty or null result swaps the overlay for the empty view.
                if (planEntityList != null && planEntityList.size() > 0) {
                    bindPlanData(planEntityList);
                    page = 1;
                    infoByStu(planId, 1);
                } else {
                    loadingcontent.showEmptyView();
                }
            }

            @Override
            public void doFailCallBack(String msg) {
                ToastUtil.show(context, R.string.network_interface_error);
                // On failure only the overlay is hidden, and the list keeps whatever it held.
                loadingcontent.hideLoading();
            }
        });
    }

    //绑定实习计划数据
    private void bindPlanData(List<InternshipPlanDbEntity> planEntityList) {
        this.planEntityList = planEntityList;
        if (planEntityList != null && planEntityList.size() > 0) {
            PlanHelper planHelper = new PlanHelper(context);
            // PlanHelper picks which plan to show first. Its planId becomes the current plan at
            // the end of this method.
            InternshipPlanDbEntity planEntity = planHelper.getDefaultPlan(planEntityList);
            tv_internshipname.setText(planEntity.getPlanName());
            // The date-range line is shown only when there are at least two plans, and is hidden
            // otherwise.
            if (this.planEntityList.size() >= 2) {
                if (TextUtils.isEmpty(planEntity.getTeacherName())) {
                    TimesUtils.getDate(planEntity.getStartTime(), "yyyy.MM.dd");
                    // substring(2, 10) keeps the two-digit year, month and day of a yyyy-MM-dd
                    // start, dropping the century and any time part. Dashes become dots, so the
                    // label reads yy.MM.dd~yy.MM.dd. Both strings must be at least ten characters.
                    tv_plan_dateAndTeacher.setText(planEntity.getStartTime().substring(2, 10).replace("-", ".") + "~" + planEntity.getEndTime().substring(2, 10).replace("-", "."));
                } else {
                    // Same range, with the teacher name appended after a space when one is set.
                    tv_plan_dateAndTeacher.setText(planEntity.getStartTime().substring(2, 10).replace("-", ".") + "~" + planEntity.getEndTime().substring(2, 10).replace("-", ".") + " " + planEntity.getTeacherName());
                }

            } else {
                tv_plan_dateAndTeacher.setVisibility(View.GONE);
            }
            planId = planEntity.getPlanId();
        }
    }

    //弹窗方式
    private void pullDownOnlyPlantPop() {
        // Prevents a second popup while one is showing. dismissCallback clears the reference so
        // the next click builds a fresh one.
        if (popupOnlyView != null && popupOnlyView.isShow())
            return;
        popupOnlyView = (CustomPlanTeacherPopupView) new XPopup.Builder(this)
                .atView(findViewById(R.id.ll_internshipname))
                .dismissOnTouchOutside(true)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {
                        // Showing flips the arrow icon and refetches plans, which also reloads
                        // page one of the list.
                        showCallback();
                        fetchPlanStu();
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
        if (popupView != null && popupView.isShow())
            return;
        popupView = (CustomPlanShadowPopupView) new XPopup.Builder(this)
                .atView(findViewById(R.id.ll_internshipname))
                .dismissOnTouchOutside(true)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {
                        showCallback();
                        fetchPlanStu();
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
        // Keeps the plan icon on the left and shows the alternate arrow on the right while a popup
        // is open. dismissCallback restores the other arrow.
        tv_internshipname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_icon_plan, 0, R.drawable.job_xiala2, 0);
    }

    private void dismissCallback() {
        // Both references are cleared whichever popup closed, so the isShow guards let either
        // popup be built again.
        popupView = null;
        popupOnlyView = null;
        tv_internshipname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_icon_plan, 0, R.drawable.job_xiala, 0);
    }

    //弹出框的item点击事件
    private void ItemClickListener() {
        popupView.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                InternshipPlanDbEntity entity = planEntityList.get(position);
                planId = entity.getPlanId();
                tv_internshipname.setText(entity.getPlanName());
                infoByStu(planId, 1);
            }
        });

    }

    /**
     * Loads job info for planId first. The sign-in page is fetched only when the response's data
     * field parses to a JobInfoEntity; otherwise the list is emptied and the bottom bar hidden.
     */
    private void infoByStu(final String planId, final int currPage) {
        GongXueYunApi.getInstance().getInfoByStu(planId, new UIListener<String>() {
            @Override
            public void callBack(String response, boolean isSuccess) {
                if (isSuccess) {
                    JSONObject object = JSON.parseObject(response);
                    String jobInfoStr = object.getString("data");
                    Type type1 = new TypeToken<JobInfoEntity>() {
                    }.getType();
                    // Gson yields null when data is missing or JSON null, and that case counts as
                    // a plan without job info.
                    JobInfoEntity jobInfoEntity = new Gson().fromJson(jobInfoStr, type1);
                    if (jobInfoEntity != null) {
                        getFreeSigninList(planId, currPage);
                        llBottom.setVisibility(View.VISIBLE);
                    } else {
                        llBottom.setVisibility(View.GONE);
                        ilistview.setEmptyView(practiceEmpty);
                        list.clear();
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtil.show(context, "获取当前实习岗位信息失败");
                }
                // The overlay is hidden here while the page request started above may still be
                // running, so hiding it does not wait for the list.
                loadingcontent.hideLoading();
            }

            @Override
            public void callFailBack(int code, String message, Throwable throwable) {
                ToastUtil.show(context, "获取当前实习岗位信息失败");
                loadingcontent.hideLoading();
            }
        });
    }


    //获取自由打卡列表
    private void getFreeSigninList(final String planId, final int currPage) {
        // Fixed page size, also used below to turn the total count into a page count.
        final int pageSize = 10;
        GongXueYunApi.getInstance().getFreeSigninList(String.valueOf(pageSize), String.valueOf(currPage), planId, new UIListener<String>() {
            @Override
            public void callBack(String response, boolean isSuccess) {
                if (isSuccess) {
                    // Page one replaces the list, so the list is cleared before the new rows are
                    // added.
                    if (currPage == 1) {
                        list.clear();
                        adapter.notifyDataSetChanged();
                    }
                    if (response != null) {
                        JSONObject object = JSON.parseObject(response);
                        // 基本信息
                        JSONArray jsonArray = object.getJSONArray("data");
                        List<FreeSignInfoEntity> localFreeList = JSONArray.parseArray(jsonArray.toString(), FreeSignInfoEntity.class);
                        // 总条数
                        int count = Integer.parseInt(object.getString("flag"));
                        // Ceiling division: 23 records give (23 + 9) / 10 = 3 pages, and 20 give
                        // 2. A count of 0 gives 0 pages, so even page 1 adds nothing.
                        totalPageNum = (count + pageSize - 1) / pageSize;
                        // Rows of a page past the last one are dropped, so repeated pull-ups past
                        // the end leave the list unchanged.
                        if (currPage <= totalPageNum) {
                            list.addAll(localFreeList);
                        }
                        adapter.notifyDataSetChanged();
                        // The same rows are cached locally inside this try block. A cache error is
                        // only printed and does not undo the list update above.
                        try {
                            FreeSignTable table = new FreeSignTable(context);
                            if (currPage == 1) {
                                // Page one first deletes the cached rows for this plan, so the
                                // cache holds only pages loaded since the last reload.
                                table.deleteFreeSign(planId);
                            }
                            List<FreeSignDbEntity> freeSignDbEntityList = JSONArray.parseArray(jsonArray.toString(), FreeSignDbEntity.class);
                            if (freeSignDbEntityList != null) {
                                for (FreeSignDbEntity freeSignDbEntity : freeSignDbEntityList) {
                                    // Each cached row is stamped with the userId saved in
                                    // preferences.
                                    freeSignDbEntity.setUserId(SPUtils.getInstance().getString("userId"));
                                }
                                table.saveFreeSign(freeSignDbEntityList);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    ToastUtil.show(context, R.string.network_interface_error);
                }
            }

            @Override
            public void callFailBack(int code, String message, Throwable throwable) {
                ToastUtil.show(context, R.string.network_interface_error);
            }
        });
    }


    // 设置列表数据解析器
    private List<FreeSignInfoEntity> jsonToList(String json) {
        JSONObject jsonObject = JSON.parseObject(json);
        JSONArray jsonArray = jsonObject.getJSONArray("newsList");
        List<FreeSignInfoEntity> list1 = JSONArray.parseArray(jsonArray.toString(), FreeSignInfoEntity.class);
        return list1;
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the add screen, with this request code, reloads page one.
        if (resultCode == RESULT_OK && requestCode == Constant.FREE_SIGN_ADD_CODE) {
            infoByStu(planId, 1);
        }
    }

    //    选择计划替换旧的计划
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final EventPlant eventPlant) {
        // 选择计划发生改变的时候
        if (eventPlant.getFlag().equals("planChange")) {
            // Only events flagged planChange are handled. The new id and name apply at once, the
            // date line is refreshed from the matching entry in planEntityList as loaded by the
            // last plan fetch, and then page one is reloaded.
            planId = eventPlant.getPlanId();
            String planName = eventPlant.getPlanName();
            tv_internshipname.setText(planName);
            for (InternshipPlanDbEntity planEntity : planEntityList) {
                // 如果其中一个id 是跟 当前计划的 id 相同则替换
                if (planId.equals(planEntity.getPlanId())) {
                    if (TextUtils.isEmpty(planEntity.getTeacherName())) {
                        tv_plan_dateAndTeacher.setText(planEntity.getStartTime().substring(2, 10).replace("-", ".") + "~" + planEntity.getEndTime().substring(2, 10).replace("-", "."));
                    } else {
                        tv_plan_dateAndTeacher.setText(planEntity.getStartTime().substring(2, 10).replace("-", ".") + "~" + planEntity.getEndTime().substring(2, 10).replace("-", ".") + " " + planEntity.getTeacherName());
                    }
                }
            }
            // Resetting page keeps a later pull-up counting from the first page of the new plan.
            page = 1;
            infoByStu(planId, 1);
        }
    }

    /**
     * Handles a chosen plan object on the main thread. It switches planId at once, then checks job
     * info for that plan. With job info it updates the labels and opens the add screen. Without
     * it, it updates the labels, reloads page one and shows a toast.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final InternshipPlanDbEntity eventPlant) {
        planId = eventPlant.getPlanId();
        GongXueYunApi.getInstance().getInfoByStu(eventPlant.getPlanId(), new UIListener<String>() {
            @Override
            public void callBack(String response, boolean isSuccess) {
                if (isSuccess) {
                    JSONObject object = JSON.parseObject(response);
                    String jobInfoStr = object.getString("data");
                    Type type1 = new TypeToken<JobInfoEntity>() {
                    }.getType();
                    JobInfoEntity jobInfoEntity = new Gson().fromJson(jobInfoStr, type1);
                    if (jobInfoEntity != null) {
                        String planName = eventPlant.getPlanName();
                        tv_internshipname.setText(planName);
                        for (InternshipPlanDbEntity planEntity : planEntityList) {
                            // 如果其中一个id 是跟 当前计划的 id 相同则替换
                            if (eventPlant.getPlanId().equals(planEntity.getPlanId())) {
                                if (TextUtils.isEmpty(planEntity.getTeacherName())) {
                                    tv_plan_dateAndTeacher.setText(planEntity.getStartTime().substring(2, 10).replace("-", ".") + "~" + planEntity.getEndTime().substring(2, 10).replace("-", "."));
                                } else {
                                    tv_plan_dateAndTeacher.setText(planEntity.getStartTime().substring(2, 10).replace("-", ".") + "~" + planEntity.getEndTime().substring(2, 10).replace("-", ".") + " " + planEntity.getTeacherName());
                                }
                            }
                        }
                        // Opens the add screen for the new planId, which was set before this
                        // request.
                        startActivity();
                    } else {
                        String planName = eventPlant.getPlanName();
                        tv_internshipname.setText(planName);
                        for (InternshipPlanDbEntity planEntity : planEntityList) {
                            // 如果其中一个id 是跟 当前计划的 id 相同则替换
                            if (eventPlant.getPlanId().equals(planEntity.getPlanId())) {
                                if (TextUtils.isEmpty(planEntity.getTeacherName())) {
                                    tv_plan_dateAndTeacher.setText(planEntity.getStartTime().substring(2, 10).replace("-", ".") + "~" + planEntity.getEndTime().substring(2, 10).replace("-", "."));
                                } else {
                                    tv_plan_dateAndTeacher.setText(planEntity.getStartTime().substring(2, 10).replace("-", ".") + "~" + planEntity.getEndTime().substring(2, 10).replace("-", ".") + " " + planEntity.getTeacherName());
                                }
                            }
                        }
                        // The list is reloaded for the new plan, and infoByStu will empty it
                        // because the plan has no job info.
                        page = 1;
                        infoByStu(planId, 1);
                        ToastUtil.show(context, "您选择的计划无岗位信息，无法执行此操作");
                    }
                } else {
                    // On a failed response planId stays switched, but the labels and the list are
                    // left as they were.
                    ToastUtil.show(context, "获取当前实习岗位信息失败");
                }
            }

            @Override
            public void callFailBack(int code, String message, Throwable throwable) {
                ToastUtil.show(context, "获取当前实习岗位信息失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Plans, and with them page one, reload every time the activity resumes, in addition to
        // the fetch in initData.
        fetchPlanStu();
    }

    /**
     * Adapter over the activity's list instance. It draws rows from that list on each
     * notifyDataSetChanged.
     */
    public class ItemFreesignlistLayoutAdapter extends BaseAdapter {

        private List<FreeSignInfoEntity> objects = new ArrayList<FreeSignInfoEntity>();
        private Context context;
        private LayoutInflater layoutInflater;

        public ItemFreesignlistLayoutAdapter(Context context, List<FreeSignInfoEntity> objects) {
            this.context = context;
            layoutInflater = LayoutInflater.from(context);
            // Keeps the passed list itself, replacing the empty default. Changes made through the
            // activity's list field therefore show here.
            this.objects = objects;
        }

        @Override
        public int getCount() {
            return objects.size();
        }

        @Override
        public FreeSignInfoEntity getItem(int i) {
            return objects.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row id is just the position.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // Rows are inflated once and then reused. The ViewHolder stored in the tag caches the
            // child views, so findViewById runs only on inflation.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_freesignlist_layout, null);
                convertView.setTag(new ViewHolder(convertView));
            }
            holder = (ViewHolder) convertView.getTag();
            initializeViews(getItem(i), holder);
            return convertView;
        }

        private void initializeViews(FreeSignInfoEntity entity, ViewHolder holder) {
            holder.tvCompanyName.setText(entity.getCompanyName());
            holder.tvJobName.setText(entity.getQuartersName());
            String startTime = entity.getStartTime();
            String endTime = entity.getEndTime();
            TimesUtils.calculateDay(startTime, endTime);
            // Reformats start and end times from yyyy-MM-dd HH:mm:ss to yyyy.MM.dd and joins them
            // with a dash.
            String startDate = TimesUtils.StringToDate(startTime, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd");
            String endDate = TimesUtils.StringToDate(endTime, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd");
            String period = startDate + "-" + endDate;
            holder.tvTime.setText(period);
            // The day count is shown as the entity provides it, not derived from the dates.
            holder.tvDay.setText(String.valueOf(entity.getDays()));
            holder.tvApplyName.setText(entity.getApplyName());

            // 等待审核0
            // 已通过1
            // 已驳回2
            if (entity.getApplyState() == 0) {
                // Each known state swaps in its image. Any other value sets nothing, so a reused
                // row keeps the image from its previous item.
                Drawable nav_up = context.getResources().getDrawable(R.drawable.job_img_verify);
                holder.ivApplyState.setImageDrawable(nav_up);
            } else if (entity.getApplyState() == 1) {
                Drawable nav_up = context.getResources().getDrawable(R.drawable.job_img_pass);
                holder.ivApplyState.setImageDrawable(nav_up);
            } else if (entity.getApplyState() == 2) {
                Drawable nav_up = context.getResources().getDrawable(R.drawable.job_img_reject);
                holder.ivApplyState.setImageDrawable(nav_up);
            }

        }

        /**
         * Child views of one row, looked up once when the row is inflated.
         */
        protected class ViewHolder {
            private TextView tvCompanyName;
            private TextView tvJobName;
            private TextView tvTime;
            private TextView tvDay;
            private TextView tvApplyName;
            private ImageView ivApplyState;

            public ViewHolder(View view) {
                tvCompanyName = (TextView) view.findViewById(R.id.tv_companyName);
                tvJobName = (TextView) view.findViewById(R.id.tv_jobName);
                tvTime = (TextView) view.findViewById(R.id.tv_time);
                tvDay = (TextView) view.findViewById(R.id.tv_day);
                tvApplyName = (TextView) view.findViewById(R.id.tv_applyName);
                ivApplyState = (ImageView) view.findViewById(R.id.iv_applyState);
            }
        }
    }

    /**
     * Waits two seconds off the main thread, then ends the pull-to-refresh animation on the main
     * thread, whether or not the list request has returned.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(2000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread after the sleep, which is required for touching the list
            // view.
            ilistview.onRefreshComplete();
        }

    }

}
