/*
 * Lets a caller set labels, drawable and typeface on the header and footer at once.
 * PullToRefreshBase builds one holding the chosen layouts, and each setter loops over them.
 */
package com.garvolix.seekliving.pullToRefreshList;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.garvolix.seekliving.pullToRefreshList.internal.LoadingLayout;

import java.util.HashSet;

/** Passes each label/drawable setting on to every loading layout it was built with. */
public class LoadingLayoutProxy implements ILoadingLayout {
	/**
	 * Being a set, a layout added twice is set only once. The iteration order is not fixed, which
	 * does not matter because every layout gets the same value.
	 */
	private final HashSet<LoadingLayout> mLayouts = new HashSet<>();

	public void addLayout(LoadingLayout layout) {
		if (layout != null) mLayouts.add(layout);
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel) {
		for (LoadingLayout l : mLayouts) l.setRefreshingLabel(refreshingLabel);
	}

	@Override
	public void setPullLabel(CharSequence pullLabel) {
		for (LoadingLayout l : mLayouts) l.setPullLabel(pullLabel);
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
		for (LoadingLayout l : mLayouts) l.setReleaseLabel(releaseLabel);
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		for (LoadingLayout l : mLayouts) l.setLastUpdatedLabel(label);
	}

	@Override
	public void setLoadingDrawable(Drawable imageDrawable) {
		for (LoadingLayout l : mLayouts) l.setLoadingDrawable(imageDrawable);
	}

	@Override
	public void setTextTypeface(Typeface tf) {
		for (LoadingLayout l : mLayouts) l.setTextTypeface(tf);
	}
}
