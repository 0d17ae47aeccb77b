/*
 * Shows a teacher one guidance record. initData wraps the scroll view in a loading layout, reads
 * the "guideId" extra, requests the record through GongXueYunApi and sets up the shared
 * ImagePicker. When the callback succeeds, the JSON "data" field is parsed into a
 * TeaGuidePracticeModel. bindData then fills the text views and a three-column image grid, and
 * tapping an image opens ImagePreviewShowActivity. The request callback uses loadingLayout without
 * a null check, so the layout must be created before fetchGuideInfo runs.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.imagepicker.ImagePicker;
import com.garvolix.seekliving.imagepicker.bean.ImageItem;
import com.garvolix.seekliving.imagepicker.imageloader.GlideImageLoaderCorners;
import com.garvolix.seekliving.imagepicker.ui.ImagePreviewShowActivity;
import com.garvolix.seekliving.imagepicker.view.CropImageView;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.model.TeaGuidePracticeModel;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AttachmentsEntity;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.ui.internship.adapter.ImagePickerAdapter;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 老师端--指导中心--指导详情
 *
 */
public class PracticalGuideDetailsActivity extends BaseXActivity {
    /**
     * ButterKnife fills these view fields from the layout when the binding is created, and each is
     * set back to null on unbind.
     */
    @BindView(R.id.icon_nav)
    ImageView icon_nav;
    @BindView(R.id.tv_guide_way)
    TextView tvGuideWay;
    @BindView(R.id.tv_guide_content)
    TextView tv_guide_content;
    @BindView(R.id.tv_guide_time)
    TextView tvGuideTime;
    @BindView(R.id.tv_guide_name)
    TextView tvGuideName;
    @BindView(R.id.tv_guide_title)
    TextView tv_guide_title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Wraps the view with id guide_detail_nsv so the screen can switch between loading, content
     * and empty states; it is created once in initLoadingLayout.
     */
    private LoadingLayout loadingLayout;
    /**
     * Record id passed by the caller under the "guideId" extra and sent with the info request; it
     * is null if the extra is absent.
     */
    private String guideId;

    // ## 九宫格
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Images shown in the grid; the list is cleared and rebuilt from the record's attachments on
     * every bindData call, then handed to the adapter.
     */
    private List<ImageItem> selImageList = new ArrayList<>();
    private ImagePickerAdapter imagePickerAdapter;
    /**
     * The same limit is given to the picker's selection limit and to the grid adapter.
     */
    private int maxImgCount = 9;
    /**
     * Attachment list from the last record bound; it is null when the record carries none.
     */
    private ArrayList<AttachmentsEntity> imageList;

    /**
     * 点击事件
     */
    @OnClick({R.id.icon_nav})
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.icon_nav:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_practice_guide_details;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run before fetchGuideInfo, because the request callback calls loadingLayout methods
        // directly.
        initLoadingLayout();
        guideId = getIntent().getStringExtra("guideId");
        fetchGuideInfo();
        initImagePicker();
    }

    @Override
    public Object newP() {
        return null;
    }

    /**
     * 初始化图片选择器
     */
    private void initImagePicker() {
        int screenWidth = Tools.getDisplayWidth(this);
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoaderCorners());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                            //允许裁剪
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        // The crop frame and the saved output are all squares as wide as the screen; for example,
        // a screen 1080 pixels wide gives 1080 by 1080.
        imagePicker.setFocusWidth(screenWidth);                  //裁剪框的宽度。单位像素
        imagePicker.setFocusHeight(screenWidth);                 //裁剪框的高度。单位像素
        imagePicker.setOutPutX(screenWidth);                       //保存文件的宽度。单位像素
        imagePicker.setOutPutY(screenWidth);                     //保存文件的高度。单位像素
        imagePicker.setMultiMode(true);
    }

    /**
     * 初始化 page 状态
     */
    private void initLoadingLayout() {
        // The null check stops a second call from wrapping the view again and resetting the state
        // to loading.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.guide_detail_nsv));
            loadingLayout.showLoading();
        }
    }

    /**
     * 获取指导信息
     */

    private void fetchGuideInfo() {
        // The callback has three outcomes: flag true shows the content, while flag false and a
        // request failure both show the empty view.
        GongXueYunApi.getInstance().teaGuidePracticeInfo(guideId, new UIListener<String>() {
            @Override
            public void callBack(String data, boolean flag) {
                if (flag) {
                    JSONObject object = JSON.parseObject(data);
                    String dataStr = object.getString("data");
                    // An empty or missing "data" field skips binding but still hides the loading
                    // view, which leaves the unfilled layout visible.
                    if (!TextUtils.isEmpty(dataStr)) {
                        TeaGuidePracticeModel info = GsonUtils.fromJson(dataStr, TeaGuidePracticeModel.class);
                        bindData(info);
                    }
                    loadingLayout.hideLoading();
                } else {
                    loadingLayout.showEmptyView();
                }
            }

            @Override
            public void callFailBack(int errCode, String errMsg, Throwable tr) {
                loadingLayout.showEmptyView();
            }
        });
    }

    /**
     * bind data.
     */
    @SuppressLint("SetTextI18n")
    private void bindData(TeaGuidePracticeModel info) {
        String stuName = info.getStuName();
        tvGuideName.setText(stuName);
        guideWayData(info.getGuideWay());
        String guideTime = info.getGuideTime();
        // The raw time string is converted by TimesUtils.getDateTime and then reformatted by
        // getDateStr before it is displayed.
        guideTime = TimesUtils.getDateStr(TimesUtils.getDateTime(guideTime));
        tvGuideTime.setText(guideTime);
        String guideTitle = info.getGuideTitle();
        tv_guide_title.setText(guideTitle);
        String guideSuggestion = info.getGuideSuggestion();
        tv_guide_content.setText(guideSuggestion);
        imageList = info.getImageList();
        selImageList.clear();
        // Each attachment becomes an ImageItem whose path is the image host address from
        // HttpConstantApi followed by the attachment's url. For example, host "H" and url "/a.jpg"
        // give "H/a.jpg".
        if (imageList != null && imageList.size() > 0) {
            for (int i = 0; i < imageList.size(); i++) {
                AttachmentsEntity entity = imageList.get(i);
                ImageItem imageItem = new ImageItem();
                imageItem.setName(entity.getName());
                imageItem.setPath(HttpConstantApi.getInstance().getImageAddress() + entity.getUrl());
                imageItem.setMimeType(entity.getType());
                selImageList.add(imageItem);
            }
        }

        // The layout manager and adapter are created anew on each bind, and the grid shows three
        // images per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        imagePickerAdapter = new ImagePickerAdapter(this, selImageList, maxImgCount, true);
        imagePickerAdapter.setOnItemClickListener(new ImagePickerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
//                      图片预览
                Intent intent = new Intent(context, ImagePreviewShowActivity.class);
                // The preview receives the adapter's whole image list and the tapped position,
                // with extra_from_items set to true; REQUEST_CODE_PREVIEW tags the returned
                // result.
                intent.putExtra("extra_image_items", (ArrayList<ImageItem>) imagePickerAdapter.getImages());
                intent.putExtra("selected_image_position", position);
                intent.putExtra("extra_from_items", true);
                PracticalGuideDetailsActivity.this.startActivityForResult(intent, REQUEST_CODE_PREVIEW);
            }
        });
        recyclerView.setAdapter(imagePickerAdapter);
    }

    /**
     * Maps the codes "1", "2" and "3" to one of three fixed guidance-way labels. An empty, null or
     * unknown code leaves the view's text unchanged.
     */
    private void guideWayData(String guideWay) {
        if (!TextUtils.isEmpty(guideWay)) {
            switch (guideWay) {
                case "1":
                    tvGuideWay.setText("微信/QQ指导");
                    break;
                case "2":
                    tvGuideWay.setText("电话指导");
                    break;
                case "3":
                    tvGuideWay.setText("现场指导");
                    break;
            }
        }
    }
}
