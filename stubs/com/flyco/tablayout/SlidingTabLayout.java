// Stand-in for FlycoTabLayout 2.x's SlidingTabLayout (com.flyco.tablayout), which no registry serves: a
// scrollable tab row bound to a ViewPager (titles from the adapter or given), with per-tab message badges.
// Tapping a tab moves the pager; swiping the pager selects the tab and calls onTabSelect.
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.flyco.tablayout.widget.MsgView;

public class SlidingTabLayout extends TabStrip {
    private ViewPager viewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager vp) {
        PagerAdapter adapter = vp.getAdapter();
        // A missing adapter gives no tabs here, where FlycoTabLayout's SlidingTabLayout throws
        // IllegalStateException.
        int n = adapter == null ? 0 : adapter.getCount();
        String[] titles = new String[n];
        for (int i = 0; i < n; i++) titles[i] = adapter.getPageTitle(i) == null ? "" : adapter.getPageTitle(i).toString();
        setViewPager(vp, titles);
    }

    public void setViewPager(ViewPager vp, String[] titles) {
        if (viewPager != null) viewPager.removeOnPageChangeListener(pageListener);
        viewPager = vp;
        clearTabs();
        // Titles are not checked against the page count here; FlycoTabLayout throws
        // IllegalStateException when they are empty or their number differs.
        for (String t : titles) addTab(t);
        vp.addOnPageChangeListener(pageListener);
        currentTab = vp.getCurrentItem();
        updateTabs();
    }

    private final ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (position == currentTab) return;
            SlidingTabLayout.super.setCurrentTab(position);
            if (listener != null) listener.onTabSelect(position);
        }
    };

    @Override
    public void setCurrentTab(int currentTab) {
        super.setCurrentTab(currentTab);
        if (viewPager != null && viewPager.getCurrentItem() != currentTab) viewPager.setCurrentItem(currentTab);
    }

    public void showDot(int position) {
        if (position < 0 || position >= badges.size()) return;
        MsgView badge = badges.get(position);
        badge.setText("");
        badge.setPadding(0, 0, 0, 0);
        badge.getLayoutParams().width = badge.getLayoutParams().height = (int) (8 * density);
        badge.setVisibility(View.VISIBLE);
        badge.requestLayout();
    }

    public void hideMsg(int position) {
        if (position >= 0 && position < badges.size()) badges.get(position).setVisibility(View.GONE);
    }

    /** Moves the badge right by leftPadding dp and up by bottomPadding dp. */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        if (position < 0 || position >= badges.size()) return;
        badges.get(position).setTranslationX(leftPadding * density);
        badges.get(position).setTranslationY(-bottomPadding * density);
    }
}
