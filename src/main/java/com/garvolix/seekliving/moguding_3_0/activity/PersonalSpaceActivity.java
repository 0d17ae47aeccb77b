/*
 * Shows a user's personal space, either the signed-in user's own space or another user's, chosen
 * from the userId intent extra. initData reads the stored login data and ids, picks the mode and
 * calls fetchUserInfo. That call requests the profile, parses the response into personalDataModel
 * and fills the views. It then calls userAuthentication to set the role text and which QR icons
 * and internship row are visible, and for another user it adds an add-friend bottom menu. Clicks
 * go through onClickEvent, and results, permission answers and saved state are forwarded to
 * cameraContinerProxy.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.Constant;
import com.garvolix.seekliving.moguding_3_0.CustomPopup;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.model.EditPersonalDataModel;
import com.garvolix.seekliving.moguding_3_0.model.UserLoginInfoMode;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.QrCodeType;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;
import com.garvolix.seekliving.ui.base.BottomMenuOpeator;
import com.garvolix.seekliving.ui.base.CameraContinerProxy;
import com.garvolix.seekliving.util.dialog.ContextMenuDialog;
import com.garvolix.seekliving.utils.BitmapUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.widget.HintDialog;
import com.garvolix.seekliving.widget.ShowProfileQrCodeDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class PersonalSpaceActivity extends BaseXActivity implements CustomPopup.CustomOnClickListener {

    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_role_name)
    TextView tvRoleName;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.civ_headImg)
    CircleImageView clvHeadImage;
    @BindView(R.id.tv_moguage_age)
    TextView tvMoguageGge;
    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.tv_mogu_number)
    TextView tvMoguNumber;
    @BindView(R.id.icon_gender)
    ImageView iconGender;
    @BindView(R.id.tv_identity_status)
    TextView tvIdentityStatus;
    @BindView(R.id.icon_identity_status)
    ImageView iconIdentityStatus;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bottom_menu_view)
    View bottom_menu_view;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.rl_identity)
    RelativeLayout rlIdentity;
    @BindView(R.id.ll_3)
    RelativeLayout ll_3;
    @BindView(R.id.tv_edit_data)
    TextView tvEditData;
    @BindView(R.id.icon_qrcode_bar)
    ImageView iconQrcodeBar;
    @BindView(R.id.icon_qrcode)
    ImageView iconQrcode;
    /**
     * Receives the activity-result, permission and instance-state callbacks that this activity
     * forwards to it.
     */
    private CameraContinerProxy cameraContinerProxy;
    private UserLoginInfoMode.OrgJsonBean modeOrgJson;
    private BottomMenuOpeator bottomMenuOpeator;
    private ArrayList<BottomMenuOpeator.BottomMenuType> menuTypes;

    /**
     * Null until the first successful profile response, and replaced by each later one; clicks and
     * the bottom menu check it first.
     */
    private EditPersonalDataModel personalDataModel;
    private String roleKey;
    private UserLoginInfoMode userLoginInfoMode;
    /**
     * Signed-in user's id from preferences; comparing it with userId decides own space versus
     * another user's space.
     */
    private String currentUserId;
    private CustomPopup popupView;
    /**
     * Id of the viewed user from the intent; empty or absent means the signed-in user's own space.
     */
    private String userId;
    private String studentId;
    /**
     * Only forwarded to TaPersonalSpaceActivity when another user's data is viewed.
     */
    private String taSpaceFlag;
    public ShowProfileQrCodeDialog qrCodeDialog;
    private Bundle bundle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_space;
    }

    @Override
    public Object newP() {
        return null;
    }


    @Override
    @SuppressLint("SetTextI18n")
    public void initData(Bundle savedInstanceState) {
        cameraContinerProxy = new CameraContinerProxy(this, null, "user");

        // The login info is stored as a JSON string under this key and is rebuilt here with Gson.
        String userInfoLogin = SPUtils.getInstance().getString("user_login_mode");
        userLoginInfoMode = new Gson().fromJson(userInfoLogin, UserLoginInfoMode.class);

        popupView = new CustomPopup(context);
        popupView.setCustomOnClickListener(this);
        currentUserId = SPUtils.getInstance().getString("userId");
        userId = getIntent().getStringExtra("userId");
        // Defaults to an empty string so the later isEmpty checks treat a missing extra as no
        // student id.
        studentId = getIntent().hasExtra("studentId") ? getIntent().getStringExtra("studentId") : "";
        // Own-space test: for userId "42" and a stored id "42" the own profile is fetched with an
        // empty id. onClickEvent repeats this test and userAuthentication uses its negation, so
        // all three must stay in step.
        if (StringUtil.isEmpty(userId) || currentUserId.equals(userId)) {
            fetchUserInfo("");
            tvTitle.setText("个人空间");
        } else {
            fetchUserInfo(userId);
            tvEditData.setText("查看");
            tvTitle.setText("TA的个人空间");
        }
        // Stays hidden for the own space and is shown only once initBottomMenu runs after another
        // user's profile loads.
        bottom_menu_view.setVisibility(View.GONE);
        taSpaceFlag = getIntent().getStringExtra("ta_space_flag");
    }

    /**
     * Every listed id reaches the switch below; a clicked id with no matching case does nothing.
     */
    @OnClick({2131690748, 2131689939, 2131690743, 2131690747, 2131690739, 2131690177, 2131690750})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            // Opens the internship status screen for the viewed user, passing both ids (studentId
            // may be empty).
            case R.id.ll_3: {
                Bundle bundle = new Bundle();
                bundle.putString("userId", userId);
                bundle.putString("studentId", studentId);
                launch(InternshipStatusActivity.class,bundle);
                break;
            }
            // Both QR icons open the same dialog; userAuthentication decides which one, if any, is
            // visible.
            case R.id.icon_qrcode:
            case R.id.icon_qrcode_bar:
                showProfileQrCode();
                break;
            case R.id.icon_nav:
                finish();
                break;
            // The own space opens the editor for a result, and a RESULT_OK answer refetches the
            // profile in onActivityResult. Another user's space opens their detail screen instead.
            case R.id.tv_edit_data:
                if (StringUtil.isEmpty(userId) || currentUserId.equals(userId)) {
                    Intent intent = new Intent(this, EditPersonalDataActivity.class);
                    startActivityForResult(intent, Constant.PERSONAL_DATA_CODE);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", userId);
                    bundle.putString("ta_space_flag", taSpaceFlag);
                    launch(TaPersonalSpaceActivity.class,bundle);
                }
                break;
            case R.id.tv_mobile:
                // Dialing is offered only in another user's space and only after their profile has
                // loaded.
                if (!StringUtil.isEmpty(userId) && !currentUserId.equals(userId) && personalDataModel != null) {
                    Tools.clickPhoneKeyBoard(context, personalDataModel.getPhone());
                }
                break;
        }
    }

    /**
     * 弹出自定义Popup
     */
    private void showPopup() {
        new XPopup.Builder(this)
                .asCustom(popupView)
                .show();
    }

    @Override
    public void btnIdentity(View view) {
        startActivity(new Intent(context, IdentityAuthActivity.class));
    }

    /**
     * Builds a new dialog on each call. The profile URL is WEBSITEURL, then the QR type value,
     * then the stored userId, so it always shows the signed-in user's code even in another user's
     * space; with a stored id "42" the URL ends in "/42".
     */
    public void showProfileQrCode() {
        qrCodeDialog = new ShowProfileQrCodeDialog(context, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A long press opens the context menu with request code 3, and a result code of
                // 100 comes back to onActivityResult to save the dialog image.
                startActivityForResult(new Intent(context, ContextMenuDialog.class)
                        .putExtra("imgurl", "")
                        .putExtra("type", 100), 3);
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
        qrCodeDialog.setProfileInfo(HttpConstantApi.WEBSITEURL + "/" + QrCodeType.QrCodeProfile.getValue() + "/" +
                SPUtils.getInstance().getString("userId"));
        if (!qrCodeDialog.isShowing()) {
            qrCodeDialog.showDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is checked first, so an OK result with any other request code is dropped and
        // not forwarded. The save branch needs resultCode 100, which differs from RESULT_OK, and
        // every other result goes to the proxy.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constant.PERSONAL_DATA_CODE) {
                fetchUserInfo("");
            }
        } else if (requestCode == 3 && resultCode == 100) {
            // saves the QR code dialog content as an image
            BitmapUtil.GetandSaveCurrentImage(this, qrCodeDialog.getLl_dialog_content());
        } else {
            // Results that neither branch above handles, such as camera or gallery results, are
            // handled by the proxy.
            cameraContinerProxy.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 获取用户信息
     *
     * @param userId : 搜索用户，传userId
     */
    private void fetchUserInfo(String userId) {

        // An empty id asks for the signed-in user's profile. The response's "data" member is read
        // as a string with fastjson and then mapped to the model with Gson.
        GongXueYunApi.getInstance().personalInfo(userId, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean flag) {
                // On a failed call, here or in callFailBack, nothing is updated and the views keep
                // their previous contents.
                if (flag) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    String data = jsonObject.getString("data");
                    personalDataModel = new Gson().fromJson(data, EditPersonalDataModel.class);
                    if (personalDataModel != null) {
                        String orgJson = personalDataModel.getOrgJson();
                        // The school name is written to the identity status text first, and
                        // userAuthentication below overwrites it for an unverified role.
                        if (!TextUtils.isEmpty(orgJson)) {
                            UserLoginInfoMode.OrgJsonBean orgJsonBean = new Gson().fromJson(orgJson, UserLoginInfoMode.OrgJsonBean.class);
                            tvIdentityStatus.setText(orgJsonBean.getSchoolName());
                        }
                        String url = personalDataModel.getHeadImg();
                        if (!TextUtils.isEmpty(url)) {
                            // The stored head image path is relative, so the server's image
                            // address is prepended; a failed load shows the default head drawable.
                            Glide.with((Activity) context).load(HttpConstantApi.getInstance().getImageAddress() + url)
                                    .apply(new RequestOptions().error(R.drawable.head_default)).into(clvHeadImage);
                        }
                        tvUserName.setText(personalDataModel.getNikeName());
                        roleKey = personalDataModel.getUserType();
                        // Must follow the roleKey assignment just above, since userAuthentication
                        // reads that field.
                        userAuthentication();

                        tvMoguNumber.setText(personalDataModel.getMoguNo());
                        tvMobile.setText(personalDataModel.getPhone());
                        String signature = personalDataModel.getSignature();
                        if (!TextUtils.isEmpty(signature)) {
                            tvSignature.setText(signature);
                        } else {
                            tvSignature.setText(R.string.tv_signature_def);
                        }

                        tvMoguageGge.setText(personalDataModel.getMoguAge());

                        String[] mVals = null;
                        String tagarray = personalDataModel.getTagarray();
                        if (!TextUtils.isEmpty(tagarray)) {
                            // Tags are comma-separated, for example "a,b," gives the two tags "a"
                            // and "b" because Java drops trailing empty pieces. When the tag
                            // string is empty the adapter is not replaced, so tags from an earlier
                            // fetch stay shown.
                            mVals = tagarray.split(",");
                            mFlowLayout.setAdapter(new TagAdapter<String>(mVals) {
                                @Override
                                public View getView(FlowLayout parent, int position, String s) {
                                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.flow_layout,
                                            mFlowLayout, false);
                                    tv.setText(s);
                                    return tv;
                                }
                            });
                        }
                        // Gender 0 shows the female icon and any other value shows the male icon.
                        if (personalDataModel.getGender() == 0) {
                            iconGender.setImageResource(R.drawable.my_icon_female);
                        } else {
                            iconGender.setImageResource(R.drawable.my_icon_male);
                        }
                        // This is the parameter, not the field. It is non-empty only when another
                        // user was requested, so the refetch after editing (empty id) never builds
                        // the menu.
                        if (!TextUtils.isEmpty(userId)) initBottomMenu(); // another user's space: add friend
                    }
                }
            }

            @Override
            public void callFailBack(int i, String errorMsg, Throwable e) {

            }
        });

    }

    /**
     * 根据身份信息动态展示用户认证信息
     */
    private void userAuthentication() {

        // The unverified PROFILE role gets the prompt text and unverified icon. Every other role,
        // including ones matching neither student nor teacher, gets the verified icon below, and
        // only student and teacher set a role name and QR visibility.
        if (!TextUtils.isEmpty(roleKey) && !TextUtils.isEmpty(roleKey)) {
            if (roleKey.equals(RoleTypeEnum.PROFILE.getValue())) {
                tvRoleName.setText("未认证");
                tvIdentityStatus.setText("未认证，马上认证");
                rlIdentity.setEnabled(true);
                iconIdentityStatus.setImageResource(R.drawable.my_icon_disattest);
            } else {
                if (roleKey.equals(RoleTypeEnum.STUDENT.getValue())) {
                    tvRoleName.setText("学生");
                    // In another student's space both QR icons are hidden, and the internship row
                    // appears only when a studentId was passed in.
                    if (!StringUtil.isEmpty(userId) && !userId.equals(currentUserId)){
                        iconQrcodeBar.setVisibility(View.GONE);
                        iconQrcode.setVisibility(View.GONE);
                        if (StringUtil.isEmpty(studentId)){
                            ll_3.setVisibility(View.GONE);
                        }else {
                            ll_3.setVisibility(View.VISIBLE);
                        }
                    }else {
                        // In the student's own space the internship row and the QR bar icon are
                        // shown, while the other QR icon is hidden.
                        ll_3.setVisibility(View.VISIBLE);
                        iconQrcodeBar.setVisibility(View.VISIBLE);
                        iconQrcode.setVisibility(View.GONE);
                    }

                } else if (roleKey.equals(RoleTypeEnum.TEACHER.getValue())) {
                    tvRoleName.setText("老师");
                    // A teacher's QR icons are both hidden in another user's space; in the own
                    // space only icon_qrcode is shown.
                    if (!StringUtil.isEmpty(userId) && !userId.equals(currentUserId)) {
                        iconQrcodeBar.setVisibility(View.GONE);
                        iconQrcode.setVisibility(View.GONE);
                    } else {
                        iconQrcodeBar.setVisibility(View.GONE);
                        iconQrcode.setVisibility(View.VISIBLE);
                    }
                }

                rlIdentity.setEnabled(true);
                iconIdentityStatus.setImageResource(R.drawable.my_icon_attest);
            }
        }
    }

    /**
     * 设置底部菜单项
     */
    private void initBottomMenu() {
        // Friend_Add is added only when getIsFriend() is 0. For an existing friend the list is
        // empty, but the menu view is still made visible.
        if (personalDataModel != null) {
            bottom_menu_view.setVisibility(View.VISIBLE);
            menuTypes = new ArrayList<BottomMenuOpeator.BottomMenuType>();
            if (personalDataModel.getIsFriend() == 0)
                menuTypes.add(BottomMenuOpeator.BottomMenuType.Friend_Add);
            bottomMenuOpeator = new BottomMenuOpeator(this, menuTypes, bottom_menu_view,
                    (LinearLayout) this.findViewById(R.id.bottom_menu_ll));
            bottomMenuOpeator.showBottomMenuOpeator();
            bottomMenuOpeator.setBottomMenuActionListener(new BottomMenuOpeator.BottomMenuActionListener() {

                @Override
                public void bottomMenuItemClick(BottomMenuOpeator.BottomMenuType actionType) {
                    if (personalDataModel != null) {
                        if (actionType == BottomMenuOpeator.BottomMenuType.Friend_Add) {
                            // Sends the request for the viewed user held in the userId field.
                            requestHttpApplyFriend();
                        }
                    }
                }
            });
        }
    }

    /**
     * 申请加好友
     */
    private void requestHttpApplyFriend() {
        // The progress dialog shown here is dismissed in both the result and the failure
        // callbacks.
        showProgressDialog(false);
        GongXueYunApi.getInstance().friendApply(userId, "", new UIListener<String>() {
            @Override
            public void callBack(String result, boolean success) {
                if (success) {
                    ToastUtil.show(context, "申请成功");
                } else {
                    // On a rejected request the server's message is shown when there is one,
                    // otherwise the default failure text.
                    if (!StringUtil.isEmpty(result)) {
                        ToastUtil.show(context, result);
                    } else {
                        ToastUtil.show(context, "申请失败");
                    }
                }
                if (mypDialog != null) {
                    if (mypDialog.isShowing())
                        mypDialog.dismiss();
                }
            }

            @Override
            public void callFailBack(int i, String errorMsg, Throwable e) {
                if (mypDialog != null) {
                    if (mypDialog.isShowing())
                        mypDialog.dismiss();
                }
            }
        });
    }

    /**
     * 拨打电话提示
     */
    private void showCallPhoneHint() {
        // Needs personalDataModel to be loaded, since the phone number is read from it both in the
        // text and on confirm.
        HintDialog hintDialog = new HintDialog(this);
        hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // On Android 6.0 (API 23) and later the call goes through the proxy's permission
                // check with request code 10111; older versions dial directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    cameraContinerProxy.setCallPhone(personalDataModel.getPhone());
                    cameraContinerProxy.checkPermission(10111);
                } else {
                    Tools.clickPhone(context, personalDataModel.getPhone());
                }

            }

            @Override
            public void onCancel() {

            }
        });
        hintDialog.showBtn(getString(R.string.hint_call, personalDataModel.getPhone()), 0, false, true);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Lets the proxy recover the state it wrote in onSaveInstanceState after the activity is
        // recreated.
        cameraContinerProxy.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        cameraContinerProxy.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission answers, including one for the call request above, are handled by the proxy.
        cameraContinerProxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
