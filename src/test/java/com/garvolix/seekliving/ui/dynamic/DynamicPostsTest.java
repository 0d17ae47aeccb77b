package com.garvolix.seekliving.ui.dynamic;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 2.x posts: the feed a card opens, a post's details with comments and likes, and its likers. */
@RunWith(RobolectricTestRunner.class)
public class DynamicPostsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private String token;

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        token = LoggedIn.as("13800000152", "abc12345", "");
        LoggedIn.in2x(token, "pf-152").setNickname("13800000152");
    }

    @After
    public void tearDown() {
        PreferenceConfig.getInstance(app).setPfprofileId("");
        BackendServer.stop();
    }

    /** A post by another student, as the 2.x feed lists it; returns its pkid. */
    private String post(String author, String title) throws Exception {
        return JSON.parseObject(Backend.post("/v1/social/publishBoard/save", "{\"pfid\":\"pf-" + author + "\",\"pfname\":\"" + author
                + "\",\"title\":\"" + title + "\",\"formtype\":\"practiceMoments\",\"islike\":\"0\",\"liknenum\":\"0\",\"dicussnum\":\"1\","
                + "\"publishtime\":\"2026-12-01 10:00:00\",\"headimg\":\"\",\"formdata\":{\"type\":\"practiceMoments\",\"metadata\":[]}}", token)).getJSONObject("data").getString("pkid");
    }

    /** Presses a home card: the link router opens what its type names. */
    private Activity card(String type, String dataid, String remarks) {
        CardDetail card = new CardDetail();
        card.setType(type);
        card.setDataid(dataid);
        card.setRemarks(remarks);
        card.setDataname("动态审核");
        new DynameicParentClass().clickJump(card, org.robolectric.Robolectric.buildActivity(Activity.class).setup().get());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        return AppStart.launch(next);
    }

    @Test
    public void cardOpensTheFeedOfPosts() throws Exception {
        post("小张", "今天学会了焊接");
        post("小李", "第一次独立接待客户");
        Activity feed = card("activity", "", "type=postReview&tagvalue=pra");
        assertEquals(DynamicReviewActivity.class, feed.getClass());
        Backend.await(() -> AppStart.screen(feed).contains("第一次独立接待客户"));
        assertTrue(AppStart.screen(feed).contains("小李"));
        android.widget.ListView list = (android.widget.ListView) ((com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView) feed.findViewById(R.id.list_view)).getRefreshableView();
        assertEquals(2, ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
    }

    @Test
    public void postDetailsShowCommentsAndTakeALike() throws Exception {
        String pkid = post("小张", "今天学会了焊接");
        Backend.post("/v1/social/discuss/save", "{\"pid\":\"" + pkid + "\",\"pfid\":\"pf-小王\",\"pfname\":\"小王\",\"contenxt\":\"厉害！\","
                + "\"sendtime\":\"2026-12-01 11:00:00\"}", token);
        Activity details = card("post", pkid, "");
        assertEquals(DynamicDetailsActivity.class, details.getClass());
        ListView comments = details.findViewById(R.id.comment_lv);
        Backend.await(() -> comments.getAdapter().getCount() == 1);
        assertTrue(AppStart.screen(details).contains("厉害！"));

        LoggedIn.click(details.findViewById(R.id.like_img));
        Backend.await(() -> "赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", ((TextView) details.findViewById(R.id.like_count_tv)).getText().toString());

        Activity likers = LoggedIn.open(details, R.id.like_ll);
        assertEquals(LikeListActivity.class, likers.getClass());
        Backend.await(() -> AppStart.screen(likers).contains("13800000152"));
    }

    @Test
    public void secondPressTakesTheLikeBack() throws Exception {
        Activity details = card("post", post("小张", "今天学会了焊接"), "");
        TextView count = details.findViewById(R.id.like_count_tv);
        Backend.await(() -> "0".equals(count.getText().toString()));
        LoggedIn.click(details.findViewById(R.id.like_img));
        Backend.await(() -> "1".equals(count.getText().toString()));
        LoggedIn.click(details.findViewById(R.id.like_img));
        Backend.await(() -> "取消赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", count.getText().toString());
    }

    @Test
    public void deletedPostSaysSo() throws Exception {
        card("post", "404", "");
        Backend.await(() -> "该条信息可能删除".equals(ShadowToast.getTextOfLatestToast()));
    }
}
