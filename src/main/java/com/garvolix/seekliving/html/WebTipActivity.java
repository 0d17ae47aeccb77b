/*
 * Shows the URL passed in the URL_VOD extra and asks before opening it: the back icon closes this
 * screen, and the OK button opens the URL in HtmlWebViewActivity.
 */
package com.garvolix.seekliving.html;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;

/**
 * 跳转外部跳转提示
 */

public class WebTipActivity extends BaseXActivity {


    @BindView(R.id.tv_url)
    TextView tv_url;
    String URL_VOD;

    @Override
    public void initData(Bundle savedInstanceState) {
        URL_VOD = getIntent().getStringExtra("URL_VOD");
        // A missing extra leaves URL_VOD null, which is then shown as the text null.
        tv_url.setText("" + URL_VOD);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_tip;
    }

    @Override
    public Object newP() {
        return null;
    }

    @OnClick({R.id.icon_nav, R.id.bt_ok})
    public void onClickEvent(View v) {
        switch (v.getId()) {

            case R.id.icon_nav:
                finish();
                break;
            case R.id.bt_ok:
                // This screen is not finished here, so it stays beneath the web view.
                HtmlWebViewActivity.start(this, URL_VOD, "", "", "");
                break;
        }
    }


}
