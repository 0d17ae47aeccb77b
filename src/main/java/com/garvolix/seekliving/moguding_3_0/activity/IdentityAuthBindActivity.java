/*
 * Collects a name, a student or staff number, a phone number and an SMS code, and binds that
 * identity at the school named in the intent through GongXueYunApi. A first binding calls
 * bindIdentity. If the server answers with msg "ssoAuthCode", AuthIdentityActivity opens with the
 * parsed model; otherwise the user info is fetched again. A rebind calls selectBind, asks for
 * confirmation in a HintDialog, then calls rebindIdentity. After success, fetchUserInfo stores the
 * user info and role key, clears the stack down to and including HomeActivity, and launches either
 * HomeActivity or the login screen. The SMS button is driven by CountDownTimerUtils, whose static
 * start time lets a new screen resume a countdown begun earlier.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.noober.background.drawable.DrawableCreator;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.login.UserLoginActivity;
import com.garvolix.seekliving.moguding_3_0.Constant;
import com.garvolix.seekliving.moguding_3_0.SPUserInfoUtil;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.main.HomeActivity;
import com.garvolix.seekliving.moguding_3_0.model.AuthIdentityModel;
import com.garvolix.seekliving.moguding_3_0.model.UserLoginInfoMode;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.weight.ClearEditText;
import com.garvolix.seekliving.moguding_3_0.weight.CountDownTimerUtils;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.widget.HintDialog;

import org.json.JSONException;

public class IdentityAuthBindActivity extends BaseXActivity  {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_student_number)
    ClearEditText etJobNumber;
    @BindView(R.id.et_user_name)
    ClearEditText etUserName;
    @BindView(R.id.tv_school_name)
    TextView tvSchoolName;
    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.et_security_code)
    ClearEditText etSecurityCode;
    @BindView(R.id.tv_security_code)
    TextView BltCode;
    @BindView(R.id.til_student_number)

    TextInputLayout tilStudentNumber;

    /**
     * Replaced on every setCountDownTimer call. smsCode_3 starts it after a code is sent, so
     * initData must have run before any send.
     */
    private CountDownTimerUtils countDownTimerUtils;
    /**
     * Role value read from "flag_type". It is compared with RoleTypeEnum values to choose the
     * hint, the empty-field message and the role id sent to the server.
     */
    private String roleNameData;
    private String schoolName;
    private String schoolId;
    private boolean isRebind;
    /**
     * realName, objectNo and roleName are fields so that rebindIdentity, which runs after the
     * confirmation dialog, sends exactly the values identityBind collected.
     */
    String realName;
    String objectNo;
    String roleName;
    @Override
    public void initData(Bundle savedInstanceState) {
        isRebind = getIntent().getBooleanExtra("isRebind",false);
        // Title text depends on whether this is a rebind.
        if (isRebind) {
            tvTitle.setText("身份重新认证");
        } else {
            tvTitle.setText("身份认证");
        }

        roleNameData = getIntent().getStringExtra("flag_type");
        schoolName = getIntent().getStringExtra("SchoolName");
        schoolId = getIntent().getStringExtra("school_id");

        tvSchoolName.setText(schoolName);
        roleCheck(roleNameData);
        etPhone.addTextChangedListener(etPhoneCodeListener);
        // The code button starts disabled; etPhoneCodeListener enables it once the phone field has
        // any text.
        BltCode.setEnabled(false);

        // Runs after the button is disabled because a still-running countdown restyles the button
        // and enables it again through getDrawable.
        initCountDownTimer();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_identity_authbind;
    }

    @Override
    public Object newP() {
        return null;
    }

    private TextWatcher etPhoneCodeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable et) {

            // Reads the field itself rather than the Editable. Empty text gives a white fill, a
            // 1dp grey stroke, grey text and a disabled button. Any text gives a #FFCD01 fill, no
            // stroke, white text and an enabled button.
            String etPhoneStr = etPhone.getText().toString();
            if (TextUtils.isEmpty(etPhoneStr)) {
                getDrawable("#FFFFFF", ConvertUtils.dp2px(1), "#999999", false);
            } else {
                getDrawable("#FFCD01", 0, "#FFFFFF", true);
            }
        }
    };


    /**
     * 根据角色显示身份名称
     */
    private void roleCheck(String roleType) {
        // Only the student value gets the "学号" hint; every other role value, teacher included,
        // gets the staff-number hint.
        if (roleType.equals(RoleTypeEnum.STUDENT.getValue())) {
            tilStudentNumber.setHint("学号");

        } else {
            tilStudentNumber.setHint("教工号");

        }
    }
    /**
     * --------------------------------------点击事件--------------------------------------------
     */

    @OnClick({R.id.back_iv, R.id.tv_security_code, R.id.btn_identity_bind})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.tv_security_code:
                // An empty phone shows a toast and returns without any request; otherwise
                // smsCode_3 asks the server to send a code.
                String phone = etPhone.getText().toString();
                if(TextUtils.isEmpty(phone)){
                    ToastUtil.show(MyApp.getContext(), "手机号码不能为空");
                    return;
                }else {
                    smsCode_3(phone);
                }
                break;
            case R.id.btn_identity_bind:
                // Binding is attempted only when a network connection is available; otherwise a
                // no-network message is shown.
                if (NetworkUtil.isNetAvailable(IdentityAuthBindActivity.this)) {
                    identityBind();
                }else {
                    ToastUtil.show(MyApp.getContext(), R.string.msg_no_network);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 身份认证
     */
    private void identityBind() {
        //姓名
        realName = etUserName.getText().toString();
        //学号
        objectNo = etJobNumber.getText().toString();
        //手机号码
        String phone = etPhone.getText().toString();
        //验证码
        String securityCode = etSecurityCode.getText().toString();
        // Only the name and the number are checked for emptiness. The phone and code go out as
        // typed, and only first-time binding sends them.
        if (TextUtils.isEmpty(realName)) {
            ToastUtil.show(MyApp.getContext(), "姓名不能为空");
            return;
        }

        if (TextUtils.isEmpty(objectNo)) {
            // The message matches the role so it names the right kind of number.
            if (roleNameData.equals(RoleTypeEnum.STUDENT.getValue())) {
                ToastUtil.show(MyApp.getContext(), "学号不能为空");
            } else {
                ToastUtil.show(MyApp.getContext(), "教工号不能为空");

            }
            return;
        }
        //角色id 1 老师 2 学生
        if (roleNameData.equals(RoleTypeEnum.TEACHER.getValue())) {
            roleName = "1";
        } else {
            roleName = "2";
        }
        // A rebind sends only school, number, name and role id; the phone and SMS code are ignored
        // on that path.
        if (isRebind) {
            reBindIdentityData(schoolId,objectNo,realName,roleName);
        } else {
            bindIdentityData(schoolId,objectNo,realName,roleName,phone, securityCode);
        }
    }

    /**
     * 重新绑定身份
     */
    private void reBindIdentityData(String schoolId,String objectNo,String realName, String roleName) {
        GongXueYunApi.getInstance().selectBind(schoolId,objectNo,realName, roleName, new UIListener<String>() {
            @Override
            public void callBack(String object, boolean isLoadMore) {

                // In these callbacks isLoadMore serves as the success flag. True leads to the
                // confirmation dialog; false shows the returned string as a toast.
                if (isLoadMore) {
                    showConfirmDialog();
                } else {
                    ToastUtils.showShort(object);
                }
            }

            @Override
            public void callFailBack(int code, String msg, Throwable cause) {
                ToastUtils.showShort(msg);
            }
        });
    }
    /**
     * 重新认证
     */
    private void showConfirmDialog() {
        HintDialog hintDialog = new HintDialog(IdentityAuthBindActivity.this);
        // The dialog cannot be dismissed by back or outside touch, so the user must press a
        // button. Only confirm calls rebindIdentity; cancel does nothing.
        hintDialog.setCancelable(false);
        hintDialog.setConfirmText(R.string.confirm_text);

        hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                rebindIdentity();
            }

            @Override
            public void onCancel() {

            }
        });
        hintDialog.showBtn("是否将您绑定的学号/教工号进行解绑，并换绑到新的学号/教工号上？", "提示", true, true);
        hintDialog.show();
    }
    private void rebindIdentity() {
        // Sends the fields stored by the last identityBind call, not fresh input from the form.
        GongXueYunApi.getInstance().rebindIdentity(schoolId,objectNo,realName,roleName, new UIListener<String>() {
            @Override
            public void callBack(String object, boolean isLoadMore) {

                if (isLoadMore) {
                    ToastUtils.showShort("换绑成功");
                    // Flag 2 makes fetchUserInfo finish on UserLoginActivity instead of
                    // HomeActivity.
                    fetchUserInfo(2);
                } else {
                    ToastUtils.showShort(object);
                }
            }

            @Override
            public void callFailBack(int code, String msg, Throwable cause) {
                ToastUtils.showShort(msg);
            }
        });
    }
    /**
     * 身份认证
     */
    private void bindIdentityData(String schoolId,String objectNo,String realName, String roleName, String phone, String ssoAuthCode) {
        // Failure paths in this callback dismiss the progress dialog themselves. The path that
        // fetches user info leaves dismissal to fetchUserInfo's callback.
        showProgressDialog("身份认证中...");
        GongXueYunApi.getInstance().bindIdentity(schoolId,objectNo,realName, roleName, phone, ssoAuthCode, new UIListener<String>() {
            @Override
            public void callBack(String object, boolean isLoadMore) {

                if (isLoadMore) {
                    // The body is parsed with fastjson. "data" becomes the AuthIdentityModel, and
                    // the "msg" text decides the branch: "ssoAuthCode" opens AuthIdentityActivity
                    // with the model as an extra, and any other text counts as a completed
                    // binding.
                    JSONObject json = JSON.parseObject(object);
                    String data = json.getString("data");
                    String code = json.getString("msg");

                    AuthIdentityModel model = new Gson().fromJson(data, AuthIdentityModel.class);
                    if (code.equals("ssoAuthCode")) {
                        Intent intent = new Intent(IdentityAuthBindActivity.this, AuthIdentityActivity.class);
                        intent.putExtra("authIdentityModel", model);
                        startActivity(intent);
                    } else {
                        // Clears the stored role before fetchUserInfo writes the new role key.
                        SPUtils.getInstance().put("current_roles", "");
                        fetchUserInfo(1);// 绑定成功
                    }

                } else {
                    if (mypDialog != null) {
                        mypDialog.dismiss();
                    }
                    ToastUtil.show(MyApp.getContext(), object);
                }
            }

            @Override
            public void callFailBack(int code, String msg, Throwable cause) {
                if (mypDialog != null) {
                    mypDialog.dismiss();
                }
                ToastUtil.show(MyApp.getContext(), "身份认证失败");
            }
        });
    }

    /**
     * 获取用户信息
     */
    private void fetchUserInfo(final int Flag) {
        GongXueYunApi.getInstance().getDefaultInfo(new UIListener<String>() {
            @Override
            public void callBack(String object, boolean isLoadMore) {

                if (mypDialog != null) {
                    mypDialog.dismiss();
                }
                if (isLoadMore) {
                    try {
                        // Parsed here with org.json; a JSONException is only printed, and no toast
                        // or navigation follows.
                        org.json.JSONObject json = new org.json.JSONObject(object);
                        String data = json.getString("data");
                        UserLoginInfoMode TeacherData = new Gson().fromJson(data, UserLoginInfoMode.class);
                        // If "data" parses to null, no user info or role is saved, but the success
                        // toast and navigation still follow.
                        if (TeacherData != null) {
                            SPUserInfoUtil.saveUserInfo(TeacherData);
                            SPUtils.getInstance().put("current_roles", TeacherData.getRoleKey());
                        }

                        ToastUtil.show(MyApp.getContext(), "身份认证成功");
                        // With true, finishToActivity also finishes HomeActivity itself. This
                        // screen then closes, and a fresh HomeActivity starts for Flag 1, or
                        // UserLoginActivity for any other flag.
                        ActivityUtils.finishToActivity(HomeActivity.class, true);
                        finish();
                        if (Flag == 1) {
                            launch(HomeActivity.class);
                        } else {
                            launch(UserLoginActivity.class);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    // A non-success answer shows the server text with a request to log in again
                    // and opens the login screen.
                    ToastUtil.show(MyApp.getContext(), object + ",请重新登录");
                    launch(UserLoginActivity.class);
                }
            }

            @Override
            public void callFailBack(int code, String msg, Throwable cause) {
                if (mypDialog != null) {
                    mypDialog.dismiss();
                }
                ToastUtil.show(MyApp.getContext(), "服务器数据异常！");
            }
        });

    }
    /**
     * 验证码
     */
    private void initCountDownTimer()
    {
        // Countdown length starts at the full Constant.verification_code_time and shrinks only
        // when an earlier countdown is still running.
        long CurrentTime = Constant.verification_code_time;
        boolean isTimer = false; // 标识 判断是否计时
        // FLAG_FIRST_IN means no countdown has run yet, so a full-length timer is built but not
        // started.
        if (CountDownTimerUtils.FLAG_FIRST_IN) {
            //第一次开启 没有计时
            isTimer = false;
        } else {
            //计时结束判断
            if ((CountDownTimerUtils.curMillis + CurrentTime) > SystemClock.elapsedRealtime()) {
                //没结束
                CurrentTime = CountDownTimerUtils.curMillis + CurrentTime - SystemClock.elapsedRealtime();
                isTimer = true;
            }
        }
        // When resuming, the timer gets the remaining time, is started with timerStart(false), and
        // the button is restyled active. Otherwise the timer is only created.
        if(isTimer){
            setCountDownTimer(BltCode,CurrentTime,1000);
            countDownTimerUtils.timerStart(false);
            getDrawable("#FFCD01",0,"#FFFFFF", true);
        }else {
            setCountDownTimer(BltCode,CurrentTime,1000);
        }
    }

    /**
     * 验证码倒计时
     */
    private void setCountDownTimer(final TextView blt_code, final long millisInFuture,final long countDownInterval) {
        // Each call replaces countDownTimerUtils; onTick and onFinish defer to CountDownTimerUtils
        // before any extra step.
        countDownTimerUtils = new CountDownTimerUtils(blt_code, millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                super.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // A resumed timer runs for less than the full length. When it finishes, a
                // full-length timer is built, but not started, so the next code request counts
                // down the whole time.
                if(millisInFuture != Constant.verification_code_time){
                    //不是第一次进页面走完整个流程 重新开始倒计时
                    setCountDownTimer(blt_code,Constant.verification_code_time,countDownInterval);
                }
            }
        };
    }
    /**
     *
     *    获取短信验证码
     *    @param mobile 手机号码
     *
     */
    private void smsCode_3(String mobile) {
        showProgressDialog("获取验证码...");
        // The request passes the mobile, two empty strings and "3" as given.
        GongXueYunApi.getInstance().smsCode(mobile, "", "", "3", new UIListener<String>() {
            @Override
            public void callBack(String object, boolean isLoadMore) {

                if (mypDialog != null) {
                    mypDialog.dismiss();
                }
                if (isLoadMore) {
                    LogUtils.e(object);
                    // The countdown starts only when the server reports success; a failure leaves
                    // the button ready to request again.
                    countDownTimerUtils.timerStart(true);

                } else {
                    ToastUtil.show(MyApp.getContext(), object);
                }
            }

            @Override
            public void callFailBack(int code, String msg, Throwable cause) {
                // The failure toast includes the code from callFailBack.
                ToastUtil.show(MyApp.getContext(), "服务器数据报错" + code);
                if (mypDialog != null) {
                    mypDialog.dismiss();
                }
            }
        });
    }
    //设置背景颜色
    private void getDrawable(String fillColor,float radius, String txtColor,boolean bool){
        // The radius parameter is used as the stroke width, while the corner radius is fixed at
        // 4dp and the stroke colour at #EEEEEE.
        Drawable drawable = new DrawableCreator.Builder()
                .setCornersRadius(ConvertUtils.dp2px(4))
                .setSolidColor(Color.parseColor(fillColor))
                .setStrokeColor(Color.parseColor("#EEEEEE"))
                .setStrokeWidth(radius)
                .build();
        BltCode.setTextColor(Color.parseColor(txtColor));
        BltCode.setBackgroundDrawable(drawable);
        // Enabled state is set together with the colours, so look and clickability of the code
        // button always change together.
        BltCode.setEnabled(bool);
    }
}
