package com.garvolix.seekliving.ui.dynamic;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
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
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Commenting on a post in its details screen: the comment is listed under that post. */
@RunWith(RobolectricTestRunner.class)
public class DynamicCommentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private String token;

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        token = LoggedIn.as("13800000155", "abc12345", "");
        LoggedIn.in2x(token, "pf-155").setNickname("13800000155");
    }

    @After
    public void tearDown() {
        PreferenceConfig.getInstance(app).setPfprofileId("");
        BackendServer.stop();
    }

    private String post(String title) throws Exception {
        return JSON.parseObject(Backend.post("/v1/social/publishBoard/save", "{\"pfid\":\"pf-9\",\"pfname\":\"小张\",\"title\":\"" + title
                + "\",\"formtype\":\"practiceMoments\",\"islike\":\"0\",\"liknenum\":\"0\",\"dicussnum\":\"0\",\"publishtime\":\"2026-12-01 10:00:00\","
                + "\"headimg\":\"\",\"formdata\":{\"type\":\"practiceMoments\",\"metadata\":[]}}", token)).getJSONObject("data").getString("pkid");
    }

    /** The post's details as a "post" card opens them, once loaded. */
    private Activity details(String pkid) throws Exception {
        CardDetail card = new CardDetail();
        card.setType("post");
        card.setDataid(pkid);
        new DynameicParentClass().clickJump(card, Robolectric.buildActivity(Activity.class).setup().get());
        Activity details = AppStart.launch(shadowOf(app).getNextStartedActivity());
        Backend.await(() -> "0".equals(((TextView) details.findViewById(R.id.like_count_tv)).getText().toString()));
        return details;
    }

    private void comment(Activity details, String text) {
        ((EditText) details.findViewById(R.id.addComment_et)).setText(text);
        details.findViewById(R.id.addComment_btn).performClick();
    }

    @Test
    public void commentIsListedUnderItsPost() throws Exception {
        String welding = post("今天学会了焊接"), other = post("参观了总装车间");
        comment(details(welding), "焊缝很平整！");
        Backend.await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        comment(details(other), "车间好大");
        Backend.await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));

        Activity again = details(welding);
        ListView comments = again.findViewById(R.id.comment_lv);
        Backend.await(() -> comments.getAdapter().getCount() == 1);
        String screen = AppStart.screen(again);
        assertTrue(screen, screen.contains("焊缝很平整！") && screen.contains("13800000155") && !screen.contains("车间好大"));
    }

    @Test
    public void emptyCommentIsRefused() throws Exception {
        String pkid = post("今天学会了焊接");
        comment(details(pkid), "");
        assertEquals("请填写评论", ShadowToast.getTextOfLatestToast());
        assertEquals(0, JSON.parseArray(Backend.post("/v1/social/discuss/list", "{\"pid\":\"" + pkid + "\"}", token)).size());
    }
}
