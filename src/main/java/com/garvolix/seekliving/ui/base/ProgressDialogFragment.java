/*
 * Shows a centered progress dialog inside a DialogFragment. A text resource given to show is
 * stored first, copied into the ProgressDialog in onCreateDialog, and applied once the dialog's
 * onCreate has built its content view. A text resource of 0 leaves the layout's own text. Without
 * an explicit tag, the fragment is added under its class's simple name.
 */
package com.garvolix.seekliving.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

import com.garvolix.seekliving.R;

public class ProgressDialogFragment extends DialogFragment {

	/**
	 * 0 means no custom text, and the value must be set before the dialog is created to have any
	 * effect.
	 */
	private int textRes;
	
	private ProgressDialog progressDialog;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setTextRes(textRes);
		return progressDialog;
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		super.show(manager, tag);
	}

	public void show(FragmentManager manager) {
		show(manager, getClass().getSimpleName());
	}
	
	/**
	 * The text is stored before show, because onCreateDialog reads it when the dialog is built.
	 */
	public void show(FragmentManager manager, int textRes) {
		this.textRes = textRes;
		show(manager, getClass().getSimpleName());
	}

	/**
	 * A dialog with a transparent background that is not cancelled by outside touches.
	 */
	public static class ProgressDialog extends Dialog {
		private TextView textTV;

		public void setTextRes(int textRes) {
			this.textRes = textRes;
		}
		
		private int textRes;

		public ProgressDialog(Context context) {
			super(context);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.fragment_progress_dialog_layout);
			initWindowParams();
			initContentView();
		}

		private void initWindowParams() {
			Window window = getWindow();
			window.setBackgroundDrawableResource(android.R.color.transparent);
			window.setGravity(Gravity.CENTER);
			window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			setCanceledOnTouchOutside(false);
		}

		/**
		 * The text view only exists after setContentView, so the stored resource is applied here
		 * rather than in setTextRes.
		 */
		private void initContentView() {
			textTV = (TextView) findViewById(R.id.tv_content);
			if (textRes != 0) {
				textTV.setText(textRes);
			}
		}

		public void show(int textRes) {
			// show() runs first so that onCreate has found textTV before the text is set on it.
			show();
			this.textRes = textRes;
			if (textRes != 0) {
				textTV.setText(textRes);
			}
		}
	}
	
}
