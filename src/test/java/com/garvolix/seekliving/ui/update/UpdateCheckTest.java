/*
 * Tests the update check behind the update button on the UserInfoClauseActivity screen.
 * serverVersion uploads a small package to the local file host and saves a type "2" system
 * parameter with the version, release notes, package URL and control type. The check then either
 * opens DowloadVersionDialog or shows the latest-version toast. In the dialog, the download
 * fetches the package and opens the installer, a missing package shows the download-failed toast,
 * and control type 2 hides the exit button.
 */
package com.garvolix.seekliving.ui.update;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.LoggedIn;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.config.CommonPreferenceConfig;
import com.garvolix.seekliving.moguding_3_0.user.UserInfoClauseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update check (systemParamterList "2") opens the download dialog when the server's version is newer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private String token;

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        // Each test starts from the same stored download id of -1, so a download recorded earlier
        // does not change the dialog's path.
        CommonPreferenceConfig.getInstance(app).saveValue("extra_download_id", -1L);
        token = LoggedIn.as("13800000057", "abc12345", "");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private void serverVersion(String version, String controlType) throws Exception {
        Backend.upload("app.apk", new byte[]{'P', 'K', 3, 4}, token); // the new version's package on the file host
        // paraCode holds the version compared with the installed one, paraName the text shown in
        // the dialog, paraContent the package URL and paraKey the control type.
        Backend.post("/system/parameter/v1/save", "{\"paraType\":\"2\",\"paraCode\":\"" + version + "\",\"paraName\":\"修复若干问题\","
                + "\"paraContent\":\"http://127.0.0.1:18090/upload/app.apk\",\"paraKey\":\"" + controlType + "\"}", token);
    }

    private Activity about() {
        return AppStart.launch(new Intent(app, UserInfoClauseActivity.class));
    }

    @Test
    public void newerVersionOpensDialogThatDownloadsFromServer() throws Exception {
        // "9.1.0" is newer than the installed version, and control type "1" keeps the exit button
        // visible.
        serverVersion("9.1.0", "1");
        about().findViewById(R.id.updateapp).performClick();
        Intent next = Backend.await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(DowloadVersionDialog.class.getName(), next.getComponent().getClassName());
        Activity dialog = AppStart.launch(next);
        assertEquals("修复若干问题", ((TextView) dialog.findViewById(R.id.content_txt)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.exitBtn1).getVisibility());

        dialog.findViewById(R.id.dowloadBtn).performClick();
        // Pressing download swaps in the progress layout.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.jindutiao_layout).getVisibility());
        // No system download provider here, so UpdateVersionTask fetches the file from the server and opens the installer.
        Intent install = Backend.await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(install.getData().getPath()).length() > 0);

        // a package the file host doesn't hold: the host answers 404 and the download fails
        AppStart.launch(new Intent(next).putExtra("apkUrl", "http://127.0.0.1:18090/upload/none.apk")).findViewById(R.id.dowloadBtn).performClick();
        Backend.await(() -> "下载失败，请检查网络！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void sameVersionSaysLatestAndForcedUpdateHidesExit() throws Exception {
        // "3.0" counts as the installed version, so the check must only toast and start no dialog.
        serverVersion("3.0", "2");
        about().findViewById(R.id.updateapp).performClick();
        Backend.await(() -> ShadowToast.getTextOfLatestToast());
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // A dialog launched with controlType 2, a forced update, must hide its exit button so the
        // user cannot skip it.
        Intent forced = new Intent(app, DowloadVersionDialog.class).putExtra("updataMsg", "m").putExtra("apkUrl", "u")
                .putExtra("tag", "about").putExtra("controlType", 2);
        assertEquals(View.GONE, AppStart.launch(forced).findViewById(R.id.exitBtn1).getVisibility());
    }
}
