package com.garvolix.seekliving.html;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.login.UserLoginActivity;
import com.garvolix.seekliving.moguding_3_0.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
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

    private static String loaded(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.myWebView)).getLastLoadedUrl();
    }

    @Test
    public void theLoginScreensAgreementLinkOpensTheAgreementPage() {
        Activity login = AppStart.launch(new Intent(app, UserLoginActivity.class));
        login.findViewById(R.id.tv_fuwuxieyi).performClick();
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
    public void theFileWebViewLoadsTheBundlesFileUrl() {
        Bundle bundle = new Bundle();
        bundle.putString("file_url", "http://docs.example/file.html");
        Activity page = AppStart.launch(new Intent(app, WebViewActivity.class).putExtra("BUNDLE_KEY", bundle));
        assertEquals("http://docs.example/file.html", loaded(page));
    }
}
