/*
 * Shows one web page in a BridgeWebView, taking its address from the "file_url" entry of the
 * intent's "BUNDLE_KEY" bundle. onCreate binds the views, applies the settings in initWebSettings,
 * and then loads the page. Network images stay blocked while the page loads. MyWebCromeClient
 * watches the load progress: it drives the progress bar and lifts the image block once progress
 * reaches 100.
 */
package com.garvolix.seekliving.moguding_3_0;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.views.jsbridge.BridgeWebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.myWebView)
    BridgeWebView mBridgeWebView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_layout);
        // Binding must come after setContentView and before initWebSettings, because
        // mBridgeWebView is only filled in here and every setting call goes through it.
        ButterKnife.bind(this);
        initWebSettings();

        // The launching intent must carry a bundle under "BUNDLE_KEY", because the next line reads
        // from it without a check. If "file_url" is absent, null is passed to loadUrl.
        Bundle bundleExtra = getIntent().getBundleExtra("BUNDLE_KEY");
        String file_url = bundleExtra.getString("file_url",null);
        Log.e("file_url","file_url------"+file_url);
        mBridgeWebView.loadUrl(file_url);
        // This replaces the client set in initWebSettings with a new instance of the same class,
        // so progress handling is unchanged.
        mBridgeWebView.setWebChromeClient( new MyWebCromeClient());
    }


    private void initWebSettings() {

        WebSettings webSetting = mBridgeWebView.getSettings();
        mBridgeWebView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        //支持JavaScript
        webSetting.setJavaScriptEnabled(true);
        // 支持通过JS打开新窗口
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        // 支持viewport
        webSetting.setUseWideViewPort(true);
        //设置可以支持缩放
        webSetting.setSupportZoom(true);
        //开启DomStorage缓存
        webSetting.setDomStorageEnabled(true);
        //请求焦点
        webSetting.setNeedInitialFocus(true);
        //不使用缓存
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置WebView是否使用缓存
        webSetting.setAppCacheEnabled(false);
        // 自适应屏幕
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setAllowFileAccess(true);

        // Keeps the engine's default agent and appends a marker, so pages see both.
        webSetting.setUserAgentString(webSetting.getUserAgentString()+" wxhappwebview/1.1");

        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // Images start blocked so text renders first. MyWebCromeClient clears this flag at
        // progress 100; without that step, network images would never load.
        webSetting.setBlockNetworkImage(true);
        // On KITKAT and later the narrow-column layout is used, and NORMAL is used below it.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
            webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        } else {
            webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        mBridgeWebView.setWebChromeClient( new MyWebCromeClient());
        mBridgeWebView.setInitialScale(39);

    }

    /**
     * Drives the progress bar and the image block from the engine's progress reports.
     */
    private class MyWebCromeClient extends WebChromeClient  {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden and images are allowed. Any other value shows the bar with
            // that value; for example, 40 shows the bar filled to 40.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
                view.getSettings().setBlockNetworkImage(false);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
