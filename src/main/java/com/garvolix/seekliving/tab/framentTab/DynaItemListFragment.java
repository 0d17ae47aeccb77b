/*
 * Shows a pull-to-refresh list of cards for the page named in the fragment arguments, with a cache
 * of the first page kept in CardTable. loadDynaListData decides between the cached JSON and a
 * network request; both paths end in loadTopViewData, which fills ConfigListAdapter through
 * DynamicParentOperator. Scrolling to the bottom requests the next page, but only when the server
 * config enabled paging. current_page, hasMoreData, mHasRequestedMore and isCallBack are shared
 * between the scroll listener and the request callbacks to keep page requests from overlapping.
 * EventBus events for likes, comments and deletions patch the loaded items in place without
 * reloading.
 */
package com.garvolix.seekliving.tab.framentTab;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.db.CardDbEntity;
import com.garvolix.seekliving.db.CardTable;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.Card;
import com.garvolix.seekliving.network.entity.CardViewEntity;
import com.garvolix.seekliving.network.entity.HomeAttention;
import com.garvolix.seekliving.network.entity.PostCommentEntity;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshBase;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;
import com.garvolix.seekliving.tab.framentTab.adapter.ConfigListAdapter;
import com.garvolix.seekliving.ui.base.BaseFragment;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.util.dynamicLayout.DynamicParentOperator;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterPostItem;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Map;

public class DynaItemListFragment extends BaseFragment {

	/**
	 * 动态配置列表
	 */
	private PullToRefreshListView dataListView;

	private ConfigListAdapter configListAdapter;

	private LoadingLayout loadingLayout;

	/**
	 * One-based page number sent with each request; page 1 means the list is replaced rather than
	 * appended to, and the response may be cached.
	 */
	private int current_page = 1;

	private ImageView button_top;

	private String pagename;

	private PreferenceConfig preferenceConfig;

	private CardTable cardTable;

	private View footerView;

	private ProgressBar foot_pb;

	private TextView foot_txt;

	/**
	 * Set by loadTopViewData: true when the last response carried cards, false once an empty page
	 * marks the end of the data.
	 */
	private boolean hasMoreData;

	/**
	 * Stops the scroll listener from firing another load-more while the list rests at the bottom;
	 * it is cleared when a new scroll begins or new cards arrive.
	 */
	private boolean mHasRequestedMore;

	/**
	 * False while a request is in flight and true again once either callback runs, so onScroll
	 * waits for the current page before asking for the next one; the no-network branch leaves it
	 * as it was.
	 */
	private boolean isCallBack = true;

	private DynamicParentOperator dynamicParentOperator;

	private boolean isCallInterface = false;// 是否需要立即刷新 默认false

	private OnCardCallBackListener onCardCallBackListener;

	/**
	 * Load-more runs only while this is "1"; the value comes from the response config and is kept
	 * when a response omits the key.
	 */
	private String pageEnabled = "0";

	public void setOnCardCallBackListener(
			OnCardCallBackListener onCardCallBackListener) {
		this.onCardCallBackListener = onCardCallBackListener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The subscription lasts from onCreate to onDestroy; EventBus calls the onEventMainThread
		// methods on the main thread.
		EventBus.getDefault().register(this);
		preferenceConfig = PreferenceConfig.getInstance(getActivity());
		cardTable = new CardTable(getActivity());

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 回复、删除事件
	 * 
	 * @param event
	 */
	public void onEventMainThread(final Event.CommentClickEvent event) {
		// Only the two comment tags are handled; any other tag is ignored.
		String tag = event.getTag();
		switch (tag) {
		case "commentRefresh":
			addCommentRefresh(event);
			break;
		case "commentDeleteRefresh":
			deleteCommentRefresh(event);
			break;
		default:
			break;
		}
	}

	/**
	 * 点赞、删除事件
	 * 
	 * @param event
	 */
	public void onEventMainThread(final Event.HometItemPayClickEvent event) {
		String tag = event.getTag();
		switch (tag) {
		case "likeRefresh":
			// Linear scan over the adapter; only the first post whose pkid matches the event is
			// updated, then the whole list is redrawn.
			for (int i = 0; i < configListAdapter.getCount(); i++) {
				BaseAdapterItem item = configListAdapter.getItem(i);
				if (item instanceof BaseAdapterPostItem) {
					HomeAttention entity = ((BaseAdapterPostItem) item)
							.getHomeAttention();
					if (entity.getPkid().equals(event.getPkid())) {
						entity.setIslike(event.getLiketag());
						entity.setLiknenum(event.getLiknenum());
						break;
					}
				}
			}
			configListAdapter.notifyDataSetChanged();
			break;
		case "deleteRefresh":
			deleteRefresh(event.getPkid());
			break;
		default:
			break;
		}
	}

	/**
	 * 删除评论刷新
	 * 
	 * @param event
	 */
	private void deleteCommentRefresh(Event.CommentClickEvent event) {
		PostCommentEntity postCommentEntity = event.getPostCommentEntity();
		String homePkid = event.getHomePkid();
		if (postCommentEntity != null) {
			for (int i = 0; i < configListAdapter.getCount(); i++) {
				BaseAdapterItem item = configListAdapter.getItem(i);
				if (item instanceof BaseAdapterPostItem) {
					HomeAttention entity = ((BaseAdapterPostItem) item)
							.getHomeAttention();
					if (entity.getPkid().equals(homePkid)) {
						String dicussnum = entity.getDicussnum();
						// The count is stored as a string: "3" becomes "2", "0" gives -1 and is
						// clamped to "0", and an empty count becomes "0"; a non-numeric count
						// throws.
						int numInt = !StringUtils.isEmpty(dicussnum) ? Integer
								.parseInt(dicussnum) - 1 : 0;
						entity.setDicussnum(String.valueOf(numInt < 0 ? 0
								: numInt));
						break;
					}
				}
			}
			configListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 添加评论刷新
	 * 
	 * @param event
	 */
	private void addCommentRefresh(Event.CommentClickEvent event) {
		PostCommentEntity postCommentEntity = event.getPostCommentEntity();
		String homePkid = event.getHomePkid();
		// Events without a comment entity are ignored, so the count is left unchanged.
		if (postCommentEntity != null) {
			for (int i = 0; i < configListAdapter.getCount(); i++) {
				BaseAdapterItem item = configListAdapter.getItem(i);
				if (item instanceof BaseAdapterPostItem) {
					HomeAttention entity = ((BaseAdapterPostItem) item)
							.getHomeAttention();
					if (entity.getPkid().equals(homePkid)) {
						// As in the delete path, an empty count is treated as 0; a non-numeric
						// count throws here.
						int number = !StringUtils.isEmpty(entity.getDicussnum()) ? Integer
								.parseInt(entity.getDicussnum()) : 0;
						entity.setDicussnum(String.valueOf(++number));
						break;
					}
				}
			}
			configListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 删除动态刷新
	 * 
	 * @param pkid
	 */
	private void deleteRefresh(String pkid) {
		// An empty pkid is ignored; otherwise the first matching post is removed and the empty
		// view is shown once no items remain.
		if (!StringUtils.isEmpty(pkid)) {
			for (int i = 0; i < configListAdapter.getCount(); i++) {
				BaseAdapterItem item = configListAdapter.getItem(i);
				if (item instanceof BaseAdapterPostItem) {
					HomeAttention entity = ((BaseAdapterPostItem) item)
							.getHomeAttention();
					if (entity.getPkid().equals(pkid)) {
						configListAdapter.removeModel(item);
						break;
					}
				}
			}
			configListAdapter.notifyDataSetChanged();
			if (configListAdapter.getCount() == 0) {
				loadingLayout.showEmptyView();
			} else {
				loadingLayout.hideLoading();
			}
		}
	}

	@Override
	public void onInitView(View view) {

		ArrayList<String> tempids = new ArrayList<>();

		String group = "";
		ArrayList<String> neteaseImIds = tempids;

		// group and neteaseImIds are optional and default to "" and an empty list when absent.
		if (getArguments().containsKey("group")) {
			group = getArguments().getString("group");
		}
		if (getArguments().containsKey("neteaseImIds")) {
			neteaseImIds = getArguments().getStringArrayList("neteaseImIds");
		}

		dynamicParentOperator = new DynamicParentOperator(group, neteaseImIds);

		pagename = getArguments().getString("pagename");
		// getBoolean gives false when the key is missing, so by default the cache is consulted
		// first.
		isCallInterface = getArguments().getBoolean("isCallInterface");

		// 初始化加载页面
		initLoadingLayout();
		// 加载页面数据
		loadview();
	}

	/**
	 * 初始化LoadingLayout
	 */
	private void initLoadingLayout() {
		if (loadingLayout == null) {
			loadingLayout = LoadingLayout
					.wrap(findViewById(R.id.fl_dynaitem_list_content));
			loadingLayout.showLoading();
		}
	}

	/**
	 * 加载页面数据
	 * 
	 */
	private void loadview() {
		dataListView = (PullToRefreshListView) getLayoutView().findViewById(
				R.id.config_list_view);
		dataListView.getRefreshableView().setCacheColorHint(0);
		button_top = (ImageView) getLayoutView().findViewById(R.id.button_top);

		footerView = getLayoutInflater().inflate(
				R.layout.layout_loading_footer, null);
		foot_pb = (ProgressBar) footerView.findViewById(R.id.foot_pb);
		foot_txt = (TextView) footerView.findViewById(R.id.foot_txt);
		// The footer stays hidden until a load-more starts or an empty page marks the end of the
		// data.
		footerView.setVisibility(View.GONE);
		dataListView.getRefreshableView().addFooterView(footerView);
		// 创建配置列表适配器
		configListAdapter = new ConfigListAdapter(getActivity());
		dataListView.getRefreshableView().setAdapter(configListAdapter);
		dataListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), true, true, new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any scroll that is not idle clears the guard, so the next time the bottom is
				// reached another page can be requested.
				if (scrollState != SCROLL_STATE_IDLE) {
					mHasRequestedMore = false;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (pageEnabled.equals("1")) {
					// A page is requested only when no request is already pending for this bottom
					// position, the list is not empty, the last row is visible, more data is
					// expected and no other request is in flight.
					if (!mHasRequestedMore
							&& configListAdapter.getCount() > 0
							&& firstVisibleItem + visibleItemCount >= totalItemCount
							&& hasMoreData && isCallBack) {
						if (footerView.getVisibility() == View.GONE) {
							footerView.setVisibility(View.VISIBLE);
						}
						foot_pb.setVisibility(View.VISIBLE);
						foot_txt.setText(R.string.data_loading_text);
						mHasRequestedMore = true;
						// The page number is advanced before the request; a failed request rolls
						// it back, so the next scroll asks for the same page again.
						current_page = current_page + 1;
						requestHttpGetCardFor();
					}
				}

				// The back-to-top button appears once the last visible row passes the twentieth,
				// e.g. first 15 plus 6 visible gives 21 and shows it.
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

		/**
		 * 下拉刷新
		 */
		dataListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						footerView.setVisibility(View.GONE);
						// Pull-to-refresh restarts at page 1, so loadTopViewData clears the
						// adapter and the response rewrites the cache.
						current_page = 1;
						requestHttpGetCardFor();
					}
				});

		/**
		 * 点击事件
		 */
		dataListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
					}
				});
		/**
		 * 回到顶部
		 */
		button_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ListView lv = dataListView.getRefreshableView();
				// Switching stack-from-bottom on and then off, followed by a redraw, makes the
				// list lay out again from its top.
				if (!lv.isStackFromBottom()) {
					lv.setStackFromBottom(true);
				}
				lv.setStackFromBottom(false);
				configListAdapter.notifyDataSetChanged();
			}
		});
		loadDynaListData();
	}

	/**
	 * 通过本地缓存 加载主页数据
	 */
	private void loadDynaListData() {
		try {
			if (isCallInterface) {
				requestHttpGetCardFor();
			} else {
				CardDbEntity entity = cardTable.getCardDbByVispage(pagename);
				if (entity != null) {
					long cachetime = entity.getCachetime();
					// Age is counted in whole 12-hour blocks: a cache 13 hours old gives 1 and
					// triggers a refresh, while one 11 hours old gives 0 and is shown as is.
					int betweenDays = (int) ((System.currentTimeMillis() - cachetime) / (1000 * 3600 * 12));
					if (betweenDays > 0) {// 判断缓存时间是否超过12小时
						// 判断网络是否连接
						if (Tools.isNetworkConnected(getActivity())) {
							// 调用网络获取数据
							requestHttpGetCardFor();
						} else {
							// 显示缓存数据
							String cardViewEntityJson = entity.getContentjson();
							CardViewEntity cardView = GsonUtils
									.jsonObjectToCardView(cardViewEntityJson);
							loadTopViewData(cardView);
							dataListView.onRefreshComplete();
							if (configListAdapter.getCount() == 0) {
								loadingLayout.showEmptyView();
							} else {
								loadingLayout.hideLoading();
							}
						}
					} else {
						String cardViewEntityJson = entity.getContentjson();
						CardViewEntity cardView = GsonUtils
								.jsonObjectToCardView(cardViewEntityJson);
						loadTopViewData(cardView);
						dataListView.onRefreshComplete();
						if (configListAdapter.getCount() == 0) {
							loadingLayout.showEmptyView();
						} else {
							loadingLayout.hideLoading();
						}
					}
				} else {
					// No cache row for this page yet, so the first page is fetched from the
					// network.
					requestHttpGetCardFor();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 网络访问获取动态配置
	 */
	private void requestHttpGetCardFor() {
		// 判断是否有网络的连接
		if (Tools.isNetworkConnected(getActivity())) {
			isCallBack = false;
			postHttpClient.getCardFor(pagename, preferenceConfig
					.getPfprofileId(), String.valueOf(current_page), "", "",
					new UIListener<CardViewEntity>() {
						@Override
						public void callBack(CardViewEntity responseInfo,
								boolean result) {
							if (result) {
								try {
									// Only the first page is cached, and only when the fragment is
									// not in immediate-refresh mode; later pages are never stored.
									if (current_page == 1 && !isCallInterface) {
										try {
											CardDbEntity entity = cardTable
													.getCardDbByVispage(pagename);
											if (entity != null) {
												entity.setContentjson(GsonUtils
														.toJson(responseInfo));
												entity.setCachetime(System
														.currentTimeMillis());
												entity.setVispage(pagename);
												cardTable.update(entity);
											} else {
												entity = new CardDbEntity();
												// The first row saved to an empty table gets cid 1;
												// otherwise cid is left for CardTable to assign.
												if (!cardTable.hasCardDb()) {
													entity.setCid(1);
												}
												entity.setContentjson(GsonUtils
														.toJson(responseInfo));
												entity.setCachetime(System
														.currentTimeMillis());
												entity.setVispage(pagename);
												cardTable.save(entity);
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
									loadTopViewData(responseInfo);
								} catch (Exception e) {
									e.printStackTrace();
								}
								if (configListAdapter.getCount() == 0) {
									loadingLayout.showEmptyView();
								} else {
									loadingLayout.hideLoading();
								}
							} else if (current_page > 1) {
								// Rolls back the increment made by onScroll so the same page is
								// asked for again; page 1 never drops below 1.
								current_page--;
							}
							dataListView.onRefreshComplete();
							isCallBack = true;
						}

						@Override
						public void callFailBack(int statusCode, String msg,
								Throwable throwable) {
							dataListView.onRefreshComplete();
							// On a failed request the loading layout switches to its empty view.
							loadingLayout.showEmptyView();
							if (current_page > 1) {
								current_page--;
							}
							isCallBack = true;
						}
					});
		} else {// 没有网络的连接提示用户
			ToastUtil.show(getActivity(), R.string.network_close);
			// Without a network the request is not sent: the page increment is undone and the
			// pull-to-refresh spinner is stopped.
			if (current_page > 1) {
				current_page--;
			}
			dataListView.onRefreshComplete();
		}
	}

	/**
	 * 加载顶部页面数据
	 * 
	 * @param response
	 */
	private void loadTopViewData(CardViewEntity response) {

		Map<String, String> map = response.getConfig();
		if (map != null) {
			// Paging is enabled or disabled by the pageEnabled entry of each response's config
			// map.
			if (map.containsKey("pageEnabled")) {
				pageEnabled = map.get("pageEnabled");
			}
		}
		ArrayList<Card> cardMapModels = response.getView();

		// On the first page the listener gets the whole response and earlier items are cleared
		// before the new ones are added.
		if (current_page == 1) {// 第一页
			if (onCardCallBackListener != null) {
				onCardCallBackListener.callBack(response);
			}
			configListAdapter.clearModel();
		}
		if (cardMapModels != null && cardMapModels.size() > 0) {
			hasMoreData = true;
			mHasRequestedMore = false;
			dynamicParentOperator.addCardBaseAdapter(getActivity(),
					configListAdapter, cardMapModels);

		} else {
			// An empty page ends paging: hasMoreData goes false and the footer shows the
			// no-content text in place of the spinner.
			configListAdapter.notifyDataSetChanged();
			hasMoreData = false;
			footerView.setVisibility(View.VISIBLE);
			foot_pb.setVisibility(View.GONE);
			foot_txt.setText(R.string.empty_content_text);
		}
	}

	@Override
	public String getFragmentName() {
		return getClass().getSimpleName();
	}

	@Override
	public int onCreateLayout() {
		return R.layout.daren_list_fragment;
	}

	/**
	 * 处理回调数据
	 */
	public interface OnCardCallBackListener {
		/**
		 * Receives every first-page response, from the network or from the cache.
		 */
		void callBack(CardViewEntity response);
	}

}
