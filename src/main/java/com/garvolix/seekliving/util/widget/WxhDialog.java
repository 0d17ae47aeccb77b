/*
 * Untitled dialog with two text actions whose labels come from a title array; a click on either
 * passes the clicked view to the WxhDialogListener and then closes the dialog.
 */
package com.garvolix.seekliving.util.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garvolix.seekliving.R;

public class WxhDialog extends Dialog implements View.OnClickListener {

	private WxhDialogListener mListener;
	private String[] mTitle;
	public WxhDialog(Context context) {
		super(context);
	
	}
	private TextView delete;
	private TextView mask_unread;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wxh_dialog_wxh);
		delete = (TextView) findViewById(R.id.dialog_delete);
		mask_unread = (TextView) findViewById(R.id.mask_unread);
		// Labels are set only when the array has at least two entries; an empty second entry hides
		// the second action, extra entries are ignored, and otherwise the layout's own text stays.
		if (mTitle != null && mTitle.length > 1) {
			delete.setText(mTitle[0]);
			if (!"".equals(mTitle[1])) {
				mask_unread.setText(mTitle[1]);
			} else {
				mask_unread.setVisibility(View.GONE);
			}
		}
		delete.setOnClickListener(this);
		mask_unread.setOnClickListener(this);
	}

	public WxhDialog(Context context, WxhDialogListener mListener, String[] title) {
		super(context);
		this.mListener = mListener;
		this.mTitle = title;
	}

	@Override
	public void onClick(View v) {
		// The listener runs before dismiss and can tell the two actions apart by v.getId().
		mListener.onClick(v);
		this.dismiss();
	}

	public interface WxhDialogListener {
		public void onClick(View v);
	}
	
}
