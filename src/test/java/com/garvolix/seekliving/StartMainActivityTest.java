/*
 * Checks where the launcher entry leads, depending on saved state. With no isFirstStart and no
 * token the splash opens the guide, on a later run it opens login, and once a login has stored a
 * token it opens HomeActivity. startFromLauncher resolves the launcher intent, launches
 * StartMainActivity, checks that it finishes itself and returns the intent it started.
 */
package com.garvolix.seekliving;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.login.UserLoginActivity;
import com.garvolix.seekliving.moguding_3_0.activity.GuidePageActivity;
import com.garvolix.seekliving.moguding_3_0.main.HomeActivity;
import com.garvolix.seekliving.moguding_3_0.activity.PostSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: launcher splash → guide on the first run → login; later runs skip the guide. */
@RunWith(RobolectricTestRunner.class)
public class StartMainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshInstall() {
        // Removing both keys before every test makes each test begin as a fresh install, whatever
        // an earlier test stored.
        SPUtils.getInstance().remove("isFirstStart");
        SPUtils.getInstance().remove("token");
    }

    private Intent startFromLauncher() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartMainActivity.class.getName(), launch.getComponent().getClassName());
        Activity start = AppStart.launch(launch);
        // The splash must finish itself after launching its next screen; the returned intent names
        // that screen.
        assertTrue(start.isFinishing());
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsTheGuideThenTheLoginScreen() {
        assertTrue(app instanceof MyApp);
        Intent guideIntent = startFromLauncher();
        assertEquals(GuidePageActivity.class.getName(), guideIntent.getComponent().getClassName());
        Activity guide = AppStart.launch(guideIntent);
        ViewPager pager = guide.findViewById(R.id.mViewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // Page 2 is the last of the three pages the adapter holds. The test moves there without
        // animation before pressing btn_start.
        pager.setCurrentItem(2, false);
        guide.findViewById(R.id.btn_start).performClick();
        Activity login = PostSession.next(UserLoginActivity.class);
        assertNotNull(login.findViewById(R.id.login_btn));
        assertTrue(login.findViewById(R.id.et_login_mobile).isShown());
    }

    @Test
    public void laterRunsGoToLoginOrToHomeOnceLoggedIn() throws Exception {
        // There are two launches in a row with nothing cleared between them: the first opens the
        // guide and the second opens login.
        assertEquals(GuidePageActivity.class.getName(), startFromLauncher().getComponent().getClassName());
        assertEquals(UserLoginActivity.class.getName(), startFromLauncher().getComponent().getClassName());
        Backend.start();
        try {
            Backend.register("13800000003", "abc12345", "");
            LoggedIn.login("13800000003", "abc12345");
        } finally {
            BackendServer.stop();
        }
        assertEquals(HomeActivity.class.getName(), startFromLauncher().getComponent().getClassName());
    }
}
