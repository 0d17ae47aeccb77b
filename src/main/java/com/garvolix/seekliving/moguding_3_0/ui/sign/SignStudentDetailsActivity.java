/*
 * Shows a paged list of attendance clock records for one internship plan on one day (today,
 * yesterday or the day before), 10 records per request. Startup registers for events, wraps the
 * content in a loading overlay, sets up the list, then fetches the plans; only a non-empty plan
 * list sets planId and triggers the first page request. The fields current_page, hasMoreData,
 * mHasRequestedMore and isCallBack are shared by the scroll listener, pull-to-refresh, the date
 * filter, plan-change events and the response handlers. Every path except load-more resets to page
 * 1, and a successful page-1 response clears the adapter before adding rows.
 */
package com.garvolix.seekliving.moguding_3_0.ui.sign;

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

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
import com.garvolix.seekliving.moguding_3_0.activity.PersonalSpaceActivity;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.db.AttendanceClockDbEntity;
import com.garvolix.seekliving.moguding_3_0.db.InternshipPlanDbEntity;
import com.garvolix.seekliving.moguding_3_0.entity.event.EventPlant;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.ui.sign.adapter.SignStudentDetailsAdapter;
import com.garvolix.seekliving.moguding_3_0.weight.CustomPlanTeacherPopupView;
import com.garvolix.seekliving.moguding_3_0.weight.OperatorButtonDialog;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshBase;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;
import com.garvolix.seekliving.ui.publish.ShowMapActivity;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.widget.OperatorType;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignStudentDetailsActivity extends TitleBarXActivity {
    @BindView(R.id.list_view)
    PullToRefreshListView list_view;

    @BindView(R.id.filter_date_tv)
    TextView filter_date_tv;
    @BindView(R.id.practice_plan_tv)
    TextView practice_plan_tv;
    @BindView(R.id.button_top)
    ImageView button_top;

    private SignStudentDetailsAdapter signStudentDetailsAdapter;
    private View footerView;
    private ProgressBar foot_pb;
    private TextView foot_txt;
    /**
     * One-based page sent to the server; a page-1 response replaces the list, later pages append
     * to it.
     */
    private int current_page = 1;
    /**
     * Set true by any non-empty page and false by an empty page or a failure, so load-more stops
     * until a later request returns rows.
     */
    private boolean hasMoreData;
    /**
     * Set when a load-more starts so the repeated onScroll calls made while sitting at the bottom
     * do not send more requests.
     */
    private boolean mHasRequestedMore;
    private LoadingLayout loadingLayout;
    /**
     * Only the load-more path sets this false, and both response callbacks set it back, so at most
     * one load-more request is outstanding at a time.
     */
    private boolean isCallBack = true;

    private CustomPlanTeacherPopupView popupView;
    private List<InternshipPlanDbEntity> planEntityList;
    /**
     * Holds the day string from TimesUtils.getDateLong; the request appends " 00:00:00" to it.
     */
    private String dateTime;
    /**
     * Stays null until bindPlanData or a planChange event sets it.
     */
    private String planId;//实习计划

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // Because onMessageEvent is a sticky subscriber, an EventPlant posted earlier is delivered
        // as soon as this registers; onDestroy unregisters.
        EventBus.getDefault().register(this);
        initTitleView();
        // The overlay must exist before initViewData, whose callbacks switch it to the empty,
        // retry or content state.
        initLoadingLayout();
        initContentView();
        initViewData();
    }

    private void initTitleView() {
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitleName(R.string.p_sign_details);
    }

    private void initLoadingLayout() {
        // The null check keeps the content from being wrapped twice if this runs again.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.sign_content_ll));
            loadingLayout.showLoading();
        }
    }

    private void initContentView() {
        list_view.getRefreshableView().setCacheColorHint(0);
        // The footer is added to the ListView, so it counts in onScroll's totalItemCount; it stays
        // hidden until the first load-more.
        footerView = LayoutInflater.from(this).inflate(R.layout.layout_loading_footer, null);
        list_view.getRefreshableView().addFooterView(footerView);
        list_view.getRefreshableView().setDivider(getResources().getDrawable(R.color.app_bg_color));
        list_view.getRefreshableView().setDividerHeight(Tools.dip2px(this, 1));
        foot_pb = (ProgressBar) footerView.findViewById(R.id.foot_pb);
        foot_txt = (TextView) footerView.findViewById(R.id.foot_txt);
        footerView.setVisibility(View.GONE);
        // PauseOnScrollListener pauses image loading while the list is touched or flung and
        // forwards every scroll event to the inner listener.
        list_view.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true,
                new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        // Any new scroll gesture re-arms load more, so a user who scrolls again at
                        // the bottom can retry once the requested page has returned.
                        if (scrollState != SCROLL_STATE_IDLE) {
                            mHasRequestedMore = false;
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem,
                                         int visibleItemCount, int totalItemCount) {
                        // 判断是否滚动到底部
                        if (!mHasRequestedMore && signStudentDetailsAdapter.getCount() > 0) {
                            // Example: with 10 rows and the footer, totalItemCount is 11, so
                            // firstVisibleItem 4 with 7 visible items reaches the bottom.
                            if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                                //加载更多功能的代码
                                if (hasMoreData && isCallBack) {
                                    if (footerView.getVisibility() == View.GONE) {
                                        footerView.setVisibility(View.VISIBLE);
                                    }
                                    foot_pb.setVisibility(View.VISIBLE);
                                    foot_txt.setText(R.string.data_loading_text);
                                    mHasRequestedMore = true;
                                    isCallBack = false;
                                    // The page is increased before the request because
                                    // requestHttpAttendanceList reads current_page.
                                    current_page++;
                                    requestHttpAttendanceList();
                                }
                            }
                        }
                        // Example: positions 4 plus 7 visible gives 11 and shows the back-to-top
                        // button; 3 plus 7 gives 10 and hides it.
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
        //下拉刷新
        list_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Refresh asks for page 1 again; the old rows stay visible until the response
                // clears them.
                current_page = 1;
                requestHttpAttendanceList();
            }
        });
        list_view.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is treated as a row in front of the data. The bounds check also
                // rejects taps on the footer: with 10 rows the footer is position 11, giving
                // new_position 10, which is not below the count.
                int new_position = position - 1;
                if (signStudentDetailsAdapter.getCount() == 0
                        || new_position < 0 || new_position >= signStudentDetailsAdapter.getCount())
                    return;
                AttendanceClockDbEntity clockEntity = (AttendanceClockDbEntity) signStudentDetailsAdapter.getItem(new_position);
                if (clockEntity == null) return;
                SignDetailsActivity.Start(context, clockEntity.getAttendanceId(), false);
            }
        });

        //签到详情适配器引用
        signStudentDetailsAdapter = new SignStudentDetailsAdapter(this);
        signStudentDetailsAdapter.setOnActionSignDetailsListener(new SignStudentDetailsAdapter.OnActionSignDetailsListener() {
            @Override
            public void onHeadClick(String userId) {
                Intent intent = new Intent(context, PersonalSpaceActivity.class);
                intent.putExtra("userId", userId);
                startActivity(intent);
            }

            @Override
            public void onShowMap(AttendanceClockDbEntity clockEntity) {
                openShowMap(clockEntity);
            }
        });
        list_view.setAdapter(signStudentDetailsAdapter);
    }

    @OnClick({R.id.practice_plan_tv, R.id.button_top, R.id.filter_date_tv})
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.practice_plan_tv:
                pullDownPlantPop();
                break;
            case R.id.button_top:
                ListView listView = list_view.getRefreshableView();
                // Toggling stackFromBottom on and off and then notifying the adapter makes the
                // list lay out again from the top; the back-to-top button relies on this rather
                // than on a scroll call.
                if (!listView.isStackFromBottom()) {
                    listView.setStackFromBottom(true);
                }
                listView.setStackFromBottom(false);
                signStudentDetailsAdapter.notifyDataSetChanged();
                break;
            case R.id.filter_date_tv:
                showSignFilterListDialog();
                break;
        }
    }

    private void initViewData() {
        filter_date_tv.setText(R.string.sign_statistics_today);
        // Today's date is the default filter, matching the label set just above.
        dateTime = TimesUtils.getDateLong(System.currentTimeMillis());
        fetchPlanTea();
    }

    private void fetchPlanTea() {
        PlanInterfaceCallBack.getInstance().fetchPlanTea("1");
        PlanInterfaceCallBack.getInstance().setOnUniversalListener(new PlanInterfaceCallBack.UniversalInterfaceListener() {
            @Override
            public void doSuccessCallback(List<InternshipPlanDbEntity> planEntity) {
                // Only a non-empty plan list leads to an attendance request; an empty list ends at
                // the empty view and sends no request.
                if (planEntity != null && planEntity.size() > 0) {
                    bindPlanData(planEntity);
                    requestHttpAttendanceList();
                } else {
                    loadingLayout.showEmptyView();
                }
            }

            @Override
            public void doFailCallBack(String error) {
                // Retry shows the refresh view and fetches the plans again, which on success
                // chains into the attendance request.
                loadingLayout.showEmptyView(R.string.network_interface_error_refresh, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingLayout.showRefreshView();
                        fetchPlanTea();
                    }
                });
            }
        });
    }

    private void bindPlanData(List<InternshipPlanDbEntity> planEntityList) {
        this.planEntityList = planEntityList;
        if (planEntityList != null && planEntityList.size() > 0) {
            // getDefaultPlan chooses which plan is shown and used as planId; the full list is kept
            // for the plan popup.
            PlanHelper planHelper = new PlanHelper(context);
            InternshipPlanDbEntity internshipPlanDb = planHelper.getDefaultPlan(planEntityList);
            practice_plan_tv.setText(internshipPlanDb.getPlanName());
            planId = internshipPlanDb.getPlanId();
        }
    }

    private void pullDownPlantPop() {
        // A second tap while the popup is open is ignored. dismissCallback nulls popupView, so the
        // next tap builds a fresh popup.
        if (popupView != null && popupView.isShow())
            return;
        // The popup is anchored to signstudent_ll_view and receives the current plan list and
        // planId.
        popupView = (CustomPlanTeacherPopupView) new XPopup.Builder(this)
                .atView(findViewById(R.id.signstudent_ll_view))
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
        // The arrow icon is job_xiala2 while the popup is open and goes back to job_xiala when it
        // is dismissed.
        practice_plan_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.job_xiala2, 0);
    }

    private void dismissCallback() {
        popupView = null;
        practice_plan_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.job_xiala, 0);
    }

    private void ItemClickListener() {
        popupView.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                InternshipPlanDbEntity planDbEntity = planEntityList.get(position);
                planId = planDbEntity.getPlanId();
                practice_plan_tv.setText(planDbEntity.getPlanName());
                current_page = 1;
                requestHttpAttendanceList();
            }
        });
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventPlant eventPlant) {
        // Events with any other flag are ignored.
        if (eventPlant.getFlag().equals("planChange")) {
            planId = eventPlant.getPlanId();
            String planName = eventPlant.getPlanName();
            practice_plan_tv.setText(planName);
            // Resetting to page 1 makes the response replace the rows of the previous plan.
            current_page = 1;
            requestHttpAttendanceList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    private void showSignFilterListDialog() {
        // The type string of each option picks the day offset in the switch below.
        final ArrayList<OperatorType> operatorTypeArrayList = new ArrayList<>();
        operatorTypeArrayList.add(new OperatorType(R.drawable.listview_item_rounded_selector, R.string.sign_statistics_today, R.color.app_blue_light_color, "signToday"));
        operatorTypeArrayList.add(new OperatorType(R.drawable.listview_item_rounded_selector, R.string.sign_statistics_yesterday, R.color.app_blue_light_color, "signYesterDay"));
        operatorTypeArrayList.add(new OperatorType(R.drawable.listview_item_rounded_selector, R.string.sign_statistics_beforeyesterday, R.color.app_blue_light_color, "signBeforeYesterDay"));
        OperatorButtonDialog operatorButtonDialog = new OperatorButtonDialog(this, operatorTypeArrayList);
        operatorButtonDialog.setOnOperatorButtonListener(new OperatorButtonDialog.OnOperatorButtonListener() {
            @Override
            public void onButtonClick(OperatorType operatorType) {
                switch (operatorType.getType()) {
                    case "signToday":
                        dateTime = TimesUtils.getDateLong(System.currentTimeMillis());
                        filter_date_tv.setText(R.string.sign_statistics_today);
                        current_page = 1;
                        requestHttpAttendanceList();
                        break;
                    case "signYesterDay":
                        Calendar beforeDate = Calendar.getInstance();
                        beforeDate.setTimeInMillis(System.currentTimeMillis());
                        // Calendar.add rolls across month and year ends, so on March 1 this gives
                        // the last day of February.
                        beforeDate.add(Calendar.DATE, -1);
                        dateTime = TimesUtils.getDateLong(beforeDate.getTimeInMillis());
                        filter_date_tv.setText(R.string.sign_statistics_yesterday);
                        current_page = 1;
                        requestHttpAttendanceList();
                        break;
                    case "signBeforeYesterDay":
                        Calendar yesterday = Calendar.getInstance();
                        yesterday.setTimeInMillis(System.currentTimeMillis());
                        // Two days back, so on January 1 this gives December 30 of the previous
                        // year.
                        yesterday.add(Calendar.DATE, -2);
                        dateTime = TimesUtils.getDateLong(yesterday.getTimeInMillis());
                        filter_date_tv.setText(R.string.sign_statistics_beforeyesterday);
                        current_page = 1;
                        requestHttpAttendanceList();
                        break;
                }
            }
        });
        operatorButtonDialog.showDialog();
    }

    private void requestHttpAttendanceList() {
        // Page size "10" and current_page are sent as strings, and the start of the chosen day is
        // sent with the current planId.
        GongXueYunApi.getInstance().attendenceClockList(
                String.valueOf(10),
                String.valueOf(current_page),
                "", "", planId,
                dateTime + " 00:00:00",
                "", "", "",
                "", "",
                new UIListener<String>() {
                    @Override
                    public void callBack(String response, boolean isSuccess) {
                        if (isSuccess) {
                            // Clearing happens only on a successful page 1, so a failed refresh
                            // keeps the old rows.
                            if (current_page == 1) {
                                signStudentDetailsAdapter.clearModel();
                            }
                            // The "data" field is read as a string by fastjson and parsed again by
                            // Gson; if the field is missing, Gson returns null, which falls into
                            // the empty-page branch.
                            JSONObject jsonObject = JSON.parseObject(response);
                            String data = jsonObject.getString("data");
                            Type typeToken = new TypeToken<ArrayList<AttendanceClockDbEntity>>() {
                            }.getType();
                            ArrayList<AttendanceClockDbEntity> clockEntityList = new Gson().fromJson(data, typeToken);
                            if (clockEntityList != null && clockEntityList.size() > 0) {
                                // Any non-empty page counts as more data. Example: a page of 3
                                // rows still sets this true, so the next scroll to the bottom
                                // requests another page, and the empty result of that request
                                // stops further loads.
                                hasMoreData = true;
                                mHasRequestedMore = false;
                                signStudentDetailsAdapter.addModels(clockEntityList);
                                signStudentDetailsAdapter.notifyDataSetChanged();
                            } else {
                                hasMoreData = false;
                                footerView.setVisibility(View.GONE);
                                signStudentDetailsAdapter.notifyDataSetChanged();
                            }
                            list_view.onRefreshComplete();
                        } else {
                            hasMoreData = false;
                            footerView.setVisibility(View.GONE);
                            list_view.onRefreshComplete();
                        }
                        // The pending load-more is released on both the success and failure
                        // branches.
                        isCallBack = true;
                        // This runs whether or not the request succeeded, so the loading overlay
                        // is always replaced by the list, the empty view or, after a failure, the
                        // retry view.
                        if (signStudentDetailsAdapter.getCount() == 0) {
                            if (isSuccess) loadingLayout.showEmptyView(R.string.network_interface_empty);
                            else loadingLayout.showEmptyView(R.string.network_interface_error_refresh, onRefreshUIListener());
                        } else {
                            loadingLayout.hideLoading();
                        }
                    }

                    @Override
                    public void callFailBack(int retCode, String errorMsg, Throwable throwable) {
                        // Like a failed callBack, this stops load-more and ends pull-to-refresh;
                        // with no rows the retry view is shown, otherwise the existing rows
                        // remain.
                        hasMoreData = false;
                        list_view.onRefreshComplete();
                        if (signStudentDetailsAdapter.getCount() == 0) {
                            loadingLayout.showEmptyView(R.string.network_interface_error_refresh, onRefreshUIListener());
                        } else {
                            loadingLayout.hideLoading();
                        }
                        isCallBack = true;
                    }
                }
        );
    }

    /**
     * Retry resends with the current page, plan and date; it does not reset current_page.
     */
    private View.OnClickListener onRefreshUIListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingLayout.showRefreshView();
                requestHttpAttendanceList();
            }
        };
    }

    private void openShowMap(AttendanceClockDbEntity clockEntity) {
        // Coordinates arrive as strings and are parsed before the check; a latitude of exactly 0.0
        // is taken as no location, and no map opens.
        double latitude = Double.parseDouble(clockEntity.getLatitude());
        double longitude = Double.parseDouble(clockEntity.getLongitude());
        String address = clockEntity.getAddress();
        if (latitude == 0.0) return;
        Intent intent = new Intent(this, ShowMapActivity.class);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("address", address);
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_signstudent_details;
    }
}
