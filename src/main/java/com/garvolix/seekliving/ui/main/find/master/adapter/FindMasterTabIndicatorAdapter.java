/*
 * A fragment pager that adds nothing of its own. The fragment manager, tab titles and fragment
 * list all go straight to BasePageAdapter, which does the paging.
 */
package com.garvolix.seekliving.ui.main.find.master.adapter;

import android.support.v4.app.FragmentManager;

import com.garvolix.seekliving.moguding_3_0.base.adapter.BasePageAdapter;
import com.garvolix.seekliving.ui.base.BaseFragment;

import java.util.List;

/**
 * Pages of a master's detail screen (job shows, profile): one fragment per tab, titled by the tab
 * names.
 */
public class FindMasterTabIndicatorAdapter extends BasePageAdapter {

    /**
     * Titles and fragments are passed on exactly as given, with no length or null checks in this
     * class.
     */
    public FindMasterTabIndicatorAdapter(FragmentManager fm, String[] titles, List<BaseFragment> fragments) {
        super(fm, titles, fragments);
    }
}
