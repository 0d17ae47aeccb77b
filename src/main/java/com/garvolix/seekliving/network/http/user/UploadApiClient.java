/*
 * Uploads a bitmap as PNG bytes through the Qiniu UploadManager and reports the stored key and a
 * success flag to a listener. The three public methods differ only in the key prefix. Each key
 * also carries the user ID and the current time. One shared instance is kept.
 */
package com.garvolix.seekliving.network.http.user;

import android.content.Context;
import android.graphics.Bitmap;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.garvolix.seekliving.config.UserConfig;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

public class UploadApiClient {
    private static UploadApiClient uploadApiClient;

    private UploadApiClient() {
    }

    public static UploadApiClient getInstance() {
        if (uploadApiClient == null) {
            uploadApiClient = new UploadApiClient();
        }
        return uploadApiClient;
    }

    public void uploadHeaderImage(Context context, Bitmap bitmap, OnUploadListener onUploadListener) {
        upload(context, "header", bitmap, onUploadListener);
    }

    public void uploadJobShowImage(Context context, Bitmap bitmap, OnUploadListener onUploadListener) {
        upload(context, "jobShow", bitmap, onUploadListener);
    }

    public void uploadTeamImage(Context context, Bitmap bitmap, OnUploadListener onUploadListener) {
        upload(context, "team", bitmap, onUploadListener);
    }

    /**
     * For prefix "team", user ID 42 and time 1000 ms, the key is "team_42_1000", so keys from the
     * same user and prefix differ by their millisecond stamp.
     */
    private void upload(Context context, String prefStr, Bitmap bitmap, final OnUploadListener onUploadListener) {
        StringBuffer key = new StringBuffer(prefStr);
        key.append("_");
        key.append(UserConfig.getInstance(context).getUserID());
        key.append("_");
        key.append(System.currentTimeMillis());

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect. The whole encoded image is held
        // in memory before the upload.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

        UploadManager uploadManager = new UploadManager();
        // The token comes from UserConfig, and the final null passes no upload options. The
        // callback maps info.isOK() to the flag and skips the listener when it is null.
        uploadManager.put(baos.toByteArray(), key.toString(), UserConfig.getInstance(context).getUploadToken(), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    if (onUploadListener != null) {
                        onUploadListener.onComplete(key, true);
                    }
                } else {
                    if (onUploadListener != null) {
                        onUploadListener.onComplete(key, false);
                    }
                }

            }

        }, null);
    }

    public interface OnUploadListener {
        void onComplete(String key, boolean isOK);
    }
}
