// Stand-in for RxEasyHttp 2.x (com.zhouyou.http), which no registry serves: global settings and request
// factories. Requests go through OkHttp 3 to base URL + path and are delivered on the main thread (RxJava 2).
package com.zhouyou.http;

import android.app.Application;

import com.zhouyou.http.cache.converter.SerializableDiskConverter;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.utils.HttpLog;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import okhttp3.OkHttpClient;
import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

public final class EasyHttp {
    private static Application context;
    private static volatile EasyHttp instance;

    private String baseUrl;
    private long connectTimeout = 60000, readTimeout = 60000, writeTimeout = 60000;
    private int retryCount, retryDelay, retryIncreaseDelay;
    // Disk-cache settings; the callers set no cache mode, so every request goes to the network.
    private SerializableDiskConverter diskConverter;
    private long cacheMaxSize;
    private int cacheVersion;
    private Converter.Factory converterFactory;
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private final HttpParams commonParams = new HttpParams();
    private OkHttpClient client;

    private EasyHttp() {
    }

    public static void init(Application app) {
        context = app;
    }

    public static Application getContext() {
        return context;
    }

    public static EasyHttp getInstance() {
        if (instance == null) {
            synchronized (EasyHttp.class) {
                if (instance == null) instance = new EasyHttp();
            }
        }
        return instance;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static void cancelSubscription(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
    }

    public EasyHttp debug(String tag, boolean debug) {
        HttpLog.setDebug(tag, debug);
        return this;
    }

    public synchronized EasyHttp setConnectTimeout(long ms) {
        connectTimeout = ms;
        client = null;
        return this;
    }

    public synchronized EasyHttp setReadTimeOut(long ms) {
        readTimeout = ms;
        client = null;
        return this;
    }

    public synchronized EasyHttp setWriteTimeOut(long ms) {
        writeTimeout = ms;
        client = null;
        return this;
    }

    public EasyHttp setRetryCount(int count) {
        // Negative values are clamped to 0 here and in the two delay setters, where RxEasyHttp
        // throws IllegalArgumentException.
        retryCount = Math.max(0, count);
        return this;
    }

    public EasyHttp setRetryDelay(int ms) {
        retryDelay = Math.max(0, ms);
        return this;
    }

    public EasyHttp setRetryIncreaseDelay(int ms) {
        retryIncreaseDelay = Math.max(0, ms);
        return this;
    }

    public EasyHttp setBaseUrl(String url) {
        baseUrl = url;
        return this;
    }

    public EasyHttp setCacheDiskConverter(SerializableDiskConverter converter) {
        diskConverter = converter;
        return this;
    }

    public EasyHttp setCacheMaxSize(long maxSize) {
        cacheMaxSize = maxSize;
        return this;
    }

    public EasyHttp setCacheVersion(int version) {
        cacheVersion = version;
        return this;
    }

    public EasyHttp addConverterFactory(Converter.Factory factory) {
        // Each call replaces the earlier factory, whereas RxEasyHttp hands every added factory to
        // its Retrofit builder.
        converterFactory = factory;
        return this;
    }

    public EasyHttp addCommonHeaders(HttpHeaders headers) {
        commonHeaders.put(headers);
        return this;
    }

    public EasyHttp addCommonParams(HttpParams params) {
        commonParams.put(params);
        return this;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    public HttpParams getCommonParams() {
        return commonParams;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getRetryDelay() {
        return retryDelay;
    }

    public int getRetryIncreaseDelay() {
        return retryIncreaseDelay;
    }

    /** The converter that turns upObject() bodies into JSON; Gson when none was added. */
    public Converter.Factory getConverterFactory() {
        return converterFactory != null ? converterFactory : GsonConverterFactory.create();
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                    .build();
        }
        return client;
    }
}
