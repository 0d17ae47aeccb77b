/*
 * Shows a swipeable guide made of four full-screen images, with a row of dot indicators that
 * tracks the selected page. onCreate must call initView before initData, because initData and
 * fillViewPagerData use the pager and the dot container that initView looks up. Each page
 * selection stores its index in currentPhotoPosition and repaints the dots. A tap on a page leaves
 * the guide only when that stored index is the last page. Leaving clears the first-run flag and
 * opens either the tab screen or login, depending on the chat SDK's login state.
 */
package com.garvolix.seekliving.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sm.iml.hx.chat.ChatFactory;
import com.sm.lib.IChatEngine;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.SLApplication;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.ui.main.TabBarActivity;

import java.util.ArrayList;

public class GuideActivity extends Activity {

	private LinearLayout guideFlagView;
	private ImageView[] ivPages;
	/**
	 * Written only by onPageSelected and read by the page click handler. It starts at 0, which
	 * matches setCurrentItem(0), so a tap before any swipe counts as a tap on page 0.
	 */
	private int currentPhotoPosition;
	private ViewPager guide_viewpager;
	private ArrayList<Integer> imageList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first_guide);
		initView();
		initData();

	}

	private void initView() {
		guide_viewpager = (ViewPager) findViewById(R.id.guidePages);
		guideFlagView = (LinearLayout) findViewById(R.id.viewGroup);
	}

	private void initData() {
		imageList = new ArrayList<Integer>();
		imageList.add(R.drawable.guide1);
		imageList.add(R.drawable.guide2);
		imageList.add(R.drawable.guide3);
		imageList.add(R.drawable.guide4);

		// The adapter and the pager listener are installed before the dots are built. The listener
		// indexes ivPages by page position, so ivPages has exactly one entry per image.
		fillViewPagerData(imageList);

		ivPages = new ImageView[imageList.size()];
		for (int i = 0; i < ivPages.length; i++) {
			ImageView ivFlag = new ImageView(this);
			// Dot 0 starts selected to match the pager's initial item 0.
			if (i == 0)
				ivFlag.setBackgroundResource(R.drawable.ic_point_select);
			else {
				ivFlag.setBackgroundResource(R.drawable.ic_point_normal);
			}
			ivPages[i] = ivFlag;
			// Dots are appended in list order, so dot i stands for page i.
			guideFlagView.addView(ivPages[i]);
		}

	}

	private void fillViewPagerData(ArrayList<Integer> imageList) {
		GuideAdapter otherAdapter = new GuideAdapter(this, imageList);
		guide_viewpager.setAdapter(otherAdapter);
		guide_viewpager.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the touch unconsumed, so the ViewPager still handles the
				// swipe.
				return false;
			}
		});
		guide_viewpager.setCurrentItem(0);
		guide_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int getPosition) {
				currentPhotoPosition = getPosition;
				// Exactly one dot ends up selected. For example, with position 2 of 4, dots 0, 1
				// and 3 get ic_point_normal and dot 2 gets ic_point_select.
				for (int i = 0; i <= imageList.size() - 1; i++) {
					if (getPosition == i) {
						ivPages[getPosition]
								.setBackgroundResource(R.drawable.ic_point_select);
					} else {
						ivPages[i]
								.setBackgroundResource(R.drawable.ic_point_normal);
					}
				}
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	private void startActiviyMethod() {

		// Clearing the first-run flag makes WelcomeActivity's isFirst check skip this guide on
		// later launches.
		PreferenceConfig.getInstance(GuideActivity.this).setFirst(false);

		PreferenceConfig.getInstance(GuideActivity.this).isLogin();

		IChatEngine chatEngine = ChatFactory.getInstance().getDefaultChatEngine(
				GuideActivity.this);

		if (chatEngine.getSDKHelper().isLogined()) {
			Intent intent = new Intent(GuideActivity.this, TabBarActivity.class);
			startActivity(intent);
		} else {
			SLApplication.startLogin(GuideActivity.this);
		}
		// finish() keeps the guide off the back stack. The transition is applied right after it,
		// to this exit.
		finish();
		overridePendingTransition(R.anim.open_to_left, R.anim.open_from_right);
	}

	/**
	 * Builds one FIT_XY ImageView per drawable up front and reuses those same views.
	 * instantiateItem adds the prebuilt view and returns it as the page key, so isViewFromObject
	 * can compare by identity and destroyItem removes that same view.
	 */
	private class GuideAdapter extends PagerAdapter {
		private ArrayList<View> view_lists = new ArrayList<View>();

		public GuideAdapter(Context context, ArrayList<Integer> imageList) {

			for (int i = 0; i < imageList.size(); i++) {
				ImageView imageView = new ImageView(context);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setImageResource(imageList.get(i));
				view_lists.add(imageView);
			}

		}

		@Override
		public int getCount() {
			return view_lists.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// 判断page是否来自它的object
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(view_lists.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = view_lists.get(position);
			((ViewPager) container).addView(view);
			// The listener is set again each time the page is instantiated. It acts only when the
			// selected position is the last index; with four pages that is position 3.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					System.out.println("currentPhotoPosition---------"
							+ currentPhotoPosition);
					if (currentPhotoPosition == view_lists.size() - 1) {
						startActiviyMethod();
					}
				}
			});
			return view;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
