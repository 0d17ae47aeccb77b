/*
 * A single shared client for JSON POST and parameter GET calls through EasyHttp, reporting to a
 * UIListener. Both post variants read the token and current role from SPUtils into Authorization
 * and roleKey headers. They route results through the one callback built by getCallBack, which
 * checks the body's code field. get sets the base URL itself and judges the reply with its own
 * callback. The latest post's subscription and callback are kept in fields, so each new post
 * replaces them and disposable cancels only the most recent post.
 */
package com.garvolix.seekliving.moguding_3_0.network3;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.utils.Loggers;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public class EasyRequestHttp {

    /**
     * Holder idiom: the instance is built when getInstance first touches this nested class, and
     * class initialization does that exactly once.
     */
    private static class SingletonHolder {
        private static final EasyRequestHttp instance = new EasyRequestHttp();
    }

    private EasyRequestHttp() {
    }

    public static EasyRequestHttp getInstance() {
        return SingletonHolder.instance;
    }

    private SimpleCallBack<String> callBack;
    private Disposable mSubscription;

    /**
     * 在业务方法内添加
     */
    public void disposable() {
        // Cancels mSubscription, which only the post methods assign; a get request is never
        // cancelled here.
        EasyHttp.cancelSubscription(mSubscription);
    }

    public void post(String jsonString, String url, final UIListener<String> uiListener) {
        try {
            String token = SPUtils.getInstance().getString("token");
            String roleKey = SPUtils.getInstance().getString("current_roles");
            callBack = getCallBack(uiListener);
            PostRequest postRequest = EasyHttp.post(url);
            postRequest.headers("Authorization", token);
            postRequest.headers("roleKey", roleKey);

            mSubscription = postRequest.upJson(jsonString)
                    .timeStamp(true)
                    .execute(callBack);
        } catch (Exception e) {
            // Any exception while building the request is reported as a failure with a null body,
            // so callers must handle null.
            uiListener.callBack(null, false);
        }
    }

    public void post(JSONObject jsonObject, String url, final UIListener<String> uiListener) {
        try {
            String token = SPUtils.getInstance().getString("token");
            String roleKey = SPUtils.getInstance().getString("current_roles");
            Loggers.e("roleKey=" + roleKey);
            callBack = getCallBack(uiListener);
            Loggers.e(url);
            // Unlike get, neither post variant sets a base URL, so url resolves against whatever
            // base URL EasyHttp already holds.
            mSubscription = EasyHttp.post(url)
                    .upObject(jsonObject)
                    .headers("Authorization", token)
                    .headers("roleKey", roleKey)
                    .timeStamp(true)
                    .execute(callBack);
        } catch (Exception e) {
            uiListener.callBack(null, false);
        }
    }

    @NotNull
    private SimpleCallBack<String> getCallBack(final UIListener<String> uiListener) {
        return new SimpleCallBack<String>() {

            @Override
            public void onError(ApiException e) {
                int code = e.getCode();
                // Transport and HTTP errors go to callFailBack with the library's error code,
                // never to callBack.
                uiListener.callFailBack(code, e.getMessage(), e);
            }

            @Override
            public void onSuccess(String json) {
                try {
                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(json);
                    // A missing code field makes getInteger return null, and unboxing it throws,
                    // which lands in the catch below as a failure with the exception message.
                    int code = jsonObject.getInteger("code");
                    // A 401 body broadcasts an OffLine intent and returns without notifying
                    // uiListener, so the caller gets no callback at all for that request.
                    if (code == 401) {
                        Intent intent = new Intent("OffLine");
                        MyApp.getContext().sendBroadcast(intent);
                        return;
                    }
                    String msg = jsonObject.getString("msg");
                    // Success passes the whole JSON body; any other code passes only the msg text,
                    // e.g. code 500 gives callBack(msg, false).
                    if (code == 200) {
                        uiListener.callBack(json, true);
                    } else {
                        uiListener.callBack(msg, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    uiListener.callBack(e.getMessage(), false);
                }
            }

        };
    }

    public void get(HashMap<String, String> map, String interfaceUrl, final UIListener<String> uiListener) {
        try {
            // Sets EasyHttp's global base URL on every call, which also becomes the base for later
            // post calls.
            EasyHttp.getInstance().setBaseUrl(HttpConstantApi.getInstance().getInterfaceIPAddress());
            GetRequest request = EasyHttp.get(interfaceUrl);
            // Only the token header is sent here; unlike post, there is no roleKey header.
            request.headers(new HttpHeaders("Authorization", SPUtils.getInstance().getString("token")));
            request.params(map)
                    .timeStamp(true)
                    .execute(new SimpleCallBack<String>() {

                        @Override
                        public void onError(ApiException e) {
                            uiListener.callFailBack(e.getCode(), e.getMessage(), e);
                        }

                        @Override
                        public void onSuccess(String json) {
                            try {
                                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(json);
                                int code = jsonObject.getInteger("code");
                                // Unlike post, a non-200 code returns the whole JSON body rather
                                // than msg, and 401 gets no special handling.
                                if (code == 200) {
                                    uiListener.callBack(json, true);
                                } else {
                                    uiListener.callBack(json, false);
                                }
                            } catch (Exception e) {
                                uiListener.callBack(e.getMessage(), false);
                            }
                        }
                    });
        } catch (Exception e) {
            uiListener.callBack(null, false);
        }
    }


}
