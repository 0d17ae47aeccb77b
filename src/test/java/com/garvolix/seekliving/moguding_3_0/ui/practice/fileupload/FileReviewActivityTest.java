package com.garvolix.seekliving.moguding_3_0.ui.practice.fileupload;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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

/** Teacher review of uploaded files (card practicefile): file types, a student's upload, approve, reject, statistics. */
@RunWith(RobolectricTestRunner.class)
public class FileReviewActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private String token;

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        token = Cards.signIn("13800000007", ",\"userType\":\"teacher\"");
        // one file type with one student's upload awaiting review
        Backend.post("/practice/file/v1/type/save", "{\"typeName\":\"实习协议\",\"countNoApply\":1,\"username\":\"王小明\","
                + "\"className\":\"软件1班\",\"studentNumber\":\"2023001\",\"state\":\"0\",\"applyState\":0,"
                + "\"typeAttachmentsId\":\"att-1\",\"imageList\":[],\"attachmentList\":[]}", token);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private Activity tapRow(Activity a, int position) {
        RecyclerView rv = a.findViewById(R.id.mFileReviewRv);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        return AppStart.launch(shadowOf(app).getNextStartedActivity());
    }

    private Activity openUpload() throws Exception {
        Activity types = AppStart.launch(Cards.open("practicefile"));
        String screen = Backend.await(() -> AppStart.screen(types).contains("实习协议") ? AppStart.screen(types) : null);
        assertTrue(screen, screen.contains("您有待审核申请"));
        Activity uploads = tapRow(types, 0);
        screen = Backend.await(() -> AppStart.screen(uploads).contains("王小明") ? AppStart.screen(uploads) : null);
        assertTrue(screen, screen.contains("未审核"));
        return uploads;
    }

    private JSONObject decision() throws Exception {
        return JSON.parseObject(Backend.post("/practice/file/v1/list", "{}", token)).getJSONArray("data").getJSONObject(0);
    }

    @Test
    public void theTeacherApprovesAStudentsUpload() throws Exception {
        Activity detail = tapRow(openUpload(), 0);
        assertTrue(AppStart.screen(detail).contains("王小明"));
        detail.findViewById(R.id.mPassTv).performClick();
        Backend.await(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals("1", decision().getString("applyState"));
        assertEquals("att-1", decision().getString("typeAttachmentsId"));
    }

    @Test
    public void aRejectionNeedsAReasonAndSendsIt() throws Exception {
        Activity detail = tapRow(openUpload(), 0);
        detail.findViewById(R.id.mTurnDownTv).performClick();
        Activity reject = AppStart.launch(shadowOf(app).getNextStartedActivity());
        reject.findViewById(R.id.mConfirmRejectTv).performClick();
        assertEquals("请输入驳回原因", ShadowToast.getTextOfLatestToast());
        ((EditText) reject.findViewById(R.id.mRejectionReasonEt)).setText("缺少学校盖章");
        reject.findViewById(R.id.mConfirmRejectTv).performClick();
        Backend.await(reject::isFinishing);
        JSONObject sent = decision();
        assertEquals("2", sent.getString("applyState"));
        assertEquals("缺少学校盖章", sent.getString("reason"));
        assertEquals("att-1", sent.getString("typeAttachmentsId"));
    }

    @Test
    public void theStatisticsListStudentsOfTheType() throws Exception {
        Activity uploads = openUpload();
        uploads.findViewById(R.id.titlebar_other_tx).performClick();
        Activity stats = AppStart.launch(shadowOf(app).getNextStartedActivity());
        String screen = Backend.await(() -> AppStart.screen(stats).contains("王小明") ? AppStart.screen(stats) : null);
        assertTrue(screen, screen.contains("软件1班") && screen.contains("2023001") && screen.contains("未提交"));
    }
}
