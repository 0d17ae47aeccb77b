/*
 * Shows the form for writing an evaluation. start() opens it with a plain intent, and onCreate
 * then inflates the layout, sets the title, binds the views and fills the label list with five
 * empty placeholder entries, in that order, because initData needs the list that initContentView
 * binds.
 */
package com.garvolix.seekliving.ui.user.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.user.info.adapter.EnterpriseEvaluateAdapter;
import com.garvolix.seekliving.views.listview.ListViewForScrollView;
import com.garvolix.seekliving.views.image.CircleImageView;

public class EnterpriseEvaluateActivity extends TitleBarActivity {

    /**
     * The intent carries no extras, so nothing about which enterprise is being rated reaches this
     * screen; EnterpriseEvaluateFragment's button opens it this way.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, EnterpriseEvaluateActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before initContentView, since every findViewById there searches
        // this layout and would return null without it.
        setContentView(R.layout.activity_enterprise_evaluate);
        initTitleView();
        initContentView();
        initData();
    }

    //title
    private void initTitleView() {
        setTitleName(R.string.evaluate_text);
    }

    private CircleImageView head_img_iv;
    private TextView name_tv;
    private TextView content_tv;
    private ListViewForScrollView label_like_lv;
    private EditText et_content;
    private TextView tv_count;
    private int maxLength = 200;//最大字数
    private Button evaluate_btn;

    private void initContentView() {
        head_img_iv = (CircleImageView) findViewById(R.id.head_img_iv);
        name_tv = (TextView) findViewById(R.id.name_tv);
        content_tv = (TextView) findViewById(R.id.content_tv);
        label_like_lv = (ListViewForScrollView) findViewById(R.id.label_like_lv);
        et_content = (EditText) findViewById(R.id.et_content);
        tv_count = (TextView) findViewById(R.id.tv_count);
        evaluate_btn = (Button) findViewById(R.id.evaluate_btn);
    }

    private EnterpriseEvaluateAdapter evaluateAdapter;

    /**
     * Needs label_like_lv, so it must run after initContentView; the adapter is attached first and
     * filled afterwards.
     */
    private void initData() {
        evaluateAdapter = new EnterpriseEvaluateAdapter(this);
        label_like_lv.setAdapter(evaluateAdapter);
        // Five empty strings act as placeholder rows, and notifyDataSetChanged is called once
        // after the loop, so the list redraws a single time rather than once per item.
        for (int i = 0; i < 5; i++) {
            evaluateAdapter.addModel("");
        }
        evaluateAdapter.notifyDataSetChanged();
    }
}
