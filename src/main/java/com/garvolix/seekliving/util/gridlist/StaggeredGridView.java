/*
 * Lays a flat item adapter out in columns on top of ListView by wrapping it in RowAdapter. Each
 * list row is a horizontal LinearLayout holding one FrameLayout cell per column. Rows are
 * disabled, so ListView's own click handling fires only for headers and footers, while item clicks
 * come from listeners set on each cell. Client click listeners are stored instead of being handed
 * to ListView, and both click paths report positions counted as headers, then items, then footers.
 */
package com.garvolix.seekliving.util.gridlist;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list that shows its adapter's items in columns (two by default), with list headers and
 * footers above and below. Item click positions count headers first, then items, then footers,
 * as in a plain ListView.
 */
public class StaggeredGridView extends ListView {
	private int mColumnCount = 2;
	private ListAdapter mItemAdapter;
	private RowAdapter mRowAdapter;
	private AdapterView.OnItemClickListener mItemClick;
	private AdapterView.OnItemLongClickListener mItemLongClick;

	public StaggeredGridView(Context context) {
		this(context, null);
	}

	public StaggeredGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDivider(null);
		setDividerHeight(0);
		setSelector(android.R.color.transparent);
		// This listener reaches only header and footer rows, because RowAdapter disables every
		// item row; it converts their row-based position before calling the client's listener.
		super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mItemClick != null) mItemClick.onItemClick(parent, view, toItemPosition(position), id);
			}
		});
		super.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				return mItemLongClick != null && mItemLongClick.onItemLongClick(parent, view, toItemPosition(position), id);
			}
		});
	}

	public void setColumnCount(int columnCount) {
		// Counts below 1 become 1. Notifying the row adapter regroups the items, and getView
		// rebuilds any row whose cell count no longer matches.
		mColumnCount = Math.max(1, columnCount);
		if (mRowAdapter != null) mRowAdapter.notifyDataSetChanged();
	}

	public int getColumnCount() {
		return mColumnCount;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The old row adapter stops observing its item adapter, so changes in a replaced adapter
		// no longer refresh this list.
		if (mRowAdapter != null) mRowAdapter.detach();
		mItemAdapter = adapter;
		mRowAdapter = adapter == null ? null : new RowAdapter(adapter);
		super.setAdapter(mRowAdapter);
	}

	/** The adapter of the grid items, as passed to setAdapter. */
	public ListAdapter getItemAdapter() {
		return mItemAdapter;
	}

	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mItemClick = listener;
	}

	@Override
	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		mItemLongClick = listener;
	}

	/** Scrolls back to the first row. */
	public void resetToTop() {
		setSelection(0);
	}

	/** Maps a header/footer row position of the list to the item-counting position. */
	private int toItemPosition(int listPosition) {
		// In the list, footers come after the rows, but in the item count they come after the
		// items. With 1 header and 5 items in 2 columns there are 3 rows, so the first footer sits
		// at list position 4 and maps to 4 - 3 + 5 = 6.
		int headers = getHeaderViewsCount();
		int rows = mRowAdapter == null ? 0 : mRowAdapter.getCount();
		int items = mItemAdapter == null ? 0 : mItemAdapter.getCount();
		if (listPosition < headers) return listPosition;
		return listPosition - rows + items;
	}

	private class RowAdapter extends BaseAdapter {
		private final ListAdapter mAdapter;
		/**
		 * Passes the item adapter's change and invalidate events on, so the ListView refreshes its
		 * rows.
		 */
		private final DataSetObserver mObserver = new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		};

		RowAdapter(ListAdapter adapter) {
			mAdapter = adapter;
			adapter.registerDataSetObserver(mObserver);
		}

		void detach() {
			mAdapter.unregisterDataSetObserver(mObserver);
		}

		@Override
		public int getCount() {
			// Rounds up: 5 items in 2 columns give (5 + 1) / 2 = 3 rows.
			return (mAdapter.getCount() + mColumnCount - 1) / mColumnCount;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			// Disabling every row keeps ListView from selecting or clicking a whole row; the cells
			// handle item clicks themselves.
			return false;
		}

		@Override
		public View getView(int row, View convertView, ViewGroup parent) {
			LinearLayout rowView = convertView instanceof LinearLayout ? (LinearLayout) convertView : null;
			if (rowView == null || rowView.getChildCount() != mColumnCount) {
				rowView = new LinearLayout(parent.getContext());
				rowView.setOrientation(LinearLayout.HORIZONTAL);
				// Each cell has width 0 and weight 1, so the columns split the row width evenly
				// and the row is as tall as its tallest cell.
				for (int i = 0; i < mColumnCount; i++) {
					rowView.addView(new FrameLayout(parent.getContext()),
							new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
				}
			}
			for (int col = 0; col < mColumnCount; col++) {
				final FrameLayout cell = (FrameLayout) rowView.getChildAt(col);
				final int index = row * mColumnCount + col;
				// Past the last item, such as the second cell of row 2 with 5 items in 2 columns,
				// the cell stays in the row but is invisible and unclickable, so the other cells
				// keep their widths.
				if (index >= mAdapter.getCount()) {
					cell.setVisibility(View.INVISIBLE);
					cell.setOnClickListener(null);
					cell.setClickable(false);
					continue;
				}
				cell.setVisibility(View.VISIBLE);
				// A cell's old view is only reused for an item of the same view type.
				int type = mAdapter.getItemViewType(index);
				View old = cell.getChildCount() > 0 && Integer.valueOf(type).equals(cell.getTag()) ? cell.getChildAt(0) : null;
				View item = mAdapter.getView(index, old, cell);
				cell.setTag(type);
				if (item != old) {
					cell.removeAllViews();
					// The adapter may return a view that still sits in another cell, and addView
					// throws when a view already has a parent, so the view is detached first.
					if (item.getParent() instanceof ViewGroup) ((ViewGroup) item.getParent()).removeView(item);
					cell.addView(item);
				}
				// The listeners are set again on every bind so they capture this cell's current
				// index; they report getHeaderViewsCount() + index, which matches the list order
				// of headers, then items.
				cell.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mItemClick != null) {
							mItemClick.onItemClick(StaggeredGridView.this, cell.getChildAt(0),
									getHeaderViewsCount() + index, mAdapter.getItemId(index));
						}
					}
				});
				cell.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						return mItemLongClick != null && mItemLongClick.onItemLongClick(StaggeredGridView.this,
								cell.getChildAt(0), getHeaderViewsCount() + index, mAdapter.getItemId(index));
					}
				});
			}
			return rowView;
		}
	}
}
