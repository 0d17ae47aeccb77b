/*
 * Lets the user turn the sign-in reminder on or off, choose its repeat days and pick its time,
 * with all three held in one AlarmsSetting that every handler shares. The toggle and the time
 * picker write straight to AlarmsSetting and then start or stop AlarmRunningService to match the
 * enabled flag. The repeat-day row opens SelectWeekOfDayActivity instead and gets nothing back
 * directly. onResume reads the stored days, time and flag back into the views and calls
 * startOrstopService again. So returning from the day picker or reopening the screen refreshes the
 * labels and keeps the service matched to the stored flag.
 */
package com.garvolix.seekliving.ui.setting.signRemind;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.TitleBarActivity;

public class SignRemindSettingActivity extends TitleBarActivity {
    private ToggleButton sign_toggle_btn;
    private RelativeLayout weekofday_rl;
    private TextView signremind_weekofday_tv;
    private RelativeLayout time_rl;
    private TextView signremind_time_tv;
    /**
     * Created in initData; the click handlers, the time dialog callback and onResume all read and
     * write through this one instance.
     */
    private AlarmsSetting alarmsSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_sign_remind);
        initTitle();
        // initView runs before initData, so alarmsSetting is still null while the listeners are
        // attached; this works because the listeners only touch it when clicked, which happens
        // after onCreate has finished.
        initView();
        initData();
    }

    private void initTitle() {
        showBackImage(true);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitleName(R.string.setting_sign_remind);
    }

    private void initView() {
        sign_toggle_btn = findViewById(R.id.sign_toggle_btn);
        // Each call to onClickListener() returns a new listener, but every one of them dispatches
        // on the clicked view's id, so the three views share one switch.
        sign_toggle_btn.setOnClickListener(onClickListener());

        weekofday_rl = findViewById(R.id.weekofday_rl);
        weekofday_rl.setOnClickListener(onClickListener());
        signremind_weekofday_tv = findViewById(R.id.signremind_weekofday_tv);

        time_rl = findViewById(R.id.time_rl);
        time_rl.setOnClickListener(onClickListener());

        signremind_time_tv = findViewById(R.id.signremind_time_tv);
    }

    private View.OnClickListener onClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    // A ToggleButton flips its checked state before its click listener runs, so
                    // isChecked() below already reports the new state.
                    case R.id.sign_toggle_btn:
                        // 设置签到提醒的开关
                        if (sign_toggle_btn.isChecked()) {
                            alarmsSetting.setEnble(true);
                        } else {
                            alarmsSetting.setEnble(false);
                        }
                        startOrstopService();
                        break;
                    case R.id.weekofday_rl:
                        Intent selectWeekOfDayIntent = new Intent(SignRemindSettingActivity.this,SelectWeekOfDayActivity.class);
                        // The chosen days are not returned to this activity; onResume re-reads
                        // them from AlarmsSetting when this screen comes back to the front.
                        startActivity(selectWeekOfDayIntent);
                        break;

                    case R.id.time_rl:
                        showTimePickerDialog();
                        break;
                }
            }
        };
    }

    /**
     * 显示时间选择器
     */
    public void showTimePickerDialog() {
        TimePickerFragment timePickerFragment = new TimePickerFragment();
        // Seeds the dialog with the stored time; TimePickerFragment replaces a zero hour or zero
        // minute with the current clock value.
        timePickerFragment.setTime(alarmsSetting.getHour(), alarmsSetting.getMinutes());
        timePickerFragment.show(getFragmentManager(), "timePicker");

        // The listener is attached after show(); this works because getValue is only reached once
        // the user confirms a time, on a later event after this method has returned.
        timePickerFragment.setOnSelectListener(new TimePickerFragment.OnSelectListener() {
            @Override
            public void getValue(int hour, int minute) {
                alarmsSetting.setHour(hour);
                alarmsSetting.setMinutes(minute);

                // The label is rewritten here because showing and closing a dialog does not pause
                // the activity, so onResume does not run to refresh it.
                setTime(hour, minute);
                startOrstopService();
            }
        });
    }

    private void startOrstopService() {
        Intent service = new Intent(SignRemindSettingActivity.this, AlarmRunningService.class);
        service.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        service.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When enabled, the service is started, using startForegroundService from API 26 (O) on,
        // where the platform limits plain startService calls from the background. When disabled,
        // stopService is called, which does nothing if the service is not running.
        if (alarmsSetting.isEnble()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(service);//启动服务
            } else {
                startService(service);//启动服务
            }
        } else {
            stopService(service);
        }

    }

    private void initData() {
        alarmsSetting = new AlarmsSetting(this);
    }

    /**
     * Formats a 24-hour time as a 12-hour label with a morning or afternoon prefix and two-digit
     * fields. Hours 0 to 11 get 上午, and hour 0 shows as 12. Hours 12 to 23 get 下午 and have 12
     * subtracted, with a result of 0 shown as 12. Examples: setTime(0, 5) gives "上午 12:05",
     * setTime(13, 7) gives "下午 01:07" and setTime(12, 30) gives "下午 12:30".
     */
    public void setTime(int H, int m) {
        String am_pm = "";
        if (H < 12) {
            am_pm = "上午";
            if (H == 0 || H == 12) {
                H = 12;
            }
        } else {
            am_pm = "下午";
            H = H - 12;
            if (H == 0 || H == 12) {
                H = 12;
            }
        }
        String h = H + "";
        String m_ = m + "";
        if (H < 10) {
            h = "0" + H;
        }
        if (m < 10) {
            m_ = "0" + m;
        }
        String time = am_pm + " " + h + ":" + m_;
        signremind_time_tv.setText(time);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 重复周期
        if (alarmsSetting.containsValue("alarm_setting_daysofweek")) {
            // The days are a bit mask with bit 0 for Sunday through bit 6 for Saturday; (flag >>
            // n) % 2 == 1 tests bit n, and only bits 0 to 6 are read.
            int scheduleFlag = alarmsSetting.getDays();
            String scheduleName = "";

            // All seven bits set (127) gives the everyday label, bits 1 to 5 alone (62) give the
            // workday label, and bits 0 and 6 alone (65) give the weekend label. Any other mask
            // lists its days in Sunday-to-Saturday order, each followed by a space. For example 10
            // (bits 1 and 3) yields Monday then Wednesday, and 0 leaves the label empty.
            if ((scheduleFlag >> 0) % 2 == 1 && (scheduleFlag >> 1) % 2 == 1
                    && (scheduleFlag >> 2) % 2 == 1 && (scheduleFlag >> 3) % 2 == 1
                    && (scheduleFlag >> 4) % 2 == 1 && (scheduleFlag >> 5) % 2 == 1
                    && (scheduleFlag >> 6) % 2 == 1) {
                scheduleName = getString(R.string.setting_everyday);
            }
            else if ((scheduleFlag >> 0) % 2 != 1 && (scheduleFlag >> 1) % 2 == 1
                    && (scheduleFlag >> 2) % 2 == 1 && (scheduleFlag >> 3) % 2 == 1
                    && (scheduleFlag >> 4) % 2 == 1 && (scheduleFlag >> 5) % 2 == 1
                    && (scheduleFlag >> 6) % 2 != 1)
            {
                scheduleName = getString(R.string.setting_workday);
            }
            else if ((scheduleFlag >> 0) % 2 == 1 && (scheduleFlag >> 1) % 2 != 1
                    && (scheduleFlag >> 2) % 2 != 1 && (scheduleFlag >> 3) % 2 != 1
                    && (scheduleFlag >> 4) % 2 != 1 && (scheduleFlag >> 5) % 2 != 1
                    && (scheduleFlag >> 6) % 2 == 1)
            {
                scheduleName = getString(R.string.setting_weekend);
            }
            else
            {
                if ((scheduleFlag >> 0) % 2 == 1)//星期日
                {
                    scheduleName += getString(R.string.sunday_text) + " ";
                }
                if ((scheduleFlag >> 1) % 2 == 1)//星期一
                {
                    scheduleName += getString(R.string.monday_text) + " ";
                }
                if ((scheduleFlag >> 2) % 2 == 1)//星期二
                {
                    scheduleName += getString(R.string.tuesday_text) + " ";
                }
                if ((scheduleFlag >> 3) % 2 == 1)//星期三
                {
                    scheduleName += getString(R.string.wednesday_text) + " ";
                }
                if ((scheduleFlag >> 4) % 2 == 1)//星期四
                {
                    scheduleName += getString(R.string.thursday_text) + " ";
                }
                if ((scheduleFlag >> 5) % 2 == 1)//星期五
                {
                    scheduleName += getString(R.string.friday_text) + " ";
                }
                if ((scheduleFlag >> 6) % 2 == 1)//星期六
                {
                    scheduleName += getString(R.string.saturday_text) + " ";
                }
            }

            signremind_weekofday_tv.setText(scheduleName);
        }

        // 时分
        if (alarmsSetting.containsValue("alarm_setting_hour") && alarmsSetting.containsValue("alarm_setting_minutes")) {
            // The time label is rewritten only when both the hour and the minute have been stored.
            setTime(alarmsSetting.getHour(), alarmsSetting.getMinutes());
        }

        // 开关
        if (alarmsSetting.isEnble()) {
            sign_toggle_btn.setChecked(true);
        } else {
            sign_toggle_btn.setChecked(false);
        }
        // Runs on every resume, so the service is started or stopped to match the stored flag even
        // when nothing was changed.
        startOrstopService();
    }
}
