/*
 * Collects a head image, nickname and gender after registration and uploads them as one profile
 * update. Image picking runs through EventBus: tapping the head frame opens a photo menu, whose
 * events either start the camera or gallery via the camera proxy or deliver the cropped bitmap and
 * its file path. The complete button checks the three fields in order, builds a ProfileInfo with
 * the stored user id and posts it together with the image file. Skipping, pressing back or a
 * successful upload each set the "register_perfect" preference to false. Activity results,
 * permission results and saved state are passed on to the camera proxy.
 */
package com.garvolix.seekliving.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.CommonPreferenceConfig;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.ProfileInfo;
import com.garvolix.seekliving.ui.base.CameraContinerProxy;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.util.dialog.PhotoSelectionMenuDialog;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.file.FileUtils;
import com.garvolix.seekliving.utils.FileUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.image.CircleImageView;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 完善个人信息
 */
public class PerfectProfileActivity extends TitleBarActivity {


    private FrameLayout head_im_fl;
    private CircleImageView head_img_iv;
    private EditText nickname_et;
    private RadioGroup sex_rg;
    private RadioButton male_rb;
    private RadioButton female_rb;
    private Button complete_btn;
    private CameraContinerProxy cameraContinerProxy;
    /**
     * Local file path of the cropped head image, set only by the "updateUserImage" event; while it
     * is empty, completion stops at the first check.
     */
    private String headImgUrl;
    private String nickname;
    /**
     * Starts empty so completion is refused until a radio button is checked; the group listener
     * then stores "1" for male or "0" for female.
     */
    private String sex = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any event can arrive and unregistered in onDestroy, so events stop
        // reaching this activity once it is destroyed.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_perfect_profile);
        // Built before the view is wired, so the proxy already exists when a photo-menu event or a
        // forwarded result reaches it.
        cameraContinerProxy = new CameraContinerProxy(this, null, "user_perfect");
        initTitle();
        initView();
        initData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 图片选择，图片截取后
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.UserEditEvent event) {
        String tag = event.getTag();
        // The photo menu posts one of three tags: open the camera, open the gallery, or report the
        // finished image; any other tag is ignored.
        if (tag.equals("openImageCameFromEdit")) {
            // On API 24 and above the proxy checks permissions first, using request code 100 for
            // camera and 101 for gallery; onRequestPermissionsResult later hands the outcome back
            // with that code.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                cameraContinerProxy.checkPermission(100);
            } else {
                cameraContinerProxy.openImageCame();
            }
        } else if (tag.equals("openImagePotoFromEdit")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                cameraContinerProxy.checkPermission(101);
            } else {
                cameraContinerProxy.openImagePoto();
            }
        } else if (tag.equals("updateUserImage")) {
            head_img_iv.setImageBitmap(event.getUserbitmap());
            // Both the preview and the path are updated, and the path becomes the file sent on
            // completion.
            headImgUrl = event.getHeadimg();
        }
    }

    private void initTitle() {
        showBackImage(false);
        setTitleName(R.string.perfect_profile);
        setOtherText(R.string.skip_text);
        setOtherTextSizeColor(R.color.app_black9_content_color);
        // Skip closes the screen without uploading, after setting the same flag a successful
        // upload sets.
        setOtherImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonPreferenceConfig.getInstance(PerfectProfileActivity.this).putBoolean("register_perfect", false);
                finish();
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the flag is changed here; returning the default handling still lets back
                // close the activity.
                CommonPreferenceConfig.getInstance(PerfectProfileActivity.this).putBoolean("register_perfect", false);
                break;

        }
        return super.onKeyDown(keyCode, event);
    }


    private void initView() {
        head_im_fl = (FrameLayout) findViewById(R.id.head_im_fl);
        head_img_iv = (CircleImageView) findViewById(R.id.head_img_iv);
        head_im_fl.setOnClickListener(onClickListener());
        nickname_et = (EditText) findViewById(R.id.nickname_et);
        nickname_et.addTextChangedListener(new NickNameEditChangedListener());
        sex_rg = (RadioGroup) findViewById(R.id.sex_rg);
        sex_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                // Any other id leaves sex unchanged.
                switch (checkedId) {
                    case R.id.male_rb:
                        sex = "1";
                        break;
                    case R.id.female_rb:
                        sex = "0";
                        break;
                }
            }
        });
        male_rb = (RadioButton) findViewById(R.id.male_rb);
        female_rb = (RadioButton) findViewById(R.id.female_rb);
        complete_btn = (Button) findViewById(R.id.complete_btn);
        complete_btn.setOnClickListener(onClickListener());
    }

    class NickNameEditChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }


    /**
     * Each call creates a new listener, and one switch on the view id serves both the head frame
     * and the complete button.
     */
    private View.OnClickListener onClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.head_im_fl:
                        Intent intent = new Intent(PerfectProfileActivity.this, PhotoSelectionMenuDialog.class);
                        // The menu is started as an activity and given this origin tag.
                        intent.putExtra("fromType", "UserInfoEditActivity");
                        startActivity(intent);
                        break;
                    case R.id.complete_btn:
                        completeOpeator();
                        break;
                }
            }
        };
    }

    private void completeOpeator() {
        // Disabled first so repeated taps cannot send several uploads; every early return below
        // re-enables it, as do both network callbacks.
        complete_btn.setClickable(false);
        // Checks run head image, then nickname, then gender, so only the first missing field is
        // reported; for example a nickname of "   " trims to "" and shows the nickname toast.
        if (StringUtil.isEmpty(headImgUrl)) {
            ToastUtil.show(PerfectProfileActivity.this, R.string.perfect_head_img_upload);
            complete_btn.setClickable(true);
            return;
        }
        nickname = nickname_et.getText().toString().trim();
        if (StringUtil.isEmpty(nickname)) {
            ToastUtil.show(PerfectProfileActivity.this, R.string.perfect_nickname_input_toast);
            complete_btn.setClickable(true);
            return;
        }

        if (StringUtil.isEmpty(sex)) {
            ToastUtil.show(PerfectProfileActivity.this, R.string.perfect_sex_select);
            complete_btn.setClickable(true);
            return;
        }
        showProgressDialog();
        ProfileInfo profile = new ProfileInfo();
        // The user id is read from stored preferences, not from this screen.
        profile.setUserid(PreferenceConfig.getInstance(PerfectProfileActivity.this).getPfprofileId());
        profile.setNickname(nickname);
        profile.setGender(sex);
        File headFile = new File(headImgUrl);
        // The profile carries only the MD5-based name of the image, while the file itself travels
        // in the file list alongside it.
        profile.setHeadimg(FileUtil.getFileMD5Name(headFile));
        ArrayList<File> files = new ArrayList<>();
        files.add(headFile);

        // success reports the server's answer and callFailBack a request that could not complete;
        // both paths dismiss the progress dialog and re-enable the button on failure.
        PostHttpClient.getInstance().updateUserInfo(profile, files, new UIListener<String>() {
            @Override
            public void callBack(String t, boolean success) {
                if (success) {
                    ToastUtil.show(PerfectProfileActivity.this, "更新成功");
                    CommonPreferenceConfig.getInstance(PerfectProfileActivity.this).putBoolean("register_perfect", false);
                    // The local image file is removed only after a successful upload; after a
                    // failure it stays so the user can try again with the same path.
                    if (!StringUtil.isEmpty(headImgUrl)) {
                        new FileUtils().deleteFile(headImgUrl);
                    }
                    finish();
                } else {
                    ToastUtil.show(PerfectProfileActivity.this, t);
                    complete_btn.setClickable(true);
                }
                // Checked because the dialog may already be gone when the callback runs.
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }

            @Override
            public void callFailBack(int errorNo, String strMsg, Throwable throwable) {
                ToastUtil.show(PerfectProfileActivity.this, "更新失败");
                complete_btn.setClickable(true);
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        });
    }

    private void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to the proxy, which handles the camera and gallery replies.
        cameraContinerProxy.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the proxy's own saved state after the framework restores the views.
        cameraContinerProxy.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the proxy store its state in the same bundle that onRestoreInstanceState later
        // receives.
        cameraContinerProxy.onSaveInstanceState(outState);
    }

    //权限请求后回调
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        // The request code here is the one passed to checkPermission, 100 or 101, so the proxy can
        // tell which action to resume.
        cameraContinerProxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
