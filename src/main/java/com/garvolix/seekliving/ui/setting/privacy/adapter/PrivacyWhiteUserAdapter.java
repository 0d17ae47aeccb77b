/*
 * Drives a heterogeneous list in which each BaseAdapterItem builds its own row view.
 * getItemViewType maps the item's class to a ViewType number, so ListView only hands an item a
 * recycled view made by the same kind of item.
 */
package com.garvolix.seekliving.ui.setting.privacy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterLine10Item;
import com.garvolix.seekliving.ui.setting.privacy.item.PrivacyExplainTextItem;
import com.garvolix.seekliving.ui.setting.privacy.item.PrivacyWhiteUserItem;

public class PrivacyWhiteUserAdapter extends DefaultAdapter<BaseAdapterItem> {

	/**
	 * The numbers must run from 0 to the count minus one, because getViewTypeCount returns
	 * values().length (3) and ListView rejects types outside that range.
	 */
	public enum ViewType {
		Line10(0), GridView(1), Explain(2);
		private int type;

		private ViewType(int type) {
			this.type = type;
		}

		public int getType() {
			return type;
		}
	}
	public PrivacyWhiteUserAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        return ViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        if (getItem(position) instanceof BaseAdapterLine10Item) {
            return ViewType.Line10.getType();
        } else if (getItem(position) instanceof PrivacyWhiteUserItem) {
            return ViewType.GridView.getType();
        } else if (getItem(position) instanceof PrivacyExplainTextItem) {
            return ViewType.Explain.getType();
        }
        // Any other item class falls back to 0 and shares the recycle pool with Line10 items.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rendering is delegated to the item, which must cope with a convertView made by another
        // item of its view type.
        View retView = getItem(position).getView(getContext(), position, convertView, parent);
        return retView;
    }
}
