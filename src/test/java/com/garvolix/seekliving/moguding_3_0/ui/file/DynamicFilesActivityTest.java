/*
 * Robolectric checks of the screen that lists a record's several attachments, passed as an
 * ArrayList under extra "file_data". Each test launches it directly with built attachments and
 * taps rows by position. It then reads the intent queued in the shadow application or the latest
 * toast to see where each kind of file leads.
 */
package com.garvolix.seekliving.moguding_3_0.ui.file;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.garvolix.seekliving.AppStart;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.browser.DocBrowserActivity;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AttachmentsEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The attached-files list a record with several attachments opens (bundle "file_data"), and where a tap leads. */
@RunWith(RobolectricTestRunner.class)
public class DynamicFilesActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds an attachment from a display name and a URL relative to the file host.
     */
    private static AttachmentsEntity file(String name, String url) {
        AttachmentsEntity e = new AttachmentsEntity();
        e.setName(name);
        e.setUrl(url);
        return e;
    }

    @Test
    public void theFilesAreListedAndEachKindOpensItsViewer() {
        ArrayList<AttachmentsEntity> files = new ArrayList<>();
        files.add(file("巡访记录.pdf", "tour/record.pdf"));
        files.add(file("资料.zip", "tour/data.zip"));
        // An attachment with an empty URL, to reach the path-not-found branch.
        files.add(file("无地址", ""));
        AppStart.grantPermissions();
        Activity list = AppStart.launch(new Intent(app, DynamicFilesActivity.class).putExtra("file_data", files));
        String screen = AppStart.screen(list);
        assertTrue(screen, screen.contains("巡访记录.pdf") && screen.contains("资料.zip"));
        ListView rows = list.findViewById(R.id.list_lv);

        rows.performItemClick(null, 0, 0);
        Intent doc = shadowOf(app).getNextStartedActivity();
        assertEquals(DocBrowserActivity.class.getName(), doc.getComponent().getClassName());
        // A PDF goes to the document reader, with the file host address prefixed to its relative
        // URL as "download_url".
        assertEquals(HttpConstantApi.getInstance().getImageAddress() + "tour/record.pdf", doc.getStringExtra("download_url"));

        rows.performItemClick(null, 1, 0);
        Intent download = shadowOf(app).getNextStartedActivity();
        // A zip goes to the download screen, which gets the attachment itself as "picEntity" with
        // its URL still relative.
        assertEquals(DynamicFileLookActivity.class.getName(), download.getComponent().getClassName());
        assertEquals("tour/data.zip", ((AttachmentsEntity) download.getParcelableExtra("picEntity")).getUrl());

        rows.performItemClick(null, 2, 0);
        // The empty URL starts nothing and only toasts that the file path can't be found.
        assertEquals("找不到文件路径", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDocumentWithAPercentSignInItsNameOpensInTheReader() {
        ArrayList<AttachmentsEntity> files = new ArrayList<>();
        // The name holds a bare "%" while the URL holds its encoded form "%25".
        files.add(file("完成率100%.pdf", "tour/100%25.pdf"));
        AppStart.grantPermissions();
        Activity list = AppStart.launch(new Intent(app, DynamicFilesActivity.class).putExtra("file_data", files));
        ((ListView) list.findViewById(R.id.list_lv)).performItemClick(null, 0, 0);
        Activity reader = AppStart.launch(shadowOf(app).getNextStartedActivity());
        // The reader's title is "100%.pdf": the URL's last segment with "%25" read as "%", not the
        // attachment's display name.
        assertEquals("100%.pdf", ((TextView) reader.findViewById(R.id.mTitleTv)).getText().toString());
    }
}
