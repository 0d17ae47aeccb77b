/*
 * Builds and submits a publishing form whose fields come from the server. onCreate reads intent
 * extras and saved state. initData then either reuses checkedFormData or fetches form metadata,
 * and initAdapterModels turns each FormMetaProperty into an item in publishAdapter. Pickers,
 * dialogs, location fixes and EventBus events write their results back into the matching property
 * and into fields such as lat, lng and startTime. The publish button runs requestHttpPublishImage,
 * which validates, fills SyncData properties, builds the text and tags, and calls
 * requestHttpPublish.
 */
package com.garvolix.seekliving.ui.publish;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.CommonPreferenceConfig;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.dataobject.OptionInfo;
import com.garvolix.seekliving.db.CommonConfigEntity;
import com.garvolix.seekliving.db.CommonConfigTable;
import com.garvolix.seekliving.html.HtmlWebViewActivity;
import com.garvolix.seekliving.imagepicker.ImagePicker;
import com.garvolix.seekliving.imagepicker.bean.ImageItem;
import com.garvolix.seekliving.imagepicker.imageloader.GlideImageLoader;
import com.garvolix.seekliving.imagepicker.ui.ImageGridActivity;
import com.garvolix.seekliving.imagepicker.ui.ImagePreviewDelActivity;
import com.garvolix.seekliving.imagepicker.view.CropImageView;
import com.garvolix.seekliving.location.AMapGDLocationClient;
import com.garvolix.seekliving.location.LocationModel;
import com.garvolix.seekliving.location.OnLocationListener;
import com.garvolix.seekliving.moguding_3_0.mvp.manager.FinishActivityManager;
import com.garvolix.seekliving.moguding_3_0.network3.entity.UserInfoEntity;
import com.garvolix.seekliving.moguding_3_0.ui.employmentReport.SelectEnterpriseActivity;
import com.garvolix.seekliving.network.PostFileHttpClient;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.AppTypeEnum;
import com.garvolix.seekliving.network.entity.FormMataData;
import com.garvolix.seekliving.network.entity.FormMataType;
import com.garvolix.seekliving.network.entity.FormMetaProperty;
import com.garvolix.seekliving.network.entity.FormPhysicsNameEnum;
import com.garvolix.seekliving.network.entity.FormTypeEnum;
import com.garvolix.seekliving.network.entity.GroupObject;
import com.garvolix.seekliving.network.entity.SchoolEntity;
import com.garvolix.seekliving.network.entity.SchoolIndustryTypeEntity;
import com.garvolix.seekliving.network.entity.SchoolMajorEntity;
import com.garvolix.seekliving.network.entity.SchoolPostEntity;
import com.garvolix.seekliving.network.entity.SendPublishTypeEnum;
import com.garvolix.seekliving.network.entity.UserInfoObj;
import com.garvolix.seekliving.network.xinyan.DeviceId;
import com.garvolix.seekliving.qrcode.QrCodeScanRemindActivity;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.dynamic.DynamicDetailsActivity;
import com.garvolix.seekliving.ui.edit.MultiLineEditActivity;
import com.garvolix.seekliving.ui.internship.entity.CompanyItemEntity;
import com.garvolix.seekliving.ui.publish.adapter.PublishAdapter;
import com.garvolix.seekliving.ui.publish.item.PublishEditViewItem;
import com.garvolix.seekliving.ui.publish.item.PublishExplainViewItem;
import com.garvolix.seekliving.ui.publish.item.PublishForwardViewItem;
import com.garvolix.seekliving.ui.publish.item.PublishImage9ViewItem;
import com.garvolix.seekliving.ui.publish.item.PublishLineViewItem;
import com.garvolix.seekliving.ui.publish.item.PublishMultiEditViewItem;
import com.garvolix.seekliving.ui.publish.item.PublishRadioViewItem;
import com.garvolix.seekliving.ui.publish.item.PublishSelectViewItem;
import com.garvolix.seekliving.ui.publish.item.PublishSwitchViewItem;
import com.garvolix.seekliving.ui.publish.item.PublishTextContentViewItem;
import com.garvolix.seekliving.ui.publish.item.PublishTextViewItem;
import com.garvolix.seekliving.ui.publish.item.PublishVerifyPhoneViewItem;
import com.garvolix.seekliving.ui.publish.item.PublishWebImageViewItem;
import com.garvolix.seekliving.ui.publish.item.PublishWebLoginViewItem;
import com.garvolix.seekliving.ui.publish.item.PublishWebViewItem;
import com.garvolix.seekliving.util.UmengUtils;
import com.garvolix.seekliving.util.dialog.SingleSelectionListDialog;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.file.FileUtils;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.BitmapUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.widget.HintDialog;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布界面
 */
public class PublishRecyclerActivity extends TitleBarActivity {


    /**
     * Properties of the form being shown. initAdapterModels builds list items from it, and
     * requestHttpPublishImage walks it in order to validate each property, collect its tag, build
     * the post text and fill SyncData values.
     */
    private List<FormMetaProperty> formMeta_list;
    /**
     * Copy of the chosen form's own properties, taken in formDataFill and in
     * showSingleSelectDialog. showTaskSelectDialog rebuilds formMeta_list from this base plus the
     * task's properties, so switching tasks does not stack one task's fields on another's.
     */
    private List<FormMetaProperty> originFormPropertyList = new ArrayList<>();
    private PublishAdapter publishAdapter;
    private ListView publish_lv;

    /**
     * Images chosen for the image9 item. The picker limit is derived from its size, it is saved
     * across recreation, uploaded as files on publish, and cleared by closeActivity.
     */
    private List<ImageItem> selImageList = new ArrayList<>();
    /**
     * Extra key under which each selection screen receives the request code it is expected to hand
     * back as its result code.
     */
    public static final String RESULT_CODE = "resultCode";

    /**
     * Request codes 17 to 23. onActivityResult accepts a result only when resultCode equals the
     * same constant as requestCode.
     */
    public static final int PUBLISH_SELECT_FRIENDS = 17;
    public static final int PUBLISH_SELECT_ADDRESS = 18;
    public static final int PUBLISH_SELECT_ENTERPRISE = 19;
    public static final int PUBLISH_SELECT_MAJOR = 20;
    public static final int PUBLISH_SELECT_POST = 21;
    public static final int PUBLISH_SELECT_SCHOOL = 22;
    public static final int PUBLISH_SELECT_INDUSTRY_TYPE = 23;
    private FileUtils fileUtils;
    /**
     * Comma-separated ids from the friend picker. They are split into the assignFriend arrayValue
     * and also sent as their own parameter with the publish request.
     */
    private String friendIds;
    /**
     * Last measured gap between the root view height and the list height. Each layout pass
     * compares the new gap with it to detect the soft keyboard closing.
     */
    private int lastHeightDiff;
    /**
     * Static, so one value is shared by every instance of this screen; initAdapterModels resets it
     * to -1 each time the list is rebuilt.
     */
    public static int focusindex = -1;

    /**
     * Static reference to an edit field; the global layout listener clears its focus when the
     * keyboard shrinks away.
     */
    @SuppressLint("StaticFieldLeak")
    public static EditText currentHasFocusEditText;

    /**
     * Form classification code. It may come from the intent or from the first selectTaskType
     * arrayValue, and initData defaults it to practiceMoments. It picks type-specific branches and
     * prefixes every preference cache key.
     */
    private String type;
    private ArrayList<GroupObject> selectGroupList;
    /**
     * Friends and groups picked for the reminder; passed to PublishRemindFriendActivity when it
     * opens and replaced when a remindFriend event arrives.
     */
    private ArrayList<UserInfoEntity> selectUserList;

    /**
     * Id of the teacher picked through a schoolTeacher EditEvent. It goes into the AuthPeopleId
     * SyncData field unless guideTeacherPfid is also set, in which case guideTeacherPfid wins.
     */
    private String authPeopleId = "";
    /**
     * Guide teacher details from requestHttpGetMyTeacher. They prefill the authPeople item and
     * fill the AuthPeopleId and AuthPeopleHead fields at publish time.
     */
    private String guideTeacherPfid = "";
    private String guideTeacherName = "";
    private String guideTeacherHead = "";
    /**
     * Upper bound on selected images, applied to the picker and to the image9 item.
     */
    private int maxImgCount = 9;

    /**
     * Form being edited. It is null until restored from saved state or loaded from the server, and
     * the publish button does nothing while it is null.
     */
    protected FormMataData checkedFormData;
    /**
     * Values for the OriginPfId and OriginPkId SyncData fields. originPfId comes from the pfId
     * property of form data passed in the intent; originPkId comes from its own intent extra.
     */
    private String originPfId = "";
    private String originPkId = "";
    /**
     * Only one client is kept: initAMap stops the previous client before creating another, and
     * onDestroy stops the last one.
     */
    private AMapGDLocationClient locationClient;
    /**
     * Display text built from the last location fix. initAdapterModels uses it for an address
     * switch that is checked by default.
     */
    private String locationAddress;
    /**
     * Full address, coordinates and selected ids are kept outside the list so
     * requestHttpPublishImage can copy them into the matching SyncData properties.
     */
    private String addressDetail;
    private String enterpriseId;
    private String majorId;
    private String industryTypeCode;
    private double lng;
    private double lat;
    /**
     * Week bounds as date strings. getLocalWeek sets them for reports and the date picker updates
     * them; dateTypeFile compares one against the other.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * Parent code of the chosen position type. The skills selector refuses to open until
     * positionTypeFill has set it.
     */
    private String positionParentCode;
    /**
     * Topic from the intent. It replaces the title in formDataFill and is prepended as #topic#
     * text to the published content.
     */
    private String topicName;
    /**
     * Forwarded post. When it is present, Post-type properties are filled from it and its
     * sourceLabel can join the tags.
     */
    private FormMetaProperty formMetaFromForward;
    /**
     * Publish mode sent to the server; it is Original unless the intent carries publishType.
     */
    private String sendpublishtype;
    /**
     * Type of the last task picked in showTaskSelectDialog; picking the same task again leaves the
     * list untouched.
     */
    private String selectTask = "";
    /**
     * Properties of form data passed in the intent, keyed by physics name. initPassFormData
     * substitutes them into the fetched form.
     */
    private HashMap<String, FormMetaProperty> formPropertyMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing this flag lets the form's edit fields work with the soft keyboard.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Registered before any event can arrive and unregistered in onDestroy. List items,
        // dialogs and child screens report back through the onEventMainThread handlers.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_recycler_publish);
        // Saved state is read before getBundleData and initData. A restored checkedFormData
        // therefore makes initData rebuild the list locally instead of fetching the form.
        if (savedInstanceState != null && savedInstanceState.containsKey("checkedFormData")) {
            selImageList = (List<ImageItem>) savedInstanceState.getSerializable("itemImagelist");
            checkedFormData = (FormMataData) savedInstanceState.getSerializable("checkedFormData");
        }
        // Must run before initData, because it sets type, originPkId, topicName, the forwarded
        // post and formPropertyMap, which the later steps read.
        getBundleData();
        fileUtils = new FileUtils();
        formMeta_list = new ArrayList<>();
        selectGroupList = new ArrayList<>();
        selectUserList = new ArrayList<>();
        initTitle();
        // initContentView creates publishAdapter, which initData and its callbacks fill, so it has
        // to run first.
        initContentView();
        initData();
        initImagePicker();
    }

    /**
     * Copies optional intent extras into fields. A missing extra leaves its field at the default,
     * except publishType, which falls back to Original.
     */
    private void getBundleData() {
        Intent intent = getIntent();
        if (intent.hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }
        if (intent.hasExtra("formdata")) {
            FormMataData formDataFromRemote = (FormMataData) intent.getSerializableExtra("formdata");
            // Passed form data is indexed by physics name here and merged into the server form
            // later, in requestHttpFormData.
            initPassValue(formDataFromRemote);
        }
        if (intent.hasExtra("originPkId")) {
            originPkId = intent.getStringExtra("originPkId");
        }
        if (intent.hasExtra("topicName")) {
            topicName = intent.getStringExtra("topicName");
        }
        if (intent.hasExtra("formdataFromForward")) {
            formMetaFromForward = (FormMetaProperty) intent.getSerializableExtra("formdataFromForward");
        }
        if (intent.hasExtra("publishType")) {
            sendpublishtype = intent.getStringExtra("publishType");
        } else {
            sendpublishtype = SendPublishTypeEnum.Original.getValue();
        }

    }

    /**
     * Indexes the passed form's named properties by physics name and picks out two values: the
     * first selectTaskType arrayValue entry replaces type, and the pfId value becomes originPfId.
     * A later property with the same name replaces an earlier one in the map.
     */
    private void initPassValue(FormMataData formDataFromRemote) {
        String[] array = null;
        formPropertyMap = new HashMap<>();
        List<FormMetaProperty> metadata = formDataFromRemote.getMetadata();
        for (int i = 0; i < metadata.size(); i++) {
            FormMetaProperty property = metadata.get(i);
            String formPhysicsName = property.getFormPhysicsName();
            if (!StringUtil.isEmpty(formPhysicsName)) {
                if (formPhysicsName.equals("selectTaskType")) {
                    array = property.getArrayValue();
                } else if (formPhysicsName.equals("pfId")) {
                    originPfId = property.getSigleValue();
                }
                formPropertyMap.put(formPhysicsName, property);
            }
        }
        // Only the first element is used; for an arrayValue of {"practiceReport"}, type becomes
        // practiceReport.
        if (array != null) {
            type = array[0];
        }
    }

    /**
     * Rebuilds the fetched form's metadata in its own order. Wherever a physics name matches, the
     * passed property is swapped in and the location and id fields are restored from its value.
     * Fetched properties with no match are kept as they are.
     */
    private void initPassFormData(HashMap<String,FormMetaProperty> formHashMap, FormMataData formDataFromRemote) {
        List<FormMetaProperty> metaproperty = new ArrayList<>();
        List<FormMetaProperty> metadata = formDataFromRemote.getMetadata();
        for (int i = 0; i < metadata.size(); i++) {
            FormMetaProperty formMetaProperty = metadata.get(i);
            String formPhysicsName = formMetaProperty.getFormPhysicsName();
            if (formHashMap.containsKey(formPhysicsName)) {
                if (!com.netease.nim.uikit.common.util.string.StringUtil.isEmpty(formPhysicsName)) {
                    FormPhysicsNameEnum physicsNameEnum = FormPhysicsNameEnum.val(formPhysicsName);
                    FormMetaProperty fmproperty = formHashMap.get(formPhysicsName);
                    if (physicsNameEnum != null) {
                        switch (physicsNameEnum) {
                            case LATITUDE:
                                // Coordinates are parsed as doubles, so "30.5" becomes 30.5.
                                // requestHttpPublishImage later writes lat and lng back into the
                                // same properties.
                                this.lat = Double.parseDouble(fmproperty.getSigleValue());
                                break;
                            case LONGITUDE:
                                this.lng = Double.parseDouble(fmproperty.getSigleValue());
                                break;
                            case EnterpriseId:
                                this.enterpriseId = fmproperty.getSigleValue();
                                break;
                            case MajorId:
                                this.majorId = fmproperty.getSigleValue();
                                break;
                            case IndustryTypeCode:
                                this.industryTypeCode = fmproperty.getSigleValue();
                                break;
                            case AddressDetail:
                                this.addressDetail = fmproperty.getSigleValue();
                                break;
                        }
                    }
                    metaproperty.add(fmproperty);
                }
            } else {
                metaproperty.add(formDataFromRemote.getMetadata().get(i));
            }
        }
        formDataFromRemote.setMetadata(metaproperty);
    }

    /**
     * Both title-bar listeners share one handler, which tells the buttons apart by view id.
     */
    private void initTitle() {
        showBackImage(true);
        showOtherText(true);
        setOtherText(R.string.publish_text);
        setTitleName(R.string.publish);

        setBackListener(onClick());
        setOtherImgListener(onClick());
    }

    /**
     * Configures the shared picker singleton for multi-select of up to maxImgCount images, with a
     * square crop sized to the screen width. On a display 1080 pixels wide, for example, the crop
     * box and the saved output are both 1080x1080.
     */
    private void initImagePicker() {
        int Width = Tools.getDisplayWidth(this);
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(Width);   //裁剪框的宽度。单位像素
        imagePicker.setFocusHeight(Width);  //裁剪框的高度。单位像素
        imagePicker.setOutPutX(Width);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(Width);//保存文件的高度。单位像素
        imagePicker.setMultiMode(true);
    }

    //标题栏返回、发布按钮的点击处理
    private View.OnClickListener onClick() {

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int viewId = v.getId();
                switch (viewId) {
                    case R.id.comm_back_iv:
                        backGo();
                        break;
                    case R.id.title_other_tv:
                        // Nothing can be published until a form has been chosen or loaded.
                        if (checkedFormData == null) {
                            return;
                        }
                        // The button is disabled before publishing starts. Each validation failure
                        // and each network outcome in the publish path turns it back on.
                        setOtherClickable(false);
                        // Only Sign forms can be flagged. A flagged device gets the verification
                        // dialog instead of publishing directly.
                        boolean isSimulator = checkIsSimulator();
                        if (isSimulator) {
                            showSimulatorDialog();
                        } else {
                            requestHttpPublishImage();
                        }
                        break;
                }
            }
        };
    }

    /**
     * Saves the draft report text when the user leaves with the home button or the app switcher.
     */
    @Override
    protected void onUserLeaveHint() {
        cacheFormContent();
        super.onUserLeaveHint();
    }

    /**
     * Back goes to the topic fragment while it is showing; otherwise it caches the draft and
     * closes the screen. KEYCODE_HOME caches the draft before the default handling runs. The
     * method returns handled, which stays false on the back path.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // The tag is the class simple name that goTopic uses when it adds the fragment.
            Fragment lastFragment =
                    getSupportFragmentManager().findFragmentByTag(TagForPublishTopicFragment.class.getSimpleName());
            if (lastFragment == null) {
                backGo();
            } else {
                TagForPublishTopicFragment fragment = (TagForPublishTopicFragment) lastFragment;
                fragment.onKeyDown(keyCode, event);
            }
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            cacheFormContent();
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * The draft is cached before closeActivity deletes temporary images and finishes the screen.
     */
    private void backGo() {
        cacheFormContent();
        closeActivity();
    }

    /**
     * For practiceReport and Summary forms only, stores the first content property's value under
     * "<type>_content", for example "practiceReport_content". initAdapterModels reads that key to
     * restore the text, and a successful publish clears it. Exceptions are swallowed so that
     * leaving the screen cannot fail here.
     */
    private void cacheFormContent() {
        try {
            if (checkedFormData != null && formMeta_list != null && formMeta_list.size() > 0) {
                String typeStr = checkedFormData.getType();
                String reportType = FormMataType.practiceReport.getValue();
                String summaryType = FormMataType.Summary.getValue();
                if (typeStr.equals(reportType) || typeStr.equals(summaryType)) {
                    for (int i = 0; i < formMeta_list.size(); i++) {
                        FormMetaProperty property = formMeta_list.get(i);
                        String metaName = property.getFormPhysicsName();
                        String value = property.getSigleValue();
                        if (!StringUtil.isEmpty(metaName)) {
                            if (metaName.equals("content")) {
                                PreferenceConfig.getInstance(this).saveSharedPerferences(
                                        typeStr + "_" + metaName, value);
                                break;
                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the list, a detector for the keyboard closing, and a click router that sends each
     * item type and physics name to its picker, dialog or web page.
     */
    private void initContentView() {
        publish_lv = (ListView) findViewById(R.id.publish_lv);

        // 输入框获得焦点，软键盘隐藏时，输入框同时也失去焦点
        publish_lv.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Example: with a root of 1920 and a list of 1000 the gap is 920 while the
                        // keyboard is up. When the list grows to 1700 the gap drops to 220, which
                        // is below the last 920, so focus is cleared.
                        int heightDiff = publish_lv.getRootView().getHeight() - publish_lv.getHeight();
                        if (heightDiff < lastHeightDiff) {
                            if (currentHasFocusEditText != null) {
                                currentHasFocusEditText.clearFocus();
                            }
                        }
                        lastHeightDiff = heightDiff;
                    }
                });

        publishAdapter = new PublishAdapter(this);
        publish_lv.setAdapter(publishAdapter);

        publish_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Select items are routed first by physics name to the dedicated openers, then
                // matched against SelectGoType names to open generic selection screens.
                BaseAdapterItem clickModel = publishAdapter.getItem(position);
                if (clickModel instanceof PublishSelectViewItem) {
                    PublishSelectViewItem item = (PublishSelectViewItem) clickModel;
                    FormMetaProperty formMetaAttributes = item.getFormMetaAttributes();
                    String physicsName = formMetaAttributes.getFormPhysicsName();
                    switch (physicsName) {
                        case "addTopic":
                            goTopic();
                            break;
                        case "selectFormType":
                            // Picking a form type is allowed only when no type is fixed.
                            // requestHttpFormData(false, false) fetches every form and shows a
                            // chooser.
                            if (StringUtil.isEmpty(type)) {
                                requestHttpFormData(false, false);
                            }
                            break;
                        case "selectTaskType":
                            List<String> typeList = Arrays.asList(formMetaAttributes.getValue_set());
                            List<OptionInfo> options = new ArrayList<>();
                            List<FormMataData> taskFormDataList = new ArrayList<>();
                            for (int i = 0; i < typeList.size(); i++) {
                            }
                            showTaskSelectDialog(options, taskFormDataList);
                            break;
                        case "selectSingleType":
                            // Options are built from value_set in order, so the position picked in
                            // the dialog equals the value_set index that initAdapterModels later
                            // looks up.
                            List<String> valueSets = Arrays.asList(formMetaAttributes.getValue_set());
                            List<OptionInfo> optionList = new ArrayList<>();
                            for (int i = 0; i < valueSets.size(); i++) {
                                optionList.add(new OptionInfo(valueSets.get(i)));
                            }
                            showSingleTypeSelectDialog(optionList);
                            break;
                        case "companyName":
                            openSelectEnterprise();
                            break;
                        case "majorName":
                            openSelectMajor();
                            break;
                        case "job":
                            openSelectPost();
                            break;
                        case "industryType":
                            openSelectIndustryType();
                            break;
                        case "schoolName":
                            openSelectSchool();
                            break;
                        case "assignFriend":
                            openSelectFriend();
                            break;
                        case "remindFriend":
                            openRemindFriend(formMetaAttributes.getMaxLength());
                            break;
                    }
                    // The loop ends at the first SelectGoType whose name equals the physics name.
                    // Each branch passes the type's result code both as the request code and as
                    // the RESULT_CODE extra.
                    SelectGoType[] goTypes = SelectGoType.values();
                    for (SelectGoType goType : goTypes) {
                        String name = goType.getName();
                        int resultCode = goType.getResultCode();
                        if (physicsName.equals(name)) {
                            if (goType == SelectGoType.skills) {
                                // Skills depend on a position type. Only positionTypeFill sets
                                // positionParentCode, so without it a toast is shown and nothing
                                // opens.
                                if (StringUtil.isEmpty(positionParentCode)) {
                                    ToastUtil.show(PublishRecyclerActivity.this, R.string.select_skills_position);
                                    return;
                                }
                                Intent sly = new Intent(PublishRecyclerActivity.this, goType.getClazz());
                                sly.putExtra(RESULT_CODE, resultCode);
                                sly.putExtra("positionParentCode", positionParentCode);
                                // The current skills arrayValue and the maxLength cap are sent
                                // along with the request.
                                sly.putExtra("arrayValue", formMetaAttributes.getArrayValue());
                                sly.putExtra("maxCount", formMetaAttributes.getMaxLength());
                                startActivityForResult(sly, resultCode);
                            } else if (goType == SelectGoType.salary
                                    || goType == SelectGoType.experience
                                    || goType == SelectGoType.degree
                                    || goType == SelectGoType.selectWeek
                                    || goType == SelectGoType.visibleType
                                    || goType == SelectGoType.signType) {
                                Intent sly = new Intent(PublishRecyclerActivity.this, goType.getClazz());
                                sly.putExtra(RESULT_CODE, resultCode);
                                sly.putExtra("titleName", formMetaAttributes.getFormName());
                                sly.putExtra("type", formMetaAttributes.getFormPhysicsName());
                                startActivityForResult(sly, resultCode);
                            } else if (goType == SelectGoType.workAddress) {
                                Intent sly = new Intent(PublishRecyclerActivity.this, goType.getClazz());
                                sly.putExtra(RESULT_CODE, resultCode);
                                sly.putExtra("type", formMetaAttributes.getFormPhysicsName());
                                startActivityForResult(sly, resultCode);
                            } else if (goType == SelectGoType.positionDesc) {
                                // openMultilineEdit uses startActivity, so no result comes back
                                // here; the edited text is handled by the positionDesc branch of
                                // the PublishSelectResultEvent handler.
                                openMultilineEdit(formMetaAttributes, SelectGoType.positionDesc.getResultCode());
                            } else {
                                Intent sly = new Intent(PublishRecyclerActivity.this, goType.getClazz());
                                sly.putExtra(RESULT_CODE, resultCode);
                                startActivityForResult(sly, resultCode);
                            }
                            return;
                        }
                    }
                } else if (clickModel instanceof PublishTextContentViewItem) {
                    PublishTextContentViewItem item = (PublishTextContentViewItem) clickModel;
                    FormMetaProperty formMetaAttributes = item.getFormMetaAttributes();
                    String physicsName = formMetaAttributes.getFormPhysicsName();
                    String formType = formMetaAttributes.getFormType();
                    // Only DATE-type text items open the calendar. The physics name is passed
                    // along so that dateTypeFile can find this property when the picked date comes
                    // back.
                    if (formType.equals(FormTypeEnum.DATE.getValue())) {
                        if (physicsName.equals("stime")
                                || physicsName.equals("etime")) {
                            SelectCalendarActivity.start(PublishRecyclerActivity.this, physicsName, formType);
                        } else {
                            SelectCalendarActivity.start(PublishRecyclerActivity.this, physicsName, formType);
                        }
                    }
                } else if (clickModel instanceof PublishSwitchViewItem) {
                    PublishSwitchViewItem item = (PublishSwitchViewItem) clickModel;
                    FormMetaProperty formMetaAttributes = item.getFormMetaAttributes();
                    String physicsName = formMetaAttributes.getFormPhysicsName();
                    // Tapping the address switch row opens the POI picker with the row's list
                    // position, which onActivityResult uses to update the same item.
                    if (physicsName.equals("address")) {
                        openAddressPoi(position);
                    }
                } else if (clickModel instanceof PublishWebLoginViewItem) {
                    Intent i = new Intent(PublishRecyclerActivity.this, QrCodeScanRemindActivity.class);
                    startActivity(i);
                } else if (clickModel instanceof PublishWebViewItem) {
                    PublishWebViewItem item = (PublishWebViewItem) clickModel;
                    FormMetaProperty formMeta = item.getFormMetaAttributes();
                    // The property's single value is used as the page address and its form name as
                    // the page title.
                    HtmlWebViewActivity.start(PublishRecyclerActivity.this,
                            formMeta.getSigleValue(), formMeta.getFormName(), "", "");
                } else if (clickModel instanceof PublishWebImageViewItem) {
                    PublishWebImageViewItem item = (PublishWebImageViewItem) clickModel;
                    String sigleValue = item.getFormMetaAttributes().getSigleValue();
                    String name = item.getFormMetaAttributes().getFormName();
                    // Image web items open only when they carry an address.
                    if (!StringUtil.isEmpty(sigleValue)) {
                        HtmlWebViewActivity.start(PublishRecyclerActivity.this,
                                sigleValue, name, "", "");
                    }
                }


            }
        });
    }

    /**
     * On first entry, fetches the form for type, which defaults to practiceMoments. After
     * recreation with a restored checkedFormData, rebuilds the list from it without any request.
     * The location lookup starts first so that its result can fill the address switch.
     */
    private void initData() {
        boolean isInit = true;
        boolean haveShowCacheFormData = false;
        initAMap(isInit);
        if (checkedFormData == null) {
            type = StringUtil.isEmpty(type) ? "practiceMoments" : type;
            // getCacheFromData returns false, so the request below shows its progress dialog and
            // handles its response.
            haveShowCacheFormData = getCacheFromData();
            requestHttpFormData(isInit, haveShowCacheFormData);
            // Leave applications also need the guide teacher, who is fetched in parallel with the
            // form.
            if (!StringUtil.isEmpty(type) && type.equals(FormMataType.leaveApplication.getValue())) {
                requestHttpGetMyTeacher();
            }
        } else {
            type = checkedFormData.getType();
            formMeta_list.clear();
            formMeta_list = checkedFormData.getMetadata();
            String dataName = checkedFormData.getDescribe();
            setTitleName(dataName);
            initAdapterModels(dataName);
        }
    }

    /**
     * Rebuilds every list item from formMeta_list, applying type-specific defaults and cached
     * values along the way, then refreshes the list. A property with a non-empty formSubType gets
     * no item, and neither does any form type not listed below. A Post property gets an item only
     * when a forwarded post is present. dataName is handed to select items and, when it is
     * numeric, picks the selectSingleType value.
     */
    private void initAdapterModels(String dataName) {
        updateFormMetaList();
        if (!StringUtil.isEmpty(type) && type.equals(FormMataType.practiceReport.getValue())) {
            // Reports need startTime and endTime computed before the stime and etime properties
            // are filled below.
            getLocalWeek();
        }
        focusindex = -1;
        publishAdapter.clearModel();
        for (int i = 0; i < formMeta_list.size(); i++) {
            FormMetaProperty formMetaProperty = formMeta_list.get(i);
            // This local type is the property's form type and shadows the field. Branches that
            // need the form classification use this.type instead.
            String type = formMetaProperty.getFormType();
            String formPhysicsName = formMetaProperty.getFormPhysicsName();
            String defaultCheck = formMetaProperty.getDefaultCheck();
            String formSubType = formMetaProperty.getFormSubType();
            String sigleValue = formMetaProperty.getSigleValue();
            if (!StringUtil.isEmpty(formPhysicsName)
                    && formPhysicsName.equals("selectSingleType")
                    && !StringUtil.isEmpty(dataName) && dataName.matches("\\d+")) {
                // When dataName is a number it is read as an index into value_set;
                // showSingleTypeSelectDialog passes the chosen position as a string.
                String[] value_set = formMetaProperty.getValue_set();
                if (value_set != null && value_set.length > 0) {
                    // Example: with value_set {"A","B","C"} and dataName "1", the value becomes
                    // "B".
                    formMetaProperty.setSigleValue(value_set[Integer.parseInt(dataName)]);
                }
            }
            if (StringUtil.isEmpty(formSubType)) {
                if (type.equals(FormTypeEnum.EDIT.getValue())) {
                    if (!StringUtil.isEmpty(this.type) && this.type.equals(FormMataType.practiceReport.getValue())) {
                        if (!StringUtil.isEmpty(formPhysicsName) && formPhysicsName.equals("title")) {
                            // Default report title built from the current week number; week 12
                            // gives 第12周周报. weekFill rewrites it when the user picks a week.
                            formMetaProperty.setSigleValue("第" + TimesUtils.getYearWeek() + "周周报");
                        }
                    }
                    publishAdapter.addModel(new PublishEditViewItem(formMetaProperty, 1));
                } else if (type.equals(FormTypeEnum.PHONE.getValue())) {

                    publishAdapter.addModel(new PublishEditViewItem(formMetaProperty, 3));
                } else if (type.equals(FormTypeEnum.VerifyPhone.getValue())) {

                    publishAdapter.addModel(setPublishVerifyPhoneItem(formMetaProperty, 3));
                } else if (type.equals(FormTypeEnum.SELECT.getValue())) {
                    PublishSelectViewItem publishSelectViewItem = new PublishSelectViewItem(formMetaProperty, dataName);
                    // On leave applications the approver starts out as the guide teacher. If
                    // requestHttpGetMyTeacher has not answered yet, the name is empty, and
                    // fillPublishSelectViewItem sets it when the answer arrives.
                    if (!StringUtil.isEmpty(this.type) && this.type.equals(FormMataType.leaveApplication.getValue())) {
                        if (!StringUtil.isEmpty(formPhysicsName) && formPhysicsName.equals("authPeople")) {
                            formMetaProperty.setSigleValue(guideTeacherName);
                            publishSelectViewItem.setGuideTeacherPfid(guideTeacherPfid);
                        }
                    }
                    if (!StringUtil.isEmpty(this.type) && this.type.equals(FormMataType.practiceReport.getValue())) {
                        if (!StringUtil.isEmpty(formPhysicsName) && formPhysicsName.equals("selectWeek")) {
                            formMetaProperty.setSigleValue("第" + TimesUtils.getYearWeek() + "周");
                        }
                    }
                    // Keeps a user's earlier visibleType or signType choice only while the server
                    // default stays the same. The keys are "<type>_default_<name>",
                    // "<type>_cache_<name>" and "<type>_tag_<name>". The cache and tag keys are
                    // also written when a choice comes back through onEventMainThread.
                    if (!StringUtil.isEmpty(formPhysicsName) && (formPhysicsName.equals(SelectGoType.visibleType.getName())
                            || formPhysicsName.equals(SelectGoType.signType.getName()))) {
                        //相同的type cache字段 保留内容
                        String defaultStr = PreferenceConfig.getInstance(this).getValue(this.type + "_default_"
                                + formPhysicsName, "");
                        // Example: a stored default "A" and a server value "A" restore the cached
                        // choice and tag; a server value "B" empties the cache instead.
                        if (defaultStr.equals(sigleValue)) {
                            String cacheStr = PreferenceConfig.getInstance(this).getValue(this.type + "_cache_"
                                    + formPhysicsName, "");
                            if (!StringUtil.isEmpty(cacheStr)) {
                                formMetaProperty.setSigleValue(cacheStr);
                            }
                            String tagValue = PreferenceConfig.getInstance(this).getValue(this.type + "_tag_"
                                    + formPhysicsName, "");
                            if (!StringUtil.isEmpty(tagValue)) {
                                formMetaProperty.setTag(tagValue);
                            }
                        } else {
                            PreferenceConfig.getInstance(this).saveSharedPerferences(this.type + "_cache_"
                                    + formPhysicsName, "");
                        }

                        // The server default, captured in sigleValue before any restore, is stored
                        // for the next comparison, together with the tag now on the property.
                        PreferenceConfig.getInstance(this).saveSharedPerferences(this.type + "_default_"
                                + formPhysicsName, sigleValue);
                        PreferenceConfig.getInstance(this).saveSharedPerferences(this.type + "_tag_"
                                + formPhysicsName, formMetaProperty.getTag());
                    }
                    publishAdapter.addModel(publishSelectViewItem);
                } else if (type.equals(FormTypeEnum.DATE.getValue())) {
                    publishAdapter.addModel(new PublishTextContentViewItem(formMetaProperty));
                    // On reports, stime and etime take the week bounds that getLocalWeek computed.
                    if (!StringUtil.isEmpty(formPhysicsName) && !StringUtil.isEmpty(this.type)
                            && this.type.equals(FormMataType.practiceReport.getValue())) {
                        if (formPhysicsName.equals("stime")) {
                            formMetaProperty.setSigleValue(startTime);
                        }
                        if (formPhysicsName.equals("etime")) {
                            formMetaProperty.setSigleValue(endTime);
                        }
                    }
                } else if (type.equals(FormTypeEnum.Text.getValue())) {
                    publishAdapter.addModel(new PublishTextViewItem(formMetaProperty));
                } else if (type.equals(FormTypeEnum.MULTIEDIT.getValue())) {
                    if (!StringUtil.isEmpty(this.type) && (this.type.equals(FormMataType.practiceReport.getValue())
                            || this.type.equals(FormMataType.Summary.getValue()))) {
                        if (!StringUtil.isEmpty(formPhysicsName) && formPhysicsName.equals("content")) {
                            // Restores a draft saved by cacheFormContent under "<type>_content";
                            // if the cache is empty, the server value stays.
                            String cacheContent = PreferenceConfig.getInstance(this).getValue(this.type + "_"
                                    + formPhysicsName, "");
                            if (!StringUtil.isEmpty(cacheContent)) {
                                formMetaProperty.setSigleValue(cacheContent);
                            }
                        }
                    }
                    publishAdapter.addModel(new PublishMultiEditViewItem(formMetaProperty));
                } else if (type.equals(FormTypeEnum.SWITCH.getValue())) {
                    // A switch checked by default shows the last located address. If no fix has
                    // arrived yet, initAMap fills the switch when one does.
                    if (!StringUtil.isEmpty(defaultCheck) && defaultCheck.equals("y")) {
                        if (formPhysicsName.equals("address")) {
                            formMetaProperty.setSigleValue(locationAddress);
                        }
                    }
                    publishAdapter.addModel(new PublishSwitchViewItem(formMetaProperty));
                } else if (type.equals(FormTypeEnum.IMAGE9.getValue())) {
                    // The image item receives selImageList itself, and refreshImage9 passes the
                    // list to it again after each change.
                    publishAdapter.addModel(new PublishImage9ViewItem(this, selImageList, maxImgCount));

                } else if (type.equals(FormTypeEnum.LINE.getValue())) {
                    publishAdapter.addModel(new PublishLineViewItem(formMetaProperty));
                } else if (type.equals(FormTypeEnum.Explain.getValue())) {
                    publishAdapter.addModel(new PublishExplainViewItem(formMetaProperty));
                } else if (type.equals(FormTypeEnum.Radio.getValue())) {
                    publishAdapter.addModel(new PublishRadioViewItem(formMetaProperty));
                } else if (type.equals(FormTypeEnum.WebLogin.getValue())) {
                    publishAdapter.addModel(new PublishWebLoginViewItem(formMetaProperty));
                } else if (type.equals(FormTypeEnum.Add.getValue())) {
                    PublishSelectViewItem publishSelectViewItem = new PublishSelectViewItem(formMetaProperty, dataName);
                    publishAdapter.addModel(publishSelectViewItem);
                } else if (type.equals(FormTypeEnum.Post.getValue()) && formMetaFromForward != null) {
                    publishAdapter.addModel(new PublishForwardViewItem(formMetaProperty));
                } else if (type.equals(FormTypeEnum.Web.getValue())) {
                    publishAdapter.addModel(new PublishWebViewItem(formMetaProperty));
                } else if (type.equals(FormTypeEnum.WebImage.getValue())) {
                    publishAdapter.addModel(new PublishWebImageViewItem(formMetaProperty));
                }
            }
        }
        publishAdapter.notifyDataSetChanged();
        // Sign-in forms run the device check once the list has been built.
        if (!StringUtil.isEmpty(this.type) && this.type.equals("practiceSign")) {
            checkRealPhone();
        }
    }

    /**
     * Sets startTime and endTime to the Monday and Sunday of the current week.
     * Calendar.DAY_OF_WEEK is 1 on Sunday, so on a Sunday the end is today and the start is six
     * days earlier. On other days the calendar moves to Monday and the end is six days after it.
     * Example: on a Wednesday the start is two days back and the end four days ahead.
     */
    private void getLocalWeek() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int weekday = calendar.get(Calendar.DAY_OF_WEEK);
        if (weekday == 1) {
            //获取本周的结束时间
            endTime = TimesUtils.getDateLong(calendar.getTimeInMillis());
            //获取本周的开始时间
            calendar.add(Calendar.DATE, -6);
            startTime = TimesUtils.getDateLong(calendar.getTimeInMillis());

        } else {
            //开始时间
            calendar.set(Calendar.DAY_OF_WEEK, 2);
            startTime = TimesUtils.getDateLong(calendar.getTimeInMillis());
            //结束时间
            calendar.add(Calendar.DATE, 6);
            endTime = TimesUtils.getDateLong(calendar.getTimeInMillis());
        }
    }

    /**
     * Shows the verification dialog when Tools.checkRealPhoneByLightSensor returns true and the
     * stored identify time is more than seven days old, that is 7 × 24 × 60 × 60 × 1000 =
     * 604,800,000 ms.
     */
    private void checkRealPhone() {
        boolean checkRealPhone = Tools.checkRealPhoneByLightSensor(this);
        if (checkRealPhone) {
            long lastIdentifyTime = CommonPreferenceConfig.getInstance(this).getIdentifyTime();
            if (System.currentTimeMillis() - lastIdentifyTime > 7 * 24 * 60 * 60 * 1000L) {
                showAbnormalLocationDialog("系统检测到您疑似模拟签到，请输入验证码后继续签到(0a001)", true);
            }
        }
    }

    /**
     * Verification dialog: confirm checks the entered code inside the dialog, and cancel closes
     * the whole screen.
     */
    private void showAbnormalLocationDialog(String dialogTitle, boolean isShowVerify) {
        final HintDialog dialog = new HintDialog(this);
        dialog.showBtn(dialogTitle, null, true, true);
        dialog.showVerificationCode(isShowVerify);
        dialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.compareToCode();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Copies the forwarded post's source image, title, form type, id and content into every
     * Post-type property. Nothing happens when there is no forwarded post or when its source id is
     * empty.
     */
    private void updateFormMetaList() {
        if (formMetaFromForward == null) {
            return;
        }
        String sourceId = formMetaFromForward.getSourcePkid();
        if (!StringUtil.isEmpty(sourceId)) {
            for (int i = 0; i < formMeta_list.size(); i++) {
                String type = formMeta_list.get(i).getFormType();
                if (!StringUtil.isEmpty(type) && type.equals(FormTypeEnum.Post.getValue())) {
                    formMeta_list.get(i).setSourceImage(formMetaFromForward.getSourceImage());
                    formMeta_list.get(i).setSourceTitle(formMetaFromForward.getSourceTitle());
                    formMeta_list.get(i).setSourceFormType(formMetaFromForward.getSourceFormType());
                    formMeta_list.get(i).setSourcePkid(formMetaFromForward.getSourcePkid());
                    formMeta_list.get(i).setSourceContent(formMetaFromForward.getSourceContent());
                }
            }
        }
    }

    private PublishVerifyPhoneViewItem setPublishVerifyPhoneItem(FormMetaProperty formMetaProperty, int ordinal) {
        return new PublishVerifyPhoneViewItem(formMetaProperty, ordinal);
    }

    /**
     * Handles picks reported through EditEvent. A school teacher sets authPeopleId and the
     * authPeople text. An enterprise name is wrapped in a CompanyItemEntity that carries only that
     * name, so enterpriseId takes whatever id that entity reports.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.EditEvent event) {
        String tag = event.getTag();
        if (tag.equals("schoolTeacher")) {
            authPeopleId = event.getId();
            String name = event.getName();
            fillPublishSelectViewItem(name, "authPeople");
        } else if (tag.equals("enterpriseFill")) {
            String name = event.getName();
            CompanyItemEntity companyItemEntity = new CompanyItemEntity();
            companyItemEntity.setCompanyName(name);
            enterpriseFill(companyItemEntity, null);
        }

    }

    /**
     * Routes actions from the list items by tag. Any exception, such as a delImage index outside
     * selImageList, is caught and printed, so the screen stays open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.PublishViewColseAddClickEvent event) {
        try {
            String tag = event.getTag();
            switch (tag) {
                case "remindFriend":
                    //@ 好友提醒
                    selectGroupList = event.getGroupList();
                    selectUserList = event.getUserList();
                    remindFriends(selectUserList, selectGroupList);
                    break;
                case "address":
                    // Switching the address on requests a fresh location that overwrites the
                    // address item. Switching it off clears the coordinates and the detail, so
                    // publish sends zeros and an empty address.
                    boolean ischeck = event.isChecked();
                    if (ischeck) {
                        initAMap(false);
                    } else {
                        lng = 0;
                        lat = 0;
                        addressDetail = "";
                        // Only the first switch item is examined; the loop breaks after it whether
                        // or not it is the address switch.
                        for (int i = 0; i < publishAdapter.getCount(); i++) {
                            BaseAdapterItem model = publishAdapter.getItem(i);
                            if (model instanceof PublishSwitchViewItem) {
                                PublishSwitchViewItem switchModel = (PublishSwitchViewItem) model;
                                FormMetaProperty formMetaProperty = switchModel.getFormMetaAttributes();
                                String physicsName = formMetaProperty.getFormPhysicsName();
                                if (physicsName.equals("address")) {
                                    formMetaProperty.setSigleValue("");
                                    publishAdapter.notifyDataSetChanged();
                                }
                                break;
                            }
                        }
                    }
                    break;
                case "delImage":
                    int index = event.getIndex();
                    selImageList.remove(index);
                    refreshImage9();
                    break;
                case "addImage":
                    openImagePickerActivity();
                    break;
                case "itemImage":
                    int i = event.getIndex();
                    openImagePreview(i);
                    break;
                case "close":
                    closeActivity();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the display text of the first select item with the given physics name; for authPeople
     * it also attaches guideTeacherPfid.
     */
    private void fillPublishSelectViewItem(String name, String physicsName) {
        for (int i = 0; i < publishAdapter.getCount(); i++) {
            BaseAdapterItem clickModel = publishAdapter.getItem(i);
            if (clickModel instanceof PublishSelectViewItem) {
                PublishSelectViewItem item = (PublishSelectViewItem) clickModel;
                FormMetaProperty formMetaAttributes = item.getFormMetaAttributes();
                String formPhysicsName = formMetaAttributes.getFormPhysicsName();
                if (!StringUtil.isEmpty(formPhysicsName) && formPhysicsName.equals(physicsName)) {
                    formMetaAttributes.setSigleValue(name);
                    if (physicsName.equals("authPeople")) {
                        item.setGuideTeacherPfid(guideTeacherPfid);
                    }
                    publishAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Deletes the publish image folder, the temporary publish image and the GPUImage folder, then
     * clears the local and application-wide image lists. When forwarding, it also closes the
     * detail screen. Finally it hides the keyboard and finishes. File errors are caught, so
     * finishing still happens.
     */
    private void closeActivity() {
        try {
            String filePath = fileUtils.getImagePublishPath();
            fileUtils.deleteFileDrid(filePath);
            String path = fileUtils.getImagePublishPath()
                    + "/publishImagetemp.jpg";
            fileUtils.deleteFile(path);
            String gpuImageRootPath = new FileUtils().getGPUImagePath();
            String gpuImagePath = gpuImageRootPath + "/GPUImage";
            fileUtils.deleteFileDrid(gpuImagePath);
            selImageList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyApp.getApplication().getItemlist().clear();
        // When forwarding, the post's detail screen is finished too, if the activity manager still
        // tracks it.
        if (formMetaFromForward != null) {
            if (FinishActivityManager.getManager().findActivity(DynamicDetailsActivity.class)) {
                FinishActivityManager.getManager().finishActivity(DynamicDetailsActivity.class);
            }
        }
        Tools.showKeyboard(this, false);
        finish();
    }

    /**
     * Starts a location request. On the first fix the client is stopped, display text is composed,
     * the coordinates and detail are stored, and the address switch is filled. With isInit true,
     * the switch is filled only if it is checked by default. With false, as when the switch event
     * turns it on, it is filled either way.
     */
    private void initAMap(final boolean isInit) {
        try {
            if (locationClient != null) {
                locationClient.stop();
            }
            locationClient = new AMapGDLocationClient(this);
            locationClient.setLocationListener(new OnLocationListener() {
                @Override
                public void onReceiveLocation(LocationModel location) {
                    locationClient.stop();
                    String city = location.getCity();
                    String province = location.getProvince();
                    String address = "";
                    String poiName = location.getPoiName();

                    // When province equals city, only one of them is shown. Example: province P,
                    // city C and POI X give "P · C · X". The separator is added only when a POI
                    // name exists.
                    if (province.equals(city)) {
                        if (!StringUtil.isEmpty(city)) {
                            address += city + (StringUtil.isEmpty(poiName) ? "" : " · ");
                        }
                        if (!StringUtil.isEmpty(poiName)) {
                            address += poiName;
                        }
                    } else {
                        if (!StringUtil.isEmpty(province)) {
                            address += province + (StringUtil.isEmpty(poiName) ? "" : " · ");
                        }
                        if (!StringUtil.isEmpty(city)) {
                            address += city + (StringUtil.isEmpty(poiName) ? "" : " · ");
                        }
                        if (!StringUtil.isEmpty(poiName)) {
                            address += poiName;
                        }
                    }
                    // Falls back to the full address when province, city and POI are all empty.
                    if (StringUtil.isEmpty(address)) {
                        address = location.getAddress();
                    }
                    // 经度
                    lng = location.getLongitude();
                    // 纬度
                    lat = location.getLatitude();
                    //地址详情
                    addressDetail = location.getAddress();
                    locationAddress = address;
                    // Only the first switch item is updated; the loop breaks after it.
                    for (int i = 0; i < publishAdapter.getCount(); i++) {
                        BaseAdapterItem model = publishAdapter.getItem(i);
                        if (model instanceof PublishSwitchViewItem) {
                            PublishSwitchViewItem switchModel = (PublishSwitchViewItem) model;
                            FormMetaProperty formMetaProperty = switchModel.getFormMetaAttributes();
                            String physicsName = formMetaProperty.getFormPhysicsName();
                            String defaultCheck = formMetaProperty.getDefaultCheck();
                            if (isInit) {
                                if (!StringUtil.isEmpty(defaultCheck) && defaultCheck.equals("y")
                                        && !StringUtil.isEmpty(physicsName)) {
                                    if (physicsName.equals("address")) {
                                        formMetaProperty.setSigleValue(address);
                                        publishAdapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                if (!StringUtil.isEmpty(physicsName)) {
                                    if (physicsName.equals("address")) {
                                        formMetaProperty.setSigleValue(address);
                                        publishAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                            break;
                        }
                    }
                }

                @Override
                public void onFailReceiveLocation(String error) {
                    // Failures are only printed, and the address item keeps its previous text.
                    System.out.println(error);
                }
            });
            locationClient.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 打开图片预览
     */
    private void openImagePreview(int index) {

        // Request code 101. onActivityResult replaces selImageList with the list returned under
        // extra_image_items.
        Intent intent = new Intent(this, ImagePreviewDelActivity.class);
        intent.putExtra("extra_image_items", (ArrayList<ImageItem>) selImageList);
        intent.putExtra("selected_image_position", index);
        intent.putExtra("extra_from_items", true);
        startActivityForResult(intent, 101);
    }

    //打开图片选择
    private void openImagePickerActivity() {

        // Remaining slots: with 3 images already chosen and maxImgCount 9, the picker allows 6
        // more. With none chosen, the full 9 are allowed.
        int selCounts = selImageList.size();
        int limit = maxImgCount;
        if (selCounts != 0) {
            limit = maxImgCount - selCounts;
        }
        ImagePicker.getInstance().setSelectLimit(limit);
        Intent intent = new Intent(this, ImageGridActivity.class);
        // Request code 100. onActivityResult appends the new picks to selImageList.
        startActivityForResult(intent, 100);
    }

    /**
     * index is the list position of the tapped switch. onActivityResult reads the same extra back
     * to find the item to update.
     */
    private void openAddressPoi(int index) {
        Intent selectAddress = new Intent(this, AddressPoiActivity.class);
        selectAddress.putExtra("index", index);
        startActivityForResult(selectAddress, PUBLISH_SELECT_ADDRESS);
    }

    /**
     * The result arrives in onActivityResult carrying friendIds and friendNames.
     */
    private void openSelectFriend() {
        Intent groups = new Intent(this,
                PublishSelectFriendActivity.class);
        groups.putExtra(RESULT_CODE, PUBLISH_SELECT_FRIENDS);
        startActivityForResult(groups, PUBLISH_SELECT_FRIENDS);
    }

    /**
     * The title and hint strings are formatted with the company-name label and a 100-character
     * cap.
     */
    private void openSelectEnterprise() {
        Intent intent = new Intent(this, SelectEnterpriseActivity.class);
        String tag = getString(R.string.company_name);
        int count = 100;
        intent.putExtra("dataname", getString(R.string.post_edit_title, tag));
        intent.putExtra("maxCount", count);
        intent.putExtra("hintStr", getString(R.string.post_edit_hint, tag, String.valueOf(count)));
        intent.putExtra("inputRequireHint", getString(R.string.post_edit_require_tips, tag));
        intent.putExtra(RESULT_CODE, PUBLISH_SELECT_ENTERPRISE);
        startActivityForResult(intent, PUBLISH_SELECT_ENTERPRISE);
    }

    /**
     * The major, post, industry and school pickers follow the same pattern: the request code is
     * sent as RESULT_CODE and must come back as the result code.
     */
    private void openSelectMajor() {
        Intent intent = new Intent(this, SelectMajorActivity.class);
        intent.putExtra(RESULT_CODE, PUBLISH_SELECT_MAJOR);
        startActivityForResult(intent, PUBLISH_SELECT_MAJOR);
    }

    private void openSelectPost() {
        Intent intent = new Intent(this, SelectPostActivity.class);
        intent.putExtra(RESULT_CODE, PUBLISH_SELECT_POST);
        startActivityForResult(intent, PUBLISH_SELECT_POST);
    }

    private void openSelectIndustryType() {
        Intent intent = new Intent(this, SelectIndustryTypeActivity.class);
        intent.putExtra(RESULT_CODE, PUBLISH_SELECT_INDUSTRY_TYPE);
        startActivityForResult(intent, PUBLISH_SELECT_INDUSTRY_TYPE);
    }

    private void openSelectSchool() {
        Intent intent = new Intent(this, SelectSchoolActivity.class);
        intent.putExtra(RESULT_CODE, PUBLISH_SELECT_SCHOOL);
        startActivityForResult(intent, PUBLISH_SELECT_SCHOOL);
    }

    /**
     * Uses startActivity; the picks come back as a remindFriend event, which onEventMainThread
     * handles.
     */
    private void openRemindFriend(int maxsize) {
        Intent intent = new Intent(this, PublishRemindFriendActivity.class);
        intent.putExtra("selectUserList", selectUserList);
        intent.putExtra("selectGroupList", selectGroupList);
        intent.putExtra("maxSize", maxsize);
        startActivity(intent);
    }

    /**
     * Opens the multi-line editor with the property's label, tag, limits, hints and current text.
     * The edited text comes back as an event, not as an activity result.
     */
    private void openMultilineEdit(FormMetaProperty formMetaProperty, int resultCode) {
        Intent sly = new Intent(this, MultiLineEditActivity.class);
        sly.putExtra("dataname", formMetaProperty.getFormName());
        sly.putExtra(RESULT_CODE, resultCode);
        sly.putExtra("tag", formMetaProperty.getFormPhysicsName());
        sly.putExtra("maxCount", formMetaProperty.getMaxLength());
        sly.putExtra("hintStr", formMetaProperty.getTipsValue());
        sly.putExtra("inputRequireHint", formMetaProperty.getRequireTips());
        sly.putExtra("content", formMetaProperty.getSigleValue());
        startActivity(sly);
    }

    /**
     * Fetches the current user's guide teachers and keeps the first one. An empty list ends the
     * leave application with a blocking dialog. If the guidanceTeacher key is missing, nothing
     * happens.
     */
    private void requestHttpGetMyTeacher() {
        String pfId = PreferenceConfig.getInstance(this).getPfprofileId();
        PostHttpClient.getInstance().getMyTeacher(pfId, new UIListener<String>() {
            @Override
            public void callBack(String object, boolean isSuccess) {
                if (isSuccess) {
                    try {
                        JSONObject jsonObject = new JSONObject(object);
                        if (jsonObject.has("guidanceTeacher")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("guidanceTeacher");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                JSONObject object1 = jsonArray.getJSONObject(0);
                                UserInfoObj model = GsonUtils.fromJson(object1.toString(), UserInfoObj.class);
                                if (model != null) {
                                    guideTeacherPfid = model.getPfid();
                                    guideTeacherName = model.getName();
                                    guideTeacherHead = model.getHeadimg();
                                }
                                // The list may already exist when this answer arrives. If it does
                                // not, initAdapterModels reads guideTeacherName itself.
                                if (publishAdapter.getCount() != 0 && !StringUtil.isEmpty(guideTeacherName)) {
                                    fillPublishSelectViewItem(guideTeacherName, "authPeople");
                                }
                            } else {
                                showNoGuidanceTeacherDialog();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.show(PublishRecyclerActivity.this, object);
                }
            }

            @Override
            public void callFailBack(int code, String msg, Throwable error) {
                ToastUtil.show(PublishRecyclerActivity.this, R.string.msg_no_network);
            }
        });
    }

    /**
     * Non-cancelable notice; confirming closes the screen, and cancel does nothing.
     */
    private void showNoGuidanceTeacherDialog() {
        HintDialog hintDialog = new HintDialog(this);
        hintDialog.setCancelable(false);
        hintDialog.setConfirmText(R.string.sure_text);
        hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }

            @Override
            public void onCancel() {

            }
        });
        hintDialog.showBtn("你的指导老师尚未分配，还不能请假哦～", 0, true, false);
        hintDialog.show();
    }


    /**
     * Requests form metadata under category "1". With isInit, the classification is type (or
     * practiceMoments) and the first form returned is loaded. Otherwise the classification is
     * empty and the returned forms are offered in a chooser. When offline it only shows a toast.
     * When haveShowCacheFormData is true, both callbacks ignore the response.
     */
    private void requestHttpFormData(final boolean isInit, final boolean haveShowCacheFormData) {
        if (!Tools.isNetworkConnected(this)) {
            if (!isDestroyedCompatible()) {
                ToastUtil.show(this, R.string.network_close);
            }
            return;
        }
        if (!haveShowCacheFormData) {
            showProgressDialog();
        }
        String catecode = "1";
        // Example: isInit true with type leaveApplication requests leaveApplication; isInit false
        // requests an empty classification.
        String classificationCode = isInit ? (!StringUtil.isEmpty(type) ? type : "practiceMoments") : "";
        String pfId = PreferenceConfig.getInstance(this).getPfprofileId();
        PostHttpClient.getInstance().getFormMetaData(catecode, classificationCode, pfId, new UIListener<List<FormMataData>>() {
            @Override
            public void callFailBack(int code, String object, Throwable error) {
                if (!haveShowCacheFormData) {
                    if (mypDialog != null && mypDialog.isShowing()) {
                        mypDialog.dismiss();
                    }
                    ToastUtil.show(PublishRecyclerActivity.this, R.string.msg_no_network);
                }
            }

            @Override
            public void callBack(List<FormMataData> formMataDatas, boolean isSuccess) {
                if (!haveShowCacheFormData) {
                    if (isSuccess) {
                        if (formMataDatas != null && formMataDatas.size() != 0) {
                            if (isInit) {
                                if (getIntent().hasExtra("formdata")) {
                                    // Passed-in values replace the matching fetched properties
                                    // before the form is shown.
                                    initPassFormData(formPropertyMap, formMataDatas.get(0));
                                }
                                checkedFormData = formMataDatas.get(0);
                                formDataFill(checkedFormData);

                            } else {
                                List<OptionInfo> options = new ArrayList<>();
                                for (int i = 0; i < formMataDatas.size(); i++) {
                                    FormMataData data = formMataDatas.get(i);
                                    // Each option's tag is its index as a string, such as "2",
                                    // which showSingleSelectDialog turns back into
                                    // formsList.get(2).
                                    options.add(new OptionInfo(data.getDescribe(),
                                            String.valueOf(i), data.getIsedit()));
                                }
                                if (options.size() > 0) {
                                    showSingleSelectDialog(options, formMataDatas);
                                }
                            }
                        }
                    } else {
                        ToastUtil.show(PublishRecyclerActivity.this, R.string.msg_no_network);
                    }
                    if (mypDialog != null && mypDialog.isShowing()) {
                        mypDialog.dismiss();
                    }

                }

            }
        });
    }

    /**
     * Makes formMataData the form on screen. It copies the properties as the base list for task
     * switching, points formMeta_list at the metadata, sets the title from topicName or the form
     * description, and rebuilds the items with an empty dataName.
     */
    private void formDataFill(FormMataData formMataData) {
        originFormPropertyList.clear();
        originFormPropertyList.addAll(formMataData.getMetadata());
        formMeta_list.clear();
        formMeta_list = formMataData.getMetadata();
        String dataName = formMataData.getDescribe();
        if (!StringUtil.isEmpty(topicName)) {
            setTitleName(topicName);
        } else {
            setTitleName(dataName);
        }
        initAdapterModels("");
    }

    /**
     * 表单选择
     *
     * @param options   数据源
     * @param formsList
     */
    private void showSingleSelectDialog(List<OptionInfo> options, final List<FormMataData> formsList) {
        // Picking an option loads that form the same way formDataFill does, but passes its
        // description as dataName.
        new SingleSelectionListDialog(this, options, getString(R.string.publish_select_form),
                new SingleSelectionListDialog.OnOptionCheckedListener() {
                    @Override
                    public void onOptionChecked(int position, OptionInfo option) {
                        String tag = option.getTag();
                        checkedFormData = formsList.get(Integer.valueOf(tag));
                        originFormPropertyList.clear();
                        originFormPropertyList.addAll(checkedFormData.getMetadata());
                        formMeta_list.clear();
                        formMeta_list = checkedFormData.getMetadata();
                        String dataName = checkedFormData.getDescribe();
                        setTitleName(dataName);
                        initAdapterModels(dataName);
                    }
                }).show(getFragmentManager(), "SingleSelectionListDialog");
    }

    /**
     * 任务选择
     *
     * @param options
     * @param taskFormDatas
     */
    private void showTaskSelectDialog(List<OptionInfo> options, final List<FormMataData> taskFormDatas) {
        // Task options carry list indices as tags. A new task rebuilds formMeta_list as the base
        // form's properties followed by the task's, records the task type in selectTaskType's
        // arrayValue, and presets content to "#<task description>#". The loop stops at content, so
        // only properties before it are checked for selectTaskType.
        new SingleSelectionListDialog(this, options, getString(R.string.publish_select_task),
                new SingleSelectionListDialog.OnOptionCheckedListener() {
                    @Override
                    public void onOptionChecked(int position, OptionInfo option) {
                        String tag = option.getTag();
                        FormMataData data = taskFormDatas.get(Integer.valueOf(tag));
                        String type = data.getType();
                        if (StringUtil.isEmpty(selectTask) || !selectTask.equals(type)) {
                            selectTask = type;
                            formMeta_list.clear();
                            formMeta_list.addAll(originFormPropertyList);
                            formMeta_list.addAll(data.getMetadata());
                            String dataName = data.getDescribe();
                            for (int i = 0; i < formMeta_list.size(); i++) {
                                FormMetaProperty formMetaProperty = formMeta_list.get(i);
                                String physicsName = formMetaProperty.getFormPhysicsName();
                                if (!StringUtil.isEmpty(physicsName)) {
                                    if ("selectTaskType".equals(physicsName)) {
                                        formMetaProperty.setArrayValue(new String[]{data.getType()});
                                    }
                                    if ("content".equals(physicsName)) {
                                        formMetaProperty.setSigleValue("#" + dataName + "#");
                                        break;
                                    }
                                }
                            }
                            initAdapterModels(dataName);
                        }

                    }
                }).show(getFragmentManager(), "SingleSelectionListDialog");
    }

    /**
     * The picked position reaches initAdapterModels as a numeric dataName.
     */
    private void showSingleTypeSelectDialog(List<OptionInfo> options) {
        new SingleSelectionListDialog(this, options, getString(R.string.publish_select_type),
                new SingleSelectionListDialog.OnOptionCheckedListener() {
                    @Override
                    public void onOptionChecked(int position, OptionInfo option) {
                        initAdapterModels(String.valueOf(position));
                    }
                }).show(getFragmentManager(), "SingleSelectionListDialog");
    }

    /**
     * First publish step. Reads extra tags from the stored TagArray config, then walks
     * formMeta_list to collect tags, validate, build the text and fill SyncData fields. After that
     * it prepares images, topics and tags for requestHttpPublish. Any validation failure shows the
     * property's tip, re-enables the button and returns without sending.
     */
    private void requestHttpPublishImage() {
        ArrayList<String> selectTagList = new ArrayList<>();
        List<String> attachTagList = new ArrayList<>();
        // The same config table also serves the minLength lookups below.
        CommonConfigTable commonConfigTable = new CommonConfigTable(this);
        CommonConfigEntity commonConfigEntity = commonConfigTable.getConfigByKey(AppTypeEnum.TagArray.getValue());
        if (commonConfigEntity != null) {
            String dataValue = commonConfigEntity.getDataValue();
            if (!StringUtil.isEmpty(dataValue)) {
                Type type = new TypeToken<List<String>>() {
                }.getType();
                Gson gson = new Gson();
                // The config value is a JSON string array, such as ["a","b"]; it is parsed into
                // attachTagList and appended after all other tags.
                attachTagList = gson.fromJson(dataValue, type);
            }
        }
        StringBuilder builder = new StringBuilder();
        String address = "";
        String visiblecode = "";
        boolean isOptional = false;
        boolean useOptional = false;
        for (int i = 0; i < formMeta_list.size(); i++) {
            FormMetaProperty formMetaProperty = formMeta_list.get(i);
            String name = formMetaProperty.getFormName();
            String proRequired = formMetaProperty.getIsRequire();
            String requiredTip = formMetaProperty.getRequireTips();
            String value = formMetaProperty.getSigleValue();
            String isSubmit = formMetaProperty.getIsSubmit();
            String proType = formMetaProperty.getFormType();
            String physicsName = formMetaProperty.getFormPhysicsName();
            String formSubType = formMetaProperty.getFormSubType();
            String minLength = formMetaProperty.getMinLength();
            String limitTip = formMetaProperty.getLimitTips();

            // Type selectors contribute their tag. selectSingleType also adds the arrayValue entry
            // at the position its chosen value holds in value_set.
            if (!StringUtil.isEmpty(physicsName) && physicsName.equals("selectFormType")) {
                selectTagList.add(formMetaProperty.getTag());
            } else if (!StringUtil.isEmpty(physicsName) && physicsName.equals("selectTaskType")) {
                selectTagList.add(formMetaProperty.getTag());
            } else if (!StringUtil.isEmpty(physicsName) && physicsName.equals("selectSingleType")) {
                selectTagList.add(formMetaProperty.getTag());
                if (!StringUtil.isEmpty(value)) {
                    String[] arrayValue = formMetaProperty.getArrayValue();
                    String[] value_set = formMetaProperty.getValue_set();
                    if (value_set != null && value_set.length > 0) {
                        // Example: value_set {"A","B"}, arrayValue {"a1","b1"} and value "B" add
                        // "b1". A value not found in value_set falls back to index 0.
                        int index = 0;
                        for (int j = 0; j < value_set.length; j++) {
                            if (value_set[j].equals(value)) {
                                index = j;
                                break;
                            }
                        }
                        selectTagList.add(arrayValue[index]);
                    }
                }
            } else if (!StringUtil.isEmpty(formMetaProperty.getTag())) {
                selectTagList.add(formMetaProperty.getTag());
            }

            // Requirement codes: "y" is always required, "t" is required except on practiceTask
            // forms, and "o" marks an optional group in which at least one field must be filled.
            // Only properties without formSubType are checked, which matches the items that are
            // shown. Image9 fields are checked against selImageList rather than against their
            // value.
            if (StringUtil.isEmpty(formSubType) && !StringUtil.isEmpty(proRequired)) {
                if ("y".equals(proRequired) ||
                        (!StringUtil.isEmpty(type)
                                && !type.equals("practiceTask") && "t".equals(proRequired))) {
                    if (!StringUtil.isEmpty(proType) && proType.equals("image9")) {
                        if (selImageList == null || selImageList.size() == 0) {
                            ToastUtil.show(this, requiredTip);
                            setOtherClickable(true);
                            return;
                        }
                    } else if (StringUtil.isEmpty(value)) {
                        ToastUtil.show(this, requiredTip);
                        setOtherClickable(true);
                        return;
                    }
                } else if ("o".equals(proRequired)) {
                    isOptional = true;
                    if (!StringUtil.isEmpty(proType) && proType.equals("image9")) {
                        if (selImageList != null && selImageList.size() > 0) {
                            useOptional = true;
                        }
                    } else if (!StringUtil.isEmpty(value)) {
                        useOptional = true;
                    }
                }
            }
            // minLength is either a number or a config key marked with %, and the % signs are
            // removed to get the key. Example: a count of 10 and a 6-character value show limitTip
            // with % replaced by 10. Parse or lookup errors are caught, and the check is skipped.
            if (!StringUtil.isEmpty(minLength)) {
                try {
                    int count = 0;
                    if (minLength.contains("%")) {
                        String limitStr = minLength.replace("%", "");
                        CommonConfigEntity configEntity = commonConfigTable.getConfigByKey(limitStr);
                        if (configEntity != null) {
                            count = Integer.parseInt(configEntity.getDataValue());
                        }
                    } else {
                        count = Integer.parseInt(minLength);
                    }
                    if (count != 0 && value.length() < count) {
                        ToastUtil.show(this, limitTip.replace("%", String.valueOf(count)));
                        setOtherClickable(true);
                        return;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Submitted fields make up the post text, one per line, as name:value, or just value
            // when the field has no name. Example: Mood=good followed by an unnamed "hello" give
            // "Mood:good\nhello".
            if (!StringUtil.isEmpty(isSubmit) && "y".equals(isSubmit)
                    && !StringUtil.isEmpty(value)) {
                if (StringUtil.isEmpty(name)) {
                    if (!StringUtil.isEmpty(builder.toString())) {
                        builder.append("\n");
                        builder.append(value);
                    } else {
                        builder.append(value);
                    }
                } else {
                    if (!StringUtil.isEmpty(builder.toString())) {
                        builder.append("\n");
                        builder.append(name);
                        builder.append(":");
                        builder.append(value);
                    } else {
                        builder.append(name);
                        builder.append(":");
                        builder.append(value);
                    }
                }
            }
            if (!StringUtil.isEmpty(physicsName)) {
                // The address and visibleType values are also sent as separate request parameters.
                if ("address".equals(physicsName)) {
                    address = value;
                } else if ("visibleType".equals(physicsName)) {
                    visiblecode = value;
                } else if (physicsName.equals(FormPhysicsNameEnum.FORWARD.getValue())) {
                    // On forwards, the source label joins the tags once.
                    if (sendpublishtype.equals(SendPublishTypeEnum.Forward.getValue())) {
                        String sourceLabel = formMetaProperty.getSourceLabel();
                        if (!StringUtil.isEmpty(sourceLabel) && !selectTagList.contains(sourceLabel)) {
                            selectTagList.add(sourceLabel);
                        }
                    }
                }
            }
            // SyncData properties are not typed by the user; their values are copied from activity
            // state just before the form is serialized.
            if (proType.equals(FormTypeEnum.SyncData.getValue())) {
                FormPhysicsNameEnum physicsNameEnum = FormPhysicsNameEnum.val(physicsName);
                if (physicsNameEnum != null) {
                    switch (physicsNameEnum) {
                        case LATITUDE:
                            formMetaProperty.setSigleValue(String.valueOf(lat));
                            break;
                        case LONGITUDE:
                            formMetaProperty.setSigleValue(String.valueOf(lng));
                            break;
                        case EnterpriseId:
                            formMetaProperty.setSigleValue(enterpriseId);
                            break;
                        case MajorId:
                            formMetaProperty.setSigleValue(majorId);
                            break;
                        case IndustryTypeCode:
                            formMetaProperty.setSigleValue(industryTypeCode);
                            break;
                        case AddressDetail:
                            formMetaProperty.setSigleValue(addressDetail);
                            break;
                        case OriginPfId:
                            formMetaProperty.setSigleValue(originPfId);
                            break;
                        case OriginPkId:
                            formMetaProperty.setSigleValue(originPkId);
                            break;
                        case UserId:
                            formMetaProperty.setSigleValue("");
                            break;
                        case PfId:
                            formMetaProperty.setSigleValue(PreferenceConfig.getInstance(this).getPfprofileId());
                            break;
                        // guideTeacherPfid is applied after authPeopleId, so it wins when both are
                        // set.
                        case AuthPeopleId:
                            if (!StringUtil.isEmpty(authPeopleId)) {
                                formMetaProperty.setSigleValue(authPeopleId);
                            }
                            if (!StringUtil.isEmpty(guideTeacherPfid)) {
                                formMetaProperty.setSigleValue(guideTeacherPfid);
                            }
                            break;
                        case AuthPeopleHead:
                            formMetaProperty.setSigleValue(guideTeacherHead);
                            break;
                        case Device:
                            String version = Tools.getVersionName(this);
                            String model = Tools.getDeviceModel();
                            String release = Tools.getSystemVersion();
                            // Device identity string: the Android ID and the serial number joined
                            // by +.
                            String number = Tools.getAndroidID(this) + "+" + Tools.getSerialNumber();
                            String jsonStr = CommonPreferenceConfig.getInstance(this).getValue("xinyan_save_data");
                            String xyid = "";
                            if (!StringUtil.isEmpty(jsonStr)) {
                                DeviceId deviceId = GsonUtils.fromJson(jsonStr, DeviceId.class);
                                if (deviceId != null) {
                                    xyid = deviceId.getXyid();
                                }
                            }
                            // The array is {"Android", app version, model, OS release, id string},
                            // with the stored xyid appended when one was saved.
                            if (StringUtil.isEmpty(xyid)) {
                                formMetaProperty.setArrayValue(new String[]{"Android", version, model, release, number});
                            } else {
                                formMetaProperty.setArrayValue(new String[]{"Android", version, model, release, number, xyid});
                            }
                            break;
                    }
                }
            }
        }
        // Optional-group rule: optional fields exist, but none of them has content.
        if (isOptional && !useOptional) {
            ToastUtil.show(this, "您还没添加任何内容");
            setOtherClickable(true);
            return;
        }
        String jsonstr = "";
        if (checkedFormData != null) {
            // The whole form, including the SyncData values just filled, is serialized and passed
            // through StringUtil.Bit4toBase64.
            String json = GsonUtils.toJson(checkedFormData);
            jsonstr = StringUtil.Bit4toBase64(json);
        }
        showProgressDialog(false);
        ArrayList<File> mImageList = new ArrayList<File>();
        JSONObject extraObject = new JSONObject();
        if (selImageList != null && selImageList.size() > 0) {
            for (int i = 0; i < selImageList.size(); i++) {
                ImageItem imageItem = selImageList.get(i);
                int isCamera = imageItem.isCamera;
                File file = new File(imageItem.path.replaceAll("file://", ""));
                // On Sign forms, camera shots get the address drawn onto the image file before
                // upload.
                if (isCamera == 1 && !StringUtil.isEmpty(this.type)
                        && this.type.equals(FormMataType.Sign.getValue())) {
                    BitmapUtil.addWriterBitmap(file, address);
                }
                mImageList.add(file);
            }
        }
        // extraObject gets no entries here, so the extra parameter is "{}".
        String extraStr = extraObject.toString();
        String contentStr = builder.toString();
        // Topics are prefixed to the text: "a,b" gives "#a# #b# " and "a" gives "#a# ".
        if (!StringUtil.isEmpty(topicName)) {
            String tagName = "";
            if (topicName.contains(",")) {
                String[] splitArray = topicName.split(",");
                for (String topic : splitArray) {
                    tagName += "#" + topic + "# ";
                }
            } else {
                tagName = "#" + topicName + "# ";
            }
            contentStr = tagName + contentStr;
        }

        contentStr = StringUtil.Bit4toBase64(contentStr);
        String content = contentStr;
        // Each match of topicPattern in the converted content is inserted at the front of the tag
        // list with its # signs removed, so later matches end up before earlier ones.
        if (!StringUtil.isEmpty(content) && content.contains("#")) {
            Matcher m = StringUtil.topicPattern.matcher(content);
            while (m.find()) {
                String str = m.group();
                if (!"".equals(str)) {
                    selectTagList.add(0, str.replace("#", ""));
                }
            }
        }
        selectTagList.addAll(attachTagList);
        // Appended last: a hidden tag, added only when the stored device data is flagged.
        String simulatorHideTag = addVirtualSimulatorTag();
        if (!StringUtil.isEmpty(simulatorHideTag)) {
            selectTagList.add(simulatorHideTag);
        }
        // Tags are sent as a JSON array string, such as ["t1","t2"].
        JSONArray array = new JSONArray(selectTagList);
        String tagstr = array.toString();
        requestHttpPublish(content, address, "", extraStr, tagstr, jsonstr, visiblecode, mImageList);
    }

    /**
     * Picks one of three fixed tag strings from the stored DeviceId's simulator and isVirtualApp
     * flags, each compared with "1". The three strings differ only in their final field. If
     * neither flag is set, an empty string is returned.
     */
    private String addVirtualSimulatorTag() {
        String simulatorHideTag = "";
        String jsonStr = CommonPreferenceConfig.getInstance(this).getValue("xinyan_save_data");
        if (!StringUtil.isEmpty(jsonStr)) {
            DeviceId deviceId = GsonUtils.fromJson(jsonStr, DeviceId.class);
            if (deviceId != null) {
                String simulator = deviceId.getSimulator();
                String isVirtualApp = deviceId.getIsVirtualApp();
                if (simulator.equals("1") && !isVirtualApp.equals("1")) {
                    simulatorHideTag = "hide$mgaudit$deviceandroid$疑似作弊$ff0000$2$";
                }
                if (isVirtualApp.equals("1") && !simulator.equals("1")) {
                    simulatorHideTag = "hide$mgaudit$deviceandroid$疑似作弊$ff0000$1$";
                }
                if (isVirtualApp.equals("1") && simulator.equals("1")) {
                    simulatorHideTag = "hide$mgaudit$deviceandroid$疑似作弊$ff0000$3$";
                }
            }
        }
        return simulatorHideTag;
    }

    /**
     * True only for Sign forms whose stored DeviceId has simulator or isVirtualApp equal to "1";
     * without stored data it is false.
     */
    private boolean checkIsSimulator() {
        boolean isSimulator = false;
        if (!StringUtil.isEmpty(type) && type.equals(FormMataType.Sign.getValue())) {
            String jsonStr = CommonPreferenceConfig.getInstance(this).getValue("xinyan_save_data");
            if (!StringUtil.isEmpty(jsonStr)) {
                DeviceId deviceId = GsonUtils.fromJson(jsonStr, DeviceId.class);
                if (deviceId != null) {
                    String simulator = deviceId.getSimulator();
                    String isVirtualApp = deviceId.getIsVirtualApp();
                    if (simulator.equals("1") || isVirtualApp.equals("1")) {
                        isSimulator = true;
                    }
                }
            }
        }
        return isSimulator;
    }

    /**
     * Non-cancelable dialog with a code field. Confirm reruns the device check through
     * getXinyanToken and asks the user to publish again. Cancel publishes only when
     * simulatorCompareToCode accepts the code. The close icon just re-enables publishing.
     */
    private void showSimulatorDialog() {
        final HintDialog hintdialog = new HintDialog(this);
        hintdialog.setCancelable(false);
        hintdialog.setConfirmText(R.string.reset_check_text);
        hintdialog.setCancelText(R.string.continue_sign);
        hintdialog.showVerificationCode(true);
        hintdialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                getXinyanToken(true, new UIListener<String>() {
                    @Override
                    public void callBack(String result, boolean isSuccess) {
                        setOtherClickable(true);
                        ToastUtil.show(PublishRecyclerActivity.this, "检测完成，请重新发布");
                    }

                    @Override
                    public void callFailBack(int code, String msg, Throwable error) {
                        setOtherClickable(true);
                        ToastUtil.show(PublishRecyclerActivity.this, "检测完成，请重新发布");
                    }
                });
            }

            @Override
            public void onCancel() {
                if (hintdialog.simulatorCompareToCode()) {
                    requestHttpPublishImage();
                }
            }
        });
        hintdialog.showImageClose(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOtherClickable(true);
                hintdialog.dismiss();
            }
        });
        // The message is followed by the error code stored under xinyan_error_code.
        hintdialog.showBtn("未能通过蘑菇丁安全检测，您可以输入验证码后继续签到" + CommonPreferenceConfig.getInstance(this)
                .getValue("xinyan_error_code"), 0, false, true);
        hintdialog.show();
    }

    /**
     * 发布
     *
     * @param content      内容
     * @param address      地址
     * @param tagNames     标签名
     * @param extraStr
     * @param selectTagstr 选择的标签
     * @param jsonstr      表单json
     * @param visiblecode
     * @param imageList    图片
     */
    private void requestHttpPublish(String content, String address, String tagNames,
                                    String extraStr, String selectTagstr, String jsonstr, String visiblecode,
                                    ArrayList<File> imageList) {
        // The session, business and profile ids come from preferences; friendIds and
        // sendpublishtype come from fields.
        String sessionid = PreferenceConfig.getInstance(this).getSessionId();
        String businessid = PreferenceConfig.getInstance(this).getBusinessid();
        String pfid = PreferenceConfig.getInstance(this).getPfprofileId();


        // Uploads the post with its images. On success it clears the draft cache, records
        // sign_cache_time for Sign forms, logs a publish event, posts publishRefresh and close
        // events, closes the screen and shows the result. Every outcome re-enables the button and
        // dismisses the progress dialog.
        PostFileHttpClient.getInstance().releasePictures(sessionid, businessid, pfid, content, address, tagNames, extraStr,
                selectTagstr, jsonstr, friendIds, sendpublishtype, visiblecode,
                imageList, new UIListener<String>() {

                    @Override
                    public void callFailBack(int code, String msg, Throwable error) {
                        setOtherClickable(true);
                        ToastUtil.show(PublishRecyclerActivity.this, R.string.msg_no_network);
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }

                    @Override
                    public void callBack(String object, boolean isSuccess) {
                        if (isSuccess) {
                            try {
                                PreferenceConfig.getInstance(PublishRecyclerActivity.this).saveSharedPerferences(
                                        type + "_content", "");
                                if (!StringUtil.isEmpty(type) && type.equals(FormMataType.Sign.getValue())) {
                                    SPUtils.getInstance().put("sign_cache_time", System.currentTimeMillis());
                                }
                                UmengUtils.onPublishPostEvent(PublishRecyclerActivity.this,
                                        PreferenceConfig.getInstance(PublishRecyclerActivity.this).getPfprofileId(), type);

                                Event.HometItemPayClickEvent event = new Event.HometItemPayClickEvent();
                                event.setTag("publishRefresh");
                                EventBus.getDefault().post(event);

                                Event.PublishViewColseAddClickEvent colseEvent = new Event.PublishViewColseAddClickEvent();
                                colseEvent.setTag("close");
                                // This activity is a subscriber too, so the close event can reach
                                // its own handler in addition to the direct closeActivity call.
                                EventBus.getDefault().post(colseEvent);
                                setOtherClickable(true);
                                closeActivity();
                                publishSuccessToast(object);
                            } catch (Exception e) {
                                e.printStackTrace();
                                setOtherClickable(true);
                            }
                        } else {
                            ToastUtil.show(PublishRecyclerActivity.this, object);
                            setOtherClickable(true);
                        }
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }
                });

    }

    /**
     * Shows the server's success dialog when the response's config map has popEnabled "1", passing
     * tips, url, actionEnabled and actionTitle; missing keys become empty strings. Otherwise, or
     * when the JSON is malformed, a plain toast is shown.
     */
    private void publishSuccessToast(String result) {
        if (!StringUtil.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.has("config")) {
                    Map<String, String> configMap = StringUtil.StringToMap(jsonObject.getString("config"));
                    if (configMap.containsKey("popEnabled")) {
                        String popEnabled = configMap.get("popEnabled");
                        if (!StringUtil.isEmpty(popEnabled) && popEnabled.equals("1")) {
                            String tips = "";
                            if (jsonObject.has("tips")) {
                                tips = jsonObject.getString("tips");
                            }
                            String url = "";
                            if (jsonObject.has("url")) {
                                url = jsonObject.getString("url");
                            }
                            String actionEnabled = "";
                            if (configMap.containsKey("actionEnabled")) {
                                actionEnabled = configMap.get("actionEnabled");
                            }
                            String actionTitle = "";
                            if (configMap.containsKey("actionTitle")) {
                                actionTitle = configMap.get("actionTitle");
                            }
                            PublishSuccessDialog.start(this, type, tips, url, actionEnabled, actionTitle);
                            return;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // isDestroyed needs API 17, so older versions show the toast without the lifecycle check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ToastUtil.show(this, "发布成功");
        } else {
            if (!isDestroyed() && !isFinishing()) {
                ToastUtil.show(this, "发布成功");
            }
        }
    }

    /**
     * Joins user nicknames, then group names (or member names for unnamed groups), with commas,
     * and writes the result to the first remindFriend item. Example: users Ann and Bob give
     * "Ann,Bob,", which is cut at the last comma to "Ann,Bob". Nothing changes when both lists are
     * empty.
     */
    private void remindFriends(ArrayList<UserInfoEntity> userList, ArrayList<GroupObject> groupList) {
        int n;
        String users = "";
        if (userList != null && userList.size() > 0) {
            for (n = 0; n < userList.size(); n++) {
                users += userList.get(n).getNikeName() + ",";
            }
        }

        if (groupList != null && groupList.size() > 0) {
            for (n = 0; n < groupList.size(); n++) {
                GroupObject groupObj = groupList.get(n);
                String groupName = groupObj.getGroupName();
                String userNames = groupObj.getUserNames();
                if (!StringUtil.isEmpty(groupName)) {
                    users += groupName + ",";
                } else {
                    users += userNames + ",";
                }
            }
        }

        if (!StringUtil.isEmpty(users)) {
            for (n = 0; n < publishAdapter.getCount(); n++) {
                BaseAdapterItem model = publishAdapter.getItem(n);
                if (model instanceof PublishSelectViewItem) {
                    PublishSelectViewItem selectModel = (PublishSelectViewItem) model;
                    FormMetaProperty formMetaProperty = selectModel.getFormMetaAttributes();
                    String physicsName = formMetaProperty.getFormPhysicsName();
                    if (physicsName.equals("remindFriend")) {
                        formMetaProperty.setSigleValue(users.substring(0, users.lastIndexOf(",")));
                        publishAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    /**
     * A selection result is accepted only when resultCode equals the request code, so each
     * selection screen must answer with the code it received in RESULT_CODE. Image results are
     * matched separately, by the picker's result codes together with requests 100 and 101.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (PUBLISH_SELECT_FRIENDS == requestCode
                && PUBLISH_SELECT_FRIENDS == resultCode) {
            if (data != null && data.hasExtra("friendIds")) {
                friendIds = data.getStringExtra("friendIds");
            }
            if (data != null && data.hasExtra("friendNames")) {
                for (int i = 0; i < publishAdapter.getCount(); i++) {
                    BaseAdapterItem model = publishAdapter.getItem(i);
                    if (model instanceof PublishSelectViewItem) {
                        PublishSelectViewItem selectModel = (PublishSelectViewItem) model;
                        FormMetaProperty formMetaProperty = selectModel.getFormMetaAttributes();
                        String physicsName = formMetaProperty.getFormPhysicsName();
                        if (physicsName.equals("assignFriend")) {
                            formMetaProperty.setSigleValue(data.getStringExtra("friendNames"));
                            // friendIds is split on commas into the arrayValue, so "3,8" becomes
                            // {"3","8"}.
                            formMetaProperty.setArrayValue(friendIds.split(","));
                            publishAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        } else if (PUBLISH_SELECT_ADDRESS == requestCode
                && PUBLISH_SELECT_ADDRESS == resultCode) {
            if (data != null) {
                final String address = data.getStringExtra("address");
                lng = data.getDoubleExtra("lng", 0);
                lat = data.getDoubleExtra("lat", 0);
                addressDetail = data.getStringExtra("addressDetail");
                // The index sent by openAddressPoi locates the switch item; position 0 is used if
                // the extra is missing.
                int index = data.getIntExtra("index", 0);
                BaseAdapterItem model = publishAdapter.getItem(index);
                if (model != null) {
                    PublishSwitchViewItem switchModel = (PublishSwitchViewItem) model;
                    FormMetaProperty formMetaProperty = switchModel.getFormMetaAttributes();
                    formMetaProperty.setSigleValue(address);
                    publishAdapter.notifyDataSetChanged();
                }
            }
        } else if (PUBLISH_SELECT_ENTERPRISE == requestCode
                && PUBLISH_SELECT_ENTERPRISE == resultCode) {
            if (data != null) {
                CompanyItemEntity enterprise = (CompanyItemEntity) data.getSerializableExtra("enterprise");
                enterpriseFill(enterprise, null);
            }
        } else if (PUBLISH_SELECT_MAJOR == requestCode
                && PUBLISH_SELECT_MAJOR == resultCode) {
            if (data != null) {
                SchoolMajorEntity major = (SchoolMajorEntity) data.getSerializableExtra("major");
                // majorId is kept for the MajorId SyncData field, and the name goes to the
                // majorName item.
                majorId = major.getGxy_practiceMajorId();
                for (int i = 0; i < publishAdapter.getCount(); i++) {
                    BaseAdapterItem model = publishAdapter.getItem(i);
                    if (model instanceof PublishSelectViewItem) {
                        PublishSelectViewItem selectModel = (PublishSelectViewItem) model;
                        FormMetaProperty formMetaProperty = selectModel.getFormMetaAttributes();
                        String physicsName = formMetaProperty.getFormPhysicsName();
                        if (physicsName.equals("majorName")) {
                            formMetaProperty.setSigleValue(major.getMajorName());
                            publishAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        } else if (PUBLISH_SELECT_POST == requestCode
                && PUBLISH_SELECT_POST == resultCode) {
            if (data != null) {
                SchoolPostEntity post = (SchoolPostEntity) data.getSerializableExtra("post");
                for (int i = 0; i < publishAdapter.getCount(); i++) {
                    BaseAdapterItem model = publishAdapter.getItem(i);
                    if (model instanceof PublishSelectViewItem) {
                        PublishSelectViewItem selectModel = (PublishSelectViewItem) model;
                        FormMetaProperty formMetaProperty = selectModel.getFormMetaAttributes();
                        String physicsName = formMetaProperty.getFormPhysicsName();
                        if (physicsName.equals("job")) {
                            formMetaProperty.setSigleValue(post.getPostName());
                            publishAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        } else if (PUBLISH_SELECT_INDUSTRY_TYPE == requestCode
                && PUBLISH_SELECT_INDUSTRY_TYPE == resultCode) {
            if (data != null) {
                SchoolIndustryTypeEntity industryType = (SchoolIndustryTypeEntity) data.getSerializableExtra("industrytype");
                // industryTypeCode feeds the IndustryTypeCode SyncData field, and the item text
                // goes to the industryType item.
                industryTypeCode = industryType.getCode();
                for (int i = 0; i < publishAdapter.getCount(); i++) {
                    BaseAdapterItem model = publishAdapter.getItem(i);
                    if (model instanceof PublishSelectViewItem) {
                        PublishSelectViewItem selectModel = (PublishSelectViewItem) model;
                        FormMetaProperty formMetaProperty = selectModel.getFormMetaAttributes();
                        String physicsName = formMetaProperty.getFormPhysicsName();
                        if (physicsName.equals("industryType")) {
                            formMetaProperty.setSigleValue(industryType.getItem());
                            publishAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        } else if (PUBLISH_SELECT_SCHOOL == requestCode
                && PUBLISH_SELECT_SCHOOL == resultCode) {
            if (data != null) {
                SchoolEntity schoolEntity = (SchoolEntity) data.getSerializableExtra("school");
                for (int i = 0; i < publishAdapter.getCount(); i++) {
                    BaseAdapterItem model = publishAdapter.getItem(i);
                    if (model instanceof PublishSelectViewItem) {
                        PublishSelectViewItem selectModel = (PublishSelectViewItem) model;
                        FormMetaProperty formMetaProperty = selectModel.getFormMetaAttributes();
                        String physicsName = formMetaProperty.getFormPhysicsName();
                        if (physicsName.equals("schoolName")) {
                            formMetaProperty.setSigleValue(schoolEntity.getSchoolName());
                            publishAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }

        }
        // Picker results are appended to the current images, while preview results replace the
        // whole list with the one returned.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == 100) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    selImageList.addAll(images);
                    refreshImage9();
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == 101) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    refreshImage9();
                }
            }
        }
    }

    /**
     * Hands selImageList to the first image9 item and refreshes the list; it does nothing while
     * the list has no items.
     */
    private void refreshImage9() {
        if (publishAdapter == null || publishAdapter.getCount() == 0) {
            return;
        }
        for (int i = 0; i < publishAdapter.getCount(); i++) {
            BaseAdapterItem model = publishAdapter.getItem(i);
            if (model instanceof PublishImage9ViewItem) {
                PublishImage9ViewItem model9 = (PublishImage9ViewItem) model;
                model9.setItemlist(selImageList);
                publishAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Stores the company id, or an empty id when no entity is given, and updates the first
     * companyName item. Without an entity, the name is copied from checkedData's companyName
     * property, and the whole form is stored in remarks as "json=" followed by its JSON.
     */
    private void enterpriseFill(CompanyItemEntity enterprise, FormMataData checkedData) {
        if (enterprise != null) {
            enterpriseId = enterprise.getPracticeCompanyId();
        } else {
            enterpriseId = "";
        }
        for (int i = 0; i < publishAdapter.getCount(); i++) {
            BaseAdapterItem model = publishAdapter.getItem(i);
            if (model instanceof PublishSelectViewItem) {
                PublishSelectViewItem selectModel = (PublishSelectViewItem) model;
                FormMetaProperty formMetaProperty = selectModel.getFormMetaAttributes();
                String physicsName = formMetaProperty.getFormPhysicsName();
                if (physicsName.equals("companyName")) {
                    if (enterprise == null) {
                        List<FormMetaProperty> list = checkedData.getMetadata();
                        for (int j = 0; j < list.size(); j++) {
                            FormMetaProperty data = list.get(j);
                            if (data.getFormPhysicsName().equals("companyName")) {
                                formMetaProperty.setSigleValue(data.getSigleValue());
                                break;
                            }
                        }
                        formMetaProperty.setRemarks("json=" + GsonUtils.toJson(checkedData));
                    } else {
                        formMetaProperty.setSigleValue(enterprise.getCompanyName());
                    }
                    publishAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Routes values returned by selection screens. Each branch requires both the tag and the
     * result code of one SelectGoType; date results are matched by tag alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.PublishSelectResultEvent event) {
        String tag = event.getTag();
        int resultCode = event.getResultCode();

        // positionType carries a name, a code and a parent code; the parent code is what unlocks
        // skills.
        if (tag.equals(SelectGoType.positionType.getName())
                && resultCode == SelectGoType.positionType.getResultCode()) {
            String positionName = event.getName();
            String positionCode = event.getCode();
            String positionParentCode = event.getParentCode();
            positionTypeFill(positionName, positionCode, positionParentCode);
        }
        if (tag.equals(SelectGoType.skills.getName())
                && resultCode == SelectGoType.skills.getResultCode()) {
            ArrayList<String> skillsList = event.getArrayValue();
            String[] skills = (String[]) skillsList.toArray(new String[skillsList.size()]);
            skillsFill(skills);
        }
        if (tag.equals(SelectGoType.salary.getName())
                && resultCode == SelectGoType.salary.getResultCode()) {
            String value = event.getName();
            normalFill(SelectGoType.salary.getName(), value);
        }
        if (tag.equals(SelectGoType.experience.getName())
                && resultCode == SelectGoType.experience.getResultCode()) {
            String value = event.getName();
            normalFill(SelectGoType.experience.getName(), value);
        }
        if (tag.equals(SelectGoType.degree.getName())
                && resultCode == SelectGoType.degree.getResultCode()) {
            String value = event.getName();
            normalFill(SelectGoType.degree.getName(), value);
        }
        if (tag.equals(SelectGoType.city.getName())
                && resultCode == SelectGoType.city.getResultCode()) {
            String value = event.getName();
            normalFill(SelectGoType.city.getName(), value);
        }
        if (tag.equals(SelectGoType.workAddress.getName())
                && resultCode == SelectGoType.workAddress.getResultCode()) {
            // A work address also sets the coordinates and the detail used by the SyncData fields.
            lat = event.getLat();
            lng = event.getLng();
            addressDetail = event.getName();
            String value = event.getName();
            normalFill(SelectGoType.workAddress.getName(), value);
        }
        if (tag.equals(SelectGoType.positionDesc.getName())
                && resultCode == SelectGoType.positionDesc.getResultCode()) {
            String value = event.getName();
            normalFill(SelectGoType.positionDesc.getName(), value);
        }
        if (tag.equals(SelectGoType.selectWeek.getName())
                && resultCode == SelectGoType.selectWeek.getResultCode()) {
            String value = event.getName();
            weekFill(SelectGoType.selectWeek.getName(), value);
        }
        if (tag.equals(SelectGoType.visibleType.getName())
                && resultCode == SelectGoType.visibleType.getResultCode()) {
            String value = event.getName();
            // The visible choice is cached under "<type>_cache_visibleType", so initAdapterModels
            // can restore it later while the server default is unchanged.
            PreferenceConfig.getInstance(this).saveSharedPerferences(type + "_cache_" + tag, value);
            normalFill(SelectGoType.visibleType.getName(), value);
        }
        if (tag.equals(SelectGoType.signType.getName())
                && resultCode == SelectGoType.signType.getResultCode()) {
            String value = event.getName();
            String tagValue = event.getTagValue();
            // signType caches both the value and its tag, under the keys that initAdapterModels
            // reads.
            PreferenceConfig.getInstance(this).saveSharedPerferences(type + "_cache_" + tag, value);
            PreferenceConfig.getInstance(this).saveSharedPerferences(type + "_tag_" + tag, event.getTagValue());
            normalFill(SelectGoType.signType.getName(), value, tagValue);
        }
        // The name carries the physics name of the date item, and the value carries the picked
        // date.
        if (tag.equals(FormTypeEnum.DATE.getValue())) {
            String value = event.getName();
            String dateStr = event.getValue();
            dateTypeFile(value, dateStr);
        }
    }

    /**
     * Writes a picked date into the text item named by value. For stime and etime it clears the
     * date when the start would fall after the end, and on reports also when the start is after
     * now; the result is stored in startTime or endTime. Leave forms then set duration to the day
     * count plus one.
     */
    private void dateTypeFile(String value, String dateStr) {
        for (int i = 0; i < publishAdapter.getCount(); i++) {
            BaseAdapterItem model = publishAdapter.getItem(i);
            if (model instanceof PublishTextContentViewItem) {
                PublishTextContentViewItem textContentModel = (PublishTextContentViewItem) model;
                FormMetaProperty formMetaProperty = textContentModel.getFormMetaAttributes();
                String physicsName = formMetaProperty.getFormPhysicsName();
                if (!StringUtil.isEmpty(physicsName) && physicsName.equals(value)) {
                    switch (value) {
                        case "stime":
                            if (!StringUtil.isEmpty(endTime)) {
                                Date startdate = TimesUtils.getDate(dateStr);
                                Date enddate = TimesUtils.getDate(endTime);
                                if (enddate.compareTo(startdate) < 0) {
                                    ToastUtil.show(this, "开始时间不能大于结束时间");
                                    dateStr = "";
                                }
                            }
                            if (!StringUtil.isEmpty(type) && type.equals(FormMataType.practiceReport.getValue())) {
                                Date datestart = TimesUtils.getDate(dateStr);
                                if (datestart.compareTo(new Date()) > 0) {
                                    ToastUtil.show(this, "开始时间不能大于当前时间");
                                    dateStr = "";
                                }
                            }
                            startTime = dateStr;
                            formMetaProperty.setSigleValue(dateStr);
                            publishAdapter.notifyDataSetChanged();
                            break;
                        case "etime":
                            if (!StringUtil.isEmpty(startTime)) {
                                Date startdate = TimesUtils.getDate(startTime);
                                Date enddate = TimesUtils.getDate(dateStr);
                                if (enddate.compareTo(startdate) < 0) {
                                    ToastUtil.show(this, "开始时间不能大于结束时间");
                                    dateStr = "";
                                }
                            }
                            endTime = dateStr;
                            formMetaProperty.setSigleValue(dateStr);
                            publishAdapter.notifyDataSetChanged();
                            break;
                        default:
                            formMetaProperty.setSigleValue(dateStr);
                            publishAdapter.notifyDataSetChanged();
                            break;
                    }

                }
            }
        }

        if (!StringUtil.isEmpty(type) && type.equals(FormMataType.leaveApplication.getValue())) {
            if (!StringUtil.isEmpty(startTime) && !StringUtil.isEmpty(endTime)) {
                for (int i = 0; i < publishAdapter.getCount(); i++) {
                    BaseAdapterItem model = publishAdapter.getItem(i);
                    if (model instanceof PublishTextViewItem) {
                        PublishTextViewItem textModel = (PublishTextViewItem) model;
                        String physicsName = textModel.getFormMetaAttributes().getFormPhysicsName();
                        if (!StringUtil.isEmpty(physicsName) && physicsName.equals("duration")) {
                            // One is added to TimesUtils.calculateDay's result, so if it returns 2
                            // for day 1 to day 3, the duration shows 3.
                            int day = TimesUtils.calculateDay(startTime, endTime) + 1;
                            textModel.getFormMetaAttributes().setSigleValue(String.valueOf(day));
                            publishAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Saves the parent code for the skills selector, then writes the position name into the
     * positionType select item and into the positionName edit item. The loop stops only at the
     * edit item.
     */
    private void positionTypeFill(String positionName, String positionCode, String positionParentCode) {
        this.positionParentCode = positionParentCode;
        for (int i = 0; i < publishAdapter.getCount(); i++) {
            BaseAdapterItem baseModel = publishAdapter.getItem(i);
            if (baseModel instanceof PublishSelectViewItem) {
                PublishSelectViewItem model = (PublishSelectViewItem) baseModel;
                FormMetaProperty formMetaProperty = model.getFormMetaAttributes();
                String physicsName = formMetaProperty.getFormPhysicsName();
                if (physicsName.equals(SelectGoType.positionType.getName())) {
                    formMetaProperty.setSigleValue(positionName);
                    publishAdapter.notifyDataSetChanged();
                }
            } else if (baseModel instanceof PublishEditViewItem) {
                PublishEditViewItem model = (PublishEditViewItem) baseModel;
                FormMetaProperty formMetaProperty = model.getFormMetaAttributes();
                String physicsName = formMetaProperty.getFormPhysicsName();
                if (physicsName.equals("positionName")) {
                    formMetaProperty.setSigleValue(positionName);
                    publishAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * The display text is the select_skills_count string formatted with the count, while
     * arrayValue holds the skill names themselves.
     */
    private void skillsFill(String[] skills) {
        for (int i = 0; i < publishAdapter.getCount(); i++) {
            BaseAdapterItem baseModel = publishAdapter.getItem(i);
            if (baseModel instanceof PublishSelectViewItem) {
                PublishSelectViewItem model = (PublishSelectViewItem) baseModel;
                FormMetaProperty formMetaProperty = model.getFormMetaAttributes();
                String physicsName = formMetaProperty.getFormPhysicsName();
                if (physicsName.equals(SelectGoType.skills.getName())) {
                    formMetaProperty.setSigleValue(getString(R.string.select_skills_count, skills.length));
                    formMetaProperty.setArrayValue(skills);
                    publishAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Sets the report title to value plus 周报, so 第12周 gives 第12周周报, and then sets the selectWeek
     * item. The title changes only if its item comes before the select item, because the loop
     * stops there.
     */
    private void weekFill(String tag, String value) {
        for (int i = 0; i < publishAdapter.getCount(); i++) {
            BaseAdapterItem baseModel = publishAdapter.getItem(i);
            if (baseModel instanceof PublishEditViewItem) {
                PublishEditViewItem model = (PublishEditViewItem) baseModel;
                FormMetaProperty formMetaProperty = model.getFormMetaAttributes();
                String formPhysicsName = formMetaProperty.getFormPhysicsName();
                if (!StringUtil.isEmpty(formPhysicsName) && formPhysicsName.equals("title")) {
                    formMetaProperty.setSigleValue(value + "周报");
                }
            }
            if (baseModel instanceof PublishSelectViewItem) {
                PublishSelectViewItem model = (PublishSelectViewItem) baseModel;
                FormMetaProperty formMetaProperty = model.getFormMetaAttributes();
                String physicsName = formMetaProperty.getFormPhysicsName();
                if (physicsName.equals(tag)) {
                    formMetaProperty.setSigleValue(value);
                    publishAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Sets the text of the first select item with this physics name.
     */
    private void normalFill(String tag, String value) {
        for (int i = 0; i < publishAdapter.getCount(); i++) {
            BaseAdapterItem baseModel = publishAdapter.getItem(i);
            if (baseModel instanceof PublishSelectViewItem) {
                PublishSelectViewItem model = (PublishSelectViewItem) baseModel;
                FormMetaProperty formMetaProperty = model.getFormMetaAttributes();
                String physicsName = formMetaProperty.getFormPhysicsName();
                if (physicsName.equals(tag)) {
                    formMetaProperty.setSigleValue(value);
                    publishAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Works like the two-argument normalFill but also stores the selected tag, which
     * requestHttpPublishImage adds to the tags when it is not empty.
     */
    private void normalFill(String tag, String value, String selecttag) {
        for (int i = 0; i < publishAdapter.getCount(); i++) {
            BaseAdapterItem baseModel = publishAdapter.getItem(i);
            if (baseModel instanceof PublishSelectViewItem) {
                PublishSelectViewItem model = (PublishSelectViewItem) baseModel;
                FormMetaProperty formMetaProperty = model.getFormMetaAttributes();
                String physicsName = formMetaProperty.getFormPhysicsName();
                if (physicsName.equals(tag)) {
                    formMetaProperty.setSigleValue(value);
                    formMetaProperty.setTag(selecttag);
                    publishAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Releases what onCreate and later steps set up: the EventBus registration, the location
     * client and the progress dialog.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (locationClient != null) {
            locationClient.stop();
        }
        if (mypDialog != null && mypDialog.isShowing()) {
            mypDialog.dismiss();
        }
    }

    /**
     * These keys match the ones read in onCreate and onRestoreInstanceState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("itemImagelist", (Serializable) selImageList);
        outState.putSerializable("checkedFormData", checkedFormData);
    }

    /**
     * Runs after onCreate has already read the same keys, and assigns both fields again from the
     * bundle.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        selImageList = (List<ImageItem>) savedInstanceState.getSerializable("itemImagelist");
        checkedFormData = (FormMataData) savedInstanceState.getSerializable("checkedFormData");
    }

    /**
     * Shows the topic picker fragment over the form, tagged with its class simple name for
     * onKeyDown. On a pick it sets the topic on the first multi-line item, closes the fragment and
     * shows the form again.
     */
    private void goTopic() {
        try {
            final TagForPublishTopicFragment fg = new TagForPublishTopicFragment();
            String classname = TagForPublishTopicFragment.class.getSimpleName();
            FragmentManager fm = getSupportFragmentManager();
            showSubMain(true);
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.sub_content_fl, fg,
                    classname);
            transaction.addToBackStack("");
            transaction.commit();

            fg.setL(new TagForPublishTopicFragment.HGTagPeopleViewNewListener() {
                @Override
                public void onTopicPopClicked(String tag, String id, boolean istag) {
                    PublishRecyclerActivity.this.showSubMain(false);
                    try {
                        if (!StringUtil.isEmpty(tag)) {
                            for (int i = 0; i < publishAdapter.getCount(); i++) {
                                BaseAdapterItem model = publishAdapter.getItem(i);
                                if (model instanceof PublishMultiEditViewItem) {
                                    PublishMultiEditViewItem multiModel = (PublishMultiEditViewItem) model;
                                    multiModel.setTopic(tag);
                                    publishAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }

                        }
                        fg.finishFragment();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Switches visibility between the fragment container and the main content; errors from missing
     * views are caught.
     */
    private void showSubMain(boolean show) {
        try {
            View subFrameLayout = findViewById(R.id.sub_content_fl);
            View mainLinearLayout = findViewById(R.id.main_content_ll);
            if (show) {
                subFrameLayout.setVisibility(View.VISIBLE);
                mainLinearLayout.setVisibility(View.GONE);
            } else {
                subFrameLayout.setVisibility(View.GONE);
                mainLinearLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always false, so initData never treats a cached form as already shown.
     */
    private boolean getCacheFromData() {
        return false;
    }
}
