/*
 * Lets the user pick one day on a month calendar and hands it back to the caller through EventBus.
 * The event is a PublishSelectResultEvent whose name and tag are the physicsName and formType
 * extras given to start. selectDate starts as today and follows the displayed month. Tapping a
 * greyed day from the previous or next month moves the calendar instead of selecting it. Tapping a
 * day in the current month posts it and closes the screen. Tapping the month title opens
 * SelectTimeDialog to jump straight to another month.
 */
package com.garvolix.seekliving.ui.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.util.dialog.SelectTimeDialog;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.calendar.SignCalendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择日程
 */
public class SelectCalendarActivity extends TitleBarActivity {
    
    /**
     * physicsName and formType are read from the intent only when a day is chosen, and are copied
     * into the posted event.
     */
    public static void start(Context context, String physicsName, String formType) {
        Intent starter = new Intent(context, SelectCalendarActivity.class);
        starter.putExtra("physicsName", physicsName);
        starter.putExtra("formType", formType);
        context.startActivity(starter);
    }
    
    private SignCalendar selectCalendar;
    
    private TextView calendar_month_tv;

    private String selectDate;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_canlendar);
        initTitle();
        initView();
        initData();
    }
    
    // 初始化title
    private void initTitle() {
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitleName(R.string.select_time);
    }
    
    private void initView() {
        calendar_month_tv = (TextView) findViewById(R.id.calendar_month_tv);
        calendar_month_tv.setOnClickListener(onClickListener());
        
        selectCalendar = (SignCalendar) findViewById(R.id.select_calendar);
        ViewGroup.LayoutParams layoutParams = selectCalendar.getLayoutParams();
        // The height allows six rows of square cells, each a seventh of the screen width; on a
        // 1080 px wide screen that is 154 * 6 = 924 px.
        layoutParams.height = (Tools.getDisplayWidth(SelectCalendarActivity.this) / 7) * 6;
        selectCalendar.setLayoutParams(layoutParams);
        
        selectCalendar.setOnCalendarClickListener(new SignCalendar.OnCalendarClickListener() {
            
            @Override
            public void onCalendarClick(int row, int col, String dateFormat) {
                // Takes the month number (1 to 12) of the tapped cell from its formatted date
                // string.
                int date = Integer.parseInt(TimesUtils.getDateStr(TimesUtils.getDate(dateFormat), "MM"));
                // 判断点击的是否是上或下月的，下月在月份上加1，上月-1
                if (selectCalendar.getCalendarMonth() - date == 1 || selectCalendar.getCalendarMonth() - date == -11) {
                    // 上一个月
                    getNextMonth(-1);
                } else if (date - selectCalendar.getCalendarMonth() == 1
                        || date - selectCalendar.getCalendarMonth() == -11) {
                    // 下一个月
                    getNextMonth(1);
                } else {
                    // 当前月
                    ArrayList<String> list = new ArrayList<String>();
                    ArrayList<Integer> bglist = new ArrayList<Integer>();
                    selectDate = dateFormat;
                    list.add(selectDate);
                    bglist.add(R.drawable.sign_calendar_normal_select);
                    // Clears earlier highlights so that only the tapped day is marked before the
                    // result is sent.
                    selectCalendar.removeAllBgColor();
                    selectCalendar.setCalendarDaysBgColors(list, bglist);
                    
                    Intent intent = getIntent();
                    Event.PublishSelectResultEvent event = new Event.PublishSelectResultEvent();
                    event.setName(intent.getStringExtra("physicsName"));
                    event.setTag(intent.getStringExtra("formType"));
                    event.setValue(selectDate);
                    EventBus.getDefault().post(event);
                    finish();
                }
            }
        });
        
        selectCalendar.setOnCalendarDateChangedListener(new SignCalendar.OnCalendarDateChangedListener() {
            @Override
            public void onCalendarDateChanged(int year, int month) {
                calendar_month_tv.setText(year + "年" + month + "月");
                // Keeps selectDate inside the newly shown month. For example, a March selectDate
                // with April now displayed gives 4 - 3 = 1 and moves it forward one month. The
                // same month, or a jump of more than one month, leaves it unchanged.
                Date date = TimesUtils.getDate(selectDate);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int selectMonth = calendar.getTime().getMonth() + 1;
                if (month - selectMonth == 1 || month - selectMonth == -11) {
                    // 下一个月
                    calendar.add(Calendar.MONTH, 1);
                }
                if (selectMonth - month == 1 || selectMonth - month == -11) {
                    // 上一个月
                    calendar.add(Calendar.MONTH, -1);
                }
                selectDate = TimesUtils.getDateLong(calendar.getTime().getTime());
            }
        });
    }
    
    private void initData() {
        Calendar calendar = Calendar.getInstance();
        // selectDate starts as today so that later month shifts and the time dialog have a base
        // date.
        selectDate = TimesUtils.getDateLong(System.currentTimeMillis());
        // 显示当前月份
        calendar.setTime(new Date());
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so March reads as 2 and is shown and passed to
        // showCalendar as 3.
        int month = calendar.get(Calendar.MONTH);
        month = month + 1;
        calendar_month_tv.setText(year + "年" + month + "月");
        selectCalendar.showCalendar(year, month);
    }

    // 获取date月份的上或下个月
    private void getNextMonth(int num) {

        // The shifted date is computed from selectDate before the calendar view moves, and it is
        // stored only after the move. Calendar.add clamps the day, so January 31 plus one month
        // becomes the last day of February.
        Date date = TimesUtils.getDate(selectDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // 按num前后移动月份
        calendar.add(Calendar.MONTH, num);
        String nextMonth = TimesUtils.getDateLong(calendar.getTime().getTime());
        if(num > 0){
            selectCalendar.nextMonth();
        }else{
            selectCalendar.lastMonth();
        }
        selectDate = nextMonth;
    }

    private View.OnClickListener onClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.calendar_month_tv:
                        showSelectTimeDialog();
                        break;
                }
            }
        };
    }
    
    private void showSelectTimeDialog() {
        SelectTimeDialog selectTimeDialog = new SelectTimeDialog(this, new SelectTimeDialog.OnTimeCertainListener() {
            @Override
            public void onTimeCertain(String result) {
                // The picked result becomes selectDate, and the calendar jumps to its year and
                // 1-based month without marking a day.
                selectDate = result;
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(TimesUtils.getDate(result));
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                month = month + 1;
                calendar_month_tv.setText(year + "年" + month + "月");
                selectCalendar.showCalendar(year, month);
            }
        }, "dateMonth");
        // The dialog opens on the current selectDate, in the "dateMonth" mode passed above.
        selectTimeDialog.setSelectDate(selectDate);
        selectTimeDialog.show(getFragmentManager(), "SelectTimeDialog");
    }
}
