/*
 * Shows a staggered grid of store entries under a title taken from the "name" extra. It pages
 * through loadAllBrandData with current_page. onScroll asks for the next page once the last item
 * is visible. The mHasRequestedMore latch keeps a single scroll from asking twice, and hasMoreData
 * must also be true. Pull-down restarts from page 1 and pull-up advances a page. A back-to-top
 * button appears once more than 20 items have been reached, and tapping a cell opens
 * CategoryThemeActivity for that store.
 */
package com.garvolix.seekliving.util.dynamicLayout;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.adapter.CategoryDetailAdapter;
import com.garvolix.seekliving.dataobject.CategoryOne;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.util.gridlist.PullToRefreshGridListView;
import com.garvolix.seekliving.util.gridlist.StaggeredGridView;
import com.garvolix.seekliving.views.pulltorefresh.internal.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class DiscoverThreeActivity extends BaseActivity implements View.OnClickListener {
	private ProgressBar foot_pb;
	private TextView foot_txt;
	private PullToRefreshGridListView list_view;

	private View footerView;
	private  ImageView button_top, search_btn, cart_btn; // 回到顶部的按钮
	private TextView head_title_txt;

	/**
	 * onScroll asks for another page only while this is true; a pull-down sets it back to true.
	 */
	private boolean hasMoreData = true;
	private String name; // 标题

	private int current_page = 1;
	private String tag;
	private String type;
	
	private List<CategoryOne> plist = new ArrayList<CategoryOne>();
	/**
	 * Latch set when onScroll requests a page, so repeated onScroll calls while the end stays
	 * visible do not raise current_page again; any non-idle scroll state clears it.
	 */
	private boolean mHasRequestedMore;
	private CategoryDetailAdapter mAdapter;

	public String getActivityName() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initContentView looks up its views.
		setContentView(R.layout.category_detail_two);
		initContentView();

		Intent intent = getIntent();
		// name and tag are read without a hasExtra check, so each is null when the intent lacks
		// it.
		name = intent.getStringExtra("name");
		tag = intent.getStringExtra("tag");

		if (intent.hasExtra("from")) {
			type = intent.getStringExtra("from");
		}

		initView();
	}

	private void initContentView() {
		cart_btn = (ImageView) findViewById(R.id.cart_btn);
		search_btn = (ImageView) findViewById(R.id.search_btn);
		head_title_txt = (TextView) findViewById(R.id.head_title_txt);
		list_view = (PullToRefreshGridListView) findViewById(R.id.list_view);
		button_top = (ImageView) findViewById(R.id.button_top);
	}

	@SuppressWarnings("deprecation")
	public void initView() {
		cart_btn.setVisibility(View.VISIBLE);
		search_btn.setVisibility(View.VISIBLE);
		search_btn.setOnClickListener(this);
		cart_btn.setOnClickListener(this);
		head_title_txt.setText(name);

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		footerView = inflater.inflate(R.layout.layout_loading_footer, null);
		// Unlike in the list screen, the footer is not hidden here and stays visible from the
		// start.
		list_view.getRefreshableView().addFooterView(footerView);

		foot_pb = (ProgressBar) footerView.findViewById(R.id.foot_pb);
		foot_txt = (TextView) footerView.findViewById(R.id.foot_txt);

		mAdapter = new CategoryDetailAdapter(plist, DiscoverThreeActivity.this);
		list_view.getRefreshableView().setAdapter(mAdapter);

		// The first request uses page 1 and is issued before the scroll and refresh listeners are
		// attached.
		loadAllBrandData();

		list_view.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					mHasRequestedMore = false;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				if (!mHasRequestedMore) {
					if (plist.size() > 0) {
						// The end counts as reached when the visible range covers the total: with
						// firstVisibleItem 12, visibleItemCount 8 and totalItemCount 20, 12 + 8 >=
						// 20 holds.
						boolean lastItemVisible = (firstVisibleItem + visibleItemCount >= totalItemCount);
						if (lastItemVisible && hasMoreData) {
							if (footerView.getVisibility() == View.GONE) {
								footerView.setVisibility(View.VISIBLE);
							}
							// The latch is set before the page is raised, so one scroll gesture
							// moves from page 1 to 2 only once.
							mHasRequestedMore = true;
							current_page = current_page + 1;

							loadAllBrandData();
						}
					}
				}

				// 用户向下滑动超过20个item后才会显示回到顶部的按钮，否则按钮不会显示
				if (firstVisibleItem + visibleItemCount > 20) {
					// Visibility is checked first, so onScroll, which runs on every scroll event,
					// only changes the button when its state actually flips.
					if (button_top.getVisibility() != View.VISIBLE) {
						button_top.setVisibility(View.VISIBLE);
					}
				} else {
					if (button_top.getVisibility() != View.GONE) {
						button_top.setVisibility(View.GONE);
					}
				}

			}
		}));
		list_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<StaggeredGridView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
				// Pull-down restarts paging: page 1, an empty list, and scroll paging allowed
				// again.
				current_page = 1;
				plist.clear();
				hasMoreData = true;
				loadAllBrandData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
				// Pull-up raises the page directly, without checking mHasRequestedMore or
				// hasMoreData.
				footerView.setVisibility(View.VISIBLE);
				current_page = current_page + 1;
				loadAllBrandData();
			}
		});

		// The listener sits on the inner grid, so position indexes plist directly; a position with
		// no row throws, and the empty catch ignores it.
		list_view.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					CategoryOne c = plist.get(position);
					Intent intent = new Intent(DiscoverThreeActivity.this, CategoryThemeActivity.class);
					// The target screen receives the store id and name, with tag fixed to "store".
					intent.putExtra("storeid", c.getStoreid());
					intent.putExtra("tag", "store");
					intent.putExtra("name", c.getStorename());
					startActivity(intent);
				} catch (Exception e) {
				}

			}
		});
		button_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((StaggeredGridView) list_view.getRefreshableView()).resetToTop();
				mAdapter.notifyDataSetChanged();
			}
		});

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {

		default:
			break;
		}

	}

	/**
	 * Called for the first load, for scroll paging and for both pull directions, each time after
	 * current_page has been set.
	 */
	private void loadAllBrandData() {
	}

}
