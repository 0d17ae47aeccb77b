/*
 * Changes the password through the settings screens as a user logged in with abc12345 on a freshly
 * started backend. Each test then checks on the server which password works by posting straight to
 * the login endpoint. change opens Me, settings, account safety and the change screen in turn,
 * fills the old, new and confirm fields, and taps finish. logsIn reports whether the login
 * response contains code 200.
 */
package com.garvolix.seekliving.moguding_3_0.user;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.LoggedIn;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Changing the password from Me > settings > account safety. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoChangePswActivityTest {
    private static final String PHONE = "13800000011";

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        // abc12345 is the old password every test types or expects to still work.
        LoggedIn.as(PHONE, "abc12345", "");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private Activity change(String old, String neu, String confirm) {
        Activity settings = LoggedIn.open(LoggedIn.meTab(), R.id.icon_setting);
        Activity safe = LoggedIn.open(settings, R.id.account_safe_ll);
        // The ids update_passowrd_ll and the rest are used as the layouts declare them.
        Activity psw = LoggedIn.open(safe, R.id.update_passowrd_ll);
        ((EditText) psw.findViewById(R.id.old_password_et)).setText(old);
        ((EditText) psw.findViewById(R.id.new_password_et)).setText(neu);
        ((EditText) psw.findViewById(R.id.new_password_confirm_et)).setText(confirm);
        psw.findViewById(R.id.finish_button).performClick();
        return psw;
    }

    /**
     * Sends no token (null), and is true only when the response JSON holds "code":200.
     */
    private static boolean logsIn(String password) throws Exception {
        return Backend.post("/session/user/v1/login", "{\"phone\":\"" + PHONE + "\",\"password\":\"" + password + "\"}", null)
                .contains("\"code\":200");
    }

    @Test
    public void theNewPasswordIsTheOneThatLogsIn() throws Exception {
        Activity psw = change("abc12345", "new12345", "new12345");
        // Waits until the screen is finishing before reading the success toast.
        Backend.await(psw::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(logsIn("new12345"));
        // The old password must now be refused by the server.
        assertTrue(!logsIn("abc12345"));
    }

    @Test
    public void aWrongOldPasswordShowsTheServersReason() throws Exception {
        Activity psw = change("wrong1234", "new12345", "new12345");
        TextView tip = psw.findViewById(R.id.tip_tv);
        // The lambda returns null while tip_tv is empty, so the await lasts until the server's
        // reason has been shown.
        assertEquals("失败原因：原密码错误", Backend.await(() -> tip.getText().length() > 0 ? tip.getText().toString() : null));
        assertTrue(logsIn("abc12345"));
    }

    @Test
    public void differingOrWeakNewPasswordsAreRefusedOnTheScreen() throws Exception {
        Activity psw = change("abc12345", "new12345", "new54321");
        // Runs the main looper through one second of simulated time so posted UI work lands before
        // the tip is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("两次输入的密码不一致", ((TextView) psw.findViewById(R.id.tip_tv)).getText().toString());
        ((EditText) psw.findViewById(R.id.new_password_et)).setText("12345678");
        ((EditText) psw.findViewById(R.id.new_password_confirm_et)).setText("12345678");
        // A second try with matching passwords made only of the eight digits 12345678 is still
        // refused, this time with the length-and-characters message.
        psw.findViewById(R.id.finish_button).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("密码为6-16位字母或数字", ((TextView) psw.findViewById(R.id.tip_tv)).getText().toString());
        // Neither refused attempt changed anything: the old password still logs in.
        assertTrue(logsIn("abc12345"));
    }
}
