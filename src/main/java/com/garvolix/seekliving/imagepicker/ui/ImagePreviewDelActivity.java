/*
 * Copies the incoming ImageItem list into mImageItems, which backs a ViewPager whose pages are
 * plain ImageViews loaded with Glide. Deleting removes the current item from that list and redraws
 * all pages. Every exit (the back button, the back key and deleting the last picture) goes through
 * onBackPressed, so the caller always gets the list as it now stands. ImagePreviewShowActivity
 * reuses all of this and overrides only isReadOnly.
 */
package com.garvolix.seekliving.imagepicker.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.imagepicker.ImagePicker;
import com.garvolix.seekliving.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;

/**
 * Full-screen pager over the pictures in EXTRA_IMAGE_ITEMS, opened at
 * EXTRA_SELECTED_IMAGE_POSITION. The current picture can be deleted (unless "extra_read" is set);
 * leaving returns the remaining list under EXTRA_IMAGE_ITEMS with RESULT_CODE_BACK.
 */
public class ImagePreviewDelActivity extends ImageBaseActivity {
	/**
	 * The working list; it is protected so the read-only subclass shares it.
	 */
	protected ArrayList<ImageItem> mImageItems = new ArrayList<>();
	private ViewPager mPager;
	private TextView mTitle;
	private PagerAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imagepicker_activity_preview);
		// Only ImageItem entries from the extra are copied in; anything else, or a missing extra,
		// leaves them out.
		Object items = getIntent().getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
		if (items instanceof ArrayList) {
			for (Object o : (ArrayList<?>) items) {
				if (o instanceof ImageItem) mImageItems.add((ImageItem) o);
			}
		}
		// Defaults to the first page when the extra is missing.
		int position = getIntent().getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0);
		mTitle = (TextView) findViewById(R.id.ip_tv_title);
		findViewById(R.id.ip_btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		View del = findViewById(R.id.ip_btn_del);
		del.setVisibility(isReadOnly() ? View.GONE : View.VISIBLE);
		del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				askDelete();
			}
		});
		mPager = (ViewPager) findViewById(R.id.ip_viewpager);
		mAdapter = new PagerAdapter() {
			@Override
			public int getCount() {
				return mImageItems.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int pos) {
				ImageView image = new ImageView(ImagePreviewDelActivity.this);
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				String path = mImageItems.get(pos).path;
				if (path != null) {
					Object model = path.startsWith("http") ? path : new File(path.replaceFirst("^file://", ""));
					Glide.with(ImagePreviewDelActivity.this).load(model).into(image);
				}
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						View bar = findViewById(R.id.ip_top_bar);
						// Tapping a picture shows or hides the top bar.
						bar.setVisibility(bar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
					}
				});
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int pos, Object object) {
				container.removeView((View) object);
			}

			@Override
			public int getItemPosition(Object object) {
				// POSITION_NONE makes the pager drop and rebuild every page after
				// notifyDataSetChanged, so the pages after a deleted one show the right pictures.
				return POSITION_NONE;
			}
		};
		mPager.setAdapter(mAdapter);
		mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int pos) {
				updateTitle();
			}
		});
		// A position outside the list leaves the pager on page 0.
		if (position >= 0 && position < mImageItems.size()) mPager.setCurrentItem(position, false);
		updateTitle();
	}

	/** True when the pictures may only be looked at, not deleted. */
	protected boolean isReadOnly() {
		return getIntent().getBooleanExtra(ImagePicker.EXTRA_READ, false);
	}

	private void updateTitle() {
		// The title is 1-based, so the third of five pictures shows 3/5; it is empty when there
		// are no pictures.
		mTitle.setText(mImageItems.isEmpty() ? "" : (mPager.getCurrentItem() + 1) + "/" + mImageItems.size());
	}

	private void askDelete() {
		// With nothing to delete, no dialog is shown.
		if (mImageItems.isEmpty()) return;
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("要删除这张照片吗？")
				.setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Removes the picture on the current page from the list that will be
						// returned.
						mImageItems.remove(mPager.getCurrentItem());
						if (mImageItems.isEmpty()) {
							// Deleting the last picture closes the preview at once with an empty
							// list.
							onBackPressed();
						} else {
							mAdapter.notifyDataSetChanged();
							updateTitle();
						}
					}
				})
				.show();
	}

	@Override
	public void onBackPressed() {
		// The list is returned even when nothing was deleted, under the same key it arrived with.
		Intent data = new Intent();
		data.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, mImageItems);
		setResult(ImagePicker.RESULT_CODE_BACK, data);
		finish();
	}
}
