/*
 * Shows a web page whose URL and title come from the fragment arguments, under a title bar with
 * back and share buttons. onInitView must read the arguments first, then build the progress
 * handler, then set up the WebView, because the WebView's progress callback posts to that handler.
 * Page progress goes from the WebChromeClient, through a Message, to the handler, which drives two
 * progress bars. The back key steps through the page history before it leaves the fragment.
 */
package com.garvolix.seekliving.ui.main.jobshow;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.AnimationFragment;
import com.garvolix.seekliving.ui.base.ShareDialogFragment;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;

public class JobResumeShowFragment extends AnimationFragment {

    /**
     * Argument keys read in initTitleBar; a missing key gives an empty string, not null.
     */
    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";

    private ProgressBar pb_h_show;
    private String title;
    private WebView mWV;
    private String mParamUrl;

    private Handler mHandler;

    private ProgressBar mPgbS;

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_job_resume_show;
    }

    @Override
    public void onInitView(View contentView) {
        initTitleBar();
        initData();
        setWebView();
    }

    @SuppressLint("NewApi")
    private void initTitleBar() {
        Bundle arguments = getArguments();
        // Read here because both the share button and setWebView use this URL.
        mParamUrl = arguments.getString(KEY_URL, "");
        title = arguments.getString(KEY_TITLE, "");
        DefaultTitleBarFragment titleBarFragment = new DefaultTitleBarFragment(new DefaultTitleBarFragment.Builder()
                .setTitleText(title)
                .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishFragment();
                    }
                }).setRightItemRightImageRes(R.drawable.icon_title_bar_share)
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The share sheet gets only the app name as title and the page URL;
                        // content and image fields are passed as empty strings.
                        ShareDialogFragment fragment = new ShareDialogFragment();
                        ShareDialogFragment.ParamBuilder builder = new ShareDialogFragment.ParamBuilder();
                        builder.setShareTitle(getString(R.string.app_name));
                        builder.setShareContent("");
                        builder.setShareImagePath("");
                        builder.setShareImageUrl("");
                        builder.setShareUrl(mParamUrl);
                        fragment.show(getFragmentManager(), builder);
                    }
                }));
        replaceFragment(R.id.fl_job_resume_show_title, titleBarFragment);
    }

    @SuppressLint("HandlerLeak")
    private void initData() {
        pb_h_show = (ProgressBar) findViewById(R.id.pb_h_show);
        mPgbS = (ProgressBar) findViewById(R.id.net_pgb_s);
        // Each message carries the page progress (0 to 100) in arg1. At 100 both bars are hidden.
        // Any other value updates the horizontal bar and shows both bars, so they come back when a
        // new load starts below 100.
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                int totalProgress = msg.arg1;

                if (totalProgress == 100) {
                    pb_h_show.setVisibility(View.GONE);
                    mPgbS.setVisibility(View.GONE);
                } else {
                    pb_h_show.setProgress(totalProgress);
                    pb_h_show.setVisibility(View.VISIBLE);
                    mPgbS.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebView() {
        mWV = (WebView) findViewById(R.id.net_webview);

        mWV.getSettings().setJavaScriptEnabled(true);
        mWV.getSettings().setSupportZoom(true);
        mWV.getSettings().setBuiltInZoomControls(true);

        mWV.setBackgroundColor(Color.TRANSPARENT);
        mWV.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to another app.
        mWV.setWebViewClient(new WebViewClient());
        mWV.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Forwards each progress value to mHandler, so initData has to run before this
                // method.
                Message message = new Message();
                message.arg1 = newProgress;
                mHandler.sendMessage(message);
                super.onProgressChanged(view, newProgress);
            }
        });
        mWV.loadUrl(mParamUrl);
    }

    @Override
    protected void onLoadData() {

    }

    @Override
    public boolean onBack() {
        boolean isBack = false;
        // While there is page history this steps back and returns false; only with no history left
        // does the base class handle the back key and decide the result.
        if (mWV.canGoBack()) {
            mWV.goBack();
        } else {
            isBack = super.onBack();
        }
        return isBack;
    }
}
