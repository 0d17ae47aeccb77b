/*
 * First step of deleting an account. The delete button calls userUnregister; on success it opens
 * LogoutReasonActivity to collect a reason, otherwise it toasts the server's result or the failure
 * message. The bottom tip opens a notice page in HtmlWebViewActivity. Clicks reach onClick through
 * LogoutActivity_ViewBinding, and this screen never finishes itself, so it stays in the back stack
 * under the next step.
 */
package com.garvolix.seekliving.moguding_3_0.setting.accountsafe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.html.HtmlWebViewActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.ui.base.TitleBarActivity;

public class LogoutActivity extends TitleBarActivity implements View.OnClickListener {
    public static void start(Context context) {
        Intent intent = new Intent(context, LogoutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout);
        initTitle();
        initView();
    }

    private void initTitle() {
        setTitleName(R.string.setting_logout);
    }

    /**
     * Both ids are routed here by the generated binding's debouncing listeners, so a rapid double
     * tap does not send two unregister requests.
     */
    @OnClick({R.id.logout_btn, R.id.tv_tip_bottom})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.logout_btn:
                GongXueYunApi.getInstance().userUnregister(new UIListener<String>() {
                    @Override
                    public void callBack(String result, boolean isSuccess) {
                        if (isSuccess) {
                            LogoutReasonActivity.start(LogoutActivity.this);
                        } else {
                            ToastUtils.showShort(result);
                        }
                    }
                    @Override
                    public void callFailBack(int code, String msg, Throwable throwable) {
                        ToastUtils.showShort(msg);
                    }
                });
                break;
            case R.id.tv_tip_bottom:
                String url = HttpConstantApi.getInstance().getInterfaceIPAddress().replace("9000","10000") + "/#/importantTip";
                HtmlWebViewActivity.start(this, url, "重要提示", "", "");
                break;
        }

    }

    private void initView() {
    }

}
