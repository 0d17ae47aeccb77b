/*
 * Shows an editable list of a user's profile fields, built from a UserInfoObj passed in the
 * launching Intent, and opens a separate screen or dialog for whichever field is tapped. Those
 * screens report edits back as EventBus UserEditEvent posts. onEventMainThread writes each edit
 * into userInfoObj and into the matching list row, which it finds by key code. Picking a birth
 * date saves at once through PostHttpClient, and a successful save copies gender, address, birth
 * date and email into PreferenceConfig and posts an "updateInfos" event. Camera, gallery and
 * permission callbacks are all forwarded to a CameraContinerProxy.
 */
package com.garvolix.seekliving.ui.resume;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.ProfileInfo;
import com.garvolix.seekliving.network.entity.UserInfoObj;
import com.garvolix.seekliving.ui.base.CameraContinerProxy;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterLine10Item;
import com.garvolix.seekliving.ui.edit.EditActivity;
import com.garvolix.seekliving.ui.edit.SelectProvinceActivity;
import com.garvolix.seekliving.ui.resume.adapter.ResumeProfileEditAdapter;
import com.garvolix.seekliving.ui.resume.item.ProfileEditContentItem;
import com.garvolix.seekliving.ui.resume.item.ProfileEditHeadImgItem;
import com.garvolix.seekliving.ui.user.UserEditSexActivity;
import com.garvolix.seekliving.util.dialog.PhotoSelectionMenuDialog;
import com.garvolix.seekliving.util.dialog.SelectTimeDialog;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.file.FileUtils;
import com.garvolix.seekliving.utils.FileUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ResumeProfileEditActivity extends TitleBarActivity{
    private ListView profile_edit_lv;
    private ResumeProfileEditAdapter profileEditAdapter;
    private LoadingLayout loadingLayout;
    /**
     * Handles camera and gallery picking; it needs the activity's result, permission and
     * instance-state callbacks, which the overrides at the end of the class forward to it.
     */
    private CameraContinerProxy cameraContinerProxy;

    /**
     * The profile being edited, read from the Intent extra "userInfoObj". The list rows and the
     * edit screens are filled from it, and the event handlers write new values back into it.
     */
    private UserInfoObj userInfoObj;
    /**
     * Local path of a newly picked head image, set by an "updateUserImage" event. When it is
     * non-empty, saveProfile uploads that file; after a successful save the file is deleted and
     * this is reset to null.
     */
    private String headImgUrl;
    private PreferenceConfig preferenceConfig;

    /**
     * These key codes are used three ways: as the row key on a ProfileEditContentItem, as the
     * event tag handed to EditActivity, and as the UserEditEvent tag handled in onEventMainThread.
     * They must stay equal to the literal keys used in initData and in those cases.
     */
    private static final String REALNAME_KEY = "updateRealName";
    private static final String RESUMEPHONE_KEY = "updateResumePhone";
    private static final String EMAIL_KEY = "updateEmail";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so UserEditEvent posts from the screens
        // opened below reach this activity while it exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_resume_profile_edit);
        cameraContinerProxy = new CameraContinerProxy(this, null, "user");
        preferenceConfig = PreferenceConfig.getInstance(this);
        // The call order matters: the loading overlay wraps the content view first, getBundleData
        // fills the userInfoObj that initData reads, and initView finds the ListView that initData
        // later gives its adapter.
        initLoadingLayout();
        getBundleData();
        initTitle();
        initView();
        initData();
    }

    private void initLoadingLayout() {
        // The null check keeps the content view from being wrapped a second time if this is called
        // again.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.profile_edit_content_ll));
            loadingLayout.showLoading();
        }
    }

    private void getBundleData(){
        Intent intent = getIntent();
        if(intent.hasExtra("userInfoObj")){
            userInfoObj = (UserInfoObj) intent.getSerializableExtra("userInfoObj");
        }
    }

    private void initTitle() {
        setBackImg(R.drawable.icon_back_black);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitleName(R.string.edit_information);
    }

    private void initView() {
        profile_edit_lv = (ListView) findViewById(R.id.profile_edit_lv);
        profile_edit_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions include the divider rows, so taps are told apart by item type and key
                // code, not by index. A divider tap matches neither check and does nothing.
                BaseAdapterItem adapterItem = (BaseAdapterItem) profileEditAdapter.getItem(position);
                if (adapterItem instanceof ProfileEditHeadImgItem) {
                    openPhotoSelectImg();
                }
                if (adapterItem instanceof ProfileEditContentItem) {
                    ProfileEditContentItem profileEditContentItem = (ProfileEditContentItem) adapterItem;
                    // For example, tapping the email row yields "updateEmail", which opens
                    // EditActivity capped at 30 characters with the current email filled in.
                    String keyCode = profileEditContentItem.getKeyCode();
                    // input types: 1 text, 3 phone, 32 e-mail
                    switch (keyCode){
                        case REALNAME_KEY:
                            openEditActivity(REALNAME_KEY,R.string.profile_name, 20, userInfoObj.getRealName(), 1);
                            break;
                        case RESUMEPHONE_KEY:
                            openEditActivity(RESUMEPHONE_KEY, R.string.profile_resume_phone, 11, userInfoObj.getResumePhone(), 3);
                            break;
                        case EMAIL_KEY:
                            openEditActivity(EMAIL_KEY, R.string.profile_email, 30, userInfoObj.getEmail(), 32);
                            break;
                        case "gender":
                            openSexActivity();
                            break;
                        case "updateAddress":
                            openSelectCity("updateAddress");
                            break;
                        case "birthDate":
                            showSelectTimeDialog();
                            break;
                    }
                }
            }
        });
    }

    private void initData() {
        profileEditAdapter = new ResumeProfileEditAdapter(this);
        // Row order is divider, head image, name, gender, birth date, address, divider, resume
        // phone, email. Lookups elsewhere go by type and key code, so reordering rows does not
        // affect them.
        profileEditAdapter.addModel(new BaseAdapterLine10Item());
        profileEditAdapter.addModel(new ProfileEditHeadImgItem(R.string.profile_head,userInfoObj.getHeadimg(), true));
        profileEditAdapter.addModel(new ProfileEditContentItem(0, R.string.profile_name, 0, R.string.profile_realname_hint, userInfoObj.getRealName(), false, true,"updateRealName"));
        String gender = "";
        // Gender is stored as a string code: "0" shows the female label and any other non-empty
        // value shows the male label. An empty code leaves the row blank.
        if(!StringUtil.isEmpty(userInfoObj.getGener())){
            gender = userInfoObj.getGener().equals("0")?getString(R.string.female):getString(R.string.male);
        }

        profileEditAdapter.addModel(new ProfileEditContentItem(0, R.string.profile_sex, 0, R.string.please_select, gender, false, true,"gender"));
        profileEditAdapter.addModel(new ProfileEditContentItem(0, R.string.profile_birthdate, 0, R.string.please_select, userInfoObj.getBirthDate(), false, true,"birthDate"));
        profileEditAdapter.addModel(new ProfileEditContentItem(0, R.string.resume_address, 0, R.string.please_select, userInfoObj.getAddress(), false, true,"updateAddress"));
        profileEditAdapter.addModel(new BaseAdapterLine10Item());
        profileEditAdapter.addModel(new ProfileEditContentItem(0, R.string.profile_resume_phone,R.string.profile_resume_phone_tips, R.string.profile_resume_phone_hint, userInfoObj.getResumePhone(), false, true,"updateResumePhone"));
        profileEditAdapter.addModel(new ProfileEditContentItem(0, R.string.profile_email, R.string.profile_email_tips, R.string.profile_email_hint, userInfoObj.getEmail(), false, true,"updateEmail"));
        profile_edit_lv.setAdapter(profileEditAdapter);
        // The rows come straight from the Intent data with no network call, so the loading state
        // is hidden as soon as the adapter is set.
        loadingLayout.hideLoading();
    }

    /**
     * 打开sex选择
     */
    private void openSexActivity(){
        // Passes the current gender code. The chosen value is handled in the "updateUserSex" case
        // of onEventMainThread, not through onActivityResult.
        Intent intent=new Intent(this, UserEditSexActivity.class);
        intent.putExtra("gender",userInfoObj.getGener());
        startActivity(intent);
    }

    /**
     * 选择城市
     */
    private void openSelectCity(String eventTag){
        Intent intent = new Intent(this, SelectProvinceActivity.class);
        // This tag matches the "updateAddress" case of onEventMainThread, which stores the
        // returned address and refreshes the address row.
        intent.putExtra("eventtag", eventTag);
        intent.putExtra("type","useredit");
        startActivity(intent);
    }

    private void showSelectTimeDialog() {
        SelectTimeDialog selectTimeDialog = new SelectTimeDialog(this, new SelectTimeDialog.OnTimeCertainListener() {
            @Override
            public void onTimeCertain(String time) {
                // A confirmed date updates the model, then the birth date row, then the server.
                // The loop stops at the first row keyed "birthDate".
                userInfoObj.setBirthDate(time);
                for(int i=0;i<profileEditAdapter.getCount();i++){
                    BaseAdapterItem adapterItem = (BaseAdapterItem) profileEditAdapter.getItem(i);
                    if(adapterItem instanceof ProfileEditContentItem){
                        ProfileEditContentItem profileEditContentItem=(ProfileEditContentItem)adapterItem;
                        if(profileEditContentItem.getKeyCode().equals("birthDate")){
                            profileEditContentItem.setContent(time);
                            break;
                        }
                    }
                }
                profileEditAdapter.notifyDataSetChanged();
                saveProfile("birthDate",userInfoObj.getBirthDate());
            }
        },"birthDate");
        // Preselects the stored birth date so the dialog opens on the current value.
        selectTimeDialog.setSelectDate(userInfoObj.getBirthDate());
        selectTimeDialog.show(getFragmentManager(), "SelectTimeDialog");
    }

    /**
     * Reads the edited field's key from index 0 and its value from index 1, so callers must pass
     * at least the key. Only "birthDate" is copied into ProfileInfo, and the user id comes from
     * PreferenceConfig. If a head image was picked earlier, it is added to the upload list and its
     * name from FileUtil.getFileMD5Name is set as headimg.
     */
    private void saveProfile(String... editKey) {
        // The progress dialog is dismissed in both callBack and callFailBack.
        showProgressDialog();
        ProfileInfo info = new ProfileInfo();
        if (!StringUtil.isEmpty(editKey[0])) {
            switch (editKey[0]) {
                case "birthDate":
                    info.setBirthDate(editKey[1]);
                    break;
            }
        }

        info.setUserid(PreferenceConfig.getInstance(this).getPfprofileId());
        ArrayList<File> fileArrayList=new ArrayList<>();
        if(!StringUtil.isEmpty(headImgUrl)){
            File headFile=new File(headImgUrl);
            info.setHeadimg(FileUtil.getFileMD5Name(headFile));
            fileArrayList.add(headFile);
        }
        PostHttpClient.getInstance().updateUserInfo(info, fileArrayList, new UIListener<String>() {
            @Override
            public void callBack(String s, boolean b) {
                // b is the success flag; when it is false, s is shown as the message.
                if (b) {
                    ToastUtil.show(ResumeProfileEditActivity.this, "\u66f4\u65b0\u6210\u529f");
                    if (!StringUtil.isEmpty(headImgUrl)) {
                        // Once the upload succeeds, the local picked-image file is deleted.
                        // headImgUrl is cleared, so a later save does not point at the deleted
                        // path again.
                        new FileUtils().deleteFile(headImgUrl);
                        headImgUrl = null;
                    }
                    // Preferences are updated only after the server accepts the change. The
                    // "updateInfos" event then notifies UserEditEvent subscribers.
                    preferenceConfig.setGender(userInfoObj.getGener());
                    preferenceConfig.setAddress(userInfoObj.getAddress());
                    preferenceConfig.setBirthDate(userInfoObj.getBirthDate());
                    preferenceConfig.setEmail(userInfoObj.getEmail());
                    Event.UserEditEvent ev = new Event.UserEditEvent();
                    ev.setTag("updateInfos");
                    EventBus.getDefault().post(ev);
                } else {
                    ToastUtil.show(ResumeProfileEditActivity.this, s);
                }

                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }

            @Override
            public void callFailBack(int i, String s, Throwable throwable) {
                ToastUtil.show(ResumeProfileEditActivity.this, "\u66f4\u65b0\u5931\u8d25");
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        });
    }

    private void openPhotoSelectImg(){
        // Camera and gallery requests that reach this screen arrive as the "openImageCameFromEdit"
        // and "openImagePotoFromEdit" events handled in onEventMainThread.
        Intent intent = new Intent(this,  PhotoSelectionMenuDialog.class);
        intent.putExtra("fromType", "UserInfoEditActivity");
        startActivity(intent);
    }

    /**
     * 打开EditActivity
     */
    private void openEditActivity(String eventtag, int hint, int maxCount, String content, int inputType) {
        // hint is a string resource used as the field name and inside both the hint and the
        // required-input messages. For the name row, maxCount 20 is passed to
        // R.string.post_edit_hint as the text "20".
        Intent intent = new Intent(this, EditActivity.class);
        intent.putExtra("eventtag", eventtag);
        intent.putExtra("dataname", getString(hint));
        intent.putExtra("maxCount", maxCount);
        intent.putExtra("hintStr", getString(R.string.post_edit_hint, getString(hint), String.valueOf(maxCount)));
        intent.putExtra("inputRequireHint", getString(R.string.post_edit_require_tips, getString(hint)));
        intent.putExtra("content", content);

        intent.putExtra("inputType", inputType);
        intent.putExtra("type", "useredit");
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.UserEditEvent event) {
        String tag=event.getTag();
        switch (tag){
            case "updateUserImage":
                // Keeps the path for the next saveProfile upload and shows the bitmap in the head
                // image row right away.
                headImgUrl=event.getHeadimg();
                for(int i=0;i<profileEditAdapter.getCount();i++){
                    BaseAdapterItem adapterItem = (BaseAdapterItem) profileEditAdapter.getItem(i);
                    if(adapterItem instanceof ProfileEditHeadImgItem){
                        ProfileEditHeadImgItem proitem=(ProfileEditHeadImgItem)adapterItem;
                        proitem.setHeadBitmap(event.getUserbitmap());
                        break;
                    }
                }
                profileEditAdapter.notifyDataSetChanged();
                break;
            case "updateUserSex":
                String sexStr = event.getSex();
                userInfoObj.setGener(sexStr);
                String sex="";
                if(!StringUtil.isEmpty(sexStr)){
                    // Uses the same "0"-means-female mapping as initData, but here each label gets
                    // a trailing space.
                    sex = sexStr.equals("0")?getString(R.string.female)+' ':getString(R.string.male)+' ';
                }

                refreshContentItem("gender",sex);
                break;
            case "updateAddress":
                userInfoObj.setAddress(event.getAddress());
                refreshContentItem("updateAddress",userInfoObj.getAddress());
                break;
            case "updateRealName":
                String realName = event.getRealName();
                userInfoObj.setRealName(realName);
                refreshContentItem(REALNAME_KEY,realName);
                break;
            case "updateResumePhone":
                String resumePhone = event.getResumePhone();
                userInfoObj.setResumePhone(resumePhone);
                refreshContentItem(RESUMEPHONE_KEY,resumePhone);
                break;
            case "updateEmail":
                String email = event.getEmail();
                userInfoObj.setEmail(email);
                refreshContentItem(EMAIL_KEY,email);
                break;
            case "openImageCameFromEdit":
                // On Android N and later the proxy is asked to check the permission first, and
                // onRequestPermissionsResult passes the answer back to it.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // camera permission request code
                    cameraContinerProxy.checkPermission(100);
                }else {
                    cameraContinerProxy.openImageCame();
                }
                break;
            case "openImagePotoFromEdit":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // read storage permission request code
                    cameraContinerProxy.checkPermission(101);
                } else {
                    cameraContinerProxy.openImagePoto();
                }
                break;
        }
    }

    private void refreshContentItem(String keyCode,String content){
        // Updates only the first content row with a matching key. If no row matches, the list is
        // still redrawn.
        for(int i=0;i<profileEditAdapter.getCount();i++){
            BaseAdapterItem adapterItem = (BaseAdapterItem) profileEditAdapter.getItem(i);
            if(adapterItem instanceof ProfileEditContentItem){
                ProfileEditContentItem profileEditContentItem = (ProfileEditContentItem) adapterItem;
                if (profileEditContentItem.getKeyCode().equals(keyCode)) {
                    profileEditContentItem.setContent(content);
                    break;
                }
            }
        }
        profileEditAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the proxy handle camera and gallery results after the base class.
        cameraContinerProxy.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Lets the proxy restore its own state when the activity is recreated.
        cameraContinerProxy.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the proxy save its own state along with the activity's.
        cameraContinerProxy.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets the proxy receive the answers to the request codes 100 and 101 used in
        // onEventMainThread.
        cameraContinerProxy.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
