/*
 * Opens a chat picture full screen and chooses its source in onCreate. An existing local file is
 * decoded at once. Otherwise a remote path is downloaded into the cache through the chat SDK and
 * decoded on success. With neither, the default contact photo is shown. download() and its
 * callbacks share the progress bar and the derived local path, and every view change in the
 * callbacks goes through runOnUiThread.
 */
package com.garvolix.seekliving.ui.main.me.message.chat;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.util.ImageUtils;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.BaseActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Full-size picture of a chat image message. It shows the local file of the "imageUri" extra, or
 * first downloads the "remotepath" extra (with its "secret") into the cache. A tap closes it.
 */
public class ShowBigImage extends BaseActivity {

    private ImageView imageView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_big_image);
        imageView = (ImageView) findViewById(R.id.iv_big_image);
        progressBar = (ProgressBar) findViewById(R.id.pb_load);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Uri uri = getIntent().getParcelableExtra("imageUri");
        String remotePath = getIntent().getStringExtra("remotepath");
        // The local file is used only when the URI has a path and the file is really there; a
        // stale URI falls through to the download.
        if (uri != null && uri.getPath() != null && new File(uri.getPath()).exists()) {
            show(uri.getPath());
        } else if (!TextUtils.isEmpty(remotePath)) {
            download(remotePath, getIntent().getStringExtra("secret"));
        } else {
            imageView.setImageResource(R.drawable.icon_me_contact_photo);
        }
    }

    private void show(String path) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The picture is decoded scaled to the screen size, so a large photo isn't decoded at full
        // resolution. If decoding yields null, the view keeps whatever it showed before.
        Bitmap bitmap = ImageUtils.decodeScaleImage(path, metrics.widthPixels, metrics.heightPixels);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    private void download(String remotePath, String secret) {
        String name = Uri.parse(remotePath).getLastPathSegment();
        // The cache file is named after the last URL segment, e.g. a path ending in /files/abc
        // gives chat_abc. A URI with no segment falls back to the path's hash code. The same
        // remote path therefore always maps to the same file, and a second download writes over
        // it.
        final String localPath = new File(getCacheDir(), "chat_" + (name != null ? name : remotePath.hashCode())).getPath();
        Map<String, String> headers = new HashMap<String, String>();
        if (!TextUtils.isEmpty(secret)) {
            headers.put("share-secret", secret);
        }
        progressBar.setVisibility(View.VISIBLE);
        EMChatManager.getInstance().downloadFile(remotePath, localPath, headers, new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        show(localPath);
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                // The partial file is deleted so the cache holds only complete downloads.
                new File(localPath).delete();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(ShowBigImage.this, R.string.msg_download_error, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }
}
