/*
 * Backs the post details list of head, title, content, vertical content and image-grid rows, each
 * a BaseAdapterItem that renders itself. The adapter maps each item's class to one of five view
 * types, so ListView recycles views only among rows of the same kind.
 */
package com.garvolix.seekliving.ui.practicePost.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.practicePost.item.PostDetailContentItem;
import com.garvolix.seekliving.ui.practicePost.item.PostDetailContentVerticalItem;
import com.garvolix.seekliving.ui.practicePost.item.PostDetailHeadItem;
import com.garvolix.seekliving.ui.practicePost.item.PostDetailTitleItem;
import com.garvolix.seekliving.ui.practicePost.item.PostImage9ViewItem;

public class PracticePostDetailsAdapter extends DefaultAdapter<BaseAdapterItem> {

	public PracticePostDetailsAdapter(Context context) {
		super(context);
	}

	@Override
	public int getViewTypeCount() {
		// Five types, numbered 0 to 4 in ViewType; every value from getItemViewType must stay in
		// that range.
		return ViewType.values().length;
	}

	@Override
	public int getItemViewType(int position) {
		if (getItem(position) instanceof PostDetailHeadItem) {
			return ViewType.Head.getType();
		} else if (getItem(position) instanceof PostDetailTitleItem) {
			return ViewType.Title.getType();
		} else if (getItem(position) instanceof PostDetailContentItem) {
			return ViewType.Content.getType();
		} else if (getItem(position) instanceof PostDetailContentVerticalItem) {
			return ViewType.ContentVertical.getType();
		} else if (getItem(position) instanceof PostImage9ViewItem) {
			return ViewType.Image.getType();
		} else {

			// Unmatched classes get type 0, the same as head rows.
			return 0;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each item inflates or reuses convertView itself.
		return getItem(position).getView(this.getContext(), position, convertView, parent);
	}

	public enum ViewType {
		Head(0), Title(1), Content(2), ContentVertical(3), Image(4);

		private int type;

		private ViewType(int type) {
			this.type = type;
		}

		public int getType() {
			return type;
		}

	}
}
