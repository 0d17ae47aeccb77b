/*
 * Feeds a ViewPager from a fragment list supplied by the caller, so the page count and each page
 * come straight from that list. The three student lists are only stored by the constructor.
 */
package com.garvolix.seekliving.ui.me.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garvolix.seekliving.db.StudentDbEntity;

import java.util.List;

public class EvaluateTabAdapter extends FragmentPagerAdapter {
    private List<StudentDbEntity> evaluateList;
    private List<StudentDbEntity> noEvaluateList;
    private List<StudentDbEntity> allList;
    private List<Fragment> fragments;

    public EvaluateTabAdapter(FragmentManager fm, List<Fragment> fragments,List<StudentDbEntity> evaluateList,
                              List<StudentDbEntity> noEvaluateList,List<StudentDbEntity> allList) {
        super(fm);
        this.fragments = fragments;
        this.evaluateList = evaluateList;
        this.noEvaluateList = noEvaluateList;
        this.allList = allList;
    }

    @Override
    public Fragment getItem(int position) {
        // The position must lie in 0..size−1, because List.get throws IndexOutOfBoundsException
        // otherwise.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Changing the size of the supplied list changes the reported page count.
        return fragments.size();
    }


}
