/*
 * Drives the required-file upload card: a teacher account defines a file type through the server,
 * a student logs in, and the file list opened from the card is checked for the type's state. That
 * state moves from not uploaded to awaiting review, to rejected after the teacher's answer, and
 * back to awaiting review. Helpers open the list and wait for a state, reach the upload screen, or
 * tap the first file and send it, checking the success toast. The offline tests make the picture
 * upload or the save fail, then check that the latest dialog is closed.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.fileupload;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.Cards;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.imagepicker.bean.ImageItem;
import com.garvolix.seekliving.moguding_3_0.PracticeSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Uploading a required internship file (card wenjianup). New pictures go to the Qiniu SDK's own hosts, which the
 * backend stand-in can't be; this sends the file without pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class FileUpListActivityTest {
    /**
     * Application context, whose shadow gives the upload screen intent started from the list.
     */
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

    /** The file list once it shows the type with this state; returns it. */
    private static Activity list(String state) throws Exception {
        // Cards.open gives the intent for the card key; awaitScreen waits until the list shows the
        // type name together with the expected state.
        Activity list = AppStart.launch(Cards.open("wenjianup"));
        PracticeSession.awaitScreen(list, "三方协议", state);
        return list;
    }

    /** A student with a plan, the file type a teacher asks for, and its upload screen opened from the list; returns the screen. */
    private Activity uploadScreen() throws Exception {
        // The extra JSON makes this account a teacher, which then defines the file type.
        Backend.register("13800000009", "abc12345", ",\"userType\":\"teacher\"");
        String teacher = JSON.parseObject(Backend.post("/session/user/v1/login", "{\"phone\":\"13800000009\",\"password\":\"abc12345\"}", null))
                .getJSONObject("data").getString("token");
        Backend.post("/practice/file/v1/type/save", "{\"typeName\":\"三方协议\",\"description\":\"请上传盖章的三方协议\"}", teacher);
        // The student is logged in and given a plan before the list is opened.
        PracticeSession.plan(PracticeSession.login("13800000008", "student"));
        RecyclerView rv = list("未上传").findViewById(R.id.rlv_view);
        // The RecyclerView is measured and laid out by hand, so that a view holder exists for
        // position 0 before it is tapped.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The row tap starts the upload screen from the application, so its intent is taken from
        // the application's shadow.
        return AppStart.launch(shadowOf(app).getNextStartedActivity());
    }

    /** Taps the first file of the list, presses send and waits for the answer; returns the upload screen as it opened. */
    private String send(Activity list) throws Exception {
        RecyclerView rv = list.findViewById(R.id.rlv_view);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity upload = AppStart.launch(shadowOf(app).getNextStartedActivity());
        // The screen text is captured before sending, so callers can check what the upload screen
        // showed, such as a rejection reason or the type's description.
        String screen = AppStart.screen(upload);
        // Reset so the awaited toast belongs to this send.
        ShadowToast.reset();
        upload.findViewById(R.id.tv_bottom).performClick();
        assertEquals("上传成功", Backend.await(ShadowToast::getTextOfLatestToast));
        return screen;
    }

    @Test
    public void aFileSentAwaitsReviewAndSoDoesARejectedOneSentAgain() throws Exception {
        Backend.register("13800000009", "abc12345", ",\"userType\":\"teacher\"");
        String teacher = JSON.parseObject(Backend.post("/session/user/v1/login", "{\"phone\":\"13800000009\",\"password\":\"abc12345\"}", null))
                .getJSONObject("data").getString("token");
        // The type save call returns the new type's id, used to list the files sent for it.
        String type = JSON.parseObject(Backend.post("/practice/file/v1/type/save", "{\"typeName\":\"三方协议\",\"description\":\"请上传盖章的三方协议\"}",
                teacher)).getString("data");
        // The plan id is kept to check that the submitted file is filed under the student's plan.
        String planId = PracticeSession.plan(PracticeSession.login("13800000008", "student"));

        send(list("未上传"));
        list("待审核");
        // The teacher lists files sent for the type; the student's is the first entry.
        JSONObject sent = JSON.parseObject(Backend.post("/practice/file/v1/type/applyListByType", "{\"typeId\":\"" + type + "\"}", teacher))
                .getJSONArray("data").getJSONObject(0);
        assertEquals(planId, sent.getString("planId"));
        // applyState 2, with a reason, rejects the file, which the student's list then shows as
        // 已驳回.
        Backend.post("/practice/file/v1/apply", "{\"applyState\":2,\"reason\":\"照片模糊\",\"typeAttachmentsId\":\""
                + sent.getString("typeAttachmentsId") + "\"}", teacher);

        // Reopened after the rejection, the upload screen shows the teacher's reason.
        assertTrue(send(list("已驳回")).contains("驳回：照片模糊"));
        String screen = AppStart.screen(list("待审核"));
        // Once sent again, the file is back to awaiting review and no longer shows as rejected.
        assertTrue(screen, !screen.contains("已驳回"));
    }

    @Test
    public void aPictureThatCannotBeUploadedLeavesTheScreenFreeAgain() throws Exception {
        Activity upload = uploadScreen();

        // the picture grid's add tile opens the picker, which hands back a photo
        GridView grid = upload.findViewById(R.id.content_gv);
        // Position 0 of the grid is the add tile, and its image opens the picker for a result.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.product_img).performClick();
        // A small temporary file with a .jpg name stands as the picked photo.
        File photo = File.createTempFile("agreement", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        ImageItem picked = new ImageItem();
        picked.path = photo.getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(picked);
        // Hands back a list holding the picked item as the picker's result, using the intent the
        // add tile started.
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, 1004, new Intent().putExtra("extra_result_items", items));
        // Runs the main looper so the screen takes the picked photo in before sending.
        ShadowLooper.idleMainLooper();

        // Offline, sending tries the picture upload first, which fails with its toast.
        Backend.offline(() -> {
            upload.findViewById(R.id.tv_bottom).performClick();
            return Backend.await(() -> ShadowToast.showedToast("上传图片失败"));
        });
        // After the failure, the latest dialog must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFileThatCannotBeSavedLeavesTheScreenFreeAgain() throws Exception {
        Activity upload = uploadScreen();

        // With no picture, sending goes straight to the save, which fails offline with the network
        // toast.
        Backend.offline(() -> {
            upload.findViewById(R.id.tv_bottom).performClick();
            return Backend.await(() -> ShadowToast.showedToast("网络异常，请稍后重试"));
        });
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aStudentWithoutAPlanOpensTheFileToSend() throws Exception {
        Backend.register("13800000009", "abc12345", ",\"userType\":\"teacher\"");
        String teacher = JSON.parseObject(Backend.post("/session/user/v1/login", "{\"phone\":\"13800000009\",\"password\":\"abc12345\"}", null))
                .getJSONObject("data").getString("token");
        Backend.post("/practice/file/v1/type/save", "{\"typeName\":\"三方协议\",\"description\":\"请上传盖章的三方协议\"}", teacher);
        // The student logs in with no plan made.
        PracticeSession.login("13800000008", "student");

        // The upload screen opened from the list shows the teacher's description of the type.
        assertTrue(send(list("未上传")).contains("请上传盖章的三方协议"));
    }
}
