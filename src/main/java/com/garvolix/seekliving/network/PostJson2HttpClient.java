/*
 * Sends service calls as JSON POSTs over HTTPS. Each public method fixes an endpoint path.
 * service() flattens the parameter pairs into a map, adds the apiCode key and posts the map with
 * the listener wrapped by PostHttpsOkClient.callback. A single shared instance is created lazily
 * and set up on first use.
 */
package com.garvolix.seekliving.network;

import com.garvolix.seekliving.network.aliyun.enums.Scheme;
import com.garvolix.seekliving.network.base.HttpConfig;

import org.apache.http.message.BasicNameValuePair;

import java.util.HashMap;
import java.util.Map;

/**
 * Calls the 2.x service endpoints with a JSON body: the request parameters plus "apiCode" naming
 * the service function. Listener calls arrive on the main thread as for PostHttpsOkClient.
 */
public class PostJson2HttpClient extends PracticeOkHttpClient {

    /**
     * Created on the first getInstance call and never cleared, so every caller shares it.
     */
    private static PostJson2HttpClient instance;

    private PostJson2HttpClient() {
    }

    /**
     * synchronized so that two threads racing on the first call cannot each build and init their
     * own instance.
     */
    public static synchronized PostJson2HttpClient getInstance() {
        if (instance == null) {
            instance = new PostJson2HttpClient();
            // The interface address is read from HttpConfig only here, once, so a later change to
            // it does not reach this instance.
            instance.init(Scheme.HTTPS, HttpConfig.getInstance().getInterfaceIPAddress());
        }
        return instance;
    }

    /** School/account binding functions, e.g. "getSchoolList". */
    public void BindingServices(String apiCode, RequestParameters params, UIListener<String> listener) {
        service("/v1/service/binding", apiCode, params, listener);
    }

    /** Newer binding functions, e.g. "getSMSCode". */
    public void NewBindingServices(String apiCode, RequestParameters params, UIListener<String> listener) {
        service("/v1/service/binding/v2", apiCode, params, listener);
    }

    /** Practice functions, e.g. "practiceMajorList", "getUnitIndustryCode". */
    public void PracticeServices(String apiCode, RequestParameters params, UIListener<String> listener) {
        service("/v1/service/practice", apiCode, params, listener);
    }

    private void service(String path, String apiCode, RequestParameters params, UIListener<String> listener) {
        Map<String, String> map = new HashMap<String, String>();
        // With null params the body holds apiCode alone.
        if (params != null) {
            for (BasicNameValuePair pair : params.getParamsList()) {
                // A later pair with the same name overwrites an earlier one, because the map keeps
                // one value per key.
                map.put(pair.getName(), pair.getValue());
            }
        }
        // Put after the params, so a parameter named apiCode is always replaced by the apiCode
        // argument.
        map.put("apiCode", apiCode);
        postJson(path, map, PostHttpsOkClient.callback(listener));
    }
}
