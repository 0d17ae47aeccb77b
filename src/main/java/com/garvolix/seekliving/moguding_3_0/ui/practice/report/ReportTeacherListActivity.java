/*
 * initData reads the extras, wires the adapter callbacks, adds the refresh and scroll listeners
 * and loads page 1. load calls the teacher-wide endpoint when there is no studentId, and the
 * per-student one otherwise. Its callback clears the list only for page 1, appends parsed entries,
 * then records the page and whether more may follow. The fields page, loading and hasMore are
 * shared by the scroll listener and that callback. They allow one scroll request at a time and
 * stop paging after a short page.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.html.HtmlWebViewActivity;
import com.garvolix.seekliving.moguding_3_0.activity.PersonalSpaceActivity;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.ReportEntity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.ReportTypeEnum;
import com.garvolix.seekliving.moguding_3_0.ui.practice.report.adapter.ReportListAdapter1;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.util.gosn.GsonUtils;

/**
 * Teacher's list of students' reports of one type ("reportType"; day/week/month/summary), of all
 * students or of one ("studentId"), across all plans; pull to refresh, scroll to load more, tap
 * to review a report in ReportDetailActivity.
 */
public class ReportTeacherListActivity extends TitleBarXActivity {
    /**
     * Sent to the server as the page size, and also used to decide whether another page exists.
     */
    private static final int PAGE_SIZE = 10;

    private String reportType;
    private String studentId;
    private ReportListAdapter1 adapter;
    private SwipeRefreshLayout refreshLayout;
    private TextView emptyTv;
    /**
     * The last page that came back successfully; it changes only when a response arrives.
     */
    private int page = 1;
    /**
     * True while a request is outstanding, which keeps repeated scroll callbacks from firing more
     * page loads.
     */
    private boolean loading;
    /**
     * Becomes false once a page returns fewer than PAGE_SIZE usable entries.
     */
    private boolean hasMore = true;

    /**
     * Sets only reportType, so studentId stays null and the list covers all students.
     */
    public static void start(Context context, String reportType) {
        Intent intent = new Intent(context, ReportTeacherListActivity.class);
        intent.putExtra("reportType", reportType);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_report_teacher_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        reportType = getIntent().getStringExtra("reportType");
        // May be null; whether it is empty decides which endpoint load calls.
        studentId = getIntent().getStringExtra("studentId");
        setTitleName(title(reportType));
        emptyTv = findViewById(R.id.tv_empty);
        refreshLayout = findViewById(R.id.swipe_refresh);
        // Pull to refresh asks for page 1, and that response replaces the list contents.
        refreshLayout.setOnRefreshListener(() -> load(1));
        ListView listView = findViewById(R.id.lv_reports);
        adapter = new ReportListAdapter1(this);
        adapter.setOnDynamicActionListener(new ReportListAdapter1.OnDynamicActionListener() {
            @Override
            public void onContentItemClick(ReportEntity entity) {
                ReportDetailActivity.Start(ReportTeacherListActivity.this, entity.getReportId(), entity.getReportType(), false);
            }

            @Override
            public void onHeadImgClick(String userId) {
                Intent intent = new Intent(context, PersonalSpaceActivity.class);
                intent.putExtra("userId", userId);
                startActivity(intent);
            }

            @Override
            public void onTopicNameClick(String topicName) {
            }

            @Override
            public void onAddComment(ReportEntity entity) {
                // Same screen as a content tap, but the final true is passed for the add-comment
                // entry.
                ReportDetailActivity.Start(ReportTeacherListActivity.this, entity.getReportId(), entity.getReportType(), true);
            }

            @Override
            public void onMoreClick(ReportEntity entity) {
                // The "more" button behaves exactly like tapping the content.
                onContentItemClick(entity);
            }

            @Override
            public void onAddressClickShowMap(ReportEntity entity) {
            }

            @Override
            public void onLikeClick(ReportEntity entity, int position) {
            }

            @Override
            public void onVideoUrlClick(ReportEntity entity, boolean hasImage) {
                HtmlWebViewActivity.start(ReportTeacherListActivity.this, entity.getVideoUrl(), "", "", "");
            }
        });
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Fires once the last row is visible: with 10 rows, first 3 and 7 visible gives 10
                // >= 10, so page 2 loads. total > 0 keeps an empty list from paging.
                if (hasMore && !loading && total > 0 && first + visible >= total) load(page + 1);
            }
        });
        load(1);
    }

    /**
     * A null or unknown type gets the generic title; calling equals on the enum value tolerates a
     * null type.
     */
    private static String title(String type) {
        if (ReportTypeEnum.DAY.getType().equals(type)) return "日报";
        if (ReportTypeEnum.WEEK.getType().equals(type)) return "周报";
        if (ReportTypeEnum.MONTH.getType().equals(type)) return "月报";
        if (ReportTypeEnum.SUMMARY.getType().equals(type)) return "总结";
        return "实习报告";
    }

    private void load(int toPage) {
        loading = true;
        UIListener<String> listener = new UIListener<String>() {
            @Override
            public void callBack(String s, boolean ok) {
                // Reached on both success and failure, since callFailBack forwards here with a
                // null body.
                loading = false;
                refreshLayout.setRefreshing(false);
                if (ok && s != null) {
                    // Only page 1 clears the list, and it does so after the response, so old rows
                    // stay visible until new data arrives; later pages append.
                    if (toPage == 1) adapter.clearModel();
                    JSONArray list = JSON.parseObject(s).getJSONArray("data");
                    int n = 0;
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            // Entries that fail to convert are skipped and not counted.
                            ReportEntity entity = GsonUtils.jsonToReportEntity(list.getString(i));
                            if (entity != null) {
                                adapter.addModel(entity);
                                n++;
                            }
                        }
                    }
                    // With 10 parsed entries, page 2 leaves hasMore true, while 7 stops scroll
                    // loading. A full page containing an unparsable entry also counts as short.
                    page = toPage;
                    hasMore = n >= PAGE_SIZE;
                    adapter.notifyDataSetChanged();
                }
                // The text is set even when rows exist; the next line decides whether it shows.
                emptyTv.setText(ok ? "暂无" + title(reportType) : "加载失败，下拉重试");
                emptyTv.setVisibility(adapter.getCount() == 0 ? android.view.View.VISIBLE : android.view.View.GONE);
            }

            @Override
            public void callFailBack(int code, String msg, Throwable tr) {
                // Routed through callBack with ok false, so the loading flag and the spinner reset
                // the same way on failure.
                callBack(null, false);
            }
        };
        String current = String.valueOf(toPage);
        String size = String.valueOf(PAGE_SIZE);
        // With no studentId the teacher-wide list is requested; otherwise the per-student call
        // adds studentId. The empty strings are passed unchanged to both.
        if (TextUtils.isEmpty(studentId)) {
            GongXueYunApi.getInstance().practicePaperListByTea(current, size, "", reportType, "", listener);
        } else {
            GongXueYunApi.getInstance().practicePaperListByApp(current, size, "", reportType, "", studentId, listener);
        }
    }
}
