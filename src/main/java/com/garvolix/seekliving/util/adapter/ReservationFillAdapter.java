/*
 * Shows filled-in form fields as rows of a field name and its value. For checkbox fields the
 * chosen values are joined with commas; every other type shows its single value. Rows come from
 * UIUtils.inflate and are reused through a holder kept in the view tag.
 */
package com.garvolix.seekliving.util.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.FormMetaProperty;
import com.garvolix.seekliving.util.UIUtils;

import java.util.List;

public class ReservationFillAdapter extends BaseAdapter {
	private List<FormMetaProperty> items;

	public ReservationFillAdapter(List<FormMetaProperty> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// items must be non-null, as no null check is made.
		return items.size();
	}

	@Override
	public FormMetaProperty getItem(int position) {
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
			convertView = UIUtils.inflate(R.layout.form_option_check_item);
			holder.tv_option_name = (TextView) convertView.findViewById(R.id.tv_option_name);
			holder.tv_form_option_value = (TextView) convertView.findViewById(R.id.tv_form_option_value);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FormMetaProperty formMetaProperty = getItem(position);
		holder.tv_option_name.setText(formMetaProperty.getFormName());
		// The constant is the receiver so a null form type falls to the single-value branch
		// instead of throwing.
		if("checkbox".equals(formMetaProperty.getFormType())){
			String[] arrayValue = formMetaProperty.getArrayValue();
			// An empty or null array leaves the value text untouched, so a reused row keeps the
			// value it showed before.
			if(arrayValue!=null && arrayValue.length > 0){
				StringBuilder bu = new StringBuilder();
				for (String value : arrayValue) {
					bu.append(value).append(",");
				}
				String string = bu.toString();
				// Each value gets a trailing comma and the text is cut at the last one; ["A", "B"]
				// builds "A,B," and shows "A,B".
				holder.tv_form_option_value.setText(string.substring(0, string.lastIndexOf(",")));
			}
		}else{
			holder.tv_form_option_value.setText(formMetaProperty.getSigleValue());
		}
		return convertView;
	}

	class ViewHolder{
		TextView tv_option_name;
		TextView tv_form_option_value;
	}
}
