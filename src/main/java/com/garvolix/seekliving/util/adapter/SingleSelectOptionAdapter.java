/*
 * Lists options as single-line rows showing each OptionInfo's option text, reusing rows through a
 * holder kept in the view tag. Nothing here tracks which option is chosen; that is left to whoever
 * handles clicks on the list.
 */
package com.garvolix.seekliving.util.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.OptionInfo;

import java.util.List;

/**
 * 单选
 */
public class SingleSelectOptionAdapter extends BaseAdapter {
	private Context context;
	private List<OptionInfo> items;

	public SingleSelectOptionAdapter(Context context, List<OptionInfo> items) {
		super();
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// items must be non-null, as no null check is made.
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
			// Inflated without a parent, so the row root's layout attributes from XML are not
			// applied.
			convertView = View.inflate(context, R.layout.item_single_selection_option, null);
			holder = new ViewHolder();
			holder.tv_option_name = (TextView) convertView.findViewById(R.id.tv_option_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OptionInfo optionInfo = items.get(position);
		String option = optionInfo.getOption();
		holder.tv_option_name.setText(option);
		return convertView;
	}

	class ViewHolder {
		TextView tv_option_name;
	}
}
