package com.garvolix.seekliving.product;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.LinearLayout;

import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.LoggedIn;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.entity.CardDetail;
import com.garvolix.seekliving.util.dynamicLayout.DynameicParentClass;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A picture of a post in the feed opens the picture gallery at that picture. */
@RunWith(RobolectricTestRunner.class)
public class ProductImageGalleryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private String token;

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        token = LoggedIn.as("13800000156", "abc12345", "");
        LoggedIn.in2x(token, "pf-156");
    }

    @After
    public void tearDown() {
        PreferenceConfig.getInstance(app).setPfprofileId("");
        BackendServer.stop();
    }

    /** The feed with one post of these pictures; returns its picture strip. */
    private LinearLayout feedWithPictures(String pictures) throws Exception {
        Backend.post("/v1/social/publishBoard/save", "{\"pfid\":\"pf-9\",\"pfname\":\"小张\",\"title\":\"车间一角\",\"islike\":\"0\",\"liknenum\":\"0\","
                + "\"dicussnum\":\"0\",\"publishtime\":\"2026-12-01 10:00:00\",\"headimg\":\"\",\"picmlist\":[" + pictures + "]}", token);
        CardDetail card = new CardDetail();
        card.setType("activity");
        card.setRemarks("type=postReview&tagvalue=pra");
        new DynameicParentClass().clickJump(card, Robolectric.buildActivity(Activity.class).setup().get());
        Activity feed = AppStart.launch(shadowOf(app).getNextStartedActivity());
        Backend.await(() -> AppStart.screen(feed).contains("车间一角"));
        return feed.findViewById(R.id.picture_content_ll);
    }

    @Test
    public void pictureOpensTheGalleryAtIt() throws Exception {
        LinearLayout pictures = feedWithPictures("{\"imgurl\":\"upload/a.jpg\"},{\"imgurl\":\"upload/b.png\"}");
        assertEquals(2, pictures.getChildCount());
        Activity gallery = LoggedIn.open(pictures.getChildAt(1));
        assertEquals(ProductImageGalleryActivity.class, gallery.getClass());
        assertEquals("2/2", ((android.widget.TextView) gallery.findViewById(R.id.index_txt)).getText().toString());
        gallery.findViewById(R.id.break_img).performClick();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void singlePictureShowsNoCounter() throws Exception {
        Activity gallery = LoggedIn.open(feedWithPictures("{\"imgurl\":\"upload/a.jpg\"},{\"imgurl\":\"upload/report.pdf\"}").getChildAt(0));
        assertEquals(View.GONE, gallery.findViewById(R.id.index_txt).getVisibility());
    }
}
