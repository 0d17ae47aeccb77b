/*
 * Lets a user write a team log of the type given in the launching intent (day, week or month),
 * pick its date or date range from a wheel dialog, and submit it. onCreate reads the log type and
 * team id, then builds the title bar and binds the views. One click-listener factory sends date
 * taps to showWheelDialog and the submit tap to addPracticeLog. The chosen dates are kept in
 * daytime, beginTime and endTime, which addPracticeLog checks and then sends through
 * TeamApiClient. On success the created TeamLogModel is returned as the activity result and the
 * screen closes.
 */
package com.garvolix.seekliving.ui.main.me.team.log;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.base.TeamLogModel;
import com.garvolix.seekliving.network.http.base.TeamLogType;
import com.garvolix.seekliving.network.http.team.TeamApiClient;
import com.garvolix.seekliving.network.http.team.addPracticeLog.AddPracticeLogBinding;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.base.ProgressDialogFragment;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.widget.WheelDialog;

import java.util.Date;

public class TeamLogCreateActivity extends BaseActivity {

    /**
     * The launching intent is kept because the success callback puts the created log into it and
     * hands it back through setResult.
     */
    private Intent intent;
    /**
     * Compared against the TeamLogType type values to choose the title, the date layout, whether
     * the picker shows a day column, and which dates are sent.
     */
    private int logType;
    private String teamID;
    private EditText log_title_et;
    private EditText log_content_et;
    private LinearLayout log_date_ll;
    private TextView log_day_date_tv;
    private LinearLayout log_weekmonth_date_ll;
    private TextView log_weekmonth_date_tv;
    private TextView log_date_tv;
    private TextView log_startDate_tv;
    private TextView log_endDate_tv;
    private Button log_submit_btn;
    private ProgressDialogFragment.ProgressDialog progressDialog;
    /**
     * The raw string from the wheel dialog for day and month logs. For month logs the label shows
     * a reformatted year and month, so this field, not the label, is what preselects the dialog
     * and what gets submitted.
     */
    protected String daytime;
    /**
     * beginTime and endTime are used only by the start/end date path. Each is reset to "" when a
     * pick would put the end before the beginning.
     */
    private String beginTime;
    private String endTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_log_create_layout);
        intent = getIntent();
        // Falls back to 0 when the extra is missing.
        logType = intent.getIntExtra("logType", 0);
        teamID = intent.getStringExtra("teamID");
        // Must run after setContentView, because initContentView looks up views in the inflated
        // layout.
        onInitView();
    }

    public void onInitView() {
        initTitleBar();
        initContentView();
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

        // If logType matches none of the three types, no title text is set on the builder.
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
        replaceFragment(R.id.fl_team_log_create_title, DefaultTitleBarFragment.newInstance(builder));
    }

    private void initContentView() {
        log_title_et = (EditText) findViewById(R.id.log_title_et);
        // 设置日志标题的字符限制
        log_title_et.setFilters(new InputFilter[] {new InputFilter.LengthFilter(30)});

        log_content_et = (EditText) findViewById(R.id.log_content_et);
        // 设置日志内容的字符限制
        log_content_et.setFilters(new InputFilter[] {new InputFilter.LengthFilter(500)});

        log_date_ll = (LinearLayout) findViewById(R.id.log_date_ll);
        log_day_date_tv = (TextView) findViewById(R.id.log_day_date_tv);

        log_weekmonth_date_ll = (LinearLayout) findViewById(R.id.log_weekmonth_date_ll);
        log_weekmonth_date_tv = (TextView) findViewById(R.id.log_weekmonth_date_tv);

        // Day and month logs share the single-date row. Any other value, Week included, gets the
        // start/end row, but the label text is only filled in for Week.
        if (logType == TeamLogType.Day.getType() || logType == TeamLogType.Month.getType()) {
            log_date_ll.setVisibility(View.VISIBLE);
            log_weekmonth_date_ll.setVisibility(View.GONE);
            if (logType == TeamLogType.Day.getType()) {
                log_day_date_tv.setText(getString(R.string.team_log_create_week_date_text,
                        TeamLogType.Day.getValue()));
            } else if (logType == TeamLogType.Month.getType()) {
                log_day_date_tv.setText(getString(R.string.team_log_create_week_date_text,
                        TeamLogType.Month.getValue()));
            }

        } else {
            log_date_ll.setVisibility(View.GONE);
            log_weekmonth_date_ll.setVisibility(View.VISIBLE);
            if (logType == TeamLogType.Week.getType()) {
                log_weekmonth_date_tv.setText(getString(R.string.team_log_create_week_date_text,
                        TeamLogType.Week.getValue()));
            }
        }

        log_date_tv = (TextView) findViewById(R.id.log_date_tv);
        // Each view gets its own listener instance, and all of them dispatch on the clicked view
        // id, so they behave the same.
        log_date_tv.setOnClickListener(setOnClick());
        log_startDate_tv = (TextView) findViewById(R.id.log_startDate_tv);
        log_startDate_tv.setOnClickListener(setOnClick());
        log_endDate_tv = (TextView) findViewById(R.id.log_endDate_tv);
        log_endDate_tv.setOnClickListener(setOnClick());

        log_submit_btn = (Button) findViewById(R.id.log_submit_btn);
        log_submit_btn.setOnClickListener(setOnClick());
    }

    private View.OnClickListener setOnClick() {
        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String time = null;
                switch (v.getId()) {
                    case R.id.log_date_tv:

                        // A month label holds reformatted text rather than the picked value, so
                        // the raw daytime is passed to preselect the dialog. For other types the
                        // label text is passed, since the day branch sets the label to daytime
                        // unchanged.
                        if (logType == TeamLogType.Month.getType()) {
                            time = daytime;
                        } else {
                            time =
                                    log_date_tv.getText().toString();
                        }
                        showWheelDialog(v.getId(), time);
                        break;
                    case R.id.log_startDate_tv:
                        time =
                                log_startDate_tv.getText().toString();
                        showWheelDialog(v.getId(), time);
                        break;
                    case R.id.log_endDate_tv:
                        time =
                                log_endDate_tv.getText().toString();
                        showWheelDialog(v.getId(), time);
                        break;
                    case R.id.log_submit_btn:
                        addPracticeLog();
                        break;
                    default:
                        break;
                }
            }
        };
        return onClickListener;
    }

    /**
     * idRes is captured so the callback knows which field and label to update. The day column is
     * hidden only for month logs.
     */
    private void showWheelDialog(final int idRes, String time) {
        WheelDialog wheelDialog = new WheelDialog(this);
        if (logType == TeamLogType.Month.getType()) {
            wheelDialog.setShowDay(false);
        } else {
            wheelDialog.setShowDay(true);
        }
        wheelDialog.setSelectDate(true);
        wheelDialog.setTime(time);
        wheelDialog.setTitle(getString(R.string.team_log_date_title));
        wheelDialog.setOnTimeListener(new WheelDialog.OnTimeListener() {
            @Override
            public void onTime(String time) {
                switch (idRes) {
                    case R.id.log_date_tv:
                        // Stored raw before any formatting, so later dialogs and the submitted
                        // request both use the picker's own string.
                        daytime = time;
                        // 月志只显示年月
                        if (logType == TeamLogType.Month.getType()) {
                            log_date_tv.setText(TimesUtils.getDateMonthStr(TimesUtils
                                    .getDateMonth(daytime)));
                        } else {
                            log_date_tv.setText(daytime);
                        }

                        break;
                    case R.id.log_startDate_tv:
                        beginTime = time;
                        log_startDate_tv.setText(beginTime);
                        // The new pick is checked against the other end only when that end is
                        // already set. For example, with the end on day 10 and a begin picked on
                        // day 12, compareTo is negative, so the begin is cleared and the end is
                        // kept. Equal dates pass because a compareTo of 0 is not below 0.
                        if (!StringUtils.isEmpty(endTime)) {
                            Date beginDate = TimesUtils.getDate(beginTime);
                            Date endDate = TimesUtils.getDate(endTime);
                            int compareTo = endDate.compareTo(beginDate);
                            if (compareTo < 0) {
                                ToastUtil.show(TeamLogCreateActivity.this, "开始时间应该小于结束时间");
                                beginTime = "";
                                log_startDate_tv.setText(beginTime);
                            }
                        }

                        break;
                    case R.id.log_endDate_tv:
                        endTime = time;
                        log_endDate_tv.setText(endTime);
                        // This mirrors the start-date check, but here the newly picked end date is
                        // the one cleared when it falls before the begin date.
                        if (!StringUtils.isEmpty(beginTime)) {
                            Date beginDate = TimesUtils.getDate(beginTime);
                            Date endDate = TimesUtils.getDate(endTime);
                            int compareTo = endDate.compareTo(beginDate);
                            if (compareTo < 0) {
                                ToastUtil.show(TeamLogCreateActivity.this, "结束时间应该大于开始时间");
                                endTime = "";
                                log_endDate_tv.setText(endTime);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        wheelDialog.show();
    }

    /**
     * The checks run in order: title, content, then date(s). The first one that fails shows a
     * toast and returns before any request is sent.
     */
    private void addPracticeLog() {
        String logTitle = log_title_et.getText().toString();
        String logContent = log_content_et.getText().toString();
        String logBeginTime;
        String logEndTime;

        if (StringUtils.isEmpty(logTitle)) {
            ToastUtil.show(this, "请输入标题");
            return;
        }
        if (StringUtils.isEmpty(logContent)) {
            ToastUtil.show(this, "请输入内容");
            return;
        }

        if (logType == TeamLogType.Day.getType() || logType == TeamLogType.Month.getType()) {
            if (StringUtils.isEmpty(daytime)) {
                ToastUtil.show(this, "请选择日期");
                return;
            }
            // A day or month log sends the same picked value as both its begin and its end time.
            logBeginTime = daytime;
            logEndTime = daytime;
        } else {
            if (StringUtils.isEmpty(beginTime)) {
                ToastUtil.show(this, "请选择开始日期");
                return;
            } else {
                logBeginTime = beginTime;
            }
            if (StringUtils.isEmpty(endTime)) {
                ToastUtil.show(this, "请选择结束日期");
                return;
            } else {
                logEndTime = endTime;
            }
        }
        // The progress dialog is created on the first submit only and reused after that, so a
        // second submit does not build another one.
        if (progressDialog == null) {
            progressDialog = new ProgressDialogFragment.ProgressDialog(this);
            progressDialog.setTextRes(R.string.please_wait_text);
        }
        progressDialog.show();
        TeamApiClient.getInstance().addPracticeLog(this, teamID, logTitle, logContent,
                logBeginTime, logEndTime,
                logType,
                new UIListener() {
                    @Override
                    public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                        // The dialog is dismissed before the outcome is checked, so it closes on
                        // both success and failure.
                        progressDialog.dismiss();
                        if (isSuccess) {
                            AddPracticeLogBinding binding = (AddPracticeLogBinding) modelBinding;
                            TeamLogModel displayData = binding.getDisplayData();
                            // The created log goes into the intent that launched this activity,
                            // which is then passed back with result code 1009.
                            intent.putExtra("teamLogModel", displayData);
                            setResult(1009, intent);
                            finish();
                        } else {
                            // On failure the binding's display data is shown as a toast via
                            // toString, and the activity stays open so the user can try again.
                            ToastUtil.show(TeamLogCreateActivity.this, modelBinding.getDisplayData()
                                    .toString());
                        }
                    }
                });
    }
}
