/*
 * Robolectric tests of the sex and label editors that the personal data screen opens. Setup logs
 * in, opens that screen from the Me tab and waits until it shows the phone, so the profile has
 * loaded before any edit. A test opens an editor, presses its title-bar button and passes the
 * editor's result back to the data screen by hand with receiveResult. The data screen is then
 * saved, and the profile is fetched from the server as raw JSON to check what was stored.
 */
package com.garvolix.seekliving.ui.user;

import android.app.Activity;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older sex and label editors, which the personal data screen (the pen on the Me tab) opens. */
@RunWith(RobolectricTestRunner.class)
public class UserEditSexAndLabelTest {
    /**
     * The login token, used by savedProfile to read back the stored profile.
     */
    private String token;
    /**
     * The personal data screen; editor results are passed back to it, and its save sends the
     * profile.
     */
    private Activity data;

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        token = LoggedIn.as("13800000073", "abc12345", "");
        data = LoggedIn.open(LoggedIn.meTab(), R.id.icon_edict);
        TextView phone = data.findViewById(R.id.tv_change_mobile);
        Backend.await(() -> phone.getText().toString().equals("13800000073"));
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** Presses the editor's save in its title bar and hands its result back to the data screen. */
    private void save(Activity editor) {
        editor.findViewById(R.id.other_tx).performClick();
        ShadowActivity shadow = shadowOf(editor);
        // Saving must finish the editor; the last test checks the case where it stays open.
        assertTrue(editor.isFinishing());
        // The editor's own starting intent stands in for the request, with the result code and
        // data that the editor set.
        shadowOf(data).receiveResult(editor.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    /**
     * Saves through the data screen and waits for it to close, then returns the server's profile
     * as raw JSON, so the asserts match exact text.
     */
    private String savedProfile() throws Exception {
        LoggedIn.click(data.findViewById(R.id.tv_save_info));
        Backend.await(data::isFinishing);
        return Backend.post("/usercenter/user/v1/info", "{}", token);
    }

    @Test
    public void femaleChosenInTheSexEditorIsShownAndSaved() throws Exception {
        Activity sex = LoggedIn.open(data, R.id.rl_select_sex);
        assertEquals(UserEditSexActivity.class, sex.getClass());
        sex.findViewById(R.id.female_rb).performClick();
        save(sex);
        assertEquals("女", ((TextView) data.findViewById(R.id.tv_sex)).getText().toString());
        // Female is shown as 女 and stored as gender 0.
        assertTrue(savedProfile().contains("\"gender\":0"));
    }

    @Test
    public void aPresetLabelPickedInTheLabelEditorIsShownAndSaved() throws Exception {
        Activity label = LoggedIn.open(data, R.id.rl_label);
        assertEquals(UserEditLabelActivity.class, label.getClass());
        ((ViewGroup) label.findViewById(R.id.aihao_lable_layout)).getChildAt(1).performClick();
        save(label);
        assertEquals("吃美食", ((TextView) data.findViewById(R.id.tv_label)).getText().toString());
        // With one label picked, tagarray holds it as a plain string.
        assertTrue(savedProfile().contains("\"tagarray\":\"吃美食\""));
    }

    @Test
    public void theLabelEditorKeepsOpenWithoutALabel() {
        Activity label = LoggedIn.open(data, R.id.rl_label);
        // Saving with no label picked gives the 至少添加一个标签 toast, and the editor does not finish.
        label.findViewById(R.id.other_tx).performClick();
        assertEquals("至少添加一个标签", ShadowToast.getTextOfLatestToast());
        assertFalse(label.isFinishing());
    }
}
