package com.garvolix.seekliving.ui.topic;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.LoggedIn;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.entity.Card;
import com.garvolix.seekliving.ui.dynamic.TopicPlateActivity;
import com.garvolix.seekliving.util.dynamicLayout.DynameicParentClass;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Topics: a card's "more" opens the hot topic list (/v2/social/topic/hotList); a topic opens its plate. */
@RunWith(RobolectricTestRunner.class)
public class AllTopicListActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        String token = LoggedIn.as("13800000154", "abc12345", "");
        LoggedIn.in2x(token, "pf-154");
        Backend.post("/v2/social/topic/save", "{\"title\":\"我的实习第一天\",\"description\":\"说说你的第一天\",\"publishCount\":3}", token);
    }

    @After
    public void tearDown() {
        PreferenceConfig.getInstance(app).setPfprofileId("");
        BackendServer.stop();
    }

    @Test
    public void cardMoreListsHotTopicsAndOpensOne() throws Exception {
        Card card = new Card();
        card.setForwordtype("native");
        card.setForwordurl("app_home_topic_type");
        card.setVisname("热门话题");
        new DynameicParentClass().openTitleMoreActivity(org.robolectric.Robolectric.buildActivity(Activity.class).setup().get(), card);
        Activity topics = AppStart.launch(shadowOf(app).getNextStartedActivity());
        assertEquals(AllTopicListActivity.class, topics.getClass());
        Backend.await(() -> AppStart.screen(topics).contains("我的实习第一天"));
        assertTrue(AppStart.screen(topics).contains("说说你的第一天"));

        ListView list = (ListView) findList(topics.getWindow().getDecorView());
        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(row), row, row);
        Intent plate = shadowOf(app).getNextStartedActivity();
        assertEquals(TopicPlateActivity.class.getName(), plate.getComponent().getClassName());
        assertEquals("我的实习第一天", plate.getStringExtra("keyword"));
    }

    private static android.view.View findList(android.view.View v) {
        if (v instanceof ListView) return v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View found = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }
}
