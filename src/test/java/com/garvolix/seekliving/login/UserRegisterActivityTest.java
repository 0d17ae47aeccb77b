/*
 * Walks registration on UserRegisterActivity against the test backend. openAndFill reaches the
 * screen from the login screen and fills the form with the captcha read from the server.
 * requestSms presses the verify button and waits for the code the server issued, and submit types
 * that code, accepts the agreement and presses register. Preferences are cleared and the server
 * started before each test.
 */
package com.garvolix.seekliving.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.Captcha;
import com.garvolix.seekliving.LoggedIn;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.moguding_3_0.main.HomeActivity;
import com.garvolix.seekliving.moguding_3_0.activity.PostSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registering a new user from the login screen: image captcha, SMS code, then the app logs the user in. */
@RunWith(RobolectricTestRunner.class)
public class UserRegisterActivityTest {
    /**
     * One phone for every test; BackendServer.smsCode and the direct login checks look it up by
     * this number.
     */
    private static final String PHONE = "13800000002";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        // Clearing SPUtils first stops a token or account name from an earlier test from
        // satisfying the checks below.
        SPUtils.getInstance().clear();
        Backend.start();
    }

    @After
    public void tearDown() {
        PreferenceConfig.getInstance(app).clear();
        BackendServer.stop();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Opens the register screen from the login screen and fills phone, captcha and both passwords. */
    private Activity openAndFill(String password, String again) throws Exception {
        Activity login = AppStart.launch(new Intent(app, UserLoginActivity.class));
        login.findViewById(R.id.login_register_btn).performClick();
        // The register screen has to exist before the captcha can be read, since Captcha takes its
        // strUuid.
        Activity register = PostSession.next(UserRegisterActivity.class);
        type(register, R.id.register_phone, PHONE);
        type(register, R.id.et_icon_code, Captcha.shownOn(register));
        type(register, R.id.register_password, password);
        type(register, R.id.confirm_password, again);
        return register;
    }

    private String requestSms(Activity register) throws Exception {
        register.findViewById(R.id.register_verify_btn).performClick();
        // The verify button's request reaches the server asynchronously, so BackendServer is
        // polled until it holds a code for PHONE.
        return Backend.await(() -> BackendServer.smsCode(PHONE));
    }

    private void submit(Activity register, String smsCode) {
        type(register, R.id.register_verify_code, smsCode);
        ((CheckBox) register.findViewById(R.id.register_agree_cb)).setChecked(true);
        // Resetting toasts here means any toast read after submit comes from registration, not
        // from sending the SMS.
        ShadowToast.reset();
        register.findViewById(R.id.register_button).performClick();
    }

    @Test
    public void registeringWithTheSmsCodeLogsInAndOpensTheHomeScreen() throws Exception {
        Activity register = openAndFill("abc12345", "abc12345");
        String sms = requestSms(register);
        // The confirmation appears in tip_btn once the SMS request has gone through, so its text
        // is awaited.
        assertTrue(Backend.await(() -> "验证码已发送".equals(((TextView) register.findViewById(R.id.tip_btn)).getText().toString())));
        submit(register, sms);
        Intent home = Backend.await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The account name and token in SPUtils show the app logged in by itself after
        // registering. The direct POST below checks the password was stored with the account.
        assertEquals(PHONE, SPUtils.getInstance().getString("name_account"));
        assertFalse(SPUtils.getInstance().getString("token").isEmpty());
        // the new account logs in with its password
        assertEquals(200, com.alibaba.fastjson.JSON.parseObject(Backend.post("/session/user/v1/login",
                "{\"phone\":\"" + PHONE + "\",\"password\":\"abc12345\"}", null)).getIntValue("code"));
    }

    @Test
    public void feedbackSentRightAfterRegisteringIsStoredUnderTheNewUser() throws Exception {
        Activity register = openAndFill("abc12345", "abc12345");
        submit(register, requestSms(register));
        // The home intent is awaited and dropped, so the queue is empty when LoggedIn.open presses
        // service_rl.
        Backend.await(() -> shadowOf(app).getNextStartedActivity());
        Activity feedback = LoggedIn.open(LoggedIn.meTab(), R.id.service_rl);
        ((EditText) feedback.findViewById(R.id.feedback_txt)).setText("注册后的第一条反馈");
        ((EditText) feedback.findViewById(R.id.user_tel)).setText(PHONE);
        // toptitle_other_tx sends the feedback. The list is then polled with the stored token
        // until the new text appears.
        feedback.findViewById(R.id.toptitle_other_tx).performClick();
        String token = SPUtils.getInstance().getString("token");
        String sent = Backend.await(() -> { String s = Backend.post("/v1/system/feedback/list", "{}", token); return s.contains("注册后的第一条反馈") ? s : null; });
        // The record must carry the userId the app saved at registration. On failure, the whole
        // list returned is the message.
        assertTrue(sent, sent.contains("\"userid\":\"" + SPUtils.getInstance().getString("userId") + "\""));
    }

    @Test
    public void aWrongSmsCodeShowsTheServersMessageAndRegistersNoOne() throws Exception {
        Activity register = openAndFill("abc12345", "abc12345");
        String sms = requestSms(register);
        // Whichever code the server sent, the other of 111111 and 222222 is typed, so the
        // submitted code is always wrong.
        submit(register, sms.equals("111111") ? "222222" : "111111");
        assertEquals("验证码错误", Backend.await(ShadowToast::getTextOfLatestToast));
        assertNull(shadowOf(app).getNextStartedActivity());
        // Login answering 500 where the successful test gets 200 shows no account was created for
        // PHONE.
        assertEquals(500, com.alibaba.fastjson.JSON.parseObject(Backend.post("/session/user/v1/login",
                "{\"phone\":\"" + PHONE + "\",\"password\":\"abc12345\"}", null)).getIntValue("code"));
    }

    @Test
    public void differingPasswordsOrAWrongCaptchaSendNoSms() throws Exception {
        // The two passwords differ in one character, so the verify button shows
        // reset_password_different in tip_btn and sends nothing.
        Activity register = openAndFill("abc12345", "abc12346");
        register.findViewById(R.id.register_verify_btn).performClick();
        assertEquals(app.getString(R.string.reset_password_different),
                ((TextView) register.findViewById(R.id.tip_btn)).getText().toString());

        type(register, R.id.confirm_password, "abc12345");
        // With the passwords now matching, a captcha of 0 must be refused by the server, whose
        // toast is awaited. No SMS code may exist for PHONE afterwards.
        type(register, R.id.et_icon_code, "0");
        register.findViewById(R.id.register_verify_btn).performClick();
        assertEquals("图形验证码错误", Backend.await(ShadowToast::getTextOfLatestToast));
        assertNull(BackendServer.smsCode(PHONE));
    }

    @Test
    public void theRegisterButtonWorksOnlyWithEveryFieldFilledAndTheAgreementAccepted() throws Exception {
        Activity register = openAndFill("abc12345", "abc12345");
        // All fields are filled but the agreement is unchecked, so the button stays disabled.
        // Checking it enables the button, and emptying the phone disables it again.
        type(register, R.id.register_verify_code, "123456");
        assertFalse(register.findViewById(R.id.register_button).isEnabled());
        ((CheckBox) register.findViewById(R.id.register_agree_cb)).setChecked(true);
        assertTrue(register.findViewById(R.id.register_button).isEnabled());
        type(register, R.id.register_phone, "");
        assertFalse(register.findViewById(R.id.register_button).isEnabled());
    }
}
