/*
 * Renders a form row with a title, a content value, a right arrow, an optional red star and a
 * clear icon that appears only when there is content. Every value comes from the constructor, and
 * getView only copies them onto a cached ViewHolder, so showing different values means building a
 * new item. getKeyCode lets the owner tell this row apart from others.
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
public class PostCreateContentClearItem extends BaseAdapterItem {

	private String content;
	private int titleRes;
	/**
	 * Key returned by getKeyCode; the rendering never reads it.
	 */
	private String keyCode;
	private boolean isShowRedStar;
	private View.OnClickListener clearClickListener;

	public PostCreateContentClearItem() {
		super();
	}

	public PostCreateContentClearItem(int titleRes, String content,
			boolean isShowRedStar, String keyCode, View.OnClickListener clearClickListener) {
		super();
		this.titleRes = titleRes;
		this.content = content;
		this.isShowRedStar = isShowRedStar;
		this.keyCode = keyCode;
		this.clearClickListener = clearClickListener;
	}

	public String getKeyCode() {
		return keyCode;
	}

	@Override
	public View getView(Context context, int position, View convertView,
			ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means the row is new, so the layout is inflated and its child views
		// are looked up once and cached in the tag; a reused view gets its holder back from the
		// tag instead.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_item_base_content_clear, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			viewHolder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			viewHolder.redstar_tv = (TextView) convertView
					.findViewById(R.id.redstar_tv);
			viewHolder.iv_arrow = (ImageView) convertView
					.findViewById(R.id.iv_arrow);
			viewHolder.clear_content_iv = (ImageView) convertView
					.findViewById(R.id.clear_content_iv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_title.setText(titleRes);
		viewHolder.tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		// The clear icon is shown only when StringUtil.isEmpty reports the content as not empty,
		// so a row with nothing to clear offers no clear action.
		if (!StringUtil.isEmpty(content)) {
			viewHolder.clear_content_iv.setVisibility(View.VISIBLE);
		} else {
			viewHolder.clear_content_iv.setVisibility(View.GONE);
		}

		if (!StringUtil.isEmpty(content)) {
			viewHolder.tv_content.setText(content);
		} else {
			// Set explicitly so a reused row does not keep the text it showed before.
			viewHolder.tv_content.setText("");
		}
		viewHolder.tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		viewHolder.iv_arrow.setVisibility(View.VISIBLE);
		if (isShowRedStar) {
			viewHolder.redstar_tv.setVisibility(View.VISIBLE);
		} else {
			viewHolder.redstar_tv.setVisibility(View.GONE);
		}
		convertView.setBackgroundResource(R.drawable.listview_item_selector);
		// Bound on every call so a reused view carries this item's clear listener rather than an
		// earlier one.
		viewHolder.clear_content_iv.setOnClickListener(clearClickListener);
		return convertView;
	}

	class ViewHolder {
		TextView tv_title;
		TextView tv_content;
		TextView redstar_tv;
		ImageView iv_arrow;
		ImageView clear_content_iv;
	}
}
