/*
 * Shows teacher reports of one type as a paged list fetched ten at a time. The type is "month",
 * "week" or "summary", taken from the "reportType" intent extra. The screen offers
 * pull-to-refresh, load-more, a full-screen viewer for thumbnail pictures, and links to detail,
 * attachments and a report-adding screen. initData reads the type, sets the title, builds the
 * loading layout and requests page 1 before wiring the list; the loading layout must exist first
 * because fetchTeacherReportList uses it at once when offline. The page counter, the total from
 * the response's "flag" and the adapter's data are shared by the refresh, load-more, retry and
 * result paths: a page 1 response replaces the list, a later page is appended, and a failed later
 * page moves the counter back.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.Constant;
import com.garvolix.seekliving.moguding_3_0.GsonUtils;
import com.garvolix.seekliving.moguding_3_0.adapter.TeaMonthlyMagazineAdapter;
import com.garvolix.seekliving.moguding_3_0.adapter.TeacherReportModel;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.imagewatcherpicker.CustomLoadingUIProvider2;
import com.garvolix.seekliving.moguding_3_0.imagewatcherpicker.DecorationLayout;
import com.garvolix.seekliving.moguding_3_0.imagewatcherpicker.GlideSimpleLoader;
import com.garvolix.seekliving.moguding_3_0.imagewatcherpicker.MessagePicturesLayout;
import com.garvolix.seekliving.moguding_3_0.imagewatcherpicker.Utils;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AttachmentsEntity;
import com.garvolix.seekliving.moguding_3_0.ui.file.DynamicFilesActivity;
import com.garvolix.seekliving.moguding_3_0.ui.file.FileLookHelper;
import com.garvolix.seekliving.moguding_3_0.weight.loading.LoadingLayout;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TeaMonthlySummaryMagazineActivity extends TitleBarXActivity implements MessagePicturesLayout.Callback {

    /**
     * Items parsed from the most recent successful response, reassigned on each one.
     */
    private List<TeacherReportModel> teacherReportModels;
    /**
     * Reused buffer, cleared and refilled with each response's items before they go to the
     * adapter, so it holds at most one page.
     */
    private List<TeacherReportModel> teacherReportModelList = new ArrayList<>();
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.srl_smartRefreshLayout)
    RefreshLayout smartRefreshLayout;
    private String reportType;
    /**
     * Number of the last page requested; onLoadMore raises it before fetching and rollBackPage
     * lowers it when that fetch fails.
     */
    private int page = 1;
    private LoadingLayout loadingLayout;
    /**
     * Total item count the server reports in the response's "flag" field; onLoadMore compares it
     * with the adapter's item count to decide whether to stop.
     */
    private long totalCount;
    /**
     * Empty-state text chosen by getEmptyStr; stays null for an unrecognised report type.
     */
    private String emptyStr;

    private TeaMonthlyMagazineAdapter teaMonthlyMagazineAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        reportType = getIntent().getStringExtra("reportType");
        setTitle();
        initLoadingLayout();
        loadDataReport(1);
        // 增加按钮
        setOtherImg(R.drawable.home_add);
        setOtherImgListener(getListener());
        initImageWatcherHelper();
        initRv();
    }

    private void initRv() {
        // Registers this activity as the thumbnail click callback, so taps on pictures arrive in
        // onThumbPictureClick.
        teaMonthlyMagazineAdapter = new TeaMonthlyMagazineAdapter(recyclerView).setPictureClickCallback(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(teaMonthlyMagazineAdapter);
        teaMonthlyMagazineAdapter.setPictureClickCallback(this);
        teaMonthlyMagazineAdapter.setOnItemChildClickListener(getItemChildClick());
        // One listener serves both pull-to-refresh and load-more, and both go through
        // loadDataReport and the shared page field.
        smartRefreshLayout.setOnRefreshLoadMoreListener(refreshLoadMoreListener());
        // The detail button and a tap on the row itself open the same detail screen.
        teaMonthlyMagazineAdapter.setOnDetailClickListener(new TeaMonthlyMagazineAdapter.OnDetailClickListener() {
            @Override
            public void onDetailClick(View view, int position) {
                toDetailData(position);
            }
        });
        teaMonthlyMagazineAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                toDetailData(position);
            }
        });
    }

    private void setTitle() {
        if (!TextUtils.isEmpty(reportType)) {
            if (reportType.equals("month")) {
                setTitleName(R.string.tv_tea_month_magazine);
            } else if (reportType.equals("week")) {
                setTitleName(R.string.tv_tea_week_magazine);
            } else if (reportType.equals("summary")) {
                setTitleName(R.string.tv_tea_summary_magazine);
            }
        }

    }

    /**
     * Opens the detail screen for the report at this adapter position, passing its reportId and
     * the current reportType.
     */
    private void toDetailData(int position) {
        TeacherReportModel teacherReportModel =
                teaMonthlyMagazineAdapter.getData().get(position);
        Intent intent = new Intent(context, TeaMonthlySummaryDetailActivity.class);
        intent.putExtra("reportId", teacherReportModel.getReportId());
        intent.putExtra("reportType", reportType);
        startActivity(intent);
    }


    /**
     * Forwards to fetchTeacherReportList only for the three known types, passing the same string;
     * any other or empty type makes no request, so the loading layout keeps its current state.
     */
    private void loadDataReport(int page) {
        if (!TextUtils.isEmpty(reportType)) {
            if (reportType.equals("month")) {
                fetchTeacherReportList(page, "month");
            } else if (reportType.equals("week")) {
                fetchTeacherReportList(page, "week");
            } else if (reportType.equals("summary")) {
                fetchTeacherReportList(page, "summary");
            }
        }
    }

    @NotNull
    private BaseQuickAdapter.OnItemChildClickListener getItemChildClick() {
        // The content text opens the detail screen; the attachment area is handled by the
        // attachment count below.
        return (adapter, view, position) -> {

            TeacherReportModel teacherReportModel =
                    teaMonthlyMagazineAdapter.getData().get(position);
            switch (view.getId()) {
                case R.id.tv_teacher_month_content:
                    toDetailData(position);
                    break;

                case R.id.ll_attachment:
                    List<AttachmentsEntity> attachmentList = teacherReportModel.getAttachmentList();
                    // Two or more attachments open the file list screen with the whole list;
                    // exactly one opens that file directly; none does nothing.
                    if (attachmentList.size() > 0 && attachmentList.size() > 1) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("file_data", (Serializable) attachmentList);
                        launch(DynamicFilesActivity.class, bundle);
                    } else if (attachmentList.size() == 1) {
                        new FileLookHelper(context).lookAttachmentsFile(attachmentList.get(0));
                    }
                    break;
                default:
                    break;
            }
        };
    }

    @NotNull
    private OnRefreshLoadMoreListener refreshLoadMoreListener() {
        return new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                // 总共数据的个数等于总条数，说明数据已经全部加载完毕，不再去请求接口。
                if (teaMonthlyMagazineAdapter.getItemCount() == totalCount) {
                    // With 25 reports in total, pages of 10, 10 and 5 bring the item count to 25,
                    // so the next pull shows this toast and disables further load-more instead of
                    // requesting page 4.
                    Toast.makeText(getBaseContext(), "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    loadDataReport(page);
                    // The load-more footer is closed right after the request is sent, not when its
                    // response arrives.
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadDataReport(page);
                // The refresh header closes after a fixed 2000 ms delay, whatever the request's
                // outcome.
                refreshLayout.finishRefresh(2000);
            }
        };
    }

    @NotNull
    private View.OnClickListener getListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, TeaMonthlyMagazineAddActivity.class);
                intent.putExtra("reportType", reportType);
                // The add screen is started for a result; onActivityResult does not compare the
                // 1022 request code, only the result code.
                startActivityForResult(intent, 1022);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1023 reloads from page 1, replacing the whole list.
        if (resultCode == Constant.MONTH_RESULT_CODE) {
            page = 1;
            loadDataReport(page);
        }

        // The week constant leads to the same page 1 reload as the month one.
        if (resultCode == Constant.WEEK_RESULT_CODE) {
            page = 1;
            loadDataReport(page);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tea_monthly_magazine;
    }


    private ImageWatcherHelper iwHelper;
    private DecorationLayout layDecoration;

    private boolean isTranslucentStatus = false;

    /**
     * Builds the full-screen image viewer once; onThumbPictureClick later shows it. With
     * isTranslucentStatus false, the status bar height from Utils is passed as the viewer's top
     * offset.
     */
    private void initImageWatcherHelper() {
        layDecoration = new DecorationLayout(this);
        iwHelper = ImageWatcherHelper.with(this, new GlideSimpleLoader()) // 一般来讲， ImageWatcher 需要占据全屏的位置
                .setTranslucentStatus(isTranslucentStatus ? 0 : Utils.calcStatusBarHeight(this)) // 如果不是透明状态栏，需要设置此项
                .setErrorImageRes(R.mipmap.error_picture) // 配置error图标 如果不介意使用lib自带的图标，并不一定要调用这个API
                .setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
                    @Override
                    public void onPictureLongPress(ImageView pictureView, Uri pictureUri, int pos) {
                    }
                })
                // 长按图片的回调，你可以显示一个框继续提供一些复制，发送等功能
                .addOnStateChangedListener(new ImageWatcher.OnStateChangedListener() {

                    @Override
                    public void onStateChangeUpdate(ImageWatcher iw, ImageView imageView, int position, Uri uri, float animatedValue, int stateDef) {
                        // Logs every animation update of the viewer at error level under the tag
                        // "IW".
                        Log.e("IW", "onStateChangeUpdate [" + position + "][" + uri + "][" + animatedValue + "][" + stateDef + "]");
                    }

                    @Override
                    public void onStateChanged(ImageWatcher iw, int position, Uri uri, int stateDef) {
                    }
                })
                // 状态更改监听。你可以在这个监听中将ImageWatcher以外的内容做一些动画上的补充
                // 使用自定义的DecorationLayout
                .setOtherView(layDecoration).addOnPageChangeListener(layDecoration)
                .setLoadingUIProvider(new CustomLoadingUIProvider2()); // 自定义loading图标
        // The decoration layout is both the viewer's extra overlay and its page-change listener,
        // and it gets a reference to the helper here.
        layDecoration.attachImageWatcher(iwHelper);
    }

    @Override
    public void onThumbPictureClick(ImageView imageView, SparseArray<ImageView> sparseArray, List<Uri> urlList) {
        // The adapter supplies the tapped thumbnail, the thumbnails by position and the picture
        // URIs, and the viewer opens from that thumbnail.
        iwHelper.show(imageView, sparseArray, urlList);
        // The overlay's padding is set after the viewer is shown so it lines up with the window's
        // system-bar insets.
        fitsSystemWindow(this, layDecoration);
    }

    //动态设置布局的paddingTop、paddingBottom
    private void fitsSystemWindow(Activity activity, View view) {

        boolean isFit = false;

        View content = activity.findViewById(android.R.id.content);

        if (content instanceof ViewGroup) {

            ViewGroup frameLayout = (ViewGroup) content;

            View childAt = frameLayout.getChildAt(0);

            // When the root content view fits system windows, its padding already holds the
            // insets, so the overlay copies it; otherwise the overlay asks for insets to be
            // applied to it.
            if (childAt != null && ViewCompat.getFitsSystemWindows(childAt)) {
                view.setPadding(childAt.getPaddingLeft(), childAt.getPaddingTop(), childAt.getPaddingRight(), childAt.getPaddingBottom());
                isFit = true;
            }
        }

        if (!isFit) {
            ViewCompat.requestApplyInsets(view);
        }
    }


    /**
     * 老师查看月报周报列表
     *
     * @param pageNo     页码
     * @param reportType 报告类型
     */
    private void fetchTeacherReportList(final int pageNo, String reportType) {
        // Without a connection no request is made, so a page advanced by onLoadMore is moved back.
        if (!NetworkUtils.isConnected()) {
            rollBackPage(pageNo);
            ToastUtils.showShort(R.string.network_close);
            // Shows the network error state of the loading layout and returns without touching the
            // adapter.
            loadingLayout.showLoading("network_error");
            return;
        }

        // Page size is fixed at 10, and both numbers are sent as strings.
        GongXueYunApi.getInstance().teacherReportlist(String.valueOf(10), String.valueOf(pageNo),
                reportType, new UIListener<String>() {
                    @Override
                    public void callBack(String result, boolean isSuccess) {
                        // The loading view is hidden first on every response, then set again below
                        // for empty or failed results.
                        loadingLayout.hideLoading();
                        if (isSuccess) {
                            if (result != null) {
                                // Clearing the buffer makes the adapter receive only this
                                // response's items.
                                teacherReportModelList.clear();
                                JSONObject jsonObject = JSON.parseObject(result);
                                String xjson = jsonObject.getString("data");
                                // "data" is read as a JSON string and parsed to an array by
                                // GsonUtils, while "flag" carries the total that onLoadMore
                                // checks.
                                totalCount = jsonObject.getLong("flag");
                                teacherReportModels = GsonUtils.parserJsonToArrayBeans(xjson, TeacherReportModel.class);
                                teacherReportModelList.addAll(teacherReportModels);
                                // A later page is appended; page 1, whether from start, refresh,
                                // retry or an add result, replaces everything.
                                if (pageNo > 1) {
                                    teaMonthlyMagazineAdapter.addData(teacherReportModelList);
                                } else {
                                    teaMonthlyMagazineAdapter.replaceData(teacherReportModelList);
                                }
                                // An empty adapter shows the empty state with the type's text from
                                // getEmptyStr; a success with a null body changes neither the list
                                // nor the page.
                                if (teaMonthlyMagazineAdapter.getItemCount() == 0) {
                                    loadingLayout.showLoading("empty_data");
                                } else {
                                    loadingLayout.hideLoading();
                                }
                            }
                        } else {
                            // An unsuccessful reply keeps the list but covers it with the empty
                            // state and shows the server's text as a toast.
                            rollBackPage(pageNo);
                            loadingLayout.showLoading("empty_data");
                            ToastUtil.show(MyApp.getContext(), result);
                        }
                    }

                    @Override
                    public void callFailBack(int errCode, String errMsg, Throwable tr) {
                        // A transport failure rolls the page back and shows the error state, whose
                        // button retries from page 1.
                        rollBackPage(pageNo);
                        ToastUtil.show(MyApp.getContext(), R.string.network_interface_fail);
                        loadingLayout.showLoading("load_data_error");
                    }
                });
    }

    private void rollBackPage(int pageNo) {
        // Lowers the counter only for a failed later page that is still the latest request. If
        // page 3 fails while page is 3, it becomes 2 and the next load-more asks for 3 again; if a
        // refresh has already reset page to 1, nothing changes.
        if (pageNo > 1 && page == pageNo) {
            page--;
        }
    }

    /**
     * 初始化数据加载界面
     */
    private void initLoadingLayout() {
        // The null check makes repeated calls reuse the same wrapper around ll_loading.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.ll_loading));
            loadingLayout.setEmptyImgRes(R.drawable.img_noreport);
            loadingLayout.setEmptyStr(getEmptyStr());
            loadingLayout.setErrorBtnClickListener(onRefreshUIListener());
            // Starts in the loading state, which the first response or the offline branch
            // replaces.
            loadingLayout.showLoading("load_data");
        }
    }

    /**
     * 重新加载数据
     */
    private View.OnClickListener onRefreshUIListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retry restarts at page 1, so its response replaces the adapter data.
                page = 1;
                loadDataReport(page);
            }
        };
    }

    private String getEmptyStr() {
        if (!TextUtils.isEmpty(reportType)) {
            if (reportType.equals("month")) {
                emptyStr = "暂无教师月报";
            } else if (reportType.equals("summary")) {
                emptyStr = "暂无教师总结";
            } else if (reportType.equals("week")) {
                emptyStr = "暂无教师周报";
            }
        }
        // Stores the text in emptyStr; for an unknown or empty type it returns whatever emptyStr
        // already held, which is null on the first call.
        return emptyStr;
    }


}
