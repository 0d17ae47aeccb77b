/*
 * Shows a ranking screen with three pager tabs for day, week and month lists, titled from the
 * intent's dataname extra. The pager and its three fragments are set up first. The header views
 * are then wired so that a click jumps to the matching page and a swipe highlights the matching
 * header through setCurrentTab.
 */
package com.garvolix.seekliving.ui.me;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.me.adapter.HotPeopleTabAdapter;
import com.garvolix.seekliving.ui.me.fragmentTab.DayListTabFragment;
import com.garvolix.seekliving.ui.me.fragmentTab.MonthListFragment;
import com.garvolix.seekliving.ui.me.fragmentTab.WeekListTabFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页——人气排行榜
 */
@SuppressWarnings("unused")
public class HotPeopleActivity extends TitleBarActivity {
    private ViewPager viewPager;
    private RelativeLayout dayList_rl;
    private RelativeLayout weekList_rl;
    private RelativeLayout monthList_rl;
    private String dataname;
    private HotPeopleTabAdapter hotPeopleTabAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_hot_people);
        // Must run before initTitle, which uses dataname as the title.
        getBundleData();
        initTitle();
        initContentView();
    }

    /**
     * The fragment order fixes the page indexes: 0 day, 1 week, 2 month. These match the positions
     * used by setCurrentTab and the header clicks.
     */
    private void initFragment() {
        List<Fragment> fragments = new ArrayList<Fragment>();
        Fragment w1 = new DayListTabFragment();
        Fragment w2 = new WeekListTabFragment();
        Fragment w3 = new MonthListFragment();
        fragments.add(w1);
        fragments.add(w2);
        fragments.add(w3);

        FragmentManager fragmentManager = getSupportFragmentManager();
        hotPeopleTabAdapter = new HotPeopleTabAdapter(fragmentManager, fragments);
        viewPager.setAdapter(hotPeopleTabAdapter);
    }

    /**
     * Highlights only the header for the given position and moves the pager there. A position
     * outside 0 to 2 does nothing at all.
     */
    private void setCurrentTab(int position) {
        switch (position) {
            case 0:
                dayList_rl.setSelected(true);
                weekList_rl.setSelected(false);
                monthList_rl.setSelected(false);
                viewPager.setCurrentItem(0);
                break;
            case 1:
                dayList_rl.setSelected(false);
                weekList_rl.setSelected(true);
                monthList_rl.setSelected(false);
                viewPager.setCurrentItem(1);
                break;
            case 2:
                dayList_rl.setSelected(false);
                weekList_rl.setSelected(false);
                monthList_rl.setSelected(true);
                viewPager.setCurrentItem(2);
                break;
        }
    }

    private void initContentView() {
        viewPager = (ViewPager) findViewById(R.id.hot_people_viewpager);
        // Runs right after the pager lookup because it sets the adapter on viewPager; the headers
        // are looked up afterwards.
        initFragment();

        dayList_rl = (RelativeLayout) findViewById(R.id.day_tab_rl);
        weekList_rl = (RelativeLayout) findViewById(R.id.week_tab_rl);
        monthList_rl = (RelativeLayout) findViewById(R.id.month_tab_rl);

        // Each call to onClick() builds a new listener, so the three headers get separate but
        // identical listeners that dispatch on the clicked view's id.
        dayList_rl.setOnClickListener(onClick());
        weekList_rl.setOnClickListener(onClick());
        monthList_rl.setOnClickListener(onClick());

		/* 初始化选中第一个tab */
        setCurrentTab(0);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentTab(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    private void getBundleData() {
        // Null when the intent has no dataname extra; the value goes straight to setTitleName.
        dataname = getIntent().getStringExtra("dataname");
    }

    private void initTitle() {
        showBackImage(true);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitleName(dataname);
    }

    /**
     * Header clicks go through setCurrentTabWithoutScroll rather than setCurrentTab. The highlight
     * then follows from the page change listener once the selected page changes.
     */
    private android.view.View.OnClickListener onClick() {
        return new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.day_tab_rl:
                        setCurrentTabWithoutScroll(0);
                        break;
                    case R.id.week_tab_rl:
                        setCurrentTabWithoutScroll(1);
                        break;
                    case R.id.month_tab_rl:
                        setCurrentTabWithoutScroll(2);
                        break;
                }
            }
        };
    }

    /**
     * Tries to write the position straight into the pager's mCurItem field by reflection, then
     * notifies the adapter and selects the page. If the field lookup or the write throws, the
     * stack trace is printed and the method carries on. The adapter refresh and setCurrentItem
     * still run in that case, so the page still changes.
     */
    private void setCurrentTabWithoutScroll(int position) {
        try {
            Field mField = viewPager.getClass().getField("mCurItem");
            mField.setAccessible(true);
            mField.setInt(viewPager, position);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        hotPeopleTabAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(position);
    }
}
