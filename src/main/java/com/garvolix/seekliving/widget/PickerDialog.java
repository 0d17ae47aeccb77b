/*
 * Centred single-choice list dialog. The caller sets the strings, an optional title resource and
 * the current selection before showing. onCreate, which runs on first show, copies them into a new
 * adapter that puts a check mark on the row equal to the current selection. Tapping a row stores
 * it as the selection, notifies the listener and closes the dialog.
 */
package com.garvolix.seekliving.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;

import java.util.Arrays;

public class PickerDialog extends Dialog {

	/**
	 * Must be non-null before the first show, since Arrays.asList on null throws.
	 */
	private String[] strings;

	/**
	 * Zero, the default, keeps whatever title the layout defines.
	 */
	private int titleRes;

	/**
	 * Also receives the tapped value, so getSelectedContent after dismissal returns the pick.
	 */
	private String selectedContent;

	private OnSelectedListener onSelectedListener;

	public void setTitleRes(int titleRes) {
		this.titleRes = titleRes;
	}

	public String[] getStrings() {
		return strings;
	}

	/**
	 * These values are read only in onCreate, which runs once per dialog instance, so changes
	 * after the first show do not reach the list.
	 */
	public void setStrings(String[] strings) {
		this.strings = strings;
	}

	public String getSelectedContent() {
		return selectedContent;
	}

	public void setSelectedContent(String selectedContent) {
		this.selectedContent = selectedContent;
	}

	public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
		this.onSelectedListener = onSelectedListener;
	}

	public PickerDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_picker_layout);
		initWindowParams();
		initContentView();
	}

	private void initWindowParams() {
		Window window = getWindow();
		window.setBackgroundDrawableResource(R.drawable.photo_transparent);
		window.setGravity(Gravity.CENTER);
		window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private void initContentView() {

		if (titleRes != 0) {
			TextView titleTV = (TextView) findViewById(R.id.tv_title);
			titleTV.setText(titleRes);
		}

		ListView pickerView = (ListView) findViewById(R.id.lv_picker);
		final PickerAdapter pickerAdapter = new PickerAdapter(getContext());
		pickerAdapter.setSelectedContent(selectedContent);
		// Rows appear in array order.
		pickerAdapter.addModels(Arrays.asList(getStrings()));

		pickerView.setAdapter(pickerAdapter);
		pickerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The selection is stored before the listener runs, so getSelectedContent called
				// inside the callback already returns the new value.
				selectedContent = pickerAdapter.getItem(position);
				if (onSelectedListener != null) {
					onSelectedListener.onSelected(selectedContent);
				}
				dismiss();
			}
		});
	}

	public static class PickerAdapter extends DefaultAdapter<String> {

		private String selectedContent;

		public void setSelectedContent(String selectedContent) {
			this.selectedContent = selectedContent;
		}

		public PickerAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = getInflater().inflate(R.layout.layout_picker, parent, false);

				viewHolder = new ViewHolder();
				viewHolder.titleTV = (TextView) convertView.findViewById(R.id.tv_title);
				viewHolder.checkedIV = (ImageView) convertView.findViewById(R.id.iv_checked);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.titleTV.setText(getItem(position));

			// Only a row whose text equals the selection is checked; a null selection checks none.
			// Items must be non-null, since equals is called on them.
			if (getItem(position).equals(selectedContent)) {
				viewHolder.checkedIV.setVisibility(View.VISIBLE);
			} else {
				viewHolder.checkedIV.setVisibility(View.GONE);
			}
			return convertView;
		}

		class ViewHolder {
			TextView titleTV;
			ImageView checkedIV;
		}
	}

	public interface OnSelectedListener {
		void onSelected(String content);
	}

}
