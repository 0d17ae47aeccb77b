/*
 * Tests searching for a user by phone number from the Messages tab against a local backend. Each
 * test registers or logs in users, then runs the search helper: it drives the home screen, the
 * search screen and the result screen in order. It then waits until the result screen shows what
 * the backend returned. Setup starts the backend before each test and teardown stops it, so no
 * users carry over between tests.
 */
package com.garvolix.seekliving.ui.message;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.LoggedIn;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.moguding_3_0.main.HomeActivity;
import com.garvolix.seekliving.moguding_3_0.activity.PostSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Finding a user by number from the Messages tab's add button. */
@RunWith(RobolectricTestRunner.class)
public class UserSearchActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * Walks the real path: the second home tab, its add button, then the search screen with the
     * words typed and sent. It checks that the search screen asked for UserSearchResultActivity
     * with the words under "searchstr", and returns that result screen once it is launched.
     */
    private Activity search(String words) throws Exception {
        Activity home = AppStart.launch(new Intent(app, HomeActivity.class));
        // The tab layout's first child holds one view per tab, so child 1 is the Messages tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tl_commonTabLayout)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        home.findViewById(R.id.add_btn_iv).performClick();
        Activity search = PostSession.next(UserSearchActivity.class);
        ((EditText) search.findViewById(R.id.edit_search_user)).setText(words);
        search.findViewById(R.id.send_txt).performClick();
        // Robolectric records started activities instead of running them, so the intent is taken
        // from the queue and launched by hand below.
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(UserSearchResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(words, result.getStringExtra("searchstr"));
        return AppStart.launch(result);
    }

    @Test
    public void searchingAPhoneNumberListsThatUserOnly() throws Exception {
        // Registering the searched user before logging in as another keeps the two accounts apart:
        // only 小李 should match the number.
        Backend.register("13800000081", "abc12345", ",\"nikeName\":\"小李\"");
        LoggedIn.as("13800000080", "abc12345", ",\"nikeName\":\"小王\"");
        Activity result = search("13800000081");
        // The lambda gives null until 小李 appears and the screen text once it does, so the
        // assertion below runs on the loaded list.
        String screen = Backend.await(() -> {
            String s = AppStart.screen(result);
            return s.contains("小李") ? s : null;
        });
        assertFalse(screen, screen.contains("小王"));
    }

    @Test
    public void aNumberNobodyHasShowsTheEmptyHint() throws Exception {
        LoggedIn.as("13800000082", "abc12345", "");
        Activity result = search("13900000000");
        // 13900000000 belongs to no registered user, so the list stays empty and the hint must
        // show.
        Backend.await(() -> AppStart.screen(result).contains("换个关键字试试吧"));
    }
}
