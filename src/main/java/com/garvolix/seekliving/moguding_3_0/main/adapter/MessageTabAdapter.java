/*
 * Supplies a fragment pager with a fixed list of fragments and matching tab titles, one page per
 * title.
 */
package com.garvolix.seekliving.moguding_3_0.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garvolix.seekliving.moguding_3_0.base.BaseXFragment;

import java.util.List;

public class MessageTabAdapter extends FragmentPagerAdapter {

    private List<BaseXFragment> fragments;
    private int mCount;
    private String[] titles;

    public MessageTabAdapter(FragmentManager fm, String[] titles, List<BaseXFragment> fragments) {
        super(fm);
        this.titles = titles;
        // The page count comes from the titles array, not the fragment list, so the list must hold
        // at least titles.length fragments or getItem fails for the last pages.
        this.mCount = titles.length;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps the index inside the array; with three titles, position 4 gives
        // titles[1].
        return titles[position % titles.length];
    }

    @Override
    public int getCount() {
        return mCount;
    }

}
