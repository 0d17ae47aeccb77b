/*
 * FragmentPagerAdapter that pairs tab titles with a fragment list supplied by the caller. The page
 * count comes from the number of titles.
 */
package com.garvolix.seekliving.moguding_3_0.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garvolix.seekliving.ui.base.BaseFragment;

import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {

    private String[] titles;
    private List<BaseFragment> fragments;
    private int mCount;

    public FragmentTabAdapter(FragmentManager fm, String[] titles,List<BaseFragment> fragments) {
        super(fm);
        this.titles = titles;
        // The count is fixed from titles.length at construction, so fragments must hold at least
        // that many entries or getItem fails.
        this.mCount = titles.length;
        this.fragments=fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo maps any position back into titles. Because the count equals titles.length,
        // positions stay in range anyway.
        return titles[position % titles.length];
    }

    @Override
    public int getCount() {
        return mCount;
    }
}
