/*
 * Shows one employment report as a read-only list of labelled rows and offers the student or
 * teacher the actions that fit its state. The launch extra "type" picks the loader: "current"
 * fetches the signed-in student's own report, while "audit" and the notification types fetch a
 * report by id. Each loader's success callback clears the adapter, parses the response's "data"
 * field with Gson into employmentReportEntity and hands it to bindAdapter. bindAdapter fills the
 * rows and calls setOpeatorBtnState, which picks the visible buttons from type and state. Button
 * handlers and EventBus messages then submit audits or update requests, or rebind after an edit,
 * all reading the shared employmentReportEntity, so they need a loaded report first.
 */
package com.garvolix.seekliving.moguding_3_0.ui.employmentReport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.imagepicker.ImagePicker;
import com.garvolix.seekliving.imagepicker.bean.ImageItem;
import com.garvolix.seekliving.imagepicker.imageloader.XUtils3ImageLoader;
import com.garvolix.seekliving.imagepicker.ui.ImagePreviewDelActivity;
import com.garvolix.seekliving.imagepicker.view.CropImageView;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.entity.event.EmploymentReportEventMsg;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.EmploymentEntity;
import com.garvolix.seekliving.moguding_3_0.ui.employmentReport.item.EmploymentReportDetailHeadItem;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.PostHttpsOkClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.NotificationType;
import com.garvolix.seekliving.network.entity.PracticePostEntity;
import com.garvolix.seekliving.network.entity.PracticePostImgEntity;
import com.garvolix.seekliving.ui.edit.MultiLineEditActivity;
import com.garvolix.seekliving.ui.practicePost.adapter.PracticePostDetailsAdapter;
import com.garvolix.seekliving.ui.practicePost.item.PostDetailContentItem;
import com.garvolix.seekliving.ui.practicePost.item.PostDetailContentVerticalItem;
import com.garvolix.seekliving.ui.practicePost.item.PostDetailTitleItem;
import com.garvolix.seekliving.ui.practicePost.item.PostImage9ViewItem;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.widget.HintDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subscribes to the default EventBus from initData until onDestroy, so EmploymentReportEventMsg
 * posts reach onEventMainThread on the main thread while the screen is alive.
 */
public class EmploymentReportDetailsActivity extends TitleBarXActivity {

    /**
     * List that renders the rows held by postDetailsAdapter; the adapter is attached at the end of
     * initData().
     */
    private ListView practice_post_detail_lv;
    /**
     * Wraps the details container; it shows a spinner until a load callback either hides it or
     * swaps in an empty view.
     */
    private LoadingLayout loadingLayout;
    /**
     * Holds the row models; both loaders and the no-pass event clear it before rebinding, so rows
     * do not pile up across reloads.
     */
    private PracticePostDetailsAdapter postDetailsAdapter;
    /*** 学生就业报到证填报 ****/
    private EmploymentEntity employmentReportEntity;

    /**
     * 老师操作就业报到证
     **/
    private LinearLayout teacher_opeator_ll;
    /**
     * Inside teacher_opeator_ll; in the non-notification branch of setOpeatorBtnState exactly one
     * of this and re_audit_btn is made visible, and both open the same audit dialog.
     */
    private TextView audit_btn;
    private TextView re_audit_btn;

    /**
     * 更新就业报到证申请页面
     **/
    private LinearLayout teacher_update_apply_ll;
    /**
     * Together with agree_btn, lives in teacher_update_apply_ll; this one sends status "2" to
     * auditEmploymentApply.
     */
    private TextView refuse_btn;
    /**
     * Sends status "1" to auditEmploymentApply.
     */
    private TextView agree_btn;

    //学生填报就业报到证编辑
    private Button update_btn;

    //教师同意学生更新申请
    private Button teacher_agreeed_btn;

    /**
     * Value of the "type" extra: "current", "audit" or a NotificationType value; it decides which
     * loader runs and which controls setOpeatorBtnState reveals.
     */
    private String type;
    /**
     * Profile id from preferences, passed to getCurrentInternshipAgreement in
     * practiceToEmployment.
     */
    private String currentPfid;
    /**
     * Read by the student loader's failure callback to choose between the create prompt (empty)
     * and the generic empty view (non-empty).
     */
    private String pfid;
    /**
     * Optional title from the "dataName" extra; an empty or missing value falls back to the
     * default title resource.
     */
    private String dataName;

    /*** imagePicker img item ****/
    private List<ImageItem> selImageList = new ArrayList<>();

    /**
     * The extra keys must match those read in initTitleView and initData; employmentReportId is
     * only read when type is "audit" or one of the notification types, so "current" callers may
     * pass anything.
     */
    public static void start(Context context, String type, String employmentReportId, String dataName) {
        Intent intent = new Intent(context, EmploymentReportDetailsActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("employmentReportId", employmentReportId);
        intent.putExtra("dataName", dataName);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_employment_report_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Order matters: the loading layout exists before any request callback can touch it, and
        // the views are found before initData() attaches the adapter to the list.
        super.initData(savedInstanceState);
        // Paired with the unregister call in onDestroy; without it the "refreshCurrent" and
        // "employmentAuditNoPass" messages would not reach this screen.
        EventBus.getDefault().register(this);
        //初始化顶部导航条
        initTitleView();
        //initLoading
        initLoadingLayout();
        //初始化 View
        initView();
        //初始化 data
        initData();
        //初始化图片选择控件
        initImagePicker();
    }

    /**
     * @Description: 初始化图片选择控件
     */
    private void initImagePicker() {
        // The same width is used for the crop focus frame and the output size in both directions,
        // so images come out square, e.g. a 1080 px wide display gives a 1080×1080 crop and
        // output.
        int width = Tools.getDisplayWidth(this);
        // Configures the instance returned by getInstance, so these settings apply to whichever
        // screen next uses that picker.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new XUtils3ImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);
        // Nine images at most, matching the limit of 9 given to the PostImage9ViewItem grid.
        imagePicker.setSelectLimit(9);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(width);
        imagePicker.setFocusHeight(width);
        imagePicker.setOutPutX(width);
        imagePicker.setOutPutY(width);
        imagePicker.setMultiMode(true);
    }


    private void initTitleView() {
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Title comes from the "dataName" extra only when it is present and non-empty; both a
        // missing and an empty extra fall back to the employment title resource.
        Intent intent = getIntent();
        if (intent.hasExtra("dataName")) {
            dataName = intent.getStringExtra("dataName");
            if (!StringUtil.isEmpty(dataName)) {
                setTitleName(dataName);
            } else {
                setTitleName(R.string.employment_title);
            }
        } else {
            setTitleName(R.string.employment_title);
        }
        showOtherText(false);
        showTitleLine(true);
    }

    private void initLoadingLayout() {
        // The null guard makes this run once; the spinner it shows stays up until a load callback
        // replaces it.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.practice_post_detail_ll));
            loadingLayout.showLoading();
        }
    }

    private void initView() {
        practice_post_detail_lv = (ListView) findViewById(R.id.practice_post_detail_lv);
        //更新按钮
        update_btn = (Button) findViewById(R.id.update_btn);
        // Each button gets its own listener from onClickView(), but all of them dispatch on the
        // view id, so one switch handles every button.
        update_btn.setOnClickListener(onClickView());
        //老师动作控制
        teacher_opeator_ll = (LinearLayout) findViewById(R.id.teacher_opeator_ll);
        //审核就业报到证申请
        audit_btn = (TextView) findViewById(R.id.audit_btn);
        audit_btn.setOnClickListener(onClickView());
        //重新审核就业
        re_audit_btn = (TextView) findViewById(R.id.re_audit_btn);
        re_audit_btn.setOnClickListener(onClickView());

        //老师对更新申请处理
        teacher_update_apply_ll = (LinearLayout) findViewById(R.id.teacher_update_apply_ll);
        //拒绝更新就业报到证
        refuse_btn = (TextView) findViewById(R.id.refuse_btn);
        refuse_btn.setOnClickListener(onClickView());
        //同意更新就业报到证
        agree_btn = (TextView) findViewById(R.id.agree_btn);
        agree_btn.setOnClickListener(onClickView());
        //同意学生更新申请按钮
        teacher_agreeed_btn = (Button) findViewById(R.id.teacher_agreeed_btn);
        teacher_agreeed_btn.setOnClickListener(onClickView());
    }

    /**
     * Builds a fresh listener on each call; the switch keys on the clicked view's id, and an id
     * with no case does nothing.
     */
    private View.OnClickListener onClickView() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.update_btn:      //学生 填报、退回状态 编辑    学生更新 重新提交
                        // Depends on employmentReportEntity having been loaded. State 1 asks the
                        // teacher for permission to update through a dialog; any other state, null
                        // included, opens the create screen in "update" mode with the loaded
                        // entity, e.g. state 0 goes straight to editing.
                        Integer status = employmentReportEntity.getState();
                        if (status != null && status.intValue() == 1) {
                            showUpdateHint();
                        } else {
                            EmploymentReportCreateActivity1.start(EmploymentReportDetailsActivity.this, "update", employmentReportEntity);
                        }
                        break;
                    case R.id.audit_btn:       //审核就业报到证申请
                        // Audit and re-audit share one pass/no-pass dialog; only their visibility
                        // differs by state.
                        showAuditHint();
                        break;
                    case R.id.re_audit_btn:
                        showAuditHint();
                        break;
                    case R.id.refuse_btn:
                        // The update-request verdict is sent as a string: "2" refuses and "1"
                        // agrees.
                        requestHttpAuditEmploymentApply("2");
                        break;
                    case R.id.agree_btn:
                        requestHttpAuditEmploymentApply("1");
                        break;
                }
            }
        };
    }

    /**
     * 学生就业报到修改提示框
     */
    private void showUpdateHint() {
        // Confirming sends the update request through requestApplyEmploymentUpdate; cancelling
        // does nothing.
        HintDialog dialog = new HintDialog(this);
        dialog.setCancelable(true);
        dialog.setConfirmText(R.string.post_apply_update);
        dialog.setCancelText(R.string.cancel_text);
        dialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                requestApplyEmploymentUpdate();
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.showBtn(R.string.employment_apply_update_dialog, R.string.warm_tips_title, true, true);
    }

    private void initData() {

        // Read before any request so practiceToEmployment has the profile id.
        currentPfid = PreferenceConfig.getInstance(this).getPfprofileId();
        Intent intent = getIntent();
        // "current" loads the student's own report, "audit" loads by id for a teacher; any other
        // value runs neither case.
        type = intent.getStringExtra("type"); // current 学生端 ； audit 教师端
        switch (type) {
            case "current":    //学生进
                requestPracticeJobUpStuInfo(); // 获取学生本人的就业报到信息
                break;
            case "audit":     //老师进
                String employmentReportId = intent.getStringExtra("employmentReportId");
                requestPracticeJobUpTeaInfo(employmentReportId);   //老师进入 获取就业报到详情
                break;
        }

        // The three notification types also load by report id, reusing the teacher loader; a type
        // that matches neither this test nor the switch starts no request, so the spinner stays.
        if (type.equals(NotificationType.UpdateEmploymentReportApply.getValue())
                || type.equals(NotificationType.UpdateEmploymentReportApplyResult.getValue())
                || type.equals(NotificationType.AuditEmploymentReport.getValue())) {
            //获取传递 报到证  ID  获取详情信息
            String employmentReportId = intent.getStringExtra("employmentReportId");
            requestPracticeJobUpTeaInfo(employmentReportId);
        }
        // Both loaders and bindAdapter write into this adapter; setting it on the list here ties
        // the rows to the ListView.
        postDetailsAdapter = new PracticePostDetailsAdapter(this);
        practice_post_detail_lv.setAdapter(postDetailsAdapter);
    }


    /**
     * 数据绑定
     *
     * @param entity
     */
    private void bindAdapter(EmploymentEntity entity) {
        // Nothing is added unless the report has an employmentId, so a report without one leaves
        // the adapter empty and the calling loader shows its empty view.
        if (!StringUtil.isEmpty(entity.getEmploymentId())) {
            Integer status = entity.getState();
            // Button visibility is set before the rows are added, from the same state that the
            // head item receives.
            setOpeatorBtnState(status);
            /***** 公司信息 *******/
            //头像
            String avatar = entity.getHeadImg();
            String name = entity.getUsername();
            String schoolName = entity.getAcademeName();
            // The head item gets the state and launch type along with avatar, name and school, so
            // it can reflect who is viewing and where the report stands.
            EmploymentReportDetailHeadItem companyInfoHeadItem = new EmploymentReportDetailHeadItem(avatar, name, status, type, R.string.employment_company_info, schoolName);
            postDetailsAdapter.addModel(companyInfoHeadItem);

            //就业单位所属行业
            String sectorValue = entity.getSectorValue();
            PostDetailContentItem jobTypeItem = new PostDetailContentItem(R.string.other_employment_category, sectorValue);
            postDetailsAdapter.addModel(jobTypeItem);

            //就业单位名称
            String companyName = entity.getCompanyName();
            PostDetailContentVerticalItem seriesNumberItem = new PostDetailContentVerticalItem(R.string.employment_company_name, companyName, 0);
            postDetailsAdapter.addModel(seriesNumberItem);

            String socialCreditCode = entity.getCompanyCode();
            PostDetailContentItem socialCreditCodeItem = new PostDetailContentItem(R.string.company_socialcredit_code, socialCreditCode);
            postDetailsAdapter.addModel(socialCreditCodeItem);

            String tradeValue = entity.getTradeValue();
            PostDetailContentItem industryCategoryItem = new PostDetailContentItem(R.string.company_industry_category, tradeValue);
            postDetailsAdapter.addModel(industryCategoryItem);

            String companyType = entity.getCompanyTypeValue();
            PostDetailContentItem companyPropertyItem = new PostDetailContentItem(R.string.company_property, companyType);
            postDetailsAdapter.addModel(companyPropertyItem);

            //就业单位人数规模
            String peopleNum = entity.getPeopleNum();
            PostDetailContentItem peopleNumItem = new PostDetailContentItem(R.string.employment_company_scale, peopleNum);
            postDetailsAdapter.addModel(peopleNumItem);

            //就业单位所在省市
            String province = entity.getProvince();
            String city = entity.getCity();
            String area = entity.getArea();
            // Parts are joined with spaces, skipping empty ones: province "Guangdong", city
            // "Shenzhen", empty area gives "Guangdong Shenzhen " with a trailing space.
            String address = "";
            if (!StringUtil.isEmpty(province)) {
                address = address + province + " ";
            }
            if (!StringUtil.isEmpty(city)) {
                address = address + city + " ";
            }
            if (!StringUtil.isEmpty(area)) {
                address = address + area;
            }
            PostDetailContentItem contentItem = new PostDetailContentItem(R.string.employment_company_provincecity, address);
            postDetailsAdapter.addModel(contentItem);

            //就业单位详细地址
            String detailAddress = entity.getAddress();
            PostDetailContentVerticalItem detailAddressItem = new PostDetailContentVerticalItem(R.string.employment_company_detail_address, detailAddress, 0);
            postDetailsAdapter.addModel(detailAddressItem);

            String zipcode = entity.getZipcode();
            PostDetailContentItem zipcodeItem = new PostDetailContentItem(R.string.employment_company_zipcode, zipcode);
            postDetailsAdapter.addModel(zipcodeItem);

            //联系人
            String contactPerson = entity.getContactName();
            PostDetailContentItem contactPersonItem = new PostDetailContentItem(R.string.employment_company_contact, contactPerson);
            postDetailsAdapter.addModel(contactPersonItem);

            //联系电话
            String contactPhone = entity.getContactMobile();
            PostDetailContentItem contactPhoneItem = new PostDetailContentItem(R.string.employment_company_phone, contactPhone);
            postDetailsAdapter.addModel(contactPhoneItem);

            //电子邮件
            String email = entity.getCompanyEmail();
            PostDetailContentItem emailItem = new PostDetailContentItem(R.string.employment_company_email, email);
            postDetailsAdapter.addModel(emailItem);

            //岗位信息
            PostDetailTitleItem jobInfoTitleItem = new PostDetailTitleItem(R.string.post_info);
            postDetailsAdapter.addModel(jobInfoTitleItem);

            //岗位类别
            String jobTypeValue = entity.getCategoryValue();
            PostDetailContentItem jobTypeValueItem = new PostDetailContentItem(R.string.employment_position_category, jobTypeValue);
            postDetailsAdapter.addModel(jobTypeValueItem);

            //主要工作岗位(工种)
            String mainPostType = entity.getJobName();
            PostDetailContentVerticalItem mainPostTypeItem = new PostDetailContentVerticalItem(R.string.post_name, mainPostType, 0);
            postDetailsAdapter.addModel(mainPostTypeItem);

            // "0" shows "否", "1" shows "是", an empty value shows a blank row, and any other
            // non-empty value adds no row at all.
            String matchValue = entity.getIsMajorRight();
            if (!StringUtil.isEmpty(matchValue)) {
                if (matchValue.equals("0")) {  //否
                    PostDetailContentItem matchItem = new PostDetailContentItem(R.string.company_isMatch, "否");
                    postDetailsAdapter.addModel(matchItem);
                } else if (matchValue.equals("1")) { //是
                    PostDetailContentItem matchItem = new PostDetailContentItem(R.string.company_isMatch, "是");
                    postDetailsAdapter.addModel(matchItem);
                }
            } else {      //无
                PostDetailContentItem matchItem = new PostDetailContentItem(R.string.company_isMatch, "");
                postDetailsAdapter.addModel(matchItem);
            }

            //岗位月基本薪酬
            String salary = entity.getSalary();
            // A non-empty salary gets the suffix resource appended; an empty one is shown as a
            // blank row rather than the bare suffix.
            if (!StringUtil.isEmpty(salary)) {
                salary = salary + getString(R.string.post_salary_suffix);
            } else {
                salary = "";
            }
            PostDetailContentItem salaryItem = new PostDetailContentItem(R.string.employment_salary, salary);
            postDetailsAdapter.addModel(salaryItem);

            //就业协议编号
            String agreement_no = entity.getAgreementNumber();
            PostDetailContentItem agreement_noItem = new PostDetailContentItem(R.string.employment_agreement_no, agreement_no);
            postDetailsAdapter.addModel(agreement_noItem);

            //就业报到证审核 -- 未通过原因
            if (status != null && status.intValue() == 0) {
                String explain = entity.getContent();
                if (!StringUtil.isEmpty(explain)) {
                    PostDetailContentVerticalItem explainItem = new PostDetailContentVerticalItem(R.string.post_nopass_reason, explain, 0);
                    postDetailsAdapter.addModel(explainItem);
                }
            }
            // Attachments are a comma-separated list of relative paths; each gets the image
            // address prefixed, e.g. "a.jpg,b.jpg" with prefix P yields P+"a.jpg" and P+"b.jpg".
            // The -1 limit keeps trailing empty entries.
            String attachments = entity.getAttachments();
            List<PracticePostImgEntity> imgEntityList;
            if (StringUtils.isEmpty(attachments)) {
                imgEntityList = new ArrayList<>();
            } else {
                imgEntityList = new ArrayList<>();
                String[] split = attachments.split(",", -1);
                for (String url : split) {
                    PracticePostImgEntity imgEntity = new PracticePostImgEntity();
                    String imageAddress = HttpConstantApi.getInstance().getImageAddress();
                    imgEntity.setAttUrl(imageAddress + url);
                    imgEntityList.add(imgEntity);
                }
            }
            // The title and image grid are added only when there is at least one attachment;
            // clearing selImageList first stops a rebind from showing the images twice.
            if (imgEntityList.size() > 0) {
                //附件图片提信息
                PostDetailTitleItem fileItem = new PostDetailTitleItem(R.string.post_file_img);
                postDetailsAdapter.addModel(fileItem);
                selImageList.clear();
                PostImage9ViewItem imgItem = setImageViewItem(imgEntityList);
                postDetailsAdapter.addModel(imgItem);
            }
            // One notify after all rows are added refreshes the list in a single pass.
            postDetailsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 状态控制
     *
     * @param status 审核状态
     */
    private void setOpeatorBtnState(Integer status) {

        // Every control is hidden first, so only what the branches below turn on stays visible,
        // and a rebind with a new state starts from a clean slate.
        update_btn.setVisibility(View.GONE);
        teacher_opeator_ll.setVisibility(View.GONE);
        teacher_update_apply_ll.setVisibility(View.GONE);
        teacher_agreeed_btn.setVisibility(View.GONE);
        /** 从通知进入 */
        if (type.equals(NotificationType.UpdateEmploymentReportApply.getValue())
                || type.equals(NotificationType.UpdateEmploymentReportApplyResult.getValue())
                || type.equals(NotificationType.AuditEmploymentReport.getValue())) {
            // Case 0 and the default are identical. For UpdateEmploymentReportApply, state 1 shows
            // the refuse/agree row and other states show teacher_agreeed_btn; for the other two
            // notification types update_btn is shown in every state.
            switch (status) {
                case 0:
                    if (type.equals(NotificationType.UpdateEmploymentReportApply.getValue())) {
                        teacher_update_apply_ll.setVisibility(View.GONE);
                        teacher_agreeed_btn.setVisibility(View.VISIBLE);
                    } else if (type.equals(NotificationType.UpdateEmploymentReportApplyResult.getValue())
                            || type.equals(NotificationType.AuditEmploymentReport.getValue())) {
                        update_btn.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1: //老师进行同意或者拒绝学生的更新申请
                    if (type.equals(NotificationType.UpdateEmploymentReportApply.getValue())) {
                        teacher_update_apply_ll.setVisibility(View.VISIBLE);
                        teacher_agreeed_btn.setVisibility(View.GONE);
                    } else if (type.equals(NotificationType.UpdateEmploymentReportApplyResult.getValue())
                            || type.equals(NotificationType.AuditEmploymentReport.getValue())) {
                        update_btn.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    if (type.equals(NotificationType.UpdateEmploymentReportApply.getValue())) {
                        teacher_update_apply_ll.setVisibility(View.GONE);
                        teacher_agreeed_btn.setVisibility(View.VISIBLE);
                    } else if (type.equals(NotificationType.UpdateEmploymentReportApplyResult.getValue())
                            || type.equals(NotificationType.AuditEmploymentReport.getValue())) {
                        update_btn.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        } else {   //老师和学生在就业报到证提交过程流程中
            // In the normal flow a teacher ("audit") gets teacher_opeator_ll with re_audit_btn for
            // states 0 and 1 and audit_btn otherwise, e.g. state 2 shows audit_btn; a student
            // ("current") gets update_btn in every state.
            switch (status) {
                case 0:
                    if (type.equals("audit")) { //  audit  老师进入
                        update_btn.setVisibility(View.GONE);
                        teacher_opeator_ll.setVisibility(View.VISIBLE);
                        audit_btn.setVisibility(View.GONE);
                        re_audit_btn.setVisibility(View.VISIBLE);
                    } else if (type.equals("current")) {
                        //学生进入
                        update_btn.setVisibility(View.VISIBLE);
                        teacher_opeator_ll.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    if (type.equals("audit")) {
                        update_btn.setVisibility(View.GONE);
                        teacher_opeator_ll.setVisibility(View.VISIBLE);
                        audit_btn.setVisibility(View.GONE);
                        re_audit_btn.setVisibility(View.VISIBLE);
                    } else if (type.equals("current")) {
                        update_btn.setVisibility(View.VISIBLE);
                        teacher_opeator_ll.setVisibility(View.GONE);
                    }
                    break;
                default:  //老师审核状态
                    if (type.equals("audit")) {
                        update_btn.setVisibility(View.GONE);
                        teacher_opeator_ll.setVisibility(View.VISIBLE);
                        audit_btn.setVisibility(View.VISIBLE);
                        re_audit_btn.setVisibility(View.GONE);
                    } else if (type.equals("current")) {
                        update_btn.setVisibility(View.VISIBLE);
                        teacher_opeator_ll.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    /************** 图片处理 ********************/
    private PostImage9ViewItem setImageViewItem(List<PracticePostImgEntity> imgEntityList) {
        // Each entity is turned into an ImageItem for the grid and preview; the prefix check stops
        // a path that bindAdapter already prefixed from being prefixed twice.
        if (imgEntityList != null) {
            for (int i = 0; i < imgEntityList.size(); i++) {
                PracticePostImgEntity imgsEntity = imgEntityList.get(i);
                String imageAddress = HttpConstantApi.getInstance().getImageAddress();
                if (!imgsEntity.getAttUrl().contains(imageAddress)) {
                    imgsEntity.setAttUrl(imageAddress + imgsEntity.getAttUrl());
                }
                ImageItem item = new ImageItem();
                item.path = imgsEntity.getAttUrl();
                item.name = imgsEntity.getAttId();
                selImageList.add(item);
            }
        }

        // The grid receives selImageList itself with a limit of 9; a click on an item whose path
        // is non-empty opens the preview at that position.
        return new PostImage9ViewItem(this, selImageList, 9, true, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selImageList.size() > 0) {
                    String path = selImageList.get(position).path;
                    if (!StringUtil.isEmpty(path)) {
                        // 预览
                        openImagePreview(position);
                    }
                }
            }
        });
    }

    /**
     * selImageList is created as an ArrayList and never reassigned, so the cast for the Parcelable
     * extra holds. "extra_read" asks the preview to be view-only; 101 is the request code.
     */
    private void openImagePreview(int position) {
        Intent intent = new Intent(this, ImagePreviewDelActivity.class);
        intent.putExtra("extra_image_items", (ArrayList<ImageItem>) selImageList);
        intent.putExtra("selected_image_position", position);
        /** 标致 从预览 返回时 处理结果 RESULT code 做区分 **/
        intent.putExtra("extra_from_items", true);
        /** 只允许查看 **/
        intent.putExtra("extra_read", true);
        startActivityForResult(intent, 101);
    }


    /******
     * 学生本人 获取就业报到详情
     ******/
    private void requestPracticeJobUpStuInfo() {
        // Student loader: clears the rows, binds the parsed report, then shows either the rows or
        // a create prompt whose button opens the create screen in "create" mode with no entity.
        GongXueYunApi.getInstance().practiceJobUpStuInfo(new UIListener<String>() {
            @Override
            public void callBack(String model, boolean isSuccess) {
                postDetailsAdapter.clearModel();
                if (isSuccess) {
                    // fastjson pulls the "data" field out as a string, then Gson deserializes that
                    // string into EmploymentEntity using the TypeToken's type.
                    String data = JSON.parseObject(model).getString("data");
                    if (!StringUtil.isEmpty(data)) {
                        Type listType = new TypeToken<EmploymentEntity>() {
                        }.getType();
                        employmentReportEntity = new Gson().fromJson(data, listType);
                        bindAdapter(employmentReportEntity);
                    }
                }
                postDetailsAdapter.notifyDataSetChanged();
                // A zero count here covers a failed request, an empty "data" and a report without
                // an id; all of them lead to the create prompt.
                if (postDetailsAdapter.getCount() == 0) {
                    loadingLayout.showEmptyView(R.drawable.icon_practice_post_empty,
                            R.string.employment_create_empty, true, getString(R.string.employment_create_go),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //跳转去 填报就业报到证
                                    EmploymentReportCreateActivity1.start(EmploymentReportDetailsActivity.this, "create", null);
                                }
                            });
                } else {
                    loadingLayout.hideLoading();
                }
            }

            /**
             * 失败回调
             *
             * @param error_code 错误代码
             * @param blExplain  描述
             */
            @Override
            public void callFailBack(int error_code, String blExplain, Throwable throwable) {
                // On failure, rows already on screen are kept and only the spinner is hidden; with
                // no rows, the empty view depends on pfid.
                if (postDetailsAdapter.getCount() == 0) {
                    if (StringUtil.isEmpty(pfid)) {
                        loadingLayout.showEmptyView(R.drawable.icon_practice_post_empty,
                                R.string.employment_create_empty, true, getString(R.string.employment_create_go),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //跳转去 填报就业报到证
                                        EmploymentReportCreateActivity1.start(EmploymentReportDetailsActivity.this, "create", null);
                                    }
                                });
                    } else {
                        loadingLayout.showEmptyView(R.drawable.icon_practice_post_empty,
                                R.string.empty_loading_content_text);
                    }
                } else {
                    loadingLayout.hideLoading();
                }
            }
        });
    }

    /*****
     * 老师根据报到证id获取学生就业报到详情
     *
     * @param employmentId *****/
    private void requestPracticeJobUpTeaInfo(String employmentId) {

        // Teacher loader: same parse-and-bind path as the student one, but an empty result shows a
        // plain empty view with no create action.
        GongXueYunApi.getInstance().practiceJobUpTeaInfo(employmentId, new UIListener<String>() {
            @Override
            public void callBack(String model, boolean isSuccess) {
                postDetailsAdapter.clearModel();
                if (isSuccess) {
                    String data = JSON.parseObject(model).getString("data");
                    if (!StringUtils.isEmpty(data)) {
                        Type listType = new TypeToken<EmploymentEntity>() {
                        }.getType();
                        employmentReportEntity = new Gson().fromJson(data, listType);
                        bindAdapter(employmentReportEntity);
                    }
                }
                postDetailsAdapter.notifyDataSetChanged();
                if (postDetailsAdapter.getCount() == 0) {
                    loadingLayout.showEmptyView(R.drawable.icon_practice_post_empty,
                            R.string.empty_loading_content_text);
                } else {
                    loadingLayout.hideLoading();
                }
            }

            /**
             * 失败回调
             *
             * @param error_code 错误代码
             * @param blExplain  描述
             */
            @Override
            public void callFailBack(int error_code, String blExplain, Throwable throwable) {
                if (postDetailsAdapter.getCount() == 0) {
                    loadingLayout.showEmptyView(R.drawable.icon_practice_post_empty,
                            R.string.empty_loading_content_text);
                } else {
                    loadingLayout.hideLoading();
                }
            }
        });
    }

    /**
     * Shows a progress dialog, fetches the current internship agreement and opens the create
     * screen prefilled with its avatar and nickname; a failed request or a null parse result opens
     * it with no entity instead.
     */
    private void practiceToEmployment() {
        showProgressDialog();
        PostHttpClient.getInstance().getCurrentInternshipAgreement(currentPfid, new UIListener<String>() {
            @Override
            public void callBack(String model, boolean isSuccess) {
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
                PracticePostEntity practicePostEntity = null;
                if (isSuccess) {
                    Type listType = new TypeToken<PracticePostEntity>() {
                    }.getType();
                    practicePostEntity = new Gson().fromJson(model, listType);
                }
                if (practicePostEntity != null) {
                    EmploymentEntity entity = new EmploymentEntity();
                    entity.setHeadImg(practicePostEntity.getHeadimg());
                    entity.setUsername(practicePostEntity.getNickname());
                    EmploymentReportCreateActivity1.start(EmploymentReportDetailsActivity.this,
                            "create", entity);
                } else {
                    EmploymentReportCreateActivity1.start(EmploymentReportDetailsActivity.this,
                            "create", null);
                }
            }

            @Override
            public void callFailBack(int error_code, String blExplain, Throwable throwable) {
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
                EmploymentReportCreateActivity1.start(EmploymentReportDetailsActivity.this,
                        "create", null);
            }
        });
    }


    /*****
     * 审核学生的就业报到证
     ******/
    private void showAuditHint() {
        // The id is captured before the dialog is shown. Confirm submits a pass (state 1, empty
        // explanation); cancel, labelled "not pass", opens the multi-line editor for a reason of
        // up to 100 characters.
        String employmentReportId = employmentReportEntity.getEmploymentId();
        HintDialog dialog = new HintDialog(this);
        dialog.setCancelable(true);
        dialog.setConfirmText(R.string.post_audit_pass);
        dialog.setCancelText(R.string.post_audit_nopass);
        dialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                requestHttpAuditEmployment(employmentReportId, 1, "");
            }

            @Override
            public void onCancel() {
                openMultiLineEditActivity("employmentAuditNoPass", R.string.post_audit_nopass,
                        100);
            }
        });
        dialog.showBtn(R.string.employment_audit_dialog, 0, false, true);
    }

    /**
     * The int argument is resolved with getString and sent as the editor's "dataname". The
     * eventtag and type are both "employmentAuditNoPass", the tag onEventMainThread handles by
     * rebinding with the returned reason.
     */
    private void openMultiLineEditActivity(String eventTag, int error_code,
                                           int maxCount) {
        Intent intent = new Intent(this, MultiLineEditActivity.class);
        intent.putExtra("eventtag", eventTag);
        intent.putExtra("dataname", getString(error_code));
        intent.putExtra("maxCount", maxCount);
        intent.putExtra("hintStr", getString(R.string.post_audit_nopass_hint));
        intent.putExtra("inputRequireHint", getString(R.string.post_audit_nopass_hint));
        intent.putExtra("content", "");
        intent.putExtra("type", "employmentAuditNoPass");
        intent.putExtra("employmentReportId", employmentReportEntity.getEmploymentId());
        startActivity(intent);
    }

    /**
     * 提交老师审核结果
     *
     * @param employmentId 报到证 ID
     * @param status       审核状态
     * @param explain      审核说明
     */
    private void requestHttpAuditEmployment(String employmentId, Integer status, String explain) {
        // Status goes to the server as a string. On success the local entity takes the new state,
        // a "refreshList" message carrying it is posted and the screen closes; a failure callback
        // only dismisses the progress dialog.
        showProgressDialog();
        PostHttpsOkClient.getInstance().auditEmployment(employmentId, String.valueOf(status),
                explain, new UIListener<String>() {
                    @Override
                    public void callBack(String model, boolean isSuccess) {
                        if (isSuccess) {
                            ToastUtil.show(EmploymentReportDetailsActivity.this, "提交成功");
                            EmploymentReportEventMsg eventMsg = new EmploymentReportEventMsg();
                            eventMsg.setTag("refreshList");
                            employmentReportEntity.setState(status);
                            eventMsg.setEmploymentEntity(employmentReportEntity);
                            EventBus.getDefault().post(eventMsg);
                            finish();
                        } else {
                            ToastUtil.show(EmploymentReportDetailsActivity.this, model);
                        }
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }

                    @Override
                    public void callFailBack(int error_code, String blExplain, Throwable throwable) {
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }
                }
        );
    }

    /**
     * 学生申请更新就业报到证 由老师审核
     */
    private void requestApplyEmploymentUpdate() {
        // Both outcomes are handled inside runOnUiThread because they show toasts and dismiss the
        // dialog; the screen stays open either way.
        showProgressDialog();
        String employmentId = employmentReportEntity.getEmploymentId();
        PostHttpsOkClient.getInstance().applyEmploymentUpdate(employmentId, new UIListener<String>() {
            @Override
            public void callBack(final String model, final boolean isSuccess) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isSuccess) {
                            ToastUtil.show(EmploymentReportDetailsActivity.this, R.string.post_apply_send);
                        } else {
                            ToastUtil.show(EmploymentReportDetailsActivity.this, model);
                        }
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }
                });

            }

            @Override
            public void callFailBack(int error_code, String blExplain, Throwable throwable) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(EmploymentReportDetailsActivity.this, R.string.msg_no_network);
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }
                });
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EmploymentReportEventMsg eventMsg) {
        String tag = eventMsg.getTag();
        if (tag.equals("refreshCurrent")) { //学生 在就业报到证 填写界面 修改 更新图片信息
            loadingLayout.showLoading();
            requestPracticeJobUpStuInfo();
        } else if (tag.equals("employmentAuditNoPass")) {
            postDetailsAdapter.clearModel();
            EmploymentEntity employmentEntity = eventMsg.getEmploymentEntity();
            employmentReportEntity.setContent(employmentEntity.getContent());
            employmentReportEntity.setState(employmentEntity.getState());
            bindAdapter(employmentReportEntity);
        }
    }

    /**
     * 提交老师对更新申请的审核结果
     *
     * @param status 2 拒绝 1 同意
     */
    private void requestHttpAuditEmploymentApply(String status) {
        // On success a "refreshNotification" MessageEvent is posted and the screen closes; a
        // network failure shows a toast and keeps the screen open.
        showProgressDialog();
        String employmentId = employmentReportEntity.getEmploymentId();
        PostHttpsOkClient.getInstance().auditEmploymentApply(employmentId, status, new UIListener<String>() {
                    @Override
                    public void callBack(String model, boolean isSuccess) {
                        if (isSuccess) {
                            ToastUtil.show(EmploymentReportDetailsActivity.this, "提交成功");
                            Event.MessageEvent eventMsg = new Event.MessageEvent();
                            eventMsg.setTag("refreshNotification");
                            EventBus.getDefault().post(eventMsg);
                            finish();
                        } else {
                            ToastUtil.show(EmploymentReportDetailsActivity.this, model);
                        }
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }

                    @Override
                    public void callFailBack(int error_code, String blExplain, Throwable throwable) {
                        ToastUtil.show(EmploymentReportDetailsActivity.this, R.string.msg_no_network);
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }
                }
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy so no later EventBus post reaches a destroyed
        // activity.
        EventBus.getDefault().unregister(this);

    }
}
