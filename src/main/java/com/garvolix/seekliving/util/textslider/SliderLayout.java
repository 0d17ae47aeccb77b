/*
 * Keeps the pages in a list served to a ViewPager by an inline adapter, with a dot indicator bound
 * to the same pager. A posted Runnable turns one page every mDuration milliseconds and reposts
 * itself; startAutoCycle and stopAutoCycle add or remove it, and mCycling remembers that choice so
 * re-attaching to a window resumes cycling. Adding or clearing sliders rebuilds the pages and
 * redraws the indicator.
 */
package com.garvolix.seekliving.util.textslider;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.garvolix.seekliving.util.Indicators.PagerIndicator;

import java.util.ArrayList;

/** An auto-cycling banner: a ViewPager of {@link BaseSliderView} pages with a dot indicator. */
public class SliderLayout extends RelativeLayout {

	public enum Transformer {
		Default
	}

	public enum PresetIndicators {
		Center_Bottom
	}

	private final ViewPager mPager;
	private final PagerIndicator mPresetIndicator;
	private PagerIndicator mIndicator;
	private final ArrayList<BaseSliderView> mSliders = new ArrayList<>();
	/**
	 * Delay between automatic page turns; setDuration keeps it at 500 ms or more.
	 */
	private long mDuration = 4000;
	private boolean mCycling;

	private final PagerAdapter mAdapter = new PagerAdapter() {
		@Override
		public int getCount() {
			return mSliders.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View v = mSliders.get(position).getView();
			container.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			return v;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
			// so added or removed sliders show at once.
			return POSITION_NONE;
		}
	};

	private final Runnable mCycle = new Runnable() {
		@Override
		public void run() {
			// Wraps after the last page: with 3 sliders, page 2 goes to (2+1)%3 = 0. With one or
			// no slider it stays put but still reposts, so cycling goes on once more pages arrive.
			if (mSliders.size() > 1) mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mSliders.size(), true);
			postDelayed(this, mDuration);
		}
	};

	public SliderLayout(Context context) {
		this(context, null);
	}

	public SliderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPager = new ViewPager(context);
		mPager.setAdapter(mAdapter);
		addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mPresetIndicator = new PagerIndicator(context);
		mPresetIndicator.setBackground(null);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_BOTTOM);
		lp.addRule(CENTER_HORIZONTAL);
		addView(mPresetIndicator, lp);
		setCustomIndicator(mPresetIndicator);
		startAutoCycle();
	}

	public void addSlider(BaseSliderView slider) {
		mSliders.add(slider);
		notifyDataSetChanged();
	}

	public void removeAllSliders() {
		mSliders.clear();
		notifyDataSetChanged();
	}

	public void notifyDataSetChanged() {
		mAdapter.notifyDataSetChanged();
		if (mIndicator != null) mIndicator.redraw();
	}

	public void setPresetTransformer(Transformer transformer) {
		mPager.setPageTransformer(false, null);
	}

	public void setPresetIndicator(PresetIndicators presetIndicator) {
		setCustomIndicator(mPresetIndicator);
	}

	/** Shows page dots in the given indicator instead of the built-in one. */
	public void setCustomIndicator(PagerIndicator indicator) {
		// Detaches the old indicator from the pager before the new one takes over.
		if (mIndicator != null && mIndicator != indicator) mIndicator.setViewPager(null);
		mIndicator = indicator;
		mPresetIndicator.setVisibility(indicator == mPresetIndicator ? VISIBLE : GONE);
		indicator.setViewPager(mPager);
	}

	public void setIndicatorVisibility(PagerIndicator.IndicatorVisibility visibility) {
		if (mIndicator != null) mIndicator.setIndicatorVisibility(visibility);
	}

	/** Sets how long each page stays before the banner moves on, in milliseconds. */
	public void setDuration(long duration) {
		// The timer restarts so the new delay counts from now.
		mDuration = Math.max(500, duration);
		startAutoCycle();
	}

	public void startAutoCycle() {
		// Removing first leaves one pending Runnable, so repeated starts don't speed up the
		// turning.
		stopAutoCycle();
		mCycling = true;
		postDelayed(mCycle, mDuration);
	}

	public void stopAutoCycle() {
		mCycling = false;
		removeCallbacks(mCycle);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mCycling) {
			removeCallbacks(mCycle);
			postDelayed(mCycle, mDuration);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Pending turns are dropped while off screen; onAttachedToWindow reposts only if mCycling
		// is still set.
		removeCallbacks(mCycle);
		super.onDetachedFromWindow();
	}
}
