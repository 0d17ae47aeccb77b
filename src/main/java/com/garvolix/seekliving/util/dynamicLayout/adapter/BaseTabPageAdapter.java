/*
 * Supplies a pager with fragments and tab titles, and lets the whole set be replaced at runtime.
 * setData raises a base id by the old page count, so every rebuilt page gets a new item id.
 * getItemPosition reports every page as gone, so after a data change the pager drops its old
 * fragments and asks for the new ones.
 */
package com.garvolix.seekliving.util.dynamicLayout.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garvolix.seekliving.ui.base.BaseFragment;

import java.util.List;

public class BaseTabPageAdapter extends FragmentPagerAdapter {

    private String[] titles;
    private List<BaseFragment> fragments;
    private int mCount;
    /**
     * Offset added to every item id. It only grows, by the previous page count on each setData.
     */
    private long mBaseId;

    public BaseTabPageAdapter(FragmentManager fm, String[] titles,
                              List<BaseFragment> fragments) {
        super(fm);
        this.titles = titles;
        // The page count comes from titles, and getItem indexes fragments with every position
        // below it.
        mCount = this.titles.length;
        this.fragments = fragments;
    }

    public void setData(String[] titles, List<BaseFragment> fragments) {
        // Example: with 3 old tabs and mBaseId 0, the new pages get ids 3, 4, 5 and so on, so
        // FragmentPagerAdapter does not reuse the fragments cached under ids 0 to 2.
        mBaseId += mCount;
        this.titles = titles;
        mCount = this.titles.length;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mBaseId + position;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position % titles.length];
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes the pager recreate every page on notifyDataSetChanged, which works together with
        // the fresh ids from setData.
        return POSITION_NONE;
    }
}
