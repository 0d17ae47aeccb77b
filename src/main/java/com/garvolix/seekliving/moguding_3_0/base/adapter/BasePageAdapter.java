/*
 * Serves fragments from the given list by position for a ViewPager; the page count comes from the
 * fragment list alone, and titles are looked up separately.
 */
package com.garvolix.seekliving.moguding_3_0.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/** Pager adapter over a fixed list of fragments with one tab title each. */
public class BasePageAdapter extends FragmentPagerAdapter {
    private final String[] titles;
    private final List<? extends Fragment> fragments;

    public BasePageAdapter(FragmentManager fm, String[] titles, List<? extends Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * A null titles array, or one shorter than the fragment list, gives a null title for the extra
     * pages instead of throwing.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null && position < titles.length ? titles[position] : null;
    }
}
