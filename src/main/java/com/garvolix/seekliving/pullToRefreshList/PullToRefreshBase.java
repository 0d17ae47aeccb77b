/*
 * Stacks the header, the wrapped content view and the footer vertically, and turns vertical drags
 * at the content's edges into a scroll of this container, tracked by a four-step state.
 * onInterceptTouchEvent decides when a drag belongs to the pull, onTouchEvent moves the container
 * and updates the state, and setState drives the matching LoadingLayout and fires the refresh
 * callback. The refresh stays open, with its layout held in view, until onRefreshComplete scrolls
 * back to zero.
 */
package com.garvolix.seekliving.pullToRefreshList;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.garvolix.seekliving.pullToRefreshList.internal.LoadingLayout;

/**
 * A vertical container holding a refreshable view between a header and a footer loading layout.
 * Pulling down at the top (or up at the bottom) past the loading layout's height and releasing
 * starts a refresh and calls the listener; {@link #onRefreshComplete()} ends it.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * DISABLED and MANUAL_REFRESH_ONLY allow neither pull direction, so touch pulls are off, but
	 * setRefreshing still works in every mode.
	 */
	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

		boolean pullFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean pullFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	/**
	 * The scroll distance is the finger distance divided by this value, so the layout moves half
	 * as far as the finger.
	 */
	private static final float FRICTION = 2.0f;
	/**
	 * mState holds one of these values. RESET is idle, PULLING is short of the threshold, RELEASE
	 * is past it, and REFRESHING lasts until onRefreshComplete.
	 */
	private static final int RESET = 0, PULLING = 1, RELEASE = 2, REFRESHING = 3;

	private final T mRefreshableView;
	private final FrameLayout mWrapper;
	protected final LoadingLayout mHeaderLayout, mFooterLayout;
	private final int mLoadingSize, mTouchSlop;
	private Mode mMode = Mode.PULL_FROM_START;
	private int mState = RESET;
	/**
	 * mFromStart tells whether the current pull or refresh uses the header (true) or the footer.
	 * mScrollingWhileRefreshing lets the content scroll while a refresh runs.
	 */
	private boolean mFromStart = true, mDragging, mScrollingWhileRefreshing = true;
	private float mInitY, mLastY;
	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<T> mOnRefreshListener2;
	private OnLastItemVisibleListener mLastItemListener;
	private AbsListView.OnScrollListener mScrollListener;
	private boolean mLastItemVisible;
	private ValueAnimator mAnimator;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// This is 60 dp in pixels, for example 180 px at density 3. It is both the header and
		// footer height and the pull distance that arms a refresh.
		mLoadingSize = (int) (60 * context.getResources().getDisplayMetrics().density);
		mHeaderLayout = new LoadingLayout(context, true);
		mFooterLayout = new LoadingLayout(context, false);
		// This runs inside the superclass constructor, so subclass fields are not yet initialised
		// when createRefreshableView is called.
		mRefreshableView = createRefreshableView(context, attrs);
		mWrapper = new FrameLayout(context);
		mWrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// super.addView places the three children directly: the header, then the wrapper taking
		// all remaining height through weight 1, then the footer.
		super.addView(mHeaderLayout, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mLoadingSize));
		super.addView(mWrapper, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		super.addView(mFooterLayout, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mLoadingSize));
		// The negative padding keeps header and footer just outside the visible area; pulling
		// scrolls them into view.
		setPadding(0, -mLoadingSize, 0, -mLoadingSize);
		// The list's own scroll listener is taken here, so callers register theirs through
		// setOnScrollListener, and this listener forwards to it.
		if (mRefreshableView instanceof AbsListView) {
			((AbsListView) mRefreshableView).setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					if (scrollState == SCROLL_STATE_IDLE && mLastItemListener != null && mLastItemVisible) {
						mLastItemListener.onLastItemVisible();
					}
					if (mScrollListener != null) mScrollListener.onScrollStateChanged(view, scrollState);
				}

				@Override
				public void onScroll(AbsListView view, int first, int visible, int total) {
					// One past the last visible index is compared with total - 1. With 20 rows,
					// first 10 and 9 visible, this gives 19 >= 19, so the flag is already true
					// while one row is still below the view.
					mLastItemVisible = total > 0 && first + visible >= total - 1;
					if (mScrollListener != null) mScrollListener.onScroll(view, first, visible, total);
				}
			});
		}
	}

	/** Builds the view that is pulled; called from the constructor. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	/** True when the refreshable view is scrolled to its top, so a pull down starts a refresh. */
	protected boolean isReadyForPullStart() {
		return !mRefreshableView.canScrollVertically(-1);
	}

	protected boolean isReadyForPullEnd() {
		return !mRefreshableView.canScrollVertically(1);
	}

	public void setMode(Mode mode) {
		if (mode != null) mMode = mode;
	}

	public Mode getMode() {
		return mMode;
	}

	public void setScrollingWhileRefreshingEnabled(boolean allowScrollingWhileRefreshing) {
		mScrollingWhileRefreshing = allowScrollingWhileRefreshing;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
		mOnRefreshListener2 = null;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
		mOnRefreshListener = null;
	}

	public ILoadingLayout getLoadingLayoutProxy() {
		return getLoadingLayoutProxy(true, true);
	}

	/**
	 * Each call builds a new proxy over the chosen layouts. Settings go straight to the layouts,
	 * so there is no need to keep the proxy.
	 */
	public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
		LoadingLayoutProxy proxy = new LoadingLayoutProxy();
		if (includeStart) proxy.addLayout(mHeaderLayout);
		if (includeEnd) proxy.addLayout(mFooterLayout);
		return proxy;
	}

	public boolean isRefreshing() {
		return mState == REFRESHING;
	}

	/** True while a refresh started from the top (pull down) is running. */
	protected boolean isRefreshingFromStart() {
		return mState == REFRESHING && mFromStart;
	}

	/** Shows the header as refreshing and calls the listener, as if the user had pulled down. */
	public void setRefreshing() {
		// Ignored while a refresh runs; otherwise it always uses the header, scrolls it into view
		// and calls the listener through setState.
		if (isRefreshing()) return;
		mFromStart = true;
		setState(REFRESHING);
	}

	public void onRefreshComplete() {
		if (mState != RESET) {
			setState(RESET);
		}
		smoothScrollTo(0);
	}

	// ---- conveniences for list views ----

	public void setAdapter(ListAdapter adapter) {
		if (mRefreshableView instanceof AdapterView) ((AdapterView<ListAdapter>) mRefreshableView).setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		if (mRefreshableView instanceof AdapterView) ((AdapterView<?>) mRefreshableView).setOnItemClickListener(listener);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		mScrollListener = listener;
	}

	public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		mLastItemListener = listener;
	}

	/** Puts the view over the list area; the list shows it while its adapter is empty. */
	public void setEmptyView(View emptyView) {
		if (emptyView != null) {
			// A view can have only one parent, so it is detached from any current parent before it
			// goes into the wrapper above the list.
			if (emptyView.getParent() instanceof ViewGroup) ((ViewGroup) emptyView.getParent()).removeView(emptyView);
			mWrapper.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		if (mRefreshableView instanceof AdapterView) ((AdapterView<?>) mRefreshableView).setEmptyView(emptyView);
	}

	// ---- pulling ----

	private boolean isPullEnabled() {
		return isEnabled() && (mMode.pullFromStart() || mMode.pullFromEnd());
	}

	protected boolean canPullFromStart() {
		return mMode.pullFromStart();
	}

	protected boolean canPullFromEnd() {
		return mMode.pullFromEnd();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!isPullEnabled()) return false;
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			mDragging = false;
			return false;
		}
		if (action != MotionEvent.ACTION_DOWN && mDragging) return true;
		if (action == MotionEvent.ACTION_DOWN) {
			mInitY = mLastY = ev.getY();
			mDragging = false;
		} else if (action == MotionEvent.ACTION_MOVE) {
			// While refreshing, moves are intercepted only when scrolling is off, so the content
			// cannot scroll under the open layout.
			if (mState == REFRESHING) return !mScrollingWhileRefreshing;
			// mLastY changes only on DOWN or when the slop is passed, so dy is the total travel
			// since then, not the step of the last event.
			float dy = ev.getY() - mLastY;
			if (Math.abs(dy) > mTouchSlop) {
				// A pull starts only in an allowed direction at the matching edge. For example,
				// dragging down 20 px with a slop of 16 at the top of the list starts a header
				// pull.
				if (dy > 0 && canPullFromStart() && isReadyForPullStart()) {
					mFromStart = true;
					mDragging = true;
				} else if (dy < 0 && canPullFromEnd() && isReadyForPullEnd()) {
					mFromStart = false;
					mDragging = true;
				}
				// Both positions restart here even when no pull began, so a drag that passed the
				// slop mid-list is measured afresh from this point.
				mInitY = mLastY = ev.getY();
			}
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isPullEnabled()) return false;
		if (mState == REFRESHING && !mScrollingWhileRefreshing) return true;
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				return false;
			case MotionEvent.ACTION_MOVE:
				if (mDragging) {
					mLastY = ev.getY();
					// Header pulls keep only negative scroll values and footer pulls only positive
					// ones. A finger 100 px below mInitY gives min(-100, 0) / 2 = -50, which
					// scrolls the header 50 px into view; with mLoadingSize 180, RELEASE comes
					// once the finger is 360 px down.
					int value = Math.round((mFromStart ? Math.min(mInitY - mLastY, 0) : Math.max(mInitY - mLastY, 0)) / FRICTION);
					scrollTo(0, value);
					if (mState != REFRESHING && value != 0) {
						setState(Math.abs(value) >= mLoadingSize ? RELEASE : PULLING);
					}
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mDragging) {
					mDragging = false;
					// A release past the threshold starts the refresh, and a release short of it
					// cancels the pull and scrolls back. During a refresh nothing changes.
					if (mState == RELEASE) {
						setState(REFRESHING);
					} else if (mState != REFRESHING) {
						setState(RESET);
						smoothScrollTo(0);
					}
					return true;
				}
				break;
		}
		return false;
	}

	private void setState(int state) {
		int old = mState;
		mState = state;
		// PULLING, RELEASE and REFRESHING act on the layout of the current direction, while RESET
		// clears both.
		LoadingLayout layout = mFromStart ? mHeaderLayout : mFooterLayout;
		switch (state) {
			case RESET:
				mHeaderLayout.reset();
				mFooterLayout.reset();
				break;
			case PULLING:
				if (old != PULLING) layout.pull();
				break;
			case RELEASE:
				if (old != RELEASE) layout.release();
				break;
			case REFRESHING:
				layout.refreshing();
				// Scrolls to exactly the layout's height so that the whole header (negative) or
				// footer (positive) stays in view while refreshing.
				smoothScrollTo(mFromStart ? -mLoadingSize : mLoadingSize);
				onRefreshStarted(mFromStart);
				break;
		}
	}

	/** Calls the refresh listener; fromStart tells a pull down from a pull up. */
	protected void onRefreshStarted(boolean fromStart) {
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		} else if (mOnRefreshListener2 != null) {
			if (fromStart) {
				mOnRefreshListener2.onPullDownToRefresh(this);
			} else {
				mOnRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}

	private void smoothScrollTo(int y) {
		// A new target cancels the running animation, so two animators never fight over the
		// scroll. When the view is already at the target, no animator starts.
		if (mAnimator != null) mAnimator.cancel();
		if (getScrollY() == y) return;
		mAnimator = ValueAnimator.ofInt(getScrollY(), y);
		mAnimator.setDuration(200);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				scrollTo(0, (Integer) animation.getAnimatedValue());
			}
		});
		mAnimator.start();
	}
}
