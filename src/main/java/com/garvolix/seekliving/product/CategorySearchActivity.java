/*
 * Product grid screen with pull-to-refresh and load-on-scroll, set up from intent extras for a
 * store, a category, search keywords and filters. onCreate reads the extras before initView, which
 * depends on key, then builds the grid, the loading footer and the removable keyword chips. Paging
 * uses current_page, hasMoreData and mHasRequestedMore, and every load path adjusts current_page
 * and then calls AddProductToContainer. The activity registers with EventBus in onCreate,
 * unregisters in onDestroy, and closes itself on a "closeSearch" search event.
 */
package com.garvolix.seekliving.product;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.adapter.ProductlistAdapter;
import com.garvolix.seekliving.dataobject.ProductInfo;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.gridlist.PullToRefreshGridListView;
import com.garvolix.seekliving.util.gridlist.StaggeredGridView;
import com.garvolix.seekliving.views.pulltorefresh.internal.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CategorySearchActivity extends BaseActivity
		implements View.OnClickListener {

	/**
	 * Wrapper around the grid; getRefreshableView() returns the StaggeredGridView that holds the
	 * adapter and footer.
	 */
	private PullToRefreshGridListView mPullToRefreshListView;

	private ProductlistAdapter mProductAdapter;

	/**
	 * Limits scroll-driven loading to one page per scroll gesture. It is set when a page is
	 * requested and cleared when scrolling leaves the idle state.
	 */
	private boolean mHasRequestedMore;
	public List<ProductInfo> plist = new ArrayList<ProductInfo>();
	/**
	 * While false, the scroll handler stops requesting further pages.
	 */
	private boolean hasMoreData = true;
	/**
	 * One-based page number: reset to 1 on pull-down and incremented on pull-up and at the end of
	 * a scroll.
	 */
	private int current_page = 1;

	private View footerView;
	private ProgressBar foot_pb;
	private TextView foot_txt;
	private TextView head_title_txt, head_string_txt, search_txt;
	private String tag, storeid;
	private String cid, ctid;
	private ImageView cart_btn;
	private LinearLayout break_layout, title_layout, search_layout;
	private LinearLayout search_container;
	private LinearLayout emp_layout;
	private ImageView button_top;
	private String key;

	private String lable;

	/**
	 * These are read only when the intent carries filterTag; otherwise they stay null.
	 */
	private String filterTag, sprice, eprice, order, orderby, filtersample;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_detail_two);
		// Paired with the unregister in onDestroy so the bus does not keep this activity after it
		// is destroyed.
		EventBus.getDefault().register(this);
		Intent intent = getIntent();
		tag = intent.getStringExtra("tag");
		// tag decides which ids are read: "store" gives storeid, "classify" gives cid and ctid,
		// and any other tag or a null tag reads neither.
		if ("store".equals(tag)) {
			storeid = intent.getStringExtra("storeid");
		} else if ("classify".equals(tag)) {
			cid = intent.getStringExtra("topCategory");
			ctid = intent.getStringExtra("secondCategory");
		}
		if (intent.hasExtra("lable")) {
			lable = intent.getStringExtra("lable");
		}
		if (intent.hasExtra("key")) {
			key = intent.getStringExtra("key");
		}
		if (intent.hasExtra("filterTag")) {
			filterTag = intent.getStringExtra("filterTag");
			sprice = intent.getStringExtra("sprice");
			eprice = intent.getStringExtra("eprice");
			order = intent.getStringExtra("order");
			orderby = intent.getStringExtra("orderby");
			filtersample = intent.getStringExtra("filtersample");
		}
		// Runs after the extras are read, because initView builds the keyword chips from key.
		initView();
	}

	public void initView() {
		search_layout = (LinearLayout) findViewById(R.id.search_layout);
		break_layout = (LinearLayout) findViewById(R.id.break_layout);
		title_layout = (LinearLayout) findViewById(R.id.title_layout);
		head_string_txt = (TextView) findViewById(R.id.head_string_txt);
		search_txt = (TextView) findViewById(R.id.search_txt);
		button_top = (ImageView) findViewById(R.id.button_top);
		mPullToRefreshListView = (PullToRefreshGridListView) findViewById(R.id.list_view);
		cart_btn = (ImageView) findViewById(R.id.cart_btn);
		head_title_txt = (TextView) findViewById(R.id.head_title_txt);
		search_container = (LinearLayout) findViewById(R.id.search_container);
		emp_layout = (LinearLayout) findViewById(R.id.emp_layout);
		// An exception in any step prints its trace and skips all the setup steps after it.
		try {
			title_layout.setVisibility(View.GONE);
			search_layout.setVisibility(View.VISIBLE);
			search_layout.setOnClickListener(this);
			head_string_txt.setVisibility(View.VISIBLE);
			head_string_txt.setOnClickListener(this);
			head_string_txt.setText(R.string.filte_text);
			search_txt.setSingleLine();

			if (key != null) {
				// Splitting on single spaces turns "red  shoes" into ["red", "", "shoes"]; the
				// empty entry is skipped, giving two chips.
				String[] key_array = key.split(" ");
				search_container.setVisibility(View.VISIBLE);
				loadSearchLayoutView(key_array);
			}

			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			// Inflated without a parent and attached as the grid's footer; it stays hidden until a
			// next page is requested.
			footerView = layoutInflater.inflate(R.layout.layout_loading_footer,
					null);

			mPullToRefreshListView.getRefreshableView()
					.addFooterView(footerView);
			foot_pb = (ProgressBar) footerView.findViewById(R.id.foot_pb);
			foot_txt = (TextView) footerView.findViewById(R.id.foot_txt);
			footerView.setVisibility(View.GONE);

			mProductAdapter = new ProductlistAdapter(getApplication(), plist,
					R.layout.product_item);
			mPullToRefreshListView.getRefreshableView().setAdapter(
					mProductAdapter);

			// Loads the first page, with current_page at 1.
			AddProductToContainer();

			// Universal Image Loader's PauseOnScrollListener pauses image loading while scrolling
			// and flinging (the two true flags) and forwards scroll events to the inner listener.
			mPullToRefreshListView
					.setOnScrollListener(new PauseOnScrollListener(ImageLoader
							.getInstance(), true, true,
							new AbsListView.OnScrollListener() {

								@Override
								public void onScrollStateChanged(
										AbsListView view, int scrollState) {
									// 0 is the idle state, so starting any new scroll or fling
									// allows one more page request.
									if (scrollState != 0) {
										mHasRequestedMore = false;
									}
								}

								@Override
								public void onScroll(AbsListView view,
										int firstVisibleItem,
										int visibleItemCount, int totalItemCount) {

									// Requires at least one product, so an empty list never pages.
									// Example: first 10, visible 6 and total 16 gives 16 >= 16,
									// which moves current_page from 1 to 2; the total includes the
									// footer.
									if (!mHasRequestedMore
											&& plist.size() > 0) {
										int lastVisibleItem = firstVisibleItem
												+ visibleItemCount;
										if (lastVisibleItem >= totalItemCount) {
											if (hasMoreData) {
												if (footerView.getVisibility() == View.GONE)
													footerView
															.setVisibility(View.VISIBLE);
												mHasRequestedMore = true;
												current_page += 1;
												AddProductToContainer();
											}
										}
									}

									// Shows the back-to-top button once the last visible position
									// passes 20, for example first 15 plus visible 8 gives 23.
									if (firstVisibleItem + visibleItemCount > 20) {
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

			mPullToRefreshListView
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<StaggeredGridView>() {

						@Override
						public void onPullDownToRefresh(
								PullToRefreshBase<StaggeredGridView> refreshView) {
							current_page = 1;
							AddProductToContainer();
						}

						@Override
						public void onPullUpToRefresh(
								PullToRefreshBase<StaggeredGridView> refreshView) {
							// Unlike the scroll path, pull-up checks neither hasMoreData nor
							// mHasRequestedMore before loading the next page.
							footerView.setVisibility(View.VISIBLE);
							current_page += 1;
							AddProductToContainer();
						}
					});

			mPullToRefreshListView.getRefreshableView().setOnItemClickListener(
					new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View itemView, int position, long id) {
						}
					});

			button_top.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((StaggeredGridView) mPullToRefreshListView
							.getRefreshableView()).resetToTop();
					// Redraws the grid after it jumps back to the first item.
					mProductAdapter.notifyDataSetChanged();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	public void loadSearchLayoutView(String[] str) {
		try {
			if (str != null && str.length > 0) {
				float x = getResources().getDisplayMetrics().density;
				for (int i = 0; i < str.length; i++) {
					if (!"".equals(str[i])) {
						TextView textView = new TextView(this);
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.MATCH_PARENT);
						// The 5 is a raw pixel margin to the chip's right.
						layoutParams.setMargins(0, 0, 5, 0);
						textView.setClickable(true);
						textView.setLayoutParams(layoutParams);
						textView.setText(str[i] + "  x");
						textView.setTextColor(getResources().getColor(
								R.color.white_other));
						textView.setBackgroundResource(R.drawable.search_tv_bg);
						textView.setAlpha(0.7f);
						textView.setTextSize(12);
						textView.setGravity(Gravity.CENTER);
						search_container.addView(textView);
						// The index counts empty entries too, so it lines up with key.split(" ")
						// in the click handler while key is unchanged.
						textView.setTag(i);
						textView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								int m = (Integer) v.getTag();
								String[] str_key = key.split(" ");
								// The space around the removed word stays, so "red shoes" with
								// index 0 removed becomes " shoes", which splits into ["",
								// "shoes"] and yields one chip.
								key = key.replace(str_key[m], "");
								// All chips are rebuilt from the new key, so every tag index
								// matches the current key again.
								search_container.removeAllViews();
								loadSearchLayoutView(key.split(" "));
								AddProductToContainer();
							}
						});
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(Event.UserSearchEvent event) {
		// Only the "closeSearch" tag closes this screen; events with other tags are ignored.
		if ("closeSearch".equals(event.getTag())) {
			finish();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void openbreak(View v) {
		finish();
	}

	private void AddProductToContainer() {
	}

	@Override
	public void onClick(View v) {
		int m_id = v.getId();
	}

}
