/*
 * Loads one news article by the ID passed under NewsActivity.NEWS_ID and shows its title, source,
 * publish time and HTML body. onCreate sets up the title bar and loading wrapper, finds the views,
 * then starts the request; the callback fills the views on success or shows a toast and retry view
 * on failure, and retry repeats the same request.
 */
package com.garvolix.seekliving.ui.main.find.search;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.top.TopApiClient;
import com.garvolix.seekliving.network.http.top.getNewsDetail.NewsDetailResult;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;

/**
 * 新闻 详细内容
 */
public class NewsDetailActivity extends BaseActivity {
	/** 新闻标题 */
	private TextView title;
	/** 新闻来源 */
	private TextView publisher;
	/** 发布时间 */
	private TextView date;
	/** 内容 */
	private WebView content;
	/** Loading 加载界面 */
	private LoadingLayout loadingLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail_layout);
		initTitleBar();
		initLoadingView();
		// 获取组件
		initView();

		// getDetail must follow initView, since its callback writes to the views found there.
		getDetail();
	}

	/**
	 * 初始化组件
	 */
	private void initView() {
		title = (TextView) findViewById(R.id.textView_notify_title);
		publisher = (TextView) findViewById(R.id.textView_notify_publisher);
		date = (TextView) findViewById(R.id.textView_notify_date);
		content = (WebView) findViewById(R.id.textView_notify_content);
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		replaceFragment(
				R.id.fl_news_detail_title,
				DefaultTitleBarFragment.newInstance(new com.garvolix.seekliving.ui.main.DefaultTitleBarFragment.Builder()
						.setTitleRes(R.string.find_search_news).setLeftItemLeftImageRes(R.drawable.icon_back_white)
						.setLeftOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								finish();
							}
						})));
	}

	/**
	 * 初始化加载布局
	 */
	private void initLoadingView() {
		if (loadingLayout == null) {
			// Guarded so the content view is wrapped only once; showLoading covers it until the
			// request returns.
			loadingLayout = LoadingLayout.wrap(findViewById(R.id.linearLayout_news));
			loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					loadingLayout.hideClickView();
					getDetail();
				}
			});
			loadingLayout.showLoading();
		}
	}

	/**
	 * 获取详情 数据
	 */
	private void getDetail() {
		// Without a NEWS_ID extra, getStringExtra returns null and that null is sent as the ID.
		TopApiClient.getInstance().getNewsDetail(this, getIntent().getStringExtra(NewsActivity.NEWS_ID), new UIListener() {
			@Override
			public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
				if (isSuccess) {
					// The loading cover is removed before the views are filled.
					loadingLayout.hideLoading();
					NewsDetailResult result = (NewsDetailResult) modelBinding.getDisplayData();
					NewsDetailResult.NewsDetailResultData result2 = result.getResult();
					title.setText(result2.getNewsTitle());
					publisher.setText("来自：" + result2.getSource());
					date.setText(result2.getPublishTime());
					// JavaScript is enabled so scripts inside the article HTML can run.
					content.getSettings().setJavaScriptEnabled(true);
					content.setWebViewClient(new WebViewClient() {
						@Override
						public boolean shouldOverrideUrlLoading(WebView view, String url) { // 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
							view.loadUrl(url);
							return true;
						}
					});
					content.getSettings().setDefaultTextEncodingName("utf-8");
					// The WebViewClient is set before loading, so links clicked later stay in this
					// view; with a null base URL the HTML is loaded under the WebView's default
					// about:blank origin.
					content.loadDataWithBaseURL(null, result2.getNewsContent(), "text/html", "UTF-8", null);
				} else {
					// The binding's display data is shown through toString as the error text, then
					// the retry view appears.
					ToastUtil.show(NewsDetailActivity.this, modelBinding.getDisplayData().toString());
					loadingLayout.showClickView();
				}
			}
		});
	}
}
