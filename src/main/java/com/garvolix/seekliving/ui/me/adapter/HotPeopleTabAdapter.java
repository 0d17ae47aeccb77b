package com.garvolix.seekliving.ui.me.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the hot people ranking (day, week, month), one fragment per tab.
 */
public class HotPeopleTabAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public HotPeopleTabAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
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
}
