/*
 * Shows one team log, which the intent supplies as a serializable TeamLogModel together with the
 * team name. onCreate reads both extras before inflating the layout. onInitView then builds the
 * title from the log's stored type, binds the views and fills them in. The log content is
 * HTML-escaped and loaded into a DetailWebView, so it displays as literal text.
 */
package com.garvolix.seekliving.ui.main.me.team.log;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.http.base.TeamLogModel;
import com.garvolix.seekliving.network.http.base.TeamLogType;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.views.DetailWebView;

public class TeamLogDetailActivity extends BaseActivity {

    private TextView log_name_tv;
    private TextView log_source_tv;
    private TextView log_time_tv;
    private DetailWebView log_content_web;
    private Intent intent;
    private TeamLogModel teamLogModel;
    private String teamName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        teamName = intent.getStringExtra("teamName");
        // initTitleBar and initData read this model without a null check, so the caller must
        // always supply the extra.
        teamLogModel = (TeamLogModel) intent.getSerializableExtra("teamLogModel");
        setContentView(R.layout.activity_team_log_detail_layout);
        onInitView();
    }

    public void onInitView() {
        initTitleBar();
        initContentView();
        initData();
    }

    private void initTitleBar() {
        DefaultTitleBarFragment.Builder builder = new DefaultTitleBarFragment.Builder();
        builder.setLeftItemLeftImageRes(R.drawable.icon_back_white)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        // The title comes from the log's own stored type, not from an intent extra.
        int logType = teamLogModel.getLogType();
        if (logType == TeamLogType.Day.getType()) {
            builder.setTitleText(getString(R.string.team_log_create_title_text, TeamLogType.Day
                    .getValue()));
        } else if (logType == TeamLogType.Week.getType()) {
            builder.setTitleText(getString(R.string.team_log_create_title_text, TeamLogType.Week
                    .getValue()));
        } else if (logType == TeamLogType.Month.getType()) {
            builder.setTitleText(getString(R.string.team_log_create_title_text, TeamLogType.Month
                    .getValue()));
        }
        replaceFragment(R.id.fl_team_log_detail_title, DefaultTitleBarFragment.newInstance(builder));
    }

    private void initContentView() {
        log_name_tv = (TextView) findViewById(R.id.log_name_tv);
        log_source_tv = (TextView) findViewById(R.id.log_source_tv);
        log_time_tv = (TextView) findViewById(R.id.log_time_tv);
        log_content_web = (DetailWebView) findViewById(R.id.log_content_web);

    }

    private void initData() {
        log_name_tv.setText(teamLogModel.getLogTitle());

        // This builds team name, a dash, then the author. Because String.valueOf is used, a
        // missing team name shows as the text "null".
        log_source_tv.setText(new StringBuilder(String.valueOf(teamName)).append("—")
                .append(teamLogModel.getUserName())
                .toString());

        String logBeginTime = teamLogModel.getLogBeginTime();
        int logType = teamLogModel.getLogType();
        // Month logs show only the year and month of the begin time. Day and week logs show the
        // full begin date, and no end date is shown.
        if (logType == TeamLogType.Month.getType()) {
            log_time_tv.setText(TimesUtils.getDateMonthChineStr(TimesUtils.getDate(logBeginTime)));
        } else {
            log_time_tv.setText(TimesUtils.getDateChineStr(TimesUtils.getDate(logBeginTime)));
        }

        log_content_web.getSettings().setDefaultTextEncodingName("utf-8");
        String logContent = teamLogModel.getLogContent();
        if (logContent != null) {
            // htmlEncode escapes markup characters such as angle brackets, ampersands and quotes,
            // so the WebView shows the user's text as written instead of rendering it as HTML.
            logContent = TextUtils.htmlEncode(logContent);
        }
        // A null content is passed on unchanged and never escaped.
        log_content_web.loadDataWithBaseURL(null, logContent, "text/html", "UTF-8", null);
    }
}
