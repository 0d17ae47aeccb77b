/*
 * Password-change screen with two fields, an error label and a finish button. Typing in either
 * field clears the label. The finish button checks the second field against a 6 to 16 character
 * letters-and-digits pattern. If it passes, the screen sends the stored user name and both field
 * values to setPwd while a progress dialog shows. Success posts a "changePswSucc" event on
 * EventBus, and a refusal shows the server's reason in the label. After a refusal, a success or a
 * network failure, the dialog is dismissed.
 */
package com.garvolix.seekliving.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserInfoChangePswActivity extends TitleBarActivity {

    private EditText password1; // 密码
    private EditText password2; // 重新输入密码
    private Button finish_button; // 完成按钮
    private TextView tip_btn; // 错误提示

    private PreferenceConfig preferenceConfig;

    public static void start(Context context){
        Intent intent = new Intent(context,UserInfoChangePswActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo_change_password);
        preferenceConfig = PreferenceConfig.getInstance(this);
        initTitle();
        initContentView();

        initView();
    }

    private void initTitle() {
        // Back closes the screen without sending anything.
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitleName(R.string.profile_password);
    }

    /**
     * 初始化界面
     */

    private void initContentView() {
        password1 = (EditText) findViewById(R.id.password1);
        password2 = (EditText) findViewById(R.id.password2);

        finish_button = (Button) findViewById(R.id.finish_button);
        tip_btn = (TextView) findViewById(R.id.tip_btn);

    }


    private void initView() {
        // Each field gets its own watcher instance, and both do nothing but clear the error label.
        password1.addTextChangedListener(new EditChangedListener());
        password2.addTextChangedListener(new EditChangedListener());
        finish_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The first field is trimmed and the second is not, so surrounding spaces in the
                // second value make the pattern fail.
                String password = password1.getText().toString().trim();
                String Fpassword = password2.getText().toString();
                // Only the second field is checked. For example, "abc123" passes, while "abc12"
                // (five characters) or "abc 123" shows the input tip instead.
                if (isMatcherPsw(Fpassword)) {
                    // Passes the user name, the first field as oldPwd and the second field as
                    // newPwd.
                    requestHttpResetPwd(preferenceConfig.getUserName(),password,Fpassword);
                } else {
                    tip_btn.setText(R.string.password_input_tips);
                }
            }
        });
    }

    public String getActivityName() {
        return "UserInfoChangePsdActivity";
    }

    /**
     * 监听输入框
     */
    class EditChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Clearing in beforeTextChanged means any edit, even a deletion, wipes the previous
            // error.
            tip_btn.setText("");
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * 检查密码
     */
    private Boolean isMatcherPsw(String pswString) {
        Boolean isMatcher = false;
        // Anchored pattern: the whole string must be 6 to 16 ASCII letters or digits, so an empty
        // string fails.
        String strPattern = "^[0-9a-zA-Z]{6,16}$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(pswString);
        if (m.matches()) {
            isMatcher = true;
        }
        return isMatcher;
    }


    /**
     * 更改密码
     *
     */
    private void requestHttpResetPwd(String userName,final String oldPwd,String newPwd) {
        showProgressDialog();
        // setPwd receives newPwd before oldPwd, the reverse of this method's own parameter order.
        PostHttpClient.getInstance().setPwd(userName, newPwd, oldPwd, new UIListener<String>() {
            @Override
            public void callFailBack(int errorNo, String strMsg, Throwable throwable) {
                ToastUtil.show(UserInfoChangePswActivity.this,R.string.msg_no_network);
                if(mypDialog != null && mypDialog.isShowing()){
                    mypDialog.dismiss();
                }
            }

            @Override
            public void callBack(String response, boolean status) {
                if(status) {
                    // On success the screen stays open here, and the "changePswSucc" tag is left
                    // for subscribers to act on.
                    Event.HometClassBtnClickEvent event = new Event.HometClassBtnClickEvent();
                    event.setTag("changePswSucc");
                    EventBus.getDefault().post(event);
                }else{
                    // The server response is appended as given after the fail-reason prefix.
                    tip_btn.setText(getString(R.string.fail_reason) + response);
                }
                // The dialog is dismissed on both outcomes, so a refusal leaves the form usable
                // for another try.
                if(mypDialog != null && mypDialog.isShowing()){
                    mypDialog.dismiss();
                }
            }
        });
    }
}
