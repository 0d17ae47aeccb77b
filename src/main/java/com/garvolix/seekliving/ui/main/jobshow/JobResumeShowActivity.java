/*
 * Shows a web page in a WebView, taking its address and title-bar text from the launching Intent's
 * "url" and "title" extras. onCreate sets the layout and builds the title bar. It then looks up
 * the two progress bars and creates a main-thread Handler, and only after that configures the
 * WebView and loads the address. Load progress passes from the WebChromeClient callback to the
 * Handler as a Message, and the Handler updates or hides the bars. The Back key steps back through
 * the WebView's history before it closes the screen.
 */
package com.garvolix.seekliving.ui.main.jobshow;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;

/**
 * 类描述：查看jobShow 简历
 */
public class JobResumeShowActivity extends BaseActivity {
    
    /**
     * Intent extra keys a caller sets before starting this screen; the url value is handed
     * unchanged to loadUrl.
     */
    public static final String KEY_URL   = "url";
    public static final String KEY_TITLE = "title";
    
    private WebView            mWV;
    private ProgressBar        mPgbS;
    private ProgressBar        pb_h_show;
    
    /**
     * Filled from the Intent in initTitleBar, which runs before setWebView reads it.
     */
    private String             mParamUrl;
    private String             title;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_resume_show);
        initTitleBar();
        onInitView();
    }
    
    private void onInitView() {
        initTitleBar();
        initData();
        setWebView();
    }
    
    private void initTitleBar() {
        Intent intent = getIntent();
        mParamUrl = intent.getStringExtra(KEY_URL);
        title = intent.getStringExtra(KEY_TITLE);
        DefaultTitleBarFragment.Builder titleBarFragment = new DefaultTitleBarFragment.Builder()
                .setTitleText(title)
                .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                .setLeftOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        replaceFragment(R.id.fl_job_resume_show_title, DefaultTitleBarFragment.newInstance(titleBarFragment));
    }
    
    @SuppressLint("HandlerLeak")
    private void initData() {
        pb_h_show = (ProgressBar)findViewById(R.id.pb_h_show);
        mPgbS = (ProgressBar)findViewById(R.id.net_pgb_s);
        // The Handler is created before setWebView installs the chrome client, because that client
        // posts every progress update to mHandler.
        mHandler = new Handler() {
            
            @Override
            public void handleMessage(Message msg) {
                // arg1 holds the WebView progress (0 to 100). At 100 both bars are hidden; any
                // other value, such as 40, fills the horizontal bar to 40 and shows both bars.
                int pgd = msg.arg1;
                if (pgd == 100) {
                    pb_h_show.setVisibility(View.GONE);
                    mPgbS.setVisibility(View.GONE);
                } else {
                    pb_h_show.setProgress(pgd);
                    pb_h_show.setVisibility(View.VISIBLE);
                    mPgbS.setVisibility(View.VISIBLE);
                }
            }
        };
    }
    
    private Handler mHandler;
    
    @SuppressLint("SetJavaScriptEnabled")
    private void setWebView() {
        mWV = (WebView)findViewById(R.id.net_webview);
        mWV.getSettings().setJavaScriptEnabled(true);
        mWV.getSettings().setSupportZoom(true);
        mWV.getSettings().setBuiltInZoomControls(true);
        mWV.setBackgroundColor(Color.TRANSPARENT);
        mWV.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // A plain WebViewClient keeps followed links loading inside this WebView.
        mWV.setWebViewClient(new WebViewClient());
        mWV.setWebChromeClient(new WebChromeClient() {
            
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress is routed through the Handler rather than changing the bars directly in
                // this callback.
                Message m = new Message();
                m.arg1 = newProgress;
                mHandler.sendMessage(m);
                super.onProgressChanged(view, newProgress);
            }
        });
        mWV.loadUrl(mParamUrl);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 当webView不是处于第一页面时，返回上一个页面
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWV.canGoBack()) {
            // Returning true consumes Back, so the activity stays open; the default Back handling
            // runs only once the WebView has no history left.
            mWV.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
}
