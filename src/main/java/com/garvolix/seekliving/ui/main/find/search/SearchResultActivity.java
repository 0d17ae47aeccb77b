/*
 * Shows results for the term passed under MasterSearchActivity.WORD_KEY: a search bar pre-filled
 * with that term sits at the top, and the term is handed to a SearchResultMasterFragment in the
 * main container. The bar is not focusable, and its search button, cancel button and focus
 * listener all finish this activity.
 */
package com.garvolix.seekliving.ui.main.find.search;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.base.BaseFragment;
import com.garvolix.seekliving.ui.main.find.BaseSearchBarFragment;

import java.util.List;

/**
 * 搜索结果 主页面
 */
public class SearchResultActivity extends BaseActivity {

	private static final String TAG = SearchResultActivity.class.getSimpleName();

	/** ViewPager **/
	private ViewPager viewPager;
	private RadioGroup radioGroup;
	private List<BaseFragment> fragments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_search_result_layout);

		// Null if the intent lacks the extra; the value goes unchanged to both the title bar and
		// the fragment.
		String searchKey = getIntent().getStringExtra(MasterSearchActivity.WORD_KEY);

		initTitleBar(searchKey);

		// 加载搜索结果主界面
		SearchResultMasterFragment master = new SearchResultMasterFragment();
		// The key is set before the fragment is added, so it is already present when the fragment
		// is attached.
		master.setSearchKey(searchKey);
		replaceFragment(R.id.fl_find_search_result_main, master);
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar(String searchKey) {
		BaseSearchBarFragment titBarFragment = BaseSearchBarFragment.newInstance(new BaseSearchBarFragment.Builder()
				.setCancelDisplay(true).setSearchOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				}).setCancelOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				}).setEditText(searchKey).setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						finish();
					}
				}).setFocusable(false));
		replaceFragment(R.id.fl_find_search_result_main_title, titBarFragment);
	}
}
