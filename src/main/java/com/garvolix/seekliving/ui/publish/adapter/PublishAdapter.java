/*
 * Feeds a list of publish-form rows to an AdapterView, and each row object builds its own view.
 * getItemViewType sorts rows into fifteen view-type slots by their runtime class, so the list only
 * recycles a convertView into a row of the same kind. getView then hands the row the stored
 * Context, the position, any recycled view and the parent, and the row's own getView does the
 * rest.
 */
package com.garvolix.seekliving.ui.publish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.adapter.DefaultBaseAdapter;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.publish.item.PublishEditViewItem;
import com.garvolix.seekliving.ui.publish.item.PublishExplainViewItem;
import com.garvolix.seekliving.ui.publish.item.PublishForwardViewItem;
import com.garvolix.seekliving.ui.publish.item.PublishImage9ViewItem;
import com.garvolix.seekliving.ui.publish.item.PublishLineViewItem;
import com.garvolix.seekliving.ui.publish.item.PublishMultiEditViewItem;
import com.garvolix.seekliving.ui.publish.item.PublishRadioViewItem;
import com.garvolix.seekliving.ui.publish.item.PublishSelectViewItem;
import com.garvolix.seekliving.ui.publish.item.PublishSwitchViewItem;
import com.garvolix.seekliving.ui.publish.item.PublishTextContentViewItem;
import com.garvolix.seekliving.ui.publish.item.PublishTextViewItem;
import com.garvolix.seekliving.ui.publish.item.PublishVerifyPhoneViewItem;
import com.garvolix.seekliving.ui.publish.item.PublishWebImageViewItem;
import com.garvolix.seekliving.ui.publish.item.PublishWebLoginViewItem;
import com.garvolix.seekliving.ui.publish.item.PublishWebViewItem;

public class PublishAdapter extends DefaultBaseAdapter<BaseAdapterItem> {

	/**
	 * Type ids run from 0 to 14 with no gaps. AdapterView requires every value returned by
	 * getItemViewType to lie in [0, getViewTypeCount()), so a new constant must take the next
	 * number.
	 */
	public static enum ViewType {
		SelectType(0), Edit(1), MultiEdit(2), Image9(3), Switch(4), Line(5), Date(
				6), VerifyPhone(7), Explain(8), Radio(9),WebLogin(10),Forward(11),Text(12),Web(13),WebImage(14);

		private ViewType(int type) {
			this.type = type;
		}

		private int type;

		public int getType() {
			return type;
		}
	}

	private Context context;

	public PublishAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public int getViewTypeCount() {
		// Returns 15, one slot per ViewType constant; this matches the 0 to 14 range only because
		// the ids start at zero and are consecutive.
		return ViewType.values().length;
	}

	@Override
	public int getItemViewType(int position) {

		// The first matching instanceof wins, so if one item class extends another, the subclass
		// check must come earlier. PublishTextContentViewItem rows share slot 6, which is named
		// Date.
		BaseAdapterItem obj = getItem(position);
		if (obj instanceof PublishSelectViewItem) {
			return ViewType.SelectType.getType();
		} else if (obj instanceof PublishEditViewItem) {
			return ViewType.Edit.getType();
		} else if (obj instanceof PublishMultiEditViewItem) {
			return ViewType.MultiEdit.getType();
		} else if (obj instanceof PublishLineViewItem) {
			return ViewType.Line.getType();
		} else if (obj instanceof PublishImage9ViewItem) {
			return ViewType.Image9.getType();
		} else if (obj instanceof PublishSwitchViewItem) {
			return ViewType.Switch.getType();
		} else if (obj instanceof PublishTextContentViewItem) {
			return ViewType.Date.getType();
		} else if (obj instanceof PublishVerifyPhoneViewItem) {
			return ViewType.VerifyPhone.getType();
		} else if (obj instanceof PublishExplainViewItem) {
			return ViewType.Explain.getType();
		} else if (obj instanceof PublishRadioViewItem) {
			return ViewType.Radio.getType();
		} else if (obj instanceof PublishWebLoginViewItem) {
			return ViewType.WebLogin.getType();
		} else if (obj instanceof PublishWebViewItem){
			return ViewType.Web.getType();
		} else if (obj instanceof PublishForwardViewItem) {
			return ViewType.Forward.getType();
		}else if(obj instanceof PublishTextViewItem) {
			return ViewType.Text.getType();
		}else if(obj instanceof PublishWebImageViewItem) {
			return ViewType.WebImage.getType();
		}

		// Any other item class falls back to 0, the same slot as PublishSelectViewItem, so such
		// rows share recycled views with select rows.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The item decides whether convertView can be reused; the adapter does no inflation of its
		// own.
		return getItem(position).getView(context, position, convertView, parent);
	}

}
