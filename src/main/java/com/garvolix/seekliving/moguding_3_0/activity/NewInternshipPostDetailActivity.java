/*
 * Shows one internship job post for viewing and, for teachers, for auditing. initData reads the
 * stored login record and the intent extras, then sets up the title bar, loading cover and shared
 * image picker, and binds the views. initView starts the detail request, and its callback fills
 * the company, job and attachment views. For change applications it also fills the panels that
 * show the previous company or job. Attachments download on worker threads and reach the main
 * thread through the handler, which appends them to selImageList, the list the grid adapter shows.
 * A teacher can reject the post, which opens another screen, or pass it, which calls auditPractice
 * and closes this screen with a result.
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
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Also receives clicks from the attachment grid: either the add cell or an image to preview.
 */
public class NewInternshipPostDetailActivity extends TitleBarXActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener{

    /**
     * These ButterKnife-bound views show the job address; most other current-data views are looked
     * up by hand in initView.
     */
    @BindView(R.id.tv_job_address)
    TextView tvJobAddress;
    @BindView(R.id.tv_job_detail)
    TextView tvJobDetail;

    /**
     * The *Original views show the company and job data from before a change application. They are
     * filled only when the detail response carries oldCompany or oldJob.
     */
    @BindView(R.id.et_company_original)
    TextView etCompanyOriginal;
    @BindView(R.id.et_companyId_original)
    TextView etCompanyIdOriginal;
    @BindView(R.id.et_contact_original)
    TextView etContactOriginal;
    @BindView(R.id.et_phone_original)
    TextView etPhoneOriginal;
    @BindView(R.id.tv_company_original)
    TextView tvCompanyOriginal;
    @BindView(R.id.tv_property_original)
    TextView tvPropertyOriginal;
    @BindView(R.id.tv_trade_original)
    TextView tvTradeOriginal;
    @BindView(R.id.tv_companyarea_original)
    TextView tvCompanyareaOriginal;
    @BindView(R.id.tv_job_address_original)
    TextView tvJobAddressOriginal;
    @BindView(R.id.tv_job_detail_original)
    TextView tvJobDetailOriginal;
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

    @BindView(R.id.et_jobintroduce_original)
    TextView etJobintroduceOriginal;
    @BindView(R.id.tv_original_post_title)
    TextView tvOriginalPostTitle;
    /**
     * Containers for the two previous-data panels; setOriginalCompanyPost shows or hides them by
     * role and audit type.
     */
    @BindView(R.id.rl_original_company)
    RelativeLayout rlOriginalCompany;
    @BindView(R.id.rl_original_post)
    RelativeLayout rlOriginalPost;


    private LoadingLayout loadingLayout;
    private LoadingLayout ll_contentload;
    /**
     * Parsed from the "user_login_mode" preference in initData. setOriginalCompanyPost calls
     * getUserType on it, so a stored login record with a user type is a precondition for opening
     * this screen.
     */
    private UserLoginInfoMode userLoginInfoMode;

    private String planId;
    /**
     * initData sets only one of jobId and jobUpdateId; the other stays null. Both are still passed
     * to the detail request and to auditPractice, so the server tells the cases apart by
     * dictKeyType.
     */
    private String jobId;
    private String jobUpdateId;
    private String dictKeyType;
    private String audit_type;

    private TextView etCompany;
    private ImageView iv_company_auth;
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
    private TextView tvJobpost;
    private TextView etJobintroduce;
    private TextView tvStartdate;
    private TextView tvEnddate;
    private TextView tvInternshipmode;
    private TextView tvMajor;
    private TextView etSalary;

    @Override
    public void initData(Bundle savedInstanceState) {
        // If the preference is absent, the default is null, and Gson then yields a null
        // userLoginInfoMode.
        String userJsonInfo = SPUtils.getInstance().getString("user_login_mode", null);
        userLoginInfoMode = new Gson().fromJson(userJsonInfo, UserLoginInfoMode.class);
        planId = getIntent().getStringExtra("planId");
        dictKeyType = getIntent().getStringExtra("dictKeyType");
        audit_type = getIntent().getStringExtra("audit_type");
        // Picks which id extra to read. Any dictKeyType other than the UPDATEJOBAPPLY key,
        // including null or empty, reads "jobId". Only that key reads "jobUpdateId". onClickEvent
        // repeats the same test for the reject route.
        if (TextUtils.isEmpty(dictKeyType) || !dictKeyType.equals(EnumTodoType.UPDATEJOBAPPLY.getKey())) {
            jobId = getIntent().getStringExtra("jobId");
        }else {
            jobUpdateId = getIntent().getStringExtra("jobUpdateId");
        }
        initTitleView();
        // initLoading must run before initView: initView starts the request, and both of its
        // callbacks call loadingLayout.hideLoading.
        initLoading();
        initImagePicker();
        initView();
        setOriginalCompanyPost();

    }

    /**
     * Students lose the previous-post panel. Teachers get the panel that matches the
     * company-change or post-change audit type, and any other non-empty type hides both panels.
     * With an empty audit_type, or for any other role, the layout's own visibility stays.
     */
    private void setOriginalCompanyPost() {
        String userType = userLoginInfoMode.getUserType();
        if (userType.equals(RoleTypeEnum.STUDENT.getValue())) {
            rlOriginalPost.setVisibility(View.GONE);
        } else if (userType.equals(RoleTypeEnum.TEACHER.getValue())) {
            if (!TextUtils.isEmpty(audit_type)) {
                switch (audit_type) {
                    case "企业变更申请":
                        rlOriginalCompany.setVisibility(View.VISIBLE);
                        break;
                    case "岗位变更申请":
                        rlOriginalPost.setVisibility(View.VISIBLE);
                        break;
                    default:
                        rlOriginalPost.setVisibility(View.GONE);
                        rlOriginalCompany.setVisibility(View.GONE);
                        break;
                }
            }
        }
    }

    /**
     * The title is the audit type when one was passed, or a fixed label otherwise. The back arrow
     * finishes the screen.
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
        });

        setOtherText(R.string.actionslog);
        setTitleSizeColor(R.color.app_black_content_color);
        setOtherTextSizeColor(R.color.btn_blue_pressed);
        // The log action sends jobId with type 2. When the screen was opened for an update
        // application, jobId is null, so logId carries null.
        setOtherImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent logIntent = new Intent();
                logIntent.putExtra("logId", jobId); //实习岗位ID
                logIntent.putExtra("type", 2);
                logIntent.setClass(context, JobLogActivity.class);
                startActivity(logIntent);
            }
        });
    }

    private ImagePickerAdapter adapter;
    private InternshipPostDetailAdapter postDetailAdapter;
    private RecyclerView mRecyclerView;
    /**
     * The adapter reports -1 as the position of its add cell; onItemClick uses this value to tell
     * adding from previewing.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    public static final int REQUEST_CODE_PREVIEW = 101;
    public static final int REQUEST_CODE_SELECT = 100;
    private ArrayList<ImageItem> selImageList = new ArrayList<>(); //当前选择的所有图片
    /**
     * This cap feeds both the adapter and the picker limit. onItemClick lowers the picker limit by
     * the number of images already shown.
     */
    private int maxImgCount = 9;               //允许选择图片最大数
    private ImagePicker imagePicker;
    private int isCompanyAuth;
    private List<String> namePics = new ArrayList<>();


    /**
     * Looks up the current-data views before fetchPracticeJobInfoDetail, because its callback
     * writes into them. The audit bar and its buttons are looked up last; the callback's teacher
     * branch toggles auditSubmitll.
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
        // The grid must exist before the request, since downloaded attachments are pushed into its
        // adapter.
        setLayoutManager(mRecyclerView);
        fetchPracticeJobInfoDetail(jobUpdateId, jobId, dictKeyType);

        auditSubmitll = (LinearLayout) findViewById(R.id.ll_audit_submit);
        submitRejectBtn = (TextView) findViewById(R.id.btn_submit_reject);
        submitPassBtn = (TextView) findViewById(R.id.btn_submit_pass);
    }


    private void setLayoutManager(RecyclerView mRecyclerView) {
        mRecyclerView.setHasFixedSize(true);
        // The adapter is built over selImageList, and every later change to that list is followed
        // by adapter.setImages.
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount, true);
        adapter.setOnItemClickListener(this);
        // Three columns, so nine images fill three rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
    }

    //初使化ImagePicker
    private void initImagePicker() {
        // The picker is a shared instance, so these settings apply to every later use of it,
        // including the limit that onItemClick changes.
        imagePicker = ImagePicker.getInstance(); //单例调用
        imagePicker.setImageLoader(new GlideImageLoaderCorners());   //设置图片加载器
        imagePicker.setShowCamera(true);          //是否显示拍照按钮
        imagePicker.setCrop(false);                //是否剪裁
        imagePicker.setSaveRectangle(false);
        imagePicker.setSelectLimit(maxImgCount);  //选中最大图片数
        imagePicker.setMultiMode(true);           //多选
    }

    private void initLoading() {
        // The null check makes repeated calls wrap rl_content only once. The cover stays up until
        // the request reports back.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.rl_content));
            loadingLayout.showLoading();
        }
    }

    /**
     * The server payload sits under the "data" key. fastjson pulls that key out, and Gson maps it
     * to PracticeJobInfoDetailMode. A null mode leaves every field as laid out; only the loading
     * cover is removed. The company entity is read without a null check, so it must be present
     * whenever mode is.
     */
    private void fetchPracticeJobInfoDetail(String jobApplyId, String jobId, String dictKeyType) {
        GongXueYunApi.getInstance().practiceJobInfoDetail(jobApplyId, jobId, dictKeyType, new UIListener<String>() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void callBack(String object, boolean isSuccess) {
                loadingLayout.hideLoading();
                if (isSuccess) {
                    String json = JSON.parseObject(object).getString("data");
                    new TypeToken<PracticeJobInfoDetailMode>() { }.getType();
                    PracticeJobInfoDetailMode mode = new Gson().fromJson(json, PracticeJobInfoDetailMode.class);
                    if (mode != null) {
                        PracticeJobInfoDetailMode.PracticeCompanyEntityBean companyEntityBean = mode.getPracticeCompanyEntity();
                        etCompany.setText(companyEntityBean.getCompanyName());
                        etCompanyId.setText(companyEntityBean.getCompanyCode());
                        isCompanyAuth = mode.getIsCompanyAuthen();

                        // Status 1, 2 or 5 shows the verified icon, and 3 or 4 shows the
                        // unverified one. Any other value hides the icon, which also leaves no way
                        // to open showAuthDiolog.
                        if (isCompanyAuth == 1 || isCompanyAuth == 2 || isCompanyAuth == 5) {
                            iv_company_auth.setImageDrawable(getDrawable(R.drawable.job_icon_verified));
                        } else if (isCompanyAuth == 3 || isCompanyAuth == 4) {
                            iv_company_auth.setImageDrawable(getDrawable(R.drawable.job_icon_unverified));
                        }else {
                            iv_company_auth.setVisibility(View.GONE);
                        }

                        String contactName = companyEntityBean.getContactName();
                        // An empty contact, email, zip code, introduction or salary shows a fixed
                        // placeholder. An empty head count instead leaves the view as laid out.
                        if (TextUtils.isEmpty(contactName)) {
                            etContact.setText("无");
                        } else {
                            etContact.setText(contactName);
                        }
                        String peopleNum = companyEntityBean.getPeopleNum();
                        if (!TextUtils.isEmpty(peopleNum)) {
                            etPeopleCount.setText(peopleNum);
                        }
                        String companyEmail = companyEntityBean.getCompanyEmail();
                        if (TextUtils.isEmpty(companyEmail)) {
                            etEmail.setText("无");
                        } else {
                            etEmail.setText(companyEmail);
                        }
                        String zipcode = companyEntityBean.getZipcode();
                        if (TextUtils.isEmpty(zipcode)) {
                            etZipcode.setText("无");
                        } else {
                            etZipcode.setText(zipcode);
                        }
                        tvProperty.setText(companyEntityBean.getCompanyTypeValue());
                        tvTrade.setText(companyEntityBean.getTradeValue());

                        // The company area and the job area below are written only when province,
                        // city and area are all non-empty (see setArea).
                        setArea(companyEntityBean.getProvince(), companyEntityBean.getCity(), companyEntityBean.getArea(), tvCompanyarea);

                        tvCompanyaddress.setText(companyEntityBean.getAddress());
                        String contactPhone = companyEntityBean.getContactPhone();
                        etPhone.setText(contactPhone);
                        etCompanyoffices.setText(mode.getOffice());
                        etPostName.setText(mode.getJobName());
                        etJobcontent.setText(mode.getJobContent());
                        etCompanyteacher.setText(mode.getCompTeaName());
                        etCompanyteacherphone.setText(mode.getCompTeaMobile());
                        tvJobpost.setText(mode.getCategoryValue());
                        String quartersIntroduce = mode.getQuartersIntroduce();
                        if (TextUtils.isEmpty(quartersIntroduce)) {
                            etJobintroduce.setText("无");
                        } else {
                            etJobintroduce.setText(quartersIntroduce);
                        }

                        tvJobDetail.setText(mode.getJobAddress());
                        setArea(mode.getJobProvince(), mode.getJobCity(), mode.getJobArea(), tvJobAddress);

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
                        int isMajorRight = mode.getIsMajorRight();
                        // Only 1 reads as the major matching; any other value, including 0, shows
                        // the negative text.
                        if (isMajorRight == 1) {
                            tvMajor.setText("是");
                        } else {
                            tvMajor.setText("否");
                        }

                        int isAuto = mode.getIsAuto();
                        // Only 0 shows self-arranged contact; every other value shows unified
                        // arrangement.
                        if (isAuto == 0) {
                            tvInternshipmode.setText("自主联系");
                        } else {
                            tvInternshipmode.setText("统一安排");
                        }
                        // The list is cleared before the downloads start, so a repeat response
                        // does not duplicate images. Each name is prefixed with the image base
                        // address. For example, "a.jpg,b.jpg" starts two downloads. The else
                        // branch gives the same result as split would for a single name. A
                        // trailing comma, as in "a.jpg,", yields one name, because split drops
                        // trailing empty strings.
                        selImageList.clear();
                        String attachments = mode.getAttachments();
                        if (!TextUtils.isEmpty(attachments)) {
                            if (attachments.contains(",")) {
                                String[] split = attachments.split(",");
                                for (String s : split) {
                                    String image = HttpConstantApi.getInstance().getImageAddress() + s;
                                    downloadOnly(image);
                                }
                            } else {
                                String image = HttpConstantApi.getInstance().getImageAddress() + attachments;
                                downloadOnly(image);
                            }
                        }

                        // 教师设置显示控件
                        int applyState = mode.getApplyState();  //岗位审核状态 0:待审核
                        // The role comes from the separate "user_type" preference, not from
                        // userLoginInfoMode. Only the literal "teacher" qualifies.
                        String userType = SPUtils.getInstance().getString("user_type");
                        if (!TextUtils.isEmpty(userType) && userType.equals("teacher")) {
                            // Status 0 shows the pass/reject bar and hides the log text. Any other
                            // status hides the bar and restores the log label.
                            if (applyState == 0) {
                                auditSubmitll.setVisibility(View.VISIBLE);
                                showOtherText(false);
                            } else {
                                auditSubmitll.setVisibility(View.GONE);
                                setOtherText(R.string.actionslog);
                            }
                        }

                        // 变更申请的原来的数据
                        OldCompanyModel oldCompany = mode.getOldCompany();
                        OldJobModel oldJob = mode.getOldJob();
                        // The previous job and company panels are filled independently, each only
                        // when the response includes it. Their visibility is set separately by
                        // setOriginalCompanyPost.
                        if (oldJob != null) {
                            setOldJobData(oldJob);
                        }
                        if (oldCompany != null) {
                            setOldCompany(oldCompany);
                        }

                    }
                } else {
                    ToastUtil.show(context,"加载失败，请重试！");
                }
            }

            @Override
            public void callFailBack(int code, String message, Throwable throwable) {
                // Network failure also removes the cover, so the screen never stays behind the
                // spinner.
                loadingLayout.hideLoading();
                ToastUtil.show(context, "加载失败，请重试！");

            }
        });
    }

    private void setOldCompany(OldCompanyModel oldCompany) {
        etCompanyOriginal.setText(oldCompany.getCompanyName());
        etCompanyIdOriginal.setText(oldCompany.getCompanyCode());
        etContactOriginal.setText(oldCompany.getContactName());
        etPhoneOriginal.setText(oldCompany.getContactPhone());
        tvPropertyOriginal.setText(oldCompany.getCompanyTypeValue());
        tvTradeOriginal.setText(oldCompany.getTradeValue());
        // Like the current company area, this one stays blank unless all three parts are present.
        setArea(oldCompany.getProvince(), oldCompany.getCity(), oldCompany.getArea(), tvCompanyareaOriginal);

    }

    private void setOldJobData(OldJobModel oldJob) {
        etCompanyofficesOriginal.setText(oldJob.getOffice());
        etPostNameOriginal.setText(oldJob.getJobName());
        etCompanyteacherOriginal.setText(oldJob.getCompTeaName());
        etCompanyteacherphoneOriginal.setText(oldJob.getCompTeaMobile());
        tvJobpostOriginal.setText(oldJob.getCategoryValue());
        etJobintroduceOriginal.setText(oldJob.getQuartersIntroduce());
        setArea(oldJob.getJobProvince(), oldJob.getJobCity(), oldJob.getJobArea(), tvJobAddressOriginal);
        tvJobDetailOriginal.setText(oldJob.getJobAddress());
    }

    /**
     * Joins the three parts with hyphens. For example, "A", "B" and "C" become "A-B-C". If any
     * part is null or empty, the view keeps its previous text rather than showing a partial area.
     */
    private void setArea(String jobProvince, String jobCity, String jobArea, TextView tvJobArea) {
        if (!TextUtils.isEmpty(jobProvince) && !TextUtils.isEmpty(jobCity) && !TextUtils.isEmpty(jobArea)) {
            String area = String.format("%s-%s-%s", jobProvince, jobCity, jobArea);
            tvJobArea.setText(area);
        }
    }

    private LinearLayout auditSubmitll;
    private Button btnSubmit;
    private TextView submitRejectBtn; // 实习岗位审核通过 驳回
    private TextView submitPassBtn;

    /**
     * ButterKnife routes these four views here; the back arrow duplicates the listener set in
     * initTitleView.
     */
    @OnClick({R.id.iv_company_auth, R.id.btn_submit_reject, R.id.btn_submit_pass,  R.id.headerTitleImgBack})
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.headerTitleImgBack:
                finish();
                break;
            case R.id.iv_company_auth:
                showAuthDiolog(isCompanyAuth);
                break;
            case R.id.btn_submit_reject:  // 实习岗位审核驳回
                Intent intent = new Intent(this, SubmitRejectPostActivity.class);
                intent.putExtra("class_name", "InternshipPostDetailActivity");
                // Uses the same dictKeyType test as initData, so the reject screen gets whichever
                // id was actually read. It gets jobId with "internshipPost", or jobUpdateId with
                // "jobUpdate".
                if (TextUtils.isEmpty(dictKeyType) || !dictKeyType.equals(EnumTodoType.UPDATEJOBAPPLY.getKey())){
                    intent.putExtra("reject_job_id", jobId);
                    intent.putExtra("reject_job_type", "internshipPost");
                }else {
                    intent.putExtra("reject_job_id", jobUpdateId);
                    intent.putExtra("reject_job_type", "jobUpdate");
                }
                startActivity(intent);
                break;
            case R.id.btn_submit_pass: // 实习岗位审核通过
                // The progress dialog cannot be cancelled, so it stays until submitAudit's
                // callbacks close it.
                showProgressDialog("审核中...", false);
                submitAudit();
                break;
        }
    }

    // 显示企业认证的提示框
    private void showAuthDiolog(int authState) {
        String state;
        HintDialog hintDialog = new HintDialog(this);
        // 设置是否可以取消
        hintDialog.setCancelable(false);
        // 设置确认按钮显示的内容
        hintDialog.setConfirmText(R.string.confirm_text);
        // 设置点击确认按钮后的监听
        hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {

            }
        });
        if (authState == 3 || authState == 4) {
            state = "该企业名称和社会信用代码可能错误，请仔细核对";
        } else {
            state = "该企业名称和社会信用代码 正确";
        }
        hintDialog.showBtn(state, 0, true, false);

        hintDialog.show();
    }

    private void submitAudit() {
        // Sends the same dictKeyType/jobId/jobUpdateId trio as the detail request. Both callbacks
        // dismiss the progress dialog.
        GongXueYunApi.getInstance().auditPractice(dictKeyType, jobId, jobUpdateId, "1", "", new UIListener<String>() {
            @Override
            public void callBack(String l, boolean isSuccess) {
                hintProgressDialog();  //关闭加载中动画
                // On success, the caller receives Constant.SUBMIT_RESULT_OK and the screen closes.
                // A server refusal instead shows the callback's string as the toast text and keeps
                // the screen open.
                if (isSuccess) {
                    ToastUtil.show(MyApp.getContext(), "审核通过");
                    setResult(Constant.SUBMIT_RESULT_OK);
                    finish();
                } else {
                    ToastUtil.show(MyApp.getContext(), l);
                }
            }
            @Override
            public void callFailBack(int code, String s, Throwable throwable) {
                ToastUtil.show(MyApp.getContext(), R.string.network_interface_fail);
                hintProgressDialog();
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // For the add cell, the picker limit becomes the remaining room. For example, with 3
        // images shown, the limit is 9 - 3 = 6. Any other position opens the preview of the
        // adapter's images at that index.
        if (position == IMAGE_ITEM_ADD ) {
            //打开选择,本次允许选择的数量
            imagePicker.setSelectLimit(maxImgCount - selImageList.size());
            Intent intent = new Intent(this, ImageGridActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SELECT);
        } else {
            //打开预览
            Intent intentPreview = new Intent(this, ImagePreviewShowActivity.class);
            intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
            intentPreview.putExtra("selected_image_position", position);
            intentPreview.putExtra("extra_from_items", true);
            startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
        }
    }

    /**
     * FutureTarget.get blocks until Glide has the file, and Glide does not allow that wait on the
     * main thread, so each image gets its own worker thread. The file path is handed to the
     * handler as message 1. An interrupted or failed download prints its trace and adds nothing.
     * With several attachments, images are appended in the order their downloads finish.
     */
    private void downloadOnly(final String image) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FutureTarget<File> target = Glide.with((Activity) context)
                            .load(image)
                            .downloadOnly(Target.SIZE_ORIGINAL,
                                    Target.SIZE_ORIGINAL);
                    File file = target.get();

                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("path", file.getAbsolutePath());// 图片路径
                    msg.setData(bundle);
                    handler.obtainMessage();
                    msg.what = 1;// 消息类型
                    handler.sendMessage(msg);// 用activity中的handler发送消息
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    String path = msg.getData().getString("path");
                    // Every downloaded file is tagged as JPEG, whatever its actual format.
                    ImageItem imageItem = new ImageItem();
                    imageItem.setPath(path);
                    imageItem.setMimeType("image/jpeg");
                    selImageList.add(imageItem);
                    adapter.setImages(selImageList);
                    Log.e("msg", "------handleMessage");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Holds the list from the most recent picker or preview result.
     */
    public ArrayList<ImageItem> images = null;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker result appends the chosen images to those already shown. A preview result
        // replaces the whole list, so removals made in the preview take effect. A mismatched
        // request code or a missing intent changes nothing.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {  //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {   //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_internship_postdetail;
    }

    @Override
    public Object newP() {
        return null;
    }
}
