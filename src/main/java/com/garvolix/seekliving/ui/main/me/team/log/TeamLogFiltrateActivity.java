/*
 * Lets the user edit a team log filter and hands it back to the screen that opened this one.
 * Members, log types and a begin and end date arrive as intent extras in initData and are shown in
 * a member grid, three type check boxes and two date fields. Each control edits the shared fields
 * in place: the check listener adds or removes type strings in logTypes, the wheel dialog writes
 * beginTime and endTime, and the member picker activity replaces teamMemberModels through
 * onActivityResult. The confirm button copies the four values back into the launching intent and
 * finishes with result code 1008.
 */
package com.garvolix.seekliving.ui.main.me.team.log;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.http.base.TeamLogType;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.me.team.create.adapter.MeTeamMemberAdapter;
import com.garvolix.seekliving.ui.main.me.team.create.model.TeamMemberModel;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.GridViewForScrollView;
import com.garvolix.seekliving.widget.WheelDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Filter state lives in fields that all listeners share. The view fields must be bound in
 * initContentView before initData uses them.
 */
public class TeamLogFiltrateActivity extends BaseActivity {
    private GridViewForScrollView log_filtrate_gv;
    private CheckBox log_filtrate_day_cb;
    private CheckBox log_filtrate_week_cb;
    private CheckBox log_filtrate_month_cb;
    private TextView log_filtrate_startDate_tv;
    private TextView log_filtrate_endDate_tv;

    /**
     * The intent that started this screen. It is also reused as the result intent, so the caller
     * gets back its own extras, teamID included, with the filter extras overwritten.
     */
    private Intent intent;
    private String teamID;
    private MeTeamMemberAdapter memberAdapter;
    private List<TeamMemberModel> teamMemberModels;
    /**
     * Log types held as decimal strings of TeamLogType values, such as the string form of
     * TeamLogType.Day.getType(). The check listener never adds a value that is already present.
     */
    private ArrayList<String> logTypes;
    /**
     * Date text in the format WheelDialog hands back and TimesUtils.getDate parses. An empty value
     * skips the begin/end comparison in showWheelDialog.
     */
    protected String beginTime = "";
    protected String endTime = "";

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_team_log_filtrate_layout);
        onInitView();

    }

    /**
     * The order matters. Listeners are attached in initContentView before initData, so the
     * setChecked calls in initData run the check listener and restyle the boxes.
     */
    public void onInitView() {
        initTitleBar();
        initContentView();
        initData();
    }

    private void initTitleBar() {
        DefaultTitleBarFragment.Builder builder = new DefaultTitleBarFragment.Builder();
        builder.setTitleRes(R.string.team_log_select_text)
                .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setRightItemTextRes(R.string.team_confirm_text)
                .setRightOnClickListener(new View.OnClickListener() {
                    // Confirm returns the current filter as it stands. No check is made here that
                    // a member, type or date was chosen.
                    @Override
                    public void onClick(View v) {
                        // The cast only selects the Serializable overload of putExtra. The list
                        // itself came from a serializable extra, either the incoming one or the
                        // picker's result.
                        intent.putExtra("teamMemberModels", (Serializable) teamMemberModels);
                        intent.putExtra("logTypes", logTypes);
                        intent.putExtra("beginTime", beginTime);
                        intent.putExtra("endTime", endTime);
                        setResult(1008, intent);
                        finish();
                    }
                });
        replaceFragment(R.id.fl_team_log_filtrate_title, DefaultTitleBarFragment.newInstance(builder));
    }

    private void initContentView() {
        log_filtrate_gv = (GridViewForScrollView) findViewById(R.id.log_filtrate_gv);

        log_filtrate_day_cb = (CheckBox) findViewById(R.id.log_filtrate_day_cb);
        log_filtrate_day_cb.setOnCheckedChangeListener(checkChangeListener());
        log_filtrate_week_cb = (CheckBox) findViewById(R.id.log_filtrate_week_cb);
        log_filtrate_week_cb.setOnCheckedChangeListener(checkChangeListener());
        log_filtrate_month_cb = (CheckBox) findViewById(R.id.log_filtrate_month_cb);
        log_filtrate_month_cb.setOnCheckedChangeListener(checkChangeListener());

        log_filtrate_startDate_tv = (TextView) findViewById(R.id.log_filtrate_startDate_tv);
        log_filtrate_startDate_tv.setOnClickListener(clickListener());
        log_filtrate_endDate_tv = (TextView) findViewById(R.id.log_filtrate_endDate_tv);
        log_filtrate_endDate_tv.setOnClickListener(clickListener());
    }

    /**
     * Reads the filter passed in by the caller. teamMemberModels and logTypes are reassigned from
     * the extras right after being created, so the extras decide their contents.
     */
    private void initData() {
        intent = getIntent();
        teamID = intent.getStringExtra("teamID");
        teamMemberModels = new ArrayList<TeamMemberModel>();
        logTypes = new ArrayList<String>();

        teamMemberModels = (List<TeamMemberModel>) intent.getSerializableExtra("teamMemberModels");
        logTypes = (ArrayList<String>) intent.getSerializableExtra("logTypes");
        beginTime = intent.getStringExtra("beginTime");
        endTime = intent.getStringExtra("endTime");

        // The adapter gets the members followed by one null entry that acts as the picker slot.
        // With 3 members, the grid has 4 items.
        memberAdapter = new MeTeamMemberAdapter(this);
        memberAdapter.addModels(teamMemberModels);
        memberAdapter.addModel(null);
        log_filtrate_gv.setAdapter(memberAdapter);
        log_filtrate_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Only the trailing slot reacts to taps. With 3 members its position is 3, equal to
            // the list size, while taps on members at positions 0 to 2 do nothing.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the trailing empty item opens the member picker
                if (null != teamMemberModels && teamMemberModels.size() == position) {
                    Intent intent = new Intent();
                    intent.putExtra("teamID", teamID);
                    intent.setClass(TeamLogFiltrateActivity.this, TeamLogFiltrateMemberActivity.class);
                    // Request code 1008 is matched in onActivityResult together with result code
                    // 1008 from the picker.
                    startActivityForResult(intent, 1008);
                }
            }
        });
        // Each stored type must parse as an integer. Checking a box fires the check listener,
        // which styles it, and the listener's contains guard leaves logTypes unchanged, so this
        // for-each loop is not disturbed. A box that is already checked fires nothing.
        for (String logtypeStr : logTypes) {
            Integer logType = Integer.parseInt(logtypeStr);
            if (logType == TeamLogType.Day.getType()) {
                log_filtrate_day_cb.setChecked(true);
            }
            if (logType == TeamLogType.Week.getType()) {
                log_filtrate_week_cb.setChecked(true);
            }
            if (logType == TeamLogType.Month.getType()) {
                log_filtrate_month_cb.setChecked(true);
            }
        }

        // Both date fields show the incoming text exactly as passed.
        log_filtrate_startDate_tv.setText(beginTime);
        log_filtrate_endDate_tv.setText(endTime);
    }

    /**
     * Each call builds a new listener, so each box gets its own instance. The listener switches on
     * the box id to pick the matching TeamLogType.
     */
    private CompoundButton.OnCheckedChangeListener checkChangeListener() {
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switch (buttonView.getId()) {
                    case R.id.log_filtrate_day_cb:
                        if (isChecked) {
                            String logType_day = String.valueOf(TeamLogType.Day.getType());
                            // This guard stops duplicates, for example when initData checks a box
                            // for a type that is already in logTypes.
                            if (!logTypes.contains(logType_day)) {
                                logTypes.add(logType_day);
                            }
                            log_filtrate_day_cb.setBackgroundResource(R.drawable.button_orange_bg);
                            log_filtrate_day_cb.setTextColor(getColor(R.color.white));
                        } else {
                            // remove(Object) drops the first equal string. Unchecking a type that
                            // is absent leaves the list unchanged.
                            logTypes.remove(String.valueOf(TeamLogType.Day.getType()));
                            log_filtrate_day_cb.setBackgroundResource(R.drawable.edit_all_bg);
                            log_filtrate_day_cb.setTextColor(getColor(R.color.app_title_text_color));
                        }
                        break;
                    case R.id.log_filtrate_week_cb:
                        if (isChecked) {
                            String logType_day = String.valueOf(TeamLogType.Week.getType());
                            if (!logTypes.contains(logType_day)) {
                                logTypes.add(logType_day);
                            }
                            log_filtrate_week_cb.setBackgroundResource(R.drawable.button_orange_bg);
                            log_filtrate_week_cb.setTextColor(getColor(R.color.white));
                        } else {
                            logTypes.remove(String.valueOf(TeamLogType.Week.getType()));
                            log_filtrate_week_cb.setBackgroundResource(R.drawable.edit_all_bg);
                            log_filtrate_week_cb.setTextColor(getColor(R.color.app_title_text_color));
                        }
                        break;
                    case R.id.log_filtrate_month_cb:
                        if (isChecked) {
                            String logType_day = String.valueOf(TeamLogType.Month.getType());
                            if (!logTypes.contains(logType_day)) {
                                logTypes.add(logType_day);
                            }
                            log_filtrate_month_cb.setBackgroundResource(R.drawable.button_orange_bg);
                            log_filtrate_month_cb.setTextColor(getColor(R.color.white));
                        } else {
                            logTypes.remove(String.valueOf(TeamLogType.Month.getType()));
                            log_filtrate_month_cb.setBackgroundResource(R.drawable.edit_all_bg);
                            log_filtrate_month_cb.setTextColor(getColor(R.color.app_title_text_color));
                        }
                        break;
                }
            }
        };
        return onCheckedChangeListener;
    }

    /**
     * Opens the date dialog for the tapped field, preset with that field's current text.
     */
    private View.OnClickListener clickListener() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String time = "";
                switch (v.getId()) {
                    case R.id.log_filtrate_startDate_tv:
                        time = log_filtrate_startDate_tv.getText().toString();
                        break;
                    case R.id.log_filtrate_endDate_tv:
                        time = log_filtrate_endDate_tv.getText().toString();
                        break;
                }
                // The view id is passed on so the dialog callback knows which bound to set.
                showWheelDialog(time, v.getId());
            }
        };
        return clickListener;
    }

    /**
     * Sets the picked date on the field named by idRes. It then compares that date with the other
     * bound, but only when the other bound is not empty.
     */
    private void showWheelDialog(String time, final int idRes) {
        final WheelDialog wheelDialog = new WheelDialog(this);
        wheelDialog.setSelectDate(true);
        wheelDialog.setTime(time);
        wheelDialog.setTitle(getString(R.string.team_log_date_title));
        wheelDialog.setOnTimeListener(new WheelDialog.OnTimeListener() {
            @Override
            public void onTime(String time) {
                int compareTo = 0;
                switch (idRes) {
                    case R.id.log_filtrate_startDate_tv:
                        TeamLogFiltrateActivity.this.beginTime = time;
                        log_filtrate_startDate_tv.setText(TeamLogFiltrateActivity.this.beginTime);
                        if (!StringUtils.isEmpty(TeamLogFiltrateActivity.this.endTime)) {
                            Date beginDate = TimesUtils.getDate(TeamLogFiltrateActivity.this.beginTime);
                            Date endDate = TimesUtils.getDate(TeamLogFiltrateActivity.this.endTime);
                            // A compareTo result below 0 means the end date comes before the begin
                            // date. Equal dates give 0 and are accepted, so a single-day range
                            // works.
                            compareTo = endDate.compareTo(beginDate);
                            if (compareTo < 0) {
                                ToastUtil.show(TeamLogFiltrateActivity.this, "开始时间应该小于结束时间");
                                // The newly picked begin date is the one rejected. The begin field
                                // and beginTime are cleared, and endTime is kept.
                                TeamLogFiltrateActivity.this.beginTime = "";
                                log_filtrate_startDate_tv.setText(TeamLogFiltrateActivity.this.beginTime);
                            }
                        }
                        break;
                    case R.id.log_filtrate_endDate_tv:
                        TeamLogFiltrateActivity.this.endTime = time;
                        log_filtrate_endDate_tv.setText(TeamLogFiltrateActivity.this.endTime);
                        if (!StringUtils.isEmpty(TeamLogFiltrateActivity.this.beginTime)) {
                            Date beginDate = TimesUtils.getDate(TeamLogFiltrateActivity.this.beginTime);
                            Date endDate = TimesUtils.getDate(TeamLogFiltrateActivity.this.endTime);
                            compareTo = endDate.compareTo(beginDate);
                            if (compareTo < 0) {
                                ToastUtil.show(TeamLogFiltrateActivity.this, "结束时间应该大于开始时间");
                                // Here the newly picked end date is the one cleared, and beginTime
                                // is kept.
                                TeamLogFiltrateActivity.this.endTime = "";
                                log_filtrate_endDate_tv.setText(TeamLogFiltrateActivity.this.endTime);
                            }
                        }
                        break;
                }
            }
        });
        wheelDialog.show();
    }

    /**
     * Handles the member picker's result. The grid is rebuilt from the returned list plus the
     * trailing null slot, which replaces the previous selection entirely.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must be 1008. A back press in the picker finishes without setting a result,
        // so the current selection stays as it was.
        if (requestCode == 1008 && resultCode == 1008) {
            memberAdapter.clearModel();
            teamMemberModels = (List<TeamMemberModel>) data.getSerializableExtra("teamMemberList");
            memberAdapter.addModels(teamMemberModels);
            memberAdapter.addModel(null);
            memberAdapter.notifyDataSetChanged();
        }
    }
}
