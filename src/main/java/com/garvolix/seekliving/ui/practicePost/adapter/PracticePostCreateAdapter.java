/*
 * Backs the post-creation form, a list mixing title, content, vertical content, image grid, button
 * and clearable content rows. Each row is a BaseAdapterItem that builds its own view. The adapter
 * only reports how many view types exist and which type each item belongs to, so recycled views go
 * to rows of the same kind.
 */
package com.garvolix.seekliving.ui.practicePost.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.practicePost.item.PostBtnItem;
import com.garvolix.seekliving.ui.practicePost.item.PostCreateContentClearItem;
import com.garvolix.seekliving.ui.practicePost.item.PostCreateContentItem;
import com.garvolix.seekliving.ui.practicePost.item.PostCreateContentVerticalItem;
import com.garvolix.seekliving.ui.practicePost.item.PostDetailTitleItem;
import com.garvolix.seekliving.ui.practicePost.item.PostImage9ViewItem;

public class PracticePostCreateAdapter extends DefaultAdapter<BaseAdapterItem> {

	public PracticePostCreateAdapter(Context context) {
		super(context);
	}

	@Override
	public int getViewTypeCount() {
		// Six types; adding a row class needs a new constant with the next number and a matching
		// branch in getItemViewType.
		return ViewType.values().length;
	}

	@Override
	public int getItemViewType(int position) {
		if (getItem(position) instanceof PostDetailTitleItem) {
			return ViewType.Title.getType();
		} else if (getItem(position) instanceof PostCreateContentItem) {
			return ViewType.Content.getType();
		} else if (getItem(position) instanceof PostCreateContentVerticalItem) {
			return ViewType.ContentVertical.getType();
		} else if (getItem(position) instanceof PostImage9ViewItem) {
			return ViewType.Image.getType();
		} else if (getItem(position) instanceof PostBtnItem) {
			return ViewType.Btn.getType();
		}else if (getItem(position) instanceof PostCreateContentClearItem) {
			return ViewType.ContentClear.getType();
		}  else {
			// Any other class falls back to type 0, shared with title rows, so a title row's view
			// may be recycled into it.
			return 0;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Delegates rendering to the item, passing the convertView that ListView chose by the type
		// above.
		return getItem(position).getView(this.getContext(), position, convertView, parent);
	}

	public enum ViewType {
		Title(0), Content(1), ContentVertical(2), Image(3), Btn(4),ContentClear(5) ;

		private int type;

		private ViewType(int type) {
			this.type = type;
		}

		public int getType() {
			return type;
		}

	}
}
