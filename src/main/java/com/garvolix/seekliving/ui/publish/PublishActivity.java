/*
 * Builds and submits a publishing form whose fields are defined by the server. Form metadata is
 * fetched by requestHttpFormData, restored from saved state, or merged with form data passed in
 * the intent. initAdapterModels turns each property into a list item shown through PublishAdapter.
 * User choices come back through onActivityResult, through the EventBus handlers named
 * onEventMainThread, and from the location client, and each is written into the matching
 * FormMetaProperty before notifyDataSetChanged redraws the list. On publish,
 * requestHttpPublishImage validates fields, fills hidden SyncData properties, gathers tags and
 * images, and passes everything to requestHttpPublish for upload. initContentView must run before
 * initData, because the adapter it creates is what initAdapterModels fills.
 */
package com.garvolix.seekliving.ui.publish;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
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
 * 发布动态
 */
@SuppressLint("NewApi")
public class PublishActivity extends TitleBarActivity {

    /**
     * Holds one view item per shown property. Most update methods find the property to change by
     * scanning this adapter by position and item class, so a property that got no view item cannot
     * be changed by those scans.
     */
    private PublishAdapter publishAdapter;
    /**
     * Images chosen for the IMAGE9 item. The same list object is passed to PublishImage9ViewItem
     * and to refreshImage9, saved in instance state, and read at publish time. Its size is
     * subtracted from maxImgCount to get the picker limit.
     */
    private List<ImageItem> selImageList = new ArrayList<>();
    /**
     * Properties of the form currently shown. initAdapterModels builds view items from it,
     * cacheFormContent reads the draft text from it, and requestHttpPublishImage validates it and
     * writes SyncData values into it.
     */
    private List<FormMetaProperty> formMeta_list;
    /**
     * Snapshot of the chosen form's own properties. showTaskSelectDialog rebuilds formMeta_list as
     * this base plus one task's properties, so properties from an earlier task choice do not pile
     * up.
     */
    private List<FormMetaProperty> originFormPropertyList = new ArrayList<FormMetaProperty>();
    private ListView publish_lv;
    /**
     * Form picked for publishing. While it is null, the publish button does nothing and initData
     * fetches from the server. It is serialised into the upload as formData and into saved
     * instance state.
     */
    protected FormMataData checkedFormData;
    /**
     * Form type key. It selects type-specific behaviour (weekly report dates, leave teacher
     * lookup, sign checks) and prefixes preference keys such as type + "_content" and type +
     * "_cache_visibleType".
     */
    private String type;
    /**
     * enterpriseId, majorId, industryTypeCode and addressDetail have no item of their own.
     * Pickers, events or passed form data set them, and requestHttpPublishImage copies them into
     * the SyncData property with the matching physics name.
     */
    private String enterpriseId;
    private String majorId;
    private String industryTypeCode;
    private String addressDetail;
    /**
     * Data of the post being forwarded. When it is non-null, the Post item is shown,
     * updateFormMetaList copies its source fields into the form, and closeActivity also finishes
     * DynamicDetailsActivity.
     */
    private FormMetaProperty formMetaFromForward;
    /**
     * Type of the last task picked in showTaskSelectDialog. Picking the same task again leaves the
     * form untouched, so typed values are not lost.
     */
    private String selectTask = "";
    /**
     * Set by positionTypeFill. The skills picker is refused with a toast until this is non-empty,
     * so the position type must be chosen first.
     */
    private String positionParentCode;
    /**
     * originPfId comes from the pfId property of passed form data, and originPkId from the
     * originPkId intent extra. Both are sent through the OriginPfId and OriginPkId SyncData
     * properties.
     */
    private String originPfId = "";
    private String originPkId = "";
    /**
     * Teacher id from an EditEvent tagged schoolTeacher. At publish, guideTeacherPfid is written
     * after it, so a non-empty guideTeacherPfid wins when both are set.
     */
    private String authPeopleId = "";
    /**
     * The three guideTeacher fields are filled from the first guidanceTeacher entry in
     * requestHttpGetMyTeacher. Until that reply arrives they stay empty.
     */
    private String guideTeacherPfid = "";
    private String guideTeacherName = "";
    private String guideTeacherHead = "";
    /**
     * Coordinates sent through the LATITUDE and LONGITUDE SyncData properties. A location fix, the
     * address picker, the workAddress event or passed form data can set them; switching the
     * address item off resets both to 0.
     */
    private double lng;
    private double lat;
    /**
     * One topic, or several separated by commas. When set, it replaces the title and is prefixed
     * to the content as #topic# marks before upload.
     */
    private String topicName;
    /**
     * Used by closeActivity to delete the temporary publish image folder and files.
     */
    private FileUtils fileUtils;
    /**
     * Only one client is kept. initAMap stops the previous one before replacing it, each client
     * stops itself after its first fix, and onDestroy stops whatever is left.
     */
    private AMapGDLocationClient locationClient;
    /**
     * Short display title of the last location fix. initAdapterModels shows it in a
     * default-checked address switch; it is still null if the list is built before any fix
     * arrives.
     */
    private String locationAddress;
    /**
     * Comma-separated ids from the friend picker. They are split into the assignFriend property's
     * array value and also passed on their own to releasePictures.
     */
    private String friendIds;
    /**
     * selectGroupList and selectUserList hold the current remind selection. They are passed to
     * PublishRemindFriendActivity so it opens with them, and the remindFriend event replaces them.
     */
    private ArrayList<GroupObject> selectGroupList;
    private ArrayList<UserInfoEntity> selectUserList;
    /**
     * Total cap on images. The picker is given only what remains, e.g. 9 - 4 = 5 after four picks.
     */
    private int maxImgCount = 9;
    /**
     * Publish mode sent with the upload. It is Original unless the publishType extra is present;
     * in Forward mode the forwarded post's source label is added to the tags.
     */
    private String sendpublishtype;
    /**
     * Date strings of the stime and etime fields, where "" means unset. For practiceReport both
     * are pre-filled with the current week; dateTypeFile compares against them and the leave form
     * computes a duration from them.
     */
    private String startTime = "";
    private String endTime = "";

    /**
     * Static and public so list items can reach it without a reference to this activity. It is
     * never assigned in this class; the layout listener only clears its focus.
     */
    @SuppressLint("StaticFieldLeak")
    public static EditText currentHasFocusEditText;
    /**
     * Reset to -1 on every rebuild in initAdapterModels, so no row index from an old item list
     * survives into a new one.
     */
    public static int focusindex = -1;
    /**
     * Root height minus list height from the previous layout pass, kept to tell when the list has
     * grown back.
     */
    private int lastHeightDiff = 0;

    /**
     * Extra key that tells a launched picker which result code to return. Each branch of
     * onActivityResult needs both the request code and the result code to equal the same constant.
     */
    public static final String RESULT_CODE = "resultCode";
    /**
     * Request codes 17 to 23 are all distinct. Image picking uses 100 and preview uses 101, so the
     * seven constants do not clash with them.
     */
    public static final int PUBLISH_SELECT_FRIENDS = 17;
    public static final int PUBLISH_SELECT_ADDRESS = 18;
    public static final int PUBLISH_SELECT_ENTERPRISE = 19;
    public static final int PUBLISH_SELECT_MAJOR = 20;
    public static final int PUBLISH_SELECT_POST = 21;
    public static final int PUBLISH_SELECT_SCHOOL = 22;
    public static final int PUBLISH_SELECT_INDUSTRY_TYPE = 23;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears FLAG_ALT_FOCUSABLE_IM so the window uses its normal input-method behaviour and
        // the edit fields in the list can raise the soft keyboard.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Registered before any item exists, so events posted by items and pickers reach the
        // onEventMainThread handlers. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_publish);
        // The form and images are restored only when checkedFormData was saved. initData then
        // rebuilds the list from that form and makes no form request.
        if (savedInstanceState != null && savedInstanceState.containsKey("checkedFormData")) {
            selImageList = (List<ImageItem>) savedInstanceState.getSerializable("itemImagelist");
            checkedFormData = (FormMataData) savedInstanceState.getSerializable("checkedFormData");
        }
        // The intent is read after the restore. getBundleData never sets checkedFormData or
        // selImageList, so restored values are kept.
        getBundleData();
        fileUtils = new FileUtils();
        // These lists must exist before initContentView and initData, because the item click
        // handler and initAdapterModels use them.
        formMeta_list = new ArrayList<>();
        selectGroupList = new ArrayList<>();
        selectUserList = new ArrayList<>();
        // Order matters: title, then list and adapter, then data, which fills that adapter, then
        // picker settings.
        initTitle();
        initContentView();
        initData();
        initImagePicker();
    }

    @SuppressWarnings("unchecked")
    private void getBundleData() {
        Intent intent = getIntent();
        if (intent.hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }
        // Passed form data is indexed by initPassValue. This runs after the type extra is read, so
        // a selectTaskType value in the passed form overrides that type.
        if (intent.hasExtra("formdata")) {
            FormMataData passData = (FormMataData) intent.getSerializableExtra("formdata");
            initPassValue(passData);
        }
        if (intent.hasExtra("originPkId")) {
            originPkId = intent.getStringExtra("originPkId");
        }
        if (intent.hasExtra("topicName")) {
            topicName = intent.getStringExtra("topicName");
        }
        // Source data of a forwarded post. Its fields are copied into the form's Post properties
        // by updateFormMetaList.
        if (intent.hasExtra("formdataFromForward")) {
            formMetaFromForward = (FormMetaProperty) intent.getSerializableExtra("formdataFromForward");
        }
        if (intent.hasExtra("publishType")) {
            sendpublishtype = intent.getStringExtra("publishType");
        }else{
            sendpublishtype = SendPublishTypeEnum.Original.getValue();
        }
    }

    /**
     * Indexes the passed properties by physics name into formPropertyMap. initPassFormData uses
     * that map once the server form arrives. With duplicate names, the later property replaces the
     * earlier one.
     */
    private void initPassValue(FormMataData passData) {
        formPropertyMap = new HashMap<>();
        List<FormMetaProperty> passFormMeta = passData.getMetadata();
        String[] arrayValue = null;
        for (int i = 0; i < passFormMeta.size(); i++) {
            FormMetaProperty property = passFormMeta.get(i);
            String physicsName = property.getFormPhysicsName();
            if (!StringUtil.isEmpty(physicsName)) {
                // The first element of a selectTaskType array value becomes the form type. If
                // several such properties exist, the last non-null array wins.
                if (physicsName.equals("selectTaskType")) {
                    arrayValue = property.getArrayValue();
                } else if (physicsName.equals("pfId")) {
                    originPfId = property.getSigleValue();
                }
                formPropertyMap.put(physicsName, property);
            }
        }
        if (arrayValue != null) {
            type = arrayValue[0];
        }
    }

    /**
     * Null unless the formdata extra was present. initPassFormData is only called under that same
     * condition.
     */
    private HashMap<String, FormMetaProperty> formPropertyMap;

    /**
     * Merges passed values into a freshly fetched form. Each server property whose physics name
     * appears in the map is replaced by the passed property; others are kept, and the server order
     * is preserved. Example: server [title, latitude, content] with passed latitude "30.5" and
     * content gives [server title, passed latitude, passed content], and lat becomes 30.5.
     */
    private void initPassFormData(HashMap<String, FormMetaProperty> formPropertyMap, FormMataData formData) {
        List<FormMetaProperty> newFormMetaData = new ArrayList<>();
        List<FormMetaProperty> formDataList = formData.getMetadata();
        for (int i = 0; i < formDataList.size(); i++) {
            FormMetaProperty property = formDataList.get(i);
            String physicsName = property.getFormPhysicsName();
            if (formPropertyMap.containsKey(physicsName)) {
                if (!com.netease.nim.uikit.common.util.string.StringUtil.isEmpty(physicsName)) {
                    // Physics names that are not a FormPhysicsNameEnum value give null and skip
                    // the switch, but the passed property is still added.
                    FormPhysicsNameEnum formPhysicsNameEnum = FormPhysicsNameEnum.val(physicsName);
                    FormMetaProperty formMetaProperty = formPropertyMap.get(physicsName);
                    if (formPhysicsNameEnum != null) {
                        switch (formPhysicsNameEnum) {
                            case LATITUDE:
                                lat = Double.parseDouble(formMetaProperty.getSigleValue());
                                break;
                            case LONGITUDE:
                                lng = Double.parseDouble(formMetaProperty.getSigleValue());
                                break;
                            case EnterpriseId:
                                enterpriseId = formMetaProperty.getSigleValue();
                                break;
                            case MajorId:
                                majorId = formMetaProperty.getSigleValue();
                                break;
                            case IndustryTypeCode:
                                industryTypeCode = formMetaProperty.getSigleValue();
                                break;
                            case AddressDetail:
                                addressDetail = formMetaProperty.getSigleValue();
                                break;
                            default:
                                break;
                        }
                    }
                    // The passed property object itself goes into the list, so its values appear
                    // in the rebuilt items.
                    newFormMetaData.add(formMetaProperty);
                }
            } else {
                newFormMetaData.add(property);
            }
        }
        // Replaces the metadata list before the caller hands formData to formDataFill, which
        // snapshots it.
        formData.setMetadata(newFormMetaData);
    }

    /**
     * Both the back image and the publish text use listeners from onClick(), which dispatches on
     * the clicked view's id.
     */
    private void initTitle() {
        showBackImage(true);
        showOtherText(true);
        setOtherText(R.string.publish_text);
        setTitleName(R.string.publish);
        setBackListener(onClick());
        setOtherImgListener(onClick());
    }

    private void initImagePicker() {
        // The crop box and saved image are both square with the screen width as side, e.g. 1080 x
        // 1080 on a 1080-pixel-wide screen.
        int display_width = Tools.getDisplayWidth(this);
        // ImagePicker is a shared instance, so these settings also hold for later picker use until
        // changed. openImagePickerActivity lowers the select limit by the images already chosen.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                            //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(display_width);             //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(display_width);            //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(display_width);                //保存文件的宽度。单位像素
        imagePicker.setOutPutY(display_width);                //保存文件的高度。单位像素
        imagePicker.setMultiMode(true);                       //多选模式
    }

    /**
     * Builds a new listener on each call. The back ids close the screen; the publish text starts
     * the publish chain.
     */
    private View.OnClickListener onClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.titlebar_back_img:
                    case R.id.titlebar_back_tv:
                        backGo();
                        break;
                    case R.id.other_tx:
                        // Nothing can be published until a form is loaded.
                        if (checkedFormData == null) {
                            return;
                        }
                        // The publish button is disabled here to stop a second submission.
                        // Validation failures, network results and the simulator dialog's close
                        // and recheck paths re-enable it.
                        setOtherClickable(false);
                        // Only Sign forms with a simulator or virtual-app flag get the
                        // verification dialog; every other case publishes at once.
                        if (checkIsSimulator()) {
                            showSimulatorDialog();
                        } else {
                            requestHttpPublishImage();
                        }
                        break;
                }
            }
        };
    }

    @Override
    protected void onUserLeaveHint() {
        cacheFormContent();
        super.onUserLeaveHint();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled, not auto-repeats. When the topic fragment is open,
        // the key goes to it instead of closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(TagForPublishTopicFragment.class.getSimpleName());
            if (fragment == null) {
                backGo();
            } else {
                ((TagForPublishTopicFragment) fragment).onKeyDown(keyCode, event);
            }
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            cacheFormContent();
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    /**
     * The draft is saved before the screen is closed, so the content text is back on the next
     * visit.
     */
    private void backGo() {
        cacheFormContent();
        closeActivity();
    }

    /**
     * Saves only the first property named content, under the form's own type plus "_content", e.g.
     * practiceMoments_content. initAdapterModels reads it back into the MULTIEDIT content field,
     * and a successful publish clears it. Errors are printed and ignored, so leaving the screen
     * never fails here.
     */
    private void cacheFormContent() {
        try {
            if (checkedFormData != null && formMeta_list != null && formMeta_list.size() > 0) {
                // The local type shadows the field, so the key uses the form's type even if the
                // field holds another value.
                String type = checkedFormData.getType();
                for (int i = 0; i < formMeta_list.size(); i++) {
                    FormMetaProperty formProperty = formMeta_list.get(i);
                    String physicsName = formProperty.getFormPhysicsName();
                    String content = formProperty.getSigleValue();
                    if (!StringUtil.isEmpty(physicsName)) {
                        if (physicsName.equals("content")) {
                            PreferenceConfig.getInstance(this).saveSharedPerferences(type + "_" + physicsName, content);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initContentView() {
        publish_lv = (ListView) findViewById(R.id.publish_lv);
        // Checks, after every layout pass, whether the list has grown back.
        publish_lv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Example: root 1920 and list 1700 give 220. The keyboard opens and the list
                // shrinks to 1000, giving 920. When it closes, 220 < 920, so the focused edit
                // field loses focus.
                int heightDiff = publish_lv.getRootView().getHeight() - publish_lv.getHeight();
                if (heightDiff < lastHeightDiff) {
                    if (currentHasFocusEditText != null) {
                        currentHasFocusEditText.clearFocus();
                    }
                }
                lastHeightDiff = heightDiff;
            }
        });
        // Created here so initData can fill it right after.
        publishAdapter = new PublishAdapter(this);
        publish_lv.setAdapter(publishAdapter);
        publish_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are dispatched by item class; only select, date, switch, web login, web and
                // web image items react.
                BaseAdapterItem item = (BaseAdapterItem) publishAdapter.getItem(position);
                if (item instanceof PublishSelectViewItem) {
                    PublishSelectViewItem selectItem = (PublishSelectViewItem) item;
                    FormMetaProperty metaAttributes = selectItem.getFormMetaAttributes();
                    String physicsName = metaAttributes.getFormPhysicsName();
                    // Handles physics names with their own open methods. The same name is then
                    // checked again against SelectGoType below.
                    switch (physicsName) {
                        case "addTopic":
                            goTopic();
                            break;
                        // The form list is fetched for picking only when no type is set. Passing
                        // false lists all forms instead of loading one.
                        case "selectFormType":
                            if (StringUtil.isEmpty(type)) {
                                requestHttpFormData(false, false);
                            }
                            break;
                        case "selectTaskType":
                            List<String> taskValues = Arrays.asList(metaAttributes.getValue_set());
                            final List<FormMataData> formList = new ArrayList<>();
                            List<OptionInfo> taskList = new ArrayList<>();
                            for (int i = 0; i < taskValues.size(); i++) {
                            }
                            showTaskSelectDialog(taskList, formList);
                            break;
                        case "selectSingleType":
                            // Options are the property's value_set. The chosen position comes back
                            // through showSingleTypeSelectDialog as a numeric string.
                            String[] selectTypeValues = metaAttributes.getValue_set();
                            List<OptionInfo> optionList = new ArrayList<>();
                            for (int i = 0; i < selectTypeValues.length; i++) {
                                OptionInfo option = new OptionInfo(selectTypeValues[i]);
                                optionList.add(option);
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
                            // The property's max length limits how many people can be picked.
                            int maxSize = metaAttributes.getMaxLength();
                            openRemindFriend(maxSize);
                            break;
                    }
                    // Second dispatch: the first SelectGoType whose name equals the physics name
                    // decides which screen opens and which result code it must return; the loop
                    // stops there.
                    SelectGoType[] selectGoType = SelectGoType.values();
                    for (SelectGoType goType : selectGoType) {
                        String name = goType.getName();
                        int resultCode = goType.getResultCode();
                        if (physicsName.equals(name)) {
                            // Skills need positionParentCode, set when a position type is picked.
                            // The current selection and the property's max length go along as the
                            // starting state and cap.
                            if (goType == SelectGoType.skills) {
                                if (StringUtil.isEmpty(positionParentCode)) {
                                    ToastUtil.show(PublishActivity.this, R.string.select_skills_position);
                                    return;
                                }
                                Intent selectSkillIntent = new Intent(PublishActivity.this, goType.getClazz());
                                selectSkillIntent.putExtra(RESULT_CODE, resultCode);
                                selectSkillIntent.putExtra("positionParentCode", positionParentCode);
                                selectSkillIntent.putExtra("arrayValue", metaAttributes.getArrayValue());
                                selectSkillIntent.putExtra("maxCount", metaAttributes.getMaxLength());
                                startActivityForResult(selectSkillIntent, resultCode);
                            } else if (goType == SelectGoType.salary || goType == SelectGoType.experience
                                    || goType == SelectGoType.degree || goType == SelectGoType.selectWeek || goType == SelectGoType.visibleType
                                    || goType == SelectGoType.signType) {
                                // These pickers get the field's display name as title and its
                                // physics name as type. Their choice comes back as a
                                // PublishSelectResultEvent.
                                Intent intent = new Intent(PublishActivity.this, goType.getClazz());
                                intent.putExtra(RESULT_CODE, resultCode);
                                intent.putExtra("titleName", metaAttributes.getFormName());
                                intent.putExtra("type", metaAttributes.getFormPhysicsName());
                                startActivityForResult(intent, resultCode);
                            } else if (goType == SelectGoType.workAddress) {
                                // The work address picker sends back coordinates with the name,
                                // which the event handler stores in lat, lng and addressDetail.
                                Intent intent = new Intent(PublishActivity.this, goType.getClazz());
                                intent.putExtra(RESULT_CODE, resultCode);
                                intent.putExtra("type", metaAttributes.getFormPhysicsName());
                                startActivityForResult(intent, resultCode);
                            } else if (goType == SelectGoType.positionDesc) {
                                // The position description is edited in the multi-line editor
                                // under this enum's result code.
                                openMultilineEdit(metaAttributes, SelectGoType.positionDesc.getResultCode());
                            } else {
                                Intent intent = new Intent(PublishActivity.this, goType.getClazz());
                                intent.putExtra(RESULT_CODE, resultCode);
                                startActivityForResult(intent, resultCode);
                            }
                            break;
                        }
                    }
                } else if (item instanceof PublishTextContentViewItem) {
                    // Only DATE items react. The calendar's choice is handled at the end of the
                    // PublishSelectResultEvent handler, which matches the DATE form type tag and
                    // passes the physics name on to dateTypeFile.
                    PublishTextContentViewItem contentViewItem = (PublishTextContentViewItem) item;
                    FormMetaProperty formMetaProperty = contentViewItem.getFormMetaAttributes();
                    String physicsName = formMetaProperty.getFormPhysicsName();
                    String formType = formMetaProperty.getFormType();
                    if (formType.equals(FormTypeEnum.DATE.getValue())) {
                        if (physicsName.equals("stime") || physicsName.equals("etime")) {
                            SelectCalendarActivity.start(PublishActivity.this, physicsName, formType);
                        } else {
                            SelectCalendarActivity.start(PublishActivity.this, physicsName, formType);
                        }
                    }
                } else if (item instanceof PublishSwitchViewItem) {
                    PublishSwitchViewItem switchViewItem = (PublishSwitchViewItem) item;
                    FormMetaProperty property = switchViewItem.getFormMetaAttributes();
                    String physicsName = property.getFormPhysicsName();
                    // Only the address switch opens the POI picker. The row position goes along
                    // and comes back as index, so the result lands on this row.
                    if (physicsName.equals("address")) {
                        openAddressPoi(position);
                    }
                } else if (item instanceof PublishWebLoginViewItem) {
                    // The web login item opens the QR scan reminder screen; no result is read
                    // back.
                    Intent intent = new Intent(PublishActivity.this, QrCodeScanRemindActivity.class);
                    startActivity(intent);
                } else if (item instanceof PublishWebViewItem) {
                    PublishWebViewItem webViewItem = (PublishWebViewItem) item;
                    FormMetaProperty metaAttributes = webViewItem.getFormMetaAttributes();
                    // The property's single value is used as the page URL and its form name as the
                    // page title.
                    HtmlWebViewActivity.start(PublishActivity.this, metaAttributes.getSigleValue(), metaAttributes.getFormName(), "", "");
                } else if (item instanceof PublishWebImageViewItem) {
                    PublishWebImageViewItem webImageViewItem = (PublishWebImageViewItem) item;
                    String webUrl = webImageViewItem.getFormMetaAttributes().getSigleValue();
                    String formName = webImageViewItem.getFormMetaAttributes().getFormName();
                    // Pages open only when a URL is present.
                    if (!StringUtil.isEmpty(webUrl)) {
                        HtmlWebViewActivity.start(PublishActivity.this, webUrl, formName, "", "");
                    }
                }
            }
        });
    }

    private void initData() {
        // The location request starts before the form is loaded. If the fix comes first, its loop
        // finds no switch item, and the stored locationAddress is used when the items are built.
        initAMap(true);
        // Without a restored form, the form is fetched. A missing type falls back to
        // practiceMoments.
        if (checkedFormData == null) {
            String type = PublishActivity.this.type;
            if (StringUtil.isEmpty(type)) {
                type = "practiceMoments";
            }
            PublishActivity.this.type = type;
            // getCacheFromData returns false, so the fetch always shows progress and handles the
            // reply.
            boolean cacheFormDataView = getCacheFromData();
            requestHttpFormData(true, cacheFormDataView);
            // Leave applications also fetch the guide teacher, who is filled into the authPeople
            // field.
            if (!StringUtil.isEmpty(type) && type.equals(FormMataType.leaveApplication.getValue())) {
                requestHttpGetMyTeacher();
            }
        } else {
            // Restored form: it is rebuilt from the saved metadata without a request. Its
            // description is passed as the select argument; being non-numeric, it is not used as
            // an index.
            type = checkedFormData.getType();
            formMeta_list.clear();
            formMeta_list = checkedFormData.getMetadata();
            String describe = checkedFormData.getDescribe();
            setTitleName(describe);
            initAdapterModels(describe);
        }
    }

    /**
     * Always false; requestHttpFormData treats true as a cached view and would skip its progress
     * dialog and reply handling.
     */
    private boolean getCacheFromData() {
        return false;
    }

    /**
     * Rebuilds all view items from formMeta_list. The argument is "" from formDataFill, a form
     * description from the dialogs and restores, or a position string from
     * showSingleTypeSelectDialog; only a string of digits selects a value. Per-type defaults and
     * cached values are written into the properties before their items are added.
     */
    private void initAdapterModels(String single_select_type) {
        // Forward source data is copied in first, so the Post item built below shows it.
        updateFormMetaList();
        // Week dates are computed first so the DATE branch below can use them.
        if (!StringUtil.isEmpty(type) && type.equals(FormMataType.practiceReport.getValue())) {
            getLocalWeek();
        }
        // Old items are dropped; every call builds a complete new list.
        focusindex = -1;
        publishAdapter.clearModel();
        for (int i = 0; i < formMeta_list.size(); i++) {
            FormMetaProperty formMetaProperty = formMeta_list.get(i);
            String formType = formMetaProperty.getFormType();
            String physicsName = formMetaProperty.getFormPhysicsName();
            String isCheck = formMetaProperty.getDefaultCheck();
            String formSubType = formMetaProperty.getFormSubType();
            String data = formMetaProperty.getSigleValue();
            if (!StringUtil.isEmpty(physicsName)) {
                // A digit string such as "2" selects value_set[2] as the chosen single type.
                if (physicsName.equals("selectSingleType") && !StringUtil.isEmpty(single_select_type) && single_select_type.matches("\\d+")) {
                    String[] select_type_value = formMetaProperty.getValue_set();
                    if (select_type_value != null && select_type_value.length > 0) {
                        // Only a numeric index string, as sent by showSingleTypeSelectDialog,
                        // reaches here; a form description is skipped by the check above.
                        String dataValue = select_type_value[Integer.parseInt(single_select_type)];
                        formMetaProperty.setSigleValue(dataValue);
                    }
                }
            }
            // Properties with a sub-type get no view item, and publish skips their required check,
            // but they stay in formMeta_list and are still checked for minimum length and sent.
            if (StringUtil.isEmpty(formSubType)) {
                if (formType.equals(FormTypeEnum.EDIT.getValue())) {
                    // Weekly reports get a default title built from TimesUtils.getYearWeek(),
                    // matching the title that weekFill later writes.
                    if (!StringUtil.isEmpty(type) && type.equals(FormMataType.practiceReport.getValue()) && !StringUtil.isEmpty(physicsName) && physicsName.equals("title")) {
                        formMetaProperty.setSigleValue("第" + TimesUtils.getYearWeek() + "周周报");
                    }
                    publishAdapter.addModel(new PublishEditViewItem(formMetaProperty, 1));
                } else if (formType.equals(FormTypeEnum.PHONE.getValue())) {
                    publishAdapter.addModel(new PublishEditViewItem(formMetaProperty, InputType.TYPE_CLASS_PHONE));
                } else if (formType.equals(FormTypeEnum.VerifyPhone.getValue())) {
                    publishAdapter.addModel(setPublishVerifyPhoneItem(formMetaProperty, InputType.TYPE_CLASS_PHONE));
                } else if (formType.equals(FormTypeEnum.SELECT.getValue())) {
                    PublishSelectViewItem selectViewItem = new PublishSelectViewItem(formMetaProperty, single_select_type);
                    // If the teacher reply has already arrived, the authPeople field shows the
                    // teacher name and the item gets the teacher pfid.
                    if (!StringUtil.isEmpty(type) && type.equals(FormMataType.leaveApplication.getValue()) && !StringUtil.isEmpty(physicsName) && physicsName.equals("authPeople")) {
                        formMetaProperty.setSigleValue(guideTeacherName);
                        selectViewItem.setGuideTeacherPfid(guideTeacherPfid);
                    }
                    // The weekly report's week selector starts at the current year week.
                    if (!StringUtil.isEmpty(type) && type.equals(FormMataType.practiceReport.getValue()) && !StringUtil.isEmpty(physicsName) && physicsName.equals("selectWeek")) {
                        formMetaProperty.setSigleValue("第" + TimesUtils.getYearWeek() + "周");
                    }
                    if (!StringUtil.isEmpty(physicsName)) {
                        // Remembers the user's visibleType or signType choice for as long as the
                        // server default stays the same. Example: the default is "public" on both
                        // visits and the cache holds "friends", so "friends" is shown. If the
                        // default changes, the cache is cleared and the new default is shown.
                        if (physicsName.equals(SelectGoType.visibleType.getName()) || physicsName.equals(SelectGoType.signType.getName())) {
                            String default_data = PreferenceConfig.getInstance(this).getValue(type + "_default_" + physicsName, "");
                            if (default_data.equals(data)) {
                                String cache_data = PreferenceConfig.getInstance(this).getValue(type + "_cache_" + physicsName, "");
                                if (!StringUtil.isEmpty(cache_data)) {
                                    formMetaProperty.setSigleValue(cache_data);
                                }
                                String cache_tag = PreferenceConfig.getInstance(this).getValue(type + "_tag_" + physicsName, "");
                                if (!StringUtil.isEmpty(cache_tag)) {
                                    formMetaProperty.setTag(cache_tag);
                                }
                            } else {
                                PreferenceConfig.getInstance(this).saveSharedPerferences(type + "_cache_" + physicsName, "");
                            }
                            // The current server default and tag are stored for the next
                            // comparison. The tag is stored after any cached tag has replaced it.
                            PreferenceConfig.getInstance(this).saveSharedPerferences(type + "_default_" + physicsName, data);
                            PreferenceConfig.getInstance(this).saveSharedPerferences(type + "_tag_" + physicsName, formMetaProperty.getTag());
                        }
                    }
                    publishAdapter.addModel(selectViewItem);
                } else if (formType.equals(FormTypeEnum.DATE.getValue())) {
                    // The item is added before its value is set; both refer to the same property
                    // object, so the item still shows the value.
                    PublishTextContentViewItem textContentViewItem = new PublishTextContentViewItem(formMetaProperty);
                    publishAdapter.addModel(textContentViewItem);
                    if (!StringUtil.isEmpty(physicsName)) {
                        // Weekly reports start with this week's Monday and Sunday from
                        // getLocalWeek.
                        if (!StringUtil.isEmpty(type) && type.equals(FormMataType.practiceReport.getValue())) {
                            if (physicsName.equals("stime")) {
                                formMetaProperty.setSigleValue(startTime);
                            }
                            if (physicsName.equals("etime")) {
                                formMetaProperty.setSigleValue(endTime);
                            }
                        }
                    }
                } else if (formType.equals(FormTypeEnum.Text.getValue())) {
                    PublishTextViewItem textViewItem = new PublishTextViewItem(formMetaProperty);
                    publishAdapter.addModel(textViewItem);
                } else if (formType.equals(FormTypeEnum.MULTIEDIT.getValue())) {
                    if (!StringUtil.isEmpty(physicsName)) {
                        // A saved draft for this type fills the content field; an empty draft
                        // keeps the server value.
                        if (physicsName.equals("content")) {
                            String content = PreferenceConfig.getInstance(this).getValue(type + "_" + physicsName, "");
                            if (!StringUtil.isEmpty(content)) {
                                formMetaProperty.setSigleValue(content);
                            }
                        }
                    }
                    PublishMultiEditViewItem multiEditViewItem = new PublishMultiEditViewItem(formMetaProperty);
                    publishAdapter.addModel(multiEditViewItem);
                } else if (formType.equals(FormTypeEnum.SWITCH.getValue())) {
                    // A default-checked address switch shows the last fix title, which is null
                    // until a fix arrives; the location callback fills it later.
                    if (!StringUtil.isEmpty(isCheck) && isCheck.equals("y") && physicsName.equals("address")) {
                        formMetaProperty.setSigleValue(locationAddress);
                    }
                    PublishSwitchViewItem switchViewItem = new PublishSwitchViewItem(formMetaProperty);
                    publishAdapter.addModel(switchViewItem);
                } else if (formType.equals(FormTypeEnum.IMAGE9.getValue())) {
                    // The item gets the shared image list and the cap, so picks and removals show
                    // up after refreshImage9.
                    PublishImage9ViewItem imageViewItem = new PublishImage9ViewItem(this, selImageList, maxImgCount);
                    publishAdapter.addModel(imageViewItem);
                } else if (formType.equals(FormTypeEnum.LINE.getValue())) {
                    PublishLineViewItem lineViewItem = new PublishLineViewItem(formMetaProperty);
                    publishAdapter.addModel(lineViewItem);
                } else if (formType.equals(FormTypeEnum.Explain.getValue())) {
                    PublishExplainViewItem explainViewItem = new PublishExplainViewItem(formMetaProperty);
                    publishAdapter.addModel(explainViewItem);
                } else if (formType.equals(FormTypeEnum.Radio.getValue())) {
                    PublishRadioViewItem radioViewItem = new PublishRadioViewItem(formMetaProperty);
                    publishAdapter.addModel(radioViewItem);
                } else if (formType.equals(FormTypeEnum.WebLogin.getValue())) {
                    PublishWebLoginViewItem webLoginViewItem = new PublishWebLoginViewItem(formMetaProperty);
                    publishAdapter.addModel(webLoginViewItem);
                } else if (formType.equals(FormTypeEnum.Add.getValue())) {
                    // Add-type properties are shown as select items and use the same tap handling.
                    PublishSelectViewItem selectViewItem = new PublishSelectViewItem(formMetaProperty, single_select_type);
                    publishAdapter.addModel(selectViewItem);
                } else if (formType.equals(FormTypeEnum.Post.getValue())) {
                    // Post properties get an item only when forwarding; otherwise they are not
                    // shown but stay in the form.
                    if (formMetaFromForward != null) {
                        PublishForwardViewItem forwardViewItem = new PublishForwardViewItem(formMetaProperty);
                        publishAdapter.addModel(forwardViewItem);
                    }
                } else if (formType.equals(FormTypeEnum.Web.getValue())) {
                    PublishWebViewItem webViewItem = new PublishWebViewItem(formMetaProperty);
                    publishAdapter.addModel(webViewItem);
                } else if (formType.equals(FormTypeEnum.WebImage.getValue())) {
                    PublishWebImageViewItem webImageViewItem = new PublishWebImageViewItem(formMetaProperty);
                    publishAdapter.addModel(webImageViewItem);
                }
            }
        }
        // A single notify after all items are added.
        publishAdapter.notifyDataSetChanged();
        // Sign-in forms run the device check, which may demand a verification code.
        if (!StringUtil.isEmpty(type) && type.equals("practiceSign")) {
            checkRealPhone();
        }
    }

    /**
     * Puts this week's Monday in startTime and Sunday in endTime. Sunday is handled apart because
     * setting DAY_OF_WEEK to MONDAY follows the calendar's own first day of week. Example: on a
     * Sunday, endTime is that day and startTime is six days earlier, the Monday.
     */
    private void getLocalWeek() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int currentWeek = calendar.get(Calendar.DAY_OF_WEEK);
        if (currentWeek == Calendar.SUNDAY) {
            long endTime = calendar.getTimeInMillis();
            PublishActivity.this.endTime = TimesUtils.getDateLong(endTime);
            calendar.add(Calendar.DAY_OF_MONTH, -6);
            long startTimeLong = calendar.getTimeInMillis();
            startTime = TimesUtils.getDateLong(startTimeLong);
        } else {
            // On Monday to Saturday, moving to Monday and adding six days gives the following
            // Sunday.
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            long startTimeLong = calendar.getTimeInMillis();
            startTime = TimesUtils.getDateLong(startTimeLong);
            calendar.add(Calendar.DAY_OF_MONTH, 6);
            long endTime = calendar.getTimeInMillis();
            PublishActivity.this.endTime = TimesUtils.getDateLong(endTime);
        }
    }

    private void checkRealPhone() {
        // A verification dialog appears only when Tools.checkRealPhoneByLightSensor returns true
        // and the stored identify time is more than seven days old.
        if (Tools.checkRealPhoneByLightSensor(this)) {
            long identifyTime = CommonPreferenceConfig.getInstance(this).getIdentifyTime();
            long currentTime = System.currentTimeMillis();
            long differenceVal = currentTime - identifyTime;
            // 7 x 24 x 60 x 60 x 1000 = 604,800,000 ms, which fits in an int before widening to
            // long.
            long seven_day = 7 * 24 * 60 * 60 * 1000;
            if (differenceVal > seven_day) {
                String messageStr = "系统检测到您疑似模拟签到，请输入验证码后继续签到(0a001)";
                showAbnormalLocationDialog(messageStr, true);
            }
        }
    }

    /**
     * The dialog checks the entered code itself on confirm. Cancelling closes the whole screen, so
     * publishing cannot continue without confirming.
     */
    private void showAbnormalLocationDialog(String messageStr, boolean is_photo_code) {
        final HintDialog dialog = new HintDialog(this);
        dialog.showBtn(messageStr, null, true, true);
        dialog.showVerificationCode(is_photo_code);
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
     * Copies the forwarded post's image, title, form type, id and content onto every Post-type
     * property, but only when a source id is present.
     */
    private void updateFormMetaList() {
        if (formMetaFromForward != null && !StringUtil.isEmpty(formMetaFromForward.getSourcePkid())) {
            for (int i = 0; i < formMeta_list.size(); i++) {
                String formType = formMeta_list.get(i).getFormType();
                if (!StringUtil.isEmpty(formType) && formType.equals(FormTypeEnum.Post.getValue())) {//转发的表单类型
                    formMeta_list.get(i).setSourceImage(formMetaFromForward.getSourceImage());//图片
                    formMeta_list.get(i).setSourceTitle(formMetaFromForward.getSourceTitle());//标题
                    formMeta_list.get(i).setSourceFormType(formMetaFromForward.getSourceFormType());//原发布类型
                    formMeta_list.get(i).setSourcePkid(formMetaFromForward.getSourcePkid());//原发布ID
                    formMeta_list.get(i).setSourceContent(formMetaFromForward.getSourceContent());//原发布内容
                }
            }
        }
    }

    /**
     * Wraps the property in a phone-verification item with the given input type.
     */
    private PublishVerifyPhoneViewItem setPublishVerifyPhoneItem(FormMetaProperty formMetaProperty, int inputType) {
        PublishVerifyPhoneViewItem publishEditViewItem = new PublishVerifyPhoneViewItem(formMetaProperty, inputType);
        return publishEditViewItem;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.EditEvent event) {
        String tag = event.getTag();
        // A chosen school teacher fills authPeople and sets authPeopleId, which is sent unless
        // guideTeacherPfid is also set.
        if (tag.equals("schoolTeacher")) {
            authPeopleId = event.getId();
            fillPublishSelectViewItem(event.getName(), "authPeople");
        } else if (tag.equals("enterpriseFill")) {
            String companyName = event.getName();
            CompanyItemEntity companyItemEntity = new CompanyItemEntity();
            companyItemEntity.setCompanyName(companyName);
            enterpriseFill(companyItemEntity, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.PublishViewColseAddClickEvent event) {
        try {
            // 引用:调用通知时传递的tag参数
            String tag = event.getTag();
            // Events from list items and other screens are dispatched by tag. Any exception, such
            // as a bad image index, is printed and ignored.
            switch (tag) {
                case "close":
                    // Closes this screen. requestHttpPublish also posts this event after a
                    // successful publish.
                    closeActivity();
                    break;
                case "delImage":
                    int index = event.getIndex();
                    // Removes by position, then refreshes the IMAGE9 item with the shortened list.
                    selImageList.remove(index);
                    refreshImage9();
                    break;
                case "addImage":
                    openImagePickerActivity();
                    break;
                case "itemImage":
                    openImagePreview(event.getIndex());
                    break;
                case "address":
                    boolean isCheck = event.isChecked();
                    // Switching on starts a new location request, which then fills the address
                    // whatever the default check is.
                    if (isCheck) {//打开地址信息
                        initAMap(false);
                    } else {//关闭地址信息
                        // Switching off clears the coordinates and address detail, so the SyncData
                        // properties send 0, 0 and "".
                        lng = 0;
                        lat = 0;
                        addressDetail = "";
                        // Only the first switch item is examined; the loop stops there whether or
                        // not it is the address item.
                        for (int i = 0; i < publishAdapter.getCount(); i++) {
                            BaseAdapterItem item = (BaseAdapterItem) publishAdapter.getItem(i);
                            if (item instanceof PublishSwitchViewItem) {
                                PublishSwitchViewItem switchViewItem = (PublishSwitchViewItem) item;
                                FormMetaProperty property = switchViewItem.getFormMetaAttributes();
                                String physicsName = property.getFormPhysicsName();
                                if (physicsName.equals("address")) {
                                    property.setSigleValue("");
                                    publishAdapter.notifyDataSetChanged();
                                }
                                break;
                            }
                        }
                    }
                    break;
                case "remindFriend":
                    // The picker's lists replace the current ones, so the next openRemindFriend
                    // opens with them, and the names are written into the remindFriend field.
                    selectGroupList = event.getGroupList();
                    selectUserList = event.getUserList();
                    remindFriends(selectUserList, selectGroupList);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a name into the first select item with this physics name. For authPeople it also
     * passes the teacher pfid to the item.
     */
    private void fillPublishSelectViewItem(String name, String physicsName) {
        for (int i = 0; i < publishAdapter.getCount(); i++) {
            BaseAdapterItem item = (BaseAdapterItem) publishAdapter.getItem(i);
            if (item instanceof PublishSelectViewItem) {
                PublishSelectViewItem selectViewItem = (PublishSelectViewItem) item;
                FormMetaProperty property = selectViewItem.getFormMetaAttributes();
                String tag = property.getFormPhysicsName();
                if (!StringUtil.isEmpty(tag)) {
                    if (tag.equals(physicsName)) {
                        property.setSigleValue(name);
                        if (physicsName.equals("authPeople")) {
                            selectViewItem.setGuideTeacherPfid(guideTeacherPfid);
                        }
                        publishAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Deletes temporary images, clears the application's shared item list, closes the detail
     * screen when forwarding, hides the keyboard, then finishes. A failure while deleting files is
     * printed and does not stop the screen from closing.
     */
    private void closeActivity() {
        try {
            String path1 = fileUtils.getImagePublishPath();
            fileUtils.deleteFileDrid(path1);
            String path2 = fileUtils.getImagePublishPath() + "/publishImagetemp.jpg";
            fileUtils.deleteFile(path2);
            String gpu_path = new FileUtils().getGPUImagePath() + "/GPUImage";
            fileUtils.deleteFileDrid(gpu_path);
            selImageList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyApp.getApplication().getItemlist().clear();
        if (formMetaFromForward != null) {
            // The forwarded post's detail screen is closed only if it is still open.
            if (FinishActivityManager.getManager().findActivity(DynamicDetailsActivity.class)) {
                FinishActivityManager.getManager().finishActivity(DynamicDetailsActivity.class);
            }
        }
        Tools.showKeyboard(this, false);
        PublishActivity.this.finish();
    }

    /**
     * Starts a one-shot location request. With true (startup), the address is written only into a
     * switch that is checked by default; with false (the user switched it on), it is always
     * written.
     */
    private void initAMap(final boolean initPublishType) {
        try {
            // The previous client is stopped before being replaced, so only one request runs.
            if (locationClient != null) {
                locationClient.stop();
            }
            locationClient = new AMapGDLocationClient(this);
            locationClient.setLocationListener(new OnLocationListener() {
                @Override
                public void onReceiveLocation(LocationModel locationModel) {
                    // Stopping at the first fix makes each request one-shot.
                    locationClient.stop();
                    String city = locationModel.getCity();
                    String province = locationModel.getProvince();
                    String preciseTitle = "";
                    String poiName = locationModel.getPoiName();
                    // When province and city are equal, the name appears once. Example: province
                    // P, city P, POI X gives "P · X"; province P, city C, POI X gives "P · C · X".
                    // With no POI the trailing separator is left out.
                    if (province.equals(city)) {
                        if (!StringUtil.isEmpty(city)) {
                            preciseTitle += city + (!StringUtil.isEmpty(poiName) ? " · " : "");
                        }
                        if (!StringUtil.isEmpty(poiName)) {
                            preciseTitle += poiName;
                        }
                    } else {
                        if (!StringUtil.isEmpty(province)) {
                            preciseTitle += province + (!StringUtil.isEmpty(poiName) ? " · " : "");
                        }
                        if (!StringUtil.isEmpty(city)) {
                            preciseTitle += city + (!StringUtil.isEmpty(poiName) ? " · " : "");
                        }
                        if (!StringUtil.isEmpty(poiName)) {
                            preciseTitle += poiName;
                        }
                    }
                    // When province, city and POI are all empty, the full address is used as the
                    // title.
                    if (StringUtil.isEmpty(preciseTitle)) {
                        preciseTitle = locationModel.getAddress();
                    }
                    // Coordinates and address detail are stored even if no address item exists, so
                    // SyncData sends them.
                    lng = locationModel.getLongitude();
                    lat = locationModel.getLatitude();
                    addressDetail = locationModel.getAddress();
                    locationAddress = preciseTitle;
                    // Only the first switch item is examined, as when switching off.
                    for (int i = 0; i < publishAdapter.getCount(); i++) {
                        BaseAdapterItem item = (BaseAdapterItem) publishAdapter.getItem(i);
                        if (item instanceof PublishSwitchViewItem) {
                            PublishSwitchViewItem switchViewItem = (PublishSwitchViewItem) item;
                            FormMetaProperty property = switchViewItem.getFormMetaAttributes();
                            String physicsName = property.getFormPhysicsName();
                            String isCheck = property.getDefaultCheck();
                            if (initPublishType) {//初始化时设置
                                if (!StringUtil.isEmpty(isCheck) && isCheck.equals("y")) {
                                    if (!StringUtil.isEmpty(physicsName) && physicsName.equals("address")) {
                                        property.setSigleValue(preciseTitle);
                                        publishAdapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                if (!StringUtil.isEmpty(physicsName) && physicsName.equals("address")) {
                                    property.setSigleValue(preciseTitle);
                                    publishAdapter.notifyDataSetChanged();
                                }
                            }
                            break;
                        }
                    }
                }

                @Override
                public void onFailReceiveLocation(String errorMsg) {
                    // A failure is only printed; the coordinates and address stay as they were.
                    System.out.println(errorMsg);
                }
            });
            locationClient.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The preview gets the current images and the tapped position. Its result (request 101,
     * RESULT_CODE_BACK) replaces the whole list, which carries the deletions made in the preview.
     */
    private void openImagePreview(int imageIndex) {
        Intent intent = new Intent(PublishActivity.this, ImagePreviewDelActivity.class);
        intent.putExtra("extra_image_items", (ArrayList<ImageItem>) selImageList);
        intent.putExtra("selected_image_position", imageIndex);
        intent.putExtra("extra_from_items", true);
        startActivityForResult(intent, 101);
    }

    /**
     * The picker may add only what remains. Example: with 4 images chosen, the limit is 9 - 4 = 5.
     * Its result (request 100, RESULT_CODE_ITEMS) is appended.
     */
    private void openImagePickerActivity() {
        int imageCount = selImageList.size();
        int selectLimit = maxImgCount;
        if (imageCount != 0) {
            selectLimit = maxImgCount - imageCount;
        }
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setSelectLimit(selectLimit);
        Intent intent = new Intent(PublishActivity.this, ImageGridActivity.class);
        startActivityForResult(intent, 100);
    }

    /**
     * The adapter position goes along so the result can be written into the same row.
     */
    private void openAddressPoi(int index) {
        Intent intent = new Intent(PublishActivity.this, AddressPoiActivity.class);
        intent.putExtra("index", index);
        startActivityForResult(intent, PUBLISH_SELECT_ADDRESS);
    }

    /**
     * Returns friend ids and names under PUBLISH_SELECT_FRIENDS.
     */
    private void openSelectFriend() {
        Intent intent = new Intent(PublishActivity.this, PublishSelectFriendActivity.class);
        intent.putExtra(RESULT_CODE, PUBLISH_SELECT_FRIENDS);
        startActivityForResult(intent, PUBLISH_SELECT_FRIENDS);
    }

    /**
     * The enterprise picker gets its title, hint and required-field text from string resources,
     * with the company name and a 100-character cap.
     */
    private void openSelectEnterprise() {
        Intent intent = new Intent(PublishActivity.this, SelectEnterpriseActivity.class);
        intent.putExtra("dataname", getString(R.string.post_edit_title, getString(R.string.company_name)));
        intent.putExtra("maxCount", 100);
        intent.putExtra("hintStr", getString(R.string.post_edit_hint, getString(R.string.company_name), "100"));
        intent.putExtra("inputRequireHint", getString(R.string.post_edit_require_tips, getString(R.string.company_name)));
        intent.putExtra(RESULT_CODE, PUBLISH_SELECT_ENTERPRISE);
        startActivityForResult(intent, PUBLISH_SELECT_ENTERPRISE);
    }

    /**
     * The chosen major's id goes into majorId and its name into the majorName field.
     */
    private void openSelectMajor() {
        Intent intent = new Intent(PublishActivity.this, SelectMajorActivity.class);
        intent.putExtra(RESULT_CODE, PUBLISH_SELECT_MAJOR);
        startActivityForResult(intent, PUBLISH_SELECT_MAJOR);
    }

    /**
     * The chosen post name is shown in the job field.
     */
    private void openSelectPost() {
        Intent intent = new Intent(PublishActivity.this, SelectPostActivity.class);
        intent.putExtra(RESULT_CODE, PUBLISH_SELECT_POST);
        startActivityForResult(intent, PUBLISH_SELECT_POST);
    }

    /**
     * The chosen type's code goes into industryTypeCode and its item text into the industryType
     * field.
     */
    private void openSelectIndustryType() {
        Intent intent = new Intent(PublishActivity.this, SelectIndustryTypeActivity.class);
        intent.putExtra(RESULT_CODE, PUBLISH_SELECT_INDUSTRY_TYPE);
        startActivityForResult(intent, PUBLISH_SELECT_INDUSTRY_TYPE);
    }

    /**
     * The chosen school name is shown in the schoolName field.
     */
    private void openSelectSchool() {
        Intent intent = new Intent(PublishActivity.this, SelectSchoolActivity.class);
        intent.putExtra(RESULT_CODE, PUBLISH_SELECT_SCHOOL);
        startActivityForResult(intent, PUBLISH_SELECT_SCHOOL);
    }

    /**
     * Started without a result request. The selection comes back as a remindFriend event with user
     * and group lists.
     */
    private void openRemindFriend(int maxSize) {
        Intent intent = new Intent(PublishActivity.this, PublishRemindFriendActivity.class);
        intent.putExtra("selectUserList", selectUserList);
        intent.putExtra("selectGroupList", selectGroupList);
        intent.putExtra("maxSize", maxSize);
        startActivity(intent);
    }

    /**
     * Passes the field's name, limits, hints and current text to the editor. No result is
     * requested, so any edited text can only come back by an event.
     */
    private void openMultilineEdit(FormMetaProperty metaProperty, int resultCode) {
        Intent intent = new Intent(this, MultiLineEditActivity.class);
        intent.putExtra("dataname", metaProperty.getFormName());
        intent.putExtra(RESULT_CODE, resultCode);
        intent.putExtra("tag", metaProperty.getFormPhysicsName());
        intent.putExtra("maxCount", metaProperty.getMaxLength());
        intent.putExtra("hintStr", metaProperty.getTipsValue());
        intent.putExtra("inputRequireHint", metaProperty.getRequireTips());
        intent.putExtra("content", metaProperty.getSigleValue());
        startActivity(intent);
    }

    /**
     * Fetches the user's guide teachers and keeps the first one. Any failure only shows a toast.
     */
    private void requestHttpGetMyTeacher() {
        String pfprofileId = PreferenceConfig.getInstance(PublishActivity.this).getPfprofileId();
        PostHttpClient.getInstance().getMyTeacher(pfprofileId, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean flag) {
                if (flag) {
                    try {
                        JSONObject jSONObject = new JSONObject(result);
                        if (jSONObject.has("guidanceTeacher")) {
                            JSONArray jsonArray = jSONObject.getJSONArray("guidanceTeacher");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                // Only the first entry of guidanceTeacher is used.
                                UserInfoObj userInfoObj = GsonUtils.fromJson(jsonArray.getJSONObject(0).toString(), UserInfoObj.class);
                                if (userInfoObj != null) {
                                    guideTeacherPfid = userInfoObj.getPfid();
                                    guideTeacherName = userInfoObj.getName();
                                    guideTeacherHead = userInfoObj.getHeadimg();
                                }
                                // If the items already exist, the name is written now; if not,
                                // initAdapterModels reads guideTeacherName when it builds the
                                // authPeople field. Either arrival order ends with the name shown.
                                if (publishAdapter.getCount() != 0 && !StringUtil.isEmpty(guideTeacherName)) {
                                    fillPublishSelectViewItem(guideTeacherName, "authPeople");
                                }
                            } else {
                                // An empty teacher list opens a blocking dialog that closes the
                                // screen; a reply without the guidanceTeacher key changes nothing.
                                showNoGuidanceTeacherDialog();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // When the reply is not a success, its text is shown as the message.
                    ToastUtil.show(PublishActivity.this, result);
                }
            }

            @Override
            public void callFailBack(int statusCode, String result,
                                     Throwable arg0) {
                ToastUtil.show(PublishActivity.this, R.string.msg_no_network);
            }
        });
    }

    /**
     * Cannot be dismissed by back or outside taps; confirming closes the screen, since leave
     * cannot be requested without a teacher.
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
     * Fetches form definitions. With initPublishType true it requests the current type and loads
     * the first form; with false it requests all forms and shows a picker. With cacheFormDataView
     * true, neither progress nor the reply is handled.
     */
    private void requestHttpFormData(final boolean initPublishType, final boolean cacheFormDataView) {
        // Offline: shows a toast unless the activity is gone, and leaves the list empty.
        if (!Tools.isNetworkConnected(PublishActivity.this)) {
            if (!isDestroyedCompatible()) {
                ToastUtil.show(PublishActivity.this, R.string.network_close);
            }
            return;
        }
        if (!cacheFormDataView) {
            showProgressDialog();
        }
        String formType = "1";
        String requestType = "";
        // An empty request type asks for every form, which feeds the picker dialog.
        if (initPublishType) {
            requestType = !StringUtil.isEmpty(type) ? type : "practiceMoments";//网络请求时候无type时给个默认值
        }
        String pfprofileId = PreferenceConfig.getInstance(PublishActivity.this).getPfprofileId();
        PostHttpClient.getInstance().getFormMetaData(formType, requestType, pfprofileId, new UIListener<List<FormMataData>>() {
            @Override
            public void callFailBack(int statusCode, String result, Throwable arg0) {
                if (!cacheFormDataView) {
                    if (mypDialog != null && mypDialog.isShowing()) {
                        mypDialog.dismiss();
                    }
                    ToastUtil.show(PublishActivity.this, R.string.msg_no_network);
                }
            }

            @Override
            public void callBack(List<FormMataData> formList, boolean flag) {
                if (!cacheFormDataView) {
                    if (flag) {//网络请求成功
                        if (formList != null && formList.size() != 0) {
                            // The first returned form is used; passed form data is merged into it
                            // first, so its values replace the server defaults.
                            if (initPublishType) {
                                if (getIntent().hasExtra("formdata")) {
                                    initPassFormData(formPropertyMap, formList.get(0));
                                }
                                checkedFormData = formList.get(0);
                                formDataFill(checkedFormData);
                            } else {
                                // Each option's tag is its list index as a string;
                                // showSingleSelectDialog parses it back to find the form.
                                List<OptionInfo> typeList = new ArrayList<>();
                                for (int i = 0; i < formList.size(); i++) {
                                    FormMataData formMataData = formList.get(i);
                                    typeList.add(new OptionInfo(formMataData.getDescribe(), String.valueOf(i), formMataData.getIsedit()));
                                }
                                if (typeList.size() > 0) {
                                    showSingleSelectDialog(typeList, formList);
                                }
                            }
                        }
                    } else {
                        ToastUtil.show(PublishActivity.this, R.string.msg_no_network);
                    }
                    // Progress is dismissed after success, failure or an empty list alike.
                    if (mypDialog != null && mypDialog.isShowing()) {
                        mypDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Snapshots the form's properties for task switching, makes its list the current one, sets the
     * title (topic name preferred), and rebuilds with "" so no single-type index is applied.
     */
    private void formDataFill(FormMataData formData) {
        originFormPropertyList.clear();
        originFormPropertyList.addAll(formData.getMetadata());
        formMeta_list.clear();
        formMeta_list = formData.getMetadata();
        String describe = formData.getDescribe();
        if (!StringUtil.isEmpty(topicName)) {
            setTitleName(topicName);
        } else {
            setTitleName(describe);
        }
        initAdapterModels("");
    }

    /**
     * The picked form replaces the current one. Its description, being non-numeric, selects no
     * single-type value.
     */
    private void showSingleSelectDialog(final List<OptionInfo> data, final List<FormMataData> formList) {
        SingleSelectionListDialog dialog = new SingleSelectionListDialog(PublishActivity.this, data, getString(R.string.publish_select_form), new SingleSelectionListDialog.OnOptionCheckedListener() {
            @Override
            public void onOptionChecked(int position, OptionInfo option) {
                int index = Integer.valueOf(option.getTag());
                checkedFormData = formList.get(index);
                originFormPropertyList.clear();
                originFormPropertyList.addAll(checkedFormData.getMetadata());
                formMeta_list.clear();
                formMeta_list = checkedFormData.getMetadata();
                String describe = checkedFormData.getDescribe();
                setTitleName(describe);
                initAdapterModels(describe);
            }
        });
        dialog.show(getFragmentManager(), "SingleSelectionListDialog");
    }

    /**
     * Rebuilds the form as base properties plus the task's properties, records the task type in
     * selectTaskType, and pre-fills content as "#description#". Example: a task described as
     * "Report" gives content "#Report#".
     */
    private void showTaskSelectDialog(final List<OptionInfo> taskTypeList, final List<FormMataData> taskFormList) {
        SingleSelectionListDialog dialog = new SingleSelectionListDialog(PublishActivity.this, taskTypeList, getString(R.string.publish_select_task), new SingleSelectionListDialog.OnOptionCheckedListener() {
            @Override
            public void onOptionChecked(int position, OptionInfo option) {
                int index = Integer.valueOf(option.getTag());
                FormMataData data = taskFormList.get(index);
                String type = data.getType();
                // Re-picking the current task does nothing, so entered values are kept.
                if (StringUtil.isEmpty(selectTask) || !selectTask.equals(type)) {
                    selectTask = type;
                    formMeta_list.clear();
                    formMeta_list.addAll(originFormPropertyList);
                    formMeta_list.addAll(data.getMetadata());
                    String describe = data.getDescribe();
                    for (int i = 0; i < formMeta_list.size(); i++) {
                        FormMetaProperty property = formMeta_list.get(i);
                        String physicsName = property.getFormPhysicsName();
                        if (!StringUtil.isEmpty(physicsName)) {
                            if ("selectTaskType".equals(physicsName)) {
                                String taskType = data.getType();
                                property.setArrayValue(new String[]{taskType});
                            }
                            // The loop stops at the content property, so a selectTaskType property
                            // placed after it is not updated.
                            if ("content".equals(physicsName)) {
                                property.setSigleValue("#" + describe + "#");
                                break;
                            }
                        }
                    }
                    initAdapterModels(describe);
                }
            }
        });
        dialog.show(getFragmentManager(), "SingleSelectionListDialog");
    }

    /**
     * The chosen position is passed as a digit string, e.g. "1", and initAdapterModels writes
     * value_set[1] into the selectSingleType field.
     */
    private void showSingleTypeSelectDialog(final List<OptionInfo> optionList) {
        SingleSelectionListDialog dialog = new SingleSelectionListDialog(PublishActivity.this, optionList, getString(R.string.publish_select_type), new SingleSelectionListDialog.OnOptionCheckedListener() {
            @Override
            public void onOptionChecked(int position, OptionInfo option) {
                initAdapterModels(String.valueOf(position));
            }
        });
        dialog.show(getFragmentManager(), "SingleSelectionListDialog");
    }

    /**
     * Validates every property, builds the text content and tag list, fills SyncData properties,
     * and starts the upload. Any failed check shows a toast, re-enables the publish button and
     * returns before anything is sent.
     */
    private void requestHttpPublishImage() {
        String addressstr = "";
        String visiblePagesstr = "";
        // haveselectSingleType records that some field is marked "o"; isSelectedSingleType records
        // that at least one of them has a value. At least one must be filled.
        boolean haveselectSingleType = false, isSelectedSingleType = false;
        List<String> tagArray = new ArrayList<>();//动态添加的标签
        // Extra tags stored as a JSON string array under the TagArray config key; they are
        // appended after all other tags.
        CommonConfigEntity tagTabel = new CommonConfigTable(this).getConfigByKey(AppTypeEnum.TagArray.getValue());
        List<String> finalArray = new ArrayList<>();
        if (tagTabel != null) {
            String tagData = tagTabel.getDataValue();
            if (!StringUtil.isEmpty(tagData)) {
                Type listType = new TypeToken<List<String>>() {
                }.getType();
                Gson gson = new Gson();
                finalArray = gson.fromJson(tagData, listType);
            }
        }
        // Collects the submitted fields as lines. Example: a named field Title = "A" then a
        // nameless field = "B" gives "Title:A\nB".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < formMeta_list.size(); i++) {
            FormMetaProperty property = formMeta_list.get(i);
            String name = property.getFormName();
            String isRequire = property.getIsRequire();
            String require_tips = property.getRequireTips();
            String value = property.getSigleValue();
            String isSubmit = property.getIsSubmit();
            String formType = property.getFormType();
            String physicsName = property.getFormPhysicsName();
            String formSubType = property.getFormSubType();
            String minLength = property.getMinLength();
            String limitTips = property.getLimitTips();
            // Form, task and single-type selectors always add their own tag. For single type, the
            // tag at the chosen value's position in the array value is added too (position 0 when
            // the value is not found).
            if (!StringUtil.isEmpty(physicsName) && physicsName.equals("selectFormType")) {
                tagArray.add(property.getTag());
            } else if (!StringUtil.isEmpty(physicsName) && physicsName.equals("selectTaskType")) {
                tagArray.add(property.getTag());
            } else if (!StringUtil.isEmpty(physicsName) && physicsName.equals("selectSingleType")) {
                tagArray.add(property.getTag());
                if (!StringUtil.isEmpty(value)) {
                    String[] detail_tags = property.getArrayValue();
                    String[] detail_values = property.getValue_set();
                    int index = 0;
                    if (detail_values != null && detail_values.length > 0) {
                        for (int k = 0; k < detail_values.length; k++) {
                            if (detail_values[k].equals(value)) {
                                index = k;
                                break;
                            }
                        }
                        tagArray.add(detail_tags[index]);
                    }
                }
            } else {
                // Every other property adds its tag when it is non-empty.
                if (!StringUtil.isEmpty(property.getTag())) {
                    tagArray.add(property.getTag());
                }
            }
            if (StringUtil.isEmpty(formSubType)) {
                if (!StringUtil.isEmpty(isRequire)) {
                    // "y" is always required; "t" is required except on practiceTask forms. For
                    // image9 the check is on the selected images, otherwise on the single value.
                    if ("y".equals(isRequire) || (!StringUtil.isEmpty(type) && !type.equals("practiceTask") && "t".equals(isRequire))) {
                        if (!StringUtil.isEmpty(formType) && formType.equals("image9")) {
                            if (selImageList != null && selImageList.size() > 0) {
                            } else {
                                ToastUtil.show(PublishActivity.this, require_tips);
                                setOtherClickable(true);
                                return;
                            }
                        } else {
                            if (StringUtil.isEmpty(value)) {
                                ToastUtil.show(PublishActivity.this, require_tips);
                                setOtherClickable(true);
                                return;
                            }
                        }
                    } else if ("o".equals(isRequire)) {
                        haveselectSingleType = true;
                        if (!StringUtil.isEmpty(formType) && formType.equals("image9")) {
                            if (selImageList != null && selImageList.size() > 0) {
                                isSelectedSingleType = true;
                            }
                        } else {
                            if (!StringUtil.isEmpty(value)) {
                                isSelectedSingleType = true;
                            }
                        }
                    }
                }
            }
            // A minimum length may name a config key between % marks. Example: "%minKey%" looks up
            // minKey and parses its value, while "20" is used as is; a missing config entry gives
            // 0, which turns the check off.
            if (!StringUtil.isEmpty(minLength)) {
                try {
                    int min_length;
                    if (minLength.contains("%")) {
                        String min_key = minLength.replace("%", "");
                        CommonConfigEntity tabel = new CommonConfigTable(PublishActivity.this).getConfigByKey(min_key);
                        min_length = tabel != null ? Integer.parseInt(tabel.getDataValue()) : 0;
                    } else {
                        min_length = Integer.parseInt(minLength);
                    }
                    if (min_length != 0) {
                        if (value.length() < min_length) {
                            // Every % in the limit text is replaced by the minimum, e.g. "at least
                            // % characters" with 10 gives "at least 10 characters".
                            limitTips = limitTips.replace("%", String.valueOf(min_length));
                            ToastUtil.show(PublishActivity.this, limitTips);
                            setOtherClickable(true);
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Only fields marked to submit and holding a value become lines of the text content.
            if (!StringUtil.isEmpty(isSubmit) && "y".equals(isSubmit)) {
                if (!(StringUtil.isEmpty(value))) {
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
            }
            if (!StringUtil.isEmpty(physicsName)) {
                // The address and visible type values are kept for the upload and for stamping
                // camera images.
                if ("address".equals(physicsName)) {
                    addressstr = value;
                } else if ("visibleType".equals(physicsName)) {
                    visiblePagesstr = value;
                } else if (physicsName.equals(FormPhysicsNameEnum.FORWARD.getValue())){
                        // In Forward mode the source post's label is added once, skipping
                        // duplicates.
                        if (sendpublishtype.equals(SendPublishTypeEnum.Forward.getValue())){
                            String sourceTag = property.getSourceLabel();//原动态标签
                            if (!StringUtil.isEmpty(sourceTag)&&!tagArray.contains(sourceTag)){
                                tagArray.add(sourceTag);
                            }
                        }
                }
            }
            // SyncData properties have no item; their values come from fields at publish time,
            // after any picker changes.
            if (formType.equals(FormTypeEnum.SyncData.getValue())) {
                FormPhysicsNameEnum physicsNameEnum = FormPhysicsNameEnum.val(physicsName);
                if (physicsNameEnum != null) {
                    switch (physicsNameEnum) {
                        case LATITUDE:
                            property.setSigleValue(String.valueOf(lat));
                            break;
                        case LONGITUDE:
                            property.setSigleValue(String.valueOf(lng));
                            break;
                        case EnterpriseId:
                            property.setSigleValue(enterpriseId);
                            break;
                        case MajorId:
                            property.setSigleValue(majorId);
                            break;
                        case IndustryTypeCode:
                            property.setSigleValue(industryTypeCode);
                            break;
                        case AddressDetail:
                            property.setSigleValue(addressDetail);
                            break;
                        case OriginPfId:
                            property.setSigleValue(originPfId);
                            break;
                        case OriginPkId:
                            property.setSigleValue(originPkId);
                            break;
                        case UserId:
                            property.setSigleValue("");
                            break;
                        // guideTeacherPfid is written after authPeopleId, so it wins when both are
                        // set.
                        case AuthPeopleId:
                            if (!StringUtil.isEmpty(authPeopleId)) {
                                property.setSigleValue(authPeopleId);
                            }
                            if (!StringUtil.isEmpty(guideTeacherPfid)) {
                                property.setSigleValue(guideTeacherPfid);
                            }
                            break;
                        case AuthPeopleHead:
                            property.setSigleValue(guideTeacherHead);
                            break;
                        case PfId:
                            property.setSigleValue(PreferenceConfig.getInstance(PublishActivity.this).getPfprofileId());
                            break;
                        // Device info array: platform, app version, model, system version, Android
                        // id plus "+" plus serial, and a stored device id only when one is
                        // present.
                        case Device:
                            String versionName = Tools.getVersionName(this);
                            String deviceModel = Tools.getDeviceModel();
                            String systemVersion = Tools.getSystemVersion();
                            String serial = Tools.getAndroidID(PublishActivity.this) + "+" + Tools.getSerialNumber();
                            String xinyanData = CommonPreferenceConfig.getInstance(this).getValue("xinyan_save_data");
                            String xyid = "";
                            if (!StringUtil.isEmpty(xinyanData)) {
                                DeviceId deviceId = GsonUtils.fromJson(xinyanData, DeviceId.class);
                                if (deviceId != null) {
                                    xyid = deviceId.getXyid();
                                }
                            }
                            if (!StringUtil.isEmpty(xyid)) {
                                property.setArrayValue(new String[]{"Android", versionName, deviceModel, systemVersion, serial, xyid});
                            } else {
                                property.setArrayValue(new String[]{"Android", versionName, deviceModel, systemVersion, serial});
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        // Fields marked "o" exist but none has a value, so the user is told nothing was added.
        if (haveselectSingleType && !isSelectedSingleType) {
            ToastUtil.show(PublishActivity.this, "您还没添加任何内容");
            setOtherClickable(true);
            return;
        }
        // Serialises the form after the SyncData values were written, and passes it through
        // StringUtil.Bit4toBase64.
        String formData = "";
        if (checkedFormData != null) {
            formData = StringUtil.Bit4toBase64(GsonUtils.toJson(checkedFormData));
        }
        // The progress dialog appears only after all checks passed; requestHttpPublish dismisses
        // it.
        showProgressDialog(false);
        final ArrayList<File> files = new ArrayList<>();
        JSONObject imagesJson = new JSONObject();
        if (selImageList != null && selImageList.size() > 0) {
            for (int ii = 0; ii < selImageList.size(); ii++) {
                ImageItem imageItem = selImageList.get(ii);
                int isCameraType = imageItem.isCamera;//是否来自相机
                String PATH = imageItem.path;
                String filePath = PATH.replaceAll("file://", "");
                File oldFile = new File(filePath);
                if (isCameraType == 1 && !StringUtil.isEmpty(type) && type.equals(FormMataType.Sign.getValue())) {
                    BitmapUtil.addWriterBitmap(oldFile, addressstr);
                }
                files.add(oldFile);
            }
        }
        // Nothing is put into imagesJson, so this sends its empty object text.
        String objJsonData = imagesJson.toString();
        String content = builder.toString();
        if (!StringUtil.isEmpty(topicName)) {
            String topics = "";
            // Topics come first in the content. Example: topicName "a,b" gives "#a# #b# " before
            // the text.
            if (topicName.contains(",")) {//批量话题
                String[] topicGroup = topicName.split(",");
                for (String topic : topicGroup) {
                    topics += "#" + topic + "# ";
                }
            } else {
                topics += "#" + topicName + "# ";
            }
            content = topics + content;
        }
        String b64_content = StringUtil.Bit4toBase64(content);
        // Each match of StringUtil.topicPattern, without its # marks, is inserted at index 0, so
        // later matches come first. Example: matches "#a#" then "#b#" give tags starting b, a.
        if (!StringUtil.isEmpty(b64_content) && b64_content.contains("#")) {
            Matcher servletMatcher = StringUtil.topicPattern.matcher(b64_content);
            while (servletMatcher.find()) {//正则匹配
                String str = servletMatcher.group();
                if (!"".equals(str)) {
                    str = str.replace("#", ""); //替换#
                    tagArray.add(0, str);
                }
            }
        }
        // Tag order: topic tags, then form and field tags, then config tags, then any device flag
        // tag.
        tagArray.addAll(finalArray);
        String simulatorValue = addVirtualSimulatorTag();
        if(!StringUtil.isEmpty(simulatorValue)) {
            tagArray.add(simulatorValue);
        }
        final JSONArray array = new JSONArray(tagArray);
        String arrayStr = array.toString();
        requestHttpPublish(b64_content, addressstr, "", objJsonData, arrayStr, formData, visiblePagesstr, files);
    }

    /**
     * Reads the stored device check result and returns one tag for each flag combination:
     * simulator only, virtual app only, or both. It returns "" when no data is stored or neither
     * flag is "1".
     */
    private String addVirtualSimulatorTag() {
        String addTag = "";
        String xinyanData = CommonPreferenceConfig.getInstance(this).getValue("xinyan_save_data");
        if (!StringUtil.isEmpty(xinyanData)) {
            DeviceId deviceId = GsonUtils.fromJson(xinyanData, DeviceId.class);
            if (deviceId != null) {
                String is_simulator = deviceId.getSimulator();
                String is_vxp = deviceId.getIsVirtualApp();
                if (is_simulator.equals("1") && !is_vxp.equals("1")) {//模拟器
                    addTag = "hide$mgaudit$deviceandroid$疑似作弊$ff0000$2$";    //模拟器标签
                }
                if (is_vxp.equals("1") && !is_simulator.equals("1")) {//虚拟定位
                    addTag = "hide$mgaudit$deviceandroid$疑似作弊$ff0000$1$";    //虚拟位置标签
                }
                if (is_vxp.equals("1") && is_simulator.equals("1")) {//模拟器且虚拟定位
                    addTag = "hide$mgaudit$deviceandroid$疑似作弊$ff0000$3$";    //模拟标签
                }
            }
        }
        return addTag;
    }

    /**
     * Only Sign forms are checked. Either flag equal to "1" sends the user to the verification
     * dialog.
     */
    private boolean checkIsSimulator() {
        if (!StringUtil.isEmpty(type) && type.equals(FormMataType.Sign.getValue())) {
            String xinyanData = CommonPreferenceConfig.getInstance(this).getValue("xinyan_save_data");
            if (!StringUtil.isEmpty(xinyanData)) {
                DeviceId deviceId = GsonUtils.fromJson(xinyanData, DeviceId.class);
                if (deviceId != null) {
                    String is_simulator = deviceId.getSimulator();
                    String is_vxp = deviceId.getIsVirtualApp();
                    if (is_simulator.equals("1") || is_vxp.equals("1")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Offers two ways on: confirm reruns the device check and asks the user to publish again;
     * cancel ("continue") publishes only if the entered verification code matches. The close image
     * re-enables the publish button and dismisses the dialog.
     */
    private void showSimulatorDialog() {
        final HintDialog hintDialog = new HintDialog(this);
        hintDialog.setCancelable(false);
        hintDialog.setConfirmText(R.string.reset_check_text);
        hintDialog.setCancelText(R.string.continue_sign);
        hintDialog.showVerificationCode(true);
        hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Both outcomes of the recheck re-enable publishing and ask the user to publish
                // again, so the new result is read on the next attempt.
                getXinyanToken(true, new UIListener<String>() {
                    @Override
                    public void callBack(String response, boolean flag) {
                        setOtherClickable(true);
                        ToastUtil.show(PublishActivity.this, "检测完成，请重新发布");
                    }

                    @Override
                    public void callFailBack(int statusCode, String response, Throwable arg0) {
                        setOtherClickable(true);
                        ToastUtil.show(PublishActivity.this, "检测完成，请重新发布");
                    }
                });
            }

            @Override
            public void onCancel() {
                // A wrong code leaves the dialog open and starts no upload.
                boolean isConfirmCode = hintDialog.simulatorCompareToCode();
                if (isConfirmCode) {
                    requestHttpPublishImage();
                }
            }
        });
        hintDialog.showImageClose(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOtherClickable(true);
                hintDialog.dismiss();
            }
        });
        String hintStr = "未能通过蘑菇丁安全检测，您可以输入验证码后继续签到";
        // The stored error code is appended to the message.
        String code = CommonPreferenceConfig.getInstance(this).getValue("xinyan_error_code");
        hintStr += code;
        hintDialog.showBtn(hintStr, 0, false, true);
        hintDialog.show();
    }

    private void requestHttpPublish(String newContent, final String addressjson, final String labelfriend, String imgAnalysis, String tags, final String formJson, String pageType, ArrayList<File> files) {
        // The session, business and profile ids come from stored preferences and go with every
        // upload.
        String sessionid = PreferenceConfig.getInstance(
                PublishActivity.this).getSessionId();
        String businessid = PreferenceConfig.getInstance(PublishActivity.this)
                .getBusinessid();
        String pfprofileid = PreferenceConfig.getInstance(PublishActivity.this)
                .getPfprofileId();
        // The upload carries text, address, tags, form JSON, friend ids, publish mode, visibility
        // and image files in one request.
        PostFileHttpClient.getInstance().releasePictures(sessionid, businessid, pfprofileid, newContent,
                addressjson, labelfriend, imgAnalysis, tags, formJson, friendIds, sendpublishtype, pageType, files,
                new UIListener<String>() {
                @Override
                public void callBack(String response, boolean flag) {
                    if (flag) {
                        try {
                            // The content draft for this type is cleared so the next visit starts
                            // empty.
                            PreferenceConfig.getInstance(PublishActivity.this).saveSharedPerferences(type+"_"+"content","");
                            if (!StringUtil.isEmpty(type)&&type.equals(FormMataType.Sign.getValue())){
                                SPUtils sp = SPUtils.getInstance();
                                // A successful sign-in records its time under sign_cache_time.
                                sp.put("sign_cache_time", System.currentTimeMillis());
                            }
                            UmengUtils.onPublishPostEvent(PublishActivity.this,PreferenceConfig.getInstance(PublishActivity.this).getPfprofileId(),type);
                            //这里是发布成功更新详情。
                            Event.HometItemPayClickEvent allWorkEvent = new Event.HometItemPayClickEvent();
                            // publishRefresh tells other subscribers to reload their lists after
                            // the post.
                            allWorkEvent.setTag("publishRefresh");
                            EventBus.getDefault().post(allWorkEvent);
                            Event.PublishViewColseAddClickEvent publishViewEvent = new Event.PublishViewColseAddClickEvent();
                            // The close event is posted for all subscribers, including this
                            // activity's own handler.
                            publishViewEvent.setTag("close");
                            EventBus.getDefault().post(publishViewEvent);

                            setOtherClickable(true);
                            // The screen is finished before the toast, so the later isFinishing
                            // checks in publishSuccessToast see it as finishing.
                            closeActivity();
                            publishSuccessToast(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            setOtherClickable(true);
                        }
                    } else {
                        ToastUtil.show(PublishActivity.this, response);
                        setOtherClickable(true);
                    }
                    // Progress is dismissed on success and on a server-side error.
                    if (mypDialog != null && mypDialog.isShowing()) {
                        mypDialog.dismiss();
                    }
                }

                @Override
                public void callFailBack(int arg0, String response,
                                         Throwable arg2) {
                    // On network failure the button is re-enabled so the user can retry.
                    setOtherClickable(true);
                    ToastUtil.show(PublishActivity.this,
                            R.string.msg_no_network);
                    if (mypDialog != null && mypDialog.isShowing()) {
                        mypDialog.dismiss();
                    }
                }
            });
    }

    /**
     * Shows either the success dialog or a success toast. The dialog appears only when the
     * response's config map has popEnabled "1"; its text and URL come from tips and url, its image
     * from actionEnabled and its button from actionTitle. A JSON error is printed and falls
     * through to the final toast.
     */
    private void publishSuccessToast(final String response) {
        if (!StringUtil.isEmpty(response)) {
            try {
                JSONObject jSONObject = new JSONObject(response);
                if (jSONObject.has("config")) {
                    String config = jSONObject.getString("config");
                    Map<String, String> configMap = StringUtil.StringToMap(config);
                    if (configMap.containsKey("popEnabled")) {
                        String popEnabled = configMap.get("popEnabled");
                        if (!StringUtil.isEmpty(popEnabled) && popEnabled.equals("1")) {
                            String dialogContent = jSONObject.has("tips") ? jSONObject.getString("tips") : "";
                            String dialogUrl = jSONObject.has("url") ? jSONObject.getString("url") : "";
                            String imageUrl = configMap.containsKey("actionEnabled") ? configMap.get("actionEnabled") : "";
                            String buttonTitle = configMap.containsKey("actionTitle") ? configMap.get("actionTitle") : "";
                            PublishSuccessDialog.start(PublishActivity.this, type, dialogContent, dialogUrl, imageUrl, buttonTitle);
                            return;
                        }
                    } else {
                        ToastUtil.show(PublishActivity.this, "发布成功");
                    }
                } else {
                    ToastUtil.show(PublishActivity.this, "发布成功");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // isDestroyed exists only from API 17. Since closeActivity already called finish, this
        // final toast is skipped on API 17 and later and shown only on older systems.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ToastUtil.show(PublishActivity.this, "发布成功");
        } else {
            if (!this.isDestroyed() && !this.isFinishing()) {
                ToastUtil.show(PublishActivity.this, "发布成功");
            }
        }
    }

    /**
     * Joins picked nicknames and group names, or a group's user names when it has no name, with
     * commas, drops the last comma, and writes the result into the remindFriend field. Example:
     * users A, B and group G give "A,B,G". With nothing picked, the field is left unchanged.
     */
    private void remindFriends(ArrayList<UserInfoEntity> userList, ArrayList<GroupObject> groupList) {
        String nickNames = "";
        if (!(userList == null || userList.size() <= 0)) {
            for (int i = 0; i < userList.size(); i++) {
                nickNames += userList.get(i).getNikeName() + ",";
            }
        }
        if (!(groupList == null || groupList.size() <= 0)) {
            for (int i = 0; i < groupList.size(); i++) {
                GroupObject groupObject = groupList.get(i);
                String group_name = groupObject.getGroupName();
                String user_names = groupObject.getUserNames();
                if (!StringUtil.isEmpty(group_name)) {
                    nickNames += group_name + ",";
                } else {
                    nickNames += user_names + ",";
                }
            }
        }
        if (!StringUtil.isEmpty(nickNames)) {
            for (int i = 0; i < publishAdapter.getCount(); i++) {
                BaseAdapterItem item = (BaseAdapterItem) publishAdapter.getItem(i);
                if (item instanceof PublishSelectViewItem) {
                    PublishSelectViewItem selectViewItem = (PublishSelectViewItem) item;
                    FormMetaProperty property = selectViewItem.getFormMetaAttributes();
                    String physicsName = property.getFormPhysicsName();
                    if (physicsName.equals("remindFriend")) {
                        property.setSigleValue(nickNames.substring(0, nickNames.lastIndexOf(",")));
                        publishAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (PUBLISH_SELECT_FRIENDS == requestCode && PUBLISH_SELECT_FRIENDS == resultCode) {
            if (data != null && data.hasExtra("friendIds")) {
                friendIds = data.getStringExtra("friendIds");
            }
            if (data != null && data.hasExtra("friendNames")) {
                for (int i = 0; i < publishAdapter.getCount(); i++) {
                    BaseAdapterItem item = (BaseAdapterItem) publishAdapter.getItem(i);
                    if (item instanceof PublishSelectViewItem) {
                        PublishSelectViewItem selectViewItem = (PublishSelectViewItem) item;
                        FormMetaProperty property = selectViewItem.getFormMetaAttributes();
                        String tag = property.getFormPhysicsName();
                        if (tag.equals("assignFriend")) {
                            String names = data.getStringExtra("friendNames");
                            property.setSigleValue(names);
                            // The names go into the single value and the split ids into the array
                            // value, e.g. "3,7" gives ["3","7"].
                            property.setArrayValue(friendIds.split(","));
                            publishAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        } else if (PUBLISH_SELECT_ADDRESS == requestCode && PUBLISH_SELECT_ADDRESS == resultCode) {
            if (data != null) {
                String addressData = data.getStringExtra("address");
                lng = data.getDoubleExtra("lng", 0);
                lat = data.getDoubleExtra("lat", 0);
                addressDetail = data.getStringExtra("addressDetail");
                // The row index sent by openAddressPoi, 0 if missing, finds the row, which is cast
                // to a switch item.
                int pindex = data.getIntExtra("index", 0);
                BaseAdapterItem item = (BaseAdapterItem) publishAdapter.getItem(pindex);
                if (item != null) {
                    PublishSwitchViewItem switchItem = (PublishSwitchViewItem) item;
                    FormMetaProperty property = switchItem.getFormMetaAttributes();
                    property.setSigleValue(addressData);
                    publishAdapter.notifyDataSetChanged();
                }
            }
        } else if (PUBLISH_SELECT_ENTERPRISE == requestCode && PUBLISH_SELECT_ENTERPRISE == resultCode) {
            if (data != null) {
                CompanyItemEntity companyItemEntity = (CompanyItemEntity) data.getSerializableExtra("enterprise");
                // A picked enterprise fills enterpriseId and the companyName field.
                enterpriseFill(companyItemEntity, null);
            }
        } else if (PUBLISH_SELECT_MAJOR == requestCode && PUBLISH_SELECT_MAJOR == resultCode) {
            if (data != null) {
                SchoolMajorEntity majorEntity = (SchoolMajorEntity) data.getSerializableExtra("major");
                // The major id is stored for the MajorId SyncData property, apart from the name
                // shown.
                majorId = majorEntity.getGxy_practiceMajorId();
                for (int i = 0; i < publishAdapter.getCount(); i++) {
                    BaseAdapterItem item = (BaseAdapterItem) publishAdapter.getItem(i);
                    if (item instanceof PublishSelectViewItem) {
                        PublishSelectViewItem selectViewItem = (PublishSelectViewItem) item;
                        FormMetaProperty property = selectViewItem.getFormMetaAttributes();
                        String tag = property.getFormPhysicsName();
                        if (tag.equals("majorName")) {
                            property.setSigleValue(majorEntity.getMajorName());
                            publishAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        } else if (PUBLISH_SELECT_POST == requestCode && PUBLISH_SELECT_POST == resultCode) {
            if (data != null) {
                SchoolPostEntity postEntity = (SchoolPostEntity) data.getSerializableExtra("post");
                for (int i = 0; i < publishAdapter.getCount(); i++) {
                    BaseAdapterItem item = (BaseAdapterItem) publishAdapter.getItem(i);
                    if (item instanceof PublishSelectViewItem) {
                        PublishSelectViewItem selectViewItem = (PublishSelectViewItem) item;
                        FormMetaProperty property = selectViewItem.getFormMetaAttributes();
                        String tag = property.getFormPhysicsName();
                        if (tag.equals("job")) {
                            property.setSigleValue(postEntity.getPostName());
                            publishAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        } else if (PUBLISH_SELECT_INDUSTRY_TYPE == requestCode && PUBLISH_SELECT_INDUSTRY_TYPE == resultCode) {
            if (data != null) {
                SchoolIndustryTypeEntity typeEntity = (SchoolIndustryTypeEntity) data.getSerializableExtra("industrytype");
                // The industry code is stored for the IndustryTypeCode SyncData property, and the
                // item text is shown.
                industryTypeCode = typeEntity.getCode();
                for (int i = 0; i < publishAdapter.getCount(); i++) {
                    BaseAdapterItem item = (BaseAdapterItem) publishAdapter.getItem(i);
                    if (item instanceof PublishSelectViewItem) {
                        PublishSelectViewItem selectViewItem = (PublishSelectViewItem) item;
                        FormMetaProperty property = selectViewItem.getFormMetaAttributes();
                        String tag = property.getFormPhysicsName();
                        if (tag.equals("industryType")) {
                            property.setSigleValue(typeEntity.getItem());
                            publishAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        } else if (PUBLISH_SELECT_SCHOOL == requestCode && PUBLISH_SELECT_SCHOOL == resultCode) {
            if (data != null) {
                SchoolEntity schoolEntity = (SchoolEntity) data.getSerializableExtra("school");
                for (int i = 0; i < publishAdapter.getCount(); i++) {
                    BaseAdapterItem item = (BaseAdapterItem) publishAdapter.getItem(i);
                    if (item instanceof PublishSelectViewItem) {
                        PublishSelectViewItem selectViewItem = (PublishSelectViewItem) item;
                        FormMetaProperty property = selectViewItem.getFormMetaAttributes();
                        String tag = property.getFormPhysicsName();
                        if (tag.equals("schoolName")) {
                            property.setSigleValue(schoolEntity.getSchoolName());
                            publishAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        }
        // Picker results (100) are appended; preview results (101) replace the list, which carries
        // any deletions made in the preview.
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
                    selImageList.clear();
                    selImageList.addAll(images);
                    refreshImage9();
                }
            }
        }
    }

    /**
     * Hands the current image list to the first IMAGE9 item and redraws. It does nothing before
     * items exist.
     */
    private void refreshImage9() {
        if (publishAdapter == null || publishAdapter.getCount() == 0) {
            return;
        }
        for (int i = 0; i < publishAdapter.getCount(); i++) {
            BaseAdapterItem item = (BaseAdapterItem) publishAdapter.getItem(i);
            if (item instanceof PublishImage9ViewItem) {
                PublishImage9ViewItem image9ViewItem = (PublishImage9ViewItem) item;
                image9ViewItem.setItemlist(selImageList);
                publishAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * With an entity, sets enterpriseId and shows the company name. With null, clears the id,
     * copies companyName from the given form, and stores that whole form as JSON in the field's
     * remarks with a "json=" prefix.
     */
    private void enterpriseFill(CompanyItemEntity companyItemEntity, FormMataData formMataData) {
        if (companyItemEntity != null) {
            enterpriseId = companyItemEntity.getPracticeCompanyId();
        } else {
            enterpriseId = "";
        }
        for (int i = 0; i < publishAdapter.getCount(); i++) {
            BaseAdapterItem item = (BaseAdapterItem) publishAdapter.getItem(i);
            if (item instanceof PublishSelectViewItem) {
                PublishSelectViewItem selectViewItem = (PublishSelectViewItem) item;
                FormMetaProperty property = selectViewItem.getFormMetaAttributes();
                String tag = property.getFormPhysicsName();
                if (tag.equals("companyName")) {
                    if (companyItemEntity == null) {
                        List<FormMetaProperty> props = formMataData.getMetadata();
                        for (int k = 0; k < props.size(); k++) {
                            FormMetaProperty prop = props.get(k);
                            String physicsName = prop.getFormPhysicsName();
                            if (physicsName.equals("companyName")) {
                                property.setSigleValue(prop.getSigleValue());
                                break;
                            }
                        }
                        property.setRemarks("json=" + GsonUtils.toJson(formMataData));
                    } else {
                        property.setSigleValue(companyItemEntity.getCompanyName());
                    }
                    publishAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.PublishSelectResultEvent event) {
        String tag = event.getTag();
        int resultCode = event.getResultCode();
        if (tag.equals(SelectGoType.positionType.getName()) && resultCode == SelectGoType.positionType.getResultCode()) {
            // The position type's parent code is stored so the skills picker can be opened.
            positionTypeFill(event.getName(), event.getCode(), event.getParentCode());
        }
        if (tag.equals(SelectGoType.skills.getName()) && resultCode == SelectGoType.skills.getResultCode()) {
            ArrayList<String> skillArray = event.getArrayValue();
            // The picked skills are copied into an array for the skills field.
            String[] strArray = skillArray.toArray(new String[skillArray.size()]);
            skillsFill(strArray);
        }
        if (tag.equals(SelectGoType.salary.getName()) && resultCode == SelectGoType.salary.getResultCode()) {
            normalFill(SelectGoType.salary.getName(), event.getName());
        }
        if (tag.equals(SelectGoType.experience.getName()) && resultCode == SelectGoType.experience.getResultCode()) {
            normalFill(SelectGoType.experience.getName(), event.getName());
        }
        if (tag.equals(SelectGoType.degree.getName()) && resultCode == SelectGoType.degree.getResultCode()) {
            normalFill(SelectGoType.degree.getName(), event.getName());
        }
        if (tag.equals(SelectGoType.city.getName()) && resultCode == SelectGoType.city.getResultCode()) {
            normalFill(SelectGoType.city.getName(), event.getName());
        }
        if (tag.equals(SelectGoType.workAddress.getName()) && resultCode == SelectGoType.workAddress.getResultCode()) {
            // The work address also sets coordinates and address detail for the SyncData
            // properties.
            lat = event.getLat();
            lng = event.getLng();
            addressDetail = event.getName();
            normalFill(SelectGoType.workAddress.getName(), event.getName());
        }
        if (tag.equals(SelectGoType.positionDesc.getName()) && resultCode == SelectGoType.positionDesc.getResultCode()) {
            normalFill(SelectGoType.positionDesc.getName(), event.getName());
        }
        if (tag.equals(SelectGoType.selectWeek.getName()) && resultCode == SelectGoType.selectWeek.getResultCode()) {
            weekFill(SelectGoType.selectWeek.getName(), event.getName());
        }
        if (tag.equals(SelectGoType.visibleType.getName()) && resultCode == SelectGoType.visibleType.getResultCode()) {
            // The visible type choice is cached so initAdapterModels restores it next time, as
            // long as the server default stays the same.
            PreferenceConfig.getInstance(this).saveSharedPerferences(type + "_cache_" + tag, event.getName());
            normalFill(SelectGoType.visibleType.getName(), event.getName());
        }
        if (tag.equals(SelectGoType.signType.getName()) && resultCode == SelectGoType.signType.getResultCode()) {
            PreferenceConfig.getInstance(this).saveSharedPerferences(type + "_cache_" + tag, event.getName());
            // Sign type caches both the display name and its tag, and writes the tag into the
            // property.
            PreferenceConfig.getInstance(this).saveSharedPerferences(type + "_tag_" + tag, event.getTagValue());
            normalFill(SelectGoType.signType.getName(), event.getName(), event.getTagValue());
        }
        //动态添加时日期选择
        if (tag.equals(FormTypeEnum.DATE.getValue())) {
            // For date picks, the event's name is the field's physics name and its value the date
            // string.
            dateTypeFile(event.getName(), event.getValue());
        }
    }

    /**
     * Writes a picked date into the matching date field after range checks; a rejected date is
     * stored as "". For leave forms, once both dates are set, the duration field gets the day
     * count plus one.
     */
    private void dateTypeFile(String physicName, String dateValue) {
        String dateData = dateValue;
        for (int i = 0; i < publishAdapter.getCount(); i++) {
            BaseAdapterItem item = (BaseAdapterItem) publishAdapter.getItem(i);
            if (item instanceof PublishTextContentViewItem) {
                PublishTextContentViewItem contentViewItem = (PublishTextContentViewItem) item;
                FormMetaProperty formMetaProperty = contentViewItem.getFormMetaAttributes();
                String physicsName = formMetaProperty.getFormPhysicsName();
                if (!StringUtil.isEmpty(physicsName)) {
                    if (physicsName.equals(physicName)) {
                        switch (physicName) {
                            case "stime":
                                // The start date may not be after an existing end date.
                                if (!StringUtil.isEmpty(endTime)) {
                                    Date stime = TimesUtils.getDate(dateData);
                                    Date etime = TimesUtils.getDate(endTime);
                                    int compareTo = etime.compareTo(stime);
                                    if (compareTo < 0) {
                                        ToastUtil.show(PublishActivity.this, "开始时间不能大于结束时间");
                                        dateData = "";
                                    }
                                }
                                // On weekly reports the start date may not be in the future.
                                if (!StringUtil.isEmpty(type) && type.equals(FormMataType.practiceReport.getValue())) {
                                    Date stime = TimesUtils.getDate(dateData);
                                    Date toDate = new Date();
                                    int compareTo = stime.compareTo(toDate);
                                    if (compareTo > 0) {
                                        ToastUtil.show(PublishActivity.this, "开始时间不能大于当前时间");
                                        dateData = "";
                                    }
                                }
                                // startTime is updated even when the date was rejected, so a
                                // cleared start no longer limits the end date.
                                startTime = dateData;
                                formMetaProperty.setSigleValue(dateData);
                                publishAdapter.notifyDataSetChanged();
                                break;
                            case "etime":
                                // The end date may not be before an existing start date.
                                if (!StringUtil.isEmpty(startTime)) {
                                    Date etime = TimesUtils.getDate(dateData);
                                    Date stime = TimesUtils.getDate(startTime);
                                    int compareTo = etime.compareTo(stime);
                                    if (compareTo < 0) {
                                        ToastUtil.show(PublishActivity.this, "开始时间不能大于结束时间");
                                        dateData = "";
                                    }
                                }
                                endTime = dateData;
                                formMetaProperty.setSigleValue(dateData);
                                publishAdapter.notifyDataSetChanged();
                                break;
                            default:
                                formMetaProperty.setSigleValue(dateData);
                                publishAdapter.notifyDataSetChanged();
                                break;
                        }
                    }
                }
            }
        }
        if (!StringUtil.isEmpty(type) && type.equals(FormMataType.leaveApplication.getValue())) {
            if (!StringUtil.isEmpty(startTime) && !StringUtil.isEmpty(endTime)) {
                for (int i = 0; i < publishAdapter.getCount(); i++) {
                    BaseAdapterItem item = (BaseAdapterItem) publishAdapter.getItem(i);
                    if (item instanceof PublishTextViewItem) {
                        PublishTextViewItem textViewItem = (PublishTextViewItem) item;
                        FormMetaProperty property = textViewItem.getFormMetaAttributes();
                        String physicsName = property.getFormPhysicsName();
                        if (!StringUtil.isEmpty(physicsName)) {
                            if (physicsName.equals("duration")) {
                                // Example: if TimesUtils.calculateDay reports 2, the duration
                                // shows 3.
                                int rangeTime = TimesUtils.calculateDay(startTime, endTime) + 1;
                                property.setSigleValue(String.valueOf(rangeTime));
                                publishAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the parent code for the skills picker and writes the position name into the
     * positionType select field and the positionName edit field. The loop stops only at the
     * positionName field.
     */
    private void positionTypeFill(String name, String code, String parentCode) {
        positionParentCode = parentCode;
        for (int i = 0; i < publishAdapter.getCount(); i++) {
            BaseAdapterItem item = (BaseAdapterItem) publishAdapter.getItem(i);
            if (item instanceof PublishSelectViewItem) {
                PublishSelectViewItem selectViewItem = (PublishSelectViewItem) item;
                FormMetaProperty property = selectViewItem.getFormMetaAttributes();
                String tag = property.getFormPhysicsName();
                if (tag.equals(SelectGoType.positionType.getName())) {
                    property.setSigleValue(name);
                    publishAdapter.notifyDataSetChanged();
                }
            } else if (item instanceof PublishEditViewItem) {
                PublishEditViewItem editViewItem = (PublishEditViewItem) item;
                FormMetaProperty property = editViewItem.getFormMetaAttributes();
                String tag = property.getFormPhysicsName();
                if (tag.equals("positionName")) {
                    property.setSigleValue(name);
                    publishAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Shows a count text from resources in the skills field and keeps the picked skills in its
     * array value.
     */
    private void skillsFill(String[] strArray) {
        for (int i = 0; i < publishAdapter.getCount(); i++) {
            BaseAdapterItem item = (BaseAdapterItem) publishAdapter.getItem(i);
            if (item instanceof PublishSelectViewItem) {
                PublishSelectViewItem selectViewItem = (PublishSelectViewItem) item;
                FormMetaProperty property = selectViewItem.getFormMetaAttributes();
                String tag = property.getFormPhysicsName();
                if (tag.equals(SelectGoType.skills.getName())) {
                    property.setSigleValue(getString(R.string.select_skills_count, strArray.length));
                    property.setArrayValue(strArray);
                    publishAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Writes the week into its select field and sets the title edit field to the week plus the
     * report suffix, matching the default title from initAdapterModels.
     */
    private void weekFill(String physicName, String name) {
        for (int i = 0; i < publishAdapter.getCount(); i++) {
            BaseAdapterItem item = (BaseAdapterItem) publishAdapter.getItem(i);
            if (item instanceof PublishEditViewItem) {
                PublishEditViewItem editViewItem = (PublishEditViewItem) item;
                FormMetaProperty property = editViewItem.getFormMetaAttributes();
                String physicsName = property.getFormPhysicsName();
                if (!StringUtil.isEmpty(physicsName)) {
                    if (physicsName.equals("title")) {
                        property.setSigleValue(name + "周报");
                    }
                }
            }
            if (item instanceof PublishSelectViewItem) {
                PublishSelectViewItem selectViewItem = (PublishSelectViewItem) item;
                FormMetaProperty property = selectViewItem.getFormMetaAttributes();
                String tag = property.getFormPhysicsName();
                if (tag.equals(physicName)) {
                    property.setSigleValue(name);
                    publishAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }


    /**
     * Writes a name into the first select field with the given physics name and redraws; it does
     * nothing if there is no such field.
     */
    private void normalFill(String physicName, String name) {
        for (int i = 0; i < publishAdapter.getCount(); i++) {
            BaseAdapterItem item = (BaseAdapterItem) publishAdapter.getItem(i);
            if (item instanceof PublishSelectViewItem) {
                PublishSelectViewItem selectViewItem = (PublishSelectViewItem) item;
                FormMetaProperty property = selectViewItem.getFormMetaAttributes();
                String tag = property.getFormPhysicsName();
                if (tag.equals(physicName)) {
                    property.setSigleValue(name);
                    publishAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Like the two-argument form, but the first argument is the physics name to match and the
     * third is stored as the property's tag.
     */
    private void normalFill(String tagValue, String name, String physicsName) {
        for (int i = 0; i < publishAdapter.getCount(); i++) {
            BaseAdapterItem item = (BaseAdapterItem) publishAdapter.getItem(i);
            if (item instanceof PublishSelectViewItem) {
                PublishSelectViewItem selectViewItem = (PublishSelectViewItem) item;
                FormMetaProperty property = selectViewItem.getFormMetaAttributes();
                String tag = property.getFormPhysicsName();
                if (tag.equals(tagValue)) {
                    property.setSigleValue(name);
                    property.setTag(physicsName);
                    publishAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus, stops any location request and dismisses the progress dialog
        // so none outlives the activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (locationClient != null) {
            locationClient.stop();
        }
        if (mypDialog != null && mypDialog.isShowing()) {
            mypDialog.dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the images and the chosen form; onCreate uses the presence of checkedFormData to
        // rebuild without a request.
        super.onSaveInstanceState(outState);
        outState.putSerializable("itemImagelist", (Serializable) selImageList);
        outState.putSerializable("checkedFormData", checkedFormData);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate has already built the list from the same bundle and reassigns both
        // fields; items created in onCreate keep the objects they were given.
        super.onRestoreInstanceState(savedInstanceState);
        selImageList = (List<ImageItem>) savedInstanceState.getSerializable("itemImagelist");
        checkedFormData = (FormMataData) savedInstanceState.getSerializable("checkedFormData");
    }

    private void goTopic() {
        try {
            // Opens the topic picker in the sub content area with a back stack entry; onKeyDown
            // passes back presses to it while it is open.
            final TagForPublishTopicFragment finalTopicFragment = new TagForPublishTopicFragment();
            String fragmentTags = TagForPublishTopicFragment.class.getSimpleName();
            FragmentManager fm = getSupportFragmentManager();
            showSubMain(true);
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.sub_content_fl, finalTopicFragment, fragmentTags);
            ft.addToBackStack("");
            ft.commit();
            // The listener is set after commit. commit only schedules the transaction, so the
            // listener is in place before the fragment runs.
            finalTopicFragment.setL(new TagForPublishTopicFragment.HGTagPeopleViewNewListener() {
                @Override
                public void onTopicPopClicked(String topic, String id, boolean isHandCreate) {
                    showSubMain(false);
                    try {
                        if (!StringUtil.isEmpty(topic)) {
                            for (int i = 0; i < publishAdapter.getCount(); i++) {
                                BaseAdapterItem item = (BaseAdapterItem) publishAdapter.getItem(i);
                                if (item instanceof PublishMultiEditViewItem) {
                                    PublishMultiEditViewItem editViewItem = (PublishMultiEditViewItem) item;
                                    editViewItem.setTopic(topic);
                                    publishAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                        finalTopicFragment.finishFragment();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否显示子主界面
     *
     * @param $show
     */
    private void showSubMain(boolean $show) {
        // Shows either the sub content or the main content, never both; an error while finding the
        // views is printed and ignored.
        try {
            if ($show) {
                findViewById(R.id.sub_content_fl).setVisibility(View.VISIBLE);
                findViewById(R.id.main_content_ll).setVisibility(View.GONE);
            } else {
                findViewById(R.id.sub_content_fl).setVisibility(View.GONE);
                findViewById(R.id.main_content_ll).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
