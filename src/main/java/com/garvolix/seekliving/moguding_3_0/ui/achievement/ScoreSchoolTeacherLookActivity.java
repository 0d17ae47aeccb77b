/*
 * Shows a student the score a teacher gave for one appraisal item and, for the company score, lets
 * them attach and resubmit appraisal images. A fetch picks one of two score endpoints and parses
 * the response into gradeScoreEntity. That entity then drives the progress bar, teacher details,
 * the list of score points and the image grid. selImageList is the one shared list behind the
 * grid: loaded images, picker results from onActivityResult and the submit path all read or change
 * it. Submitting uploads the local files, merges their new paths with the remote ones, writes them
 * into the same entity and saves it back.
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
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.imagepicker.ImagePicker;
import com.garvolix.seekliving.imagepicker.bean.ImageItem;
import com.garvolix.seekliving.imagepicker.imageloader.GlideImageLoaderCorners;
import com.garvolix.seekliving.imagepicker.ui.ImageGridActivity;
import com.garvolix.seekliving.imagepicker.ui.ImagePreviewDelActivity;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.network3.QiNiuApiClient;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AttachmentsEntity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.GradeOnePointEntity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.GradeScoreEntity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.IamgeIdentifyEntity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.ImageEntity;
import com.garvolix.seekliving.moguding_3_0.ui.achievement.adapter.GradeScoreAdapter;
import com.garvolix.seekliving.moguding_3_0.weight.loading.LoadingLayout;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.ui.internship.adapter.ImagePickerAdapter;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.views.listview.ListViewForScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 功能:查看老师给自己的评分
 */

public class ScoreSchoolTeacherLookActivity extends TitleBarXActivity {

    @BindView(R.id.multiple_show_rl)
    RelativeLayout multiple_show_rl;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.score_wait_tv)
    TextView score_wait_tv;
    @BindView(R.id.score_total_tv)
    TextView score_total_tv;
    @BindView(R.id.score_tv)
    TextView score_tv;
    @BindView(R.id.score_progressBar)
    ProgressBar score_progressBar;
    @BindView(R.id.teachername_tv)
    TextView teachername_tv;
    @BindView(R.id.teachercontact_tv)
    TextView teachercontact_tv;
    @BindView(R.id.upload_img_ll)
    LinearLayout upload_img_ll;
    @BindView(R.id.score_detail_ll)
    LinearLayout score_detail_ll;
    //我的成绩评语
    @BindView(R.id.score_item_lv)
    ListViewForScrollView score_item_lv;
    @BindView(R.id.upload_image_tv)
    TextView upload_image_tv;
    @BindView(R.id.submit_ll)
    LinearLayout submit_ll;
    /**
     * Created once in initLoadingLayout around the scroll view; the fetch callback switches it
     * between loading, empty_data and network_error states, and its error button reruns the fetch.
     */
    private LoadingLayout loadingLayout;
    //作品图片展示
    private ImagePickerAdapter imagePickerAdapter;
    /**
     * Request codes matched in onActivityResult: 100 for the picker grid, 101 for the preview and
     * delete screen.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    /**
     * Cap for the whole grid, not for one pick: the add tile lowers the picker limit by the images
     * already shown.
     */
    private int maxImgCount = 9;               //允许选择图片最大数
    /**
     * Position the grid click listener treats as the add tile; any other position opens the
     * preview.
     */
    public static final int IMAGE_ITEM_ADD = -1;

    private String appraiseItemId;//查看评分需要传的id
    private String itemKey;

    private String titleName;//传进来的标题
    private String planId; //任务id
    private String studentId;//你的id

    private GradeScoreAdapter gradeScoreAdapter;
    /**
     * Chooses the endpoint in fetchGetItemScore.
     */
    private boolean isGradeScore;
    /**
     * Set by each successful fetch; bindViewData reads it, and fetchSubmitItemScore changes its
     * image lists before sending it back, so submitting relies on a prior successful load.
     */
    private GradeScoreEntity gradeScoreEntity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_grade_score_schoolteacher_look;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Order matters: titleName must be read before initTitleView uses it, and loadingLayout
        // must exist before initContentData starts the fetch whose callback drives it.
        super.initData(savedInstanceState);
        getBundleData();
        initImagePicker();
        initTitleView();
        initLoadingLayout();
        initContentData();
    }

    /**
     * 功能：获取从上一个页面传递进来的数据
     */
    private void getBundleData() {
        Intent intent = getIntent();
        titleName = intent.getStringExtra("titleName");
        appraiseItemId = intent.getStringExtra("appraiseItemId");
        planId = intent.getStringExtra("planId");
        studentId = intent.getStringExtra("studentId");
        // A missing boolean extra falls back to false, which selects the endpoint for an item not
        // yet scored.
        isGradeScore = intent.getBooleanExtra("isGradeScore", false);
        itemKey = intent.getStringExtra("itemKey");
    }

    private void initTitleView() {
        setTitleName(titleName);
        // Only the company comprehensive-score title keeps the submit row visible and labels the
        // images as the appraisal form; every other title is view-only, with a generic image
        // label.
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
        // The guard keeps a single wrapper if this runs again; the wrapper starts in the loading
        // state until the fetch callback changes it.
        if (loadingLayout == null) {
            View view = findViewById(R.id.achievement_score_sv);
            loadingLayout = LoadingLayout.wrap(view);
            loadingLayout.setEmptyImgRes(R.drawable.img_noaffiche);
            loadingLayout.setEmptyStr("暂无数据");
            loadingLayout.setErrorBtnClickListener(onRefreshUIListener());
            loadingLayout.showLoading("load_data");
        }
    }

    /**
     * Retry listener for the error state; it reruns the fetch with the same ids read from the
     * intent.
     */
    private View.OnClickListener onRefreshUIListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchGetItemScore();
            }
        };
    }

    private void initImagePicker() {
        // Configures the process-wide ImagePicker singleton for multi-select with camera and no
        // cropping, capped at maxImgCount; the add-tile click narrows this limit later.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoaderCorners());   //设置图片加载器
        imagePicker.setShowCamera(true);                             //显示拍照按钮
        imagePicker.setCrop(false);                                   //不裁剪
        imagePicker.setSaveRectangle(false);                        //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);                   //选中数量限制
        imagePicker.setMultiMode(true);
    }

    private void initContentData() {
        // Three-column grid for both downloaded and newly picked images.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));  //网格布局
        recyclerView.setHasFixedSize(true);
        selImageList = new ArrayList<>();
        // The adapter receives selImageList itself, and later setImages calls pass that same list
        // after it changes.
        imagePickerAdapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        imagePickerAdapter.setOnItemClickListener(new ImagePickerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping an existing image opens the preview and delete screen with the full list
                // and that position; the edited list returns under REQUEST_CODE_PREVIEW.
                if (position != IMAGE_ITEM_ADD) {
                    Intent intent = new Intent(context, ImagePreviewDelActivity.class);
                    intent.putExtra("extra_image_items", (ArrayList<ImageItem>) imagePickerAdapter.getImages());
                    intent.putExtra("selected_image_position", position);
                    intent.putExtra("extra_from_items", true);
                    startActivityForResult(intent, REQUEST_CODE_PREVIEW);
                } else {
                    // The picker limit shrinks to the free slots; for example, with 4 images
                    // already in the grid, 9 - 4 = 5 more can be picked.
                    ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                    Intent intent = new Intent(context, ImageGridActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SELECT);
                }
            }
        });
        recyclerView.setAdapter(imagePickerAdapter);
        //评分评语接口
        gradeScoreAdapter = new GradeScoreAdapter(this);
        // Read-only mode, since this screen only shows the teacher's point scores and comments.
        gradeScoreAdapter.setEdit(false);
        score_item_lv.setAdapter(gradeScoreAdapter);
        //加载得到的信息数据
        fetchGetItemScore();
    }

    /**
     * 功能：查看老师给自己的评分接口
     */

    private void fetchGetItemScore(){
        // Both endpoints take the same plan, item and student ids and share one callback.
        if (isGradeScore){
            GongXueYunApi.getInstance().practiceGetItemAlreadyScore(planId, appraiseItemId, studentId, getUIListener());
        }else {
            GongXueYunApi.getInstance().practiceGetItemNoScore(planId, appraiseItemId, studentId, getUIListener());
        }
    }

    private UIListener<String> getUIListener() {
        return new UIListener<String>() {
            @Override
            public void callBack(String response, boolean isSuccess) {
                if (isSuccess) {
                    // The response envelope is unwrapped to its data field before mapping; a null
                    // mapping counts as empty data, just like an unsuccessful response.
                    String dataStr = JSON.parseObject(response).getString("data");
                    gradeScoreEntity = GsonUtils.fromJson(dataStr, GradeScoreEntity.class);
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
            public void callFailBack(int errCode, String msg, Throwable throwable) {
                // A transport failure shows the error state, whose button retries the fetch.
                loadingLayout.showLoading("network_error");
            }
        };
    }

    /**
     * 功能：设置数据
     */
    private void bindViewData() {
        Float score = gradeScoreEntity.getScore();

        ArrayList<GradeOnePointEntity> onePointEntityList = gradeScoreEntity.getOnePoints();
        // The score-point section is shown only when the list is non-empty; its entries are added
        // to the adapter's models before the refresh.
        if (onePointEntityList != null && onePointEntityList.size() > 0) {
            score_detail_ll.setVisibility(View.VISIBLE);
            gradeScoreAdapter.addModels(onePointEntityList);
            gradeScoreAdapter.notifyDataSetChanged();
        } else {
            score_detail_ll.setVisibility(View.GONE);
        }
        //加载数据
        if (score == null || score < 60) {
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
        // A missing score shows blank text; otherwise the float's string form, such as 85.0 for a
        // score of 85.
        score_total_tv.setText(score == null ? "" : String.valueOf(score));

        String teacherName = gradeScoreEntity.getTeacherName();
        teachername_tv.setText(teacherName);
        String teacherPhone = gradeScoreEntity.getTeacherPhone();
        teachercontact_tv.setText(teacherPhone);
        bindImageData();//加载图片
    }

    /**
     * 功能：加载企业鉴定表图片
     */
    private void bindImageData() {
        // Builds grid items from two sources, the saved attachments and the recognised images;
        // each gets the server image address prefixed to its relative url.
        ArrayList<AttachmentsEntity> imageList = gradeScoreEntity.getImageList();
        ArrayList<ImageItem> picture_items = new ArrayList<ImageItem>();
        if (imageList != null && imageList.size() > 0){
            for (int i = 0; i < imageList.size(); i++) {
                AttachmentsEntity imageEntity = imageList.get(i);
                ImageItem imageItem = new ImageItem();
                imageItem.setName(imageEntity.getName());
                imageItem.setPath(HttpConstantApi.getInstance().getImageAddress() + imageEntity.getUrl());
                picture_items.add(imageItem);
            }
        }
        //智能识别
        if (gradeScoreEntity.getImageListIdentify() != null && gradeScoreEntity.getImageListIdentify().getImageList() != null && gradeScoreEntity.getImageListIdentify().getImageList().size() > 0) {
            ArrayList<ImageEntity> imageEntityList = gradeScoreEntity.getImageListIdentify().getImageList();
            for (ImageEntity imageEntity : imageEntityList) {
                ImageItem imageItem = new ImageItem();
                imageItem.setName(imageEntity.getName());
                imageItem.setPath(HttpConstantApi.getInstance().getImageAddress() + imageEntity.getUrl());
                picture_items.add(imageItem);
            }
        }
        //显示图片数据
        selImageList.addAll(picture_items);
        imagePickerAdapter.setImages(selImageList);
    }


    @Override
    @OnClick({R.id.submit_btn})
    public void onClickEvent(View view) {
        // Only the submit button is routed here by the binding.
        if (view.getId() == R.id.submit_btn) {
            fetchSubmitItemScore();//提交图片
        }
    }


    /**
     * 功能：提交企业鉴定表图片
     */

    private void fetchSubmitItemScore() {
        // The progress dialog is dismissed in every terminal callback below.
        showProgressDialog();
        // selImageList is split in two. Items whose path is empty or an http/https url are kept as
        // relative paths by removing the image address prefix. All other items are treated as
        // local files to upload.
        final ArrayList<File> selectList = new ArrayList<>();
        final List<String> imageUrls = new ArrayList<>();
        if (selImageList != null && selImageList.size() > 0) {
            for (int i = 0; i < selImageList.size(); i++) {
                ImageItem imageItem = selImageList.get(i);
                String photo_url = imageItem.path;
                //存在http
                if (StringUtil.isEmpty(photo_url) || photo_url.contains("http://") || photo_url.contains("https://")) {
                    imageUrls.add(imageItem.getPath().replaceAll(HttpConstantApi.getInstance().getImageAddress(), ""));
                    continue;
                }
                String replace = photo_url.replaceAll("file://", "");
                selectList.add(new File(replace));
            }
        }
        // handleFile is called even when selectList is empty. On success it returns a JSON array
        // of new paths, which are added after the kept remote ones; an upload that cannot start
        // stops the submission in callFailBack.
        QiNiuApiClient.handleFile(selectList, new UIListener<String>() {
            @Override
            public void callBack(String response, boolean isSuccess) {
                if (isSuccess) {
                    // When isSuccess is false, no new paths are added, yet the save below still
                    // runs with only the kept paths.
                    String[] paths = JSON.parseArray(response).toArray(new String[]{});
                    imageUrls.addAll(Arrays.asList(paths));
                }
                // Each path becomes an attachment named by its text before the first dot; for
                // example, a/b.jpg gets the name a/b, and a path without a dot keeps its full
                // text.
                ArrayList<AttachmentsEntity> attachmentsEntities = new ArrayList<>();
                for (String path : imageUrls) {
                    AttachmentsEntity attachmentsEntity = new AttachmentsEntity();
                    String name = StringUtils.substringBefore(path, ".");
                    attachmentsEntity.setName(name);
                    attachmentsEntity.setUrl(path);
                    attachmentsEntities.add(attachmentsEntity);
                }
                // bindImageData put the identified images into the grid, so they are already in
                // imageList here; clearing the identification list keeps them from being sent in
                // both lists.
                gradeScoreEntity.setImageList(attachmentsEntities);
                IamgeIdentifyEntity imageListIdentify = gradeScoreEntity.getImageListIdentify();
                if (imageListIdentify != null) {
                    imageListIdentify.setImageList(null);
                    gradeScoreEntity.setImageListIdentify(imageListIdentify);
                }
                // Saves the whole entity. On success it shows a toast and closes the screen; on
                // failure it shows a toast with the response or message and stays open for another
                // try.
                GongXueYunApi.getInstance().saveOrUpdateCompanyIdentify(gradeScoreEntity, new UIListener<String>() {
                    @Override
                    public void callBack(String response, boolean isSuccess) {
                        if (isSuccess) {
                            ToastUtils.showShort("提交成功");
                            finish();
                        } else {
                            ToastUtils.showShort("提交失败" + response);
                        }
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }

                    @Override
                    public void callFailBack(int errCode, String msg, Throwable throwable) {
                        ToastUtils.showShort("提交失败" + msg);
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }
                });
            }

            @Override
            public void callFailBack(int errCode, String msg, Throwable throwable) {
                ToastUtils.showShort("提交失败");
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        });
    }

    /**
     * 功能：图片回调方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picker results are appended to the list; preview results replace it entirely, because
        // the preview screen may have deleted items.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {   //添加
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    selImageList.addAll(images);
                    imagePickerAdapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) { //预览
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    // Cleared and refilled in place, so the adapter and the submit path keep
                    // working on the same list object.
                    selImageList.clear();
                    selImageList.addAll(images);
                    imagePickerAdapter.setImages(selImageList);
                }
            }
        }
    }

}
