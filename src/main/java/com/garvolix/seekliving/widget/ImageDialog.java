/*
 * Bottom-sheet style dialog offering save, report and cancel for one DynamicModel given at
 * construction. Save and report each pass that model to the matching listener method and then
 * dismiss. Cancel only dismisses. Without a listener, save and report do nothing.
 */
package com.garvolix.seekliving.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.main.jobshow.model.DynamicModel;

@SuppressLint("InflateParams")
public class ImageDialog extends Dialog {

	/**
	 * Fixed for the dialog's lifetime and passed unchanged to both listener callbacks.
	 */
	private DynamicModel dynamicModel;

	private OnImageLongClickListener onImageLongClickListener;

	public void setOnImageLongClickListener(OnImageLongClickListener onImageLongClickListener) {
		this.onImageLongClickListener = onImageLongClickListener;
	}

	public ImageDialog(Context context, DynamicModel dynamicModel) {
		super(context);
		this.dynamicModel = dynamicModel;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_image_popup);
		initWindowParams();
		initView();
	}

	private void initWindowParams() {
		Window window = getWindow();
		window.setBackgroundDrawableResource(R.drawable.icon_transparent);
		// Bottom gravity with a MATCH_PARENT width places the layout along the bottom edge at full
		// width, using the PhotoStyle window animations.
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.PhotoStyle);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	private void initView() {
		Button save_mobile = (Button) findViewById(R.id.bt_save_mobile);
		save_mobile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When no listener is set, the click is ignored and the dialog stays open, unlike
				// cancel.
				if (onImageLongClickListener != null) {
					onImageLongClickListener.onImageSaveClick(dynamicModel);
					ImageDialog.this.dismiss();
				}
			}
		});
		Button report = (Button) findViewById(R.id.bt_report);
		report.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onImageLongClickListener != null) {
					onImageLongClickListener.onImageReportClick(dynamicModel);
					ImageDialog.this.dismiss();
				}
			}
		});
		Button cacel = (Button) findViewById(R.id.bt_cancel);
		cacel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	public interface OnImageLongClickListener {
		void onImageSaveClick(DynamicModel item);

		void onImageReportClick(DynamicModel item);
	}

}
