/*
 * Watches downward scrolls and checks whether the last adapter position is on screen, reading
 * linear, grid or staggered layout managers. Any other manager leaves last at -1, so onLoading
 * never fires for it.
 */
package com.garvolix.seekliving.views.recycler;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/** Scroll listener that calls onLoading when a RecyclerView is scrolled down to its last item. */
public abstract class OnRecyclerLoadMoreListener extends RecyclerView.OnScrollListener {

	protected abstract void onLoading(int countItem, int lastItem);

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		if (dy <= 0) return;
		RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
		if (lm == null) return;
		int last = -1;
		if (lm instanceof LinearLayoutManager) {
			last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
		} else if (lm instanceof StaggeredGridLayoutManager) {
			for (int p : ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null)) last = Math.max(last, p);
		}
		int count = lm.getItemCount();
		// This fires again on every further downward scroll while the last item stays visible, so
		// onLoading must ignore calls that arrive while a load is running.
		if (count > 0 && last >= count - 1) onLoading(count, last);
	}
}
