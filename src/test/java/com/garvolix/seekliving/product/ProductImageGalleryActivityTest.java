/*
 * Opens a post with chosen pictures from a notice and taps one picture to reach the gallery. setUp
 * empties the card_view_data table and seeds the notice tabs before each test, and tearDown clears
 * preferences and stops the server. postWithPictures builds the post and opens it with the helpers
 * in DynamicDetailsActivityTest, then returns the strip that holds the post's pictures.
 */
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
import com.garvolix.seekliving.db.CardTable;
import com.garvolix.seekliving.ui.dynamic.DynamicDetailsActivityTest;
import com.garvolix.seekliving.ui.message.NoticeTabActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A picture of a post (opened from a notice) opens the picture gallery at that picture. */
@RunWith(RobolectricTestRunner.class)
public class ProductImageGalleryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        // Clears rows left by an earlier test so they are not read back.
        new CardTable(app).deleteAll("card_view_data");
        NoticeTabActivityTest.seedTabs();
    }

    @After
    public void tearDown() {
        PreferenceConfig.getInstance(app).clear();
        BackendServer.stop();
    }

    /** The picture strip of a post with these pictures. */
    private LinearLayout postWithPictures(String pictures) throws Exception {
        // The given objects are spliced into a picmlist array, so two objects give a two-element
        // list.
        String pkid = DynamicDetailsActivityTest.post("车间一角", ",\"picmlist\":[" + pictures + "]");
        return DynamicDetailsActivityTest.fromNotice("13800000156", "小王", pkid).findViewById(R.id.picture_content_ll);
    }

    @Test
    public void pictureOpensTheGalleryAtIt() throws Exception {
        LinearLayout pictures = postWithPictures("{\"imgurl\":\"upload/a.jpg\"},{\"imgurl\":\"upload/b.png\"}");
        assertEquals(2, pictures.getChildCount());
        // Tapping the second child opens the gallery at that picture, so the counter reads 2/2.
        Activity gallery = LoggedIn.open(pictures.getChildAt(1));
        assertEquals(ProductImageGalleryActivity.class, gallery.getClass());
        assertEquals("2/2", ((android.widget.TextView) gallery.findViewById(R.id.index_txt)).getText().toString());
        gallery.findViewById(R.id.break_img).performClick();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void singlePictureShowsNoCounter() throws Exception {
        // Of the jpg and the pdf entry, the gallery opened from the first child shows no counter,
        // as for a single picture.
        Activity gallery = LoggedIn.open(postWithPictures("{\"imgurl\":\"upload/a.jpg\"},{\"imgurl\":\"upload/report.pdf\"}").getChildAt(0));
        assertEquals(View.GONE, gallery.findViewById(R.id.index_txt).getVisibility());
    }
}
