/*
 * Supplies a ViewPager with pages: the count comes from the titles array, each page is the
 * fragment at the same list index, and each tab label is the matching title.
 */
package com.garvolix.seekliving.tab.framentTab.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class BaseTabPageIndicatorAdapter extends FragmentStatePagerAdapter {
    private String[] titles;
    private int mCount;
    private List<Fragment> fragments;

    public BaseTabPageIndicatorAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        // The fragment list must hold at least this many entries, or getItem fails near the end.
        mCount = this.titles.length;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position % titles.length];
    }

    @Override
    public int getCount() {
        return mCount;
    }
}
