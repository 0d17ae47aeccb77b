/*
 * Shows a list of student file-upload entries in a RecyclerView with pull-to-refresh and
 * load-more, wrapped in a LoadingLayout that switches between loading, empty and network-error
 * states. initData builds the title, the loading layout and the list, then requests data, and
 * onResume requests again from page 1. Every request goes through getFileList, whose callback
 * replaces or appends adapter data depending on current_page, so current_page has to be set before
 * each call. Tapping an entry may fill in a missing plan id from the plan list kept in
 * preferences, then opens the create screen for that entry.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.fileupload;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.http.ApiManager;
import com.garvolix.seekliving.http.ApiResponse;
import com.garvolix.seekliving.http.HttpCallBackIml;
import com.garvolix.seekliving.imagepicker.view.RecycleViewDivider;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.db.InternshipPlanDbEntity;
import com.garvolix.seekliving.moguding_3_0.entity.bean.StudentUploadFileReviewBean;
import com.garvolix.seekliving.moguding_3_0.entity.param.StudentUploadFileReviewParam;
import com.garvolix.seekliving.moguding_3_0.ui.practice.fileupload.adapter.FileUpListAdapter;
import com.garvolix.seekliving.moguding_3_0.weight.loading.LoadingLayout;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;

import java.lang.reflect.Type;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FileUpListActivity extends TitleBarXActivity {

    /**
     * Assigned by FileUpListActivity_ViewBinding, together with smartRefreshLayout.
     */
    @BindView(R.id.rlv_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.srl_smartRefreshLayout)
    RefreshLayout smartRefreshLayout;

    private FileUpListAdapter listadapter;

    private LoadingLayout loadingLayout;

    private String dataName;

    /**
     * Page counter starting at 1; at 1 the next result replaces the list, above 1 it is appended.
     */
    private int current_page = 1;
    /**
     * Load-more stops when the adapter's item count equals this value.
     */
    private int totalCount = 0;

    /**
     * Opens this screen; dataName becomes the title when it is non-empty.
     */
    public static void start(Context context, String dataName){
        Intent intent = new Intent(context, FileUpListActivity.class);
        intent.putExtra("dataName",dataName);
        context.startActivity(intent);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initTitleView();
        initLoadingLayout();
        initContentView();
        getFileList();
    }


    private void initTitleView() {
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FileUpListActivity.this.finish();
            }
        });
        Intent intent = this.getIntent();
        // A missing extra and an empty one both lead to the default title.
        if (intent.hasExtra("dataName")) {
            dataName = intent.getStringExtra("dataName");
            if (!StringUtil.isEmpty(dataName)) {
                setTitleName(dataName);
            } else {
                setTitleName("文件上传");
            }
        } else {
            setTitleName("文件上传");
        }
        showTitleLine(true);
    }

    private void initLoadingLayout() {
        if (loadingLayout == null) {
            // Wraps the content container so the loading, empty and error states cover it; the
            // null check stops a second call from wrapping twice.
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.report_content_ll));
            loadingLayout.setEmptyImgRes(R.drawable.img_nopost);
            loadingLayout.setEmptyStr("暂无配置");
            // The error state's button reloads from page 1.
            loadingLayout.setErrorBtnClickListener(onRefreshUIListener());
            loadingLayout.showLoading("load_data");
        }
    }

    private void initContentView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Adds a 10dp divider in the page background colour between rows.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                context, LinearLayoutManager.HORIZONTAL, Tools.dip2px(context, 10), getResources().getColor(R.color.internship_post_activitybg)));
        listadapter  = new FileUpListAdapter(this);
        mRecyclerView.setAdapter(listadapter);
        /**
         *  item点击事件
         */
        listadapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The plan list is a JSON array kept in preferences; the empty default parses to
                // null, which the check below allows for.
                String planListJson = SPUtils.getInstance().getString("planList","");
                String userType=SPUtils.getInstance().getString("user_type");
                Type type = new TypeToken<List<InternshipPlanDbEntity>>() {}.getType();
                Gson gS = new Gson();
                List<InternshipPlanDbEntity> lisplan = gS.fromJson(planListJson,type);
                StudentUploadFileReviewBean item = listadapter.getItem(position);
                // Students whose entry has no plan get the first stored plan's id. This needs
                // user_type to be non-null; with no stored plan the id is left empty.
                if(TextUtils.isEmpty(item.getPlanId())
                        && userType.equals(RoleTypeEnum.STUDENT.getValue())
                        && lisplan != null && !lisplan.isEmpty()){
                    item.setPlanId(lisplan.get(0).getPlanId());
                }
                Intent intent = new Intent(FileUpListActivity.this,PraticeInsPolicyCrateActivity.class);
                intent.putExtra("entity",item);
                startActivity(intent);
            }
        });
        //下拉刷新
        smartRefreshLayout.setOnRefreshLoadMoreListener(refreshLoadMoreListener());
    }

    @NotNull
    private OnRefreshLoadMoreListener refreshLoadMoreListener() {
        return new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Advances the page so the callback appends; when the item count already equals
                // totalCount, no request is sent and load-more is marked as having no more data.
                current_page = current_page + 1;
                if (listadapter.getItemCount() == totalCount) {
                    Toast.makeText(getBaseContext(), "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                    refreshlayout.finishLoadMoreWithNoMoreData();
                } else {
                    getFileList();
                    // finishLoadMore runs at once, not when the request returns.
                    refreshlayout.finishLoadMore();
                }
            }
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Resetting to 1 makes the response replace the list; the refresh indicator closes
                // after 2000 ms whatever the request does.
                current_page = 1;
                getFileList();
                refreshlayout.finishRefresh(2000);
            }
        };
    }

    /**
     * On success the adapter is filled and the empty or content state is chosen; on failure the
     * network-error state is shown. Both paths close mypDialog if it is showing.
     */
    private void getFileList() {
        StudentUploadFileReviewParam param = new StudentUploadFileReviewParam();
        ApiManager.getStudentUploadList(this, param, new HttpCallBackIml<List<StudentUploadFileReviewBean>>() {
            @Override
            public void onSuccess(List<StudentUploadFileReviewBean> list) {
                if (current_page == 1) {//下拉刷新
                    listadapter.replaceData(list);
                } else {//上拉加载更多
                    listadapter.addData(list);
                }
                listadapter.notifyDataSetChanged();
                // An item count of 0 after the update means there is nothing to show, so the empty
                // state covers the list.
                if (listadapter.getItemCount() == 0) {
                    loadingLayout.showLoading("empty_data");
                } else {
                    loadingLayout.hideLoading();
                }
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
                // Turns load-more off after every successful response, so later data arrives only
                // through refresh, the error button or onResume.
                smartRefreshLayout.setEnableLoadMore(false);
            }

            @Override
            public void onFail(Throwable e, ApiResponse response) {
                loadingLayout.showLoading("network_error");
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        });
    }

    private View.OnClickListener onRefreshUIListener() {
        return v -> {
            current_page = 1;
            getFileList();
        };
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 each time the screen comes back to the front, for example after the
        // create screen closes.
        current_page = 1;
        getFileList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_employment_report_list;
    }
}
