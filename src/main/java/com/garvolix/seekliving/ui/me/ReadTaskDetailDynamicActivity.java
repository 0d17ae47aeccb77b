/*
 * Shows a paged, pull-to-refresh grid of posts fetched from the server for the pfid, tag, keyword
 * and formtype passed in the starting Intent, and keeps that grid in step with like, follow,
 * comment and delete actions made here or on other screens. Each server page goes through
 * bindAdapterData, which wraps every HomeAttention in a one-picture or three-picture adapter item,
 * and those items call back into the activity through a shared action listener. Paging state lives
 * in current_page, hasMoreData, mHasRequestedMore and isCallBack, and the scroll listener, the
 * refresh listener and the response callbacks all read and write it. EventBus events carry like,
 * follow and comment-count changes between screens, so the activity registers in onCreate and must
 * unregister in onDestroy.
 */
package com.garvolix.seekliving.ui.me;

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
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.dataobject.Picmlist;
import com.garvolix.seekliving.moguding_3_0.ui.file.DynamicFilesActivity;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.FormMataData;
import com.garvolix.seekliving.network.entity.FormMetaProperty;
import com.garvolix.seekliving.network.entity.HomeAttention;
import com.garvolix.seekliving.network.entity.LikeResultEntity;
import com.garvolix.seekliving.network.entity.PostCommentEntity;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.dynamic.DynamicCommonUtil;
import com.garvolix.seekliving.ui.dynamic.DynamicDetailsActivity;
import com.garvolix.seekliving.ui.dynamic.TopicPlateActivity;
import com.garvolix.seekliving.ui.me.adapter.ReadTaskDetailDynamicAdapter;
import com.garvolix.seekliving.ui.me.item.ReadTaskDetailOnePictureItem;
import com.garvolix.seekliving.ui.me.item.ReadTaskDetailThreePictureItem;
import com.garvolix.seekliving.ui.publish.ShowMapActivity;
import com.garvolix.seekliving.ui.user.UserDetailsActivity;
import com.garvolix.seekliving.util.UmengUtils;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.util.gridlist.PullToRefreshGridListView;
import com.garvolix.seekliving.util.gridlist.StaggeredGridView;
import com.garvolix.seekliving.views.pulltorefresh.internal.PullToRefreshBase;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.widget.OperatorStrButtonDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 阅读任务详情页
 */
public class ReadTaskDetailDynamicActivity extends TitleBarActivity{

	/**
	 * Pull-to-refresh wrapper around a StaggeredGridView. The footer is added to the inner view,
	 * and item clicks and the adapter are also set on it.
	 */
	private PullToRefreshGridListView dynamic_grid_lv;
	private ImageView button_top;
	private TextView foot_txt;
	private ProgressBar foot_pb;
	/**
	 * Footer row that holds foot_pb and foot_txt. It shows either a loading spinner with text or,
	 * with the spinner hidden, the empty-content text.
	 */
	private LinearLayout footerView;
	private ReadTaskDetailDynamicAdapter dynamicAdapter;

	private LoadingLayout loadingLayout;

	/**
	 * Filter values read from the Intent. They are sent unchanged with every list request;
	 * dataname is also used as the page title.
	 */
	private String pfid;
	private String tag;
	private String keyword;
	private String dataname;
	/**
	 * getBundleData overwrites this default with the Intent extra, which is null when the extra is
	 * absent.
	 */
	private String formtype = "";
	/**
	 * 1-based page index. Page 1 makes bindAdapterData clear the list before adding, and any
	 * higher page appends to it.
	 */
	private int current_page = 1;
	/**
	 * Backing list handed to the adapter. Every change to it must be followed by
	 * dynamicAdapter.notifyDataSetChanged() so the grid redraws.
	 */
	public List<BaseAdapterItem> itemList = new ArrayList<>();
	/**
	 * Cleared by an empty page, by a failed request, or by deleteRefresh emptying the list. While
	 * false, neither the scroll listener nor pull-up loads another page.
	 */
	private boolean hasMoreData = true;
	/**
	 * Set when the scroll listener starts a page load, so repeated onScroll calls at the bottom
	 * start only one load. It is cleared when scrolling leaves idle, when a non-empty page is
	 * bound, and when deleteRefresh leaves items in the list.
	 */
	private boolean mHasRequestedMore;
	/**
	 * False from the moment a list request is sent until its response or failure is handled. While
	 * false, scrolling and pull-up start no new page.
	 */
	private boolean isCallBack = true;
	/**
	 * Number of the latest list request. Responses from older requests are dropped.
	 */
	private int requestSeq;

	/**
	 * Applies follow, like, delete and reload events from any screen to the items shown here.
	 * onclickLike in this class posts likeRefresh too, so this handler also receives it and writes
	 * the same values again.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(Event.HometItemPayClickEvent event) {
		String tag = event.getTag();
		switch (tag) {
			// "关注"刷新
			case "followRefresh":
				// Follow state is matched on the author's pfid, so every post in the list by that
				// author is updated, not just one.
				String refreshpfid = event.getPfid();
				for (int i = 0; i < dynamicAdapter.getCount(); i++) {
					BaseAdapterItem adapterItem = dynamicAdapter.getItem(i);
					if (adapterItem instanceof ReadTaskDetailOnePictureItem) {
						ReadTaskDetailOnePictureItem item = (ReadTaskDetailOnePictureItem) adapterItem;
						HomeAttention homeAttention = item.getHomeAttention();
						if (homeAttention.getPfid().equals(refreshpfid)) {
							homeAttention.setIffollow(event.getIffollow());
						}
					}
					else if(adapterItem instanceof ReadTaskDetailThreePictureItem){
						ReadTaskDetailThreePictureItem item = (ReadTaskDetailThreePictureItem) adapterItem;
						HomeAttention homeAttention = item.getHomeAttention();
						if (homeAttention.getPfid().equals(refreshpfid)) {
							homeAttention.setIffollow(event.getIffollow());
						}
					}
				}
				dynamicAdapter.notifyDataSetChanged();
				break;

			// "赞"刷新
			case "likeRefresh":
				// Likes are matched on the post's pkid. The loop does not stop at the first match,
				// so every item with that pkid is updated.
				for (int i = 0; i < dynamicAdapter.getCount(); i++) {
					BaseAdapterItem adapterItem = dynamicAdapter.getItem(i);
					if (adapterItem instanceof ReadTaskDetailOnePictureItem) {
						ReadTaskDetailOnePictureItem item = (ReadTaskDetailOnePictureItem) adapterItem;
						HomeAttention homeAttention = item.getHomeAttention();
						if (homeAttention.getPkid().equals(event.getPkid())) {
							homeAttention.setIslike(event.getLiketag());
							homeAttention.setLiknenum(event.getLiknenum());
						}
					}else if(adapterItem instanceof ReadTaskDetailThreePictureItem){
						ReadTaskDetailThreePictureItem item = (ReadTaskDetailThreePictureItem) adapterItem;
						HomeAttention homeAttention = item.getHomeAttention();
						if (homeAttention.getPkid().equals(event.getPkid())) {
							homeAttention.setIslike(event.getLiketag());
							homeAttention.setLiknenum(event.getLiknenum());
						}
					}
				}
				dynamicAdapter.notifyDataSetChanged();

				break;

			// "删除"刷新
			case "deleteRefresh":
				String pkid = event.getPkid();
				deleteRefresh(pkid);
				break;
			// 刷新
			case "refresh":
				// A plain "refresh" event reloads from page 1 through smooto.
				smooto();
				break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(Event.CommentClickEvent event) {
		String tag = event.getTag();
		switch (tag) {

			// 评论添加刷新
			case "commentRefresh":
				// commentAddRefresh in this class posts commentRefresh itself, so a comment sent
				// from this screen also reaches this handler.
				addCommentRefresh(event);
				break;
			// 评论删除刷新
			case "commentDeleteRefresh":
				deleteCommentRefresh(event);
				break;
		}
	}

	// 删除评论刷新
	private void deleteCommentRefresh(Event.CommentClickEvent event) {
		PostCommentEntity postCommentEntity = event.getPostCommentEntity();
		String homePkid = event.getHomePkid();
		if (postCommentEntity != null) {
			for (int i = 0; i < dynamicAdapter.getCount(); i++) {
				BaseAdapterItem adapterItem = dynamicAdapter.getItem(i);
				HomeAttention homeAttention = null;
				if(adapterItem instanceof ReadTaskDetailThreePictureItem){
					ReadTaskDetailThreePictureItem item = (ReadTaskDetailThreePictureItem) adapterItem;
					homeAttention = item.getHomeAttention();
				}else if(adapterItem instanceof ReadTaskDetailOnePictureItem){
					ReadTaskDetailOnePictureItem item = (ReadTaskDetailOnePictureItem) adapterItem;
					homeAttention = item.getHomeAttention();
				}
				if(homeAttention != null){
					if (homeAttention.getPkid().equals(homePkid)) {
						String dicussnum = homeAttention.getDicussnum();
						int num = 0;
						if (!StringUtil.isEmpty(dicussnum)) {
							// A count that is not a number makes parseInt throw
							// NumberFormatException here.
							num = Integer.parseInt(dicussnum);
							num--;
						}
						if(num < 0){
							num = 0;
						}
						homeAttention.setDicussnum(String.valueOf(num));
						break;
					}
				}
			}
			dynamicAdapter.notifyDataSetChanged();
		}
	}

	// 添加评论刷新
	private void addCommentRefresh(Event.CommentClickEvent event) {
		PostCommentEntity postCommentEntity = event.getPostCommentEntity();
		String homePkid = event.getHomePkid();
		if (postCommentEntity != null) {
			for (int i = 0; i < dynamicAdapter.getCount(); i++) {
				BaseAdapterItem adapterItem = dynamicAdapter.getItem(i);
				HomeAttention homeAttention = null;
				if (adapterItem instanceof ReadTaskDetailThreePictureItem) {
					ReadTaskDetailThreePictureItem item = (ReadTaskDetailThreePictureItem) adapterItem;
					homeAttention = item.getHomeAttention();
				} else if (adapterItem instanceof ReadTaskDetailOnePictureItem) {
					ReadTaskDetailOnePictureItem item = (ReadTaskDetailOnePictureItem) adapterItem;
					homeAttention = item.getHomeAttention();
				}
				if(homeAttention != null){
					if (homeAttention.getPkid().equals(homePkid)) {
						String dicussnum = homeAttention.getDicussnum();
						int num = StringUtil.isEmpty(dicussnum) ? 0 : Integer.parseInt(dicussnum);
						num++;
						homeAttention.setDicussnum(String.valueOf(num));
						break;
					}
				}
			}
			dynamicAdapter.notifyDataSetChanged();
		}
	}

	// 删除刷新
	private void deleteRefresh(String pkid) {
		if (!StringUtil.isEmpty(pkid)) {
			for (int i = 0; i < itemList.size(); i++) {
				BaseAdapterItem adapterItem = itemList.get(i);
				HomeAttention homeAttention = null;
				if (adapterItem instanceof ReadTaskDetailOnePictureItem) {
					ReadTaskDetailOnePictureItem item = (ReadTaskDetailOnePictureItem) adapterItem;
					homeAttention = item.getHomeAttention();
				} else if (adapterItem instanceof ReadTaskDetailThreePictureItem) {
					ReadTaskDetailThreePictureItem item = (ReadTaskDetailThreePictureItem) adapterItem;
					homeAttention = item.getHomeAttention();
				}
				if(homeAttention != null){
					if (homeAttention.getPkid().equals(pkid)) {
						// Removing inside the index loop is only safe because of the break right
						// after it.
						itemList.remove(i);
						break;
					}
				}
			}

			dynamicAdapter.notifyDataSetChanged();
			// Once the last item is gone, paging stops and the footer shows the empty text.
			// Otherwise paging is re-enabled so the grid can still reach further pages.
			if (dynamicAdapter.getCount() == 0) {
				hasMoreData = false;
				footerView.setVisibility(View.VISIBLE);
				foot_pb.setVisibility(View.GONE);
				foot_txt.setText(R.string.empty_content_text);
			} else {
				hasMoreData = true;
				mHasRequestedMore = false;
			}
		}
	}
	
	/**
	 * Order matters here. The Intent extras must be read before initTitle uses dataname and before
	 * initViews sends the first request with them. The loading layout must exist before any
	 * response callback calls it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		setContentView(R.layout.activity_read_task_dynamic);
		getBundleData();
		initLoadingLayout();
		initTitle();
		initViews();
	}

	private void getBundleData() {
		Intent intent = getIntent();
		pfid = intent.getStringExtra("pfid");
		keyword = intent.getStringExtra("keyword");
		dataname = intent.getStringExtra("dataname");
		tag = intent.getStringExtra("tag");
		formtype = intent.getStringExtra("formtype");
	}

	private void initLoadingLayout() {
		if (loadingLayout == null) {
			// Wraps the content container so the loading, empty and content states can be
			// switched. The loading state stays until the first response or failure.
			loadingLayout = LoadingLayout.wrap(findViewById(R.id.dynamic_content_ll));
			loadingLayout.showLoading();
		}
	}

	private void initTitle() {
		showBackImage(true);
		showOtherImage(false);
		setTitleName(dataname);
		setBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initViews() {
		button_top = (ImageView) findViewById(R.id.button_top);
		dynamic_grid_lv = (PullToRefreshGridListView) findViewById(R.id.dynamic_grid_lv);
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footerView = (LinearLayout) mLayoutInflater.inflate(R.layout.layout_loading_footer_margin, null);
		foot_pb = (ProgressBar) footerView.findViewById(R.id.foot_pb);
		foot_txt = (TextView) footerView.findViewById(R.id.foot_txt);
		dynamic_grid_lv.getRefreshableView().addFooterView(footerView);
		dynamic_grid_lv.setPullRefreshEnabled(true);
		dynamic_grid_lv.setPullLoadEnabled(false);
		// Universal Image Loader's PauseOnScrollListener pauses image loading while the grid
		// scrolls or flings, and passes every scroll event on to the listener given here.
		dynamic_grid_lv.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true,
				new AbsListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
						if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
							// Any movement clears the request guard, so reaching the bottom again
							// after a scroll can start the next page.
							mHasRequestedMore = false;
						}
					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
						// A load starts only when the last visible position reaches
						// totalItemCount. For example, first 20 + visible 8 >= total 28 triggers
						// it. It also needs the list to be non-empty, more data to be expected and
						// no request in flight.
						if (!mHasRequestedMore && itemList.size() > 0) {
							boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
							if (loadMore && hasMoreData && isCallBack) {
								if (footerView.getVisibility() == View.GONE) {
									footerView.setVisibility(View.VISIBLE);
								}
								foot_pb.setVisibility(View.VISIBLE);
								foot_txt.setText(R.string.data_loading_text);
								mHasRequestedMore = true;
								// The page number advances before the request. A failure does not
								// move it back; it sets hasMoreData false, which stops paging
								// until a pull-down resets to page 1.
								current_page++;
								getHttpOrLocalHomeinfomation(false);
							}
						}
						
						// The back-to-top button is shown once more than ten positions have come
						// into view. For example, first 5 + visible 6 = 11 shows it, and scrolling
						// back to 4 + 6 = 10 hides it.
						if(firstVisibleItem + visibleItemCount> 10){
							if(button_top.getVisibility() != View.VISIBLE){
								button_top.setVisibility(View.VISIBLE);
							}
						}else{
							if(button_top.getVisibility() != View.GONE){
								button_top.setVisibility(View.GONE);
							}
						}
					}
				}));
		dynamic_grid_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<StaggeredGridView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
				// Pull-down starts again from page 1 and re-enables paging. bindAdapterData then
				// clears the old items before adding the new ones.
				current_page = 1;
				hasMoreData = true;
				getHttpOrLocalHomeinfomation(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
				// The same load step as the scroll path, but it does not set mHasRequestedMore.
				if (hasMoreData && isCallBack) {
					footerView.setVisibility(View.VISIBLE);
					foot_pb.setVisibility(View.VISIBLE);
					foot_txt.setText(R.string.data_loading_text);
					current_page++;
					getHttpOrLocalHomeinfomation(false);
				}
			}
		});
		dynamic_grid_lv.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				try {
					// Positions outside itemList, such as the footer's, are ignored. Any exception
					// thrown while opening the detail is caught and printed.
					if(position >=0 && position< itemList.size()){
						BaseAdapterItem adapterItem = itemList.get(position);
						HomeAttention homeAttention =null;
						if(adapterItem instanceof ReadTaskDetailOnePictureItem){
							ReadTaskDetailOnePictureItem item = (ReadTaskDetailOnePictureItem) adapterItem;
							homeAttention = item.getHomeAttention();
						}else if(adapterItem instanceof  ReadTaskDetailThreePictureItem){
							ReadTaskDetailThreePictureItem item = (ReadTaskDetailThreePictureItem) adapterItem;
							homeAttention = item.getHomeAttention();
						}

						if(homeAttention != null){
							openDynamicDetail(homeAttention,false);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		dynamicAdapter = new ReadTaskDetailDynamicAdapter(this, itemList);

		dynamic_grid_lv.getRefreshableView().setAdapter(dynamicAdapter);
		button_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((StaggeredGridView)dynamic_grid_lv.getRefreshableView()).resetToTop();
				dynamicAdapter.notifyDataSetChanged();
            }
        });
		// First load of the page. current_page is 1, so the response replaces the list.
		getHttpOrLocalHomeinfomation(false);

	}

	//打开详情
	private void openDynamicDetail(HomeAttention homeAttention, boolean isAddComment) {
		Intent intent = new Intent(ReadTaskDetailDynamicActivity.this, DynamicDetailsActivity.class);
		intent.putExtra("homeAttention", homeAttention);
		intent.putExtra("isAddComment", isAddComment);
		startActivity(intent);
	}

	/**
	 * 获取主页数据，始终执行http请求
	 * */
	private void getHttpOrLocalHomeinfomation(boolean isRefresh) {
		isCallBack = false;
		requestHttpGetHomeInfomation();
	}

	private void requestHttpGetHomeInfomation() {

		isCallBack = false;
		// Each request takes the next sequence number, and its callbacks compare against the
		// latest one. For example, if a page-3 request (seq 4) is still pending when a pull-down
		// sends seq 5, the seq 4 reply is dropped. Without this, a stale page could be appended to
		// a freshly cleared list.
		final int seq = ++requestSeq;
		String sessionId = PreferenceConfig.getInstance(this).getSessionId();
		String businessid = PreferenceConfig.getInstance(this).getBusinessid();
		PostHttpClient.getInstance();
		PostHttpClient.getInstance().getHomeInfomation(sessionId, pfid, businessid, current_page, tag, keyword,
				formtype, "", "", "", "", "", "", new UIListener<List<HomeAttention>>() {
					@Override
					public void callBack(List<HomeAttention> response, boolean requestOk) {
						if (seq != requestSeq) {
							return;
						}
						bindAdapterData(response);
						isCallBack = true;
					}
					@Override
					public void callFailBack(int errorNo, String strMsg,Throwable error) {
						if (seq != requestSeq) {
							return;
						}
						// A failure ends paging and stops both refresh animations. The empty view
						// is shown only when nothing has been loaded at all.
						hasMoreData = false;
						dynamic_grid_lv.setHasMoreData(false);
						dynamic_grid_lv.onPullDownRefreshComplete();
						dynamic_grid_lv.onPullUpRefreshComplete();
						if (dynamicAdapter.getCount() == 0) {
							loadingLayout.showEmptyView();
						} else {
							loadingLayout.hideLoading();
						}
						isCallBack = true;
					}
				});
	}

	/**
	 * Turns one server page into adapter items, then updates the footer, the loading layout and
	 * the pull-to-refresh state. Any non-empty page keeps paging on, so only an empty page or a
	 * failure ends it.
	 */
	private void bindAdapterData(List<HomeAttention> homeAttentionList) {
		if (current_page == 1) {
			itemList.clear();
		}
		HomeAttention homeAttention;
		ArrayList<Picmlist> list;
		if(homeAttentionList != null && homeAttentionList.size() > 0){
			for (int i = 0; i < homeAttentionList.size(); i++) {
				homeAttention = homeAttentionList.get(i);
				Map<String, ?> resMap = StringUtil.filterDynamicList(homeAttention.getPicmlist());
				// The "pic" entry from filterDynamicList is cast to a picture list. A missing
				// entry gives null and is handled like a post with no pictures.
				list = (ArrayList<Picmlist>) resMap.get("pic");
				if (list != null && list.size() > 0) {
					// More than one picture gives a three-picture item, exactly one gives a
					// one-picture item, and none gives a three-picture item. For example, 2
					// pictures produce a three-picture item and 1 picture a one-picture item.
					if(list.size() > 1){
						itemList.add(getThreePictureItem(homeAttention));
					}else{
						itemList.add(getOnePictureItem(homeAttention));
					}

				} else {
					itemList.add(getThreePictureItem(homeAttention));
				}
			}
			hasMoreData = true;
			mHasRequestedMore = false;
			dynamicAdapter.notifyDataSetChanged();
		}else{
			// An empty page ends paging and shows the empty text in the footer. On page 1 the list
			// was already cleared, so the grid becomes empty.
			hasMoreData = false;
			footerView.setVisibility(View.VISIBLE);
			foot_pb.setVisibility(View.GONE);
			foot_txt.setText(R.string.empty_content_text);
			dynamicAdapter.notifyDataSetChanged();
		}
		if (dynamicAdapter.getCount() == 0) {
			loadingLayout.showEmptyView();
		} else {
			loadingLayout.hideLoading();
		}

		// Passes the paging state to the wrapper and ends both refresh animations, whichever one
		// started this load.
		dynamic_grid_lv.setHasMoreData(hasMoreData);
		dynamic_grid_lv.onPullDownRefreshComplete();
		dynamic_grid_lv.onPullUpRefreshComplete();
		isCallBack = true;
	}

	/**
	 * 动态条目操作事件
	 */
	private ReadTaskDetailDynamicAdapter.OnDynamicActionListener onActionListener() {
		ReadTaskDetailDynamicAdapter.OnDynamicActionListener listener = new ReadTaskDetailDynamicAdapter.OnDynamicActionListener() {
			@Override
			public void onTopicNameClick(String dataname) {
				Intent intent = new Intent(ReadTaskDetailDynamicActivity.this, TopicPlateActivity.class);
				intent.putExtra("dataname", dataname);
				intent.putExtra("tag", "");
				intent.putExtra("keyword", dataname);
				// The topic screen is opened with the signed-in user's own profile id from
				// preferences, not the pfid this page was opened with.
				intent.putExtra("pfid", PreferenceConfig.getInstance(ReadTaskDetailDynamicActivity.this).getPfprofileId());
				startActivity(intent);
			}
			
			@Override
			public void onMoreClick(HomeAttention homeAttention) {
				new DynamicCommonUtil(ReadTaskDetailDynamicActivity.this).showOperatorDialog(homeAttention);
			}
			
			@Override
			public void onAddComment(HomeAttention homeAttention) {
				openDynamicDetail(homeAttention,true);
			}
			
			@Override
			public void onLikeClick(HomeAttention homeAttention, int position) {
				// Sends the post's current like status together with its ppkid and pkid. The
				// position lets the reply find the row that was tapped.
				onclickLike(homeAttention.getIslike(), homeAttention.getPpkid(), homeAttention.getPkid(), position);
			}
			
			@Override
			public void onAuditOpeatorClick(String[] value_set, String[] arrayValue, HomeAttention homeAttention) {
				showAuditOperatorDialog(value_set, arrayValue, homeAttention);
			}
			
			@Override
			public void onAddressClickShowMap(HomeAttention homeAttention) {
				openShowMap(homeAttention);
			}
			
			@Override
			public void onHeadImgClick(String pfid) {
				openUserInfoDetail(pfid);
			}

			@Override
			public void onLookMoreFileClick(String homePkid, ArrayList<Picmlist> fileList) {
				Intent intent = new Intent(ReadTaskDetailDynamicActivity.this, DynamicFilesActivity.class);
				intent.putExtra("homePkid", homePkid);
				intent.putExtra("fileList", fileList);
				startActivity(intent);
			}

		};
		
		return listener;
	}

	private ReadTaskDetailOnePictureItem getOnePictureItem(HomeAttention homeAttention) {
		ReadTaskDetailOnePictureItem onePictureItem = new ReadTaskDetailOnePictureItem();
		onePictureItem.setOnDynamicActionListener(onActionListener());
		onePictureItem.setHomeAttention(homeAttention);
		return onePictureItem;
	}

	private ReadTaskDetailThreePictureItem getThreePictureItem(HomeAttention homeAttention) {
		ReadTaskDetailThreePictureItem threePictureItem = new ReadTaskDetailThreePictureItem();
		threePictureItem.setOnDynamicActionListener(onActionListener());
		threePictureItem.setHomeAttention(homeAttention);
		return threePictureItem;
	}

	// 打开审批对话框
	private void showAuditOperatorDialog(final String[] value_set, final String[] arrayValue,
			final HomeAttention homeAttention) {
		ArrayList<OperatorStrButtonDialog.OperatorType> data = new ArrayList<OperatorStrButtonDialog.OperatorType>();
		for (int i = 0; i < value_set.length; i++) {
			if (i != 0) {
				OperatorStrButtonDialog.OperatorType type = new OperatorStrButtonDialog.OperatorType(R.drawable.listview_item_selector, value_set[i],
						R.color.app_black_content_color, i);
				data.add(type);
			}
		}
		OperatorStrButtonDialog buttonDialog = new OperatorStrButtonDialog(ReadTaskDetailDynamicActivity.this, data);
		buttonDialog.setOnOperatorButtonListener(new OperatorStrButtonDialog.OnOperatorButtonListener() {
			@Override
			public void onButtonClick(OperatorStrButtonDialog.OperatorType type) {
				int tag = type.getTag();
				String commentStr = value_set[tag];
				// Keeps only the metadata properties whose form sub type is "ba" and stamps the
				// chosen index and label on them. The filtered list replaces the metadata on the
				// post's own form data object before it is serialized and sent.
				FormMataData formdata = homeAttention.getFormdata();
				List<FormMetaProperty> metadata = formdata.getMetadata();
				List<FormMetaProperty> listNew = new ArrayList<FormMetaProperty>();
				if (metadata != null) {
					FormMetaProperty property;
					for (int j = 0; j < metadata.size(); j++) {
						property = metadata.get(j);
						String formSubType = property.getFormSubType();
						if(!StringUtil.isEmpty(formSubType) && "ba".equals(formSubType)){
							property.setSigleValue(String.valueOf(tag));
							property.setFormName(arrayValue[tag]);
							listNew.add(property);
						}
					}
				}
				formdata.setMetadata(listNew);
				String jsonString = GsonUtils.toJson(formdata);
				pustCommentData(commentStr, homeAttention, jsonString);
			}
		});
		buttonDialog.showDialog();
	}
	
	// 打开用户详情
	private void openUserInfoDetail(String pfId) {
		Intent intent = new Intent(this, UserDetailsActivity.class);
		intent.putExtra("pfid", pfId);
		intent.putExtra("type", "ta");
		startActivity(intent);
	}
	
	// 打开地图
	private void openShowMap(HomeAttention homeAttention) {
		double latitude = 0;         // 纬度
		double longitude =0;        // 经度
		String add ="";
		if(homeAttention != null){
			FormMataData formdata = homeAttention.getFormdata();
			if(formdata != null){
				List<FormMetaProperty> metadata = formdata.getMetadata();
				if(metadata != null){
					String physicsName;
					String sigleValue;
					FormMetaProperty property;
					for(int i =0; i< metadata.size(); i++){
						property = metadata.get(i);
						physicsName = property.getFormPhysicsName();
						sigleValue = property.getSigleValue();
						// A null physics name is switched as an empty string, so it matches no
						// case instead of throwing.
						switch (physicsName == null ? "" : physicsName) {
							case "address":
								add = sigleValue;
								break;
							case "latitude":
								// A latitude or longitude value that is not a number makes
								// parseDouble throw, and then no map is opened.
								try {
									latitude = Double.parseDouble(sigleValue);
								} catch (NumberFormatException e) {
									return;
								}
								break;
							case "longitude":
								try {
									longitude = Double.parseDouble(sigleValue);
								} catch (NumberFormatException e) {
									return;
								}
								break;
							case "workAddress":
								add = sigleValue;
								break;
						}
					}
				}
			}
		}else{
			return;
		}

		// A latitude of 0, which includes no latitude property at all, opens no map. A longitude
		// of 0 is still accepted.
		if(latitude == 0) return;
		Intent intent = new Intent(this, ShowMapActivity.class);
		intent.putExtra("latitude", latitude);
		intent.putExtra("longitude", longitude);
		intent.putExtra("address", add);
		startActivity(intent);
	}
	
	/**
	 * 刷新数据
	 */
	private void smooto() {
		// Reloads from page 1. hasMoreData is not reset here, but bindAdapterData sets it true
		// again when the reply has items.
		current_page = 1;
		getHttpOrLocalHomeinfomation(false);
	}
	
	/**
	 * 赞
	 * 
	 * @param status
	 * @param position
	 */
	private void onclickLike(final String status, String plid, final String pkid, final int position) {
		// Sends a like toggle and applies the reply to the tapped item. Reply tag "0" means the
		// post was already liked, "1" means it is now liked, and any other tag means the like was
		// removed. number is the new like count in every case.
		showProgressDialog();
		// The row tapped is kept from the click, so a list reloaded before the reply gets no other
		// post updated.
		final BaseAdapterItem likedItem = itemList.get(position);
		String sessionId = PreferenceConfig.getInstance(this).getSessionId();
		String pfid = PreferenceConfig.getInstance(this).getPfprofileId();
		PostHttpClient.getInstance();
		PostHttpClient.getInstance().likeService(sessionId, status, plid, pkid, "publish", pfid,
				new UIListener<LikeResultEntity>() {

					@Override
					public void callBack(LikeResultEntity result, boolean requestOk) {
						if (requestOk) {
							String tag = result.getTag();
							String number = result.getNumber();
							switch (tag) {
								case "0":
									ToastUtil.show(ReadTaskDetailDynamicActivity.this, "你已经赞过该发布了");
									break;
								case "1":
									ToastUtil.show(ReadTaskDetailDynamicActivity.this, "赞成功");
									HomeAttention attention = null;
									BaseAdapterItem adapterItem = likedItem;
									if(adapterItem instanceof ReadTaskDetailOnePictureItem){
										ReadTaskDetailOnePictureItem item = (ReadTaskDetailOnePictureItem) adapterItem;
										attention = item.getHomeAttention();
										attention.setIslike("1");
										attention.setLiknenum(number);
									}
									if(adapterItem instanceof ReadTaskDetailThreePictureItem){
										ReadTaskDetailThreePictureItem item = (ReadTaskDetailThreePictureItem) adapterItem;
										attention = item.getHomeAttention();
										attention.setIslike("1");
										attention.setLiknenum(number);
									}
									if(attention != null){
										UmengUtils.onPostLikeEvent(getApplicationContext(), "", "", "",
												attention.getPkid());
										dynamicAdapter.notifyDataSetChanged();
										Event.HometItemPayClickEvent pkevent = new Event.HometItemPayClickEvent();
										pkevent.setPkid(attention.getPkid());
										pkevent.setLiketag("1");
										pkevent.setLiknenum(number);
										pkevent.setTag("likeRefresh");
										// After updating the item and logging the analytics event,
										// the change is broadcast so other screens showing this
										// post also update.
										EventBus.getDefault().post(pkevent);
									}
									break;
								default:
									ToastUtil.show(ReadTaskDetailDynamicActivity.this, "取消赞成功");
									attention = null;
									adapterItem = likedItem;
									if(adapterItem instanceof ReadTaskDetailOnePictureItem){
										ReadTaskDetailOnePictureItem item = (ReadTaskDetailOnePictureItem) adapterItem;
										attention = item.getHomeAttention();
										attention.setIslike("0");
										attention.setLiknenum(number);
									}
									if(adapterItem instanceof ReadTaskDetailThreePictureItem){
										ReadTaskDetailThreePictureItem item = (ReadTaskDetailThreePictureItem) adapterItem;
										attention = item.getHomeAttention();
										attention.setIslike("0");
										attention.setLiknenum(number);
									}
									if(attention != null){
										UmengUtils.onPostLikeEvent(getApplicationContext(), "", "", "",
												attention.getPkid());
										dynamicAdapter.notifyDataSetChanged();
										Event.HometItemPayClickEvent pkevent = new Event.HometItemPayClickEvent();
										pkevent.setPkid(attention.getPkid());
										pkevent.setLiketag("0");
										pkevent.setLiknenum(number);
										pkevent.setTag("likeRefresh");
										EventBus.getDefault().post(pkevent);
									}
									break;
							}
						} else {
							ToastUtil.show(ReadTaskDetailDynamicActivity.this, R.string.network_interface_error);
						}
						// The progress dialog is dismissed in every reply and failure path,
						// whatever the reply was.
						if (mypDialog != null && mypDialog.isShowing()) {
							mypDialog.dismiss();
						}
					}

					@Override
					public void callFailBack(int errorNo, String strMsg,Throwable error) {
						ToastUtil.show(ReadTaskDetailDynamicActivity.this, R.string.msg_no_network);
						if (mypDialog != null && mypDialog.isShowing()) {
							mypDialog.dismiss();
						}
					}
				});
	}

	// 提交评论数据
	private void pustCommentData(final String comment_str, final HomeAttention homeAttention, final String formdata) {

		// Sends an audit choice as a comment, with the serialized form data attached. Nothing is
		// sent without a post, and a toast is shown when the network is down.
		if (homeAttention != null) {
			if (Tools.isNetworkConnected(this)) {
				showProgressDialog();
				String sessionId = PreferenceConfig.getInstance(this).getSessionId();

				String pfid = PreferenceConfig.getInstance(this).getPfprofileId();
				final String pkid = homeAttention.getPkid();
				final String pubpfid = homeAttention.getPfid();
				String picdata = "";
				String atdata = "";
				PostHttpClient.getInstance().addDiscuss(sessionId, pfid, comment_str, pkid, "pub", pubpfid, picdata,
						atdata, formdata, "", new UIListener<String>() {
							@Override
							public void callBack(String result, boolean requestOk) {
								if (requestOk) {
									ToastUtil.show(ReadTaskDetailDynamicActivity.this, "评论成功");
									// The success reply string is passed on as the new comment's
									// disid.
									commentAddRefresh(comment_str, formdata, result, pkid, pubpfid);
								} else {
									// On a failed request the server's message is shown when it
									// has one, and a generic interface error otherwise.
									if (!StringUtil.isEmpty(result)) {
										ToastUtil.show(ReadTaskDetailDynamicActivity.this, result);
									} else {
										ToastUtil.show(ReadTaskDetailDynamicActivity.this, R.string.network_interface_error);
									}
								}
								if (mypDialog != null && mypDialog.isShowing()) {
									mypDialog.dismiss();
								}
							}

							@Override
							public void callFailBack(int errorNo, String strMsg,Throwable error) {
								ToastUtil.show(ReadTaskDetailDynamicActivity.this, R.string.msg_no_network);
								if (mypDialog != null && mypDialog.isShowing()) {
									mypDialog.dismiss();
								}
							}
						});
			} else {
				ToastUtil.show(this, R.string.network_close);
			}
		}
	}

	//评论添加刷新
	private void commentAddRefresh(String comment_str, String formdata, String disid, String pkid, String pubpfid) {
		// Rebuilds the new comment locally from the signed-in user's profile, the current time to
		// the minute and the form data parsed back from JSON. It then broadcasts the comment so
		// this list's count and other screens update without reloading.
		PostCommentEntity postCommentEntity = new PostCommentEntity();
		postCommentEntity.setContenxt(comment_str);
		String ifanwser = "1";
		if (!StringUtil.isEmpty("")) {
			postCommentEntity.setSendpfid("");
			postCommentEntity.setSedname("");
			ifanwser = "0";
		}
		postCommentEntity.setIfanwser(ifanwser);
		postCommentEntity.setPfid(PreferenceConfig.getInstance(this).getPfprofileId());
		postCommentEntity.setHeadimg(PreferenceConfig.getInstance(this).getUserimg());
		postCommentEntity.setPfname(PreferenceConfig.getInstance(this).getNickname());
		long dateLong = System.currentTimeMillis();
		String time = TimesUtils.getDateLong(dateLong, "yyyy-MM-dd HH:mm");
		postCommentEntity.setSendtime(time);
		postCommentEntity.setDisid(disid);
		FormMataData comentdata = GsonUtils.fromJson(formdata, FormMataData.class);
		postCommentEntity.setComentdata(comentdata);
		postCommentEntity.setScore("");
		Event.CommentClickEvent event = new Event.CommentClickEvent();
		event.setPostCommentEntity(postCommentEntity);
		event.setHomePkid(pkid);
		event.setHomePfid(pubpfid);
		event.setTag("commentRefresh");
		EventBus.getDefault().post(event);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate, so EventBus stops calling into this activity
		// once it is destroyed.
		EventBus.getDefault().unregister(this);
	}
}
