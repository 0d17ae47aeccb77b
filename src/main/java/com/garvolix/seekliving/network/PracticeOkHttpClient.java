/*
 * Sends signed HTTP requests through one OkHttpClient that all instances share. `init` must run
 * before any call, because it builds that static client, and each later `init` replaces it for
 * every instance. `get`, `post`, `postJson` and `aliPostHttps` add an `appVersion` parameter, then
 * hand an `ApiRequest` to `buildRequest`. `buildRequest` signs the request with the app key and
 * secret, turns it into an OkHttp `Request` carrying the stored `authenticationToken` header, and
 * queues it with the caller's `Callback`. `aliPostHttps` first checks the stored login and token
 * expiry, and when the token has expired it calls `refreshAuthenticationToken` and sends the
 * request only after that succeeds.
 */
package com.garvolix.seekliving.network;

import android.os.Handler;
import android.os.Looper;

import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.aliyun.constant.SdkConstant;
import com.garvolix.seekliving.network.aliyun.enums.HttpMethod;
import com.garvolix.seekliving.network.aliyun.enums.Scheme;
import com.garvolix.seekliving.network.aliyun.model.ApiRequest;
import com.garvolix.seekliving.network.aliyun.signature.SignerFactoryManager;
import com.garvolix.seekliving.network.aliyun.util.ApiRequestMaker;
import com.garvolix.seekliving.network.aliyun.util.HttpCommonUtil;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PracticeOkHttpClient {

    private static final String TAG = "PracticeOkHttpClient";

    /**
     * Static, so every instance and subclass sends through the client built by the most recent
     * `init`; it is null until some instance calls `init`.
     */
    private static OkHttpClient client;

    /**
     * Per-instance scheme and host, copied onto each `ApiRequest` in `buildRequest`.
     */
    private Scheme scheme;

    private String host;

    /**
     * The three timeouts are in milliseconds (30000 = 30 s) and are read only inside `init`, when
     * the client is built.
     */
    private long connectionTimeout = 30000;

    private long readTimeout = 30000;

    private long writeTimeout = 30000;
    // 阿里云API网关的AppKey和AppSecret
    private static final String ALIYUN_APPKEY = "YOUR_ALIYUN_APP_KEY";
    /**
     * The key and secret are passed to `ApiRequestMaker.make` for every request built here.
     */
    private static final String ALIYUN_APPSECRET = "YOUR_ALIYUN_APP_SECRET";

    /**
     * Stores the scheme and host, then rebuilds the shared client with the three timeouts and
     * prepares the signers, so it has to run before any request method.
     */
    public void init(Scheme scheme, String host) {
        this.scheme = scheme;
        this.host = host;
        // HTTPS 使用系统默认的证书和主机名校验
        client = new OkHttpClient.Builder().readTimeout(readTimeout,TimeUnit.MILLISECONDS).writeTimeout(writeTimeout,TimeUnit.MILLISECONDS).connectTimeout(connectionTimeout,TimeUnit.MILLISECONDS).build();
        SignerFactoryManager.init();
    }

    /**
     * Only requests built after this call use the new host; a request that is already queued keeps
     * the URL it was built with.
     */
    public void setHost(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    /**
     * Adds `appVersion` to the caller's map, so `params` must be non-null and mutable; the values
     * travel as form parameters.
     */
    public void get(String path, Map<String, String> params, final Callback responseCallback) {
        params.put("appVersion", Tools.getVersionName(MyApp.getApplication())); // 添加版本信息
        ApiRequest request = new ApiRequest(HttpMethod.GET, path);
        Request request1 = buildRequest(request, params);
        client.newCall(request1).enqueue(responseCallback);
    }

    /**
     * Same as `get`, but uses the `POST_FORM1` method, so the form parameters go in the request
     * body under that method's content type.
     */
    public void post(String path, Map<String, String> params, final Callback responseCallback) {
        params.put("appVersion", Tools.getVersionName(MyApp.getApplication())); // 添加版本信息
        ApiRequest request = new ApiRequest(HttpMethod.POST_FORM1, path);
        Request request1 = buildRequest(request, params);
        client.newCall(request1).enqueue(responseCallback);
    }

    /**
     * Sends a form POST. When a user is logged in and the stored token has expired, the token is
     * refreshed first and the request is sent only if the refresh reports success.
     */
    public void aliPostHttps(final String path, final Map<String, String> params, final Callback responseCallback){
        params.put("appVersion", Tools.getVersionName(MyApp.getApplication()));
        // A non-empty stored profile id is taken to mean a user is logged in.
        if(!StringUtil.isEmpty(PreferenceConfig.getInstance(MyApp.getApplication()).getPfprofileId())){//已经登录
            // The expiry is compared with `System.currentTimeMillis()`, so it is held in epoch
            // milliseconds.
            if(PreferenceConfig.getInstance(MyApp.getApplication()).getAuthenticationTokenExp()>System.currentTimeMillis()){//存在没过期的token
                //正常请求
                ApiRequest request = new ApiRequest(HttpMethod.POST_FORM1, path);
                Request request1 = buildRequest(request, params);
                client.newCall(request1).enqueue(responseCallback);
            }else{//token已过期
                //过期时间先延后 1分钟
                long authenticationTokenExp = System.currentTimeMillis() + 60 * 1000;
                PreferenceConfig.getInstance(MyApp.getApplication()).setAuthenticationTokenExp(authenticationTokenExp);
                //刷新token
                refreshAuthenticationToken(PreferenceConfig.getInstance(MyApp.getApplication()).getUserName(),
                        PreferenceConfig.getInstance(MyApp.getApplication()).getMD5Pwa(), new UIListener<String>() {
                            @Override
                            public void callBack(String data, boolean res) {
                                if(res){
                                    ApiRequest request = new ApiRequest(HttpMethod.POST_FORM1, path);
                                    // Built only after the refresh stored the new token, so
                                    // `getHeadersFromMap` puts the fresh token in the header.
                                    Request request1 = buildRequest(request, params);
                                    client.newCall(request1).enqueue(responseCallback);
                                }else{
                                    // `new Handler()` binds to the current thread's looper, which
                                    // here is the main looper that delivered this callback.
                                    new Handler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.show(MyApp.getApplication(), R.string.network_interface_error);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void callFailBack(int code, String msg, Throwable err) {
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.show(MyApp.getApplication(), R.string.network_interface_exception);
                                    }
                                });
                            }
                        }
                );
            }
        }else{
            //正常请求
            ApiRequest request = new ApiRequest(HttpMethod.POST_FORM1, path);
            Request request1 = buildRequest(request, params);
            client.newCall(request1).enqueue(responseCallback);
        }
    }

    /**
     * Serialises the whole map, including `appVersion`, to a JSON body. `buildRequest` gets null
     * so that no form parameters are set and the byte body is used instead.
     */
    public void postJson(String path, Map<String, String> params, final Callback responseCallback) {
        params.put("appVersion", Tools.getVersionName(MyApp.getApplication())); // 添加版本信息
        ApiRequest request = new ApiRequest(HttpMethod.POST_JSON, path, GsonUtils.toJson(params).getBytes());
        Request request1 = buildRequest(request, null);
        client.newCall(request1).enqueue(responseCallback);
    }

    /**
     * Blocks the calling thread until the response arrives, and needs the shared client from an
     * earlier `init` on any instance.
     */
    public static Response execute(Request request) throws IOException {
        Response response = client.newCall(request).execute();
        return response;
    }

    public static void enqueue(Request request, Callback responseCallback) {
        client.newCall(request).enqueue(responseCallback);
    }

    /**
     * Builds the OkHttp request: it copies the params, host and scheme onto the `ApiRequest`,
     * signs it, then chooses the body.
     */
    private Request buildRequest(ApiRequest request, Map<String, String> params) {
        if (params != null) {
            request.setFormParams(params);
        }
        request.setHost(host);
        request.setScheme(scheme);
        // Runs after the params, host and scheme are set, so `make` sees the complete request; the
        // headers and URL read below come from it after signing.
        ApiRequestMaker.make(request, ALIYUN_APPKEY, ALIYUN_APPSECRET);
        RequestBody requestBody = null;
        // Non-empty form params take precedence over a byte body. When there are neither, the body
        // stays null, as for GET.
        if (request.getFormParams() != null && request.getFormParams().size() > 0) {
            requestBody = RequestBody.create(MediaType.parse(request.getMethod().getRequestContentType()),
                    HttpCommonUtil.buildParamString(request.getFormParams()));
        } else if (request.getBody() != null && request.getBody().length > 0) {
            requestBody = RequestBody.create(MediaType.parse(request.getMethod().getRequestContentType()),
                    request.getBody());
        }

        Headers headers = getHeadersFromMap(request.getHeaders());
        Request request2 = new Request.Builder()
                .method(request.getMethod().getValue(), requestBody)
                .url(request.getUrl())
                .headers(headers)
                .build();
        return request2;
    }

    /**
     * Flattens a multi-valued header map into the alternating name/value array that `Headers.of`
     * takes. For example, {"A":["1","2"]} gives ["A","1","A","2"], then the token pair is
     * appended.
     */
    private Headers getHeadersFromMap(Map<String, List<String>> headers) {
        List<String> headerList = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            for (String value : entry.getValue()) {
                headerList.add(entry.getKey());
                headerList.add(value);
            }
        }
        //添加token到header
        headerList.add("authenticationToken");
        headerList.add(PreferenceConfig.getInstance(MyApp.getApplication()).getAuthenticationToken());
        return Headers.of(headerList.toArray(new String[headerList.size()]));
    }

    /**
     * Posts the user name and password to the token-refresh route. The listener is called on the
     * main looper, and on success the new token and expiry are stored before `callBack(msg, true)`
     * runs.
     */
    public void refreshAuthenticationToken(String username, String msd5Pwa, final UIListener<String> uiListener){
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", msd5Pwa);
        params.put("appVersion", Tools.getVersionName(MyApp.getApplication())); // 添加版本信息
        ApiRequest request = new ApiRequest(HttpMethod.POST_FORM1, "/v1/auth/token/refresh");//刷新Token接口的路由
        Request request1 = buildRequest(request, params);
        client.newCall(request1).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Posting to the main looper lets listeners update the UI. The listener gets the
                // call's hash as the code and its `toString` as the message.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != uiListener) {
                            uiListener.callFailBack(call.hashCode(), call.toString(), e.getCause());
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final int httpCode = response.code();
                            final ResponseBody responseBody = response.body();

                            // A status other than 200, or a missing body, reports the HTTP reason
                            // phrase with false.
                            if (httpCode == 200) {
                                if (responseBody != null) {
                                    // The body is read and decoded with `CLOUDAPI_ENCODING` on the
                                    // main thread, inside this posted runnable.
                                    final String responseStr =  new String(responseBody.bytes(), SdkConstant.CLOUDAPI_ENCODING);
                                    try {
                                        JSONObject jsonObject = new JSONObject(responseStr);
                                        // `MSG` is itself a JSON string; it is parsed again below
                                        // only when `RECORD` is "00".
                                        String record = jsonObject.getString("RECORD");//请求成功:00
                                        String msg = jsonObject.getString("MSG");
                                        if (!StringUtil.isEmpty(record) && record.equals("00")) {
                                            JSONObject msgObject = new JSONObject(msg);
                                            // On success, the token is stored only when both
                                            // fields are present; if either is missing, no
                                            // listener method is called.
                                            if(msgObject.has("authenticationToken") && msgObject.has("authenticationTokenExp")){
                                                String authenticationToken = msgObject.getString("authenticationToken");//用户身份凭据，请求接口时放在header里
                                                long authenticationTokenExp= msgObject.getLong("authenticationTokenExp");//过期时间的时间戳（用于判断token是否已经过期）
                                                //存储token
                                                PreferenceConfig.getInstance(MyApp.getApplication()).setAuthenticationToken(authenticationToken);
                                                PreferenceConfig.getInstance(MyApp.getApplication()).setAuthenticationTokenExp(authenticationTokenExp);
                                                uiListener.callBack(msg, true);
                                            }
                                        } else {
                                            uiListener.callBack(msg, false);
                                        }
                                    } catch (JSONException e) {
                                        // Malformed JSON, or a missing `RECORD` or `MSG`, reports
                                        // an empty string with false.
                                        e.printStackTrace();
                                        uiListener.callBack("", false);
                                    }
                                } else {
                                    if (null != uiListener) {
                                        uiListener.callBack(response.message(), false);
                                    }
                                }
                            } else {
                                if (null != uiListener) {
                                    uiListener.callBack(response.message(), false);
                                }
                            }
                        } catch (IOException e) {
                            // An `IOException` while reading the body is only printed; the
                            // listener is not called.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }



}
