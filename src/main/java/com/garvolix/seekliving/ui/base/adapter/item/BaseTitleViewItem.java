/*
 * Binds just a title text view from layout_item_base_title, filled on each refresh from the
 * abstract getTitle. The field is assigned only in onInitLayout, so that must run before
 * onRefreshView or getTitleTV.
 */
package com.garvolix.seekliving.ui.base.adapter.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;

public abstract class BaseTitleViewItem<T> extends DefaultViewItem<T> {

	private TextView titleTV;

	public TextView getTitleTV() {
		return titleTV;
	}

	public BaseTitleViewItem(Context context, ViewGroup parent) {
		super(context, parent);
	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_item_base_title;
	}

	@Override
	public void onInitLayout(View rootV) {
		titleTV = (TextView) rootV.findViewById(R.id.tv_title);
	}

	@Override
	public void onRefreshView(int position, T model) {
		super.onRefreshView(position, model);
		// Nothing changes for a null model or a null or empty title, so the previous title stays
		// on screen in those cases.
		if (model != null) {
			String title = getTitle();
			if (!TextUtils.isEmpty(title))
				titleTV.setText(title);
		}
	}

	public abstract String getTitle();

}
