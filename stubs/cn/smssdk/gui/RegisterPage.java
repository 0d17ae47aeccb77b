// Stand-in for SMSSDK (cn.smssdk), which no registry serves (GUI part): the one-step page asks for a
// phone number and requests a code for it (China, +86) through SMSSDK.
package cn.smssdk.gui;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import cn.smssdk.SMSSDK;

public class RegisterPage {
    public void show(Context context) {
        final EditText phone = new EditText(context);
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        new AlertDialog.Builder(context).setTitle("手机号码").setView(phone)
                .setPositiveButton("获取验证码", (d, w) -> SMSSDK.getVerificationCode("86", phone.getText().toString().trim()))
                .setNegativeButton("取消", null).show();
    }
}
