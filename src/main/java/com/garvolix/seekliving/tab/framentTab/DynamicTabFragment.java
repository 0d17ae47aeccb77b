/*
 * Builds a ViewPager of FollowFragment tabs from the role and label JSON saved in
 * PreferenceConfig, then binds a TabPageIndicator to it. If the role contains neither "student"
 * nor "teacher", there is a single moments tab. Otherwise the labels are scanned for a school tag;
 * when one is found a second tab is added that filters by it and also shows practice reports.
 * titles and pagers are filled in parallel by initPager before loadViewData hands them to the
 * adapter.
 */
package com.garvolix.seekliving.tab.framentTab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.entity.FormMataType;
import com.garvolix.seekliving.tab.framentTab.adapter.BaseTabPageIndicatorAdapter;
import com.garvolix.seekliving.ui.base.BaseFragment;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class DynamicTabFragment extends BaseFragment {

	private ViewPager viewPager;

	private BaseTabPageIndicatorAdapter myPagerAdapter;

	private List<Fragment> pagers;

	private LoadingLayout loadingLayout;

	private String[] titles;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public String getFragmentName() {
		return getClass().getSimpleName();
	}

	@Override
	public void onInitView(View view) {
		initLoadingLayout();
		initViews();
	}

	private void initLoadingLayout() {
		if (loadingLayout == null) {
			loadingLayout = LoadingLayout
					.wrap(findViewById(R.id.dynamic_tab_content_ll));
			loadingLayout.showLoading();
		}
	}

	private void initViews() {
		try {
			viewPager = (ViewPager) getLayoutView().findViewById(
					R.id.viewpager);
			loadViewData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initPager() {
		pagers = new ArrayList<>();

		String schoolTag = "";
		String schoolTagRegex = "";

		String role = PreferenceConfig.getInstance(getActivity()).getRoletype();
		// An empty role, or one containing neither "student" nor "teacher", gets the single tab
		// and skips the label lookup.
		if (StringUtils.isEmpty(role)
				|| !(role.contains("student") || role.contains("teacher"))) {

			titles = new String[1];
			titles[0] = getResources().getString(R.string.tab_dynamic);
			this.getAddFragment("our", "",
					FormMataType.Moments.getValue());
			return;
		}

		try {
			String lableJson = PreferenceConfig.getInstance(getActivity())
					.getLablejson();
			if (lableJson != null && !lableJson.equals("")) {
				JSONArray array = new JSONArray(lableJson);
				if (array.length() > 0) {

					for (int i = 0; i < array.length(); i++) {
						String lable = array.getString(i);
						if (StringUtils.isInputFromatCorrect(lable,
								StringUtils.schoolTag_REGEX)) {
							// Only the first label that matches schoolTag_REGEX and begins with
							// "organStruct" is used.
							if (lable.indexOf("organStruct") == 0) {
								schoolTag = lable;
								break;
							}
						}
					}
				}
			}
			if (!StringUtils.isEmpty(schoolTag)) {
				// split takes a regex, so the dollar sign is escaped; for a label p0$p1$p2 the
				// filter becomes p0$p1$, keeping the first two parts.
				String[] split = schoolTag.split("\\$");
				schoolTagRegex = split[0] + "$" + split[1] + "$";
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (!StringUtils.isEmpty(schoolTag)) {
			// Each title at index i belongs to the fragment added to pagers right after it, so the
			// two lists must keep the same order.
			titles = new String[2];
			titles[0] = getResources().getString(R.string.tab_dynamic_follow);
			this.getAddFragment("our", "",
					FormMataType.Moments.getValue());
			titles[1] = getResources().getString(R.string.tab_dynamic_school);
			this.getAddFragment("school", schoolTagRegex,
					FormMataType.Moments.getValue() + ","
							+ FormMataType.practiceReport.getValue());
		} else {
			titles = new String[1];
			titles[0] = getResources().getString(R.string.tab_dynamic);
			this.getAddFragment("our", "",
					FormMataType.Moments.getValue());
		}
	}

	private void getAddFragment(String tag, String filterTag, String formType) {
		Fragment fragment = new FollowFragment();
		Bundle setData = new Bundle();
		setData.putString("tag", tag);
		// FollowFragment reads these three keys: the tab tag, the filter prefix ("" for the follow
		// tab) and the comma-separated form types.
		setData.putString("filtertag", filterTag);
		setData.putString("formtype", formType);
		fragment.setArguments(setData);
		pagers.add(fragment);
	}

	/**
	 * 加载页面数据
	 * 
	 */
	private void loadViewData() {
		// The tabs are built from local preferences alone, so the loading view is hidden at once.
		loadingLayout.hideLoading();
		initPager();
		myPagerAdapter = new BaseTabPageIndicatorAdapter(
				getChildFragmentManager(), titles, pagers);
		viewPager.setAdapter(myPagerAdapter);
		viewPager.setCurrentItem(0);
		// With at most two tabs, a limit of 2 keeps both fragments alive when switching between
		// them.
		viewPager.setOffscreenPageLimit(2);

		TabPageIndicator tabPageIndicator = (TabPageIndicator) getLayoutView()
				.findViewById(R.id.tabpager_indicator);
		tabPageIndicator.setViewPager(viewPager);
		tabPageIndicator.setVisibility(View.VISIBLE);

		tabPageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {

			}
		});
	}

	@Override
	public int onCreateLayout() {
		return R.layout.fragment_dynamic_tab;
	}
}
