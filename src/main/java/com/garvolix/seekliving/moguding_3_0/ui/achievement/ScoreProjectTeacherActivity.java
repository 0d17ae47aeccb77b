/*
 * A screen where a teacher enters a new grade or edits an existing one for one appraisal item of
 * one student, with optional image attachments. It loads the grade with one of two requests,
 * chosen by isGradeScore, into gradeScoreEntity and binds it to either the top section (editing)
 * or the bottom section (new grade). The total is either summed from per-point scores edited
 * through GradeScoreAdapter or typed directly into a total field. On submit, local images are
 * uploaded first, their keys are merged with the keys of images already on the server, and the
 * entity is then saved or updated. gradeScoreEntity is null until the load succeeds, and every
 * score, bind and submit step reads or writes it.
 */
package com.garvolix.seekliving.moguding_3_0.ui.achievement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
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
import com.garvolix.seekliving.moguding_3_0.entity.event.GradeScoreEventMsg;
import com.garvolix.seekliving.moguding_3_0.enumerate.PracticeTypeEnum;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.network3.QiNiuApiClient;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AttachmentsEntity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.GradeOneChildPointEntity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.GradeOnePointEntity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.GradeScoreEntity;
import com.garvolix.seekliving.moguding_3_0.ui.achievement.adapter.GradeScoreAdapter;
import com.garvolix.seekliving.moguding_3_0.weight.LastInputEditText;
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
import org.greenrobot.eventbus.EventBus;

public class ScoreProjectTeacherActivity extends TitleBarXActivity {
    /**
     * Compared with the position passed to onItemClick to tell the adapter's add tile apart from a
     * picked image.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Request codes are matched against the resultCode branches in onActivityResult: select
     * results are appended, preview results replace the list.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    @BindView(R.id.class_tv)
    TextView class_tv;
    @BindView(R.id.plan_tv)
    TextView plan_tv;
    @BindView(R.id.studentname_tv)
    TextView studentname_tv;
    @BindView(R.id.studentno_tv)
    TextView studentno_tv;
    @BindView(R.id.type_tv)
    TextView type_tv;
    @BindView(R.id.top_score_total_tv)
    TextView top_score_total_tv;
    @BindView(R.id.top_score_total_et)
    LastInputEditText top_score_total_et;
    @BindView(R.id.bottom_score_total_tv)
    TextView bottom_score_total_tv;
    @BindView(R.id.bottom_score_total_et)
    LastInputEditText bottom_score_total_et;
    @BindView(R.id.top_score_tv)
    TextView top_score_tv;
    @BindView(R.id.bottom_score_tv)
    TextView bottom_score_tv;
    @BindView(R.id.upload_image_tv)
    TextView upload_image_tv;
    @BindView(R.id.score_item_lv)
    ListViewForScrollView score_item_lv;
    @BindView(R.id.submit_btn)
    TextView submit_btn;
    @BindView(R.id.top_score_progressBar)
    ProgressBar top_score_progressBar;
    @BindView(R.id.score_detail_ll)
    LinearLayout score_detail_ll;
    @BindView(R.id.top_multiple_show_rl)
    RelativeLayout top_multiple_show_rl;
    @BindView(R.id.bottom_multiple_show_rl)
    RelativeLayout bottom_multiple_show_rl;
    @BindView(R.id.upload_img_ll)
    LinearLayout upload_img_ll;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.bottom_score_progressBar)
    ProgressBar bottom_score_progressBar;

    /**
     * Filled from the intent in getBundleData, like the id fields and flags below, and used as the
     * screen title.
     */
    private String titleName;


    //评分项的id
    String appraiseItemId;
    //计划的id
    String planId;
    //学生的id
    String studentId;
    // 是已经是重新编辑成绩
    private boolean isGradeScore;
    //项目老师评分项的key
    private String itemKey;
    // 0,初始化加载进度布局
    private LoadingLayout loadingLayout;
    /**
     * Total number of images across server and local ones. Each time the add tile is tapped, the
     * picker limit is reset to the remaining room, for example 9 - 4 selected = 5.
     */
    private int maxImgCount = 9; //最大允许图片的张数
    //实体类
    GradeScoreEntity gradeScoreEntity;


    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    private ImagePickerAdapter imagePickerAdapter;          //图片选择的适配器

    /**
     * Used in edit mode, and reports every per-point score change so the total is recomputed.
     */
    GradeScoreAdapter gradeScoreAdapter;

    /**
     * Order matters: the intent extras must be read before the title and the request use them, and
     * loadingLayout must exist before initContentData starts the request, because the response
     * callbacks call it.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        AchievementUtils.initWindow(this);
        getBundleData();
        initImagePicker();
        initTitleView();
        // 0,页面初始化加载进度布局
        initLoadingLayout();
        initContentData();

    }

    /**
     * A missing extra gives null, and a missing isGradeScore defaults to false, which selects the
     * new-grade path with the bottom section and the save request.
     */
    private void getBundleData() {
        Intent intent = getIntent();
        titleName = intent.getStringExtra("titleName");
        appraiseItemId = intent.getStringExtra("appraiseItemId");
        planId = intent.getStringExtra("planId");
        studentId = intent.getStringExtra("studentId");
        isGradeScore = intent.getBooleanExtra("isGradeScore", false);
        itemKey = intent.getStringExtra("itemKey");
    }


    /**
     * The back button only finishes the screen, and nothing entered is saved.
     */
    private void initTitleView() {
        setTitleName(titleName);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        showTitleLine(true);
    }

    // 0,页面初始化加载进度布局
    private void initLoadingLayout() {
        // The guard means the scroll view is wrapped only once, even if this is called again.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.achievement_score_sv));
            loadingLayout.setEmptyImgRes(R.drawable.img_noaffiche);
            loadingLayout.setEmptyStr("暂无数据");
            // The error button re-sends the same load request, so a failed load can be retried
            // without reopening the screen.
            loadingLayout.setErrorBtnClickListener(onRefreshUIListener());
            // The string key picks the state to show: load_data here, and empty_data or
            // network_error in the response callbacks.
            loadingLayout.showLoading("load_data");
        }
    }

    //失败后，点击请求数据
    private View.OnClickListener onRefreshUIListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchGetItemScore();
            }
        };
    }


    /**
     * ImagePicker is a shared instance, so these settings apply to the grid and preview screens
     * this activity starts later.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoaderCorners());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(false); //是否按矩形区域保存
        // This is only the starting limit. It is lowered to the remaining room each time the add
        // tile is tapped.
        imagePicker.setSelectLimit(maxImgCount);    //选中数量限制
        imagePicker.setMultiMode(true);
    }

    @Override
    @OnClick({
            R.id.submit_btn,
    })
    public void onClickEvent(View view) {
        switch (view.getId()) {
            //提交成绩
            case R.id.submit_btn:
                fetchSubmitItemScore();
                break;
        }
    }

    /**
     * Each total field gets its own watcher instance. Both watchers check both fields, but only
     * the field that is visible is ever rewritten.
     */
    private void initContentData() {

        bottom_score_total_et.addTextChangedListener(new TotalScoreEditChangedListener());
        top_score_total_et.addTextChangedListener(new TotalScoreEditChangedListener());
        //设置图片
        recyclerView.setNestedScrollingEnabled(false);
        // Three columns; the add tile takes a cell while fewer than maxImgCount images are shown.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        selImageList = new ArrayList<>();
        imagePickerAdapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        imagePickerAdapter.setOnItemClickListener(new ImagePickerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position == IMAGE_ITEM_ADD) {
                    //打开选择,本次允许选择的数量
                    ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                    Intent intent = new Intent(context, ImageGridActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SELECT);
                } else {
                    //打开预览
                    Intent intentPreview = new Intent(context, ImagePreviewDelActivity.class);
                    // The preview gets the adapter's current list. The list it returns replaces
                    // selImageList in onActivityResult, which is how a deletion in preview takes
                    // effect.
                    intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) imagePickerAdapter.getImages());
                    intentPreview.putExtra("selected_image_position", position);
                    intentPreview.putExtra("extra_from_items", true);
                    startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                }
            }
        });
        recyclerView.setAdapter(imagePickerAdapter);

        gradeScoreAdapter = new GradeScoreAdapter(this);
        gradeScoreAdapter.setOnScoreChangeListener(new GradeScoreAdapter.OnScoreChangeListener() {
            @Override
            public void onScoreChange() {
                onTotalScoreChange();
            }
        });
        // Edit mode lets the teacher change per-point scores, and each change comes back through
        // onScoreChange to onTotalScoreChange.
        gradeScoreAdapter.setEdit(true);
        score_item_lv.setAdapter(gradeScoreAdapter);
        // The request is started only after both adapters exist, because bindViewData feeds them
        // as soon as the response arrives.
        fetchGetItemScore();
    }

    /**
     * gradeScoreEntity must already be loaded. The adapter only has rows, and so only calls back,
     * after bindViewData. A point with children counts only its children's scores and ignores its
     * own; a point without children counts its own score. A null score counts as 0. For example,
     * point A with children 10 and 2.5 plus point B with no children and score 20 gives 32.5.
     */
    void onTotalScoreChange() {

        ArrayList<GradeOnePointEntity> onePointEntities = gradeScoreEntity.getOnePoints();
        float totalScore = 0;
        if (onePointEntities != null && onePointEntities.size() > 0) {
            for (GradeOnePointEntity onePointEntity : onePointEntities) {
                Float score = onePointEntity.getScore();
                if (score == null) {
                    score = 0.0f;
                }
                ArrayList<GradeOneChildPointEntity> childPointEntities = onePointEntity.getEntityChildPoints();
                if (childPointEntities != null && childPointEntities.size() > 0) {
                    for (GradeOneChildPointEntity childPointEntity : childPointEntities) {
                        Float scoreChild = childPointEntity.getScore();
                        if (scoreChild == null) {
                            scoreChild = 0.0f;
                        }
                        // The total is a float, so fractions are kept as they are added. For
                        // example, 10 + 2.5 gives 12.5, and adding 2.5 again gives 15.
                        totalScore += scoreChild;
                    }
                } else {
                    totalScore += score;
                }
            }
        }
        // The stored score is the float total, so it always matches what is shown.
        gradeScoreEntity.setScore(totalScore);
        // The result goes to the section chosen by isGradeScore. The bar drops the fraction but
        // the colour uses the float: 59.5 sets progress 59 in red, and 60 or more turns it yellow.
        if (!isGradeScore) {
            bottom_score_total_tv.setText(String.valueOf(totalScore));
            if (totalScore >= 60) {
                bottom_score_progressBar.setProgress((int) totalScore);
                bottom_score_progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.score_yellow_progress));
            } else {
                bottom_score_progressBar.setProgress((int) totalScore);
                bottom_score_progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.score_red_progress));
            }
        } else {
            top_score_total_tv.setText(String.valueOf(totalScore));
            if (totalScore >= 60) {
                top_score_progressBar.setProgress((int) totalScore);
                top_score_progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.score_yellow_progress));
            } else {
                top_score_progressBar.setProgress((int) totalScore);
                top_score_progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.score_red_progress));
            }
        }
    }

    //总分数变化监听
    class TotalScoreEditChangedListener implements TextWatcher {

        /**
         * Nothing is needed before a change. All clamping happens in onTextChanged and all storing
         * happens in afterTextChanged.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Whole numbers are normalised, for example "007" becomes "7", and clamped to 0..100, so
         * "-5" becomes "0" and "150" becomes "100". Text that does not parse as an int, such as
         * "85.5" or an empty string, keeps its text, because num falls back to 0, which is inside
         * the range. Writing back calls setText, which runs this watcher again at once. That
         * second pass finds the text already equal and stops, so it does not loop.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            int num;
            try {
                num = Integer.parseInt(s.toString());
                s = String.valueOf(num);
            } catch (NumberFormatException e) {
                num = 0;
            }
            if (num > 100) {
                s = String.valueOf(100);
            } else if (num < 0) {
                s = String.valueOf(0);
            }
            // Only the visible field is rewritten. The equality check is what ends the re-entry
            // started by setText, and setSelection keeps the cursor at the end.
            if (top_score_total_et.getVisibility() == View.VISIBLE && !top_score_total_et.getText().toString().equals(s.toString())) {
                top_score_total_et.setText(s);
                top_score_total_et.setSelection(s.length());
            }
            if (bottom_score_total_et.getVisibility() == View.VISIBLE && !bottom_score_total_et.getText().toString().equals(s.toString())) {
                bottom_score_total_et.setText(s);
                bottom_score_total_et.setSelection(s.length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // A value over 100 only shows a toast and is not stored. onTextChanged has already
            // rewritten it to 100, which fires this watcher again with a valid value. Text that
            // does not parse, such as "-" or ".", is not stored either.
            if (!TextUtils.isEmpty(s.toString())) {
                float score = 0;
                try {
                    score = Float.parseFloat(s.toString());
                } catch (Exception e) {
                    return;
                }
                if (score > 100) {
                    ToastUtils.showShort("分数不能超过100");
                    return;
                }
            }
            // In the bottom (new grade) section, a typed score is stored on the entity. Empty text
            // only resets the bar to 0 in red and leaves the entity's score as it was.
            if (!isGradeScore) {
                if (!StringUtil.isEmpty(s.toString())) {
                    // The typed value is stored as a float, so "85.5" stores 85.5 and shows
                    // progress 85 in yellow.
                    Float score = Float.valueOf(s.toString());
                    gradeScoreEntity.setScore(score);
                    bottom_score_progressBar.setProgress(score.intValue());
                    if (score >= 60) {
                        bottom_score_progressBar.setProgress(score.intValue());
                        bottom_score_progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.score_yellow_progress));
                    } else {
                        bottom_score_progressBar.setProgress(score.intValue());
                        bottom_score_progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.score_red_progress));
                    }
                } else {
                    bottom_score_progressBar.setProgress(0);
                    bottom_score_progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.score_red_progress));
                }
            } else {
                // The top (editing) section follows the same rules as the bottom one, using the
                // top progress bar.
                if (!StringUtil.isEmpty(s.toString())) {
                    Float score = Float.valueOf(s.toString());
                    gradeScoreEntity.setScore(score);
                    top_score_progressBar.setProgress(score.intValue());
                    if (score >= 60) {
                        top_score_progressBar.setProgress(score.intValue());
                        top_score_progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.score_yellow_progress));
                    } else {
                        top_score_progressBar.setProgress(score.intValue());
                        top_score_progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.score_red_progress));
                    }
                } else {
                    top_score_progressBar.setProgress(0);
                    top_score_progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.score_red_progress));
                }
            }
        }
    }

    /**
     * 请求评分项的成绩数据
     */
    private void fetchGetItemScore() {
        // Editing an existing grade fetches the saved scores, while a new grade fetches the
        // unscored item. Both responses go to the same listener.
        if (isGradeScore) {
            GongXueYunApi.getInstance().practiceGetItemAlreadyScore(planId, appraiseItemId, studentId, getUIListener());
        } else {
            GongXueYunApi.getInstance().practiceGetItemNoScore(planId, appraiseItemId, studentId, getUIListener());
        }

    }

    /**
     * The body is read with fastjson only to pull out the data field, which Gson then maps to
     * GradeScoreEntity. A successful call whose data gives no entity shows the empty state, the
     * same as a call that did not succeed.
     */
    private UIListener<String> getUIListener() {
        return new UIListener<String>() {
            @Override
            public void callBack(String object, boolean isSucceed) {
                if (isSucceed) {
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(object);
                    String data = jsonObject.getString("data");
                    gradeScoreEntity = GsonUtils.fromJson(data, GradeScoreEntity.class);
                    if (gradeScoreEntity != null) {
                        // The views are filled before the loading cover is hidden, so the screen
                        // never shows unbound content.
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
            public void callFailBack(int errorNo, String strMsg, Throwable e) {
                // Shows the error state, whose button calls fetchGetItemScore again.
                loadingLayout.showLoading("network_error");
            }
        };
    }



    /**
     * Reads gradeScoreEntity, which getUIListener has just checked is not null. isGradeScore
     * decides which of the two sections is shown and which one every later step writes to.
     */
    void bindViewData() {
        if (isGradeScore) {
            upload_image_tv.setText(R.string.achievement_image);
            top_multiple_show_rl.setVisibility(View.VISIBLE);
            bottom_multiple_show_rl.setVisibility(View.GONE);
            submit_btn.setText("保存成绩");
        } else {
            top_multiple_show_rl.setVisibility(View.GONE);
            bottom_multiple_show_rl.setVisibility(View.VISIBLE);
            upload_image_tv.setText(R.string.uploadimg);
            submit_btn.setText("提交成绩");
        }

        //成绩分数
        Float score = gradeScoreEntity.getScore();

        //多级分项内容的展现
        ArrayList<GradeOnePointEntity> onePoint = gradeScoreEntity.getOnePoints();

        // When there are per-point items, the total is a read-only text derived from them;
        // otherwise it is typed into the total field.
        if (onePoint != null && onePoint.size() > 0) {
            score_detail_ll.setVisibility(View.VISIBLE);
            gradeScoreAdapter.addModels(onePoint);
            // Rows are added to whatever the adapter already holds, and from then on each score
            // change recomputes the total.
            gradeScoreAdapter.notifyDataSetChanged();

            if (isGradeScore) {
                top_score_total_tv.setVisibility(View.VISIBLE);
                top_score_total_et.setVisibility(View.GONE);
                top_score_total_tv.setText(score == null ? "" : String.valueOf(score));
            } else {
                bottom_score_total_tv.setVisibility(View.VISIBLE);
                bottom_score_total_et.setVisibility(View.GONE);
                bottom_score_total_tv.setText(score == null ? "" : String.valueOf(score));
            }

        } else {
            score_detail_ll.setVisibility(View.GONE);
            if (isGradeScore) {
                top_score_total_tv.setVisibility(View.GONE);
                top_score_total_et.setVisibility(View.VISIBLE);
                // Setting the text fires the watcher, which stores the value back on the entity. A
                // Float 85 becomes "85.0", which fails the int parse, so it is kept as is and then
                // stored as 85.0.
                top_score_total_et.setText(score == null ? "" : String.valueOf(score));
            } else {
                bottom_score_total_tv.setVisibility(View.GONE);
                bottom_score_total_et.setVisibility(View.VISIBLE);
                bottom_score_total_et.setText(score == null ? "" : String.valueOf(score));
            }
        }

        // The same 60-point threshold as the live updates applies. A null score shows an empty bar
        // in red.
        if (score != null && score >= 60) {
            if (isGradeScore) {
                top_score_progressBar.setProgress(score.intValue());
                top_score_progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.score_yellow_progress));
            } else {
                bottom_score_progressBar.setProgress(score.intValue());
                bottom_score_progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.score_yellow_progress));
            }
        } else {
            if (isGradeScore) {
                if (score == null) {
                    top_score_progressBar.setProgress(0);
                } else {
                    top_score_progressBar.setProgress(score.intValue());
                }
                top_score_progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.score_red_progress));
            } else {
                if (score == null) {
                    bottom_score_progressBar.setProgress(0);
                } else {
                    bottom_score_progressBar.setProgress(score.intValue());
                }
                bottom_score_progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.score_red_progress));

            }
        }
        String name = gradeScoreEntity.getUsername();
        studentname_tv.setText(name);
        String studentNumber = gradeScoreEntity.getStudentNumber();
        studentno_tv.setText(studentNumber);
        String className = gradeScoreEntity.getClassName();
        class_tv.setText(className);

        // Maps the server type code to its display label. A code that matches none of the four
        // leaves type_tv unchanged.
        String type = gradeScoreEntity.getType();
        if (!TextUtils.isEmpty(type)) {
            if (type.equals(PracticeTypeEnum.D_PRACTICE.getType())) {
                type_tv.setText(PracticeTypeEnum.D_PRACTICE.getTypeValue());
            } else if (type.equals(PracticeTypeEnum.G_PRACTICE.getType())) {
                type_tv.setText(PracticeTypeEnum.G_PRACTICE.getTypeValue());
            } else if (type.equals(PracticeTypeEnum.O_PRACTICE.getType())) {
                type_tv.setText(PracticeTypeEnum.O_PRACTICE.getTypeValue());
            } else if (type.equals(PracticeTypeEnum.R_PRACTICE.getType())) {
                type_tv.setText(PracticeTypeEnum.R_PRACTICE.getTypeValue());
            }
        }
        String planName = gradeScoreEntity.getPlanName();
        plan_tv.setText(planName);

        // Images are bound last and appended to selImageList, which is empty after the first load.
        bindImageData();
    }

    /**
     * Each server attachment becomes an ImageItem whose path is the image address plus the stored
     * url, so it can be displayed. fetchSubmitItemScore removes that prefix again before sending.
     */
    private void bindImageData() {
        //已有的图片附件
        ArrayList<AttachmentsEntity> attachmentsEntities = gradeScoreEntity.getImageList();

        if (attachmentsEntities != null && attachmentsEntities.size() > 0) {
            ArrayList<ImageItem> temp = new ArrayList<ImageItem>();
            for (int i = 0; i < attachmentsEntities.size(); i++) {
                AttachmentsEntity entity = attachmentsEntities.get(i);
                ImageItem imageItem = new ImageItem();
                imageItem.setName(entity.getName());
                imageItem.setPath(HttpConstantApi.getInstance().getImageAddress() + entity.getUrl());
                temp.add(imageItem);
            }
            selImageList.addAll(temp);
            imagePickerAdapter.setImages(selImageList);
        }


    }

    /**
     * Uploads any local images, then saves a first grade or updates an existing one. The score
     * must be set first. The progress dialog is closed by getSaveOrUpdateListener, or when the
     * upload of new images fails.
     */
    private void fetchSubmitItemScore() {

        // The score stays null until a total is typed or a per-point score changes, so nothing can
        // be submitted before that.
        if (gradeScoreEntity.getScore() == null) {
            ToastUtils.showShort("还未评分，不能提交");
            return;
        }
        // 处理发送文件
        showProgressDialog();
        // 待上传的的附件
        final ArrayList[] readyUploadImageList = new ArrayList[]{new ArrayList<>()};
        // 已经上传到服务器的附件  key已经拼接好了
        final List finalImgList = new ArrayList<>();

        if (selImageList != null && selImageList.size() > 0) {
            for (int i = 0; i < selImageList.size(); i++) {
                ImageItem attachment = selImageList.get(i);
                String path = attachment.path;
                if (!StringUtil.isEmpty(path) && !path.contains("http://") && !path.contains("https://")) { // 本地图片待上传
                    String filePathTemp = path.replaceAll("file://", "");
                    readyUploadImageList[0].add(new File(filePathTemp));
                } else { // 网络图片去掉地址前缀
                    // Removes the image address so only the key is sent, for example the prefix
                    // plus "a/b.jpg" becomes "a/b.jpg".
                    finalImgList.add(attachment.getPath().replaceAll(HttpConstantApi.
                            getInstance().getImageAddress(), ""));
                }
            }

        }

        // 开始上传文件
        QiNiuApiClient.handleFile(readyUploadImageList[0], new UIListener<String>() {
            @Override
            public void callBack(String object, boolean isSucceed) {
                // With no new local images, the save goes ahead with only the images that were
                // already on the server; an upload that cannot start stops the save in callFailBack.
                if (isSucceed) {
                    // The upload result is read as a JSON array of keys and appended after the
                    // server keys, so existing images come first.
                    String[] imageArray = JSON.parseArray(object).toArray(new String[0]);
                    //添加上传后的文件
                    finalImgList.addAll(Arrays.asList(imageArray));
                }

                ArrayList<AttachmentsEntity> entitiesList = new ArrayList<AttachmentsEntity>();
                for (String strPath : (List<String>) finalImgList) {
                    AttachmentsEntity attachmentsEntity = new AttachmentsEntity();
                    // The name is the key up to its first dot, for example "img/abc.jpg" gives
                    // "img/abc". A key without a dot is used whole.
                    attachmentsEntity.setName(StringUtils.substringBefore(strPath, "."));
                    attachmentsEntity.setUrl(strPath);
                    entitiesList.add(attachmentsEntity);
                }
                gradeScoreEntity.setImageList(entitiesList);
                // A new grade gets appraiseItemId attached before saving. An update sends the
                // entity as it was loaded and edited.
                if (!isGradeScore) {
                    gradeScoreEntity.setAppraiseItemId(appraiseItemId);
                    GongXueYunApi.getInstance().practiceAppraiseSaveScore(gradeScoreEntity, getSaveOrUpdateListener());
                } else {
                    GongXueYunApi.getInstance().practiceAppraiseUpdateScore(gradeScoreEntity, getSaveOrUpdateListener());
                }
            }

            @Override
            public void callFailBack(int errorNo, String strMsg, Throwable e) {
                ToastUtils.showShort("提交失败");
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }

        });
    }

    /**
     * On success it shows a toast, posts a GradeScoreEventMsg tagged submitScore to EventBus
     * subscribers, and finishes. On failure it shows the server's text if there is any, otherwise
     * a generic message. The progress dialog from fetchSubmitItemScore is dismissed on every path.
     */
    private UIListener<String> getSaveOrUpdateListener() {
        return new UIListener<String>() {
            @Override
            public void callBack(String object, boolean isSucceed) {

                if (isSucceed) {
                    ToastUtils.showShort("提交成功");
                    GradeScoreEventMsg eventMsg = new GradeScoreEventMsg();
                    eventMsg.setTag("submitScore");
                    EventBus.getDefault().post(eventMsg);
                    finish();
                } else {
                    if (!TextUtils.isEmpty(object)) {
                        ToastUtils.showShort(object);
                    } else {
                        ToastUtils.showShort("提交失败");
                    }
                }
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }

            }

            @Override
            public void callFailBack(int errorNo, String strMsg, Throwable e) {
                ToastUtils.showShort("提交失败");
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Grid results are appended to selImageList. Preview results replace it entirely, because
        // the preview returns the full list after any deletions.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    selImageList.addAll(images);
                    imagePickerAdapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {

                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    imagePickerAdapter.setImages(selImageList);
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        // The layout must contain every id bound above, including achievement_score_sv, which the
        // loading layout wraps.
        return R.layout.activity_grade_score_projectteacher;
    }


}
