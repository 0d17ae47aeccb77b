/*
 * Fragment base for a screen built around one ListView, mirroring the activity version with the
 * view lifecycle of the parent fragment. onInitView adds no title bar, wires the list with the
 * subclass adapter and optional header, and creates no loading layout. A subclass can call
 * initTitleBar with a non-zero id to insert a title frame into a LinearLayout root, and
 * initLoadingLayout(true) to wrap ll_content in a loading layout.
 */
package com.garvolix.seekliving.ui.base;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.views.loading.LoadingLayout;

public abstract class ListViewFragment<T> extends PhotoFragment implements
		AdapterView.OnItemClickListener {
	
	/**
	 * TitleBarFragment
	 */
	private DefaultTitleBarFragment titleBarFragment;

	/**
	 * title bar
	 */
	private FrameLayout titleBarFrameLayout;

	/**
	 * ListView
	 */
	private ListView listView;

	/**
	 * baseAdapter
	 */
	private DefaultAdapter<T> baseAdapter;

	/**
	 * loadingLayout
	 */
	private LoadingLayout loadingLayout;

	protected LoadingLayout getLoadingLayout() {
		return loadingLayout;
	}

	public DefaultTitleBarFragment getTitleBarFragment() {
		return titleBarFragment;
	}

	@Override
	protected void onLoadData() {

	}

	@Override
	public int onCreateLayout() {
		return R.layout.fragment_listview_layout;
	}

	@Override
	public void onInitView(View view) {
		// Id 0 skips the title bar completely, so getTitleBarFragment returns null.
		initTitleBar(0, new DefaultTitleBarFragment.Builder());
		initContentView();
		initLoadingLayout(false);
	}

	/**
	 * init TitleBar
	 */
	public void initTitleBar(int viewId, DefaultTitleBarFragment.Builder builder) {
		if (viewId != 0) {

			// If the root is not a LinearLayout, no frame is added and the fragment replace needs
			// an existing container with viewId in the layout.
			if (getLayoutView() instanceof LinearLayout) {
				// get linearLayout
				LinearLayout linearLayout = (LinearLayout) getLayoutView();
				// new FrameLayout
				titleBarFrameLayout = new FrameLayout(getActivity());
				titleBarFrameLayout.setId(viewId);
				// new FrameLayout.LayoutParams
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						getResources().getDimensionPixelSize(
								R.dimen.title_bar_height));
				// set layoutParams
				titleBarFrameLayout.setLayoutParams(layoutParams);
				// add view
				linearLayout.addView(titleBarFrameLayout, 0);

			}
			// The fragment is kept so subclasses can reach it through getTitleBarFragment.
			titleBarFragment = DefaultTitleBarFragment.newInstance(builder);
			replaceFragment(viewId, titleBarFragment);
		}

	}

	/**
	 * init ContentView
	 */
	public void initContentView() {
		// get listView
		listView = (ListView) getLayoutView().findViewById(R.id.lv_content);
		// set listener
		listView.setOnItemClickListener(this);

		// get adapter
		baseAdapter = getAdapter();
		// The header is added only with an adapter, and before setAdapter.
		if (baseAdapter != null) {
			// get header view
			View headView = getHeaderView();
			if (headView != null)
				listView.addHeaderView(headView);

			// set Adapter
			listView.setAdapter(baseAdapter);
		}
	}

	/**
	 * init LoadingLayout
	 */
	protected void initLoadingLayout(boolean isShowLoadingLayout) {
		// Creates the loading layout once and shows loading right away; false or a repeat call
		// does nothing.
		if (isShowLoadingLayout && loadingLayout == null) {
			// init LoadingLayout
			loadingLayout = LoadingLayout.wrap(findViewById(R.id.ll_content));
			// showLoading
			loadingLayout.showLoading();
		}
	}

	public abstract DefaultAdapter<T> getAdapter();

	protected View getHeaderView() {
		return null;
	}

	/******************************************
	 * OnItemClickListener
	 **********************************************/

	@SuppressWarnings("rawtypes")
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**************************************
	 * hide or show TitleBar
	 *****************************************/
	protected void hideTitleBar() {
		// Has an effect only when initTitleBar created the frame, that is, with a non-zero id and
		// a LinearLayout root.
		if (titleBarFrameLayout != null)
			titleBarFrameLayout.setVisibility(View.GONE);
	}

	protected void showTitleBar() {
		if (titleBarFrameLayout != null)
			titleBarFrameLayout.setVisibility(View.VISIBLE);
	}

	/******************************************
	 * OnPhotoResultListener
	 **********************************************/

	@Override
	public void onPhotoResult(Bitmap bitmap, String imagePath) {
	}

}
