/*
 * Collects a custom start and end date through a date dialog, checks them and posts them on the
 * default EventBus as a StatisticsEvent tagged "custom", then closes. Tapping either row opens the
 * dialog, whose callback stores the date in startTime or endTime. sureSelectTime reads both fields
 * and refuses an empty date, an end before the start and a span over the day limit for the
 * "formtype" extra. Dates after today are already refused in the dialog callback.
 */
package com.garvolix.seekliving.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.FormMataType;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.util.dialog.SelectTimeDialog;
import com.garvolix.seekliving.util.event.Event.StatisticsEvent;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class StatisticsSelectTimeActivity extends TitleBarActivity {

    private RelativeLayout start_time_rl;
    private TextView start_time_tv;
    private RelativeLayout end_time_rl;
    private TextView end_time_tv;
    /**
     * Null until a date is picked; set to an empty string when a future date is refused.
     */
    private String startTime;
    private String endTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics_selecttime);
        initTitle();
        initView();
    }

    private void initTitle() {
        showBackImage(true);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitleName(R.string.sign_statistics_custom);
        setOtherText(R.string.sure_text);
        setOtherImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sureSelectTime();
            }
        });
    }

    private void initView() {
        start_time_rl = (RelativeLayout) findViewById(R.id.start_time_rl);
        // The whole row is clickable, not just its text, so the listener switches on the row ids.
        start_time_rl.setOnClickListener(onClickListener());
        start_time_tv = (TextView) findViewById(R.id.start_time_tv);
        end_time_rl = (RelativeLayout) findViewById(R.id.end_time_rl);
        end_time_rl.setOnClickListener(onClickListener());
        end_time_tv = (TextView) findViewById(R.id.end_time_tv);

    }

    private View.OnClickListener onClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.start_time_rl:
                        // 1 marks the start field and 2 the end field for the dialog callback; the
                        // current value is passed so the dialog opens on it.
                        showSelectTimeDialog(startTime, 1);
                        break;
                    case R.id.end_time_rl:
                        showSelectTimeDialog(endTime, 2);
                        break;
                }
            }
        };
    }

    private void showSelectTimeDialog(String seleDate, final int dateType) {
        SelectTimeDialog mSelectTimeDialog = new SelectTimeDialog(this, new SelectTimeDialog.OnTimeCertainListener() {
            @Override
            public void onTimeCertain(String time) {
                if (dateType == 1) {
                    Date selectTime = TimesUtils.getDate(time);
                    Date currentTime = TimesUtils.getDate(TimesUtils.getDateLong(System.currentTimeMillis()));
                    // A positive result means the chosen date is after today's; the date is then
                    // dropped and the field emptied, so the confirm check asks for it again.
                    int result = selectTime.compareTo(currentTime);
                    if (result > 0) {
                        time = "";
                        ToastUtil.show(StatisticsSelectTimeActivity.this, R.string.statistics_starttime_compare);
                    }
                    startTime = time;
                    start_time_tv.setText(time);
                } else if (dateType == 2) {
                    Date selectTime = TimesUtils.getDate(time);
                    Date currentTime = TimesUtils.getDate(TimesUtils.getDateLong(System.currentTimeMillis()));
                    int result = selectTime.compareTo(currentTime);
                    if (result > 0) {
                        time = "";
                        ToastUtil.show(StatisticsSelectTimeActivity.this, R.string.statistics_endtime_compare);
                    }
                    endTime = time;
                    end_time_tv.setText(endTime);
                }
            }
        }, "date");
        mSelectTimeDialog.setSelectDate(seleDate);
        mSelectTimeDialog.show(getFragmentManager(), "SelectTimeDialog");
    }

    private void sureSelectTime() {
        // Disabled to block a second tap while checking; re-enabled on each early return, while
        // success finishes the screen.
        setOtherClickable(false);
        if (StringUtil.isEmpty(startTime)) {
            ToastUtil.show(StatisticsSelectTimeActivity.this, getString(R.string.post_edit_select_tips, getString(R.string.statistics_start_time)));
            setOtherClickable(true);
            return;
        }

        if (StringUtil.isEmpty(endTime)) {
            ToastUtil.show(StatisticsSelectTimeActivity.this, getString(R.string.post_edit_select_tips, getString(R.string.statistics_end_time)));
            setOtherClickable(true);
            return;
        }

        Date bDate = TimesUtils.getDate(startTime);
        Date eDate = TimesUtils.getDate(endTime);
        int k = eDate.compareTo(bDate);
        if (k < 0) {
            ToastUtil.show(StatisticsSelectTimeActivity.this, R.string.statistics_start_end_compare);
            setOtherClickable(true);
            return;
        }

        // Truncating division by milliseconds per day: an end six days after the start gives 6 and
        // passes the practiceReport limit, seven gives 7 and fails.
        int days = (int) ((eDate.getTime() - bDate.getTime()) / (1000 * 60 * 60 * 24));
        String formType = getIntent().getStringExtra("formtype");
        // Sign forms allow a span of at most 2 whole days, practiceReport forms at most 6.
        if (formType.equals(FormMataType.Sign.getValue()) && days >= 3) {
            ToastUtil.show(StatisticsSelectTimeActivity.this, R.string.statistics_start_end_compare3);
            setOtherClickable(true);
            return;
        }
        if (formType.equals(FormMataType.practiceReport.getValue()) && days >= 7) {
            ToastUtil.show(StatisticsSelectTimeActivity.this, R.string.statistics_start_end_compare7);
            setOtherClickable(true);
            return;
        }

        StatisticsEvent event = new StatisticsEvent();
        // Unlike the filter screen, no entries are attached; only the tag and the two dates are
        // set.
        event.setTag("custom");
        event.setStartTime(startTime);
        event.setEndTime(endTime);
        EventBus.getDefault().post(event);

        finish();
    }

}
