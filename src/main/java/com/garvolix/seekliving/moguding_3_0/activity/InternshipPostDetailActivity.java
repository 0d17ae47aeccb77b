/*
 * Shows one internship post application in read-only form, with pass and reject actions for
 * teachers. initData reads the signed-in user from preferences and the ids from the launching
 * Intent. initView then starts fetchPracticeJobInfoDetail, whose callback fills the company and
 * job views and, when the response carries them, the "original" company and job sections.
 * Attachment images download on worker threads and reach the grid through the main-thread handler,
 * which appends to selImageList. The pass button calls submitAudit and finishes with a result
 * code. The reject button hands the matching id to SubmitRejectPostActivity.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.imagepicker.ImagePicker;
import com.garvolix.seekliving.imagepicker.bean.ImageItem;
import com.garvolix.seekliving.imagepicker.imageloader.GlideImageLoaderCorners;
import com.garvolix.seekliving.imagepicker.ui.ImageGridActivity;
import com.garvolix.seekliving.imagepicker.ui.ImagePreviewShowActivity;
import com.garvolix.seekliving.moguding_3_0.Constant;
import com.garvolix.seekliving.moguding_3_0.adapter.InternshipPostDetailAdapter;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.enumerate.EnumTodoType;
import com.garvolix.seekliving.moguding_3_0.model.OldCompanyModel;
import com.garvolix.seekliving.moguding_3_0.model.OldJobModel;
import com.garvolix.seekliving.moguding_3_0.model.PracticeJobInfoDetailMode;
import com.garvolix.seekliving.moguding_3_0.model.UserLoginInfoMode;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;
import com.garvolix.seekliving.ui.internship.adapter.ImagePickerAdapter;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.widget.HintDialog;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * 实习岗位信息详情  审核提交   身份：老师
 */
public class InternshipPostDetailActivity extends TitleBarXActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {

    /**
     * Views looked up by hand in initView; they are written only by the fetch callback, so they
     * hold layout defaults until the response arrives.
     */
    private TextView etCompany;
    private RelativeLayout rlCompany;
    private TextView etCompanyId;
    private TextView etContact;
    private TextView etPeopleCount;
    private TextView etPhone;
    private TextView etEmail;
    private TextView etZipcode;
    private TextView tvProperty;
    private TextView tvTrade;
    private TextView tvCompanyarea;
    private TextView tvCompanyaddress;
    private TextView etCompanyoffices;
    private TextView etPostName;
    private TextView etJobcontent;
    private TextView etCompanyteacher;
    private TextView etCompanyteacherphone;
    private ImageView iv_company_auth;
    private TextView tvJobpost;
    private TextView etJobintroduce;
    private TextView tvStartdate;
    private TextView tvEnddate;
    private TextView tvInternshipmode;
    private TextView tvMajor;
    private TextView etSalary;
    /**
     * Set only when dictKeyType is not the update-application key; otherwise it stays null while
     * jobUpdateId carries the id, and both are still sent to the detail and audit calls.
     */
    private String jobId;
    /**
     * Fields annotated for ButterKnife binding, unlike the fields above that initView resolves
     * with findViewById.
     */
    @BindView(R.id.tv_job_address)
    TextView tvJobAddress;
    @BindView(R.id.tv_job_detail)
    TextView tvJobDetail;

    /**
     * Authentication state from the detail response: 1 turns the company name green, and
     * showAuthDiolog shows a warning text only for 3 or 4.
     */
    private int isCompanyAuth;
    private Button btnSubmit;

    /**
     * Three-column grid of the attachments, backed by selImageList through the ImagePickerAdapter.
     */
    private RecyclerView mRecyclerView;//选择图片
    private ImagePickerAdapter adapter;
    private List<String> namePics = new ArrayList<>();
    /**
     * Single list instance shared by the adapter, the download handler and onActivityResult; each
     * of them mutates it and then calls adapter.setImages with the same reference.
     */
    private ArrayList<ImageItem> selImageList = new ArrayList<>();
    /**
     * Upper bound on images; onItemClick narrows the picker limit to the remaining room, e.g. 9 -
     * 4 shown = 5.
     */
    private int maxImgCount = 9;
    private ImagePicker imagePicker;
    private LoadingLayout loadingLayout; //加载调用显示状态
    private String planId;
    private UserLoginInfoMode userLoginInfoMode;
    /**
     * Position value that onItemClick treats as the add tile rather than an image index.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Request codes that onActivityResult pairs with the picker's result codes: select appends,
     * preview replaces.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Last list returned by the picker or preview screen.
     */
    public ArrayList<ImageItem> images = null;
    private InternshipPostDetailAdapter postDetailAdapter;
    private String dictKeyType;
    private String jobUpdateId;
    /**
     * Audit label from the Intent; used as the title and matched exactly in setOriginalCompanyPost
     * to choose the original post or original company section.
     */
    private String audit_type;
    private LoadingLayout ll_contentload;
    //审核提交
    private LinearLayout auditSubmitll;
    private TextView submitRejectBtn;//不通过
    private TextView submitPassBtn;  //通过

    //========================原岗位信息===============================
    @BindView(R.id.rl_original_post)
    RelativeLayout rlOriginalPost;
    /**
     * Original-post widgets filled by setOldJobData and setOldCompany only when the response
     * includes the older records.
     */
    @BindView(R.id.tv_company_original)
    TextView tvCompanyOriginal;
    @BindView(R.id.et_company_original)
    TextView etCompanyOriginal;
    @BindView(R.id.et_companyId_original)
    TextView etCompanyIdOriginal;
    @BindView(R.id.rl_original_company)
    RelativeLayout rlOriginalCompany;
    @BindView(R.id.et_contact_original)
    TextView etContactOriginal;
    @BindView(R.id.et_phone_original)
    TextView etPhoneOriginal;
    @BindView(R.id.tv_property_original)
    TextView tvPropertyOriginal;
    @BindView(R.id.tv_trade_original)
    TextView tvTradeOriginal;
    @BindView(R.id.tv_companyarea_original)
    TextView tvCompanyareaOriginal;
    @BindView(R.id.et_companyoffices_original)
    TextView etCompanyofficesOriginal;
    @BindView(R.id.et_post_name_original)
    TextView etPostNameOriginal;
    @BindView(R.id.et_companyteacher_original)
    TextView etCompanyteacherOriginal;
    @BindView(R.id.et_companyteacherphone_original)
    TextView etCompanyteacherphoneOriginal;
    @BindView(R.id.tv_jobpost_original)
    TextView tvJobpostOriginal;
    @BindView(R.id.tv_job_address_original)
    TextView tvJobAddressOriginal;
    @BindView(R.id.et_jobintroduce_original)
    TextView etJobintroduceOriginal;
    @BindView(R.id.tv_job_detail_original)
    TextView tvJobDetailOriginal;
    @BindView(R.id.tv_original_post_title)
    TextView tvOriginalPostTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_internship_postdetail;
    }

    @Override
    public Object newP() {
        //P层没使用
        return null;
    }

    /**
     * Order matters: ids and the user are read first because initView starts the fetch with them,
     * and initLoading runs before initView because both fetch callbacks call
     * loadingLayout.hideLoading.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

        // Logged-in user stored as JSON under "user_login_mode", parsed with Gson;
        // setOriginalCompanyPost reads its user type.
        SPUtils spUtils = SPUtils.getInstance();
        String userdata = spUtils.getString("user_login_mode", null);
        Gson gson = new Gson();
        userLoginInfoMode = gson.fromJson(userdata, UserLoginInfoMode.class);

        planId = getIntent().getStringExtra("planId");
        dictKeyType = getIntent().getStringExtra("dictKeyType");
        audit_type = getIntent().getStringExtra("audit_type");
        // Only one id is read. With dictKeyType equal to the update-application key, jobUpdateId
        // is set and jobId stays null; with any other or empty type, jobId is set instead.
        String dictKeyUpGradeAudit = EnumTodoType.UPDATEJOBAPPLY.getKey();
        if (!TextUtils.isEmpty(dictKeyType) && dictKeyType.equals(dictKeyUpGradeAudit)) {
            jobUpdateId = getIntent().getStringExtra("jobUpdateId");
        } else {
            jobId = getIntent().getStringExtra("jobId");
        }

        initTitleView();
        initLoading();
        initImagePicker();
        initView();
        // Runs before the fetch returns; it only sets visibility, and the original sections get
        // their text later in the callback.
        setOriginalCompanyPost();
    }

    //根据审核类型显示原企业或原岗位信息
    private void setOriginalCompanyPost() {
        // Students always have the original post section hidden. Teachers get it per audit_type.
        // Any other role keeps the layout's own visibility.
        String type = userLoginInfoMode.getUserType();
        if (type.equals(RoleTypeEnum.STUDENT.getValue())) {
            rlOriginalPost.setVisibility(View.GONE);
        } else if (type.equals(RoleTypeEnum.TEACHER.getValue())) {
            // The emptiness check also guards against null, because a Java switch on a null String
            // throws NullPointerException.
            if (!TextUtils.isEmpty(audit_type)) {
                switch (audit_type) {
                    // A post change reveals only the original post block and a company change only
                    // the original company block; any other label hides both.
                    case "岗位变更申请":
                        rlOriginalPost.setVisibility(View.VISIBLE);
                        break;
                    case "企业变更申请":
                        rlOriginalCompany.setVisibility(View.VISIBLE);
                        break;
                    default:
                        rlOriginalPost.setVisibility(View.GONE);
                        rlOriginalCompany.setVisibility(View.GONE);
                }
            }
        }


    }

    /**
     * The title falls back to the default post label when no audit label was passed.
     */
    private void initTitleView() {
        if (!TextUtils.isEmpty(audit_type)) {
            setTitleName(audit_type);
        } else {
            setTitleName("实习岗位");
        }
        setBackListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        }
        );
        // The right-hand title text opens the job log; the callback later hides it while the
        // application is pending.
        setOtherText(R.string.actionslog);
        setTitleSizeColor(R.color.app_black_content_color);
        setOtherTextSizeColor(R.color.btn_blue_pressed);
        setOtherImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The log screen receives jobId under "logId" with type 2.
                intent.putExtra("logId", jobId);
                intent.putExtra("type", 2);
                intent.setClass(context, JobLogActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * The fetch starts before auditSubmitll and the buttons are looked up; the callback that
     * toggles auditSubmitll depends on that lookup having completed by the time it runs.
     */
    private void initView() {
        etCompany = (TextView) findViewById(R.id.et_company);
        iv_company_auth = (ImageView) findViewById(R.id.iv_company_auth);
        rlCompany = (RelativeLayout) findViewById(R.id.rl_company);
        etCompanyId = (TextView) findViewById(R.id.et_companyId);
        etContact = (TextView) findViewById(R.id.et_contact);
        etPeopleCount = (TextView) findViewById(R.id.et_peopleCount);
        etPhone = (TextView) findViewById(R.id.et_phone);
        etEmail = (TextView) findViewById(R.id.et_email);
        etZipcode = (TextView) findViewById(R.id.et_zipcode);
        tvProperty = (TextView) findViewById(R.id.tv_property);
        tvTrade = (TextView) findViewById(R.id.tv_trade);
        tvCompanyarea = (TextView) findViewById(R.id.tv_companyarea);
        tvCompanyaddress = (TextView) findViewById(R.id.tv_companyaddress);
        etCompanyoffices = (TextView) findViewById(R.id.et_companyoffices);
        etPostName = (TextView) findViewById(R.id.et_post_name);
        etJobcontent = (TextView) findViewById(R.id.et_jobcontent);
        etCompanyteacher = (TextView) findViewById(R.id.et_companyteacher);
        etCompanyteacherphone = (TextView) findViewById(R.id.et_companyteacherphone);
        tvJobpost = (TextView) findViewById(R.id.tv_jobpost);
        etJobintroduce = (TextView) findViewById(R.id.et_jobintroduce);
        tvStartdate = (TextView) findViewById(R.id.tv_startdate);
        tvEnddate = (TextView) findViewById(R.id.tv_enddate);
        tvInternshipmode = (TextView) findViewById(R.id.tv_internshipmode);
        tvMajor = (TextView) findViewById(R.id.tv_major);
        etSalary = (TextView) findViewById(R.id.et_salary);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        setLayoutManager(mRecyclerView);
        fetchPracticeJobInfoDetail(jobUpdateId, jobId, dictKeyType);

        //===========审核提交按钮================
        auditSubmitll = (LinearLayout) findViewById(R.id.ll_audit_submit);
        submitRejectBtn = (TextView) findViewById(R.id.btn_submit_reject);
        submitPassBtn = (TextView) findViewById(R.id.btn_submit_pass);
    }

    /**
     * setHasFixedSize is set twice with the same value; the adapter gets selImageList itself, so
     * later appends show up once setImages is called.
     */
    private void setLayoutManager(RecyclerView mRecyclerView) {
        mRecyclerView.setHasFixedSize(true);
        adapter = new ImagePickerAdapter(InternshipPostDetailActivity.this, selImageList, maxImgCount, true);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(InternshipPostDetailActivity.this, 3));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Bound through ButterKnife for the four listed ids; any other id falls to the empty default.
     */
    @Override
    @OnClick({R.id.iv_company_auth, R.id.tv_title_left, R.id.btn_submit_reject, R.id.btn_submit_pass})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.tv_title_left:
                finish();
                break;
            case R.id.iv_company_auth:
                showAuthDiolog(isCompanyAuth);
                break;
            case R.id.btn_submit_reject:
                // Tells the reject screen which class launched it, plus the id and a type tag.
                Intent intent = new Intent(InternshipPostDetailActivity.this, SubmitRejectPostActivity.class);
                intent.putExtra("class_name", "InternshipPostDetailActivity");
                String dictKeyUpGradeAudit = EnumTodoType.UPDATEJOBAPPLY.getKey();
                // Same test as in initData, so reject_job_id is always the id that was actually
                // read, tagged "jobUpdate" or "internshipPost" to match.
                if (!TextUtils.isEmpty(dictKeyType) && dictKeyType.equals(dictKeyUpGradeAudit)) {
                    intent.putExtra("reject_job_id", jobUpdateId);
                    intent.putExtra("reject_job_type", "jobUpdate");
                } else {
                    intent.putExtra("reject_job_id", jobId);
                    intent.putExtra("reject_job_type", "internshipPost");
                }

                startActivity(intent);
                break;
            case R.id.btn_submit_pass:
                // The progress dialog opened here is dismissed in both submitAudit callbacks.
                showProgressDialog("审核中...", false);
                submitAudit();
                break;
            default:
                break;
        }
    }

    /**
     * 仅供参考对话框
     *
     * @param authState 企业认证状态
     */
    private void showAuthDiolog(int authState) {
        // Only states 3 and 4 switch to the warning text; 1, 2, 5 and every other value, 0
        // included, keep the first message.
        String msg = "该企业名称和社会信用代码 正确";
        if (authState == 1) {
            msg = "该企业名称和社会信用代码 正确";
        } else if (authState == 2) {
            msg = "该企业名称和社会信用代码 正确";
        } else if (authState == 5) {
            msg = "该企业名称和社会信用代码 正确";
        } else if (authState == 3 || authState == 4) {
            msg = "该企业名称和社会信用代码可能错误，请仔细核对";
        }
        // Not cancelable, and both listener methods are empty, so the dialog only informs and
        // performs no action on confirm.
        HintDialog confirmDialog = new HintDialog(this);
        confirmDialog.setCancelable(false);
        confirmDialog.setConfirmText(R.string.confirm_text);
        confirmDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
            }
        });
        confirmDialog.showBtn(msg, 0, true, false);
        confirmDialog.show();
    }

    /**
     * 初始化显示加载
     */
    private void initLoading() {
        // The null check makes the wrap happen once; rl_content shows the loading state until a
        // fetch callback hides it.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.rl_content));
            loadingLayout.showLoading();
        }
    }

    /**
     * Both callback paths hide the loading layout first. On success the "data" member of the
     * response is pulled out with fastjson and mapped to PracticeJobInfoDetailMode with Gson; a
     * null result leaves every view untouched. Failure paths only show a toast, with no retry.
     */
    private void fetchPracticeJobInfoDetail(String jobUpdateId, String jobId, String type) {
        GongXueYunApi.getInstance().practiceJobInfoDetail(jobUpdateId, jobId, type, new UIListener<String>() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void callBack(String response, boolean isSuccess) {
                loadingLayout.hideLoading();
                if (isSuccess) {
                    // fastjson getString returns the nested "data" object as raw JSON text, which
                    // Gson then maps.
                    JSONObject jsonObject = JSON.parseObject(response);
                    String data = jsonObject.getString("data");
                    Type userType = new TypeToken<PracticeJobInfoDetailMode>() {
                    }.getType();
                    Gson gson = new Gson();
                    PracticeJobInfoDetailMode mode = gson.fromJson(data, PracticeJobInfoDetailMode.class);
                    if (null != mode) {
                        PracticeJobInfoDetailMode.PracticeCompanyEntityBean practiceCompanyEntity = mode.getPracticeCompanyEntity();
                        //==========企业信息=====
                        etCompany.setText(practiceCompanyEntity.getCompanyName());
                        etCompanyId.setText(practiceCompanyEntity.getCompanyCode());
                        // The authentication icon is hidden whatever the state; only value 1
                        // changes the company name color.
                        isCompanyAuth = mode.getIsCompanyAuthen();//获取到Int的企业认证信息
                        iv_company_auth.setVisibility(View.GONE);

                        //判断是否认证
                        if (isCompanyAuth == 1) {
                            etCompany.setTextColor(getResources().getColor(R.color.app_green_point_bg_color));
                        }


                        // Contact, email, zip code, introduction and salary show the placeholder
                        // "无" when empty; the other fields are set directly, even when empty.
                        String companyContact = practiceCompanyEntity.getContactName();
                        if (TextUtils.isEmpty(companyContact)) {
                            etContact.setText("无");
                        } else {
                            etContact.setText(companyContact);
                        }

                        // The headcount code maps to a range label, e.g. "3" gives "50-150人". An
                        // unknown code such as "7" sets empty text, and a null or empty code
                        // leaves the view as it was.
                        String peopleNum = practiceCompanyEntity.getPeopleNum();
                        if (!TextUtils.isEmpty(peopleNum)) {
                            String companyNum = "";
                            if (!TextUtils.isEmpty(peopleNum)) {
                                if (peopleNum.equals("1")) {
                                    companyNum = "少于15人";
                                } else if (peopleNum.equals("2")) {
                                    companyNum = "15-50人";
                                } else if (peopleNum.equals("3")) {
                                    companyNum = "50-150人";
                                } else if (peopleNum.equals("4")) {
                                    companyNum = "150-500人";
                                } else if (peopleNum.equals("5")) {
                                    companyNum = "500-2000人";
                                } else if (peopleNum.equals("6")) {
                                    companyNum = "2000人以上";
                                }
                                etPeopleCount.setText(companyNum);
                            }
                        }
                        String companyEmail = practiceCompanyEntity.getCompanyEmail();
                        if (TextUtils.isEmpty(companyEmail)) {
                            etEmail.setText("无");
                        } else {
                            etEmail.setText(companyEmail);
                        }
                        String zipCeode = practiceCompanyEntity.getZipcode();
                        if (TextUtils.isEmpty(zipCeode)) {
                            etZipcode.setText("无");
                        } else {
                            etZipcode.setText(zipCeode);
                        }
                        // Type and trade values are set as received, with no placeholder.
                        String companyType = practiceCompanyEntity.getCompanyTypeValue();
                        tvProperty.setText(companyType);
                        String tradeValue = practiceCompanyEntity.getTradeValue();
                        tvTrade.setText(tradeValue);
                        //企业位置
                        setArea(practiceCompanyEntity.getProvince(),
                                practiceCompanyEntity.getCity(),
                                practiceCompanyEntity.getArea(),
                                tvCompanyarea);
                        // Street address; the region line above comes from setArea and stays
                        // untouched unless all three parts are present.
                        tvCompanyaddress.setText(practiceCompanyEntity.getAddress());
                        String phone = practiceCompanyEntity.getContactPhone();
                        etPhone.setText(phone);
                        //============岗位信息===========================
                        etCompanyoffices.setText(mode.getOffice());
                        etPostName.setText(mode.getJobName());
                        etJobcontent.setText(mode.getJobContent());
                        etCompanyteacher.setText(mode.getCompTeaName());
                        etCompanyteacherphone.setText(mode.getCompTeaMobile());
                        tvJobpost.setText(mode.getCategoryValue());
                        String introduceValue = mode.getQuartersIntroduce();
                        if (TextUtils.isEmpty(introduceValue)) {
                            etJobintroduce.setText("无");
                        } else {
                            etJobintroduce.setText(introduceValue);
                        }
                        // tvJobDetail holds the street address, while tvJobAddress gets the
                        // province-city-area line from setArea below.
                        tvJobDetail.setText(mode.getJobAddress());
                        //岗位位置
                        setArea(mode.getJobProvince(),
                                mode.getJobCity(),
                                mode.getJobArea(),
                                tvJobAddress);

                        // Start and end times go through TimesUtils.formatTime before display.
                        String startTime = TimesUtils.formatTime(mode.getStartTime());
                        tvStartdate.setText(startTime);
                        String endTime = TimesUtils.formatTime(mode.getEndTime());
                        tvEnddate.setText(endTime);

                        String salary = mode.getSalary();
                        if (TextUtils.isEmpty(salary)) {
                            etSalary.setText("无");
                        } else {
                            etSalary.setText(salary);
                        }

                        // Only 1 shows "是"; every other value, 0 included, shows "否".
                        int isMajorRight = mode.getIsMajorRight();
                        String isSkill = "";
                        if (isMajorRight == 1) {
                            isSkill = "是";
                        } else {
                            isSkill = "否";
                        }
                        tvMajor.setText(isSkill);
                        String isAuto = "";
                        // Only 0 maps to self-arranged; every other value shows the
                        // unified-arrangement label.
                        int isZiZhu = mode.getIsAuto();
                        if (isZiZhu == 0) {
                            isAuto = "自主联系";
                        } else {
                            isAuto = "统一安排";
                        }
                        tvInternshipmode.setText(isAuto);

                        // Cleared before any download starts so a repeat fetch does not duplicate
                        // images; the grid itself refreshes only when the first handler message
                        // arrives.
                        selImageList.clear();
                        String newPicName = mode.getAttachments();
                        if (!TextUtils.isEmpty(newPicName)) {
                            // Attachments are a comma-separated list of names, e.g. "a.jpg,b.jpg"
                            // starts two downloads. The single-name branch gives the same result
                            // that split would give for one name.
                            if (newPicName.contains(",")) {
                                String[] strs = newPicName.split(",");
                                for (String str : strs) {
                                    // Each name is prefixed with the image base address from
                                    // HttpConstantApi to form the download URL.
                                    String urlPic = HttpConstantApi.getInstance().getImageAddress() + str;
                                    downloadOnly(urlPic);
                                }
                            } else {
                                String urlPic = HttpConstantApi.getInstance().getImageAddress() + newPicName;

                                downloadOnly(urlPic);
                            }
                        }

                        // The audit bar depends on the "user_type" preference being "teacher", a
                        // different key from the "user_login_mode" JSON used in
                        // setOriginalCompanyPost.
                        int applyState = mode.getApplyState();
                        String identity_info = SPUtils.getInstance().getString("user_type");
                        if (!TextUtils.isEmpty(identity_info)) {
                            if (identity_info.equals("teacher")) {
                                // applyState 0 shows pass and reject and hides the log entry; any
                                // other state hides the bar and restores the log text.
                                if (applyState == 0) {
                                    auditSubmitll.setVisibility(View.VISIBLE);
                                    //待审核时隐藏日志入口
                                    showOtherText(false);
                                } else {
                                    auditSubmitll.setVisibility(View.GONE);
                                    setOtherText(R.string.actionslog);
                                }
                            }
                        }


                        //设置原岗位或公司信息
                        OldCompanyModel oldCompanyModel = mode.getOldCompany();//修改前的企业
                        // Older records fill the original sections only when present; whether
                        // those sections are visible was already decided from audit_type.
                        OldJobModel oldJobModel = mode.getOldJob();//修改前的岗位

                        if (oldJobModel != null) {
                            setOldJobData(oldJobModel);
                        }
                        if (oldCompanyModel != null) {
                            setOldCompany(oldCompanyModel);
                        }

                    }

                } else {
                    ToastUtil.show(context, "加载失败，请重试！");

                }
            }

            // Transport-level failure: the same cleanup and message as a failed response.
            @Override
            public void callFailBack(int code, String message, Throwable throwable) {
                loadingLayout.hideLoading();
                ToastUtil.show(context, "加载失败，请重试！");

            }

        });

    }

    /**
     * Unlike the current company section, empty values here are shown as empty, with no
     * placeholder.
     */
    private void setOldCompany(OldCompanyModel model) {

        etCompanyOriginal.setText(model.getCompanyName());
        etCompanyIdOriginal.setText(model.getCompanyCode());
        etContactOriginal.setText(model.getContactName());
        etPhoneOriginal.setText(model.getContactPhone());
        tvPropertyOriginal.setText(model.getCompanyTypeValue());
        tvTradeOriginal.setText(model.getTradeValue());
        //企业位置
        setArea(model.getProvince(),
                model.getCity(),
                model.getArea(),
                tvCompanyareaOriginal);
    }

    /**
     * Fills the original-job block in the same way as the current job block, except that there is
     * no placeholder for an empty introduction.
     */
    private void setOldJobData(OldJobModel model) {
        etCompanyofficesOriginal.setText(model.getOffice());
        etPostNameOriginal.setText(model.getJobName());
        etCompanyteacherOriginal.setText(model.getCompTeaName());
        etCompanyteacherphoneOriginal.setText(model.getCompTeaMobile());
        tvJobpostOriginal.setText(model.getCategoryValue());
        etJobintroduceOriginal.setText(model.getQuartersIntroduce());
        setArea(model.getJobProvince(),
                model.getJobCity(),
                model.getJobArea(),
                tvJobAddressOriginal);
        tvJobDetailOriginal.setText(model.getJobAddress());


    }

    /**
     * Builds "province-city-area", e.g. "A", "B", "C" gives "A-B-C". If any part is empty the
     * TextView is left unchanged, not cleared.
     */
    private void setArea(String province, String city, String area, TextView textView) {
        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(area)) {
            textView.setText(province + "-" + city + "-" + area);
        }
    }

    /**
     * 初始化图片选择器
     */
    private void initImagePicker() {
        // ImagePicker is a process-wide singleton, so these settings stay in place for later
        // screens; onItemClick later overrides the select limit with the remaining room.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoaderCorners());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(false); //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);    //选中数量限制
        imagePicker.setMultiMode(true);

    }

    /**
     * 审核通过接口
     */
    private void submitAudit() {
        GongXueYunApi.getInstance().auditPractice(dictKeyType, jobId, jobUpdateId, "1", "", new UIListener<String>() {
            @Override
            public void callBack(String infoMessage, boolean flag) {
                hintProgressDialog();
                // A false flag means the server answered without success, and its message text is
                // shown as is.
                if (flag) {
                    //请求成功
                    ToastUtil.show(MyApp.getContext(), "审核通过");
                    // The result code is set before finish so the launching screen receives
                    // Constant.SUBMIT_RESULT_OK in its onActivityResult.
                    setResult(Constant.SUBMIT_RESULT_OK);
                    finish();
                    return;
                } else {
                    ToastUtil.show(MyApp.getContext(), infoMessage);
                }
            }

            @Override
            public void callFailBack(int code, String infoMessage, Throwable e) {

                // Network-level failure shows a generic string resource instead of the server
                // message.
                ToastUtil.show(MyApp.getContext(), R.string.network_interface_fail);
                hintProgressDialog();
            }
        });
    }

    /**
     * Position -1 opens the picker, and any other position opens a preview of all adapter images
     * starting at that index; both results return through onActivityResult.
     */
    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case IMAGE_ITEM_ADD:
                //打开选择,本次允许选择的数量
                imagePicker.setSelectLimit(maxImgCount - selImageList.size());
                // The limit set just above is the room left, e.g. with 7 images shown only 2 more
                // can be picked.
                Intent intent = new Intent(InternshipPostDetailActivity.this, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT);

                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(InternshipPostDetailActivity.this, ImagePreviewShowActivity.class);
                // EXTRA_FROM_ITEMS true marks the list as passed in the Intent; the preview's
                // edited list returns under RESULT_CODE_BACK.
                intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
                intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                break;
        }
    }

    /**
     * Created during construction of the Activity on the main thread, so messages from the
     * download threads are handled on the UI thread, where touching the adapter is allowed.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is handled; it carries the downloaded file path under "path".
            int flag = msg.what;
            if (flag == 1) {
                Bundle data = msg.getData();
                String path = data.getString("path");
                // The MIME type is always set to image/jpeg, whatever the downloaded file actually
                // is.
                ImageItem imageItem = new ImageItem();
                imageItem.setPath(path);
                imageItem.setMimeType("image/jpeg");
                // Appends in the order the downloads finish, which can differ from the attachment
                // order.
                selImageList.add(imageItem);
                adapter.setImages(selImageList);
                Log.e("msg", "------handleMessage");
            }
        }
    };

    /**
     * 下载
     */
    private void downloadOnly(final String urlPic) {
        // A separate thread for each URL, because FutureTarget.get blocks until Glide has the file
        // and must not run on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    // downloadOnly at original size fetches the source file into Glide's disk
                    // cache and gives a File instead of a decoded bitmap.
                    FutureTarget<File> target = Glide.with((Activity) InternshipPostDetailActivity.this.context).load(urlPic).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                    File file = target.get();
                    String path = file.getAbsolutePath();
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("path", path);
                    msg.setData(bundle);
                    handler.obtainMessage();
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (InterruptedException e) {
                    // On interruption or a failed download the stack trace is printed and that
                    // image is simply left out of the grid.
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Other result and request combinations are ignored, and null data is skipped in both
     * branches.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker result: new picks are appended to the existing list.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {

            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    // Preview result: the whole list is replaced by the preview's list, so
                    // removals made there take effect, while the same list instance stays attached
                    // to the adapter.
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
    }

}
