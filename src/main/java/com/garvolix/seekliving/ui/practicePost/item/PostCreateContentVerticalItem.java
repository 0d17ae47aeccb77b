/*
 * Renders a form row with a title stacked above multi-line content, plus a right arrow and an
 * optional red star. Unlike the other create rows, its content can change after construction
 * through setContent, and the next getView call picks up the new value. The content view is hidden
 * whenever there is no content.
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
 * @description 发帖资料创建
 */
public class PostCreateContentVerticalItem extends BaseAdapterItem {

	private int titleRes;
	private String content;
	private String keyCode;
	private boolean isShowRedStar;

	public PostCreateContentVerticalItem() {
		super();
	}

	public PostCreateContentVerticalItem(int titleRes, String content,
			boolean isShowRedStar, String keyCode) {
		super();
		this.titleRes = titleRes;
		this.content = content;
		this.isShowRedStar = isShowRedStar;
		this.keyCode = keyCode;
	}

	public String getKeyCode() {
		return keyCode;
	}
	
	/**
	 * Only stores the value; the row shows it on its next getView call.
	 */
	public void setContent(String content) {
		this.content = content;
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
			viewHolder.redstar_tv = (TextView) convertView
					.findViewById(R.id.redstar_tv);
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
		// Hidden first and shown only when content is present, so an empty value collapses the
		// content line; for example, empty content leaves it GONE with empty text.
		viewHolder.tv_content.setVisibility(View.GONE);
		if (!StringUtil.isEmpty(content)) {
			viewHolder.tv_content.setVisibility(View.VISIBLE);
			viewHolder.tv_content.setText(content);
		} else {
			viewHolder.tv_content.setText("");
		}
		viewHolder.tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		// Single-line mode is turned off on every bind so long content wraps over several lines.
		viewHolder.tv_content.setSingleLine(false);
		viewHolder.iv_arrow.setVisibility(View.VISIBLE);
		if (isShowRedStar) {
			viewHolder.redstar_tv.setVisibility(View.VISIBLE);
		} else {
			viewHolder.redstar_tv.setVisibility(View.GONE);
		}
		convertView.setBackgroundResource(R.drawable.listview_item_selector);
		return convertView;
	}

	class ViewHolder {
		TextView tv_title;
		TextView redstar_tv;
		TextView tv_content;
		ImageView iv_arrow;
	}

}
