package com.garvolix.seekliving.product;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.GridView;

import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.LoggedIn;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.entity.CardDetail;
import com.garvolix.seekliving.dataobject.CardSecond;
import com.garvolix.seekliving.util.dynamicLayout.DynameicParentClass;
import com.garvolix.seekliving.moguding_3_0.PracticeSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Discover: a "classify" card opens its category page with sub-categories and the recommended posts. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTwoActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private String token;

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        token = LoggedIn.as("13800000153", "abc12345", "");
        LoggedIn.in2x(token, "pf-153");
    }

    @After
    public void tearDown() {
        PreferenceConfig.getInstance(app).setPfprofileId("");
        BackendServer.stop();
    }

    private void recommended(String tag, String author) throws Exception {
        Backend.post("/v1/social/friend/save", "{\"tag\":\"" + tag + "\",\"pfname\":\"" + author + "\",\"title\":\"" + author + "的分享\","
                + "\"islike\":\"0\",\"liknenum\":\"0\",\"headimg\":\"\"}", token);
    }

    private Activity openClassifyCard() {
        CardSecond welding = new CardSecond();
        welding.setCategoryname("焊接");
        welding.setSeccategory("c-11");
        List<CardSecond> sub = new ArrayList<>();
        sub.add(welding);
        CardDetail card = new CardDetail();
        card.setType("classify");
        card.setDataid("c-1");
        card.setDataname("技能");
        card.setSecategorylist(sub);
        new DynameicParentClass().clickJump(card, org.robolectric.Robolectric.buildActivity(Activity.class).setup().get());
        return AppStart.launch(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void classifyCardShowsSubCategoriesAndRecommendedPosts() throws Exception {
        recommended("1", "小张");
        recommended("5", "小赵");
        recommended("2", "小刘");
        Activity discover = openClassifyCard();
        assertEquals(DiscoverTwoActivity.class, discover.getClass());
        String screen = PracticeSession.awaitScreen(discover, "小张");
        assertTrue(screen, screen.contains("技能") && screen.contains("焊接") && screen.contains("小赵"));
        assertFalse("only tags 1 and 5 are recommended: " + screen, screen.contains("小刘"));
    }

    @Test
    public void subCategoryOpensItsOwnListNamedWithTheParent() {
        Activity discover = openClassifyCard();
        GridView grid = discover.findViewById(R.id.two_gridview);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DiscoverTwoOtherActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("技能,焊接", next.getStringExtra("tagname"));
    }
}
