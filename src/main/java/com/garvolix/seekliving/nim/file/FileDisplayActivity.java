/*
 * Not an Activity but a static launcher for DocBrowserActivity. It picks the intent extra from the
 * scheme and takes the title from the last path segment.
 */
package com.garvolix.seekliving.nim.file;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.garvolix.seekliving.browser.DocBrowserActivity;

/**
 * Opens a document (doc/xls/ppt/pdf/txt) in the in-app reader: a local file path is shown
 * directly, an http(s) URL is downloaded first. The reader screen is DocBrowserActivity.
 */
public final class FileDisplayActivity {
    private FileDisplayActivity() {
    }

    public static void openActivity(Context context, String pathOrUrl) {
        Intent intent = new Intent(context, DocBrowserActivity.class);
        boolean remote = pathOrUrl != null && (pathOrUrl.startsWith("http://") || pathOrUrl.startsWith("https://"));
        intent.putExtra(remote ? "download_url" : "filePath", pathOrUrl);
        // Takes the text after the last '/' and decodes it. For example,
        // "/sdcard/doc/My%20Plan.pdf" gives "My Plan.pdf". With no '/', the index is -1 + 1 = 0,
        // so the whole string is used.
        String name = pathOrUrl == null ? "" : Uri.decode(pathOrUrl.substring(pathOrUrl.lastIndexOf('/') + 1));
        intent.putExtra("title", name);
        // A context that is not an Activity, such as the application, can start an activity only
        // in a new task.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
