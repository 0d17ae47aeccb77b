package com.garvolix.seekliving.util.textslider;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** One page of a {@link SliderLayout}: an image loaded from a URL, clickable, with a data bundle. */
public abstract class BaseSliderView {

	public interface OnSliderClickListener {
		void onSliderClick(BaseSliderView slider);
	}

	protected final Context mContext;
	private final Bundle mBundle = new Bundle();
	private String mUrl;
	private OnSliderClickListener mOnSliderClickListener;

	protected BaseSliderView(Context context) {
		mContext = context;
	}

	public BaseSliderView image(String url) {
		mUrl = url;
		return this;
	}

	public String getUrl() {
		return mUrl;
	}

	public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
		mOnSliderClickListener = listener;
		return this;
	}

	public Bundle getBundle() {
		return mBundle;
	}

	public Context getContext() {
		return mContext;
	}

	/** Builds the page view. */
	public abstract View getView();

	/** Makes the page clickable and loads the image into target. */
	protected void bindEventAndShow(View page, ImageView target) {
		page.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnSliderClickListener != null) mOnSliderClickListener.onSliderClick(BaseSliderView.this);
			}
		});
		if (!TextUtils.isEmpty(mUrl)) {
			Glide.with(mContext).load(mUrl).into(target);
		}
	}
}
