/*
 * Builds a list row that holds a tab strip and a view pager, with one tab and one
 * NormalDynamicListFragment for each detail of the card. Each fragment gets its arguments from
 * key/value pairs parsed out of that detail's remarks. The fragments control the pager's height:
 * each reports its content height through a listener that stores it in mapHeight under the page
 * index and applies it at once if that page is showing. When the user selects a page, the page
 * change listener applies the stored height for that page. getView creates a BaseTabPageAdapter
 * only for a pager that has none; otherwise it gives the new titles and fragments to the adapter
 * already attached.
 */
package com.garvolix.seekliving.util.dynamicLayout.item;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.Card;
import com.garvolix.seekliving.network.entity.CardDetail;
import com.garvolix.seekliving.ui.base.BaseFragment;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.dynamic.NormalDynamicListFragment;
import com.garvolix.seekliving.util.LogUtils;
import com.garvolix.seekliving.util.dynamicLayout.adapter.BaseTabPageAdapter;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseAdapterTabItem extends BaseAdapterItem {

    private Card card;
    private FragmentManager fragmentManager;

    /**
     * Maps a page index to the last height, in pixels, that the fragment on that page reported. It
     * is an instance field, so every row this item binds shares it. Entries are only ever put or
     * overwritten, never removed.
     */
    private HashMap<Integer,Integer> mapHeight = new HashMap<>();

    /**
     * The adapter that getView most recently created or reused.
     */
    private BaseTabPageAdapter mAdapter;

    public BaseAdapterTabItem() {
    }

    /**
     * The card supplies the tab configuration, and the fragment manager is passed to each
     * BaseTabPageAdapter this item creates.
     */
    public BaseAdapterTabItem(Card card, FragmentManager fragmentManager) {
        this.card = card;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public View getView(Context context, int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // True when the row's pager has no adapter yet; a recycled view reuses the adapter
        // already attached to its pager.
        boolean isFirstLoadData = true;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dynamic_layout_tab_item,
                    parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
            isFirstLoadData = true;
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            isFirstLoadData = viewHolder.viewPager.getAdapter() == null;
        }
        try {
            List<CardDetail> cardDetails = card.getConfigdetail();
            List<BaseFragment> fragments = new ArrayList<>();
            // Tabs are cleared before the loop adds them again, so a recycled row does not keep
            // the previous card's tabs. A null or empty detail list leaves the tab strip empty and
            // the pager untouched.
            viewHolder.tabLayout.removeAllTabs();
            if (cardDetails != null && cardDetails.size() > 0){
                String titles[] = new String[cardDetails.size()];
                for (int i = 0; i < cardDetails.size(); i++){
                    CardDetail cardDetail = cardDetails.get(i);
                    titles[i] = cardDetail.getDataname();
                    viewHolder.tabLayout.addTab(viewHolder.tabLayout.newTab().setText(titles[i]));
                    NormalDynamicListFragment fragment = new NormalDynamicListFragment();
                    // The listener is bound to index i and to this row's pager, so a height report
                    // resizes the pager only while page i is the current page.
                    fragment.setOnTopicActionListener(getOnTopicActionListener(context, i, viewHolder.viewPager));
                    String remarks = cardDetail.getRemarks();
                    Bundle arguments = new Bundle();
                    String tagvalue = "";
                    String formtype = "";
                    String filtertag = "";
                    // Any of the three keys missing from the remarks leaves an empty string, so
                    // every fragment always receives all three string arguments.
                    Map<String, String> configMap = StringUtil.formatToMap(remarks);
                    if (configMap.containsKey("tagvalue")) {
                        tagvalue = configMap.get("tagvalue");
                    }
                    if (configMap.containsKey("formtype")) {
                        formtype = configMap.get("formtype");
                    }
                    if (configMap.containsKey("filtertag")) {
                        filtertag = configMap.get("filtertag");
                    }
                    // The keys are renamed on the way in: tagvalue is stored as "tag" and
                    // filtertag as "keyword".
                    arguments.putString("formtype", formtype);
                    arguments.putString("tag", tagvalue);
                    arguments.putString("keyword", filtertag);
                    arguments.putBoolean("hideTitle", true);
                    fragment.setArguments(arguments);
                    fragments.add(fragment);
                }
                // A new adapter is built only for a pager without one; otherwise the adapter
                // already attached to the pager is reused.
                if (isFirstLoadData){
                    mAdapter = new BaseTabPageAdapter(fragmentManager, titles, fragments);
                    viewHolder.viewPager.setAdapter(mAdapter);
                    viewHolder.viewPager.setCurrentItem(0);
                    // Keeps one page on each side of the current page alive.
                    viewHolder.viewPager.setOffscreenPageLimit(1);
                    viewHolder.tabLayout.setupWithViewPager(viewHolder.viewPager);
                } else {
                    // The cast relies on the attached adapter having been created by the branch
                    // above on an earlier bind.
                    mAdapter = (BaseTabPageAdapter) viewHolder.viewPager.getAdapter();
                    mAdapter.setData(titles, fragments);
                    mAdapter.notifyDataSetChanged();
                }
                // A fresh listener is added on every bind, and each one reads the same mapHeight.
                viewHolder.viewPager.addOnPageChangeListener(getOnPageChangeListener(context,viewHolder.viewPager));
            }
        } catch (Exception e) {
            // Any failure while binding is only printed, and the row is returned as far as it was
            // built.
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * When a page is selected, the pager height becomes that page's stored height. If the page has
     * not reported yet, it falls back to Tools.dip2px(context, 50). For example, if page 1
     * reported 1200 px, selecting it makes the pager 1200 px tall.
     */
    private ViewPager.OnPageChangeListener getOnPageChangeListener(final Context context, final ViewPager viewPager){
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ViewGroup.LayoutParams params = viewPager.getLayoutParams();
                int height = Tools.dip2px(context, 50);
                if (mapHeight.containsKey(position)){
                    height = mapHeight.get(position);
                }
                params.height = height;
                viewPager.setLayoutParams(params);
                LogUtils.i("tablayout",""+mapHeight.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
    }

    /**
     * Page 0 gets an extra Tools.dip2px(context, 100) added to its reported height. For example,
     * if 100 dp converts to 300 px, a report of 800 becomes 1100. The height is applied at once
     * only when this page is current, but it is always stored so that onPageSelected can apply it
     * later.
     */
    private NormalDynamicListFragment.OnTopicActionListener getOnTopicActionListener(final Context context, final int position, final ViewPager viewPager){
        return new NormalDynamicListFragment.OnTopicActionListener() {
            @Override
            public void onTotalHeight(int totalHeight) {
                if (position == 0){
                    totalHeight = totalHeight + Tools.dip2px(context, 100);
                }
                if (viewPager.getCurrentItem() == position){
                    ViewGroup.LayoutParams params = viewPager.getLayoutParams();
                    if (position == 0){
                        params.height = totalHeight;
                    } else {
                        params.height = totalHeight;
                    }
                    viewPager.setLayoutParams(params);
                }
                LogUtils.i("tablayout",""+totalHeight);
                mapHeight.put(position, totalHeight);
            }
        };
    }

    /**
     * Caches the tab strip and the pager found in the inflated row layout.
     */
    class ViewHolder {

        TabLayout tabLayout;
        ViewPager viewPager;

        ViewHolder(View view) {
            tabLayout = (TabLayout) view.findViewById(R.id.tab);
            viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        }
    }

}
