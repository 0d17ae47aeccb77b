/*
 * Wraps Umeng push tagging and MobclickAgent analytics behind static methods. Tags are sent either
 * as given or, in the one-argument addTags, read as a JSON array string from the CommonConfigTable
 * entry keyed by AppTypeEnum.UmengTags. Both tag paths log the TagManager result when its callback
 * fires. Session and page methods forward their arguments to MobclickAgent unchanged. Each event
 * method puts its arguments into a String map under fixed keys and, where it reports, passes that
 * map to MobclickAgent.onEvent under a fixed event id.
 */
package com.garvolix.seekliving.util;

import android.content.Context;

import com.garvolix.seekliving.db.CommonConfigEntity;
import com.garvolix.seekliving.db.CommonConfigTable;
import com.garvolix.seekliving.network.entity.AppTypeEnum;
import com.garvolix.seekliving.utils.StringUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class UmengUtils {

    /**
     * 添加标签
     *
     * @param context
     * @param tag
     */
    public static void addTags(Context context, String... tag) {
        // The tag varargs arrive as an array, possibly empty, and are forwarded unchanged to
        // TagManager.addTags together with the callback.
        PushAgent pushAgent = PushAgent.getInstance(context);
        // The callback fires after the tag request completes; result.msg is logged whether or not
        // b reports success, and only b decides whether the success line is written.
        pushAgent.getTagManager().addTags(new TagManager.TCallBack() {
            @Override
            public void onMessage(boolean b, ITagManager.Result result) {
                LogUtils.i("umengPush","isSuccess:"+result.msg);
                if (b){
                    LogUtils.i("umengPush","addTags was set successfully.");
                }
            }
        }, tag);
    }

    /**
     * 添加标签
     * @param context
     */
    public static void addTags(Context context){
        // Only JSONException is caught; anything else thrown while opening the table or reading
        // the entry reaches the caller.
        try {
            CommonConfigTable configTable = new CommonConfigTable(context);
            // The lookup key is AppTypeEnum.UmengTags.getValue(), so the tags must already have
            // been saved under that same key.
            CommonConfigEntity entity = configTable.getConfigByKey(AppTypeEnum.UmengTags.getValue());
            // With no stored entry, or an empty value, no tags are sent and nothing is logged.
            if (entity!=null){
                String value = entity.getDataValue();
                if (!StringUtil.isEmpty(value)){
                    // The stored value must be a JSON array: ["a","b"] becomes the tags {"a",
                    // "b"}, while an object or malformed text throws JSONException, which is only
                    // printed.
                    JSONArray jsonArray = new JSONArray(value);
                    String[] tags = new String[jsonArray.length()];
                    for (int i = 0;i<jsonArray.length();i++){
                        tags[i] = jsonArray.getString(i);
                    }
                    // An empty array such as [] gives zero tags, so no request is made.
                    if (tags.length>0){
                        PushAgent pushAgent = PushAgent.getInstance(context);
                        pushAgent.getTagManager().addTags(new TagManager.TCallBack() {
                            @Override
                            public void onMessage(boolean b, ITagManager.Result result) {
                                LogUtils.i("umengPush","isSuccess:"+result.msg);
                                if (b){
                                    LogUtils.i("umengPush","addTags was set successfully.");
                                }
                            }
                        }, tags);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /***********************************************************************************************
     *                                          系统模块                                             *
     ***********************************************************************************************/


    /**
     * 设置场景类型
     * @param context
     * @param scenarioType
     */
    public static void setScenarioType(Context context,MobclickAgent.EScenarioType scenarioType) {
        // The scenario type and context go to MobclickAgent without checks.
        MobclickAgent.setScenarioType(context, scenarioType);
    }

    /**
     * 设置在哪打开
     *
     * @param context
     */
    public static void onResume(Context context) {
        // onResume and onPause, like onPageStart and onPageEnd below, only forward to
        // MobclickAgent; matching each start with its end is up to the callers.
        MobclickAgent.onResume(context);
    }

    /**
     * 设置在哪关闭
     *
     * @param context
     */
    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    /**
     * 设置在哪打开
     *
     * @param pageName
     */
    public static void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    /**
     * 设置在哪关闭
     *
     * @param pageName
     */
    public static void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    /**
     * webHtml 事件
     *
     * @param context
     * @param dataName
     */
    public static void onWebHtmlEvent(Context context, String dataName) {
        // Reported as event id "webHtml" with one attribute, dataName.
        Map<String, String> contents = new HashMap<String, String>();
        contents.put("dataName", dataName);
        MobclickAgent.onEvent(context, "webHtml", contents);
    }

    /**
     * 搜索漏斗(不上报)
     * @param context
     * @param type
     * @param keyword
     */
    public static void onSearchEvent(Context context, int type, String keyword){
    }

    /***********************************************************************************************
     *                                          功能模块                                             *
     ***********************************************************************************************/


    /**
     * 登录模块
     *
     * @param context
     * @param pfid
     */
    public static void onLoginEvent(Context context, String pfid) {
        // Event id "login" with the single attribute pfid; the register, resume-complete,
        // position-detail, delivery and apply events below have the same one-key shape under their
        // own ids.
        Map<String, String> contents = new HashMap<String, String>();
        contents.put("pfid", pfid);
        MobclickAgent.onEvent(context, "login", contents);
    }

    /**
     * 注册模块
     *
     * @param context
     * @param pfid
     */
    public static void onRegisterEvent(Context context, String pfid) {
        // Event id "register", with the same single pfid key as login.
        Map<String, String> contents = new HashMap<String, String>();
        contents.put("pfid", pfid);
        MobclickAgent.onEvent(context, "register", contents);
    }

    /**
     * 动态话题模块
     * @param context
     * @param pfid
     * @param topicName
     */
    public static void onDynamicTopicEvent(Context context, String pfid,
                                           String topicName) {
        Map<String, String> contents = new HashMap<String, String>();
        contents.put("pfid", pfid);
        contents.put("topicName", topicName);
        // The event id is "dynamicTopic", with keys pfid and topicName.
        MobclickAgent.onEvent(context, "dynamicTopic", contents);
    }

    /**
     * 聊天模块
     * @param context
     * @param pfid
     * @param toChatid
     */
    public static void onOpenChatEvent(Context context, String pfid,
                                       String toChatid) {
        Map<String, String> contents = new HashMap<String, String>();
        contents.put("pfid", pfid);
        contents.put("toChatid", toChatid);
        // Reported as "openChat" with pfid and toChatid.
        MobclickAgent.onEvent(context, "openChat", contents);
    }

    /**
     * 个人主页页面
     *
     * @param context
     * @param pfid
     * @param toPfid
     */
    public static void onPeopleZoneEvent(Context context, String pfid,
                                         String toPfid) {
        Map<String, String> contents = new HashMap<String, String>();
        contents.put("pfid", pfid);
        contents.put("toPfid", toPfid);
        // Reported as "peopleZone" with pfid and toPfid.
        MobclickAgent.onEvent(context, "peopleZone", contents);
    }

    /**
     * 发表帖子
     *
     * @param context
     * @param pfid
     * @param formType
     */
    public static void onPublishPostEvent(Context context, String pfid,
                                          String formType) {
        Map<String, String> contents = new HashMap<String, String>();
        contents.put("pfid", pfid);
        // The attribute key is lowercase "formtype" although the parameter is formType, so queries
        // on this event must use the lowercase key.
        contents.put("formtype", formType);
        MobclickAgent.onEvent(context, "publishPost", contents);
    }

    /**
     * 简历完善
     *
     * @param context
     * @param pfid
     */
    public static void onResumeCompleteEvent(Context context, String pfid) {
        Map<String, String> contents = new HashMap<String, String>();
        contents.put("pfid", pfid);
        // Event id "resumeComplete", which is separate from the onResume lifecycle forwarder
        // above.
        MobclickAgent.onEvent(context, "resumeComplete", contents);
    }

    /**
     * 职位详情
     *
     * @param context
     * @param pfid
     */
    public static void onPositionDetailEvent(Context context, String pfid) {
        Map<String, String> contents = new HashMap<String, String>();
        contents.put("pfid", pfid);
        // The event id is "positionDetails", in the plural, unlike the method name.
        MobclickAgent.onEvent(context, "positionDetails", contents);
    }

    /**
     * 投递完成 全部投递记录
     *
     * @param context
     * @param pfid
     */
    public static void onDeliveryCompletedEvent(Context context, String pfid) {
        Map<String, String> contents = new HashMap<String, String>();
        contents.put("pfid", pfid);
        MobclickAgent.onEvent(context, "deliveryCompleted", contents);
    }

    /**
     * 申请职位
     *
     * @param context
     * @param pfid
     */
    public static void onApplyForAJobEvent(Context context, String pfid) {
        Map<String, String> contents = new HashMap<String, String>();
        contents.put("pfid", pfid);
        // The event id is spelled "applyForajob" with a lowercase a, and any report query must
        // match that exact string.
        MobclickAgent.onEvent(context, "applyForajob", contents);
    }

    /***********************************************************************************************
     *                                以下事件只组装参数, 不上报                                        *
     ***********************************************************************************************/


    /**
     * 帖子点赞
     *
     * @param context
     * @param searchType
     * @param promoid
     * @param name
     * @param postId
     */
    public static void onPostLikeEvent(Context context, String searchType,
                                       String promoid, String name, String postId) {
        // The type key takes searchType, and the post id goes under lowercase "postid"; the post
        // unlike, comment and share methods use the same four keys.
        Map<String, String> contents = new HashMap<String, String>();
        contents.put("type", searchType);
        contents.put("promoid", promoid);
        contents.put("name", name);
        contents.put("postid", postId);
    }

    /**
     * 帖子取消点赞
     *
     * @param context
     * @param searchType
     * @param promoid
     * @param name
     * @param postId
     */
    public static void onPostUnLikeEvent(Context context, String searchType,
                                         String promoid, String name, String postId) {
        // Unlike mirrors the like method key for key, so both give identical maps for the same
        // arguments.
        Map<String, String> contents = new HashMap<String, String>();
        contents.put("type", searchType);
        contents.put("promoid", promoid);
        contents.put("name", name);
        contents.put("postid", postId);
    }

    /**
     * 商品取消点赞
     *
     * @param context
     * @param searchType
     * @param promoid
     * @param name
     * @param productId
     */
    public static void onProUnLikeEvent(Context context, String searchType,
                                        String promoid, String name, String productId) {
        // Product variants use "productid" where the post variants use "postid" for the fourth
        // key; the other three keys match.
        Map<String, String> contents = new HashMap<String, String>();
        contents.put("type", searchType);
        contents.put("promoid", promoid);
        contents.put("name", name);
        contents.put("productid", productId);
    }

    /**
     * 商品点赞
     *
     * @param context
     * @param searchType
     * @param promoid
     * @param name
     * @param productId
     */
    public static void onProLikeEvent(Context context, String searchType,
                                      String promoid, String name, String productId) {
        // Same keys as the product unlike method, so like and unlike differ only in the method
        // called.
        Map<String, String> contents = new HashMap<String, String>();
        contents.put("type", searchType);
        contents.put("promoid", promoid);
        contents.put("name", name);
        contents.put("productid", productId);
    }

    /**
     * 评论
     *
     * @param context
     * @param searchType
     * @param promoid
     * @param name
     * @param postId
     */
    public static void onPostCommentEvent(Context context, String searchType,
                                          String promoid, String name, String postId) {
        // Comment events use the post key set, with postid.
        Map<String, String> contents = new HashMap<String, String>();
        contents.put("type", searchType);
        contents.put("promoid", promoid);
        contents.put("name", name);
        contents.put("postid", postId);
    }

    /**
     * 商品添加购物车
     *
     * @param context
     * @param searchType
     * @param promoid
     * @param name
     * @param productId
     */
    public static void onAddCartEvent(Context context, String searchType,
                                      String promoid, String name, String productId) {
        // Same four keys as the product like events, with productId under "productid".
        Map<String, String> contents = new HashMap<String, String>();
        contents.put("type", searchType);
        contents.put("promoid", promoid);
        contents.put("name", name);
        contents.put("productid", productId);
    }

    /**
     * 点击购买
     *
     * @param context
     * @param searchType
     * @param promoid
     * @param name
     * @param productId
     */
    public static void onBuyNowEvent(Context context, String searchType,
                                     String promoid, String name, String productId) {
        // Buy now builds the same product map as add to cart.
        Map<String, String> contents = new HashMap<String, String>();
        contents.put("type", searchType);
        contents.put("promoid", promoid);
        contents.put("name", name);
        contents.put("productid", productId);
    }

    /**
     * 分享
     * @param context
     * @param searchType
     * @param promoid
     * @param name
     * @param postId
     */
    public static void onShareEvent(Context context, String searchType,
                                    String promoid, String name, String postId) {
        // Share uses the post key set, with postid instead of productid.
        Map<String, String> contents = new HashMap<String, String>();
        contents.put("type", searchType);
        contents.put("promoid", promoid);
        contents.put("name", name);
        contents.put("postid", postId);
    }

    /**
     * 分享成功
     *
     * @param context
     * @param pfid
     * @param postId
     */
    public static void onShareSuccEvent(Context context, String pfid,
                                        String postId) {
        // Share success and failure carry only pfid and postid, without type, promoid or name.
        Map<String, String> contents = new HashMap<String, String>();
        contents.put("pfid", pfid);
        contents.put("postid", postId);
    }

    /**
     * 分享失败
     *
     * @param context
     * @param pfid
     * @param postId
     */
    public static void onShareFailedEvent(Context context, String pfid,
                                          String postId) {
        // Failure builds exactly the same two-key map as success.
        Map<String, String> contents = new HashMap<String, String>();
        contents.put("pfid", pfid);
        contents.put("postid", postId);
    }
}
