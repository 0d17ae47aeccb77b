/*
 * Shows a pull-to-refresh list of topic entries that it fetches page by page from
 * "/v1/social/topic/list" and appends to clist, which CategoryMoreAdapter renders. onCreate sets
 * the layout, binds the header and list views, reads the optional "from" extra, then initView
 * wires the listeners and requests page 1. Pulling down resets current_page to 1 and reloads from
 * an empty list. Reaching the last item asks for the next page only when the row count is a
 * nonzero multiple of 10. A failed request rolls the page number back, and tapping a row opens
 * CategoryThemeActivity for that row.
 */
package com.garvolix.seekliving.util.dynamicLayout;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.adapter.CategoryMoreAdapter;
import com.garvolix.seekliving.dataobject.CategoryInfoMore;
import com.garvolix.seekliving.network.BaseTextHttpResponseHandler;
import com.garvolix.seekliving.network.PracticeAsyncHttpClient;
import com.garvolix.seekliving.network.RequestParameters;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshBase;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.util.gosn.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class DiscoverMoreActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Pull-to-refresh wrapper; getRefreshableView() returns the inner ListView, which holds the
	 * footer and the adapter.
	 */
	private PullToRefreshListView dataListView = null;

	/**
	 * Loading footer, shown while a further page is requested and hidden on failure, on an empty
	 * page or when no page follows.
	 */
	private View footerView;
	private View hreadView;
	private  ImageView button_top, search_btn,cart_btn; // 回到顶部的按钮
	private TextView head_title_txt;

	/**
	 * 1-based page number sent as "page"; it is raised before a load-more request and lowered
	 * again if that request fails.
	 */
	private int current_page = 1;

	/**
	 * Rows from the server in page order; this list object is handed to the adapter, and each
	 * append is followed by notifyDataSetChanged.
	 */
	private List<CategoryInfoMore> clist = new ArrayList<CategoryInfoMore>();

	private boolean mHasRequestedMore;

	private CategoryMoreAdapter mAdapter;
	private String fromType;

	public String getActivityName() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initContentView, whose findViewById calls would otherwise
		// return null.
		setContentView(R.layout.follow_fragment);
		initContentView();

		Intent intent = getIntent();
		// The extra is optional, so fromType stays null when the intent lacks it.
		if (intent.hasExtra("from")) {
			fromType = intent.getStringExtra("from");
		}

		initView();
	}

	private void initContentView() {
		cart_btn = (ImageView) findViewById(R.id.cart_btn);
		search_btn = (ImageView) findViewById(R.id.search_btn);
		head_title_txt = (TextView) findViewById(R.id.head_title_txt);
		dataListView = (PullToRefreshListView) findViewById(R.id.list_view);
		button_top = (ImageView) findViewById(R.id.button_top);
	}

	
	@SuppressWarnings("deprecation")
	public void initView() {
		cart_btn.setVisibility(View.VISIBLE);
		search_btn.setVisibility(View.VISIBLE);
		search_btn.setOnClickListener(this);
		cart_btn.setOnClickListener(this);
		head_title_txt.setText(R.string.activity_theme);

		// A cache color hint of 0 is transparent, so the list background does not change colour
		// while scrolling.
		dataListView.getRefreshableView().setCacheColorHint(0);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		hreadView = inflater.inflate(R.layout.follow_list_hread, null);

		footerView = inflater.inflate(R.layout.layout_loading_footer, null);
		// The footer is added before setAdapter and then hidden until a further page is requested.
		dataListView.getRefreshableView().addFooterView(footerView);
		footerView.setVisibility(View.GONE);
		mAdapter = new CategoryMoreAdapter(clist, DiscoverMoreActivity.this);
		dataListView.getRefreshableView().setAdapter(mAdapter);

		// The page 1 request is asynchronous, so its response can arrive after the listeners below
		// are attached.
		AddItemToContainer();
		// PauseOnScrollListener pauses image loading while the list scrolls or flings and passes
		// scroll events on to the inner listener.
		dataListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					mHasRequestedMore = false;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		}));
		dataListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				current_page = 1;
				// The list is emptied before the reload so page 1 does not append after the old
				// rows; the adapter is notified of the emptied list right away.
				clist.clear();
				mAdapter.notifyDataSetChanged();
				AddItemToContainer();
			}
		});
		dataListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// A nonzero multiple of 10 rows means another page may follow: with 20 rows page 3
				// is requested, while with 15 or 0 rows nothing is requested and the footer is
				// hidden.
				if (clist.size() > 0 && clist.size() % 10 == 0) {
					footerView.setVisibility(View.VISIBLE);
					current_page = current_page + 1;
					AddItemToContainer();
				} else {
					footerView.setVisibility(View.GONE);
				}
			}
		});

		dataListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					// The click position is one more than the clist index; a position with no row
					// throws, and the empty catch ignores it.
					CategoryInfoMore c = clist.get(position - 1);
					Intent intent = new Intent(DiscoverMoreActivity.this, CategoryThemeActivity.class);
					intent.putExtra("lable", c.getLable());
					intent.putExtra("name", c.getTitle());
					intent.putExtra("loadType", "category");
					startActivity(intent);
				} catch (Exception e) {
				}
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
	 * Builds the request from current_page and posts it asynchronously; the callbacks later change
	 * clist, current_page, the footer and the refresh state.
	 */
	private void AddItemToContainer() {

		try {
			RequestParameters requestParameters = new RequestParameters();
			requestParameters.put("page", String.valueOf(current_page));
			PracticeAsyncHttpClient.aliPostHttps("/v1/social/topic/list", requestParameters, new BaseTextHttpResponseHandler() {

				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					// Rolling back lets the next load-more ask for the same page again: if page 3
					// fails, current_page returns to 2. Page 1 is never lowered.
					if (current_page > 1) {
						current_page = current_page - 1;
					}
					footerView.setVisibility(View.GONE);
					dataListView.onRefreshComplete();
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, String responseString) {

					try {
						// The body must be a top-level JSON array; each element is re-serialized
						// and mapped by Gson to a CategoryInfoMore, then appended.
						JSONArray jsonarray = new JSONArray(responseString);
						if (jsonarray.length() > 0) {
							for (int i = 0; i < jsonarray.length(); i++) {
								JSONObject obj = jsonarray.getJSONObject(i);
								String json = obj.toString();
								CategoryInfoMore category = GsonUtils.fromJson(json, CategoryInfoMore.class);
								clist.add(category);
							}
							mAdapter.notifyDataSetChanged();
						} else {
							// An empty array means no more rows, so only the footer is hidden and
							// the list is left as it was.
							footerView.setVisibility(View.GONE);
						}
						// On success the refresh indicator is cleared only when the body parses as
						// JSON; a parse error leaves it spinning.
						dataListView.onRefreshComplete();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}, 0);
		} catch (Exception e) {
			// Exceptions thrown while building or sending the request are only logged.
			e.printStackTrace();
		}
	}
}
