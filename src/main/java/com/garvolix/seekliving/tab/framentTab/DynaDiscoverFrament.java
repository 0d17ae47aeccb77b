/*
 * Builds the tabbed discover screen from card configuration identified by the "vispage" argument.
 * loadTopData chooses between a cached CardDbEntity and a network request, and either path ends in
 * loadTopViewData. That method fills titles and pagers through initPager, attaches them to the
 * ViewPager and its TabPageIndicator, and tracks whether the selected page is a web page. onCreate
 * must run before onInitView, because it creates cardTable and preferenceConfig.
 */
package com.garvolix.seekliving.tab.framentTab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.db.CardDbEntity;
import com.garvolix.seekliving.db.CardTable;
import com.garvolix.seekliving.network.entity.Card;
import com.garvolix.seekliving.network.entity.CardDetail;
import com.garvolix.seekliving.network.entity.CardViewEntity;
import com.garvolix.seekliving.tab.framentTab.adapter.BaseTabPageIndicatorAdapter;
import com.garvolix.seekliving.ui.base.BaseFragment;
import com.garvolix.seekliving.ui.base.BaseViewOperator;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 发现
 */

public class DynaDiscoverFrament extends BaseFragment {

    /**
     * Created in onCreate and read by loadTopData; cached card JSON is looked up per vispage.
     */
    private CardTable cardTable;

    private String vispage;

    private ViewPager viewPager;

    /**
     * titles and pagers are rebuilt together by initPager and share indices: titles[i] labels
     * pagers.get(i).
     */
    private String[] titles;

    private List<Fragment> pagers;

    private LoadingLayout loadingLayout;

    private PreferenceConfig preferenceConfig;

    /**
     * Updated by the page change listener, and read through isSelectWebFragment() by other code.
     */
    private boolean isSelectWebFragment = false;

    public boolean isSelectWebFragment() {
        return isSelectWebFragment;
    }

    @Override
    public int onCreateLayout() {
        return R.layout.discover_frament_dyna;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceConfig = PreferenceConfig.getInstance(getActivity());
        cardTable = new CardTable(getActivity());
    }

    @Override
    public void onInitView(View v) {
        //用于 当前Fragment 惟一标识
        vispage = getArguments().getString("vispage");
        initLoadingLayout();
        initViews();
    }

    private void initLoadingLayout() {
        // Wraps the content only once; a later onInitView reuses the existing loading layout.
        if (null == loadingLayout) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.home_content_ll));
            loadingLayout.showLoading();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        try {
            viewPager = (ViewPager) getLayoutView().findViewById(R.id.viewpager);
            loadTopData();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 首页顶部数据交互
     */
    private void loadTopData() {
        try {
            CardDbEntity cardEntity = cardTable.getCardDbByVispage(vispage);
            // 12 * 3600 * 1000 = 43,200,000 ms, which is 12 hours.
            long cachetime = 12 * 3600 * 1000;
            if (null != cardEntity) {
                long updatetime = cardEntity.getCachetime();
                // Integer division gives whole 12-hour periods elapsed: 11 h old gives 0 (use
                // cache), 13 h old gives 1 (refresh). A cache time in the future gives a negative
                // number and also uses the cache.
                long timeaccess = (System.currentTimeMillis() - updatetime) / cachetime;
                int value = (int) timeaccess;
                //缓存超过12小时则重新请求接口
                if (value > 0) {
                    // When the cache is stale but there is no network, the stale cached JSON is
                    // still shown rather than nothing.
                    if (Tools.isNetworkConnected(getActivity())) {
                        //网络刷新
                        requestHttpGetCardFor();
                    } else {
                        //切换交互数据到UI渲染
                        CardViewEntity cardViewEntity = GsonUtils.jsonObjectToCardView(cardEntity.getContentjson());
                        loadTopViewData(cardViewEntity);

                    }
                } else {
                    CardViewEntity cardViewEntity = GsonUtils.jsonObjectToCardView(cardEntity.getContentjson());
                    loadTopViewData(cardViewEntity);
                }
            } else {
                // Without a cache row the request is made even when offline; its failure shows an
                // empty view through the listener.
                requestHttpGetCardFor();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether or not loading threw, so a progress dialog shown elsewhere is always
            // dismissed here.
            if (null != mypDialog && mypDialog.isShowing()) {
                mypDialog.dismiss();
            }
        }
    }

    /**
     * 链接网络获取卡片信息
     */
    private void requestHttpGetCardFor() {
        BaseViewOperator baseViewOperator = new BaseViewOperator(getContext());
        baseViewOperator.requestHttpGetCardFor(vispage, 1, "", "", new BaseViewOperator.OnBaseViewListener() {
            @Override
            public void onInterfaceSuccess(boolean flag, CardViewEntity cardViewEntity, int statusCode) {
                // flag true means usable card data, which goes through the same rendering path as
                // cached data.
                if (flag) {
                    loadTopViewData(cardViewEntity);
                } else {
                    // A 200 status with a false flag shows network_interface_error; any other
                    // status shows network_interface_exception.
                    if (statusCode == 200) {
                        loadingLayout.showEmptyView(R.string.network_interface_error);
                    } else {
                        loadingLayout.showEmptyView(R.string.network_interface_exception);
                    }
                }
            }
        });
    }

    /**
     * 渲染UI
     */
    private void loadTopViewData(CardViewEntity cardViewEntity) {
        // Order matters: initPager must fill titles and pagers before the adapter is built from
        // them.
        initTitleLeftRight(cardViewEntity.getBar());
        loadingLayout.hideLoading();
        initPager(cardViewEntity.getView());
        BaseTabPageIndicatorAdapter pager = new BaseTabPageIndicatorAdapter(getChildFragmentManager(), titles, pagers);
        viewPager.setAdapter(pager);
        viewPager.setCurrentItem(0);
        // Keeps up to two pages on each side of the current one alive instead of recreating them.
        viewPager.setOffscreenPageLimit(2);
        TabPageIndicator indicator = (TabPageIndicator) getLayoutView().findViewById(R.id.tabpager_indicator);
        indicator.setViewPager(viewPager);
        indicator.setVisibility(View.VISIBLE);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The position maps directly into pagers because the adapter was built from the
                // same list.
                Fragment fragment = pagers.get(i);
                if (fragment != null) {
                    // Compared by simple class name, so only HtmlWebViewFragment pages set the
                    // flag to true.
                    isSelectWebFragment = (fragment.getClass().getSimpleName().equals(HtmlWebViewFragment.class.getSimpleName()));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 根据卡片配置生成标签页
     *
     * @param cards
     */
    private void initPager(ArrayList<Card> cards) {
        pagers = new ArrayList<Fragment>();
        // Only the first card with key "CARD021" is turned into tabs; the break at the loop's end
        // skips later cards. With no such card, pagers stays empty and titles is not reassigned.
        for (Card card : cards) {
            String cardKey = card.getCardkey();
            if (!"CARD021".equals(cardKey)) {
                continue;
            }
            List<CardDetail> cardDetails = card.getConfigdetail();
            int length = cardDetails.size();
            List<CardDetail> list = new ArrayList<CardDetail>();
            for (int i = 0; i < length; i++) {
                CardDetail cardDetail = cardDetails.get(i);

                String forwardUrl=cardDetail.getForwordurl();
                // Details with no forward URL are always kept, with whatever forwordtype they
                // already carry.
                if(StringUtils.isEmpty(forwardUrl)){
                    list.add(cardDetail);
                    continue;
                }
                String dataName = cardDetail.getDataname();
                PreferenceConfig preferenceConfig = PreferenceConfig.getInstance(getActivity());
                String lable = preferenceConfig.getLable();
                Map<String, String> map = StringUtils.formatToMap(forwardUrl);
                String typeUrl = map.get("type");
                if (!StringUtils.isEmpty(typeUrl)) {
                    // A missing or unknown type drops the detail. "school" keeps it only when the
                    // saved label contains dataName, for example label "A,B" with dataName "B"; an
                    // empty label drops all school entries.
                    switch (typeUrl) {
                        case "school":
                            if (!StringUtils.isEmpty(lable)) {
                                if (lable.contains(dataName)) {
                                    list.add(cardDetail);
                                }
                            }
                            break;
                        case "html5":
                            // Rewriting forwordtype here makes the second loop build a web page
                            // for this tab.
                            cardDetail.setForwordtype("html5");
                            list.add(cardDetail);
                            break;
                        case "default":
                            list.add(cardDetail);
                            break;
                    }
                }
            }
            int index = list.size();
            titles = new String[index];
            for (int i = 0; i < index; i++) {
                CardDetail cardDetail = list.get(i);
                String forwordtype = cardDetail.getForwordtype();
                String vispaeg = cardDetail.getRemarks();
                String dataname = cardDetail.getDataname();

                String shortName = "";
                // The tab title prefers the "shortName" parameter of the forward URL and falls
                // back to dataname when it is absent or empty.
                Map<String, String> paramMap = StringUtils.formatToMap(cardDetail.getForwordurl());
                if (null != paramMap && paramMap.containsKey("shortName")) {
                    shortName = paramMap.get("shortName");
                }
                if (!StringUtils.isEmpty(shortName)) {
                    titles[i] = shortName;
                } else {
                    titles[i] = dataname;
                }

                // html5 tabs load the forward URL's "url" parameter in a web fragment; every other
                // type gets a list fragment keyed by the detail's remarks.
                if (forwordtype.equals("html5")) {
                    String url = StringUtils.formatToMap(cardDetail.getForwordurl()).get("url");
                    BaseFragment fragment = new HtmlWebViewFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    bundle.putString("name", dataname);
                    fragment.setArguments(bundle);
                    pagers.add(fragment);
                } else {
                    BaseFragment fragment = new DynaItemListFragment();
                    Bundle bundle = new Bundle();
                    // Passes the tab's position so the list fragment knows which tab it fills.
                    bundle.putInt("tabIndex",i);
                    bundle.putString("pagename", vispaeg);
                    fragment.setArguments(bundle);
                    pagers.add(fragment);
                }
            }
            break;
        }
    }

    public String getFragmentName() {
        return getClass().getSimpleName();
    }
}
