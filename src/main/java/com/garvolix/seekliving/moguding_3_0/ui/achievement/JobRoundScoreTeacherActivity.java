/*
 * Shows one student's score for one appraisal item of a job round, loads it from the server, lets
 * a teacher edit it and submit it, and shows a read-only form to every other user type. initData
 * reads the intent and the stored user type first, then configures the image picker, title and
 * loading overlay, and finally fetches the score, because the fetch depends on isGradeScore,
 * planId and entity. The response becomes gradeScoreEntity, one shared model. The per-item adapter
 * callbacks, the total-score TextWatcher, auto scoring and submission all read or update that
 * model. On submit, local images are uploaded first, then the model is saved or updated, and an
 * EventBus message is posted before the screen closes.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.imagepicker.ImagePicker;
import com.garvolix.seekliving.imagepicker.bean.ImageItem;
import com.garvolix.seekliving.imagepicker.imageloader.GlideImageLoaderCorners;
import com.garvolix.seekliving.imagepicker.ui.ImageGridActivity;
import com.garvolix.seekliving.imagepicker.ui.ImagePreviewDelActivity;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.entity.event.GradeScoreEventMsg;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.network3.QiNiuApiClient;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AttachmentsEntity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.GradeOneChildPointEntity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.GradeOnePointEntity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.GradeScoreEntity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.IamgeIdentifyEntity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.ImageEntity;
import com.garvolix.seekliving.moguding_3_0.ui.achievement.adapter.GradeScoreAdapter;
import com.garvolix.seekliving.moguding_3_0.ui.medicalcare.departmentchange.bean.JobRoundEntity;
import com.garvolix.seekliving.moguding_3_0.weight.LastInputEditText;
import com.garvolix.seekliving.moguding_3_0.weight.loading.LoadingLayout;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;
import com.garvolix.seekliving.ui.internship.adapter.ImagePickerAdapter;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.views.listview.ListViewForScrollView;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * The bound views are first used inside initData via getBundleData, so ButterKnife binding must
 * already be done when the base class calls initData.
 */
public class JobRoundScoreTeacherActivity extends TitleBarXActivity {
    @BindView(R.id.submit_btn) TextView submit_btn;
    @BindView(R.id.expand_or_collapse_tv) TextView expand_or_collapse_tv;
    @BindView(R.id.projectdes_tv) TextView projectdes_tv;
    @BindView(R.id.studentname_tv) TextView studentname_tv;
    @BindView(R.id.class_tv) TextView class_tv;
    @BindView(R.id.teachername_et) EditText teachername_et;
    @BindView(R.id.teachercontact_et) EditText teachercontact_et;
    @BindView(R.id.plan_tv) TextView plan_tv;
    @BindView(R.id.top_score_tv) TextView top_score_tv;
    @BindView(R.id.top_score_total_tv) TextView top_score_total_tv;
    @BindView(R.id.top_score_total_et) LastInputEditText top_score_total_et;
    @BindView(R.id.top_score_progressBar) ProgressBar top_score_progressBar;
    /**
     * The top group (text, edit, progress bar) shows an item that is already scored, and the
     * bottom group shows one that is not; bindViewData makes one group visible and hides the
     * other.
     */
    @BindView(R.id.top_multiple_show_rl) RelativeLayout top_multiple_show_rl;
    @BindView(R.id.bottom_score_tv) TextView bottom_score_tv;
    @BindView(R.id.bottom_score_total_tv) TextView bottom_score_total_tv;
    @BindView(R.id.bottom_score_progressBar) ProgressBar bottom_score_progressBar;
    @BindView(R.id.bottom_score_total_et) LastInputEditText bottom_score_total_et;
    @BindView(R.id.bottom_multiple_show_rl) RelativeLayout bottom_multiple_show_rl;
    @BindView(R.id.score_detail_ll) LinearLayout score_detail_ll;
    @BindView(R.id.score_item_lv) ListViewForScrollView score_item_lv;
    @BindView(R.id.et_score_content) EditText et_score_content;
    @BindView(R.id.submit_ll) LinearLayout submit_ll;
    @BindView(R.id.tv_autoScore) TextView tv_autoScore;
    @BindView(R.id.tv_office_name) TextView tv_office_name;
    @BindView(R.id.upload_image_tv) TextView upload_image_tv;
    @BindView(R.id.upload_img_ll) LinearLayout upload_img_ll;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;

    /**
     * Compared with RoleTypeEnum.TEACHER's value; any other value turns the form read-only in
     * getBundleData.
     */
    private String userType;

    private GradeScoreAdapter gradeScoreAdapter;
    /**
     * Null until the first successful fetch. After that it is the one model whose score, comment,
     * teacher fields and image lists are filled in by this screen and sent on save or update.
     */
    private GradeScoreEntity gradeScoreEntity;
    /**
     * False means the summary text is clamped to two lines; each tap on the expand text flips it.
     */
    private boolean isExpand;
    private String titleName;
    private String studentId;
    /**
     * True once the intent's entity has a score other than -1. It chooses the fetch endpoint,
     * which view group is shown, the submit label, and save versus update. It stays false when no
     * entity extra is passed.
     */
    private boolean isGradeScore;
    private String appraiseItemId;
    private JobRoundEntity entity;
    private String planId;
    /**
     * The one-point list from the last bind; while it is null, the auto-score button does nothing.
     */
    private ArrayList<GradeOnePointEntity> onePointEntities;
    private ImagePickerAdapter imagePickerAdapter;
    private LoadingLayout loadingLayout;

    //图片选择
    public static final int IMAGE_ITEM_ADD = -1;
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Images currently attached: server images turned into full URLs plus local picks. The same
     * list instance is handed to the adapter and walked on submit, so it is cleared and refilled
     * rather than replaced.
     */
    private ArrayList<ImageItem> selImageList;
    private int maxImgCount = 9; // 允许选择图片最多数量

    @Override public int getLayoutId() {
        return R.layout.activity_job_round_score_teacher;
    }

    /**
     * Order matters: getBundleData sets the mode and ids that the fetch at the end of
     * initContentData reads, and initLoadingLayout must create loadingLayout before any fetch
     * callback can touch it.
     */
    @Override public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getBundleData();
        initImagePicker();
        initTitleView();
        initLoadingLayout();
        initContentData();
    }

    /**
     * Fills the role, ids and scored flag from shared preferences and the launching intent; all
     * the fields set here are read later by the fetch, the bind and the submit steps.
     */
    private void getBundleData() {
        userType = SPUtils.getInstance().getString("user_type");
        // For non-teachers the submit row is hidden and the teacher, contact, comment and top
        // total fields are disabled.
        if (!userType.equals(RoleTypeEnum.TEACHER.getValue())) {
            submit_ll.setVisibility(View.GONE);
            top_score_total_et.setEnabled(false);
            teachername_et.setEnabled(false);
            teachercontact_et.setEnabled(false);
            et_score_content.setEnabled(false);
        }

        Intent intent = getIntent();
        titleName = intent.getStringExtra("titleName");
        studentId = intent.getStringExtra("studentId");
        appraiseItemId = intent.getStringExtra("appraiseItemId");

        entity = (JobRoundEntity) intent.getSerializableExtra("entity");
        if (entity != null) {
            planId = entity.getPlanId();
            // -1 alone marks an unscored round. Any other value counts as scored, so a stored
            // score of 0 gives isGradeScore = true and the update path.
            if (entity.getScore() == -1) {
                //未评分
                isGradeScore = false;
            } else {
                //已评分
                isGradeScore = true;
            }
        }

    }

    private void initTitleView() {
        setTitleName(titleName);
        setBackListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
        showTitleLine(true);
    }

    /**
     * The null guard keeps the scroll view from being wrapped twice. The overlay starts in the
     * load_data state until a fetch callback hides it or switches it to empty_data or
     * network_error.
     */
    private void initLoadingLayout() {
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.achievement_score_sv));
            loadingLayout.setEmptyImgRes(R.drawable.img_noaffiche);
            loadingLayout.setEmptyStr("暂无数据");
            loadingLayout.setErrorBtnClickListener(onRefreshUIListener());
            loadingLayout.showLoading("load_data");
        }

    }

    /**
     * The error button reruns the same fetch, which again picks its endpoint from isGradeScore.
     */
    private View.OnClickListener onRefreshUIListener() {
        return new View.OnClickListener() {
            @Override public void onClick(View v) {
                fetchGetItemScore();
            }
        };
    }

    /**
     * Sets up the shared ImagePicker singleton for multi-select with a camera tile and no
     * cropping; the limit set here is lowered each time the add tile is opened.
     */
    private void initImagePicker() {
        //初始化配置
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoaderCorners());   //图片加载的方式，图片圆角
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //是否裁剪
        imagePicker.setSaveRectangle(false); //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);    //选中数量限制
        imagePicker.setMultiMode(true);
    }

    @Override @OnClick({ R.id.submit_btn, R.id.tv_autoScore, R.id.expand_or_collapse_tv }) public void onClickEvent(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.submit_btn:
                //提交
                fetchSubmitItemScore();
                break;
            case R.id.tv_autoScore: {
                //自动算分
                if (onePointEntities == null) {
                    return;
                }
                autoScore();
                break;
            }
            case R.id.expand_or_collapse_tv:
                // 展开或收起
                isExpand = !isExpand;
                if (isExpand) {
                    projectdes_tv.setMaxLines(Integer.MAX_VALUE);
                    expand_or_collapse_tv.setText("收起");
                } else {
                    projectdes_tv.setMaxLines(2);
                    expand_or_collapse_tv.setText("展开");
                }
                break;
        }

    }

    /**
     * 自动算分
     */
    private void autoScore() {
        LoadingDialog ld = new LoadingDialog(this);
        ld.setLoadingText("自动算分数后，设置了来的考核指标项将会根据学生日常数据自动计算分数，请稍等分数自动计算中...").show();

        GongXueYunApi.getInstance()
                .autoComputeItemScore(planId, appraiseItemId, studentId, onePointEntities, new UIListener<String>() {
                    @Override public void callBack(String message, boolean status) {
                        ld.close();
                        if (status) {
                            JSONObject jsonObject = JSON.parseObject(message);
                            String data = jsonObject.getString("data");
                            GradeScoreEntity scoreEntity = GsonUtils.fromJson(data, GradeScoreEntity.class);
                            if (scoreEntity != null) {

                                // Clearing before adding replaces the rows instead of appending
                                // the server's list after the old ones.
                                gradeScoreAdapter.clearModel();
                                gradeScoreEntity.setOnePoints(scoreEntity.getOnePoints());
                                gradeScoreEntity.setScore(scoreEntity.getScore());
                                gradeScoreAdapter.addModels(scoreEntity.getOnePoints());
                                gradeScoreAdapter.notifyDataSetChanged();

                                Float score = scoreEntity.getScore();
                                // "###.##" keeps at most two decimals and drops trailing zeros:
                                // 85.456 formats as "85.46" and 85.0 as "85".
                                DecimalFormat df = new DecimalFormat("###.##");
                                String scorerStr = df.format(score);
                                // 60 is the pass line: at or above it the bar is yellow, below it
                                // red. The bar takes the integer part, so 59.9 gives progress 59
                                // and a red bar.
                                if (score >= 60) {
                                    top_score_progressBar.setProgress(score.intValue());
                                    top_score_progressBar.setProgressDrawable(
                                            getResources().getDrawable(R.drawable.score_yellow_progress));

                                    bottom_score_progressBar.setProgress(score.intValue());
                                    bottom_score_progressBar.setProgressDrawable(
                                            getResources().getDrawable(R.drawable.score_yellow_progress));
                                } else {
                                    top_score_progressBar.setProgress(score.intValue());
                                    top_score_progressBar.setProgressDrawable(
                                            getResources().getDrawable(R.drawable.score_red_progress));

                                    bottom_score_progressBar.setProgress(score.intValue());
                                    bottom_score_progressBar.setProgressDrawable(
                                            getResources().getDrawable(R.drawable.score_red_progress));
                                }
                                // The check compares against Float.toString, such as "85.0", but
                                // writes the formatted "85", so for a score of 85 the text is set
                                // on every call.
                                if (!top_score_total_tv.getText().toString().equals(score.toString())) {
                                    top_score_total_tv.setText(scorerStr);
                                }
                                if (!bottom_score_total_tv.getText().toString().equals(score.toString())) {
                                    bottom_score_total_tv.setText(scorerStr);
                                }

                                loadingLayout.hideLoading();
                            } else {
                                loadingLayout.showLoading("empty_data");
                            }
                        } else {
                            // A false status shows the empty state; a transport failure only
                            // closes the dialog and toasts, leaving the current form as it is.
                            loadingLayout.showLoading("empty_data");
                        }
                    }

                    @Override public void callFailBack(int code, String message, Throwable error) {
                        ld.close();
                        ToastUtils.showShort(message);
                    }
                });
    }

    /**
     * Wires up the total-score watchers, the three-column image grid and the score list before
     * starting the fetch, because the fetch callbacks fill these adapters.
     */
    private void initContentData() {
        // Each edit gets its own watcher instance of the same class, which mirrors text into
        // whichever total edit is visible and writes the typed score into the model.
        bottom_score_total_et.addTextChangedListener(new TotalScoreEditChangedListener());
        top_score_total_et.addTextChangedListener(new TotalScoreEditChangedListener());

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        selImageList = new ArrayList<>();
        imagePickerAdapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        imagePickerAdapter.setOnItemClickListener(new ImagePickerAdapter.OnRecyclerViewItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                // The picker limit becomes the number of free slots, for example 9 - 4 attached =
                // 5 more.
                if (position == IMAGE_ITEM_ADD) {
                    ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                    Intent intent = new Intent(context, ImageGridActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SELECT);
                } else {
                    // Any other tile opens the preview/delete screen with the full list and the
                    // tapped index; its result replaces the list in onActivityResult.
                    Intent intent = new Intent(context, ImagePreviewDelActivity.class);
                    intent.putExtra("extra_image_items", (ArrayList<ImageItem>) imagePickerAdapter.getImages());
                    intent.putExtra("selected_image_position", position);
                    intent.putExtra("extra_from_items", true);
                    startActivityForResult(intent, REQUEST_CODE_PREVIEW);
                }
            }
        });
        recyclerView.setAdapter(imagePickerAdapter);

        gradeScoreAdapter = new GradeScoreAdapter(this);
        // Any score change inside a row recomputes the total from the model's one-points.
        gradeScoreAdapter.setOnScoreChangeListener(new GradeScoreAdapter.OnScoreChangeListener() {
            @Override public void onScoreChange() {
                onTotalScoreChange();
            }
        });
        gradeScoreAdapter.setEdit(true);
        score_item_lv.setAdapter(gradeScoreAdapter);

        fetchGetItemScore();
    }

    /**
     * Rebuilds the total from the model. A one-point with child points adds up its children and
     * ignores its own score, while one without children adds its own score, and null scores count
     * as 0. For example, children 12.5 and 30.333 plus a childless 20 give 62.833, stored as 62.83
     * with a yellow bar. Only the group for the current mode is updated.
     */
    private void onTotalScoreChange() {
        Float score = 0f;
        ArrayList<GradeOnePointEntity> onePoints = gradeScoreEntity.getOnePoints();
        if (onePoints != null && onePoints.size() > 0) {
            for (GradeOnePointEntity onePointEntity : onePoints) {
                Float oneScore = onePointEntity.getScore();
                if (oneScore == null) {
                    oneScore = 0F;
                }
                ArrayList<GradeOneChildPointEntity> entityChildPoints = onePointEntity.getEntityChildPoints();
                // Child points take priority over the parent's own score, so a parent's score is
                // never added on top of its children.
                if (entityChildPoints != null && entityChildPoints.size() > 0) {
                    for (GradeOneChildPointEntity childPointEntity : entityChildPoints) {
                        Float childScore = childPointEntity.getScore();
                        if (childScore == null) {
                            childScore = 0F;
                        }
                        score = score + childScore;
                    }
                } else {
                    score = score + oneScore;
                }
            }
        }

        DecimalFormat df = new DecimalFormat("###.##");
        String scorerStr = df.format(score);
        // Parsing the formatted text back makes the stored score match the displayed two-decimal
        // value.
        Float scorer = Float.parseFloat(scorerStr);
        gradeScoreEntity.setScore(scorer);

        if (!isGradeScore) {
            //未评分
            bottom_score_total_tv.setText(scorerStr);
            if (score >= 60) {
                bottom_score_progressBar.setProgress(score.intValue());
                bottom_score_progressBar.setProgressDrawable(
                        getResources().getDrawable(R.drawable.score_yellow_progress));
            } else {
                bottom_score_progressBar.setProgress(score.intValue());
                bottom_score_progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.score_red_progress));
            }
        } else {
            //已评分
            top_score_total_tv.setText(scorerStr);
            if (score >= 60) {
                top_score_progressBar.setProgress(score.intValue());
                top_score_progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.score_yellow_progress));
            } else {
                top_score_progressBar.setProgress(score.intValue());
                top_score_progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.score_red_progress));
            }
        }
    }

    /**
     * Both endpoints share one listener. entity must be non-null here, since its job and round ids
     * are read directly.
     */
    private void fetchGetItemScore() {
        if (isGradeScore) {
            GongXueYunApi.getInstance()
                    .roundGetItemAlreadyScore(planId, appraiseItemId, studentId, entity.getJobId(), entity.getJobRoundId(),
                            getUIListener());
        } else {
            GongXueYunApi.getInstance()
                    .roundGetItemNoScore(planId, appraiseItemId, studentId, entity.getJobId(), entity.getJobRoundId(), getUIListener());
        }
    }

    /**
     * On success, the "data" field of the response JSON is parsed into a new gradeScoreEntity,
     * replacing the old one, and bound. A false status or null data shows empty_data, and a
     * transport failure shows network_error, whose button retries.
     */
    private UIListener<String> getUIListener() {
        return new UIListener<String>() {
            @Override public void callBack(String message, boolean status) {
                if (status) {
                    JSONObject jsonObject = JSON.parseObject(message);
                    String data = jsonObject.getString("data");
                    gradeScoreEntity = GsonUtils.fromJson(data, GradeScoreEntity.class);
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

            @Override public void callFailBack(int code, String message, Throwable error) {
                loadingLayout.showLoading("network_error");
            }
        };
    }

    /**
     * 绑定界面
     */
    private void bindViewData() {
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

        Float score = gradeScoreEntity.getScore();
        onePointEntities = gradeScoreEntity.getOnePoints();
        if (onePointEntities != null && onePointEntities.size() > 0) {
            for(GradeOnePointEntity childOnePointEntity:onePointEntities) {
                if (childOnePointEntity.getEntityChildPoints() != null && childOnePointEntity.getEntityChildPoints().size() > 0) {
                    for (GradeOneChildPointEntity childPointEntity : childOnePointEntity.getEntityChildPoints()) {
                        // The auto-score button appears once any child point has a fromSource that
                        // is non-empty and other than "无"; nothing here hides it again.
                        if (!TextUtils.isEmpty(childPointEntity.getFromSource())
                                && !childPointEntity.getFromSource().equals("无")) {
                            tv_autoScore.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            score_detail_ll.setVisibility(View.VISIBLE);
            gradeScoreAdapter.addModels(onePointEntities);
            gradeScoreAdapter.notifyDataSetChanged();
            if (isGradeScore) {
                top_score_total_tv.setVisibility(View.VISIBLE);
                top_score_total_et.setVisibility(View.GONE);
                // String.valueOf on a Float gives forms such as "85.0", unlike the "###.##" format
                // used when totals are recomputed.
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
                // setText on a total edit runs its TextWatcher, which writes the parsed value back
                // into the model and sets the bar before the block below sets it again.
                top_score_total_et.setText(score == null ? "" : String.valueOf(score));
            } else {
                bottom_score_total_tv.setVisibility(View.GONE);
                bottom_score_total_et.setVisibility(View.VISIBLE);
                // For an unscored item, 0 is shown as an empty field; the watcher then sees "" and
                // resets the bar to 0 and red without touching the model's score.
                bottom_score_total_et.setText(score == null || score == 0 ? "" : String.valueOf(score));
            }

        }

        // A null score is drawn as 0 progress with a red bar, the same as any score below 60.
        if (score == null || score < 60) {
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
        } else {
            if (isGradeScore) {
                top_score_progressBar.setProgress(score.intValue());
                top_score_progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.score_yellow_progress));
            } else {
                bottom_score_progressBar.setProgress(score.intValue());
                bottom_score_progressBar.setProgressDrawable(
                        getResources().getDrawable(R.drawable.score_yellow_progress));
            }
        }

        projectdes_tv.setText(gradeScoreEntity.getRoundSummaryContent());

        // Shows the office alone when there is no job name, otherwise "office/jobName".
        String office = entity.getOffice();
        String jobName = entity.getJobName();
        if (StringUtil.isEmpty(jobName)) {
            tv_office_name.setText(office);
        } else {
            tv_office_name.setText(office + "/" + jobName);
        }

        String username = gradeScoreEntity.getUsername();
        String studentNumber = gradeScoreEntity.getStudentNumber();
        studentname_tv.setText(username + "/" + studentNumber);

        String className = gradeScoreEntity.getClassName();
        class_tv.setText(className);

        String teacherName = gradeScoreEntity.getTeacherName();
        teachername_et.setText(teacherName);

        String teacherPhone = gradeScoreEntity.getTeacherPhone();
        teachercontact_et.setText(teacherPhone);

        String planName = gradeScoreEntity.getPlanName();
        plan_tv.setText(planName);

        // Teacher name, phone and comment are shown in editable fields here, and
        // fetchSubmitItemScore reads them back into the model.
        et_score_content.setText(gradeScoreEntity.getComment());
        bindImageData();

    }

    /**
     * Merges the two server image lists, the attachments and the identify images, into
     * selImageList by prefixing each relative URL with the image address. Submit later spots these
     * entries by their http(s) prefix. It appends without clearing, so each call adds the server
     * images again.
     */
    private void bindImageData() {
        ArrayList<AttachmentsEntity> imageList = gradeScoreEntity.getImageList();
        ArrayList<ImageItem> tempImageItems = new ArrayList<>();
        if (imageList != null && imageList.size() > 0) {
            for (int i = 0; i < imageList.size(); ++i) {
                AttachmentsEntity attachment = imageList.get(i);
                ImageItem item = new ImageItem();
                item.setName(attachment.getName());
                item.setPath(HttpConstantApi.getInstance().getImageAddress() + attachment.getUrl());
                tempImageItems.add(item);
            }
        }

            if (gradeScoreEntity.getImageListIdentify() != null
                    && gradeScoreEntity.getImageListIdentify().getImageList() != null
                    && gradeScoreEntity.getImageListIdentify().getImageList().size() > 0) {
                for (ImageEntity imageEntity : gradeScoreEntity.getImageListIdentify().getImageList()) {
                    ImageItem item = new ImageItem();
                    item.setName(imageEntity.getName());
                    item.setPath(HttpConstantApi.getInstance().getImageAddress() + imageEntity.getUrl());
                    tempImageItems.add(item);
                }
            }
            selImageList.addAll(tempImageItems);
            imagePickerAdapter.setImages(selImageList);
    }

    /**
     * Checks the score, teacher name and teacher phone in that order, and each failure toasts and
     * returns before the progress dialog is shown. It then copies the form text into the model and
     * splits the images into remote URLs, which are kept, and local files, which are uploaded. The
     * upload callback builds the attachment list and runs save or update.
     */
    private void fetchSubmitItemScore() {

        if (gradeScoreEntity.getScore() == null) {
            ToastUtils.showShort("还未评分，不能提交");
            return;
        }
        if (StringUtil.isEmpty(teachername_et.getText().toString())) {
            ToastUtils.showShort("请填写出科老师姓名");
            return;
        }
        if (StringUtil.isEmpty(teachercontact_et.getText().toString())) {
            ToastUtils.showShort("请填写出科老师电话");
            return;
        }

        gradeScoreEntity.setComment(et_score_content.getText().toString());
        gradeScoreEntity.setTeacherName(teachername_et.getText().toString());
        gradeScoreEntity.setTeacherPhone(teachercontact_et.getText().toString());

        showProgressDialog();
        //先调用七牛，上传图片
        final ArrayList<File> files = new ArrayList<>();
        final List<String> imageUrls = new ArrayList<>();
        if (selImageList != null && selImageList.size() > 0) {
            for (int i = 0; i < selImageList.size(); i++) {
                ImageItem imageItem = selImageList.get(i);
                String path = imageItem.getPath();
                if (StringUtil.isEmpty(path) || path.contains("http://") || path.contains("https://")) {
                    imageUrls.add(imageItem.getPath().replaceAll(HttpConstantApi.getInstance().getImageAddress(), ""));
                } else {
                    String replace = path.replaceAll("file://", "");
                    File pictureFile = new File(replace);
                    files.add(pictureFile);
                }
            }
        }

        QiNiuApiClient.handleFile(files, new UIListener<String>() {

            @Override public void callBack(String message, boolean status) {

                if (status) {
                    // Urls of the newly uploaded files are appended after the urls that were
                    // already on the server. With no new files, only the existing urls are
                    // submitted; an upload that cannot start stops the submission in callFailBack.
                    String[] split = JSON.parseArray(message).toArray(new String[] {});
                    imageUrls.addAll(Arrays.asList(split));
                }

                ArrayList<AttachmentsEntity> imgs = new ArrayList<>();
                for (String imageUrl : imageUrls) {
                    AttachmentsEntity attachmentsEntity = new AttachmentsEntity();
                    // The attachment name is the URL text before its first dot, so "img/abc.jpg"
                    // gives "img/abc"; a URL with no dot is used whole.
                    String substringBefore = StringUtils.substringBefore(imageUrl, ".");
                    attachmentsEntity.setName(substringBefore);
                    attachmentsEntity.setUrl(imageUrl);
                    imgs.add(attachmentsEntity);
                }

                gradeScoreEntity.setImageList(imgs);
                // The identify images were merged into selImageList by bindImageData and are now
                // part of imageList, so the identify list is set to null before sending.
                IamgeIdentifyEntity imageListIdentify = gradeScoreEntity.getImageListIdentify();
                if (imageListIdentify != null) {
                    imageListIdentify.setImageList(null);
                    gradeScoreEntity.setImageListIdentify(imageListIdentify);
                }

                // An unscored item is saved as new with its appraise item id attached; a scored
                // one goes through update.
                if (!isGradeScore) {
                    gradeScoreEntity.setAppraiseItemId(appraiseItemId);
                    GongXueYunApi.getInstance().practiceAppraiseSaveScore(gradeScoreEntity, getSaveOrUpdateListener());
                } else {
                    GongXueYunApi.getInstance()
                            .practiceAppraiseUpdateScore(gradeScoreEntity, getSaveOrUpdateListener());
                }
            }

            @Override public void callFailBack(int code, String message, Throwable error) {
                ToastUtils.showShort("提交失败");
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        });

    }


    /**
     * On success it toasts, posts a GradeScoreEventMsg tagged "submitScore" on the default
     * EventBus so any subscriber can react, and closes the screen. A false status toasts the
     * server message or a generic failure. The progress dialog is dismissed on every path.
     */
    private UIListener<String> getSaveOrUpdateListener() {
        return new UIListener<String>() {
            @Override public void callBack(String message, boolean status) {
                if (status) {
                    ToastUtils.showShort("提交成功");
                    GradeScoreEventMsg eventMsg = new GradeScoreEventMsg();
                    eventMsg.setTag("submitScore");
                    EventBus.getDefault().post(eventMsg);

                    finish();
                } else {
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtils.showShort(message);
                    } else {
                        ToastUtils.showShort("提交失败");
                    }
                }

                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }

            @Override public void callFailBack(int code, String message, Throwable error) {
                ToastUtils.showShort("提交失败");
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        };
    }

    /**
     * New picks come back with RESULT_CODE_ITEMS and are appended. The preview screen returns
     * RESULT_CODE_BACK with the surviving images, which replace the list's contents in place so
     * the adapter and submit keep seeing the same instance.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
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

    /**
     * Watches both total-score edits: it mirrors and range-checks the text as it changes, then,
     * once the edit is done, writes the score into the model and recolours the bar for the current
     * mode.
     */
    class TotalScoreEditChangedListener implements TextWatcher {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The equality checks stop endless re-entry, because setText on a watched edit fires
            // this watcher again.
            if (top_score_total_et.getVisibility() == View.VISIBLE) {
                if (!top_score_total_et.getText().toString().equals(s.toString())) {
                    top_score_total_et.setText(s);
                    top_score_total_et.setSelection(s.length());
                }
            }
            if (bottom_score_total_et.getVisibility() == View.VISIBLE) {
                if (!bottom_score_total_et.getText().toString().equals(s.toString())) {
                    bottom_score_total_et.setText(s);
                    bottom_score_total_et.setSelection(s.length());
                }
            }

            // Text that is empty or not a number counts as 0 for the range check here.
            Float scorer;
            try {
                scorer = Float.parseFloat(s.toString());
            } catch (NumberFormatException e) {
                scorer = 0F;
            }
            String score = String.valueOf(scorer);
            // Above 100 the bottom edit is reset to "100" with a toast; that setText re-enters the
            // watcher with a valid value. For example, typing 105 into the bottom edit leaves 100
            // there.
            if (scorer > 100) {
                score = String.valueOf(100);
                ToastUtils.showShort("分数不能超过100");
                bottom_score_total_et.setText("100");
                return;
            } else if (scorer < 0) {
                score = String.valueOf(0);

            }
        }

        /**
         * Non-empty text that is not a number, or is above 100, returns early and leaves the
         * model's score unchanged. Otherwise "75.5" sets the score to 75.5 with progress 75 and a
         * yellow bar, while empty text resets the bar to 0 and red but keeps the previous score in
         * the model.
         */
        @Override public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s.toString())) {
                float parseFloat = 0;
                try {
                    parseFloat = Float.parseFloat(s.toString());
                } catch (Exception e) {
                    return;
                }
                if (parseFloat > 100) {
                    ToastUtils.showShort("分数不能超过100");
                    return;
                }
            }

            if (!isGradeScore) {
                //未评分
                if (!StringUtil.isEmpty(s.toString())) {
                    Float score = Float.parseFloat(s.toString());
                    gradeScoreEntity.setScore(score);
                    bottom_score_progressBar.setProgress(score.intValue());
                    if (score >= 60) {
                        bottom_score_progressBar.setProgress(score.intValue());
                        bottom_score_progressBar.setProgressDrawable(
                                getResources().getDrawable(R.drawable.score_yellow_progress));
                    } else {
                        bottom_score_progressBar.setProgress(score.intValue());
                        bottom_score_progressBar.setProgressDrawable(
                                getResources().getDrawable(R.drawable.score_red_progress));
                    }
                } else {
                    bottom_score_progressBar.setProgress(0);
                    bottom_score_progressBar.setProgressDrawable(
                            getResources().getDrawable(R.drawable.score_red_progress));
                }
            } else {
                //已评分
                if (!StringUtil.isEmpty(s.toString())) {
                    Float score = Float.parseFloat(s.toString());
                    gradeScoreEntity.setScore(score);
                    top_score_progressBar.setProgress(score.intValue());
                    if (score >= 60) {
                        top_score_progressBar.setProgress(score.intValue());
                        top_score_progressBar.setProgressDrawable(
                                getResources().getDrawable(R.drawable.score_yellow_progress));
                    } else {
                        top_score_progressBar.setProgress(score.intValue());
                        top_score_progressBar.setProgressDrawable(
                                getResources().getDrawable(R.drawable.score_red_progress));
                    }
                } else {
                    top_score_progressBar.setProgress(0);
                    top_score_progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.score_red_progress));
                }
            }

        }
    }
}
