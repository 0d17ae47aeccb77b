/*
 * Builds one list row that shows a string-resource title above multi-line content text, with an
 * optional red star and an arrow that is always visible. getView inflates the vertical layout only
 * when it is given no row to reuse, keeps the child views in a ViewHolder stored as the row's tag,
 * and then applies this item's fields to those views on every call. setContent replaces the text
 * that the next getView will show, and getKeyCode returns the identifier the caller passed in.
 */
package com.garvolix.seekliving.ui.resume.item;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.utils.StringUtil;

public class ProductionEditContentVerticalItem extends BaseAdapterItem {
	private int titleRes;
	private String content;
	private boolean isShowRedStar;
	private String keyCode;
	private int contentHintRes;

	/**
	 * titleRes and contentHintRes are string resource ids; a contentHintRes of 0 means no hint is
	 * applied.
	 */
	public ProductionEditContentVerticalItem(int titleRes, String content, int contentHintRes,
						 boolean isShowRedStar, String keyCode) {
		this.titleRes = titleRes;
		this.content = content;
		this.isShowRedStar = isShowRedStar;
		this.keyCode = keyCode;
		this.contentHintRes = contentHintRes;
	}

	public String getKeyCode() {
		return keyCode;
	}

	/**
	 * Only stores the text; the row on screen changes once getView runs again for this item.
	 */
	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public View getView(Context context, int position, View convertView,
						ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means there is no row to reuse, so the layout is inflated and its
		// lookups are done once; otherwise the holder in the tag gives the same child views
		// without calling findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_item_base_content_vertical, parent, false);
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			holder.redstar_tv = (TextView) convertView
					.findViewById(R.id.redstar_tv);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_title.setText(titleRes);
		holder.tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		holder.tv_title.setTextColor(Color.BLACK);

		// Content is hidden first and shown only for non-empty text; empty text is also cleared so
		// a reused row does not show the previous item's string.
		holder.tv_content.setVisibility(View.GONE);
		if (!StringUtil.isEmpty(content)) {
			holder.tv_content.setVisibility(View.VISIBLE);
			holder.tv_content.setText(content);
		}else {
			holder.tv_content.setText("");
		}
		// A zero id skips setHint, which leaves any hint the TextView already has.
		if (contentHintRes!=0)
			holder.tv_content.setHint(contentHintRes);
		holder.tv_content.setHintTextColor(context.getResources().getColor(
				R.color.app_black9_content_color));
		holder.tv_content
				.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		holder.tv_content.setTextColor(Color.BLACK);
		// Lets the content wrap to at most five lines, then cuts the rest off with an ellipsis at
		// the end.
		holder.tv_content.setSingleLine(false);
		holder.tv_content.setMaxLines(5);
		holder.tv_content.setEllipsize(TextUtils.TruncateAt.END);
		holder.iv_arrow.setVisibility(View.VISIBLE);

		// Both branches set the visibility, so a reused row gets the star state of this item.
		if (isShowRedStar){
			holder.redstar_tv.setVisibility(View.VISIBLE);
		}else{
			holder.redstar_tv.setVisibility(View.GONE);
		}
		convertView.setBackgroundResource(R.drawable.listview_item_selector);
		return convertView;
	}

	class ViewHolder {
		TextView tv_title, redstar_tv, tv_content;
		ImageView iv_arrow;
	}
}
