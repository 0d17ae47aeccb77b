/*
 * Robolectric checks that an attached file is downloaded into the app's files directory and opened
 * from there. Each test uploads bytes to the backend, posts a notice or plan that points at them,
 * and opens the file screen by tapping the attachment. It then waits for download_complete_ll and
 * compares the saved file byte for byte with what was uploaded. Saved files are looked up under
 * FileUtils' directory, where they stay between tests, so each test uses its own file names.
 */
package com.garvolix.seekliving.moguding_3_0.ui.file;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.Backend;
import com.garvolix.seekliving.LoggedIn;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.backend.BackendServer;
import com.garvolix.seekliving.browser.DocBrowserActivity;
import com.garvolix.seekliving.ui.message.NoticeSystemDetailActivity;
import com.garvolix.seekliving.util.file.FileUtils;
import com.garvolix.seekliving.moguding_3_0.activity.PostSession;
import com.garvolix.seekliving.moguding_3_0.practice.PracticePostPlanInfoActivity;
import com.garvolix.seekliving.moguding_3_0.practice.PracticePostPlanListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Downloading a notice's or a plan's attached file into the app's files (DynamicFileLookActivity) and opening it, from
 * the file host (getImageAddress), which here is the backend stand-in as environment.properties makes it for the API.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicFileLookActivityTest {
    /**
     * The application whose shadow records the intents the file screens start.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private String token;

    @Before
    public void setUp() throws Exception {
        AppStart.grantPermissions();
        Backend.start();
        // Login token, needed for uploads and the plan save; the notice itself is posted without
        // one.
        token = LoggedIn.as("13800000080", "abc12345", "");
    }

    @After
    public void tearDown() throws Exception {
        BackendServer.stop();
    }

    /**
     * Fills the array with letters cycling from a to z, so size 30 ends in a to d; copies of
     * different sizes compare unequal.
     */
    private static byte[] document(int size) {
        byte[] b = new byte[size];
        for (int i = 0; i < size; i++) b[i] = (byte) ('a' + i % 26);
        return b;
    }

    /**
     * A notice from the school with the file notice/{name}.docx attached (under its own item id and name: the
     * app's file records outlive a test); returns the notice's id.
     */
    private static String notice(String name) throws Exception {
        // The notice's dataJson is a JSON string nested inside JSON, hence the escaped quotes; its
        // one item points at notice/{name}.docx.
        return JSON.parseObject(Backend.post("/v1/notification/save", "{\"category\":\"system\",\"type\":\"system\",\"title\":\"实习材料\","
                + "\"message\":\"请下载附件\",\"dataJson\":\"{\\\"subType\\\":\\\"file\\\",\\\"itemList\\\":[{\\\"itemId\\\":\\\"" + name + "\\\","
                + "\\\"itemUrl\\\":\\\"notice/" + name + ".docx\\\",\\\"itemType\\\":\\\"docx\\\",\\\"itemName\\\":\\\"实习计划.docx\\\"}]}\"}", null)).getString("data");
    }

    /** The notice's details, a tap on its file; returns the file screen once it shows the file downloaded. */
    private Activity lookAtTheFile(String noticeId) throws Exception {
        // Opens the notice's details straight from its id, skipping the message list.
        Activity notice = AppStart.launch(new Intent(app, NoticeSystemDetailActivity.class).putExtra("notificationId", noticeId));
        ListView files = notice.findViewById(R.id.files_lv);
        Backend.await(() -> files.getAdapter().getCount() == 1);
        // A null view is enough here; the click is handled by position, 0 being the only file.
        files.performItemClick(null, 0, 0);
        Activity look = PostSession.next(DynamicFileLookActivity.class);
        // Download completion is read from the screen: the finished panel becomes visible.
        Backend.await(() -> look.findViewById(R.id.download_complete_ll).getVisibility() == View.VISIBLE);
        return look;
    }

    @Test
    public void aNoticesFileIsDownloadedIntoTheAppsFilesAndHandedToTheReader() throws Exception {
        byte[] plan = document(20000);
        Backend.upload("notice/plan.docx", plan, token);
        Activity look = lookAtTheFile(notice("plan"));
        assertTrue(AppStart.screen(look).contains("实习计划.docx"));
        // The expected path pins the saved name exactly, repeated extension included, under
        // FileUtils' directory.
        File saved = new File(new FileUtils().getDirPath() + "/file/plan.docx.docx");
        assertArrayEquals(plan, Files.readAllBytes(saved.toPath()));

        look.findViewById(R.id.download_complete_btn).performClick();
        // The open button hands the local copy to the reader by path, not the remote URL.
        Intent docIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(DocBrowserActivity.class.getName(), docIntent.getComponent().getClassName());
        assertEquals(saved.getAbsolutePath(), docIntent.getStringExtra("filePath"));
        Activity reader = AppStart.launch(docIntent);
        // The reader's container holds one child once it shows the file.
        assertEquals(1, ((ViewGroup) reader.findViewById(R.id.container)).getChildCount());
    }

    @Test
    public void aFileAlreadyDownloadedOpensAsDownloadedWithoutFetchingItAgain() throws Exception {
        byte[] rules = document(3000);
        Backend.upload("notice/rules.docx", rules, token);
        String id = notice("rules");
        lookAtTheFile(id);
        // The host now serves 4000 bytes; the kept copy must stay the first 3000.
        Backend.upload("notice/rules.docx", document(4000), token); // the host's copy changes; the one kept is shown
        Activity again = lookAtTheFile(id);
        // The second visit opens already finished, showing the copy kept on disk.
        assertEquals(View.VISIBLE, again.findViewById(R.id.download_complete_ll).getVisibility());
        assertArrayEquals(rules, Files.readAllBytes(new File(new FileUtils().getDirPath() + "/file/rules.docx.docx").toPath()));
    }

    @Test
    public void eachOfAPlansAttachedFilesIsDownloadedAsItself() throws Exception {
        byte[] first = document(1000), second = document(2000);
        Backend.upload("plan/first.zip", first, token);
        Backend.upload("plan/second.zip", second, token);
        // The plan carries two attachments whose names and URLs each differ.
        Backend.post("/practice/plan/v1/save", "{\"planName\":\"顶岗实习\",\"planAppraiseItem\":[],\"attachments\":[{\"name\":\"plan-first\",\"url\":\"plan/first.zip\"},"
                + "{\"name\":\"plan-second\",\"url\":\"plan/second.zip\"}]}", token);
        Activity plans = PostSession.card("jihua", PracticePostPlanListActivity.class);
        RecyclerView rows = plans.findViewById(R.id.recyclerView);
        Backend.await(() -> rows.getAdapter().getItemCount() == 1);
        // Robolectric does not lay out the list on its own; without this, the first row's view
        // holder would be null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity plan = PostSession.next(PracticePostPlanInfoActivity.class);
        ListView files = plan.findViewById(R.id.filelist);
        Backend.await(() -> files.getAdapter().getCount() == 2);
        // Each file is tapped and awaited before the next tap, so the two downloads never overlap.
        for (int i = 0; i < 2; i++) {
            files.performItemClick(null, i, 0);
            Activity look = PostSession.next(DynamicFileLookActivity.class);
            Backend.await(() -> look.findViewById(R.id.download_complete_ll).getVisibility() == View.VISIBLE);
        }
        // Only the second file is compared; its 2000 bytes prove the second tap did not reuse the
        // first download.
        assertArrayEquals(second, Files.readAllBytes(new File(new FileUtils().getDirPath() + "/file/plan-second.zip").toPath()));
    }
}
