/*
 * Shows a paged list of employment reports from GongXueYunApi.practiceJobUpList, with
 * pull-to-refresh, load-more and a status filter in the title bar. current_page, totalCount and
 * state are shared by the refresh listener, the filter dialog, the error button and the request.
 * Each request reads them when it is called, and its callback replaces the list when the page is 1
 * or appends to it otherwise. Tapping a row opens EmploymentReportCreateActivity with that row's
 * employmentId. An AuditEventMsg tagged "employmentAudit" updates the matching row's state in
 * place. EventBus registration in initData is undone in onDestroy.
 */
package com.garvolix.seekliving.moguding_3_0.ui.employmentReport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.imagepicker.view.RecycleViewDivider;
import com.garvolix.seekliving.moguding_3_0.GsonUtils;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.entity.event.AuditEventMsg;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.EmploymentEntity;
import com.garvolix.seekliving.moguding_3_0.ui.employmentReport.adapter.EmploymentReportListAdapter;
import com.garvolix.seekliving.moguding_3_0.weight.OperatorButtonDialog;
import com.garvolix.seekliving.moguding_3_0.weight.loading.LoadingLayout;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.widget.OperatorType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 就业管理上报列表 页面
 */
public class EmploymentReportListActivity extends TitleBarXActivity {
    /**
     * Set by EmploymentReportListActivity_ViewBinding from R.id.rlv_view, and set back to null by
     * its unbind.
     */
    @BindView(R.id.rlv_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl_smartRefreshLayout)
    RefreshLayout smartRefreshLayout;
    private EmploymentReportListAdapter listadapter;

    /**
     * 1-based page to request next. Refresh, the error button and every filter choice reset it to
     * 1, and load-more increments it.
     */
    private int current_page = 1;//当前页数
    /**
     * Total reported by the server in the "flag" field. Load-more stops once the adapter holds
     * exactly this many rows.
     */
    private int totalCount = 0;//数据总条数
    /**
     * Status filter sent with every request: "" for all, or "0", "1" or "2" as chosen in the
     * filter dialog.
     */
    private String state = "";// 审核类型
    /**
     * Id of the most recently tapped row. If the tapped item is null, the previous value is sent
     * again.
     */
    private String employmentId;//就业上报id
    private LoadingLayout loadingLayout;
    private String dataName;//页面title名称

    /**
     * The dataName extra becomes the page title; when it is empty, the default employment title is
     * used.
     */
    public static void start(Context context,String dataName) {
        Intent intent = new Intent(context, EmploymentReportListActivity.class);
        intent.putExtra("dataName",dataName);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_employment_report_list;
    }

    /**
     * The loading layout and adapter are created before the first request because the request
     * callback uses both.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        EventBus.getDefault().register(this);
        initTitleView();
        initLoadingLayout();
        initContentView();
        requestHttpPracticeJobUpList();
    }

    /**
     * 初始化title
     */
    private void initTitleView() {
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        // Falls back to the default title both when the extra is absent and when it is empty.
        if (intent.hasExtra("dataName")) {
            dataName =intent.getStringExtra("dataName");
            if (!StringUtil.isEmpty(dataName)) {
                setTitleName(dataName);
            }else{
                setTitleName(R.string.employment_title);
            }
        }else{
            setTitleName(R.string.employment_title);
        }

        setOtherText(R.string.all_text);
        setOtherTextSizeColor(R.color.app_black6_content_color);
        setOtherCompoundDrawables(0, 0, R.drawable.job_xiala, 0);
        // The right-hand title text works as the filter button, and its label is replaced by the
        // name of the chosen filter.
        setOtherImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEmploymentReportFilterListDialog();
            }
        });
        showTitleLine(true);
    }

    private void initLoadingLayout() {
        // Wraps report_content_ll only once; the error view's button reloads from page 1 through
        // onRefreshUIListener.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.report_content_ll));
            loadingLayout.setEmptyImgRes(R.drawable.img_nopost);
            loadingLayout.setEmptyStr("暂无就业上报");
            loadingLayout.setErrorBtnClickListener(onRefreshUIListener());
            // Stays in the loading state until the first callback switches to the empty view, the
            // error view or the list.
            loadingLayout.showLoading("load_data");
        }
    }

    private void initContentView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adds a 10dp divider in the internship background colour between rows.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                context,
                LinearLayoutManager.HORIZONTAL,
                Tools.dip2px(context, 10.0F),
                getResources().getColor(R.color.internship_post_activitybg)
        ));
        listadapter = new EmploymentReportListAdapter(this);
        mRecyclerView.setAdapter(listadapter);

        listadapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();

                EmploymentEntity itemEntity = (EmploymentEntity) listadapter.getItem(position);
                if (itemEntity != null) {
                    employmentId = itemEntity.getEmploymentId();
                }
                bundle.putString("employmentId", employmentId);
                launch(EmploymentReportCreateActivity.class, bundle);
            }
        });
        listadapter.setOnItemChildClickListener(itemChildClickListener());

        smartRefreshLayout.setOnRefreshLoadMoreListener(refreshLoadMoreListener());
    }

    @NotNull
    private OnRefreshLoadMoreListener refreshLoadMoreListener() {
        return new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page is advanced before the check. Example: with 10 rows per page,
                // totalCount 25 and 20 rows shown, page 3 is requested and appends the last 5. The
                // next load-more sees 25 == 25, shows the toast and disables further loading.
                current_page++;

                if (listadapter.getItemCount() == totalCount) {
                    Toast.makeText(getBaseContext(), "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                    refreshlayout.finishLoadMoreWithNoMoreData();
                } else {
                    requestHttpPracticeJobUpList();
                    // Closes the footer at once, without waiting for the response, so appended
                    // rows can appear after the spinner has gone.
                    refreshlayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                current_page = 1;
                requestHttpPracticeJobUpList();
                // Closes the refresh header after a fixed 2000 ms, however long the response
                // actually takes.
                refreshlayout.finishRefresh(2000);
            }
        };
    }

    @NotNull
    private BaseQuickAdapter.OnItemChildClickListener itemChildClickListener() {
        return new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        };
    }

    /**
     * 请求就业上报列表
     */
    private void requestHttpPracticeJobUpList() {
        // Page size is fixed at 10. The paging example in onLoadMore depends on this value.
        String pageNum = String.valueOf(current_page);
        String pageSize = String.valueOf(10);

        // The search, time and business parameters are always empty, so only the page and state
        // change between requests.
        String searchTitle = "";// 查询条件
        String startTime = "";// 查询开始时间
        String endTime = "";// 查询结束时间
        String businessKey = "";
        String businessValue = "";

        GongXueYunApi.getInstance().practiceJobUpList(pageNum, pageSize, searchTitle, startTime, endTime, businessKey, businessValue, state, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean isOk) {
                if (isOk) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    String data = jsonObject.getString("data");
                    // Stored for the load-more check, which compares it with the adapter's row
                    // count.
                    totalCount = jsonObject.getInteger("flag");

                    List<EmploymentEntity> listData = GsonUtils.parserJsonToArrayBeans(data, EmploymentEntity.class);

                    // Page 1 replaces the rows. resetNoMoreData re-enables load-more after an
                    // earlier finishLoadMoreWithNoMoreData, for example after a filter change.
                    if (current_page == 1) {
                        listadapter.replaceData(listData);
                        smartRefreshLayout.resetNoMoreData();
                    } else {
                        listadapter.addData(listData);
                    }
                    listadapter.notifyDataSetChanged();
                }
                // Also runs when isOk is false: an empty list then shows the empty view, while
                // rows already loaded stay visible.
                if (listadapter.getItemCount() == 0) {
                    loadingLayout.showLoading("empty_data");
                } else {
                    loadingLayout.hideLoading();
                }

                // Closes the progress dialog that a filter choice opened through
                // showProgressDialog.
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }

            @Override
            public void callFailBack(int errorType, String responeString, Throwable error) {
                // Shows the error view; its button reloads page 1.
                loadingLayout.showLoading("network_error");

                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        });
    }

    /**
     * Used as the error-view button handler. It resets to page 1 but keeps the current state
     * filter.
     */
    private View.OnClickListener onRefreshUIListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                current_page = 1;
                requestHttpPracticeJobUpList();
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. It finds the first row whose employmentId equals event.getDataid()
     * and sets its state to the integer form of event.getType(); Integer.parseInt throws if the
     * type is not numeric. Other tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AuditEventMsg event) {
        if (event.getTag().equals("employmentAudit")) {
            for (int position = 0; position < listadapter.getItemCount(); position++) {
                EmploymentEntity item = listadapter.getItem(position);
                if (item != null && item.getEmploymentId().equals(event.getDataid())) {
                    item.setState(Integer.parseInt(event.getType()));
                    break;
                }
            }
            listadapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示就业上报 筛选  状态 列表Dialog
     */
    private void showEmploymentReportFilterListDialog() {

        // Four options. Each type key is mapped to a state value in onButtonClick.
        ArrayList<OperatorType> allOperatorTypes = new ArrayList<>();
        allOperatorTypes.add(new OperatorType(R.drawable.listview_item_rounded_selector, "全部", R.color.app_blue_light_color, "all"));
        allOperatorTypes.add(new OperatorType(R.drawable.listview_item_rounded_selector, "未审核", R.color.app_blue_light_color, "noaudit"));
        allOperatorTypes.add(new OperatorType(R.drawable.listview_item_rounded_selector, "审核通过", R.color.app_blue_light_color, "audited"));
        allOperatorTypes.add(new OperatorType(R.drawable.listview_item_rounded_selector, "已驳回", R.color.app_blue_light_color, "reject"));

        OperatorButtonDialog newOperatorButtonDialog = new OperatorButtonDialog(EmploymentReportListActivity.this, allOperatorTypes);
        newOperatorButtonDialog.setOnOperatorButtonListener(new OperatorButtonDialog.OnOperatorButtonListener() {
            @Override
            public void onButtonClick(OperatorType operatorItem) {
                // Every known type sets the state, relabels the title text, shows the progress
                // dialog and reloads from page 1. An unknown type does nothing.
                switch (operatorItem.getType()) {
                    case "all":// 全部
                        state = "";
                        setOtherText(operatorItem.getTitleStr());
                        showProgressDialog();
                        current_page = 1;
                        requestHttpPracticeJobUpList();
                        break;
                    case "noaudit":// 未审核
                        state = "0";
                        setOtherText(operatorItem.getTitleStr());
                        showProgressDialog();
                        current_page = 1;
                        requestHttpPracticeJobUpList();
                        break;
                    case "audited":// 审核通过
                        state = "1";
                        setOtherText(operatorItem.getTitleStr());
                        showProgressDialog();
                        current_page = 1;
                        requestHttpPracticeJobUpList();
                        break;
                    case "reject":// 已驳回
                        state = "2";
                        setOtherText(operatorItem.getTitleStr());
                        showProgressDialog();
                        current_page = 1;
                        requestHttpPracticeJobUpList();
                        break;
                    default:
                        break;
                }
            }
        });
        newOperatorButtonDialog.showDialog();
    }
}
