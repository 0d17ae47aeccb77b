/*
 * Wheel adapter over a list of strings. The base text adapter builds each item from
 * layout_item_wheel, and the item's tv_title is set to the string at that index.
 */
package com.garvolix.seekliving.views.wheel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;

import java.util.List;

public class WheelCommonAdapter extends AbstractWheelTextAdapter {

	private List<String> strings;

	public WheelCommonAdapter(Context c, List<String> array) {
		super(c, R.layout.layout_item_wheel, 0);
		setItemTextResource(R.id.tv_title);
		// The list is kept by reference, so later changes to it change the item count and texts
		// the wheel reads.
		strings = array;
	}

	@Override
	public int getItemsCount() {
		return strings.size();
	}

	@Override
	protected CharSequence getItemText(int index) {
		return strings.get(index);
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		View view = super.getItem(index, convertView, parent);
		TextView tv = (TextView) view.findViewById(R.id.tv_title);
		// The text is set from the list on every call, so a reused convertView never keeps an
		// older item's text.
		tv.setText(strings.get(index));
		return view;
	}

}
