/*
 * Builds its views in code: a centred row holding a small spinner and an optional drawable, each
 * padded 8 dp on the right, beside a main label and a smaller sub-label hidden until set.
 * PullToRefreshBase switches it through pull, release, refreshing and reset. The spinner's
 * visibility also serves as the refreshing flag that the ILoadingLayout setters test.
 */
package com.garvolix.seekliving.pullToRefreshList.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvolix.seekliving.pullToRefreshList.ILoadingLayout;

/**
 * The header or footer a PullToRefreshBase shows while it is pulled: a spinner or drawable, the
 * state label and an optional "last updated" line.
 */
public class LoadingLayout extends FrameLayout implements ILoadingLayout {
	private final ProgressBar mProgress;
	private final ImageView mImage;
	private final TextView mLabel, mSubLabel;
	private CharSequence mPullLabel, mReleaseLabel, mRefreshingLabel;

	public LoadingLayout(Context context, boolean header) {
		super(context);
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER);
		mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mProgress.setVisibility(View.GONE);
		mImage = new ImageView(context);
		mImage.setVisibility(View.GONE);
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		mImage.setPadding(0, 0, pad, 0);
		mProgress.setPadding(0, 0, pad, 0);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setGravity(Gravity.CENTER_HORIZONTAL);
		mLabel = new TextView(context);
		mLabel.setTextSize(14);
		mLabel.setTextColor(0xff666666);
		mSubLabel = new TextView(context);
		mSubLabel.setTextSize(11);
		mSubLabel.setTextColor(0xff999999);
		mSubLabel.setVisibility(View.GONE);
		texts.addView(mLabel);
		texts.addView(mSubLabel);
		row.addView(mProgress);
		row.addView(mImage);
		row.addView(texts);
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The header and footer get different default texts, and the ILoadingLayout setters
		// replace them.
		mPullLabel = header ? "下拉刷新" : "上拉加载更多";
		mReleaseLabel = header ? "松开立即刷新" : "松开加载更多";
		mRefreshingLabel = header ? "正在刷新..." : "正在加载...";
		// Starts in the pull state with the spinner hidden.
		reset();
	}

	public void pull() {
		mLabel.setText(mPullLabel);
	}

	public void release() {
		mLabel.setText(mReleaseLabel);
	}

	public void refreshing() {
		mLabel.setText(mRefreshingLabel);
		// The drawable and the spinner are never shown together; reset brings the drawable back if
		// one is set.
		mImage.setVisibility(View.GONE);
		mProgress.setVisibility(View.VISIBLE);
	}

	public void reset() {
		mLabel.setText(mPullLabel);
		mProgress.setVisibility(View.GONE);
		// The drawable shows only when one has been set through setLoadingDrawable.
		mImage.setVisibility(mImage.getDrawable() != null ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel) {
		mRefreshingLabel = refreshingLabel;
		// A new refreshing label shows at once only while refreshing; otherwise it waits for the
		// next refreshing() call.
		if (mProgress.getVisibility() == View.VISIBLE) mLabel.setText(refreshingLabel);
	}

	@Override
	public void setPullLabel(CharSequence pullLabel) {
		mPullLabel = pullLabel;
		// The pull label is shown at once whenever no refresh is running, even while the release
		// text is showing.
		if (mProgress.getVisibility() != View.VISIBLE) mLabel.setText(pullLabel);
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
		// The label is only stored here; the next release() shows it.
		mReleaseLabel = releaseLabel;
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		mSubLabel.setText(label);
		// An empty or null label hides the line so that it takes no space.
		mSubLabel.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
	}

	@Override
	public void setLoadingDrawable(Drawable imageDrawable) {
		mImage.setImageDrawable(imageDrawable);
		// A drawable set during a refresh stays hidden until reset.
		mImage.setVisibility(imageDrawable != null && mProgress.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setTextTypeface(Typeface tf) {
		mLabel.setTypeface(tf);
	}
}
