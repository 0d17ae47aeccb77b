/*
 * Collects a feedback text and a contact entry and posts them to the feedback endpoint. The title
 * bar's send action calls commitFeedBack. That method checks both fields, shows a progress dialog
 * and issues an HTTPS post whose callbacks dismiss the dialog. A reply whose "msg" is "succ" shows
 * a confirmation dialog that closes the screen when confirmed; any other parsed reply shows a
 * failure toast.
 */
package com.garvolix.seekliving.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.BaseTextHttpResponseHandler;
import com.garvolix.seekliving.network.PracticeAsyncHttpClient;
import com.garvolix.seekliving.network.RequestParameters;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.widget.HintDialog;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingFeedBackActivity extends TitleBarActivity {

    private EditText feedback_txt;
    private EditText user_tel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_feedback);
        initTitleView();
        initView();
    }

    private void initTitleView() {
        setTitleName(R.string.opinion_feedback);
        setBackImg(R.drawable.icon_back_black);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        setOtherText(R.string.send_text);
        // The title bar's other slot, labelled with send_text, triggers submission.
        setOtherImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitFeedBack();
            }
        });
    }

    public void initView() {
        feedback_txt = (EditText) findViewById(R.id.feedback_txt);
        user_tel = (EditText) findViewById(R.id.user_tel);
    }

    private void commitFeedBack() {
         try {
            String feedback = feedback_txt.getText().toString();

            // Both fields must be non-empty. Whitespace alone passes because the text is not
            // trimmed. Each failed check shows a toast and returns before any dialog or request.
            if (feedback.equals("")) {
                ToastUtil.show(SettingFeedBackActivity.this, "请说点什么");
                return;
            }

            String tel = user_tel.getText().toString();
            if (tel.equals("")) {
                ToastUtil.show(SettingFeedBackActivity.this, "请留下联系方式");
                return;
            }

            // Shown before the request and dismissed in both callbacks through mypDialog.
            showProgressDialog();
            // 获取相关的系统信息
            String version = "Mogu/Android/" + Tools.getVersionName(MyApp.getApplication()) + "/" + Tools.getDeviceModel() + "/" + Tools.getSystemVersion() + "/"
                    + PreferenceConfig.getInstance(MyApp.getApplication()).getPfprofileId();

            // The content sent is the slash-separated app version name, device model, OS version
            // and profile id, then a colon, then the feedback text. The profile id is sent again
            // on its own as "userid".
            RequestParameters params = new RequestParameters();
            params.put("sessionId", PreferenceConfig.getInstance(SettingFeedBackActivity.this).getSessionId());
            params.put("content", version + ":" + feedback);
            params.put("userid",PreferenceConfig.getInstance(SettingFeedBackActivity.this).getPfprofileId());
            params.put("contactway",tel);

            // Returns at once; the outcome is handled in the callbacks below, and the progress
            // dialog stays up until one of them runs.
            PracticeAsyncHttpClient.aliPostHttps("/v1/system/feedback/add", params, new BaseTextHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                        String responseString) {
                    if (mypDialog != null) {
                        mypDialog.dismiss();
                    }

                    try {
                        JSONObject object = new JSONObject(responseString);
                        // getString throws JSONException when "msg" is absent or the body is not
                        // JSON. That case only prints the stack trace, after the dialog has
                        // already been dismissed.
                        String codeString = object.getString("msg");
                        if (codeString != null && codeString.equals("succ")) {
                            showBackHint("非常感谢你的反馈，我们会马上处理你的意见！");
                        } else {
                            ToastUtil.show(SettingFeedBackActivity.this, "提交失败，请检查~");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                        String responseString, Throwable throwable) {
                    // A failed request only dismisses the dialog. No message is shown, and the
                    // entered text stays for another try.
                    if (mypDialog != null) {
                        mypDialog.dismiss();
                    }
                }
            }, 0);
    } catch (Exception e) {
    // Any exception raised while checking the fields or building the request is caught here and
    // only logged.
    e.printStackTrace();
    }
}

    private void showBackHint(String msg) {
        HintDialog dialog = new HintDialog(this);
        dialog.setConfirmText(R.string.sure_text);
        // Only confirm finishes the activity; cancel leaves the user on the form.
        dialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {

            @Override
            public void onConfirm() {
                finish();
            }

            @Override
            public void onCancel() {

            }
        });

        dialog.showBtn(msg, 0, true, false);
    }
}
