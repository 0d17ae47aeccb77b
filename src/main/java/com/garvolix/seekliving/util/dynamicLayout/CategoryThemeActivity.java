/*
 * Shows a themed product grid opened from either a store or a category, with an optional web page
 * as the list header. onCreate reads the launch extras into fields, plus the link's query
 * parameters for a VIEW intent. initView then builds the header, the loading footer and the
 * adapter over plist, and wires the scroll, pull-to-refresh and item listeners. Paging state lives
 * in current_page, hasMoreData and mHasRequestedMore, which the scroll and refresh listeners
 * share, and every page request goes through AddProductToContainer. loadWebView configures the
 * header WebView, and the inner WebClient handles its navigation.
 */
package com.garvolix.seekliving.util.dynamicLayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.ProductInfo;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.util.adapter.ProductlistAdapter;
import com.garvolix.seekliving.util.gridlist.PullToRefreshGridListView;
import com.garvolix.seekliving.util.gridlist.StaggeredGridView;
import com.garvolix.seekliving.views.pulltorefresh.internal.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城主题页面
 */
public class CategoryThemeActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Loading footer added below the grid; it starts GONE and is shown when a further page is
	 * asked for.
	 */
	private View footerView;
	/**
	 * Header that holds the theme WebView; it is only inflated when a url extra was given.
	 */
	private View hreadview;
	private ImageView cart_btn;
	private TextView head_title_txt;
	private ImageView button_top;
	private WebView webview;// 主题背景
	private String ctid;// 二级分类id
	private String cid;// 一级分类id
	private ProgressBar foot_pb;
	private TextView foot_txt;
	/**
	 * Backing list passed to ProductlistAdapter; the scroll listener checks its size before
	 * paging.
	 */
	public List<ProductInfo> plist = new ArrayList<ProductInfo>();// 产品列表
	private ProductlistAdapter mProductAdapter;
	private boolean hasMoreData = true;// 是否还有数据
	/**
	 * Set when onScroll starts a page request, so later onScroll calls in the same gesture do not
	 * request again; cleared whenever a scroll state other than idle begins.
	 */
	private boolean mHasRequestedMore;// 是否在请求数据
	private String loadType;// 请求类型
	/**
	 * Page number for each request; the first load uses 1 and each paging step adds one.
	 */
	private int current_page = 1;// 页码
	private PullToRefreshGridListView list_view;
	private String urlstr;
	private String lable;
	private String tag;// 来源类型
	private String key;// 搜索主题
	private String name;// 店铺或者分类名称
	private String storeid;// 店铺id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_detail_two);
		// 初始化控件
		initContentView();
		// Extras are read after the views are found but before initView, because initView uses
		// name, key and urlstr to fill the title and to decide whether there is a header.
		Intent t_intent = getIntent();
		if (t_intent.hasExtra("lable")) {
			lable = t_intent.getStringExtra("lable");
		}
		if (t_intent.hasExtra("name")) {
			name = t_intent.getStringExtra("name");
		}
		if (t_intent.hasExtra("url")) {
			urlstr = t_intent.getStringExtra("url");
		}
		if (t_intent.hasExtra("loadType")) {
			loadType = t_intent.getStringExtra("loadType");
		}
		// tag decides which ids are read: "store" fills only storeid, and anything else, including
		// a missing tag, fills cid and ctid.
		tag = t_intent.getStringExtra("tag");
		// tag为"store"代表从店铺界面跳转过来,否则由分类界面跳转过来
		if ("store".equals(tag)) {
			storeid = t_intent.getStringExtra("storeid");
		} else {
			cid = t_intent.getStringExtra("topCategory");
			ctid = t_intent.getStringExtra("secondCategory");
		}
		if (t_intent.hasExtra("lable")) {
			lable = t_intent.getStringExtra("lable");
		}
		if (t_intent.hasExtra("key")) {
			key = t_intent.getStringExtra("key");
		}
		/**
		 * 从分享链接打开
		 */
		if (Intent.ACTION_VIEW.equals(t_intent.getAction())) {
			// A VIEW intent's data overrides the extras read above; for example, a link with
			// storeid=12 and storename=Shop sets storeid to 12, sets name to Shop and forces tag
			// to "store", while any cid and ctid already read stay set.
			Uri uri = t_intent.getData();
			if (uri != null) {
				storeid = uri.getQueryParameter("storeid");
				tag = "store";
				name = uri.getQueryParameter("storename");
			}
		}
		// Runs last so that every field the view setup reads is already filled.
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initContentView() {
		cart_btn = (ImageView) findViewById(R.id.cart_btn);
		button_top = (ImageView) findViewById(R.id.button_top);
		head_title_txt = (TextView) findViewById(R.id.head_title_txt);
		list_view = (PullToRefreshGridListView) findViewById(R.id.list_view);
	}

	@SuppressLint("ResourceAsColor")
	public void initView() {
		// The cart button slot is reused as a search button, and its clicks go to onClick.
		cart_btn.setVisibility(View.VISIBLE);
		cart_btn.setImageResource(R.drawable.icon_search);
		cart_btn.setOnClickListener(this);
		// The title prefers name over key; when both are null, the layout's own text is kept.
		if (name != null) {
			head_title_txt.setText("" + name);
		} else if (key != null) {
			head_title_txt.setText("" + key);
		}
		head_title_txt.setTextColor(R.color.golden);
		/**
		 * 初始化webview
		 */
		if (urlstr != null) {
			hreadview = View.inflate(this, R.layout.triple_detail_webview, null);
			webview = (WebView) hreadview.findViewById(R.id.webview);
			list_view.getRefreshableView().addHeaderView(hreadview);
			loadWebView();
		}
		// 加载底部
		footerView = ((LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.layout_loading_footer, null);
		list_view.getRefreshableView().addFooterView(footerView);
		foot_pb = (ProgressBar) footerView.findViewById(R.id.foot_pb);
		foot_txt = (TextView) footerView.findViewById(R.id.foot_txt);
		// Hidden until the first paging request from onScroll or a pull-up makes it visible.
		footerView.setVisibility(View.GONE);
		mProductAdapter = new ProductlistAdapter(this.getApplication(), plist,
				R.layout.product_item);
		list_view.getRefreshableView().setAdapter(mProductAdapter);
		// First request, made while current_page is still 1.
		AddProductToContainer();
		// Universal Image Loader's PauseOnScrollListener pauses image loading while scrolling and
		// flinging (the two true flags) and forwards every event to the listener below.
		list_view.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), true, true, new AbsListView.OnScrollListener() {

			// 分页加载
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any non-idle state, whether touch scrolling or a fling, re-arms paging for the
				// new gesture.
				if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					mHasRequestedMore = false;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (!mHasRequestedMore) {
					// Example: firstVisibleItem 30, visibleItemCount 10 and totalItemCount 40 give
					// lastInScreen 40, which reaches the end, so the next page is requested if
					// plist is non-empty and hasMoreData is true.
					int lastInScreen = firstVisibleItem + visibleItemCount;
					if (plist.size() > 0
							&& (lastInScreen >= totalItemCount)
							&& hasMoreData) {
						if (footerView.getVisibility() == View.GONE)
							footerView.setVisibility(View.VISIBLE);
						// Set before the call so that later onScroll events, while the end stays
						// visible, do not ask again.
						mHasRequestedMore = true;
						current_page++;
						AddProductToContainer();
					}
				}
				// 回到顶端
				if ((firstVisibleItem + visibleItemCount) > 20) {
					// The button appears once more than 20 items reach the bottom of the screen,
					// e.g. 15 first plus 6 visible = 21; visibility is only changed when it
					// differs.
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
		// 刷新
		list_view
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<StaggeredGridView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<StaggeredGridView> refreshView) {
						current_page = 0;
						// plist is cleared before the request so that the refreshed result
						// replaces the old items.
						plist.clear();
						AddProductToContainer();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<StaggeredGridView> refreshView) {
						// A pull-up pages the same way as reaching the end, but without checking
						// hasMoreData or mHasRequestedMore.
						footerView.setVisibility(View.VISIBLE);
						current_page++;
						AddProductToContainer();
					}
				});

		list_view.getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
					}
				});
	}

	private void AddProductToContainer() {

	}

	/**
	 * 加载webview
	 */
	@SuppressLint("JavascriptInterface")
	private void loadWebView() {
		// These settings are applied before loadUrl, so the first page already uses them.
		webview.getSettings().setSupportZoom(true);
		webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// 设置是否可以打开窗口
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setAllowFileAccess(true);
		webview.getSettings().setLightTouchEnabled(true);
		webview.getSettings().setNeedInitialFocus(true);
		webview.addJavascriptInterface(this, "swfload");
		webview.loadUrl(urlstr);

		// The clients are attached right after loadUrl starts; progress events arrive but are not
		// used.
		webview.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
			}
		});
		webview.setWebViewClient(new WebClient());
	}

	/**
	 * Keeps all navigation inside the header WebView and, on older platforms, delays image loading
	 * until the text is done.
	 */
	class WebClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view,
				final String paramString) {
			// Every link loads in this same WebView and true is returned, so no other app is asked
			// to open it.
			view.loadUrl(paramString);
			return true;
		}

		@Override
		public void onReceivedHttpAuthRequest(WebView view,
				HttpAuthHandler handler, String host, String realm) {

		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// 证书无效时不继续加载
			handler.cancel();
		}

		@Override
		public void onPageFinished(WebView view, String url) {

			super.onPageFinished(view, url);
			// Reverses the setting that onPageStarted applies below KitKat, so images load once
			// the page is finished; on newer platforms the flag is already true and nothing
			// changes.
			if (!view.getSettings().getLoadsImagesAutomatically()) {
				view.getSettings().setLoadsImagesAutomatically(true);
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// 低版本先加载文字,页面完成后再加载图片
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				view.getSettings().setLoadsImagesAutomatically(true);
			} else {
				view.getSettings().setLoadsImagesAutomatically(false);
			}
		}

	}

	@Override
	public void onClick(View arg0) {
		int v_id = arg0.getId();
		switch (v_id) {

		default:
			break;
		}
	}

	public String getActivityName() {
		return null;
	}

}
