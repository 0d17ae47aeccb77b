/*
 * Shows the score introduction page: a title bar whose back button finishes the activity, and a
 * question-and-answer text rendered from a string resource holding HTML markup. onCreate sets the
 * layout first, then the title bar, then looks up the text view before initData fills it.
 */
package com.garvolix.seekliving.ui.main.me.score;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;

/**
 * 积分介绍页面
 *
 */
public class ScoreIntroductionActivity extends BaseActivity {

    private TextView tv_score_invite_question4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_introduction);
        initTitleBar();
        // initView must come before initData, which writes into the view it finds.
        initView();
        initData();
    }

    private void initView() {
        tv_score_invite_question4 = (TextView)findViewById(R.id.tv_score_invite_question4);
    }

    /**
     * 标题栏
     */
    private void initTitleBar() {
        replaceFragment(R.id.score_introduction_title, DefaultTitleBarFragment.newInstance(
                new DefaultTitleBarFragment.Builder().setTitleRes(
                        R.string.score_introduce_title)
                        .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                        .setLeftOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                ScoreIntroductionActivity.this.finish();
                            }
                        })));
    }

    private void initData() {
        String exchange = getResources().getString(R.string.score_introduce_question4_content);
        // Html.fromHtml turns the markup in the resource into styled spans, so the resource text
        // is shown formatted rather than as raw tags.
        tv_score_invite_question4.setText(Html.fromHtml(exchange));
    }
}
