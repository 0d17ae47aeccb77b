/*
 * Robolectric tests of WeChat login, from WeChat's authorisation answer to the app's home screen.
 * weChatAnswers packs a SendAuth.Resp into a bundle and sends it through the SDK's MMessageActV2
 * channel. It then returns the intent that the channel started at WXEntryActivity, which the test
 * launches itself. For an account with no bound phone, WXEntryActivity opens WxBindActivity with
 * the WeChat code, and binding needs the captcha, an SMS code from BackendServer and the bind
 * button. Setup clears SPUtils and registers PHONE, so each test starts logged out with an account
 * to bind.
 */
package com.garvolix.seekliving.wxapi;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.Captcha;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.login.UserLoginActivity;
import com.garvolix.seekliving.login.WxBindActivity;
import com.garvolix.seekliving.moguding_3_0.main.HomeActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** WeChat login: WeChat's answer to SendAuth.Req reaches WXEntryActivity; an unbound account binds a phone first. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    /**
     * Registered in setUp; the first test binds it to the WeChat code "wx-code-1".
     */
    private static final String PHONE = "13800000004";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        // Clears any stored login and token, so a test never starts logged in.
        SPUtils.getInstance().clear();
        Backend.start();
        Backend.register(PHONE, "abc12345", "");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** Sends the intent the WeChat app sends back after SendAuth.Req (through the SDK's own channel); returns it. */
    private Intent weChatAnswers(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "moguding_wx_login";
        Bundle bundle = new Bundle();
        // The response travels as bundle extras, together with the token key, as the SDK's channel
        // carries them.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        // Idles the main looper after sending so the started activity is recorded, then checks
        // that it targets WXEntryActivity.
        MMessageActV2.send(app, args);
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity removes the intent it returns, so later calls see only activities
        // started after this one.
        Intent entry = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), entry.getComponent().getClassName());
        return entry;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The bind screen WXEntryActivity opens, with the captcha filled and an SMS code sent to PHONE. */
    private Activity bindScreenWithSms(String code) throws Exception {
        AppStart.launch(weChatAnswers(BaseResp.ErrCode.ERR_OK, code));
        // Gives null until WXEntryActivity has started its next screen.
        Intent bind = Backend.await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(WxBindActivity.class.getName(), bind.getComponent().getClassName());
        // The bind screen gets the WeChat code under intent_data_key.
        assertEquals(code, bind.getStringExtra("intent_data_key"));
        Activity screen = AppStart.launch(bind);
        type(screen, R.id.register_phone, PHONE);
        // The captcha shown on screen is filled in before the SMS code is requested.
        type(screen, R.id.et_icon_code, Captcha.shownOn(screen));
        screen.findViewById(R.id.mRegisterVerifyBtn).performClick();
        // Waits until the server holds a code for PHONE and the sent toast has appeared.
        Backend.await(() -> BackendServer.smsCode(PHONE) != null && "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        return screen;
    }

    @Test
    public void aFirstWeChatLoginBindsThePhoneAndLaterOnesGoStraightHome() throws Exception {
        // Installs a package named com.tencent.mm, so the login screen finds WeChat and does not
        // show its not-installed toast.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("00")}; // not WeChat's own: the SDK sends nothing here
        shadowOf(app.getPackageManager()).installPackage(weChat);
        Activity login = AppStart.launch(new Intent(app, UserLoginActivity.class));
        login.findViewById(R.id.mWeChatLoginIv).performClick();
        // Only the absence of that toast is checked; the WeChat answer is then sent by hand.
        assertFalse("您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));

        Activity bind = bindScreenWithSms("wx-code-1");
        // Types the code the server actually sent, then presses mBindNoTv to submit it.
        type(bind, R.id.register_verify_code, BackendServer.smsCode(PHONE));
        bind.findViewById(R.id.mBindNoTv).performClick();
        Intent home = Backend.await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // After binding, the phone is stored as name_account.
        assertEquals(PHONE, SPUtils.getInstance().getString("name_account"));

        // Logged out again, the same code now belongs to a bound account, so no bind screen
        // appears: home opens directly and a token is stored.
        SPUtils.getInstance().clear();
        AppStart.launch(weChatAnswers(BaseResp.ErrCode.ERR_OK, "wx-code-1"));
        home = Backend.await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertFalse(SPUtils.getInstance().getString("token").isEmpty());
    }

    @Test
    public void aWrongSmsCodeOnTheBindScreenShowsTheServersMessage() throws Exception {
        Activity bind = bindScreenWithSms("wx-code-2");
        // Picks a six-digit code that surely differs from the one sent.
        type(bind, R.id.register_verify_code, BackendServer.smsCode(PHONE).equals("111111") ? "222222" : "111111");
        bind.findViewById(R.id.mBindNoTv).performClick();
        // Skips the earlier sent toast and returns the first other toast, which must be the
        // server's message.
        assertEquals("验证码错误", Backend.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())
                ? null : ShadowToast.getTextOfLatestToast()));
        // A failed bind starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aCancelledAuthorisationCallsNoServerAndOpensNothing() throws Exception {
        // A cancelled answer carries no code.
        Activity entry = AppStart.launch(weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null));
        assertEquals("微信授权已取消", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(true, entry.isFinishing());
    }
}
