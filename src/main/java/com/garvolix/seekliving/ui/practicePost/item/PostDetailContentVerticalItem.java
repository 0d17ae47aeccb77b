/*
 * Renders a read-only detail row with a title above multi-line content in a configurable color, on
 * a white background. The only constructor takes a title resource, the content and a color
 * resource id, and getView applies all of them each time the row is drawn.
 */
package com.garvolix.seekliving.ui.practicePost.item;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.utils.StringUtil;

/**
 * 
 * @description 发帖资料详情
 */
public class PostDetailContentVerticalItem extends BaseAdapterItem {

	/**
	 * Color resource id, not a color value, since it is passed to Resources.getColor; 0 selects
	 * the default content color.
	 */
	private int contentTextColor;
	private String content;
	private int titleRes;

	public PostDetailContentVerticalItem(int titleRes, String content,
			int contentTextColor) {
		super();
		this.titleRes = titleRes;
		this.content = content;
		this.contentTextColor = contentTextColor;
	}

	@Override
	public View getView(Context context, int position, View convertView,
			ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_item_base_content_vertical, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			viewHolder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			viewHolder.iv_arrow = (ImageView) convertView
					.findViewById(R.id.iv_arrow);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_title.setText(titleRes);
		viewHolder.tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		if (!StringUtil.isEmpty(content)) {
			viewHolder.tv_content.setText(content);
		} else {
			viewHolder.tv_content.setText("");
		}
		// Multi-line is set on each bind so long content wraps instead of being cut to one line.
		viewHolder.tv_content.setSingleLine(false);
		viewHolder.tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		// For example, passing 0 binds R.color.app_black9_content_color, while any other id is
		// resolved through the context's resources; an id that is not a color resource makes
		// getColor throw.
		if (contentTextColor != 0) {
			viewHolder.tv_content.setTextColor(context.getResources()
					.getColor(contentTextColor));
		} else {
			viewHolder.tv_content.setTextColor(context.getResources().getColor(
					R.color.app_black9_content_color));
		}
		viewHolder.iv_arrow.setVisibility(View.GONE);
		convertView.setBackgroundResource(R.color.app_white_color);
		return convertView;
	}

	class ViewHolder {
		TextView tv_title;
		TextView tv_content;
		ImageView iv_arrow;
	}
}
