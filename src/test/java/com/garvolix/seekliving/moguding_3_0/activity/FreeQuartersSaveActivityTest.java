/*
 * Drives the exemption form reached from the list screen through four outcomes. A submit without a
 * photo is refused and nothing reaches the server. A photo handed back as if from the image picker
 * is uploaded, and its stored bytes are read back. A photo whose file is gone before sending is
 * counted as a failed upload. The direction picker, confirmed with nothing listed, leaves the
 * field blank. Each test gets a fresh backend and a logged-in student with a plan, and the server
 * is stopped afterwards so no records carry over.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.imagepicker.bean.ImageItem;
import com.garvolix.seekliving.imagepicker.ui.ImageGridActivity;
import com.garvolix.seekliving.moguding_3_0.PracticeSession;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;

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
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import okio.Okio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A student applies to be exempt from internship (the internship-post list's "no internship" entry), with a photo.
 * The photo goes through the Qiniu SDK to the upload host environment.properties names (the backend stand-in), and
 * the request keeps its key, under which the files address serves the photo.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeQuartersSaveActivityTest {
    /**
     * Used to read the intents that screens start, because Robolectric records started activities
     * instead of creating them.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private String token, planId;

    @Before
    public void setUp() throws Exception {
        // Permissions are granted before the backend starts and before any screen is launched, so
        // every activity created later finds them already in place.
        AppStart.grantPermissions();
        Backend.start();
        // The student's token for direct server queries; planId is passed to the list screen and
        // later compared with the saved record.
        token = PracticeSession.login("13800000101", "student");
        planId = PracticeSession.plan(token);
    }

    @After
    public void tearDown() {
        // Paired with Backend.start in setUp, so each test begins with an empty server.
        BackendServer.stop();
    }

    @Test
    public void theApplicationNeedsAPhotoAndIsSentWithIt() throws Exception {
        // The list needs planId and planName as extras, and the form opened from it works on that
        // plan.
        Activity list = AppStart.launch(new Intent(app, FreeQuartersListActivity.class).putExtra("planId", planId).putExtra("planName", "顶岗实习"));
        list.findViewById(R.id.tv_ask).performClick();
        // The ask button only records an intent, so the test launches it itself to get the form.
        Activity form = AppStart.launch(shadowOf(app).getNextStartedActivity());
        assertEquals(FreeQuartersSaveActivity.class, form.getClass());
        ((EditText) form.findViewById(R.id.et_askcause)).setText("参军入伍");
        form.findViewById(R.id.tv_sumbit).performClick();
        // The refusal happens before any request is sent, so the server list for this student is
        // still empty.
        assertEquals("请上传文件附照", ShadowToast.getTextOfLatestToast());
        assertEquals(0, PracticeSession.list("/practice/freeQuarters/v1/listByStu", "{}", token).size());

        // the photo grid's add cell (the placeholder layout leaves the grid no room to lay it out)
        ((FreeQuartersSaveActivity) form).onItemClick(null, FreeQuartersSaveActivity.IMAGE_ITEM_ADD);
        // The picker is started for a result; its intent is kept so the result can be delivered
        // against it.
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        File photo = File.createTempFile("proof", ".jpg");
        // The file gets a few known bytes so the uploaded copy can be compared with it byte for
        // byte.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        ImageItem item = new ImageItem();
        item.path = photo.getAbsolutePath();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        // Delivers the picked item under the key extra_result_items with the result code 1004,
        // then idles the main looper so the form's posted UI work finishes before the next submit.
        shadowOf(form).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", picked));
        ShadowLooper.idleMainLooper();

        form.findViewById(R.id.tv_sumbit).performClick();
        // The supplier returns null until the success toast is the latest one, so await returns
        // only after the upload and save are done.
        assertEquals("提交成功", Backend.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()) ? "提交成功" : null));
        JSONObject sent = PracticeSession.list("/practice/freeQuarters/v1/listByStu", "{}", token).getJSONObject(0);
        assertEquals("参军入伍", sent.getString("reason"));
        assertEquals(planId, sent.getString("planId"));
        // attachments holds the upload key; joined to the image address it gives the URL, and the
        // bytes read back must match the file on disk.
        URL stored = new URL(HttpConstantApi.getInstance().getImageAddress() + sent.getString("attachments"));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Okio.buffer(Okio.source(stored.openStream())).readByteArray());
    }

    @Test
    public void aPhotoDeletedBeforeSendingIsReportedAsNotUploaded() throws Exception {
        Activity list = AppStart.launch(new Intent(app, FreeQuartersListActivity.class).putExtra("planId", planId).putExtra("planName", "顶岗实习"));
        list.findViewById(R.id.tv_ask).performClick();
        Activity form = AppStart.launch(shadowOf(app).getNextStartedActivity());
        ((EditText) form.findViewById(R.id.et_askcause)).setText("参军入伍");
        ((FreeQuartersSaveActivity) form).onItemClick(null, FreeQuartersSaveActivity.IMAGE_ITEM_ADD);
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        ImageItem item = new ImageItem();
        // The file is left empty and is deleted after it has been picked, so the form still lists
        // one photo that cannot be read.
        item.path = File.createTempFile("proof", ".jpg").getAbsolutePath();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        shadowOf(form).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", picked));
        ShadowLooper.idleMainLooper();
        new File(item.path).delete(); // removed from the gallery before the form is sent

        form.findViewById(R.id.tv_sumbit).performClick();
        // showedToast checks every toast shown, not only the latest; the text reports one picture
        // in total and one failed.
        assertTrue(Backend.await(() -> ShadowToast.showedToast("共1张图片，上传失败1张")));
    }

    @Test
    public void confirmingTheDirectionPickerWithNoDirectionListedLeavesItEmpty() throws Exception {
        Activity list = AppStart.launch(new Intent(app, FreeQuartersListActivity.class).putExtra("planId", planId).putExtra("planName", "顶岗实习"));
        list.findViewById(R.id.tv_ask).performClick();
        Activity form = AppStart.launch(shadowOf(app).getNextStartedActivity());
        form.findViewById(R.id.ll_direction).performClick();
        // The confirm button is found by its text inside the dialog's decor view; with no
        // directions loaded, confirming must not fill tv_direction.
        AppStart.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "确定").performClick();
        assertEquals("", ((TextView) form.findViewById(R.id.tv_direction)).getText().toString());
    }
}
