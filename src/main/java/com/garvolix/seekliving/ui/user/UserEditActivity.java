/*
 * Shows a user's profile as an editable list and sends changed fields back to the server. On
 * creation it fetches the profile through PostHttpClient.getInfo. bindUserAdapter then turns the
 * returned UserInfoObj into adapter rows whose layout depends on whether the role type contains
 * "school", the teacher value or the student value. Tapping a row opens an editor, picker or
 * dialog chosen by that row's key. Updates arrive as EventBus UserEditEvent posts, which
 * onEventMainThread applies first to userInfoObj and then to the matching row. Only bank-name and
 * birth-date changes call saveProfile, which uploads that field together with any pending head
 * image.
 */
package com.garvolix.seekliving.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.moguding_3_0.setting.changePhone.ChangePhoneStartActivity;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.ProfileInfo;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;
import com.garvolix.seekliving.network.entity.UserFormEntity;
import com.garvolix.seekliving.network.entity.UserInfoObj;
import com.garvolix.seekliving.ui.base.CameraContinerProxy;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterLine10Item;
import com.garvolix.seekliving.ui.edit.EditActivity;
import com.garvolix.seekliving.ui.edit.MultiLineEditActivity;
import com.garvolix.seekliving.ui.edit.SelectProvinceActivity;
import com.garvolix.seekliving.ui.publish.SelectVisibleActivity;
import com.garvolix.seekliving.ui.resume.ResumeDetailActivity;
import com.garvolix.seekliving.ui.user.adapter.UserEditAdapter;
import com.garvolix.seekliving.ui.user.item.UserEditAuthItem;
import com.garvolix.seekliving.ui.user.item.UserEditContentItem;
import com.garvolix.seekliving.ui.user.item.UserEditHeadImgItem;
import com.garvolix.seekliving.ui.user.item.UserEditMultiContentItem;
import com.garvolix.seekliving.ui.user.item.UserEditTitleItem;
import com.garvolix.seekliving.util.dialog.PhotoSelectionMenuDialog;
import com.garvolix.seekliving.util.dialog.SelectTimeDialog;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.file.FileUtils;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.FileUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人资料编辑
 */
public class UserEditActivity extends TitleBarActivity {

    /**
     * 性别
     */
    public static final String SEX_KEY = "gender";
    /**
     * SEX_KEY, ADDRESS_KEY and BIRTHDATE_KEY are public. Each key in this group is matched against
     * a row's getKeyCode() in the click listener. Most of them are also the tags that
     * onEventMainThread switches on.
     */
    public static final String ADDRESS_KEY = "updateAddress";
    public static final String BIRTHDATE_KEY = "birthDate";
    /**
     * These strings are handed to editors as the "eventtag" extra and are also switched on in
     * onEventMainThread, so a row, its editor and its update case share one value.
     */
    private static final String NICKNAME_KEY = "updateNickname";
    private static final String DESP_KEY = "updateDesp";
    private static final String SOSPHONE_KEY = "updateSosphone";
    private static final String LABEL_KEY = "label";
    private static final String PHONE_KEY = "updatePhone";
    /**
     * LABEL_KEY and RESUME_KEY are row keys only. Label changes arrive under the separate tag
     * "updateUserLables", and the resume row has no event case.
     */
    private static final String RESUME_KEY = "resume";
    private static final String EMAIL_KEY = "updateEmail";
    /**
     * BANK_KEY's case is one of the two event cases that save to the server at once. The bank
     * picker is opened with the literal type "bank", the same string.
     */
    private static final String BANK_KEY = "bank";
    private static final String BANK_NO_KEY = "bankNo";

    private LoadingLayout loadingLayout;
    private ListView user_edit_lv;
    private UserEditAdapter userEditAdapter;

    /**
     * Stays null until the first successful getInfo callback. The click listener and the event
     * handlers read and write it without a null check, so they rely on the list having been bound
     * first.
     */
    private UserInfoObj userInfoObj;
    /**
     * Profile id taken from the launching intent and sent as the second getInfo argument. It stays
     * empty when the extra is absent.
     */
    private String pfid = "";

    /**
     * Created with the tag "user". It receives every activity result, every permission result and
     * the saved and restored state from the overrides at the end of the class.
     */
    private CameraContinerProxy cameraContinerProxy;
    private PreferenceConfig preferenceConfig;

    /**
     * Local path of a newly picked head image, set by the "updateUserImage" event. The next
     * saveProfile uploads it. On success that call deletes the file and resets this field to null,
     * so the image is sent only once.
     */
    private String headImgUrl;


    /**
     * Launches this screen with the given profile id as the "pfid" extra, which getBundleData
     * reads back.
     */
    public static void start(Context mContext, String pfid){
        Intent intent = new Intent(mContext, UserEditActivity.class);
        intent.putExtra("pfid", pfid);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before the views are set up, so events posted by the editors opened
        // from this screen reach onEventMainThread.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_user_edit);

        cameraContinerProxy = new CameraContinerProxy(this,null,"user");
        preferenceConfig = PreferenceConfig.getInstance(this);
        // initView must run before initData, because initData sets the adapter on the ListView
        // that initView looks up. The request initData starts also needs loadingLayout from
        // initLoadingLayout.
        getBundleData();
        initLoadingLayout();
        initTitle();
        initView();
        initData();
    }

    private void refreshContentItem(String keyCode,String value){
        for (int i = 0;i < userEditAdapter.getCount();i++) {
            BaseAdapterItem baseAdapterItem = userEditAdapter.getItem(i);
            if (baseAdapterItem instanceof UserEditContentItem) {
                UserEditContentItem userEditContentItem = (UserEditContentItem) baseAdapterItem;
                if (userEditContentItem.getKeyCode().equals(keyCode)) {
                    userEditContentItem.setContent(value);
                    break;
                }
            }
            if (baseAdapterItem instanceof UserEditMultiContentItem) {
                UserEditMultiContentItem userEditMultiContentItem = (UserEditMultiContentItem) baseAdapterItem;
                if (userEditMultiContentItem.getKeyCode().equals(keyCode)) {
                    userEditMultiContentItem.setContent(value);
                    break;
                }
            }
        }
        userEditAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.UserEditEvent userEditEvent) {
        String typeTag = userEditEvent.getTag();
        switch (typeTag) {
            case NICKNAME_KEY:
                String name = userEditEvent.getNickname();
                userInfoObj.setName(name);
                refreshContentItem(NICKNAME_KEY, userInfoObj.getName());
                break;
            case "updateUserSex":
                String gender = userEditEvent.getSex();
                userInfoObj.setGener(gender);
                // A gender of "0" shows as female, any other non-empty value as male, and an empty
                // one as blank. Here the label carries a trailing space.
                String genderStr = StringUtil.isEmpty(gender) ? "" : gender.equals("0") ?
                        getString(R.string.female) + " " : getString(R.string.male) + " ";
                refreshContentItem(SEX_KEY, genderStr);
                break;
            case "updateUserImage":

                // The model takes the head image stored in preferences, the row gets the event's
                // bitmap, and headImgUrl keeps the file path. Nothing is uploaded in this case, so
                // the picture is sent with the next bank-name or birth-date save.
                userInfoObj.setHeadimg(preferenceConfig.getUserimg());

                headImgUrl = userEditEvent.getHeadimg();

                // Only the first head-image row is updated. Each layout built by bindUserAdapter
                // contains exactly one.
                for (int i = 0;i < userEditAdapter.getCount();i++) {
                    BaseAdapterItem baseAdapterItem = userEditAdapter.getItem(i);
                    if (baseAdapterItem instanceof UserEditHeadImgItem) {
                        UserEditHeadImgItem userEditHeadImgItem = (UserEditHeadImgItem) baseAdapterItem;
                        userEditHeadImgItem.setHeadBitmap(userEditEvent.getUserbitmap());
                        break;
                    }
                }
                userEditAdapter.notifyDataSetChanged();
                break;
            case ADDRESS_KEY:
                userInfoObj.setAddress(userEditEvent.getAddress());
                refreshContentItem(ADDRESS_KEY, userInfoObj.getAddress());
                break;
            case DESP_KEY:
                String description = userEditEvent.getDescription();
                userInfoObj.setTitle(description);
                refreshContentItem(DESP_KEY, userInfoObj.getTitle());

                break;
            case SOSPHONE_KEY:
                String sosPhone = userEditEvent.getSosPhone();
                userInfoObj.setSosPhone(sosPhone);
                refreshContentItem(SOSPHONE_KEY, userInfoObj.getSosPhone());
                break;
            case PHONE_KEY:
                String changePhone = userEditEvent.getPhone();
                // The new number is stored as uname, the field the phone row is built from.
                userInfoObj.setUname(changePhone);
                refreshContentItem(PHONE_KEY, changePhone);

                break;
            case EMAIL_KEY:
                String email = userEditEvent.getEmail();
                userInfoObj.setEmail(email);
                refreshContentItem(EMAIL_KEY, userInfoObj.getEmail());
                break;
            case BANK_KEY:
                String BankName = userEditEvent.getBankName();
                userInfoObj.setBankName(BankName);
                refreshContentItem(BANK_KEY,userInfoObj.getBankName());

                // The bank name is saved right away through saveProfile. The other text cases in
                // this handler only keep the new value in memory and on screen.
                saveProfile("bankName",userInfoObj.getBankName());
                break;
            case BANK_NO_KEY:
                // The bank number is stored in userInfoObj and shown without any server call here.
                String BankNumber = userEditEvent.getBankNumber();
                userInfoObj.setBankNumber(BankNumber);
                refreshContentItem(BANK_NO_KEY,userInfoObj.getBankNumber());
                break;
            // 更新标签
            case "updateUserLables":
                // The event carries labels as a JSON array of strings. An empty payload leaves
                // both the model and the row untouched.
                String lables = userEditEvent.getLabels();
                if (StringUtil.isEmpty(lables)) {
                    break;
                }
                Type labelTyp = new TypeToken<List<String>>() {}.getType();
                List<String> lableLists = new Gson().fromJson(lables, labelTyp);
                // The full parsed list is stored on the model. Only labels for which
                // isInputFromatCorrect against schoolTag_REGEX is false are counted for the row.
                // Example: with two labels, one matching the pattern, the count is 1 and the row
                // reads update_text. If every label matches, the count is 0 and the row reads
                // profile_add.
                userInfoObj.setLable(lableLists);
                List<String> list = new ArrayList<>();
                list.clear();
                for (String labelName: lableLists) {
                    if (!StringUtil.isInputFromatCorrect(labelName, StringUtil.schoolTag_REGEX)) {
                        list.add(labelName);
                    }
                }
                for (int i = 0;i < userEditAdapter.getCount();i++) {
                    BaseAdapterItem baseAdapterItem = userEditAdapter.getItem(i);
                    if (baseAdapterItem instanceof UserEditContentItem) {
                        UserEditContentItem userEditContentItem = (UserEditContentItem) baseAdapterItem;
                        if (userEditContentItem.getKeyCode().equals(LABEL_KEY)) {
                            userEditContentItem.setContent(list.size() > 0 ? getString(R.string.update_text) : getString(R.string.profile_add));
                            break;
                        }
                    }
                }
                userEditAdapter.notifyDataSetChanged();
                break;
            case "openImageCameFromEdit":
                // On API level 24 (VERSION_CODES.N) and above, the proxy's checkPermission is
                // called with request code 100 for this tag and 101 for the next one. The result
                // comes back through onRequestPermissionsResult. Below that level openImageCame or
                // openImagePoto is called directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    cameraContinerProxy.checkPermission(100);
                    break;
                }
                cameraContinerProxy.openImageCame();
                break;
            case "openImagePotoFromEdit":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    cameraContinerProxy.checkPermission(101);
                    break;
                }
                cameraContinerProxy.openImagePoto();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the register call in onCreate, so events posted after the
        // screen is destroyed no longer reach it.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void getBundleData() {
        Intent intent = getIntent();
        if (intent.hasExtra("pfid")) {
            pfid = intent.getStringExtra("pfid");
        }
    }

    private void initLoadingLayout() {
        // The null check keeps a second call from wrapping the container again. The screen starts
        // in the loading state until requestHttpGetInfo hides it or swaps in the empty view.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.user_edit_content_ll));
            loadingLayout.showLoading();
        }
    }

    private void initTitle() {
        setBackImg(R.drawable.icon_back_black);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only finishes the activity. Values already sent by saveProfile stay on the
                // server, and in-memory edits are dropped.
                finish();
            }
        });
        setTitleName(R.string.profile_edit);
    }

    private void initView() {
        user_edit_lv = (ListView) findViewById(R.id.user_edit_lv);

        // Dispatches on the tapped row's type and then on its key. Rows built with an empty key
        // hit default and do nothing: the app-age, department and major rows. Title, spacer and
        // authentication rows match no branch. For role types containing "school", taps on the
        // head image and on the name row return early.
        user_edit_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String roleType = userInfoObj.getRoletype();

                BaseAdapterItem baseAdapterItem = (BaseAdapterItem) userEditAdapter.getItem(position);
                if (baseAdapterItem instanceof UserEditHeadImgItem) {
                    if (!StringUtil.isEmpty(roleType) && roleType.contains("school")) {
                        return;
                    }

                    openPhotoSelectImg();
                }

                if (baseAdapterItem instanceof UserEditContentItem) {
                    UserEditContentItem userEditContentItem = (UserEditContentItem) baseAdapterItem;
                    switch (userEditContentItem.getKeyCode()) {
                        case SEX_KEY:
                            UserEditActivity.this.openSexActivity();
                            break;
                        case NICKNAME_KEY:
                            if (!StringUtil.isEmpty(roleType) && roleType.contains("school")) {
                                return;
                            }
                            // Each single-line editor gets its own character cap and input type.
                            // The name gets 20 characters of plain text, the emergency phone 11
                            // with a phone keypad, and email 30. The bank number gets 20 digits
                            // and opens with empty content rather than the current number.
                            openEditActivity(
                                    NICKNAME_KEY,
                                    R.string.profile_name,
                                    20,
                                    userInfoObj.getName(),
                                    InputType.TYPE_CLASS_TEXT);
                            break;
                        case ADDRESS_KEY:
                            openSelectCity(ADDRESS_KEY);
                            break;
                        case SOSPHONE_KEY:
                            openEditActivity(
                                    SOSPHONE_KEY,
                                    R.string.profile_zone_sosphone,
                                    11,
                                    userInfoObj.getSosPhone(),
                                    InputType.TYPE_CLASS_PHONE);
                            break;
                        case EMAIL_KEY:
                            openEditActivity(
                                    EMAIL_KEY,
                                    R.string.profile_zone_email,
                                    30,
                                    userInfoObj.getEmail(),
                                    InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                            break;
                        case LABEL_KEY:
                            UserEditActivity.this.openLabelActivity();
                            break;
                        case BIRTHDATE_KEY:
                            showSelectTimeDialog();
                            break;
                        //学生和教师修改手机
                        case PHONE_KEY:
                            openChangePhoneActivity();
                            break;
                        case RESUME_KEY:
                            openResumeDetailActivity(UserEditActivity.this,userInfoObj);
                            break;
                        case BANK_KEY:
                            // Opens the picker with type "bank" and the localized bank title as
                            // its heading.
                            openSelectBankActivity("bank",getString(R.string.profile_zone_bank));
                            break;
                        case BANK_NO_KEY:
                            openEditActivity(
                                    BANK_NO_KEY,
                                    R.string.profile_zone_bankNo,
                                    20,
                                    "",
                                    InputType.TYPE_CLASS_NUMBER);
                            break;
                        default :
                            break;
                    }
                }

                if (baseAdapterItem instanceof UserEditMultiContentItem) {
                    UserEditMultiContentItem userEditContentItem = (UserEditMultiContentItem) baseAdapterItem;
                    switch (userEditContentItem.getKeyCode()) {
                        case DESP_KEY:
                          // School accounts may write up to 500 characters of description; every
                          // other role gets 50.
                          if (!StringUtil.isEmpty(roleType) && roleType.contains("school")){
                            openMultiLineEditActivity(
                                    DESP_KEY,
                                    R.string.profile_desp,
                                    500,
                                    userInfoObj.getTitle());
                          } else{
                             openMultiLineEditActivity(
                                    DESP_KEY,
                                    R.string.profile_desp,
                                    50,
                                    userInfoObj.getTitle());
                          }
                            break;
                        default :
                            break;
                    }
                }
            }
        });
    }

    /**
     * 选择银行
     */
    private void openSelectBankActivity(String type,String value) {
        Intent intent = new Intent(this, SelectVisibleActivity.class);
        intent.putExtra("titleName",value);
        intent.putExtra("type",type);
        startActivity(intent);
    }

    private void initData() {
        // The adapter starts empty, so the list shows nothing and taps cannot fire until
        // requestHttpGetInfo fills it.
        userEditAdapter = new UserEditAdapter(this);
        user_edit_lv.setAdapter(userEditAdapter);
        // 获取个人资料请求
        requestHttpGetInfo();
    }

    private void requestHttpGetInfo() {
        // Requests the profile using the logged-in user's id from preferences together with the
        // pfid extra. Both callbacks pick the screen state from the adapter's row count rather
        // than from status. After a failed retry, rows from an earlier load stay visible with
        // loading hidden. Only an empty list shows the error view with its retry listener.
        String pfuserid = PreferenceConfig.getInstance(this).getPfprofileId();
        PostHttpClient.getInstance().getInfo(pfuserid, pfid, new UIListener<UserInfoObj>() {
            @Override
            public void callBack(UserInfoObj userInfoObj, boolean status) {
                if (status) {
                    // A true status replaces the model and rebuilds every row. A false status
                    // keeps the previous model and rows.
                    UserEditActivity.this.userInfoObj = userInfoObj;
                    bindUserAdapter();
                }

                if (userEditAdapter.getCount() != 0) {
                    loadingLayout.hideLoading();
                } else {
                    loadingLayout.showEmptyView(R.string.network_interface_error_refresh, onRefreshUIListener());
                }

            }

            @Override
            public void callFailBack(int errorCode, String errorMsg, Throwable e) {
                if (userEditAdapter.getCount() != 0) {
                    loadingLayout.hideLoading();
                } else {
                    loadingLayout.showEmptyView(R.string.network_interface_error_refresh, onRefreshUIListener());
                }
            }
        });
    }

    private View.OnClickListener onRefreshUIListener() {
        // Retry shows the refresh state and repeats the same request. Its callbacks then hide the
        // state again or show the empty view again.
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingLayout.showRefreshView();
                requestHttpGetInfo();
            }
        };
    }

    /**
     * Rebuilds every row from userInfoObj. It first pulls school, department and major names out
     * of the JSON remark. The remark maps group names to lists of typed entries. Each entry whose
     * type is "schoolName", "departmentName" or "majorName" sets that name to String.valueOf of
     * its value. A later entry of the same type overwrites an earlier one, in the order the map
     * iterates.
     */
    private void bindUserAdapter() {
        String roleType = userInfoObj.getRoletype();
        String schoolName = "";
        String departName = "";
        String majorName = "";
        // Example: {"g":[{"type":"schoolName","value":"X"},{"type":"majorName","value":"Y"}]}
        // yields schoolName "X", majorName "Y" and an empty departName. Entries with an empty type
        // or another type are skipped.
        String jsonRemark = userInfoObj.getJsonremark();
        if (!StringUtil.isEmpty(jsonRemark)) {
            Type typ = new TypeToken<Map<String, List<UserFormEntity>>>() {}.getType();
            // A remark that is malformed or parses to null fills none of them, and a key whose
            // list is null is skipped.
            Map<String, List<UserFormEntity>> map = null;
            try {
                map = new Gson().fromJson(jsonRemark, typ);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (map == null) {
                map = Collections.emptyMap();
            }
            Set<Map.Entry<String, List<UserFormEntity>>> entrySet = map.entrySet();
            for (Map.Entry<String, List<UserFormEntity>> entry : entrySet) {
                List<UserFormEntity> value = entry.getValue();
                for (int i = 0; value != null && i < value.size(); i++) {
                    UserFormEntity userFormEntity = value.get(i);
                    String name = userFormEntity.getType();
                    Object valueData = userFormEntity.getValue();
                    if (!StringUtil.isEmpty(name)) {
                        switch (name) {
                            case "schoolName":
                                schoolName = String.valueOf(valueData);
                                break;
                            case "departmentName":
                                departName = String.valueOf(valueData);
                                break;
                            case "majorName":
                                majorName = String.valueOf(valueData);
                                break;
                            default :
                                break;
                        }
                    }
                }
            }
        }

        // Clearing first means a retry or a second successful load replaces the rows instead of
        // appending a second set.
        userEditAdapter.clearModel();
        // Any role type containing "school" gets the institution layout. Its head-image and name
        // rows are built with false flags where the personal layout passes true. It has no sex,
        // phone, education or birth-date rows. Its description row passes 3 as its last argument,
        // where the personal layout passes Integer.MAX_VALUE.
        if ((!StringUtil.isEmpty(roleType)) && roleType.contains("school")){

            userEditAdapter.addModel(new BaseAdapterLine10Item());
            userEditAdapter.addModel(new UserEditTitleItem(R.string.profile_base_info));
            userEditAdapter.addModel(new UserEditHeadImgItem(R.string.profile_school_head, userInfoObj.getHeadimg(),userInfoObj.getRoletype(), false));
            userEditAdapter.addModel(new UserEditContentItem(0, R.string.profile_school_name, userInfoObj.getName(),
                    false, false, NICKNAME_KEY));
            userEditAdapter.addModel(new UserEditContentItem(0, R.string.profile_address, userInfoObj.getAddress(), false, true, ADDRESS_KEY));
            // Counts only labels for which isInputFromatCorrect with schoolTag_REGEX is false. A
            // null or empty list leaves the count at 0, so the row offers profile_add instead of
            // update_text. The personal layout below repeats the same rule.
            List<String> lableArr = new ArrayList<>();
            List<String> lables = userInfoObj.getLable();
            if (lables != null && lables.size() > 0) {
                lableArr.clear();
                for (String labelName: lables) {
                    if (!StringUtil.isInputFromatCorrect(labelName, StringUtil.schoolTag_REGEX)) {
                        lableArr.add(labelName);
                    }
                }
            } else {
                lableArr.clear();
            }
            userEditAdapter.addModel(new UserEditContentItem(0, R.string.profile_zone_label, lableArr.size() > 0 ? getString(R.string.update_text) : getString(R.string.profile_add), false, true, LABEL_KEY));

            userEditAdapter.addModel(new BaseAdapterLine10Item());
            userEditAdapter.addModel(new UserEditTitleItem(R.string.profile_school_info));
            userEditAdapter.addModel(new UserEditMultiContentItem(0, R.string.profile_school_desp, userInfoObj.getTitle(),
                    false, true, DESP_KEY, 3));
            userEditAdapter.addModel(new BaseAdapterLine10Item());

            userEditAdapter.addModel(new UserEditTitleItem(R.string.profile_other_info));
            // The app-age row shows TimesUtils.calculateDay of the registration time, or is blank
            // when none is set. Its empty key makes taps on it do nothing.
            String registerTime = userInfoObj.getRegisterTime();
            String registerStr = "";
            if (!StringUtil.isEmpty(registerTime)) {
                registerStr = TimesUtils.calculateDay(registerTime);
            }
            userEditAdapter.addModel(new UserEditContentItem(0, R.string.profile_zone_appage, registerStr,
                    false, false, ""));

        } else {
            userEditAdapter.addModel(new BaseAdapterLine10Item());
            userEditAdapter.addModel(new UserEditTitleItem(R.string.profile_base_info));
            // Every role type without "school" gets the personal layout. The emergency-phone row
            // here and the resume row further down are added only when the role type contains the
            // student value.
            userEditAdapter.addModel(new UserEditHeadImgItem(R.string.profile_head, userInfoObj.getHeadimg(),userInfoObj.getRoletype(), true));
            userEditAdapter.addModel(new UserEditContentItem(0, R.string.profile_name, userInfoObj.getName(),
                    false, true, NICKNAME_KEY));
            String sex = userInfoObj.getGener();
            String sexstr = "";
            if (!StringUtil.isEmpty(sex)) {
                sexstr = sex.equals("0") ? getString(R.string.female) : getString(R.string.male);
            }
            userEditAdapter.addModel(new UserEditContentItem(0, R.string.profile_sex, sexstr,
                    false, true, SEX_KEY));

            userEditAdapter.addModel(new UserEditContentItem(0, R.string.profile_address, userInfoObj.getAddress(), false, true, ADDRESS_KEY));
            String phone = userInfoObj.getUname();
            userEditAdapter.addModel(new UserEditContentItem(0, R.string.change_phone_text, phone, false, true, PHONE_KEY));
            // Role checks use contains, so a role string holding several values can match more
            // than one branch.
            if (!StringUtil.isEmpty(roleType) && roleType.contains(RoleTypeEnum.STUDENT.getValue())) {
                userEditAdapter.addModel(new UserEditContentItem(0, R.string.profile_zone_sosphone, userInfoObj.getSosPhone(),
                        false, true, SOSPHONE_KEY));
            }

            userEditAdapter.addModel(new UserEditMultiContentItem(0, R.string.profile_desp, userInfoObj.getTitle(),
                    false, true, DESP_KEY, Integer.MAX_VALUE));

            List<String> lableArr = new ArrayList<>();
            List<String> lables = userInfoObj.getLable();
            if (lables != null && lables.size() > 0) {
                lableArr.clear();
                for (String labelName: lables) {
                    if (!StringUtil.isInputFromatCorrect(labelName, StringUtil.schoolTag_REGEX)) {
                        lableArr.add(labelName);
                    }
                }
            } else {
                lableArr.clear();
            }
            userEditAdapter.addModel(new UserEditContentItem(0, R.string.profile_zone_label, lableArr.size() > 0 ? getString(R.string.update_text) : getString(R.string.profile_add), false, true, LABEL_KEY));

            userEditAdapter.addModel(new BaseAdapterLine10Item());

            // A role containing the teacher value gets the school-info title and a department row.
            // Any other role, students included, gets the education title and a major row. Both
            // show the school name in an authentication row.
            if (!StringUtil.isEmpty(roleType) && roleType.contains(RoleTypeEnum.TEACHER.getValue())) {
                userEditAdapter.addModel(new UserEditTitleItem(R.string.profile_school_info));
                userEditAdapter.addModel(new UserEditAuthItem(R.string.profile_zone_school, schoolName, userInfoObj.getRoletype(), false));
                userEditAdapter.addModel(new UserEditContentItem(0, R.string.profile_zone_department, departName,
                        false, false, ""));
            } else {
                userEditAdapter.addModel(new UserEditTitleItem(R.string.profile_education_info));
                userEditAdapter.addModel(new UserEditAuthItem(R.string.profile_zone_school, schoolName, userInfoObj.getRoletype(), false));
                userEditAdapter.addModel(new UserEditContentItem(0, R.string.profile_major, majorName,
                        false, false, ""));
            }

            userEditAdapter.addModel(new BaseAdapterLine10Item());

            userEditAdapter.addModel(new UserEditTitleItem(R.string.profile_other_info));
            if (!StringUtil.isEmpty(roleType) && roleType.contains(RoleTypeEnum.STUDENT.getValue())) {
                userEditAdapter.addModel(new UserEditContentItem(0, R.string.profile_resume, "",
                        false, false, RESUME_KEY));
            }

            userEditAdapter.addModel(new UserEditContentItem(0, R.string.profile_birthdate, getBirthStr(),
                    false, true, BIRTHDATE_KEY));

            String registerTime = userInfoObj.getRegisterTime();
            String registerStr = "";
            if (!StringUtil.isEmpty(registerTime)) {
                registerStr = TimesUtils.calculateDay(registerTime);
            }
            userEditAdapter.addModel(new UserEditContentItem(0, R.string.profile_zone_appage, registerStr,
                    false, false, ""));
        }

        // Email and both bank rows are appended after either layout, so every role has them and
        // refreshContentItem can find them for school accounts too.
        String email = userInfoObj.getEmail();
        userEditAdapter.addModel(new UserEditContentItem(0, R.string.profile_zone_email, email,
                false, true, EMAIL_KEY));

        String BankStr = userInfoObj.getBankName();
        userEditAdapter.addModel(new UserEditContentItem(0, R.string.profile_zone_bank, BankStr,
                false, true, BANK_KEY));

        String BankNoStr = userInfoObj.getBankNumber();
        userEditAdapter.addModel(new UserEditContentItem(0, R.string.profile_zone_bankNo, BankNoStr,
                false, true, BANK_NO_KEY));

        userEditAdapter.addModel(new BaseAdapterLine10Item());
        userEditAdapter.notifyDataSetChanged();
    }

    /**
     * Formats a stored "yyyy-MM-dd" birth date as three space-separated parts: the date in
     * "yyyy.MM.dd" form, the age from TimesUtils.calculateYear followed by 岁, and
     * TimesUtils.getConstellation. Example: "2001-06-15" becomes "2001.06.15 ", then the computed
     * age, "岁 " and the sign. An empty or null date yields "", which leaves the row blank.
     */
    private String getBirthStr() {
        String birthDate = userInfoObj.getBirthDate();
        String birthStr = "";
        if (!StringUtil.isEmpty(birthDate)) {
            birthStr += TimesUtils.getDateStr(TimesUtils.getDate(birthDate, "yyyy-MM-dd"), "yyyy.MM.dd") + " ";
            birthStr += TimesUtils.calculateYear(birthDate) + "岁 ";
            birthStr += TimesUtils.getConstellation(birthDate);
        }

        return birthStr;
    }

    public void openResumeDetailActivity(Context context, UserInfoObj userinfoObj) {
        // Passes the whole profile as the "userinfoObj" extra, which requires UserInfoObj to be
        // Serializable or Parcelable. The "pfid" extra is the logged-in user's profile id from
        // preferences, not this screen's pfid field.
        Intent intent = new Intent(context, ResumeDetailActivity.class);
        intent.putExtra("userinfoObj", userinfoObj);
        intent.putExtra("pfid", PreferenceConfig.getInstance(context).getPfprofileId());
        context.startActivity(intent);
    }

    private void openChangePhoneActivity() {
        //更换手机号
        startActivity(new Intent(UserEditActivity.this, ChangePhoneStartActivity.class));
    }

    /**
     * 选择性别
     */
    private void openSexActivity() {
        // Passes the current gender string under SEX_KEY, whose value is "gender".
        Intent intent = new Intent(this, UserEditSexActivity.class);
        intent.putExtra(SEX_KEY, userInfoObj.getGener());
        startActivity(intent);
    }

    /**
     * 选择标签
     */
    private void openLabelActivity() {
        // Starts the label screen with the model's current labels as a string array under
        // "labelArrays".
        Intent intent = new Intent(this, UserEditLabelActivity.class);
        // A profile without labels is passed as an empty array.
        List<String> lable = userInfoObj.getLable();
        intent.putExtra("labelArrays", lable == null ? new String[0] : lable.toArray(new String[0]));
        startActivity(intent);
    }

    /**
     * 修改文本活动
     */
    private void openEditActivity(String EventTag, int nameTitleId, int maxInputCount, String content, int inputType) {
        // Passes the event tag, the title text, the character cap and the input type, plus two
        // hints built from the title. For the name row with a cap of 20, post_edit_hint receives
        // the name title and "20" as its two arguments. The "useredit" type is the same marker
        // sent to the multi-line editor and to the city picker.
        final Intent intent = new Intent(this, EditActivity.class);
        intent.putExtra("eventtag", EventTag);
        intent.putExtra("dataname", getString(nameTitleId));
        intent.putExtra("maxCount", maxInputCount);
        intent.putExtra("hintStr", getString(R.string.post_edit_hint, getString(nameTitleId), String.valueOf(maxInputCount)));
        intent.putExtra("inputRequireHint", getString(R.string.post_edit_require_tips, getString(nameTitleId)));
        intent.putExtra("content", content);
        intent.putExtra("inputType", inputType);
        intent.putExtra("type","useredit");
        startActivity(intent);
    }

    private void openMultiLineEditActivity(String EventTag, int nameTitleId, int maxInputCount, String content) {
        // Sends the same extras as openEditActivity except the input type.
        final Intent intent = new Intent(this, MultiLineEditActivity.class);
        intent.putExtra("eventtag", EventTag);
        intent.putExtra("dataname", getString(nameTitleId));
        intent.putExtra("maxCount", maxInputCount);
        intent.putExtra("hintStr", getString(R.string.post_edit_hint, getString(nameTitleId), String.valueOf(maxInputCount)));
        intent.putExtra("inputRequireHint", getString(R.string.post_edit_require_tips, getString(nameTitleId)));
        intent.putExtra("content", content);
        intent.putExtra("type","useredit");
        startActivity(intent);
    }

    private void openSelectCity(String EventTag) {
        // The city picker gets the event tag plus the "useredit" marker and no current value.
        final Intent intent = new Intent(this, SelectProvinceActivity.class);
        intent.putExtra("eventtag", EventTag);
        intent.putExtra("type","useredit");
        startActivity(intent);
    }

    private void showSelectTimeDialog(){
        // Opens a date picker preset to the current birth date. On confirm it stores the picked
        // string and puts getBirthStr's formatted text, not the raw value, into the birth-date
        // row. It then saves the date at once with saveProfile.
        SelectTimeDialog selectTimeDialog
                = new SelectTimeDialog(UserEditActivity.this,
                new SelectTimeDialog.OnTimeCertainListener() {
                    @Override
                    public void onTimeCertain(String time) {
                        userInfoObj.setBirthDate(time);
                        for (int i = 0;i < userEditAdapter.getCount();i++) {
                            BaseAdapterItem baseAdapterItem = (BaseAdapterItem) userEditAdapter.getItem(i);
                            if (baseAdapterItem instanceof UserEditContentItem) {
                                UserEditContentItem userEditContentItem = (UserEditContentItem) baseAdapterItem;
                                if (userEditContentItem.getKeyCode().equals(BIRTHDATE_KEY)) {
                                    userEditContentItem.setContent(getBirthStr());
                                    break;
                                }
                            }
                        }
                        userEditAdapter.notifyDataSetChanged();

                        saveProfile("birthDate",userInfoObj.getBirthDate());
                    }
                }, "birthDate");
        selectTimeDialog.setSelectDate(userInfoObj.getBirthDate());
        selectTimeDialog.show(getFragmentManager(), "SelectTimeDialog");
    }

    private void openPhotoSelectImg() {
        // The photo menu is started as an activity and told it was opened from
        // "UserInfoEditActivity".
        Intent intent = new Intent(this, PhotoSelectionMenuDialog.class);
        intent.putExtra("fromType","UserInfoEditActivity");
        startActivity(intent);
    }

    /**
     * Sends one changed field together with the user id and any pending head image. The tag picks
     * which ProfileInfo setter receives value; any other tag sends only the id and the image. A
     * progress dialog is shown first and is dismissed in both callbacks.
     */
    private void saveProfile(String tag,String value) {

        showProgressDialog();
        ProfileInfo profileInfo = new ProfileInfo();
        if (!StringUtil.isEmpty(tag)) {
            switch (tag) {
                case "birthDate":
                    profileInfo.setBirthDate(value);
                    break;
                case "bankName":
                    profileInfo.setBankName(value);
                    break;
                default:
                    break;
            }
        }
        profileInfo.setUserid(PreferenceConfig.getInstance(this).getPfprofileId());
        // 图片参数设置
        ArrayList<File> imgList = new ArrayList<File>();
        // The pending image goes up as a file. The head-image field carries the name from
        // FileUtil.getFileMD5Name rather than the local path.
        if (!StringUtil.isEmpty(headImgUrl)) {
            File file = new File(headImgUrl);
            String md5Name = FileUtil.getFileMD5Name(file);
            // 图片名称修改
            profileInfo.setHeadimg(md5Name);
            // 添加到图片路径list中
            imgList.add(file);
        }
        PostHttpClient.getInstance().updateUserInfo(profileInfo, imgList, new UIListener<String>() {
            @Override
            public void callBack(String message, boolean status) {
                if (status) {
                    ToastUtil.show(UserEditActivity.this, "更新成功");
                    // The local file is deleted and headImgUrl cleared only on success. After a
                    // failure the path stays set, so the next save sends the image again.
                    if (!StringUtil.isEmpty(headImgUrl)) {
                        FileUtils fileUtils = new FileUtils();
                        fileUtils.deleteFile(headImgUrl);
                        headImgUrl = null;
                    }
                    // Preferences are refreshed from the in-memory model. Every field edited on
                    // this screen is written, not only the one in this request. The labels are
                    // stored as the same JSON through two setters.
                    preferenceConfig.setNickname(userInfoObj.getName());
                    preferenceConfig.setGender(userInfoObj.getGener());
                    preferenceConfig.setAddress(userInfoObj.getAddress());
                    preferenceConfig.setAdescription(userInfoObj.getTitle());
                    preferenceConfig.setLable(GsonUtils.toJson(userInfoObj.getLable()));
                    preferenceConfig.setLablejson(GsonUtils.toJson(userInfoObj.getLable()));
                    preferenceConfig.setSosPhone(userInfoObj.getSosPhone());
                    preferenceConfig.setBirthDate(userInfoObj.getBirthDate());

                    // 发送资料更新通知
                    Event.UserEditEvent userEditEvent = new Event.UserEditEvent();
                    // Posted to the default bus for other subscribers. This activity's own handler
                    // ignores the tag.
                    userEditEvent.setTag("updateInfos");
                    EventBus.getDefault().post(userEditEvent);

                } else {
                    ToastUtil.show(UserEditActivity.this, message);
                }

                // 关闭对话框
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }

            @Override
            public void callFailBack(int errorCode, String errorMsg, Throwable e) {
                // A transport failure only shows a toast. The model and rows keep the edited
                // value, and headImgUrl keeps any pending image.
                ToastUtil.show(UserEditActivity.this, "更新失败");

                // 关闭对话框
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each override from here to the end calls super first and then hands the same arguments
        // to the camera proxy.
        cameraContinerProxy.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The proxy restores whatever it put into the bundle in onSaveInstanceState.
        cameraContinerProxy.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        cameraContinerProxy.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results for request codes 100 and 101, requested from the event handler,
        // reach the proxy through this call.
        cameraContinerProxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
