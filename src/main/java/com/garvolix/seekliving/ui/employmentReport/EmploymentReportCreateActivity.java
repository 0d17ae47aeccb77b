/*
 * Runs the form for creating or editing an employment report as a ListView of rows built from one
 * EmploymentReportEntity, with an image grid and a submit button. Tapping a row opens a separate
 * editor or picker activity, passing that row's key as "eventtag". The result comes back later as
 * an EventBus event carrying the same tag; the handler writes it into the entity and calls
 * bindAdapter to rebuild every row. Images are kept in selImageList, and removed ones are kept in
 * delAttachmentList. On submit the required fields are checked in order, local images are uploaded
 * through QiNiuHttpClient, and then a create or update request is posted.
 */
package com.garvolix.seekliving.ui.employmentReport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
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
import com.garvolix.seekliving.network.base.HttpConfig;
import com.garvolix.seekliving.network.QiNiuHttpClient;
import com.garvolix.seekliving.network.RequestParameters;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.EmploymentReportEntity;
import com.garvolix.seekliving.network.entity.PracticePostImgEntity;
import com.garvolix.seekliving.network.entity.SchoolEnterpirseEntity;
import com.garvolix.seekliving.network.entity.SchoolPostEntity;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.edit.EditActivity;
import com.garvolix.seekliving.ui.edit.MultiLineEditActivity;
import com.garvolix.seekliving.ui.edit.SelectProvinceActivity;
import com.garvolix.seekliving.ui.practicePost.SelectCompanyTypeActivity;
import com.garvolix.seekliving.ui.practicePost.adapter.PracticePostCreateAdapter;
import com.garvolix.seekliving.ui.practicePost.item.PostBtnItem;
import com.garvolix.seekliving.ui.practicePost.item.PostCreateContentItem;
import com.garvolix.seekliving.ui.practicePost.item.PostCreateContentVerticalItem;
import com.garvolix.seekliving.ui.practicePost.item.PostDetailTitleItem;
import com.garvolix.seekliving.ui.practicePost.item.PostImage9ViewItem;
import com.garvolix.seekliving.ui.publish.SelectEnterpriseActivity;
import com.garvolix.seekliving.ui.publish.SelectNormalActivity;
import com.garvolix.seekliving.ui.publish.SelectPostActivity;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.file.FileUtils;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen holding the whole report form. It relies on postHttpClient, mypDialog and
 * showProgressDialog, which are not declared here and so come from TitleBarActivity. The entity,
 * the image list and the deletion list are the only state that is kept between events.
 */
@SuppressLint("NewApi")
public class EmploymentReportCreateActivity extends TitleBarActivity {
    /**
     * Set from the "type" extra in initData. Only "create" and "update" are handled: any other
     * value leaves the entity unset. A missing extra gives null, and switching on a null string
     * throws NullPointerException.
     */
    private String type = "create";
    private ListView practice_post_create_lv;
    private PracticePostCreateAdapter postCreateAdapter;
    private FileUtils fileUtils;
    /**
     * Holds the remote images loaded from the entity and any images picked locally. The grid row
     * receives this same list object, so it is always changed in place and never replaced; the
     * cast to ArrayList in openImagePreview also depends on that.
     */
    private List<ImageItem> selImageList = new ArrayList<>();
    /**
     * Caps the total number of images. It sets the picker limit, sizes the grid row and is the
     * base for the remaining-count calculation in openImagePickerActivity.
     */
    private int maxImgCount = 9;
    /**
     * Single source of truth for the form. Every event handler writes into it, bindAdapter reads
     * from it, and it is serialized as contentJson on submit.
     */
    private EmploymentReportEntity employmentReportEntity;

    /**
     * Each key plays three roles: it is the row's keycode, the "eventtag" extra sent to the
     * editor, and the tag of the EditEvent that comes back. All three must use the same constant,
     * or the result is silently dropped by the switch.
     */
    public static final String IS_MATCH_KEY = "isMatch";
    public static final String POST_NAME_KEY = "postName";
    /**
     * Collects the name of each image that is removed from the grid or from the preview. For
     * images loaded from the server this is the attachment id set in initData. It is sent as
     * delFileJson, and only by the update request.
     */
    private List<String> delAttachmentList = new ArrayList<>();
    public static final String EMPLOYMENT_CATEGORY_KEY = "employmentCategory";
    public static final String COMPANY_NAME_KEY = "companyName";
    public static final String SOCIAL_CREDITCODE_KEY = "socialCreditCode";
    public static final String UNIT_PROPERTY_KEY = "unitProperty";
    public static final String STUDENT_ORIGIN_KEY = "studentOrigin";
    public static final String COMPANY_CITY_KEY = "companyCity";
    public static final String COMPANY_CONTACT_PHONE_KEY = "companyContactPhone";
    public static final String COMPANY_SCALE_KEY = "companyScale";
    public static final String COMPANY_ADDRESS_KEY = "companyAddress";
    public static final String COMPANY_CONTACT_KEY = "companyContact";
    public static final String COMPANY_EMAIL_KEY = "companyEmail";
    public static final String COMPANY_ZIPCODE_KEY = "companyZipcode";
    public static final String JOB_POSITION_KEY = "jobPosition";
    public static final String SALARY_KEY = "salary";
    public static final String AGREEMENT_NO_KEY = "agreement_no";
    public static final String INDUSTRY_CATETORY_KEY = "industryCatetory";

    /**
     * Passing an entity with type "create" makes initData treat the screen as a prefilled create
     * and set employment type "2". Without an entity, a blank one is built with employment type
     * "1". The "update" type needs the entity, because initData reads it without a null check.
     */
    public static void start(Context context, String type, EmploymentReportEntity employmentReportEntity) {
        Intent intent = new Intent(context, EmploymentReportCreateActivity.class);
        if (employmentReportEntity != null) {
            intent.putExtra("employmentReportEntity", employmentReportEntity);
        }
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Registers with EventBus first so that results from the editor screens reach the handlers
     * below; onDestroy undoes this. initView must run before initData, because initData sets the
     * adapter on the ListView that initView looks up. initImagePicker configures the shared
     * ImagePicker singleton last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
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
     * Sets up the process-wide ImagePicker for a square crop as wide as the screen. For example, a
     * display width of 1080 px gives a 1080×1080 crop box and a 1080×1080 output file. The select
     * limit set here is overwritten with the remaining count each time the picker opens.
     */
    private void initImagePicker() {
        int width = Tools.getDisplayWidth(EmploymentReportCreateActivity.this);
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new XUtils3ImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                        //显示拍照按钮
        imagePicker.setCrop(true);                              //允许裁剪
        imagePicker.setSaveRectangle(true);                     //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(width);                       //裁剪框的宽度。单位像素
        imagePicker.setFocusHeight(width);                      //裁剪框的高度。单位像素
        imagePicker.setOutPutX(width);                          //保存文件的宽度。单位像素
        imagePicker.setOutPutY(width);                          //保存文件的高度。单位像素
    }

    /**
     * 初始化标题栏
     */
    private void initTitleView() {
        // The title-bar back button goes through closeActivity, the same as the hardware back key,
        // so temporary image files are deleted on both paths.
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
        setTitleName(R.string.employment_create_title);
    }

    private void initView() {
        practice_post_create_lv = (ListView) findViewById(R.id.practice_post_create_lv);
        // Sends each tap to an editor based on the row's class and keycode. Title, image-grid and
        // button rows match neither instanceof check, so nothing happens for them. The current
        // value is read from the entity at tap time and handed over, so the editor opens showing
        // the present entry.
        practice_post_create_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BaseAdapterItem adapterItem = (BaseAdapterItem) postCreateAdapter.getItem(position);
                if (adapterItem instanceof PostCreateContentItem) {
                    String keycode = ((PostCreateContentItem) adapterItem).getKeyCode();
                    // For selection rows the stored id, not the display name, is passed, so the
                    // chooser can mark the current choice. For text rows the number passed is the
                    // maximum length: 18 for the credit code, 20 for the phone, 10 for the
                    // contact, 30 for the agreement number and the email, 5 for the salary and 6
                    // for the zip code.
                    switch (keycode) {
                        case IS_MATCH_KEY:
                            openCompanyTypeActivity(IS_MATCH_KEY, R.string.company_isMatch, employmentReportEntity.getIsMatch());
                            break;
                        case EMPLOYMENT_CATEGORY_KEY:
                            openCompanyTypeActivity(EMPLOYMENT_CATEGORY_KEY, R.string.other_employment_category, employmentReportEntity.getEmploymentCategory());
                            break;
                        case COMPANY_NAME_KEY:
                            openSelectEnterprise();
                            break;
                        case SOCIAL_CREDITCODE_KEY:
                            openEditActivity(SOCIAL_CREDITCODE_KEY, R.string.company_socialcredit_code, 18, employmentReportEntity.getUnifiedSocialCreditCode(), InputType.TYPE_CLASS_TEXT);
                            break;
                        case INDUSTRY_CATETORY_KEY:
                            openCompanyTypeActivity(INDUSTRY_CATETORY_KEY, R.string.company_industry_category, employmentReportEntity.getUnitIndustryCategory());
                            break;
                        case UNIT_PROPERTY_KEY:
                            openCompanyTypeActivity(UNIT_PROPERTY_KEY, R.string.company_property, employmentReportEntity.getUnitProperty());
                            break;
                        case STUDENT_ORIGIN_KEY:
                            openSelectCity(STUDENT_ORIGIN_KEY);
                            break;
                        case COMPANY_CITY_KEY:
                            openSelectCity(COMPANY_CITY_KEY);
                            break;
                        case COMPANY_CONTACT_PHONE_KEY:
                            openEditActivity(COMPANY_CONTACT_PHONE_KEY, R.string.employment_company_phone, 20, employmentReportEntity.getLinkmanPhone(), InputType.TYPE_CLASS_PHONE);
                            break;
                        case COMPANY_SCALE_KEY:
                            openCompanyTypeActivity(COMPANY_SCALE_KEY, R.string.employment_company_scale, employmentReportEntity.getEnterpriseScale());
                            break;
                        case JOB_POSITION_KEY:
                            openCompanyTypeActivity(JOB_POSITION_KEY, R.string.employment_position_category, employmentReportEntity.getJobPositionCategory());
                            break;
                        case COMPANY_CONTACT_KEY:
                            openEditActivity(COMPANY_CONTACT_KEY, R.string.employment_company_contact, 10, employmentReportEntity.getLinkman(), InputType.TYPE_CLASS_TEXT);
                            break;
                        case AGREEMENT_NO_KEY:
                            openEditActivity(AGREEMENT_NO_KEY, R.string.employment_agreement_no, 30, employmentReportEntity.getProtocolNumber(), InputType.TYPE_CLASS_TEXT);
                            break;
                        case SALARY_KEY:
                            openEditActivity(SALARY_KEY, R.string.employment_salary, 5, employmentReportEntity.getSalary(), InputType.TYPE_CLASS_NUMBER);
                            break;
                        case COMPANY_ZIPCODE_KEY:
                            openEditActivity(COMPANY_ZIPCODE_KEY, R.string.employment_company_zipcode, 6, employmentReportEntity.getEnterpriseZipCode(), InputType.TYPE_CLASS_NUMBER);
                            break;
                        case COMPANY_EMAIL_KEY:
                            openEditActivity(COMPANY_EMAIL_KEY, R.string.employment_company_email, 30, employmentReportEntity.getEnterpriseEmail(), InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                            break;
                    }
                }
                // The post name and the address use the vertical row layout. The post name goes to
                // a post chooser, and the address goes to a multi-line editor limited to 50
                // characters.
                if (adapterItem instanceof PostCreateContentVerticalItem) {
                    String keycode = ((PostCreateContentVerticalItem) adapterItem).getKeyCode();
                    switch (keycode) {
                        case POST_NAME_KEY:
                            openSelectPost();
                            break;
                        case COMPANY_ADDRESS_KEY:
                            openMultiLineEditActivity(COMPANY_ADDRESS_KEY, R.string.employment_company_detail_address, 50, employmentReportEntity.getCompanyAddress());
                            break;
                    }
                }
            }
        });
    }


    private void initData() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        postCreateAdapter = new PracticePostCreateAdapter(this);
        practice_post_create_lv.setAdapter(postCreateAdapter);
        // In "create" without an entity, a new entity starts with isMatch "1" and employment type
        // "1". In "create" with an entity, that entity is reused and its employment type is forced
        // to "2". In "update", the entity is used exactly as it was passed in.
        switch (this.type) {
            case "create":
                setTitleName(R.string.employment_create_title);
                if (!intent.hasExtra("employmentReportEntity")) {
                    employmentReportEntity = new EmploymentReportEntity();
                    employmentReportEntity.setIsMatch("1");
                    employmentReportEntity.setEmploymentType("1");
                } else {
                    EmploymentReportEntity entity = (EmploymentReportEntity) intent.getSerializableExtra("employmentReportEntity");
                    employmentReportEntity = entity;
                    employmentReportEntity.setEmploymentType("2");
                }
                break;
            case "update":
                setTitleName(R.string.employment_update_title);
                employmentReportEntity = (EmploymentReportEntity) intent.getSerializableExtra("employmentReportEntity");
                break;
        }
        // Turns each stored attachment into a grid item. The image host address is prepended
        // unless the URL already contains it, so a relative "a/b.jpg" becomes the address followed
        // by "a/b.jpg". The attachment entity itself is changed, and its attId is kept as the
        // item's name for later deletion tracking.
        List<PracticePostImgEntity> attachmentList = employmentReportEntity.getImgList();
        if (attachmentList != null) {
            for (int i = 0; i < attachmentList.size(); i++) {
                PracticePostImgEntity attachment = attachmentList.get(i);
                String imgAddress = HttpConfig.getInstance().getImageAddress();
                if (!attachment.getAttUrl().contains(imgAddress)) {
                    attachment.setAttUrl(imgAddress + attachment.getAttUrl());
                }
                ImageItem imageItem = new ImageItem();
                imageItem.path = attachment.getAttUrl();
                imageItem.name = attachment.getAttId();
                selImageList.add(imageItem);
            }
        }
        bindAdapter();

    }

    /**
     * Rebuilds the whole list from the entity on every call: 22 rows in a fixed order, made of
     * three section titles, the content rows, the image grid and the submit button. Because rows
     * are found by keycode and not by position, the order can change without affecting the click
     * handling.
     */
    private void bindAdapter() {
        postCreateAdapter.clearModel();
        postCreateAdapter.addModel(setTitleItem(R.string.employment_company_info));
        postCreateAdapter.addModel(setContentItem(R.string.other_employment_category, employmentReportEntity.getEmploymentCategoryName(), true, EMPLOYMENT_CATEGORY_KEY));
        postCreateAdapter.addModel(setContentItem(R.string.employment_company_name, employmentReportEntity.getEnterpriseName(), true, COMPANY_NAME_KEY));
        postCreateAdapter.addModel(setContentItem(R.string.company_socialcredit_code, employmentReportEntity.getUnifiedSocialCreditCode(), true, SOCIAL_CREDITCODE_KEY));
        postCreateAdapter.addModel(setContentItem(R.string.company_industry_category, employmentReportEntity.getUnitIndustryCategoryName(), true, INDUSTRY_CATETORY_KEY));
        postCreateAdapter.addModel(setContentItem(R.string.company_property, employmentReportEntity.getUnitPropertyName(), true, UNIT_PROPERTY_KEY));
        String comScale = employmentReportEntity.getEnterpriseScaleName();
        postCreateAdapter.addModel(setContentItem(R.string.employment_company_scale, comScale, true, COMPANY_SCALE_KEY));
        // Shows the province and city separated by a space. Province "P" with city "C" gives "P
        // C", province only gives "P " with a trailing space, and city only gives "C".
        String enterpriseProvinceCityName = "";
        String province = employmentReportEntity.getEnterpriseProvince();
        if (!StringUtils.isEmpty(province)) {
            enterpriseProvinceCityName += province + " ";
        }
        String city = employmentReportEntity.getEnterpriseCity();
        if (!StringUtils.isEmpty(city)) {
            enterpriseProvinceCityName += city;
        }
        postCreateAdapter.addModel(setContentItem(R.string.employment_company_provincecity, enterpriseProvinceCityName, true, COMPANY_CITY_KEY));
        postCreateAdapter.addModel(setContentVerticalItem(R.string.employment_company_detail_address, employmentReportEntity.getCompanyAddress(), true, COMPANY_ADDRESS_KEY));
        postCreateAdapter.addModel(setContentItem(R.string.employment_company_zipcode, employmentReportEntity.getEnterpriseZipCode(), true, COMPANY_ZIPCODE_KEY));
        postCreateAdapter.addModel(setContentItem(R.string.employment_company_contact, employmentReportEntity.getLinkman(), true, COMPANY_CONTACT_KEY));
        postCreateAdapter.addModel(setContentItem(R.string.employment_company_phone, employmentReportEntity.getLinkmanPhone(), true, COMPANY_CONTACT_PHONE_KEY));
        postCreateAdapter.addModel(setContentItem(R.string.employment_company_email, employmentReportEntity.getEnterpriseEmail(), true, COMPANY_EMAIL_KEY));
        postCreateAdapter.addModel(setTitleItem(R.string.post_info));
        postCreateAdapter.addModel(setContentItem(R.string.employment_position_category, employmentReportEntity.getJobPositionCategoryName(), true, JOB_POSITION_KEY));
        postCreateAdapter.addModel(setContentVerticalItem(R.string.post_name, employmentReportEntity.getPostName(), true, POST_NAME_KEY));
        // Derives the display text from the stored flag: "0" shows 否 (no), any other non-empty
        // value shows 是 (yes), and an empty or null flag shows a blank row.
        String isMatch = employmentReportEntity.getIsMatch();
        if (!StringUtils.isEmpty(isMatch)) {
            if (isMatch.equals("0")) {
                postCreateAdapter.addModel(setContentItem(R.string.company_isMatch, "否", true, IS_MATCH_KEY));
            } else {
                postCreateAdapter.addModel(setContentItem(R.string.company_isMatch, "是", true, IS_MATCH_KEY));
            }
        } else {
            postCreateAdapter.addModel(setContentItem(R.string.company_isMatch, "", true, IS_MATCH_KEY));
        }
        // The salary suffix string is added only to the displayed text; the entity keeps the raw
        // number. For example, a stored "5000" is shown as "5000" followed by the suffix, and an
        // empty salary shows a blank row.
        String salary = employmentReportEntity.getSalary();
        if (!StringUtils.isEmpty(salary)) {
            salary += getString(R.string.post_salary_suffix);
        } else {
            salary = "";
        }
        postCreateAdapter.addModel(setContentItem(R.string.employment_salary, salary, true, SALARY_KEY));
        String protocolNumber = employmentReportEntity.getProtocolNumber();
        // This is the only content row built with isShowRight false, and submitPracticePost does
        // not require the agreement number.
        postCreateAdapter.addModel(setContentItem(R.string.employment_agreement_no, protocolNumber, false, AGREEMENT_NO_KEY));
        postCreateAdapter.addModel(setTitleItem(R.string.post_file_img));
        // The grid row receives the shared selImageList and maxImgCount. Rebuilding here creates a
        // new grid row that still points at the same list.
        postCreateAdapter.addModel(setImageViewItem());
        postCreateAdapter.addModel(setBtnItem(R.string.submit_text));
        postCreateAdapter.notifyDataSetChanged();
    }

    /**
     * These builders only wrap the row constructors. The keycode stored on a content row is what
     * the click listener switches on.
     */
    private PostCreateContentItem setContentItem(
            int titleRes, String content, boolean isShowRight, String keycode) {
        return new PostCreateContentItem(titleRes, content, isShowRight, keycode);
    }

    private PostCreateContentVerticalItem setContentVerticalItem(
            int titleRes, String content, boolean isShowRight, String keycode) {
        return new PostCreateContentVerticalItem(titleRes, content, isShowRight, keycode);
    }

    private PostDetailTitleItem setTitleItem(int titleRes) {
        return new PostDetailTitleItem(titleRes);
    }

    /**
     * A tap on a grid cell opens the preview only when the list is non-empty and the item at that
     * position has a path; otherwise the tap is ignored. The position is used directly as an index
     * into selImageList.
     */
    private PostImage9ViewItem setImageViewItem() {
        return new PostImage9ViewItem(this, selImageList, maxImgCount, false, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selImageList.size() <= 0 || StringUtils.isEmpty(selImageList.get(position).path)) {
                    return;
                } else {
                    openImagePreview(position);
                }
            }
        }
        );
    }

    /**
     * The submit button starts validation; nothing is sent unless every required field passes.
     */
    private PostBtnItem setBtnItem(int titleRes) {
        PostBtnItem item = new PostBtnItem(titleRes);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPracticePost();
            }
        });
        return item;
    }

    private void openSelectNormalActivity(String type, String titleName) {
        Intent intent = new Intent(this, SelectNormalActivity.class);
        intent.putExtra("titleName", titleName);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * The same province/city chooser serves more than one key, and the key is echoed back as the
     * event tag. For COMPANY_CITY_KEY the handler stores both the province and the city from the
     * event.
     */
    private void openSelectCity(String keycode) {
        Intent intent = new Intent(this, SelectProvinceActivity.class);
        intent.putExtra("eventtag", keycode);
        startActivity(intent);
    }

    /**
     * The enterprise chooser is limited to 100 characters. Its EditEvent may carry a full
     * SchoolEnterpirseEntity, which fills many fields at once, or only a typed name.
     */
    private void openSelectEnterprise() {
        Intent intent = new Intent(this, SelectEnterpriseActivity.class);
        intent.putExtra("eventtag", COMPANY_NAME_KEY);
        intent.putExtra("dataname", getString(R.string.post_edit_title, getString(R.string.employment_company_name)));
        intent.putExtra("maxCount", 100);
        intent.putExtra("hintStr", getString(R.string.post_edit_hint, getString(R.string.employment_company_name), "100"));
        intent.putExtra("inputRequireHint",
                getString(R.string.post_edit_require_tips, getString(R.string.employment_company_name)));
        startActivity(intent);
    }

    /**
     * Builds the hint from the field label and the limit. For example, the salary row formats
     * post_edit_hint with the salary label and "5". Only the salary editor receives the "suffix"
     * extra. startActivity is used rather than a result request, because the value comes back
     * through EditEvent.
     */
    private void openEditActivity(String keycode, int stringRes, int maxNum, String content, int inputType) {
        Intent intent = new Intent(this, EditActivity.class);
        intent.putExtra("eventtag", keycode);
        intent.putExtra("dataname", getString(stringRes));
        intent.putExtra("maxCount", maxNum);
        intent.putExtra("hintStr", getString(R.string.post_edit_hint, getString(stringRes), String.valueOf(maxNum)));
        intent.putExtra("inputRequireHint",
                getString(R.string.post_edit_require_tips, getString(stringRes)));
        intent.putExtra("content", content);
        intent.putExtra("inputType", inputType);
        if (keycode.equals(SALARY_KEY)) {
            intent.putExtra("suffix", getString(R.string.post_salary_suffix));
        }
        startActivity(intent);
    }

    /**
     * Works the same way as openEditActivity but opens the multi-line editor and sends no input
     * type.
     */
    private void openMultiLineEditActivity(String keycode, int stringRes, int maxNum, String content) {
        Intent intent = new Intent(this, MultiLineEditActivity.class);
        intent.putExtra("eventtag", keycode);
        intent.putExtra("dataname", getString(stringRes));
        intent.putExtra("maxCount", maxNum);
        intent.putExtra("hintStr", getString(R.string.post_edit_hint, getString(stringRes), String.valueOf(maxNum)));
        intent.putExtra("inputRequireHint",
                getString(R.string.post_edit_require_tips, getString(stringRes)));
        intent.putExtra("content", content);
        startActivity(intent);
    }

    /**
     * Opens a list chooser with the current id. The returned event carries both an id and a name,
     * and the handlers store both: the name for display and validation, the id for the stored
     * value.
     */
    private void openCompanyTypeActivity(String keycode, int stringRes, String id) {
        Intent intent = new Intent(this, SelectCompanyTypeActivity.class);
        intent.putExtra("eventtag", keycode);
        intent.putExtra("dataname", getString(stringRes));
        intent.putExtra("id", id);
        startActivity(intent);
    }

    /**
     * The post chooser is limited to 20 characters; its result is routed through postFill.
     */
    private void openSelectPost() {
        Intent intent = new Intent(this, SelectPostActivity.class);
        intent.putExtra("eventtag", POST_NAME_KEY);
        intent.putExtra("dataname", getString(R.string.post_edit_title, getString(R.string.post_name)));
        intent.putExtra("maxCount", 20);
        intent.putExtra("hintStr", getString(R.string.post_edit_hint, getString(R.string.post_name), "20"));
        intent.putExtra("inputRequireHint",
                getString(R.string.post_edit_require_tips, getString(R.string.post_name)));
        startActivity(intent);
    }

    /**
     * Open the picture picker
     */
    private void openImagePickerActivity() {
        // Limits the picker to the free slots. With 3 images already chosen, 9 − 3 = 6 more can be
        // picked; with none the full 9 is allowed; with 9 the limit becomes 0. Request code 100 is
        // matched in onActivityResult.
        int canSelectCount = maxImgCount;
        if (selImageList.size() != 0) {
            canSelectCount = maxImgCount - selImageList.size();
        }
        ImagePicker.getInstance().setSelectLimit(canSelectCount);
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, 100);
    }

    /**
     * Open image preview
     */
    private void openImagePreview(int position) {
        // Passes the whole current list and the tapped index to the preview-and-delete screen
        // under request code 101. The remaining items come back in onActivityResult.
        Intent intent = new Intent(this, ImagePreviewDelActivity.class);
        intent.putExtra("extra_image_items", (ArrayList<ImageItem>) selImageList);
        intent.putExtra("selected_image_position", position);
        intent.putExtra("extra_from_items", true);
        startActivityForResult(intent, 101);
    }

    /**
     * Checks the required fields roughly in the order they are shown and stops at the first
     * missing one, showing a toast that names it. Selection fields are checked by their display
     * name, not by their id. The scale and the province/city use the "select" wording; the other
     * fields use the "required" wording.
     */
    private void submitPracticePost() {
        if (StringUtils.isEmpty(employmentReportEntity.getEmploymentCategoryName())) {
            ToastUtil.show(this, getString(R.string.post_edit_require_tips, getString(R.string.other_employment_category)));
            return;
        }
        if (StringUtils.isEmpty(employmentReportEntity.getEnterpriseName())) {
            ToastUtil.show(this, getString(R.string.post_edit_require_tips, getString(R.string.employment_company_name)));
            return;
        }
        if (StringUtils.isEmpty(employmentReportEntity.getUnifiedSocialCreditCode())) {
            ToastUtil.show(this, getString(R.string.post_edit_require_tips, getString(R.string.company_socialcredit_code)));
            return;
        }
        if (StringUtils.isEmpty(employmentReportEntity.getUnitIndustryCategoryName())) {
            ToastUtil.show(this, getString(R.string.post_edit_require_tips, getString(R.string.company_industry_category)));
            return;
        }
        if (StringUtils.isEmpty(employmentReportEntity.getUnitPropertyName())) {
            ToastUtil.show(this, getString(R.string.post_edit_require_tips, getString(R.string.company_property)));
            return;
        }
        if (StringUtils.isEmpty(employmentReportEntity.getEnterpriseScaleName())) {
            ToastUtil.show(this, getString(R.string.post_edit_select_tips, getString(R.string.employment_company_scale)));
            return;
        }
        // Here the province and city are joined without a space, because only emptiness is tested.
        // The check fails only when both are empty.
        String enterpriseProvinceCityName = "";
        String province = employmentReportEntity.getEnterpriseProvince();
        if (!StringUtils.isEmpty(province)) {
            enterpriseProvinceCityName += province;
        }
        String city = employmentReportEntity.getEnterpriseCity();
        if (!StringUtils.isEmpty(city)) {
            enterpriseProvinceCityName += city;
        }
        if (StringUtils.isEmpty(enterpriseProvinceCityName)) {
            ToastUtil.show(this, getString(R.string.post_edit_select_tips, getString(R.string.employment_company_provincecity)));
            return;
        }
        if (StringUtils.isEmpty(employmentReportEntity.getCompanyAddress())) {
            ToastUtil.show(this, getString(R.string.post_edit_require_tips, getString(R.string.employment_company_address)));
            return;
        }
        if (StringUtils.isEmpty(employmentReportEntity.getEnterpriseZipCode())) {
            ToastUtil.show(this, getString(R.string.post_edit_require_tips, getString(R.string.employment_company_zipcode)));
            return;
        }
        if (StringUtils.isEmpty(employmentReportEntity.getLinkman())) {
            ToastUtil.show(this, getString(R.string.post_edit_require_tips, getString(R.string.employment_company_contact)));
            return;
        }
        if (StringUtils.isEmpty(employmentReportEntity.getLinkmanPhone())) {
            ToastUtil.show(this, getString(R.string.post_edit_require_tips, getString(R.string.employment_company_phone)));
            return;
        }
        // An empty email is reported as missing; a non-empty email must also pass
        // StringUtils.isEmail, or a format error is shown.
        String comEmail = employmentReportEntity.getEnterpriseEmail();
        if (StringUtils.isEmpty(comEmail)) {
            ToastUtil.show(this, getString(R.string.post_edit_require_tips, getString(R.string.employment_company_email)));
            return;
        } else if (!StringUtils.isEmpty(comEmail) && !StringUtils.isEmail(comEmail)) {
            ToastUtil.show(this, R.string.profile_email_error);
            return;
        }
        if (StringUtils.isEmpty(employmentReportEntity.getJobPositionCategoryName())) {
            ToastUtil.show(this, getString(R.string.post_edit_require_tips, getString(R.string.employment_position_category)));
            return;
        }
        if (StringUtils.isEmpty(employmentReportEntity.getPostName())) {
            ToastUtil.show(this, getString(R.string.post_edit_require_tips, getString(R.string.post_name)));
            return;
        }
        if (StringUtils.isEmpty(employmentReportEntity.getIsMatch())) {
            ToastUtil.show(this, getString(R.string.post_edit_require_tips, getString(R.string.company_isMatch)));
            return;
        }
        if (StringUtils.isEmpty(employmentReportEntity.getSalary())) {
            ToastUtil.show(this, getString(R.string.post_edit_require_tips, getString(R.string.employment_salary)));
            return;
        }
        // The request is chosen by the type read in initData.
        if (type.equals("create")) {
            requestHttpEmploymentReportAdd();
        } else if (type.equals("update")) {
            requestHttpEmploymentReportUpdate();
        }
    }

    //创建就业报告
    private void requestHttpEmploymentReportAdd() {
        showProgressDialog();
        final RequestParameters params = new RequestParameters();
        params.put("userid", PreferenceConfig.getInstance(this).getPfprofileId());
        // Source is set on the entity before serialization so that it appears in contentJson; this
        // changes the form's entity as well.
        employmentReportEntity.setSource("4");
        params.put("contentJson", GsonUtils.toJson(employmentReportEntity));
        ArrayList<File> fileArrayList = new ArrayList<>();
        if (selImageList != null && selImageList.size() > 0) {
            for (int i = 0; i < selImageList.size(); i++) {
                String path = selImageList.get(i).path;
                if (!StringUtils.isEmpty(path) && !path.contains("http://") && !path.contains("https://")) {
                    path = path.replaceAll("file://", "");
                    fileArrayList.add(new File(path));
                }
            }
        }
        QiNiuHttpClient.handleFile(fileArrayList, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean isSuccess) {
                // fileJson is added only when the upload reports success. When callBack returns
                // false, the report is still posted, without fileJson.
                if (isSuccess) {
                    params.put("fileJson", result);
                }
                postHttpClient.employmentReportAdd(params, new UIListener<String>() {
                    @Override
                    public void callBack(String entity, boolean isSuccess) {
                        if (isSuccess) {
                            Event.RefreshEmploymentReportEvent refreshMyPostEvent = new Event.RefreshEmploymentReportEvent();
                            refreshMyPostEvent.setTag("refreshCurrent");
                            EventBus.getDefault().post(refreshMyPostEvent);
                            ToastUtil.show(EmploymentReportCreateActivity.this, "提交成功");
                            closeActivity();
                        } else {
                            ToastUtil.show(EmploymentReportCreateActivity.this, "提交失败");
                        }
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }

                    @Override
                    public void callFailBack(int statusCode, String content, Throwable error) {
                        ToastUtil.show(EmploymentReportCreateActivity.this, "提交失败");
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }
                });
            }

            // If the upload itself fails, nothing is sent, a failure message is shown and the
            // progress dialog opened above is dismissed here.
            @Override
            public void callFailBack(int statusCode, String content, Throwable error) {
                ToastUtil.show(EmploymentReportCreateActivity.this, "提交失败");
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        });
    }

    //修改就业报告
    private void requestHttpEmploymentReportUpdate() {
        showProgressDialog();
        final RequestParameters params = new RequestParameters();
        params.put("userid", PreferenceConfig.getInstance(this).getPfprofileId());
        // The id comes from the entity passed in at start, so update depends on that entity
        // carrying it.
        params.put("employmentReportId", employmentReportEntity.getEmploymentReportId());
        employmentReportEntity.setSource("4");
        params.put("contentJson", GsonUtils.toJson(employmentReportEntity));
        ArrayList<File> fileArrayList = new ArrayList<>();
        if (selImageList != null && selImageList.size() > 0) {
            for (int i = 0; i < selImageList.size(); i++) {
                String path = selImageList.get(i).path;
                if (!StringUtils.isEmpty(path) && !path.contains("http://") && !path.contains("https://")) {
                    path = path.replaceAll("file://", "");
                    fileArrayList.add(new File(path));
                }
            }
        }
        // delFileJson is sent only when the list is non-empty.
        if (delAttachmentList != null && delAttachmentList.size() > 0) {
            params.put("delFileJson", GsonUtils.toJson(delAttachmentList));
        }
        QiNiuHttpClient.handleFile(fileArrayList, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean isSuccess) {
                // As in create, a failed upload result still leads to the update request, sent
                // without fileJson.
                if (isSuccess) {
                    params.put("fileJson", result);
                }
                postHttpClient.employmentReportUpdate(params, new UIListener<String>() {
                    @Override
                    public void callBack(String entity, boolean isSuccess) {
                        if (isSuccess) {
                            Event.RefreshEmploymentReportEvent refreshMyPostEvent = new Event.RefreshEmploymentReportEvent();
                            refreshMyPostEvent.setTag("refreshCurrent");
                            EventBus.getDefault().post(refreshMyPostEvent);
                            ToastUtil.show(EmploymentReportCreateActivity.this, "提交成功");
                            closeActivity();
                        } else {
                            ToastUtil.show(EmploymentReportCreateActivity.this, "提交失败");
                        }
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }

                    @Override
                    public void callFailBack(int statusCode, String content, Throwable error) {
                        ToastUtil.show(EmploymentReportCreateActivity.this, "提交失败");
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }
                });
            }

            // As with create, an upload failure ends here without a request, showing a failure
            // message and dismissing the progress dialog.
            @Override
            public void callFailBack(int statusCode, String content, Throwable error) {
                ToastUtil.show(EmploymentReportCreateActivity.this, "提交失败");
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        });
    }


    /**
     * Copies an enterprise's name, credit code, industry, property, address, phone, email, zip
     * code, contact, province and city into the entity, and then rebuilds the rows. Scale and
     * category are not copied. When the event carried only a typed name, the other copied fields
     * take whatever a newly built SchoolEnterpirseEntity returns, replacing earlier entries.
     */
    private void enterpriseFill(SchoolEnterpirseEntity schoolEnterpirseEntity) {
        employmentReportEntity.setEnterpriseName(schoolEnterpirseEntity.getEnterpriseName());
        employmentReportEntity.setUnifiedSocialCreditCode(schoolEnterpirseEntity.getUnifiedSocialCreditCode());
        employmentReportEntity.setUnitIndustryCategory(schoolEnterpirseEntity.getUnitIndustryCategory());
        employmentReportEntity.setUnitIndustryCategoryName(schoolEnterpirseEntity.getUnitIndustryCategoryName());
        employmentReportEntity.setUnitProperty(schoolEnterpirseEntity.getUnitProperty());
        employmentReportEntity.setUnitPropertyName(schoolEnterpirseEntity.getUnitPropertyName());
        employmentReportEntity.setCompanyAddress(schoolEnterpirseEntity.getAddress());
        employmentReportEntity.setLinkmanPhone(schoolEnterpirseEntity.getPhone());
        employmentReportEntity.setEnterpriseEmail(schoolEnterpirseEntity.getEmail());
        employmentReportEntity.setEnterpriseZipCode(schoolEnterpirseEntity.getZipCode());
        employmentReportEntity.setLinkman(schoolEnterpirseEntity.getContact());
        employmentReportEntity.setEnterpriseProvince(schoolEnterpirseEntity.getEnterpriseProvince());
        employmentReportEntity.setEnterpriseCity(schoolEnterpirseEntity.getEnterpriseCity());
        bindAdapter();
    }

    /**
     * Only the post name is copied, and then the rows are rebuilt.
     */
    private void postFill(SchoolPostEntity schoolPostEntity) {
        employmentReportEntity.setPostName(schoolPostEntity.getPostName());
        bindAdapter();
    }

    /**
     * Handles the grid's add and delete buttons. "addImage" opens the picker. "delImage" removes
     * the item at the event's index only when its path is non-empty, records its name for
     * deletion, and refreshes the grid without a full rebuild. The index must be valid for
     * selImageList.
     */
    public void onEventMainThread(Event.PublishViewColseAddClickEvent event) {
        switch (event.getTag()) {
            case "addImage":
                openImagePickerActivity();
                break;
            case "delImage":
                int index = event.getIndex();
                String fileUrl = selImageList.get(index).path;
                String fileId = selImageList.get(index).name;
                if (!StringUtils.isEmpty(fileUrl)) {
                    selImageList.remove(index);
                    delAttachmentList.add(fileId);
                    refreshImage9();
                }
                break;
        }
    }

    /**
     * Writes each editor result into the entity according to the event tag, and then rebuilds the
     * rows. Selection results store both id and name, text results store getName, and IS_MATCH
     * stores only the id, from which bindAdapter derives its text. Tags not listed here are
     * ignored.
     */
    public void onEventMainThread(Event.EditEvent editEvent) {
        switch (editEvent.getTag()) {
            case COMPANY_EMAIL_KEY:
                employmentReportEntity.setEnterpriseEmail(editEvent.getName());
                bindAdapter();
                break;
            case COMPANY_SCALE_KEY:
                employmentReportEntity.setEnterpriseScale(editEvent.getId());
                employmentReportEntity.setEnterpriseScaleName(editEvent.getName());
                bindAdapter();
                break;
            case COMPANY_ZIPCODE_KEY:
                employmentReportEntity.setEnterpriseZipCode(editEvent.getName());
                bindAdapter();
                break;
            case COMPANY_CITY_KEY:
                employmentReportEntity.setEnterpriseProvince(editEvent.getProvince());
                employmentReportEntity.setEnterpriseCity(editEvent.getCity());
                bindAdapter();
                break;
            case COMPANY_CONTACT_PHONE_KEY:
                employmentReportEntity.setLinkmanPhone(editEvent.getName());
                bindAdapter();
                break;
            case COMPANY_ADDRESS_KEY:
                String address = editEvent.getName();
                employmentReportEntity.setCompanyAddress(address);
                bindAdapter();
                break;
            case COMPANY_CONTACT_KEY:
                employmentReportEntity.setLinkman(editEvent.getName());
                bindAdapter();
                break;
            // The enterprise chooser may return a typed name without an entity. In that case a
            // bare entity is built with just that name, so enterpriseFill handles both cases.
            case COMPANY_NAME_KEY:
                SchoolEnterpirseEntity schoolEnterpirseEntity = editEvent.getSchoolEnterpirseEntity();
                if (schoolEnterpirseEntity == null) {
                    schoolEnterpirseEntity = new SchoolEnterpirseEntity();
                    schoolEnterpirseEntity.setEnterpriseName(editEvent.getName());
                }
                enterpriseFill(schoolEnterpirseEntity);
                break;
            case UNIT_PROPERTY_KEY:
                employmentReportEntity.setUnitProperty(editEvent.getId());
                employmentReportEntity.setUnitPropertyName(editEvent.getName());
                bindAdapter();
                break;
            case SOCIAL_CREDITCODE_KEY:
                employmentReportEntity.setUnifiedSocialCreditCode(editEvent.getName());
                bindAdapter();
                break;
            case EMPLOYMENT_CATEGORY_KEY:
                employmentReportEntity.setEmploymentCategory(editEvent.getId());
                employmentReportEntity.setEmploymentCategoryName(editEvent.getName());
                bindAdapter();
                break;
            case IS_MATCH_KEY:
                employmentReportEntity.setIsMatch(editEvent.getId());
                bindAdapter();
                break;
            case POST_NAME_KEY:
                SchoolPostEntity schoolPostEntity = new SchoolPostEntity();
                schoolPostEntity.setPostName(editEvent.getName());
                postFill(schoolPostEntity);
                break;
            case SALARY_KEY:
                employmentReportEntity.setSalary(editEvent.getName());
                bindAdapter();
                break;
            case AGREEMENT_NO_KEY:
                employmentReportEntity.setProtocolNumber(editEvent.getName());
                bindAdapter();
                break;
            case INDUSTRY_CATETORY_KEY:
                employmentReportEntity.setUnitIndustryCategory(editEvent.getId());
                employmentReportEntity.setUnitIndustryCategoryName(editEvent.getName());
                bindAdapter();
                break;
            // No value is stored for this tag; the rows are only rebuilt.
            case STUDENT_ORIGIN_KEY:
                bindAdapter();
                break;
            case JOB_POSITION_KEY:
                employmentReportEntity.setJobPositionCategory(editEvent.getId());
                employmentReportEntity.setJobPositionCategoryName(editEvent.getName());
                bindAdapter();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only the first back-key event (repeat count 0) closes through closeActivity and returns
     * false. Repeats while the key is held fall through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {// 按返回键操作并且不会重复
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            closeActivity();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Deletes the publish image folder, its temporary "publishImagetemp.jpg" and the GPUImage
     * folder, and then clears the image list. Any exception here is only printed, so the
     * application's item list is still cleared and the activity still finishes.
     */
    private void closeActivity() {
        try {
            String gpuImagePath = fileUtils.getImagePublishPath();
            fileUtils.deleteFileDrid(gpuImagePath);
            String gpuImagePathtemp = fileUtils.getImagePublishPath() + "/publishImagetemp.jpg";
            new FileUtils().deleteFile(gpuImagePathtemp);
            String gpuImagePathgpuImageDir = fileUtils.getGPUImagePath() + "/GPUImage";
            new FileUtils().deleteFileDrid(gpuImagePathgpuImageDir);
            selImageList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyApp.getApplication().getItemlist().clear();
        EmploymentReportCreateActivity.this.finish();
    }

    /**
     * Unregisters the EventBus subscription added in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Request code 100 with RESULT_CODE_ITEMS appends the newly picked images. Request code 101
     * with RESULT_CODE_BACK receives the images left after the preview. Each current item missing
     * from that result has its name added to the deletion list; for example, 4 items with 3
     * returned record one name. The list is then refilled in place.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 100) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    selImageList.addAll(images);
                    refreshImage9();
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == 101) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    // Uses List.contains, so matching depends on how ImageItem defines equality.
                    for (ImageItem item : selImageList) {
                        if (!images.contains(item)) {
                            delAttachmentList.add(item.name);
                        }
                    }
                    // Clearing and refilling, rather than assigning a new list, keeps the grid row
                    // and the cast in openImagePreview pointing at the same object.
                    selImageList.clear();
                    selImageList.addAll(images);
                    refreshImage9();
                }
            }
        }
    }

    /**
     * Updates only the image grid. It gives the first PostImage9ViewItem the current list and
     * notifies the adapter, keeping every other row as it is. It returns early when no adapter or
     * no rows exist yet.
     */
    private void refreshImage9() {
        if (postCreateAdapter == null || postCreateAdapter.getCount() == 0) {
            return;
        }
        for (int i = 0; i < postCreateAdapter.getCount(); i++) {
            BaseAdapterItem adapterItem = (BaseAdapterItem) postCreateAdapter.getItem(i);
            if (adapterItem instanceof PostImage9ViewItem) {
                ((PostImage9ViewItem) adapterItem).setItemlist(selImageList);
                postCreateAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
