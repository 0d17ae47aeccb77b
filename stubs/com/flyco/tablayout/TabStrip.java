// Part of the FlycoTabLayout 2.x stand-in (com.flyco.tablayout), which no registry serves: the row of tabs
// shared by SlidingTabLayout and CommonTabLayout. A tap on another tab selects it and calls onTabSelect; a
// tap on the current one calls onTabReselect.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.widget.MsgView;

import java.util.ArrayList;
import java.util.List;

abstract class TabStrip extends HorizontalScrollView {
    static final int SELECTED = Color.parseColor("#333333"), UNSELECTED = Color.parseColor("#999999");
    final LinearLayout container;
    final List<TextView> titles = new ArrayList<>();
    final List<MsgView> badges = new ArrayList<>();
    final float density = getResources().getDisplayMetrics().density;
    private final Paint indicator = new Paint();
    boolean drawIndicator = true;
    int currentTab;
    OnTabSelectListener listener;

    TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator.setColor(SELECTED);
    }

    void clearTabs() {
        container.removeAllViews();
        titles.clear();
        badges.clear();
    }

    TextView addTab(CharSequence title) {
        final int index = titles.size();
        Context c = getContext();
        FrameLayout tab = new FrameLayout(c);
        FrameLayout wrap = new FrameLayout(c);
        TextView text = new TextView(c);
        text.setText(title);
        text.setGravity(Gravity.CENTER);
        wrap.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        MsgView badge = new MsgView(c);
        badge.setVisibility(View.GONE);
        wrap.addView(badge, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (16 * density), Gravity.TOP | Gravity.END));
        wrap.setClipChildren(false);
        tab.setClipChildren(false);
        tab.addView(wrap, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        int pad = (int) (10 * density);
        tab.setPadding(pad, pad / 2, pad, pad / 2);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(index);
            }
        });
        container.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        titles.add(text);
        badges.add(badge);
        return text;
    }

    void onTabClick(int position) {
        if (position == currentTab) {
            if (listener != null) listener.onTabReselect(position);
        } else {
            setCurrentTab(position);
            if (listener != null) listener.onTabSelect(position);
        }
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabs();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    void updateTabs() {
        for (int i = 0; i < titles.size(); i++) {
            titles.get(i).setTextColor(i == currentTab ? SELECTED : UNSELECTED);
            // The selected title always turns bold here, while FlycoTabLayout keeps the normal
            // weight unless tl_textBold asks otherwise.
            titles.get(i).setTypeface(null, i == currentTab ? Typeface.BOLD : Typeface.NORMAL);
        }
        final View tab = container.getChildAt(currentTab);
        if (tab != null) post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
            }
        });
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = container.getChildAt(currentTab);
        if (!drawIndicator || tab == null) return;
        float w = 20 * density, mid = tab.getLeft() + tab.getWidth() / 2f;
        canvas.drawRect(mid - w / 2, getHeight() - 2 * density, mid + w / 2, getHeight(), indicator);
    }
}
