/*
 * Builds a divider row whose thickness, in dp, is fixed when the item is constructed. getView
 * inflates the line layout once per row, caches the line view in the tag, and on every bind
 * resizes it and applies the app background colour.
 */
package com.garvolix.seekliving.ui.topic.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.utils.Tools;

public class TopicLineViewItem extends BaseAdapterItem {

	private float height = 0;

	public TopicLineViewItem(float viewHeight) {
		this.height = viewHeight;
	}

	@Override
	public View getView(Context context, int position, View convertView,
			ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_item_base_line, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.line = convertView.findViewById(R.id.line);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The cast requires the line's parent in layout_item_base_line to be a LinearLayout;
		// otherwise it throws ClassCastException.
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) viewHolder.line
				.getLayoutParams();
		// The stored height is in dp and is converted to pixels for the current display density on
		// each bind.
		param.height = Tools.dip2px(context.getResources(), height);
		// Only lines thinner than 1 dp, such as 0.5, are given a 10 dp left inset, so hairline
		// dividers start indented while thicker bars span the full width.
		if (height < 1){
			param.leftMargin = Tools.dip2px(context , 10);
		}
		viewHolder.line.setLayoutParams(param);
		viewHolder.line
				.setBackgroundResource(R.color.app_bg_color);

		return convertView;
	}

	class ViewHolder {
		View line;
	}
}
