/*
 * Shows a free-text report entry with a live "used/limit" counter. The limit comes from the
 * model's count and is applied on refresh as a length filter. Each edit writes the text into the
 * model's title and sets the check flag when the text is non-empty. It then reports the model and
 * its position to the listener, so typed text counts as a selected report option.
 */
package com.garvolix.seekliving.ui.main.report.item;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.report.ReportAdapter;
import com.garvolix.seekliving.utils.StringUtils;

public class ReportInputViewItem extends DefaultViewItem<ReportAdapter.ReportModel> {

	/**
	 * The maximum length, copied from the model in onRefreshView. Zero makes the text watcher skip
	 * its whole body.
	 */
	private int count;
	private EditText et_content;
	private TextView tv_count;
	private ReportAdapter.OnSelectListener onSelectListener;

	public void setOnSelectListener(ReportAdapter.OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

	public ReportInputViewItem(Context context, ViewGroup parent) {
		super(context, parent);
	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_item_report_input;
	}

	@Override
	public void onInitLayout(View itemView) {
		et_content = (EditText) itemView.findViewById(R.id.et_content);
		tv_count = (TextView) itemView.findViewById(R.id.tv_count);
		et_content.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Edits are ignored until a refresh has set a non-zero limit. For example, with a
				// count of 200 and 12 characters typed, the counter reads 12/200. An empty field
				// clears the title and unchecks the model.
				if (ReportInputViewItem.this.count!=0) {
					tv_count.setText(new StringBuilder(String.valueOf(s.length())).append("/").append(ReportInputViewItem.this.count));
					String content = s.toString();
					if (!StringUtils.isEmpty(content)) {
						getModel().setTitle(content);
						getModel().setIsCheck(true);
					} else {
						getModel().setTitle("");
						getModel().setIsCheck(false);
					}
					if (onSelectListener != null) {
						onSelectListener.onSelectClick(getModel(), getPosition());
					}
				}
			}
			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	public void onRefreshView(int position, ReportAdapter.ReportModel model) {
		super.onRefreshView(position, model);
		if (null != model) {
			count = model.getCount();
			// The counter is reset to zero used on every refresh. The watcher replaces it with the
			// real length on the next edit.
			tv_count.setText(new StringBuilder("0/").append(model.getCount()));
			InputFilter[] filters = new InputFilter[1];
			// The same count caps the EditText, so the typed length never goes past the number
			// shown after the slash.
			filters[0] = new InputFilter.LengthFilter(count);
			et_content.setFilters(filters);
			// Zero means the model has no hint resource, so the layout's own hint is kept.
			if (model.getHintRes()!=0) {
				et_content.setHint(model.getHintRes());
			}
		}
	}
}
