/*
 * Receives WeChat's reply to a login authorization and turns the returned code into a login call.
 * The answer routes the user either to phone binding or, after the account is saved, to the home
 * screen. The screen itself shows nothing: onCreate and onNewIntent both hand the intent to the
 * shared WeChat API object, which calls onResp, and then finish at once. Navigation therefore
 * happens later, from the network callback, through the application context.
 */
package com.garvolix.seekliving.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.http.ApiManager;
import com.garvolix.seekliving.http.HttpCallBackIml;
import com.garvolix.seekliving.login.WxBindActivity;
import com.garvolix.seekliving.moguding_3_0.SPUserInfoUtil;
import com.garvolix.seekliving.moguding_3_0.entity.param.ThirdLoginParam;
import com.garvolix.seekliving.moguding_3_0.main.HomeActivity;
import com.garvolix.seekliving.moguding_3_0.model.UserLoginInfoMode;
import com.garvolix.seekliving.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat's callback screen: WeChat starts it with its answer to the SendAuth.Req that UserLoginActivity
 * sends. The auth code logs in through session/third; an account not yet bound to a phone goes on to
 * WxBindActivity with the code.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.getApplication().getIwxapi().handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // This runs when an existing instance gets a new reply. The intent is stored first so that
        // getIntent matches the one being handled.
        MyApp.getApplication().getIwxapi().handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Replies of any other type are ignored without a message.
        if (!(resp instanceof SendAuth.Resp)) {
            return;
        }
        // Any non-OK code, whether the user cancelled or refused, ends here with the cancellation
        // toast and no login call.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            ToastUtil.show(MyApp.getContext(), "微信授权已取消");
            return;
        }
        final String code = ((SendAuth.Resp) resp).code;
        ThirdLoginParam param = new ThirdLoginParam();
        param.setCode(code);
        param.setState(((SendAuth.Resp) resp).state);
        // Not bound to this screen's lifecycle: the answer arrives after it has finished.
        ApiManager.thirdLogin(param, new HttpCallBackIml<UserLoginInfoMode>() {
            @Override
            public void onSuccess(UserLoginInfoMode model) {
                Intent next;
                // A missing model or an empty token leads to the binding screen, which gets the
                // same auth code under intent_data_key.
                if (model == null || TextUtils.isEmpty(model.getToken())) {
                    // No phone bound to this WeChat account yet.
                    next = new Intent(MyApp.getContext(), WxBindActivity.class);
                    next.putExtra("intent_data_key", code);
                } else {
                    // A fixed role name, the phone, the role key and the full user info are all
                    // written before the home screen is started.
                    SPUtils.getInstance().put("cur_roleName", "校内指导老师");
                    SPUtils.getInstance().put("name_account", model.getPhone());
                    SPUtils.getInstance().put("current_roles", model.getRoleKey());
                    SPUserInfoUtil.saveUserInfo(model);
                    ToastUtil.show(MyApp.getContext(), MyApp.getContext().getString(R.string.login_lable_3) + " "
                            + model.getNikeName() + " " + MyApp.getContext().getString(R.string.login_lable_4));
                    next = new Intent(MyApp.getContext(), HomeActivity.class);
                }
                // The start comes from the application context rather than an activity, which
                // requires NEW_TASK; without it, startActivity throws.
                next.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApp.getContext().startActivity(next);
            }
        });
    }
}
