/*
 * Shows one marquee entry's title and content on a detail screen with a back button in the title
 * bar; start packs both strings into the launching intent as extras named title and content, and
 * onCreate reads them back in the same order it builds the screen.
 */
package com.garvolix.seekliving.util.dynamicLayout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.utils.StringUtil;

/**
 * 跑马灯详情页
 */

public class MarqueeDetailActivity extends TitleBarActivity {
    private String title;
    private String content;
    private TextView title_tv;
    private TextView content_tv;

    /**
     * Either string may be null or empty; the screen then hides the title view or leaves the
     * content view as the layout defines it.
     */
    public static void start(Context context, String title, String content) {
        Intent intent = new Intent(context, MarqueeDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marquee_detail);
        // Order matters: setContentView must precede findViewById in initView, and both the extras
        // and the views must be ready before initData uses them.
        setBundleData();
        initTitle();
        initView();
        initData();
    }

    private void initData() {
        if (!StringUtil.isEmpty(title)) {
            title_tv.setText(title);
            title_tv.setVisibility(View.VISIBLE);
        } else {
            title_tv.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(content)) {
            content_tv.setText(content);
        }
    }

    private void setBundleData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        content = intent.getStringExtra("content");
    }

    private void initView() {
        title_tv = (TextView) findViewById(R.id.title_tv);
        content_tv = (TextView) findViewById(R.id.content_tv);

    }

    private void initTitle() {
        // The back image finishes this activity and the other title-bar image is hidden.
        showBackImage(true);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setTitleName(R.string.details_text);
        showOtherImage(false);
    }
}
