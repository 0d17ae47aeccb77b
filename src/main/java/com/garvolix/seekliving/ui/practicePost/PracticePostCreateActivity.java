/*
 * Runs a form screen that creates an internship post record, edits an existing one, or files a
 * change request for one, depending on the "type" intent extra. initData builds or receives the
 * PracticePostEntity, and bindAdapter redraws every list row from that entity. Tapping a row opens
 * an editor or picker screen tagged with that row's key. The editor replies through an EventBus
 * EditEvent, which writes the entity and redraws the list. Picked images live in selImageList and
 * removed attachment ids in delAttachmentList. On submit, the fields are checked in a fixed order,
 * local image files are uploaded, and the entity is posted as JSON.
 */
package com.garvolix.seekliving.ui.practicePost;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;

import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.imagepicker.ImagePicker;
import com.garvolix.seekliving.imagepicker.bean.ImageItem;
import com.garvolix.seekliving.imagepicker.imageloader.XUtils3ImageLoader;
import com.garvolix.seekliving.imagepicker.ui.ImageGridActivity;
import com.garvolix.seekliving.imagepicker.ui.ImagePreviewDelActivity;
import com.garvolix.seekliving.imagepicker.view.CropImageView;
import com.garvolix.seekliving.moguding_3_0.activity.SelectCompanyTypeActivity;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.ui.employmentReport.SelectEnterpriseActivity;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.QiNiuHttpClient;
import com.garvolix.seekliving.network.RequestParameters;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.PracticePostEntity;
import com.garvolix.seekliving.network.entity.PracticePostImgEntity;
import com.garvolix.seekliving.network.entity.SchoolPostEntity;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.edit.EditActivity;
import com.garvolix.seekliving.ui.edit.MultiLineEditActivity;
import com.garvolix.seekliving.ui.edit.SelectProvinceActivity;
import com.garvolix.seekliving.ui.internship.entity.CompanyItemEntity;
import com.garvolix.seekliving.ui.practicePost.adapter.PracticePostCreateAdapter;
import com.garvolix.seekliving.ui.practicePost.item.PostBtnItem;
import com.garvolix.seekliving.ui.practicePost.item.PostCreateContentClearItem;
import com.garvolix.seekliving.ui.practicePost.item.PostCreateContentItem;
import com.garvolix.seekliving.ui.practicePost.item.PostCreateContentVerticalItem;
import com.garvolix.seekliving.ui.practicePost.item.PostDetailTitleItem;
import com.garvolix.seekliving.ui.practicePost.item.PostImage9ViewItem;
import com.garvolix.seekliving.ui.publish.SelectPostActivity;
import com.garvolix.seekliving.util.dialog.SelectTimeDialog;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.file.FileUtils;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.widget.HintDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Lint's NewApi warnings are suppressed for the whole class, so API-level checks on calls made
 * here are not reported.
 */
@SuppressLint("NewApi")
public class PracticePostCreateActivity extends TitleBarActivity {

    /**
     * Each key does two jobs: it is the keyCode of a list row and the "eventtag" passed to editor
     * screens. An editor screen echoes the tag back in an EditEvent, so the same constant has to
     * appear in the click switch and in the EditEvent switch.
     */
    public static final String COMPANY_NAME_KEY = "companyName";// 企业名称Key
    public static final String COMPANY_TEACHER_KEY = "companyTeacher";// 单位辅导老师Key
    public static final String COMPANY_TEACHER_PHONE_KEY = "companyTeacherPhone";// 单位辅导老师电话Key
    public static final String SOCIAL_CREDITCODE_KEY = "socialCreditCode";// 统一社会信用码Key
    public static final String INDUSTRY_CATETORY_KEY = "industryCatetory";// 所属行业种类Key
    public static final String UNIT_PROPERTY_KEY = "unitProperty";// 单位性质Key
    public static final String COMPANY_CONTACT_KEY = "companyContact";// 单位联系人Key
    public static final String COMPANY_CONTACT_PHONE_KEY = "companyContactPhone";// 单位联系人电话Key
    public static final String COMPANY_ADDRESS_KEY = "companyAddress";// 单位地址Key
    public static final String COMPANY_ZIPCODE_KEY = "companyZipcode";// 单位地址邮编Key
    public static final String COMPANY_EMAIL_KEY = "companyEmail";// 单位地址邮箱Key
    public static final String COMPANY_CITY_KEY = "companyCity";// 单位地域Key
    public static final String POST_NAME_KEY = "postName";// 岗位名称Key
    public static final String POST_CITY_KEY = "postCity";// 岗位地址城市Key
    public static final String POST_ADDRESS_KEY = "postAddress";// 岗位详细地址Key
    public static final String INTERNSHIP_MODE_KEY = "internshipMode";// 实习模式Key
    public static final String START_DATE_KEY = "startDate";// 实习开始日期Key
    public static final String END_DATE_KEY = "endDate";// 实习结束日期Key
    public static final String SALARY_KEY = "salary";// 工资Key
    public static final String EMPLOYMENT_CATEGORY_KEY = "employmentCategory";// 就业类别Key
    public static final String JOB_POSITION_KEY = "jobPosition";
    public static final String IS_MATCH_KEY = "isMatch";// 岗位是否与专业相符
    public static final String POST_CHANGE_REASON = "post_change_reason";// 变更原因

    /**
     * The value set here is replaced in initData by the intent extra. It controls the title,
     * whether the change-reason row appears and is required, which request submit sends, and
     * whether an audited company's credit code can still be edited.
     */
    private String type = "create";// create(创建)、update（编辑）、change（变更）
    private ListView practice_post_create_lv;// 岗位列表
    private PracticePostCreateAdapter postCreateAdapter;
    /**
     * This is the single model behind the form: rows are built from it, editor results are written
     * into it, and it is serialized whole as "practicePostInfo" on submit.
     */
    private PracticePostEntity practicePostEntity;
    /**
     * Holds server images, whose paths are full http(s) URLs after initData, alongside images
     * picked from the device. Submit uploads only entries whose path is not http(s), so images
     * already on the server are not sent again.
     */
    private List<ImageItem> selImageList = new ArrayList<>(); // 当前选择的所有图片
    /**
     * Collects the names of removed images; for server images the name holds the attachment id.
     * The list is sent only by the update request, and only when it is not empty.
     */
    private List<String> delAttachmentList = new ArrayList<>();
    /**
     * Caps the total image count. openImagePickerActivity lowers the picker's limit to the slots
     * still free.
     */
    private int maxImgCount = 9;               // 允许选择图片最大数
    /**
     * Used by closeActivity to find and delete the temporary image folders.
     */
    private FileUtils fileUtils;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // EventBus registration comes first so editor results can reach this instance; it is
        // undone in onDestroy. initView must run before initData, because initData attaches the
        // adapter to the ListView that initView looks up.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_practice_post_create);
        fileUtils = new FileUtils();
        initTitleView();
        initView();
        initData();
        initImagePicker();
    }

    /**
     * ImagePicker is a process-wide singleton, so these settings also apply to any other screen
     * that opens the picker afterwards.
     */
    private void initImagePicker() {
        // The crop frame and the saved output are both square, with the screen width as the side.
        // For a 1080-pixel-wide display the frame is 1080x1080 and the saved image is 1080x1080.
        int width = Tools.getDisplayWidth(this);
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new XUtils3ImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                        //显示拍照按钮
        imagePicker.setCrop(true);                              //允许裁剪
        imagePicker.setSaveRectangle(true);                     //是否按矩形区域保存
        // This is only the starting limit; openImagePickerActivity resets it to the remaining
        // count before each pick.
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(width);                        //裁剪框的宽度。单位像素
        imagePicker.setFocusHeight(width);                       //裁剪框的高度。单位像素
        imagePicker.setOutPutX(width);                              //保存文件的宽度。单位像素
        imagePicker.setOutPutY(width);                              //保存文件的高度。单位像素
        imagePicker.setMultiMode(true);                        //设置是否是多选
    }

    private void initTitleView() {
        // The title-bar back button goes through closeActivity, like the hardware back key, so the
        // temporary files are removed on every exit path.
        setBackListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
        setTitleName(R.string.practice_post_create);
    }

    private void initView() {
        practice_post_create_lv = (ListView) findViewById(R.id.practice_post_create_lv);
        // Rows are told apart first by their item class and then by keyCode. Title rows, the image
        // grid and the button row fall through both checks and do nothing.
        practice_post_create_lv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The audit status is filled in by enterpriseFill from the chosen company. It is
                // read on every click so the lock below follows the latest company choice.
                String enterpriseAuditStatus = practicePostEntity.getEnterpriseAuditStatus();
                BaseAdapterItem baseAdapterItem = (BaseAdapterItem)postCreateAdapter.getItem(position);
                if(baseAdapterItem instanceof PostCreateContentItem){
                    PostCreateContentItem postCreateContentItem = (PostCreateContentItem)baseAdapterItem;
                    switch (postCreateContentItem.getKeyCode()){
                        case COMPANY_NAME_KEY:{// 企业名称
                            openSelectEnterprise();
                            break;
                        }
                        case SOCIAL_CREDITCODE_KEY:{// 统一社会信用码
                            // When the company's audit status is "5", the credit code is read-only
                            // and a hint dialog appears instead, except in change mode. A company
                            // typed in by hand without an id gets status "0", which leaves the
                            // field editable.
                            if(!StringUtil.isEmpty(enterpriseAuditStatus) && enterpriseAuditStatus.equals("5") && !type.equals("change")){// 企业已审核时该字段不可编辑
                                showEnterPriseAuditHint();
                                return;
                            } else {
                                // The limit of 18 is passed as maxCount, which the editor shows in
                                // its hint text.
                                openEditActivity(SOCIAL_CREDITCODE_KEY, R.string.company_socialcredit_code, 18, practicePostEntity.getUnifiedSocialCreditCode(), InputType.TYPE_CLASS_TEXT);
                                break;
                            }
                        }
                        case INDUSTRY_CATETORY_KEY:{// 所属行业种类
                            openCompanyTypeActivity(INDUSTRY_CATETORY_KEY, R.string.company_industry_category, practicePostEntity.getUnitIndustryCategory());
                            break;
                        }
                        case UNIT_PROPERTY_KEY:{// 单位性质
                            openCompanyTypeActivity(UNIT_PROPERTY_KEY, R.string.company_property, practicePostEntity.getUnitProperty());
                            break;
                        }
                        case COMPANY_CONTACT_KEY:{// 单位联系人
                            openEditActivity(COMPANY_CONTACT_KEY, R.string.company_contact, 10, practicePostEntity.getLinkman(), InputType.TYPE_CLASS_TEXT);
                            break;
                        }
                        case COMPANY_CONTACT_PHONE_KEY:{// 单位联系人电话
                            // TYPE_CLASS_PHONE gives the phone keypad; the 20-character limit also
                            // applies to the teacher phone below.
                            openEditActivity(COMPANY_CONTACT_PHONE_KEY, R.string.company_phone, 20, practicePostEntity.getLinkmanPhone(), InputType.TYPE_CLASS_PHONE);
                            break;
                        }
                        case COMPANY_EMAIL_KEY:{// 单位地址邮箱
                            openEditActivity(COMPANY_EMAIL_KEY, R.string.company_email, 30, practicePostEntity.getEnterpriseEmail(),
                                    InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                            break;
                        }
                        case COMPANY_ZIPCODE_KEY:{// 单位地址邮编
                            // The zip code allows 6 digits with the number keypad.
                            openEditActivity(COMPANY_ZIPCODE_KEY, R.string.company_zipcode, 6, practicePostEntity.getEnterpriseZipCode(), InputType.TYPE_CLASS_NUMBER);
                            break;
                        }
                        case POST_CITY_KEY:{// 岗位地址城市
                            // Both city rows open the same province/city picker. Only the tag
                            // differs, and it decides which pair of entity fields the EditEvent
                            // handler fills.
                            openSelectCity(POST_CITY_KEY);
                            break;
                        }
                        case COMPANY_CITY_KEY:{// 所属企业地域
                            openSelectCity(COMPANY_CITY_KEY);
                            break;
                        }
                        case INTERNSHIP_MODE_KEY:{// 实习岗位安排
                            openCompanyTypeActivity(INTERNSHIP_MODE_KEY, R.string.internship_mode, practicePostEntity.getInternshipMode());
                            break;
                        }
                        case START_DATE_KEY:{// 实习开始日期
                            // The second argument picks the field: 1 means start date and 2 means
                            // end date, and the dialog callback checks against the other one.
                            showSelectTimeDialog(practicePostEntity.getStartDate(), 1);
                            break;
                        }
                        case END_DATE_KEY:{// 实习结束日期
                            showSelectTimeDialog(practicePostEntity.getEndDate(), 2);
                            break;
                        }
                        case SALARY_KEY:{// 岗位工资
                            // The salary editor gets the raw number from the entity, not the text
                            // with the unit suffix shown in the row.
                            openEditActivity(SALARY_KEY, R.string.post_salary, 6, practicePostEntity.getSalary(), InputType.TYPE_CLASS_NUMBER);
                            break;
                        }
                        case COMPANY_TEACHER_KEY:{// 岗位辅助导师姓名
                            openEditActivity(COMPANY_TEACHER_KEY, R.string.company_teacher, 10, practicePostEntity.getEpTeacherName(), InputType.TYPE_CLASS_TEXT);
                            break;
                        }
                        case COMPANY_TEACHER_PHONE_KEY:{// 岗位辅助导师电话
                            openEditActivity(COMPANY_TEACHER_PHONE_KEY, R.string.company_teacher_phone, 20, practicePostEntity.getEpTeacherPhone(), InputType.TYPE_CLASS_PHONE);
                            break;
                        }
                        case IS_MATCH_KEY:{// 岗位是否与专业相符
                            openCompanyTypeActivity(IS_MATCH_KEY, R.string.company_isMatch, practicePostEntity.getIsMatch());
                            break;
                        }
                    }
                }
                // Multi-line rows hold the post name, both addresses and the change reason. The
                // change-reason row exists only in change mode, so its case is reached only there.
                if(baseAdapterItem instanceof PostCreateContentVerticalItem){
                    PostCreateContentVerticalItem postCreateContentVerticalItem = (PostCreateContentVerticalItem)baseAdapterItem;
                    switch (postCreateContentVerticalItem.getKeyCode()){
                        case POST_NAME_KEY:{// 岗位名称
                            // The post name comes from a selection screen, not a free-text editor;
                            // its result is applied through postFill.
                            openSelectPost();
                            break;
                        }
                        case POST_ADDRESS_KEY:{// 岗位详细地址
                            // Both address fields and the change reason use the multi-line editor
                            // with a limit of 50 characters.
                            openMultiLineEditActivity(POST_ADDRESS_KEY , R.string.post_address, 50, practicePostEntity.getAddress());
                            break;
                        }
                        case COMPANY_ADDRESS_KEY:{// 单位地址
                            openMultiLineEditActivity(COMPANY_ADDRESS_KEY, R.string.company_address, 50, practicePostEntity.getCompanyAddress());
                            break;
                        }
                        case POST_CHANGE_REASON:{// 变更原因
                            openMultiLineEditActivity(POST_CHANGE_REASON, R.string.post_change_reason, 50, practicePostEntity.getChangeReason());
                            break;
                        }
                    }
                }
            }
        });
    }

    private void initData(){
        Intent intent = getIntent();
        // Callers are expected to pass "create", "update" or "change". Any other value leaves
        // practicePostEntity unassigned before it is used below.
        type = intent.getStringExtra("type");

        // The adapter is created here, not in initView, so it exists before bindAdapter first
        // fills it.
        postCreateAdapter = new PracticePostCreateAdapter(this);
        practice_post_create_lv.setAdapter(postCreateAdapter);
        switch (type){
            case "create":{// 创建实习岗位
                setTitleName(R.string.practice_post_create);
                practicePostEntity = new PracticePostEntity();
                // The stored label JSON is an array of strings. The loop takes the first entry
                // that passes the schoolTag_REGEX check and starts with "schoolGuidanceTeacher",
                // then stops looking. If no entry matches, both teacher values stay empty.
                String lablejson = PreferenceConfig.getInstance(this).getLablejson();
                String teacherName = "";
                String teacherPfId = "";
                try {
                    if (lablejson != null && !lablejson.equals("")) {
                        JSONArray jsonArray = new JSONArray(lablejson);
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String string = jsonArray.getString(i);
                                //匹配是否为数字与或逻辑符组成的字符串
                                if (StringUtil.isInputFromatCorrect(string, StringUtil.schoolTag_REGEX)) {
                                    if (string.indexOf("schoolGuidanceTeacher") == 0) {
                                        // The "$" is escaped because split takes a regular
                                        // expression, where a bare "$" means end of input. An
                                        // entry "schoolGuidanceTeacher$A$B" splits into three
                                        // parts, so the name is "A" and the id is "B".
                                        String[] split = string.split("\\$");
                                        // An entry with fewer than three parts leaves both teacher
                                        // values empty, and the break below still ends the search
                                        // at that entry.
                                        if (split.length >= 3) {
                                            teacherName = split[1];
                                            teacherPfId = split[2];
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // If the preference string is not valid JSON, the exception is only logged and
                    // the teacher fields are set to empty strings.
                    e.printStackTrace();
                }
                practicePostEntity.setTeacherPfId(teacherPfId);
                practicePostEntity.setTeacherName(teacherName);
                // New posts start with internship mode "2" and match flag "1". bindAdapter shows
                // these as the "2" label for mode and "是" for the match flag.
                practicePostEntity.setInternshipMode("2");
                practicePostEntity.setIsMatch("1");
                break;
            }
            case "update":{// 编辑实习岗位
                setTitleName(R.string.practice_post_update);
                // In update mode the passed entity is used as is, including its image list and
                // change reason.
                practicePostEntity = (PracticePostEntity)intent.getSerializableExtra("practicePostEntity");
                break;
            }
            case "change":{// 变更实习岗位
                setTitleName(R.string.practice_post_change);
                practicePostEntity = (PracticePostEntity)intent.getSerializableExtra("practicePostEntity");
                // In change mode the old attachments and the old reason are dropped, so the image
                // grid starts empty and submit requires a new change reason.
                practicePostEntity.getImgList().clear(); // 清空所有图片
                practicePostEntity.setChangeReason(""); // 清空变更原因
                break;
            }
        }
        // 处理图片数据
        List<PracticePostImgEntity> imgList = practicePostEntity.getImgList();
        if(imgList != null){
            for (int i = 0; i < imgList.size(); i++) {
                PracticePostImgEntity practicePostImgEntity = imgList.get(i);
                // Server image paths may be relative. Each one is prefixed with the image base
                // address unless it already contains it, so a path "x.jpg" with base B becomes B +
                // "x.jpg". The entity's own image entries are changed too, so the full URL is in
                // the JSON sent on submit.
                String bucketName = HttpConstantApi.getInstance().getImageAddress();
                if(!practicePostImgEntity.getAttUrl().contains(bucketName)){
                    practicePostImgEntity.setAttUrl(bucketName+practicePostImgEntity.getAttUrl());
                }
                ImageItem imageItem = new ImageItem();
                imageItem.path = practicePostImgEntity.getAttUrl();
                // The attachment id goes in ImageItem.name, which the delete handlers later copy
                // into delAttachmentList.
                imageItem.name = practicePostImgEntity.getAttId();

                selImageList.add(imageItem);
            }
        }
        // 绑定数据
        bindAdapter();
    }

    private void bindAdapter(){
        // The list is cleared and rebuilt in one fixed order on every call, so each field edit
        // costs a full rebuild. Rows are found by keyCode and never by position. Every field row
        // is marked as required (isMust true).
        postCreateAdapter.clearModel();
        postCreateAdapter.addModel(setTitleItem(R.string.company_info));
        postCreateAdapter.addModel(setContentItem(R.string.company_name, practicePostEntity.getEnterpriseName(), true, COMPANY_NAME_KEY));
        postCreateAdapter.addModel(setContentItem(R.string.company_socialcredit_code, practicePostEntity.getUnifiedSocialCreditCode(), true, SOCIAL_CREDITCODE_KEY));
        postCreateAdapter.addModel(setContentItem(R.string.company_industry_category, practicePostEntity.getUnitIndustryCategoryName(), true, INDUSTRY_CATETORY_KEY));
        postCreateAdapter.addModel(setContentItem(R.string.company_property, practicePostEntity.getUnitPropertyName(), true, UNIT_PROPERTY_KEY));
        // Province and city are joined with one space, and either part may be missing. For
        // province "P" and city "C" the row shows "P C". With only a city it shows "C", and with
        // neither it is empty.
        String provinceCity = "";
        String enterpriseProvince = practicePostEntity.getEnterpriseProvince();
        if(!StringUtil.isEmpty(enterpriseProvince)){
            provinceCity += enterpriseProvince + " ";
        }
        String enterpriseCity = practicePostEntity.getEnterpriseCity();
        if(!StringUtil.isEmpty(enterpriseCity)){
            provinceCity += enterpriseCity;
        }
        postCreateAdapter.addModel(setContentItem(R.string.company_provincecity, provinceCity, true, COMPANY_CITY_KEY));
        postCreateAdapter.addModel(setContentVerticalItem(R.string.company_address, practicePostEntity.getCompanyAddress(), true, COMPANY_ADDRESS_KEY));
        postCreateAdapter.addModel(setContentItem(R.string.company_contact, practicePostEntity.getLinkman(), true, COMPANY_CONTACT_KEY));
        postCreateAdapter.addModel(setContentItem(R.string.company_phone, practicePostEntity.getLinkmanPhone(), true, COMPANY_CONTACT_PHONE_KEY));
        postCreateAdapter.addModel(setContentItem(R.string.company_email, practicePostEntity.getEnterpriseEmail(), true, COMPANY_EMAIL_KEY));
        postCreateAdapter.addModel(setContentItem(R.string.company_zipcode, practicePostEntity.getEnterpriseZipCode(), true, COMPANY_ZIPCODE_KEY));

        postCreateAdapter.addModel(setTitleItem(R.string.post_info));
        postCreateAdapter.addModel(setContentVerticalItem(R.string.post_name, practicePostEntity.getInternshipPostName(), true, POST_NAME_KEY));
        String postCity = "";
        String province = practicePostEntity.getProvince();
        if(!StringUtil.isEmpty(province)){
            postCity += province + " ";
        }
        String city = practicePostEntity.getCity();
        if(!StringUtil.isEmpty(city)){
            postCity += city;
        }
        postCreateAdapter.addModel(setContentItem(R.string.post_provincecity, postCity, true, POST_CITY_KEY));
        postCreateAdapter.addModel(setContentVerticalItem(R.string.post_address, practicePostEntity.getAddress(), true, POST_ADDRESS_KEY));
        // Mode "2" shows its own label and any other non-empty value shows the second label. An
        // empty mode shows an empty row, which submit then rejects.
        String internshipMode = practicePostEntity.getInternshipMode();
        if(!StringUtil.isEmpty(internshipMode)){
            if(internshipMode.equals("2")){
                postCreateAdapter.addModel(setContentItem(R.string.internship_mode, "自主联系", true, INTERNSHIP_MODE_KEY));
            }else{
                postCreateAdapter.addModel(setContentItem(R.string.internship_mode, "统一安排", true, INTERNSHIP_MODE_KEY));
            }
        }else{
            postCreateAdapter.addModel(setContentItem(R.string.internship_mode, "", true, INTERNSHIP_MODE_KEY));
        }
        postCreateAdapter.addModel(setContentItem(R.string.post_startDate, practicePostEntity.getStartDate(), true, START_DATE_KEY));
        postCreateAdapter.addModel(setContentItem(R.string.post_endDate, practicePostEntity.getEndDate(), true, END_DATE_KEY));
        // 岗位工资
        String salary = practicePostEntity.getSalary();
        // The unit suffix is added only for display. The entity keeps the bare number, so salary
        // "3000" is stored as "3000" and shown as "3000" plus the suffix.
        postCreateAdapter.addModel(setContentItem(R.string.post_salary, !StringUtil.isEmpty(salary) ? salary + getString(R.string.post_salary_suffix) : "", true, SALARY_KEY));

        postCreateAdapter.addModel(setContentItem(R.string.company_teacher, practicePostEntity.getEpTeacherName(), true, COMPANY_TEACHER_KEY));
        postCreateAdapter.addModel(setContentItem(R.string.company_teacher_phone, practicePostEntity.getEpTeacherPhone(), true, COMPANY_TEACHER_PHONE_KEY));
        // Only "0" shows "否"; any other non-empty value, including the default "1", shows "是".
        String isMatch = practicePostEntity.getIsMatch();
        if(!StringUtil.isEmpty(isMatch)){
            if(isMatch.equals("0")){
                postCreateAdapter.addModel(setContentItem(R.string.company_isMatch, "否", true, IS_MATCH_KEY));
            }else{
                postCreateAdapter.addModel(setContentItem(R.string.company_isMatch, "是", true, IS_MATCH_KEY));
            }
        }else{
            postCreateAdapter.addModel(setContentItem(R.string.company_isMatch, "", true, IS_MATCH_KEY));
        }
        // The change-reason row is added only in change mode, placed after the match row and
        // before the images section.
        if(type.equals("change")){
            postCreateAdapter.addModel(setContentVerticalItem(R.string.post_change_reason, practicePostEntity.getChangeReason(), true, POST_CHANGE_REASON));
        }

        // The image section and the submit button are always the last rows. refreshImage9 finds
        // the image grid by its class, not by position.
        postCreateAdapter.addModel(setTitleItem(R.string.post_write_file_img));
        postCreateAdapter.addModel(setImageViewItem());
        postCreateAdapter.addModel(setBtnItem(R.string.submit_text));
        postCreateAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a row with a clear button that wipes the school teacher name and id from the entity
     * and redraws the list.
     */
    private PostCreateContentClearItem setContentClearItem(int name, String content, boolean isMust, String keyCode){
        return new PostCreateContentClearItem(name, content, isMust, keyCode, new OnClickListener() {
            @Override
            public void onClick(View v) {
                practicePostEntity.setTeacherPfId("");
                practicePostEntity.setTeacherName("");
                bindAdapter();
            }
        });
    }

    private PostCreateContentItem setContentItem(int name, String content, boolean isMust, String keyCode){
        return new PostCreateContentItem(name, content, isMust, keyCode);
    }

    private PostCreateContentVerticalItem setContentVerticalItem(int name, String content, boolean isMust, String keyCode){
        return new PostCreateContentVerticalItem(name, content, isMust, keyCode);
    }

    private PostDetailTitleItem setTitleItem(int name){
        return new PostDetailTitleItem(name);
    }

    private PostImage9ViewItem setImageViewItem(){
        // The grid gets a reference to selImageList, not a copy, so changes made through
        // refreshImage9 and the delete handlers show up in it.
        return new PostImage9ViewItem(this, selImageList, maxImgCount, false, new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Only entries with a non-empty path open the preview.
                if (selImageList.size() > 0 && !StringUtil.isEmpty(selImageList.get(position).path)) {
                    openImagePreview(position);
                }
            }
        });
    }

    private PostBtnItem setBtnItem(int content){
        PostBtnItem postBtnItem = new PostBtnItem(content);
        postBtnItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Button btn = (Button) v;
                // The button is disabled before any checks so a second tap cannot send a duplicate
                // request. Every validation failure and every network failure turns it back on; a
                // successful submit closes the screen instead.
                btn.setClickable(false);
                submitPracticePost(btn);
            }
        });
        return postBtnItem;
    }

    /**
     * The picker replies with an EditEvent carrying this tag plus a province and a city.
     */
    private void openSelectCity(String eventTag){
        Intent intent = new Intent(this, SelectProvinceActivity.class);
        intent.putExtra("eventtag", eventTag);
        startActivity(intent);
    }

    private void openSelectEnterprise() {
        Intent intent = new Intent(this, SelectEnterpriseActivity.class);
        // The enterprise picker gets the same hint and limit extras as a text editor, with up to
        // 100 characters. Its EditEvent may carry a full CompanyItemEntity or only a typed name.
        intent.putExtra("eventtag", COMPANY_NAME_KEY);
        intent.putExtra("dataname", getString(R.string.post_edit_title, getString(R.string.company_name)));
        intent.putExtra("maxCount", 100);
        intent.putExtra("hintStr", getString(R.string.post_edit_hint, getString(R.string.company_name), "100"));
        intent.putExtra("inputRequireHint", getString(R.string.post_edit_require_tips, getString(R.string.company_name)));
        startActivity(intent);
    }

    /**
     * Prepares the address screen with the current province, city and detail text, and a limit of
     * 50 characters.
     */
    private void openSelectAddress(String eventTag,int mName, String province, String city, String address) {
        Intent intent = new Intent(this, SelectAddressActivity.class);
        intent.putExtra("eventtag", eventTag);
        intent.putExtra("dataname", getString(R.string.post_edit_title, getString(mName)));
        intent.putExtra("maxCount", 50);
        intent.putExtra("hintStr", getString(R.string.post_edit_hint, getString(mName), "50"));
        intent.putExtra("inputRequireHint", getString(R.string.post_edit_require_tips, getString(mName)));
        intent.putExtra("content", address);
        intent.putExtra("province", province);
        intent.putExtra("city", city);
        startActivity(intent);
    }

    /**
     * Generic one-line editor. The tag is echoed back in the EditEvent, and the hint text is built
     * from the field name and the limit as a string, for example the name and "18" for the credit
     * code.
     */
    private void openEditActivity(String eventTag, int mName, int maxCount, String content, int inputType) {
        Intent intent = new Intent(this, EditActivity.class);
        intent.putExtra("eventtag", eventTag);
        intent.putExtra("dataname", getString(mName));
        intent.putExtra("maxCount", maxCount);
        intent.putExtra("hintStr", getString(R.string.post_edit_hint, getString(mName), String.valueOf(maxCount)));
        intent.putExtra("inputRequireHint", getString(R.string.post_edit_require_tips, getString(mName)));
        intent.putExtra("content", content);
        intent.putExtra("inputType", inputType);
        // The literal "salary" is the value of SALARY_KEY, so only the salary editor gets the unit
        // suffix.
        if(eventTag.equals("salary")){
            intent.putExtra("suffix", getString(R.string.post_salary_suffix));
        }
        startActivity(intent);
    }

    /**
     * Same extras as openEditActivity, except that no input type is passed.
     */
    private void openMultiLineEditActivity(String eventTag, int mName, int maxCount, String content) {
        Intent intent = new Intent(this, MultiLineEditActivity.class);
        intent.putExtra("eventtag", eventTag);
        intent.putExtra("dataname", getString(mName));
        intent.putExtra("maxCount", maxCount);
        intent.putExtra("hintStr", getString(R.string.post_edit_hint, getString(mName), String.valueOf(maxCount)));
        intent.putExtra("inputRequireHint", getString(R.string.post_edit_require_tips, getString(mName)));
        intent.putExtra("content", content);
        startActivity(intent);
    }

    /**
     * Opens a pick-from-list screen with the current id. Its EditEvent returns an id, and for
     * industry and property also a display name.
     */
    private void openCompanyTypeActivity(String eventTag, int mName, String id) {
        Intent intent = new Intent(this, SelectCompanyTypeActivity.class);
        intent.putExtra("eventtag", eventTag);
        intent.putExtra("dataname", getString(mName));
        intent.putExtra("id", id);
        startActivity(intent);
    }

    private void openSelectPost(){
        Intent intent = new Intent(this, SelectPostActivity.class);
        intent.putExtra("eventtag", POST_NAME_KEY);
        intent.putExtra("dataname", getString(R.string.post_edit_title, getString(R.string.post_name)));
        // Post names are limited to 20 characters.
        intent.putExtra("maxCount", 20);
        intent.putExtra("hintStr", getString(R.string.post_edit_hint, getString(R.string.post_name), "20"));
        intent.putExtra("inputRequireHint", getString(R.string.post_edit_require_tips, getString(R.string.post_name)));
        startActivity(intent);
    }

    /**
     * The picker's limit becomes the free slots left. With 3 images it is 9 - 3 = 6, with none it
     * is 9, and with 9 already chosen it is 0. Request code 100 is what onActivityResult checks
     * for picker results.
     */
    private void openImagePickerActivity() {
        int imageNum = selImageList.size();
        int selImageSize = maxImgCount;
        if(imageNum == 0){
            selImageSize = maxImgCount;
        }else{
            selImageSize = maxImgCount - imageNum;
        }
        ImagePicker.getInstance().setSelectLimit(selImageSize);
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, 100);
    }

    /**
     * 打开图片预览窗口
     */
    private void openImagePreview(int position) {
        // The preview screen gets the whole list plus the tapped position and returns the
        // surviving items under request code 101. The cast works because the field is always an
        // ArrayList.
        Intent intent = new Intent(this, ImagePreviewDelActivity.class);
        intent.putExtra("extra_image_items",(ArrayList<ImageItem>) selImageList);
        intent.putExtra("selected_image_position", position);
        intent.putExtra("extra_from_items", true);
        startActivityForResult(intent, 101);
    }

    /**
     * The callback checks the picked date against the other saved date, but only if that one is
     * set. A rejected pick is stored as "" so the field is cleared, not kept. Either way the list
     * is redrawn.
     */
    private void showSelectTimeDialog(String dateStr, final int dateType) {
        SelectTimeDialog selectTimeDialog = new SelectTimeDialog(this, new SelectTimeDialog.OnTimeCertainListener() {
            @Override
            public void onTimeCertain(String time) {
                if(dateType == 1){// 开始日期
                    String endDate = practicePostEntity.getEndDate();
                    if(!StringUtil.isEmpty(endDate)){
                        Date startDate = TimesUtils.getDate(time);
                        Date mEndDate = TimesUtils.getDate(endDate);
                        // A start date on or after the end date is rejected; for example, picking
                        // the end day itself as the start gives compareTo 0 and clears the start.
                        if(mEndDate.compareTo(startDate)<=0){
                            ToastUtil.show(PracticePostCreateActivity.this, "开始时间应该小于结束时间");
                            time = "";
                        }
                    }
                    practicePostEntity.setStartDate(time);
                    bindAdapter();
                }else if(dateType == 2){// 结束日期
                    String startDate = practicePostEntity.getStartDate();
                    if(!StringUtil.isEmpty(startDate)){
                        Date mStartDate = TimesUtils.getDate(startDate);
                        Date endDate = TimesUtils.getDate(time);
                        // Likewise, an end date equal to or before the start date is rejected, so
                        // start and end can never be the same day.
                        if(endDate.compareTo(mStartDate)<=0){
                            ToastUtil.show(PracticePostCreateActivity.this, R.string.post_date_tips);
                            time = "";
                        }
                    }
                    practicePostEntity.setEndDate(time);
                    bindAdapter();
                }
            }
        },"date");
        // The dialog opens on the field's current value, which may be empty.
        selectTimeDialog.setSelectDate(dateStr);
        selectTimeDialog.show(getFragmentManager(), "SelectTimeDialog");
    }

    /**
     * Fields are checked in nearly the order of the rows on screen. The first empty or invalid
     * field shows a toast, turns the button back on and stops. A request is sent only when all
     * checks pass.
     */
    private void submitPracticePost(final Button btn){
        if(StringUtil.isEmpty(practicePostEntity.getEnterpriseName())){
            ToastUtil.show(this, getString(R.string.post_edit_require_tips, getString(R.string.company_name)));
            btn.setClickable(true);
            return;
        }else if(StringUtil.isEmpty(practicePostEntity.getUnifiedSocialCreditCode())){
            ToastUtil.show(this, getString(R.string.post_edit_require_tips, getString(R.string.company_socialcredit_code)));
            btn.setClickable(true);
            return;
        }else if(StringUtil.isEmpty(practicePostEntity.getUnitIndustryCategoryName())){
            ToastUtil.show(this, getString(R.string.post_edit_require_tips, getString(R.string.company_industry_category)));
            btn.setClickable(true);
            return;
        }else if(StringUtil.isEmpty(practicePostEntity.getUnitPropertyName())){
            ToastUtil.show(this, getString(R.string.post_edit_require_tips, getString(R.string.company_property)));
            btn.setClickable(true);
            return;
        }else{
            // Province and city are joined without a space here only to test whether either one is
            // set. A region with only a city passes.
            String company_province_city = "";
            String enterpriseProvince = practicePostEntity.getEnterpriseProvince();
            if(!StringUtil.isEmpty(enterpriseProvince)){
                company_province_city += enterpriseProvince;
            }
            String enterpriseCity = practicePostEntity.getEnterpriseCity();
            if(!StringUtil.isEmpty(enterpriseCity)){
                company_province_city += enterpriseCity;
            }
            if(StringUtil.isEmpty(company_province_city)){
                ToastUtil.show(this, getString(R.string.post_edit_select_tips, getString(R.string.company_provincecity)));
                btn.setClickable(true);
                return;
            }
        }
        if(StringUtil.isEmpty(practicePostEntity.getCompanyAddress())){
            ToastUtil.show(this, getString(R.string.post_edit_require_tips, getString(R.string.company_address)));
            btn.setClickable(true);
            return;
        }else if(StringUtil.isEmpty(practicePostEntity.getLinkman())){
            ToastUtil.show(this, getString(R.string.post_edit_require_tips, getString(R.string.company_contact)));
            btn.setClickable(true);
            return;
        }else if(StringUtil.isEmpty(practicePostEntity.getLinkmanPhone())){
            ToastUtil.show(this, getString(R.string.post_edit_require_tips, getString(R.string.company_phone)));
            btn.setClickable(true);
            return;
        }
        // The email must be present and must also pass StringUtil.isEmail. Each case shows its own
        // message.
        String email = practicePostEntity.getEnterpriseEmail();
        if(StringUtil.isEmpty(email)){
            ToastUtil.show(this, getString(R.string.post_edit_require_tips, getString(R.string.company_email)));
            btn.setClickable(true);
            return;
        }else if(!StringUtil.isEmpty(email) && !StringUtil.isEmail(email)){
            ToastUtil.show(this, R.string.profile_email_error);
            btn.setClickable(true);
            return;
        }
        if(StringUtil.isEmpty(practicePostEntity.getEnterpriseZipCode())){
            ToastUtil.show(this, getString(R.string.post_edit_require_tips, getString(R.string.company_zipcode)));
            btn.setClickable(true);
            return;
        }else if(StringUtil.isEmpty(practicePostEntity.getInternshipPostName())){
            ToastUtil.show(this, getString(R.string.post_edit_require_tips, getString(R.string.post_name)));
            btn.setClickable(true);
            return;
        }else{
            String post_province_city = "";
            String province = practicePostEntity.getProvince();
            if(!StringUtil.isEmpty(province)){
                post_province_city += province;
            }
            String city = practicePostEntity.getCity();
            if(!StringUtil.isEmpty(city)){
                post_province_city += city;
            }
            if(StringUtil.isEmpty(post_province_city)){
                ToastUtil.show(this, getString(R.string.post_edit_select_tips, getString(R.string.post_provincecity)));
                btn.setClickable(true);
                return;
            }
        }
        if(StringUtil.isEmpty(practicePostEntity.getAddress())){
            ToastUtil.show(this, getString(R.string.post_edit_require_tips, getString(R.string.post_address)));
            btn.setClickable(true);
            return;
        }else if(StringUtil.isEmpty(practicePostEntity.getInternshipMode())){
            ToastUtil.show(this, getString(R.string.post_edit_select_tips, getString(R.string.internship_mode)));
            btn.setClickable(true);
            return;
        }else if(StringUtil.isEmpty(practicePostEntity.getStartDate())){
            ToastUtil.show(this, getString(R.string.post_edit_require_tips, getString(R.string.post_startDate)));
            btn.setClickable(true);
            return;
        }else if(StringUtil.isEmpty(practicePostEntity.getEndDate())){
            ToastUtil.show(this, getString(R.string.post_edit_require_tips, getString(R.string.post_endDate)));
            btn.setClickable(true);
            return;
        }else if(StringUtil.isEmpty(practicePostEntity.getSalary())){
            ToastUtil.show(this, getString(R.string.post_edit_require_tips, getString(R.string.post_salary)));
            btn.setClickable(true);
            return;
        }
        else if(StringUtil.isEmpty(practicePostEntity.getEpTeacherName())){
            ToastUtil.show(this, getString(R.string.post_edit_require_tips, getString(R.string.company_teacher)));
            btn.setClickable(true);
            return;
        }else if(StringUtil.isEmpty(practicePostEntity.getEpTeacherPhone())){
            ToastUtil.show(this, getString(R.string.post_edit_require_tips, getString(R.string.company_teacher_phone)));
            btn.setClickable(true);
            return;
        }else if(StringUtil.isEmpty(practicePostEntity.getIsMatch())){
            ToastUtil.show(this, getString(R.string.post_edit_require_tips, getString(R.string.company_isMatch)));
            btn.setClickable(true);
            return;
        }
        // The change reason is required only in change mode, because only that mode shows the row.
        if(type.equals("change") && StringUtil.isEmpty(practicePostEntity.getChangeReason())){
            ToastUtil.show(this, getString(R.string.post_edit_require_tips, getString(R.string.post_change_reason)));
            btn.setClickable(true);
            return;
        }
        // Create and change send the same request. Update uses a different request that also
        // carries the record id and the deleted attachments.
        if(type.equals("change") || type.equals("create")){// 申请变更与创建实习岗位
            requestHttpCreateOrChangePracticePost(btn);
        }else if(type.equals("update")){// 编辑实习岗位
            requestHttpUpdatePracticePost(btn);
        }
    }

    /**
     * 申请变更与创建实习岗位
     */
    private void requestHttpCreateOrChangePracticePost(final Button btn){
        // Shows the progress dialog, serializes the entity, uploads local images, then posts the
        // record. The request is sent only inside the upload callback.
        showProgressDialog();
        final RequestParameters params = new RequestParameters();
        PreferenceConfig preferenceConfig = PreferenceConfig.getInstance(PracticePostCreateActivity.this);
        params.put("userid", preferenceConfig.getPfprofileId());// 用户id，外键
        // The source is set to "4" on the entity before serialization so it is part of the JSON.
        practicePostEntity.setSource("4");
        params.put("practicePostInfo", GsonUtils.toJson(practicePostEntity));
        final ArrayList<File> files = new ArrayList<>();
        if(selImageList != null && selImageList.size() > 0){
            for (int i = 0; i < selImageList.size(); i++) {
                String imagePath = selImageList.get(i).path;
                if(!StringUtil.isEmpty(imagePath)
                        && !imagePath.contains("http://")
                        && !imagePath.contains("https://")){
                    imagePath = imagePath.replaceAll("file://","");
                    files.add(new File(imagePath));
                }
            }
        }

        // handleFile reports back once uploading is done. If callBack comes with success, its
        // result is sent as "fileListJson". If it comes without success, the record is still
        // posted without that parameter. Only callFailBack stops the submit, without a toast.
        QiNiuHttpClient.handleFile(files, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean success) {
                if(success){
                    params.put("fileListJson",result);
                }
                PostHttpClient.getInstance().addInternshipAgreement(params,new UIListener<String>() {
                    @Override
                    public void callBack(String result, boolean success) {
                        if(success){
                            // The "refreshCurrent" event lets subscribers reload the post data
                            // before this screen closes.
                            Event.RefreshPracticePostEvent refreshPracticePostEvent = new Event.RefreshPracticePostEvent();
                            refreshPracticePostEvent.setTag("refreshCurrent");
                            EventBus.getDefault().post(refreshPracticePostEvent);
                            ToastUtil.show(PracticePostCreateActivity.this, "提交成功");
                            closeActivity();
                        } else {
                            ToastUtil.show(PracticePostCreateActivity.this, "提交失败");
                            btn.setClickable(true);
                        }
                        // The progress dialog, a base-class field, is dismissed after both success
                        // and failure results.
                        if (mypDialog != null  && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }

                    @Override
                    public void callFailBack(int statusCode, String errorMsg, Throwable error) {
                        ToastUtil.show(PracticePostCreateActivity.this, "提交失败");
                        btn.setClickable(true);
                        if (mypDialog != null  && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }
                });
            }

            @Override
            public void callFailBack(int statusCode, String errorMsg, Throwable error) {
                // When the upload itself fails, only the button and the dialog are reset and no
                // record request is sent.
                btn.setClickable(true);
                if (mypDialog != null  && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        });
    }

    private void requestHttpUpdatePracticePost(final Button btn){
        // Unlike the create path, the progress dialog is shown through the overload that takes
        // false.
        showProgressDialog(false);
        final RequestParameters params = new RequestParameters();
        final PreferenceConfig preferenceConfig = PreferenceConfig.getInstance(PracticePostCreateActivity.this);
        params.put("userid", preferenceConfig.getPfprofileId());// 用户id，外键
        // The record id comes from the passed entity, so update needs the entity from the intent
        // and not a new one.
        params.put("internshipAgreementId", practicePostEntity.getGxy_internshipAgreementId());
        practicePostEntity.setSource("4");
        params.put("practicePostInfo", GsonUtils.toJson(practicePostEntity));
        ArrayList<File> files = new ArrayList<>();
        if(selImageList != null && selImageList.size() > 0){
            for (int i = 0; i < selImageList.size(); i++) {
                String imagePath = selImageList.get(i).path;
                if(!StringUtil.isEmpty(imagePath)
                        && !imagePath.contains("http://")
                        && !imagePath.contains("https://")){
                    imagePath = imagePath.replaceAll("file://","");
                    files.add(new File(imagePath));
                }
            }
        }
        // Removed attachment ids go as a JSON array only when at least one was removed.
        if(delAttachmentList != null && delAttachmentList.size() > 0){
            params.put("delAttachmentList", GsonUtils.toJson(delAttachmentList));
        }

        QiNiuHttpClient.handleFile(files, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean success) {
                if(success){
                    params.put("fileListJson",result);
                }
                PostHttpClient.getInstance().updateInternshipAgreement(params,new UIListener<String>() {
                    @Override
                    public void callBack(String result, boolean success) {
                        if(success){
                            Event.RefreshPracticePostEvent refreshPracticePostEvent = new Event.RefreshPracticePostEvent();
                            refreshPracticePostEvent.setTag("refreshCurrent");
                            EventBus.getDefault().post(refreshPracticePostEvent);
                            ToastUtil.show(PracticePostCreateActivity.this, "提交成功");
                            closeActivity();
                        } else {
                            ToastUtil.show(PracticePostCreateActivity.this, "提交失败");
                            btn.setClickable(true);
                        }
                        if (mypDialog != null  && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }

                    @Override
                    public void callFailBack(int statusCode, String errorMsg, Throwable error) {
                        ToastUtil.show(PracticePostCreateActivity.this, "提交失败");
                        btn.setClickable(true);
                        if (mypDialog != null  && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }
                });
            }

            @Override
            public void callFailBack(int statusCode, String errorMsg, Throwable error) {
                btn.setClickable(true);
                if (mypDialog != null  && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        });
    }

    /**
     * Copies every company field into the entity and overwrites earlier values. A company that
     * carries only a name (see the COMPANY_NAME_KEY handler) therefore sets the other company
     * fields to whatever its empty getters return.
     */
    private void enterpriseFill(CompanyItemEntity companyItemEntity){
        String companyId = companyItemEntity.getPracticeCompanyId();
        practicePostEntity.setEnterpriseId(companyId);// 企业ID
        practicePostEntity.setEnterpriseName(companyItemEntity.getCompanyName());// 企业名称
        practicePostEntity.setUnifiedSocialCreditCode(companyItemEntity.getCompanyCode());// 统一社会信用码
        practicePostEntity.setUnitIndustryCategoryName(companyItemEntity.getTrade());// 所属行业种类
        practicePostEntity.setUnitPropertyName(companyItemEntity.getCompanyType());// 单位性质
        practicePostEntity.setCompanyAddress(companyItemEntity.getAddress());// 单位地址
        practicePostEntity.setLinkmanPhone(companyItemEntity.getContactPhone());// 企业联系电话
        practicePostEntity.setEnterpriseEmail(companyItemEntity.getCompanyEmail());// 企业邮箱
        practicePostEntity.setEnterpriseZipCode(companyItemEntity.getZipcode());// 企业邮编
        practicePostEntity.setLinkman(companyItemEntity.getContactName());// 企业联系人
        // getState is turned into text because the credit-code lock compares against the string
        // "5".
        practicePostEntity.setEnterpriseAuditStatus(String.valueOf(companyItemEntity.getState()));// 企业审核状态
        practicePostEntity.setEnterpriseProvince(companyItemEntity.getProvince());// 省份
        practicePostEntity.setEnterpriseCity(companyItemEntity.getCity());// 城市
        // Without a company id the status becomes "0" whatever getState returned, which keeps the
        // credit code editable.
        if(StringUtil.isEmpty(companyId)){
            practicePostEntity.setEnterpriseAuditStatus("0");// 没有企业ID时审核状态置为0
        }

        bindAdapter();
    }

    private void postFill(SchoolPostEntity schoolPostEntity){
        // Only the name is copied; the post name row is a plain string, not a reference to a saved
        // post.
        practicePostEntity.setInternshipPostName(schoolPostEntity.getPostName());
        bindAdapter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.PublishViewColseAddClickEvent event) {
        String mTag = event.getTag();
        switch (mTag) {
            case "addImage":// 添加图片
                openImagePickerActivity();
                break;
            case "delImage":// 删除图片
                int index = event.getIndex();
                // The event index must be a valid position in selImageList. Entries with an empty
                // path are not removed.
                String delPath = selImageList.get(index).path;
                String delId = selImageList.get(index).name;
                if(!StringUtil.isEmpty(delPath)){
                    selImageList.remove(index);
                    // The name is recorded for both server and newly picked images; only the
                    // update request sends this list.
                    delAttachmentList.add(delId);
                    refreshImage9();
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.EditEvent event) {
        switch (event.getTag()) {
            case POST_NAME_KEY:{// 岗位名称
                // The post name is wrapped in a SchoolPostEntity only so it can go through
                // postFill.
                SchoolPostEntity schoolPostEntity = new SchoolPostEntity();
                schoolPostEntity.setPostName(event.getName());
                postFill(schoolPostEntity);
                break;
            }
            case POST_ADDRESS_KEY:{// 岗位详细地址
                String content = event.getName();
                practicePostEntity.setAddress(content);
                bindAdapter();
                break;
            }
            case INTERNSHIP_MODE_KEY:{// 实习岗位安排
                // Selection screens return the chosen code in the event id, not in the name, so
                // the stored mode is the code that bindAdapter maps to a label.
                practicePostEntity.setInternshipMode(event.getId());
                bindAdapter();
                break;
            }
            case COMPANY_ADDRESS_KEY:{// 单位地址
                String content = event.getName();
                practicePostEntity.setCompanyAddress(content);
                bindAdapter();
                break;
            }
            case POST_CITY_KEY:{// 岗位地域(省市)
                practicePostEntity.setProvince(event.getProvince());
                practicePostEntity.setCity(event.getCity());
                bindAdapter();
                break;
            }
            case COMPANY_CITY_KEY:{// 所属企业地域
                practicePostEntity.setEnterpriseProvince(event.getProvince());
                practicePostEntity.setEnterpriseCity(event.getCity());
                bindAdapter();
                break;
            }
            case COMPANY_NAME_KEY:{// 企业名称
                CompanyItemEntity companyItemEntity = event.getCompanyItemEntity();
                // A name typed by hand comes without a company entity. A new one holding just the
                // name is made, so enterpriseFill clears the other company fields and sets the
                // audit status to "0".
                if(companyItemEntity == null){
                    companyItemEntity = new CompanyItemEntity();
                    companyItemEntity.setCompanyName(event.getName());
                }
                enterpriseFill(companyItemEntity);
                break;
            }
            case SALARY_KEY:{// 岗位工资
                practicePostEntity.setSalary(event.getName());
                bindAdapter();
                break;
            }
            case COMPANY_TEACHER_KEY:{// 岗位辅助导师
                practicePostEntity.setEpTeacherName(event.getName());
                bindAdapter();
                break;
            }
            case COMPANY_TEACHER_PHONE_KEY:{// 岗位辅助导师电话
                practicePostEntity.setEpTeacherPhone(event.getName());
                bindAdapter();
                break;
            }
            case SOCIAL_CREDITCODE_KEY:{// 统一社会信用码
                practicePostEntity.setUnifiedSocialCreditCode(event.getName());
                bindAdapter();
                break;
            }
            case COMPANY_CONTACT_KEY:{// 单位联系人
                practicePostEntity.setLinkman(event.getName());
                bindAdapter();
                break;
            }
            case COMPANY_CONTACT_PHONE_KEY:{// 单位联系人电话
                practicePostEntity.setLinkmanPhone(event.getName());
                bindAdapter();
                break;
            }
            case COMPANY_EMAIL_KEY:{// 单位地址邮箱
                practicePostEntity.setEnterpriseEmail(event.getName());
                bindAdapter();
                break;
            }
            case COMPANY_ZIPCODE_KEY:{// 单位地址邮编
                practicePostEntity.setEnterpriseZipCode(event.getName());
                bindAdapter();
                break;
            }
            case IS_MATCH_KEY:{// 岗位是否与专业相符
                practicePostEntity.setIsMatch(event.getId());
                bindAdapter();
                break;
            }
            case INDUSTRY_CATETORY_KEY:{
                // Industry and property keep both the code and the display name. Submit checks
                // only the name, and the picker gets the code.
                practicePostEntity.setUnitIndustryCategory(event.getId());
                practicePostEntity.setUnitIndustryCategoryName(event.getName());
                bindAdapter();
                break;
            }
            case UNIT_PROPERTY_KEY:{
                practicePostEntity.setUnitProperty(event.getId());
                practicePostEntity.setUnitPropertyName(event.getName());
                bindAdapter();
                break;
            }
            case POST_CHANGE_REASON:{// 岗位变更原因
                String content = event.getName();
                practicePostEntity.setChangeReason(content);
                bindAdapter();
                break;
            }
        }
    }

    @Override
    public void onResume() {
        // No extra work; the state is kept in fields and redrawn by the event handlers.
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event, with repeat count 0, goes through closeActivity; held-key
        // repeats are passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            closeActivity();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void closeActivity() {
        // Deletes the image publish folder, a temp image inside it, and the GPUImage folder, then
        // clears the picked images. Any exception is only logged, so finish still runs.
        try {
            String path = fileUtils.getImagePublishPath();
            fileUtils.deleteFileDrid(path);
            String imPath = fileUtils.getImagePublishPath()+ "/publishImagetemp.jpg";
            FileUtils fu = new FileUtils();
            fu.deleteFile(imPath);
            String gpuPath = fileUtils.getGPUImagePath() + "/GPUImage";
            FileUtils gpuFileUtils = new FileUtils();
            gpuFileUtils.deleteFileDrid(gpuPath);
            selImageList.clear();
        } catch (Exception e){
            e.printStackTrace();
        }


        // The app-wide item list is cleared on every exit, whether or not the file cleanup
        // succeeded.
        MyApp.getApplication().getItemlist().clear();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    private void showEnterPriseAuditHint() {
        // The dialog can't be dismissed by back or outside taps, and both listeners are empty. It
        // only tells the user that the audited company's credit code is locked.
        HintDialog hintDialog = new HintDialog(this);
        hintDialog.setConfirmText(R.string.sure_text);
        hintDialog.setCancelable(false);
        hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {

            }
        });
        hintDialog.showBtn(R.string.enterprise_is_audit, R.string.warm_tips_title, true, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is checked before the request code. Picker results (100) add to the
        // list, and preview results (101) replace it.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {//添加图片返回
            if (data != null && requestCode == 100) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if(images != null){
                    // New images are appended after the existing ones; the picker limit set
                    // earlier keeps the total at or under nine.
                    selImageList.addAll(images);
                    refreshImage9();
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {//预览图片返回
            if (data != null && requestCode == 101) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if(images != null){
                    // Any current item not in the returned list is treated as deleted and its name
                    // recorded. This uses ImageItem's equals, since the returned items are
                    // deserialized copies.
                    for (ImageItem item : selImageList) {
                        if (!images.contains(item)) {
                            delAttachmentList.add(item.name);
                        }
                    }
                    selImageList.clear();
                    selImageList.addAll(images);
                    refreshImage9();
                }
            }
        }
    }

    /**
     * Passes the current list to the first image grid row and refreshes the ListView without
     * rebuilding it, so the form rows are not recreated. If the adapter has no rows, nothing
     * happens.
     */
    private void refreshImage9(){
        if(postCreateAdapter != null && postCreateAdapter.getCount() != 0){
            for (int i = 0; i < postCreateAdapter.getCount(); i++) {
                BaseAdapterItem baseAdapterItem = (BaseAdapterItem)postCreateAdapter.getItem(i);
                if(baseAdapterItem instanceof PostImage9ViewItem){
                    PostImage9ViewItem postImage9ViewItem = (PostImage9ViewItem)baseAdapterItem;
                    postImage9ViewItem.setItemlist(selImageList);
                    postCreateAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }
}
