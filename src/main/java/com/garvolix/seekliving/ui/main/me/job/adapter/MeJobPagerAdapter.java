/*
 * Pages a fixed list of ready-made views. instantiateItem adds the view at a position to the
 * pager's container and returns that view as the page key. destroyItem removes it again, and
 * isViewFromObject matches the two by identity. Page titles come from a fixed three-entry array.
 */
package com.garvolix.seekliving.ui.main.me.job.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** Pages of "my jobs": the applied, published and collected lists, titled for the tab indicator. */
public class MeJobPagerAdapter extends PagerAdapter {

    private static final String[] TITLES = {"我的申请", "我的发布", "我的收藏"};

    private final List<View> viewList;

    /**
     * The Context is not kept. The list is held as given, not copied, so changes to it appear only
     * after the pager is refreshed.
     */
    public MeJobPagerAdapter(Context context, List<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return viewList == null ? 0 : viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = viewList.get(position);
        // A view can have only one parent, so destroyItem must remove a view before the same view
        // is added again.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past the third title get an empty string instead of an index error.
        return position < TITLES.length ? TITLES[position] : "";
    }
}
