package com.garvolix.seekliving.ui.publish;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.LoggedIn;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.imagepicker.bean.ImageItem;
import com.garvolix.seekliving.network.entity.CardDetail;
import com.garvolix.seekliving.ui.dynamic.DynamicReviewActivity;
import com.garvolix.seekliving.util.dynamicLayout.DynameicParentClass;
import com.garvolix.seekliving.util.event.Event;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A post published from the app is listed in the feed with its author, text and picture. */
@RunWith(RobolectricTestRunner.class)
public class PublishToFeedTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        String token = LoggedIn.as("13800000154", "abc12345", "");
        PreferenceConfig config = LoggedIn.in2x(token, "pf-154");
        config.saveSharedPerferences("practiceMoments_content", "");
        Backend.post("/v1/social/form/save", "{\"type\":\"practiceMoments\",\"version\":\"1\",\"describe\":\"实习动态\",\"metadata\":["
                + "{\"formType\":\"multiEdit\",\"formPhysicsName\":\"content\",\"formName\":\"\",\"maxLength\":500,\"isRequire\":\"y\",\"requireTips\":\"请输入内容\",\"isSubmit\":\"y\"},"
                + "{\"formType\":\"image9\",\"formPhysicsName\":\"images\",\"formName\":\"\",\"maxLength\":500,\"isRequire\":\"\",\"requireTips\":\"\",\"isSubmit\":\"\"}]}", token);
    }

    @After
    public void tearDown() {
        PreferenceConfig.getInstance(app).setPfprofileId("");
        BackendServer.stop();
    }

    @Test
    public void publishedPostShowsInTheFeed() throws Exception {
        Activity publish = AppStart.launch(new Intent(app, PublishActivity.class).putExtra("type", "practiceMoments"));
        ListView form = publish.findViewById(R.id.publish_lv);
        Backend.await(() -> form.getAdapter().getCount() == 2);
        EditText text = form.getChildAt(0).findViewById(R.id.et_attribute_input);
        text.requestFocus();
        text.setText("第一次独立完成设备检修");
        Event.PublishViewColseAddClickEvent add = new Event.PublishViewColseAddClickEvent();
        add.setTag("addImage");
        EventBus.getDefault().post(add);
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        ImageItem image = new ImageItem();
        image.path = photo.getPath();
        ArrayList<ImageItem> images = new ArrayList<>();
        images.add(image);
        shadowOf(publish).receiveResult(shadowOf(app).getNextStartedActivity(), 1004, new Intent().putExtra("extra_result_items", images));
        publish.findViewById(R.id.other_tx).performClick();
        Backend.await(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));

        CardDetail card = new CardDetail();
        card.setType("activity");
        card.setRemarks("type=postReview&tagvalue=pra");
        card.setDataname("动态审核");
        new DynameicParentClass().clickJump(card, Robolectric.buildActivity(Activity.class).setup().get());
        Activity feed = AppStart.launch(shadowOf(app).getNextStartedActivity());
        assertEquals(DynamicReviewActivity.class, feed.getClass());
        Backend.await(() -> AppStart.screen(feed).contains("第一次独立完成设备检修"));
        assertTrue(AppStart.screen(feed).contains("13800000154"));
        LinearLayout pictures = feed.findViewById(R.id.picture_content_ll);
        assertEquals(1, pictures.getChildCount());
    }
}
