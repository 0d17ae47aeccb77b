/*
 * Binds a row with a title, a content line and a checkbox switch. onInitLayout finds the three
 * views and routes every checked-state change of the checkbox to the subclass's onChecked.
 * onRefreshView pushes title, content and the checked state from the four abstract methods into
 * the views. A subclass therefore supplies both the state to display and the reaction to a change.
 */
package com.garvolix.seekliving.ui.base.adapter.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;

public abstract class BaseSwitchViewItem<T> extends DefaultViewItem<T> {

	private TextView titleTV;
	private TextView contentTV;
	private CheckBox switchCB;

	public TextView getTitleTV() {
		return titleTV;
	}

	public TextView getContentTV() {
		return contentTV;
	}

	public CheckBox getSwitchCB() {
		return switchCB;
	}

	public BaseSwitchViewItem(Context context, ViewGroup parent) {
		super(context, parent);
	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_item_base_switch;
	}

	@Override
	public void onInitLayout(View rootV) {
		titleTV = (TextView) rootV.findViewById(R.id.tv_title);
		contentTV = (TextView) rootV.findViewById(R.id.tv_content);
		switchCB = (CheckBox) rootV.findViewById(R.id.cb_on_off);
		// The listener is installed once, before any refresh, so it also fires for the setChecked
		// call made in onRefreshView whenever that call changes the state.
		switchCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				onChecked(isChecked);
			}
		});
	}

	@Override
	public void onRefreshView(int position, T model) {
		super.onRefreshView(position, model);
		if (model != null) {
			String title = getTitle();
			if (!TextUtils.isEmpty(title)) {
				titleTV.setText(title);
			}
			String content = getContent();
			if (!TextUtils.isEmpty(content)) {
				contentTV.setText(content);
			}
			// With the listener already attached, this triggers onChecked whenever the new value
			// differs from the current one: a row showing checked that is refreshed for a model
			// whose getCheckBoxChecked returns false reports onChecked(false), so onChecked must
			// cope with changes that did not come from a tap.
			switchCB.setChecked(getCheckBoxChecked());
		}
	}

	public abstract void onChecked(boolean isChecked);

	public abstract boolean getCheckBoxChecked();

	public abstract String getTitle();

	public abstract String getContent();

}
