/*
 * Shows a paged list of leave requests for the selected internship plan. Startup first fetches the
 * plan list through PlanInterfaceCallBack; on success a default plan is chosen and page 1 of
 * leaves is requested through GongXueYunApi, ten rows per page. Further pages load when the list
 * is scrolled to its end, while pull-to-refresh and plan changes (from the popup or a sticky
 * EventPlant) reload page 1, and approval events update rows in place. The fields current_page,
 * hasMoreData, mHasRequestedMore and isCallBack are shared by the scroll listener and the request
 * callbacks, and keep the scroll listener from starting a page request while one is in flight.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.leave;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.PlanHelper;
import com.garvolix.seekliving.moguding_3_0.PlanInterfaceCallBack;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.db.InternshipPlanDbEntity;
import com.garvolix.seekliving.moguding_3_0.entity.event.AuditEventMsg;
import com.garvolix.seekliving.moguding_3_0.entity.event.EventPlant;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.LeaveEntity;
import com.garvolix.seekliving.moguding_3_0.ui.practice.leave.adapter.LeaveListAdapter;
import com.garvolix.seekliving.moguding_3_0.weight.CustomPlanTeacherPopupView;
import com.garvolix.seekliving.moguding_3_0.weight.loading.LoadingLayout;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshBase;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LeaveTeacherListActivity extends TitleBarXActivity {

    private LoadingLayout loadingLayout;
    private PullToRefreshListView dataListView;
    /**
     * Page number sent with the next request; every reload resets it to 1, and each
     * scroll-triggered load increments it before requesting.
     */
    private int current_page = 1;
    private ImageView button_top;
    /**
     * Set true when a page returns rows and false when one returns none or fails; the scroll
     * listener loads further pages only while it is true.
     */
    private boolean hasMoreData;
    private View footerView;
    private ProgressBar foot_pb;
    private TextView foot_txt;
    /**
     * Latch so that one reach of the list end starts only one request; it is cleared when
     * scrolling starts again or when a page returns rows.
     */
    private boolean mHasRequestedMore;
    private LeaveListAdapter leaveListAdapter;
    //实习计划
    private TextView practice_plan_tv;
    //计划ID
    private String planId;
    //计划实体
    private List<InternshipPlanDbEntity> planEntityList;
    /**
     * False from the start of a leave request until either of its callbacks runs, which blocks
     * scroll-triggered loads in between.
     */
    private boolean isCallBack = true;
    /**
     * Records that the plan fetch succeeded, which decides what the retry button on the error view
     * does.
     */
    private boolean planCallBackSuccess = false;
    /**
     * Non-null only while a plan popup exists; dismissCallback clears it.
     */
    private CustomPlanTeacherPopupView popupView;


    /**
     * Launches the activity with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LeaveTeacherListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_leave_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getBundleData();
        initTitleView();
        initLoadingLayout();
        initContentView();
        initData();
        // Registered after the views and adapter exist, so a sticky EventPlant delivered here
        // finds them ready.
        EventBus.getDefault().register(this);
    }

    /**
     * 接收传递过来的数据
     */
    private void getBundleData() {
        Intent intent = getIntent();
    }


    /**
     * 头部标题栏
     */
    private void initTitleView() {
        setBackImg(R.drawable.icon_back_black);
        setTitleName(R.string.p_leave_text);
        showOtherImage(false);
    }


    /**
     * 初始化加载动画
     */
    private void initLoadingLayout() {
        // The wrap is done once; the layout starts in its loading state until a request decides
        // between the list, the empty view and the error view.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.report_content_ll));
            loadingLayout.setEmptyImgRes(R.drawable.icon_load_empty);
            loadingLayout.setEmptyStr(getString(R.string.network_interface_empty));
            loadingLayout.setErrorBtnClickListener(onRefreshUIListener());
            loadingLayout.showLoading("load_data");
        }
    }

    /**
     * 加载内容视图
     */
    private void initContentView() {
        //计划
        practice_plan_tv = findViewById(R.id.practice_plan_tv);
        practice_plan_tv.setOnClickListener(onClickListener());
        dataListView = findViewById(R.id.list_view);
        button_top = findViewById(R.id.button_top);
        dataListView.getRefreshableView().setCacheColorHint(0);
        footerView = LayoutInflater.from(this).inflate(R.layout.layout_loading_footer, null);
        dataListView.getRefreshableView().addFooterView(footerView);
        foot_pb = (ProgressBar) footerView.findViewById(R.id.foot_pb);
        foot_txt = (TextView) footerView.findViewById(R.id.foot_txt);
        // The footer stays hidden until the first scroll-triggered load or an empty page reveals
        // it.
        footerView.setVisibility(View.GONE);
        dataListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState != SCROLL_STATE_IDLE) {
                    mHasRequestedMore = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // A new page is requested only when the adapter already has rows, the last visible
                // row reaches the end, more data is expected, no request is pending and the latch
                // is clear. current_page is bumped before the call, so after page 1 the next
                // request asks for page 2.
                if (!mHasRequestedMore && leaveListAdapter.getCount() > 0) {
                    if (firstVisibleItem + visibleItemCount >= totalItemCount && hasMoreData && isCallBack) {
                        if (footerView.getVisibility() == View.GONE) {
                            footerView.setVisibility(View.VISIBLE);
                        }
                        foot_pb.setVisibility(View.VISIBLE);
                        foot_txt.setText(R.string.data_loading_text);
                        mHasRequestedMore = true;
                        current_page++;
                        requestHttpLeaveListByStu();
                    }
                }
                // The back-to-top button shows once the bottom visible position passes 10 (for
                // example, first visible 5 with 7 visible gives 12) and hides again otherwise.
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
                // Pull-to-refresh restarts from page 1; the adapter is cleared only when that page
                // succeeds.
                current_page = 1;
                requestHttpLeaveListByStu();
            }
        });
        dataListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is reduced by one before indexing the adapter, and
                // positions at or past the adapter count open nothing.
                position -= 1;
                // 请假条目点击进入详情页面
                if (position < leaveListAdapter.getCount()) {
                    LeaveEntity model = leaveListAdapter.getItem(position);

                    LeaveDetailsActivity.Start(LeaveTeacherListActivity.this, model.getLeaveId());
                }
            }
        });
        button_top.setOnClickListener(onClickListener());
    }

    private View.OnClickListener onClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.button_top:
                        ListView mlistView = dataListView.getRefreshableView();
                        if (!mlistView.isStackFromBottom()) {
                            mlistView.setStackFromBottom(true);
                        }
                        mlistView.setStackFromBottom(false);
                        leaveListAdapter.notifyDataSetChanged();
                        break;
                    case R.id.practice_plan_tv:
                        pullDownPlantPop();
                        break;
                }
            }
        };
    }

    private void initData() {
        leaveListAdapter = new LeaveListAdapter(this);

        // The adapter's content callback opens the same detail screen as a list item click; the
        // head and topic callbacks do nothing.
        leaveListAdapter.setOnDynamicActionListener(new LeaveListAdapter.OnDynamicActionListener() {
            @Override
            public void onHeadImgClick(String userId) {
            }

            @Override
            public void onTopicNameClick(String topicName) {
            }

            @Override
            public void onContentItemClick(LeaveEntity model) {
                LeaveDetailsActivity.Start(LeaveTeacherListActivity.this, model.getLeaveId());
            }
        });
        dataListView.getRefreshableView().setAdapter(leaveListAdapter);

        // Plans are requested last, after the adapter is attached, since a successful plan fetch
        // goes on to load leave rows into it.
        fetchPlanTea();
    }

    /**
     * 刷新数据
     *
     * @param leaveId
     */
    private void refreshDelete(String leaveId) {
        // Removes only the first row whose leave id equals leaveId, then redraws; with no match
        // the list is only redrawn.
        for (int i = 0; i < leaveListAdapter.getCount(); i++) {
            LeaveEntity model = leaveListAdapter.getItem(i);
            if (model.getLeaveId().equals(leaveId)) {
                leaveListAdapter.removeModel(model);
                break;
            }
        }
        leaveListAdapter.notifyDataSetChanged();
    }

    /**
     * 请求实习计划
     */
    private void fetchPlanTea() {
        //判断网络
        if (NetworkUtils.isConnected()) {
            // On success the plan list is handed to bindPlanData; on failure, or with no network,
            // the loading layout switches to its network error state.
            PlanInterfaceCallBack.getInstance().fetchPlanTea("");
            PlanInterfaceCallBack.getInstance().setOnUniversalListener(new PlanInterfaceCallBack.UniversalInterfaceListener() {
                @Override
                public void doSuccessCallback(List<InternshipPlanDbEntity> entityList) {
                    //请求计划成功
                    planCallBackSuccess = true;
                    bindPlanData(entityList);
                }

                @Override
                public void doFailCallBack(String msg) {
                    loadingLayout.showLoading("network_error");
                }
            });
        } else {
            ToastUtils.showShort(R.string.network_close);
            loadingLayout.showLoading("network_error");
        }
    }

    /**
     * 绑定数据
     *
     * @param entityList
     */
    private void bindPlanData(List<InternshipPlanDbEntity> entityList) {
        planEntityList = entityList;

        //设置默认值
        if (entityList != null && entityList.size() > 0) {
            PlanHelper planHelper = new PlanHelper(context);
            // PlanHelper picks the starting plan from the list; its id is sent with leave requests
            // until another plan is chosen.
            InternshipPlanDbEntity planDbEntity = planHelper.getDefaultPlan(entityList);
            practice_plan_tv.setText(planDbEntity.getPlanName());
            planId = planDbEntity.getPlanId();
            requestHttpLeaveListByStu();
        }
    }

    /**
     * 弹出计划
     */
    private void pullDownPlantPop() {
        // A tap while the popup is showing is ignored; otherwise a new popup is built, anchored to
        // the title bar, with the current plans and planId.
        if (popupView != null && popupView.isShow()) {
            return;
        }
        popupView = (CustomPlanTeacherPopupView) new XPopup.Builder(this)
                .atView(findViewById(R.id.title_body_ll))  // 依附于标题栏，内部会自动判断在上方或者下方显示
                .dismissOnTouchOutside(true)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {
                        showCallback();
                    }

                    @Override
                    public void onDismiss() {
                        dismissCallback();

                    }
                })
                .asCustom(new CustomPlanTeacherPopupView(this, planEntityList, planId));
        popupView.show();
    }

    private void showCallback() {
        // The right-hand arrow drawable is swapped while the popup is open and swapped back in
        // dismissCallback.
        practice_plan_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_icon_plan, 0, R.drawable.job_xiala2, 0);
    }

    private void dismissCallback() {
        // Clearing popupView lets the next tap build a fresh popup.
        popupView = null;
        practice_plan_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_icon_plan, 0, R.drawable.job_xiala, 0);
    }

    private void ItemClickListener() {
        //监听弹框点击事件
        popupView.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                InternshipPlanDbEntity dbEntity = planEntityList.get(position);

                //平台数据
                planId = dbEntity.getPlanId();
                practice_plan_tv.setText(dbEntity.getPlanName());
                //刷新数据
                current_page = 1;
                requestHttpLeaveListByStu();
            }
        });

    }

    //接口回调
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventPlant eventPlant) {
        // Only the planChange flag is handled: the event's plan replaces the current one and page
        // 1 is reloaded. Because the subscription is sticky, an event posted before registration
        // is still delivered when the activity registers.
        if (eventPlant.getFlag().equals("planChange")) {
            planId = eventPlant.getPlanId();
            String planName = eventPlant.getPlanName();
            practice_plan_tv.setText(planName);
            //刷新数据
            current_page = 1;
            requestHttpLeaveListByStu();
        }
    }

    private void requestHttpLeaveListByStu() {
        // Marks a request as pending so the scroll listener starts no other; both callbacks set it
        // back.
        isCallBack = false;
        String page = String.valueOf(current_page);
        // Page size is fixed at 10.
        String limit = String.valueOf(10);
        GongXueYunApi.getInstance().practiceLeaveListByStu(page, limit, planId,
                new UIListener<String>() {
                    @Override
                    public void callBack(String result, boolean success) {
                        if (success) {
                            // Old rows are dropped only when page 1 succeeds, so a failed reload
                            // keeps the previous list.
                            if (current_page == 1) {
                                leaveListAdapter.clearModel();
                            }

                            // The response's data field holds the JSON array of leave rows, which
                            // Gson turns into LeaveEntity objects.
                            JSONObject jsStr = JSON.parseObject(result);
                            String resultData = jsStr.getString("data");
                            //解析
                            Gson gson = new Gson();
                            Type listType = new TypeToken<List<LeaveEntity>>() {
                            }.getType();

                            List<LeaveEntity> leaveList = gson.fromJson(resultData, listType);
                            if (leaveList != null && leaveList.size() > 0) {
                                hasMoreData = true;
                                mHasRequestedMore = false;
                                leaveListAdapter.addModels(leaveList);
                                leaveListAdapter.notifyDataSetChanged();
                            } else {
                                // An empty page ends scroll loading and shows the end-of-content
                                // text in the footer, with its spinner hidden.
                                hasMoreData = false;
                                footerView.setVisibility(View.VISIBLE);
                                foot_pb.setVisibility(View.GONE);
                                foot_txt.setText(R.string.empty_content_text);
                                leaveListAdapter.notifyDataSetChanged();
                            }
                        }
                        dataListView.onRefreshComplete();
                        // isCallBack is reset whether or not success is true.
                        isCallBack = true;

                        // Afterwards an empty adapter shows the empty view (for example, when page
                        // 1 comes back with no rows); otherwise the overlay is hidden.
                        if (leaveListAdapter.getCount() == 0) {
                            loadingLayout.showLoading("empty_data");
                        } else {
                            loadingLayout.hideLoading();
                        }
                    }

                    @Override
                    public void callFailBack(int errorCode, String msg, Throwable e) {
                        // A failure stops scroll loading; the error view appears only when there
                        // are no rows to show, and otherwise the existing rows stay.
                        hasMoreData = false;
                        dataListView.onRefreshComplete();

                        if (leaveListAdapter.getCount() == 0) {
                            loadingLayout.showLoading("network_error");
                        } else {
                            loadingLayout.hideLoading();
                        }
                        isCallBack = true;
                    }
                });
    }

    private View.OnClickListener onRefreshUIListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The error view's retry reloads page 1 if plans were already fetched; otherwise
                // it repeats the plan fetch, which then loads the leaves itself.
                if (planCallBackSuccess) {
                    current_page = 1;
                    requestHttpLeaveListByStu();
                } else {
                    fetchPlanTea();
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration at the end of initData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Page 1 is reloaded only when both the request code and the result code are 1000.
        if (requestCode == 1000 && resultCode == 1000) {
            current_page = 1;
            requestHttpLeaveListByStu();
        }
    }

    /**
     * 请假审批
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AuditEventMsg event) {
        // An auditLeave event sets the state of the first row whose leave id matches to the
        // event's type and redraws, with no request to the server; other tags are ignored.
        switch (event.getTag()) {
            case "auditLeave":
                String id = event.getDataid();
                String type = event.getType();
                for (int i = 0; i < leaveListAdapter.getCount(); i++) {
                    LeaveEntity model = leaveListAdapter.getItem(i);
                    if (model.getLeaveId().equals(id)) {
                        model.setState(type);
                        break;
                    }
                }
                leaveListAdapter.notifyDataSetChanged();
                break;
        }
    }

}
