/*
 * Supplies the rows of a resume edit list by mapping each item's class to one of seven ViewType
 * codes and letting the item build its own view in getView. Title, head image and multi-line
 * content rows use item classes from the user edit package, while content, production and button
 * rows use resume items.
 */
package com.garvolix.seekliving.ui.resume.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterLine10Item;
import com.garvolix.seekliving.ui.resume.item.ProductionEditContentVerticalItem;
import com.garvolix.seekliving.ui.resume.item.ResumeContentItem;
import com.garvolix.seekliving.ui.resume.item.ResumeEditBtnItem;
import com.garvolix.seekliving.ui.user.item.UserEditHeadImgItem;
import com.garvolix.seekliving.ui.user.item.UserEditMultiContentItem;
import com.garvolix.seekliving.ui.user.item.UserEditTitleItem;

public class ResumeEditAdapter extends DefaultAdapter<BaseAdapterItem> {

	public enum ViewType {

		/**
		 * Codes 0 to 6 are consecutive and stay below getViewTypeCount, which is the number of
		 * constants; keep them gapless when adding one.
		 */
		Title(0), Headimg(1), Content(2), Line10(3), MultiContent(4), Production(
				5), Btn(6);

		private int type;

		ViewType(int type) {
			this.type = type;
		}

		public int getType() {
			return type;
		}

	}

	public ResumeEditAdapter(Context context) {
		super(context);
	}

	@Override
	public int getViewTypeCount() {
		return ViewType.values().length;
	}

	@Override
	public int getItemViewType(int position) {
		// The first matching instanceof wins; the checks run in a different order from the enum,
		// which does not matter because each code is read from its constant.
		if (getItem(position) instanceof UserEditTitleItem) {
			return ViewType.Title.getType();
		} else if (getItem(position) instanceof UserEditHeadImgItem) {
			return ViewType.Headimg.getType();
		} else if (getItem(position) instanceof ResumeContentItem) {
			return ViewType.Content.getType();
		} else if (getItem(position) instanceof UserEditMultiContentItem) {
			return ViewType.MultiContent.getType();
		} else if (getItem(position) instanceof BaseAdapterLine10Item) {
			return ViewType.Line10.getType();
		} else if (getItem(position) instanceof ProductionEditContentVerticalItem) {
			return ViewType.Production.getType();
		} else if (getItem(position) instanceof ResumeEditBtnItem) {
			return ViewType.Btn.getType();
		} else {
			// Unmatched items share code 0 with Title rows and may receive their recycled views.
			return 0;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getItem(position).getView(getContext(), position, convertView,
				parent);
	}
}
