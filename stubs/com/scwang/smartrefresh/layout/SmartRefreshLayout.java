// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves: a FrameLayout
// around one content view. Pulling the content down past a threshold while it is scrolled to the top starts
// a refresh; pulling it up while it is at the bottom starts a load-more. The finish* calls end them.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayDeque;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int threshold = (int) (60 * getResources().getDisplayMetrics().density);
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true, loadMoreWhenContentNotFull = true, footerFollowWhenNoMoreData, noMoreData;
    /**
     * Only None, Refreshing and Loading are ever set. The library also reports drag stages, such
     * as PullDownToRefresh and ReleaseToRefresh, while the finger moves. getState never returns
     * those in this stub.
     */
    private RefreshState state = RefreshState.None;
    private float downY;
    private boolean dragging;
    private int offset;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /** The first scrollable view inside the content, or the content itself. */
    private View scrollable() {
        View content = content();
        ArrayDeque<View> queue = new ArrayDeque<>();
        if (content != null) queue.add(content);
        while (!queue.isEmpty()) {
            View v = queue.poll();
            if (v instanceof ScrollingView || v instanceof AbsListView || v instanceof ScrollView || v instanceof WebView) return v;
            if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) queue.add(((ViewGroup) v).getChildAt(i));
        }
        return content;
    }

    private boolean canRefresh() {
        return isEnabled() && refreshListener != null;
    }

    private boolean canLoadMore() {
        View s = scrollable();
        boolean full = s != null && (s.canScrollVertically(-1) || s.canScrollVertically(1));
        return isEnabled() && enableLoadMore && loadMoreListener != null && !noMoreData && (full || loadMoreWhenContentNotFull);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && state == RefreshState.None && !dragging) {
            float dy = ev.getY() - downY;
            View s = scrollable();
            if (dy > touchSlop && canRefresh() && (s == null || !s.canScrollVertically(-1))) dragging = true;
            else if (dy < -touchSlop && canLoadMore() && (s == null || !s.canScrollVertically(1))) dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) return onInterceptTouchEvent(ev);
                float dy = (ev.getY() - downY) / 2;
                offset = (int) (dy > 0 ? (canRefresh() ? dy : 0) : (canLoadMore() ? dy : 0));
                moveContent(offset, false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) return false;
                dragging = false;
                if (offset >= threshold && canRefresh()) {
                    state = RefreshState.Refreshing;
                    moveContent(threshold, true);
                    refreshListener.onRefresh(this);
                } else if (-offset >= threshold && canLoadMore()) {
                    state = RefreshState.Loading;
                    moveContent(-threshold, true);
                    loadMoreListener.onLoadMore(this);
                } else {
                    moveContent(0, true);
                }
                offset = 0;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void moveContent(int y, boolean animate) {
        View content = content();
        if (content == null) return;
        // Only the content moves. Unlike the library, no header or footer view shows in the gap
        // left behind it.
        if (animate) content.animate().translationY(y).setDuration(200).start();
        else content.setTranslationY(y);
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        loadMoreWhenContentNotFull = enabled;
        return this;
    }

    /** Kept for the caller; this stand-in draws no footer, so there is nothing to follow. */
    @Override
    public RefreshLayout setEnableFooterFollowWhenNoMoreData(boolean enabled) {
        footerFollowWhenNoMoreData = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.Refreshing) {
                    state = RefreshState.None;
                    moveContent(0, true);
                }
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == RefreshState.Loading) {
            state = RefreshState.None;
            moveContent(0, true);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        noMoreData = true;
        return this;
    }

    @Override
    public RefreshLayout resetNoMoreData() {
        noMoreData = false;
        return this;
    }

    @Override
    public RefreshState getState() {
        return state;
    }
}
