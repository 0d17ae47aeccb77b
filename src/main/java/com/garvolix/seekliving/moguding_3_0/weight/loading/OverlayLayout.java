package com.garvolix.seekliving.moguding_3_0.weight.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Takes the place of a target view in its parent, keeps the target inside and lays an overlay view
 * (made by {@link #createOverlayView()}) over it on demand.
 */
public abstract class OverlayLayout extends FrameLayout {
    protected View mTargetView;
    protected View mOverlay;
    private boolean mHideTargetWhenOverlayShown;

    public OverlayLayout(Context context) {
        super(context);
    }

    public OverlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OverlayLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected abstract View createOverlayView();

    /** Puts this layout where the target is in its parent and moves the target inside it. */
    public void attachTo(View target) {
        mTargetView = target;
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(this, index, lp);
        }
        addView(target, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ensureOverlay();
        mOverlay.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (mTargetView == null && getChildCount() > 0) {
            mTargetView = getChildAt(0);
        }
    }

    private void ensureOverlay() {
        if (mOverlay == null) {
            mOverlay = createOverlayView();
            if (mOverlay != null && mOverlay.getParent() == null) {
                addView(mOverlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
    }

    public void showOverlay() {
        ensureOverlay();
        if (mOverlay == null) {
            return;
        }
        mOverlay.setVisibility(VISIBLE);
        mOverlay.bringToFront();
        if (mTargetView != null && mHideTargetWhenOverlayShown) {
            mTargetView.setVisibility(INVISIBLE);
        }
    }

    public void hideOverlay() {
        if (mOverlay != null) {
            mOverlay.setVisibility(GONE);
        }
        if (mTargetView != null) {
            mTargetView.setVisibility(VISIBLE);
        }
    }

    public boolean isOverlayShown() {
        return mOverlay != null && mOverlay.getVisibility() == VISIBLE;
    }

    public void setIsHideTargetViewWhenOverlayShown(boolean hide) {
        mHideTargetWhenOverlayShown = hide;
        if (mTargetView != null && isOverlayShown()) {
            mTargetView.setVisibility(hide ? INVISIBLE : VISIBLE);
        }
    }
}
