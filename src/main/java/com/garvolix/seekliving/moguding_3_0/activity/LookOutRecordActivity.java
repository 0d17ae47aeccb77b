/*
 * Shows a paged list of visit records fetched from GongXueYunApi.practiceTourList, ten per page,
 * in a pull-to-refresh RecyclerView. initData sets up the title bar, the list, the image viewer
 * and the loading layout, then requests page 1. Each successful response is mapped from
 * LookOutModel to LookOutRecordDateModel, with image and head URLs built on the server image
 * address, and either replaces the adapter data (page 1) or is appended to it. Pull-to-refresh and
 * a RESULT_OK return from the add screen both reload page 1, while load-more asks for page + 1
 * until the adapter holds the reported total. Taps on a row or its detail control open the detail
 * screen by tourCompanyId, and thumbnail taps open the full-screen ImageWatcher.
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.Constant;
import com.garvolix.seekliving.moguding_3_0.GsonUtils;
import com.garvolix.seekliving.moguding_3_0.adapter.LookOutRecordAdapter;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.imagewatcherpicker.CustomLoadingUIProvider2;
import com.garvolix.seekliving.moguding_3_0.imagewatcherpicker.DecorationLayout;
import com.garvolix.seekliving.moguding_3_0.imagewatcherpicker.GlideSimpleLoader;
import com.garvolix.seekliving.moguding_3_0.imagewatcherpicker.MessagePicturesLayout;
import com.garvolix.seekliving.moguding_3_0.imagewatcherpicker.Utils;
import com.garvolix.seekliving.moguding_3_0.model.LookOutModel;
import com.garvolix.seekliving.moguding_3_0.model.LookOutRecordDateModel;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AttachmentsEntity;
import com.garvolix.seekliving.moguding_3_0.ui.file.DynamicFilesActivity;
import com.garvolix.seekliving.moguding_3_0.ui.file.FileLookHelper;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class LookOutRecordActivity extends BaseXActivity implements MessagePicturesLayout.Callback {

    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.home_add_img)
    ImageView homeAddImg;
    @BindView(R.id.rlv_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.srl_smartRefreshLayout)
    RefreshLayout smartRefreshLayout;

    private LookOutRecordAdapter lookOutRecordAdapter;

    /**
     * Scratch holder reassigned for each record while a response is mapped, so afterwards it holds
     * the last record's attachments; the attachment click handler uses its own local list of the
     * same name.
     */
    private List<AttachmentsEntity> attachmentList;
    private LoadingLayout loadingLayout;
    /**
     * Page buffer: cleared at the start of every successful response and refilled with that page's
     * mapped records before they go to the adapter.
     */
    private List<LookOutRecordDateModel> lookOutRecordDates = new ArrayList<>();
    private List<LookOutModel> lookOutModels;
    private String imageAddress;
    private Uri imageUrl;
    private String headImgUrl;
    /**
     * Number of the last page that loaded with at least one record; load-more requests the page
     * after it.
     */
    private int page=1;
    /**
     * Total record count read from the "flag" field of the latest response and compared with the
     * adapter's item count.
     */
    private long totalCount;

    private ImageWatcherHelper iwHelper;
    private DecorationLayout layDecoration;
    /**
     * A new pair of picture lists is created for each record and handed to that record's model, so
     * records never share lists.
     */
    private List<Uri> pictureList;
    private List<Uri> pictureThumbList;
    /**
     * Left at its default false, so the viewer is given the status bar height as its top offset.
     */
    private boolean isTranslucentStatus;

    @Override
    public void initData(Bundle savedInstanceState) {
        // initLoadingLayout must run before the first fetch, because the response handlers call
        // methods on loadingLayout.
        super.initData(savedInstanceState);
        this.titlebarTitle.setText("巡访记录");
        this.homeAddImg.setImageResource(R.drawable.home_add);
        this.homeAddImg.setVisibility(View.VISIBLE);
        initRv();
        initLoadingLayout();
        fetchPracticeTourListDate(1);
    }

    private void initRv() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        lookOutRecordAdapter = new LookOutRecordAdapter(mRecyclerView).setPictureClickCallback(this);
        mRecyclerView.setAdapter(lookOutRecordAdapter);
        // The decoration overlay must exist before initImageWatcherHelper, which installs it in
        // the viewer and attaches the helper back to it.
        layDecoration = new DecorationLayout(this);
        initImageWatcherHelper();
        lookOutRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                toDetailUI(position);
            }
        });
        lookOutRecordAdapter.setOnItemChildClickListener(itemChildClickListener());
        smartRefreshLayout.setOnRefreshLoadMoreListener(refreshLoadMoreListener());
        lookOutRecordAdapter.setOnDetailClickListener(getOnClickListener());
    }

    private void toDetailUI(int position) {
        // The position indexes the adapter's current data, and only the record's tourCompanyId is
        // passed to the detail screen.
        LookOutRecordDateModel model = lookOutRecordAdapter.getData().get(position);
        Intent intent = new Intent(context, LookOutRecordDetailsActivity.class);
        intent.putExtra("tourCompanyId" , model.getTourCompanyId());
        startActivity(intent);
    }

    @NotNull
    private LookOutRecordAdapter.OnDetailClickListener getOnClickListener() {
        // Detail-control taps and whole-row taps both end in toDetailUI, so both open the same
        // screen.
        return new LookOutRecordAdapter.OnDetailClickListener() {
            @Override
            public void onDetailClick(View view, int position) {
                toDetailUI(position);
            }
        };
    }

    @NotNull
    private OnRefreshLoadMoreListener refreshLoadMoreListener() {
        return new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page only moves forward once a requested page has loaded with records.
                // Reaching or passing the total ends load-more.
                if (lookOutRecordAdapter.getItemCount() >= totalCount) {
                    Toast.makeText(getBaseContext(), "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    fetchPracticeTourListDate(page + 1);
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                fetchPracticeTourListDate(page);
                // The refresh spinner closes after a 2000 ms delay, whatever the request's
                // outcome.
                refreshLayout.finishRefresh(2000);
            }
        };
    }

    @NotNull
    private BaseQuickAdapter.OnItemChildClickListener itemChildClickListener() {
        return new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LookOutRecordDateModel model = lookOutRecordAdapter.getData().get(position);
                // Only the attachment area is handled: more than one attachment opens
                // DynamicFilesActivity with the list under "file_data", exactly one is opened
                // directly through FileLookHelper, and none does nothing.
                switch (view.getId()) {
                    case R.id.ll_attachment:
                        List<AttachmentsEntity> attachmentList = model.getAttachmentList();
                        if(attachmentList.size() > 0 && attachmentList.size() > 1){
                            Bundle bundle=new Bundle();
                            bundle.putSerializable("file_data", (Serializable) attachmentList);
                            launch(DynamicFilesActivity.class,bundle);
                        }else if(attachmentList.size() == 1){
                            new FileLookHelper(context).lookAttachmentsFile(attachmentList.get(0));
                        }
                        break;
                }
            }
        };
    }

    private void initImageWatcherHelper() {
        // The viewer uses Glide for loading, an error image for failed loads, an empty long-press
        // handler, a state listener that only logs updates, and the decoration layout as an
        // overlay that also follows page changes.
        iwHelper = ImageWatcherHelper.with(this, new GlideSimpleLoader())
                .setTranslucentStatus(!isTranslucentStatus ? Utils.calcStatusBarHeight(this) : 0)
                .setErrorImageRes(R.mipmap.error_picture)
                .setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
                    @Override
                    public void onPictureLongPress(ImageView showImageView, Uri Uri, int pos) {

                    }
                })
                .setOnStateChangedListener(new ImageWatcher.OnStateChangedListener() {
                    @Override
                    public void onStateChangeUpdate(ImageWatcher iw, ImageView imageView, int pos, Uri uri, float animatedValue, int actionFlag) {
                        Log.e("IW", "onStateChangeUpdate [" + pos + "][" + uri + "][" + animatedValue + "][" + actionFlag + "]");
                    }

                    @Override
                    public void onStateChanged(ImageWatcher iw, int pos, Uri uri, int actionFlag) {
                    }

                }).setOtherView(layDecoration)
                .addOnPageChangeListener(layDecoration)
                .setLoadingUIProvider(new CustomLoadingUIProvider2());
        // Linking the decoration back to the helper lets the overlay act on the viewer it sits on.
        layDecoration.attachImageWatcher(iwHelper);

    }

    @Override
    public void onThumbPictureClick(ImageView i, SparseArray<ImageView> imageSet, List<Uri> urlList) {
        // The viewer opens on the tapped thumbnail, using the set of thumbnail views for its
        // transition and the full URI list for paging.
        iwHelper.show(i, imageSet, urlList);
        fitsSystemWindow(LookOutRecordActivity.this, layDecoration);
    }

    /**
     * If the first child of the content view fits system windows, its padding is copied onto the
     * target; otherwise the target asks for window insets to be applied to it.
     */
    private void fitsSystemWindow(Activity activity, View target) {
        boolean fitSystemWindow = false;
        final View content = activity.findViewById(android.R.id.content);
        if (content instanceof ViewGroup) {
            View child = ((ViewGroup) content).getChildAt(0);
            if (child != null && ViewCompat.getFitsSystemWindows(child)) {
                target.setPadding(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(), child.getPaddingBottom());
                fitSystemWindow = true;
            }
        }
        if (!fitSystemWindow) {
            ViewCompat.requestApplyInsets(target);
        }
    }

    @OnClick({R.id.back, R.id.home_add_img})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.home_add_img:
                Intent intent = new Intent(context, LookOutRecordAddActivity.class);
                // The request code must match the one checked in onActivityResult, or a new record
                // will not trigger a reload.
                startActivityForResult(intent, Constant.LOOKOUT_RECORD_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK && requestCode == Constant.LOOKOUT_RECORD_CODE){
            // The reload goes back to page 1 and replaces the list, and the page field is reset.
            page = 1;
            fetchPracticeTourListDate(page);
        }
    }

    private void fetchPracticeTourListDate(int currentPage) {
        // Page size and page number are sent as strings. A response marked unsuccessful has its
        // body shown as a toast, and a transport failure hides the loading view and shows a
        // generic error.
        GongXueYunApi.getInstance().practiceTourList(String.valueOf(10), String.valueOf(currentPage), new UIListener<String>() {
            @Override
            public void callBack(String response, boolean success) {
                if (success) {
                    try {
                        // Clearing first means addData and replaceData receive only this page's
                        // records, never earlier ones.
                        lookOutRecordDates.clear();
                        JSONObject jsonObject = JSON.parseObject(response);
                        String data = jsonObject.getString("data");
                        totalCount = jsonObject.getLong("flag");
                        lookOutModels = GsonUtils.parserJsonToArrayBeans(data, LookOutModel.class);
                        // An empty first page shows the empty view. The rule is repeated just
                        // below, so the empty view is requested twice.
                        if (currentPage == 1 && lookOutModels != null && lookOutModels.size() == 0) {
                            showLoadingEmpty();
                        }

                        if (currentPage == 1 && lookOutModels != null && lookOutModels.size() == 0) {
                            showLoadingEmpty();
                        } else {
                            // The loading view is hidden for every response except an empty first
                            // page.
                            loadingLayout.hideLoading();
                        }
                        if (lookOutModels != null && lookOutModels.size() > 0) {
                            for (LookOutModel model : lookOutModels) {
                                LookOutRecordDateModel lookOutRecordDateModel = new LookOutRecordDateModel();
                                lookOutRecordDateModel.setTourCompanyId(model.getTourCompanyId());
                                List<AttachmentsEntity> imageList = model.getImageList();
                                attachmentList = model.getAttachmentList();
                                pictureThumbList = new ArrayList<>();
                                pictureList = new ArrayList<>();
                                if (imageList != null && imageList.size() > 0) {
                                    for (AttachmentsEntity mode : imageList) {
                                        String url = mode.getUrl();
                                        if (!TextUtils.isEmpty(url)) {
                                            // The stored relative path is appended directly to the
                                            // server image address to form the full URL.
                                            imageAddress = HttpConstantApi.getInstance().getImageAddress() + url;
                                            imageUrl = Uri.parse(imageAddress);
                                        }
                                        // The same URI goes into both lists, so thumbnails and the
                                        // full-size viewer load the same image.
                                        pictureThumbList.add(imageUrl);
                                        pictureList.add(imageUrl);
                                        lookOutRecordDateModel.setPictureList(pictureList);
                                        lookOutRecordDateModel.setPictureThumbList(pictureThumbList);
                                    }
                                }
                                String createTime = model.getCreateTime();
                                String createdTime = TimesUtils.formatTimeYmdh(createTime);
                                lookOutRecordDateModel.setTitle(model.getTitle());
                                lookOutRecordDateModel.setContent(model.getContent());
                                lookOutRecordDateModel.setCreateTime(createdTime);
                                lookOutRecordDateModel.setAddress(model.getAddress());
                                lookOutRecordDateModel.setCompanyName(model.getCompanyName());
                                lookOutRecordDateModel.setAttachmentList(attachmentList);
                                String headImg = model.getHeadImg();
                                if (!TextUtils.isEmpty(headImg)) {
                                    // The head image URL is kept in a field. A record with no head
                                    // image gets no URL.
                                    headImgUrl = HttpConstantApi.getInstance().getImageAddress() + headImg;
                                } else {
                                    headImgUrl = null;
                                }
                                lookOutRecordDateModel.setHeadImg(headImgUrl);
                                lookOutRecordDateModel.setCreateByName(model.getCreateByName());
                                lookOutRecordDates.add(lookOutRecordDateModel);
                            }
                            // Example: a page 1 response replaces the list, dropping earlier pages
                            // after a refresh; a page 3 response is appended to what is shown.
                            if (currentPage > 1) {
                                lookOutRecordAdapter.addData(lookOutRecordDates);
                            } else {
                                lookOutRecordAdapter.replaceData(lookOutRecordDates);
                            }
                            page = currentPage;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.show(MyApp.getContext(), response);
                }
            }

            @Override
            public void callFailBack(int resultCode, String msg, Throwable t) {
                loadingLayout.hideLoading();
                ToastUtil.show(MyApp.getContext(), R.string.network_interface_exception);
            }
        });
    }

    private void initLoadingLayout() {
        // The null check makes repeated calls do nothing, so ll_look_out is wrapped once and the
        // loading spinner shows until the first response.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.ll_look_out));
            loadingLayout.showLoading();
        }
    }

    private void showLoadingEmpty() {
        loadingLayout.showEmptyView(R.drawable.img_noreport, "暂无巡访记录");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lookout_record_layout;
    }
}
