/*
 * Hosts a WebView in a fragment tab. onInitView enables JavaScript and DOM storage, keeps link
 * navigation inside the view, drives a progress bar and then loads the url argument. onDestroyView
 * stops and destroys the WebView before the base class tears the view down.
 */
package com.garvolix.seekliving.tab.framentTab;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.BaseFragment;

/**
 * A discover tab that shows a web page: the "url" argument, loaded in place (links stay inside),
 * with a thin progress bar while it loads.
 */
public class HtmlWebViewFragment extends BaseFragment {
    private WebView webView;

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_html_webview;
    }

    @Override
    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onInitView(View view) {
        webView = (WebView) view.findViewById(R.id.html_web_view);
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.html_web_progress);
        WebSettings settings = webView.getSettings();
        // WebView ships with JavaScript and DOM storage off, so pages relying on scripts or
        // localStorage need these two settings.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the url here and returning true keeps every followed link in this
                // WebView instead of handing it to an outside browser.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Progress runs from 0 to 100, so the bar hides at 100 and shows again once the
                // next page starts loading.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        // A missing arguments bundle or an empty url leaves the WebView blank without an error.
        String url = getArguments() == null ? null : getArguments().getString("url");
        if (url != null && url.length() > 0) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onDestroyView() {
        // The null check covers a view destroyed before onInitView ran, and it also covers a
        // second call after the field was cleared.
        if (webView != null) {
            webView.stopLoading();
            // destroy releases the WebView's native resources, and clearing the field keeps later
            // code from touching a dead view.
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
