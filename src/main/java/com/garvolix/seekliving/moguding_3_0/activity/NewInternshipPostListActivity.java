/*
 * Shows the student's internship post record for the selected internship plan and lets the student
 * edit and resubmit it. initData reads the cached plan list, or fetches it through
 * PlanInterfaceCallBack. bindPlanData then picks the default plan and calls getPraticeJob, whose
 * answer either shows the empty state or fills the form through setPracticeJobInfoData.
 * setPracticeJobInfoData uses applyState and state to decide which fields and buttons are live.
 * Pickers, started activities and EventBus events write both the visible labels and the hidden ids
 * (propertyId, tradeId, jobpostId, number) that submitBtn later reads. Submitting validates the
 * form, uploads local images first when any are listed, and then posts the model with submitType;
 * province data for the area pickers is parsed on a background thread.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.imagepicker.ImagePicker;
import com.garvolix.seekliving.imagepicker.bean.ImageItem;
import com.garvolix.seekliving.imagepicker.imageloader.GlideImageLoaderCorners;
import com.garvolix.seekliving.imagepicker.ui.ImageGridActivity;
import com.garvolix.seekliving.imagepicker.ui.ImagePreviewDelActivity;
import com.garvolix.seekliving.moguding_3_0.PlanHelper;
import com.garvolix.seekliving.moguding_3_0.PlanInterfaceCallBack;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.db.InternshipPlanDbEntity;
import com.garvolix.seekliving.moguding_3_0.entity.JsonBean;
import com.garvolix.seekliving.moguding_3_0.entity.event.EventPlant;
import com.garvolix.seekliving.moguding_3_0.model.PracticeJobInfoDetailMode;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.network3.QiNiuApiClient;
import com.garvolix.seekliving.moguding_3_0.weight.CustomPlanShadowPopupView;
import com.garvolix.seekliving.moguding_3_0.weight.CustomPlanTeacherPopupView;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.ui.internship.adapter.ImagePickerAdapter;
import com.garvolix.seekliving.ui.internship.entity.CompanyItemEntity;
import com.garvolix.seekliving.ui.internship.entity.InternshipPostListItemEntity;
import com.garvolix.seekliving.util.LogUtils;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.GetJsonDataUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the image adapter's click listener so taps on the photo grid, including the add tile,
 * arrive in onItemClick.
 */
public class NewInternshipPostListActivity extends BaseXActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {
    /**
     * Request codes matched in onActivityResult. All results come back through that one method, so
     * these values must stay distinct from INTERNSHIP_POST_CODE, REQUEST_CODE_SELECT and
     * REQUEST_CODE_PREVIEW.
     */
    private static final int TRADE            = 0;
    private static final int JOBPOST          = 1;
    private static final int COMPANY          = 2;

    /**
     * Used when the empty-state button opens InternshipPostSaveActivity; a RESULT_OK under this
     * code reloads the job for the current planId.
     */
    private static final int INTERNSHIP_POST_CODE = 4;

    /**
     * The company and job fields below are filled by setPracticeJobInfoData or loadCompany, read
     * back by submitInternshipPostSave and submitBtn, and enabled or disabled all together by
     * enterpriseInfoCanUpdate.
     */
    @BindView(R.id.et_company)
    TextView etCompany;

    @BindView(R.id.et_companyId)
    EditText etCompanyId;

    @BindView(R.id.et_contact)
    EditText etContact;

    @BindView(R.id.et_phone)
    EditText etPhone;

    @BindView(R.id.et_email)
    EditText etEmail;

    @BindView(R.id.et_zipcode)
    EditText etZipcode;

    /**
     * Holds "province-city-area" text, either from the server fields or from showPickerView;
     * submitBtn splits it on "-" into three parts.
     */
    @BindView(R.id.tv_companyarea)
    TextView tvCompanyarea;

    /**
     * Same three-part "province-city-area" text as the company area, but for the job location;
     * submitBtn writes the parts into jobProvince, jobCity and jobArea.
     */
    @BindView(R.id.tv_job_address)
    TextView tvJobAddress;

    @BindView(R.id.xet_job_detail)
    TextView xetJobDetail;

    /**
     * Shows either the server time after TimesUtils.formatTime or a picker date in yyyy-MM-dd;
     * submitBtn converts whatever text is here with formatTimeYmdhms before sending.
     */
    @BindView(R.id.tv_startdate)
    TextView tvStartdate;

    @BindView(R.id.tv_enddate)
    TextView tvEnddate;

    @BindView(R.id.et_salary)
    EditText etSalary;

    @BindView(R.id.et_companyoffices)
    EditText etCompanyoffices;

    @BindView(R.id.et_companyteacher)
    EditText etCompanyteacher;

    @BindView(R.id.et_companyteacherphone)
    EditText etCompanyteacherphone;

    /**
     * Its text is "是" or "否", and submitBtn maps "是" to isMajorRight 1 and anything else to 0.
     */
    @BindView(R.id.tv_major)
    TextView tvMajor;

    /**
     * Displays only the size label; the size code that is actually submitted lives in the field
     * number.
     */
    @BindView(R.id.tv_peopleCount)
    TextView  tv_peopleCount;

    // 单位性质
    @BindView(R.id.tv_property)
    TextView tvProperty;
    // 所属行业
    @BindView(R.id.tv_trade)
    TextView tvTrade;
    // 顶岗实习岗位类别
    @BindView(R.id.tv_jobpost)
    TextView tvJobpost;

    /**
     * Text "自主联系" is sent as isAuto 0, and any other text as 1, mirroring how
     * setPracticeJobInfoData chose the label.
     */
    @BindView(R.id.tv_internshipmode)
    TextView tvInternshipmode;

    @BindView(R.id.et_jobcontent)
    EditText etJobcontent;

    @BindView(R.id.et_jobintroduce)
    EditText etJobintroduce;

    @BindView(R.id.et_post_name)
    EditText etPostName;

    // 查看该申请修改日志
    @BindView(R.id.titlebar_other_img2)
    ImageView other_img2;
    /**
     * Empty-state panel, made visible by initView when the server returns no job for the plan, and
     * hidden again by initViewDate.
     */
    @BindView(R.id.practice_empty)
    RelativeLayout practice_empty;
    /**
     * Shown only in the empty state; initView wires it to open the post creation screen for the
     * current plan.
     */
    @BindView(R.id.tv_ask)
    TextView tvAskBtn;
    // 查询自由岗位
    @BindView(R.id.tv_noask)
    TextView tvNoaskBtn;

    // 申请状态 iv_pratice_state
    @BindView(R.id.iv_pratice_state)
    ImageView iv_pratice_state;
    // 提交按钮
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Detailed company address; loadCompany and setPracticeJobInfoData both overwrite it.
     */
    @BindView(R.id.tv_companyaddress)
    EditText etCompanyaddress;

    /**
     * Visible for approved or ended posts. Tapping it switches the form into modify mode
     * (submitType post_modify, change_type "2").
     */
    @BindView(R.id.btn_qiye_change)
    Button btn_qiye_change;

    /**
     * Visible alongside the change button. Tapping it unlocks the same fields but keeps submitType
     * post_update and leaves change_type as the server sent it.
     */
    @BindView(R.id.btn_update_detail)
    Button btn_update_detail;

    /**
     * Shows the certified or not-certified drawable chosen from isCompanyAuthen;
     * enterpriseInfoCanUpdate also toggles its visibility.
     */
    @BindView(R.id.iv_company_auth)
    ImageView iv_company_auth;

    /**
     * Link to the company evaluation screen, shown only for the not-certified cases 3 and 4 and
     * hidden once editing starts.
     */
    @BindView(R.id.tv_evaluate_company)
    TextView tv_evaluate_company;

    @BindView(R.id.tv_internshipname)
    TextView tv_internshipname;

    /**
     * Shows "yy.MM.dd~yy.MM.dd" plus the teacher name when there is one, and only when two or more
     * plans exist.
     */
    @BindView(R.id.tv_plan_dateAndTeacher)
    TextView tv_plan_dateAndTeacher;

    // 提交view
    @BindView(R.id.submit_ll)
    LinearLayout submit_ll;

    /**
     * Tapping it opens FindCompanyActivity; the chosen company comes back as an EditEvent and not
     * through the activity result.
     */
    @BindView(R.id.rl_company)
    RelativeLayout rlCompany;
    @BindView(R.id.titlebar_other_img)
    ImageView other_img;
    // 单位性质
    private String propertyId;
    // 所属行业
    private String tradeId;

    /**
     * Id of the loaded job. It is sent as jobId, and also as oldJobId in post_modify mode, and it
     * is passed as logId when the change log is opened.
     */
    private String jobId;
    /**
     * Job category id. It comes from the server category or a positionCategory event, and
     * submitBtn refuses to send without it even when the label shows text.
     */
    private String jobpostId;
    /**
     * Either "post_update" or "post_modify"; passed as the first argument of savePracticeJob and
     * read in submitBtn to decide which id fields are set.
     */
    private String submitType;
    /**
     * Starts as the server's isChange value and is set to "2" by the change button.
     * setPracticeJobInfoData compares it with "update_job_type", and submitBtn forwards only "1"
     * or "2".
     */
    private String change_type;
    private int    isApplyUpdate, isApplyChange, isApplyEnd;
    private int    applyState;
    private int    auditState;
    /**
     * Plan the screen currently shows. It is set by bindPlanData and onMessageEvent and used for
     * fetching, saving and the extras sent to the next screens.
     */
    private String planId;

    // 顶岗实习岗位信息
    PracticeJobInfoDetailMode practiceJobInfoDetailMode;
    /**
     * Company part of the loaded job. enterpriseInfoCanUpdate reads it to decide which fields it
     * blanks into hints, and it stays null until a job with a company is loaded.
     */
    PracticeJobInfoDetailMode.PracticeCompanyEntityBean practiceCompany;

    // 选中的校内顶岗实习计划的位置
    private int slectPlanPos;

    /**
     * Null until plans are read from cache or the network. The plan-name click does nothing while
     * it is null and picks the popup type from its size.
     */
    private List<InternshipPlanDbEntity> planEntityList;

    private String planName;

    /**
     * The pickers are all built in initCustomOptionPicker, which must run before the user can tap
     * their fields, and onDestroy dismisses any that are still showing.
     */
    private TimePickerView    starttimeOptions;
    private TimePickerView    endtimeOptions;
    private OptionsPickerView internshipmodesOptions;
    private OptionsPickerView majorsOptions;
    private OptionsPickerView tradeOptions;

    /**
     * Filled from R.array.trades and fed to the picker opened from tv_peopleCount; the chosen
     * index plus one becomes number.
     */
    private List<String> tradeList = new ArrayList<String>();
    private List<String> majorsList = new ArrayList<String>();
    private List<String> internshipmodesList = new ArrayList<String>();

    /**
     * Wraps rl_content. It is shown on creation and hidden once plan loading finishes, and
     * getCompanyInfo can swap it to the empty view on failure.
     */
    private LoadingLayout            loadingLayout;
    /**
     * Each popup reference is non-null only while that popup is showing; dismissCallback clears
     * both so the next tap builds a fresh popup.
     */
    private CustomPlanShadowPopupView popupView;
    private CustomPlanTeacherPopupView popupOnlyView;

    private ImagePicker                 imagePicker;
    /**
     * The same list instance backs the adapter. It holds both downloaded server attachments and
     * newly picked images, and it is changed only from main-thread callbacks.
     */
    private ArrayList<ImageItem>        selImageList = new ArrayList<>();///已选择的照片
    private ImagePickerAdapter          adapter;
    /**
     * Set true by MSG_LOAD_SUCCESS and checked before the area pickers open. Being static, it is
     * shared by every instance of this activity in the process.
     */
    private static boolean isLoaded           = false;
    /**
     * Total photo limit. Each time the picker opens, its limit is set to the slots still free, so
     * with 4 images already listed the picker allows 9 - 4 = 5 more.
     */
    private int               maxImgCount     = 9;
    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * Position the adapter reports for the add tile; onItemClick opens the picker for it and a
     * preview for every other position.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    public static final int REQUEST_CODE_PREVIEW = 101;

    /**
     * Most recent list returned by the picker or the preview screen; onActivityResult copies it
     * into selImageList.
     */
    private ArrayList<ImageItem> images = null;

    /**
     * The province parsing thread; MSG_LOAD_DATA checks it so that at most one parsing thread is
     * started.
     */
    private Thread thread;
    private Context      context;

    private CompanyItemEntity companyItemEntity;

    private List<InternshipPostListItemEntity> itemList = new ArrayList<InternshipPostListItemEntity>();

    /**
     * Sent as an extra to InternshipPostSaveActivity from the empty-state apply button.
     */
    private PracticeJobInfoDetailMode postLastGxyJobInfo;

    private boolean canUpdate = false;


    @BindView(R.id.titlebar_back_img)
    ImageView back_img;

    @BindView(R.id.titlebar_title_tx)
    TextView title_tx;

    @BindView(R.id.ll_internshipname)
    LinearLayout ll_internshipname;

    /**
     * Index-aligned picker data: options2Items.get(p) holds the cities of province p, and
     * options3Items.get(p).get(c) holds the areas of city c in that province.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Returns null, so no presenter object is handed to BaseXActivity; this screen calls the APIs
     * directly.
     */
    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_internship_new_detail;
    }

    /**
     * Order matters here. EventBus registers first, so a sticky EventPlant is delivered while
     * planEntityList is still null and only the plan name is set; bindPlanData runs later and sets
     * the name again. The loading layout and the image grid are set up before any data call,
     * because the callbacks use loadingLayout and the download handler calls adapter.setImages.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        EventBus.getDefault().register(this);
        context = this;
        initTitleView();
        initLoadingLayout();
        initImagePicker();
        initRv();
        down_plant();
        initData();
        initCustomOptionPicker();
    }

    /**
     * Configures the shared ImagePicker singleton for multi-select without cropping. onItemClick
     * later overwrites the select limit with the number of free slots.
     */
    private void initImagePicker() {
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoaderCorners());   //设置图片加载器
        imagePicker.setShowCamera(true);//显示拍照按钮
        imagePicker.setCrop(false);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(false); //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);//选中数量限制
        imagePicker.setMultiMode(true);
    }

    /**
     * The submit bar starts hidden and only initViewDate shows it, once a job has actually been
     * loaded.
     */
    private void initTitleView() {
        title_tx.setText("实习岗位");
        back_img.setImageResource(R.drawable.icon_back_black);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submit_ll.setVisibility(View.GONE);
    }

    /**
     * The null check makes a second call harmless and keeps the first wrapper, which is then used
     * by every later hideLoading or showEmptyView.
     */
    private void initLoadingLayout() {
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.rl_content));
            loadingLayout.showLoading();
        }
    }

    /**
     * Empty-state setup for a plan with no job. The history and log icons are hidden here because
     * there is no job to show.
     */
    private void initView() {
        other_img.setVisibility(View.GONE);
        other_img2.setVisibility(View.GONE);
        practice_empty.setVisibility(View.VISIBLE);
        tvAskBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened for a result with INTERNSHIP_POST_CODE, so a successful save on that
                // screen reloads the job for the same planId.
                Intent intent = new Intent(context, InternshipPostSaveActivity.class);
                intent.putExtra("submit_type", "post_save");// 标示是顶岗实习的保存
                intent.putExtra("typeFlag", "addType");//标示是新增类型
                intent.putExtra("planId", planId);
                intent.putExtra("postLastGxyJobInfo", postLastGxyJobInfo);
                startActivityForResult(intent, INTERNSHIP_POST_CODE);
            }
        });

        tvNoaskBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started without a result code, so coming back from the free posts list does not
                // reload this screen.
                Intent intent = new Intent();
                intent.setClass(context, FreeQuartersListActivity.class);
                intent.putExtra("planId", planId);
                intent.putExtra("planName", planName);
                intent.putExtra("selectPlanPos", slectPlanPos);
                startActivity(intent);
            }
        });

    }


    /**
     * Only attaches the plan-name click handler. Which popup appears is decided at click time from
     * the current planEntityList.
     */
    private void down_plant() {
        ll_internshipname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing opens while no plan list has been loaded. Two or more plans
                // open the switchable popup, and otherwise the single-plan popup opens.
                if (planEntityList == null) {
                    return;
                }
                if (planEntityList.size() > 1) {
                    pullDownPlantPop();
                } else {
                    pullDownOnlyPlantPop();
                }
            }
        });
    }

    /**
     * Cached plans from SPUtils under "planList" are used first. When nothing usable is cached, or
     * the cached list is empty, the plans are fetched from the network instead.
     */
    private void initData() {
        String planList = SPUtils.getInstance().getString("planList", "");
        Type type = new TypeToken<List<InternshipPlanDbEntity>>() {
        }.getType();
        planEntityList = new Gson().fromJson(planList, type);
        if (planEntityList != null && planEntityList.size() > 0) {
            bindPlanData(planEntityList);
        } else {
            getPlanByStu();
        }
    }

    /**
     * The listener lives on the shared PlanInterfaceCallBack singleton and is replaced on each
     * call. A non-empty success rebinds the plans and reloads the job, while an empty success or a
     * failure only hides the loading view.
     */
    private void getPlanByStu() {
        PlanInterfaceCallBack.getInstance().fetchPlanStu("");
        PlanInterfaceCallBack.getInstance().setOnUniversalListener(new PlanInterfaceCallBack.UniversalInterfaceListener() {
            @Override
            public void doSuccessCallback(List<InternshipPlanDbEntity> result) {
                if (result != null && result.size() > 0) {
                    bindPlanData(result);
                }
                loadingLayout.hideLoading();
            }

            @Override
            public void doFailCallBack(String message) {
                loadingLayout.hideLoading();
            }
        });
    }

    /**
     * Picks the default plan through PlanHelper, shows its name and dates, stores its planId and
     * then requests its job. With an empty list, planId keeps its previous value, which is null on
     * first load, and the job is still requested with it.
     */
    private void bindPlanData(List<InternshipPlanDbEntity> result) {
        loadingLayout.hideLoading();
        planEntityList = result;
        if (planEntityList != null && planEntityList.size() > 0) {
            PlanHelper planHelper = new PlanHelper(context);
            InternshipPlanDbEntity plnaEntity = planHelper.getDefaultPlan(planEntityList);
            tv_internshipname.setText(plnaEntity.getPlanName());
            // The date range is cut from characters 2 to 9 of a "yyyy-MM-dd..." string, giving
            // "yy-MM-dd", and dashes become dots. This needs both times to be non-null and at
            // least 10 characters long.
            if (planEntityList.size()>=2){
                if (TextUtils.isEmpty(plnaEntity.getTeacherName())){
                    TimesUtils.getDate(plnaEntity.getStartTime(),"yyyy.MM.dd");
                    tv_plan_dateAndTeacher.setText(plnaEntity.getStartTime().substring(2, 10).replace("-", ".").replace("-", ".") + "~" + plnaEntity.getEndTime().substring(2, 10).replace("-", "."));
                }else {
                    tv_plan_dateAndTeacher.setText(plnaEntity.getStartTime().substring(2, 10).replace("-", ".") + "~" + plnaEntity.getEndTime().substring(2, 10).replace("-", ".") + " " + plnaEntity.getTeacherName());
                }
            }else {
                // With a single plan there is nothing to tell apart, so the date and teacher line
                // is removed.
                tv_plan_dateAndTeacher.setVisibility(View.GONE);
            }
            planId = plnaEntity.getPlanId();
        }
        // 获取顶岗实习基本信息
        getPraticeJob(planId);
    }

    /**
     * A successful call with no "data" field shows the empty state, and a parsed job fills the
     * form. A successful call whose data fails to parse, or a failed status, changes nothing, and
     * a transport failure only shows a toast.
     */
    private void getPraticeJob(String planId) {
        GongXueYunApi.getInstance().getPraticeJob(planId,"", new UIListener<String>() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void callBack(String result, boolean status) {
                if (status) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    String data = jsonObject.getString("data");
                    // fastjson's getString returns null both when the key is missing and when its
                    // value is JSON null, so both cases lead to the empty state.
                    if (data==null){
                        initView();
                    }else {
                        practiceJobInfoDetailMode = GsonUtils.fromJson(data, PracticeJobInfoDetailMode.class);
                        if (practiceJobInfoDetailMode != null) {
                            // Shows the submit bar and the title icons before the fields are
                            // filled; setPracticeJobInfoData then decides which buttons inside the
                            // bar stay visible.
                            initViewDate();
                            setPracticeJobInfoData(practiceJobInfoDetailMode);
                        }
                    }
                }
            }

            @Override
            public void callFailBack(int errCode, String errMsg, Throwable e) {
                ToastUtil.show(context, R.string.network_interface_error);
            }
        });
    }

    // 设置顶岗实习岗位数据
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setPracticeJobInfoData(PracticeJobInfoDetailMode practiceDetailInfo) {
        // The local applyState below shadows the field of the same name, and only the local value
        // drives the branches in this method.
        if (practiceDetailInfo == null) {
            return;
        }
        // applyState 0 means pending: with state 3 it is unsubmitted and editable, otherwise it is
        // under review and read-only. applyState 1 means approved and shows the change and update
        // buttons, and 2 means rejected and allows submit. A state of 2 afterwards overrides all
        // of these as ended.
        int applyState = practiceDetailInfo.getApplyState();// 审核状态
        int state = practiceDetailInfo.getState();
        change_type = practiceDetailInfo.getIsChange();
        int isCompanyAuthen = practiceDetailInfo.getIsCompanyAuthen();
        // Certification codes 1, 2 and 5 show the certified icon, and 3 and 4 show the
        // not-certified icon plus the evaluate link. enterpriseInfoCanUpdate runs later and sets
        // this icon's visibility again: visible when fields are locked, hidden when they are
        // editable.
        switch (isCompanyAuthen) {
            case 1:
            case 2:
            case 5:
                iv_company_auth.setImageDrawable(getDrawable(R.drawable.work_certified));
                tv_evaluate_company.setVisibility(View.GONE);
                break;
            case 3:
            case 4:
                iv_company_auth.setImageDrawable(getDrawable(R.drawable.work_notcertified));
                tv_evaluate_company.setVisibility(View.VISIBLE);
                break;
            default:
                iv_company_auth.setVisibility(View.GONE);
                break;
        }
        practiceCompany = practiceDetailInfo.getPracticeCompanyEntity();

        // Everything is locked first, and the state 3 case then unlocks it again. The other
        // pending case stays locked and sets isCheckingState, which stops photos from being added.
        if (applyState ==0){
            submitType = "post_update";
            enterpriseInfoCanUpdate(false);
            btn_qiye_change.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.GONE);
            btn_update_detail.setVisibility(View.GONE);
            //当前岗位审核状态变成待审核未提交
            if (state == 3) {
                submitType = "post_update";
                enterpriseInfoCanUpdate(true);
                btnSubmit.setVisibility(View.VISIBLE);
                // Must come after enterpriseInfoCanUpdate(true), which hides the state image
                // whenever fields become editable.
                iv_pratice_state.setVisibility(View.VISIBLE);
                iv_pratice_state.setImageDrawable(getDrawable(R.drawable.job_img_unsubmitted));
            } else {
                iv_pratice_state.setImageDrawable(getDrawable(R.drawable.job_img_verify));
                isCheckingState = true;
            }
        }else if (applyState == 1){
            btn_qiye_change.setVisibility(View.VISIBLE);
            btnSubmit.setVisibility(View.GONE);
            btn_update_detail.setVisibility(View.VISIBLE);
            iv_pratice_state.setImageDrawable(getDrawable(R.drawable.job_img_pass));
            enterpriseInfoCanUpdate(false);
        }else if (applyState == 2){
            submitType = "post_update";
            btn_qiye_change.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.VISIBLE);
            btn_update_detail.setVisibility(View.GONE);
            iv_pratice_state.setImageDrawable(getDrawable(R.drawable.job_img_reject));
            enterpriseInfoCanUpdate(true);
            // As in the unsubmitted case, the rejected stamp is made visible again after
            // enterpriseInfoCanUpdate(true) has hidden it.
            iv_pratice_state.setVisibility(View.VISIBLE);
        }
        // Checked after the applyState branches so that an ended post always wins, whatever its
        // approval state.
        if (state==2){
            //不能被修改
            btn_qiye_change.setVisibility(View.VISIBLE);
            btnSubmit.setVisibility(View.GONE);
            btn_update_detail.setVisibility(View.VISIBLE);
            iv_pratice_state.setImageDrawable(getDrawable(R.drawable.job_img_end));
            enterpriseInfoCanUpdate(false);
        }

        // All field filling, including the job fields, sits inside this check, so a job without a
        // company entity leaves the form untouched and only its attachments are reloaded.
        if (practiceCompany != null) {
            etCompany.setText(practiceCompany.getCompanyName());
            etCompanyId.setText(practiceCompany.getCompanyCode());
            etContact.setText(practiceCompany.getContactName());
            // 公司规模
            number = practiceCompany.getPeopleNum();
            String pepoleCount = "";
            if (!TextUtils.isEmpty(number)) {
                if (number.equals("1")) {
                    pepoleCount = "少于15人";
                } else if (number.equals("2")) {
                    pepoleCount = "15-50人";
                } else if (number.equals("3")) {
                    pepoleCount = "50-150人";
                } else if (number.equals("4")) {
                    pepoleCount = "150-500人";
                } else if (number.equals("5")) {
                    pepoleCount = "500-2000人";
                } else if (number.equals("6")) {
                    pepoleCount = "2000人以上";
                }
                tv_peopleCount.setText(pepoleCount);
            }
            String companyPhone = practiceCompany.getContactPhone();
            etEmail.setText(practiceCompany.getCompanyEmail());
            etZipcode.setText(practiceCompany.getZipcode());
            // 单位性质
            propertyId = practiceCompany.getCompanyType();
            String companyTypeValue = practiceCompany.getCompanyTypeValue();
            tvProperty.setText(companyTypeValue);
            // 所属行业
            tradeId = practiceCompany.getTrade();
            String tradeValue = practiceCompany.getTradeValue();
            tvTrade.setText(tradeValue);
            // 单位 公司地域
            String province = practiceCompany.getProvince();
            String city = practiceCompany.getCity();
            String area = practiceCompany.getArea();
            // The area is written only when all three parts are present; otherwise the view keeps
            // its previous text.
            boolean isEmpty = TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(area);
            if (!isEmpty) {
                String companyArea = String.format("%s-%s-%s", province, city, area);
                tvCompanyarea.setText(companyArea);
            }
            String companyAddress = practiceCompany.getAddress();
            etCompanyaddress.setText(companyAddress);
            etPhone.setText(companyPhone);

            // Captured here because submitBtn, the change log button and the post_modify path all
            // depend on it.
            jobId = practiceDetailInfo.getJobId();
            etCompanyoffices.setText(practiceDetailInfo.getOffice());
            etPostName.setText(practiceDetailInfo.getJobName());
            etJobcontent.setText(practiceDetailInfo.getJobContent());
            etCompanyteacher.setText(practiceDetailInfo.getCompTeaName());
            etCompanyteacherphone.setText(practiceDetailInfo.getCompTeaMobile());
            jobpostId = practiceDetailInfo.getCategory();
            String categoryValue = practiceDetailInfo.getCategoryValue();
            tvJobpost.setText(categoryValue);

            String jobIntro = practiceDetailInfo.getQuartersIntroduce();
            etJobintroduce.setText(jobIntro);
            xetJobDetail.setText(practiceDetailInfo.getJobAddress());
            // 岗位所属区域
            String jobProvince = practiceDetailInfo.getJobProvince();
            String jobCity = practiceDetailInfo.getJobCity();
            String jobArea = practiceDetailInfo.getJobArea();
            boolean state1 = TextUtils.isEmpty(jobProvince) || TextUtils.isEmpty(jobCity) || TextUtils.isEmpty(jobArea);
            if (!state1){
                String workArea = String.format("%s-%s-%s", jobProvince, jobCity, jobArea);
                tvJobAddress.setText(workArea);
            }
            // TimesUtils.formatTime produces the display form; submitBtn converts it back with
            // formatTimeYmdhms.
            String finalStartTime = TimesUtils.formatTime(practiceDetailInfo.getStartTime());
            tvStartdate.setText(finalStartTime);
            String finalEndTime = TimesUtils.formatTime(practiceDetailInfo.getEndTime());
            tvEnddate.setText(finalEndTime);

            String salary = practiceDetailInfo.getSalary();
            etSalary.setText(salary);
            int isMajorRight = practiceDetailInfo.getIsMajorRight();
            if (isMajorRight == 1) {
                tvMajor.setText("是");
            } else {
                tvMajor.setText("否");
            }
            // Any value other than 0 is shown as unified arrangement, and submitBtn turns that
            // label back into 1.
            int isAuto = practiceDetailInfo.getIsAuto();
            if (isAuto == 0) {
                tvInternshipmode.setText("自主联系");
            } else {
                tvInternshipmode.setText("统一安排");
            }

            // For "update_job_type", empty optional fields are shown as "无".
            // enterpriseInfoCanUpdate already ran earlier in this method, so these placeholders
            // stay until a later call with true, such as from the update button, replaces them
            // with empty text and a hint.
            if (!TextUtils.isEmpty(change_type) && change_type.equals("update_job_type")) {
                if (isApplyUpdate==0 || isApplyUpdate==2){
                    // 企业联系人
                    String contactName = practiceCompany.getContactName();
                    if (TextUtils.isEmpty(contactName)) {
                        etContact.setText("无");
                    }else {
                        etContact.setText(contactName);
                    }
                    // 公司邮箱
                    String companyEmail = practiceCompany.getCompanyEmail();
                    if (TextUtils.isEmpty(companyEmail)) {
                        etEmail.setText("无");
                    }else {
                        etEmail.setText(companyEmail);
                    }
                    // 邮编
                    String zipcode = practiceCompany.getZipcode();
                    if (TextUtils.isEmpty(zipcode)) {
                        etZipcode.setText("无");
                    }else {
                        etZipcode.setText(zipcode);
                    }
                    // 岗位介绍
                    if (TextUtils.isEmpty(jobIntro)) {
                        etJobintroduce.setText("无");
                    }else {
                        etJobintroduce.setText(jobIntro);
                    }
                    // 薪资
                    if (TextUtils.isEmpty(salary)) {
                        etSalary.setText("无");
                    }else {
                        etSalary.setText(salary);
                    }
                }

            }
        }
        // Cleared before the attachments are fetched again, so a reload does not duplicate them.
        // Images come back one at a time as downloads finish, in completion order rather than list
        // order.
        selImageList.clear();
        String attachments = practiceDetailInfo.getAttachments();
        // Attachments are comma-separated relative paths, each prefixed with the image host
        // address; for example, "a.jpg,b.jpg" starts two downloads. A trailing comma adds no extra
        // download because String.split drops trailing empty strings.
        if (!TextUtils.isEmpty(attachments)) {
            // 切分图片地址
            if (attachments.contains(",")) {
                String[] imgArry = attachments.split(",");
                for (String img : imgArry) {
                    downloadOnly(HttpConstantApi.getInstance().getImageAddress() + img);
                }
            } else {
                downloadOnly(HttpConstantApi.getInstance().getImageAddress() + attachments);
            }
        }
    }

    /**
     * Opposite of initView: shows the submit bar and the history and log icons, and hides the
     * empty-state panel.
     */
    private void initViewDate() {
        submit_ll.setVisibility(View.VISIBLE);
        other_img.setVisibility(View.VISIBLE);
        other_img2.setVisibility(View.VISIBLE);
        other_img.setImageResource(R.drawable.history_work);
        other_img2.setImageResource(R.drawable.record);
        practice_empty.setVisibility(View.GONE);
    }

    // 显示或隐藏
    private void pullDownOnlyPlantPop() {
        if (popupOnlyView != null && popupOnlyView.isShow()) {
            return;
        }
        // Anchored to the plan-name row and dismissed by an outside touch; the popup receives the
        // plan list and the current planId.
        popupOnlyView = (CustomPlanTeacherPopupView) new XPopup.Builder(this).atView(findViewById(R.id.ll_internshipname)).dismissOnTouchOutside(true).setPopupCallback(new XPopupCallback() {
            @Override
            public void onShow() {
                showCallback();
                getPlanByStu();
            }

            @Override
            public void onDismiss() {
                dismissCallback();
            }
        }).asCustom(new CustomPlanTeacherPopupView(this, planEntityList, planId));
        popupOnlyView.show();
    }

    // 显示或隐藏
    private void pullDownPlantPop() {
        if (popupView != null && popupView.isShow()) {
            return;
        }
        popupView = (CustomPlanShadowPopupView) new XPopup.Builder(this).atView(findViewById(R.id.ll_internshipname)).dismissOnTouchOutside(true).setPopupCallback(new XPopupCallback() {
            @Override
            public void onShow() {
                showCallback();
            }

            @Override
            public void onDismiss() {
                dismissCallback();
                // 进行刷新
                getPlanByStu();
            }
        }).asCustom(new CustomPlanShadowPopupView(this, planEntityList, planId));
        popupView.show();
    }

    /**
     * Swaps the arrow drawable on the plan name while a popup is open; dismissCallback swaps it
     * back.
     */
    private void showCallback() {
        tv_internshipname.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.job_xiala2, 0);
    }

    /**
     * Shared by both popups, so it clears both references whichever one closed.
     */
    private void dismissCallback() {
        popupView = null;
        popupOnlyView = null;
        tv_internshipname.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.job_xiala, 0);
    }

    /**
     * Needs popupView to exist before it is called. It maps the chosen position straight into
     * planEntityList, so the popup rows must keep that list's order.
     */
    private void ItemClickListener() {
        popupView.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                InternshipPlanDbEntity plnaEntity = planEntityList.get(position);
                planId = plnaEntity.getPlanId();
                tv_internshipname.setText(plnaEntity.getPlanName());
            }
        });
    }

    /**
     * Sticky, so a plan change posted before this activity registered is still delivered once it
     * registers. While planEntityList is still null only the name updates. The plan times must be
     * non-null and at least 10 characters long. Only the date line and name update here; job data
     * is not reloaded.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventPlant plantEvent) {
        if (plantEvent.getFlag().equals("planChange")) {
            planId = plantEvent.getPlanId();
            String planName = plantEvent.getPlanName();
            tv_internshipname.setText(planName);
            if (planEntityList == null) {
                return;
            }
            for (InternshipPlanDbEntity planDbEntity : planEntityList) {
                // planId comes from the event and must be non-null here, since equals is called on
                // it; only the matching plan updates the date line.
                if (planId.equals(planDbEntity.getPlanId())) {
                    if (TextUtils.isEmpty(planDbEntity.getTeacherName())){
                        tv_plan_dateAndTeacher.setText(planDbEntity.getStartTime().substring(2, 10).replace("-", ".").replace("-", ".") + "~" + planDbEntity.getEndTime().substring(2, 10).replace("-", ".").replace("-", "."));
                    }else {
                        tv_plan_dateAndTeacher.setText(planDbEntity.getStartTime().substring(2, 10).replace("-", ".").replace("-", ".") + "~" + planDbEntity.getEndTime().substring(2, 10).replace("-", ".").replace("-", ".") + " " + planDbEntity.getTeacherName());
                    }
                }
            }
        }
    }

    /**
     * Three result families arrive here: RESULT_OK, handled by request code; picker results, which
     * are appended; and preview results, which replace the whole list. The RESULT_OK branches for
     * TRADE and JOBPOST read data without a null check, so those callers must return an Intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == TRADE) {
                String result = data.getStringExtra("result");
                tvTrade.setText(result);
            } else if (requestCode == JOBPOST) {
                String result = data.getStringExtra("result");
                tvJobpost.setText(result);
            } else if (requestCode == COMPANY) {
                // Company fields are not filled from this result; onEventMainThread fills them
                // when an EditEvent tagged FindCompanyActivity arrives.
                String result = data.getStringExtra("result");
            } else if (requestCode == INTERNSHIP_POST_CODE) {
                getPraticeJob(planId);
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {//点击选中按钮
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {//有数据的情况下..
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {//点击删除按钮
            // The preview screen returns the images left after deletions, so the list is replaced
            // instead of appended.
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {//有数据的情况下..
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
    }


    /**
     * Glide's downloadOnly(...).get() blocks, so each URL gets its own thread and the resulting
     * file path is handed to the main-thread handler. An interrupted or failed download only
     * prints a stack trace, and that image is simply left out.
     */
    private void downloadOnly(String ImageUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = Glide.with(context).load(ImageUrl).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    String path = file.getAbsolutePath();
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("path", path);
                    msg.setData(bundle);
                    handler.obtainMessage();
                    msg.what = 1;   //消息(一个整型值)
                    handler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * Created on the main thread with the default constructor, so handleMessage runs there and can
     * touch selImageList and the adapter. Each message adds one cached file as an ImageItem with
     * mime type image/jpeg. These paths are local, so submitBtn uploads them again like newly
     * picked images.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Bundle bundle = msg.getData();
                String path = bundle.getString("path");
                ImageItem imageItem = new ImageItem();
                imageItem.setPath(path);
                imageItem.setMimeType("image/jpeg");
                selImageList.add(imageItem);
                adapter.setImages(selImageList);
                Log.e("msg", "------handleMessage");
            }
        }
    };

    /**
     * Any real position opens the preview with the full list, even while the post is under review.
     * The add tile is blocked while isCheckingState is set.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (position != IMAGE_ITEM_ADD) {
            //打开预览
            Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
            intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
            intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
            intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
            startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
        } else {
            if (isCheckingState){
                return;
            }
            //打开选择,本次允许选择的数量
            ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
            Intent intent = new Intent(this, ImageGridActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SELECT);
        }
    }

    /**
     * 初始化自定义选项选择器
     */
    private void initCustomOptionPicker() {//条件选择器初始化
        // 选择数据源
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        // MSG_LOAD_DATA, posted just above, starts the province parsing thread; the lists below
        // are filled synchronously from resources.
        String[] trades = getResources().getStringArray(R.array.trades);
        Collections.addAll(tradeList, trades);
        // 公司规模
        tradeOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // 返回的分别是三个级别的选中位置
                String content = tradeList.get(options1);
                tv_peopleCount.setText(content);
                // Stored as a one-based code string, so index 2 becomes "3". This matches the "1"
                // to "6" codes decoded in setPracticeJobInfoData only if R.array.trades lists
                // sizes in that same order.
                number = (options1 + 1) + "";
            }
        }).setSubmitText(getString(R.string.sure_text))//确定按钮文字
                .setCancelText(getString(R.string.cancel_text))//取消按钮文字
                .setTitleText("企业规模")//标题
                .build();
        // The size picker shows tradeList; the two pickers below show the yes/no and internship
        // mode arrays.
        tradeOptions.setPicker(tradeList);
        //是否专业对口，实习方式
        String[] majors = getResources().getStringArray(R.array.yesorno);
        // Both arrays are appended to lists that already exist, so a second call would duplicate
        // their entries.
        String[] internmodel = getResources().getStringArray(R.array.internshipModes);
        Collections.addAll(majorsList, majors);
        Collections.addAll(internshipmodesList, internmodel);
        //专业
        majorsOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The chosen label goes straight into the view, and submitBtn compares that label
                // text with "是".
                String content = majorsList.get(options1);
                tvMajor.setText(content);
            }
        }).setSubmitText(getString(R.string.sure_text))//确定按钮文字
                .setCancelText(getString(R.string.cancel_text))//取消按钮文字
                .setTitleText(getString(R.string.major))//标题
                .build();
        majorsOptions.setPicker(majorsList);
        //实习方式
        internshipmodesOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The label text is all that is stored; submitBtn decides isAuto by comparing it
                // with "自主联系".
                String content = internshipmodesList.get(options1);
                tvInternshipmode.setText(content);
            }
        }).setSubmitText(getString(R.string.sure_text))//确定按钮文字
                .setCancelText(getString(R.string.cancel_text))//取消按钮文字
                .setTitleText(getString(R.string.internship_mode))//标题
                .build();
        internshipmodesOptions.setPicker(internshipmodesList);
        //时间选择器
        starttimeOptions = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // No date range is set on the picker; the choice is checked against the current
                // end date, which may reject it with a toast.
                startTimeGreaterThanEndTime(date, tvEnddate, tvStartdate);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setTitleText(getString(R.string.start_date))
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build();
        // Mirrors the start picker, but its choice is accepted only when a start date already
        // exists and the comparison passes.
        endtimeOptions = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The end date picked here is tested against the start date's text before it is
                // shown.
                endTimeGreaterThanStartTime(date, tvEnddate, tvStartdate);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setTitleText(getString(R.string.end_date))
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build();
    }

    /**
     * Builds a new cascading picker on every call from the parsed province lists, so callers check
     * isLoaded first. Choosing indices (p, c, a) yields "province-city-area". A city with no areas
     * holds the single entry "", so the text ends in "-" and submitBtn reads an empty area.
     */
    private void showPickerView(final int code, final TextView mResultText) {// 弹出选择器
        OptionsPickerView mPickerView = new OptionsPickerBuilder(NewInternshipPostListActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = (options1Items.size() > 0 ? options1Items.get(options1).getPickerViewText() : "") +
                        "-" +
                        (options2Items.size() > 0 && options2Items.get(options1).size() > 0 ? options2Items.get(options1).get(options2) : "")
                        + "-" +
                        (options2Items.size() > 0 && options3Items.get(options1).size() > 0 && options3Items.get(options1).get(options2).size() > 0 ?
                                options3Items.get(options1).get(options2).get(options3) : "");
                // The joined text is the only record of the choice; submitBtn later splits it back
                // on "-".
                mResultText.setText(tx);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        // The three lists must be index-aligned, which initProvinceJsonData guarantees by giving
        // every city at least one area entry.
        mPickerView.setPicker(options1Items, options2Items, options3Items);//三级选择器
        mPickerView.show();
    }


    /**
     * Message ids for mHandler: start parsing, parsing done, and parsing failed.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * Runs on the main thread and coordinates the background parse. The first message starts the
     * thread only once, success sets isLoaded, and failure shows a toast. The parsing thread only
     * posts messages and never touches the views itself.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // The thread field is null only until the first message, so a repeated
                    // MSG_LOAD_DATA does not parse the file twice.
                    if (thread == null) {//如果已创建就不再重新创建子线程了

                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 子线程中解析省市区数据
                                initProvinceJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    // After this, the area fields open their pickers; before it, they only show a
                    // waiting toast.
                    isLoaded = true;
                    break;

                case MSG_LOAD_FAILED:
                    // parseData sends this and then returns a partial list, after which
                    // initProvinceJsonData still sends MSG_LOAD_SUCCESS, so the pickers open with
                    // whatever was parsed.
                    Toast.makeText(MyApp.getContext(), "Parse Failed", Toast.LENGTH_SHORT).show();
                    break;


            }
        }
    };
    /**
     * Size code sent as peopleNum. It is set from the server or from the size picker, and
     * loadCompany leaves it untouched.
     */
    private String       number;
    private String oldJobId;
    private boolean isLastGxyJobInfo= false;
    /**
     * Set only in the under-review branch of setPracticeJobInfoData; while it is true, onItemClick
     * ignores the add tile.
     */
    private boolean isCheckingState= false;

    /**
     * A three-column grid whose adapter shares selImageList and the limit of 9. It must exist
     * before any download message arrives, because the handler calls adapter.setImages.
     */
    private void initRv() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The new end date is shown only when a start date exists and TimesUtils.getTimes(start, end,
     * true) returns true; otherwise a toast explains the rule. With no start date, the choice is
     * dropped without any message.
     */
    private void endTimeGreaterThanStartTime(Date date, TextView mEndTv, TextView mStartTv) {
        String endTime = TimesUtils.getDateStr(date, "yyyy-MM-dd");
        String startText = TimesUtils.formatTimeYmdhms(mStartTv.getText().toString());// 转符合标准的时间格式
        if (!StringUtil.isEmpty(startText)) {
            if (!StringUtil.isEmpty(endTime)) {
                boolean timesCompareSize = TimesUtils.getTimes(TimesUtils.StringToDate(startText, "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss"), TimesUtils.StringToDate(endTime, "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss"), true);// 结束时间大于开始时间
                if (timesCompareSize) {
                    mEndTv.setText(endTime);
                } else {
                    ToastUtil.show(context, "结束实习时间应大于开始时间");
                }
            }
        }
    }

    /**
     * When both the start and the end text are present, the new start is shown only if
     * getTimes(start, end, true) passes. When either is empty, the new start is taken as is, so a
     * first start date is always accepted.
     */
    private void startTimeGreaterThanEndTime(Date date, TextView mEndTv, TextView mStartTv) {
        String startTime = TimesUtils.getDateStr(date, "yyyy-MM-dd");
        String endText = mEndTv.getText().toString();
        String startText = TimesUtils.formatTimeYmdhms(mStartTv.getText().toString());// 转符合标准的时间格式
        String endText2 = TimesUtils.formatTimeYmdhms(endText);// 转符合标准的时间格式

        if (!StringUtil.isEmpty(startText) && !StringUtil.isEmpty(endText2)) {
            if (!StringUtil.isEmpty(startTime) && !StringUtil.isEmpty(endText2)) {
                boolean timesCompareSize = TimesUtils.getTimes(TimesUtils.StringToDate(startTime, "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss"), TimesUtils.StringToDate(endText2, "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss"), true);
                if (timesCompareSize) {
                    mStartTv.setText(startTime);
                } else {
                    ToastUtil.show(context, "开始实习时间不能大于结束时间");
                }
            }
        } else {
            startText = startTime;
            mStartTv.setText(startText);
        }
    }

    /**
     * ButterKnife routes all these clicks here. Views disabled by enterpriseInfoCanUpdate do not
     * receive clicks, which is what keeps the pickers and selectors locked in read-only states.
     */
    @OnClick({R.id.tv_startdate, R.id.tv_enddate, R.id.tv_major, R.id.btn_submit, R.id.titlebar_other_img2, R.id.tv_evaluate_company, R.id.tv_peopleCount, R.id.tv_property, R.id.tv_trade, R.id.tv_companyarea, R.id.rl_company, R.id.tv_jobpost, R.id.tv_job_address, R.id.titlebar_other_img, R.id.tv_internshipmode, R.id.btn_qiye_change, R.id.btn_update_detail})
    public void onClickEvent(View view) {
        Intent intent = null;
        switch (view.getId()) {
            // FindCompanyActivity is started for a result under COMPANY, but its company arrives
            // through the EditEvent handler.
            case R.id.rl_company:
                intent = new Intent();
                intent.setClass(context, FindCompanyActivity.class);
                startActivityForResult(intent, COMPANY);
                break;
            case R.id.tv_startdate: // 开始日期
                //再控件上弹出选择器
                starttimeOptions.show();
                break;
            case R.id.tv_enddate: // 结束日期
                //再控件上弹出选择器
                endtimeOptions.show();
                break;
            case R.id.tv_major: // 是否专业
                majorsOptions.show();
                break;
            // Validation runs first; submitBtn runs only when every required field has text.
            case R.id.btn_submit: // 提交数据
                submitInternshipPostSave();
                break;
            // Opens the company evaluation screen with fromType 1; nothing here is refreshed when
            // it returns.
            case R.id.tv_evaluate_company:
                Intent mIntent1 = new Intent(this, EvataleCompanyActivity.class);
                mIntent1.putExtra("fromType", 1);
                startActivity(mIntent1);
                break;
            case R.id.tv_peopleCount:
                tradeOptions.show();
                break;
            // SelectCompanyTypeActivity is started without a result. The eventtag extra is the tag
            // onEventMainThread matches to set the matching label and id.
            case R.id.tv_property:
                Intent propertayIntent = new Intent(context, SelectCompanyTypeActivity.class);
                propertayIntent.putExtra("dataname", getString(R.string.company_property));
                propertayIntent.putExtra("id", "");
                propertayIntent.putExtra("eventtag", "unitProperty");
                startActivity(propertayIntent);
                break;
            case R.id.tv_trade:
                Intent tradeIntent = new Intent(context, SelectCompanyTypeActivity.class);
                tradeIntent.putExtra("dataname", getString(R.string.trade));
                tradeIntent.putExtra("id", "");
                tradeIntent.putExtra("eventtag", "industryCategory");
                startActivity(tradeIntent);
                break;
            // Area pickers need the parsed province lists, so they wait for isLoaded.
            case R.id.tv_companyarea://所在区域
                if (isLoaded) {
                    showPickerView(100, tvCompanyarea);
                } else {
                    ToastUtil.show(MyApp.getContext(), "Please waiting until the data is parsed");
                }
                break;
            case R.id.tv_jobpost:
                Intent jobpostIntent = new Intent(context, SelectCompanyTypeActivity.class);
                jobpostIntent.putExtra("dataname", getString(R.string.jobpost));
                jobpostIntent.putExtra("id", "");
                jobpostIntent.putExtra("eventtag", "positionCategory");
                startActivity(jobpostIntent);
                break;
            case R.id.tv_job_address:// 岗位地域
                if (isLoaded) {
                    showPickerView(200, tvJobAddress);
                } else {
                    ToastUtil.show(MyApp.getContext(), "Please waiting until the data is parsed");
                }
                break;
            case R.id.tv_internshipmode: // 实习方式
                internshipmodesOptions.show();
                break;
            // Modify mode: submitBtn will add oldJobId, and isChange "2" is sent with the save.
            case R.id.btn_qiye_change:
                tv_evaluate_company.setVisibility(View.GONE);
                submitType = "post_modify";
                change_type = "2";
                btn_qiye_change.setVisibility(View.GONE);
                btnSubmit.setVisibility(View.VISIBLE);
                btn_update_detail.setVisibility(View.GONE);
                enterpriseInfoCanUpdate(true);
                break;
            // Update mode keeps change_type as the server sent it and unlocks the same fields as
            // the modify button.
            case R.id.btn_update_detail:
                tv_evaluate_company.setVisibility(View.GONE);
                submitType = "post_update";
                btn_qiye_change.setVisibility(View.GONE);
                btnSubmit.setVisibility(View.VISIBLE);
                btn_update_detail.setVisibility(View.GONE);
                enterpriseInfoCanUpdate(true);
                break;

            // 查看历史顶岗实习记录
            case R.id.titlebar_other_img:
                // Opens the list of earlier internship posts; no result is expected.
                Intent intent1 = new Intent(this, InternshipPostListActivity.class);
                startActivity(intent1);
                break;

            // 查看修改日志
            case R.id.titlebar_other_img2:
                // The log is looked up by the current jobId with log type 2, so it needs a loaded
                // job.
                Intent intent2 = new Intent();
                intent2.putExtra("logId", jobId);// 岗位Id
                intent2.putExtra("type", 2);// 日志类型
                intent2.setClass(context, JobLogActivity.class);
                startActivity(intent2);
                break;
        }
    }

    /**
     * Dismisses any picker still on screen and removes pending mHandler messages. The unregister
     * call matches the register in initData; without it EventBus would keep this finished activity
     * subscribed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (majorsOptions != null && majorsOptions.isShowing()) {
            majorsOptions.dismiss();
        }
        if (internshipmodesOptions != null && internshipmodesOptions.isShowing()) {
            internshipmodesOptions.dismiss();
        }
        if (tradeOptions != null && tradeOptions.isShowing()) {
            tradeOptions.dismiss();
        }
        if (starttimeOptions != null && starttimeOptions.isShowing()) {
            starttimeOptions.dismiss();
        }
        if (endtimeOptions != null && endtimeOptions.isShowing()) {
            endtimeOptions.dismiss();
        }
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the parsing thread. It builds the three index-aligned lists and then posts
     * MSG_LOAD_SUCCESS, and the UI reads them only after that message has set isLoaded.
     */
    private void initProvinceJsonData() {//解析数据

        // The province data comes from the bundled assets file province_city.json.
        String JsonData = GetJsonDataUtil.getJson(this, "province_city.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要集成 IPickerViewData
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;

        // Every city gets an area list, and cities without areas get [""]. A province with two
        // cities therefore adds one list of two names to options2Items and a list of two area
        // lists to options3Items.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> area_List = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(cityName);//添加城市

                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    city_AreaList.add("");
                } else {
                    city_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                }
                area_List.add(city_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(cityList);

            /**
             * 添加地区数据
             */
            options3Items.add(area_List);
        }
        // Sent even after a parse failure, since parseData returns whatever it managed to read.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }


    /**
     * Each array element is turned back into a string and parsed into a JsonBean with Gson. Any
     * exception, such as one from a malformed file, stops the loop, posts MSG_LOAD_FAILED and
     * returns the entries parsed so far.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = JSONArray.parseArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.size(); i++) {
                JsonBean entity = gson.fromJson(data.getString(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * 顶岗实习 岗位信息 提交 保存
     */
    private void submitInternshipPostSave() {
        // Fields are checked in screen order, and the first empty one shows its own message and
        // stops the submit. Only emptiness is tested; contact name, email, zipcode, salary and the
        // introduction are not required.
        if (StringUtil.isEmpty(etCompany.getText().toString())) {
            ToastUtil.show(context, R.string.please_fill_in_the_internship_unit);
            return;
        }
        if (StringUtil.isEmpty(etCompanyId.getText().toString())) {
            ToastUtil.show(context, R.string.please_fill_in_the_social_unified_credit_code);
            return;
        }
        if (StringUtil.isEmpty(tv_peopleCount.getText().toString())) {
            ToastUtil.show(context, R.string.please_fill_in_the_number_of_enterprises);
            return;
        }
        if (StringUtil.isEmpty(etPhone.getText().toString())) {
            ToastUtil.show(context, R.string.please_fill_in_the_contact_number);
            return;
        }
        if (StringUtil.isEmpty(tvProperty.getText().toString())) {
            ToastUtil.show(context, R.string.please_choose_the_nature_of_the_unit);
            return;
        }
        if (StringUtil.isEmpty(tvTrade.getText().toString())) {
            ToastUtil.show(context, R.string.please_choose);
            return;
        }
        if (StringUtil.isEmpty(tvCompanyarea.getText().toString())) {
            ToastUtil.show(context, R.string.please_select_the_area_where_the_unit_is_located);
            return;
        }
        if (StringUtil.isEmpty(etCompanyaddress.getText().toString())) {
            ToastUtil.show(context, R.string.please_fill_in_the_detailed_address_of_the_unit);
            return;
        }
        if (StringUtil.isEmpty(etCompanyoffices.getText().toString())) {
            ToastUtil.show(context, R.string.please_fill_in_the_department_department);
            return;
        }
        if (StringUtil.isEmpty(etPostName.getText().toString())) {
            ToastUtil.show(context, R.string.please_fill_in_the_position_name);
            return;
        }
        if (StringUtil.isEmpty(etJobcontent.getText().toString())) {
            ToastUtil.show(context, R.string.please_fill_in_the_contents_of_your_work);
            return;
        }
        if (StringUtil.isEmpty(etCompanyteacher.getText().toString())) {
            ToastUtil.show(context, R.string.please_fill_in_the_form_of_enterprise_teacher);
            return;
        }
        if (StringUtil.isEmpty(etCompanyteacherphone.getText().toString())) {
            ToastUtil.show(context, R.string.please_fill_in_the_business_teachers_telephone_number);
            return;
        }
        if (StringUtil.isEmpty(etCompanyteacherphone.getText().toString())) {
            ToastUtil.show(context, R.string.incorrect_telephone_format_for_enterprise_teachers);

            return;
        }
        if (StringUtil.isEmpty(tvJobpost.getText().toString())) {
            ToastUtil.show(context, R.string.please_choose_your_position);
            return;
        }
        if (StringUtil.isEmpty(tvJobAddress.getText().toString())) {
            ToastUtil.show(context, "请填写岗位所在地址");
            return;
        }
        if (StringUtil.isEmpty(xetJobDetail.getText().toString())) {
            ToastUtil.show(context, "请填写岗位详细地址");
            return;
        }
        if (StringUtil.isEmpty(tvStartdate.getText().toString())) {
            ToastUtil.show(context, R.string.please_choose_the_start_time);
            return;
        }
        if (StringUtil.isEmpty(tvEnddate.getText().toString())) {
            ToastUtil.show(context, R.string.please_choose_the_end_time);
            return;
        }
        if (StringUtil.isEmpty(tvInternshipmode.getText().toString())) {
            ToastUtil.show(context, R.string.please_choose_the_mode_of_internship);
            return;
        }
        if (StringUtil.isEmpty(tvMajor.getText().toString())) {
            ToastUtil.show(context, R.string.please_choose_whether_the_major_is_appropriate_or_not);
            return;
        }
        // Reached only after all the checks pass; submitBtn performs one more check on jobpostId.
        submitBtn();

    }

    /**
     * Shows a progress dialog first, so every exit must hide it: the jobpostId check here and each
     * callback in uploadPic and savePracticeJobData do. The model is filled field by field from
     * the current views and the cached ids.
     */
    private void submitBtn() {
        showProgressDialog("提交中...", false);
        PracticeJobInfoDetailMode updatePracticeModel = new PracticeJobInfoDetailMode();
        updatePracticeModel.setJobId(jobId);
        PracticeJobInfoDetailMode.PracticeCompanyEntityBean practiceCompanyEntityBean = new PracticeJobInfoDetailMode.PracticeCompanyEntityBean();
        // 单位名称
        practiceCompanyEntityBean.setCompanyName(etCompany.getText().toString());
        // 统一社会信用代码 统一
        practiceCompanyEntityBean.setCompanyCode(etCompanyId.getText().toString());
        // 企业联系人
        practiceCompanyEntityBean.setContactName(etContact.getText().toString());
        // 公司规模
        String peopleCount = number;
        // number changes only through the size picker or a loaded job. loadCompany clears the
        // visible size, which forces the student to pick a size again before validation passes.
        if (!TextUtils.isEmpty(peopleCount)) {
            practiceCompanyEntityBean.setPeopleNum(peopleCount);
        }
        // 联系电话
        practiceCompanyEntityBean.setContactPhone(etPhone.getText().toString());
        // 公司邮箱号
        practiceCompanyEntityBean.setCompanyEmail(etEmail.getText().toString());
        // 邮编
        practiceCompanyEntityBean.setZipcode(etZipcode.getText().toString());
        // 单位性质
        practiceCompanyEntityBean.setCompanyType(propertyId);
        // 行业类别
        practiceCompanyEntityBean.setTrade(tradeId);
        // Expects "province-city-area". For example, "P-C-A" splits to P, C and A. The -1 limit
        // keeps trailing empty segments, so "P-C-" gives an empty area. Text with fewer than three
        // segments would make regionArray[2] throw.
        String companyRegion = tvCompanyarea.getText().toString();
        if (!TextUtils.isEmpty(companyRegion)) {
            if (companyRegion.contains("-")) {
                String[] regionArray = companyRegion.split("-", -1);
                practiceCompanyEntityBean.setProvince(regionArray[0]);
                practiceCompanyEntityBean.setCity(regionArray[1]);
                practiceCompanyEntityBean.setArea(regionArray[2]);
            }
        }
        // 详细地址
        practiceCompanyEntityBean.setAddress(etCompanyaddress.getText().toString());
        updatePracticeModel.setPracticeCompanyEntity(practiceCompanyEntityBean);
        // 岗位所属区域
        String workArea = tvJobAddress.getText().toString();
        // Uses the same three-part rule as the company region: "P-C-A" sets all three job location
        // parts, and text with fewer than three parts would make the index lookups throw.
        if (!TextUtils.isEmpty(workArea)) {
            if (workArea.contains("-")) {
                String[] workAreaArray = workArea.split("-", -1);
                updatePracticeModel.setJobProvince(workAreaArray[0]);
                updatePracticeModel.setJobCity(workAreaArray[1]);
                updatePracticeModel.setJobArea(workAreaArray[2]);
            }
        }
        // 岗位详细地址
        updatePracticeModel.setJobAddress(xetJobDetail.getText().toString());
        // 所在部门/科室
        etCompanyoffices = findViewById(R.id.et_companyoffices);
        // The save goes to the plan shown on screen, which may have changed through onMessageEvent
        // since the job was loaded.
        updatePracticeModel.setPlanId(planId);
        updatePracticeModel.setJobName(etPostName.getText().toString());
        updatePracticeModel.setJobContent(etJobcontent.getText().toString());
        updatePracticeModel.setCompTeaName(etCompanyteacher.getText().toString());
        updatePracticeModel.setCompTeaMobile(etCompanyteacherphone.getText().toString());
        // A shown category label does not guarantee an id, so this check happens after validation
        // and hides the dialog before returning.
        if (TextUtils.isEmpty(jobpostId)) {
            ToastUtil.show(context, "请选择岗位类别");
            hintProgressDialog();
            return;
        }else {
            updatePracticeModel.setCategory(jobpostId);
        }
        updatePracticeModel.setQuartersIntroduce(etJobintroduce.getText().toString());
        updatePracticeModel.setOffice(etCompanyoffices.getText().toString());
        // jobId was already set when the model was created, so in post_modify mode the same id
        // goes out as both jobId and oldJobId.
        if (!TextUtils.isEmpty(submitType)) {
            if (submitType.equals("post_update")) {
                updatePracticeModel.setJobId(jobId);
            } else if (submitType.equals("post_modify")) {
                updatePracticeModel.setOldJobId(jobId);
            }
        }
        // The display text, either a picker date or a formatted server time, is converted to the
        // full timestamp form before sending.
        String startTime = tvStartdate.getText().toString();
        String endTime = tvEnddate.getText().toString();
        String startTimeStr = TimesUtils.formatTimeYmdhms(startTime);// 转符合标准的时间格式
        String endTimeStr = TimesUtils.formatTimeYmdhms(endTime);
        updatePracticeModel.setStartTime(startTimeStr);
        updatePracticeModel.setEndTime(endTimeStr);
        String isAutoValue = tvInternshipmode.getText().toString();
        if ("自主联系".equals(isAutoValue)) {
            updatePracticeModel.setIsAuto(0);
        } else {
            updatePracticeModel.setIsAuto(1);
        }
        // 是否专业对口
        String isMajorRight = tvMajor.getText().toString();
        if ("是".equals(isMajorRight)) {
            updatePracticeModel.setIsMajorRight(1);
        } else {
            updatePracticeModel.setIsMajorRight(0);
        }
        // 是否发生变化
        if (!TextUtils.isEmpty(change_type)) {
            if (change_type.equals("1")) {
                updatePracticeModel.setIsChange("1");
            }else if (change_type.equals("2")){
                updatePracticeModel.setIsChange("2");
            }
        }
        updatePracticeModel.setSalary(etSalary.getText().toString());
        // 提交资源文件
        if (selImageList != null && selImageList.size() > 0) {
            ArrayList<File> files = new ArrayList<>();
            for (int i = 0; i < selImageList.size(); i++) {
                String path = selImageList.get(i).path;
                // 只上传本地图片
                if (!StringUtil.isEmpty(path) && !path.contains("http://") && !path.contains("https://")) {
                    String replace = path.replaceAll("file://", "");
                    files.add(new File(replace));
                }
            }
            uploadPic(updatePracticeModel, files);
        } else {
            savePracticeJobData(updatePracticeModel);
        }
    }

    /**
     * 上传附件
     * @param updatePracticeModel
     * @param files
     */
    private void uploadPic(PracticeJobInfoDetailMode updatePracticeModel, ArrayList<File> files) {
        // The upload returns a JSON array of stored names, which are joined with commas; for
        // example, ["a","b"] gives "a,b", the same form setPracticeJobInfoData splits. A false
        // status or a failure hides the dialog and stops before saving.
        QiNiuApiClient.handleFile(files, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean status) {
                if (status) {
                    String picPath = StringUtils.join(JSON.parseArray(result).toArray(new String[0]), ",");
                    LogUtils.e(picPath);
                    updatePracticeModel.setAttachments(picPath);
                    savePracticeJobData(updatePracticeModel);
                } else {
                    hintProgressDialog();
                    ToastUtil.show(context, R.string.network_interface_error);
                }
            }

            @Override
            public void callFailBack(int errCode, String errMsg, Throwable e) {
                hintProgressDialog();
                ToastUtil.show(context, R.string.network_interface_error);
            }
        });
    }

    /**
     * Serializes with Gson and reparses the text into a fastjson JSONObject. Gson leaves null
     * fields out by default, so unset values such as isChange are not sent. On success the screen
     * returns RESULT_OK and finishes; on failure the returned text is shown.
     */
    private void savePracticeJobData(PracticeJobInfoDetailMode practiceJobInfoDetailMode) {
        Gson gson = new Gson();
        String data = gson.toJson(practiceJobInfoDetailMode);
        JSONObject jobInfoJson = JSON.parseObject(data);

        GongXueYunApi.getInstance().savePracticeJob(submitType,jobInfoJson, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean status) {
                hintProgressDialog();
                if (status) {
                    ToastUtil.show(context, R.string.publish_submit_success);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.show(context, result);
                }
            }

            @Override
            public void callFailBack(int errCode, String errMsg, Throwable e) {
                hintProgressDialog();
                ToastUtil.show(context, errMsg);
            }
        });
    }

    /**
     * Dispatches EditEvents by tag. A FindCompanyActivity tag fetches full company details by
     * name, and search_save_tag loads the given entity directly. The three category tags each set
     * a label and its id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.EditEvent event) {
        String flage = event.getTag();
        if (!TextUtils.isEmpty(flage)) {
            if (flage.equals("FindCompanyActivity")) {
                companyItemEntity = event.getCompanyItemEntity();
                setCompanyInfo(companyItemEntity);
            } else if (flage.equals("search_save_tag")) {// 搜索保存标识
                companyItemEntity = event.getCompanyItemEntity();
                // Passes an empty code, so the credit-code field is blanked and must be filled in
                // before validation passes.
                loadCompany(companyItemEntity, "");
            } else if (flage.equals("unitProperty")) {
                String content = event.getName();
                propertyId = event.getId();
                tvProperty.setText(content);
            } else if (flage.equals("industryCategory")) {
                String content = event.getName();
                tradeId = event.getId();
                tvTrade.setText(content);
            } else if (flage.equals("positionCategory")) {
                String content = event.getName();
                jobpostId = event.getId();
                tvJobpost.setText(content);
            }
        }
    }


    /**
     * The credit code is taken from the chosen item and handed through, because loadCompany writes
     * the code argument rather than a code from the fetched entity.
     */
    private void setCompanyInfo(CompanyItemEntity companyItemEntity) {
        final String companyCode = companyItemEntity.getCompanyCode();
        getCompanyInfo(companyItemEntity.getCompanyName(), companyCode);
    }

    /**
     * Looks the company up by name and fills the form when data parses. A false status shows the
     * returned text and swaps the content area to the empty view, and a network failure does the
     * same with a generic message.
     */
    private void getCompanyInfo(String companyName, final String companyCode) {
        GongXueYunApi.getInstance().getCompanyInfo(companyName, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean status) {
                if (status) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    String dataValue = jsonObject.getString("data");
                    CompanyItemEntity entity = com.blankj.utilcode.util.GsonUtils.fromJson(dataValue, CompanyItemEntity.class);
                    if (entity != null) {
                        loadCompany(entity, companyCode);
                    }
                    loadingLayout.hideLoading();
                } else {
                    if (!StringUtils.isEmpty(result)) {
                        ToastUtil.show(NewInternshipPostListActivity.this, result);
                    }
                    loadingLayout.showEmptyView();
                }
            }

            @Override
            public void callFailBack(int errCode, String errMsg, Throwable e) {
                ToastUtil.show(NewInternshipPostListActivity.this, R.string.network_interface_exception);
                loadingLayout.showEmptyView();
            }
        });
    }

    /**
     * Overwrites every company field with the entity's values and clears the size label. The type
     * and trade ids come from their own getters, separate from the label text.
     */
    private void loadCompany(CompanyItemEntity companyItemEntity, String companyCode) {
        etCompany.setText(companyItemEntity.getCompanyName());//1 企业名字
        etCompanyId.setText(companyCode);//2 社会信用统一代码
        etContact.setText(companyItemEntity.getContactName());//3 企业联系人
        tv_peopleCount.setText("");//4 企业规模
        etPhone.setText(companyItemEntity.getContactPhone());// 5联系电话
        etEmail.setText(companyItemEntity.getCompanyEmail());//6公司邮箱
        etZipcode.setText(companyItemEntity.getZipcode());//7邮编
        tvProperty.setText(companyItemEntity.getCompanyType());//8单位性质
        tvTrade.setText(companyItemEntity.getTrade());//9所属行业
        propertyId = companyItemEntity.getCompanyTypeId();
        tradeId = companyItemEntity.getTradeId();
        // A fresh buffer for each call, so setAddress never appends to text left over from an
        // earlier company.
        StringBuffer mStringBuffer = new StringBuffer();
        setAddress(mStringBuffer, companyItemEntity.getProvince(), companyItemEntity.getCity(), companyItemEntity.getArea(), tvCompanyarea);//10所在区域
        etCompanyaddress.setText(companyItemEntity.getAddress());//11详细地址
    }

    /**
     * Appends each non-null part followed by "-", so the result looks like "P-C-A-". Submission
     * reads only the first three parts, so the trailing empty piece is ignored. The text is only set
     * when all three parts are non-empty, and otherwise the previous value stays.
     */
    private void setAddress(StringBuffer mStringBuffer, String province, String city, String area, TextView mTextView) {
        if (province != null) {
            mStringBuffer.append(province + "-");
        }
        if (city != null) {
            mStringBuffer.append(city + "-");
        }
        if (area != null) {
            mStringBuffer.append(area + "-");
        }
        boolean isEmpty = TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(area);
        if (!isEmpty) {
            mTextView.setText(mStringBuffer.toString());
        }
    }

    /**
     * Toggles every company and job input together and shows the status icons only while the
     * fields are locked. When unlocking, fields that were empty on the server are blanked and
     * given a "请填写" hint, which replaces any "无" placeholder. The check uses the loaded server
     * values, not the current text.
     */
    private void enterpriseInfoCanUpdate(boolean canInputt) {
        iv_company_auth.setVisibility(canInputt?View.GONE:View.VISIBLE);
        iv_pratice_state.setVisibility(canInputt?View.GONE:View.VISIBLE);
        rlCompany.setEnabled(canInputt);
        etCompany.setEnabled(canInputt);
        etCompanyId.setEnabled(canInputt);
        etContact.setEnabled(canInputt);
        tv_peopleCount.setEnabled(canInputt);
        etPhone.setEnabled(canInputt);
        etEmail.setEnabled(canInputt);
        etZipcode.setEnabled(canInputt);
        tvCompanyarea.setEnabled(canInputt);
        etCompanyaddress.setEnabled(canInputt);
        tvProperty.setEnabled(canInputt);
        tvTrade.setEnabled(canInputt);
        etCompanyoffices.setEnabled(canInputt);
        etPostName.setEnabled(canInputt);
        etJobcontent.setEnabled(canInputt);
        etCompanyteacher.setEnabled(canInputt);
        etCompanyteacherphone.setEnabled(canInputt);
        etJobintroduce.setEnabled(canInputt);
        tvJobpost.setEnabled(canInputt);
        tvJobAddress.setEnabled(canInputt);
        xetJobDetail.setEnabled(canInputt);
        tvStartdate.setEnabled(canInputt);
        tvEnddate.setEnabled(canInputt);
        tvInternshipmode.setEnabled(canInputt);
        tvMajor.setEnabled(canInputt);
        etSalary.setEnabled(canInputt);
        if (canInputt){
            if (practiceCompany!=null){
                if (TextUtils.isEmpty(practiceCompany.getContactName())){
                    etContact.setText("");
                    etContact.setHint("请填写");
                }
                if (TextUtils.isEmpty(practiceCompany.getCompanyEmail())){
                    etEmail.setText("");
                    etEmail.setHint("请填写");
                }
                if (TextUtils.isEmpty(practiceCompany.getZipcode())){
                    etZipcode.setText("");
                    etZipcode.setHint("请填写");
                }

            }
            // practiceJobInfoDetailMode is used without a null check. Calls with true come only
            // from setPracticeJobInfoData or from buttons that a loaded job makes visible, so it
            // is set by then.
            if (TextUtils.isEmpty(practiceJobInfoDetailMode.getQuartersIntroduce())) {
                etJobintroduce.setText("");
                etJobintroduce.setHint("请填写");
            }
            if (TextUtils.isEmpty(practiceJobInfoDetailMode.getSalary())) {
                etSalary.setText("");
                etSalary.setHint("请填写");
            }
        }

    }
}
