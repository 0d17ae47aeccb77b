/*
 * Builds Retrofit service proxies that all share one OkHttp client, configured once in the static
 * initializer with the common header interceptor and a hostname check tied to the configured
 * server address.
 */
package com.garvolix.seekliving.http;

import com.google.gson.Gson;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

class ServiceFactory {

    /**
     * 60 000 ms, applied separately to the connect, read and write timeouts.
     */
    private static final long TIMEOUT = 60 * 1000;

    private static OkHttpClient OK_HTTP_CLIENT;

    static {
        String hostname = HttpConstantApi.getInstance().getInterfaceIPAddress();
        // 使用系统默认的证书校验
        OK_HTTP_CLIENT = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .addInterceptor(new CommonInterceptor())
                .hostnameVerifier(new UnSafeHostnameVerifier(hostname))
                .followRedirects(true)
                .retryOnConnectionFailure(true)
                .build();
    }

    /**
     * Every proxy uses Gson for bodies and the RxJava2 adapter for Observable return types; the
     * base URL is read on each call, while the hostname verifier keeps the value read when the
     * class loaded.
     */
    public static <T> T create(final Class<T> service) {
        String baseUrl = HttpConstantApi.getInstance().getInterfaceIPAddress();
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .client(OK_HTTP_CLIENT)
                .build();
        return retrofit.create(service);
    }

}
