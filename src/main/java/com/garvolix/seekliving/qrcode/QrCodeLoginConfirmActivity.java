/*
 * Asks the user to confirm a sign-in with a scanned login QR code. The scanned text arrives in the
 * "qrcodeResult" extra. Confirming splits the text, checks that its type segment is the login
 * type, and sends the trailing token to the server; cancel or back just closes the screen. The
 * server reply is shown as a toast, and the screen closes after any callBack result.
 */
package com.garvolix.seekliving.qrcode;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.QrCodeType;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;

/**
 * 确认登录
 */

public class QrCodeLoginConfirmActivity extends TitleBarActivity {

    private Button login_btn;
    private Button cancel_btn;

    /**
     * Raw scanned text from the intent; when the extra is absent it is null and confirming does
     * nothing.
     */
    private String qrcodeResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_login_confirm);
        initTitle();
        initView();
        initData();
    }

    private void initTitle() {
        showBackImage(true);
        setTitleName(R.string.qrcode_scan_login);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        login_btn = (Button) findViewById(R.id.login_btn);
        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmLogin();
            }
        });
        cancel_btn = (Button) findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        qrcodeResult = getIntent().getStringExtra("qrcodeResult");
    }

    private void confirmLogin() {
        try {
            if (!StringUtil.isEmpty(qrcodeResult)) {
                showProgressDialog();
                // For "host/T/abc", the second-to-last part T is compared with the login type and
                // "abc" becomes the token; limit -1 keeps an empty trailing token.
                String url_info[] = qrcodeResult.split("/",-1);
                if(url_info.length >= 3)  {
                    String startUrlType = url_info[url_info.length - 2];
                    if (startUrlType.equals(QrCodeType.QrCodeLogin.getValue())) {
                        String token = url_info[url_info.length - 1];
                        requestHttpQrcodeLogin(token);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the token with the "login" action; both callbacks dismiss the progress dialog before
     * showing a toast.
     */
    private void requestHttpQrcodeLogin(String token){
        GongXueYunApi.getInstance().userQrcodeLogin(token, "login", new UIListener<String>() {
            @Override
            public void callBack(String response, boolean status) {
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
                // On success the server's "msg" field is preferred, with a fixed success text when
                // it is empty. On failure the raw response text is shown if present, otherwise a
                // fixed failure text.
                if (status) {
                    JSONObject jsonObject = JSON.parseObject(response);
                    String msg = jsonObject.getString("msg");
                    if (!StringUtil.isEmpty(msg)) {
                        ToastUtil.show(QrCodeLoginConfirmActivity.this, msg);
                    } else {
                        ToastUtil.show(QrCodeLoginConfirmActivity.this, "登录成功");
                    }
                } else {
                    if (!StringUtil.isEmpty(response)) {
                        ToastUtil.show(QrCodeLoginConfirmActivity.this, response);
                    } else {
                        ToastUtil.show(QrCodeLoginConfirmActivity.this, "二维码登录失败");
                    }
                }
                // Runs for both success and failure statuses, closing the confirm screen.
                finish();
            }

            @Override
            public void callFailBack(int errorCode, String errorMsg, Throwable throwable) {
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
                // Transport failures only show a toast; unlike callBack, the screen stays open.
                ToastUtil.show(QrCodeLoginConfirmActivity.this, "二维码登录失败");
            }
        });
    }
}
