/*
 * Shows one report option as a title plus a checkbox. Tapping anywhere on the row flips the
 * model's check flag and then passes the model and its position to the listener. The checkbox
 * widget is set only from the model, in onRefreshView.
 */
package com.garvolix.seekliving.ui.main.report.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.report.ReportAdapter;
import com.garvolix.seekliving.utils.StringUtils;

public class ReportCheckboxViewItem extends DefaultViewItem<ReportAdapter.ReportModel> {

	private TextView titleTV;
	private CheckBox cb_select;
	/**
	 * Optional listener. When it is null, taps still toggle the model but nothing else is told.
	 */
	private ReportAdapter.OnSelectListener onSelectListener;

	public void setOnSelectListener(ReportAdapter.OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

	public ReportCheckboxViewItem(Context context, ViewGroup parent) {
		super(context, parent);
	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_item_report_checkbox;
	}

	@Override
	public void onInitLayout(View itemView) {
		titleTV = (TextView) itemView.findViewById(R.id.tv_title);
		cb_select = (CheckBox) itemView.findViewById(R.id.cb_select);
		// The whole row takes the click, not just the box. The CheckBox itself is not touched
		// here, so it shows the new state only after onRefreshView runs again for this item.
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getModel().getIsCheck()) {
					getModel().setIsCheck(false);
				} else {
					getModel().setIsCheck(true);
				}
				if (onSelectListener != null) {
					onSelectListener.onSelectClick(getModel(), getPosition());
				}
			}
		});
	}

	@Override
	public void onRefreshView(int position, ReportAdapter.ReportModel model) {
		super.onRefreshView(position, model);
		if (null != model) {
			// An empty title leaves whatever text a reused view was already showing. The checked
			// state is always copied from the model.
			if (!StringUtils.isEmpty(model.getTitle())) {
				titleTV.setText(model.getTitle());
			}
			cb_select.setChecked(model.getIsCheck());
		}
	}
}
