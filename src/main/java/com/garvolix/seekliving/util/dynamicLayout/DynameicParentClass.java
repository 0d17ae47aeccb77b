/*
 * Turns a tapped card, or an item inside a card, from a server-driven layout into a screen launch.
 * The entry points take a Card or a CardDetail and read its forward type and URL. They then either
 * open a web view or route to native screens. CardDetail routing branches first on the item type,
 * then on a 'type' key parsed from the item's ampersand-separated remarks. Role checks use the
 * role stored in PreferenceConfig unless the remarks supply one. The group name and IM id list
 * given to the constructor are the only instance state, and only the statistics, dynamic review
 * and teacher-view launches read them.
 */
package com.garvolix.seekliving.util.dynamicLayout;

import android.content.Context;
import android.content.Intent;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.dataobject.CardListImg;
import com.garvolix.seekliving.html.HtmlWebViewActivity;
import com.garvolix.seekliving.moguding_3_0.activity.InternshipPostListActivity;
import com.garvolix.seekliving.moguding_3_0.practice.PracticePostPlanListActivity;
import com.garvolix.seekliving.moguding_3_0.setting.UserInfoSettingActivity;
import com.garvolix.seekliving.moguding_3_0.ui.employmentReport.EmploymentReportDetailsActivity;
import com.garvolix.seekliving.moguding_3_0.ui.employmentReport.EmploymentReportListActivity;
import com.garvolix.seekliving.moguding_3_0.ui.group.MyGroupActivity;
import com.garvolix.seekliving.moguding_3_0.ui.sign.SignActivity;
import com.garvolix.seekliving.moguding_3_0.ui.sign.SignCalendarActivity;
import com.garvolix.seekliving.moguding_3_0.ui.teacher.MyInternshipClassActivity;
import com.garvolix.seekliving.network.entity.Card;
import com.garvolix.seekliving.network.entity.CardDetail;
import com.garvolix.seekliving.network.entity.FormMataType;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;
import com.garvolix.seekliving.product.DiscoverTwoActivity;
import com.garvolix.seekliving.ui.auth.AuthActivity;
import com.garvolix.seekliving.ui.dynamic.DynamicDetailsActivity;
import com.garvolix.seekliving.ui.dynamic.DynamicReviewActivity;
import com.garvolix.seekliving.ui.dynamic.DynamicTopicActivity;
import com.garvolix.seekliving.ui.dynamic.TopicPlateActivity;
import com.garvolix.seekliving.ui.group.CustomGroupInfoActivity;
import com.garvolix.seekliving.ui.me.CustomFunctionActivity;
import com.garvolix.seekliving.ui.me.EvaluateActivity;
import com.garvolix.seekliving.ui.me.HotPeopleActivity;
import com.garvolix.seekliving.ui.me.InternshipSchemeActivity;
import com.garvolix.seekliving.ui.me.MyClassActivity;
import com.garvolix.seekliving.ui.me.PracticeGroupActivity;
import com.garvolix.seekliving.ui.me.ReadTaskDynamicActivity;
import com.garvolix.seekliving.ui.me.StatisticsActivity;
import com.garvolix.seekliving.ui.me.StudentBindListActivity;
import com.garvolix.seekliving.ui.me.TeacherLookDynamicActivity;
import com.garvolix.seekliving.ui.me.sign.SignReviewActivity;
import com.garvolix.seekliving.ui.message.NoticeTabActivity;
import com.garvolix.seekliving.ui.practicePost.PracticePostDetailsActivity;
import com.garvolix.seekliving.ui.practicePost.PracticePostListActivity;
import com.garvolix.seekliving.ui.publish.PublishActivity;
import com.garvolix.seekliving.ui.resume.ResumeDetailActivity;
import com.garvolix.seekliving.ui.topic.AllTopicListActivity;
import com.garvolix.seekliving.ui.user.SOSPhoneEditActivity;
import com.garvolix.seekliving.ui.user.UserDetailsActivity;
import com.garvolix.seekliving.util.LogUtils;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps no Context of its own, so one instance can serve many clicks. Every launch uses the
 * Context passed into that call, and many screens get the current profile id from PreferenceConfig
 * as the 'pfid' extra.
 */
public class DynameicParentClass {

    /**
     * Group name added to the statistics, dynamic review and teacher-view launches. Those launches
     * skip it when it is empty, which is the case after the no-argument constructor.
     */
    private String group;
    /**
     * IM account ids forwarded only by openStatisticsActivity, and only when the list is
     * non-empty. It starts as an empty list, so the no-argument constructor leaves the extra out.
     */
    private ArrayList<String> neteaseImIds = new ArrayList<>();

    public DynameicParentClass() {
    }

    /**
     * Stores the list reference as given. A null list is tolerated, because openStatisticsActivity
     * checks for null before reading the size.
     */
    public DynameicParentClass(String group, ArrayList<String> neteaseImIds) {
        this.group = group;
        this.neteaseImIds = neteaseImIds;
    }

    /**
     * 把字符串转化为Map
     *
     * @param remarks 字符串
     * @return
     */
    public Map<String, String> getRemarksToMap(String remarks) {
        // Values put here are never null, so callers can switch on get("type") right after a
        // containsKey check.
        Map<String, String> remarkMap = new HashMap<>();
        if (!StringUtil.isEmpty(remarks) && remarks.contains("=")) {
            // Parses query-style text such as "type=post&tagvalue=all" into pairs: each '&' part
            // that holds '=' is split again on '='. A part with no '=' is ignored, a part like
            // "a=b=c" splits into three pieces and is dropped, and a repeated key keeps its last
            // value.
            String[] remarkArray = remarks.split("&");
            for (String remark : remarkArray) {
                if (remark.contains("=")) {
                    String[] array = remark.split("=");
                    String key = array[0];
                    // String.split drops trailing empty strings, so "formtype=" yields just
                    // ["formtype"] and maps to an empty value instead of being skipped.
                    if (array.length == 1) {
                        remarkMap.put(key, "");
                    } else if (array.length == 2) {
                        remarkMap.put(key, array[1]);
                    }
                }
            }
        } else {
            // Empty text, or text with no '=' at all, yields only tagvalue=mine. Such a map has no
            // 'type' key, so openActionActivity falls back to the plain topic list.
            remarkMap.put("tagvalue", "mine");
        }
        return remarkMap;
    }

    /**
     * Handles a card's title-level 'more' action from the card's own forward fields. "html" opens
     * the URL in the web view under the card's visible name, and "native" treats the URL as a page
     * key. Any other forward type, or an empty URL, does nothing.
     */
    public void openTitleMoreActivity(Context mContext, Card card) {
        String forwordtype = card.getForwordtype();
        String forwordurl = card.getForwordurl();
        if (forwordtype != null && "html".equals(forwordtype)) {
            if (!StringUtil.isEmpty(forwordurl)) {
                HtmlWebViewActivity.start(mContext,
                        forwordurl, card.getVisname(), "", "");
            }
        } else if (forwordtype != null && "native".equals(forwordtype)) {
            if (!StringUtil.isEmpty(forwordurl)) {
                // The empty check above keeps this string switch from running on a null key. Only
                // two home keys get dedicated screens; every other key opens the generic card
                // page, which receives the key as 'pagename'.
                switch (forwordurl) {
                    case "app_home_hot_people":
                        openHotPeople(mContext, card.getVisname(), card.getForwordurl());
                        break;
                    case "app_home_topic_type":
                        openaTopicType(mContext, card.getVisname(), card.getForwordurl());
                        break;
                    default:
                        openFunctionActivity(mContext, card.getVisname(), card.getForwordurl());
                        break;
                }
            }
        }
    }

    /**
     * Same html/native split as openTitleMoreActivity, but for a single item. Here the web view
     * also gets the item's remarks, and native items go through clickJump, which decides from the
     * item type instead of the URL.
     */
    public void openNewActivity(Context mContext, CardDetail carddetail) {
        String forwordtype = carddetail.getForwordtype();
        if (forwordtype != null && "html".equals(forwordtype)) {
            if (!StringUtil.isEmpty(carddetail.getForwordurl())) {
                HtmlWebViewActivity.start(mContext,
                        carddetail.getForwordurl(), carddetail.getDataname(), carddetail.getRemarks(), "");
            }
        } else if (forwordtype != null && "native".equals(forwordtype)) {
            clickJump(carddetail, mContext);
        }
    }

    /**
     * 动态展示点击事件跳转
     *
     * @param carddetail
     * @param mContext
     */
    public void clickJump(CardDetail carddetail, Context mContext) {
        // Dispatches on the item type. Types listed as non-jumping do nothing. Any type not
        // listed, including a null one, reaches the final branch and shows the
        // unsupported-function toast, because every comparison calls equals on a literal.
        String typeStr = carddetail.getType();
        String forwordurl = carddetail.getForwordurl();
        String remarks = carddetail.getRemarks();
        // Logs the three routing inputs at error level before any branch runs, so each tap's type,
        // URL and remarks show up in the log.
        LogUtils.e(typeStr);
        LogUtils.e(forwordurl);
        LogUtils.e(remarks);
        // Opens the user page for the item's data id; the 'type' extra is sent as "ta" unchanged.
        if ("profile".equals(typeStr)) {
            Intent intent = new Intent(mContext, UserDetailsActivity.class);
            intent.putExtra("pfid", carddetail.getDataid());
            intent.putExtra("type", "ta");
            mContext.startActivity(intent);
        } else if ("fashiontype".equals(typeStr)) {
            Intent intent = new Intent(mContext,
                    DarenSearchResultActivity.class);
            // The key "all" sends an empty tag name and a fixed title. Any other key filters by
            // the item's data id and uses its data name as 'name'.
            if ("all".equals(carddetail.getKey())) {
                intent.putExtra("tagname", "");
                intent.putExtra("type", "person");
                intent.putExtra("name", "全部达人");
            } else {
                intent.putExtra("tagname", carddetail.getDataid());
                intent.putExtra("type", "person");
                intent.putExtra("name", carddetail.getDataname());
            }
            mContext.startActivity(intent);
        } else if ("article".equals(typeStr)) {
            openAricleActivity(mContext, carddetail);
        } else if ("product".equals(typeStr)) {
            // 不跳转
        } else if ("classify".equals(typeStr)) {
            openClassifyAcitvity(mContext, carddetail);
        } else if ("activity".equals(typeStr)) {
            openActionActivity(mContext, carddetail);
        } else if ("store".equals(typeStr)) {
            openStoreActivity(mContext, carddetail);
        } else if (("hotelorder".equals(typeStr)) || ("leave".equals(typeStr))
                || ("diningorder".equals(typeStr)) || ("meeting".equals(typeStr))
                || ("activities_reply".equals(typeStr)) || ("hotelorder_reply".equals(typeStr))
                || ("diningorder_reply".equals(typeStr))
                || ("meeting_reply".equals(carddetail.getType()))
                || ("activities".equals(typeStr))) {
            // 这些类型不跳转
        } else if ("post".equals(typeStr)) {//动态页面
            // The same data id is sent as both 'pkid' and 'pubid'.
            Intent intent = new Intent(mContext, DynamicDetailsActivity.class);
            intent.putExtra("pkid", carddetail.getDataid());
            intent.putExtra("pubid", carddetail.getDataid());
            mContext.startActivity(intent);
        } else if ("function".equals(typeStr)) {//功能区分
            // Function items carry their action in one of two places. With no forward URL, the
            // action is the 'type' key in remarks. Otherwise the forward URL itself is the action
            // key. Non-empty remarks with no '=' parse to tagvalue only, so they reach the toast
            // in the else branch below.
            if (StringUtil.isEmpty(forwordurl)) {//功能区直接在remarks中拿取type
                if (!StringUtil.isEmpty(remarks)) {
                    Map<String, String> remarkMap = getRemarksToMap(remarks);
                    if (remarkMap.containsKey("type")) {
                        String remarkType = remarkMap.get("type");
                        switch (remarkType) {
                            case "setting":// 资料设置
                                UserInfoSettingActivity.start(mContext);
                                break;
                            case "practiceScheme":// 实习方案
                                openSchemeActivity(mContext);
                                break;
                            case "auth":// 身份认证
                                // The auth screen gets the stored role, not one taken from
                                // remarks.
                                openAuth(mContext, PreferenceConfig.getInstance(mContext).getRoletype());
                                break;
                            case "resume":// 我的简历
                                openResumeDetailActivity(mContext);
                                break;
                            case "employmentReport":// 就业报告
                                openEmploymentReport(mContext, remarkMap, carddetail.getDataname());
                                break;
                            case "supplementSignReview": // 补签审核
                                openSignReviewActivity(mContext, carddetail.getDataname(), remarkMap);
                                break;
                            case "app_notice": {//通知
                                // The badge key stays empty unless StringUtil.formatToMap finds a
                                // 'badgeKey' entry in the item's extra text.
                                String badgeKey = "";
                                String extra = carddetail.getExtra();
                                if (!StringUtil.isEmpty(extra)) {
                                    Map<String, String> extraMap = StringUtil.formatToMap(extra);
                                    if (extraMap.containsKey("badgeKey")) {
                                        badgeKey = extraMap.get("badgeKey");
                                    }
                                }
                                NoticeTabActivity.start(mContext, badgeKey);

                                break;
                            }
                            default:
                                ToastUtil.show(mContext, R.string.function_not_support);
                                break;
                        }
                    } else {
                        ToastUtil.show(mContext, R.string.function_not_support);
                    }
                } else {
                    ToastUtil.show(mContext, R.string.function_not_support);
                }

            } else {//功能区直接在forwordurl中拿取type
                // forwordurl is known to be non-empty here. Unknown keys open the generic card
                // page with the key as the page name, the same fallback openTitleMoreActivity
                // uses.
                switch (forwordurl) {
                    case "topicList":  // 更多活动 话题
                        openaTopicType(mContext, carddetail.getDataname(), carddetail.getForwordurl());
                        break;
                    case "sosPhone":// 发短信
                        openSOSPhone(mContext, remarks);
                        break;
                    default:
                        openFunctionActivity(mContext, carddetail.getDataname(), carddetail.getForwordurl());
                        break;
                }
            }
        } else if ("postlist".equals(typeStr)) {//话题列表
            openDynamicTopicActivity(mContext, carddetail);
        } else if ("postpublish".equals(typeStr)) {//发表动态
            openPublishActivity(mContext, carddetail);
        } else if ("activitytopic".equals(typeStr)) { //话题版块页
            openActivityTopicActivity(mContext, carddetail);
        } else {
            // Reached by any type not matched above.
            ToastUtil.show(mContext, R.string.function_not_support);
        }
    }

    /**
     * 打开实习方案
     *
     * @param context
     */
    private void openSchemeActivity(Context context) {
        Intent intent = new Intent(context, InternshipSchemeActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开“简历”详情
     *
     * @param context
     */
    private void openResumeDetailActivity(Context context) {
        Intent intent = new Intent(context, ResumeDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开身份认证
     *
     * @param mContext
     * @param roleType 角色类型
     */
    private void openAuth(Context mContext, String roleType) {
        Intent intent = new Intent();
        intent.setClass(mContext, AuthActivity.class);
        Map<String, String> authMap = new HashMap<>();
        authMap.put("roleType", roleType);
        // authMap is created as a HashMap, so the cast to the Serializable HashMap that putExtra
        // needs always succeeds.
        intent.putExtra("authMap", (HashMap) authMap);
        intent.putExtra("tag", "look");// "" 认证  ,"look"直接查看
        mContext.startActivity(intent);
    }

    /**
     * 打开求救短信
     *
     * @param mContext
     * @param remarks
     */
    private void openSOSPhone(Context mContext, String remarks) {
        // Remarks here are parsed with StringUtil.formatToMap, not getRemarksToMap. A 'message'
        // entry is required. With a stored SOS number the text goes to Tools.doSendSMSTo; without
        // one, the SOS number editor opens carrying the message.
        Map<String, String> remarkMap = StringUtil.formatToMap(remarks);
        String sosPhone = PreferenceConfig.getInstance(mContext).getSosPhone();
        if (remarkMap.containsKey("message")) {
            if (!StringUtil.isEmpty(sosPhone)) {
                Tools.doSendSMSTo(mContext, sosPhone, remarkMap.get("message"));
            } else {// 没有设置SOS号码
                Intent intent = new Intent(mContext, SOSPhoneEditActivity.class);
                intent.putExtra("message", remarkMap.get("message"));
                mContext.startActivity(intent);
            }
        } else {//没有设置短信信息
            ToastUtil.show(mContext, "短信信息还未设置");
        }
    }

    /**
     * 打开更多达人
     *
     * @param mContext
     */
    void openHotPeople(Context mContext, String dataname, String pagename) {
        // Package-private so other classes in this package can reuse it. From
        // openTitleMoreActivity, the page name is the key "app_home_hot_people".
        Intent intent = new Intent(mContext, HotPeopleActivity.class);
        intent.putExtra("dataname", dataname);
        intent.putExtra("pagename", pagename);
        mContext.startActivity(intent);
    }

    /***
     *  活动话题列表
     * **/
    void openaTopicType(Context mContext, String dataname, String pagename) {
        // The page name is "app_home_topic_type" when reached from openTitleMoreActivity and
        // "topicList" when reached from clickJump's function branch.
        Intent intent = new Intent(mContext, AllTopicListActivity.class);
        intent.putExtra("dataname", dataname);
        intent.putExtra("pagename", pagename);
        mContext.startActivity(intent);
    }

    /**
     * 打开动态发表
     *
     * @param mContext
     * @param carddetail
     */
    private void openPublishActivity(Context mContext, CardDetail carddetail) {
        String remarks = carddetail.getRemarks();
        // Remarks equal to the sign form type open the sign screen instead of the publisher. Any
        // other remarks, including empty ones, are passed to the publisher as its 'type' extra.
        if (!StringUtil.isEmpty(remarks) && remarks.equals(FormMataType.Sign.getValue())) {
            SignActivity.start(mContext, "1", "");
        } else {
            Intent intent = new Intent();
            intent.setClass(mContext, PublishActivity.class);
            // This is the only launch in the class that sets FLAG_ACTIVITY_NEW_TASK. Android needs
            // that flag when an Activity is started from a non-Activity Context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("publishType", "1");
            intent.putExtra("type", remarks);
            mContext.startActivity(intent);
        }
    }

    /**
     * 打开功能列表
     *
     * @param mContext
     */
    void openFunctionActivity(Context mContext, String dataname, String pagename) {
        // Fallback screen for every native page key with no dedicated screen:
        // openTitleMoreActivity's default case, clickJump's function default, and the 'more' case
        // in openActionActivity.
        Intent intent = new Intent(mContext, CommonCardActivity.class);
        intent.putExtra("dataname", dataname);
        intent.putExtra("pagename", pagename);
        mContext.startActivity(intent);
    }

    /**
     * 打开话题列表页
     *
     * @param mContext
     * @param carddetail
     */
    private void openDynamicTopicActivity(Context mContext, CardDetail carddetail) {
        Intent intent = new Intent(mContext, DynamicTopicActivity.class);
        String remarks = carddetail.getRemarks();
        String dataname = carddetail.getDataname();
        // The keyword joins remarks and data name with a comma. For example, remarks "class1" and
        // name "Daily" give "class1,Daily", and empty remarks leave just "Daily". The 'dataname'
        // extra always keeps the unjoined name.
        if (!StringUtil.isEmpty(remarks)) {
            dataname = remarks + "," + dataname;
        }
        intent.putExtra("keyword", dataname);
        intent.putExtra("dataname", carddetail.getDataname());
        intent.putExtra("tag", "");
        intent.putExtra("pfid", PreferenceConfig.getInstance(mContext).getPfprofileId());
        mContext.startActivity(intent);
    }

    private void openActivityTopicActivity(Context mContext, CardDetail carddetail) {
        Intent intent = new Intent(mContext, TopicPlateActivity.class);
        String remarks = carddetail.getRemarks();
        String dataname = carddetail.getDataname();
        // Removes every '#', so "#Travel#" becomes "Travel". The stripped name feeds both the
        // keyword and the dataname extra. dataname must be non-null here, because contains is
        // called on it.
        if (dataname.contains("#")) {
            dataname = dataname.replace("#", "");
        }
        String forwordurl = carddetail.getForwordurl();
        intent.putExtra("keyword", !StringUtil.isEmpty(remarks) ? remarks + "," + dataname : dataname);
        intent.putExtra("dataname", dataname);
        intent.putExtra("tag", "");
        intent.putExtra("pfid", PreferenceConfig.getInstance(mContext).getPfprofileId());
        List<CardListImg> listimg = carddetail.getListimg();
        String imgURl = "";
        // Only the first image's URL is sent; with no images, an empty URL is sent.
        if (listimg != null && listimg.size() > 0) {
            imgURl = listimg.get(0).getImgurl();
        }
        intent.putExtra("imageUrl", imgURl);
        intent.putExtra("jsondata", carddetail.getJsondata());
        String introduction = "";
        String formtype = "";
        String sendEnabled = "";// 是否显示发表按钮
        // The forward URL holds settings that are parsed with StringUtil.formatToMap. 'remark'
        // becomes the introduction only when 'type' is activityTopic. 'formtype' and 'sendEnabled'
        // are copied whenever present. Each stays an empty string when it is absent.
        if (!StringUtil.isEmpty(forwordurl)) {
            Map<String, String> forwordurlMap = StringUtil.formatToMap(forwordurl);
            if (forwordurlMap.containsKey("type")) {
                String typeName = forwordurlMap.get("type");
                if (typeName.equals("activityTopic")) {//话题版块
                    introduction = forwordurlMap.get("remark");
                }
            }
            if (forwordurlMap.containsKey("formtype")) {
                formtype = forwordurlMap.get("formtype");
            }
            if (forwordurlMap.containsKey("sendEnabled")) {
                sendEnabled = forwordurlMap.get("sendEnabled");
            }
        }
        intent.putExtra("sendEnabled", sendEnabled);
        intent.putExtra("formtype", formtype);
        intent.putExtra("introduction", introduction);
        // topicId comes from the detail pk id, not the data id used elsewhere.
        intent.putExtra("topicId", carddetail.getDeatilpkid());
        mContext.startActivity(intent);
    }

    /**
     * 打开分类列表
     *
     * @param mContext
     * @param carddetail
     */
    private void openClassifyAcitvity(Context mContext, CardDetail carddetail) {
        // The category id is the item's data id. 'from' is fixed to "recomment", the same marker
        // openTypeThreeMore sends for index 2.
        Intent intent = new Intent(mContext, DiscoverTwoActivity.class);
        intent.putExtra("categorytwolist", (Serializable) carddetail.getSecategorylist());// 二级分类
        intent.putExtra("name", carddetail.getDataname());
        intent.putExtra("categoryid", carddetail.getDataid());
        intent.putExtra("from", "recomment");
        mContext.startActivity(intent);
    }

    /**
     * 动态活动点击事件
     *
     * @param mContext
     * @param carddetail
     */
    private void openActionActivity(Context mContext, CardDetail carddetail) {
        // Items related to a profile open the topic plate screen. Otherwise the 'type' key from
        // remarks picks the screen, and the item's label becomes the keyword for the list screens.
        String relationtype = carddetail.getRelationtype();
        if (!StringUtil.isEmpty(relationtype) && relationtype.equals("profile")) {
            openActivityTopicActivity(mContext, carddetail);
        } else {
            String keyStr = carddetail.getLable();
            Map<String, String> remarkMap = getRemarksToMap(carddetail.getRemarks());
            String dataname = carddetail.getDataname();
            // Remarks without a type key, including empty remarks that parse to only
            // tagvalue=mine, open the plain topic list through the else branch.
            if (remarkMap.containsKey("type")) {
                // The switch key is non-null because getRemarksToMap never stores null. 'post' and
                // 'attendance' both go to openPostTypeActivity, which then picks statistics, sign
                // calendar or topic list from the same map.
                switch (remarkMap.get("type")) {
                    case "practicegroup": // 分组
                        openPracticeGroupActivity(mContext, dataname);
                        break;
                    case "person": // 我的班级
                        openClassActivity(mContext, keyStr, dataname, remarkMap);
                        break;
                    case "post":
                        openPostTypeActivity(mContext, keyStr, dataname, remarkMap);
                        break;
                    case "postRead": // 教师查看动态
                        openTeacherLookDynamicActivity(mContext, keyStr, dataname, remarkMap);
                        break;
                    case "attendance":
                        openPostTypeActivity(mContext, keyStr, dataname, remarkMap);
                        break;
                    case "postAct":
                        openReadTaskDynamicActivity(mContext, keyStr, dataname, remarkMap);
                        break;
                    case "postReview": // 教师审核动态
                        openDynamicReviewActivity(mContext, keyStr, dataname, remarkMap);
                        break;
                    case "practiceStudentList":
                        openMyInternshipClassActivity(mContext);
                        break;
                    case "more":
                        // 'more' uses the forward URL as the card page key, like clickJump's
                        // function fallback.
                        openFunctionActivity(mContext, carddetail.getDataname(), carddetail.getForwordurl());
                        break;
                    case "evaluateList": // 评分列表
                        openEvaluateList(mContext);
                        break;
                    case "practiceChatGroup": // 小组聊天
                        openMyGroupActivity(mContext);
                        break;
                    case "supplementSignReview": // 补签审核
                        openSignReviewActivity(mContext, carddetail.getDataname(), remarkMap);
                        break;
                    case "practicePost"://实习岗位列表
                        openPracticePostStudentActivity(mContext, keyStr, dataname, remarkMap);
                        break;
                    case "internshipPost"://实习岗位
                        openInternshipPost(mContext, remarkMap);
                        break;
                    case "getStudentListByTeacherPfIdApi":// 教师实习学生列表
                        openStudentListActivity(mContext);
                        break;
                    default:
                        ToastUtil.show(mContext, R.string.function_not_support);
                        break;
                }
            } else { // 普通话题
                openDynamicTopicActivity(mContext, carddetail);
            }
        }
    }

    /**
     * 打开学生绑定列表
     *
     * @param mContext
     */
    private void openStudentListActivity(Context mContext) {
        Intent intent = new Intent(mContext, StudentBindListActivity.class);
        mContext.startActivity(intent);
    }


    /**
     * 根据角色和权限判断跳转哪个 入职单（老师）--我的学生
     *
     * @param mContext
     * @param remarkMap
     */
    public void openInternshipPost(Context mContext, Map<String, String> remarkMap) {
        // A roleType in remarks overrides the stored role. Teacher is tested before student, so a
        // role string containing both values goes to the teacher list, and one containing neither
        // opens nothing. The chosen role must be non-null for contains.
        String roleType = PreferenceConfig.getInstance(mContext).getRoletype();
        if (remarkMap.containsKey("roleType")) {
            roleType = remarkMap.get("roleType");
        }
        if (roleType.contains(RoleTypeEnum.TEACHER.getValue())) {
            //老师跳转到实习管理
            openPracticePostListActivity(mContext);
        } else if (roleType.contains(RoleTypeEnum.STUDENT.getValue())) {
            //学生跳转到详情
            openPracticePostDetailsActivity(mContext);
        }
    }

    /**
     * 实习岗位（老师）--我的学生
     *
     * @param mContext
     */
    private void openPracticePostListActivity(Context mContext) {
        Intent intent = new Intent(mContext, PracticePostListActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 打开学生入职单
     */
    private void openPracticePostDetailsActivity(Context mContext) {
        Intent intent = new Intent(mContext, PracticePostDetailsActivity.class);
        // The student's entry form opens with type "current".
        intent.putExtra("type", "current");
        mContext.startActivity(intent);
    }

    /**
     * 打开评分列表
     */
    private void openEvaluateList(Context mContext) {
        Intent intent = new Intent(mContext, EvaluateActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 品牌专区
     *
     * @param mContext
     * @param carddetail
     */
    private void openStoreActivity(Context mContext, CardDetail carddetail) {
        Intent intent = new Intent(mContext, CategoryThemeActivity.class);
        // Store fields are added only for the "store" type, and clickJump calls this only for that
        // type. Only the first image is used. With no images, an empty URL is sent.
        if ("store".equals(carddetail.getType())) {
            intent.putExtra("storeid", carddetail.getDataid());
            intent.putExtra("umengTag", "brand");
            intent.putExtra("umengId", carddetail.getDataid());
            intent.putExtra("umengName", carddetail.getDataname());
            intent.putExtra("tag", "store");
            intent.putExtra("name", carddetail.getDataname());
            intent.putExtra("bgimg", carddetail.getBgimg());
            intent.putExtra("storeurl", carddetail.getStoreurl());
            intent.putExtra("storedesc", carddetail.getStoredesc());
            List<CardListImg> listimg = carddetail.getListimg();
            String imgURl = "";
            if (listimg != null && listimg.size() > 0) {
                imgURl = listimg.get(0).getImgurl();
            }
            intent.putExtra("imgurl", imgURl);
        }
        mContext.startActivity(intent);
    }

    /**
     * 品牌文章
     *
     * @param mContext
     * @param carddetail
     */
    private void openAricleActivity(Context mContext, CardDetail carddetail) {
        // Articles reuse the theme screen with tag "article" and loadType "category". umengId is
        // the detail pk id, not the data id, and the data name fills title, name and umengName.
        Intent intent = new Intent(mContext, CategoryThemeActivity.class);
        intent.putExtra("tag", "article");
        intent.putExtra("umengTag", "article");
        intent.putExtra("umengId", carddetail.getDeatilpkid());
        intent.putExtra("umengName", carddetail.getDataname());
        intent.putExtra("imgurl", carddetail.getImgurl());
        intent.putExtra("title", carddetail.getDataname());
        intent.putExtra("content", carddetail.getDesprtion());
        intent.putExtra("lable", carddetail.getLable());
        intent.putExtra("name", carddetail.getDataname());
        intent.putExtra("url", carddetail.getLinkurl());
        intent.putExtra("loadType", "category");
        mContext.startActivity(intent);
    }

    public void openTypeThreeMore(Context mContext, Card card, int index) {
        // The index selects the screen. -1 and 0 do nothing. 1 and 3 open the discover list with
        // the card's visible name. 2 does the same and adds from=recomment. Any other index is
        // ignored.
        switch (index) {
            case -1:
                break;
            case 0: {
                break;
            }
            case 1: {
                Intent intent = new Intent(mContext, DiscoverMoreActivity.class);
                intent.putExtra("name", card.getVisname());
                mContext.startActivity(intent);
                break;
            }
            case 2: {
                Intent intent = new Intent(mContext, DiscoverMoreActivity.class);
                intent.putExtra("from", "recomment");
                intent.putExtra("name", card.getVisname());
                mContext.startActivity(intent);
                break;
            }
            case 3: {
                Intent intent = new Intent(mContext, DiscoverMoreActivity.class);
                intent.putExtra("name", card.getVisname());
                mContext.startActivity(intent);
                break;
            }

        }
    }

    /**
     * 打开我的小组
     *
     * @param mContext
     */
    private void openMyGroupActivity(Context mContext) {
        Intent intent = new Intent(mContext, MyGroupActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 打开自定义群资料
     *
     * @param mContext
     * @param updatedGroupId
     * @param updatedGroupName
     */
    void openCustomGroupInfoActivity(Context mContext, String updatedGroupId, String updatedGroupName) {
        // Group id and name are passed unchanged as 'groupId' and 'groupName'.
        Intent intent = new Intent(mContext, CustomGroupInfoActivity.class);
        intent.putExtra("groupId", updatedGroupId);
        intent.putExtra("groupName", updatedGroupName);
        mContext.startActivity(intent);
    }

    /**
     * 打开自定义功能界面
     *
     * @param mContext
     */
    void openCustomFunctionActivity(Context mContext) {
        Intent intent = new Intent(mContext, CustomFunctionActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 打开我的实习班级
     *
     * @param mContext
     */
    private void openMyInternshipClassActivity(Context mContext) {
        Intent intent = new Intent(mContext, MyInternshipClassActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 打开实习分组
     *
     * @param mContext
     * @param dataname
     */
    private void openPracticeGroupActivity(Context mContext, String dataname) {
        Intent intent = new Intent(mContext, PracticeGroupActivity.class);
        intent.putExtra("dataname", dataname);
        mContext.startActivity(intent);
    }

    /**
     * 打开我的班级
     *
     * @param mContext
     * @param keyStr
     * @param dataname
     * @param remarkMap
     */
    private void openClassActivity(Context mContext, String keyStr, String dataname, Map<String, String> remarkMap) {
        // The whole remarks map goes along as 'paramMap'. From openActionActivity it is the
        // HashMap built by getRemarksToMap, so the Serializable cast holds.
        Intent intent = new Intent(mContext, MyClassActivity.class);
        intent.putExtra("keyword", keyStr);
        intent.putExtra("dataname", dataname);
        intent.putExtra("paramMap", (Serializable) remarkMap);
        mContext.startActivity(intent);
    }

    /**
     * 根据角色和表单类型判断跳转统计、签到日历或动态页面
     *
     * @param mContext
     * @param keyStr
     * @param dataname
     * @param remarkMap
     */
    private void openPostTypeActivity(Context mContext, String keyStr, String dataname, Map<String, String> remarkMap) {
        // The order of these checks decides the screen, and the stored role is not consulted.
        // Example: a roleType containing the teacher value, together with formtype equal to the
        // sign value, opens statistics. The same formtype without a teacher role opens the sign
        // calendar. Anything else opens the topic list.
        if (remarkMap.containsKey("roleType") && remarkMap.get("roleType").contains(RoleTypeEnum.TEACHER.getValue())) {
            //老师跳转到统计界面
            openStatisticsActivity(mContext, dataname, remarkMap);
        } else if (remarkMap.containsKey("formtype") && remarkMap.get("formtype").equals(FormMataType.Sign.getValue())) {//学生跳转到日历界面
            //跳转到签到
            openSignCalendarActivity(mContext, keyStr, dataname, remarkMap);
        } else {
            openTopicActivity(mContext, keyStr, dataname, remarkMap);
        }
    }

    /**
     * 打开补签审核列表
     *
     * @param mContext
     */
    private void openSignReviewActivity(Context mContext, String dataname, Map<String, String> remarkMap) {
        Intent intent = new Intent(mContext, SignReviewActivity.class);
        intent.putExtra("dataname", dataname);
        // Tolerates a null map. Missing entries fall back to tag "mine", an empty formtype and an
        // empty keyword. Both callers reach this method from the supplementSignReview case, so the
        // forwarded 'type' is that value.
        if (remarkMap != null && remarkMap.containsKey("tagvalue")) {
            intent.putExtra("tag", remarkMap.get("tagvalue"));
        } else {
            intent.putExtra("tag", "mine");
        }
        if (remarkMap != null && remarkMap.containsKey("formtype")) {
            intent.putExtra("formtype", remarkMap.get("formtype"));
        } else {
            intent.putExtra("formtype", "");
        }
        if (remarkMap != null && remarkMap.containsKey("filtertag")) {
            intent.putExtra("keyword", remarkMap.get("filtertag"));
        } else {
            intent.putExtra("keyword", "");//审核状态
        }
        if (remarkMap != null && remarkMap.containsKey("type")) {
            intent.putExtra("type", remarkMap.get("type"));
        }
        intent.putExtra("pfid", PreferenceConfig.getInstance(mContext).getPfprofileId());
        mContext.startActivity(intent);
    }

    /**
     * 打开签到日历
     *
     * @param mContext
     * @param keyStr
     * @param dataname @param remarkMap
     */
    private void openSignCalendarActivity(Context mContext, String keyStr, String dataname, Map<String, String> remarkMap) {
        Intent intent = new Intent(mContext, SignCalendarActivity.class);
        // The keyword is the item's label. tag and formtype use the same defaults as the review
        // list: "mine" and empty.
        intent.putExtra("keyword", keyStr);
        intent.putExtra("dataname", dataname);
        if (remarkMap != null && remarkMap.containsKey("tagvalue")) {
            intent.putExtra("tag", remarkMap.get("tagvalue"));
        } else {
            intent.putExtra("tag", "mine");
        }
        if (remarkMap != null && remarkMap.containsKey("formtype")) {
            intent.putExtra("formtype", remarkMap.get("formtype"));
        } else {
            intent.putExtra("formtype", "");
        }
        intent.putExtra("pfid", PreferenceConfig.getInstance(mContext).getPfprofileId());
        mContext.startActivity(intent);
    }

    /**
     * 打开动态页面
     *
     * @param mContext
     * @param keyStr
     * @param remarkMap
     */
    private void openTopicActivity(Context mContext, String keyStr, String dataname, Map<String, String> remarkMap) {
        Intent intent = new Intent(mContext, DynamicTopicActivity.class);
        // Unlike openDynamicTopicActivity, the keyword is the label alone, and tag and formtype
        // come from remarks with defaults "mine" and empty.
        intent.putExtra("keyword", keyStr);
        intent.putExtra("dataname", dataname);
        if (remarkMap != null && remarkMap.containsKey("tagvalue")) {
            intent.putExtra("tag", remarkMap.get("tagvalue"));
        } else {
            intent.putExtra("tag", "mine");
        }
        if (remarkMap != null && remarkMap.containsKey("formtype")) {
            intent.putExtra("formtype", remarkMap.get("formtype"));
        } else {
            intent.putExtra("formtype", "");
        }
        intent.putExtra("pfid", PreferenceConfig.getInstance(mContext).getPfprofileId());
        mContext.startActivity(intent);
    }

    /**
     * 打开统计界面
     *
     * @param mContext
     * @param dataname
     * @param paramMap
     */
    private void openStatisticsActivity(Context mContext, String dataname, Map<String, String> paramMap) {
        Intent intent = new Intent(mContext, StatisticsActivity.class);
        // The keyword is always empty. tag is copied with no default, so it is null when remarks
        // have no tagvalue.
        intent.putExtra("keyword", "");
        intent.putExtra("dataname", dataname);
        intent.putExtra("tag", paramMap.get("tagvalue"));
        if (paramMap.containsKey("formtype")) {
            intent.putExtra("formtype", paramMap.get("formtype"));
        } else {
            intent.putExtra("formtype", "");
        }
        intent.putExtra("pfid", PreferenceConfig.getInstance(mContext).getPfprofileId());
        // Group and IM ids come from the constructor and are added only when set. This is the only
        // launch that sends the IM ids.
        if (!StringUtil.isEmpty(group)) {
            intent.putExtra("group", group);
        }
        if (neteaseImIds != null && neteaseImIds.size() > 0) {
            intent.putStringArrayListExtra("neteaseImIds", neteaseImIds);
        }
        mContext.startActivity(intent);
    }

    /**
     * 打开审核列表
     *
     * @param mContext
     * @param keyStr
     * @param remarkMap
     */
    void openDynamicReviewActivity(Context mContext, String keyStr, String dataname, Map<String, String> remarkMap) {
        Intent intent = new Intent(mContext, DynamicReviewActivity.class);
        intent.putExtra("keyword", keyStr);
        intent.putExtra("dataname", dataname);
        // As in the statistics launch, tag has no default and the group is added when non-empty,
        // but no IM ids are sent.
        intent.putExtra("tag", remarkMap.get("tagvalue"));
        if (remarkMap.containsKey("formtype")) {
            intent.putExtra("formtype", remarkMap.get("formtype"));
        } else {
            intent.putExtra("formtype", "");
        }
        intent.putExtra("pfid", PreferenceConfig.getInstance(mContext).getPfprofileId());
        if (!StringUtil.isEmpty(group)) {
            intent.putExtra("group", group);
        }
        mContext.startActivity(intent);
    }

    /**
     * 打开老师查看动态列表界面
     *
     * @param mContext
     * @param keyStr
     * @param remarkMap
     */
    private void openTeacherLookDynamicActivity(Context mContext, String keyStr, String dataname, Map<String, String> remarkMap) {
        Intent intent = new Intent(mContext, TeacherLookDynamicActivity.class);
        intent.putExtra("keyword", keyStr);
        intent.putExtra("dataname", dataname);
        // Same extras as the dynamic review launch, sent to the teacher-view list.
        intent.putExtra("tag", remarkMap.get("tagvalue"));
        if (remarkMap.containsKey("formtype")) {
            intent.putExtra("formtype", remarkMap.get("formtype"));
        } else {
            intent.putExtra("formtype", "");
        }
        intent.putExtra("pfid", PreferenceConfig.getInstance(mContext).getPfprofileId());
        if (!StringUtil.isEmpty(group)) {
            intent.putExtra("group", group);
        }
        mContext.startActivity(intent);
    }

    /**
     * 打开任务列表页
     *
     * @param mContext
     * @param keyStr
     * @param remarkMap
     */
    void openReadTaskDynamicActivity(Context mContext, String keyStr, String dataname, Map<String, String> remarkMap) {
        Intent intent = new Intent(mContext, ReadTaskDynamicActivity.class);
        intent.putExtra("keyword", keyStr);
        intent.putExtra("dataname", dataname);
        // Same keyword, tag and formtype handling as the review launch, but the group is not sent.
        intent.putExtra("tag", remarkMap.get("tagvalue"));
        if (remarkMap.containsKey("formtype")) {
            intent.putExtra("formtype", remarkMap.get("formtype"));
        } else {
            intent.putExtra("formtype", "");
        }
        intent.putExtra("pfid", PreferenceConfig.getInstance(mContext).getPfprofileId());
        mContext.startActivity(intent);
    }

    /**
     * 根据角色和权限判断跳转哪个 就业报告
     *
     * @param mContext
     * @param remarkMap
     */
    private void openEmploymentReport(Context mContext, Map<String, String> remarkMap, String dataname) {
        // Resolves the role the same way as openInternshipPost: remarks override the stored role,
        // teacher is checked before student, and a role matching neither opens nothing. Teachers
        // get the report list and students the details screen with "current"; both receive the
        // item's data name.
        String roleType = PreferenceConfig.getInstance(mContext).getRoletype();
        if (remarkMap.containsKey("roleType")) {
            roleType = remarkMap.get("roleType");
        }
        if (roleType.contains(RoleTypeEnum.TEACHER.getValue())) {
            //老师跳转到就业管理
            EmploymentReportListActivity.start(mContext, dataname);
        } else if (roleType.contains(RoleTypeEnum.STUDENT.getValue())) {
            //学生跳转到详情
            EmploymentReportDetailsActivity.start(mContext, "current", "", dataname);
        }
    }

    /**
     * 根据角色判断是否跳转到实习岗位页面
     *
     * @param mContext
     * @param dataname
     * @param remarkMap
     */
    private void openPracticePostActivity(Context mContext, String keyStr, String dataname, Map<String, String> remarkMap) {
        // Opens the student post list only when remarks name a student role; without a roleType,
        // or with any other role, nothing happens.
        if (remarkMap.containsKey("roleType") && remarkMap.get("roleType").contains(RoleTypeEnum.STUDENT.getValue())) {
            //学生跳转到实习岗位列表
            openPracticePostStudentActivity(mContext, keyStr, dataname, remarkMap);
        }
    }

    /**
     * 根据角色和权限判断跳转到 实习计划页面
     *
     * @param mContext
     * @param dataname
     * @param remarkMap
     */
    private void openPractivePlanActivity(Context mContext, String keyStr, String dataname, Map<String, String> remarkMap) {
        // Same student-only check as openPracticePostActivity, leading to the plan list instead.
        if (remarkMap.containsKey("roleType") && remarkMap.get("roleType").contains(RoleTypeEnum.STUDENT.getValue())) {
            //学生跳转到实习计划
            openPracticePlanStudentActivity(mContext, keyStr, dataname, remarkMap);
        }
    }

    /**
     * 打开学生实习岗位列表
     *
     * @param mContext
     * @param keyStr
     * @param remarkMap
     */
    void openPracticePostStudentActivity(Context mContext, String keyStr, String dataname, Map<String, String> remarkMap) {
        // Uses the same tag and formtype defaults as the sign calendar. openActionActivity's
        // practicePost case calls this directly, without a role check.
        Intent intent = new Intent(mContext, InternshipPostListActivity.class);
        intent.putExtra("keyword", keyStr);
        intent.putExtra("dataname", dataname);
        if (remarkMap != null && remarkMap.containsKey("tagvalue")) {
            intent.putExtra("tag", remarkMap.get("tagvalue"));
        } else {
            intent.putExtra("tag", "mine");
        }
        if (remarkMap != null && remarkMap.containsKey("formtype")) {
            intent.putExtra("formtype", remarkMap.get("formtype"));
        } else {
            intent.putExtra("formtype", "");
        }
        intent.putExtra("pfid", PreferenceConfig.getInstance(mContext).getPfprofileId());
        mContext.startActivity(intent);
    }

    /**
     * 打开实习计划
     *
     * @param mContext
     * @param keyStr
     * @param remarkMap
     */
    void openPracticePlanStudentActivity(Context mContext, String keyStr, String dataname, Map<String, String> remarkMap) {
        // Matches the post-list launch but opens the plan list screen, with tag defaulting to
        // "mine" and formtype to empty.
        Intent intent = new Intent(mContext, PracticePostPlanListActivity.class);
        intent.putExtra("keyword", keyStr);
        intent.putExtra("dataname", dataname);
        if (remarkMap != null && remarkMap.containsKey("tagvalue")) {
            intent.putExtra("tag", remarkMap.get("tagvalue"));
        } else {
            intent.putExtra("tag", "mine");
        }
        if (remarkMap != null && remarkMap.containsKey("formtype")) {
            intent.putExtra("formtype", remarkMap.get("formtype"));
        } else {
            intent.putExtra("formtype", "");
        }
        intent.putExtra("pfid", PreferenceConfig.getInstance(mContext).getPfprofileId());
        mContext.startActivity(intent);
    }

}
