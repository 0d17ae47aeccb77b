/*
 * Renders a read-only detail row with a title and a content value on a white background, with the
 * arrow hidden. It reuses the base content layout of the create rows but never binds a red star.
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
public class PostDetailContentItem extends BaseAdapterItem {
	
	private String content;
	/**
	 * String resource id passed straight to setText for the title.
	 */
	private int titleRes;

	public PostDetailContentItem() {
		super();
	}

	public PostDetailContentItem(int titleRes, String content) {
		super();
		this.titleRes = titleRes;
		this.content = content;
	}

	@Override
	public View getView(Context context, int position, View convertView,
			ViewGroup parent) {
		ViewHolder viewHolder;
		// Only a new row is inflated and its views cached; a reused convertView brings its holder
		// in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_item_base_content, parent, false);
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
		viewHolder.tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		// Hidden explicitly on every bind, so a reused view that showed the arrow no longer does.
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
