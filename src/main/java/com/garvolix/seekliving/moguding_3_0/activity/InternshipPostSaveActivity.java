package com.garvolix.seekliving.moguding_3_0.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.imagepicker.ImagePicker;
import com.garvolix.seekliving.imagepicker.bean.ImageItem;
import com.garvolix.seekliving.imagepicker.imageloader.GlideImageLoaderCorners;
import com.garvolix.seekliving.imagepicker.ui.ImageGridActivity;
import com.garvolix.seekliving.imagepicker.ui.ImagePreviewDelActivity;
import com.garvolix.seekliving.moguding_3_0.GsonUtils;
import com.garvolix.seekliving.moguding_3_0.PlanInterfaceCallBack;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.db.InternshipPlanDbEntity;
import com.garvolix.seekliving.moguding_3_0.entity.JsonBean;
import com.garvolix.seekliving.moguding_3_0.model.PracticeJobInfoDetailMode;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.network3.QiNiuApiClient;
import com.garvolix.seekliving.moguding_3_0.weight.CustomCenterPopupView;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.ui.internship.adapter.ImagePickerAdapter;
import com.garvolix.seekliving.ui.internship.adapter.ListDropDownAdapter;
import com.garvolix.seekliving.ui.internship.entity.CompanyItemEntity;
import com.garvolix.seekliving.util.event.Event;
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
 * Taps in the image grid arrive at onItemClick. A position equal to IMAGE_ITEM_ADD opens the image
 * picker, and any other position is treated as the index of an already selected image to preview.
 */
public class InternshipPostSaveActivity extends BaseXActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {
    // 添加图片Item类型
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Request codes for the image grid and preview screens. onActivityResult matches them together
     * with the ImagePicker result codes, which differ from RESULT_OK.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Request codes compared in onActivityResult. For TRADE and JOBPOST, a RESULT_OK reply's
     * "result" extra is copied into the trade or job category text.
     */
    private static final int TRADE = 0;                          //所属行业请求码
    private static final int JOBPOST = 1;                         //岗位类别请求码
    private static final int COMPANY = 2;                         //查找企业请求码

    @BindView(R.id.titlebar_img)
    ImageView back_img;
    @BindView(R.id.titlebar_tx)
    TextView title_tx;
    @BindView(R.id.titlebar_other_img)
    ImageView other_img;
    @BindView(R.id.titlebar_other_img2)
    ImageView other_img2;
    /**
     * Edit state read from the "isApplyUpdate" extra, which defaults to 2 when the extra is
     * absent. In the update_job_type flow, the fields can only be unlocked and submitted when this
     * value is 0 or 2.
     */
    private int isApplyUpdate;
    private int applyState = -1;// 全部
    /**
     * Chooses the flow. "change_job_type", "change_enterprise_type" and "update_job_type" each set
     * the title, the button text, which fields are editable, and the isChange flag sent on submit.
     * A null or empty value means a plain new submission.
     */
    private String change_type;
    /**
     * Passed to savePracticeJob unchanged. "post_update" puts jobId into the payload's jobId, and
     * "post_modify" puts it into oldJobId.
     */
    private String submitType;
    private String planId;
    /**
     * Server ids behind the chosen company type, trade and job category. They are filled from
     * loaded details or EventBus selections and sent by submitBtn instead of the visible text. An
     * empty jobpostId stops the submit even when the category text is filled.
     */
    private String tradeId, propertyId, jobpostId, jobId, oldJobId;
    private String check_type;
    private Button btnSubmit;
    private ImagePickerAdapter adapter;
    private ImagePicker imagePicker;
    private TimePickerView starttimeOptions;
    private TimePickerView endtimeOptions;
    private OptionsPickerView majorsOptions;
    private OptionsPickerView tradeOptions;
    private OptionsPickerView internshipmodesOptions;
    private TextView etCompany;
    private EditText etCompanyId;
    private ListDropDownAdapter dropDownAdapter;
    private ListView interlistview;
    private LinearLayout ll_internshipnamelist;

    private TextView tvStartdate;
    private TextView tvEnddate;
    private TextView tvMajor;
    private EditText etSalary;
    private TextView tvInternshipmode;
    private RelativeLayout rlCompany;
    private TextView tv_internshipname;
    private ImageView iv_internshipnameright;
    private LinearLayout ll_internshipname;
    private EditText etContact;


    private TextView tv_peopleCount;
    private EditText etPhone;
    private EditText etEmail;
    private EditText etZipcode;
    private EditText etCompanyaddress;
    private TextView tvCompanyarea;

    private EditText etCompanyoffices;

    private EditText etPostName;

    private EditText etJobcontent;

    private EditText etCompanyteacher;

    private EditText etCompanyteacherphone;

    private EditText etJobintroduce;

    /**
     * The same list instance is handed to ListDropDownAdapter. loadPlanByStu refills it in place,
     * so notifyDataSetChanged is enough to refresh the dropdown.
     */
    private List<InternshipPlanDbEntity> dropList = new ArrayList<>();
    private List<String> majorsList = new ArrayList<>();
    private List<String> internshipmodesList = new ArrayList<>();
    /**
     * Shared by the image adapter, the attachment download handler, onActivityResult and
     * submitBtn. Every change to it is followed by adapter.setImages so the grid matches.
     */
    private ArrayList<ImageItem> selImageList = new ArrayList<>(); //当前选择的所有图片
    /**
     * Upper bound on attached images. onItemClick asks the picker only for the remaining slots,
     * which is this limit minus the images already selected.
     */
    private int maxImgCount = 9;                                 //允许选择图片最大数
    private LoadingLayout loadingLayout;
    private ArrayList<ImageItem> images = null;//调起相机拍照后的返回图片集合
    private List<String> tradeList = new ArrayList<>();
    /**
     * Company size code "1" to "6", as a string. It is set either from loaded detail data or from
     * the size picker, and it is sent as peopleNum. It stays null until one of those sets it.
     */
    private String number;
    /**
     * The three picker levels are index-aligned. options2Items.get(i) lists the cities of province
     * i, and options3Items.get(i).get(j) lists the areas of city j in that province. They are
     * filled on the worker thread, and the pickers only read them after isLoaded is set.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * The province parsing thread. It is created on the first MSG_LOAD_DATA only, so repeated load
     * messages never start a second parse.
     */
    private Thread thread;
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * Set on the main thread once the address lists are built. Because the field is static, the
     * value stays set for later instances of this activity in the same process.
     */
    private static boolean isLoaded = false;
    private LoadingLayout ll_contentload;

    /**
     * Company part of the detail most recently shown by setPracticeJobInfoData.
     * enterpriseInfoCanUpdate checks its empty fields to decide which "无" placeholders to clear.
     */
    PracticeJobInfoDetailMode.PracticeCompanyEntityBean practiceCompany;
    private CompanyItemEntity companyItemEntity;
    /**
     * Detail fetched by jobId. enterpriseInfoCanUpdate reads its introduction and salary to clear
     * placeholders.
     */
    PracticeJobInfoDetailMode practiceJobInfoDetailMode;
    /**
     * Starts as the intent's parcelable and is replaced by the result of fetchLastGxyJobInfo. An
     * isShow of "0" offers it in internshipDialog, and confirming fills the form from it.
     */
    private PracticeJobInfoDetailMode postLastGxyJobInfo;
    @BindView(R.id.tv_jobpost)
    TextView tvJobpost;
    @BindView(R.id.tv_job_address)
    TextView tvJobAddress;
    @BindView(R.id.tv_property)
    TextView tvProperty;
    @BindView(R.id.xet_job_detail)
    TextView xetJobDetail;
    @BindView(R.id.tv_trade)
    TextView tvTrade;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A missing extra yields 2, so an edit opened without this extra still counts as editable
        // in the update flow.
        isApplyUpdate = getIntent().getIntExtra("isApplyUpdate", 2);//岗位管理状态
        applyState = getIntent().getIntExtra("isApplyUpdate", -1);
        submitType = getIntent().getStringExtra("submit_type");
        planId = getIntent().getStringExtra("planId");
        change_type = getIntent().getStringExtra("change_type");
        jobId = getIntent().getStringExtra("jobId");
        oldJobId = getIntent().getStringExtra("oldJobId");
        postLastGxyJobInfo = getIntent().getParcelableExtra("postLastGxyJobInfo");
        // Registered before any selection screen is launched so that their EditEvents reach
        // onEventMainThread.
        EventBus.getDefault().register(this);
        // The loading layout must exist before the network calls below, because their callbacks
        // call hideLoading on it. initView must also run before initPlanByStuData, whose callback
        // uses the dropdown adapter.
        initLoading();
        fetchLastGxyJobInfo();
        initRv();
        initImagePicker();
        initTitleView();
        initView();
        initPlanByStuData();
        // Runs last. It posts the address parse to the handler and builds the option and date
        // pickers that onClickEvent shows.
        initJson();

    }

    /**
     * Wraps rl_content once and shows the loading state. The plan, detail and company callbacks
     * later hide it or switch it to the empty view.
     */
    private void initLoading() {
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.rl_content));
            loadingLayout.showLoading();
        }
    }

    /**
     * Sets the title from change_type and starts the detail fetch when jobId is present. For
     * typeFlag "addType" it offers the previous job from the intent's data. fetchLastGxyJobInfo
     * can show the same dialog again if its own result also has isShow "0".
     */
    private void initTitleView() {

        other_img.setVisibility(View.GONE);
        other_img2.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(change_type)) {
            if (change_type.equals("change_job_type")) {
                title_tx.setText("岗位变更");
            } else if (change_type.equals("change_enterprise_type")) {
                title_tx.setText("企业变更");
            } else {
                title_tx.setText("实习岗位");
            }
        } else {
            title_tx.setText("实习岗位");
        }
        // The fetch is asynchronous, so its result is written only after initView has bound the
        // fields that setPracticeJobInfoData fills.
        if (!TextUtils.isEmpty(jobId))
            fetchPracticeJobInfoDetail(jobId);
        other_img.setVisibility(View.GONE);
        back_img.setImageResource(R.drawable.icon_back_black);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String typeFlag = getIntent().getStringExtra("typeFlag");
        if (!TextUtils.isEmpty(typeFlag)) {
            if (typeFlag.equals("addType")) {
                if (postLastGxyJobInfo != null) {
                    String isShow = postLastGxyJobInfo.getIsShow();
                    if (!TextUtils.isEmpty(isShow)) {
                        if (isShow.equals("0")) {
                            internshipDialog();
                        }
                    }
                }
            } else if (typeFlag.equals("itemType")) {
            }
        }
    }

    /**
     * Reads the "data" member of the response into postLastGxyJobInfo, replacing whatever the
     * intent supplied even when parsing yields null. A failure only shows a toast, and
     * postLastGxyJobInfo keeps its previous value.
     */
    private void fetchLastGxyJobInfo() {
        GongXueYunApi.getInstance().getLastGxyJobInfo(new UIListener<String>() {
            @Override
            public void callBack(String result, boolean isSuccess) {
                if (isSuccess) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    String gxyJobInfoStr = jsonObject.getString("data");
                    postLastGxyJobInfo = GsonUtils.parserJsonToArrayBean(gxyJobInfoStr, PracticeJobInfoDetailMode.class);
                    if (postLastGxyJobInfo != null) {
                        String isShow = postLastGxyJobInfo.getIsShow();
                        if (!TextUtils.isEmpty(isShow)) {
                            if (isShow.equals("0")) {
                                internshipDialog();
                            }
                        }
                    }
                }
            }

            @Override
            public void callFailBack(int errorCode, String errorMsg, Throwable e) {
                ToastUtil.show(context, R.string.network_interface_error);
            }
        });
    }

    /**
     * ButterKnife routes each listed view id here. The pickers used below are built in
     * initCustomOptionPicker during initData, so they exist before any tap can arrive.
     */
    @OnClick({R.id.rl_company, R.id.tv_startdate, R.id.tv_enddate, R.id.tv_major, R.id.btn_submit, R.id.tv_peopleCount, R.id.tv_property, R.id.tv_trade, R.id.tv_companyarea, R.id.tv_jobpost, R.id.tv_job_address, R.id.tv_internshipmode})
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.rl_company://查找单位名称
                Intent intent = new Intent();
                intent.setClass(context, FindCompanyActivity.class);
                startActivityForResult(intent, COMPANY);
                break;
            case R.id.tv_startdate://开始时间
                starttimeOptions.show();
                break;
            case R.id.tv_enddate://结束时间
                endtimeOptions.show();
                break;
            case R.id.tv_major://是否专业对口
                majorsOptions.show();
                break;
            case R.id.tv_peopleCount://企业人数
                tradeOptions.show();
                break;
            case R.id.btn_submit://提交

                // Job change and company change submit on the first tap. In update_job_type, the
                // first tap sets canUpdate, unlocks every field and relabels the button, and the
                // second tap submits when isApplyUpdate is 0 or 2. For example, with isApplyUpdate
                // 2, tap one unlocks the form and tap two validates and saves. Any other non-empty
                // change_type does nothing here.
                if (!TextUtils.isEmpty(change_type)) {
                    if (change_type.equals("change_job_type")) {
                        submitInternshipPostSave();
                    }
                    if (change_type.equals("change_enterprise_type")) {
                        submitInternshipPostSave();
                    }
                    if (change_type.equals("update_job_type")) {
                        if (canUpdate) {
                            if (isApplyUpdate == 0 || isApplyUpdate == 2) {
                                submitInternshipPostSave();
                            }
                        } else {
                            canUpdate = true;
                            enterpriseInfoCanUpdate(canUpdate);
                            btnSubmit.setText("保存并提交审核");
                        }
                    }
                } else {
                    submitInternshipPostSave();
                }

                break;
            case R.id.tv_property://企业性质
                // The selection screens reply through EventBus with the eventtag set here, not
                // through an activity result. onEventMainThread matches that tag to decide which
                // id and text to update.
                intent = new Intent(context, SelectCompanyTypeActivity.class);
                intent.putExtra("dataname", getString(R.string.company_property));
                intent.putExtra("id", "");
                intent.putExtra("eventtag", "unitProperty");
                startActivity(intent);
                break;
            case R.id.tv_trade://所属行业
                intent = new Intent(context, SelectCompanyTypeActivity.class);
                intent.putExtra("dataname", getString(R.string.trade));
                intent.putExtra("id", "");
                intent.putExtra("eventtag", "industryCategory");
                startActivity(intent);
                break;
            case R.id.tv_companyarea:
                // The area pickers need the parsed province lists, so taps before MSG_LOAD_SUCCESS
                // only show a waiting toast. The picked value is written into the given TextView
                // as "province-city-area".
                if (isLoaded) {
                    showPickerView(100, tvCompanyarea);
                } else {
                    ToastUtil.show(MyApp.getContext(), "Please waiting until the data is parsed");
                }
                break;
            case R.id.tv_jobpost://岗位类别
                intent = new Intent(context, SelectCompanyTypeActivity.class);
                intent.putExtra("dataname", getString(R.string.jobpost));
                intent.putExtra("id", "");
                intent.putExtra("eventtag", "positionCategory");
                startActivity(intent);
                break;
            case R.id.tv_job_address:
                if (isLoaded) {
                    showPickerView(200, tvJobAddress);
                } else {
                    ToastUtil.show(MyApp.getContext(), "Please waiting until the data is parsed");
                }
                break;
            case R.id.tv_internshipmode://实习方式
                internshipmodesOptions.show();
                break;
        }
    }

    /**
     * Looks up the form views directly, alongside the ButterKnife-bound ones, then sets which
     * fields are editable and the button label for the current change_type.
     */
    private void initView() {
        etCompany = findViewById(R.id.et_company);//实习单位
        rlCompany = findViewById(R.id.rl_company);
        etCompanyId = findViewById(R.id.et_companyId);//统一社会信用代码
        etContact = findViewById(R.id.et_contact);//实习单位联系人
        tv_peopleCount = findViewById(R.id.tv_peopleCount);//企业人数
        etPhone = findViewById(R.id.et_phone);//联系电话
        etEmail = findViewById(R.id.et_email);//企业邮箱
        etZipcode = findViewById(R.id.et_zipcode);//邮政编码
        tvCompanyarea = findViewById(R.id.tv_companyarea);//所在地区
        etCompanyaddress = findViewById(R.id.tv_companyaddress);//详细地址
        etCompanyoffices = findViewById(R.id.et_companyoffices);//所在部门
        etPostName = findViewById(R.id.et_post_name);//岗位名称
        etJobcontent = findViewById(R.id.et_jobcontent);//工作内容
        etCompanyteacher = findViewById(R.id.et_companyteacher);//企业老师
        etCompanyteacherphone = findViewById(R.id.et_companyteacherphone);//企业老师联系方式
        etJobintroduce = findViewById(R.id.et_jobintroduce);//岗位介绍
        tvStartdate = findViewById(R.id.tv_startdate);//实习开始日期
        tvEnddate = findViewById(R.id.tv_enddate);//实习结束日期
        tvInternshipmode = findViewById(R.id.tv_internshipmode);//实习方式
        tvMajor = findViewById(R.id.tv_major);//是否专业对口
        etSalary = findViewById(R.id.et_salary);//实习薪酬

        btnSubmit = findViewById(R.id.btn_submit);//提交按钮

        // Job change locks the company fields and company change unlocks them. In update_job_type
        // with isApplyUpdate 0 or 2, canUpdate is still false here, so every field starts locked
        // until the first submit tap.
        if (!TextUtils.isEmpty(change_type)) {
            if (change_type.equals("change_job_type")) {
                enterpriseInfoEdit(false);
                btnSubmit.setText("岗位变更");
            } else if (change_type.equals("change_enterprise_type")) {
                enterpriseInfoEdit(true);
                btnSubmit.setText("企业变更");
            } else if (change_type.equals("update_job_type")) {
                if (isApplyUpdate == 0 || isApplyUpdate == 2) {
                    btnSubmit.setText("修改");
                    enterpriseInfoCanUpdate(canUpdate);
                }
            }
        } else {
            btnSubmit.setText("提交");
        }

        tv_internshipname = findViewById(R.id.tv_internshipname);//实习计划名称
        iv_internshipnameright = findViewById(R.id.iv_internshipnameright);//实习计划名称
        ll_internshipname = findViewById(R.id.ll_internshipname);//实习计划下拉
        interlistview = findViewById(R.id.interlistview);//实习计划下拉框
        ll_internshipnamelist = findViewById(R.id.ll_internshipnamelist);//实习计划下拉
        dropDownAdapter = new ListDropDownAdapter(context, dropList);
        interlistview.setAdapter(dropDownAdapter);
        // Tapping the expanded list area collapses it and restores the collapsed arrow icon.
        ll_internshipnamelist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_internshipnamelist.setVisibility(View.GONE);
                iv_internshipnameright.setImageResource(R.drawable.job_xiala);
            }
        });
    }

    /**
     * Only used in the update_job_type flow. It is false until the first submit tap, which unlocks
     * the fields, and once true the next tap submits.
     */
    private boolean canUpdate = false;

    /**
     * Toggles only the company fields. The job fields, dates and mode stay in their current state.
     */
    private void enterpriseInfoEdit(boolean isCan) {
        rlCompany.setEnabled(isCan);
        etCompany.setEnabled(isCan);
        etCompanyId.setEnabled(isCan);
        etContact.setEnabled(isCan);
        tv_peopleCount.setEnabled(isCan);
        etPhone.setEnabled(isCan);
        etEmail.setEnabled(isCan);
        etZipcode.setEnabled(isCan);
        tvCompanyarea.setEnabled(isCan);
        etCompanyaddress.setEnabled(isCan);
        tvProperty.setEnabled(isCan);
        tvTrade.setEnabled(isCan);
    }

    /**
     * Toggles every company and job field, including dates, mode, major match and salary. It is
     * used to lock the form in update mode and to unlock it on the first submit tap.
     */
    private void enterpriseInfoCanUpdate(boolean isCan) {
        rlCompany.setEnabled(isCan);
        etCompany.setEnabled(isCan);
        etCompanyId.setEnabled(isCan);
        etContact.setEnabled(isCan);
        tv_peopleCount.setEnabled(isCan);
        etPhone.setEnabled(isCan);
        etEmail.setEnabled(isCan);
        etZipcode.setEnabled(isCan);
        tvCompanyarea.setEnabled(isCan);
        etCompanyaddress.setEnabled(isCan);
        tvProperty.setEnabled(isCan);
        tvTrade.setEnabled(isCan);

        etCompanyoffices.setEnabled(isCan);
        etPostName.setEnabled(isCan);
        etJobcontent.setEnabled(isCan);
        etCompanyteacher.setEnabled(isCan);
        etCompanyteacherphone.setEnabled(isCan);
        etJobintroduce.setEnabled(isCan);
        tvJobpost.setEnabled(isCan);
        tvJobAddress.setEnabled(isCan);
        xetJobDetail.setEnabled(isCan);

        tvStartdate.setEnabled(isCan);
        tvEnddate.setEnabled(isCan);
        tvInternshipmode.setEnabled(isCan);
        tvMajor.setEnabled(isCan);
        etSalary.setEnabled(isCan);

        // Enabling editing replaces any "无" placeholder with an empty field where the source value
        // was empty, so the placeholder is not submitted as data. Fields whose source data
        // (practiceCompany or practiceJobInfoDetailMode) is not loaded are left as they are.
        if (isCan) {
            if (practiceCompany != null && TextUtils.isEmpty(practiceCompany.getContactName())) {
                etContact.setText("");
                etContact.setHint("请填写");
            }
            if (practiceCompany != null && TextUtils.isEmpty(practiceCompany.getCompanyEmail())) {
                etEmail.setText("");
                etEmail.setHint("请填写");
            }
            if (practiceCompany != null && TextUtils.isEmpty(practiceCompany.getZipcode())) {
                etZipcode.setText("");
                etZipcode.setHint("请填写");
            }
            if (practiceJobInfoDetailMode != null && TextUtils.isEmpty(practiceJobInfoDetailMode.getQuartersIntroduce())) {
                etJobintroduce.setText("");
                etJobintroduce.setHint("请填写");
            }
            if (practiceJobInfoDetailMode != null && TextUtils.isEmpty(practiceJobInfoDetailMode.getSalary())) {
                etSalary.setText("");
                etSalary.setHint("请填写");
            }
        }

    }

    /**
     * Hides the loading layout on every outcome. A successful response's "data" member is parsed
     * with Gson into practiceJobInfoDetailMode and written to the form, and any other outcome only
     * shows a retry toast.
     */
    private void fetchPracticeJobInfoDetail(String jobId) {
        GongXueYunApi.getInstance().practiceJobInfoDetail(jobId, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean isSuccess) {
                loadingLayout.hideLoading();
                if (isSuccess) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    String resultData = jsonObject.getString("data");
                    Type tyType = new TypeToken<PracticeJobInfoDetailMode>() {
                    }.getType();
                    practiceJobInfoDetailMode = new Gson().fromJson(resultData, tyType);
                    setPracticeJobInfoData(practiceJobInfoDetailMode);
                } else {
                    ToastUtil.show(context, "加载失败，请重试！");
                }
            }

            @Override
            public void callFailBack(int errorCode, String errorMsg, Throwable e) {
                loadingLayout.hideLoading();
                ToastUtil.show(context, "加载失败，请重试！");
            }
        });
    }

    /**
     * Fills the form and the ids from one detail record. It serves both the fetched job and the
     * last job confirmed in internshipDialog. Nothing happens when the record is null, and without
     * a company part only the job fields are written.
     */
    private void setPracticeJobInfoData(PracticeJobInfoDetailMode practiceJobInfoDetailMode) {
        if (practiceJobInfoDetailMode != null) {
            practiceCompany = practiceJobInfoDetailMode.getPracticeCompanyEntity();
            if (practiceCompany != null) {
                etCompany.setText(practiceCompany.getCompanyName());
                etCompanyId.setText(practiceCompany.getCompanyCode());
                etContact.setText(practiceCompany.getContactName());
                number = practiceCompany.getPeopleNum();
                // Maps the stored size code back to its label. For example, "3" shows "50-150人".
                // Any code outside "1" to "6" leaves the text empty, so validation then asks for
                // the size.
                if (!TextUtils.isEmpty(number)) {
                    String peopleText = "";
                    if (number.equals("1")) {
                        peopleText = "少于15人";
                    } else if (number.equals("2")) {
                        peopleText = "15-50人";
                    } else if (number.equals("3")) {
                        peopleText = "50-150人";
                    } else if (number.equals("4")) {
                        peopleText = "150-500人";
                    } else if (number.equals("5")) {
                        peopleText = "500-2000人";
                    } else if (number.equals("6")) {
                        peopleText = "2000人以上";
                    }
                    tv_peopleCount.setText(peopleText);
                }
                String contactPhone = practiceCompany.getContactPhone();
                etEmail.setText(practiceCompany.getCompanyEmail());
                etZipcode.setText(practiceCompany.getZipcode());
                propertyId = practiceCompany.getCompanyType();
                String companyTypeValue = practiceCompany.getCompanyTypeValue();
                tvProperty.setText(companyTypeValue);
                tradeId = practiceCompany.getTrade();
                String tradeValue = practiceCompany.getTradeValue();
                tvTrade.setText(tradeValue);
                String province = practiceCompany.getProvince();
                String city = practiceCompany.getCity();
                String area = practiceCompany.getArea();
                // The area text is written only when province, city and area are all non-empty.
                // Otherwise the previous text stays, and with no previous text it remains empty
                // and fails validation.
                if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(area)) {
                    String address = String.format("%s-%s-%s", province, city, area);
                    tvCompanyarea.setText(address);
                }
                etCompanyaddress.setText(practiceCompany.getAddress());
                etPhone.setText(contactPhone);

            }

            etCompanyoffices.setText(practiceJobInfoDetailMode.getOffice());
            etPostName.setText(practiceJobInfoDetailMode.getJobName());
            etJobcontent.setText(practiceJobInfoDetailMode.getJobContent());
            etCompanyteacher.setText(practiceJobInfoDetailMode.getCompTeaName());
            etCompanyteacherphone.setText(practiceJobInfoDetailMode.getCompTeaMobile());
            jobpostId = practiceJobInfoDetailMode.getCategory();
            String categoryValue = practiceJobInfoDetailMode.getCategoryValue();
            tvJobpost.setText(categoryValue);
            String quartersIntroduce = practiceJobInfoDetailMode.getQuartersIntroduce();
            etJobintroduce.setText(quartersIntroduce);
            xetJobDetail.setText(practiceJobInfoDetailMode.getJobAddress());
            String jobProvince = practiceJobInfoDetailMode.getJobProvince();
            String jobCity = practiceJobInfoDetailMode.getJobCity();
            String jobArea = practiceJobInfoDetailMode.getJobArea();
            if (!TextUtils.isEmpty(jobProvince) && !TextUtils.isEmpty(jobCity) && !TextUtils.isEmpty(jobArea)) {
                String address = String.format("%s-%s-%s", jobProvince, jobCity, jobArea);
                tvJobAddress.setText(address);
            }
            String startTime = practiceJobInfoDetailMode.getStartTime();
            String start = TimesUtils.formatTime(startTime);
            tvStartdate.setText(start);
            String endTime = practiceJobInfoDetailMode.getEndTime();
            String end = TimesUtils.formatTime(endTime);
            tvEnddate.setText(end);
            String salary = practiceJobInfoDetailMode.getSalary();
            etSalary.setText(salary);
            // isMajorRight 1 shows "是" and any other value shows "否". isAuto 0 shows "自主联系" and
            // any other value shows "统一安排". submitBtn turns these labels back into flags by exact
            // text comparison.
            if (practiceJobInfoDetailMode.getIsMajorRight() == 1) {
                tvMajor.setText("是");
            } else {
                tvMajor.setText("否");
            }
            if (practiceJobInfoDetailMode.getIsAuto() == 0) {
                tvInternshipmode.setText("自主联系");
            } else {
                tvInternshipmode.setText("统一安排");
            }
            // In the editable update flow, empty contact, email, zipcode, introduction and salary
            // values are shown as "无" while the form is locked. enterpriseInfoCanUpdate(true)
            // later clears these placeholders again where the source value is empty.
            if (!TextUtils.isEmpty(change_type)) {
                if (change_type.equals("update_job_type")) {
                    if (isApplyUpdate == 0 || isApplyUpdate == 2) { //修改企业信息
                        etContact.setText(TextUtils.isEmpty(practiceCompany.getContactName()) ? "无" : practiceCompany.getContactName());
                        etEmail.setText(TextUtils.isEmpty(practiceCompany.getCompanyEmail()) ? "无" : practiceCompany.getCompanyEmail());
                        etZipcode.setText(TextUtils.isEmpty(practiceCompany.getZipcode()) ? "无" : practiceCompany.getZipcode());
                        //岗位介绍
                        etJobintroduce.setText(TextUtils.isEmpty(quartersIntroduce) ? "无" : quartersIntroduce);
                        //实习薪酬
                        etSalary.setText(TextUtils.isEmpty(salary) ? "无" : salary);
                    }
                }
            }
            //企业附件信息
            selImageList.clear();
            // Each comma-separated key is prefixed with the image address and downloaded. For
            // example, "a.jpg,b.jpg" starts two downloads. Each download runs on its own thread,
            // so images join selImageList in completion order, not list order.
            String attachments = practiceJobInfoDetailMode.getAttachments();
            if (!TextUtils.isEmpty(attachments)) {
                final String connector = ",";
                if (attachments.contains(connector)) {
                    String[] split = attachments.split(connector);

                    for (String attach : split) {
                        downloadOnly(HttpConstantApi.getInstance().getImageAddress() + attach);
                    }
                } else {
                    String attach = attachments;
                    downloadOnly(HttpConstantApi.getInstance().getImageAddress() + attach);
                }
            }
        }

    }

    /**
     * The handler only starts the parse thread when it processes MSG_LOAD_DATA. The pickers,
     * however, are built right away, so the option pickers are ready before parsing ends.
     */
    private void initJson() {
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        initCustomOptionPicker();
    }

    /**
     * Plans are loaded only when the stored user_type is "student". For any other user type, the
     * dropdown stays empty.
     */
    private void initPlanByStuData() {
        String userType = SPUtils.getInstance().getString("user_type");
        if (!TextUtils.isEmpty(userType)) {
            if (userType.equals("student")) {
                loadPlanByStu();
            }
        }
    }

    /**
     * A non-empty result replaces the dropdown contents and shows the first plan's name. A null or
     * empty result keeps the previous list. The loading layout is hidden on both success and
     * failure.
     */
    private void loadPlanByStu() {
        PlanInterfaceCallBack.getInstance().fetchPlanStu("1");
        PlanInterfaceCallBack.getInstance().setOnUniversalListener(new PlanInterfaceCallBack.UniversalInterfaceListener() {
            @Override
            public void doSuccessCallback(List<InternshipPlanDbEntity> planList) {
                if (planList != null && planList.size() > 0) {
                    dropList.clear();
                    dropList.addAll(planList);
                    if (dropList.size() > 0) {
                        tv_internshipname.setText(dropList.get(0).getPlanName());
                    }
                    dropDownAdapter.notifyDataSetChanged();
                }
                loadingLayout.hideLoading();
            }

            @Override
            public void doFailCallBack(String msg) {
                loadingLayout.hideLoading();
            }
        });
    }

    /**
     * 初始化 选择器
     */
    private void initCustomOptionPicker() {//条件选择器初始化，自定义布局
        /*
         * 企业规模数据
         * */

        String[] trades = getResources().getStringArray(R.array.trades);
        // The size picker shows R.array.trades rows, and picking row i stores the code i+1. For a
        // loaded code and a picked code to show the same label, the array order has to follow the
        // 1 to 6 labels used in setPracticeJobInfoData.
        Collections.addAll(tradeList, trades);
        tradeOptions = new OptionsPickerBuilder(InternshipPostSaveActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tv_peopleCount.setText(tradeList.get(options1));
                // number holds the company-size code "1" to "6", the picked row plus one; for
                // example, choosing the first row stores "1". submitBtn sends this value as peopleNum.
                number = (options1 + 1) + "";
            }
        })
                .setSubmitText(getString(R.string.sure_text))//确定按钮文字
                .setCancelText(getString(R.string.cancel_text))//取消按钮文字
                .setTitleText("企业规模")//标题
                .build();
        tradeOptions.setPicker(tradeList);


        String[] majors = getResources().getStringArray(R.array.yesorno);
        String[] internshipmodes = getResources().getStringArray(R.array.internshipModes);
        // Both option lists are filled once here and are read by index when a row is picked.
        Collections.addAll(majorsList, majors);
        Collections.addAll(internshipmodesList, internshipmodes);

        //是否专业对口

        majorsOptions = new OptionsPickerBuilder(InternshipPostSaveActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tvMajor.setText(majorsList.get(options1));
            }
        })
                .setSubmitText(getString(R.string.sure_text))//确定按钮文字
                .setCancelText(getString(R.string.cancel_text))//取消按钮文字
                .setTitleText(getString(R.string.major))//标题
                .build();
        majorsOptions.setPicker(majorsList);//添加数据

        //实习方式
        internshipmodesOptions = new OptionsPickerBuilder(InternshipPostSaveActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tvInternshipmode.setText(internshipmodesList.get(options1));
            }
        })
                .setSubmitText(getString(R.string.sure_text))//确定按钮文字
                .setCancelText(getString(R.string.cancel_text))//取消按钮文字
                .setTitleText(getString(R.string.internship_mode))//标题
                .build();
        internshipmodesOptions.setPicker(internshipmodesList);//添加数据

        //时间选择器
        starttimeOptions = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The arguments are passed as (picked, tvEnddate, tvStartdate), so inside the
                // method startdatetx refers to the end field and enddatetx to the start field. The
                // picked date is finally written to tvStartdate.
                startTimeGreaterThanEndTime(date, tvEnddate, tvStartdate);//开始时间必须小于结束时间

            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setTitleText(getString(R.string.start_date))
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setLabel("", "", "", "", "", "")//设置空字符串以隐藏单位提示   hide label
                .isCenterLabel(false)
                .isDialog(false)//是否显示为对话框样式
                .build();

        endtimeOptions = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Here the argument order matches the parameter names. The picked date is checked
                // against the current start text and is written to tvEnddate.
                endTimeGreaterThanStartTime(date, tvEnddate, tvStartdate);//结束时间必须大于开始时间

            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setTitleText(getString(R.string.end_date))
                .setOutSideCancelable(false)
                .isCyclic(true)
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .isDialog(false)
                .build();
    }

    /**
     * 城市
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main thread. MSG_LOAD_DATA starts the parser, MSG_LOAD_SUCCESS sets
            // isLoaded from the worker thread's post, and MSG_LOAD_FAILED comes from parseData.
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initProvinceJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;

                case MSG_LOAD_FAILED:
                    Toast.makeText(MyApp.getContext(), "Parse Failed", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Builds a new three-level picker on each call. The text is "province-city-area", and empty
     * levels leave empty segments. For example, a city whose area list holds only the ""
     * placeholder gives "P-C-", which submitBtn splits with limit -1 into ["P","C",""].
     */
    private void showPickerView(int addressLevel, final TextView targetTv) {// 弹出选择器
        com.bigkoo.pickerview.view.OptionsPickerView pvOptions = new OptionsPickerBuilder(InternshipPostSaveActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = (options1Items.size() > 0 ? options1Items.get(options1).getPickerViewText() : "")
                        + "-" + (options2Items.size() > 0 &&
                        options2Items.get(options1).size() > 0 ? options2Items.get(options1).get(options2) : "")
                        + "-" + (options2Items.size() > 0 &&
                        options3Items.get(options1).size() > 0 &&
                        options3Items.get(options1).get(options2).size() > 0 ? options3Items.get(options1).get(options2).get(options3) : "");

                targetTv.setText(tx);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项的颜色
                .setContentTextSize(20)
                .build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * 日期比较
     *
     * @param date
     */
    private void endTimeGreaterThanStartTime(Date date, TextView enddatetx, TextView startdatetx) {
        String edate = TimesUtils.getDateStr(date, "yyyy-MM-dd");
        String dates = startdatetx.getText().toString();
        String removeStr = TimesUtils.formatTimeYmdhms(dates);
        if (!StringUtil.isEmpty(removeStr) && !StringUtil.isEmpty(edate)) {
            String date1 = TimesUtils.StringToDate(removeStr, "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss");
            String date2 = TimesUtils.StringToDate(edate, "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss");
            boolean times = TimesUtils.getTimes(date1, date2, true);
            if (!times) {
                ToastUtil.show(context, "结束实习时间应大于开始时间");
            } else {
                enddatetx.setText(edate);
            }
        }
    }

    /**
     * 日期比较
     *
     * @param date
     */
    private void startTimeGreaterThanEndTime(Date date, TextView startdatetx, TextView enddatetx) {//开始的时间必须要比结束时间小
        String sdate = TimesUtils.getDateStr(date, "yyyy-MM-dd");
        String dates = startdatetx.getText().toString();
        String endtime = enddatetx.getText().toString();

        String startTime = TimesUtils.formatTimeYmdhms(endtime);
        String endtime1 = TimesUtils.formatTimeYmdhms(dates);
        if (!StringUtil.isEmpty(startTime) && !StringUtil.isEmpty(endtime1)) {
            if (!StringUtil.isEmpty(sdate) && !StringUtil.isEmpty(endtime1)) {
                String date1 = TimesUtils.StringToDate(sdate, "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss");
                String date2 = TimesUtils.StringToDate(endtime1, "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss");
                boolean times = TimesUtils.getTimes(date1, date2, true);
                if (!times) {
                    ToastUtil.show(context, "开始实习时间不能大于结束时间");
                } else {
                    enddatetx.setText(sdate);
                }
            }
        } else {
            enddatetx.setText(sdate);
        }
    }

    /**
     * Dismisses any open picker and drops pending handler messages, so a late MSG_LOAD_SUCCESS or
     * MSG_LOAD_FAILED is not processed after destruction.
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
        if (starttimeOptions != null && starttimeOptions.isShowing()) {
            starttimeOptions.dismiss();
        }
        if (endtimeOptions != null && endtimeOptions.isShowing()) {
            endtimeOptions.dismiss();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Runs on the parse thread. It reads province_city.json from assets, builds the three
     * index-aligned picker levels, and then posts MSG_LOAD_SUCCESS.
     */
    private void initProvinceJsonData() {
        ArrayList<JsonBean> provinceBeanArrayList;//创建一个java对象来存储从json文件解析出来的数据

        String provinceJson = GetJsonDataUtil.getJson(this, "province_city.json");//获取assets目录下的json文件数据

        provinceBeanArrayList = parseData(provinceJson);//用Gson 转成实体

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = provinceBeanArrayList;

        /**
         * 添加城市数据
         */
        for (int i = 0; i < provinceBeanArrayList.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）

            ArrayList<ArrayList<String>> provinceAreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            // Cities and their area lists are appended in the same loop, so
            // options2Items.get(i).get(j) and options3Items.get(i).get(j) always describe the same
            // city.
            for (int j = 0; j < provinceBeanArrayList.get(i).getCityList().size(); j++) {//遍历该省份的所有城市

                cityList.add(provinceBeanArrayList.get(i).getCityList().get(j).getName());//添加城市


                //该城市的所有地区列表
                ArrayList<String> areaArrayList = new ArrayList<>();

                //如果没有地区数据，建议添加一个空字符串，否则在三级联动的情况会出现数组越界的错误甚至导致app闪退
                if (provinceBeanArrayList.get(i).getCityList().get(j).getArea() == null
                        || provinceBeanArrayList.get(i).getCityList().get(j).getArea().size() == 0) {
                    areaArrayList.add("");
                } else {

                    areaArrayList.addAll(provinceBeanArrayList.get(i).getCityList().get(j).getArea());
                }
                provinceAreaList.add(areaArrayList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(cityList);

            /**
             * 添加地区数据
             */
            options3Items.add(provinceAreaList);
        }

        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);

    }

    /**
     * Parses the text as a JSON array and converts each element to a JsonBean with Gson. On an
     * exception it posts MSG_LOAD_FAILED and returns the entries parsed up to that point.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray jsonArray = JSONArray.parseArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonBean entity = gson.fromJson(jsonArray.getString(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    @Override
    public void onItemClick(View view, int position) {
        // For the add tile, the picker limit becomes the remaining slots. For example, with 4
        // images already selected the picker allows 5 more. Any other position opens the preview
        // at that index.
        switch (position) {
            case IMAGE_ITEM_ADD:
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());//选择上限
                Intent intent = new Intent(InternshipPostSaveActivity.this, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(InternshipPostSaveActivity.this, ImagePreviewDelActivity.class);
                // The preview gets the adapter's current list. On return, onActivityResult
                // replaces selImageList with the list the preview sends back.
                intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
                intentPreview.putExtra("selected_image_position", position);
                intentPreview.putExtra("extra_from_items", true);
                InternshipPostSaveActivity.this.startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);

                break;
        }
    }


    /**
     * 初始化 imagePicker
     */
    private void initImagePicker() {
        // ImagePicker is a shared instance, so these settings apply to every screen that uses it.
        // onItemClick later narrows the selection limit to the free slots.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoaderCorners());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(false); //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);    //选中数量限制
        imagePicker.setMultiMode(true);
    }

    /**
     * RecyclerView 初始化
     */
    private void initRv() {
        // The adapter receives selImageList and shows up to maxImgCount images in a three-column
        // grid.
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new ImagePickerAdapter(InternshipPostSaveActivity.this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(InternshipPostSaveActivity.this);
        recyclerView.setLayoutManager(new GridLayoutManager(InternshipPostSaveActivity.this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.EditEvent editEvent) {
        // Tags map to sources. "FindCompanyActivity" fetches full company info by name.
        // "search_save_tag" fills the company directly with an empty credit code. The other three
        // tags set an id and its display text for company type, trade or job category.
        String tag = editEvent.getTag();

        if (!TextUtils.isEmpty(tag)) {
            if (tag.equals("FindCompanyActivity")) {
                companyItemEntity = editEvent.getCompanyItemEntity();
                setCompanyInfo(companyItemEntity);
            } else if (tag.equals("search_save_tag")) {

                companyItemEntity = editEvent.getCompanyItemEntity();
                loadCompany(companyItemEntity, "");
            } else if (tag.equals("unitProperty")) {
                String name = editEvent.getName();
                propertyId = editEvent.getId();
                tvProperty.setText(name);
            } else if (tag.equals("industryCategory")) {
                String name = editEvent.getName();
                tradeId = editEvent.getId();
                tvTrade.setText(name);
            } else if (tag.equals("positionCategory")) {
                String name = editEvent.getName();
                jobpostId = editEvent.getId();
                tvJobpost.setText(name);
            }
        }

    }

    /**
     * Keeps the list item's credit code and passes it on, because loadCompany takes that code from
     * its argument rather than from the fetched entity.
     */
    private void setCompanyInfo(CompanyItemEntity companyItemEntity) {
        String businessLicense = companyItemEntity.getCompanyCode();
        String companyName = companyItemEntity.getCompanyName();
        getCompanyInfo(companyName, businessLicense);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ImagePicker replies with its own result codes instead of RESULT_OK, so those are checked
        // in separate branches.
        if (resultCode == RESULT_OK) {
            if (requestCode == TRADE) {
                String result = data.getStringExtra("result");
                tvTrade.setText(result);
            } else if (requestCode == JOBPOST) {
                String result = data.getStringExtra("result");
                tvJobpost.setText(result);
            } else if (requestCode == COMPANY) {
                data.getStringExtra("result");
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                // New picks are appended to the current selection, while a preview reply replaces
                // it, which removes images deleted in the preview.
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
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

    /**
     * Looks up the company by name and fills the form from the response's "data" member. On
     * failure, any server message is shown and the loading layout switches to its empty view.
     */
    private void getCompanyInfo(String comName, String businessLicense) {
        GongXueYunApi.getInstance().getCompanyInfo(comName, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean isSuccess) {
                if (isSuccess) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    String resultData = jsonObject.getString("data");
                    CompanyItemEntity companyItemEntity = com.blankj.utilcode.util.GsonUtils.fromJson(resultData, CompanyItemEntity.class);
                    if (companyItemEntity != null)
                        loadCompany(companyItemEntity, businessLicense);
                    loadingLayout.hideLoading();
                } else {
                    if (!StringUtils.isEmpty(result))
                        ToastUtil.show(InternshipPostSaveActivity.this, result);
                    loadingLayout.showEmptyView();
                }
            }

            @Override
            public void callFailBack(int errorCode, String errorMsg, Throwable e) {
                ToastUtil.show(InternshipPostSaveActivity.this, R.string.network_interface_exception);
                loadingLayout.showEmptyView();
            }
        });
    }

    /**
     * Overwrites the company fields and the company type and trade ids. The size text is cleared
     * so validation asks for a new pick, while number keeps its previous code until that pick.
     */
    private void loadCompany(CompanyItemEntity companyItemEntity, String businessLicense) {
        etCompany.setText(companyItemEntity.getCompanyName());
        etCompanyId.setText(businessLicense);
        etContact.setText(companyItemEntity.getContactName());
        tv_peopleCount.setText("");
        etPhone.setText(companyItemEntity.getContactPhone());
        etEmail.setText(companyItemEntity.getCompanyEmail());
        etZipcode.setText(companyItemEntity.getZipcode());
        tvProperty.setText(companyItemEntity.getCompanyType());
        tvTrade.setText(companyItemEntity.getTrade());
        propertyId = companyItemEntity.getCompanyTypeId();
        tradeId = companyItemEntity.getTradeId();
        StringBuffer stringBuffer = new StringBuffer();
        String province = companyItemEntity.getProvince();
        String city = companyItemEntity.getCity();
        String area = companyItemEntity.getArea();
        setAddress(stringBuffer, province, city, area, tvCompanyarea);
        etCompanyaddress.setText(companyItemEntity.getAddress());
    }

    /**
     * Appends each non-null part followed by "-". For example, "P","C","A" gives "P-C-A-". The
     * text is written only when all three parts are non-empty. submitBtn splits with limit -1, so
     * the trailing empty segment does not affect indexes 0 to 2.
     */
    private void setAddress(StringBuffer stringBuffer, String province, String city, String area, TextView tvAddress) {
        if (province != null) {
            stringBuffer.append(province + "-");
        }
        if (city != null) {
            stringBuffer.append(city + "-");
        }
        if (area != null) {
            stringBuffer.append(area + "-");
        }
        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(area)) {
            tvAddress.setText(stringBuffer.toString());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_internship_save;
    }

    /**
     * 非空检验
     */
    private void submitInternshipPostSave() {
        // Checks run in form order, and the first empty field shows its message and stops. Only
        // emptiness is tested, so a "无" placeholder passes as a value.
        if (StringUtil.isEmpty(etCompany.getText().toString())) {//实习单位
            ToastUtil.show(context, R.string.please_fill_in_the_internship_unit);
            return;
        } else if (StringUtil.isEmpty(etCompanyId.getText().toString())) {//统一社会信用代码
            ToastUtil.show(context, R.string.please_fill_in_the_social_unified_credit_code);
            return;
        } else if (StringUtil.isEmpty(tv_peopleCount.getText().toString())) {//企业人数
            ToastUtil.show(context, R.string.please_fill_in_the_number_of_enterprises);
            return;
        } else if (StringUtil.isEmpty(etPhone.getText().toString())) {//企业联系电话
            ToastUtil.show(context, R.string.please_fill_in_the_contact_number);
            return;
        } else if (StringUtil.isEmpty(tvProperty.getText().toString())) {//单位性质
            ToastUtil.show(context, R.string.please_choose_the_nature_of_the_unit);
            return;
        } else if (StringUtil.isEmpty(tvTrade.getText().toString())) {//所属行业
            ToastUtil.show(context, R.string.please_choose);
            return;
        } else if (StringUtil.isEmpty(tvCompanyarea.getText().toString())) {//所在地区
            ToastUtil.show(context, R.string.please_select_the_area_where_the_unit_is_located);
            return;
        } else if (StringUtil.isEmpty(etCompanyaddress.getText().toString())) {//详细地址
            ToastUtil.show(context, R.string.please_fill_in_the_detailed_address_of_the_unit);
            return;
        } else if (StringUtil.isEmpty(etCompanyoffices.getText().toString())) {//所在部门
            ToastUtil.show(context, R.string.please_fill_in_the_department_department);
            return;
        } else if (StringUtil.isEmpty(etPostName.getText().toString())) {//岗位名称
            ToastUtil.show(context, R.string.please_fill_in_the_position_name);
            return;
        } else if (StringUtil.isEmpty(etJobcontent.getText().toString())) {//工作内容
            ToastUtil.show(context, R.string.please_fill_in_the_contents_of_your_work);
            return;
        } else if (StringUtil.isEmpty(etCompanyteacher.getText().toString())) {//企业老师
            ToastUtil.show(context, R.string.please_fill_in_the_form_of_enterprise_teacher);
            return;
        } else if (StringUtil.isEmpty(etCompanyteacherphone.getText().toString())) {//企业老师电话
            ToastUtil.show(context, R.string.please_fill_in_the_business_teachers_telephone_number);
            return;
        } else if (StringUtil.isEmpty(etCompanyteacherphone.getText().toString())) {
            ToastUtil.show(context, R.string.incorrect_telephone_format_for_enterprise_teachers);
            return;
        } else if (StringUtil.isEmpty(tvJobpost.getText().toString())) {//岗位类别
            ToastUtil.show(context, R.string.please_choose_your_position);
            return;
        } else if (StringUtil.isEmpty(tvJobAddress.getText().toString())) {//岗位所在地址
            ToastUtil.show(context, "请填写岗位所在地址");
            return;
        } else if (StringUtil.isEmpty(xetJobDetail.getText().toString())) {//详细地址
            ToastUtil.show(context, "请填写岗位详细地址");
            return;
        } else if (StringUtil.isEmpty(tvStartdate.getText().toString())) {//开始时间
            ToastUtil.show(context, R.string.please_choose_the_start_time);
            return;
        } else if (StringUtil.isEmpty(tvEnddate.getText().toString())) {//结束时间
            ToastUtil.show(context, R.string.please_choose_the_end_time);
            return;
        } else if (StringUtil.isEmpty(tvInternshipmode.getText().toString())) {//实习方式
            ToastUtil.show(context, R.string.please_choose_the_mode_of_internship);
            return;
        } else if (StringUtil.isEmpty(tvMajor.getText().toString())) {//专业对口
            ToastUtil.show(context, R.string.please_choose_whether_the_major_is_appropriate_or_not);
            return;
        }
        submitBtn();
    }

    /**
     * The progress dialog is shown first, so every exit has to hide it. That includes the empty
     * jobpostId return, upload failure, and both save callbacks. The payload takes text from the
     * views, and the ids come from fields set by pickers, events and loaded data.
     */
    private void submitBtn() {
        showProgressDialog("提交中...", false);
        PracticeJobInfoDetailMode practiceJobInfoDetailMode = new PracticeJobInfoDetailMode();
        PracticeJobInfoDetailMode.PracticeCompanyEntityBean practiceCompanyEntity = new PracticeJobInfoDetailMode.PracticeCompanyEntityBean();
        practiceCompanyEntity.setCompanyName(etCompany.getText().toString());
        practiceCompanyEntity.setCompanyCode(etCompanyId.getText().toString());
        practiceCompanyEntity.setContactName(etContact.getText().toString());
        // Sends whatever code number holds. This is null when neither loaded data nor the size
        // picker has set it.
        practiceCompanyEntity.setPeopleNum(number);
        practiceCompanyEntity.setContactPhone(etPhone.getText().toString());
        practiceCompanyEntity.setCompanyEmail(etEmail.getText().toString());
        practiceCompanyEntity.setZipcode(etZipcode.getText().toString());
        practiceCompanyEntity.setCompanyType(propertyId);
        practiceCompanyEntity.setTrade(tradeId);
        // Splits the area with limit -1 so empty segments keep their positions. For example,
        // "P-C-" gives province "P", city "C" and an empty area.
        String indistatus = tvCompanyarea.getText().toString();
        if (!TextUtils.isEmpty(indistatus)) {
            if (indistatus.contains("-")) {
                // 保留末尾的空段，地区为空时仍有三段
                String[] province = indistatus.split("-", -1);
                practiceCompanyEntity.setProvince(province[0]);
                practiceCompanyEntity.setCity(province[1]);
                practiceCompanyEntity.setArea(province[2]);
            }
        }
        practiceCompanyEntity.setAddress(etCompanyaddress.getText().toString());

        practiceJobInfoDetailMode.setPracticeCompanyEntity(practiceCompanyEntity);
        String jobAddress = tvJobAddress.getText().toString();
        if (!TextUtils.isEmpty(jobAddress)) {
            if (jobAddress.contains("-")) {
                String[] jobPro = jobAddress.split("-", -1);
                practiceJobInfoDetailMode.setJobProvince(jobPro[0]);
                practiceJobInfoDetailMode.setJobCity(jobPro[1]);
                practiceJobInfoDetailMode.setJobArea(jobPro[2]);
            }
        }
        practiceJobInfoDetailMode.setJobAddress(xetJobDetail.getText().toString());

        etCompanyoffices = findViewById(R.id.et_companyoffices);
        practiceJobInfoDetailMode.setPlanId(planId);
        practiceJobInfoDetailMode.setJobName(etPostName.getText().toString());
        practiceJobInfoDetailMode.setJobContent(etJobcontent.getText().toString());
        practiceJobInfoDetailMode.setCompTeaName(etCompanyteacher.getText().toString());

        practiceJobInfoDetailMode.setCompTeaMobile(etCompanyteacherphone.getText().toString());
        // The category text can be filled while the id is still empty, so the id is checked
        // separately here, after validation has already passed.
        if (TextUtils.isEmpty(jobpostId)) {
            ToastUtil.show(context, "请选择岗位类别");
            hintProgressDialog();
            return;
        }
        practiceJobInfoDetailMode.setCategory(jobpostId);
        practiceJobInfoDetailMode.setQuartersIntroduce(etJobintroduce.getText().toString());
        practiceJobInfoDetailMode.setOffice(etCompanyoffices.getText().toString());
        // "post_update" sends jobId as the job being edited, and "post_modify" sends it as
        // oldJobId.
        if (!TextUtils.isEmpty(submitType)) {
            if (submitType.equals("post_update")) {
                practiceJobInfoDetailMode.setJobId(jobId);
            } else if (submitType.equals("post_modify")) {
                practiceJobInfoDetailMode.setOldJobId(jobId);
            }
        }
        String startDate = tvStartdate.getText().toString();
        String endDate = tvEnddate.getText().toString();
        String startTime = TimesUtils.formatTimeYmdhms(startDate);
        String endTime = TimesUtils.formatTimeYmdhms(endDate);
        practiceJobInfoDetailMode.setStartTime(startTime);
        practiceJobInfoDetailMode.setEndTime(endTime);
        // Turns the labels back into flags. "自主联系" sends 0 and any other text sends 1. "是" sends 1
        // and any other text sends 0.
        if ("自主联系".equals(tvInternshipmode.getText().toString())) {
            practiceJobInfoDetailMode.setIsAuto(0);
        } else {
            practiceJobInfoDetailMode.setIsAuto(1);
        }
        if ("是".equals(tvMajor.getText().toString())) {
            practiceJobInfoDetailMode.setIsMajorRight(1);
        } else {
            practiceJobInfoDetailMode.setIsMajorRight(0);
        }
        // Job change sends isChange "1" and company change sends "2". Other flows leave it unset.
        if (!TextUtils.isEmpty(change_type)) {
            if (change_type.equals("change_job_type"))
                practiceJobInfoDetailMode.setIsChange("1");
            else if (change_type.equals("change_enterprise_type"))
                practiceJobInfoDetailMode.setIsChange("2");
        }

        practiceJobInfoDetailMode.setSalary(etSalary.getText().toString());

        if (selImageList != null && selImageList.size() > 0) {
            ArrayList<File> files = new ArrayList<>();
            //相册处理
            for (int i = 0; i < selImageList.size(); i++) {
                String path = selImageList.get(i).path;
                if (!StringUtil.isEmpty(path)) {
                    if (!path.contains("http://") && !path.contains("https://")) {
                        path = path.replaceAll("file://", "");
                        File file = new File(path);
                        files.add(file);
                    }
                }
            }
            uploadPic(practiceJobInfoDetailMode, files);
        } else {
            savePracticeJobData(practiceJobInfoDetailMode);
        }
    }

    /**
     * 上传企业的说明或者附件，有可能多个
     *
     * @param practiceJobInfoDetailMode
     * @param files
     */
    private void uploadPic(final PracticeJobInfoDetailMode practiceJobInfoDetailMode, ArrayList<File> files) {
        QiNiuApiClient.handleFile(files, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean isSuccess) {
                // On a non-success callback the progress dialog is hidden and an error is shown.
                // On success savePracticeJobData hides it.
                if (isSuccess) {
                    JSONArray jsonArray = JSON.parseArray(result);
                    String[] imgArray = (String[]) jsonArray.toArray(new String[0]);
                    String imageJoin = org.apache.commons.lang3.StringUtils.join(imgArray, ",");
                    LogUtils.e(imageJoin);
                    practiceJobInfoDetailMode.setAttachments(imageJoin);
                    savePracticeJobData(practiceJobInfoDetailMode);
                } else {
                    hintProgressDialog();
                    ToastUtil.show(context, R.string.network_interface_error);
                }
            }

            @Override
            public void callFailBack(int errorCode, String errorMsg, Throwable e) {
                hintProgressDialog();
                ToastUtil.show(context, R.string.network_interface_error);
            }
        });
    }


    /**
     * Converts the model to JSON with Gson and parses that into the JSONObject savePracticeJob
     * takes. Success finishes the screen with RESULT_OK, and failure shows the server's result or
     * error message.
     */
    private void savePracticeJobData(PracticeJobInfoDetailMode practiceJobInfoDetailMode1) {
        Gson gsonJobData = new Gson();
        JSONObject jsonObject = JSON.parseObject(gsonJobData.toJson(practiceJobInfoDetailMode1));

        GongXueYunApi.getInstance().savePracticeJob(submitType, jsonObject, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean isSuccess) {
                hintProgressDialog();
                if (isSuccess) {
                    ToastUtil.show(context, R.string.publish_submit_success);
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    ToastUtil.show(context, result);
                }
            }

            @Override
            public void callFailBack(int errorCode, String errorMsg, Throwable e) {
                hintProgressDialog();
                ToastUtil.show(context, errorMsg);
            }
        });
    }


    /**
     * Created on the main thread, so it runs there. Message 1 carries a downloaded file path from
     * downloadOnly and appends it as an image, which keeps list and adapter changes on the UI
     * thread.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Bundle data = msg.getData();
                    String path = data.getString("path");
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
     * Each URL gets its own thread because FutureTarget.get blocks until Glide finishes the
     * download. The absolute path of the cached file is then posted to handler as message 1. An
     * interrupted or failed download is only logged, and no image is added.
     */
    private void downloadOnly(final String ImageUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FutureTarget<File> future = Glide.with((Activity) context).load(ImageUrl).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                    File cacheFile = future.get();
                    String path = cacheFile.getAbsolutePath();

                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putString("path", path);
                    msg.setData(data);

                    handler.obtainMessage();
                    msg.what = 1;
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
     * Asks whether to keep the last company, named by postLastGxyJobInfo. Confirming fills the
     * whole form from it, including ids, dates and attachments, and cancelling leaves the form
     * unchanged.
     */
    private void internshipDialog() {
        String content = String.format("系统检测到您最近在[%s]实习,是否继续在本单位实习?", postLastGxyJobInfo.getCompanyName());
        CustomCenterPopupView customCenterPopupView = new CustomCenterPopupView(this, content);
        customCenterPopupView.setCustomOnClickListener(new CustomCenterPopupView.CustomOnClickListener() {
            @Override
            public void tvConfirm(View view) {
                setPracticeJobInfoData(postLastGxyJobInfo);
            }

            @Override
            public void tvCancel(View view) {

            }
        });
        new XPopup.Builder(this)
                .asCustom(customCenterPopupView).show();
    }


    /**
     * Sends a change request for jobId with the company id and remark, with the progress dialog
     * shown. Success finishes with RESULT_OK, and a non-success reply or network failure only
     * shows a toast.
     */
    private void applyOkJobData(String jobId, String companyId, String remark) {
        showProgressDialog("提交中...", false);
        GongXueYunApi.getInstance().applyOkJob(jobId, companyId, remark, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean isSuccess) {
                hintProgressDialog();
                if (isSuccess) {
                    ToastUtil.show(context, "申请修改实习成功");
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    ToastUtil.show(context, "申请修改实习失败！");
                }
            }

            @Override
            public void callFailBack(int errorCode, String errorMsg, Throwable e) {
                hintProgressDialog();
                ToastUtil.show(context, R.string.network_interface_fail);
            }
        });
    }
}
