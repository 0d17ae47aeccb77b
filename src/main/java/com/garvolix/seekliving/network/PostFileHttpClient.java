package com.garvolix.seekliving.network;

import org.apache.http.Header;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/** Publishes a post together with its picture files as one multipart request. */
public class PostFileHttpClient {

    private static PostFileHttpClient instance;

    public static synchronized PostFileHttpClient getInstance() {
        if (instance == null) {
            instance = new PostFileHttpClient();
        }
        return instance;
    }

    /**
     * On success callBack gets the reply's data (JSON with optional config/tips/url), otherwise
     * the server message.
     */
    public void releasePictures(String sessionId, String businessId, String pfid, String content, String address,
                                String atLabel, String imgAnalysis, String tags, String formdata, String friendIds,
                                String publishType, String visibleType, List<File> files, final UIListener<String> listener) {
        RequestParameters params = new RequestParameters();
        params.put("sessionId", sessionId);
        params.put("bid", businessId);
        params.put("pfid", pfid);
        params.put("userid", pfid);
        params.put("context", content);
        params.put("address", address);
        params.put("atlabel", atLabel);
        params.put("imgAnalysis", imgAnalysis);
        params.put("tagarray", tags);
        params.put("formdata", formdata);
        params.put("atfriend", friendIds);
        params.put("publishType", publishType);
        params.put("visibleType", visibleType);
        if (files != null) {
            for (int i = 0; i < files.size(); i++) {
                try {
                    params.put("file" + i, files.get(i));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        PracticeAsyncHttpClient.aliPostHttps("/v1/social/publishBoard/add", params, new BaseTextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    boolean ok = "0".equals(json.optString("retCode"));
                    listener.callBack(ok ? json.optString("data") : json.optString("msg"), ok);
                } catch (Exception e) {
                    listener.callBack(null, false);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
                listener.callFailBack(statusCode, response, error);
            }
        }, 0);
    }
}
