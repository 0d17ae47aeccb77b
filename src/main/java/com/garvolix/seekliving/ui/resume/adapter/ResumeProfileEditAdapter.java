/*
 * Supplies the rows of the profile edit list, which maps a head image item, content items and
 * divider items to three ViewType codes and lets each item build its own view.
 */
package com.garvolix.seekliving.ui.resume.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterLine10Item;
import com.garvolix.seekliving.ui.resume.item.ProfileEditContentItem;
import com.garvolix.seekliving.ui.resume.item.ProfileEditHeadImgItem;

public class ResumeProfileEditAdapter extends
		DefaultAdapter<BaseAdapterItem> {

	public enum ViewType {

		/**
		 * Three consecutive codes, all below getViewTypeCount.
		 */
		Headimg(0), Content(1), Line10(2);

		private int type;

		ViewType(int type) {
			this.type = type;
		}

		public int getType() {
			return type;
		}

	}

	public ResumeProfileEditAdapter(Context context) {
		super(context);
	}

	@Override
	public int getViewTypeCount() {
		return ViewType.values().length;
	}

	@Override
	public int getItemViewType(int position) {
		if (getItem(position) instanceof ProfileEditHeadImgItem) {
			return ViewType.Headimg.getType();
		} else if (getItem(position) instanceof ProfileEditContentItem) {
			return ViewType.Content.getType();
		} else if (getItem(position) instanceof BaseAdapterLine10Item) {
			return ViewType.Line10.getType();
		} else {
			// The fallback 0 is the Headimg code, so an unlisted item may receive a recycled head
			// image row.
			return 0;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The item does the inflating and binding, and reuses convertView when the list passes
		// one.
		return getItem(position).getView(getContext(), position, convertView,
				parent);
	}
}
