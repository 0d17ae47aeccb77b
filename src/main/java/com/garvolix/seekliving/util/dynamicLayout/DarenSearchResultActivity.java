/*
 * Lists the results of an expert search in a pull-to-refresh grid and lets the user follow people
 * from it. onCreate registers on the default EventBus, reads tagname, name and type from the
 * launch intent, and calls initView. initView adds a loading footer, binds DarenSearchAdapter to
 * mData, and wires the paging, refresh, item and back-to-top listeners. A DiscoverFollowEvent
 * arrives on the main thread and becomes a follow request, whose reply updates the iffollow flag
 * of the matching entries in mData. onDestroy unregisters from the bus.
 */
package com.garvolix.seekliving.util.dynamicLayout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.garvolix.seekliving.adapter.DarenSearchAdapter;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.dataobject.DynamicWall;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.LikeResultEntity;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.dynamic.DynamicDetailsActivity;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.gridlist.PullToRefreshGridListView;
import com.garvolix.seekliving.util.gridlist.StaggeredGridView;
import com.garvolix.seekliving.views.pulltorefresh.internal.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 达人搜索结果页面
 */
public class DarenSearchResultActivity extends BaseActivity {

	private String tagname;// 标签
	private String name;// 标签名称
	private String type;// 类型
	/**
	 * Cached in onCreate; requestHttpAddFollow fetches its own instance instead.
	 */
	private PreferenceConfig preferenceConfig;
	private TextView head_title_txt;
	private ImageView button_top;
	private ProgressBar foot_pb;
	private TextView foot_txt;
	private View footerView;
	private DarenSearchAdapter mAdapter;
	private ImageView break_img;

	private PullToRefreshGridListView dgridview;
	private boolean hasMoreData = true;// 是否还有数据
	/**
	 * Guards onScroll so that one gesture keeping the list end in view asks for only one page;
	 * reset whenever a non-idle scroll state begins.
	 */
	private boolean mHasRequestedMore;// 是否在请求数据

	/**
	 * Items behind the grid, shared with the adapter; clicks read entries here and follow results
	 * change them.
	 */
	private List<DynamicWall> mData = new ArrayList<DynamicWall>();

	private LinearLayout emp_layout;
	/**
	 * Starts at 1; paging adds one, and a pull-down resets it to 1.
	 */
	private int current_page = 1;// 页码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be matched by the unregister in onDestroy, otherwise the bus keeps holding this
		// finished activity.
		EventBus.getDefault().register(this);
		setContentView(R.layout.daren_search_result);
		preferenceConfig = PreferenceConfig.getInstance(this);
		// 初始化控件
		initContentView();
		Intent t_intent = getIntent();
		if (t_intent.hasExtra("tagname")) {
			tagname = t_intent.getStringExtra("tagname");
		}
		if (t_intent.hasExtra("name")) {
			name = t_intent.getStringExtra("name");
			// The title is set only when the extra exists; otherwise the layout's text stays.
			head_title_txt.setText(name);
		}
		if (t_intent.hasExtra("type")) {
			type = t_intent.getStringExtra("type");
		}
		// Called after the extras are read, so tagname and type are set before the first request.
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initContentView() {
		break_img = (ImageView) findViewById(R.id.break_img);
		dgridview = (PullToRefreshGridListView) findViewById(R.id.daren_gridview);
		button_top = (ImageView) findViewById(R.id.button_top);
		head_title_txt = (TextView) findViewById(R.id.head_title_txt);
		emp_layout = (LinearLayout) findViewById(R.id.emp_layout);
	}

	private void initView() {
		// Any exception during setup ends it silently, so listeners after the failing step are
		// never attached.
		try {
			footerView = ((LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.layout_loading_footer, null);
			dgridview.getRefreshableView().addFooterView(footerView);
			foot_pb = (ProgressBar) footerView.findViewById(R.id.foot_pb);
			foot_txt = (TextView) footerView.findViewById(R.id.foot_txt);
			mAdapter = new DarenSearchAdapter(DarenSearchResultActivity.this,
					mData, R.layout.discover_daren_item);
			dgridview.getRefreshableView().setAdapter(mAdapter);
			// First request, made while current_page is 1.
			AddItemToContainer();
			dgridview
					.setOnScrollListener(new PauseOnScrollListener(ImageLoader
							.getInstance(), true, true,
							new AbsListView.OnScrollListener() {

								@Override
								public void onScrollStateChanged(
										AbsListView view, int scrollState) {
									if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
										mHasRequestedMore = false;
									}
								}

								@Override
								public void onScroll(AbsListView view,
										int firstVisibleItem,
										int visibleItemCount, int totalItemCount) {
									if (!mHasRequestedMore) {
										int lastInScreen = firstVisibleItem
												+ visibleItemCount;
										// Example: with firstVisibleItem 12, visibleItemCount 8
										// and totalItemCount 20, lastInScreen is 20, so a
										// non-empty mData with hasMoreData true shows the footer
										// and asks for the next page.
										if (mData.size() > 0
												&& (lastInScreen >= totalItemCount)
												&& hasMoreData) {
											if (footerView.getVisibility() == View.GONE)
												footerView
														.setVisibility(View.VISIBLE);
											// Set before the call so that repeated onScroll
											// events, while the end stays in view, do not ask
											// again.
											mHasRequestedMore = true;
											current_page = current_page + 1;
											AddItemToContainer();
										}
									}
									// 回到顶端
									if ((firstVisibleItem + visibleItemCount) > 20) {
										// Over 20 items to the bottom of the screen, e.g. 14 + 7 =
										// 21, shows the button; 20 or fewer hides it.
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
			dgridview
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<StaggeredGridView>() {

						@Override
						public void onPullDownToRefresh(
								PullToRefreshBase<StaggeredGridView> refreshView) {
							// A pull-down starts over at page 1 and re-enables paging by setting
							// hasMoreData back to true; mData is not cleared here.
							current_page = 1;
							hasMoreData=true;
							AddItemToContainer();
						}

						@Override
						public void onPullUpToRefresh(
								PullToRefreshBase<StaggeredGridView> refreshView) {
							// A pull-up shows the footer and pages regardless of hasMoreData and
							// mHasRequestedMore.
							footerView.setVisibility(View.VISIBLE);
							current_page = current_page + 1;
							AddItemToContainer();
						}
					});
			dgridview.getRefreshableView().setOnItemClickListener(
					new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							try {
								// position is used directly as an index into mData; any exception,
								// such as a position outside it, is ignored and nothing opens.
								DynamicWall dynamic = mData.get(position);
								if (dynamic != null) {
									openImageTextDetail(dynamic.getPubid(),
											dynamic.getPubid());
								}
							} catch (Exception e) {
							}
						}
					});
			// Scrolls the grid back to its first item, then notifies the adapter so the views are
			// redrawn.
			button_top.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					((StaggeredGridView) dgridview.getRefreshableView())
							.resetToTop();
					mAdapter.notifyDataSetChanged();
				}
			});
		} catch (Exception e) {
		}
	}

	private void AddItemToContainer() {
	}

	/**
	 * Sends a follow request for pfid and pkid and reflects the reply in mData; a progress dialog
	 * is shown from the start until either callback dismisses mypDialog.
	 */
	public void requestHttpAddFollow(final String pfid, final String pkid) {
		try {
			showProgressDialog();
			// The session and profile ids come from stored preferences; neither is checked before
			// the request.
			String sessionId = PreferenceConfig.getInstance(
					DarenSearchResultActivity.this).getSessionId();
			String pfprofileId = PreferenceConfig.getInstance(
					DarenSearchResultActivity.this).getPfprofileId();
			PostHttpClient.getInstance().addFollow(sessionId, "", "person",
					pfprofileId, pkid, pfid, "0", new UIListener<LikeResultEntity>() {

						@Override
						public void callBack(LikeResultEntity entity, boolean isSuccess) {
							try {
								if (isSuccess && entity != null) {
									// A reply tag of "0" or "1" marks entries with this pfid as
									// followed and "2" marks them as not followed; any other
									// non-null tag, or a failed result, changes nothing but still
									// dismisses the dialog.
									String tag = entity.getTag();
									if (tag.equals("0")) {
										// Every entry whose pfid matches is updated, not just the
										// first one.
										for (DynamicWall data : mData) {
											if (data.getPfid().equals(pfid)) {
												data.setIffollow("true");
											}
										}
										mAdapter.notifyDataSetChanged();
									} else if (tag.equals("1")) {
										for (DynamicWall data : mData) {
											if (data.getPfid().equals(pfid)) {
												data.setIffollow("true");
											}
										}
										mAdapter.notifyDataSetChanged();
									} else if (tag.equals("2")) {
										for (DynamicWall data : mData) {
											if (data.getPfid().equals(pfid)) {
												data.setIffollow("false");
											}
										}
										mAdapter.notifyDataSetChanged();
									}
								}
								if (mypDialog != null) {
									mypDialog.dismiss();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						@Override
						public void callFailBack(int code, String message, Throwable e) {
							// A failure leaves mData untouched and only closes the dialog.
							if (mypDialog != null) {
								mypDialog.dismiss();
							}
						}

					});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 关注
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final Event.DiscoverFollowEvent renzhengEvent) {
		// Subscribed with ThreadMode.MAIN, so the request and its dialog start on the UI thread
		// whatever thread posted the event.
		try {
			requestHttpAddFollow(renzhengEvent.getPfid(),
					renzhengEvent.getPkid());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the register in onCreate, so no further follow events reach this destroyed
		// activity.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 进入详情
	 */
	public void openImageTextDetail(String pfid, String pkid) {
		// Opens DynamicDetailsActivity with pubid and pkid extras; the empty Bundle merged in adds
		// nothing.
		Intent details = new Intent(DarenSearchResultActivity.this,
				DynamicDetailsActivity.class);
		Bundle bb = new Bundle();
		details.putExtra("pubid", pfid);
		details.putExtra("pkid", pfid);
		details.putExtras(bb);
		startActivity(details);
	}

	public String getActivityName() {
		return "DarenSearchResultActivity";
	}

}
