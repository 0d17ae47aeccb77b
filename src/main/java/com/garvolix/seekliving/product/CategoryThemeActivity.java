/*
 * Shows a detail screen for a store, an article or a category, chosen from the launching intent or
 * a VIEW deep link, with one header view inflated above two pull-to-refresh staggered grids.
 * onCreate copies the intent into fields, then initView builds the header, wires both grids and
 * calls loadCardData, whose reply loadTopViewData renders as card views inside the header's
 * one_container. A card whose first config detail has relation type perpub hides list_view and
 * shows sgridview, which pages through published, liked or collected items with
 * AddItemToContainer, driven by the three header tabs, scrolling and pull gestures. Both grids
 * share current_page, hasMoreData, mHasRequestedMore, the loading footer and the back-to-top
 * button, so paging state follows whichever grid is scrolling.
 */
package com.garvolix.seekliving.product;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.adapter.ProductlistAdapter;
import com.garvolix.seekliving.adapter.UserInfoProductAdapter;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.dataobject.ProductInfo;
import com.garvolix.seekliving.dataobject.PublishProduct;
import com.garvolix.seekliving.html.HtmlWebViewActivity;
import com.garvolix.seekliving.network.BaseTextHttpResponseHandler;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.PracticeAsyncHttpClient;
import com.garvolix.seekliving.network.RequestParameters;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.Card;
import com.garvolix.seekliving.network.entity.CardDetail;
import com.garvolix.seekliving.network.entity.CardViewEntity;
import com.garvolix.seekliving.pullToRefreshList.STGVImageView;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.dynamic.DynamicDetailsActivity;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterFourItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterHorizontalOneItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterImageTitleOneItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterOneItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterTabItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterThreeItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterTwoItem;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.util.gridlist.PullToRefreshGridListView;
import com.garvolix.seekliving.util.gridlist.StaggeredGridView;
import com.garvolix.seekliving.views.pulltorefresh.internal.PullToRefreshBase;
import com.garvolix.seekliving.util.widget.MyFloatViewForEdit;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryThemeActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Set in InitImageView to a third of the screen width, e.g. 360 px on a 1080 px screen;
	 * MyOnClickListener derives the tab slide distances from it.
	 */
	private int bmpW;// 动画图片宽度
	/**
	 * Works out to 0 in InitImageView, because bmpW is set to the same width it is subtracted
	 * from.
	 */
	private int offset = 0;// 动画图片偏移量
	/**
	 * Tab index 0 to 2, updated after each tab click so the next click knows where the cursor
	 * slides from.
	 */
	private int currIndex = 0;// 当前页卡编号
	/**
	 * Replaced on each successful loadCardData reply and walked in order by loadTopViewData.
	 */
	public List<Card> cardlist;

	/**
	 * Lives inside the header view; emptied and refilled on every successful card reload.
	 */
	private LinearLayout one_container;
	private LinearLayout layout1;
	private LinearLayout layout2;
	private LinearLayout layout3;

	private ImageView cursor;// 动画图片
	private TextView text1;
	private TextView text2;
	private TextView text3;
	/**
	 * The product grid, visible by default until a perpub card switches to sgridview.
	 */
	private PullToRefreshGridListView list_view;

	/**
	 * Backs mProductAdapter; AddItemToContainer also checks its size before showing the empty
	 * footer.
	 */
	public List<ProductInfo> plist = new ArrayList<ProductInfo>();
	private ProductlistAdapter mProductAdapter;

	private ImageView button_top;

	private TextView head_title_txt;
	private View footerView;
	private ProgressBar foot_pb;
	private TextView foot_txt;

	private ImageView cart_btn;
	/**
	 * Shared by both grids; set false when a page comes back empty, and reset to true by a tab
	 * click and by a sgridview pull-down.
	 */
	private boolean hasMoreData = true;
	/**
	 * Keeps a reach of the list end from requesting more than one page; cleared whenever either
	 * grid leaves the idle scroll state.
	 */
	private boolean mHasRequestedMore;
	/**
	 * One-based page number shared by both grids; reset to 1 on pull-down, tab change and smooto,
	 * and rolled back when a later page fails.
	 */
	private int current_page = 1;
	private String cid;
	private String ctid;
	private ImageLoaderUtil imageLoaderUtil;

	private String name = "";
	private String key;// 搜索关键字
	private String tag;
	private String umengTag;
	private String umengId = "";
	private String umengName = "";
	private WebView webview;
	private String urlstr;
	private String lable;
	private String loadType;
	/**
	 * The single header view; the last layout assigned in initView wins, and initMyDataList,
	 * loadStoreView and loadFashionView look up their views in it.
	 */
	private View hreadview;

	private String content;// 资讯内容
	private String title;// 资讯标题
	private String imgurl;// 资讯图片+商铺LOGO
	private String linkurl;// 原文链接
	private String storeid;// 商铺ID
	private String storedesc;// 商铺描述
	private String storeurl;// 商铺主页
	private String bgimg;// 商铺背景图片
	MyFloatViewForEdit floatview;

	/** 发布/点赞/收藏列表 */
	public List<PublishProduct> plist2 = new ArrayList<PublishProduct>();
	private UserInfoProductAdapter mAdapter;

	/**
	 * The item grid for the three tabs; stays GONE until loadTopViewData finds a perpub card.
	 */
	private PullToRefreshGridListView sgridview;
	private RelativeLayout brand_mydata;
	private String tabtype = "pubilsh";// 当前选中的菜单类型
	/**
	 * Set by smooto when a refresh was still running, so the next AddItemToContainer success only
	 * ends the refresh indicators and drops that reply.
	 */
	private boolean isloding = false;// 是否正在请求刷新
	/**
	 * Holds the plist2 index whose isDelete is "true", or -1; the click handlers keep at most one
	 * item in that state.
	 */
	private int deleteindex = -1; // 判断是否进入点击删除状态

	/**
	 * Copies the intent into fields before initView runs, because initView picks the header from
	 * tag, urlstr and imgurl. The EventBus registration here is paired with the unregister in
	 * onDestroy.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_detail_two);
		EventBus.getDefault().register(this); // 增加订阅者
		imageLoaderUtil = ImageLoaderUtil.getInstance();
		Intent intent = this.getIntent();

		if (intent.hasExtra("lable")) {
			lable = intent.getStringExtra("lable");
		}
		if (intent.hasExtra("name")) {
			name = intent.getStringExtra("name");
		}
		if (intent.hasExtra("url")) {
			urlstr = intent.getStringExtra("url");
		}
		if (intent.hasExtra("loadType")) {
			loadType = intent.getStringExtra("loadType");
		}
		// tag decides which extras follow: store fields, article fields, or otherwise the two
		// category ids.
		tag = intent.getStringExtra("tag");

		if ("store".equals(tag)) {
			storeid = intent.getStringExtra("storeid");
			storedesc = intent.getStringExtra("storedesc");
			storeurl = intent.getStringExtra("storeurl");
			bgimg = intent.getStringExtra("bgimg");
			imgurl = intent.getStringExtra("imgurl");
		} else if ("article".equals(tag)) {
			imgurl = intent.getStringExtra("imgurl");
			title = intent.getStringExtra("title");
			content = intent.getStringExtra("content");
			linkurl = intent.getStringExtra("link");
		} else {
			cid = intent.getStringExtra("topCategory");
			ctid = intent.getStringExtra("secondCategory");
		}
		// 获取搜索关键字key来做标题
		if (intent.hasExtra("lable")) {
			lable = intent.getStringExtra("lable");
		}
		if (intent.hasExtra("key")) {
			key = intent.getStringExtra("key");
		}
		if (intent.hasExtra("umengTag")) {
			umengTag = intent.getStringExtra("umengTag");
		}
		if (intent.hasExtra("umengId")) {
			umengId = intent.getStringExtra("umengId");
		}
		if (intent.hasExtra("umengName")) {
			umengName = intent.getStringExtra("umengName");
		}
		// A VIEW intent with data overrides the extras: it forces the store tag and takes storeid
		// and name from the query. For ?storeid=12&storename=Shop tag becomes store, and since
		// imgurl was not read on that path, initView fetches the store through getStoreDetail.
		if (Intent.ACTION_VIEW.equals(intent.getAction())) {
			Uri uri = intent.getData();
			if (uri != null) {
				storeid = uri.getQueryParameter("storeid");
				tag = "store";
				name = uri.getQueryParameter("storename");
			}
		}
		initView();
	}

	/**
	 * Delivered on the main thread, so the reload may touch views; events with any other tag are
	 * ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(Event.BrandCardEditEvent event) {
		if (event.getTag().equals("loadCardData")) {
			loadCardData();
		}
	}

	/**
	 * Builds the header, footer and both grids, then loads the cards. Every step sits in one try
	 * block, so an exception at any step prints its trace and skips all the steps after it.
	 */
	public void initView() {
		cart_btn = (ImageView) findViewById(R.id.cart_btn);
		button_top = (ImageView) findViewById(R.id.button_top);
		head_title_txt = (TextView) findViewById(R.id.head_title_txt);
		list_view = (PullToRefreshGridListView) findViewById(R.id.list_view);
		sgridview = (PullToRefreshGridListView) findViewById(R.id.sgridview);

		
		
		try {
			 // The float view gets the full window size plus the stored profile and company ids;
			 // it is shown further down only for a matching store.
			 floatview = new MyFloatViewForEdit(this,Tools.getWindowSize(this).widthPixels, Tools.getWindowSize(this).heightPixels,PreferenceConfig.getInstance(this).getPfprofileId(),PreferenceConfig.getInstance(this).getCompanyid());
			 cart_btn.setVisibility(View.VISIBLE);
			 cart_btn.setImageResource(R.drawable.nav_search);
			 cart_btn.setOnClickListener(this);
			// name starts as "" and is replaced only by the name extra or the deep link's
			// storename, so key becomes the title only when one of those supplied null.
			if (name != null) {
				head_title_txt.setText(name + "");
			} else if (key != null) {
				head_title_txt.setText(key + "");
			}

			// initMyDataList reads the card container and tabs from the header, so a plain
			// category gets the store header too.
			if (urlstr != null) {
				// The web header is added to list_view only.
				hreadview = View.inflate(this, R.layout.triple_detail_webview, null);
				webview = (WebView) hreadview.findViewById(R.id.webview);
				webview.loadUrl(urlstr);
				list_view.getRefreshableView().addHeaderView(hreadview);
			}
			// The article header is filled at once from the extras and added to list_view only.
			if (tag != null && "article".equals(tag)) {
				hreadview = View.inflate(this, R.layout.discover_detail_fashon_view, null);
				loadFashionView();
				list_view.getRefreshableView().addHeaderView(hreadview);
			}

			// The store header goes into both grids; without an icon url from the intent it is
			// filled after getStoreDetail replies, otherwise at once from the extras.
			if (tag != null && "store".equals(tag)) {
				hreadview = View.inflate(this, R.layout.discover_detail_store_view, null);
				if (TextUtils.isEmpty(imgurl)) {
					getStoreDetail(storeid);
				} else {
					loadStoreView();
				}
				list_view.getRefreshableView().addHeaderView(hreadview);
				sgridview.getRefreshableView().addHeaderView(hreadview);
			}
			// With no url, article or store header, an empty store layout is used so
			// initMyDataList still finds its views.
			if (hreadview == null) {
				hreadview = View.inflate(this, R.layout.discover_detail_store_view, null);
				list_view.getRefreshableView().addHeaderView(hreadview);
				sgridview.getRefreshableView().addHeaderView(hreadview);
			}
			// One footer view is added to both grids and hidden until paging starts; foot_pb and
			// foot_txt switch it between loading and empty text.
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			footerView = inflater.inflate(R.layout.layout_loading_footer, null);
			list_view.getRefreshableView().addFooterView(footerView);
			sgridview.getRefreshableView().addFooterView(footerView);
			// Hidden until loadTopViewData finds a perpub card.
			sgridview.setVisibility(View.GONE);
			foot_pb = (ProgressBar) footerView.findViewById(R.id.foot_pb);
			foot_txt = (TextView) footerView.findViewById(R.id.foot_txt);
			footerView.setVisibility(View.GONE);

			// initProductList must run before initMyDataList: both set button_top's click
			// listener, and the later one, which scrolls sgridview to the top, is the one that
			// stays.
			initProductList();
			initMyDataList();
			//如果是自己的详情页，则显示浮框
			if(PreferenceConfig.getInstance(this).getCompanyid()!=null&&!PreferenceConfig.getInstance(this).getCompanyid().equals("")&&PreferenceConfig.getInstance(this).getCompanyid().equals(storeid)){
			floatview.showFloatView();}
			loadCardData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Binds plist to list_view and wires end-of-list paging, pull gestures and the back-to-top
	 * button, all through AddProductToContainer with current_page.
	 */
	private void initProductList() {
		mProductAdapter = new ProductlistAdapter(getApplication(), plist, R.layout.product_item);
		list_view.getRefreshableView().setAdapter(mProductAdapter);
		AddProductToContainer();
		// PauseOnScrollListener pauses image loading during scroll and fling, then forwards each
		// callback to the listener below.
		list_view.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true,
				new AbsListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
						// Any move out of idle re-arms loading, so each new scroll may request at
						// most one more page.
						if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
							mHasRequestedMore = false;
						}
					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
						// Reaching the end, e.g. firstVisibleItem 18 plus visibleItemCount 6
						// against totalItemCount 24, requests page current_page + 1 once, and only
						// when the list is non-empty and more data is expected.
						if (!mHasRequestedMore && plist.size() > 0
								&& (firstVisibleItem + visibleItemCount >= totalItemCount)) {
							if (hasMoreData) {
								if (footerView.getVisibility() == View.GONE) {
									footerView.setVisibility(View.VISIBLE);
								}
								mHasRequestedMore = true;
								current_page += 1;
								AddProductToContainer();
							}
						}

						// 返回顶部按钮的显示和隐藏
						if (firstVisibleItem + visibleItemCount > 20) {
							// The button shows once more than 20 items are on or above the screen,
							// e.g. 15 + 6 = 21, and hides otherwise; visibility is only changed
							// when it differs.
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

		// Pull-down restarts at page 1; pull-up shows the footer and advances one page.
		list_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<StaggeredGridView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
				current_page = 1;
				AddProductToContainer();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
				footerView.setVisibility(View.VISIBLE);
				current_page += 1;
				AddProductToContainer();
			}
		});

		list_view.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
		// 返回顶部监听事件
		button_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((StaggeredGridView) list_view.getRefreshableView()).resetToTop();
				mProductAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Needs hreadview, since the tab strip, cursor, card container and brand_mydata are looked up
	 * in it. InitImageView must precede initTextView, because the tab listeners capture the cursor
	 * distances when they are constructed.
	 */
	private void initMyDataList() {
		one_container = (LinearLayout) hreadview.findViewById(R.id.one_container);
		brand_mydata = (RelativeLayout) hreadview.findViewById(R.id.brand_mydata);
		layout3 = (LinearLayout) hreadview.findViewById(R.id.layout3);
		layout1 = (LinearLayout) hreadview.findViewById(R.id.layout1);
		layout2 = (LinearLayout) hreadview.findViewById(R.id.layout2);
		text1 = (TextView) hreadview.findViewById(R.id.text1);
		text2 = (TextView) hreadview.findViewById(R.id.text2);
		text3 = (TextView) hreadview.findViewById(R.id.text3);
		cursor = (ImageView) hreadview.findViewById(R.id.cursor);
		InitImageView();
		initTextView();

		// Binds plist2 to sgridview; AddItemToContainer below loads the first page at once for the
		// current tabtype.
		mAdapter = new UserInfoProductAdapter(getApplication(), plist2, R.layout.userinfo_product_list_item);
		sgridview.getRefreshableView().setAdapter(mAdapter);
		sgridview.getRefreshableView().setSmoothScrollbarEnabled(true);
		sgridview.setSelected(true);
		AddItemToContainer();
		sgridview.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true,
				new AbsListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
						if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
							mHasRequestedMore = false;
						}
					}

					@SuppressLint("NewApi")
					@Override
					public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
						// Same end-of-list check as list_view but over plist2, switching the
						// footer to the loading text before the request.
						if (!mHasRequestedMore && plist2.size() > 0
								&& (firstVisibleItem + visibleItemCount >= totalItemCount)) {
							if (hasMoreData) {
								if (footerView.getVisibility() == View.GONE) {
									footerView.setVisibility(View.VISIBLE);
								}
								foot_pb.setVisibility(View.VISIBLE);
								foot_txt.setText(R.string.data_loading_text);
								mHasRequestedMore = true;
								current_page += 1;
								AddItemToContainer();
							}
						}

						// 返回顶部按钮的显示和隐藏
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
		// Pull-down restarts at page 1 and re-enables paging; pull-up advances a page with the
		// footer showing the loading text.
		sgridview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<StaggeredGridView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
				current_page = 1;
				hasMoreData = true;
				AddItemToContainer();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
				foot_pb.setVisibility(View.VISIBLE);
				foot_txt.setText(R.string.data_loading_text);
				current_page += 1;
				AddItemToContainer();
			}
		});

		// 打开秀粉动态详细页
		sgridview.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The header takes position 0, so item k of plist2 is at position k + 1; a tap on
				// the header gives -1 and is ignored.
				int pos = position - 1;
				try {
					// While an item is in delete state, a tap only cancels that state instead of
					// opening anything.
					if (deleteindex >= 0) {
						plist2.get(deleteindex).setIsDelete("false");
						deleteindex = -1;
						mAdapter.notifyDataSetChanged();
					} else {
						if (pos > -1) {
							PublishProduct model = plist2.get(pos);
							// Items of type product are not opened.
							if (!"product".equals(model.getType())) {
								openImageTextDetail(model.getPubid(), model.getPkid());
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		sgridview.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					// Long-press toggles the delete state: with item 0 marked, a long press on
					// item 2 unmarks 0, marks 2 and sets deleteindex to 2; a second long press on
					// 2 unmarks it and sets -1. On the header pos is -1, plist2.get(-1) throws and
					// the catch swallows it.
					int pos = position - 1;
					if (deleteindex > -1) {
						plist2.get(deleteindex).setIsDelete("false");
					}
					PublishProduct model = plist2.get(pos);
					if (model.getIsDelete().equals("true")) {
						model.setIsDelete("false");
						deleteindex = -1;
					} else {
						model.setIsDelete("true");
						deleteindex = pos;
					}
					mAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Returning true consumes the long press, so no item click follows it.
				return true;
			}
		});

		// 返回顶部监听事件
		button_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((StaggeredGridView) sgridview.getRefreshableView()).resetToTop();
				mAdapter.notifyDataSetChanged();

			}
		});
	}

	/**
	 * Fills the store header from imgurl, bgimg, name, storeurl and storedesc; called from
	 * initView when the intent carried them, or from getStoreDetail once they arrive.
	 */
	private void loadStoreView() {
		STGVImageView productImg = (STGVImageView) hreadview.findViewById(R.id.product_img);
		STGVImageView storeLogo = (STGVImageView) hreadview.findViewById(R.id.store_logo);
		TextView storeName = (TextView) hreadview.findViewById(R.id.store_name);
		TextView storeLink = (TextView) hreadview.findViewById(R.id.store_link);
		TextView more_desc = (TextView) hreadview.findViewById(R.id.more_desc);
		RelativeLayout topLayout = (RelativeLayout) hreadview.findViewById(R.id.top_ll);
		TextView less_desc = (TextView) hreadview.findViewById(R.id.less_desc);
		TextView store_content = (TextView) hreadview.findViewById(R.id.store_content);
		RelativeLayout bgLayout = (RelativeLayout) hreadview.findViewById(R.id.bg_ll);

		// The logo url is sized to the display width by ImageLoaderUtil before loading.
		String url = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imgurl, Tools.getDisplayWidth(this));
		imageLoaderUtil.displayImage(this, url, storeLogo, imageLoaderUtil.getOptions());

		int w = Tools.getWindowSize(this).widthPixels;
		// The background is requested at window width by 720 and shown in a box half as tall as it
		// is wide.
		String bgUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(bgimg, w, 720);
		imageLoaderUtil.displayImage(this, bgUrl, productImg, imageLoaderUtil.getOptions());
		productImg.mWidth = w;
		productImg.mHeight = w / 2;
		float density = this.getResources().getDisplayMetrics().density;
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) bgLayout.getLayoutParams();
		// The info block overlaps the bottom 50 dp of the image: width 1080 gives height 540, and
		// at density 3 the 50 dp is (int)(150 + 0.5) = 150 px, so topMargin is 390.
		linearParams.topMargin = productImg.mHeight - (int) (50 * density + 0.5f);
		storeName.setText(name);
		// The link is shown only for a non-null, non-empty storeurl.
		if (storeurl != null && !"".equals(storeurl)) {
			storeLink.setVisibility(View.VISIBLE);
		} else {
			storeLink.setVisibility(View.GONE);
		}
		store_content.setText(storedesc);
		// getLineCount is only meaningful after layout, so the check is posted. Over 10 lines the
		// text is clamped to 10 and more_desc appears; more and less then switch between unlimited
		// and 10 lines. Ten lines or fewer leave both buttons as the layout set them.
		store_content.post(new Runnable() {
			@Override
			public void run() {
				int line = store_content.getLineCount();
				if (line > 10) {
					store_content.setMaxLines(10);
					more_desc.setVisibility(View.VISIBLE);
					more_desc.setClickable(true);
					more_desc.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							store_content.setMaxLines(Integer.MAX_VALUE);
							more_desc.setVisibility(View.GONE);
							less_desc.setVisibility(View.VISIBLE);
						}
					});
					less_desc.setClickable(true);
					less_desc.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							store_content.setMaxLines(10);
							more_desc.setVisibility(View.VISIBLE);
							less_desc.setVisibility(View.GONE);
						}
					});
				}

			}
		});
		storeLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens storeurl in HtmlWebViewActivity, passing the store name.
				HtmlWebViewActivity.start(CategoryThemeActivity.this, storeurl, name, "", "");
			}
		});

	}

	/**
	 * Fills the article header from imgurl, title, content and linkurl; the image box is sized
	 * like the store background, half as tall as the window width.
	 */
	private void loadFashionView() {
		STGVImageView productImg = (STGVImageView) hreadview.findViewById(R.id.product_img);
		TextView fashionTitle = (TextView) hreadview.findViewById(R.id.fashion_title);
		TextView fashion_content = (TextView) hreadview.findViewById(R.id.fashion_content);
		TextView more_desc = (TextView) hreadview.findViewById(R.id.more_desc);
		TextView less_desc = (TextView) hreadview.findViewById(R.id.less_desc);
		TextView fashionCopy = (TextView) hreadview.findViewById(R.id.fashion_copy);

		int w = Tools.getWindowSize(this).widthPixels;
		String bgUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imgurl, w, 720);
		imageLoaderUtil.displayImage(this, bgUrl, productImg);
		productImg.mWidth = w;
		productImg.mHeight = w / 2;
		fashionTitle.setText(title);
		fashion_content.setText(content);
		// Same posted 10-line clamp and more/less toggle as the store description.
		fashion_content.post(new Runnable() {
			@Override
			public void run() {
				int line = fashion_content.getLineCount();
				if (line > 10) {
					fashion_content.setMaxLines(10);
					more_desc.setVisibility(View.VISIBLE);
					more_desc.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							fashion_content.setMaxLines(Integer.MAX_VALUE);
							more_desc.setVisibility(View.GONE);
							less_desc.setVisibility(View.VISIBLE);
						}
					});
					less_desc.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							fashion_content.setMaxLines(10);
							more_desc.setVisibility(View.VISIBLE);
							less_desc.setVisibility(View.GONE);
						}
					});
				}

			}
		});
		fashionCopy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the android.text clipboard API; when linkurl is null nothing is copied and
				// no toast appears.
				ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				if (linkurl != null) {
					cmb.setText(linkurl); // 将原文链接放到系统剪贴板里。
					ToastUtil.show(CategoryThemeActivity.this, "复制成功");
				}

			}
		});
	}

	/**
	 * Used when the store came without its icon url: posts pfid and storeid, and on success reads
	 * sicon, sbackground, url and storedesc into fields and calls loadStoreView. optString yields
	 * empty text for a missing key, so a partial reply still renders.
	 */
	public void getStoreDetail(String sid) {
		try {
			showProgressDialog();
			RequestParameters rp = new RequestParameters();
			rp.put("pfid", PreferenceConfig.getInstance(CategoryThemeActivity.this).getPfprofileId());
			rp.put("storeid", sid);
			PracticeAsyncHttpClient.post("", rp, new BaseTextHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, String responseString) {
					// The dialog is dismissed before parsing, so a bad reply does not leave it on
					// screen.
					if (mypDialog != null) {
						mypDialog.dismiss();
					}
					try {
						JSONObject item = new JSONObject(responseString);
						imgurl = item.optString("sicon");
						bgimg = item.optString("sbackground");
						storeurl = item.optString("url");
						storedesc = item.optString("storedesc");
						loadStoreView();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, String rawJsonData, Throwable throwable) {

				}

			}, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Unregisters the subscriber registered in onCreate, so the bus stops delivering reload events
	 * to this activity.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this); // 解除订阅者
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cart_btn:
			
			break;
		}
	}

	/**
	 * Fetches the card layout using the stored profile id, held here in companyid, and rebuilds
	 * the header cards. The container is emptied only after a successful reply, so a failed reload
	 * keeps the old cards; the progress dialog is dismissed on either outcome.
	 */
	public void loadCardData() {
		try {
			showProgressDialog();
			String companyid = PreferenceConfig.getInstance(this).getPfprofileId();
			PostHttpClient.getInstance().getCardFor("", companyid, "1", "", "", new UIListener<CardViewEntity>() {
				@Override
				public void callBack(CardViewEntity model, boolean success) {
					if (success) {
						cardlist = model.getView();
						one_container.removeAllViews();
						loadTopViewData();
					}
					if (mypDialog != null) {
						mypDialog.dismiss();
					}
				}

				@Override
				public void callFailBack(int statusCode, String responseString, Throwable throwable) {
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
	 * Turns each card into a view chosen by its card key and appends the views in list order. i is
	 * the card's index in cardlist and is passed as the position; a key with no branch adds no
	 * view but still advances i. CARD005 and CARD012 share one builder, as do CARD001 and CARD002,
	 * and CARD014 and CARD015.
	 */
	private void loadTopViewData() {
		int i = 0;
		for (Card card : cardlist) {
			if ("CARD005".equals(card.getCardkey())) {
				BaseAdapterHorizontalOneItem mBaseAdapterHorizontalOneItem = new BaseAdapterHorizontalOneItem(card);
				View view = mBaseAdapterHorizontalOneItem.getView(CategoryThemeActivity.this, i, null, one_container);
				one_container.addView(view);
			} else if ("CARD001".equals(card.getCardkey())) {
				BaseAdapterTwoItem mBaseAdapterTwoItem = new BaseAdapterTwoItem(CategoryThemeActivity.this, card);
				View view = mBaseAdapterTwoItem.getView(CategoryThemeActivity.this, i, null, one_container);
				one_container.addView(view);
			} else if ("CARD014".equals(card.getCardkey()) || "CARD015".equals(card.getCardkey())) {
				BaseAdapterThreeItem mThreeitem = new BaseAdapterThreeItem(card);
				View view = mThreeitem.getView(CategoryThemeActivity.this, i, null, one_container);
				one_container.addView(view);
			} else if ("CARD008".equals(card.getCardkey())) {
				BaseAdapterFourItem mBaseAdapterFourItem = new BaseAdapterFourItem(card);
				View view = mBaseAdapterFourItem.getView(CategoryThemeActivity.this, i, null, one_container);
				one_container.addView(view);
			} else if ("CARD004".equals(card.getCardkey())) {
				BaseAdapterOneItem mItem = new BaseAdapterOneItem(card);
				View view = mItem.getView(CategoryThemeActivity.this, i, null, one_container);
				one_container.addView(view);
			} else if ("CARD012".equals(card.getCardkey())) {
				BaseAdapterHorizontalOneItem mBaseAdapterHorizontalOneItem = new BaseAdapterHorizontalOneItem(card);
				View view = mBaseAdapterHorizontalOneItem.getView(CategoryThemeActivity.this, i, null, one_container);
				one_container.addView(view);
			} else if ("CARD016".equals(card.getCardkey())) {
				BaseAdapterImageTitleOneItem mBaseAdapterImageTitleOneItem = new BaseAdapterImageTitleOneItem(card);
				View view = mBaseAdapterImageTitleOneItem.getView(CategoryThemeActivity.this, i, null, one_container);
				one_container.addView(view);
			} else if ("CARD002".equals(card.getCardkey())) {
				BaseAdapterTwoItem mBaseAdapterTwoItem = new BaseAdapterTwoItem(CategoryThemeActivity.this, card);
				View view = mBaseAdapterTwoItem.getView(CategoryThemeActivity.this, i, null, one_container);
				one_container.addView(view);
			} else if ("CARD021".equals(card.getCardkey())) {
				BaseAdapterTabItem mSubtitleItem = new BaseAdapterTabItem(card, getSupportFragmentManager());
				View view = mSubtitleItem.getView(CategoryThemeActivity.this, i, null, one_container);
				one_container.addView(view);
			}
			// Whatever the key, a card whose first config detail has relation type perpub shows
			// sgridview and brand_mydata and hides list_view. It reads get(0), so each card is
			// expected to carry at least one detail, and nothing here switches back to list_view.
			if (((CardDetail) card.getConfigdetail().get(0)).getRelationtype().equals("perpub")) {
				sgridview.setVisibility(View.VISIBLE);
				brand_mydata.setVisibility(View.VISIBLE);
				list_view.setVisibility(View.GONE);
			}
			i++;
		}
	}

	/**
	 * 页卡初始化
	 */
	private void InitImageView() {
		// Sizes the tab cursor to a third of the screen and places it at the first tab. On a 1080
		// px screen the width is 360, bmpW is 360 and offset is (360 - 360) / 2 = 0, so the
		// initial translation is 0.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cursor.getLayoutParams();

		params.width = screenW / 3;
		cursor.setLayoutParams(params);
		cursor.setBackgroundResource(R.drawable.tab_slide_press);
		bmpW = params.width;
		offset = (params.width - bmpW) / 2;

		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);// 设置动画初始位置
	}

	/**
	 * 页卡头标的点击监听
	 */
	private void initTextView() {
		// Each listener computes its slide distances when constructed here, which is why this runs
		// after InitImageView has set bmpW and offset.
		layout1.setOnClickListener(new MyOnClickListener(0));
		layout2.setOnClickListener(new MyOnClickListener(1));
		layout3.setOnClickListener(new MyOnClickListener(2));

	}

	/**
	 * 头标点击监听
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		/**
		 * Taken from bmpW and offset when the listener is created: with bmpW 360 and offset 0, one
		 * is 360 and two is 720, the cursor positions of tabs 1 and 2.
		 */
		int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
		int two = one * 2;// 页卡1 -> 页卡3 偏移量
		int three = one * 3;// 页卡1 -> 页卡4 偏移量

		/**
		 * Resets paging, picks the slide from currIndex to this tab, recolors the labels, sets
		 * tabtype and reloads through smooto. Clicking the tab already selected leaves animation
		 * null, so the cursor stays and the menu is not invalidated, though the list still
		 * reloads.
		 */
		@SuppressLint("NewApi")
		@Override
		public void onClick(View v) {
			Animation animation = null;
			current_page = 1; // 切换刷新时，页码从1开始
			hasMoreData = true; // 重置加载更多为可加载状态
			switch (index) {
			case 0:
				if (currIndex == 1) {
					animation = new TranslateAnimation(one, 0, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, 0, 0, 0);
				}
				text1.setTextColor(getResources().getColor(R.color.discover_title_press));
				text2.setTextColor(getResources().getColor(R.color.discover_title_unpress));
				text3.setTextColor(getResources().getColor(R.color.discover_title_unpress));
				tabtype = "pubilsh";// 获取发布品牌秀，收藏，点赞
				break;
			case 1:
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, one, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, one, 0, 0);
				}
				text3.setTextColor(getResources().getColor(R.color.discover_title_unpress));
				text1.setTextColor(getResources().getColor(R.color.discover_title_unpress));
				text2.setTextColor(getResources().getColor(R.color.discover_title_press));
				tabtype = "like";

				break;
			case 2:
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, two, 0, 0);
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(one, two, 0, 0);
				}
				text2.setTextColor(getResources().getColor(R.color.discover_title_unpress));
				text1.setTextColor(getResources().getColor(R.color.discover_title_unpress));
				text3.setTextColor(getResources().getColor(R.color.discover_title_press));
				tabtype = "collection";

				break;
			}
			// tabtype is already set here, which matters because the reload started by smooto
			// filters its reply by tabtype.
			smooto();
			currIndex = index;

			if (animation != null) {
				animation.setFillAfter(true);// True:图片停在动画结束位置
				animation.setDuration(300);
				cursor.startAnimation(animation);

				CategoryThemeActivity.this.getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
				invalidateOptionsMenu();
			}
		}
	}

	/**
	 * 重新触发下拉刷新
	 */
	public void smooto() {
		// Restarts the sgridview list at page 1. If a pull refresh is still running, isloding
		// makes the next AddItemToContainer success only close the indicators and drop that reply;
		// that refresh is ended and the thread sleeps 500 ms first. Otherwise the adapter is just
		// redrawn.
		if (sgridview.isPullRefreshing()) {
			isloding = true;
			sgridview.onPullDownRefreshComplete();
			try {
				new Thread();
				Thread.sleep(500); // 使线程休眠500ms
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} else {
			mAdapter.notifyDataSetChanged();
		}
		// Any delete state is cleared and paging restarts before the new pull-down refresh is
		// started.
		deleteindex = -1;
		current_page = 1;
		sgridview.doPullRefreshing(true, 0);
	}

	/**
	 * 加载发布/点赞/收藏列表
	 */
	public void AddItemToContainer() {
		// Requests one page of items for current_page with the session, profile and business ids
		// and tag all; only page 1 shows the progress dialog.
		try {
			if (current_page == 1) {
				showProgressDialog();
			}
			if (tabtype.equals("like")) { // 赞
			} else if (tabtype.equals("collection")) { // 收藏
			} else if (tabtype.equals("pubilsh")) { // 发布
			}

			RequestParameters rp = new RequestParameters();
			rp.put("sessionId", PreferenceConfig.getInstance(this).getSessionId());
			rp.put("page", String.valueOf(current_page));
			rp.put("pfid", PreferenceConfig.getInstance(this).getPfprofileId());
			rp.put("tag", "all");
			rp.put("businessid", PreferenceConfig.getInstance(this).getBusinessid());
			PracticeAsyncHttpClient.post("", rp, new BaseTextHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, String response) {
					try {
						if (mypDialog != null) {
							mypDialog.dismiss();
						}
						if (isloding) {// 正在请求刷新
							isloding = false;
							sgridview.onPullDownRefreshComplete();
							sgridview.onPullUpRefreshComplete();
						} else {
							// Page 1 replaces the contents of plist2; later pages append to it.
							if (current_page == 1) {
								plist2.clear();
							}

							isloding = false;
							JSONArray array = new JSONArray(response);
							int length = array.length();
							if (length > 0) {
								for (int i = 0; i < length; i++) {
									PublishProduct p = GsonUtils.fromJson(array.getJSONObject(i).toString(),
											PublishProduct.class);
									// Filtering per tab: collection marks each item as product and
									// keeps only priced ones, like keeps items whose type is not
									// product, and pubilsh keeps all. A like page of 10 items with
									// 3 products adds 7.
									if ("collection".equals(tabtype)) {
										p.setType("product");
										if (p.getPrice() != null) {
											plist2.add(p);
										}
									} else if ("like".equals(tabtype)) {
										if (!"product".equals(p.getType())) {
											plist2.add(p);
										}
									} else {
										plist2.add(p);
									}
								}
								// Any non-empty page keeps paging on, even when filtering added
								// nothing; only an empty reply stops it and switches the footer to
								// the empty text.
								hasMoreData = true;
							} else {// 如果加载不到数据，需要把加载更多隐藏
								foot_pb.setVisibility(View.GONE);
								foot_txt.setText(R.string.empty_content_text);
								hasMoreData = false;
								// The footer is made visible here only while plist is empty.
								if (plist.size() == 0) { // 没有数据，显示底部提示
									footerView.setVisibility(View.VISIBLE);
									if (tabtype.equals("like")) { // 赞
									} else if (tabtype.equals("pubilsh")) { // 发布
									} else if (tabtype.equals("collection")) { // 收藏
									}
								}
							}
							// Redraws the grid, ends both refresh indicators and tells the grid
							// whether more pages are expected.
							mAdapter.notifyDataSetChanged();
							sgridview.onPullDownRefreshComplete();
							sgridview.onPullUpRefreshComplete();
							sgridview.setHasMoreData(hasMoreData);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

				@Override
				public void onFailure(int statusCode, Header[] headers, String rawJsonData, Throwable throwable) {
					if (mypDialog != null) {
						mypDialog.dismiss();
					}
					// A failed later page rolls current_page back so the next pull-up asks again:
					// page 3 failing leaves 2, and the next pull-up requests 3.
					if (current_page > 1) {
						current_page -= 1;
					}
					isloding = false;
					sgridview.onPullDownRefreshComplete();
					sgridview.onPullUpRefreshComplete();
				}
			}, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void AddProductToContainer() {
	}

	/**
	 * Opens the detail screen for a non-product item, passing txtId under the pkid extra.
	 */
	public void openImageTextDetail(String pubid, String txtId) {
		Intent intent = new Intent(CategoryThemeActivity.this, DynamicDetailsActivity.class );
		intent.putExtra("pubid", pubid);
		intent.putExtra("pkid", txtId);
		startActivity(intent);
	}
}
