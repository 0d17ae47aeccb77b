/*
 * Lists options as rows of a name and a checkbox whose tick mirrors each OptionInfo's checked
 * flag. Rows are reused through a holder kept in the view tag. Nothing here writes a tick back to
 * the OptionInfo, so toggling must update the flag and refresh the list from outside.
 */
package com.garvolix.seekliving.util.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.OptionInfo;

import java.util.List;

/**
 * 
 * 多选
 */
public class MultiSelectOptionAdapter extends BaseAdapter {
	private List<OptionInfo> items;
	private Context context;

	public MultiSelectOptionAdapter(List<OptionInfo> items, Context context) {
		super();
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		// items must be non-null; unlike the image adapters there is no null check.
		return items.size();
	}

	@Override
	public OptionInfo getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated without a parent, so the row root's layout attributes from XML are not
			// applied.
			convertView = View.inflate(context, R.layout.item_multi_select_layout, null);
			holder.tv_option_name = (TextView) convertView.findViewById(R.id.tv_option_name);
			holder.cb_set_check = (CheckBox) convertView.findViewById(R.id.cb_set_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OptionInfo opi = items.get(position);
		holder.tv_option_name.setText(opi.getOption());
		// Both branches set the tick so a reused row never keeps another option's state.
		if (opi.isChecked()){
			holder.cb_set_check.setChecked(true);
		} else {
			holder.cb_set_check.setChecked(false);
		}
		return convertView;
	}

	class ViewHolder{
		TextView tv_option_name;
		CheckBox cb_set_check;
	}
}
