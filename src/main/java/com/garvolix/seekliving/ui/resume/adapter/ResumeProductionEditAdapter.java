/*
 * Supplies the rows of the production edit list: each BaseAdapterItem is mapped by its class to
 * one of five ViewType codes and then inflates and binds its own row in getView.
 */
package com.garvolix.seekliving.ui.resume.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterLine10Item;
import com.garvolix.seekliving.ui.resume.item.ProductionEditContentItem;
import com.garvolix.seekliving.ui.resume.item.ProductionEditContentVerticalItem;
import com.garvolix.seekliving.ui.resume.item.ResumeEditBtnItem;
import com.garvolix.seekliving.ui.resume.item.ResumeImageEditViewItem;

public class ResumeProductionEditAdapter extends
		DefaultAdapter<BaseAdapterItem> {

	public enum ViewType {

		/**
		 * Codes 0 to 4 are gapless and below getViewTypeCount, the number of constants, as view
		 * recycling requires.
		 */
		Content(0), ContentVertical(1), Image9(2), Line10(3), Btn(4);

		private int type;

		ViewType(int type) {
			this.type = type;
		}

		public int getType() {
			return type;
		}
	}

	public ResumeProductionEditAdapter(Context context) {
		super(context);
	}

	@Override
	public int getViewTypeCount() {
		return ViewType.values().length;
	}

	@Override
	public int getItemViewType(int position) {
		// The first matching class wins; the plain and vertical content items get separate codes,
		// so their rows are never recycled into each other.
		if (getItem(position) instanceof ProductionEditContentItem) {
			return ViewType.Content.getType();
		} else if (getItem(position) instanceof ProductionEditContentVerticalItem) {
			return ViewType.ContentVertical.getType();
		} else if (getItem(position) instanceof ResumeImageEditViewItem) {
			return ViewType.Image9.getType();
		} else if (getItem(position) instanceof BaseAdapterLine10Item) {
			return ViewType.Line10.getType();
		} else if (getItem(position) instanceof ResumeEditBtnItem) {
			return ViewType.Btn.getType();
		} else {
			// Anything else falls back to 0 and shares recycled views with Content rows.
			return 0;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getItem(position).getView(getContext(), position, convertView,
				parent);
	}
}
