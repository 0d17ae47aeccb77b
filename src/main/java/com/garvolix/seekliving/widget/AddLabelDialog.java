/*
 * Centered dialog for entering a new label of at most five characters. Confirm rejects empty text,
 * and any text already in the list from setLabels, each with a toast. Otherwise it hands the text
 * to the add listener and closes. If setLabels was never called, any non-empty text is accepted.
 */
package com.garvolix.seekliving.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.utils.ToastUtil;

import java.util.List;

public class AddLabelDialog extends Dialog {

	private EditText labelET;

	private OnAddListener onAddListener;

	private List<String> labels;

	private String selectedContent;

	/**
	 * Maximum label length. It is read only when the content view is built in onCreate, so
	 * changing it afterwards has no effect on the filter.
	 */
	private int count = 5;
	
	public void setLabels(List<String> labels) {
		this.labels = labels;
	}

	public String getSelectedContent() {
		return selectedContent;
	}

	public void setSelectedContent(String selectedContent) {
		this.selectedContent = selectedContent;
	}

	public void setOnAddListener(OnAddListener onAddListener) {
		this.onAddListener = onAddListener;
	}

	public AddLabelDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_add_label_layout);
		initWindowParams();
		initContentView();
	}

	private void initWindowParams() {
		Window window = getWindow();
		window.setBackgroundDrawableResource(R.drawable.photo_transparent);
		window.setGravity(Gravity.CENTER);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	private void initContentView() {

		labelET = (EditText) findViewById(R.id.et_label);
		// LengthFilter cuts typed or pasted input at count characters; for example, pasting
		// "abcdefg" leaves "abcde".
		labelET.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				count) });
		findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		findViewById(R.id.bt_confirm).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						String label = labelET.getText().toString();
						if (TextUtils.isEmpty(label)) {
							ToastUtil.show(getContext(),
									R.string.add_tags_hint_text);
						} else {
							// The duplicate check runs only for non-empty text, after the empty
							// check has passed.
							if (isExist()) {
								ToastUtil.show(getContext(),
										R.string.add_tags_exist_text);
							} else {
								if (onAddListener != null) {
									onAddListener.onAdd(label);
								}
								// The dialog closes after an accepted label even when no listener
								// is set, so that label is simply dropped.
								dismiss();
							}
						}
					}
				});
	}

	private boolean isExist() {
		boolean result = false;
		if (labels != null) {
			for (String label : labels) {
				// The comparison is exact and case-sensitive with no trimming, so "tag", "Tag" and
				// "tag " count as three different labels.
				if (label.equals(labelET.getText().toString())) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	public interface OnAddListener {
		void onAdd(String label);
	}

}
