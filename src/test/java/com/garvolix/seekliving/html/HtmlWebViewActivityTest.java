/*
 * Robolectric tests that drive the login screen and the tip screen into the in-app web page, then
 * check which address that page's platform WebView was last asked to load. Each test launches a
 * screen and clicks a view. It then launches the intent the click recorded on the application
 * shadow, because Robolectric only records a started activity and does not open it. The third test
 * also logs in and checks the request headers sent with the load.
 */
package com.garvolix.seekliving.html;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.LoggedIn;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.login.UserLoginActivity;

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

/** In-app web pages show the page their caller names. */
@RunWith(RobolectricTestRunner.class)
public class HtmlWebViewActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppStart.grantPermissions();
    }

    @After
    public void tearDown() {
        // Runs after every test, including tests that never start the backend, so no backend left
        // running by one test carries into the next.
        BackendServer.stop();
    }

    /** The page the screen's web view (X5, with the platform WebView inside) was told to load. */
    private static String loaded(Activity a) {
        return shadowOf(systemWebView(a.findViewById(R.id.myWebView))).getLastLoadedUrl();
    }

    /**
     * Searches depth-first, children in order, and returns the first WebView found, or null when
     * the tree holds none. The loop condition rechecks instanceof, so a leaf view ends the search
     * at once.
     */
    private static WebView systemWebView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = systemWebView(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }

    @Test
    public void theLoginScreensAgreementLinkOpensTheAgreementPage() {
        Activity login = AppStart.launch(new Intent(app, UserLoginActivity.class));
        login.findViewById(R.id.tv_fuwuxieyi).performClick();
        // getNextStartedActivity takes the intent the click recorded; launching it is what
        // actually opens the page.
        Activity page = AppStart.launch(shadowOf(app).getNextStartedActivity());
        assertEquals("http://docs.example/static/html/agreenment.html", loaded(page));
        assertTrue(AppStart.screen(page).contains("服务协议"));
    }

    @Test
    public void aTipPageShowsTheAddressAndOpensItOnConfirm() {
        Activity tip = AppStart.launch(new Intent(app, WebTipActivity.class).putExtra("URL_VOD", "docs.example/video"));
        assertTrue(AppStart.screen(tip).contains("docs.example/video"));
        tip.findViewById(R.id.bt_ok).performClick();
        Activity page = AppStart.launch(shadowOf(app).getNextStartedActivity());
        assertEquals("http://docs.example/video", loaded(page)); // an address without scheme gets http://
    }

    @Test
    public void anOutsidePageIsLoadedWithoutTheLoginToken() throws Exception {
        Backend.start();
        LoggedIn.as("13800000181", "abc12345", "");
        Activity tip = AppStart.launch(new Intent(app, WebTipActivity.class).putExtra("URL_VOD", "docs.example/video"));
        tip.findViewById(R.id.bt_ok).performClick();
        Activity page = AppStart.launch(shadowOf(app).getNextStartedActivity());
        assertEquals("http://docs.example/video", loaded(page));
        // Even though the login above gave the app a token, the extra headers sent with this load
        // must not contain Authorization.
        assertFalse(shadowOf(systemWebView(page.findViewById(R.id.myWebView))).getLastAdditionalHttpHeaders().containsKey("Authorization"));
    }
}
