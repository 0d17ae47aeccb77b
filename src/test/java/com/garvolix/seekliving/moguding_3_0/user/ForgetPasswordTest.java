/*
 * Runs the forgot-password flow against a backend that setUp starts fresh and seeds with one
 * account whose password is abc12345. forgetWithSms goes from the login screen to the reset form,
 * fills it and asks for an SMS code. The tests then read the code the backend stored and compare
 * it with the code held before the request, so they know a new one arrived. login clears stored
 * preferences and toasts before each attempt, so the latest toast and the next started activity
 * come from that attempt alone. tearDown stops the server.
 */
package com.garvolix.seekliving.moguding_3_0.user;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.Captcha;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.login.UserLoginActivity;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Forgot password: from the login screen, reset with captcha and SMS code, then log in with the new password. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {
    /**
     * The only account these tests use: it is registered in setUp and typed into every phone
     * field.
     */
    private static final String PHONE = "13800000003";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        // Clears stored preferences so a login saved by an earlier test cannot carry into this
        // one.
        SPUtils.getInstance().clear();
        Backend.start();
        // Registers after start, so the account exists on this run's server with abc12345 as the
        // old password.
        Backend.register(PHONE, "abc12345", "");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Reads tip_btn, where the reset screen shows its refusals, such as the differing-passwords
     * string or the server's wrong-code message.
     */
    private static String tip(Activity a) {
        return ((TextView) a.findViewById(R.id.tip_btn)).getText().toString();
    }

    /** Opens "forgot password" from the login screen, fills it and asks for the SMS code; returns the screen. */
    private Activity forgetWithSms(String password, String again) throws Exception {
        Activity login = AppStart.launch(new Intent(app, UserLoginActivity.class));
        login.findViewById(R.id.login_forget_btn).performClick();
        Activity forget = PostSession.next(UserInfoForgetPasswordActivity.class);
        type(forget, R.id.phone, PHONE);
        type(forget, R.id.et_icon_code, Captcha.shownOn(forget));
        type(forget, R.id.password1, password);
        type(forget, R.id.password2, again);
        // The SMS request is fired here. A caller that needs the new code must read
        // BackendServer.smsCode(PHONE) before calling, to have something to compare against.
        forget.findViewById(R.id.verification_btn).performClick();
        return forget;
    }

    private Activity login(String password) {
        // Without the clear, a login stored by an earlier step could stand in for this attempt.
        SPUtils.getInstance().clear();
        ShadowToast.reset();
        Activity login = AppStart.launch(new Intent(app, UserLoginActivity.class));
        type(login, R.id.et_login_mobile, PHONE);
        type(login, R.id.et_login_password, password);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    @Test
    public void resettingWithTheSmsCodeLetsTheUserLogInWithTheNewPassword() throws Exception {
        // The lambda below returns null while the stored code still equals this one, so the await
        // lasts until a fresh code is stored.
        String earlierSms = BackendServer.smsCode(PHONE);
        Activity forget = forgetWithSms("xyz98765", "xyz98765");
        String sms = Backend.await(() -> earlierSms.equals(BackendServer.smsCode(PHONE)) ? null : BackendServer.smsCode(PHONE));
        type(forget, R.id.verification, sms);
        ShadowToast.reset();
        forget.findViewById(R.id.next_button).performClick();
        // the answer to the earlier SMS request may still toast "发送成功" first
        assertTrue(Backend.await(() -> "重置密码成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(forget.isFinishing());

        // The old password is tried first and must be refused, which shows the reset replaced it.
        login("abc12345");
        assertEquals("密码错误", Backend.await(ShadowToast::getTextOfLatestToast));
        login("xyz98765");
        // Success shows as HomeActivity being started, not as a toast.
        Intent home = Backend.await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void aWrongSmsCodeShowsTheServersMessageAndKeepsTheOldPassword() throws Exception {
        String earlierSms = BackendServer.smsCode(PHONE);
        Activity forget = forgetWithSms("xyz98765", "xyz98765");
        String sms = Backend.await(() -> earlierSms.equals(BackendServer.smsCode(PHONE)) ? null : BackendServer.smsCode(PHONE));
        // Picks a code sure to differ from the real one: if the real code is 111111 it types
        // 222222, otherwise 111111.
        type(forget, R.id.verification, sms.equals("111111") ? "222222" : "111111");
        forget.findViewById(R.id.next_button).performClick();
        Backend.await(() -> tip(forget).equals("验证码错误"));
        // The screen stays open after the refusal, and the old password below still reaches the
        // home screen.
        assertFalse(forget.isFinishing());
        login("abc12345");
        assertEquals(HomeActivity.class.getName(),
                Backend.await(() -> shadowOf(app).getNextStartedActivity()).getComponent().getClassName());
    }

    @Test
    public void differingPasswordsAreRefusedBeforeAnySmsIsSent() throws Exception {
        String earlierSms = BackendServer.smsCode(PHONE);
        Activity forget = forgetWithSms("xyz98765", "xyz98766");
        assertEquals(app.getString(R.string.reset_password_different), tip(forget));
        // An unchanged stored code shows the mismatch was refused before any SMS request was made.
        assertEquals(earlierSms, BackendServer.smsCode(PHONE));
        type(forget, R.id.verification, "123456");
        forget.findViewById(R.id.next_button).performClick();
        // Even with a code typed, next is refused with the same message, so a mismatch blocks both
        // steps.
        assertEquals(app.getString(R.string.reset_password_different), tip(forget));
    }

    @Test
    public void theResetScreenSetsTheNewPasswordAndLogsIn() throws Exception {
        // Asks the backend for a code directly, skipping the first screen, then hands phone and
        // code to the second step as the extras phoneNumber and verifications.
        Backend.post("/session/user/v3/smsCode", "{\"phone\":\"" + PHONE + "\"}", null);
        Intent intent = new Intent(app, UserInfoResetPassword.class)
                .putExtra("phoneNumber", PHONE).putExtra("verifications", BackendServer.smsCode(PHONE));
        Activity reset = AppStart.launch(intent);
        type(reset, R.id.password1, "xyz98765");
        type(reset, R.id.password2, "xyz98766");
        reset.findViewById(R.id.finish_button).performClick();
        assertEquals(app.getString(R.string.reset_password_different), tip(reset));

        type(reset, R.id.password2, "xyz98765");
        reset.findViewById(R.id.finish_button).performClick();
        Intent home = Backend.await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // After the reset logs in, the phone is stored under name_account.
        assertEquals(PHONE, SPUtils.getInstance().getString("name_account"));
    }
}
