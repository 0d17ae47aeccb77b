/*
 * Renders a form row with a title, a content value, a right arrow and an optional red star, all
 * fixed at construction. getView inflates the row once, caches its child views in a ViewHolder
 * kept in the tag, and rebinds every value on each call. getKeyCode exposes the key given to the
 * constructor.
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
public class PostCreateContentItem extends BaseAdapterItem {

	private String content;
	/**
	 * Returned by getKeyCode only; it has no effect on the rendered row.
	 */
	private String keyCode;
	private int titleRes;
	private boolean isShowRedStar;

	public PostCreateContentItem() {
		super();
	}

	public PostCreateContentItem(int titleRes, String content,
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

	@Override
	public View getView(Context context, int position, View convertView,
			ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflate and look up views only for a new row; a reused convertView already carries its
		// holder in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_item_base_content, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			viewHolder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			viewHolder.redstar_tv = (TextView) convertView
					.findViewById(R.id.redstar_tv);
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
			// Empty content is written as an empty string so a reused row does not show stale
			// text.
			viewHolder.tv_content.setText("");
		}
		viewHolder.tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		viewHolder.iv_arrow.setVisibility(View.VISIBLE);
		// The red star is set both ways because a reused row may still have it visible from an
		// earlier bind.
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
		TextView tv_content;
		TextView redstar_tv;
		ImageView iv_arrow;
	}
}
