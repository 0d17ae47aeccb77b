package com.garvolix.seekliving.ui.main.find.master.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garvolix.seekliving.ui.base.BaseFragment;

import java.util.List;

/**
 * Pages of a master's detail screen (job shows, profile): one fragment per tab, titled by the tab
 * names.
 */
public class FindMasterTabIndicatorAdapter extends FragmentPagerAdapter {

    private final String[] titles;
    private final List<BaseFragment> fragments;

    public FindMasterTabIndicatorAdapter(FragmentManager fm, String[] titles, List<BaseFragment> fragments) {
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

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null && position < titles.length ? titles[position] : null;
    }
}
