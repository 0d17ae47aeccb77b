/*
 * Shows one image from a URL full-screen in a popup over an activity. The constructor inflates the
 * content view once and starts the image load into it. Each showPopWindow wraps that same view in
 * a new PopupWindow, and hidePopWindow dismisses it and drops it. Tapping the image and pressing
 * back both close it through hidePopWindow, so mPopWindow is null whenever nothing is showing.
 */
package com.garvolix.seekliving.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.Tools;

/**
 * @Description 详情显示图片的弹出框
 * 
 */
@SuppressLint("InflateParams")
public class ImageShowPopupWindow {

	private Activity context;

	private View view;

	private String imageUrl;

	private PopupWindow mPopWindow;

	private Resources getResources() {
		return context.getResources();
	}

	public ImageShowPopupWindow(Activity context, String imageUrl) {
		this.context = context;
		this.imageUrl = imageUrl;
		initView();
	}

	private void initView() {
		view = LayoutInflater.from(context).inflate(R.layout.layout_imageshow_popup,
		        null);
		ImageView iv_imageshow = (ImageView) view.findViewById(R.id.iv_imageshow);

		ViewGroup.LayoutParams layoutParams = iv_imageshow.getLayoutParams();
		// The image area's height is set to the screen width in pixels, so on a 1080-pixel-wide
		// screen it is 1080 pixels tall whatever the image's own size.
		layoutParams.height = Tools.getWindowSize(context).widthPixels;
		iv_imageshow.setLayoutParams(layoutParams);

		// Loading starts at construction with the URL given then, before the popup is ever shown.
		ImageLoaderUtil.getInstance().displayHeaderImage(context, imageUrl,
		        iv_imageshow);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hidePopWindow();
			}
		});
	}

	public void showPopWindow(View v) {
		// Works as a toggle: if a popup is already showing, this call only closes it; a new one is
		// built only when none is open.
		if (!hidePopWindow()) {
			initPopWindow(view);
			mPopWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
		}
	}

	public boolean hidePopWindow() {
		if (mPopWindow != null && mPopWindow.isShowing()) {
			mPopWindow.dismiss();
			// Clearing the field makes the next show build a fresh PopupWindow around the reused
			// content view.
			mPopWindow = null;
			return true;
		}
		return false;
	}

	private void initPopWindow(View view) {
		mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT,
		        ViewGroup.LayoutParams.FILL_PARENT, true);
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.setBackgroundDrawable(getResources().getDrawable(
		        R.drawable.photo_transparent));

		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					// Back is consumed only when it actually closed the popup; otherwise false
					// lets the key pass on.
					if (hidePopWindow()) { return true; }
				}
				return false;
			}
		});
	}
}
