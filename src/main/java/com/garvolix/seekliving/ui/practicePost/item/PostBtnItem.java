/*
 * Renders a list row holding one button. getView inflates or reuses the row, optionally replaces
 * the button's label from a string resource, and attaches the listener last given to
 * setOnClickListener. A listener set after construction takes effect on the next getView call.
 */
package com.garvolix.seekliving.ui.practicePost.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;

public class PostBtnItem extends BaseAdapterItem {

	/**
	 * String resource id for the button label; 0, the default from the no-argument constructor,
	 * leaves the text the button already shows.
	 */
	private int btnRes;

	private View.OnClickListener onClickListener;

	public PostBtnItem() {
		super();
	}

	public PostBtnItem(int btnRes) {
		super();
		this.btnRes = btnRes;
	}

	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	@Override
	public View getView(Context context, int position, View convertView,
			ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_item_practice_post_btn, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.btn_submit = (Button) convertView
					.findViewById(R.id.btn_submit);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (btnRes != 0) {
			viewHolder.btn_submit.setText(btnRes);
		}
		viewHolder.btn_submit.setOnClickListener(onClickListener);
		return convertView;
	}

	class ViewHolder {
		Button btn_submit;
	}
}
