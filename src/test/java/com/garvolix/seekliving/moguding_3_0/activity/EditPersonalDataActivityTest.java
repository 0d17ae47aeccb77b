/*
 * Covers editing profile fields. edit opens the data screen from the Me tab's pen, waits until the
 * profile's phone has loaded, opens the row's editor, types the text and saves. Each test logs in
 * a fresh account against the test backend, which is started in setUp and stopped in tearDown.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing one's personal data from the pen on the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class EditPersonalDataActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private String token;

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        token = LoggedIn.as("13800000021", "abc12345", "");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** Opens the data screen, waits for the profile, opens the editor of the row and saves text there. */
    private Activity[] edit(int row, String text) throws Exception {
        Activity data = LoggedIn.open(LoggedIn.meTab(), R.id.icon_edict);
        TextView phone = data.findViewById(R.id.tv_change_mobile);
        // The phone text appearing shows the profile request has answered; only then is a row
        // opened.
        Backend.await(() -> phone.getText().toString().equals("13800000021"));
        Activity editor = LoggedIn.open(data, row);
        ((EditText) editor.findViewById(R.id.et_clearEditText)).setText(text);
        LoggedIn.click(editor.findViewById(R.id.tv_save_edit_data));
        // Both screens are returned: the data screen to receive the editor's result, and the
        // editor to check whether it finished.
        return new Activity[]{data, editor};
    }

    @Test
    public void aNewEmailIsShownAndSavedAtTheServer() throws Exception {
        Activity[] screens = edit(R.id.rl_email, "li.ming@example.com");
        ShadowActivity editor = shadowOf(screens[1]);
        assertTrue(screens[1].isFinishing());
        // The editor's result code and intent are handed to the data screen by hand, as a return
        // from EditDataActivity, so the email field updates.
        shadowOf(screens[0]).receiveResult(new Intent(app, EditDataActivity.class), editor.getResultCode(), editor.getResultIntent());
        assertEquals("li.ming@example.com", ((TextView) screens[0].findViewById(R.id.tv_email)).getText().toString());
        // tv_save_info sends the profile. The screen finishes once the server accepts it, and the
        // stored profile is then read back from the API.
        LoggedIn.click(screens[0].findViewById(R.id.tv_save_info));
        assertTrue(Backend.await(screens[0]::isFinishing));
        assertEquals("用户信息更新成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.post("/usercenter/user/v1/info", "{}", token).contains("\"email\":\"li.ming@example.com\""));
    }

    @Test
    public void aBadEmailOrEmergencyPhoneStaysInTheEditor() throws Exception {
        Activity[] screens = edit(R.id.rl_email, "li.ming-at-example");
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(screens[1].isFinishing());
        // edit runs again from the Me tab. An emergency phone of seven digits must be refused,
        // just as the bad email was.
        screens = edit(R.id.rl_urgency_mobile, "1380000");
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(screens[1].isFinishing());
    }
}
