/*
 * Shows a paged list of attendance clock records for one day or one month around the date passed
 * in, loaded from the teacher endpoint or the student endpoint depending on the caller. On start,
 * initData wires the screen in a fixed order: it registers for bus events, reads the extras, wraps
 * the loading layout, sets the title, builds the list and its listeners, then creates the adapter
 * and requests page one. requestHttpAttendanceList builds the time range from tag and selectDate,
 * and its callbacks either replace the rows (page 1) or append them, then update the footer, the
 * pull-to-refresh state and the loading layout. Paging is driven from the scroll listener through
 * the shared flags isCallBack, mHasRequestedMore and hasMoreData and the counter current_page.
 * Delete events from other screens remove the matching row in place.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.dataobject.Picmlist;
import com.garvolix.seekliving.moguding_3_0.activity.PersonalSpaceActivity;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.entity.event.AttendanceClockEventMsg;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AttendanceClockEntity;
import com.garvolix.seekliving.moguding_3_0.ui.file.DynamicFilesActivity;
import com.garvolix.seekliving.moguding_3_0.ui.sign.adapter.SignDynamicAdapter1;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshBase;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;
import com.garvolix.seekliving.ui.dynamic.DynamicDetailsActivity;
import com.garvolix.seekliving.ui.dynamic.TopicPlateActivity;
import com.garvolix.seekliving.ui.publish.ShowMapActivity;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives "dataname", "selectDate", "planId", "isTeacher" and "tag" through its Intent; the "tag"
 * extra is expected to be present, because requestHttpAttendanceList calls equals on it.
 */
public class SignDynamicActivity extends TitleBarXActivity {

    private String dataname;
    private String selectDate;
    private String planId;
    /**
     * 当前加载页
     */
    private int current_page = 1;
    /**
     * 网络返回状态
     */
    private boolean isCallBack = true;

    /**
     * 切换日周月标志
     */
    private String tag;
    /**
     * 页面数据加载进度
     */
    private LoadingLayout loadingLayout;
    private int month;//选择月份
    private PullToRefreshListView dataListView; // 数据列表
    private SignDynamicAdapter1 chatHistoryAdapter;
    private View footerView;
    private ProgressBar foot_pb;
    private TextView foot_txt;
    /**
     * 是否拥有更多数据
     */
    private boolean hasMoreData;
    /**
     * 请求更多数据的标志
     */
    private boolean mHasRequestedMore;

    private ImageView button_top;

    private boolean isTeacher = false;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Paired with the unregister in onDestroy so the bus stops holding this activity once it
        // is gone.
        EventBus.getDefault().register(this);
        getBundleData();
        initLoadingLayout();
        initTitle();
        initView();
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_signdynamic_list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because handling an event touches the adapter and the views; a
     * "deleteRefresh" event removes the row for the attendance id it carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AttendanceClockEventMsg event) {
        switch (event.getTag()) {
            case "refresh":
                break;
            case "deleteRefresh":
                deleteRefresh(event.getAttendanceId());
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing for an empty id. Scans the rows in order and removes only the first one whose
     * attendance id matches, then redraws the list and switches to the empty view if no rows
     * remain.
     */
    private void deleteRefresh(String attendanceId) {
        if (!StringUtil.isEmpty(attendanceId)) {
            for (int i = 0; i < chatHistoryAdapter.getCount(); i++) {
                AttendanceClockEntity entity = chatHistoryAdapter.getItem(i);
                if (entity.getAttendanceId().equals(attendanceId)) {
                    chatHistoryAdapter.removeModel(entity);
                    break;
                }
            }
            chatHistoryAdapter.notifyDataSetChanged();

            if (chatHistoryAdapter.getCount() == 0) {
                loadingLayout.showEmptyView();
            } else {
                loadingLayout.hideLoading();
            }

        }
    }


    /**
     * Leaves tag unchanged, and so null, when the Intent has no "tag" extra.
     */
    private void getBundleData() {
        Intent intent = getIntent();
        dataname = intent.getStringExtra("dataname");
        selectDate = intent.getStringExtra("selectDate");
        planId = intent.getStringExtra("planId");
        isTeacher = intent.getBooleanExtra("isTeacher", false);
        if (intent.hasExtra("tag")) {
            tag = intent.getStringExtra("tag");
        }
    }

    /**
     * Wraps the content view only once and shows the loading state until the first response
     * replaces it.
     */
    private void initLoadingLayout() {
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.sign_content_ll));
            loadingLayout.showLoading();
        }
    }

    private void initTitle() {
        showBackImage(true);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignDynamicActivity.this.finish();
            }
        });
        setTitleName(dataname);
        Calendar instance = Calendar.getInstance();
        instance.setTime(TimesUtils.getDate(selectDate));
        // Calendar months are zero-based, so a selected date in March gives 2 + 1 = 3.
        month = instance.get(Calendar.MONTH) + 1;
        showTitleLine(true);
    }

    /**
     * Everything here is inside one try block, so an exception at any step leaves the remaining
     * listeners unset.
     */
    private void initView() {
        try {
            dataListView = (PullToRefreshListView) findViewById(R.id.list_view);
            button_top = (ImageView) findViewById(R.id.button_top);

            // 设置底色为透明色，如果不设置默认是黑色
            dataListView.getRefreshableView().setCacheColorHint(0);

            footerView = LayoutInflater.from(this).inflate(
                    R.layout.layout_loading_footer, null);
            // The footer is added here, before initData calls setAdapter, which older ListView
            // versions require for footer views.
            dataListView.getRefreshableView().addFooterView(footerView);
            foot_pb = (ProgressBar) footerView.findViewById(R.id.foot_pb);
            foot_txt = (TextView) footerView.findViewById(R.id.foot_txt);
            footerView.setVisibility(View.GONE);

            // PauseOnScrollListener pauses image loading while the list scrolls or flings, and
            // passes every scroll event on to the inner listener.
            dataListView.setOnScrollListener(new PauseOnScrollListener(
                    ImageLoader.getInstance(), true, true, new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Any non-idle state means a new gesture has started, so another load-more may
                    // fire during it.
                    if (scrollState != SCROLL_STATE_IDLE) {
                        mHasRequestedMore = false;
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem,
                                     int visibleItemCount, int totalItemCount) {

                    if (!mHasRequestedMore) {
                        // Fires when rows exist, the last visible position reaches totalItemCount
                        // (which counts the footer view too), and the previous page was not empty.
                        // For example, with a total of 12 items, first visible 5 and 7 visible
                        // gives 12 >= 12.
                        if (chatHistoryAdapter.getCount() > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && hasMoreData) {
                            if (isCallBack) {
                                if (footerView.getVisibility() == View.GONE)
                                    footerView.setVisibility(View.VISIBLE);
                                foot_pb.setVisibility(View.VISIBLE);
                                foot_txt.setText(R.string.data_loading_text);
                                mHasRequestedMore = true;
                                isCallBack = false;
                                // The page number moves forward before the request is sent, so the
                                // callback sees the new page and appends its rows instead of
                                // clearing them.
                                current_page += 1;
                                requestHttpAttendanceList();
                            }
                        }
                    }

                    // Shows the back-to-top button once the bottom visible position passes 10; for
                    // example, first visible 4 plus 7 visible gives 11.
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

            // 设置下拉刷新事件监听
            dataListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Going back to page 1 makes the callback clear the adapter, so the refreshed
                    // rows replace the old ones instead of being added after them.
                    current_page = 1;
                    requestHttpAttendanceList();
                }
            });

            dataListView.getRefreshableView().setOnItemClickListener(
                    new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            // The pull-to-refresh list puts one row before the adapter rows, so
                            // click position 1 maps to item 0. Clicks on that leading row or on
                            // the footer fall outside the range and are ignored.
                            int newPosition = position - 1;
                            if (chatHistoryAdapter.getCount() == 0
                                    || newPosition < 0
                                    || newPosition >= chatHistoryAdapter.getCount()
                                    ) {
                                return;
                            }
                            AttendanceClockEntity model = (AttendanceClockEntity) chatHistoryAdapter
                                    .getItem(newPosition);
                            if (model == null) {
                                return;
                            }
                            SignDetailsActivity.Start(SignDynamicActivity.this, model.getAttendanceId(), isTeacher);
                        }
                    });

            button_top.setOnClickListener(onClickListener());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View.OnClickListener onClickListener() {

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (v.getId()) {

                    case R.id.button_top: {
                        ListView mListView = dataListView.getRefreshableView();
                        //设置成true
                        if (!mListView.isStackFromBottom()) {
                            mListView.setStackFromBottom(true);
                        }
                        //设置成false 必须滚动一次
                        mListView.setStackFromBottom(false);
                        chatHistoryAdapter.notifyDataSetChanged();
                    }

                    break;

                }
            }
        };

    }

    private void initData() {
        // The adapter has to exist before the first request, because every callback clears, fills
        // or counts it.
        chatHistoryAdapter = new SignDynamicAdapter1(this, "", isTeacher);
        chatHistoryAdapter.setOnDynamicActionListener(new SignDynamicAdapter1.OnDynamicActionListener() {

            @Override
            public void onTopicNameClick(String keyword) {
                // The keyword is passed both as the search keyword and as the screen title,
                // together with the current user's profile id from preferences.
                Intent topicPlateActivity = new Intent(SignDynamicActivity.this, TopicPlateActivity.class);
                topicPlateActivity.putExtra("keyword", keyword);
                topicPlateActivity.putExtra("dataname", keyword);
                topicPlateActivity.putExtra("tag", "");
                topicPlateActivity.putExtra("pfid", PreferenceConfig.getInstance(SignDynamicActivity.this).getPfprofileId());
                startActivity(topicPlateActivity);
            }

            @Override
            public void onHeadImgClick(String pfprofileId) {
                Intent intent = new Intent(SignDynamicActivity.this.context, PersonalSpaceActivity.class);
                intent.putExtra("userId", pfprofileId);
                startActivity(intent);
            }

            @Override
            public void onMoreClick(AttendanceClockEntity model) {

            }

            @Override
            public void onAddressClickShowMap(AttendanceClockEntity model) {
                openShowMap(model);
            }

            @Override
            public void onLookMoreFileClick(String jsonrpcid, ArrayList<Picmlist> picmlists) {
                Intent dynamicFileActivity = new Intent(SignDynamicActivity.this,
                        DynamicFilesActivity.class);
                dynamicFileActivity.putExtra("homePkid", jsonrpcid);
                dynamicFileActivity.putExtra("fileList", picmlists);
                startActivity(dynamicFileActivity);
            }

            @Override
            public void onSourceClick(String preSourceId) {
                Intent intent = new Intent(SignDynamicActivity.this, DynamicDetailsActivity.class);
                intent.putExtra("sourcePkid", preSourceId);
                startActivity(intent);
            }

        });
        dataListView.setAdapter(chatHistoryAdapter);
        // Requests page 1; the loading view shown in initLoadingLayout stays until this returns.
        requestHttpAttendanceList();
    }

    private void requestHttpAttendanceList() {
        String starttime = "";
        String endtime = "";
        String day = "";
        // For "month", the range covers the whole month of selectDate, from the first day at
        // 00:00:00 to the last day at 23:59:59. A 30-day month gives day 1 to day 30, because
        // getActualMaximum returns the real length of that month.
        if (tag.equals("month")) {
            //获取查询开始的时间和结束时间
            Calendar mycal = Calendar.getInstance();
            mycal.setTime(TimesUtils.getDate(selectDate));
            //设置查询日期为本月
            mycal.add(Calendar.MONTH, 0);
            // 设置日期为本月1日
            mycal.set(Calendar.DATE, 1);
            starttime = TimesUtils.getDateLong(mycal.getTimeInMillis()) + " 00:00:00";
            //获取当前月份的最大天数（获取日期为本月最后一天）
            mycal.set(Calendar.DATE, mycal.getActualMaximum(Calendar.DATE));
            endtime = TimesUtils.getDateLong(mycal.getTimeInMillis()) + " 23:59:59";
        } else if (tag.equals("day")) {
            // For "day", only the end of the selected day is sent, and the start and end fields
            // stay empty.
            day = selectDate + " " + "23:59:59";
        }

        if (isTeacher) {
            // The teacher call takes no planId; the page size is always 10, sent as text together
            // with the current page number.
            GongXueYunApi.getInstance().attendenceClockTeaList(String.valueOf(10), String.valueOf(current_page), starttime, endtime, day, new UIListener<String>() {
                @Override
                public void callBack(String result, boolean success) {
                    if (success) {
                        if (current_page == 1) {
                            chatHistoryAdapter.clearModel();
                        }

                        // fastjson takes the "data" field out as a raw string, and Gson then maps
                        // it to the entity list; a missing or null "data" field leaves models
                        // null, which is handled like an empty page.
                        JSONObject jsonObject = JSON.parseObject(result);
                        String data = jsonObject.getString("data");
                        Type type = new TypeToken<ArrayList<AttendanceClockEntity>>() {
                        }.getType();
                        ArrayList<AttendanceClockEntity> models = new Gson().fromJson(data, type);
                        if (models != null && models.size() > 0) {
                            hasMoreData = true;
                            mHasRequestedMore = false;
                            chatHistoryAdapter.addModels(models);
                            chatHistoryAdapter.notifyDataSetChanged();
                        } else {
                            hasMoreData = false;
                            footerView.setVisibility(View.GONE);
                            chatHistoryAdapter.notifyDataSetChanged();
                        }
                        dataListView.onRefreshComplete();
                        isCallBack = true;
                    } else {
                        // A response marked unsuccessful stops paging and hides the footer but
                        // keeps the rows already shown.
                        hasMoreData = false;
                        footerView.setVisibility(View.GONE);
                        dataListView.onRefreshComplete();
                        isCallBack = true;
                    }

                    // This check also runs when success is false, so a failed call with no rows
                    // shows the retry view instead of the empty view.
                    if (chatHistoryAdapter.getCount() == 0) {
                        // An empty result shows a plain empty message, while an unsuccessful one
                        // shows an error message with a retry action.
                        if (success) loadingLayout.showEmptyView(R.string.network_interface_empty);
                        else loadingLayout.showEmptyView(R.string.network_interface_error_refresh, onRefreshUIListener());
                    } else {
                        loadingLayout.hideLoading();
                    }

                }

                @Override
                public void callFailBack(int errorCode, String errorInfo, Throwable e) {
                    // Clears hasMoreData and releases isCallBack. Rows already loaded stay on
                    // screen, and the retry view appears only when the list is empty.
                    hasMoreData = false;
                    dataListView.onRefreshComplete();
                    if (chatHistoryAdapter.getCount() == 0) {
                        loadingLayout.showEmptyView(R.string.network_interface_error_refresh, onRefreshUIListener());
                    } else {
                        loadingLayout.hideLoading();
                    }
                    isCallBack = true;
                }
            });
        } else {
            // The student call also sends planId and five empty strings, and its callbacks handle
            // the result exactly as the teacher branch does.
            GongXueYunApi.getInstance().attendenceClockList(String.valueOf(10), String.valueOf(current_page), starttime, endtime, planId, day, "", "", "", "", "", new UIListener<String>() {
                @Override
                public void callBack(String result, boolean success) {

                    if (success) {
                        // Same replace-or-append rule: only page 1 clears the rows already in the
                        // adapter.
                        if (current_page == 1) {
                            chatHistoryAdapter.clearModel();
                        }

                        JSONObject jsonObject = JSON.parseObject(result);
                        String data = jsonObject.getString("data");
                        Type type = new TypeToken<ArrayList<AttendanceClockEntity>>() {
                        }.getType();
                        ArrayList<AttendanceClockEntity> models = new Gson().fromJson(data, type);
                        // A non-empty page reopens paging by clearing mHasRequestedMore, even if
                        // it has fewer than 10 rows.
                        if (models != null && models.size() > 0) {
                            hasMoreData = true;
                            mHasRequestedMore = false;
                            chatHistoryAdapter.addModels(models);
                            chatHistoryAdapter.notifyDataSetChanged();
                        } else {
                            hasMoreData = false;
                            footerView.setVisibility(View.GONE);
                            chatHistoryAdapter.notifyDataSetChanged();
                        }
                        dataListView.onRefreshComplete();
                        isCallBack = true;
                    } else {
                        hasMoreData = false;
                        footerView.setVisibility(View.GONE);
                        dataListView.onRefreshComplete();
                        isCallBack = true;
                    }

                    // As in the teacher branch, this check also runs after an unsuccessful
                    // response, so a failed call with no rows shows the retry view.
                    if (chatHistoryAdapter.getCount() == 0) {
                        if (success) loadingLayout.showEmptyView(R.string.network_interface_empty);
                        else loadingLayout.showEmptyView(R.string.network_interface_error_refresh, onRefreshUIListener());
                    } else {
                        loadingLayout.hideLoading();
                    }

                }

                @Override
                public void callFailBack(int errorCode, String errorInfo, Throwable e) {
                    // A transport failure is treated like an unsuccessful response: paging stops
                    // and isCallBack is released so later requests can run.
                    hasMoreData = false;
                    dataListView.onRefreshComplete();
                    if (chatHistoryAdapter.getCount() == 0) {
                        loadingLayout.showEmptyView(R.string.network_interface_error_refresh, onRefreshUIListener());
                    } else {
                        loadingLayout.hideLoading();
                    }
                    isCallBack = true;
                }
            });
        }

    }

    /**
     * Retry asks again for current_page as it stands, after switching the layout back to its
     * loading view.
     */
    private android.view.View.OnClickListener onRefreshUIListener() {

        return new android.view.View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                loadingLayout.showRefreshView();
                requestHttpAttendanceList();
            }
        };
    }

    /**
     * Both coordinates must be numeric strings, because Double.parseDouble throws otherwise. A
     * latitude of exactly 0 is taken as no location, and the map is not opened.
     */
    private void openShowMap(AttendanceClockEntity model) {
        double latitude = Double.parseDouble(model.getLatitude());
        double longitude = Double.parseDouble(model.getLongitude());
        String address = model.getAddress();
        if (latitude == 0) {
            return;
        }
        Intent intent = new Intent(this, ShowMapActivity.class);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("address", address);
        startActivity(intent);
    }
}
