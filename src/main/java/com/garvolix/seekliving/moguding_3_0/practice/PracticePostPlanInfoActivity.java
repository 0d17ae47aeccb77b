/*
 * Shows the details of one internship plan whose id arrives in the launching Intent's planId
 * extra. initData reads the stored login mode to get the user type, then sets up the title bar, a
 * loading overlay and the lists, and finally requests the plan. The response is parsed into
 * PracticePlanInfoEntity, and loadView copies it into text views, toggles optional sections, and
 * fills the appraisal and attachment lists through their adapters. For students a second request
 * fetches the guiding teacher, whose row can open that teacher's personal space; for other users
 * that row is hidden. Tapping an attachment row opens the matching AttachmentsEntity through
 * FileLookHelper.
 */
package com.garvolix.seekliving.moguding_3_0.practice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.GsonUtils;
import com.garvolix.seekliving.moguding_3_0.activity.PersonalSpaceActivity;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.model.PlanInfoMyTeacherMode;
import com.garvolix.seekliving.moguding_3_0.model.UserLoginInfoMode;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AttachmentsEntity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.PlanPaperBean;
import com.garvolix.seekliving.moguding_3_0.practice.adapter.PracticePostPlanInfoAppraiseAdapter;
import com.garvolix.seekliving.moguding_3_0.practice.entity.PracticePlanInfoEntity;
import com.garvolix.seekliving.moguding_3_0.ui.file.FileLookHelper;
import com.garvolix.seekliving.moguding_3_0.ui.file.adapter.DynamicFilesAdapter;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.listview.ListViewForScrollView;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Describe: 专业实习岗位信息
 */
public class PracticePostPlanInfoActivity extends TitleBarXActivity {
    /**
     * Key under which each attachment name is stored in the maps of attachementList.
     */
    private static String FILENAME = "fileName";
    @BindView(R.id.civ_head_image)
    CircleImageView civHeadImage;
    @BindView(R.id.unallocated_tv)
    TextView unallocated_tv;
    @BindView(R.id.tv_guide_tea)
    TextView tvGuideTea;
    @BindView(R.id.ll_guide_tea)
    LinearLayout llGuideTea;
    @BindView(R.id.rl_guide_tea)
    RelativeLayout rlGuideTea;
    @BindView(R.id.tv_destination)
    TextView tvDestination;
    @BindView(R.id.ll_destination)
    LinearLayout llDestination;
    @BindView(R.id.tv_require)
    TextView tvRequire;
    @BindView(R.id.ll_require)
    LinearLayout llRequire;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_major)
    LinearLayout llMajor;
    @BindView(R.id.tv_major)
    TextView tvMajor;
    /**
     * Role value of the logged-in user; practicePostPlanInfoData compares it with
     * RoleTypeEnum.STUDENT to decide whether the teacher request runs.
     */
    private String userType;
    private TextView mTvPlanname;
    private TextView mTvPlannum;
    private TextView mTvPlanlevels;
    private TextView mTvPlantype2;
    private TextView mTvPlanstartendtime;
    private TextView mTvPlansubsidy;
    private TextView mTvPlandescribe;
    private TextView mTvPlanworksetting;
    private TextView mTvDay;
    private TextView mTvWeek;
    private TextView mTvMonth;
    private TextView mTvSummary;
    private PracticePostPlanInfoAppraiseAdapter planAppraiseItemAdapter;
    /**
     * Backing list handed to planAppraiseItemAdapter; loadView appends to this same instance, so
     * the adapter sees new items without being rebuilt.
     */
    private List<PracticePlanInfoEntity.PlanAppraiseItemBean> planAppraiseItems;
    private DynamicFilesAdapter filesAdapter;
    /**
     * Attachments from the plan response; fileOnItemClickListener indexes it by row position, so
     * it must stay in the order given to filesAdapter.
     */
    private List<AttachmentsEntity> abList;
    /**
     * Overlay wrapped around content_ll, created once in initLoadingLayout and later hidden or
     * switched to an empty view by the plan request callbacks.
     */
    private LoadingLayout loadingLayout;
    private List<Map<String, String>> attachementList;
    private Context context;
    @BindView(R.id.ll_planstartendtime)
    LinearLayout llPlanstartendtime;
    @BindView(R.id.ll_plansubsidy)
    LinearLayout llPlansubsidy;
    @BindView(R.id.ll_planworksetting)
    LinearLayout llPlanworksetting;
    @BindView(R.id.ll_plandescribe)
    LinearLayout llPlandescribe;
    @BindView(R.id.ll_planname)
    LinearLayout llPlanname;
    @BindView(R.id.ll_planlevels)
    LinearLayout llPlanlevels;
    @BindView(R.id.ll_plannum)
    LinearLayout llPlannum;
    @BindView(R.id.ll_day_paper)
    LinearLayout llDayPaper;
    @BindView(R.id.ll_week_paper)
    LinearLayout llWeekPaper;
    @BindView(R.id.ll_month_paper)
    LinearLayout llMonthPaper;
    @BindView(R.id.ll_summary_paper)
    LinearLayout llSummaryPaper;
    private ListViewForScrollView mEvaluatelist;
    private ListViewForScrollView mFilelist;

    /**
     * Order matters here. userType must be set before practicePostPlanInfoData reads it.
     * initLoadingLayout and initView must also run before the request, because its callback uses
     * loadingLayout and the views and lists created there.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        context = this;
        // The login mode is kept as a JSON string in SharedPreferences under user_login_mode and
        // parsed back with Gson to read the user type.
        String user_login_mode = SPUtils.getInstance().getString("user_login_mode", null);
        UserLoginInfoMode userLoginInfoMode = new Gson().fromJson(user_login_mode, UserLoginInfoMode.class);
        userType = userLoginInfoMode.getUserType();
        initTitleView();
        initLoadingLayout();
        initView();
        // 加载网络数据
        practicePostPlanInfoData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_practice_post_plan_info;
    }

    private void initTitleView() {
        showBackImage(true);
        setBackgroundRes(R.color.app_white_color);
        setBackImg(R.drawable.icon_back_black);
        // The back arrow finishes this activity and returns to the previous screen.
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(@NotNull View v) {
                finish();
            }
        });
        setTitleSizeColor(R.color.app_black_content_color);
        setTitleName(R.string.practicePlanInfo);
        showOtherText(false);
        showTitleLine(true);
    }

    /**
     * The null check keeps a single wrapper even if this is called again; the spinner stays until
     * a plan request callback hides it.
     */
    private void initLoadingLayout() {
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.content_ll));
            loadingLayout.showLoading();
        }
    }

    /**
     * Looks up the remaining views and attaches adapters over empty lists; attachementList and
     * planAppraiseItems are created here, so loadView must not run before this method.
     */
    private void initView() {
        mTvPlanname = (TextView) findViewById(R.id.tv_planname);
        mTvPlannum = (TextView) findViewById(R.id.tv_plannum);
        mTvPlanlevels = (TextView) findViewById(R.id.tv_planlevels);
        mTvPlantype2 = (TextView) findViewById(R.id.tv_plantype2);
        mTvPlanstartendtime = (TextView) findViewById(R.id.tv_planstartendtime);
        mTvPlansubsidy = (TextView) findViewById(R.id.tv_plansubsidy);
        mTvPlandescribe = (TextView) findViewById(R.id.tv_plandescribe);
        mTvPlanworksetting = (TextView) findViewById(R.id.tv_planworksetting);
        mTvDay = (TextView) findViewById(R.id.tv_day);
        mTvWeek = (TextView) findViewById(R.id.tv_week);
        mTvMonth = (TextView) findViewById(R.id.tv_month);
        mTvSummary = (TextView) findViewById(R.id.tv_summary);
        mEvaluatelist = (ListViewForScrollView) findViewById(R.id.evaluatelist);
        mFilelist = (ListViewForScrollView) findViewById(R.id.filelist);
        attachementList = new ArrayList<>();
        planAppraiseItems = new ArrayList<>();
        filesAdapter = new DynamicFilesAdapter(this);
        // The click listener is set now, but rows only appear after loadView adds the attachments.
        mFilelist.setAdapter(filesAdapter);
        mFilelist.setOnItemClickListener(fileOnItemClickListener);
        planAppraiseItemAdapter = new PracticePostPlanInfoAppraiseAdapter(context, planAppraiseItems);
        mEvaluatelist.setAdapter(planAppraiseItemAdapter);
    }

    /**
     * Reads the plan id from the Intent and starts both requests; only a student user type fetches
     * the teacher, while an empty or other type hides the whole teacher row.
     */
    private void practicePostPlanInfoData() {
        Intent intent = getIntent();
        String planId = intent.getStringExtra("planId");
        // 请求实习计划信息
        requestHttpPracticePostPlanInfo(planId);
        //加载实习计划指导老师
        if (!TextUtils.isEmpty(userType) && userType.equals(RoleTypeEnum.STUDENT.getValue())) {
            fetchPlanInfoV2MyTeacher(planId);
        } else {
            llGuideTea.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the plan by id. On success the data member of the response is parsed with Gson and
     * rendered. A false success flag or a transport failure shows a toast and the empty view
     * instead.
     */
    private void requestHttpPracticePostPlanInfo(String planId) {
        GongXueYunApi.getInstance().getPlanInfoV2(planId, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean success) {
                if (success) {
                    // fastjson extracts the data member as a JSON string, which Gson then maps
                    // onto PracticePlanInfoEntity.
                    String dataJson = JSON.parseObject(result).getString("data");
                    PracticePlanInfoEntity user = new Gson().fromJson(dataJson, PracticePlanInfoEntity.class);
                    // A null entity, as Gson returns for a null data string, skips rendering, but
                    // the spinner is still hidden below.
                    if (null != user) {
                        loadView(user);
                    }
                    LogUtils.json(result);
                } else {
                    ToastUtil.show(PracticePostPlanInfoActivity.this,
                            getString(R.string.network_interface_error));
                    loadingLayout.showEmptyView(R.string.text_ack_data_faile);
                }
                // Runs after either branch, so the spinner ends once this callback arrives.
                loadingLayout.hideLoading();
            }

            @Override
            public void callFailBack(int errCode, String errMsg, Throwable e) {
                ToastUtil.show(PracticePostPlanInfoActivity.this,
                        getString(R.string.network_interface_error));
                loadingLayout.hideLoading();
                loadingLayout.showEmptyView(R.string.text_ack_data_faile);
            }
        });
    }
    /**
     * Loads the student's guiding teacher for the plan. Empty data or a null parse result both
     * count as unassigned. In that case the teacher detail row is hidden, clicks are removed and
     * unallocated_tv is shown.
     */
    private void fetchPlanInfoV2MyTeacher(String planId) {
        GongXueYunApi.getInstance().getPlanInfoV2MyTeacher(planId, new UIListener<String>() {
            @Override
            public void callBack(String response, boolean success) {
                if (success) {
                    String dataJson = JSON.parseObject(response).getString("data");
                    if (!StringUtil.isEmpty(dataJson)) {
                        PlanInfoMyTeacherMode data =
                                GsonUtils.parserJsonToArrayBean(dataJson, PlanInfoMyTeacherMode.class);
                        if (data != null) {
                            // bindState decides clickability: 0 removes the click listener and 1
                            // installs one that opens the teacher's personal space. Any other
                            // value leaves the listener as it was.
                            int bindState = data.getBindState();
                            String schoolTea = data.getSchoolTea();
                            tvGuideTea.setText(schoolTea);
                            String headImg = data.getHeadImg();
                            // The head image path from the response is appended to the image host
                            // from HttpConstantApi; Glide falls back to head_default if the load
                            // fails.
                            String header = HttpConstantApi.getInstance().getImageAddress() + headImg;
                            if (!TextUtils.isEmpty(header)) {
                                Glide.with(context)
                                        .load(header)
                                        .apply(new RequestOptions().error(R.drawable.head_default))
                                        .into(civHeadImage);
                            }
                            String userId = data.getUserId();
                            // A teacher was found, so the unassigned notice is hidden.
                            unallocated_tv.setVisibility(View.GONE);

                            if (bindState == 0) {
                                llGuideTea.setOnClickListener(null);
                            } else if (bindState == 1) {
                                llGuideTea.setOnClickListener(getListener(userId));
                            }
                        } else { // 暂未分配指导老师
                            rlGuideTea.setVisibility(View.GONE);
                            llGuideTea.setOnClickListener(null);
                            unallocated_tv.setVisibility(View.VISIBLE);
                        }
                    } else { // 暂未分配指导老师
                        rlGuideTea.setVisibility(View.GONE);
                        llGuideTea.setOnClickListener(null);
                        unallocated_tv.setVisibility(View.VISIBLE);
                    }
                } else {
                    // When the call completes with success false, the raw response text itself is
                    // shown as the toast.
                    ToastUtil.show(MyApp.getContext(), response);
                }
            }

            @Override
            public void callFailBack(int errCode, String errMsg, Throwable e) {
                ToastUtil.show(MyApp.getContext(), R.string.network_interface_exception);
            }
        });
    }

    /**
     * Builds a click listener that opens PersonalSpaceActivity for userId, with ta_space_flag set
     * to ta_space_tea; the id is captured when the listener is created.
     */
    @NotNull
    private View.OnClickListener getListener(String userId) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("userId", userId);
                bundle.putString("ta_space_flag", "ta_space_tea");
                launch(PersonalSpaceActivity.class, bundle);
            }
        };
    }

    @SuppressLint("DefaultLocale")
    private void loadView(PracticePlanInfoEntity practicePlanInfoEntity) {
        String planName = practicePlanInfoEntity.getPlanName();
        mTvPlanname.setText(planName);
        String planNumber = practicePlanInfoEntity.getPlanNumber();
        mTvPlannum.setText(planNumber);
        String planLevel = practicePlanInfoEntity.getPlanLevel();
        mTvPlanlevels.setText(planLevel);
        String majorName = practicePlanInfoEntity.getMajorName();
        tvMajor.setText(majorName);
        // Start and end times are each formatted by TimesUtils.formatTime and joined with a
        // full-width tilde, giving text of the form start～end.
        long endTime = practicePlanInfoEntity.getEndTime();
        long startTime = practicePlanInfoEntity.getStartTime();
        String start = TimesUtils.formatTime(startTime);
        String end = TimesUtils.formatTime(endTime);
        mTvPlanstartendtime.setText(String.format("%s～%s", start, end));

        // Maps the four known type codes to their display labels; an empty or unknown code leaves
        // the label as the empty string.
        String type = practicePlanInfoEntity.getType();
        String str = "";
        if (!TextUtils.isEmpty(type)) {
               if ("D_PRACTICE".equals(type)) {
                    str = "顶岗实习";
                } else if ("G_PRACTICE".equals(type)) {
                    str = "跟岗实习";
                } else if ("R_PRACTICE".equals(type)) {
                    str = "认识实习";
                } else if ("O_PRACTICE".equals(type)) {
                    str = "其他实习";
                }
            }
        mTvPlantype2.setText(str);

        int isSign = practicePlanInfoEntity.getIsSign();
        int subsidy = practicePlanInfoEntity.getSubsidy();
        // Subsidy is shown as its plain integer, so a subsidy of 0 appears as 0.
        mTvPlansubsidy.setText(subsidy + "");

        PracticePlanInfoEntity.PlanExtraBean planExtraBean = practicePlanInfoEntity.getPlanExtra();
        // When planExtra is null, the aim, demand, content and description sections keep the
        // visibility the layout gives them.
        if (planExtraBean != null) {
            String practiceAim = planExtraBean.getPracticeAim();
            if (!TextUtils.isEmpty(practiceAim)) {
                tvDestination.setText(practiceAim);
            } else {
                llDestination.setVisibility(View.GONE);
            }
            String practiceDemand = planExtraBean.getPracticeDemand();
            if (!TextUtils.isEmpty(practiceDemand)) {
                tvRequire.setText(practiceDemand);
            } else {
                llRequire.setVisibility(View.GONE);
            }
            String practiceContent = planExtraBean.getPracticeContent();
            if (!TextUtils.isEmpty(practiceContent)) {
                tvContent.setText(practiceContent);
            } else {
                llContent.setVisibility(View.GONE);
            }
            String description = planExtraBean.getDescription();
            if (!TextUtils.isEmpty(description)) {
                mTvPlandescribe.setText(description);
            } else {
                llPlandescribe.setVisibility(View.GONE);
            }
        }

        // isSign 0 shows 否. Any other value shows the required sign-in days, so a signCount of 30
        // gives 应签到天数30.
        if (isSign == 0) {
            mTvPlanworksetting.setText("否");
        } else {
            int signCount = practicePlanInfoEntity.getSignCount();
            mTvPlanworksetting.setText(String.format("应签到天数%d", signCount));
        }
        // A null planPaper leaves all four report rows as the layout declares them.
        PlanPaperBean planPaperBean = practicePlanInfoEntity.getPlanPaper();
        if (planPaperBean != null) {
            Integer paperReportCount = planPaperBean.getPaperReportCount();
            Integer weekReportCount = planPaperBean.getWeekReportCount();
            Integer monthReportCount = planPaperBean.getMonthReportCount();
            Integer summaryReportCount = planPaperBean.getSummaryReportCount();

            Integer dayPaperNum = planPaperBean.getDayPaperNum();
            Integer weekPaperNum = planPaperBean.getWeekPaperNum();
            Integer monthPaperNum = planPaperBean.getMonthPaperNum();
            Integer summaryPaperNum = planPaperBean.getSummaryPaperNum();

            // Each report type fills the same template with a due count and a minimum word count;
            // paperReportCount 20 and dayPaperNum 100 give 应交20篇，每篇最少字数100字. The day row takes
            // paperReportCount, while week, month and summary use their own report count fields.
            boolean dayPaper = planPaperBean.getDayPaper();
            if (dayPaper) {
                llDayPaper.setVisibility(View.VISIBLE);
                mTvDay.setText(String.format("应交%d篇，每篇最少字数%d字", paperReportCount, dayPaperNum));
            } else {
                llDayPaper.setVisibility(View.GONE);
            }

            boolean weekPaper = planPaperBean.getWeekPaper();
            if (weekPaper) {
                llWeekPaper.setVisibility(View.VISIBLE);
                mTvWeek.setText(String.format("应交%d篇，每篇最少字数%d字", weekReportCount, weekPaperNum));
            } else {
                llWeekPaper.setVisibility(View.GONE);
            }

            boolean monthPaper = planPaperBean.getMonthPaper();
            if (monthPaper) {
                llMonthPaper.setVisibility(View.VISIBLE);
                mTvMonth.setText(String.format("应交%d篇，每篇最少字数%d字", monthReportCount, monthPaperNum));
            } else {
                llMonthPaper.setVisibility(View.GONE);
            }

            boolean summaryPaper = planPaperBean.getSummaryPaper();
            if (summaryPaper) {
                llSummaryPaper.setVisibility(View.VISIBLE);
                mTvSummary.setText(String.format("应交%d篇，每篇最少字数%d字", summaryReportCount, summaryPaperNum));
            } else {
                llSummaryPaper.setVisibility(View.GONE);
            }
        }

        // The appraisal items are appended to the list the adapter already holds, and the adapter
        // is then told to redraw.
        List<PracticePlanInfoEntity.PlanAppraiseItemBean> planAppraiseItem = practicePlanInfoEntity.getPlanAppraiseItem();
        planAppraiseItems.addAll(planAppraiseItem);
        planAppraiseItemAdapter.notifyDataSetChanged();

        // The attachments are kept in abList for click lookup. Their names are also collected into
        // attachementList under FILENAME, and the same entities are added to filesAdapter.
        abList = practicePlanInfoEntity.getAttachments();
        if (abList != null) {
            for (AttachmentsEntity entity : abList) {
                Map<String, String> map = new HashMap<>();
                map.put(FILENAME, entity.getName());
                attachementList.add(map);
            }
        }
        if (abList != null) {
            filesAdapter.addModels(abList);
            filesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the tapped attachment with FileLookHelper. The row position indexes abList directly,
     * which relies on filesAdapter listing the same entities in the same order. Nothing happens
     * while abList is null or empty.
     */
    private AdapterView.OnItemClickListener fileOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (abList != null && abList.size() > 0) {
                FileLookHelper fileLookHelper = new FileLookHelper(context);
                AttachmentsEntity attachmentsEntity = abList.get(position);
                fileLookHelper.lookAttachmentsFile(attachmentsEntity);
            }
        }
    };
}
