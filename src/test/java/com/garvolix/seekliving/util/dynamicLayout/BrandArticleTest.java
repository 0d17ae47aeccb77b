package com.garvolix.seekliving.util.dynamicLayout;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.CardDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A brand article card: the link router opens the article page, which shows the article's page. */
@RunWith(RobolectricTestRunner.class)
public class BrandArticleTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppStart.grantPermissions();
    }

    @Test
    public void articleCardOpensItsPage() {
        CardDetail card = new CardDetail();
        card.setType("article");
        card.setDataname("工匠精神访谈");
        card.setDeatilpkid("a-7");
        card.setLinkurl("http://localhost/brand/article-7.html");
        new DynameicParentClass().clickJump(card, Robolectric.buildActivity(Activity.class).setup().get());
        Intent opened = shadowOf(app).getNextStartedActivity();
        Activity article = AppStart.launch(opened);
        assertEquals(CategoryThemeActivity.class, article.getClass());
        assertTrue(AppStart.screen(article).contains("工匠精神访谈"));
        WebView page = article.findViewById(R.id.webview);
        assertEquals("http://localhost/brand/article-7.html", shadowOf(page).getLastLoadedUrl());
    }
}
