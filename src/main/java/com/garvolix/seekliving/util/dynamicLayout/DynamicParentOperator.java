/*
 * Turns a server-supplied list of Card objects into UI blocks, mapping each card key through
 * CardKeyEnum to one item class. addCardView inflates each item's view straight into a
 * LinearLayout, while addCardBaseAdapter queues models into a DefaultAdapter and notifies it once.
 * Cards whose key maps to no enum value are skipped, and the two paths build the same item per key
 * except for CARD011, CARD037 with an empty version, and CARD043. The group and neteaseImIds from
 * the constructor go to every CARD041 item, and CARD000 cards need the fragment from setFragment.
 * Helpers also rewrite HTML link spans, compare dotted version strings, and show or clear badges
 * from locally stored config.
 */
package com.garvolix.seekliving.util.dynamicLayout;

import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.db.CommonConfigEntity;
import com.garvolix.seekliving.db.CommonConfigTable;
import com.garvolix.seekliving.html.HtmlWebViewActivity;
import com.garvolix.seekliving.network.entity.Card;
import com.garvolix.seekliving.network.entity.CardDetail;
import com.garvolix.seekliving.network.entity.CardKeyEnum;
import com.garvolix.seekliving.network.entity.HomeAttention;
import com.garvolix.seekliving.ui.base.BaseFragment;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.message.NoticeUtils;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterBannerItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterClickLoadMoreItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterFourCaseTypeItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterFourGridItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterFourItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterGridCardItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterGridMutilItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterGridTwoPictureItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterHorizontalOneItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterHorizontalSmoothItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterImageTitleOneItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterLineItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterListCellItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterLookMoreItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterMarqueeItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterNBBAIItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterNewsItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterNineGridCardItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterOneItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterPostItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterPostListItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterProductBrandItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterTabItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterThreeItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterThreeOneItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterThreeTwoItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterTimeLimitSaleItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterTipsItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterTitleItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterTwoItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterUserHeadItem;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.TextViewClickSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class DynamicParentOperator {

    /**
     * Passed unchanged to each CARD041 four-grid item together with neteaseImIds; stays null when
     * the no-argument constructor is used.
     */
    private String group;
    /**
     * Supplies the child fragment manager for CARD000 tab items and is handed to the head item
     * helper for CARD043 in the adapter path; null until setFragment is called.
     */
    private BaseFragment baseFragment;
    /**
     * Created anew on every addCardBaseAdapter call, so it is bound to the adapter of the latest
     * call and is null before the first one.
     */
    private UserHeadItemHelp userHeadItemHelp;
    /**
     * Starts as an empty list; the two-argument constructor replaces it with the caller's own list
     * object, not a copy.
     */
    private ArrayList<String> neteaseImIds = new ArrayList<>();

    /**
     * Leaves group null and neteaseImIds empty, and CARD041 items built later receive exactly
     * those values.
     */
    public DynamicParentOperator() {
    }

    public DynamicParentOperator(String group, ArrayList<String> neteaseImIds) {
        this.group = group;
        this.neteaseImIds = neteaseImIds;
    }

    /**
     * Returns null until addCardBaseAdapter has run, and after that the helper created by the most
     * recent call.
     */
    public UserHeadItemHelp getUserHeadItemHelp() {
        return userHeadItemHelp;
    }

    /**
     * Must be called before either add method meets a CARD000 card, whose tab item reads this
     * fragment's child fragment manager.
     */
    public void setFragment(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
    }

    /**
     * 为静态布局添加组件
     *
     * @param context
     * @param parent
     * @param cardArr
     */
    public void addCardView(Context context, LinearLayout parent, ArrayList<Card> cardArr) {
        // Counts only cards whose key maps to an enum value, since the continue below skips the
        // increment; it still advances for recognized cards that end up adding no view, such as a
        // trailing CARD000 or a hidden CARD037 tip.
        int position = 0;
        for (Card card : cardArr) {
            // An unknown card key gives null here, and that card is dropped without a view.
            CardKeyEnum cardKeyEnum = CardKeyEnum.val(card.getCardkey());
            if (null == cardKeyEnum) {
                continue;
            }
            // Every branch builds one item and appends the view it returns, passing null as the
            // view to reuse, so the layout shows cards in list order; enum values with no case add
            // nothing.
            switch (cardKeyEnum) {
                case CARD000:
                    // A tab card adds a view only when position is not the last index of cardArr,
                    // so a tab in the final slot is left out.
                    if (position != cardArr.size() - 1) {
                        BaseAdapterTabItem baseAdapterTabItem = new BaseAdapterTabItem(card, baseFragment.getChildFragmentManager());
                        parent.addView(baseAdapterTabItem.getView(context, position, null, parent));
                    }
                    break;
                case CARD001:
                    BaseAdapterTwoItem baseAdapterTwoItem =
                            new BaseAdapterTwoItem(context, card);
                    parent.addView(baseAdapterTwoItem.getView(context, position, null, parent));
                    break;
                case CARD002:
                    BaseAdapterBannerItem baseAdapterBannerItem = new BaseAdapterBannerItem(context, card);
                    parent.addView(baseAdapterBannerItem.getView(context, position, null, parent));
                    break;
                case CARD004:
                    // 个人主页顶部布局
                    BaseAdapterOneItem baseAdapterOneItem = new BaseAdapterOneItem(card);
                    parent.addView(baseAdapterOneItem.getView(context, position, null, parent));
                    break;
                case CARD005:
                // CARD005 and CARD012 fall through to the same horizontal item.
                case CARD012:
                    //点滴布局
                    BaseAdapterHorizontalOneItem baseAdapterHorizontalOneItem = new BaseAdapterHorizontalOneItem(card);
                    parent.addView(baseAdapterHorizontalOneItem.getView(context, position, null, parent));
                    break;
                case CARD006:
                    // 动态
                    BaseAdapterHorizontalSmoothItem baseAdapterHorizontalSmoothItem = new BaseAdapterHorizontalSmoothItem(context, card);
                    parent.addView(baseAdapterHorizontalSmoothItem.getView(context, position, null, parent));
                    break;
                case CARD007:
                    //资讯3
                    BaseAdapterNewsItem baseAdapterNewsItem = new BaseAdapterNewsItem(context, card);
                    parent.addView(baseAdapterNewsItem.getView(context, position, null, parent));
                    break;
                case CARD008:
                    // 个人主页4按钮布局
                    BaseAdapterFourItem baseAdapterFourItem =
                            new BaseAdapterFourItem(card);
                    parent.addView(baseAdapterFourItem.getView(context, position, null, parent));
                    break;
                case CARD009:
                    //资讯2
                    BaseAdapterGridMutilItem baseAdapterGridMutilItem = new BaseAdapterGridMutilItem(context, 2, card);
                    parent.addView(baseAdapterGridMutilItem.getView(context, position, null, parent));
                    break;
                case CARD011:
                    // 动态列表 (首页关注)
                    BaseAdapterPostListItem baseAdapterPostListItem = new BaseAdapterPostListItem(context, card);
                    parent.addView(baseAdapterPostListItem.getView(context, position, null, parent));
                    break;
                case CARD014:
                // CARD014 and CARD015 fall through to the same three-part item, built from the
                // card alone.
                case CARD015:
                    //首页点滴顶部 根据注册类型展示，首页展示为CARD014，个人主页为CARD015
                    //群主展示的新布局

                    BaseAdapterThreeItem baseAdapterThreeItem = new BaseAdapterThreeItem(card);
                    parent.addView(baseAdapterThreeItem.getView(context, position, null, parent));
                    break;
                case CARD016:
                    //消息单个菜单标题icon布局
                    BaseAdapterImageTitleOneItem baseAdapterImageTitleOneItem = new BaseAdapterImageTitleOneItem(card);
                    parent.addView(baseAdapterImageTitleOneItem.getView(context, position, null, parent));
                    break;
                case CARD017:
                    //个人主页四个个菜单标题icon布局
                    BaseAdapterFourCaseTypeItem baseAdapterFourCaseTypeItem = new BaseAdapterFourCaseTypeItem(context, card);
                    parent.addView(baseAdapterFourCaseTypeItem.getView(context, position, null, parent));
                    break;
                case CARD018:
                    //首页-消息-精准引导,个人-NBBAI(奈贝贝人工智能)
                    BaseAdapterNBBAIItem baseAdapterNBBAIItem = new BaseAdapterNBBAIItem(context, card);
                    parent.addView(baseAdapterNBBAIItem.getView(context, position, null, parent));
                    break;
                case CARD019:
                    //首页-消息-推荐品牌
                    BaseAdapterProductBrandItem baseAdapterProductBrandItem = new BaseAdapterProductBrandItem(context, card);
                    parent.addView(baseAdapterProductBrandItem.getView(context, position, null, parent));
                    break;
                case CARD020:
                    //首页-消息-限时促销-即将更新
                    //首页-消息-产品热卖-即将更新

                    BaseAdapterTimeLimitSaleItem baseAdapterTimeLimitSaleItem = new BaseAdapterTimeLimitSaleItem(context, card);
                    parent.addView(baseAdapterTimeLimitSaleItem.getView(context, position, null, parent));

                    break;
                case CARD022:
                    //首页-九宫格展示
                    BaseAdapterGridCardItem baseAdapterGridCardItem = new BaseAdapterGridCardItem(context, card);
                    parent.addView(baseAdapterGridCardItem.getView(context, position, null, parent));
                    break;
                case CARD023:
                    // 首页九宫格缩小版
                    BaseAdapterNineGridCardItem baseAdapterNineGridCardItem = new BaseAdapterNineGridCardItem(context, card);
                    parent.addView(baseAdapterNineGridCardItem.getView(context, position, null, parent));
                    break;
                case CARD025:
                    // 户外一大两小布局
                    BaseAdapterThreeOneItem baseAdapterThreeOneItem = new BaseAdapterThreeOneItem(context, card);
                    parent.addView(baseAdapterThreeOneItem.getView(context, position, null, parent));
                    break;
                case CARD026:
                    // 户外三张小图布局
                    BaseAdapterThreeTwoItem baseAdapterThreeTwoItem = new BaseAdapterThreeTwoItem(context, card);
                    parent.addView(baseAdapterThreeTwoItem.getView(context, position, null, parent));
                    break;
                case CARD027:
                    // 加载标题布局
                    BaseAdapterTitleItem baseAdapterTitleItem = new BaseAdapterTitleItem(card);
                    parent.addView(baseAdapterTitleItem.getView(context, position, null, parent));
                    break;
                case CARD028:
                    // 首页&个人-二宫格展示
                    BaseAdapterGridTwoPictureItem baseAdapterGridTwoPictureItem = new BaseAdapterGridTwoPictureItem(context, card);
                    parent.addView(baseAdapterGridTwoPictureItem.getView(context, position, null, parent));
                    break;
                case CARD036:
                    // 一个查看更多布局
                    BaseAdapterLookMoreItem baseAdapterLookMoreItem = new BaseAdapterLookMoreItem(context, card);
                    parent.addView(baseAdapterLookMoreItem.getView(context, position, null, parent));
                    break;
                case CARD037:
                    // 多用途提示布局
                    List<CardDetail> configdetail37 = card.getConfigdetail();
                    // Only the first config detail is checked, and its remarks are parsed into a
                    // key-value map by StringUtil.formatToMap.
                    if (configdetail37 != null && configdetail37.size() > 0) {
                        CardDetail cardDetail = configdetail37.get(0);
                        String remarks = cardDetail.getRemarks();
                        if (!StringUtil.isEmpty(remarks)) {
                            Map<String, String> stringStringMap = StringUtil.formatToMap(remarks);
                            // Only a remark whose type is version and which has an androidVersion
                            // key can suppress the tip; any other remark, or none, lets it be
                            // shown.
                            if (stringStringMap.containsKey("type") && stringStringMap.get("type").equals("version")) {
                                if (stringStringMap.containsKey("androidVersion")) {
                                    String versionName = Tools.getVersionName(context);
                                    String androidVersion = stringStringMap.get("androidVersion");
                                    // The versions are compared part by part as numbers, so "1.10"
                                    // sorts after "1.9". Unlike the adapter path, an empty
                                    // androidVersion compares below any non-zero name and also
                                    // hides the tip.
                                    int i = compareVersion(androidVersion, versionName);
                                    if (i <= 0) {
                                        // This break leaves the switch, not the loop, so no tip is
                                        // added but position is still incremented below; e.g.
                                        // androidVersion 2.9 against installed 2.9 gives 0 and
                                        // hides the tip, while 2.10 against 2.9 is positive and
                                        // shows it.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // Reached when no version rule applies or the configured version is newer than
                    // the installed one.
                    BaseAdapterTipsItem baseAdapterTipsItem = new BaseAdapterTipsItem(context, card);
                    parent.addView(baseAdapterTipsItem.getView(context, position, null, parent));
                    break;
                case CARD038:
                    // 跑马灯
                    BaseAdapterMarqueeItem baseAdapterMarqueeItem = new BaseAdapterMarqueeItem(context, card);
                    parent.addView(baseAdapterMarqueeItem.getView(context, position, null, parent));
                    break;
                case CARD039:
                    //分割线布局
                    BaseAdapterLineItem baseAdapterLineItem = new BaseAdapterLineItem(card);
                    parent.addView(baseAdapterLineItem.getView(context, position, null, parent));
                    break;
                case CARD040:
                    //横向滑动不带背景色布局
                    BaseAdapterListCellItem baseAdapterListCellItem = new BaseAdapterListCellItem(card);
                    parent.addView(baseAdapterListCellItem.getView(context, position, null, parent));
                    break;
                case CARD041:
                    //四宫格布局
                    BaseAdapterFourGridItem baseAdapterFourGridItem = new BaseAdapterFourGridItem(context, card, group, neteaseImIds);
                    parent.addView(baseAdapterFourGridItem.getView(context, position, null, parent));
                    break;
                case CARD042:
                    //点击加载更多
                    BaseAdapterClickLoadMoreItem clickLoadMoreItem = new BaseAdapterClickLoadMoreItem(context, card);
                    parent.addView(clickLoadMoreItem.getView(context, position, null, parent));
                    break;
                case CARD043:
                    //商家头部布局
                    BaseAdapterUserHeadItem userHeadItem = new BaseAdapterUserHeadItem(context);
                    parent.addView(userHeadItem.getView(context, position, null, parent));
                    break;
            }
            position++;
        }
    }

    /**
     * 为Adapter添加组件 支持滑动刷新
     *
     * @param context
     * @param adapter
     * @param cardArr
     */
    public void addCardBaseAdapter(Context context, DefaultAdapter<BaseAdapterItem> adapter, ArrayList<Card> cardArr) {
        // A new helper bound to this adapter replaces any earlier one and is shared by every
        // CARD043 card in this call.
        userHeadItemHelp = new UserHeadItemHelp(context, adapter);
        for (int i = 0; i < cardArr.size(); i++) {
            Card card = cardArr.get(i);
            // Unknown keys give null and the card is skipped, so it adds no model.
            CardKeyEnum cardKeyEnum = CardKeyEnum.val(card.getCardkey());
            if (null == cardKeyEnum) {
                continue;
            }
            switch (cardKeyEnum) {
                case CARD000:
                    // Uses the list index, so a tab card in the last slot of cardArr is never
                    // added as a model.
                    if (i != cardArr.size() - 1) {
                        adapter.addModel(new BaseAdapterTabItem(card, baseFragment.getChildFragmentManager()));
                    }
                    break;
                case CARD001:
                    adapter.addModel(new BaseAdapterTwoItem(context, card));
                    break;
                case CARD002:
                    adapter.addModel(new BaseAdapterBannerItem(context, card));
                    break;
                case CARD004:
                    // 个人主页顶部布局
                    adapter.addModel(new BaseAdapterOneItem(card));
                    break;
                case CARD005:
                case CARD012:
                    //点滴布局
                    adapter.addModel(new BaseAdapterHorizontalOneItem(card));
                    break;
                case CARD006:
                    // 动态
                    adapter.addModel(new BaseAdapterHorizontalSmoothItem(context, card));
                    break;
                case CARD007:
                    //资讯3
                    adapter.addModel(new BaseAdapterNewsItem(context, card));
                    break;
                case CARD008:
                    // 个人主页4按钮布局
                    adapter.addModel(new BaseAdapterFourItem(card));
                    break;
                case CARD009:
                    //资讯2
                    adapter.addModel(new BaseAdapterGridMutilItem(context, 2, card));
                    break;
                case CARD011:
                    // 动态列表 (首页关注)
                    List<CardDetail> configdetail = card.getConfigdetail();
                    if (configdetail != null && configdetail.size() > 0) {
                        for (CardDetail detail : configdetail) {
                            String jsondata = detail.getJsondata();
                            if (!StringUtil.isEmpty(jsondata)) {
                                HomeAttention homeAttention = GsonUtils.fromJson(jsondata, HomeAttention.class);
                                if (homeAttention != null) {
                                    // A fresh PostItemHelp is made per detail, each bound to the
                                    // same context and adapter.
                                    BaseAdapterPostItem baseAdapterPostListItem = new PostItemHelp(context, adapter).getPostItem(context, homeAttention);
                                    adapter.addModel(baseAdapterPostListItem);
                                }
                            }
                        }
                    }
                    break;
                case CARD014:
                case CARD015:
                    //首页点滴顶部 根据注册类型展示，首页展示为CARD014，个人主页为CARD015
                    //群主展示的新布局
                    adapter.addModel(new BaseAdapterThreeItem(card));
                    break;
                case CARD016:
                    //消息单个菜单标题icon布局
                    adapter.addModel(new BaseAdapterImageTitleOneItem(card));
                    break;
                case CARD017:
                    //个人主页四个个菜单标题icon布局
                    adapter.addModel(new BaseAdapterFourCaseTypeItem(context, card));
                    break;
                case CARD018:
                    //首页-消息-精准引导,个人-NBBAI(奈贝贝人工智能)
                    adapter.addModel(new BaseAdapterNBBAIItem(context, card));
                    break;
                case CARD019:
                    //首页-消息-推荐品牌
                    adapter.addModel(new BaseAdapterProductBrandItem(context, card));
                    break;
                case CARD020:
                    //首页-消息-限时促销-即将更新
                    //首页-消息-产品热卖-即将更新
                    adapter.addModel(new BaseAdapterTimeLimitSaleItem(context, card));
                    break;
                case CARD022:
                    //首页-九宫格展示
                    adapter.addModel(new BaseAdapterGridCardItem(context, card));
                    break;
                case CARD023:
                    // 首页九宫格缩小版
                    adapter.addModel(new BaseAdapterNineGridCardItem(context, card));
                    break;
                case CARD025:
                    // 户外一大两小布局
                    adapter.addModel(new BaseAdapterThreeOneItem(context, card));
                    break;
                case CARD026:
                    // 户外三张小图布局
                    adapter.addModel(new BaseAdapterThreeTwoItem(context, card));
                    break;
                case CARD027:
                    // 加载标题布局
                    adapter.addModel(new BaseAdapterTitleItem(card));
                    break;
                case CARD028:
                    // 首页&个人-二宫格展示
                    adapter.addModel(new BaseAdapterGridTwoPictureItem(context, card));
                    break;
                case CARD036:
                    // 一个查看更多布局
                    adapter.addModel(new BaseAdapterLookMoreItem(context, card));
                    break;
                case CARD037:
                    // 多用途提示布局
                    List<CardDetail> configdetail37 = card.getConfigdetail();
                    if (configdetail37 != null && configdetail37.size() > 0) {
                        CardDetail cardDetail = configdetail37.get(0);
                        String remarks = cardDetail.getRemarks();
                        if (!StringUtil.isEmpty(remarks)) {
                            Map<String, String> stringStringMap = StringUtil.formatToMap(remarks);
                            if (stringStringMap.containsKey("type") && stringStringMap.get("type").equals("version")) {
                                if (stringStringMap.containsKey("androidVersion")) {
                                    String versionName = Tools.getVersionName(context);
                                    String androidVersion = stringStringMap.get("androidVersion");
                                    // Here an empty androidVersion skips the comparison, so the
                                    // tip is still added, whereas addCardView compares it and
                                    // hides the tip.
                                    if (!StringUtil.isEmpty(androidVersion)) {
                                        int compare = compareVersion(androidVersion, versionName);
                                        if (compare <= 0) {
                                            // Leaves the switch so this card adds no tip model;
                                            // the loop moves on to the next card.
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached when no version rule applies or the configured version is newer than
                    // the installed one.
                    adapter.addModel(new BaseAdapterTipsItem(context, card));
                    break;
                case CARD038:
                    // 跑马灯
                    adapter.addModel(new BaseAdapterMarqueeItem(context, card));
                    break;
                case CARD039:
                    //分割线布局
                    adapter.addModel(new BaseAdapterLineItem(card));
                    break;
                case CARD040:
                    //横向滑动不带背景色布局
                    adapter.addModel(new BaseAdapterListCellItem(card));
                    break;
                case CARD041:
                    //四宫格布局
                    adapter.addModel(new BaseAdapterFourGridItem(context, card, group, neteaseImIds));
                    break;
                case CARD042:
                    //点击加载更多
                    adapter.addModel(new BaseAdapterClickLoadMoreItem(context, card));
                    break;
                case CARD043:
                    //商家头部布局
                    userHeadItemHelp.setBaseFragment(baseFragment);
                    adapter.addModel(userHeadItemHelp.getHeadItem());
                    break;
            }
        }
        // A single notification after all models are queued, so the list refreshes once per call
        // rather than once per card.
        adapter.notifyDataSetChanged();
    }

    /**
     * 后台返回html样式，识别文本链接并添加html点击事件
     *
     * @param context
     * @param textView
     */
    public static void WebHtmlTextOperator(final Context context, TextView textView) {
        // Text without spans is left untouched, since only a Spannable can carry URLSpan objects.
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) text;
            // Collects every link span over the whole text; with none, the same text is simply set
            // back.
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            // The builder copies the text together with its spans, so offsets read from sp below
            // match positions in style.
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            for (final URLSpan url : urls) {
                // The click span captures this URL and opens it in HtmlWebViewActivity with the
                // remaining arguments empty.
                TextViewClickSpan myURLSpan = new TextViewClickSpan(context) {
                    @Override
                    public void onClick(View widget) {
                        HtmlWebViewActivity.start(context, url.getURL(), "", "", "");
                    }
                };
                // A link matching WEBSITE_REGEX has its URLSpan swapped for the in-app click span
                // over the same range; any other link keeps its URLSpan, re-set with
                // inclusive-inclusive flags.
                if (StringUtil.isInputFromatCorrect(url.getURL(), StringUtil.WEBSITE_REGEX)) {
                    style.removeSpan(url);
                    style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                } else {
                    style.setSpan(url, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
            // The new spans reach the view only once the rebuilt text is set.
            textView.setText(style);
        }
    }

    /**
     * Compares two dotted version strings part by part and returns a negative, zero or positive
     * int as a is older than, equal to or newer than b; the first unequal part decides.
     */
    private static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int k = 0; k < Math.max(pa.length, pb.length); k++) {
            // Each part is cut at its first non-digit and stripped of leading zeros, so 3-beta
            // counts as 3 and 007 as 7, while 0 becomes empty; a missing part is also empty, so
            // 1.0 equals 1.
            String x = k < pa.length ? pa[k].replaceAll("\\D.*", "").replaceFirst("^0+", "") : "";
            String y = k < pb.length ? pb[k].replaceAll("\\D.*", "").replaceFirst("^0+", "") : "";
            // The part with more digits is larger, and equal lengths fall back to text order,
            // which matches numeric order for digit strings and needs no int parsing, e.g. 10
            // beats 9 because its length difference is 1.
            int c = x.length() != y.length() ? x.length() - y.length() : x.compareTo(y);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * 展示或隐藏角标
     *
     * @param context
     * @param extra
     * @param badgeTv
     */
    public void showRedPoint(Context context, String extra, TextView badgeTv) {
        // The badge starts hidden and tagged hide, so a missing key, missing config row, bad JSON
        // or any thrown exception leaves it hidden; the tag holds the same state as a string.
        badgeTv.setVisibility(View.INVISIBLE);
        badgeTv.setTag("hide");
        try {
            if (!StringUtil.isEmpty(extra)) {
                Map<String, String> stringStringMap = StringUtil.formatToMap(extra);
                if (stringStringMap.containsKey("badgeKey")) {
                    String badgeKey = stringStringMap.get("badgeKey");
                    if (!StringUtil.isEmpty(badgeKey)) {
                        // Looks up the stored config row for the badge key in the local
                        // CommonConfigTable; no row leaves the badge hidden.
                        CommonConfigEntity configByKey = new CommonConfigTable(context).getConfigByKey(badgeKey);
                        if (configByKey != null) {
                            String dataValue = configByKey.getDataValue();
                            // The stored value must be a JSON object; a value that is not one
                            // throws and is caught below, keeping the badge hidden.
                            JSONObject jsonObject = new JSONObject(dataValue);
                            if (jsonObject.has("total")) {
                                // e.g. a stored value with total 3 shows the badge, total 0 or a
                                // negative total keeps it hidden, and a non-numeric total throws
                                // and is caught.
                                int total = jsonObject.getInt("total");
                                if (total > 0) {
                                    badgeTv.setVisibility(View.VISIBLE);
                                    badgeTv.setTag("show");
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 延时更改角标状态对应的数据
     *
     * @param context
     * @param extra
     */
    public void refreshLocalRedPoint(Context context, String extra) {
        // A Handler built without a Looper binds to the calling thread's looper, so this must be
        // called on a thread that has one, such as the main thread; the task then runs there after
        // 500 ms.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    if (!StringUtil.isEmpty(extra)) {
                        Map<String, String> stringStringMap = StringUtil.formatToMap(extra);
                        if (stringStringMap.containsKey("badgeKey")) {
                            String badgeKey = stringStringMap.get("badgeKey");
                            if (!StringUtil.isEmpty(badgeKey)) {
                                // Only badge keys containing the text local are cleared here; any
                                // other key makes the delayed task do nothing.
                                if (badgeKey.contains("local")) {
                                    //判断角标为本地角标
                                    new NoticeUtils(context).allNoticeRead(badgeKey);
                                    // 角标刷新
                                    Event.MessageEvent messageEvent = new Event.MessageEvent();
                                    // The event tagged refreshLocalBadge is posted on the default
                                    // EventBus only after allNoticeRead returns for this key.
                                    messageEvent.setTag("refreshLocalBadge");
                                    EventBus.getDefault().post(messageEvent);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failure before the post is printed and dropped, and then no refresh event
                    // is sent for that call.
                    e.printStackTrace();
                }
            }
        }, 500);
    }
}
