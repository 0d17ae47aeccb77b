/*
 * Shows a paged list of round summaries for one internship plan and lets the user switch plans,
 * open a summary, or (for students) start a new one. The role comes from the user type kept in
 * shared preferences, and it decides which plan fetch runs and whether the add button appears.
 * Plans are read from a cached JSON list or fetched from the server; bindPlanData picks a default
 * plan, sets planId and loads page 1. Later pages are requested from the scroll listener, gated by
 * hasMoreData, mHasRequestedMore and isCallBack. A plan change, whether from a popup fetch or a
 * sticky EventBus event, also resets to page 1.
 */
package com.garvolix.seekliving.moguding_3_0.ui.medicalcare.roundSummary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.GsonUtils;
import com.garvolix.seekliving.moguding_3_0.PlanHelper;
import com.garvolix.seekliving.moguding_3_0.PlanInterfaceCallBack;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.db.InternshipPlanDbEntity;
import com.garvolix.seekliving.moguding_3_0.entity.event.EventPlant;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.ui.medicalcare.roundSummary.adapter.RoundSummaryAdapter;
import com.garvolix.seekliving.moguding_3_0.ui.medicalcare.roundSummary.bean.RoundSummaryEntity;
import com.garvolix.seekliving.moguding_3_0.weight.CustomPlanShadowPopupView;
import com.garvolix.seekliving.moguding_3_0.weight.CustomPlanTeacherPopupView;
import com.garvolix.seekliving.moguding_3_0.weight.loading.LoadingLayout;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshBase;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;
import com.garvolix.seekliving.ui.internship.entity.JobInfoEntity;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Plan selection lives in planId and planEntityList, the list rows live in the adapter, and paging
 * state lives in current_page plus the three flags below; each reload path sets current_page to 1
 * before calling getFileList.
 */
public class RoundSummaryListActivity extends TitleBarXActivity {

    private PullToRefreshListView dataListView;
    /**
     * Set true after any non-empty page and false after an empty page or a failed request, so
     * scroll-triggered paging stops once the server returns no rows.
     */
    private boolean hasMoreData;
    /**
     * Guards against firing several page requests from one scroll gesture; it is set when a
     * request starts and cleared by scroll movement or by a non-empty response.
     */
    private boolean mHasRequestedMore;
    /**
     * False while a scroll-triggered page request is in flight and reset to true in both response
     * callbacks, so at most one such request runs at a time.
     */
    private boolean isCallBack = true;
    /**
     * 当前页码
     */
    private int current_page = 1;
    private int totalCount = 0;

    /**
     * Extra values are passed through the Intent under the key "dataName"; context must be able to
     * start an activity.
     */
    public static void start(Context context, String dataName) {
        Intent intent = new Intent(context, RoundSummaryListActivity.class);
        intent.putExtra("dataName", dataName);
        context.startActivity(intent);

    }

    private TextView practice_plan_tv;
    private TextView tv_plan_dateAndTeacher;
    private LoadingLayout loadingLayout;
    private View footerView;
    private ProgressBar foot_pb;
    private TextView foot_txt;
    private ImageView button_top;
    private RoundSummaryAdapter listadapter;
    private CustomPlanShadowPopupView popupView;
    private CustomPlanTeacherPopupView popupOnlyView;
    /**
     * Plan whose summaries are listed; it is passed to every list request and to the detail and
     * save screens, and it stays unset until a plan is bound or a planChange event arrives.
     */
    private String planId;
    private List<InternshipPlanDbEntity> planEntityList;
    private boolean isTeacher;
    /**
     * Only assigned by the student add-button lookup, so it stays null until a student has tapped
     * add and the job lookup has returned.
     */
    private String jobId;
    private String currentUserType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_report_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        initTitleView();
        initLoadingLayout();
        initContentView();

        initPlanData();

        EventBus.getDefault().register(this);

    }



    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the registration in initData, so no events reach the
        // activity after it is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initTitleView() {
        setBackImg(R.drawable.icon_back_black);
        setTitleName("出科小结");

        // Any stored value other than the student role value is treated as a teacher below.
        currentUserType = SPUtils.getInstance().getString("user_type");

        if (currentUserType.equals(RoleTypeEnum.STUDENT.getValue())) {
            isTeacher = false;

            setOtherImg(R.drawable.home_add);
            setOtherClickable(true);
            setOtherImgListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Students can only create a summary once the plan has a job: the request
                    // returns the job info for planId, and its "data" field is parsed into a
                    // JobInfoEntity. The save screen opens in "create" mode only when a jobId is
                    // present; otherwise a toast asks the user to add a job.
                    GongXueYunApi.getInstance().getInfoByStu(planId, new UIListener<String>() {
                        @Override
                        public void callBack(String result, boolean isSuccess) {
                            if (isSuccess) {
                                String data = JSON.parseObject(result).getString("data");
                                final java.lang.reflect.Type type = new TypeToken<JobInfoEntity>(){}.getType();
                                JobInfoEntity jobInfoEntity = new Gson().fromJson(data, type);
                                if (jobInfoEntity != null) {
                                    jobId = jobInfoEntity.getJobId();
                                    if (jobId != null) {
                                        RoundSummarySaveActivity.start(RoundSummaryListActivity.this, planId, "create", jobId);
                                    } else {
                                        ToastUtil.show(context, "当前计划没有实习岗位，请先添加实习岗位");
                                    }

                                } else {
                                    ToastUtil.show(context, "当前计划没有实习岗位，请先添加实习岗位");
                                }


                            } else {
                                // On an unsuccessful call the raw result string is shown directly
                                // as the toast text.
                                ToastUtil.show(context, result);
                            }
                        }

                        @Override
                        public void callFailBack(int code, String message, Throwable error) {
                            ToastUtil.show(context, "获取当前实习岗位信息失败");
                        }
                    });
                }
            });

        } else {
            isTeacher = true;
            showOtherImage(false);
        }
    }


    private void initLoadingLayout() {
        // The null check makes the content view wrap only once, and the layout starts in the
        // loading state until the first list response decides between empty, error or content.
        if (null == loadingLayout) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.report_content_ll));
            loadingLayout.setEmptyImgRes(R.drawable.img_nopost);
            loadingLayout.setEmptyStr("暂无出科小结");
            loadingLayout.setErrorBtnClickListener(onRefreshUIListener());
            loadingLayout.showLoading("load_data");
        }
    }

    private void initContentView() {

        listadapter = new RoundSummaryAdapter(this);
        tv_plan_dateAndTeacher = findViewById(R.id.tv_plan_dateAndTeacher);
        practice_plan_tv = findViewById(R.id.practice_plan_tv);
        practice_plan_tv.setOnClickListener(onClickListener());
        dataListView = findViewById(R.id.list_view);
        button_top = findViewById(R.id.button_top);
        // The footer is added to the list but hidden; the scroll listener and getFileList toggle
        // it between a spinner and an "no more content" text.
        footerView = LayoutInflater.from(this).inflate(R.layout.layout_loading_footer, null);
        dataListView.getRefreshableView().addFooterView(footerView);
        foot_pb = (ProgressBar) footerView.findViewById(R.id.foot_pb);
        foot_txt = (TextView) footerView.findViewById(R.id.foot_txt);
        footerView.setVisibility(View.GONE);

        dataListView.getRefreshableView().setAdapter(listadapter);
        dataListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),
                true, true, new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Any scroll movement clears the in-flight flag, so a new page request can fire
                // once the user scrolls again; isCallBack holds it back until the previous one returns.
                if (i != SCROLL_STATE_IDLE) {
                    mHasRequestedMore = false;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // A new page is requested only when the last visible row reaches the total row
                // count, the list already has rows, more data is expected and no request is in
                // flight. For example, with firstVisibleItem 5 and visibleItemCount 7 against 12
                // total items, 12 >= 12 triggers page current_page + 1.
                if (!mHasRequestedMore) {
                    int lastInScreen = firstVisibleItem + visibleItemCount;
                    if (listadapter.getCount() > 0 && lastInScreen >= totalItemCount && hasMoreData && isCallBack) {
                        if (footerView.getVisibility() == View.GONE) {
                            footerView.setVisibility(View.VISIBLE);
                        }
                        foot_pb.setVisibility(View.VISIBLE);
                        foot_txt.setText(R.string.data_loading_text);
                        mHasRequestedMore = true;
                        isCallBack = false;
                        current_page++;
                        getFileList();
                    }
                }

                // The back-to-top button appears once more than 10 rows are visible or scrolled
                // past (for example 4 + 8 = 12) and hides again near the top.
                if (firstVisibleItem + visibleItemCount > 10) {
                    if (button_top.getVisibility() != View.VISIBLE) {
                        button_top.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (button_top.getVisibility() != View.GONE) {
                        button_top.setVisibility(View.GONE);
                    }
                }
            }
        }));
        dataListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-to-refresh restarts at page 1, and getFileList then clears the adapter
                // when that page's response arrives.
                current_page = 1;
                getFileList();
            }
        });


        dataListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // List positions are shifted by one relative to adapter indexes, and positions
                // past the last row, such as the footer, are ignored. For example, with 3 rows,
                // position 4 gives 3 >= 3 and returns.
                if (i - 1 >= listadapter.getCount()) {
                    return;
                }
                RoundSummaryEntity entity = (RoundSummaryEntity) listadapter.getItem(i-1);

                Intent intent = new Intent(RoundSummaryListActivity.this, RoundSummaryDetailActivity.class);
                intent.putExtra("entity", entity);
                intent.putExtra("planId", planId);
                // jobId is null here unless the student add lookup has already run.
                intent.putExtra("jobId", jobId);
                startActivity(intent);

            }
        });
        button_top.setOnClickListener(onClickListener());
    }


    /**
     * 控件监听
     */
    private View.OnClickListener onClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.practice_plan_tv:
                        // With more than one plan the selectable popup opens; otherwise the
                        // single-plan popup opens. A tap before any plans are loaded does nothing.
                        if (planEntityList == null) {
                            break;
                        }
                        if (planEntityList.size() > 1) {
                            pullDownPlantPop();
                        } else {
                            pullDownOnlyPlantPop();
                        }

                        break;
                    case R.id.button_top:
                        // Stack-from-bottom is turned on (if it is off) and then off again, and
                        // the adapter is notified so the list is laid out again.
                        ListView listView = dataListView.getRefreshableView();
                        if (!listView.isStackFromBottom()) {
                            listView.setStackFromBottom(true);
                        }
                        listView.setStackFromBottom(false);
                        listadapter.notifyDataSetChanged();
                        break;

                }
            }
        };
    }

    private void fetchPlanTea(){
        // The request is made on a shared PlanInterfaceCallBack instance, and the listener set
        // right after it receives the result. A success with an empty or null list changes
        // nothing, so the previous plans and list stay on screen.
        PlanInterfaceCallBack.getInstance().fetchPlanTea("1");

        PlanInterfaceCallBack.getInstance().setOnUniversalListener(new PlanInterfaceCallBack.UniversalInterfaceListener() {
            @Override
            public void doSuccessCallback(List<InternshipPlanDbEntity> list) {
                if (list != null && list.size() > 0) {
                    planEntityList = list;
                    bindPlanData(list);
                }
            }

            @Override
            public void doFailCallBack(String msg) {
                // A failed fetch switches the whole content area to the network-error state, whose
                // retry button runs onRefreshUIListener.
                loadingLayout.showLoading("network_error");
            }
        });
    }

    private void initPlanData(){

        String planListJson;
        // The cached plan list is stored as JSON under "planList", and a missing key falls back to
        // the given default.
        planListJson = SPUtils.getInstance().getString("planList","");

        java.lang.reflect.Type type = new TypeToken<List<InternshipPlanDbEntity>>(){}.getType();
        planEntityList = new Gson().fromJson(planListJson, type);

        if (planEntityList != null && planEntityList.size() > 0) {
            // Teachers get an extra "全部" entry at index 0 with an empty planId and a date range
            // up to the end of the current year, so a teacher list always has at least two entries
            // when the cache is not empty.
            if (isTeacher) {
                InternshipPlanDbEntity planEntity = new InternshipPlanDbEntity();
                planEntity.setPlanName("全部");
                planEntity.setStartTime("2019-01-01 00:00:00");
                planEntity.setEndTime(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + "-12-31 00:00:00");
                planEntity.setPlanId("");

                planEntityList.add(0, planEntity);
            }

            // The teacher-prefixed list, when it applies, goes to bindPlanData, so the default
            // plan is chosen from it.
            bindPlanData(planEntityList);

        } else {
            if (isTeacher) {
                fetchPlanTea();
            }else if (!isTeacher) fetchPlanStu();

        }
    }

    /**
     * Set only by a successful student plan fetch; it decides whether the retry button reloads the
     * list or refetches plans.
     */
    private boolean planCallBackSuccess = false;

    private void fetchPlanStu(){
        // Without a connection no request is made; a toast and the network-error state are shown
        // instead.
        if (NetworkUtils.isConnected()) {
            PlanInterfaceCallBack.getInstance().fetchPlanStu("");
            PlanInterfaceCallBack.getInstance().setOnUniversalListener(new PlanInterfaceCallBack.UniversalInterfaceListener() {
                @Override
                public void doSuccessCallback(List<InternshipPlanDbEntity> list) {
                    planCallBackSuccess = true;
                    // The list is stored even when it is empty, which makes the practice_plan_tv
                    // tap open the single-plan popup instead of doing nothing.
                    planEntityList = list;
                    if (list != null && list.size() > 0) {
                        bindPlanData(list);
                    } else {


                        loadingLayout.showLoading("empty_data");
                    }

                }

                @Override
                public void doFailCallBack(String msg) {
                    loadingLayout.showLoading("network_error");
                }
            });

        }else {
            ToastUtils.showShort(R.string.network_close);
            loadingLayout.showLoading("network_error");
        }

    }

    private void bindPlanData(List<InternshipPlanDbEntity> list){
        if (list != null && list.size() > 0){
            // The default plan is chosen from the given list, and its planId drives the list
            // request issued at the end of this method.
            InternshipPlanDbEntity defPlan = new PlanHelper(context).getDefaultPlan(list);

            practice_plan_tv.setText(defPlan.getPlanName());

            // The date line is shown only when two or more plans exist; otherwise it is hidden.
            // Dates are shortened by taking characters 2 to 10 and replacing dashes, so
            // "2019-01-01 00:00:00" becomes "19.01.01" and a range reads like "19.01.01~19.12.31",
            // followed by the teacher name when one is set.
            if (planEntityList.size() >= 2) {
                if (TextUtils.isEmpty(defPlan.getTeacherName())) {
                    TimesUtils.getDate(defPlan.getStartTime(), "yyyy.MM.dd");
                    tv_plan_dateAndTeacher.setText(defPlan.getStartTime().substring(2, 10).replace("-", ".") + "~" + defPlan.getEndTime().substring(2, 10).replace("-", "."));
                } else {
                    tv_plan_dateAndTeacher.setText(defPlan.getStartTime().substring(2, 10).replace("-", ".") + "~" + defPlan.getEndTime().substring(2, 10).replace("-", ".") + " " + defPlan.getTeacherName());
                }

            } else {

                tv_plan_dateAndTeacher.setVisibility(View.GONE);
            }
            planId = defPlan.getPlanId();

            // Binding a plan always restarts paging, so rows from the previous plan are replaced
            // when page 1 returns.
            current_page = 1;
            getFileList();
        }
    }

    private void pullDownOnlyPlantPop() {
        // The isShow check keeps a second tap from stacking another popup while one is open.
        if (popupOnlyView != null && popupOnlyView.isShow()) {
            return;
        }

        popupOnlyView = (CustomPlanTeacherPopupView) new XPopup.Builder(this).atView(findViewById(R.id.reportll))
                .dismissOnTouchOutside(true)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {
                        // Opening either popup also refetches the plan list for the current role,
                        // so the list can be rebound to the default plan while the popup is
                        // showing.
                        showCallback();
                        if (isTeacher) {
                            fetchPlanTea();
                        } else {
                            fetchPlanStu();
                        }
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
        if (popupView != null && popupView.isShow()) {
            return;
        }
        popupView = (CustomPlanShadowPopupView) new XPopup.Builder(this).atView(findViewById(R.id.reportll))
                .dismissOnTouchOutside(true)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {
                        showCallback();
                        if (isTeacher) {
                            fetchPlanTea();
                        }else if (!isTeacher) fetchPlanStu();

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
        // Only the right-hand arrow drawable changes between showCallback and dismissCallback, and
        // it signals whether the plan popup is open.
        practice_plan_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_icon_plan, 0, R.drawable.job_xiala2, 0);
    }

    private void dismissCallback() {
        // Both popup references are cleared, so the next tap builds a new popup holding the
        // current plan list.
        popupView = null;
        popupOnlyView=null;
        practice_plan_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_icon_plan, 0, R.drawable.job_xiala, 0);
    }


    private void ItemClickListener() {
        popupView.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(int i, String text) {
                // The selected index is used directly as an index into planEntityList, so the
                // popup rows must be in the same order as that list.
                InternshipPlanDbEntity entity = planEntityList.get(i);
                planId = entity.getPlanId();
                practice_plan_tv.setText(entity.getPlanName());
                current_page = 1;
                getFileList();
            }
        });
    }


    /**
     * 获取数据列表
     */
    private void getFileList() {
        // The page number is captured as a string when the request is made, so the response
        // callback checks the page it asked for rather than the current field. The page size is
        // fixed at 10.
        String current_page_str = String.valueOf(current_page);
        String page_size_str = String.valueOf(10);
        GongXueYunApi.getInstance().roundSummaryList(current_page_str, page_size_str, planId, isTeacher, new UIListener<String>() {
            @Override
            public void callBack(final String result, boolean succeed) {
                if (succeed) {
                    // A first-page response replaces the list contents; later pages append to what
                    // is already shown. The page asked for decides, so a later page that answers
                    // after a reload keeps the reloaded rows.
                    if (current_page_str.equals("1")) {
                        listadapter.clearModel();
                    }
                    JSONObject jsonobject = JSON.parseObject(result);
                    String dataArr = jsonobject.getString("data");
                    String flag = jsonobject.getString("flag");
                    List<RoundSummaryEntity> blogLists = GsonUtils.parserJsonToArrayBeans(dataArr, RoundSummaryEntity.class);
                    if (null != blogLists && blogLists.size() > 0) {
                        // When a page has fewer than 5 rows and the "flag" string is shorter than
                        // 2 characters, the rows already shown are dropped before the new rows are
                        // added.
                        if (blogLists.size() < 5 && flag.length() < 2) {
                            listadapter.clearModel();
                        }
                        hasMoreData = true;
                        mHasRequestedMore = false;
                        listadapter.addModels(blogLists);
                        listadapter.notifyDataSetChanged();
                    } else {
                        // An empty page ends paging and turns the footer into a static "no more
                        // content" line without a spinner.
                        hasMoreData = false;
                        footerView.setVisibility(View.VISIBLE);
                        foot_pb.setVisibility(View.GONE);
                        foot_txt.setText(R.string.empty_content_text);
                        listadapter.notifyDataSetChanged();
                    }
                }
                // The refresh indicator is stopped and isCallBack is reset whether the call
                // succeeded or not. The empty, loading or content state is then chosen from the
                // adapter's row count, not from this response alone.
                dataListView.onRefreshComplete();
                isCallBack = true;
                if (listadapter.getCount() == 0) {
                    loadingLayout.showLoading("empty_data");
                } else {
                    loadingLayout.hideLoading();
                }
            }

            @Override
            public void callFailBack(int code, String msg, Throwable error) {
                // A failure also stops further paging. The network-error state is shown only when
                // there are no rows to keep; otherwise the existing rows stay visible.
                hasMoreData = false;
                dataListView.onRefreshComplete();
                if (listadapter.getCount() == 0) {
                    loadingLayout.showLoading("network_error");
                } else {
                    loadingLayout.hideLoading();
                }
                isCallBack = true;
            }
        });
    }


    /**
     * 重新刷新页面
     */
    private View.OnClickListener onRefreshUIListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads the list only once a student plan fetch has succeeded; until then
                // it fetches the plans again for the current role.
                if (planCallBackSuccess) {
                    current_page = 1;
                    getFileList();
                }else if (isTeacher) fetchPlanTea();
                else fetchPlanStu();

            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        current_page = 1;
        getFileList();

    }

    /**
     * With a sticky subscription, the most recent EventPlant is also delivered at registration.
     * The call runs on the main thread, so the views can be updated directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventPlant eventPlant) {
        if (eventPlant.getFlag().equals("planChange")) {
            planId = eventPlant.getPlanId();
            String planName = eventPlant.getPlanName();
            practice_plan_tv.setText(planName);
            // The date line is refreshed only if the new planId matches a cached plan; otherwise
            // the previous dates and teacher stay on screen, while the plan name and list still
            // change.
            if (planEntityList != null) for (InternshipPlanDbEntity entity : planEntityList) {
                if (planId.equals(entity.getPlanId())) {
                    if
                    (TextUtils.isEmpty(entity.getTeacherName())) {
                        tv_plan_dateAndTeacher.setText(entity.getStartTime().substring(2, 10).replace("-", ".") + "~" + entity.getEndTime().substring(2, 10).replace("-", "."));
                    } else {
                        tv_plan_dateAndTeacher.setText(entity.getStartTime().substring(2, 10).replace("-", ".") + "~" + entity.getEndTime().substring(2, 10).replace("-", ".") + " " + entity.getTeacherName());
                    }
                }
            }

            // A plan change restarts paging at page 1 for the new planId.
            current_page = 1;
            getFileList();


        }


    }
}
