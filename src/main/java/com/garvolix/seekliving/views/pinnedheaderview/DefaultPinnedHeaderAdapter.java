/*
 * Base adapter for the pinned-header list. It turns a position into a header state number using
 * isMove, which subclasses override.
 */
package com.garvolix.seekliving.views.pinnedheaderview;

import android.content.Context;

import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;

public abstract class DefaultPinnedHeaderAdapter<T> extends DefaultAdapter<T>
		implements PinnedHeaderListView.PinnedHeaderAdapter {

	/**
	 * 构造方法
	 */
	public DefaultPinnedHeaderAdapter(Context context) {
		super(context);
	}

	@Override
	public int getPinnedHeaderState(int position) {
		// An empty adapter or a negative position gives 0. Otherwise the result is 2 when isMove
		// is true and 1 when it is false.
		if (getCount() == 0 || position < 0) {
			return 0;
		}
		if (isMove(position)) {
			return 2;
		} else {
			return 1;
		}
	}

	public boolean isMove(int position) {

		return false;
	}

}
