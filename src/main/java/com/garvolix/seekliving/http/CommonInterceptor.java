/*
 * Adds the stored login token and current role as request headers on every call made through the
 * shared OkHttp client.
 */
package com.garvolix.seekliving.http;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 配置自定义拦截器
 */
public class CommonInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Read from SPUtils on every request rather than cached, so a new login takes effect on
        // the next call without rebuilding the client; a missing key yields an empty string, and
        // then the header is skipped.
        String token = SPUtils.getInstance().getString("token");
        String role_name = SPUtils.getInstance().getString("current_roles");
        Request.Builder requestBuilder = chain.request().newBuilder();
        if (!TextUtils.isEmpty(token)) {
            requestBuilder.addHeader("Authorization", token);
        }
        if (!TextUtils.isEmpty(role_name)) {
            requestBuilder.addHeader("roleKey", role_name);
        }
        return chain.proceed(requestBuilder.build());
    }
}
