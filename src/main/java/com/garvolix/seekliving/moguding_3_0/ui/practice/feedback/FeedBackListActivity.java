/*
 * Shows the user's feedback entries for one internship plan as a paged, pull-to-refresh list. The
 * plan list comes from a cached JSON string or, failing that, from PlanInterfaceCallBack. A
 * default plan, a sticky EventPlant or a popup choice sets planId, resets current_page to 1 and
 * calls requestHttpFeedbackList. Scrolling to the bottom fetches the next page of ten, but only
 * when the last page had rows and no earlier request is still pending. LoadingLayout covers the
 * content with loading, empty or network-error states, and its error button retries either the
 * list or the plan fetch.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.feedback;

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
import com.garvolix.seekliving.moguding_3_0.PlanHelper;
import com.garvolix.seekliving.moguding_3_0.PlanInterfaceCallBack;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.db.InternshipPlanDbEntity;
import com.garvolix.seekliving.moguding_3_0.entity.event.EventPlant;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.FeedBackEntity;
import com.garvolix.seekliving.moguding_3_0.weight.CustomPlanShadowPopupView;
import com.garvolix.seekliving.moguding_3_0.weight.loading.LoadingLayout;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshBase;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * className：FeedBackListActivity
 * describe: 问题反馈列表
 */
public class FeedBackListActivity extends TitleBarXActivity {

    private TextView practice_plan_tv;// 实习计划的名称
    private PullToRefreshListView dataListView;
    private ImageView button_top;
    /**
     * Set when a scroll has triggered a page load. It is cleared when scrolling starts again or a
     * non-empty page arrives, so one stop at the bottom asks for at most one extra page.
     */
    private boolean mHasRequestedMore;
    private View footerView;
    private ProgressBar foot_pb;
    private TextView foot_txt;
    private FeedBackListAdapter feedBackListAdapter;
    private List<InternshipPlanDbEntity> planEntityList;//计划实体
    /**
     * One-based page number sent to the server. Every path that starts a fresh list sets it back
     * to 1, which also makes the success handler clear the adapter first.
     */
    private int current_page = 1;
    private String planId;
    /**
     * True after a page came back with rows and false after an empty page or a failure. Only the
     * scroll handler reads it, so pull-to-refresh and plan changes still load page 1 after it
     * turns false.
     */
    private boolean hasMoreData;
    /**
     * False from the moment a request is sent until either callback finishes, so the scroll
     * handler does not start another page while one is pending.
     */
    private boolean isCallBack = true;
    private LoadingLayout loadingLayout;//空视图
    /**
     * Held only while the plan popup is open. dismissCallback clears it, so the next tap builds a
     * new popup.
     */
    private CustomPlanShadowPopupView popupView;


    public static void start(Context context) {
        Intent it = new Intent(context, FeedBackListActivity.class);
        context.startActivity(it);
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // Registration happens after the views and adapter exist, since onMessageEvent writes to
        // practice_plan_tv and a sticky event is delivered at registration.
        initTitleView();
        initLoadingLayout();
        initContentView();
        initData();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only a successful PlanInterfaceCallBack fetch sets this. When plans came from the cached
     * string it stays false, and the error button then fetches plans again instead of the list.
     */
    private boolean planCallBackSuccess = false;//判断获得计划列表是否成功

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventPlant event) {
        // Only the "planChange" flag acts. Any other flag is ignored and leaves planId and the
        // list as they are.
        switch (event.getFlag()) {
            case "planChange":
                planId = event.getPlanId();//实习计划的id
                String planName = event.getPlanName();//实习计划的名称
                practice_plan_tv.setText(planName);
                current_page = 1;
                //拿到计划ID  调取反馈列表接口
                requestHttpFeedbackList();
                break;
            default:
                break;
        }
    }

    private void initTitleView() {
        setBackImg(R.drawable.icon_back_black);
        setTitleName("问题反馈");
        setOtherImg(R.drawable.icon_add);
        setOtherClickable(true);
        setOtherImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedBackCreateActivity.start(FeedBackListActivity.this);
            }
        });
    }

    private void initLoadingLayout() {
        // The null check means the wrapper is built once, covering feedback_content_ll with the
        // loading state until the first response decides between empty, error or content.
        if (null == loadingLayout) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.feedback_content_ll));
            loadingLayout.setEmptyImgRes(R.drawable.img_noaffiche);
            loadingLayout.setEmptyStr("暂无问题反馈");
            loadingLayout.setErrorBtnClickListener(onRefreshUIListener());
            loadingLayout.showLoading("load_data");
        }
    }

    private void initContentView() {
        practice_plan_tv = (TextView) findViewById(R.id.practice_plan_tv);
        practice_plan_tv.setOnClickListener(onClickListener());
        dataListView = (PullToRefreshListView) findViewById(R.id.list_view);
        button_top = (ImageView) findViewById(R.id.button_top);
        // Makes the list's cache color hint transparent.
        dataListView.getRefreshableView().setCacheColorHint(0);
        // 加载更多
        footerView = LayoutInflater.from(this).inflate(
                R.layout.layout_loading_footer, null);
        dataListView.getRefreshableView().addFooterView(footerView);
        foot_pb = (ProgressBar) footerView.findViewById(R.id.foot_pb);
        foot_txt = (TextView) footerView.findViewById(R.id.foot_txt);
        footerView.setVisibility(View.GONE);

        dataListView.setOnScrollListener(new PauseOnScrollListener(
                ImageLoader.getInstance(), true, true,
                new ListView.OnScrollListener() {

                    @Override
                    public void onScrollStateChanged(AbsListView view,
                                                     int scrollState) {
                        // Any scroll state other than idle re-arms bottom detection, so a new
                        // scroll can ask for the next page.
                        if (scrollState != SCROLL_STATE_IDLE) {
                            mHasRequestedMore = false;
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem,
                                         int visibleItemCount, int totalItemCount) {
                        // 滚动到底部时加载更多
                        if (!mHasRequestedMore) {
                            // Example: with firstVisibleItem 8, visibleItemCount 4 and
                            // totalItemCount 12, lastInScreen is 12, so the bottom is reached. The
                            // adapter count check keeps an empty list from paging.
                            int lastInScreen = firstVisibleItem + visibleItemCount;
                            if (feedBackListAdapter.getCount() > 0 && lastInScreen >= totalItemCount) {
                                if (hasMoreData && isCallBack) {
                                    if (footerView.getVisibility() == View.GONE) {
                                        footerView.setVisibility(View.VISIBLE);
                                    }
                                    foot_pb.setVisibility(View.VISIBLE);
                                    foot_txt.setText(R.string.data_loading_text);
                                    mHasRequestedMore = true;
                                    // The page is increased before the request, so the callback
                                    // sees the new value. On page 2 the adapter is not cleared,
                                    // and the new rows are appended.
                                    current_page++;
                                    requestHttpFeedbackList();
                                }
                            }
                        }
                        // The back-to-top button appears once more than ten rows are counted as
                        // seen. For example, first 5 plus visible 7 gives 12. It hides again below
                        // that.
                        if ((firstVisibleItem + visibleItemCount) > 10) {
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

        dataListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Pull-down always reloads from page 1 for the current planId, no matter what
                // state the paging flags are in.
                current_page = 1;
                requestHttpFeedbackList();
            }
        });

        dataListView.getRefreshableView().setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The click position is shifted down by one because the code treats
                        // position 0 as a row before the data. Example: position 3 opens adapter
                        // item 2. The footer's position maps to index count, which the check
                        // rejects.
                        int index = position - 1;
                        int count = feedBackListAdapter.getCount();
                        if (index < count) {
                            FeedBackEntity item = (FeedBackEntity) feedBackListAdapter
                                    .getItem(index);
                            FeedBackDetailsActivity.Start(FeedBackListActivity.this, item.getGxyFeedbackId());
                        }
                    }
                });

        button_top.setOnClickListener(onClickListener());
    }

    private View.OnClickListener onClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.practice_plan_tv:  //实习计划
                        pullDownPlantPop();
                        break;
                    case R.id.button_top:
                        // For the back-to-top button, stack-from-bottom is switched on and then
                        // off, and the adapter is told its data changed, so the list lays out
                        // again.
                        ListView refreshableView = dataListView.getRefreshableView();
                        if (!refreshableView.isStackFromBottom()) {
                            refreshableView.setStackFromBottom(true);
                        }
                        refreshableView.setStackFromBottom(false);
                        feedBackListAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        };
    }


    private void initData() {
        // Neither action callback does anything here, so head-image and topic-name taps in rows
        // have no effect on this screen.
        feedBackListAdapter = new FeedBackListAdapter(FeedBackListActivity.this);
        feedBackListAdapter.setOnDynamicActionListener(new FeedBackListAdapter.OnDynamicActionListener() {
            @Override
            public void onHeadImgClick(String userId) {

            }

            @Override
            public void onTopicNameClick(String topicName) {

            }
        });
        dataListView.getRefreshableView().setAdapter(feedBackListAdapter);
        // Plans are loaded only after the adapter is set, because bindPlanData can start a request
        // whose callback writes into the adapter.
        initPlanData();
    }

    /**
     * 获取计划数据
     */
    private void initPlanData() {
        // Reads the plan list stored as JSON under "planList". The TypeToken keeps the element
        // type so Gson builds InternshipPlanDbEntity objects rather than maps.
        String planStr = SPUtils.getInstance().getString("planList", "");
        Type listType = new TypeToken<List<InternshipPlanDbEntity>>() {
        }.getType(); //解决泛型擦除问题
        planEntityList = new Gson().fromJson(planStr, listType);
        // If no plan parses from the cache, plans are fetched over the network. Otherwise the
        // cached list is used directly and planCallBackSuccess stays false.
        if (null == planEntityList || !(planEntityList.size() > 0)) {
            fetchPlanStu();
        } else {
            //有计划数据
            bindPlanData(planEntityList);
        }
    }

    private void fetchPlanStu() {
        // Without a connection no request is made. A toast and the error state appear, and the
        // error button can later call this method again.
        if (NetworkUtils.isConnected()) {
            PlanInterfaceCallBack.getInstance().fetchPlanStu("");
            PlanInterfaceCallBack.getInstance().setOnUniversalListener(new PlanInterfaceCallBack.UniversalInterfaceListener() {
                @Override
                public void doSuccessCallback(List<InternshipPlanDbEntity> planEntityList) {
                    // The flag is set even when the returned list is empty. In that case nothing
                    // is bound, no feedback request is made and the loading state stays shown.
                    planCallBackSuccess = true;
                    FeedBackListActivity.this.planEntityList = planEntityList;
                    if (null != planEntityList && planEntityList.size() > 0) {
                        bindPlanData(planEntityList);
                    }
                }

                @Override
                public void doFailCallBack(String message) {
                    loadingLayout.showLoading("network_error");
                }
            });
        } else {
            ToastUtils.showShort(R.string.network_close);
            loadingLayout.showLoading("network_error");
        }
    }

    private void bindPlanData(List<InternshipPlanDbEntity> planEntityList) {
        if (null != planEntityList && planEntityList.size() > 0) {
            PlanHelper planHelper = new PlanHelper(context);
            // The displayed plan and planId come from whichever entry PlanHelper picks from the
            // list, and page 1 is then requested for it.
            InternshipPlanDbEntity plan = planHelper.getDefaultPlan(planEntityList);
            practice_plan_tv.setText(plan.getPlanName());
            planId = plan.getPlanId();//实习计划的id
            current_page = 1;
            //拿到计划ID  调取反馈列表接口
            requestHttpFeedbackList();
        }
    }

    private void pullDownPlantPop() {
        // A tap while the popup is showing does nothing, so two popups are never stacked. The
        // popup gets the current plan list and planId to mark the selection.
        if (null != popupView && popupView.isShow()) {
            return;
        } else {
            popupView = (CustomPlanShadowPopupView) new XPopup.Builder(this)
                    .atView(findViewById(R.id.practice_plan_layout))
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
                    .asCustom(new CustomPlanShadowPopupView(this, planEntityList, planId));
            popupView.show();
        }
    }

    private void showCallback() {
        // The right-hand arrow drawable changes while the popup is open, and dismissCallback
        // restores the other arrow.
        practice_plan_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_icon_plan, 0, R.drawable.job_xiala2, 0);
    }

    private void dismissCallback() {
        popupView = null;
        practice_plan_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_icon_plan, 0, R.drawable.job_xiala, 0);
    }

    private void ItemClickListener() {
        popupView.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                // The selected position indexes planEntityList directly, so the popup's rows must
                // follow the same order as this list.
                InternshipPlanDbEntity entity = planEntityList.get(position);
                planId = entity.getPlanId();//实习计划的id
                practice_plan_tv.setText(entity.getPlanName());
                current_page = 1;
                //拿到计划ID  调取反馈列表接口
                requestHttpFeedbackList();
            }
        });
    }


    /**
     * 请求问题反馈列表
     */

    private void requestHttpFeedbackList() {
        // Cleared before the request so a scroll during the call cannot queue another page. Both
        // callbacks set it back to true at their end.
        isCallBack = false;

        final String pageStr = String.valueOf(current_page);
        final String pageSizeStr = String.valueOf(10);

        GongXueYunApi.getInstance().practiceFeedbackListBySelf(pageStr, pageSizeStr, planId, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean isSuccess) {
                if (isSuccess) {
                    // Page 1 replaces the list, so old rows are cleared only once the new response
                    // has succeeded. A failed refresh keeps what was shown.
                    if (current_page == 1) {
                        feedBackListAdapter.clearModel();
                    }
                    // The rows are read from the response's "data" field with fastjson and then
                    // mapped to FeedBackEntity objects with Gson.
                    String json = JSON.parseObject(result).getString("data");
                    Type listType = new TypeToken<List<FeedBackEntity>>() {
                    }.getType(); //解决泛型擦除问题
                    List<FeedBackEntity> list = new Gson().fromJson(json, listType);
                    if (null != list && list.size() > 0) {
                        hasMoreData = true;
                        mHasRequestedMore = false;
                        feedBackListAdapter.addModels(list);
                        feedBackListAdapter.notifyDataSetChanged();
                    } else {
                        // An empty page ends scroll paging. The footer is shown with the
                        // empty-content text and no spinner, so the user sees the list has ended.
                        hasMoreData = false;
                        footerView.setVisibility(View.VISIBLE);
                        foot_pb.setVisibility(View.GONE);
                        foot_txt.setText(R.string.empty_content_text);
                        feedBackListAdapter.notifyDataSetChanged();
                    }
                }
                // This runs for both successful and unsuccessful responses. An adapter left with
                // no rows shows the empty state, otherwise the overlay is hidden, and the
                // pull-to-refresh spinner is always stopped.
                if (feedBackListAdapter.getCount() == 0) {
                    showLoadingEmpty();
                } else {
                    loadingLayout.hideLoading();
                }
                dataListView.onRefreshComplete();
                isCallBack = true;
            }

            @Override
            public void callFailBack(int errorCode, String errorMsg, Throwable e) {
                // A failure stops scroll paging and leaves current_page at the value it had been
                // raised to. The error state covers the screen only if no rows are already shown.
                hasMoreData = false;
                dataListView.onRefreshComplete();
                if (feedBackListAdapter.getCount() == 0) {
                    loadingLayout.showLoading("network_error");
                } else {
                    loadingLayout.hideLoading();
                }
                isCallBack = true;
            }
        });
    }


    private void showLoadingEmpty() {
        loadingLayout.showLoading("empty_data");
    }

    private View.OnClickListener onRefreshUIListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry depends on how plans were obtained. After a successful network plan
                // fetch, page 1 of the list is reloaded; otherwise the plans are fetched again.
                if (planCallBackSuccess) {
                    current_page = 1;
                    requestHttpFeedbackList();
                } else {
                    fetchPlanStu();
                }
            }
        };
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result where both the request code and the result code are 1000 reloads page 1.
        // Any other result leaves the list as it is.
        if (requestCode == 1000 && resultCode == 1000) {
            current_page = 1;
            requestHttpFeedbackList();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback_list;
    }
}
