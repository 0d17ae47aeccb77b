/*
 * Shows the user's score screen with a title bar whose back button closes the activity. It has two
 * entry points: the exchange button opens ScoreExchangeActivity and the introduction text opens
 * ScoreIntroductionActivity. onCreate looks up the views first, then installs the title bar and
 * then the click listeners, because initListener uses the buttons found by initView.
 */
package com.garvolix.seekliving.ui.main.me.score;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;

/**
 * 我的积分
 *
 */
public class MeScoreActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTotalScore;
    private Button btScoreExchange;
    private TextView tvScoreIntroductions;
    private LinearLayout llScoreRecode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_job_myscore);
        // This must run before initListener; otherwise btScoreExchange and tvScoreIntroductions
        // would still be null when the listeners are attached.
        initView();
        initTitleBar();
        initListener();
    }

    /**
     * 标题栏
     */
    private void initTitleBar() {
        // The title bar is a fragment placed into the layout's title container. Its left item
        // shows the white back icon and finishes this activity, returning to the previous screen.
        replaceFragment(R.id.me_job_myscore_title, DefaultTitleBarFragment.newInstance(
                new DefaultTitleBarFragment.Builder().setTitleRes(
                        R.string.me_score_title)
                        .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                        .setLeftOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                MeScoreActivity.this.finish();
                            }
                        })));
    }

    private void initView() {
        tvTotalScore = (TextView)findViewById(R.id.tv_total_score);
        btScoreExchange = (Button)findViewById(R.id.bt_score_exchange);
        tvScoreIntroductions = (TextView)findViewById(R.id.tv_score_introductions);
        llScoreRecode = (LinearLayout)findViewById(R.id.ll_score_recode);
    }

    private void initListener() {
        // The activity itself handles both clicks, and onClick tells the views apart by id.
        btScoreExchange.setOnClickListener(this);
        tvScoreIntroductions.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        // Only these two ids start a screen; a click from any other view falls through the switch
        // and does nothing.
        switch (view.getId()){
            case R.id.bt_score_exchange:
                intent = new Intent(MeScoreActivity.this, ScoreExchangeActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_score_introductions:
                intent = new Intent(MeScoreActivity.this, ScoreIntroductionActivity.class);
                startActivity(intent);
                break;
        }
    }
}
