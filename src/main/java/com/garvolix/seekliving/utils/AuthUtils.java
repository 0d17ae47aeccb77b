/*
 * Launches a WeChat mini program with a query string built from locally stored account data, and
 * runs WeChat OAuth through the Umeng share API. Both entry points first ask Umeng whether WeChat
 * is installed. If it is not, they fall back to the same dialog, which offers to open a download
 * page. gotoWxApp is static and needs only the activity passed in. auth works on the activity
 * given to the constructor and hands the token and openid from a successful login to getUserInfo.
 */
package com.garvolix.seekliving.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.WeiXinHttpClient;
import com.garvolix.seekliving.widget.HintDialog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class AuthUtils {

    private Activity mActivity;


    public AuthUtils(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Builds the launch request from appId and path and adds the product, mobile, nickName,
     * sourceOs and sourceDeviceCode parameters. It then sends the request through the app-wide
     * IWXAPI instance; a false return from sendReq only shows a toast.
     */
    public static void gotoWxApp(final Activity activity, String appId, String liveId, String phoneNo, String path) {

        //跳转微信小程序
        if (UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN)) {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = appId; // 填小程序原始id
            Map<String, String> params = new HashMap<>();

            if (!StringUtil.isEmpty(liveId)) {
                params.put("product", liveId);
            } else {
                params.put("product", "moguding-app");
            }
            StringBuilder stringBuilder = new StringBuilder();
            String accountno = PreferenceConfig.getInstance(activity).getAccountno();
            // The mobile parameter aims at 11 characters, with the stored account number always
            // placed at its end.
            if (!StringUtil.isEmpty(phoneNo)) {
                int maxLength = phoneNo.length() + accountno.length();
                // When the combined length is too long, the surplus is cut from the phone number's
                // tail: phone 13812345678 and account 42 give 13 characters, so 2 are cut, giving
                // 13812345642.
                if (maxLength > 11) {
                    int beginLength = maxLength - 11;
                    params.put("mobile", phoneNo.substring(0, phoneNo.length() - beginLength) + accountno);
                } else {
                    // When the combined length is too short, zeros go between phone and account:
                    // phone 138 and account 42 get 6 zeros, giving 13800000042.
                    for (int i = 0; i < 11 - phoneNo.length() - accountno.length(); i++) {
                        stringBuilder.append("0");
                    }
                    params.put("mobile", phoneNo + stringBuilder + accountno);
                }
            } else {
                // Without a phone number the value is 18, then zeros, then the account number:
                // account 42 gets 7 zeros, giving 18000000042. An account longer than 9 characters
                // gets no zeros and yields more than 11 characters.
                for (int i = 0; i < 9 - accountno.length(); i++) {
                    stringBuilder.append("0");
                }
                params.put("mobile", "18"+ stringBuilder + accountno);
            }

            String nickname = PreferenceConfig.getInstance(activity).getNickname();
            if(!StringUtil.isEmpty(nickname)) {
                // The nickname is capped at 8 characters, and a missing one is sent as an empty
                // string, so the key is always present.
                if(nickname.length()>8){
                    nickname = nickname.substring(0,8);
                }
            } else {
                nickname = "";
            }
            params.put("nickName",nickname);
            params.put("sourceOs","mgd-Android " + Tools.getSystemVersion());
            params.put("sourceDeviceCode",Tools.getIMEI(activity));
            req.path = path + "?" + StringUtil.addParam(params);
            req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
            boolean sendReqResult = MyApp.getApplication().getIwxapi().sendReq(req);
            if (!sendReqResult) {
                ToastUtil.show(activity, "唤起小程序失败,请检查是否已安装微信");
            }
        } else {
            showIntallWXDialog(activity);
        }
    }


    /**
     * Confirm opens the download page through an ACTION_VIEW intent; the cancel callback does
     * nothing.
     */
    private static void showIntallWXDialog(final Activity activity) {
        final HintDialog hintDialog = new HintDialog(activity);
        hintDialog.setConfirmText(R.string.sure_text);
        hintDialog.setCancelText(R.string.cancel_text);
        hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://log.umsns.com/link/weixin/download/"));
                activity.startActivity(intent);
            }

            @Override
            public void onCancel() {
            }
        });
        hintDialog.showBtn("微信还未安装,是否前往安装?", null, true, true);
    }



    /**
     * Starts OAuth on mActivity. The success, error and cancel callbacks each show a long toast,
     * and success passes the map's access_token and openid on.
     */
    public void auth() {
        if (UMShareAPI.get(mActivity).isInstall(mActivity, SHARE_MEDIA.WEIXIN)) {
            UMShareAPI.get(mActivity).doOauthVerify(mActivity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    Toast.makeText(mActivity, "授权成功了", Toast.LENGTH_LONG).show();
                    getUserInfo(map.get("access_token") , map.get("openid"));
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    Toast.makeText(mActivity, "失败：" + throwable.getMessage(), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                    Toast.makeText(mActivity, "取消了", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            showIntallWXDialog(mActivity);
        }
    }

    /**
     * Queries the user profile through the shared WeiXinHttpClient, using the token and openid
     * received by auth's success callback.
     */
    private void getUserInfo(String accessToken , String openId) {
        WeiXinHttpClient.getInstance().getUserInfo(accessToken,openId, new UIListener<String>() {
            @Override
            public void callBack(String object, boolean success) {

            }

            @Override
            public void callFailBack(int failCode, String desc, Throwable throwable) {
            }
        });
    }
}
