/*
 * Passes null as the title list to BasePageAdapter. The pages are the fragments in the order of
 * the list the caller gives.
 */
package com.garvolix.seekliving.ui.me.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.garvolix.seekliving.moguding_3_0.base.adapter.BasePageAdapter;

import java.util.List;

/**
 * Pages of the hot people ranking (day, week, month), one fragment per tab, without tab titles.
 */
public class HotPeopleTabAdapter extends BasePageAdapter {

    public HotPeopleTabAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, null, fragments);
    }
}
