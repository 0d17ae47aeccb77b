package com.garvolix.seekliving.moguding_3_0.ui.practice.fileupload;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.Cards;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Uploading a required internship file (card wenjianup). New pictures go to the Qiniu SDK's own hosts, which the
 * backend stand-in can't be; this checks what reaches the backend when the file's pictures are already uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class FileUpListActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void aRejectedFileIsSentAgainUnderMyPlan() throws Exception {
        String token = Cards.signIn("13800000008", "");
        String planId = JSON.parseObject(Backend.post("/practice/plan/v1/save", "{\"planName\":\"2026顶岗实习\"}", token)).getString("data");
        // the plans the home screen keeps after fetching them
        SPUtils.getInstance().put("planList", "[{\"planId\":\"" + planId + "\",\"planName\":\"2026顶岗实习\"}]");
        Backend.post("/practice/file/v1/type/save", "{\"typeName\":\"三方协议\",\"description\":\"请上传盖章的三方协议\",\"applyState\":\"2\","
                + "\"reason\":\"照片模糊\",\"imageList\":[{\"name\":\"a.jpg\",\"url\":\"a.jpg\"}]}", token);

        Activity list = AppStart.launch(Cards.open("wenjianup"));
        String screen = Backend.await(() -> AppStart.screen(list).contains("三方协议") ? AppStart.screen(list) : null);
        assertTrue(screen, screen.contains("请上传盖章的三方协议") && screen.contains("已驳回"));
        RecyclerView rv = list.findViewById(R.id.rlv_view);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();

        Activity upload = AppStart.launch(shadowOf(app).getNextStartedActivity());
        screen = AppStart.screen(upload);
        assertTrue(screen, screen.contains("驳回：照片模糊") && screen.contains("三方协议"));
        upload.findViewById(R.id.tv_bottom).performClick();
        assertEquals("上传成功", Backend.await(() -> ShadowToast.getTextOfLatestToast()));
        JSONObject saved = JSON.parseObject(Backend.post("/practice/file/v1/type/listByType", "{}", token)).getJSONArray("data").getJSONObject(0);
        assertEquals(planId, saved.getString("planId"));
        assertEquals("a.jpg", saved.getJSONArray("imageList").getJSONObject(0).getString("url"));
    }
}
