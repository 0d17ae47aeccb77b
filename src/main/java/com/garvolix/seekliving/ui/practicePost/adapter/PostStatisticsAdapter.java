/*
 * Lists statistics rows of mixed kinds, where each BaseAdapterItem inflates and binds its own
 * view. The adapter only maps item classes to view types, so ListView recycles views between rows
 * of the same kind.
 */
package com.garvolix.seekliving.ui.practicePost.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.practicePost.item.PostStatisticsChartItem;
import com.garvolix.seekliving.ui.practicePost.item.PostStatisticsStudentsItem;
import com.garvolix.seekliving.ui.practicePost.item.PostTitleItem;

public class PostStatisticsAdapter extends DefaultAdapter<BaseAdapterItem> {

	public PostStatisticsAdapter(Context context) {
		super(context);
	}

	@Override
	public int getViewTypeCount() {
		// One view type per enum constant, so every value returned by getItemViewType must stay
		// within 0 to 2.
		return ViewType.values().length;
	}

	@Override
	public int getItemViewType(int position) {
		if (getItem(position) instanceof PostStatisticsChartItem) {
			return ViewType.Chart.getType();
		} else if (getItem(position) instanceof PostTitleItem) {
			return ViewType.Title.getType();
		} else if (getItem(position) instanceof PostStatisticsStudentsItem) {
			return ViewType.Student.getType();
		} else {
			// Unmatched item classes share type 0 with chart rows.
			return 0;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The item builds or reuses convertView itself, receiving the view ListView picked by the
		// type above.
		return getItem(position).getView(this.getContext(), position, convertView, parent);
	}

	public enum ViewType {
		Chart(0), Student(1), Title(2);

		private int type;

		private ViewType(int type) {
			this.type = type;
		}

		public int getType() {
			return type;
		}

	}
}
