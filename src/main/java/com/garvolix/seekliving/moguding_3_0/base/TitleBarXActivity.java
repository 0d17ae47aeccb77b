/*
 * Base activity with a shared title bar. ButterKnife binds its views, and the back text, the back
 * image and the hardware back key all route to backBtnFunc. Subclasses call the protected setters
 * to fill in the title, subtitle, left back control and right "other" control. For each side,
 * choosing text or image shows one and hides the other as INVISIBLE, so the slot keeps its space.
 */
package com.garvolix.seekliving.moguding_3_0.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.main.HomeActivity;
import com.garvolix.seekliving.moguding_3_0.mvp.manager.FinishActivityManager;
import com.garvolix.seekliving.utils.Tools;

public abstract class TitleBarXActivity extends BaseXActivity
{
	/**
	 * All these views are bound by TitleBarXActivity_ViewBinding, so each must exist in every
	 * subclass layout; they are null after unbind.
	 */
	@BindView(R.id.title_normal_ll)
	LinearLayout title_normal_ll;
	@BindView(R.id.titlebar_back_tv)
	TextView back_tv;
	@BindView(R.id.titlebar_back_btn)
	ImageView back_img;
	@BindView(R.id.title_tx)
	TextView title_tx;
	@BindView(R.id.titlebar_sub_title)
	TextView titlebar_sub_title;
	@BindView(R.id.toptitle_other_tx)
	TextView other_tx;
	@BindView(R.id.toptitle_other_img)
	ImageView other_img;
	@BindView(R.id.title_line_view)
	View title_line_view;

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		
	}

	/**
	 * Both back views lead to the same action, since these are the only two ids bound to this
	 * method.
	 */
	@OnClick({R.id.titlebar_back_btn, R.id.titlebar_back_tv})
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.titlebar_back_tv:
		case R.id.titlebar_back_btn:
			backBtnFunc();
			break;

		default:
			break;
		}
	}

	/**
	 * finish runs first. If the page was opened with isNotification set to true and
	 * FinishActivityManager finds no HomeActivity, HomeActivity is then started from this
	 * finishing activity.
	 */
	protected void backBtnFunc() {
		finish();

		// 判斷是否是推送過來的頁面退出
		if (getIntent().hasExtra("isNotification")
				&& getIntent().getBooleanExtra("isNotification",
				false)) {
			if (!FinishActivityManager.getManager().findActivity(
					HomeActivity.class)) {
				startActivity(new Intent(this, HomeActivity.class));
			}
		}
	}

	/**
	 * The back key is consumed on every press and routed to backBtnFunc, returning true so the
	 * default back handling never runs; other keys go to super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				backBtnFunc();
				return true;
			default:
				break;
		}

		return super.onKeyDown(keyCode, event);
	}

	protected void setBackgroundRes(int redId) {
		title_normal_ll.setBackgroundResource(redId);
	}

	protected void setLineBackgroundRes(int resId) {
		title_line_view.setBackgroundResource(resId);;
	}

	/**
	 * GONE, unlike the INVISIBLE used for the side controls, gives up the line's space in the
	 * layout.
	 */
	protected void showTitleLine(boolean isShow) {
		if (isShow) {
			title_line_view.setVisibility(View.VISIBLE);
		} else {
			title_line_view.setVisibility(View.GONE);
		}
	}

	/**
	 * Replaces the onClickEvent listeners set by the binding, so taps on these views no longer
	 * reach backBtnFunc; the back key still does.
	 */
	protected void setBackListener(View.OnClickListener listener){
		back_tv.setOnClickListener(listener);
		back_img.setOnClickListener(listener);
	}

	/**
	 * Text and image share the back slot: showing the text hides the image as INVISIBLE, which
	 * keeps its space.
	 */
	protected void setBackText(int resId) {
		back_tv.setText(getString(resId));
		showBackImage(false);
		showBackTv(true);
	}

	protected void setBackText(String txt) {
		back_tv.setText(txt);
		showBackImage(false);
		showBackTv(true);
	}

	/**
	 * The reverse of setBackText: the image is shown and the text is hidden.
	 */
	protected void setBackImg(int resId) {
		back_img.setImageResource(resId);
		showBackImage(true);
		showBackTv(false);
	}

	protected void showBackImage(boolean isVisibility) {
		if (isVisibility) {
			back_img.setVisibility(View.VISIBLE);
		} else{
			back_img.setVisibility(View.INVISIBLE);
		}
	}

	protected void showBackTv(boolean isVisibility) {
		if (isVisibility) {
			back_tv.setVisibility(View.VISIBLE);
		} else{
			back_tv.setVisibility(View.INVISIBLE);
		}
	}

	protected void setTitleName(String name) {
		title_tx.setText(name);
	}

	protected void setTitleName(int resId) {
		title_tx.setText(getString(resId));
	}

	/**
	 * resid is a color resource id, resolved through getResources().getColor.
	 */
	protected void setTitleSizeColor(int resid) {
		title_tx.setTextColor(getResources().getColor(resid));
	}

	/**
	 * Drawable ids go left, top, right and bottom, with 0 meaning no drawable on that side;
	 * padding is in pixels.
	 */
	protected void setTitleCompoundDrawables(int left, int top, int right,
											 int bottom,int padding) {
		title_tx.setCompoundDrawablesWithIntrinsicBounds(left, top, right,
				bottom);
		title_tx.setCompoundDrawablePadding(padding);
	}

	protected void setTitleListener(View.OnClickListener listener){
		title_tx.setOnClickListener(listener);
	}

	/**
	 * Setting the text also makes the subtitle visible, and nothing in this class hides it again.
	 */
	protected void setSubTitleName(String name) {
		titlebar_sub_title.setVisibility(View.VISIBLE);
		titlebar_sub_title.setText(name);
	}

	/**
	 * Follows the same either-or rule as the back slot, applied to the right control.
	 */
	protected void setOtherImg(int resid) {
		other_img.setImageResource(resid);
		showOtherImage(true);
		showOtherText(false);
	}

	protected void showOtherImage(boolean isVisibility) {
		if (isVisibility) {
			other_img.setVisibility(View.VISIBLE);
		} else {
			other_img.setVisibility(View.INVISIBLE);
		}
	}

	protected void showOtherText(boolean isVisibility) {
		if (isVisibility) {
			other_tx.setVisibility(View.VISIBLE);
		} else {
			other_tx.setVisibility(View.INVISIBLE);
		}
	}

	protected void setOtherText(int txId) {
		other_tx.setText(getString(txId));
		showOtherImage(false);
		showOtherText(true);
	}

	/**
	 * Unlike setTitleCompoundDrawables, this does not take the padding as a parameter; it comes
	 * from Tools.dip2px.
	 */
	protected void setOtherCompoundDrawables(int left, int top, int right,
											 int bottom) {
		other_tx.setCompoundDrawablesWithIntrinsicBounds(left, top, right,
				bottom);
		other_tx.setCompoundDrawablePadding(Tools.dip2px(this, 4.0F));
	}

	protected void setOtherText(String txt) {
		other_tx.setText(txt);
		showOtherImage(false);
		showOtherText(true);
	}

	protected void setOtherTextSizeColor(int resid) {
		other_tx.setTextColor(getResources().getColor(resid));
	}

	protected void setOtherTextBackground(int resId){
		other_tx.setBackgroundResource(resId);;
	}

	/**
	 * Only the text view's clickability changes; the image keeps its own.
	 */
	protected void setOtherClickable(boolean isClick){
		other_tx.setClickable(isClick);
	}

	/**
	 * One listener serves both the right image and the right text, so it must check the view if
	 * they need different handling.
	 */
	protected void setOtherImgListener(View.OnClickListener listener) {
		other_img.setOnClickListener(listener);
		other_tx.setOnClickListener(listener);
	}
}
