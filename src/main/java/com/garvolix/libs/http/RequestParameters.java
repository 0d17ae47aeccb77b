/*
 * Extends the async HTTP library's parameter set with a public accessor for its parameter list and
 * a helper that attaches a file, given by its path, as a multipart upload part.
 */
package com.garvolix.libs.http;

import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class RequestParameters extends RequestParams {
    private static final String TAG = RequestParameters.class.getSimpleName();
    private static final String CONTENT_TYPE_MULTIPART = "multipart/form-data";
  
    /**
     * Hands back the parent's list unchanged.
     */
    @Override
    public List<BasicNameValuePair> getParamsList() {
        return super.getParamsList();
    }
  
    /**
     * A null or empty path only logs an error and adds nothing; otherwise the file's own name
     * becomes the part's file name.
     */
    public void putFilePath(String key, String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            Log.e(TAG, "file path is empty!");
        } else {
            File file = new File(filePath);
            String name = file.getName();
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            put(key, inputStream, name, CONTENT_TYPE_MULTIPART);
        }
    }
}
