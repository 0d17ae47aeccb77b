/*
 * Screen where a user sends feedback text and a contact way to the server. initData sets up the
 * title bar, wiring back to finish and the send action to commitFeedBack, then looks up both input
 * fields. commitFeedBack checks the inputs, shows a progress dialog and posts the form. The
 * response handler dismisses that dialog and, when the reply's msg is succ, shows a hint whose
 * confirm button closes the screen.
 */
package com.garvolix.seekliving.moguding_3_0.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.network.BaseTextHttpResponseHandler;
import com.garvolix.seekliving.network.PracticeAsyncHttpClient;
import com.garvolix.seekliving.network.RequestParameters;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.widget.HintDialog;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 反馈
 */

public class SettingFeedBackActivity extends TitleBarXActivity {
    private EditText feedback_txt;
    private EditText user_tel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_feedback;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initTitleView();
        initView();
    }

    /**
     * 标题栏
     */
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
        // The send text set above is wired through the other-image listener, so tapping it calls
        // commitFeedBack.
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

    /**
     * 提交意见
     */
    private void commitFeedBack() {
        // Catches anything thrown while reading the fields or building and sending the request,
        // and only logs it.
        try {
            String text = feedback_txt.getText().toString();
            // Only an exactly empty string is rejected; a text made of spaces passes and is sent.
            if (text.equals("")) {
                ToastUtil.show(this, "请说点什么");
                return;
            }

            String userTel = user_tel.getText().toString();
            if (userTel.equals("")) {
                ToastUtil.show(this, "请留下联系方式");
                return;
            }

            // Shown only after both checks pass; both response callbacks dismiss it.
            showProgressDialog();

            // Client info joined by slashes: app prefix, version name, device model, system
            // version and profile id; it prefixes the feedback content.
            String wzinfo = "Mogu/Android/" + Tools.getVersionName(MyApp.getApplication()) + "/"
                    + Tools.getDeviceModel() + "/" + Tools.getSystemVersion() + "/" + PreferenceConfig.getInstance(MyApp.getApplication()).getPfprofileId();
            RequestParameters params = new RequestParameters();
            params.put("sessionId", PreferenceConfig.getInstance(this).getSessionId());
            // The content reads as the client info, a colon, then the typed text.
            params.put("content", wzinfo + ":" + text);
            params.put("userid", PreferenceConfig.getInstance(this).getPfprofileId());
            params.put("contactway", userTel);

            PracticeAsyncHttpClient.aliPostHttps("/v1/system/feedback/add", params, new BaseTextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                    if (mypDialog != null) {
                        mypDialog.dismiss();
                    }

                    try {
                        JSONObject object = new JSONObject(responseBody);
                        // getString throws JSONException when msg is absent; the catch below only
                        // logs it, after the progress dialog is already gone.
                        String msg = object.getString("msg");

                        if (msg != null && msg.equals("succ")) {
                            showBackHint("非常感谢你的反馈，我们会马上处理你的意见！");
                        } else {
                            // Any msg other than succ shows a failure toast and keeps the screen
                            // open, so the user can send again.
                            ToastUtil.show(SettingFeedBackActivity.this, "提交失败，请检查~");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                    // A failed request only dismisses the progress dialog; the user sees no
                    // message.
                    if (mypDialog != null) {
                        mypDialog.dismiss();
                    }
                }
            }, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示信息，确认后关闭页面
     */
    private void showBackHint(String hint) {
        HintDialog hintDialog = new HintDialog(this);
        hintDialog.setConfirmText(R.string.sure_text);
        hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
            @Override
            public void onCancel() {

            }
        });
        hintDialog.showBtn(hint, 0, true, false);
    }
}
