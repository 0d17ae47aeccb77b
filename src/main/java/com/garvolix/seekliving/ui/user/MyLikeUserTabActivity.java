/*
 * Shows a two-tab screen for one profile: the people it follows and its fans, each tab header
 * showing a count. onCreate runs four steps in a fixed order. initTitle binds the header views and
 * preselects the first tab. getBundleData reads the profile id and the two counts, abbreviating
 * large counts. initContentView binds the pager. initData uses all of these to label the headers
 * and attach one fragment per tab. Header clicks and pager swipes both keep the selected header
 * matched to pager positions 0 and 1.
 */
package com.garvolix.seekliving.ui.user;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.adapter.FragmentTabAdapter;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.base.BaseFragment;
import com.garvolix.seekliving.ui.user.fragment.LikeUserFragment;
import com.garvolix.seekliving.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MyLikeUserTabActivity extends BaseActivity {
	private RelativeLayout mylike_tab_rl;
	private TextView mylike_tab_tv;
	private RelativeLayout likemy_tab_rl;
	private TextView likemy_tab_tv;
	private ViewPager like_viewpager;

	/**
	 * Profile id from the intent, handed unchanged to both tab fragments.
	 */
	private String pfid;
	/**
	 * Display text for the follow count, possibly abbreviated by getBundleData.
	 */
	private String follownum;
	private String fannum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_like_user_tab);

		initTitle();
		getBundleData();
		initContentView();
		initData();
	}

	private void getBundleData() {

		// Runs before initData, which puts these strings into the tab labels.
		Intent intent = getIntent();
		pfid = intent.getStringExtra("pfid");

		follownum = intent.getStringExtra("follownum");
		// Counts are parsed as int, so a non-numeric extra makes parseInt throw
		// NumberFormatException; values below 10000 are kept as given.
		if (!StringUtil.isEmpty(follownum)) {
			int fwint = Integer.parseInt(follownum);
			if (fwint >= 10000) {
				// Abbreviates to tens of thousands with one decimal: "12345" gives 1.2345f,
				// formatted as "1.2w"; the default locale decides the decimal mark.
				follownum = String.format("%.1fw", fwint / 10000.0f);
			}
		}

		fannum = intent.getStringExtra("fannum");
		if (!StringUtil.isEmpty(fannum)) {
			int fwint = Integer.parseInt(fannum);
			if (fwint >= 10000) {
				fannum = String.format("%.1fw", fwint / 10000.0f);
			}

		}
	}

	private void initTitle() {
		((ImageView) findViewById(R.id.back_iv)).setOnClickListener(onClick());

		mylike_tab_rl = (RelativeLayout) findViewById(R.id.mylike_tab_rl);
		mylike_tab_tv = (TextView) findViewById(R.id.mylike_tab_tv);
		mylike_tab_rl.setOnClickListener(onClick());
		// The first tab starts selected to match the pager, which opens on position 0.
		mylike_tab_rl.setSelected(true);

		likemy_tab_rl = (RelativeLayout) findViewById(R.id.likemy_tab_rl);
		likemy_tab_tv = (TextView) findViewById(R.id.likemy_tab_tv);
		likemy_tab_rl.setOnClickListener(onClick());

	}

	/**
	 * Each call returns a new listener; one switch on the view id serves the back icon and both
	 * tab headers.
	 */
	private View.OnClickListener onClick() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.back_iv:
					finish();
					break;
				case R.id.mylike_tab_rl:
					mylike_tab_rl.setSelected(true);
					likemy_tab_rl.setSelected(false);
					// Index 0 is the "follow" fragment, the order set in initData.
					like_viewpager.setCurrentItem(0);
					break;
				case R.id.likemy_tab_rl:
					mylike_tab_rl.setSelected(false);
					likemy_tab_rl.setSelected(true);
					like_viewpager.setCurrentItem(1);
					break;

				default:
					break;
				}

			}
		};
	}

	private void initContentView() {
		// Must run before initData, which sets the adapter on this pager.
		like_viewpager = (ViewPager) findViewById(R.id.like_viewpager);
		like_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			// Keeps header selection in step when the user swipes rather than taps.
			@Override
			public void onPageSelected(int position) {
				if (position == 0) {
					mylike_tab_rl.setSelected(true);
					likemy_tab_rl.setSelected(false);
					like_viewpager.setCurrentItem(0);
				} else if (position == 1) {
					mylike_tab_rl.setSelected(false);
					likemy_tab_rl.setSelected(true);
					like_viewpager.setCurrentItem(1);
				}

			}
		});

	}

	/**
	 * Builds page titles in the same text and order as the header labels, so titles line up with
	 * the fragment list.
	 */
	private String[] getTitles() {
		Resources resources = getResources();
		String[] titles = { resources.getString(R.string.follow_text) + "("
				+ follownum + ")",
				resources.getString(R.string.fans_text) + "(" + fannum + ")", };
		return titles;
	}

	private void initData() {
		mylike_tab_tv.setText(getResources().getString(R.string.follow_text)
				+ "(" + follownum + ")");
		likemy_tab_tv.setText(getResources().getString(R.string.fans_text)
				+ "(" + fannum + ")");
		// List order fixes pager positions: index 0 lists followed users, index 1 lists fans.
		List<BaseFragment> fragments = new ArrayList<BaseFragment>();
		// 我的关注
		LikeUserFragment myLikeFragment = new LikeUserFragment();
		Bundle mylikeTabBundle = new Bundle();
		// The fragment reads "type" to choose which list to load for this pfid.
		mylikeTabBundle.putString("type", "follow");
		mylikeTabBundle.putString("pfid", pfid);
		myLikeFragment.setArguments(mylikeTabBundle);
		fragments.add(myLikeFragment);
		// 关注我的
		LikeUserFragment likeMyFragment = new LikeUserFragment();
		Bundle likemyTabBundle = new Bundle();
		likemyTabBundle.putString("type", "fans");
		likemyTabBundle.putString("pfid", pfid);
		likeMyFragment.setArguments(likemyTabBundle);
		fragments.add(likeMyFragment);

		// The titles array and the fragment list must be the same length and in the same order.
		FragmentTabAdapter adapter = new FragmentTabAdapter(
				getSupportFragmentManager(),
				getTitles(), fragments);

		like_viewpager.setAdapter(adapter);
	}

}
