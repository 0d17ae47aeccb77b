/*
 * Shows one graded appraisal item for a student. It reads the plan, item and student ids from the
 * launching intent and requests the score from one of two endpoints, chosen by whether the item is
 * already graded. From the reply it fills a score bar, the teacher details, a list of per-point
 * scores and a three-column image grid. The loading layout wraps the scroll view and switches
 * between loading, empty and network-error states, and its error button repeats the same request.
 * selImageList is passed to the image adapter, and every change to it is pushed again through
 * setImages.
 */
package com.garvolix.seekliving.moguding_3_0.ui.achievement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.imagepicker.ImagePicker;
import com.garvolix.seekliving.imagepicker.bean.ImageItem;
import com.garvolix.seekliving.imagepicker.imageloader.GlideImageLoaderCorners;
import com.garvolix.seekliving.imagepicker.ui.ImagePreviewShowActivity;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AttachmentsEntity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.GradeOnePointEntity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.GradeScoreEntity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.ImageEntity;
import com.garvolix.seekliving.moguding_3_0.ui.achievement.adapter.GradeScoreAdapter;
import com.garvolix.seekliving.moguding_3_0.weight.loading.LoadingLayout;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.ui.internship.adapter.ImagePickerAdapter;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.views.listview.ListViewForScrollView;

import java.util.ArrayList;

/**
 * 企业查看成绩界面
 */
public class ScoreProjectTeacherLookActivity extends TitleBarXActivity {

    @BindView(R.id.multiple_show_rl)
    RelativeLayout multiple_show_rl;

    @BindView(R.id.score_wait_tv)
    TextView score_wait_tv;
    @BindView(R.id.score_total_tv)
    TextView score_total_tv;
    @BindView(R.id.score_tv)
    TextView score_tv;
    @BindView(R.id.score_progressBar)
    ProgressBar score_progressBar;
    @BindView(R.id.project_tv)
    TextView project_tv;
    @BindView(R.id.post_tv)
    TextView post_tv;
    @BindView(R.id.dept_tv)
    TextView dept_tv;
    @BindView(R.id.teachername_tv)
    TextView teachername_tv;
    @BindView(R.id.teachercontact_tv)
    TextView teachercontact_tv;

    @BindView(R.id.score_detail_ll)
    LinearLayout score_detail_ll;
    @BindView(R.id.score_item_lv)
    ListViewForScrollView score_item_lv;

    @BindView(R.id.upload_image_tv)
    TextView upload_image_tv;
    @BindView(R.id.upload_img_ll)
    LinearLayout upload_img_ll;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.submit_ll)
    LinearLayout submit_ll;

    private String appraiseItemId;//评价项目ID
    private String planId;
    private String studentId;
    private String itemKey;
    private String titleName;
    private boolean isGradeScore;//是否已评分
    private GradeScoreEntity gradeScoreEntity;

    /**
     * Upper bound of 9, passed both to the picker's selection limit and to the grid adapter.
     */
    private int maxImgCount = 9;
    private ImagePickerAdapter imagePickerAdapter;
    /**
     * List owned by this activity and handed to imagePickerAdapter; it is filled from the server
     * reply and from picker or preview results.
     */
    private ArrayList<ImageItem> selImageList;
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    public static final int IMAGE_ITEM_ADD = -1;
    private GradeScoreAdapter gradeScoreAdapter;
    private LoadingLayout loadingLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_grade_score_projectteacher_look;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Order matters: the extras must be read before the title check and the request. The
        // loading layout must exist before initContentData starts the request, because that
        // request's callbacks switch its state.
        getBundleData();
        initImagePicker();
        initTitleView();
        initLoadingLayout();
        initContentData();
    }

    private void getBundleData() {
        Intent intent = getIntent();
        titleName = intent.getStringExtra("titleName");
        appraiseItemId = intent.getStringExtra("appraiseItemId");
        planId = intent.getStringExtra("planId");
        studentId = intent.getStringExtra("studentId");
        // A missing extra counts as not yet graded, so the ungraded endpoint is used.
        isGradeScore = intent.getBooleanExtra("isGradeScore", false);
        itemKey = intent.getStringExtra("itemKey");
    }

    private void initTitleView() {
        setTitleName(titleName);

        // Only this exact title keeps the submit row visible and relabels the image section; any
        // other title hides submit_ll.
        if (titleName.equals("企业综合评分")) {
            upload_image_tv.setText("企业鉴定表");
        } else {
            upload_image_tv.setText("图片");
            submit_ll.setVisibility(View.GONE);
        }

        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        showTitleLine(true);
    }

    private void initLoadingLayout() {
        // The null check wraps the scroll view only once. The layout stays in the loading state
        // until the reply's callback changes it.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.achievement_score_sv));
            loadingLayout.setEmptyImgRes(R.drawable.img_noaffiche);
            loadingLayout.setEmptyStr("暂无数据");
            loadingLayout.setErrorBtnClickListener(onRefreshUIListener());
            loadingLayout.showLoading("load_data");
        }
    }

    private View.OnClickListener onRefreshUIListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchGetItemScore();
            }
        };
    }

    private void initImagePicker() {
        // The picker comes from getInstance, so these settings go on that instance rather than on
        // a local object.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoaderCorners());
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //不裁剪
        imagePicker.setSaveRectangle(false); //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);    //选中数量限制
        imagePicker.setMultiMode(true);
    }

    private void initContentData() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        selImageList = new ArrayList<>();
        // The adapter receives selImageList itself; bindImageData and onActivityResult later add
        // to that list and call setImages again.
        imagePickerAdapter = new ImagePickerAdapter(this, selImageList, maxImgCount, true);
        imagePickerAdapter.setOnItemClickListener(new ImagePickerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping a thumbnail opens the preview at that position with the adapter's
                // current images. Its result comes back to onActivityResult under
                // REQUEST_CODE_PREVIEW.
                Intent intent = new Intent(context, ImagePreviewShowActivity.class);
                intent.putExtra("extra_image_items", (ArrayList<ImageItem>) imagePickerAdapter.getImages());
                intent.putExtra("selected_image_position", position);
                intent.putExtra("extra_from_items", true);
                startActivityForResult(intent, REQUEST_CODE_PREVIEW);
            }
        });
        recyclerView.setAdapter(imagePickerAdapter);

        gradeScoreAdapter = new GradeScoreAdapter(this);
        gradeScoreAdapter.setEdit(true);
        score_item_lv.setAdapter(gradeScoreAdapter);

        fetchGetItemScore();
    }

    private void fetchGetItemScore() {
        // Both endpoints take the same three ids and report to the same listener, so the reply is
        // handled the same way either way.
        if (isGradeScore) {//已评分
            GongXueYunApi.getInstance().practiceGetItemAlreadyScore(planId, appraiseItemId, studentId, getUIListener());
        } else {
            GongXueYunApi.getInstance().practiceGetItemNoScore(planId, appraiseItemId, studentId, getUIListener());
        }
    }

    private UIListener<String> getUIListener() {
        return new UIListener<String>() {
            @Override
            public void callBack(String jsonResult, boolean parseCorrect) {
                if (parseCorrect) {
                    // Only the reply's data field is mapped to GradeScoreEntity; a null mapping
                    // shows the empty state instead of binding.
                    JSONObject jsonObject = JSON.parseObject(jsonResult);
                    String result = jsonObject.getString("data");
                    gradeScoreEntity = GsonUtils.fromJson(result, GradeScoreEntity.class);
                    if (gradeScoreEntity != null) {
                        bindViewData();
                        loadingLayout.hideLoading();
                    } else {
                        loadingLayout.showLoading("empty_data");
                    }
                } else {
                    loadingLayout.showLoading("empty_data");
                }
            }

            @Override
            public void callFailBack(int errorType, String errorMessage, Throwable error) {
                // The error state shows the button set up in initLoadingLayout, which calls
                // fetchGetItemScore again.
                loadingLayout.showLoading("network_error");
            }
        };
    }

    private void bindViewData() {
        Float score = gradeScoreEntity.getScore();
        ArrayList<GradeOnePointEntity> onePoints = gradeScoreEntity.getOnePoints();
        // The reply's points go to the adapter only when there are some; with none, the whole
        // detail section is hidden.
        if (onePoints != null && onePoints.size() > 0) {
            score_detail_ll.setVisibility(View.VISIBLE);
            gradeScoreAdapter.addModels(onePoints);
            gradeScoreAdapter.notifyDataSetChanged();
        } else {
            score_detail_ll.setVisibility(View.GONE);
        }

        //实心进度条
        if (score == null || score < 60) {//不及格或无分数
            // A null score shows an empty red bar. Below 60 the bar is red, and at 60 or more it
            // is yellow. intValue truncates, so 59.9 gives progress 59 in red and 60.0 gives 60 in
            // yellow.
            if (score == null) {
                score_progressBar.setProgress(0);
            } else {
                score_progressBar.setProgress(score.intValue());
            }
            score_progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.score_red_progress));
        } else {
            score_progressBar.setProgress(score.intValue());
            score_progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.score_yellow_progress));
        }

        // The text keeps the Float's own form, so 85.5 shows "85.5" and 90 shows "90.0", while the
        // bar gets 85 and 90. A null score leaves the text empty.
        String total = score == null ? "" : String.valueOf(score);
        score_total_tv.setText(total);
        String teacherName = gradeScoreEntity.getTeacherName();
        teachername_tv.setText(teacherName);
        String teacherPhone = gradeScoreEntity.getTeacherPhone();
        teachercontact_tv.setText(teacherPhone);

        bindImageData();
    }

    private void bindImageData() {
        ArrayList<AttachmentsEntity> imageList = gradeScoreEntity.getImageList();
        // Images are shown when either imageList or the identify list has entries.
        if ((imageList != null && imageList.size() > 0) || (gradeScoreEntity.getImageListIdentify() != null && gradeScoreEntity.getImageListIdentify().getImageList() != null && gradeScoreEntity.getImageListIdentify().getImageList().size() > 0)) {
            // Items are built in order, imageList entries first and identify entries after. For
            // example, 2 attachments and 1 identify image give 3 thumbnails in that order.
            ArrayList<ImageItem> tempImageItems = new ArrayList<>();
            // The null check in the loop condition lets the identify images still be added when
            // imageList is null.
            for (int i = 0; imageList != null && i < imageList.size(); i++) {
                AttachmentsEntity entity = imageList.get(i);
                ImageItem imageItem = new ImageItem();
                imageItem.setName(entity.getName());
                // Each server url is appended to the image address from HttpConstantApi to form
                // the path the grid loads.
                imageItem.setPath(HttpConstantApi.getInstance().getImageAddress() + entity.getUrl());
                tempImageItems.add(imageItem);
            }
            //补充 imageListIdentify 中的图片
            if (gradeScoreEntity.getImageListIdentify() != null && gradeScoreEntity.getImageListIdentify().getImageList() != null && gradeScoreEntity.getImageListIdentify().getImageList().size() > 0) {
                ArrayList<ImageEntity> imageEntities = gradeScoreEntity.getImageListIdentify().getImageList();
                for (ImageEntity entity : imageEntities) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.setName(entity.getName());
                    imageItem.setPath(HttpConstantApi.getInstance().getImageAddress() + entity.getUrl());
                    tempImageItems.add(imageItem);
                }
            }
            // Appended rather than replaced, so anything already in selImageList stays ahead of
            // the server images.
            selImageList.addAll(tempImageItems);
            imagePickerAdapter.setImages(selImageList);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are added to the current images. Preview results replace the whole list
        // with the list the preview returned.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    selImageList.addAll(images);
                    imagePickerAdapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {//预览界面返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    // Clearing first keeps the grid equal to the returned list instead of adding
                    // its items a second time.
                    selImageList.clear();
                    selImageList.addAll(images);
                    imagePickerAdapter.setImages(selImageList);
                }
            }

        }
    }
}
