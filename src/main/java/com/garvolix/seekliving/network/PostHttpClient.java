/*
 * Wraps the server API in one shared object. Most methods build a RequestParameters set, post it
 * with PracticeAsyncHttpClient.aliPostHttps to a fixed path, and report back through a UIListener:
 * callBack(result, success) when the HTTP call succeeds and callFailBack(status, body, error) when
 * it fails. Replies come in two envelopes, decoded either inline or by the four handler factories
 * at the end. The newer envelope carries retCode, msg and data, with "0" meaning success; the
 * older one carries RECORD and MSG, with "00" meaning success. Many calls read the stored profile
 * id, session id or token from PreferenceConfig or CommonPreferenceConfig at call time, and a few
 * write values back there. Upload calls post their form only from the QiNiuHttpClient.handleFile
 * callback, and loginToNim talks to the chat SDK rather than the HTTP server.
 */
package com.garvolix.seekliving.network;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.config.CommonPreferenceConfig;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.dataobject.Topic;
import com.garvolix.seekliving.db.StudentDbEntity;
import com.garvolix.seekliving.network.entity.AccessRecordEntity;
import com.garvolix.seekliving.network.entity.BaseEntity;
import com.garvolix.seekliving.network.entity.CardViewEntity;
import com.garvolix.seekliving.network.entity.EducationExperienceEntity;
import com.garvolix.seekliving.network.entity.FormMataData;
import com.garvolix.seekliving.network.entity.HomeAttention;
import com.garvolix.seekliving.network.entity.HonoraryAwardEntity;
import com.garvolix.seekliving.network.entity.InternshipExperienceEntity;
import com.garvolix.seekliving.network.entity.JobExpectationEntity;
import com.garvolix.seekliving.network.entity.LikeResultEntity;
import com.garvolix.seekliving.network.entity.LoginUserEntity;
import com.garvolix.seekliving.network.entity.ProfileInfo;
import com.garvolix.seekliving.network.entity.SkillCertificateEntity;
import com.garvolix.seekliving.network.entity.TopicEntity;
import com.garvolix.seekliving.network.entity.UserFormEntity;
import com.garvolix.seekliving.network.entity.UserInfoObj;
import com.garvolix.seekliving.network.entity.UserRecommendEntity;
import com.garvolix.seekliving.network.entity.WorkExperienceEntity;
import com.garvolix.seekliving.nim.UserPreferences;
import com.garvolix.seekliving.util.LogUtils;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.MD5Utils;
import com.garvolix.seekliving.utils.StringUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no per-request state. The only field is the shared instance, so each call's parameters and
 * listener live in its own locals and anonymous handlers, and overlapping calls do not interfere
 * through this object.
 */
public class PostHttpClient {

    /**
     * Set once on first use by getInstance. Being volatile, a thread that reads it as non-null
     * also sees a fully constructed client.
     */
    private static volatile PostHttpClient postHttpClient;

    /**
     * Returns the shared client and creates it on the first call. The null check sits inside the
     * synchronized block, so every call takes the lock, not just the first. The lock is the
     * PracticeAsyncHttpClient class object, not this class.
     */
    public static PostHttpClient getInstance() {
        synchronized (PracticeAsyncHttpClient.class) {
            if (postHttpClient == null) {
                postHttpClient = new PostHttpClient();
            }
        }
        return postHttpClient;
    }

    /**
     * 登录请求
     *
     * @param lName
     * @param pwd
     */
    public void Login(final String lName, final String pwd, final String bId, final UIListener<LoginUserEntity> uiListener) {
        // Login form: the plain user name, the password passed through MD5Utils.md5, and bId under
        // the key bid. The reply body is the login entity itself, not a retCode envelope, so its
        // tag field decides success.
        RequestParameters params = new RequestParameters();
        params.put("UserName", lName);
        params.put("Password", MD5Utils.md5(pwd));
        params.put("bid", bId);
        // The trailing 0 is passed to aliPostHttps the same way by every request in this class.
        // onFailure forwards the HTTP status, body and error to callFailBack without looking at
        // them.
        PracticeAsyncHttpClient.aliPostHttps("/v1/auth/user/login", params, new BaseTextHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // The server can send lablejson as an empty string or as null, and both become an
                // empty JSON array before parsing, so Gson reads a list in that field. For
                // example, {"lablejson":""} becomes {"lablejson":[]}. Only those two exact
                // spellings, with no spaces around the colon, are rewritten.
                String str = s.replace("\"lablejson\":\"\"", "\"lablejson\":[]").replace("\"lablejson\":null", "\"lablejson\":[]");
                LoginUserEntity loginUserEntity = null;
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<LoginUserEntity>() {
                    }.getType();
                    // Gson returns null for an empty body, so the getTag call below throws. A null
                    // tag throws in the same way. That NullPointerException, like a
                    // JsonSyntaxException from bad JSON, lands in the catch, which reports failure
                    // with whatever entity was parsed, possibly null.
                    loginUserEntity = gson.fromJson(str, type);
                    // Only a tag exactly equal to Success counts as a good login. Any other tag
                    // still passes the parsed entity to the listener, flagged false, so the caller
                    // can read the server's fields.
                    if (loginUserEntity.getTag().equals("Success")) {
                        // Login details are cached only when a non-empty access token came back.
                        // The cache gets the entity together with the lName and pwd the caller
                        // passed in. A Success reply without a token still reports success but
                        // leaves the stored login unchanged.
                        if (!TextUtils.isEmpty(loginUserEntity.getAccesstoken())) {
                            PreferenceConfig.cacheLoginInfoPreference(MyApp.getApplication(), loginUserEntity, lName, pwd);
                        }
                        uiListener.callBack(loginUserEntity, true);
                    } else {
                        uiListener.callBack(loginUserEntity, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    uiListener.callBack(loginUserEntity, false);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                uiListener.callFailBack(i, s, throwable);
            }
        }, 0);
    }

    /**
     * 用户注册
     *
     * @param verCode  短信验证码
     * @param bId      业务Id
     * @param sessionId
     * @param deviceId 设备号
     * @param pwd      密码
     * @param mobile   手机号
     */
    public void userRegistration(final String bId, String sessionId, final String mobile, final String verCode, final String pwd, String deviceId, final UIListener<String> listener) {
        // Registration form keyed by the mobile number, which is sent both as phoneNumber and as
        // the login name lname. The password goes through MD5Utils.md5 as pawstr. apiCode and tag
        // are both register, and ruleNo and messageType are the same fixed codes that verifyCode
        // sends.
        RequestParameters params = new RequestParameters();
        params.add("phoneNumber", mobile);
        params.add("verifyCode", verCode);
        params.add("pawstr", MD5Utils.md5(pwd));
        params.add("lname", mobile);
        params.add("businessid", bId);
        params.add("apiCode", "register");
        params.add("tag", "register");
        params.add("isService", "1");
        //业务规则配置项编号
        params.add("ruleNo", "0001");
        //短信类型
        params.add("messageType", "1");
        params.add("deviceId", deviceId);
        // sessionId is added with put while the other fields here use add. Both go into the same
        // RequestParameters object.
        params.put("sessionId", sessionId);
        // The no-processing handler hands the raw body to the listener with success true whenever
        // the HTTP call succeeds. The caller must look for any error code in that text itself.
        PracticeAsyncHttpClient.aliPostHttps("/v1/auth/user/register", params, getNoDealBaseTextHttpResponseHandler(listener), 0);
    }

    /**
     * 获取验证码
     *
     * @param mobile     手机号
     * @param deviceId   设备号
     */
    public void verifyCode(final String bId, final String mobile, String deviceId, final UIListener<String> listener) {
        // Asks for an SMS code for the mobile number, using the same ruleNo and messageType as
        // registration. The request travels with the device id and the business id under
        // businessId.
        RequestParameters params = new RequestParameters();
        params.add("phoneNumber", mobile);
        params.add("businessId", bId);
        params.add("ruleNo", "0001");
        //短信类型
        params.add("messageType", "1");
        params.add("apiCode", "verifyCode");
        params.add("deviceId", deviceId);
        // xToken is read from the token key of CommonPreferenceConfig each time this runs, so a
        // token stored after the client was created is still picked up.
        params.put("xToken", CommonPreferenceConfig.getInstance(MyApp.getApplication()).getValue("token"));
        // Posts to the generic service path, where apiCode picks the action. As with registration,
        // the body is passed through unparsed with true.
        PracticeAsyncHttpClient.aliPostHttps("/v1/service/user", params, getNoDealBaseTextHttpResponseHandler(listener), 0);
    }

    /**
     * 重新设置密码
     *
     * @param account 账号
     * @param newPwd  新密码
     * @param oldPwd  旧密码
     */
    public void setPwd(final String account, final String newPwd, final String oldPwd, final UIListener<String> listener) {
        // Password reset for account. The new password, and the old one when given, go through
        // MD5Utils.md5. sessionId and the fixed source value app are always sent.
        RequestParameters params = new RequestParameters();
        params.put("sessionId", PreferenceConfig.getInstance(MyApp.getApplication()).getSessionId());
        params.add("userName", account);
        params.add("apiCode", "resetPassword");
        params.add("newPsw", MD5Utils.md5(newPwd));
        params.add("source", "app");
        // An empty or null oldPwd sends no oldPsw key at all. A caller passing the old password
        // gets it checked as oldPsw; one passing nothing sends only the new password.
        if (!StringUtil.isEmpty(oldPwd)) {
            params.add("oldPsw", MD5Utils.md5(oldPwd));
        }
        // Decoded by the RECORD/MSG handler: RECORD "00" gives callBack(MSG, true), any other
        // RECORD gives callBack(MSG, false).
        PracticeAsyncHttpClient.aliPostHttps("/v1/auth/user/resetPassword", params, getOldBaseTextHttpResponseHandler(listener), 0);
    }

    /**
     * Fetches form metadata for a version, with the session id from PreferenceConfig. pfid and
     * type narrow the query only when non-empty; otherwise those keys are left out rather than
     * sent blank. On retCode "0" the listener receives the data list.
     */
    public void getFormMetaData(final String version, String type, String pfid, final UIListener<List<FormMataData>> uiListener) {
        RequestParameters params = new RequestParameters();
        params.put("sessionId", PreferenceConfig.getInstance(MyApp.getApplication()).getSessionId());
        params.put("version", version);
        if (!StringUtil.isEmpty(pfid)) {
            params.put("pfid", pfid);
        }
        if (!StringUtil.isEmpty(type)) {
            params.put("type", type);
        }
        PracticeAsyncHttpClient.aliPostHttps("/v1/social/form/get", params, new BaseTextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                // Starts as an empty list, so a reply with a non-zero retCode reports an empty
                // list, not null, together with false.
                List<FormMataData> resp = new ArrayList<FormMataData>();
                try {
                    // An empty body skips both branches, so the listener is not called. A parse
                    // exception is only printed and also leaves the listener uncalled. Callers
                    // relying on a callback get one only for a non-empty, parseable body.
                    if (!TextUtils.isEmpty(response)) {
                        // The type token carries List<FormMataData>, so Gson builds typed
                        // FormMataData objects inside data. The variable itself is a raw
                        // BaseEntity, which is why getData below needs a cast to List.
                        com.garvolix.seekliving.network.entity.BaseEntity baseEntity = new Gson().fromJson(response,
                                new TypeToken<com.garvolix.seekliving.network.entity.BaseEntity<List<FormMataData>>>() {
                                }.getType());
                        String retCode = baseEntity.getRetCode();
                        if (!StringUtil.isEmpty(retCode) && "0".equals(retCode)) {
                            resp = (List) baseEntity.getData();
                            uiListener.callBack(resp, true);
                        } else {
                            uiListener.callBack(resp, false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable error) {
                uiListener.callFailBack(statusCode, res, error);
            }
        }, 0);
    }

    /**
     * Fetches one page of cards for vispage and pfid. startTime and endTime are sent only when
     * non-empty, while vispage, pfid and page are always put. The data field, read as text, goes
     * to GsonUtils.jsonObjectToCardView.
     */
    public void getCardFor(String vispage, String pfid, String page, String startTime, String endTime, final UIListener<CardViewEntity> uiListener) {
        RequestParameters params = new RequestParameters();
        params.put("vispage", vispage);
        params.put("pfid", pfid);
        params.put("page", page);
        if (!StringUtil.isEmpty(startTime)) {
            params.put("startTime", startTime);
        }
        if (!StringUtil.isEmpty(endTime)) {
            params.put("endTime", endTime);
        }
        PracticeAsyncHttpClient.aliPostHttps("/v2/social/card/get", params, new BaseTextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                try {
                    // The full reply is written to the log through LogUtils.e before any parsing.
                    LogUtils.e(response);
                    JSONObject jsonObject = new JSONObject(response);

                    // getString throws when a key is absent, so a reply lacking retCode, msg or
                    // data ends in the catch and reports null with false, even if retCode was "0".
                    String retCode = jsonObject.getString("retCode");
                    String msg = jsonObject.getString("msg");
                    String data = jsonObject.getString("data");

                    if (!StringUtil.isEmpty(retCode) && retCode.equals("0")) {
                        CardViewEntity entity = GsonUtils.jsonObjectToCardView(data);
                        uiListener.callBack(entity, true);
                    } else {
                        uiListener.callBack(null, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    uiListener.callBack(null, false);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
                uiListener.callFailBack(statusCode, response, error);
            }
        }, 0);
    }

    /**
     * Loads one page of the publish board. Each optional filter is put only when non-empty, and
     * the page only when it is non-zero. The reply's data array becomes a list of HomeAttention
     * objects.
     */
    public void getHomeInfomation(String userid, final String pfid, String bussinessId, int page, String tag, String filtertag,
                                  String formType, String timestamp, String direction, String group, String startTime, String endTime, String publishType, final UIListener<List<HomeAttention>> uiListener) {
        try {
            RequestParameters params = new RequestParameters();
            // The userid sent is the signed-in profile id read from PreferenceConfig at call time.
            params.put("userid", PreferenceConfig.getInstance(MyApp.getApplication()).getPfprofileId());
            params.put("pfid", pfid);
            // A page of 0 sends no page key; any other value is sent as its decimal text, so 3
            // becomes "3".
            if (page != 0) {
                params.put("page", String.valueOf(page));
            }
            // bussinessid and pfid are put unconditionally, spelled exactly as written here,
            // whatever the caller passes.
            params.put("bussinessid", bussinessId);
            if (!StringUtil.isEmpty(tag)) {
                params.put("tag", tag);
            }
            if (!StringUtil.isEmpty(filtertag)) {
                params.put("filtertag", filtertag);
            }
            if (!StringUtil.isEmpty(formType)) {
                params.put("formtype", formType);
            }
            if (!StringUtil.isEmpty(timestamp)) {
                params.put("timestamp", timestamp);
            }
            if (!StringUtil.isEmpty(direction)) {
                params.put("direction", direction);
            }
            if (!StringUtil.isEmpty(group)) {
                params.put("group", group);
            }
            if (!StringUtil.isEmpty(startTime)) {
                params.put("startTime", startTime);
            }
            if (!StringUtil.isEmpty(endTime)) {
                params.put("endTime", endTime);
            }

            if (!StringUtil.isEmpty(publishType)) {
                params.put("publishtype", publishType);
            }

            PracticeAsyncHttpClient.aliPostHttps("/v1/social/publishBoard/list", params, new BaseTextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String response) {
                    // Created before the try, so every outcome below hands the listener a list
                    // object rather than null.
                    List<HomeAttention> homeDataList = new ArrayList<>();
                    try {
                        // Empty-string formdata and comentdata are rewritten to JSON null, so
                        // GsonUtils sees null there instead of "". This replace runs before the
                        // emptiness check. A null body therefore throws a NullPointerException
                        // here, which the catch prints, and the empty list is then delivered.
                        String responseStr = response.replace("\"formdata\":\"\"", "\"formdata\":null").
                                replace("\"comentdata\":\"\"", "\"comentdata\":null");
                        if (!StringUtil.isEmpty(responseStr)) {
                            JSONObject jsonObject = new JSONObject(responseStr);
                            // retCode is not checked. A reply without data, with an empty array,
                            // or whose items all parse to null yields an empty list.
                            if (jsonObject.has("data")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // Each array element is turned back into text and parsed
                                        // on its own by GsonUtils.fromJson. An element it returns
                                        // null for is skipped, and the rest of the page is kept.
                                        HomeAttention entity = GsonUtils.fromJson(jsonArray.getJSONObject(i).toString(), HomeAttention.class);
                                        if (entity != null) {
                                            homeDataList.add(entity);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs after every parse outcome, so the listener gets a list, possibly empty,
                    // flagged true. A page that failed to parse looks the same as a page with no
                    // posts; callers cannot tell them apart from the flag.
                    uiListener.callBack(homeDataList, true);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                    uiListener.callFailBack(statusCode, response, throwable);
                }
            }, 0);
        } catch (Exception e) {
            // Covers exceptions raised while building or sending the request. The listener then
            // receives null, flagged true.
            e.printStackTrace();
            uiListener.callBack(null, true);
        }
    }

    /**
     * Asks for the number of posts matching the same kind of filters as getHomeInfomation, without
     * the time range, publish type or user id. Empty strings and page 0 are again left out of the
     * request.
     */
    public void getHomeInfomationCount(final String userid, String pfid, String bussinessId, int page, String tag, String filtertag,
                                       String formType, String timestamp, String direction, String group, final UIListener<Integer> uiListener) {
        try {
            RequestParameters params = new RequestParameters();
            params.put("pfid", pfid);
            if (page != 0) {
                params.put("page", String.valueOf(page));
            }
            params.put("bussinessid", bussinessId);
            if (!StringUtil.isEmpty(tag)) {
                params.put("tag", tag);
            }
            if (!StringUtil.isEmpty(filtertag)) {
                params.put("filtertag", filtertag);
            }
            if (!StringUtil.isEmpty(formType)) {
                params.put("formtype", formType);
            }
            if (!StringUtil.isEmpty(timestamp)) {
                params.put("timestamp", timestamp);
            }
            if (!StringUtil.isEmpty(direction)) {
                params.put("direction", direction);
            }
            if (!StringUtil.isEmpty(group)) {
                params.put("group", group);
            }

            PracticeAsyncHttpClient.aliPostHttps("/v1/social/publishBoard/count", params, new BaseTextHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    // Starts at 0, so every failure path reports a count of zero.
                    int unreadCount = 0;
                    if (!StringUtil.isEmpty(s)) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // retCode and count are both required. count is read before retCode is
                            // tested, so a failure reply that has no count throws a JSONException
                            // and reports 0 with false through the catch.
                            String retCode = jsonObject.getString("retCode");
                            unreadCount = jsonObject.getInt("count");
                            // Example: {"retCode":"0","count":5} gives callBack(5, true);
                            // {"retCode":"2","count":5} gives callBack(0, false), dropping the
                            // count that was read.
                            if (retCode.equals("0")) {
                                uiListener.callBack(unreadCount, true);
                            } else {
                                uiListener.callBack(0, false);
                            }
                        } catch (JSONException e) {
                            uiListener.callBack(0, false);
                        }
                    } else {
                        uiListener.callBack(0, false);
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    uiListener.callFailBack(i, s, throwable);
                }
            }, 0);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while building the request delivers a null Integer, flagged true. A
            // listener that unboxes the value without a null check would throw on this path.
            uiListener.callBack(null, true);
        }
    }


    /**
     * Loads one page of moments for pfid, with page 0 sending no page key. Unlike the board list,
     * this checks retCode and reports null with false on any failure, including an empty body.
     * Only JSONException is caught inside onSuccess.
     */
    public void getMoments(String pfid, int page, final UIListener<ArrayList<HomeAttention>> uiListener) {
        try {
            RequestParameters params = new RequestParameters();
            params.put("pfid", pfid);
            if (page != 0) {
                params.put("page", String.valueOf(page));
            }
            PracticeAsyncHttpClient.aliPostHttps("/v2/social/moments/get", params, new BaseTextHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    if (!StringUtil.isEmpty(s)) {
                        // The same "" to null rewrite for formdata and comentdata as the board
                        // list. Here it runs after the emptiness check, so a null body reaches the
                        // else branch instead of throwing.
                        String str = s.replace("\"formdata\":\"\"", "\"formdata\":null").
                                replace("\"comentdata\":\"\"", "\"comentdata\":null");
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            String retCode = jsonObject.getString("retCode");
                            // msg is read with getString, so a reply without msg throws and
                            // reports null with false, even when retCode is "0".
                            String msg = jsonObject.getString("msg");
                            if (!StringUtil.isEmpty(retCode) && retCode.equals("0")) {

                                ArrayList<HomeAttention> homeAttentionArrayList = new ArrayList<>();
                                // getJSONArray throws if data is absent or is not an array. That
                                // JSONException reports null with false as well.
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        // Elements that GsonUtils returns null for are skipped, so
                                        // the list can be shorter than the array. For example, 10
                                        // elements with 1 unreadable element give 9 items.
                                        HomeAttention entity = GsonUtils.fromJson(jsonArray.getJSONObject(j).toString(), HomeAttention.class);
                                        if (entity != null) {
                                            homeAttentionArrayList.add(entity);
                                        }
                                    }
                                }
                                // An empty data array still counts as success and delivers an
                                // empty list with true.
                                uiListener.callBack(homeAttentionArrayList, true);
                            } else {
                                uiListener.callBack(null, false);
                            }
                        } catch (JSONException e) {
                            uiListener.callBack(null, false);
                        }
                    } else {
                        uiListener.callBack(null, false);
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    uiListener.callFailBack(i, s, throwable);
                }
            }, 0);
        } catch (Exception e) {
            e.printStackTrace();
            uiListener.callBack(null, true);
        }
    }

    /**
     * 发布统计
     *
     * @param pfid
     * @param userid
     * @param formType 发布类型
     */
    public void getPublishStatistics(final String pfid, final String userid, final String formType, final UIListener<String> listener) {
        // Sends pfid, userid and formtype to the statistics path; the result is the MSG text of
        // the RECORD/MSG envelope.
        try {
            RequestParameters params = new RequestParameters();
            params.put("pfid", pfid);
            params.put("userid", userid);
            params.put("formtype", formType);
            PracticeAsyncHttpClient.aliPostHttps("/v1/social/publishBoard/statistics", params, getOldBaseTextHttpResponseHandler(listener), 0);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while building the request delivers null with success true, as the board
            // list does.
            listener.callBack(null, true);
        }
    }

    /**
     * 发布详情
     *
     * @param userid    userid
     * @param publishId 发布id
     *
     */
    public void getPublishBoardDetail(String userid, String publishId, final UIListener<HomeAttention> uiListener) {
        // Fetches a single post by publishId for userid. The reply body is the post object itself,
        // with no retCode envelope, and the exact text {} means no such post.
        RequestParameters params = new RequestParameters();
        params.put("userid", userid);
        params.put("publishId", publishId);
        PracticeAsyncHttpClient.aliPostHttps("/v1/social/publishBoard/get", params, new BaseTextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // This replace runs before the try block. A null body therefore throws out of
                // onSuccess, and no callBack is made.
                String str = s.replace("\"formdata\":\"\"", "\"formdata\":null").
                        replace("\"comentdata\":\"\"", "\"comentdata\":null");

                // A new, empty HomeAttention is what the listener receives for an empty body or a
                // parse error. Those paths yield a non-null object with false, while the {} case
                // yields null with false.
                HomeAttention result = new HomeAttention();
                try {
                    if (!StringUtil.isEmpty(str)) {
                        // Only the exact two-character text matches. A body such as "{ }" goes to
                        // Gson, comes back as an empty HomeAttention, and is reported with true.
                        if (str.equals("{}")) {
                            uiListener.callBack(null, false);
                        } else {
                            Gson gson = new Gson();
                            Type type = new TypeToken<HomeAttention>() {
                            }.getType();
                            // The whole body is parsed as HomeAttention. Any successful parse is
                            // reported as success, and no status field is checked.
                            result = gson.fromJson(str, type);
                            uiListener.callBack(result, true);
                        }
                    } else {
                        uiListener.callBack(result, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    uiListener.callBack(result, false);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String res, Throwable error) {
                uiListener.callFailBack(i, res, error);
            }
        }, 0);
    }

    /**
     * 获取相册数据
     *
     * @param userid 用户id
     * @param pfid
     */
    public void getPersonalPhotoAlbum(String userid, final String pfid, final UIListener<String> listener) {
        // Fetches the photo album for pfid as seen by userid. The result is the MSG text of the
        // RECORD/MSG envelope.
        RequestParameters params = new RequestParameters();
        params.put("userid", userid);
        params.put("pfid", pfid);
        PracticeAsyncHttpClient.aliPostHttps("/v1/social/personalPhotoAlbum/get", params, getOldBaseTextHttpResponseHandler(listener), 0);
    }

    /**
     * Posts tag, pid, gid, type and userid to the like path. The whole body is parsed as a
     * LikeResultEntity, and any parseable non-empty reply is reported with true. No result code is
     * checked here, so the caller has to inspect the entity.
     */
    public void likeService(String sessionId, String tag, String pid, String gid, String type, String userid, final UIListener<LikeResultEntity> uiListener) {
        RequestParameters params = new RequestParameters();
        params.put("tag", tag);
        params.put("pid", pid);
        params.put("gid", gid);
        params.put("type", type);
        params.put("userid", userid);
        PracticeAsyncHttpClient.aliPostHttps("/v1/social/like/add", params, new BaseTextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                // Starts as an empty entity, so false results still carry a non-null object. A
                // Gson exception leaves resp at this empty object.
                LikeResultEntity resp = new LikeResultEntity();
                try {
                    if (!StringUtil.isEmpty(response)) {
                        resp = new Gson().fromJson(response, new TypeToken<LikeResultEntity>() {
                        }.getType());

                        uiListener.callBack(resp, true);

                    } else {
                        uiListener.callBack(resp, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    uiListener.callBack(resp, false);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseStr, Throwable throwable) {
                uiListener.callFailBack(statusCode, responseStr, throwable);
            }
        }, 0);
    }

    public void addFollow(String sessionId, String storeid, String type, String userId, String gid, String pfid, String tag, final UIListener<LikeResultEntity> uiListener) {
        RequestParameters params = new RequestParameters();
        // Posts a follow request carrying sessionId, tag, userid and pfid. storeid and gid fall
        // back to an empty string, and type falls back to "person", so those three keys are
        // present in every request.
        params.put("sessionId", sessionId);
        params.put("tag", tag);

        if (!StringUtil.isEmpty(storeid)) {
            params.put("storeid", storeid);

        } else {
            params.put("storeid", "");

        }
        if (!StringUtil.isEmpty(type)) {
            params.put("type", type);

        } else {
            // Example: type null or "" sends type=person; type "group" is sent as given.
            params.put("type", "person");
        }
        params.put("userid", userId);
        if (!StringUtil.isEmpty(gid)) {
            params.put("gid", gid);

        } else {
            params.put("gid", "");

        }
        params.put("pfid", pfid);

        PracticeAsyncHttpClient.aliPostHttps("/v1/social/follow/add", params, new BaseTextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                try {
                    if (!StringUtil.isEmpty(response)) {
                        // Any parseable non-empty reply is passed on with true, as for likes. An
                        // empty body or a parse error gives null with false.
                        LikeResultEntity resp = new Gson().fromJson(response, new TypeToken<LikeResultEntity>() {
                        }.getType());
                        uiListener.callBack(resp, true);
                    } else {
                        uiListener.callBack(null, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    uiListener.callBack(null, false);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseStr, Throwable throwable) {
                uiListener.callFailBack(statusCode, responseStr, throwable);
            }
        }, 0);
    }


    /**
     * 发表评论
     *
     * @param sessionId
     * @param userid
     * @param content  评论内容
     * @param pkid
     * @param pType    评论类型
     * @param pubpfid
     * @param pfid
     * @param formdata
     * @param score
     */
    public void addDiscuss(String sessionId, String userid, String content, String pkid, String pType, String pubpfid, String pfid, String unusedParam, String formdata, String score, final UIListener<String> uiListener) {
        RequestParameters params = new RequestParameters();

        params.put("sessionId", sessionId);
        // content goes through StringUtil.Bit4toBase64 before sending, and so does formdata
        // further down. sessionId, userid and pubpfid are always put.
        params.put("content", StringUtil.Bit4toBase64(content));
        // pkid and type travel together. When pkid is empty, neither key is sent, and pType is
        // dropped with it. pfid, formdata and score are each sent only when non-empty.
        if (!StringUtil.isEmpty(pkid)) {
            params.put("pkid", pkid);
            params.put("type", pType);
        }
        params.put("userid", userid);
        params.put("pubpfid", pubpfid);
        if (!StringUtil.isEmpty(pfid)) {
            params.put("pfid", pfid);
        }
        if (!StringUtil.isEmpty(formdata)) {
            params.put("formdata", StringUtil.Bit4toBase64(formdata));
        }
        if (!StringUtil.isEmpty(score)) {
            params.put("score", score);
        }

        PracticeAsyncHttpClient.aliPostHttps("/v1/social/discuss/add", params, new BaseTextHttpResponseHandler() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                // msg starts empty and is filled in before retCode is read. A reply that fails
                // later still reports the server's text instead of "".
                String msg = "";
                try {
                    if (!StringUtil.isEmpty(arg2)) {
                        JSONObject jObject = new JSONObject(arg2);
                        if (jObject.has("msg")) {
                            msg = jObject.getString("msg");
                        }
                        // getString throws when retCode is absent. The catch then reports whatever
                        // msg was read, possibly "", with false.
                        if (jObject.getString("retCode").equals("0")) {
                            String discussId = "";
                            // On success the value passed on is the new comment id from disid, or
                            // "" when the reply has no disid.
                            if (jObject.has("disid")) {
                                discussId = jObject.getString("disid");
                            }
                            uiListener.callBack(discussId, true);
                        } else {
                            // On failure the value is the server message rather than an id. The
                            // String result means different things depending on the flag.
                            uiListener.callBack(msg, false);
                        }
                    } else {
                        uiListener.callBack("", false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    uiListener.callBack(msg, false);
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                uiListener.callFailBack(arg0, arg2, arg3);
            }
        }, 0);
    }

    /**
     * Deletes comment discussId on behalf of userid. The reply is parsed into a raw BaseEntity to
     * read retCode and msg, and msg is passed on in both outcomes.
     */
    public void deleteDiscuss(String userid, String discussId, final UIListener<String> listener) {
        RequestParameters params = new RequestParameters();
        params.put("userid", userid);
        params.put("discussid", discussId);
        PracticeAsyncHttpClient.aliPostHttps("/v1/social/discuss/del", params, new BaseTextHttpResponseHandler() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                try {
                    if (!StringUtil.isEmpty(arg2)) {
                        // A raw BaseEntity type token leaves data untyped. That is enough here,
                        // because only retCode and msg are read.
                        com.garvolix.seekliving.network.entity.BaseEntity baseEntity = new Gson().fromJson(arg2,
                                new TypeToken<com.garvolix.seekliving.network.entity.BaseEntity>() {
                                }.getType());
                        String retCode = baseEntity.getRetCode();
                        String msg = baseEntity.getMsg();
                        if (!StringUtil.isEmpty(retCode) && "0".equals(retCode)) {
                            listener.callBack(msg, true);
                        } else {
                            listener.callBack(msg, false);
                        }
                    } else {
                        // An empty body and a parse error both report null with false, with no
                        // message.
                        listener.callBack(null, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.callBack(null, false);
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                listener.callFailBack(arg0, arg2, arg3);
            }
        }, 0);
    }

    /**
     * Fetches profile pfid using the given sessionId, with the viewer's stored profile id as
     * userid. The body is the profile object itself. It goes to jsonToUserObj after its lable
     * field is normalised.
     */
    public void getInfo(String sessionId, String pfid, final UIListener<UserInfoObj> uiListener) {
        RequestParameters params = new RequestParameters();
        params.put("pfid", pfid);
        params.put("sessionId", sessionId);
        params.put("userid", PreferenceConfig.getInstance(MyApp.getApplication()).getPfprofileId());
        PracticeAsyncHttpClient.aliPostHttps("/v1/social/user/get", params, new BaseTextHttpResponseHandler() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                try {
                    if (!StringUtil.isEmpty(arg2)) {
                        // lable may arrive as "" or null, and both become [] so the List<String>
                        // parse in jsonToUserObj sees an array. For example, {"lable":""} becomes
                        // {"lable":[]}.
                        String rep = arg2.replace("\"lable\":\"\"", "\"lable\":[]").replace("\"lable\":null", "\"lable\":[]");
                        UserInfoObj userInfoObj = jsonToUserObj(rep);
                        uiListener.callBack(userInfoObj, true);
                    } else {
                        uiListener.callBack(null, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    uiListener.callBack(null, false);
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                uiListener.callFailBack(arg0, arg2, arg3);
            }
        }, 0);
    }

    /**
     * Copies known keys of a profile JSON object into a new UserInfoObj, one setter per key. Each
     * key is optional: an absent key leaves its setter uncalled and the field at its default.
     * Values are read with getString, so numbers and booleans arrive as text, e.g. fannum 12
     * becomes "12". A malformed object makes this throw, and the callers catch it and report null
     * with false.
     */
    private UserInfoObj jsonToUserObj(String data) throws Exception {
        JSONObject jsonObject = new JSONObject(data);
        UserInfoObj userInfoObj = new UserInfoObj();
        if (jsonObject.has("iffollow")) {
            userInfoObj.setIffollow(jsonObject.getString("iffollow"));
        }
        if (jsonObject.has("title")) {
            userInfoObj.setTitle(jsonObject.getString("title"));
        }
        if (jsonObject.has("bgimg")) {
            userInfoObj.setBgimg(jsonObject.getString("bgimg"));
        }
        if (jsonObject.has("fannum")) {
            userInfoObj.setFannum(jsonObject.getString("fannum"));
        }
        if (jsonObject.has("headimg")) {
            userInfoObj.setHeadimg(jsonObject.getString("headimg"));
        }
        if (jsonObject.has("name")) {
            userInfoObj.setName(jsonObject.getString("name"));
        }
        if (jsonObject.has("follownum")) {
            userInfoObj.setFollownum(jsonObject.getString("follownum"));
        }
        if (jsonObject.has("gener")) {
            userInfoObj.setGener(jsonObject.getString("gener"));
        }
        if (jsonObject.has("address")) {
            userInfoObj.setAddress(jsonObject.getString("address"));
        }
        if (jsonObject.has("gradname")) {
            userInfoObj.setGradname(jsonObject.getString("gradname"));
        }
        // lable is read back as JSON text and parsed with Gson as List<String>. getInfo rewrites
        // an empty or null lable to [] before calling here; userBaseInfo passes its data through
        // without that step.
        if (jsonObject.has("lable")) {
            Type type = new TypeToken<List<String>>() {
            }.getType();
            List<String> lable = new Gson().fromJson(jsonObject.getString("lable"), type);
            userInfoObj.setLable(lable);
        }
        if (jsonObject.has("roletype")) {
            userInfoObj.setRoletype(jsonObject.getString("roletype"));
        }
        if (jsonObject.has("jsonremark")) {
            userInfoObj.setJsonremark(jsonObject.getString("jsonremark"));
        }
        if (jsonObject.has("uname")) {
            userInfoObj.setUname(jsonObject.getString("uname"));
        }

        if (jsonObject.has("registerTime")) {
            userInfoObj.setRegisterTime(jsonObject.getString("registerTime"));
        }
        if (jsonObject.has("sosPhone")) {
            userInfoObj.setSosPhone(jsonObject.getString("sosPhone"));
        }
        if (jsonObject.has("birthDate")) {
            userInfoObj.setBirthDate(jsonObject.getString("birthDate"));
        }
        if (jsonObject.has("accountno")) {
            userInfoObj.setAccountno(jsonObject.getString("accountno"));
        }
        if (jsonObject.has("realName")) {
            userInfoObj.setRealName(jsonObject.getString("realName"));
        }
        if (jsonObject.has("resumePhone")) {
            userInfoObj.setResumePhone(jsonObject.getString("resumePhone"));
        }
        if (jsonObject.has("email")) {
            userInfoObj.setEmail(jsonObject.getString("email"));
        }
        if (jsonObject.has("interest")) {
            userInfoObj.setInterest(jsonObject.getString("interest"));
        }
        if (jsonObject.has("selfAssessment")) {
            userInfoObj.setSelfAssessment(jsonObject.getString("selfAssessment"));
        }
        if (jsonObject.has("isResumePublic")) {
            userInfoObj.setIsResumePublic(jsonObject.getString("isResumePublic"));
        }
        if (jsonObject.has("phoneVisible")) {
            userInfoObj.setPhoneVisible(jsonObject.getString("phoneVisible"));
        }
        if (jsonObject.has("sosPhoneVisible")) {
            userInfoObj.setSosPhoneVisible(jsonObject.getString("sosPhoneVisible"));
        }
        if (jsonObject.has("signVisible")) {
            userInfoObj.setSignVisible(jsonObject.getString("signVisible"));
        }
        if (jsonObject.has("reportVisible")) {
            userInfoObj.setReportVisible(jsonObject.getString("reportVisible"));
        }
        if (jsonObject.has("summaryVisible")) {
            userInfoObj.setSummaryVisible(jsonObject.getString("summaryVisible"));
        }
        if (jsonObject.has("feedbackVisible")) {
            userInfoObj.setFeedbackVisible(jsonObject.getString("feedbackVisible"));
        }
        if (jsonObject.has("assessmentVisible")) {
            userInfoObj.setAssessmentVisible(jsonObject.getString("assessmentVisible"));
        }
        if (jsonObject.has("internshipAgreementVisible")) {
            userInfoObj.setInternshipAgreementVisible(jsonObject.getString("internshipAgreementVisible"));
        }
        if (jsonObject.has("neteaseImId")) {
            userInfoObj.setNeteaseImId(jsonObject.getString("neteaseImId"));
        }
        if (jsonObject.has("isFriend")) {
            userInfoObj.setIsFriend(jsonObject.getString("isFriend"));
        }
        // points is the one numeric field, read with getLong. A value that is not numeric throws,
        // and the whole conversion fails.
        if (jsonObject.has("points")) {
            userInfoObj.setPoints(jsonObject.getLong("points"));
        }
        if (jsonObject.has("bankName")) {
            userInfoObj.setBankName(jsonObject.getString("bankName"));
        }
        if (jsonObject.has("bankNumber")) {
            userInfoObj.setBankNumber(jsonObject.getString("bankNumber"));
        }
        if (jsonObject.has("practiceMoments")) {
            userInfoObj.setPracticeMoments(jsonObject.getString("practiceMoments"));
        }

        return userInfoObj;
    }

    /**
     * 获取标签
     *
     * @param uiListener
     */
    public void getPubliclable(String sessionId, int page, String name, final UIListener<List<Topic>> uiListener) {
        try {
            RequestParameters params = new RequestParameters();
            params.put("sessionId", sessionId);
            // page is put as an int here, while most other calls pass the page as text. sessionId
            // and the search text searchval are always sent.
            params.put("page", page);
            params.put("searchval", name);
            PracticeAsyncHttpClient.aliPostHttps("/v1/social/topic/label", params, new BaseTextHttpResponseHandler() {
                @SuppressLint("SimpleDateFormat")
                @Override
                public void onSuccess(int arg0, Header[] arg1, String arg2) {
                    try {
                        if (!StringUtil.isEmpty(arg2)) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<List<Topic>>() {
                            }.getType();
                            // The body is parsed directly as a JSON array of Topic, with no
                            // envelope. An object body makes Gson throw, and the catch reports
                            // null with false.
                            List<Topic> publicleble = gson.fromJson(arg2, type);
                            uiListener.callBack(publicleble, true);
                        } else {
                            uiListener.callBack(null, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        uiListener.callBack(null, false);
                    }
                }

                @Override
                public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                    uiListener.callFailBack(arg0, arg2, arg3);
                }
            }, 0);
        } catch (Exception e) {
            // An exception while building the request is only printed, and the listener is not
            // called.
            e.printStackTrace();
        }
    }

    /**
     * 删除发布
     *
     * @param pfid
     * @param pkid
     * @param pubid
     * @param topicId
     * @param listener
     */
    public void deletetPublish(String pfid, String reserved, String pkid, String pubid, String topicId, final UIListener<BaseEntity<String>> listener) {
        // Deletes a post. pkid and pubid are each sent only when non-empty, and pfid and topicId
        // are always sent. Success is decided by the msg text, not by retCode.
        RequestParameters params = new RequestParameters();
        if (!StringUtil.isEmpty(pkid)) {
            params.put("pkid", pkid);

        }
        if (!StringUtil.isEmpty(pubid)) {
            params.put("pubid", pubid);

        }
        params.put("pfid", pfid);
        params.put("topicId", topicId);

        PracticeAsyncHttpClient.aliPostHttps("/v1/social/publishBoard/del", params, new BaseTextHttpResponseHandler() {


            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                try {
                    if (!StringUtil.isEmpty(response)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<BaseEntity<String>>() {
                        }.getType();
                        BaseEntity<String> entity = gson.fromJson(response, type);
                        String msg = entity.getMsg();
                        // Example: {"msg":"succ"} passes the parsed entity with true;
                        // {"msg":"fail"} or no msg passes null with false.
                        if (!StringUtil.isEmpty(msg) && msg.equals("succ")) {
                            listener.callBack(entity, true);
                        } else {
                            listener.callBack(null, false);
                        }
                    } else {
                        listener.callBack(null, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.callBack(null, false);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseStr, Throwable throwable) {
                listener.callFailBack(statusCode, responseStr, throwable);
            }
        }, 0);
    }

    public void getLikeNameProfile(String userId, String businessId, String name, int page, final UIListener<String> listener) {
        try {
            RequestParameters params = new RequestParameters();
            // Searches profiles by name within businessId, with the stored profile id as userid
            // and the page number as text. The retCode/msg/data handler decodes the reply, so
            // success yields the data text.
            params.put("name", name);
            params.put("page", String.valueOf(page));
            params.put("businessid", businessId);
            params.put("userid", PreferenceConfig.getInstance(MyApp.getApplication()).getPfprofileId());
            PracticeAsyncHttpClient.aliPostHttps("/v2/social/user/find", params, getBaseTextHttpResponseHandler(listener), 0);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while building this request reports null with false, unlike the board list
            // calls, which report true.
            listener.callBack(null, false);
        }
    }

    public void getFollowing(String sessionId, String pfid, String page, String userid, String groupId, final UIListener<String> uiListener) {
        try {
            RequestParameters params = new RequestParameters();
            // page, userid and groupid are sent only when non-empty; pfid and sessionId are always
            // sent. The reply body is passed on as the result.
            if (!StringUtil.isEmpty(page)) {
                params.put("page", page);
            }
            params.put("pfid", pfid);
            if (!StringUtil.isEmpty(userid)) {
                params.put("userid", userid);

            }
            if (!StringUtil.isEmpty(groupId)) {
                params.put("groupid", groupId);
            }
            params.put("sessionId", sessionId);
            PracticeAsyncHttpClient.aliPostHttps("/v1/social/follow/getFollowing", params, new BaseTextHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    try {
                        if (!StringUtil.isEmpty(s)) {
                            uiListener.callBack(s, true);
                        } else {
                            // An empty body is reported as "" with false. Any non-empty body, even
                            // one holding a server error, is reported with true.
                            uiListener.callBack("", false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        uiListener.callBack("", false);
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    uiListener.callFailBack(i, s, throwable);
                }
            }, 0);
        } catch (Exception e) {
            e.printStackTrace();
            uiListener.callBack("", false);
        }
    }

    public void getMobAllChoiceType(String page, final UIListener<String> uiListener) {
        try {
            RequestParameters params = new RequestParameters();
            // Fetches topic categories, optionally for one page. The body goes to the listener
            // unparsed with true on any HTTP success, even an empty body.
            if (!StringUtil.isEmpty(page)) {
                params.put("page", page);
            }
            PracticeAsyncHttpClient.aliPostHttps("/v1/social/topic/category", params, new BaseTextHttpResponseHandler() {

                @Override
                public void onSuccess(int arg0, Header[] arg1, String str) {
                    uiListener.callBack(str, true);

                }

                @Override
                public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                    uiListener.callFailBack(arg0, arg2, arg3);

                }
            }, 0);
        } catch (Exception e) {
            e.printStackTrace();
            uiListener.callBack(null, false);
        }
    }

    public void getMobAllChoice(String page, String type, final UIListener<String> uiListener) {

        try {
            RequestParameters params = new RequestParameters();
            if (!StringUtil.isEmpty(page)) {
                params.put("page", page);
            }
            // Fetches the topics of one category type, optionally paged. The reply is passed
            // through unparsed, as in the category call.
            params.put("type", type);
            PracticeAsyncHttpClient.aliPostHttps("/v1/social/topic/list", params, new BaseTextHttpResponseHandler() {

                @Override
                public void onSuccess(int arg0, Header[] arg1, String str) {
                    uiListener.callBack(str, true);

                }

                @Override
                public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                    uiListener.callFailBack(arg0, arg2, arg3);

                }
            }, 0);
        } catch (Exception e) {
            e.printStackTrace();
            uiListener.callBack(null, false);

        }
    }

    public void getLikes(String page, String type, String pid, String gid, String pfid, final UIListener<String> uiListener) {
        try {
            RequestParameters params = new RequestParameters();
            // The session id comes from PreferenceConfig rather than from a parameter. page, pid
            // and gid are optional; type and pfid are always sent. The reply is passed back
            // unparsed with true.
            params.put("sessionId", PreferenceConfig.getInstance(MyApp.getApplication()).getSessionId());
            if (!StringUtil.isEmpty(page)) {
                params.put("page", page);
            }
            params.put("type", type);
            if (!StringUtil.isEmpty(pid)) {
                params.put("pid", pid);
            }
            if (!StringUtil.isEmpty(gid)) {
                params.put("gid", gid);
            }
            params.put("pfid", pfid);
            PracticeAsyncHttpClient.aliPostHttps("/v1/social/like/list", params, new BaseTextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String response) {
                    uiListener.callBack(response, true);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
                    uiListener.callFailBack(statusCode, response, error);
                }
            }, 0);
        } catch (Exception e) {
            e.printStackTrace();
            uiListener.callBack(null, false);
        }
    }


    public void getProductDiscuss(String page, String type, String pkid, String pfid, String tag, final UIListener<String> uiListener) {
        try {
            RequestParameters params = new RequestParameters();
            if (!StringUtil.isEmpty(page)) {
                params.put("page", page);
            }
            params.put("type", type);
            if (!StringUtil.isEmpty(pkid)) {
                // Comments for one item: the pkid argument is sent under the key pid, and only
                // when non-empty.
                params.put("pid", pkid);
            }
            params.put("pfid", pfid);
            params.put("tag", tag);
            PracticeAsyncHttpClient.aliPostHttps("/v1/social/discuss/list", params, new BaseTextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String response) {
                    // Empty-string comentdata is rewritten to null before the body is handed over,
                    // so the caller parses a normalised reply. This replace is not guarded against
                    // a null body.
                    String re = response.replace("\"comentdata\":\"\"", "\"comentdata\":null");
                    uiListener.callBack(re, true);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
                    uiListener.callFailBack(statusCode, response, error);
                }
            }, 0);
        } catch (Exception e) {
            e.printStackTrace();
            uiListener.callBack(null, false);
        }
    }


    public void reportPost(String sessionId, String pfid, String userid, String dataId, String type, String content, final UIListener<String> uiListener) {
        try {
            RequestParameters params = new RequestParameters();
            // Files a report about dataId with its type and content, along with pfid, userid and
            // sessionId.
            params.put("pfid", pfid);
            params.put("userid", userid);
            params.put("dataid", dataId);
            params.put("type", type);
            params.put("content", content);
            params.put("sessionId", sessionId);
            PracticeAsyncHttpClient.aliPostHttps("/v1/system/report/add", params, new BaseTextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String s) {
                    try {
                        JSONObject jsonObject = null;
                        jsonObject = new JSONObject(s);
                        // optString returns "" for an absent msg, so a reply without msg counts as
                        // a failure instead of throwing. Only "succ" counts as success, and the
                        // full body is passed back in both outcomes.
                        String state = jsonObject.optString("msg");
                        if ("succ".equals(state)) {
                            uiListener.callBack(s, true);
                        } else {
                            uiListener.callBack(s, false);
                        }
                    } catch (Exception e) {
                        // A body that is not JSON is still passed back as text, with false.
                        uiListener.callBack(s, false);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
                    uiListener.callFailBack(statusCode, response, error);
                }
            }, 0);
        } catch (Exception e) {
            e.printStackTrace();
            uiListener.callBack(null, false);
        }
    }

    public void getHotPeople(String pfid, String mainType, String subType, final UIListener<String> uiListener) {
        try {
            RequestParameters params = new RequestParameters();

            // Fetches a ranked user board for pfid with a main type and a sub type. The body is
            // passed on unparsed after the same lable normalisation that getInfo applies.
            params.put("pfid", pfid);
            params.put("mainType", mainType);
            params.put("subType", subType);
            PracticeAsyncHttpClient.aliPostHttps("/v1/social/userBoard/get", params, new BaseTextHttpResponseHandler() {

                @Override
                public void onSuccess(int arg0, Header[] arg1, String str) {
                    String s = str.replace("\"lable\":\"\"", "\"lable\":[]").replace("\"lable\":null", "\"lable\":[]");
                    uiListener.callBack(s, true);
                }

                @Override
                public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                    uiListener.callFailBack(arg0, arg2, arg3);
                }
            }, 0);
        } catch (Exception e) {
            e.printStackTrace();
            uiListener.callBack(null, false);
        }
    }


    public void updateUserInfo(ProfileInfo profileInfo, ArrayList<File> files, final UIListener<String> uiListener) {
        final RequestParameters params = new RequestParameters();
        // Each profile field is added only when non-empty. An empty value leaves its key out of
        // the request instead of clearing the field on the server. The getter and key pairs below
        // map ProfileInfo onto the server's names.
        if (!StringUtil.isEmpty(profileInfo.getUserid())) {
            params.put("userid", profileInfo.getUserid());
        }
        if (!StringUtil.isEmpty(profileInfo.getHeadimg())) {
            params.put("headimg", profileInfo.getHeadimg());
        }
        if (!StringUtil.isEmpty(profileInfo.getDescription())) {
            params.put("description", profileInfo.getDescription());
        }
        if (!StringUtil.isEmpty(profileInfo.getAddress())) {
            params.put("address", profileInfo.getAddress());
        }
        if (!StringUtil.isEmpty(profileInfo.getRoletype())) {
            params.put("roletype", profileInfo.getRoletype());
        }
        if (!StringUtil.isEmpty(profileInfo.getNickname())) {
            params.put("nickname", profileInfo.getNickname());
        }
        // The getter is getLabel, but the key sent is lable, the spelling the profile reply uses.
        if (!StringUtil.isEmpty(profileInfo.getLabel())) {
            params.put("lable", profileInfo.getLabel());
        }
        if (!StringUtil.isEmpty(profileInfo.getGender())) {
            params.put("gender", profileInfo.getGender());
        }
        if (!StringUtil.isEmpty(profileInfo.getJsonremark())) {
            params.put("jsonremark", profileInfo.getJsonremark());
        }
        if (!StringUtil.isEmpty(profileInfo.getSosPhone())) {
            params.put("sosPhone", profileInfo.getSosPhone());
        }
        if (!StringUtil.isEmpty(profileInfo.getBirthDate())) {
            params.put("birthDate", profileInfo.getBirthDate());
        }
        if (!StringUtil.isEmpty(profileInfo.getRealName())) {
            params.put("realName", profileInfo.getRealName());
        }
        if (!StringUtil.isEmpty(profileInfo.getBirthPlace())) {
            params.put("birthPlace", profileInfo.getBirthPlace());
        }
        if (!StringUtil.isEmpty(profileInfo.getEmail())) {
            params.put("email", profileInfo.getEmail());
        }
        if (!StringUtil.isEmpty(profileInfo.getInterest())) {
            params.put("interest", profileInfo.getInterest());
        }
        if (!StringUtil.isEmpty(profileInfo.getSelfAssessment())) {
            params.put("selfAssessment", profileInfo.getSelfAssessment());
        }
        if (!StringUtil.isEmpty(profileInfo.getResumePhone())) {
            params.put("resumePhone", profileInfo.getResumePhone());
        }
        if (!StringUtil.isEmpty(profileInfo.getIsResumePublic())) {
            params.put("isResumePublic", profileInfo.getIsResumePublic());
        }
        if (!StringUtil.isEmpty(profileInfo.getDeviceNum())) {
            params.put("deviceNum", profileInfo.getDeviceNum());
        }
        if (!StringUtil.isEmpty(profileInfo.getDeviceTag())) {
            params.put("deviceTag", profileInfo.getDeviceTag());
        }
        if (!StringUtil.isEmpty(profileInfo.getBankName())) {
            params.put("bankName", profileInfo.getBankName());
        }
        if (!StringUtil.isEmpty(profileInfo.getBankNumber())) {
            params.put("bankNumber", profileInfo.getBankNumber());
        }

        // Files go to QiNiuHttpClient.handleFile first, and the profile form is posted from its
        // callBack, whatever success flag it reports. params is final so the anonymous callback
        // can reach it. An upload failure reported through callFailBack is passed straight on, and
        // no update is posted.
        QiNiuHttpClient.handleFile(files, new UIListener<String>() {
            @Override
            public void callBack(final String data, boolean success) {
                PracticeAsyncHttpClient.aliPostHttps("/v1/social/user/update", params, new BaseTextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String response) {
                        String msg = "";
                        try {
                            // An empty reply skips everything, and no callBack is made.
                            if (!StringUtil.isEmpty(response)) {
                                JSONObject jsonObject = new JSONObject(response);
                                // RECORD is required. Its absence throws, and the listener gets
                                // the still-empty msg with false.
                                String record = jsonObject.getString("RECORD");
                                if (jsonObject.has("MSG")) {
                                    // MSG is itself JSON text and is parsed again to look for
                                    // headimg. If MSG is not valid JSON, the throw skips the
                                    // checks below, and the catch reports the raw MSG with false,
                                    // even when RECORD was "00".
                                    msg = jsonObject.getString("MSG");
                                    //存储头像信息
                                    JSONObject msgObj = new JSONObject(msg);
                                    if (msgObj.has("headimg")) {
                                        String headimg = msgObj.getString("headimg");
                                        // The new avatar is cached before RECORD is checked, so it
                                        // is stored whenever MSG contains headimg.
                                        PreferenceConfig.getInstance(MyApp.getContext()).setUserimg(headimg);
                                    }
                                }
                                // Example: RECORD "00" with MSG {"headimg":"a.png"} caches a.png
                                // and reports that MSG text with true.
                                if (!StringUtil.isEmpty(record) && record.equals("00")) {
                                    uiListener.callBack(msg, true);
                                } else {
                                    uiListener.callBack(msg, false);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            uiListener.callBack(msg, false);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
                        uiListener.callFailBack(statusCode, response, error);
                    }
                }, 0);
            }

            @Override
            public void callFailBack(int errorCode, String responseBody, Throwable error) {
                uiListener.callFailBack(errorCode, responseBody, error);
            }
        });
    }

    /**
     * 企业服务
     *
     * @param apiCode
     * @param params
     * @param listener
     */
    public void EnterpriseServices(String apiCode, RequestParameters params, final UIListener<String> listener) {
        // apiCode is put into the caller's own params object, so that object is changed by this
        // call. It is then posted to the enterprise service path and decoded as RECORD/MSG.
        params.put("apiCode", apiCode);
        PracticeAsyncHttpClient.aliPostHttps("/v1/service/enterprise", params, getOldBaseTextHttpResponseHandler(listener), 0);
    }

    /**
     * 修改实习协议
     *
     * @param params
     * @param listener
     */
    public void updateInternshipAgreement(RequestParameters params, final UIListener<String> listener) {
        // Posts the caller-built agreement form unchanged; the reply goes through the RECORD/MSG
        // handler.
        PracticeAsyncHttpClient.aliPostHttps("/v1.1/practice/internshipAgreement/update", params, getOldBaseTextHttpResponseHandler(listener), 0);
    }

    /**
     * 添加实习协议
     *
     * @param params
     * @param listener
     */
    public void addInternshipAgreement(RequestParameters params, final UIListener<String> listener) {
        // Same as the update call but on the add path; the caller builds every field.
        PracticeAsyncHttpClient.aliPostHttps("/v1.1/practice/internshipAgreement/add", params, getOldBaseTextHttpResponseHandler(listener), 0);
    }

    /**
     * 添加实习岗位申请
     *
     * @param userid
     * @param teacherId
     * @param practicePostId
     * @param listener
     */
    public void updatePracticePostApply(String userid, String teacherId, String practicePostId, final UIListener<String> listener) {
        // Posts userid, teacherId and practicePostId to the application add path, whatever the
        // method name suggests.
        RequestParameters params = new RequestParameters();
        params.put("userid", userid);
        params.put("teacherId", teacherId);
        params.put("practicePostId", practicePostId);
        PracticeAsyncHttpClient.aliPostHttps("/v1/practice/updatePracticePostApply/add", params, getOldBaseTextHttpResponseHandler(listener), 0);
    }

    /**
     * 审核实习岗位申请
     *
     * @param userid
     * @param practicePostId
     * @param status
     * @param listener
     */
    public void auditUpdatePracticePostApply(String userid, String practicePostId, String status, final UIListener<String> listener) {
        // Records an audit decision as status for one post application.
        RequestParameters params = new RequestParameters();
        params.put("userid", userid);
        params.put("practicePostId", practicePostId);
        params.put("status", status);
        PracticeAsyncHttpClient.aliPostHttps("/v1/practice/updatePracticePostApply/audit", params, getOldBaseTextHttpResponseHandler(listener), 0);
    }

    /**
     * 获取自己的指导老师
     *
     * @param pid
     * @param listener
     */
    public void getMyTeacher(String pid, final UIListener<String> listener) {
        RequestParameters params = new RequestParameters();
        // The pid argument is sent under the key pfid.
        params.put("pfid", pid);
        PracticeAsyncHttpClient.aliPostHttps("/v1/practice/myTeacher/get", params, getOldBaseTextHttpResponseHandler(listener), 0);
    }

    /**
     * 解绑
     *
     * @param params
     * @param listener
     */
    public void unchainUserBind(RequestParameters params, final UIListener<String> listener) {
        // Before posting, extra fields are merged in from the stored jsonremark. It is parsed as a
        // map from names to lists of UserFormEntity, and each entry of the apiParam list adds one
        // parameter, named by the entry's type and carrying its value's text. Example: apiParam
        // [{"type":"orgCode","value":"A1"}] adds orgCode=A1.
        String jsonremark = PreferenceConfig.getInstance(MyApp.getApplication()).getJsonremark();
        if (!StringUtil.isEmpty(jsonremark)) {
            Gson gson = new Gson();
            Type type = new TypeToken<Map<String, List<UserFormEntity>>>() {
            }.getType();
            // A remark that is malformed or parses to null adds no parameters.
            Map<String, List<UserFormEntity>> formMap = null;
            try {
                formMap = gson.fromJson(jsonremark, type);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            // With no apiParam key, a null list or an empty list, params are posted exactly as the
            // caller built them.
            if (formMap != null && formMap.containsKey("apiParam")) {
                List<UserFormEntity> form = formMap.get("apiParam");
                if (form != null && form.size() > 0) {
                    for (int i = 0; i < form.size(); i++) {
                        UserFormEntity entity = form.get(i);
                        String typeKey = entity.getType();
                        Object value = entity.getValue();
                        // String.valueOf turns a null value into the text "null", which is then
                        // sent as is.
                        params.put(typeKey, String.valueOf(value));
                    }
                }
            }
        }
        PracticeAsyncHttpClient.aliPostHttps("/v1/practice/user/unbind", params, getOldBaseTextHttpResponseHandler(listener), 0);
    }

    /**
     * 获取角色信息
     *
     * @param params
     * @param listener
     */
    public void getRoleInfo(RequestParameters params, final UIListener<String> listener) {
        // Merges the same apiParam fields from the stored jsonremark as unchainUserBind, then asks
        // for role information. The caller's params object receives the added keys.
        String jsonremark = PreferenceConfig.getInstance(MyApp.getApplication()).getJsonremark();
        if (!StringUtil.isEmpty(jsonremark)) {
            Gson gson = new Gson();
            Type type = new TypeToken<Map<String, List<UserFormEntity>>>() {
            }.getType();
            // A remark that is malformed or parses to null adds no parameters.
            Map<String, List<UserFormEntity>> formMap = null;
            try {
                formMap = gson.fromJson(jsonremark, type);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (formMap != null && formMap.containsKey("apiParam")) {
                List<UserFormEntity> form = formMap.get("apiParam");
                if (form != null && form.size() > 0) {
                    for (int i = 0; i < form.size(); i++) {
                        UserFormEntity entity = form.get(i);
                        String typeKey = entity.getType();
                        Object value = entity.getValue();
                        params.put(typeKey, String.valueOf(value));
                    }
                }
            }
        }
        PracticeAsyncHttpClient.aliPostHttps("/v1/social/user/role/get", params, getOldBaseTextHttpResponseHandler(listener), 0);
    }

    public void getSMSCode(String userName, String type, final UIListener<String> listener) {
        // Requests a verification code for a phone in a category, attaching xToken from the stored
        // token. The result is the MSG text.
        RequestParameters params = new RequestParameters();
        params.put("phone", userName);
        params.put("category", type);
        params.put("xToken", CommonPreferenceConfig.getInstance(MyApp.getApplication()).getValue("token"));
        PracticeAsyncHttpClient.aliPostHttps("/v1/sms/verificationCode/get", params, getOldBaseTextHttpResponseHandler(listener), 0);
    }

    public void checkSMSCode(String userName, String type, String code, final UIListener<String> listener) {
        // Checks a code the user entered. This request carries no xToken, unlike getSMSCode.
        RequestParameters params = new RequestParameters();
        params.put("phone", userName);
        params.put("category", type);
        params.put("vercode", code);
        PracticeAsyncHttpClient.aliPostHttps("/v1/sms/verificationCode/check", params, getOldBaseTextHttpResponseHandler(listener), 0);
    }

    /**
     * 更改手机号
     *
     * @param userId
     * @param userName
     * @param password
     * @param newUserName
     * @param listener
     */
    public void changePhone(String userId, String userName, String password, String newUserName, final UIListener<String> listener) {
        // Moves the account from phone to newPhone. The password goes through MD5Utils.md5 first,
        // and the userid is sent as given.
        RequestParameters params = new RequestParameters();
        params.put("userid", userId);
        params.put("phone", userName);
        params.put("password", MD5Utils.md5(password));
        params.put("newPhone", newUserName);
        PracticeAsyncHttpClient.aliPostHttps("/v1/auth/phone/change", params, getOldBaseTextHttpResponseHandler(listener), 0);
    }

    public void EvaluationServices(RequestParameters params, final UIListener<String> listener) {
        // Posts the caller's params to the evaluation service path, decoded as RECORD/MSG.
        PracticeAsyncHttpClient.aliPostHttps("/v1/service/evaluation", params, getOldBaseTextHttpResponseHandler(listener), 0);
    }

    public void getGroupMemeberInfo(String group, final UIListener<String> uiListener) {
        // Returns the raw member list body for a group; an empty body gives "" with false.
        RequestParameters params = new RequestParameters();
        params.put("group", group);
        PracticeAsyncHttpClient.aliPostHttps("/v1/group/member/list", params, new BaseTextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {

                try {
                    if (!StringUtil.isEmpty(s)) {
                        uiListener.callBack(s, true);
                    } else {
                        uiListener.callBack("", false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    uiListener.callBack("", false);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                uiListener.callFailBack(i, s, throwable);
            }
        }, 0);
    }

    /**
     * 获取指导老师的学生
     *
     * @param pfid
     * @param listener
     */
    public void getStudentList(String pfid, final UIListener<String> listener) {
        RequestParameters params = new RequestParameters();
        // The key here is pfId with a capital I, unlike the pfid that most calls send.
        params.put("pfId", pfid);
        PracticeAsyncHttpClient.aliPostHttps("/v1/practice/myStudent/list", params, getOldBaseTextHttpResponseHandler(listener), 0);
    }


    /**
     * 个人简历获取
     *
     * @param pfId
     * @param userId
     * @param listener
     */
    public void getResumeInfo(String userId, String pfId, final UIListener<String> listener) {
        RequestParameters params = new RequestParameters();
        // Asks for the resume identified by userid and pfid; the result is the MSG text.
        params.put("userid", userId);
        params.put("pfid", pfId);
        PracticeAsyncHttpClient.aliPostHttps("/v1/resume/get", params, getOldBaseTextHttpResponseHandler(listener), 0);
    }

    public void getPostionType(String userId, final UIListener<String> listener) {
        RequestParameters params = new RequestParameters();
        // Fetches position types for a user; the reply's MSG text is the result.
        params.put("userid", userId);
        PracticeAsyncHttpClient.aliPostHttps("/v1/resume/positionType/get", params, getOldBaseTextHttpResponseHandler(listener), 0);

    }

    /**
     * 更新工作意向
     *
     * @param userid
     * @param entity
     * @param listener
     */
    public void updateJobExperience(String userid, JobExpectationEntity entity, final UIListener<String> listener) {
        // Sends only the expectation fields that are set: name, location and positionTypeId when
        // non-empty, and positionNature, salary and arrivalTime when non-null. entity itself must
        // be non-null, since its getters are called directly.
        RequestParameters params = new RequestParameters();
        params.put("userid", userid);
        if (!StringUtil.isEmpty(entity.getName())) {
            params.put("name", entity.getName());
        }
        if (!StringUtil.isEmpty(entity.getLocation())) {
            params.put("location", entity.getLocation());
        }
        if (entity.getPositionNature() != null) {
            params.put("positionNature", entity.getPositionNature());
        }
        if (entity.getSalary() != null) {
            params.put("salary", entity.getSalary());
        }
        if (entity.getArrivalTime() != null) {
            params.put("arrivalTime", entity.getArrivalTime());
        }
        if (!StringUtil.isEmpty(entity.getPositionTypeId())) {
            params.put("positionTypeId", entity.getPositionTypeId());
        }
        PracticeAsyncHttpClient.aliPostHttps("/v1/resume/jobExpectation/update", params, getOldBaseTextHttpResponseHandler(listener), 0);
    }


    /**
     * 增加教育经历
     *
     * @param userid
     * @param pfid
     * @param entity
     * @param listener
     */
    public void addEducationExperience(String userid, String pfid, EducationExperienceEntity entity, final UIListener<String> listener) {
        // The education fields are copied only when entity is non-null. A null entity still posts
        // userid and pfid on their own.
        RequestParameters params = new RequestParameters();
        params.put("userid", userid);
        params.put("pfid", pfid);
        if (entity != null) {
            params.put("schoolName", entity.getSchoolName());
            params.put("majorName", entity.getMajorName());
            params.put("education", entity.getEducation());
            params.put("city", entity.getCity());
            params.put("startDate", entity.getStartDate());
            params.put("endDate", entity.getEndDate());
        }
        PracticeAsyncHttpClient.aliPostHttps("/v1/resume/educationExperience/add", params, getOldBaseTextHttpResponseHandler(listener), 0);
    }

    /**
     * 删除教育经历
     *
     * @param userid
     * @param educationId
     * @param listener
     */
    public void deleteEducationExperience(String userid, String educationId, final UIListener<String> listener) {
        RequestParameters params = new RequestParameters();
        params.put("userid", userid);
        params.put("educationId", educationId);
        PracticeAsyncHttpClient.aliPostHttps("/v1/resume/educationExperience/del", params, getOldBaseTextHttpResponseHandler(listener), 0);
    }

    /**
     * 修改个人教育经历
     *
     * @param userid
     * @param entity
     * @param listener
     */
    public void updateEducationExperience(String userid, EducationExperienceEntity entity, final UIListener<String> listener) {
        RequestParameters params = new RequestParameters();
        params.put("userid", userid);
        // Every field is put as the entity holds it, with no emptiness checks, and the record id
        // goes under educationId. entity must be non-null here.
        params.put("educationId", entity.getEducationExperienceId());
        params.put("schoolName", entity.getSchoolName());
        params.put("majorName", entity.getMajorName());
        params.put("education", entity.getEducation());
        params.put("city", entity.getCity());
        params.put("startDate", entity.getStartDate());
        params.put("endDate", entity.getEndDate());
        PracticeAsyncHttpClient.aliPostHttps("/v1/resume/educationExperience/update", params, getOldBaseTextHttpResponseHandler(listener), 0);
    }

    /**
     * 添加实习经历
     *
     * @param userid
     * @param pfid
     * @param entity
     * @param listener
     */
    public void addInternshipExperience(String userid, String pfid, InternshipExperienceEntity entity, final UIListener<String> listener) {
        RequestParameters params = new RequestParameters();
        params.put("userid", userid);
        params.put("pfid", pfid);
        // The six internship fields are copied unchecked, so entity must be non-null. The same
        // field set is used by updateInternshipExperience below.
        params.put("companyName", entity.getCompanyName());
        params.put("positionName", entity.getPositionName());
        params.put("description", entity.getDescription());
        params.put("startDate", entity.getStartDate());
        params.put("endDate", entity.getEndDate());
        params.put("address", entity.getAddress());
        PracticeAsyncHttpClient.aliPostHttps("/v1/resume/internshipExperience/add", params, getOldBaseTextHttpResponseHandler(listener), 0);
    }

    public void updateInternshipExperience(String userid, InternshipExperienceEntity entity, final UIListener<String> listener) {
        RequestParameters params = new RequestParameters();
        params.put("userid", userid);
        // The record id goes under internshipExperienceId, and the other fields are sent exactly
        // as on add.
        params.put("internshipExperienceId", entity.getInternshipExperienceId());
        params.put("companyName", entity.getCompanyName());
        params.put("positionName", entity.getPositionName());
        params.put("description", entity.getDescription());
        params.put("startDate", entity.getStartDate());
        params.put("endDate", entity.getEndDate());
        params.put("address", entity.getAddress());
        PracticeAsyncHttpClient.aliPostHttps("/v1/resume/internshipExperience/update", params, getOldBaseTextHttpResponseHandler(listener), 0);
    }

    public void delInternshipExperience(String userid, String internshipExperienceId, final UIListener<String> listener) {
        RequestParameters params = new RequestParameters();
        params.put("userid", userid);
        // Deletes one internship record by id for userid.
        params.put("internshipExperienceId", internshipExperienceId);
        PracticeAsyncHttpClient.aliPostHttps("/v1/resume/internshipExperience/del", params, getOldBaseTextHttpResponseHandler(listener), 0);
    }

    /**
     * 添加工作经历
     *
     * @param userid
     * @param pfid
     * @param entity
     * @param listener
     */
    public void addWorkExperience(String userid, String pfid, WorkExperienceEntity entity, final UIListener<String> listener) {
        RequestParameters params = new RequestParameters();
        params.put("userid", userid);
        params.put("pfid", pfid);
        // Work experience uses the same field set as internship experience, posted to its own
        // path.
        params.put("companyName", entity.getCompanyName());
        params.put("positionName", entity.getPositionName());
        params.put("description", entity.getDescription());
        params.put("startDate", entity.getStartDate());
        params.put("endDate", entity.getEndDate());
        params.put("address", entity.getAddress());
        PracticeAsyncHttpClient.aliPostHttps("/v1/resume/workExperience/add", params, getOldBaseTextHttpResponseHandler(listener), 0);
    }

    /**
     * 修改工作经历
     *
     * @param userid
     * @param entity
     * @param listener
     */
    public void updateWorkExperience(String userid, WorkExperienceEntity entity, final UIListener<String> listener) {
        RequestParameters params = new RequestParameters();
        params.put("userid", userid);
        // The record id goes under workExperienceId, and every other field is put unchecked.
        params.put("workExperienceId", entity.getWorkExperienceId());
        params.put("companyName", entity.getCompanyName());
        params.put("positionName", entity.getPositionName());
        params.put("description", entity.getDescription());
        params.put("startDate", entity.getStartDate());
        params.put("endDate", entity.getEndDate());
        params.put("address", entity.getAddress());
        PracticeAsyncHttpClient.aliPostHttps("/v1/resume/workExperience/update", params, getOldBaseTextHttpResponseHandler(listener), 0);
    }

    public void delWorkExperience(String userid, String workExperienceId, final UIListener<String> listener) {
        RequestParameters params = new RequestParameters();
        params.put("userid", userid);
        // Deletes one work record by id for userid.
        params.put("workExperienceId", workExperienceId);
        PracticeAsyncHttpClient.aliPostHttps("/v1/resume/workExperience/del", params, getOldBaseTextHttpResponseHandler(listener), 0);
    }

    /**
     * 添加个人作品
     * */
    public void addIndividualProduction(String userid, String pfid, String name, String description, String finishDate,
                                        ArrayList<File> files, final UIListener<String> uiListener) {
        // Text fields are put first, then the files go through QiNiuHttpClient.handleFile. The
        // post happens only from its callback.
        final RequestParameters params = new RequestParameters();
        params.put("userid", userid);
        params.put("pfid", pfid);
        params.put("name", name);
        params.put("description", description);
        params.put("finishDate", finishDate);

        QiNiuHttpClient.handleFile(files, new UIListener<String>() {
            @Override
            public void callBack(String data, boolean success) {

                // The upload result is stored as fileListJson and the add is posted whatever the
                // success flag. A failed upload therefore still posts, carrying whatever data came
                // back.
                params.put("fileListJson", data);
                PracticeAsyncHttpClient.aliPostHttps("/v1.1/resume/individualProduction/add", params, getOldBaseTextHttpResponseHandler(uiListener), 0);
            }

            @Override
            public void callFailBack(int errorCode, String responseBody, Throwable error) {
                uiListener.callFailBack(errorCode, responseBody, error);
            }
        });
    }

    /**
     * 修改个人作品
     * */
    public void updateIndividualProduction(String userid, String id, String name, String description, String finishDate, String delId,
                                           ArrayList<File> files, final UIListener<String> uiListener) {
        final RequestParameters params = new RequestParameters();
        params.put("userid", userid);
        params.put("individualProductionId", id);
        params.put("name", name);
        params.put("description", description);
        params.put("finishDate", finishDate);

        // delAttachmentList is sent only when delId is non-empty.
        if (!StringUtil.isEmpty(delId)) {
            params.put("delAttachmentList", delId);
        }

        QiNiuHttpClient.handleFile(files, new UIListener<String>() {
            @Override
            public void callBack(String data, boolean success) {

                // fileListJson is set only when the upload reports success. The update is posted
                // either way, so changes to the text fields go through even if no file data came
                // back.
                if(success){
                    params.put("fileListJson", data);
                }
                PracticeAsyncHttpClient.aliPostHttps("/v1.1/resume/individualProduction/update", params, getOldBaseTextHttpResponseHandler(uiListener), 0);
            }

            @Override
            public void callFailBack(int errorCode, String responseBody, Throwable error) {
                uiListener.callFailBack(errorCode, responseBody, error);
            }
        });
    }

    /**
     * 删除个人作品
     *
     * @param userid
     * @param workProductId
     * @param listener
     */
    public void delIndividualProduction(String userid, String workProductId, final UIListener<String> listener) {
        RequestParameters params = new RequestParameters();
        params.put("userid", userid);
        params.put("individualProductionId", workProductId);
        // Deletes one production by id, with the key individualProductionId matching the update
        // call.
        PracticeAsyncHttpClient.aliPostHttps("/v1/resume/individualProduction/del", params, getOldBaseTextHttpResponseHandler(listener), 0);
    }

    /**
     * 添加技能证书
     * */
    public void addSkillCertificate(String userid, String pfid, SkillCertificateEntity entity,
                                    ArrayList<File> files, final UIListener<String> uiListener) {
        final RequestParameters params = new RequestParameters();
        params.put("userid", userid);
        params.put("pfid", pfid);
        // entity must be non-null, since its name and description are read directly.
        params.put("name", entity.getName());
        params.put("description", entity.getDescription());

        QiNiuHttpClient.handleFile(files, new UIListener<String>() {
            @Override
            public void callBack(String data, boolean success) {

                // As with productions, fileListJson is set from whatever data the upload callback
                // delivers before the add is posted.
                params.put("fileListJson", data);
                PracticeAsyncHttpClient.aliPostHttps("/v1.1/resume/skillCertificate/add", params, getOldBaseTextHttpResponseHandler(uiListener), 0);
            }

            @Override
            public void callFailBack(int errorCode, String responseBody, Throwable error) {
                uiListener.callFailBack(errorCode, responseBody, error);
            }
        });
    }

    /***
     * 修改技能证书
     *
     * @param userid
     * @param delId
     * @param entity
     * @param files
     * @param uiListener
     */
    public void updateSkillCertificate(String userid, String delId, SkillCertificateEntity entity,
                                    ArrayList<File> files, final UIListener<String> uiListener) {
        final RequestParameters params = new RequestParameters();
        params.put("userid", userid);
        params.put("skillCertificateId", entity.getSkillCertificateId());
        params.put("name", entity.getName());
        params.put("description", entity.getDescription());
        // delAttachmentList is put here even when delId is empty, unlike the production update,
        // which skips it.
        params.put("delAttachmentList", delId);

        QiNiuHttpClient.handleFile(files, new UIListener<String>() {
            @Override
            public void callBack(String data, boolean success) {

                // A successful upload adds fileListJson; the update is posted either way.
                if(success){
                    params.put("fileListJson", data);
                }
                PracticeAsyncHttpClient.aliPostHttps("/v1.1/resume/skillCertificate/update", params, getOldBaseTextHttpResponseHandler(uiListener), 0);
            }

            @Override
            public void callFailBack(int errorCode, String responseBody, Throwable error) {
                uiListener.callFailBack(errorCode, responseBody, error);
            }
        });
    }

    /**
     * 删除技能证书
     *
     * @param userid
     * @param skillCertificateId
     * @param listener
     */
    public void deleteSkillCertificate(String userid, String skillCertificateId, final UIListener<String> listener) {
        RequestParameters params = new RequestParameters();
        params.put("userid", userid);
        // Deletes one certificate by skillCertificateId.
        params.put("skillCertificateId", skillCertificateId);
        PracticeAsyncHttpClient.aliPostHttps("/v1/resume/skillCertificate/del", params, getOldBaseTextHttpResponseHandler(listener), 0);
    }

    /**
     * 删除荣誉奖项
     *
     * @param userid
     * @param honoraryAward
     * @param listener
     */
    public void delHonoraryAward(String userid, String honoraryAward, final UIListener<String> listener) {
        RequestParameters params = new RequestParameters();
        params.put("userid", userid);
        // The id is sent under honoraryAwardId.
        params.put("honoraryAwardId", honoraryAward);
        PracticeAsyncHttpClient.aliPostHttps("/v1/resume/honoraryAward/del", params, getOldBaseTextHttpResponseHandler(listener), 0);
    }

    /**
     * 添加荣誉奖项
     * */
    public void addHonoraryAward(String userid, String pfid, HonoraryAwardEntity entity,
                                    ArrayList<File> files, final UIListener<String> uiListener) {
        final RequestParameters params = new RequestParameters();
        params.put("userid", userid);
        params.put("pfid", pfid);
        params.put("name", entity.getName());
        params.put("description", entity.getDescription());
        // awardDate is the one field awards have that certificates lack; the upload-then-post
        // order is the same.
        params.put("awardDate", entity.getAwardDate());

        QiNiuHttpClient.handleFile(files, new UIListener<String>() {
            @Override
            public void callBack(String data, boolean success) {

                params.put("fileListJson", data);
                PracticeAsyncHttpClient.aliPostHttps("/v1.1/resume/honoraryAward/add", params, getOldBaseTextHttpResponseHandler(uiListener), 0);
            }

            @Override
            public void callFailBack(int errorCode, String responseBody, Throwable error) {
                uiListener.callFailBack(errorCode, responseBody, error);
            }
        });
    }

    /***
     * 修改荣誉奖项
     *
     * @param userid
     * @param delId
     * @param entity
     * @param files
     * @param uiListener
     */
    public void updateHonoraryAward(String userid, String delId, HonoraryAwardEntity entity,
                                       ArrayList<File> files, final UIListener<String> uiListener) {
        final RequestParameters params = new RequestParameters();
        params.put("userid", userid);
        params.put("honoraryAwardId", entity.getHonoraryAwardId());
        params.put("name", entity.getName());
        // delAttachmentList is always put, even when delId is empty, as for certificates.
        params.put("delAttachmentList", delId);
        params.put("awardDate", entity.getAwardDate());
        params.put("description", entity.getDescription());

        QiNiuHttpClient.handleFile(files, new UIListener<String>() {
            @Override
            public void callBack(String data, boolean success) {

                // fileListJson is added only on a successful upload, and the update is posted
                // regardless.
                if(success){
                    params.put("fileListJson", data);
                }
                PracticeAsyncHttpClient.aliPostHttps("/v1.1/resume/honoraryAward/update", params, getOldBaseTextHttpResponseHandler(uiListener), 0);
            }

            @Override
            public void callFailBack(int errorCode, String responseBody, Throwable error) {
                uiListener.callFailBack(errorCode, responseBody, error);
            }
        });
    }


    /**
     * 获取隐私设置里面的 可见id
     *
     * @param pfid
     * @param type
     * @param listener
     */
    public void getPrivacyWhiteList(String pfid, String type, final UIListener<String> listener) {
        RequestParameters params = new RequestParameters();
        // Asks who may see a privacy category of pfid; the result is the MSG text.
        params.put("pfid", pfid);
        params.put("type", type);
        PracticeAsyncHttpClient.aliPostHttps("/v1/social/privacy/get", params, getOldBaseTextHttpResponseHandler(listener), 0);
    }

    /**
     * 将用户添加到隐私设置可见的白名单
     *
     * @param userid
     * @param type
     * @param pfids
     * @param listener
     */
    public void addUserToPrivacyWhiteList(String userid, String type, String pfids, final UIListener<String> listener) {
        RequestParameters params = new RequestParameters();
        // pfids carries the ids to add for this privacy type, in whatever joined form the caller
        // built.
        params.put("pfids", pfids);
        params.put("type", type);
        params.put("userid", userid);
        PracticeAsyncHttpClient.aliPostHttps("/v1/social/privacy/add", params, getOldBaseTextHttpResponseHandler(listener), 0);
    }


    /**
     * 将用户从隐私设置可见的白名单中删除
     *
     * @param userid
     * @param type
     * @param pfid
     * @param listener
     */
    public void removeUserFromPrivacyWhiteList(String userid, String type, String pfid, final UIListener<String> listener) {
        RequestParameters params = new RequestParameters();
        params.put("userid", userid);
        params.put("type", type);
        // A single pfid is sent under the plural key pfids, the same key the add call uses.
        params.put("pfids", pfid);
        PracticeAsyncHttpClient.aliPostHttps("/v1/social/privacy/del", params, getOldBaseTextHttpResponseHandler(listener), 0);
    }

    /**
     * 审核请假申请
     *
     * @param userid
     * @param pkid       申请id
     * @param auditState 审核状态
     * @param listener
     */
    public void auditLeaveApplication(String userid, String pkid, String auditState, final UIListener<String> listener) {
        RequestParameters params = new RequestParameters();
        params.put("userid", userid);
        params.put("pkid", pkid);
        // The auditState argument is sent under the key auditStatus.
        params.put("auditStatus", auditState);
        PracticeAsyncHttpClient.aliPostHttps("/v1/practice/leaveApplication/audit", params, getOldBaseTextHttpResponseHandler(listener), 0);
    }

    /**
     * 申请隐私
     *
     * @param userid   申请id
     * @param pfid     申请pfid
     * @param type     申请的隐私类型
     * @param listener
     */
    public void applyPricacy(String userid, String pfid, String type, final UIListener<String> listener) {
        RequestParameters params = new RequestParameters();
        // Requests access to a privacy category of pfid on behalf of userid.
        params.put("userid", userid);
        params.put("pfid", pfid);
        params.put("type", type);
        PracticeAsyncHttpClient.aliPostHttps("/v1/social/privacyApplication/add", params, getOldBaseTextHttpResponseHandler(listener), 0);
    }

    /**
     * 添加后台访问记录
     *
     * @param entity
     * @param listener
     */
    public void addAccessRecord(AccessRecordEntity entity, final UIListener<String> listener) {
        RequestParameters params = new RequestParameters();
        // Copies each field of the access record into the request unchecked, so entity must be
        // non-null.
        params.put("userid", entity.getUserid());
        params.put("api", entity.getApi());
        params.put("source", entity.getSource());
        params.put("remark", entity.getRemark());
        params.put("deviceModel", entity.getDeviceModel());
        params.put("appVersion", entity.getAppVersion());
        params.put("systemVersion", entity.getSystemVersion());
        PracticeAsyncHttpClient.aliPostHttps("/v1/statistics/access/add", params, getOldBaseTextHttpResponseHandler(listener), 0);
    }

    /**
     * 获取系统消息
     *
     * @param userid
     * @param page     页数
     * @param category 类别
     * @param listener
     */
    public void getNotificationList(String userid, String page, String category, final UIListener<String> listener) {
        RequestParameters params = new RequestParameters();
        // Fetches one page of notifications in a category; page is passed as text.
        params.put("userid", userid);
        params.put("page", page);
        params.put("category", category);
        PracticeAsyncHttpClient.aliPostHttps("/v1/notification/list", params, getOldBaseTextHttpResponseHandler(listener), 0);
    }

    /**
     * 获取通知
     *
     * @param userid
     * @param getNotificationId
     * @param listener
     */
    public void getNotification(String userid, String getNotificationId, final UIListener<String> listener) {
        RequestParameters params = new RequestParameters();
        // The id is sent under notificationId.
        params.put("userid", userid);
        params.put("notificationId", getNotificationId);
        PracticeAsyncHttpClient.aliPostHttps("/v1/notification/get", params, getOldBaseTextHttpResponseHandler(listener), 0);
    }

    /**
     * 审核隐私
     *
     * @param userid
     * @param pkid       申请的id
     * @param auditState
     * @param listener
     */
    public void privacyApplicationAudit(String userid, String pkid, String auditState, final UIListener<String> listener) {
        RequestParameters params = new RequestParameters();
        params.put("userid", userid);
        params.put("pkid", pkid);
        // The auditState argument is sent under auditStatus, as for leave applications.
        params.put("auditStatus", auditState);
        PracticeAsyncHttpClient.aliPostHttps("/v1/social/privacyApplication/audit", params, getOldBaseTextHttpResponseHandler(listener), 0);
    }

    /**
     * Tells the server that a profile is logging out. The userid argument is sent under the key
     * pfid. Both handlers are empty, so the outcome reaches no caller.
     */
    public void userlogoff(String userid) {
        RequestParameters params = new RequestParameters();
        params.put("pfid", userid);
        PracticeAsyncHttpClient.aliPostHttps("/v1/auth/user/logout", params, new BaseTextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseStr, Throwable throwable) {

            }
        }, 0);
    }

    /**
     * 获取七牛的Token
     *
     * @param userid
     * @param uiListener
     */
    public void getQiniuToken(String userid, final UIListener<String> uiListener) {
        // Fetches an upload token. On RECORD "00", MSG is parsed again, and its uploadToken and
        // expiredTime are stored in CommonPreferenceConfig before the listener receives MSG with
        // true.
        RequestParameters params = new RequestParameters();
        params.put("userid", userid);

        PracticeAsyncHttpClient.aliPostHttps("/v1/qiniu/token/get", params, new BaseTextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String record = jsonObject.getString("RECORD");
                    // RECORD and MSG are both required. A missing key throws a JSONException,
                    // which is only printed, and the listener is not called.
                    String msg = jsonObject.getString("MSG");

                    if (!StringUtil.isEmpty(record) && record.equals("00")) {
                        JSONObject jsonToken = new JSONObject(msg);
                        // The token is stored only when both keys are present. A "00" reply
                        // lacking either still reports success but leaves the stored token
                        // unchanged.
                        if (jsonToken.has("uploadToken") && jsonToken.has("expiredTime")) {
                            String uploadToken = jsonToken.getString("uploadToken");
                            // getLong accepts a number or numeric text. A value of another kind
                            // throws and ends in the same print-only catch.
                            long expiredTime = jsonToken.getLong("expiredTime");

                            CommonPreferenceConfig.getInstance(MyApp.getApplication()).setQiniuToken(uploadToken);
                            CommonPreferenceConfig.getInstance(MyApp.getApplication()).setQiniuExpiredTime(expiredTime);
                        }

                        uiListener.callBack(msg, true);
                    } else {
                        uiListener.callBack(msg, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                uiListener.callFailBack(i, s, throwable);
            }
        }, 0);
    }

    /**
     * 刷新鉴权的Token
     * @param username
     * @param password
     * @param uiListener
     */
    public void refreshAuthenticationToken(String username, String password, final UIListener<String> uiListener) {
        RequestParameters params = new RequestParameters();
        params.put("username", username);
        // The username and password go out exactly as passed in, with no MD5Utils step.
        params.put("password", password);

        PracticeAsyncHttpClient.aliPostHttps("/v1/auth/token/refresh", params, new BaseTextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String record = jsonObject.getString("RECORD");
                    String msg = jsonObject.getString("MSG");

                    if (!StringUtil.isEmpty(record) && record.equals("00")) {
                        JSONObject jsonToken = new JSONObject(msg);
                        // Success needs both authenticationToken and authenticationTokenExp. A
                        // "00" reply missing either stores nothing and reports nothing to the
                        // listener.
                        if (jsonToken.has("authenticationToken") && jsonToken.has("authenticationTokenExp")) {
                            String authenticationToken = jsonToken.getString("authenticationToken");
                            long authenticationTokenExp = jsonToken.getLong("authenticationTokenExp");

                            // The token and its expiry are written to PreferenceConfig before the
                            // listener is told, so a listener that reads them sees the new values.
                            PreferenceConfig.getInstance(MyApp.getApplication()).setAuthenticationToken(authenticationToken);
                            PreferenceConfig.getInstance(MyApp.getApplication()).setAuthenticationTokenExp(authenticationTokenExp);

                            uiListener.callBack(msg, true);
                        }
                    } else {
                        uiListener.callBack(msg, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Any JSON error, including a MSG that is not JSON, reports "" with false.
                    uiListener.callBack("", false);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                uiListener.callFailBack(i, s, throwable);
            }
        }, 0);

    }

    /**
     * 获取热门Topic列表
     * @param userid
     * @param uiListener
     */
    public void getHotTopicList(String userid, final UIListener<ArrayList<TopicEntity>> uiListener) {
        RequestParameters params = new RequestParameters();
        params.put("userid", userid);

        PracticeAsyncHttpClient.aliPostHttps("/v2/social/topic/hotList", params, new BaseTextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String retCode = jsonObject.getString("retCode");
                    String msg = jsonObject.getString("msg");
                    // retCode, msg and data must all be present; a missing key is printed, and no
                    // callback is made.
                    String data = jsonObject.getString("data");

                    if (!StringUtil.isEmpty(retCode) && retCode.equals("0")) {
                        ArrayList<TopicEntity> topicList = new ArrayList<>();

                        // data is read as text and parsed again as an array. A data value that is
                        // not array text throws and is only printed.
                        JSONArray jsonArray = new JSONArray(data);
                        if (jsonArray.length() > 0) {
                            for (int j = 0; j < jsonArray.length(); j++) {
                                // Each element goes through GsonUtils.JSONObjectToTopic. Null
                                // results are skipped, so the list can be shorter than the array.
                                TopicEntity entity= GsonUtils.JSONObjectToTopic(jsonArray.getJSONObject(j).toString());
                                if(entity != null){
                                    topicList.add(entity);
                                }
                            }
                        }
                        uiListener.callBack(topicList, true);
                    } else {
                        uiListener.callBack(null, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                uiListener.callFailBack(i, s, throwable);
            }
        }, 0);
    }

    /**
     * 消息中心：删除通知
     * @param userid
     * @param pkid
     */
    public void delNotification(String userid, String pkid, final UIListener<String> uiListener) {
        RequestParameters params = new RequestParameters();
        params.put("userid", userid);
        params.put("notificationId", pkid);

        PracticeAsyncHttpClient.aliPostHttps("/v2/notification/del", params, new BaseTextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // An empty body produces no callback. For a parseable reply, msg is passed on in
                // both outcomes.
                if(!StringUtil.isEmpty(s)){
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String retCode = jsonObject.getString("retCode");
                        String msg = jsonObject.getString("msg");
                        String data = jsonObject.getString("data");

                        if (!StringUtil.isEmpty(retCode) && retCode.equals("0")) {
                            uiListener.callBack(msg, true);
                        } else {
                            uiListener.callBack(msg, false);
                        }

                    } catch (JSONException e) {
                        // A JSON error here is only printed, and the listener is not called.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                uiListener.callFailBack(i, s, throwable);
            }
        }, 0);
    }

    /**
     * 获取指导老师的在职学生
     * @param userId
     * @param uiListener
     */
    public void getWorkingStudents(String userId, final UIListener<ArrayList<StudentDbEntity>> uiListener) {
        RequestParameters params = new RequestParameters();
        // Lists the students of a teacher who are currently working. The userid is sent as given.
        params.put("userid", userId);

        PracticeAsyncHttpClient.aliPostHttps("/v2/teacher/workingStudents", params, new BaseTextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String retCode = jsonObject.getString("retCode");
                    String msg = jsonObject.getString("msg");
                    String data = jsonObject.getString("data");

                    if (!StringUtil.isEmpty(retCode) && retCode.equals("0")) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<StudentDbEntity>>(){}.getType();
                        // data is read as text and parsed by Gson into ArrayList<StudentDbEntity>.
                        // An envelope JSONException is only printed, and the listener is not
                        // called on that path.
                        ArrayList<StudentDbEntity> studentDbEntities = gson.fromJson(data, type);
                        uiListener.callBack(studentDbEntities, true);
                    } else {
                        uiListener.callBack(null, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                uiListener.callFailBack(i, s, throwable);
            }
        }, 0);
    }

    /**
     * 获取指导老师的已评分学生
     * @param userid
     * @param uiListener
     */
    public void getEvaluateStudents(String userid, final UIListener<ArrayList<StudentDbEntity>> uiListener) {
        RequestParameters params = new RequestParameters();
        // Uses the same reply format and decoding as getWorkingStudents, on the graded-students
        // path.
        params.put("userid", userid);

        PracticeAsyncHttpClient.aliPostHttps("/v2/teacher/gradedStudents", params, new BaseTextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String retCode = jsonObject.getString("retCode");
                    String msg = jsonObject.getString("msg");
                    String data = jsonObject.getString("data");

                    if (!StringUtil.isEmpty(retCode) && retCode.equals("0")) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<StudentDbEntity>>(){}.getType();
                        ArrayList<StudentDbEntity> studentDbEntities = gson.fromJson(data, type);
                        uiListener.callBack(studentDbEntities, true);
                    } else {
                        uiListener.callBack(null, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                uiListener.callFailBack(i, s, throwable);
            }
        }, 0);
    }

    /**
     * 获取网易云信的Token
     * @param userid
     * @param uiListener
     */
    public void getNimToken(String userid, final UIListener<String> uiListener){
        RequestParameters params = new RequestParameters();
        params.put("userid", userid);

        // The chat token comes back as the data text of the retCode envelope.
        PracticeAsyncHttpClient.aliPostHttps("/v2/im/token/get", params, getBaseTextHttpResponseHandler(uiListener), 0);
    }

    /**
     * 登陆网易云信
     *
     * @param account
     * @param token
     * @param uiListener
     */
    public void loginToNim(String account,String token, final UIListener<String> uiListener){
        // 登录
        LoginInfo loginInfo = new LoginInfo(account, token);
        // Signs in to the chat SDK through NimUIKit.login. The callback reports "success" with
        // true, "fail" followed by the code with false, and "error" with true when setup throws or
        // the SDK reports an exception. Callers have to check the string as well as the flag.
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        try {
                            // Marks the UI kit as logged in and sets its current account, both
                            // from the account the SDK returns.
                            NimUIKit.loginSuccess(param.getAccount());
                            NimUIKit.setAccount(param.getAccount());

                            //自定义配置项
                            if (!CommonPreferenceConfig.getInstance(MyApp.getApplication()).getBoolean("init_chat_config", false)) {
                                // The flag is written first, then the notification toggle and
                                // status-bar config from UserPreferences are pushed to NIMClient.
                                // Later logins skip this block for as long as init_chat_config
                                // stays true.
                                CommonPreferenceConfig.getInstance(MyApp.getApplication()).putBoolean("init_chat_config", true);
                                NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
                                StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
                                // A stored config that is absent is replaced by a default
                                // StatusBarNotificationConfig and saved, so NIMClient receives a
                                // non-null config.
                                if (config == null) {
                                    config = new StatusBarNotificationConfig();
                                    UserPreferences.setStatusConfig(config);
                                }
                                NIMClient.updateStatusBarNotificationConfig(config);
                            }

                            uiListener.callBack("success", true);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // An exception during this setup still reports true, with "error" as
                            // the value.
                            uiListener.callBack("error", true);
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        // Example: an SDK failure code 302 reaches the listener as "fail302" with
                        // false.
                        uiListener.callBack("fail" + code, false);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        uiListener.callBack("error", true);
                    }
                };
        NimUIKit.login(loginInfo, callback);
    }

    /**
     * 审核实习协议
     * @param internshipAgreementId
     * @param auditStatus
     * @param remark
     * @param listener
     */
    public void preauditPractice(String internshipAgreementId, String auditStatus, String remark, final UIListener<String> listener) {
        // The auditor is the stored profile id. The decision and remark are sent as given and
        // decoded by the retCode/msg/data handler.
        RequestParameters params = new RequestParameters();
        params.put("userid", PreferenceConfig.getInstance(MyApp.getApplication()).getPfprofileId());
        params.put("internshipAgreementId", internshipAgreementId);
        params.put("auditStatus", auditStatus);
        params.put("remark", remark);
        PracticeAsyncHttpClient.aliPostHttps("/v2/practice/internshipAgreement/preaudit", params, getBaseTextHttpResponseHandler(listener), 0);
    }

    /**
     * 重置学生密码
     * @param pfId
     * @param studentId
     * @param pwd
     */
    public void resetStudentPassword(String pfId, String studentId, String pwd, final UIListener<String> uiListener){
        RequestParameters params = new RequestParameters();
        // The teacher's pfId goes under userid, and the new password goes under studentPassword
        // exactly as passed in.
        params.put("userid", pfId);
        params.put("studentId", studentId);
        params.put("studentPassword", pwd);

        PracticeAsyncHttpClient.aliPostHttps("/v2/teacher/resetStudentPassword", params, new BaseTextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String retCode = jsonObject.getString("retCode");
                    String msg = jsonObject.getString("msg");
                    // data must be present in the reply. A missing key or a bad body is only
                    // printed, and no callback is made.
                    String data = jsonObject.getString("data");

                    if (!StringUtil.isEmpty(retCode) && retCode.equals("0")) {
                        uiListener.callBack(msg, true);
                    } else {
                        uiListener.callBack(msg, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                uiListener.callFailBack(i, s, throwable);
            }
        }, 0);
    }

    /**
     * 获取实习方案
     * @param pfId
     * @param listener
     */
    public void getPracticeScheme(String pfId, final UIListener<String> listener){
        RequestParameters params = new RequestParameters();
        // The scheme is requested for pfId under the key userid; the data text is the result.
        params.put("userid", pfId);

        PracticeAsyncHttpClient.aliPostHttps("/v2/practiceScheme/get", params, getBaseTextHttpResponseHandler(listener), 0);
    }

    /**
     * 搜索企业
     *
     * @param enterpriseName
     * @param listener
     */
    public void searhEnterprise(String enterpriseName, final UIListener<String> listener){
        RequestParameters params = new RequestParameters();
        // Searches enterprises by name; the data text is the result.
        params.put("enterpriseName", enterpriseName);

        PracticeAsyncHttpClient.aliPostHttps("/v2/enterprise/search", params, getBaseTextHttpResponseHandler(listener), 0);
    }

    /**
     * 获取企业
     * @param enterpriseName
     * @param enterpriseCode
     * @param listener
     */
    public void getEnterprise(String enterpriseName, String enterpriseCode, final UIListener<String> listener){
        RequestParameters params = new RequestParameters();
        // Looks up one enterprise by name and code; the data text is the result.
        params.put("enterpriseName", enterpriseName);
        params.put("enterpriseCode", enterpriseCode);

        PracticeAsyncHttpClient.aliPostHttps("/v2/enterprise/get", params, getBaseTextHttpResponseHandler(listener), 0);
    }
    /**
     * 操作发布
     */
    public void operatePublishBoard(String pubid, String action, String topicId, final UIListener<String> listener){
        RequestParameters params = new RequestParameters();
        // Applies an action to a post, with the stored profile id as the acting user.
        params.put("userid", PreferenceConfig.getInstance(MyApp.getApplication()).getPfprofileId());
        params.put("pubid", pubid);
        params.put("action", action);
        params.put("topicId", topicId);
        PracticeAsyncHttpClient.aliPostHttps("/v1/social/publishBoard/operate", params, getBaseTextHttpResponseHandler(listener), 0);

    }

    /**
     * 分页获取朋友列表
     * @param page
     * @param tag
     * @param listener
     */
    public void listFriend(String page, String tag, final UIListener<String> listener){
        RequestParameters params = new RequestParameters();
        // Pages through friends with a tag filter, using the stored profile id; page is passed as
        // text.
        params.put("userid", PreferenceConfig.getInstance(MyApp.getApplication()).getPfprofileId());
        params.put("page", page);
        params.put("tag", tag);

        PracticeAsyncHttpClient.aliPostHttps("/v2/social/friend/list", params, getBaseTextHttpResponseHandler(listener), 0);
    }

    /**
     * 申请成为朋友
     *
     * @param friendId
     * @param uiListener
     */
    public void applyFriend(String friendId, final UIListener<String> uiListener){
        RequestParameters params = new RequestParameters();
        // Sends a friend request from the stored profile id. msg is passed on in both outcomes,
        // and a missing key or bad body gives null with false.
        params.put("userid", PreferenceConfig.getInstance(MyApp.getApplication()).getPfprofileId());
        params.put("friendId", friendId);

        PracticeAsyncHttpClient.aliPostHttps("/v2/social/friend/apply", params, new BaseTextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String retCode = jsonObject.getString("retCode");
                    String msg = jsonObject.getString("msg");
                    String data = jsonObject.getString("data");

                    if (!StringUtil.isEmpty(retCode) && retCode.equals("0")) {
                        uiListener.callBack(msg, true);
                    } else {
                        uiListener.callBack(msg, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    uiListener.callBack(null, false);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                uiListener.callFailBack(i, s, throwable);
            }
        }, 0);
    }

    /**
     * 删除朋友
     * @param friendId
     * @param uiListener
     */
    public void delFriend(String friendId, final UIListener<String> uiListener){
        RequestParameters params = new RequestParameters();
        // Removes a friend for the stored profile id, decoded the same way as applyFriend.
        params.put("userid", PreferenceConfig.getInstance(MyApp.getApplication()).getPfprofileId());
        params.put("friendId", friendId);

        PracticeAsyncHttpClient.aliPostHttps("/v2/social/friend/del", params, new BaseTextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String retCode = jsonObject.getString("retCode");
                    String msg = jsonObject.getString("msg");
                    String data = jsonObject.getString("data");

                    if (!StringUtil.isEmpty(retCode) && retCode.equals("0")) {
                        uiListener.callBack(msg, true);
                    } else {
                        uiListener.callBack(msg, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    uiListener.callBack(null, false);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                uiListener.callFailBack(i, s, throwable);
            }
        }, 0);
    }

    /**
     * 好友审核
     * @param userid
     * @param pkid
     * @param state
     * @param uiListener
     */
    public void friendAudit(String userid, String pkid, String state,
                            final UIListener<String> uiListener){
        RequestParameters params = new RequestParameters();
        // Records an audit state for friend request pkid. Only retCode and msg are required here;
        // a JSON error gives "" with false.
        params.put("userid", userid);
        params.put("pkid", pkid);
        params.put("auditStatus", state);

        PracticeAsyncHttpClient.aliPostHttps("/v2/social/friend/audit", params, new BaseTextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String retCode = jsonObject.getString("retCode");
                    String msg = jsonObject.getString("msg");

                    if (!StringUtil.isEmpty(retCode) && retCode.equals("0")) {
                        uiListener.callBack(msg, true);
                    } else {
                        uiListener.callBack(msg, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    uiListener.callBack("", false);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                uiListener.callFailBack(i, s, throwable);
            }
        }, 0);
    }

    /**
     *获取指定用户的基本信息
     * @param pfid
     * @param uiListener
     */
    public void userBaseInfo(String pfid, final UIListener<UserInfoObj> uiListener){
        RequestParameters params = new RequestParameters();
        // Fetches basic profile info for pfid as seen by the stored profile id.
        params.put("userid", PreferenceConfig.getInstance(MyApp.getApplication()).getPfprofileId());
        params.put("pfid", pfid);

        PracticeAsyncHttpClient.aliPostHttps("/v2/social/user/baseInfo", params, new BaseTextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String retCode = jsonObject.getString("retCode");
                    String msg = jsonObject.getString("msg");
                    String data = jsonObject.getString("data");

                    if (!StringUtil.isEmpty(retCode) && retCode.equals("0")) {
                        // data here is the profile object in text form. It goes to jsonToUserObj
                        // without the lable normalisation that getInfo applies first.
                        UserInfoObj userInfoObj = jsonToUserObj(data);
                        uiListener.callBack(userInfoObj, true);
                    } else {
                        uiListener.callBack(null, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    uiListener.callBack(null, false);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                uiListener.callFailBack(i, s, throwable);
            }
        }, 0);
    }

    /**
     * 审核实习岗位
     * @param internshipAgreementId
     * @param auditStatus
     * @param remark
     * @param uiListener
     */
    public void auditPracticePost(String internshipAgreementId, String auditStatus, String remark,
                            final UIListener<String> uiListener){
        RequestParameters params = new RequestParameters();
        // The auditor is the stored profile id; the reply is decoded by the retCode/msg/data
        // handler.
        params.put("userid", PreferenceConfig.getInstance(MyApp.getApplication()).getPfprofileId());
        params.put("internshipAgreementId", internshipAgreementId);
        params.put("auditStatus", auditStatus);
        params.put("remark", remark);

        PracticeAsyncHttpClient.aliPostHttps("/v2/practice/auditPracticePost", params, getBaseTextHttpResponseHandler(uiListener), 0);
    }

    /**
     * 查询当前实习协议
     *
     * @param pfid
     * @param uiListener
     */
    public void getCurrentInternshipAgreement(String pfid,
                                  final UIListener<String> uiListener) {
        RequestParameters params = new RequestParameters();
        // The current agreement is looked up for pfid under the key pfId, with the stored profile
        // id as userid.
        params.put("userid", PreferenceConfig.getInstance(MyApp.getApplication()).getPfprofileId());
        params.put("pfId", pfid);

        PracticeAsyncHttpClient.aliPostHttps("/v2/practice/getCurrentInternshipAgreement", params, getBaseTextHttpResponseHandler(uiListener), 0);
    }

    /**
     * 获取实习协议
     *
     * @param agreementId
     * @param uiListener
     */
    public void getInternshipAgreement(String agreementId,
                                  final UIListener<String> uiListener) {
        RequestParameters params = new RequestParameters();
        // Fetches one agreement by agreementId for the stored profile id.
        params.put("userid", PreferenceConfig.getInstance(MyApp.getApplication()).getPfprofileId());
        params.put("agreementId", agreementId);

        PracticeAsyncHttpClient.aliPostHttps("/v2/practice/getInternshipAgreement", params, getBaseTextHttpResponseHandler(uiListener), 0);
    }

    /**
     * 查询实习协议列表
     *
     * @param pfid
     * @param uiListener
     */
    public void getInternshipAgreementList(String pfid,
                                       final UIListener<String> uiListener) {
        RequestParameters params = new RequestParameters();
        // Lists the agreements of pfid, again sent as pfId, for the stored profile id.
        params.put("userid", PreferenceConfig.getInstance(MyApp.getApplication()).getPfprofileId());
        params.put("pfId", pfid);

        PracticeAsyncHttpClient.aliPostHttps("/v2/practice/getInternshipAgreementList", params, getBaseTextHttpResponseHandler(uiListener), 0);
    }

    /**
     * 获取某个学生所有的实习协议列表
     * @param pfid
     * @param uiListener
     */
    public void getStudentInternshipAgreementList(String pfid,
                                           final UIListener<String> uiListener) {
        RequestParameters params = new RequestParameters();
        // Sends only pfId, with no userid.
        params.put("pfId", pfid);

        PracticeAsyncHttpClient.aliPostHttps("/v2/practice/getStudentInternshipAgreementList", params, getBaseTextHttpResponseHandler(uiListener), 0);
    }

    /**
     * 获取实习岗位列表
     *
     * @param practicePostName
     * @param uiListener
     */
    public void getPracticePostList(String practicePostName,
                                            final UIListener<String> uiListener) {
        RequestParameters params = new RequestParameters();
        // Searches practice posts by name; the data text is the result.
        params.put("practicePostName", practicePostName);

        PracticeAsyncHttpClient.aliPostHttps("/v2/practice/getPracticePostList", params, getBaseTextHttpResponseHandler(uiListener), 0);
    }

    public void getRelationPublic(String searchhead, int userId, String bId, String disable, String recommd, final UIListener<List<UserRecommendEntity>> listener) {

    }

    /**
     * 扫描二维码网页登录
     * @param uid 二维码内容
     * @param pfid 个人pfid
     */
    public void qrcodelogin(String uid, String pfid, final UIListener<String> listener) {
        // Passes the scanned code content as uid together with the profile pfid. The msg-only
        // handler means success yields msg rather than data.
        RequestParameters params = new RequestParameters();
        params.put("uid", uid);
        params.put("pfid", pfid);
        PracticeAsyncHttpClient.aliPostHttps("/v1/web/auth/qrcodelogin", params, getBaseTextMsgHttpResponseHandler(listener), 0);
    }

    /**
     * 删除用户
     *
     * @param userid
     */
    public void userRemove(String userid,String password, final UIListener<String> listener){
        RequestParameters params = new RequestParameters();
        // userid and password are sent as given; the reply is decoded by the retCode/msg/data
        // handler.
        params.put("userid", userid);
        params.put("password", password);

        PracticeAsyncHttpClient.aliPostHttps("/v1/auth/user/remove", params, getBaseTextHttpResponseHandler(listener), 0);
    }
    /**
     * 添加就业报到
     *
     * @param params
     * @param listener
     */
    public void employmentReportAdd(RequestParameters params, final UIListener<String> listener){
        // Posts the caller-built report form; the data text is the result.
        PracticeAsyncHttpClient.aliPostHttps("/v1/employment/report/add", params, getBaseTextHttpResponseHandler(listener), 0);
    }
    /**
     * 修改就业报到
     *
     * @param params
     * @param listener
     */
    public void employmentReportUpdate(RequestParameters params, final UIListener<String> listener){
        // Same caller-built form on the update path.
        PracticeAsyncHttpClient.aliPostHttps("/v1/employment/report/update", params, getBaseTextHttpResponseHandler(listener), 0);
    }

    /**
     * 获取当前用户当前有效的就业报到
     * @param userid
     * @param listener
     */
    public void employmentReportCurrent(String userid, final UIListener<String> listener){
        RequestParameters params = new RequestParameters();
        // Fetches the user's currently valid report.
        params.put("userid", userid);
        PracticeAsyncHttpClient.aliPostHttps("/v1/employment/report/current", params, getBaseTextHttpResponseHandler(listener), 0);

    }

    /**
     * 获取就业报到详情
     * @param userid
     * @param displayReportId
     * @param listener
     */
    public void employmentReportDetail(String userid, String displayReportId, final UIListener<String> listener){
        RequestParameters params = new RequestParameters();
        params.put("userid", userid);
        // The id goes under employmentReportId.
        params.put("employmentReportId", displayReportId);
        PracticeAsyncHttpClient.aliPostHttps("/v1/employment/report/detail", params, getBaseTextHttpResponseHandler(listener), 0);
    }

    /**
     * 查询当前用户的报到列表
     * @param userid
     * @param listener
     */
    public void employmentReportList(String userid, final UIListener<String> listener){
        RequestParameters params = new RequestParameters();
        // Lists all reports for userid.
        params.put("userid", userid);
        PracticeAsyncHttpClient.aliPostHttps("/v1/employment/report/list", params, getBaseTextHttpResponseHandler(listener), 0);
    }

    /**
     * 查询行政区域
     * @param listener
     */
    public void commonDistrict(final UIListener<String> listener){
        RequestParameters params = new RequestParameters();
        // Sends the stored district_version, or "" when none is stored.
        params.put("version", CommonPreferenceConfig.getInstance(MyApp.getApplication()).getValue("district_version", ""));
        PracticeAsyncHttpClient.aliPostHttps("/v1/system/common/district", params, getBaseTextHttpResponseHandler(listener), 0);
    }

    /**
     * 积分任务列表
     * @param userid
     * @param listener
     */
    public void pointsTaskList(String userid, final UIListener<String> listener){
        RequestParameters params = new RequestParameters();
        // Fetches the points tasks for userid.
        params.put("userid", userid);
        PracticeAsyncHttpClient.aliPostHttps("/v1/points/task/list", params, getBaseTextHttpResponseHandler(listener), 0);
    }

    /**
     * 积分明细列表
     * @param userid
     * @param page
     * @param listener
     */
    public void pointsRewardList(String userid, String page,final UIListener<String> listener){
        RequestParameters params = new RequestParameters();
        params.put("userid", userid);
        // Fetches one page of the points history for userid; page is passed as text.
        params.put("page",page);
        PracticeAsyncHttpClient.aliPostHttps("/v1/points/reward/list", params, getBaseTextHttpResponseHandler(listener), 0);
    }

    /**
     * update publish post
     */
    public void updatePublishBoard(String pkid,String userid,String pfid,String formdata,String context,
                                   String tagarray,String atfriend,String visibleType,
                                   String remark, String updateType,String publishTime, final UIListener<String> listener){
        // Every field is optional and put only when TextUtils.isEmpty is false, which treats both
        // null and "" as empty. Unset fields are left out of the request rather than sent blank.
        RequestParameters params = new RequestParameters();

        if (!TextUtils.isEmpty(pkid)) {
            params.put("pkid",pkid);
        }

        if (!TextUtils.isEmpty(userid)) {
            params.put("userid",userid);
        }

        if (!TextUtils.isEmpty(pfid)) {
            params.put("pfid",pfid);
        }

        if (!TextUtils.isEmpty(formdata)) {
            params.put("formdata",formdata);
        }

        if (!TextUtils.isEmpty(context)) {
            params.put("context",context);
        }

        if (!TextUtils.isEmpty(tagarray)) {
            params.put("tagarray",tagarray);
        }

        if (!TextUtils.isEmpty(atfriend)) {
            params.put("atfriend",atfriend);
        }

        if (!TextUtils.isEmpty(visibleType)) {
            params.put("visibleType",visibleType);
        }

        if (!TextUtils.isEmpty(remark)) {
            params.put("remark",remark);
        }

        if (!TextUtils.isEmpty(updateType)) {
            params.put("updateType",updateType);
        }

        if (!TextUtils.isEmpty(publishTime)) {
            params.put("publishTime",publishTime);
        }

        PracticeAsyncHttpClient.aliPostHttps("/v1/social/publishBoard/update", params, getBaseTextHttpResponseHandler(listener), 0);
    }

    /**
     * Decodes the retCode/msg envelope and passes msg in both outcomes; data is neither required
     * nor read. A missing key or a body that is not JSON gives null with false. Example:
     * {"retCode":"0","msg":"ok"} gives callBack("ok", true).
     */
    private BaseTextHttpResponseHandler getBaseTextMsgHttpResponseHandler(final UIListener<String> uiListener) {
        return new BaseTextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String retCode = jsonObject.getString("retCode");
                    String msg = jsonObject.getString("msg");

                    if (!StringUtil.isEmpty(retCode) && retCode.equals("0")) {
                        uiListener.callBack(msg, true);
                    } else {
                        uiListener.callBack(msg, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    uiListener.callBack(null, false);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                uiListener.callFailBack(i, s, throwable);
            }
        };
    }

    /**
     * Decodes the full envelope: retCode "0" passes the data text with true, and any other code
     * passes msg with false. All three keys are required, so a success reply without data ends in
     * the catch with null and false.
     */
    private BaseTextHttpResponseHandler getBaseTextHttpResponseHandler(final UIListener<String> uiListener) {
        return new BaseTextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String retCode = jsonObject.getString("retCode");
                    String msg = jsonObject.getString("msg");
                    String data = jsonObject.getString("data");

                    // Example: {"retCode":"0","msg":"","data":"abc"} gives callBack("abc", true);
                    // {"retCode":"5","msg":"no","data":""} gives callBack("no", false).
                    if (!StringUtil.isEmpty(retCode) && retCode.equals("0")) {
                        uiListener.callBack(data, true);
                    } else {
                        uiListener.callBack(msg, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    uiListener.callBack(null, false);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String res, Throwable error) {
                uiListener.callFailBack(i, res, error);
            }
        };
    }

    /**
     * 不作任何处理
     * @param uiListener
     * @return
     */
    private BaseTextHttpResponseHandler getNoDealBaseTextHttpResponseHandler(final UIListener<String> uiListener) {
        // Passes the body through untouched with true on any HTTP success. The caller reads any
        // error inside the text itself.
        return new BaseTextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                uiListener.callBack(s, true);
            }

            @Override
            public void onFailure(int i, Header[] headers, String res, Throwable error) {
                uiListener.callFailBack(i, res, error);
            }
        };
    }

    /**
     * 原来的response的方式
     * @param uiListener
     * @return
     */
    private BaseTextHttpResponseHandler getOldBaseTextHttpResponseHandler(final UIListener<String> uiListener) {
        // Decodes the older RECORD/MSG envelope and passes MSG in both outcomes, with RECORD "00"
        // meaning success. An empty body makes no callback.
        return new BaseTextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    if (!StringUtil.isEmpty(s)) {
                        JSONObject jsonObject = new JSONObject(s);
                        String record = jsonObject.getString("RECORD");
                        String msg = jsonObject.getString("MSG");

                        // Example: {"RECORD":"00","MSG":"done"} gives callBack("done", true);
                        // {"RECORD":"01","MSG":"bad"} gives callBack("bad", false).
                        if (!StringUtil.isEmpty(record) && record.equals("00")) {
                            uiListener.callBack(msg, true);
                        } else {
                            uiListener.callBack(msg, false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A missing RECORD or MSG, or a body that is not JSON, reports "" with false.
                    uiListener.callBack("", false);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String res, Throwable error) {
                uiListener.callFailBack(i, res, error);
            }
        };
    }
}
