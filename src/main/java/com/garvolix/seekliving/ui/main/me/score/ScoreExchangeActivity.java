/*
 * Lets the user pick one of three fixed phone-credit amounts and shows the score it costs and what
 * would remain. The three fields totalScore, costScore and lastScore are shared between the radio
 * listener and changeView. Each selection sets the cost and remainder, and changeView then shows
 * either the enough or the not-enough frame. onCreate finds the views before initData and
 * initListener, which both use them.
 */
package com.garvolix.seekliving.ui.main.me.score;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;

/**
 * 积分兑换
 *
 */
public class ScoreExchangeActivity extends BaseActivity {

    private TextView tvSocreExchangeTotalScore;
    private RadioGroup rgExchangeMoney;
    private TextView tvExchangeCostScore;
    private TextView tvLastSocreReminder;
    private FrameLayout flScoreEnough;
    private FrameLayout flScoreNotEnough;
    private RadioButton rbExchange30yuan;
    private RadioButton rbExchange50yuan;
    private RadioButton rbExchange100yuan;

    /**
     * The user's available score, set in initData.
     */
    private int totalScore = 0;
    /**
     * The cost of the selected option; it starts at 1000 to match the first option, which initData
     * preselects.
     */
    private int costScore = 1000;
    /**
     * totalScore minus costScore; it goes negative when the score is short, and that case is only
     * displayed as the not-enough message.
     */
    private int lastScore = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_exchange_layout);
        initTitleBar();
        initView();
        // initData runs before initListener, so the preselect in initData fires no listener. The
        // cost, remainder and frame views keep their layout state until the user picks an option.
        initData();
        initListener();
    }
    /**
     * 标题栏
     */
    private void initTitleBar() {
        replaceFragment(R.id.fl_score_exchange_title, DefaultTitleBarFragment.newInstance(
                new DefaultTitleBarFragment.Builder().setTitleRes(
                        R.string.score_exchange_title)
                        .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                        .setLeftOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                ScoreExchangeActivity.this.finish();
                            }
                        })));
    }

    private void initView() {
        tvSocreExchangeTotalScore = (TextView)findViewById(R.id.tv_socre_exchange_total_score);
        rgExchangeMoney = (RadioGroup)findViewById(R.id.rg_exchange_money);
        tvExchangeCostScore = (TextView)findViewById(R.id.tv_exchange_cost_score);
        tvLastSocreReminder = (TextView)findViewById(R.id.tv_last_socre_reminder);
        flScoreEnough = (FrameLayout)findViewById(R.id.fl_score_enough);
        flScoreNotEnough = (FrameLayout)findViewById(R.id.fl_score_not_enough);
        rbExchange30yuan = (RadioButton)findViewById(R.id.rb_exchange_30yuan);
        rbExchange50yuan = (RadioButton)findViewById(R.id.rb_exchange_50yuan);
        rbExchange100yuan = (RadioButton)findViewById(R.id.rb_exchange_100yuan);
    }

    private void initData() {
        rgExchangeMoney.check(R.id.rb_exchange_30yuan);
        // The total is fixed at 1000 here rather than read from anywhere, so the first option is
        // always exactly affordable.
        totalScore = 1000;
        tvSocreExchangeTotalScore.setText(String.valueOf(totalScore));
    }

    private void initListener() {
        // 金额改变监听
        rgExchangeMoney.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // ids is only read for the two debug prints below; the branches compare checkedId.
                int ids = radioGroup.getCheckedRadioButtonId();
                System.out.println("checkedId"+String.valueOf(checkedId));
                System.out.println("checkedRadioButtonId"+String.valueOf(ids));

                // Each branch sets its own cost and recomputes the remainder. Example with total
                // 1000: the first option gives cost 1000 and remainder 0, which is enough; the
                // second gives cost 1800 and remainder -800, so nothing is written here and
                // changeView shows the not-enough message.
                if (checkedId == R.id.rb_exchange_30yuan){
                    costScore = 1000;
                    lastScore = totalScore - costScore;
                    // Only the first option's cost label comes from a string resource; the other
                    // two branches use inline text.
                    tvExchangeCostScore.setText(R.string.score_exchange_need_score);
                    if (totalScore >= costScore) {
                        tvLastSocreReminder.setText("剩余积分:"+lastScore);
                    }
                }else if (checkedId == R.id.rb_exchange_50yuan){
                    costScore = 1800;
                    lastScore = totalScore - costScore;
                    tvExchangeCostScore.setText("话费需要兑换积分:1800");
                    if (totalScore >= costScore) {
                        tvLastSocreReminder.setText("剩余积分:"+lastScore);
                    }
                }else if (checkedId == R.id.rb_exchange_100yuan){
                    costScore = 3500;
                    lastScore = totalScore - costScore;
                    tvExchangeCostScore.setText("话费需要兑换积分:3500");
                    if (totalScore >= costScore) {
                        tvLastSocreReminder.setText("剩余积分:"+lastScore);
                    }
                }
                // Always runs after any branch, so the reminder text and the two frames follow the
                // latest cost. An unmatched id leaves the previous cost in place.
                changeView();
            }
        });
    }
    /**
     * 根据话费兑换对应积分的view 变化
     */
    private void changeView() {
        // The comparison is inclusive, so a remainder of exactly 0 counts as enough; the reminder
        // text written by the branches is set again here.
        if (totalScore >= costScore) {
            tvLastSocreReminder.setText("剩余积分:"+lastScore);
            flScoreEnough.setVisibility(View.VISIBLE);
            flScoreNotEnough.setVisibility(View.GONE);
        }else{
            tvLastSocreReminder.setText("您的积分不足");
            flScoreEnough.setVisibility(View.GONE);
            flScoreNotEnough.setVisibility(View.VISIBLE);

        }
    }
}
