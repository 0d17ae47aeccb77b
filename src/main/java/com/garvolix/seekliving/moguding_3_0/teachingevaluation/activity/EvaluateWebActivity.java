/*
 * Shows a web page in a bridge WebView under a title bar. initData reads the title, a page URL and
 * a data string from the launching Intent, configures the WebView, loads the URL and hands the
 * data string to the page through a named bridge handler. A chrome client drives the progress bar
 * from load progress. Both the title-bar back button and the Back key close the screen with
 * RESULT_OK.
 */
package com.garvolix.seekliving.moguding_3_0.teachingevaluation.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.views.jsbridge.BridgeWebView;
import com.garvolix.seekliving.views.jsbridge.CallBackFunction;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class
EvaluateWebActivity extends TitleBarXActivity {

    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.myWebView)
    BridgeWebView mBridgeWebView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    private String evaluation_h5Model;

    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluate_layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        titlebarTitle.setTextColor(Color.parseColor("#333333"));
        titlebarTitle.setTextSize(18f);
        // The title comes from the "titleType" extra. A missing extra passes null to setText,
        // which shows empty text.
        String title = getIntent().getStringExtra("titleType");
        titlebarTitle.setText(title);
        // Settings are applied before loadUrl so that the first load already runs with JavaScript,
        // DOM storage and the extended user agent.
        initWebSettings();
        String url = getIntent().getStringExtra("h5Url");
        String h5Data = getIntent().getStringExtra("h5Data");
        // An empty or missing "h5Url" skips loading and leaves the WebView blank, but h5Data is
        // still sent through the bridge below.
        if (!TextUtils.isEmpty(url)) {
            mBridgeWebView.loadUrl(url);
        }
        mBridgeWebView.setWebChromeClient(new MyWebCromeClient());
        // Hands h5Data to the page through the bridge handler of this name. The page's reply is
        // only written to the log.
        mBridgeWebView.callHandler("mogudingNativeToJavascriptHandler", h5Data,
                new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        Log.e("TAG", "onCallBack:" + data);
                    }
                });

    }

    @Override
    @OnClick({
            R.id.titlebar_back_tv
    })
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.titlebar_back_tv:
                // Every close path, here and in onKeyDown, sets RESULT_OK with no data Intent.
                setResult(Activity.RESULT_OK);
                finish();
                break;
        }
    }

    private void initWebSettings() {
        WebSettings settings = mBridgeWebView.getSettings();
        mBridgeWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);// 消除闪光
        settings.setJavaScriptEnabled(true); // 是否运行js
        settings.setJavaScriptCanOpenWindowsAutomatically(true); // 是否允许js打开窗体
        settings.setUseWideViewPort(true); // 设置此属性，可任意比例缩放
        settings.setSupportZoom(true); // 支持zoom
        settings.setDomStorageEnabled(true);// 设置是否启用了DOM存储API
        settings.setNeedInitialFocus(true); // 当webview调用requestFocus时是否需要设置焦点
        settings.setCacheMode(0);
        settings.setAppCacheEnabled(true); // 开启缓存机制
        settings.setLoadWithOverviewMode(true); // 将图片调整到适合WebView的大小
        settings.setAllowFileAccess(true); // 允许访问文件
        // Appends a marker to the default user agent instead of replacing it, so the stock WebView
        // string stays in front.
        settings.setUserAgentString(settings.getUserAgentString() + " wxhappwebview/1.1");
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);// 提高渲染的优先级
        settings.setBlockNetworkImage(false); // 是否同时加载图片
        // KITKAT is API 19. From there on NARROW_COLUMNS is used; below it, NORMAL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 4.4 or +
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 自适应屏幕
        } else {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);// 自适应屏幕
        }
        mBridgeWebView.setWebChromeClient(new MyWebCromeClient());
        mBridgeWebView.setInitialScale(40);// 初始缩放比例40%
    }

    /**
     * Chrome client that mirrors page load progress into progressBar.
     */
    private class MyWebCromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // 控制进度条的显示
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with RESULT_OK instead of stepping back through WebView history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
        // Returns true for every key code, so no key event goes on to the default handling.
        return true;
    }
}
