/*
 * In-app browser. loadUrl packs the address and title into an intent, and initData reads them back
 * to set the title bar and load the page in a WebView. A plain WebViewClient keeps link navigation
 * inside the view, and a chrome client drives the progress bar. Downloads are offered to another
 * app through ACTION_VIEW. Back walks the page history before closing, and the WebView is
 * destroyed with the activity.
 */
package com.garvolix.seekliving.browser;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.utils.ToastUtil;

/**
 * Shows a web address in the app, titled by the given name. Links open in the same page; an
 * address the page cannot show (a download) is handed to another app.
 */
public class WebBrowserActivity extends TitleBarXActivity {

    private static final String KEY_URL = "url";
    private static final String KEY_TITLE = "title";

    private WebView webView;

    public static void loadUrl(Context context, String url, String title) {
        Intent intent = new Intent(context, WebBrowserActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        // A non-Activity context has no task to start in, so NEW_TASK is required there.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_browser;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        String title = getIntent().getStringExtra(KEY_TITLE);
        // A missing title shows a blank title bar.
        setTitleName(title != null ? title : "");
        final ProgressBar progressBar = findViewById(R.id.pb_web);
        webView = findViewById(R.id.wv_browser);
        // Scripts and DOM storage are enabled for the loaded page. The wide viewport with overview
        // mode fits the page to the screen width.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom works, but the on-screen zoom buttons stay hidden.
        webView.getSettings().setDisplayZoomControls(false);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Hidden at 100 and shown again when a new load reports lower progress.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                try {
                    // Throws ActivityNotFoundException when no app can handle the address, and
                    // that is caught below.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    ToastUtil.show(WebBrowserActivity.this, "没有可以打开此文件的应用");
                }
            }
        });
        String url = getIntent().getStringExtra(KEY_URL);
        // With no URL the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void backBtnFunc() {
        // Goes back one page while there is history; otherwise the base class handles back.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.backBtnFunc();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Frees the WebView's resources, after which it must not be used.
            webView.destroy();
        }
        super.onDestroy();
    }
}
