/*
 * Hosts a two-tab screen made of a ViewPager and a sliding tab strip, with one tab per fragment.
 * initData sets the title text and colour, then builds the enterprise and school fragments. It
 * wraps them with the tab titles in a FragmentTabAdapter and links the strip to the pager,
 * starting on the first tab.
 */
package com.garvolix.seekliving.moguding_3_0.teachingevaluation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.adapter.FragmentTabAdapter;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.teachingevaluation.EnterpriseFragment;
import com.garvolix.seekliving.moguding_3_0.teachingevaluation.SchoolFragment;
import com.garvolix.seekliving.ui.base.BaseFragment;

import java.util.ArrayList;

public class TeachingEvaluationTabActivity extends TitleBarXActivity {

    @BindView(R.id.fl_slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.vp)
    ViewPager viewpager;
    /**
     * Pages shown by the pager. Their index order must match the order of getTitles.
     */
    private ArrayList<BaseFragment> mFragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_teachingevaluation_tab;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Calls the private no-argument overload, not itself; Java picks the method by parameter
        // list.
        initData();
    }

    private String[] getTitles() {
        // Titles in tab order: index 0 goes with the enterprise fragment and index 1 with the
        // school fragment.
        return new String[]{getResources().getString(R.string.enterprise), getResources().getString(R.string.schoolteacher)};
    }

    private void initData() {
        setTitleName("评教");
        setTitleSizeColor(R.color.app_black3_content_color);
        String[] titles = getTitles();
        // Cleared first so that a repeated call does not grow the list to four fragments.
        mFragments.clear();
        mFragments.add(EnterpriseFragment.getInstance("1"));
        mFragments.add(SchoolFragment.getInstance("2"));
        FragmentTabAdapter mFragmentTabAdapter = new FragmentTabAdapter(getSupportFragmentManager(), titles, mFragments);
        viewpager.setAdapter(mFragmentTabAdapter);
        // The tab strip builds its tabs from the pager's adapter, so this must run after
        // setAdapter.
        slidingTabLayout.setViewPager(viewpager);
        slidingTabLayout.setCurrentTab(0);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Object newP() {
        return null;
    }
}
