/*
 * Shows a paged list of comments for the item whose id arrives as the "pkid" intent extra. Pulling
 * to refresh reloads page 1, and reaching the last row loads the next page while hasMoreData is
 * true. Both paths share current_page and go through requestHttpGetNoticeList, whose callback
 * parses the JSON array with Gson into the adapter. Tapping a row or a comment's head image opens
 * that commenter's user details by pfid.
 */
package com.garvolix.seekliving.ui.dynamic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.PostCommentEntity;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshBase;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.dynamic.adapter.LookScoreListAdapter;
import com.garvolix.seekliving.ui.user.UserDetailsActivity;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;

public class LookScoreListActivity extends TitleBarActivity {

	private String pkid;

	private LoadingLayout loadingLayout;
	private PullToRefreshListView score_lv;
	private LookScoreListAdapter scoreListAdapter;
	private View footerView;
	// 请求的页码
	private int current_page = 1;

	private boolean hasMoreData = true;

	/*
	 * 生命周期方法
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_lookscore_list);
		// A missing extra leaves pkid null, and it is passed to the request unchanged.
		pkid = getIntent().getStringExtra("pkid");

		// initView must run before initData, because initData attaches the adapter to score_lv.
		initTitle();
		initLoadingLayout();
		initView();
		initData();
	}
	/*
	 * 其它方法
	 */
	private void initTitle() {
		setBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setTitleName(R.string.score_list_text);
		showOtherText(false);
	}

	private void initLoadingLayout() {
		if (loadingLayout == null) {
			// Wraps the content area so a loading state shows until the first response decides
			// between the empty view and the list.
			loadingLayout = LoadingLayout.wrap(findViewById(R.id.score_content_ll));
			loadingLayout.showLoading();
		}
	}

	private void initView() {
		score_lv = (PullToRefreshListView) findViewById(R.id.score_lv);
		// A cache color hint of 0 is fully transparent.
		score_lv.getRefreshableView().setCacheColorHint(0);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The footer is added once and kept hidden; it is shown only while a next page is loading
		// and hidden again on an empty page or a failure.
		footerView = inflater.inflate(R.layout.layout_loading_footer, null);
		score_lv.getRefreshableView().addFooterView(footerView);
		score_lv.getRefreshableView().setFooterDividersEnabled(false);
		footerView.setVisibility(View.GONE);
		
		score_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resetting to page 1 makes the callback clear the adapter, so refreshed results
				// replace the list instead of appending to it.
				current_page = 1;
				requestHttpGetNoticeList();
			}
		});

		score_lv.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// hasMoreData turns false after an empty page and turns true again only when a
				// later response returns rows.
				if (hasMoreData) {
					footerView.setVisibility(View.VISIBLE);
					// For example, with page 2 loaded, reaching the bottom requests page 3.
					current_page += 1;
					requestHttpGetNoticeList();
				}
			}
		});
		
		score_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					// The list position is one ahead of the adapter index, so position 1 maps to
					// item 0; if the lookup or cast throws, the exception is printed and the tap
					// does nothing.
					PostCommentEntity entity = (PostCommentEntity) scoreListAdapter.getItem(position - 1);
					openUserDetail(entity.getPfid());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void initData() {
		requestHttpGetNoticeList();
		scoreListAdapter = new LookScoreListAdapter(this);
		scoreListAdapter.setOnDynamicCommentListener(new LookScoreListAdapter.OnDynamicCommentListener() {
			@Override
			public void onCommentHeadClick(PostCommentEntity postCommentEntity) {
				openUserDetail(postCommentEntity.getPfid());
			}
		});
		score_lv.setAdapter(scoreListAdapter);
	}
	
	private void requestHttpGetNoticeList() {
		String userId = PreferenceConfig.getInstance(LookScoreListActivity.this).getPfprofileId();
		PostHttpClient.getInstance().getProductDiscuss(String.valueOf(current_page), "ProvinceEntity", pkid, userId, "all",
				new UIListener<String>() {
					@Override
					public void callBack(String result, boolean success) {
						if (success) {
							// Only the first page clears existing rows; later pages append.
							if (current_page == 1) {
								scoreListAdapter.clearModel();
							}
							try {
								JSONArray jsonArray = new JSONArray(result);
								// An empty array is treated as the end of the data.
								if (jsonArray.length() > 0) {
									Type type = new TypeToken<ArrayList<PostCommentEntity>>() {
									}.getType();
									ArrayList<PostCommentEntity> list = new Gson().fromJson(result, type);
									scoreListAdapter.addModels(list);
									hasMoreData = true;
								} else {
									footerView.setVisibility(View.GONE);
									hasMoreData = false;
								}
								scoreListAdapter.notifyDataSetChanged();
								// If parsing throws, this line is skipped, so the refresh
								// indicator is not reset on that path.
								score_lv.onRefreshComplete();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// This runs whether or not the call succeeded, so an empty adapter always
						// ends in the empty view.
						if (scoreListAdapter.getCount() == 0) {
							loadingLayout.showEmptyView();
						} else {
							loadingLayout.hideLoading();
						}
					}

					@Override
					public void callFailBack(int errorCode, String errorMsg, Throwable e) {
						// Failure rolls back a next-page increment, so the next scroll to
						// the bottom requests the page that failed again.
						if (current_page > 1) {
							current_page -= 1;
						}
						// Hides the footer and ends the refresh so the list is not left in a
						// loading state after a failed request.
						footerView.setVisibility(View.GONE);
						score_lv.onRefreshComplete();
						if (scoreListAdapter.getCount() == 0) {
							loadingLayout.showEmptyView();
						} else {
							loadingLayout.hideLoading();
						}
					}
				});
	}
	
	private void openUserDetail(String pfid){
		Intent intent = new Intent(LookScoreListActivity.this, UserDetailsActivity.class);
		intent.putExtra("pfid", pfid);
		// The "type" extra is always "ta" for users opened from this list.
		intent.putExtra("type", "ta");
		startActivity(intent);
	}

}
