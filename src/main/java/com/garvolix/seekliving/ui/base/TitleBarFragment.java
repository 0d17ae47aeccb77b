/*
 * Fragment base that looks up title bar views in its layout view during onInitView and routes taps
 * on the back image or text to onLeftClick, which by default calls finishFragment. The other
 * methods swap, label and show or hide those views: the back slot, title, right-side slot, red dot
 * and the whole bar. onCreate also stores the PostHttpClient instance for subclasses.
 */
package com.garvolix.seekliving.ui.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.PostHttpClient;

/**
 * 用于Fragment，带标题栏的界面
 */
public abstract class TitleBarFragment extends BaseFragment {

	private LinearLayout title_normal_ll; //标题栏
	private TextView back_tv; //标题栏返回 按钮
	private ImageView back_img; //标题栏返回 按钮
	private TextView title_tx; //标题栏 标题名称
	protected ImageView other_img;
	protected TextView other_tx;

	private ImageView red_point_iv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills the inherited postHttpClient field with the instance from
		// PostHttpClient.getInstance().
		postHttpClient = PostHttpClient.getInstance();
	}

	@Override
	public void onInitView(View rootView) {
		// Subclasses overriding onInitView must call super, or the title views stay null and the
		// setters here fail.
		initTitle();
	}

	private void initTitle() {
		// Looked up in getLayoutView, so the layout must already be inflated; the back views get
		// listeners at once and must exist in it.
		title_normal_ll = (LinearLayout)getLayoutView().findViewById(R.id.title_normal_ll);
		back_tv = (TextView) getLayoutView().findViewById(R.id.titlebar_back_tv);
		back_img = (ImageView) getLayoutView().findViewById(R.id.titlebar_back_img);
		title_tx = (TextView) getLayoutView().findViewById(R.id.titlebar_title_tx);
		other_tx = (TextView) getLayoutView().findViewById(R.id.other_tx);
		other_img = (ImageView) getLayoutView().findViewById(R.id.other_img);
		red_point_iv = (ImageView) getLayoutView().findViewById(R.id.red_point_iv);
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onLeftClick();
			}
		};
		back_img.setOnClickListener(onClickListener);
		back_tv.setOnClickListener(onClickListener);
	}

	/**
	 * 后退按钮点击事件，子类可覆写以改变点击行为
	 */
	protected void onLeftClick() {
		// Both back views call this unless setBackListener replaces their listener.
		finishFragment();
	}

	protected void setBackListener(View.OnClickListener onClickListener) {
		back_tv.setOnClickListener(onClickListener);
		back_img.setOnClickListener(onClickListener);
	}

	protected void setBackText(int resources) {
		back_tv.setText(getString(resources));
		showBackImage(false);
		showBackTv(true);
	}

	protected void setBackText(String back_tv) {
		this.back_tv.setText(back_tv);
		showBackImage(false);
		showBackTv(true);
	}

	protected void setBackImg(int resources) {
		back_img.setImageResource(resources);
		showBackImage(true);
		showBackTv(false);
	}

	protected void showBackImage(boolean show) {
		if (show) {
			back_img.setVisibility(View.VISIBLE);
		} else {
			back_img.setVisibility(View.INVISIBLE);
		}
	}

	protected void showBackTv(boolean show) {
		if (show) {
			back_tv.setVisibility(View.VISIBLE);
		} else {
			back_tv.setVisibility(View.INVISIBLE);
		}
	}

	protected void setTitleName(String titleName) {
		title_tx.setText(titleName);
	}

	protected void setTitleName(int titleName) {
		title_tx.setText(getString(titleName));
	}

	protected void setOtherText(int resources) {
		other_tx.setText(getString(resources));
		showOtherImage(false);
		showOtherText(true);
	}

	protected void setOtherText(String otherText) {
		other_tx.setText(otherText);
		showOtherImage(false);
		showOtherText(true);
	}

	protected void setOtherImg(int resources) {
		other_img.setImageResource(resources);
		showOtherImage(true);
		showOtherText(false);
	}

	protected void showOtherImage(boolean show) {
		if (show) {
			other_img.setVisibility(View.VISIBLE);
		} else {
			other_img.setVisibility(View.INVISIBLE);
		}
	}

	protected void showOtherText(boolean show) {
		if (show) {
			other_tx.setVisibility(View.VISIBLE);
		} else {
			other_tx.setVisibility(View.INVISIBLE);
		}
	}

	protected void setOtherImgListener(View.OnClickListener onClickListener) {
		other_img.setOnClickListener(onClickListener);
		other_tx.setOnClickListener(onClickListener);
	}

	protected void showRightRedPoint(boolean isShow) {
		if (isShow) {
			red_point_iv.setVisibility(View.VISIBLE);
		} else {
			// GONE, unlike the INVISIBLE used by the other toggles, frees the dot's space.
			red_point_iv.setVisibility(View.GONE);
		}
	}

	protected void showTitleNormal(boolean show) {
		if (show) {
			title_normal_ll.setVisibility(View.VISIBLE);
		} else {
			// GONE removes the whole bar from the layout so it takes no space.
			title_normal_ll.setVisibility(View.GONE);
		}
	}
}
