/*
 * Builds an SMS verification dialog in code and drives it through SMSSDK. show registers one
 * EventHandler per dialog before the dialog appears, and unregisters it on dismiss, so results
 * reach only an open dialog. Each SDK callback is posted to the main looper before it touches
 * views, whatever thread it came on. The get-code button requests a code and the submit button
 * sends it. Only a completed submit closes the dialog and passes the phone and country to the
 * register callback.
 */
package com.garvolix.libs.sms.shareSDKSms;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.HashMap;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

/**
 * One-step SMS verification page: the user enters a phone number (China, +86), asks for a code
 * and submits it. Once SMSSDK accepts the code, the register callback gets
 * afterEvent(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, {"phone", "country"}); failures are
 * shown as toasts and the page stays open.
 */
public class RegisterPage {

    /**
     * Country code sent with every request and put into the result map. No other region can be
     * chosen.
     */
    private static final String COUNTRY = "86";

    private EventHandler registerCallback;

    public void setRegisterCallback(EventHandler callback) {
        this.registerCallback = callback;
    }

    public void show(final Context context) {
        final Handler main = new Handler(Looper.getMainLooper());
        final EditText phoneET = new EditText(context);
        phoneET.setHint("手机号码");
        phoneET.setInputType(InputType.TYPE_CLASS_PHONE);
        final EditText codeET = new EditText(context);
        codeET.setHint("验证码");
        codeET.setInputType(InputType.TYPE_CLASS_NUMBER);
        final Button getCodeBT = new Button(context);
        getCodeBT.setText("获取验证码");
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(phoneET);
        layout.addView(getCodeBT);
        layout.addView(codeET);

        // The positive button gets a null listener here and its own handler after show. A tap then
        // doesn't auto-dismiss the dialog when input is missing or the code is rejected.
        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle("短信验证").setView(layout)
                .setPositiveButton("提交", null).setNegativeButton("取消", null).create();
        final EventHandler handler = new EventHandler() {
            @Override
            public void afterEvent(final int event, final int result, final Object data) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any failed result shows the SDK's description when data is a Throwable,
                        // otherwise a generic failure text. The dialog stays open so the user can
                        // retry.
                        if (result != SMSSDK.RESULT_COMPLETE) {
                            String text = data instanceof Throwable ? describe((Throwable) data) : "验证失败";
                            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                        } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                            Toast.makeText(context, "验证码已发送", Toast.LENGTH_SHORT).show();
                        } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                            // Dismissing runs the unregister listener, so no further events reach
                            // this page.
                            dialog.dismiss();
                            // The callback is read only once the code is verified, so it may be
                            // set after show. If it is null, the verified number is dropped after
                            // the dialog closes.
                            if (registerCallback != null) {
                                HashMap<String, Object> verified = new HashMap<String, Object>();
                                // The phone is read from the field again now, so an edit made
                                // after pressing submit would be the one reported.
                                verified.put("phone", phoneET.getText().toString().trim());
                                verified.put("country", COUNTRY);
                                registerCallback.afterEvent(event, result, verified);
                            }
                        }
                    }
                });
            }
        };
        SMSSDK.registerEventHandler(handler);
        // Pairs with the registration above, whether the dialog closes by cancel, back or a
        // verified code.
        dialog.setOnDismissListener(d -> SMSSDK.unregisterEventHandler(handler));
        getCodeBT.setOnClickListener(v -> {
            String phone = phoneET.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(context, "请输入手机号码", Toast.LENGTH_SHORT).show();
            } else {
                SMSSDK.getVerificationCode(COUNTRY, phone);
            }
        });
        // Must come before getButton, which returns the button only once the dialog has been
        // shown.
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener((View v) -> {
            String phone = phoneET.getText().toString().trim();
            String code = codeET.getText().toString().trim();
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
                Toast.makeText(context, "请输入手机号码和验证码", Toast.LENGTH_SHORT).show();
            } else {
                SMSSDK.submitVerificationCode(COUNTRY, phone, code);
            }
        });
    }

    /** The description of an SMSSDK error, whose message is JSON {"status", "description"}. */
    private static String describe(Throwable t) {
        try {
            // A null message or text that isn't a JSON object fails here and lands in the catch.
            // An empty description also falls back to the generic text.
            String description = new org.json.JSONObject(t.getMessage()).optString("description");
            return TextUtils.isEmpty(description) ? "验证失败" : description;
        } catch (Exception e) {
            return "验证失败";
        }
    }
}
