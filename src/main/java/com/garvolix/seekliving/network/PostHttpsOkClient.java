package com.garvolix.seekliving.network;

import android.os.Handler;
import android.os.Looper;

import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.aliyun.constant.SdkConstant;
import com.garvolix.seekliving.network.aliyun.enums.Scheme;
import com.garvolix.seekliving.network.base.HttpConfig;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 2.x requests over the signed HTTPS gateway client. Every listener call is made on the main
 * thread: callBack(data, true) on success, callBack(message, false) when the server refuses,
 * callFailBack on transport errors.
 */
public class PostHttpsOkClient extends PracticeOkHttpClient {

    private static PostHttpsOkClient instance;

    private PostHttpsOkClient() {
    }

    public static synchronized PostHttpsOkClient getInstance() {
        if (instance == null) {
            instance = new PostHttpsOkClient();
            instance.init(Scheme.HTTPS, HttpConfig.getInstance().getInterfaceIPAddress());
        }
        return instance;
    }

    /** The current user's dictionary (badge counts and settings) for pfid. */
    public void appUserDictionary(String pfid, UIListener<String> listener) {
        send("/v1/system/userDictionary/get", params("pfid", pfid), listener);
    }

    /** Teacher's audit of an employment report; state 1 approves, 2 rejects. */
    public void auditEmployment(String employmentId, String state, String explain, UIListener<String> listener) {
        send("/v1/employment/report/audit", params("employmentId", employmentId, "state", state, "explain", explain), listener);
    }

    /** Student asks to change an approved employment report. */
    public void applyEmploymentUpdate(String employmentId, UIListener<String> listener) {
        send("/v1/employment/report/updateApply/add", params("employmentId", employmentId), listener);
    }

    /** Teacher's answer to a change request: 1 agrees, 2 refuses. */
    public void auditEmploymentApply(String employmentId, String state, UIListener<String> listener) {
        send("/v1/employment/report/updateApply/audit", params("employmentId", employmentId, "state", state), listener);
    }

    public void userGetLable(String pfid, String type, UIListener<String> listener) {
        send("/v1/social/user/label/get", params("pfid", pfid, "type", type), listener);
    }

    /** Marks a notification read; an empty id marks all of them. */
    public void notificationRead(String notificationId, UIListener<String> listener) {
        send("/v1/notification/read", params("notificationId", notificationId), listener);
    }

    public void getTopicDetail(String topicId, String keyword, UIListener<String> listener) {
        send("/v1/social/topic/get", params("topicId", topicId, "keyword", keyword), listener);
    }

    /** Grants or refuses a user's request to see a privacy-protected item (privacyKey). */
    public void privacyAllow(String pfid, String privacyKey, String state, UIListener<String> listener) {
        send("/v1/social/privacy/allow", params("pfid", pfid, "privacyKey", privacyKey, "state", state), listener);
    }

    /** Pins (type "0") or unpins (type "1") a post in a topic. */
    public void topicIsTop(String pkid, String type, String topicId, UIListener<String> listener) {
        send("/v1/social/topic/top", params("pkid", pkid, "type", type, "topicId", topicId), listener);
    }

    /** A map of the given key/value pairs plus the current user's id; null values are left out. */
    private static Map<String, String> params(String... keyValues) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userid", PreferenceConfig.getInstance(MyApp.getApplication()).getPfprofileId());
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                map.put(keyValues[i], keyValues[i + 1]);
            }
        }
        return map;
    }

    private void send(String path, Map<String, String> params, UIListener<String> listener) {
        aliPostHttps(path, params, callback(listener));
    }

    /**
     * Turns a gateway response into listener calls on the main thread. Both reply forms are read:
     * {"retCode":"0","msg":..,"data":..} and {"RECORD":"00","MSG":..}.
     */
    static Callback callback(final UIListener<String> listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        return new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                main.post(() -> {
                    if (listener != null) listener.callFailBack(-1, e.getMessage(), e);
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                ResponseBody body = response.body();
                final String text = body == null ? null : new String(body.bytes(), SdkConstant.CLOUDAPI_ENCODING);
                main.post(() -> {
                    if (listener == null) return;
                    if (code != 200 || text == null) {
                        listener.callFailBack(code, text == null ? response.message() : text, null);
                        return;
                    }
                    try {
                        JSONObject json = new JSONObject(text);
                        if (json.has("retCode")) {
                            boolean ok = "0".equals(json.optString("retCode"));
                            listener.callBack(ok ? json.optString("data") : json.optString("msg"), ok);
                        } else {
                            boolean ok = "00".equals(json.optString("RECORD"));
                            listener.callBack(json.optString("MSG"), ok);
                        }
                    } catch (Exception e) {
                        listener.callBack(text, false);
                    }
                });
            }
        };
    }
}
