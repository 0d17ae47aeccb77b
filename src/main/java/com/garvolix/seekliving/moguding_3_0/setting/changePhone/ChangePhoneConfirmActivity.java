/*
 * Collects a new phone number, an image captcha and an SMS code, then submits the number change.
 * initView loads the first captcha and wires the watchers and click listener, and initData builds
 * the resend countdown. requestGetSMSCode sends the phone, strUuid and the typed captcha; it
 * starts the countdown on success and reloads the captcha on failure. updatePhone validates the
 * input and requestChangePhone submits it; a rejected reply goes to showRemainDialog, which may
 * retry through changePhoneOK. The userPhone preference is read to reject an unchanged number and
 * rewritten after a successful change.
 */
package com.garvolix.seekliving.moguding_3_0.setting.changePhone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.BaseTimer;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.widget.HintDialog;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * 更换手机号码信息确认页面
 **/
public class ChangePhoneConfirmActivity extends TitleBarXActivity {

    /**
     * These four fields are filled by ChangePhoneConfirmActivity_ViewBinding, not by findViewById,
     * so their ids must exist in the layout or binding fails.
     */
    @BindView(R.id.new_phone_et)
    EditText new_phone_et;              // 新手机号
    @BindView(R.id.verify_code_et)
    EditText verify_code_et;            // 验证码
    @BindView(R.id.verify_opeator_tv)
    TextView verify_opeator_tv;         // 验证码按钮
    @BindView(R.id.update_btn)
    Button update_btn;                  // 提交按钮

    /**
     * Unlike the bound fields above, these two views are looked up by hand in initView.
     */
    private EditText et_icon_code;      // 图片验证码
    private ImageView iv_register_icon_verify;  //图片验证码
    /**
     * This value is regenerated on every getIconCode call. It goes out in the captcha image URL
     * and again in smsCode, which ties the typed captcha text to the image currently shown.
     */
    private String strUuid;             // 图片验证码uuid

    /**
     * It is created in the no-argument initData and started only from the success branch of the
     * SMS request.
     */
    private BaseTimer baseTimer;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initTitle();
        initView();
        // The no-argument overload builds baseTimer. The timer is first used inside the
        // asynchronous SMS callback, so creating it after the listeners are wired is early enough.
        initData();
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        setBackImg(R.drawable.icon_back_black);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitleName(R.string.change_phone_text);
        showTitleLine(true);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        et_icon_code = (EditText) findViewById(R.id.et_icon_code);
        iv_register_icon_verify = (ImageView) findViewById(R.id.iv_register_icon_verify);
        // This loads a captcha as soon as the screen opens, so a fresh strUuid exists before the
        // first SMS request.
        getIconCode(iv_register_icon_verify);

        // Each field gets its own watcher, but every watcher reads both fields, so an edit to
        // either one re-evaluates the submit button.
        new_phone_et.addTextChangedListener(textWatcer());
        verify_code_et.addTextChangedListener(textWatcer());

        // 设置监听器
        verify_opeator_tv.setOnClickListener(onClickListener());

        update_btn.setOnClickListener(onClickListener());
    }

    /**
     * 获取图片验证码
     *
     * @param view
     */
    public void getIconCode(View view) {
        // UUID.toString gives 36 characters with four hyphens; removing the hyphens leaves 32
        // hexadecimal characters for the query parameter.
        strUuid = UUID.randomUUID().toString().replace("-", "");
        String url = HttpConstantApi.getInstance().getInterfaceIPAddress() + "/session/user/v1/captcha.jpg?uuid=" + strUuid;
        // If the image fails to load, the default image is shown and strUuid still holds the new
        // value.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.default_image_bg);// 缺省图
        Glide.with((Activity) context)
                .load(url)
                .apply(options)
                .into(iv_register_icon_verify);
    }

    /**
     * TextWatcher
     */
    private TextWatcher textWatcer() {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String newPhone = new_phone_et.getText().toString();
                String verifyCode = verify_code_et.getText().toString();

                // update_btn 样式变化
                if (TextUtils.isEmpty(newPhone)) {
                    update_btn.setClickable(false);
                    update_btn.setBackgroundResource(R.drawable.yellow_radius20_linear_disable_bg);
                } else if (TextUtils.isEmpty(verifyCode)) {
                    update_btn.setClickable(false);
                    update_btn.setBackgroundResource(R.drawable.yellow_radius20_linear_disable_bg);
                } else {
                    update_btn.setClickable(true);
                    update_btn.setBackgroundResource(R.drawable.yellow_radius20_linear_bg);
                }
            }
        };
        return watcher;
    }

    /**
     * A single listener dispatches on the view id. Ids other than the two cases fall through and
     * do nothing.
     */
    private View.OnClickListener onClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.verify_opeator_tv:    // 获取验证码
                        requestGetSMSCode();
                        break;

                    case R.id.update_btn:           // 确认修改
                        updatePhone();
                        break;
                }
            }
        };
    }

    /**
     * 初始化变量
     */
    private void initData() {
        //实例化计时器监听器
        baseTimer = new BaseTimer(10 * 6 * 1000, 1000);
        // The timer above is built with 10 * 6 * 1000 = 60000 and 1000. onTick shows
        // millisUntilFinished / 1000, so 42000 remaining reads as 42.
        baseTimer.setOnTimerActionListener(new BaseTimer.OnTimerActionListener() {
            @Override
            public void onFinish() {
                // 60秒结束
                verify_opeator_tv.setText(R.string.resend_text);
                // When the countdown ends, the resend label, its colours and clickability are
                // restored so another code can be requested.
                verify_opeator_tv.setTextColor(getResources().getColor(R.color.app_white_color));
                verify_opeator_tv.setBackgroundResource(R.drawable.btn_rounded_hollow_selector);
                verify_opeator_tv.setClickable(true);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Every tick reapplies the disabled look and keeps the control unclickable for the
                // whole countdown.
                verify_opeator_tv.setBackgroundResource(R.drawable.btn_rounded_disable);
                verify_opeator_tv.setTextColor(getResources().getColor(R.color.app_black9_content_color));
                verify_opeator_tv.setText(getString(R.string.resend_count_text, String.valueOf(millisUntilFinished / 1000)));
                verify_opeator_tv.setClickable(false);
            }
        });
    }

    /**
     * 请求验证码
     */
    private void requestGetSMSCode() {
        // The control is locked before validation. Each early return below unlocks it, and so do
        // the network callbacks on failure. On success it stays locked and the countdown keeps it
        // locked until onFinish.
        verify_opeator_tv.setClickable(false);// 防止多次点击

        String newPhone = new_phone_et.getText().toString();
        if (StringUtil.isEmpty(newPhone)) {
            ToastUtils.showShort(R.string.change_phone_new_hint);
            verify_opeator_tv.setClickable(true);
            return;
        }

        if (!StringUtil.isMobileNO(newPhone)) {
            ToastUtils.showShort(R.string.modile_format_tips);
            verify_opeator_tv.setClickable(true);
            return;
        }

        // 判断新手机号与旧手机号是否相同
        String oldPhone = SPUtils.getInstance().getString("userPhone");
        // If no phone is stored, the comparison is skipped and any valid number is accepted.
        if (!TextUtils.isEmpty(oldPhone) && oldPhone.equals(newPhone)) {
            ToastUtils.showShort(R.string.change_phone_new_error);
            verify_opeator_tv.setClickable(true);
            return;
        }

        // 图片验证码
        String iconCode = et_icon_code.getText().toString();
        // The image captcha is required only for requesting an SMS code. updatePhone does not
        // check it.
        if(StringUtil.isEmpty(iconCode)){
            ToastUtils.showShort("请先输入图片验证码");
            verify_opeator_tv.setClickable(true);
            return;
        }

        // 请求网络
        showProgressDialog();
        // The phone, strUuid and typed captcha go out together with the literal "4". The progress
        // dialog shown just above is dismissed in both callbacks.
        GongXueYunApi.getInstance().smsCode(newPhone, strUuid, iconCode, "4", new UIListener<String>() {
            @Override
            public void callBack(String resultData, boolean success) {
                if (success) {
                    baseTimer.start();
                } else {
                    // A rejected request loads a new captcha, and with it a new strUuid, so the
                    // user must type the text of the new image. An empty server message shows no
                    // toast.
                    getIconCode(iv_register_icon_verify);
                    if (!TextUtils.isEmpty(resultData)) ToastUtils.showShort(resultData);
                    verify_opeator_tv.setClickable(true);
                }

                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }

            @Override
            public void callFailBack(int code, String errMsg, Throwable e) {
                // A transport failure also refreshes the captcha, because the old strUuid is not
                // reused after a failed attempt.
                getIconCode(iv_register_icon_verify);
                verify_opeator_tv.setClickable(true);
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        });
    }

    /**
     * 更改手机号码信息
     */
    private void updatePhone() {
        // The submit button is locked here. Each validation failure below unlocks it. After a
        // request is sent, the dialogs or callbacks decide when it becomes clickable again.
        update_btn.setClickable(false);// 防止多次点击

        // 第一步,检查新手机号格式
        String newPhone = new_phone_et.getText().toString();
        // These are the same phone checks as in requestGetSMSCode, applied again because the
        // number may have been edited after the code was sent.
        if (StringUtil.isEmpty(newPhone)) {
            ToastUtils.showShort(R.string.change_phone_new_hint);
            update_btn.setClickable(true);
            return;
        }

        if (!StringUtil.isMobileNO(newPhone)) {
            ToastUtils.showShort(R.string.modile_format_tips);
            update_btn.setClickable(true);
            return;
        }

        // 判断新手机号与旧手机号是否相同
        String oldPhone = SPUtils.getInstance().getString("userPhone");
        if (!TextUtils.isEmpty(oldPhone) && oldPhone.equals(newPhone)) {
            ToastUtils.showShort(R.string.change_phone_new_error);
            update_btn.setClickable(true);
            return;
        }

        // 第二步,检查验证码是否已输入
        String verifyCode = verify_code_et.getText().toString();
        if (StringUtil.isEmpty(verifyCode)) {
            ToastUtils.showShort(R.string.change_phone_verify_input);
            update_btn.setClickable(true);
            return;
        }

        // 第三步,请求接口：提交修改
        showProgressDialog();

        // 请求接口
        requestChangePhone(newPhone, verifyCode);
    }

    /**
     * 请求服务接口，检查验证码
     *
     * @param newPhone
     * @param verifyCode
     */
    private void requestChangePhone(final String newPhone, String verifyCode) {
        // The progress dialog was shown by updatePhone. This callback dismisses it before looking
        // at the result.
        GongXueYunApi.getInstance().changePhone(newPhone, verifyCode, new UIListener<String>() {
            @Override
            public void callBack(String resultData, boolean success) {
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }

                // The new number is saved to userPhone before the event is posted, so subscribers
                // and the complete screen read the updated value.
                if (success) {
                    // 更新新手机号
                    SPUtils.getInstance().put("userPhone", newPhone);

                    // 关闭该界面
                    Event.UserEditEvent event = new Event.UserEditEvent();
                    event.setTag("updatePhone");
                    event.setPhone(newPhone);
                    EventBus.getDefault().post(event);
                    // finish only schedules the close, so the startActivity below still runs from
                    // this activity and opens the complete screen.
                    finish();

                    // 跳转完成设置页面
                    Intent intent = new Intent(ChangePhoneConfirmActivity.this, ChangePhoneCompleteActivity.class);
                    startActivity(intent);
                } else {
                    // 弹框错误提示
                    showRemainDialog(resultData);
                }
            }

            // On a transport failure update_btn is turned back on so the user can try again.
            @Override
            public void callFailBack(int code, String errMsg, Throwable e) {
                update_btn.setClickable(true);
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        });
    }


    /**
     * 显示验证错误弹框
     *
     * @param model
     */
    private void showRemainDialog(final String model) {
        // The dialog cannot be dismissed by back or outside touch, so one of the two listener
        // methods decides whether the submit button is unlocked.
        HintDialog dialog = new HintDialog(ChangePhoneConfirmActivity.this);
        dialog.setCancelable(false);
        dialog.setConfirmText(R.string.confirm_text);
        dialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // A message containing 验证码 only unlocks the button so the code can be re-entered.
                // Any other message goes straight on to changePhoneOK.
                if (!model.contains("验证码")) {
                    changePhoneOK();
                } else {
                    update_btn.setClickable(true);
                }
            }

            @Override
            public void onCancel() {
                update_btn.setClickable(true);
            }
        });
        dialog.showBtn(model, "提示", true, true);
        dialog.show();
    }

    /**
     * 确认修改手机号码
     */
    private void changePhoneOK() {
        // This sends the current text of both fields, not the values captured when updatePhone
        // validated them.
        GongXueYunApi.getInstance().changePhoneOK(new_phone_et.getText().toString(),
                verify_code_et.getText().toString(), new UIListener<String>() {
                    @Override
                    public void callBack(String resultData, boolean success) {
                        // This success path saves the number and finishes, but it neither posts a
                        // UserEditEvent nor opens the complete screen.
                        if (success) {
                            // 成功,修改手机号并提示,然后关闭页面
                            SPUtils.getInstance().put("userPhone", new_phone_et.getText().toString());
                            ToastUtils.showShort("更换手机号成功！请稍等...");
                            finish();
                        } else {
                            // 有错误信息时弹框提示：无法更换手机号码
                            if (!TextUtils.isEmpty(resultData)) {
                                showNochangeDialog();
                                ToastUtils.showShort(resultData);
                            }
                            update_btn.setClickable(true);
                        }
                    }

                    @Override
                    public void callFailBack(int code, String errMsg, Throwable e) {
                        // On transport failure update_btn is turned back on, as on the other paths.
                        ToastUtils.showShort(errMsg);
                        update_btn.setClickable(true);
                    }
                });
    }

    /**
     * 无法更换手机号码弹框
     */
    private void showNochangeDialog() {
        // Confirming closes the whole screen, and cancelling does nothing. The dialog is not
        // cancelable, so confirm is the way out.
        HintDialog dialog = new HintDialog(this);
        dialog.setCancelable(false);
        dialog.setConfirmText(R.string.confirm_text);
        dialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.showBtn("该手机号已被注册，无法更换手机号码", "提示", true, false);
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both controls are unlocked whenever the activity returns to the foreground, clearing any
        // lock left by an earlier request.
        verify_opeator_tv.setClickable(true);
        update_btn.setClickable(true);
    }

    @Override
    public int getLayoutId() {
        // Besides the four bound ids, this layout must contain et_icon_code and
        // iv_register_icon_verify for the manual lookups in initView.
        return R.layout.activity_changephone_confirm;
    }
}
