/*
 * Lets a grader view, compute and submit the score that one student gets for one appraisal item,
 * with supporting images attached. On start it reads the launch extras and fetches the score
 * record from one of four endpoints. It binds that record into either the top panel (when
 * isGradeScore is true) or the bottom panel. The shared gradeScoreEntity is set by a successful
 * fetch and is then changed by per-point edits, by the auto-score reply or by the editable total.
 * Submitting uploads any new local images first and then saves or updates that entity. The image
 * list selImageList is shared with the picker adapter and is rewritten by the picker and preview
 * results.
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
import com.alibaba.fastjson.JSONObject;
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
import com.garvolix.seekliving.moguding_3_0.ui.achievement.adapter.GradeScoreAdapter;
import com.garvolix.seekliving.moguding_3_0.weight.LastInputEditText;
import com.garvolix.seekliving.moguding_3_0.weight.loading.LoadingLayout;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.ui.internship.adapter.ImagePickerAdapter;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.views.listview.ListViewForScrollView;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * isGradeScore is read once from the launch intent and never reassigned. It decides the visible
 * panel, the fetch endpoint and whether submit saves or updates.
 */
public class AchievementScoreSelfActivity extends TitleBarXActivity {

    @BindView(R.id.upload_img_ll)
    LinearLayout upload_img_ll;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.submit_btn)
    Button submit_btn;
    /**
     * The top and bottom panels are alternatives: bindViewData shows the top one when isGradeScore
     * is true and the bottom one otherwise. Each panel has its own total text, progress bar and
     * editable total.
     */
    @BindView(R.id.top_multiple_show_rl)
    RelativeLayout top_multiple_show_rl;
    @BindView(R.id.bottom_multiple_show_rl)
    RelativeLayout bottom_multiple_show_rl;
    @BindView(R.id.top_score_total_tv)
    TextView top_score_total_tv;
    @BindView(R.id.bottom_score_total_tv)
    TextView bottom_score_total_tv;
    @BindView(R.id.top_score_tv)
    TextView top_score_tv;
    @BindView(R.id.bottom_score_tv)
    TextView bottom_score_tv;
    @BindView(R.id.top_score_progressBar)
    ProgressBar top_score_progressBar;
    @BindView(R.id.bottom_score_progressBar)
    ProgressBar bottom_score_progressBar;
    /**
     * The editable totals are shown only when the record has no scoring points. Both fields get
     * their own TotalScoreEditChangedListener instance.
     */
    @BindView(R.id.top_score_total_et)
    LastInputEditText top_score_total_et;
    @BindView(R.id.bottom_score_total_et)
    LastInputEditText bottom_score_total_et;

    /**
     * Lists the scoring points through gradeScoreAdapter in edit mode; a change to any point
     * recomputes the total in onTotalScoreChange.
     */
    @BindView(R.id.score_item_lv)
    ListViewForScrollView score_item_lv;
    @BindView(R.id.upload_imge_tv)
    TextView upload_imge_tv;
    @BindView(R.id.score_detail_ll)
    LinearLayout score_detail_ll;

    /**
     * bindViewData makes this auto-score button visible when at least one child point names a data
     * source.
     */
    @BindView(R.id.tv_autoScore)
    TextView tv_autoScore;
    /**
     * This office row is made visible only for the officeSkill and officeTheory item keys.
     */
    @BindView(R.id.rl_office_name)
    RelativeLayout rl_office_name;
    @BindView(R.id.tv_office_name)
    TextView tv_office_name;
    /**
     * Shown in the office row as office + "/" + jobName, or as office alone when jobName is empty;
     * for example "Ward" and "Nurse" give "Ward/Nurse".
     */
    private String office;
    private String jobName;

    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    private int maxImgCount = 9;               //允许选择图片最大数
    /**
     * The position that the image adapter reports for the add tile; any other position opens the
     * preview of the current images.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * 1.界面可以传值过来
     */
    private String planId;
    /**
     * planId, studentId and appraiseItemId are passed unchanged to every fetch and auto-score
     * call.
     */
    private String studentId;
    private String appraiseItemId;
    private String titleName;
    /**
     * Mirrors gradeScoreEntity's point list and is set by bindViewData and autoScore. While it is
     * null, a tap on auto-score does nothing.
     */
    private ArrayList<GradeOnePointEntity> onePointEntities;
    /**
     * Null until the first successful fetch. onTotalScoreChange, the total-field watcher and
     * fetchSubmitItemScore all read it without a null check, so they rely on a load having
     * completed.
     */
    private GradeScoreEntity gradeScoreEntity;
    /**
     * When true: the top panel, the "already scored" endpoints and the update call. When false:
     * the bottom panel, the "no score" endpoints and the save call.
     */
    private boolean isGradeScore;// 是否是成绩

    /**
     * Compared with equals in initTitleView and fetchGetItemScore, so it must be present in the
     * intent. The two office keys route the fetch to the round endpoints, which also take jobId
     * and jobRoundId.
     */
    private String itemKey;
    private String jobId;
    private String jobRoundId;

    /**
     * Displays selImageList itself, so the list is changed in place and then handed back through
     * setImages.
     */
    private ImagePickerAdapter imagePickerAdapter;
    private GradeScoreAdapter gradeScoreAdapter;
    /**
     * Wraps the scroll view and switches it between loading, empty, error and content states. It
     * is created once, in initLoadingLayout.
     */
    private LoadingLayout loadingLayout;

    /**
     * These request codes pair the image grid and the preview screens with the branches in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The order matters. The extras must be read before the title uses itemKey. The loading
        // layout must exist before initContentData starts the fetch, because the fetch callbacks
        // call loadingLayout.
        super.initData(savedInstanceState);
        AchievementUtils.initWindow(this);
        getBundleData();
        initImagePicker();
        initTitleView();
        initLoadingLayout();
        initContentData();
    }

    /**
     * Copies the launch extras into fields. Missing strings stay null, and isGradeScore falls back
     * to false.
     */
    private void getBundleData() {
        Intent intent = getIntent();
        titleName = intent.getStringExtra("titleName");
        appraiseItemId = intent.getStringExtra("appraiseItemId");
        planId = intent.getStringExtra("planId");
        studentId = intent.getStringExtra("studentId");
        isGradeScore = intent.getBooleanExtra("isGradeScore", false);
        itemKey = intent.getStringExtra("itemKey");
        jobId = intent.getStringExtra("jobId");
        jobRoundId = intent.getStringExtra("jobRoundId");
        office = intent.getStringExtra("office");
        jobName = intent.getStringExtra("jobName");
    }

    private void initTitleView() {
        setTitleName(titleName);
        //岗位考核项显示岗位名称
        if (itemKey.equals("officeSkill") || itemKey.equals("officeTheory")) {
            rl_office_name.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(jobName)) {
                tv_office_name.setText(office+"/"+jobName);
            } else {
                tv_office_name.setText(office);
            }
        } else {
            rl_office_name.setVisibility(View.GONE);
        }
        // Back closes the screen without saving anything entered.
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showTitleLine(true);
    }

    private void initLoadingLayout() {
        // The guard means the view is wrapped only once. The "load_data" state stays on screen
        // until a fetch callback replaces it.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.achievement_score_sv));
            loadingLayout.setEmptyImgRes(R.drawable.img_noaffiche);
            loadingLayout.setEmptyStr("暂无数据");
            // The error state's button re-runs the same fetch with the unchanged extras.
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
        // ImagePicker is a shared singleton, so these settings are applied again each time this
        // screen starts. The select limit is narrowed again just before the grid opens.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoaderCorners());     //设置图片加载器
        imagePicker.setShowCamera(true);                               //显示拍照按钮
        imagePicker.setCrop(false);                                    //是否允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(false);                           //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);                       //选中数量限制
        imagePicker.setMultiMode(true);
    }

    @Override
    @OnClick({R.id.submit_btn, R.id.tv_autoScore})
    public void onClickEvent(View view) {
        // Submit always starts the upload-and-save flow. Auto-score runs only after a load has
        // filled onePointEntities.
        switch (view.getId()) {
            case R.id.submit_btn:
                fetchSubmitItemScore();
                break;
            case R.id.tv_autoScore:
                if (onePointEntities != null) {
                    autoScore();
                }
                break;
        }
    }

    private void autoScore() {
        // The dialog stays open until either callback closes it, which blocks further taps while
        // the server computes.
        final LoadingDialog ld = new LoadingDialog(this);
        ld.setLoadingText("自动算分数后，设置了来的考核指标项将会根据学生日常数据自动计算分数，请稍等分数自动计算中...").show();
        // Sends the current point list so the server can fill in scores for points backed by daily
        // data, and returns a full record.
        GongXueYunApi.getInstance().autoComputeItemScore(planId, appraiseItemId, studentId, onePointEntities, new UIListener<String>() {
            @Override
            public void callBack(String data, boolean isSuccess) {
                ld.close();
                if (isSuccess) {
                    // The reply is an envelope whose "data" field holds the GradeScoreEntity JSON.
                    JSONObject jsonObject = JSON.parseObject(data);
                    GradeScoreEntity autoEntity = GsonUtils.fromJson(jsonObject.getString("data"), GradeScoreEntity.class);
                    if (autoEntity != null) {
                        // The adapter is cleared before the new points are added; otherwise the
                        // list would show both the old and the new points.
                        gradeScoreAdapter.clearModel();
                        gradeScoreEntity.setScore(autoEntity.getScore());
                        gradeScoreEntity.setOnePoints(autoEntity.getOnePoints());
                        onePointEntities = gradeScoreEntity.getOnePoints();
                        gradeScoreAdapter.addModels(autoEntity.getOnePoints());
                        gradeScoreAdapter.notifyDataSetChanged();
                        // For example, a score of 82.456 is shown as " 82.46  " and sets both bars
                        // to 82 with the yellow drawable, while 59.9 gives 59 with the red
                        // drawable. Both panels are updated even though only one is visible.
                        Float score = gradeScoreEntity.getScore();
                        String totalFormat = String.format(" %.2f  ", score);
                        gradeScoreEntity.setScore(score);
                        //判断分数不低于60，进度条为Yellow
                        if (score >= 60) {
                            top_score_progressBar.setProgress(score.intValue());
                            top_score_progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.score_yellow_progress));
                            bottom_score_progressBar.setProgress(score.intValue());
                            bottom_score_progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.score_yellow_progress));
                        } else {
                            top_score_progressBar.setProgress(score.intValue());
                            top_score_progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.score_red_progress));
                            bottom_score_progressBar.setProgress(score.intValue());
                            bottom_score_progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.score_red_progress));
                        }
                        // The label is rewritten when its text differs from the score's plain
                        // toString form, which the padded formatted text does.
                        if (!top_score_total_tv.getText().toString().equals(score.toString())) {
                            top_score_total_tv.setText(totalFormat);
                        }
                        if (!bottom_score_total_tv.getText().toString().equals(score.toString())) {
                            bottom_score_total_tv.setText(totalFormat);
                        }
                        loadingLayout.hideLoading();
                    } else {
                        // A reply without a record, or a server-side failure, switches the whole
                        // page to the empty state.
                        loadingLayout.showLoading("empty_data");
                    }
                } else {
                    loadingLayout.showLoading("empty_data");
                }
            }

            // A transport failure only shows the message and leaves the current scores as they
            // are.
            @Override
            public void callFailBack(int responseCode, String errorMsg, Throwable error) {
                ld.close();
                ToastUtils.showShort(errorMsg);
            }
        });
    }

    private void initContentData() {

        // Each total field gets its own watcher instance, and each watcher copies the text into
        // whichever field is visible.
        bottom_score_total_et.addTextChangedListener(new TotalScoreEditChangedListener());
        top_score_total_et.addTextChangedListener(new TotalScoreEditChangedListener());

        /**
         * 图片列表初始化
         */
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Images are shown in a three-column grid.
        recyclerView.setHasFixedSize(true);
        selImageList = new ArrayList<>();
        imagePickerAdapter = new ImagePickerAdapter(AchievementScoreSelfActivity.this, selImageList, maxImgCount);
        imagePickerAdapter.setOnItemClickListener(new ImagePickerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // For example, with 3 images chosen, tapping the add tile sets the picker limit to
                // 9 - 3 = 6. Tapping image 2 opens the preview at position 2 with the full current
                // list.
                if (position != IMAGE_ITEM_ADD) {
                    //打开预览
                    Intent intentPreview = new Intent(context, ImagePreviewDelActivity.class);
                    // The preview may delete items; its result replaces the whole list in
                    // onActivityResult.
                    intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) imagePickerAdapter.getImages());
                    intentPreview.putExtra("selected_image_position", position);
                    intentPreview.putExtra("extra_from_items", true);
                    startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);

                } else {
                    //打开选择,本次允许选择的数量
                    ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                    Intent intent = new Intent(context, ImageGridActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SELECT);
                }
            }

        });
        recyclerView.setAdapter(imagePickerAdapter);

        gradeScoreAdapter = new GradeScoreAdapter(AchievementScoreSelfActivity.this);
        // Any per-point score edit in the list recomputes the total and refreshes the visible
        // panel.
        gradeScoreAdapter.setOnScoreChangeListener(new GradeScoreAdapter.OnScoreChangeListener() {
            @Override
            public void onScoreChange() {
                onTotalScoreChange();
            }
        });
        gradeScoreAdapter.setEdit(true);
        score_item_lv.setAdapter(gradeScoreAdapter);
        // The fetch runs last because its callback binds data into both adapters created above.
        fetchGetItemScore();
    }

    private void onTotalScoreChange() {
        // Adds up the entered scores, with null counted as 0. A point that has child points
        // contributes only the sum of its children, and its own score is ignored. For example,
        // point A with children 10 and null, plus point B with no children and score 25, gives 10
        // + 0 + 25 = 35.
        Float total = 0f;
        ArrayList<GradeOnePointEntity> onePoints = gradeScoreEntity.getOnePoints();
        if (onePoints != null && onePoints.size() > 0) {
            for (GradeOnePointEntity onePointEntity : onePoints) {
                Float oneScore = onePointEntity.getScore();
                if (oneScore == null) {
                    oneScore = 0f;
                }
                ArrayList<GradeOneChildPointEntity> entityChildPoints = onePointEntity.getEntityChildPoints();
                if (entityChildPoints != null && entityChildPoints.size() > 0) {
                    for (GradeOneChildPointEntity gradeOneChildPointEntity : entityChildPoints) {
                        Float score = gradeOneChildPointEntity.getScore();
                        if (score == null) {
                            score = 0f;
                        }
                        total += score;
                    }
                } else {
                    total += oneScore;
                }
            }
        }
        // The total is stored on the entity so that submit sends the recomputed value.
        gradeScoreEntity.setScore(total);
        // Only the panel selected by isGradeScore is refreshed. A total of 60 or more gets the
        // yellow bar, anything lower gets red, and the bar position is the truncated integer.
        if (!isGradeScore) {
            bottom_score_total_tv.setText(String.valueOf(total));
            if (total >= 60) {
                bottom_score_progressBar.setProgress(total.intValue());
                bottom_score_progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.score_yellow_progress));
            } else {
                bottom_score_progressBar.setProgress(total.intValue());
                bottom_score_progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.score_red_progress));
            }
        } else {
            top_score_total_tv.setText(String.valueOf(total));
            if (total >= 60) {
                top_score_progressBar.setProgress(total.intValue());
                top_score_progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.score_yellow_progress));
            } else {
                top_score_progressBar.setProgress(total.intValue());
                top_score_progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.score_red_progress));
            }
        }
    }

    /**
     * 2.请求网络获取成绩
     */
    private void fetchGetItemScore() {
        // Chooses one of four endpoints. For example, itemKey "officeSkill" with isGradeScore true
        // calls roundGetItemAlreadyScore with jobId and jobRoundId. Any other key with
        // isGradeScore false calls practiceGetItemNoScore without them. Every branch shares the
        // same result handler.
        if (itemKey.equals("officeSkill") || itemKey.equals("officeTheory")) {
            if (isGradeScore) {//已评分
                GongXueYunApi.getInstance().roundGetItemAlreadyScore(planId, appraiseItemId, studentId, jobId, jobRoundId, getUIListener());
            } else {//未评分
                GongXueYunApi.getInstance().roundGetItemNoScore(planId, appraiseItemId, studentId, jobId, jobRoundId, getUIListener());
            }
        } else {
            if (isGradeScore) {
                GongXueYunApi.getInstance().practiceGetItemAlreadyScore(planId, appraiseItemId, studentId, getUIListener());
            } else {
                GongXueYunApi.getInstance().practiceGetItemNoScore(planId, appraiseItemId, studentId, getUIListener());
            }
        }
    }

    /**
     * Builds the handler shared by the first load and by retries.
     */
    private UIListener<String> getUIListener() {
        return new UIListener<String>() {
            @Override
            public void callBack(String data, boolean isSuccess) {
                if (isSuccess) {
                    JSONObject jsonObject = JSON.parseObject(data);
                    String contentText = jsonObject.getString("data");
                    // Replaces gradeScoreEntity with the parsed record. A null result switches to
                    // the empty state and leaves the panels unbound.
                    gradeScoreEntity = GsonUtils.fromJson(contentText, GradeScoreEntity.class);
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
            public void callFailBack(int responseCode, String errorMsg, Throwable error) {
                // A transport failure shows the network-error state, whose button re-runs the
                // fetch.
                loadingLayout.showLoading("network_error");
            }

        };
    }

    /**
     * 3.绑定数据
     */
    private void bindViewData() {
        // Sets the panel, the image caption and the button label for the current mode before any
        // values are filled in.
        if (isGradeScore) {
            upload_imge_tv.setText(R.string.achievement_image);
            top_multiple_show_rl.setVisibility(View.VISIBLE);
            bottom_multiple_show_rl.setVisibility(View.GONE);
            submit_btn.setText("保存成绩");
        } else {
            top_multiple_show_rl.setVisibility(View.GONE);
            bottom_multiple_show_rl.setVisibility(View.VISIBLE);
            upload_imge_tv.setText(R.string.uploadimg);
            submit_btn.setText("提交成绩");
        }
        // A score of null or -1 is treated as "not scored yet" and shows as empty text.
        Float score = gradeScoreEntity.getScore();
        onePointEntities = gradeScoreEntity.getOnePoints();
        if (onePointEntities != null && onePointEntities.size() > 0) {
            for (GradeOnePointEntity onePoint : onePointEntities) {
                if (onePoint.getEntityChildPoints() != null && onePoint.getEntityChildPoints().size() > 0) {
                    for (GradeOneChildPointEntity childPoint : onePoint.getEntityChildPoints()) {
                        // The auto-score button appears as soon as any child point has a source
                        // that is neither empty nor the literal "无". It is never hidden again
                        // here.
                        if (!(TextUtils.isEmpty(childPoint.getFromSource())) && !(childPoint.getFromSource().equals("无"))) {
                            tv_autoScore.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            score_detail_ll.setVisibility(View.VISIBLE);
            // When the record has points, the total is a read-only label driven by
            // onTotalScoreChange. Without points, the grader types the total into the edit field
            // instead.
            gradeScoreAdapter.addModels(onePointEntities);
            gradeScoreAdapter.notifyDataSetChanged();
            if (isGradeScore) {
                top_score_total_tv.setVisibility(View.VISIBLE);
                top_score_total_et.setVisibility(View.GONE);
                top_score_total_tv.setText(score == null || score == -1 ? "" : String.valueOf(score));
            } else {
                bottom_score_total_tv.setVisibility(View.VISIBLE);
                bottom_score_total_et.setVisibility(View.GONE);
                bottom_score_total_tv.setText(score == null || score == -1 ? "" : String.valueOf(score));
            }
        } else {
            score_detail_ll.setVisibility(View.GONE);
            if (isGradeScore) {
                top_score_total_tv.setVisibility(View.GONE);
                top_score_total_et.setVisibility(View.VISIBLE);
                // Setting this text fires the watcher, which then writes the parsed value back
                // into gradeScoreEntity.
                top_score_total_et.setText(score == null || score == -1 ? "" : String.valueOf(score));
            } else {
                bottom_score_total_tv.setVisibility(View.GONE);
                bottom_score_total_et.setVisibility(View.VISIBLE);
                bottom_score_total_et.setText(score == null || score == -1 ? "" : String.valueOf(score));
            }
        }

        // A null score gives a bar at 0; a score below 60 gives red; 60 or more gives yellow. For
        // example, 75.5 gives a yellow bar at 75, and -1 gives a red bar at -1.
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
                bottom_score_progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.score_yellow_progress));
            }
        }
        // Attached images are loaded last, after the score fields are set.
        bindImageData();
    }

    private void bindImageData() {
        // Turns each stored relative URL into a full address by prefixing the configured image
        // address. The new items are appended to selImageList, so the picker sees them as already
        // uploaded.
        ArrayList<AttachmentsEntity> gradeImageUrls = gradeScoreEntity.getImageList();
        if (gradeImageUrls != null && gradeImageUrls.size() > 0) {
            ArrayList<ImageItem> gradeImageItems = new ArrayList<>();
            for (int i = 0; i < gradeImageUrls.size(); i++) {
                AttachmentsEntity attachment = gradeImageUrls.get(i);
                ImageItem item = new ImageItem();
                item.setName(attachment.getName());
                item.setPath(HttpConstantApi.getInstance().getImageAddress() + attachment.getUrl());
                gradeImageItems.add(item);
            }
            selImageList.addAll(gradeImageItems);
            imagePickerAdapter.setImages(selImageList);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_grade_score_self;
    }

    /**
     * 4.提交成绩
     */
    private void fetchSubmitItemScore() {
        // Refuses to submit while no score is set on the record, and shows a toast instead.
        if (gradeScoreEntity.getScore() == null) {
            ToastUtils.showShort("还未评分，不能提交");
            return;
        }
        // The progress dialog (mypDialog) opened here is dismissed by every result path in the two
        // callbacks below.
        showProgressDialog();
        // 本地图片先上传，已上传的图片保留地址
        ArrayList<File> fileList = new ArrayList<>();
        final List<String> imageUrls = new ArrayList<>();
        if (selImageList != null && selImageList.size() > 0) {
            for (int i = 0; i < selImageList.size(); i++) {
                ImageItem imageItem = selImageList.get(i);
                String imagePath = imageItem.path;

                //判断图片是本地新添加的  还是采用原先已经下载到的
                if (!StringUtil.isEmpty(imagePath) && !imagePath.contains("http://") && !imagePath.contains("https://")) {
                    imagePath = imagePath.replaceAll("file://", "");
                    fileList.add(new File(imagePath));
                } else {
                    // An image that is already uploaded goes back to the server's relative form by
                    // removing the image address. For example, prefix + "grade/a.png" becomes
                    // "grade/a.png".
                    imageUrls.add(imageItem.getPath().replaceAll(HttpConstantApi.getInstance().getImageAddress(), ""));
                }
            }
        }
        // The save or update call is made only from inside this callback, so it always waits for
        // the upload result.
        QiNiuApiClient.handleFile(fileList, new UIListener<String>() {
            @Override
            public void callBack(String data, boolean isSuccess) {
                if (isSuccess) {
                    // The upload result is parsed as a JSON array of paths and appended after the
                    // kept paths. With no new local images, only the kept paths are submitted; an
                    // upload that cannot start stops the submission in callFailBack.
                    String[] imageArray = JSON.parseArray(data).toArray(new String[]{});
                    imageUrls.addAll(Arrays.asList(imageArray));
                }
                // Rebuilds the attachment list from scratch, so images removed in the preview are
                // dropped from the saved record.
                ArrayList<AttachmentsEntity> attachmentsList = new ArrayList<>();
                for (String url : imageUrls) {
                    AttachmentsEntity attachmentsEntity = new AttachmentsEntity();
                    // The attachment name is the path up to its first dot, so "grade/a.png" gives
                    // "grade/a". A path with no dot is used as it is.
                    attachmentsEntity.setName(StringUtils.substringBefore(url, "."));
                    attachmentsEntity.setUrl(url);
                    attachmentsList.add(attachmentsEntity);
                }
                gradeScoreEntity.setImageList(attachmentsList);
                // The job ids come from the intent and may be null for items that are not office
                // items.
                gradeScoreEntity.setJobId(jobId);
                gradeScoreEntity.setJobRoundId(jobRoundId);
                // An ungraded record is saved as new and needs appraiseItemId. A graded record is
                // updated in place.
                if (!isGradeScore) {
                    gradeScoreEntity.setAppraiseItemId(appraiseItemId);
                    GongXueYunApi.getInstance().practiceAppraiseSaveScore(gradeScoreEntity, getSaveOrUpdateListener());
                } else {
                    GongXueYunApi.getInstance().practiceAppraiseUpdateScore(gradeScoreEntity, getSaveOrUpdateListener());
                }

            }

            @Override
            public void callFailBack(int responseCode, String errorMsg, Throwable error) {
                ToastUtils.showShort("提交失败");
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        });

    }

    private UIListener<String> getSaveOrUpdateListener() {
        return new UIListener<String>() {
            @Override
            public void callBack(String data, boolean isSuccess) {
                // On success, a GradeScoreEventMsg tagged "submitScore" is posted on the default
                // EventBus so that subscribers can refresh, and then the screen closes.
                if (isSuccess) {
                    ToastUtils.showShort("提交成功");
                    GradeScoreEventMsg msg = new GradeScoreEventMsg();
                    msg.setTag("submitScore");
                    EventBus.getDefault().post(msg);
                    finish();
                } else {
                    // The server's message is shown when there is one; otherwise a generic failure
                    // toast appears. The screen stays open so the grader can retry.
                    if (!TextUtils.isEmpty(data)) {
                        ToastUtils.showShort(data);
                    } else {
                        ToastUtils.showShort("提交失败");
                    }
                }
                // The dialog is dismissed after both success and failure, so it never outlives the
                // request.
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }

            @Override
            public void callFailBack(int responseCode, String errorMsg, Throwable error) {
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
        // Dispatches on the result code first and then checks the request code, so a result that
        // matches neither pair is ignored.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    // Results from the image grid are appended to the existing images.
                    selImageList.addAll(images);
                    imagePickerAdapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    // A preview result replaces the whole list, which is how deletions made in the
                    // preview take effect.
                    selImageList.clear();
                    selImageList.addAll(images);
                    imagePickerAdapter.setImages(selImageList);
                }
            }
        }
    }

    /**
     * Keeps the two editable totals in step and pushes the typed value into gradeScoreEntity and
     * the visible progress bar.
     */
    class TotalScoreEditChangedListener implements TextWatcher {


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            // The equality checks stop the loop that setText would otherwise start between the two
            // watchers. The cursor is moved to the end after each mirrored write.
            if (top_score_total_et.getVisibility() == View.VISIBLE) {
                if (!top_score_total_et.getText().toString().equals(charSequence.toString())) {
                    top_score_total_et.setText(charSequence);
                    top_score_total_et.setSelection(charSequence.length());
                }
            }
            if (bottom_score_total_et.getVisibility() == View.VISIBLE) {
                if (!bottom_score_total_et.getText().toString().equals(charSequence.toString())) {
                    bottom_score_total_et.setText(charSequence);
                    bottom_score_total_et.setSelection(charSequence.length());
                }
            }


            String editText = charSequence.toString();

            // Text that cannot be parsed, including an empty field, is taken as 0. A value above
            // 100 shows a toast and puts "100" into the bottom field.
            Float totalScore = 0f;
            try {
                totalScore = Float.parseFloat(charSequence.toString());
                editText = String.valueOf(totalScore);
            } catch (NumberFormatException e) {

            }
            if (totalScore > 100) {
                editText = String.valueOf(100);
                ToastUtils.showShort("分数不能超过100");
                bottom_score_total_et.setText("100");
            } else if (totalScore < 0) {
                editText = String.valueOf(0);
            }

        }

        @Override
        public void afterTextChanged(Editable editable) {
            /**
             * 根据文本框的值更新分数
             */
            Float score = 0f;
            // The entered text is parsed, and unparseable text counts as 0. A value above 100
            // shows a toast and returns before gradeScoreEntity or the bar is touched. For
            // example, "150" leaves the previous score in place.
            if (!TextUtils.isEmpty(editable.toString())) {
                try {
                    score = Float.parseFloat(editable.toString());
                } catch (Exception e) {
                    score = 0f;
                }
                if (score > 100) {
                    ToastUtils.showShort("分数不能超过100");
                    return;
                }
            }

            // For example, "85" stores 85 and sets the bar to 85 in yellow, while "59.5" stores
            // 59.5 and sets the bar to 59 in red.
            if (!isGradeScore) {
                if (!StringUtil.isEmpty(editable.toString())) {
                    Float scoreCount = score;
                    gradeScoreEntity.setScore(scoreCount);
                    bottom_score_progressBar.setProgress(scoreCount.intValue());
                    if (scoreCount >= 60) {
                        bottom_score_progressBar.setProgress(scoreCount.intValue());
                        bottom_score_progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.score_yellow_progress));
                    } else {
                        bottom_score_progressBar.setProgress(scoreCount.intValue());
                        bottom_score_progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.score_red_progress));
                    }
                } else {
                    // An emptied field resets the bar to 0 in red but keeps the previous score on
                    // gradeScoreEntity.
                    bottom_score_progressBar.setProgress(0);
                    bottom_score_progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.score_red_progress));
                }
            } else {
                if (!StringUtil.isEmpty(editable.toString())) {
                    Float scoreCount = score;
                    gradeScoreEntity.setScore(scoreCount);
                    top_score_progressBar.setProgress(scoreCount.intValue());
                    if (scoreCount >= 60) {
                        top_score_progressBar.setProgress(scoreCount.intValue());
                        top_score_progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.score_yellow_progress));
                    } else {
                        top_score_progressBar.setProgress(scoreCount.intValue());
                        top_score_progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.score_red_progress));
                    }
                } else {
                    top_score_progressBar.setProgress(0);
                    top_score_progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.score_red_progress));
                }
            }
        }
    }
}
