/*
 * Drives the signature editor the way the personal data screen opens it, against a local backend,
 * with a user logged in before each test. An empty entry is refused with a toast and the editor
 * stays open. A padded entry closes the editor, and its result is handed back by hand so the data
 * screen's signature label can be checked. tearDown stops the server that setUp started.
 */
package com.garvolix.seekliving.ui.edit;

import android.app.Activity;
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

/** The 1.x multi-line editor as the 3.x personal data screen opens it for the signature. */
@RunWith(RobolectricTestRunner.class)
public class MultiLineEditActivityTest {

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        LoggedIn.as("13800000031", "abc12345", "");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void aNewSignatureComesBackToThePersonalDataScreen() throws Exception {
        // Opens the personal data screen from the me tab's icon_edict view, then opens the editor
        // from that screen's signature row.
        Activity data = LoggedIn.open(LoggedIn.meTab(), R.id.icon_edict);
        Activity editor = LoggedIn.open(data, R.id.rl_signature);
        ((EditText) editor.findViewById(R.id.et_content)).setText("");
        // toptitle_other_tx is the save action; with empty content it must leave the editor open
        // and show the required-field tip for the signature.
        LoggedIn.click(editor.findViewById(R.id.toptitle_other_tx));
        assertFalse(editor.isFinishing());
        assertEquals(data.getString(R.string.post_edit_require_tips, data.getString(R.string.profile_desp)), ShadowToast.getTextOfLatestToast());

        ((EditText) editor.findViewById(R.id.et_content)).setText("  踏实肯干  ");
        LoggedIn.click(editor.findViewById(R.id.toptitle_other_tx));
        assertTrue(editor.isFinishing());
        ShadowActivity shadow = shadowOf(editor);
        // Robolectric does not route results by itself: receiveResult finds the request code the
        // data screen used when it started an activity matching this intent, then delivers the
        // editor's result code and intent to it.
        shadowOf(data).receiveResult(new Intent(RuntimeEnvironment.getApplication(), MultiLineEditActivity.class),
                shadow.getResultCode(), shadow.getResultIntent());
        // The label holds the text without its surrounding spaces.
        assertEquals("踏实肯干", ((TextView) data.findViewById(R.id.tv_signature)).getText().toString());
    }
}
