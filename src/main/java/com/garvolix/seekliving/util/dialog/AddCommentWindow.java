/*
 * Offers a PopupWindow version of the comment box, built from the same layout, where the caller
 * supplies the submit click and focus listeners. The caller reads the text through the public
 * addCommentET field. A release above the input area posts a ProductDetailedImageClickEvent tagged
 * "closediv" and dismisses the window. Back in the text field also dismisses it.
 */
package com.garvolix.seekliving.util.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.util.event.Event;

import org.greenrobot.eventbus.EventBus;

public class AddCommentWindow extends PopupWindow {
	private View mMenuView;
	/**
	 * Public so the caller's click listener can read or clear the typed text.
	 */
	public EditText addCommentET;
	private ImageView emoji_image;
	private Button addCommentBtn;

	public AddCommentWindow(Activity context, View.OnClickListener itemsOnClick,
			View.OnFocusChangeListener formChangeListener) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.alert_dialog_addcomment, null);
		addCommentET = (EditText) mMenuView.findViewById(R.id.addComment_et);
		addCommentBtn = (Button) mMenuView.findViewById(R.id.addComment_btn);
		emoji_image = (ImageView) mMenuView.findViewById(R.id.emoji_image);

		addCommentET.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// Focus changes go to the listener the caller passed in.
		addCommentET.setOnFocusChangeListener(formChangeListener);

		addCommentET.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				return false;
			}
		});

		// Back closes the popup and consumes the key.
		addCommentET.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dismiss();
					return true;
				} else {
					return false;
				}
			}
		});

		// The window adds no behaviour to the submit button; the caller's listener does the work.
		addCommentBtn.setOnClickListener(itemsOnClick);

		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#e0000000"));
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Read on each touch, so the boundary follows the current layout; top and event y
				// are both in mMenuView's coordinates.
				int top = mMenuView.findViewById(R.id.addComment_layout)
						.getTop();
				int y = (int) event.getY();
				int action = event.getAction();
				// Only a release above the input layout closes the window; presses, moves and
				// touches inside it are ignored.
				if (action == MotionEvent.ACTION_UP) {
					if (y < top) {
						// Tells listeners through the "closediv" tag that the box closed from an
						// outside tap.
						Event.ProductDetailedImageClickEvent productDetailedImageClickEvent = new Event.ProductDetailedImageClickEvent();
						productDetailedImageClickEvent.setTag("closediv");
						EventBus.getDefault().post(
								productDetailedImageClickEvent);
						dismiss();
					}
				}
				// Returns true for all touches that reach mMenuView itself, so they go no further.
				return true;
			}
		});

	}
}
