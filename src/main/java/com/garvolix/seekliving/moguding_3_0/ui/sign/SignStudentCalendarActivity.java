/*
 * Shows one student's attendance calendar for one plan, month by month, with a colour marker on
 * each day that has clock records and the record list for the selected day underneath. The shared
 * field selectDate drives everything. The month header, the arrows, the day grid, the date dialog
 * and the "today" button each update it before calling requestHttpAttendenceCalendar. That request
 * fetches the month containing selectDate, and the response map goes through bindData. bindData
 * then redraws the day markers and counters in setSelectSignDateList, the FREE-day bands in
 * setFreeSignSelectColor, and the record list in setSelectBindData.
 */
package com.garvolix.seekliving.moguding_3_0.ui.sign;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.db.AttendanceClockDbEntity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AttendanceStateEnum;
import com.garvolix.seekliving.moguding_3_0.ui.sign.adapter.SignStudentCalendarAdapter;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.util.dialog.SelectTimeDialog;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.listview.ListViewForScrollView;
import com.garvolix.seekliving.views.calendar.SignStudentCalendar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 签到日历，个人
 */
public class SignStudentCalendarActivity extends TitleBarXActivity {

    // ContentView
    @BindView(R.id.sign_calendar)
    SignStudentCalendar signCalendar;
    @BindView(R.id.calendar_month_tv)
    TextView calendar_month_tv;
    @BindView(R.id.srl_smartRefreshLayout)
    RefreshLayout smartRefreshLayout;
    @BindView(R.id.today_iv)
    ImageView today_iv;
    @BindView(R.id.sign_text_tv)
    TextView sign_text_tv;
    @BindView(R.id.sign_exception_tv)
    TextView sign_exception_tv;
    @BindView(R.id.sign_reject_tv)
    TextView sign_reject_tv;
    @BindView(R.id.tv_plan_name)
    TextView tv_plan_name;


    // 签到记录
    private TextView sign_day_tv, sign_month_tv, sign_record_empty_tv;
    private LinearLayout sign_record_content_ll;
    private ListViewForScrollView sign_record_lv;

    // data
    private String planId, planName, selectDate, dataname, studentId;
    /**
     * Clock entries for the fetched month, keyed by a date string; lookups use equals against
     * selectDate, so the keys and selectDate must share the same string form exactly.
     */
    private HashMap<String, ArrayList<AttendanceClockDbEntity>> signDateModels;
    private SignStudentCalendarAdapter signCalendarAdapter;
    /**
     * Per-month counters, reset and recounted on every setSelectSignDateList call; each date adds
     * to at most one of them.
     */
    private int signCount = 0, signExceptionCount = 0, signRejectCount = 0;
    /**
     * Dates of the current map that contain at least one FREE entry; rebuilt by
     * setSelectSignDateList and read by setFreeSignSelectColor.
     */
    private HashSet<String> freeSignSet;


    /**
     * The order matters: getBundleData must run before initTitle, which reads dataname, and
     * initView must run before initData, because initView looks up sign_record_lv and initData
     * sets its adapter.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getBundleData();
        initTitle();
        initView();
        initData();
    }

    @OnClick({R.id.today_iv, R.id.calendar_month_tv})
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.calendar_month_tv://跳转日历
                showSelectTimeDialog();
                break;
            case R.id.today_iv://回到今天
                // The month of the previous selection is read before selectDate is overwritten, so
                // the code can tell whether the data already loaded covers today's month.
                Date selectDateTemp = TimesUtils.getDate(selectDate);
                Calendar c = Calendar.getInstance();
                c.setTime(selectDateTemp);
                int selectDateMonth = c.get(Calendar.MONTH) + 1;
                int selectDateYear = c.get(Calendar.YEAR);
                Calendar cNow = Calendar.getInstance();//获取当前日期
                cNow.setTimeInMillis(System.currentTimeMillis());
                int nowYear = cNow.get(Calendar.YEAR);
                int nowMonth = cNow.get(Calendar.MONTH) + 1;
                calendar_month_tv.setText(nowYear + "年" + nowMonth + "月");
                signCalendar.showCalendar(nowYear, nowMonth);
                selectDate = TimesUtils.getDateLong(System.currentTimeMillis(), "yyyy-MM-dd");
                // If the same month was already shown, only the markers and the list are redrawn;
                // otherwise the new month is fetched, and the redraw happens in bindData.
                if (selectDateYear == nowYear && selectDateMonth == nowMonth) {
                    setSelectSignDateList();
                    setSelectBindData();
                } else {
                    requestHttpAttendenceCalendar();
                }
                break;
        }
    }

    private void getBundleData() {
        Intent intent = getIntent();
        if (intent.hasExtra("planId")) {
            planId = intent.getStringExtra("planId");
        }
        if (intent.hasExtra("planName")) {
            planName = intent.getStringExtra("planName");
            tv_plan_name.setText(planName);
        }
        // dataname is read even when the extra is absent, while planId and studentId stay null if
        // their extras are missing and are passed to the request as they are.
        dataname = intent.getStringExtra("dataname");
        if (intent.hasExtra("studentId")) {
            studentId = intent.getStringExtra("studentId");
        }
    }

    private void initTitle() {
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setTitleName(dataname);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_student_canlendar;
    }

    private void initView() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {//下拉刷新
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestHttpAttendenceCalendar();
                // The indicator is finished with a 2000 ms delay right after the request is
                // started, not from its callback, so it closes whether or not the response has
                // arrived.
                refreshLayout.finishRefresh(2000);
            }
        });
        ViewGroup.LayoutParams lParams = signCalendar.getLayoutParams();
        // Sizes the grid as six rows of square cells each one seventh of the screen width, for
        // example a 1080 px width gives 1080 / 7 = 154 per cell and 924 px in total.
        lParams.height = Tools.getDisplayWidth(this) / 7 * 6;
        signCalendar.setLayoutParams(lParams);
        signCalendar.setOnCalendarClickListener(new SignStudentCalendar.OnCalendarClickListener() {
            @Override
            public void onCalendarClick(int row, int col, String dateFormat) {
                // The value parsed here is the month number of the clicked cell, taken from the
                // "MM" pattern.
                int clickDay = Integer.parseInt(TimesUtils.getDateStr(TimesUtils.getDate(dateFormat), "MM"));
                Date d = TimesUtils.getDate(TimesUtils.getDateLong(System.currentTimeMillis()));
                // Days after today are refused with a toast, and selectDate stays unchanged.
                if (TimesUtils.getDate(dateFormat).compareTo(d) > 0) {
                    ToastUtil.show(SignStudentCalendarActivity.this, "还没到" + dateFormat);
                } else {
                    // 判断是否跨月
                    if (signCalendar.getCalendarMonth() - clickDay == 1 ||
                            signCalendar.getCalendarMonth() - clickDay == -11) {//点击上个月
                        getNextMonth(-1);
                    } else if (clickDay - signCalendar.getCalendarMonth() == 1 ||
                            clickDay - signCalendar.getCalendarMonth() == -11) {//下个月
                        getNextMonth(1);
                    } else {
                        // Only a click inside the displayed month changes the selection. No
                        // request is needed, because the map already holds this month.
                        selectDate = dateFormat;
                        setSelectSignDateList();
                        setSelectBindData();
                    }
                }
            }
        });
        //监听当前月份
        signCalendar.setOnCalendarDateChangedListener(new SignStudentCalendar.OnCalendarDateChangedListener() {
            @Override
            public void onCalendarDateChanged(int year, int month) {
                // Moves selectDate one month in the direction the calendar moved and keeps its day
                // where possible, then refetches.
                calendar_month_tv.setText(year + "年" + month + "月");
                //首先判读selectDate是不是当前月份
                Date date = TimesUtils.getDate(selectDate);
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                // Date.getMonth is zero-based, hence the +1. For example, with a selection in
                // month 3 and a new month of 4, the interval is 1 and the date moves forward one
                // month.
                int selectDateMonth = c.getTime().getMonth() + 1;
                int intervalMonth = month - selectDateMonth;
                if (intervalMonth == 1 || intervalMonth == -11) {//下个月
                    // Calendar.add with MONTH clamps the day to the target month's length, so day
                    // 31 moved into a 30-day month becomes day 30.
                    c.add(Calendar.MONTH, 1);
                }
                intervalMonth = selectDateMonth - month;
                if (intervalMonth == 1 || intervalMonth == -11) {//上个月
                    c.add(Calendar.MONTH, -1);
                }
                int calenderMonth = c.getTime().getMonth() + 1;
                Date d = TimesUtils.getDate(TimesUtils.getDateLong(System.currentTimeMillis()));
                // When the shifted date would lie after today, it is replaced by the first of the
                // displayed month if the shift landed in that month; otherwise the shifted date is
                // kept.
                if (TimesUtils.getDate(TimesUtils.getDateLong(c.getTimeInMillis())).compareTo(d) > 0) {
                    if (calenderMonth == month) {//选中该月1号
                        c.set(year, month - 1, 1);
                        selectDate = TimesUtils.getDateLong(c.getTimeInMillis(), "yyyy-MM-dd");
                    } else {//非当前月份
                        selectDate = TimesUtils.getDateLong(c.getTime().getTime());
                    }
                } else {
                    selectDate = TimesUtils.getDateLong(c.getTime().getTime());
                }
                requestHttpAttendenceCalendar();
            }
        });

        sign_record_content_ll = (LinearLayout) findViewById(R.id.sign_record_content_ll);
        sign_day_tv = (TextView) findViewById(R.id.sign_day_tv);
        sign_month_tv = (TextView) findViewById(R.id.sign_month_tv);
        sign_record_empty_tv = (TextView) findViewById(R.id.sign_record_empty_tv);
        sign_record_lv = (ListViewForScrollView) findViewById(R.id.sign_record_lv);
        sign_record_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });

    }

    /**
     * 选择时间
     */
    private void showSelectTimeDialog() {
        SelectTimeDialog dialog = new SelectTimeDialog(this, new SelectTimeDialog.OnTimeCertainListener() {
            @Override
            public void onTimeCertain(String date) {
                // Today is rebuilt from its formatted string so that the comparison below is made
                // at day precision.
                Date currentDateTemp = TimesUtils.getDate(TimesUtils.getDateLong(System.currentTimeMillis()));
                Calendar cNow = Calendar.getInstance(); // 当前日期
                cNow.setTime(currentDateTemp);
                int nowMonth = cNow.get(Calendar.MONTH) + 1;
                int nowYear = cNow.get(Calendar.YEAR);
                Date selectCanlendarMonth = TimesUtils.getDate(date);
                Calendar c = Calendar.getInstance();
                c.setTime(selectCanlendarMonth);
                int selectMonth = c.get(Calendar.MONTH) + 1;
                int selectYear = c.get(Calendar.YEAR);
                Date d = TimesUtils.getDate(date);
                // A picked date after today is accepted only in the current month, where it is
                // replaced by the 1st of that month; a later month shows a toast and returns
                // without changing selectDate or the calendar.
                if (d.compareTo(currentDateTemp) > 0) {
                    if (nowYear == selectYear && nowMonth == selectMonth) {//同年同月
                        c.set(selectYear, selectMonth - 1, 1);
                        selectDate = TimesUtils.getDateLong(c.getTimeInMillis(), "yyyy-MM-dd");
                    } else {
                        ToastUtil.show(SignStudentCalendarActivity.this, R.string.calendar_current_tips);
                        return;
                    }
                } else {
                    selectDate = date;
                }
                calendar_month_tv.setText(selectYear + "年" + selectMonth + "月");
                signCalendar.showCalendar(selectYear, selectMonth);
                requestHttpAttendenceCalendar();
            }
        }, "dateMonth");
        // The dialog opens on the current selection.
        dialog.setSelectDate(selectDate);
        dialog.show(getFragmentManager(), "SelectTimeDialog");
    }

    /**
     * 切换上下月份
     *
     * @param month 正数为下个月，否则为上个月
     */
    private void getNextMonth(int month) {
        // Shifts the selection by the given number of months, positive meaning later. Calendar.add
        // clamps the day as in the month-change listener.
        Date date = TimesUtils.getDate(selectDate);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.MONTH, month);
        String dateLong = TimesUtils.getDateLong(c.getTime().getTime());
        // The difference counts whole months, years included. A difference of 1 means the target
        // month is the month after the current one, and switching to it is refused.
        Calendar cNow = Calendar.getInstance();
        int intervalMonth = (c.get(Calendar.YEAR) - cNow.get(Calendar.YEAR)) * 12
                + c.get(Calendar.MONTH) - cNow.get(Calendar.MONTH);
        if (intervalMonth == 1) {//下个月
            ToastUtil.show(SignStudentCalendarActivity.this, R.string.calendar_current_tips);
        } else {//非当前月份
            // The calendar view moves before selectDate is updated, and the request that follows
            // loads the month of the new selectDate.
            if (month > 0) {
                signCalendar.nextMonth();
            } else {
                signCalendar.lastMonth();
            }
            selectDate = dateLong;
            requestHttpAttendenceCalendar();
        }
    }

    private void initData() {
        signDateModels = new HashMap<>();
        Calendar c = Calendar.getInstance();
        // The default selection is today in the one-argument getDateLong form, which must match
        // the keys of the response map.
        selectDate = TimesUtils.getDateLong(System.currentTimeMillis());
        c.setTime(new Date());
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        calendar_month_tv.setText(year + "年" + month + "月");
        signCalendar.showCalendar(year, month);
        signCalendarAdapter = new SignStudentCalendarAdapter(this);
        sign_record_lv.setAdapter(signCalendarAdapter);
        // Triggers the first load for the current month.
        initPlanData();
    }

    private void initPlanData() {
        requestHttpAttendenceCalendar();
    }

    /**
     * 获取实习日历签到数据
     */
    private void requestHttpAttendenceCalendar() {
        // The dialog opened here is dismissed in both callbacks.
        showProgressDialog();
        Calendar c = Calendar.getInstance();
        c.setTime(TimesUtils.getDate(selectDate));
        c.add(Calendar.MONTH, 0);
        // Moving to day 1 makes the request start at the first of the selected month, whatever day
        // is selected; midnight is appended as the time.
        c.set(Calendar.DAY_OF_MONTH, 1);
        String startTime = TimesUtils.getDateLong(c.getTimeInMillis());
        GongXueYunApi.getInstance().attendenceCalendar(planId, studentId, startTime + " 00:00:00", new UIListener<String>() {
            @Override
            public void callBack(String data, boolean flag) {
                if (flag) {
                    // fastjson extracts the "data" field as a string, and Gson then parses it into
                    // the date-keyed map of clock entries.
                    String dataStr = JSON.parseObject(data).getString("data");
                    Type mapType = new TypeToken<HashMap<String, ArrayList<AttendanceClockDbEntity>>>() {
                    }.getType();
                    HashMap<String, ArrayList<AttendanceClockDbEntity>> map = new Gson().fromJson(dataStr, mapType);
                    // bindData runs only when flag is true; otherwise the map from the previous
                    // load is kept.
                    bindData(map);
                }
                try {
                    // Any exception from dismissing the dialog is printed rather than propagated,
                    // so the callback always completes.
                    if (mypDialog != null && mypDialog.isShowing())
                        mypDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void callFailBack(int status, String data, Throwable t) {
                try {
                    if (mypDialog != null && mypDialog.isShowing())
                        mypDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 绑定日历数据源
     *
     * @param map
     */
    private void bindData(HashMap<String, ArrayList<AttendanceClockDbEntity>> map) {
        // Clearing first means an empty or null response removes the previous month's entries, and
        // both branches then redraw from the cleared or refilled map.
        signDateModels.clear();
        if (map != null && map.size() > 0) {
            signDateModels.putAll(map);
            setSelectSignDateList();
            setSelectBindData();
        } else {
            setSelectSignDateList();
            setSelectBindData();
        }
    }

    /**
     * 签到日期列表
     */
    private void setSelectSignDateList() {
        // dates and bgColors are parallel lists: each added date must be paired with exactly one
        // drawable at the same index before they are passed to the calendar.
        ArrayList<String> dates = new ArrayList<>();
        ArrayList<Integer> bgColors = new ArrayList<>();
        freeSignSet = new HashSet<>();
        signCount = 0;
        signExceptionCount = 0;
        signRejectCount = 0;
        if (signDateModels != null) {
            Set<String> keySet = signDateModels.keySet();
            for (String key : keySet) {
                // Each list is expected to hold at least one entry. The colour below comes from
                // the state of this first entry, even when a later entry is the one that triggers
                // it.
                AttendanceClockDbEntity firstClockSign = signDateModels.get(key).get(0);
                boolean freeSignIsAdd = false;//是否有自由签到
                boolean sameTypeSignIsAdd = false;//是否有同类型签到日期
                for (AttendanceClockDbEntity entity : signDateModels.get(key)) {
                    String attendanceType = entity.getAttendanceType();
                    if (!StringUtil.isEmpty(attendanceType) && attendanceType.equals("FREE")) {
                        freeSignSet.add(key);
                        // freeSignIsAdd ensures that a FREE date gets at most one selection marker
                        // from this branch, and only if no non-FREE entry on that date was handled
                        // first.
                        if (!freeSignIsAdd) {
                            //将自由签到的选中日期添加到dates
                            if (key.equals(selectDate) && !sameTypeSignIsAdd) {
                                dates.add(key);
                                bgColors.add(R.drawable.sign_calendar_normal_select);
                            }
                            freeSignIsAdd = true;
                        }
                    } else {
                        // sameTypeSignIsAdd limits each date to one marker and one count, however
                        // many non-FREE entries it has.
                        if (!sameTypeSignIsAdd) {
                            String state = firstClockSign.getState();
                            // When the state is empty, the date is added only when it is selected,
                            // with the selection marker, so dates and bgColors stay aligned.
                            if (!TextUtils.isEmpty(state)) {
                                dates.add(key);
                                // The selected date uses the "select" drawable variants and other
                                // dates use the "mark" variants. Both variants increase the same
                                // counters.
                                if (key.equals(selectDate)) {
                                    // NORMAL counts as signed and REJECT as rejected; ERROR,
                                    // APPLYINT, NOT_NORMAL and any unknown state all count as
                                    // exceptions, with APPLYINT getting its own blue drawable.
                                    if (state.equals(AttendanceStateEnum.NORMAL.getType())) {
                                        signCount++;
                                        bgColors.add(R.drawable.sign_calendar_select_green);
                                    } else if (state.equals(AttendanceStateEnum.ERROR.getType())) {
                                        signExceptionCount++;
                                        bgColors.add(R.drawable.sign_calendar_sign_select_yc);
                                    } else if (state.equals(AttendanceStateEnum.REJECT.getType())) {
                                        signRejectCount++;
                                        bgColors.add(R.drawable.sign_calendar_sign_select_bh);
                                    } else if (state.equals(AttendanceStateEnum.APPLYINT.getType())) {
                                        signExceptionCount++;
                                        bgColors.add(R.drawable.sign_calendar_select_blue);
                                    } else if (state.equals(AttendanceStateEnum.NOT_NORMAL.getType())) {
                                        signExceptionCount++;
                                        bgColors.add(R.drawable.sign_calendar_sign_select_yc);
                                    } else {
                                        signExceptionCount++;
                                        bgColors.add(R.drawable.sign_calendar_sign_select_yc);
                                    }
                                } else {
                                    if (state.equals(AttendanceStateEnum.NORMAL.getType())) {
                                        signCount++;
                                        bgColors.add(R.drawable.sign_calendar_mark_green);
                                    } else if (state.equals(AttendanceStateEnum.ERROR.getType())) {
                                        signExceptionCount++;
                                        bgColors.add(R.drawable.sign_calendar_mark_yc);
                                    } else if (state.equals(AttendanceStateEnum.REJECT.getType())) {
                                        signRejectCount++;
                                        bgColors.add(R.drawable.sign_calendar_mark_bh);
                                    } else if (state.equals(AttendanceStateEnum.APPLYINT.getType())) {
                                        signExceptionCount++;
                                        bgColors.add(R.drawable.sign_calendar_mark_blue);
                                    } else if (state.equals(AttendanceStateEnum.NOT_NORMAL.getType())) {
                                        signExceptionCount++;
                                        bgColors.add(R.drawable.sign_calendar_mark_yc);
                                    } else {
                                        signExceptionCount++;
                                        bgColors.add(R.drawable.sign_calendar_mark_yc);

                                    }
                                }
                            } else if (key.equals(selectDate)) {
                                dates.add(key);
                                bgColors.add(R.drawable.sign_calendar_normal_select);
                            }
                            sameTypeSignIsAdd = true;
                        }
                    }
                }
            }
            // The record panel is shown whenever the map exists, even when it is empty.
            sign_record_content_ll.setVisibility(View.VISIBLE);
            // A selected date with no entries still gets a plain selection marker.
            if (signDateModels.get(selectDate) == null) {//选中的日期没有签到的情况
                dates.add(selectDate);
                bgColors.add(R.drawable.sign_calendar_normal_select);
            }
        }
        // Old markers are removed first so that markers from a previously shown month do not
        // remain.
        signCalendar.removeAllBgColor();
        signCalendar.setCalendarDaysBgColors(dates, bgColors);
        // The counters cover the whole fetched month, not only the selected day.
        sign_text_tv.setText("签到 " + signCount);
        sign_exception_tv.setText("异常 " + signExceptionCount);
        sign_reject_tv.setText("驳回 " + signRejectCount);
        setFreeSignSelectColor();
    }

    /**
     * 自由签到选中颜色
     */
    private void setFreeSignSelectColor() {
        // Draws a grey band behind FREE days: a run of consecutive days becomes one shape with a
        // rounded left end, square middle cells and a rounded right end, and a lone day is fully
        // rounded. Two days count as consecutive when calculateDay returns 1.
        List<String> freeSignList = new ArrayList<>(freeSignSet);
        // Sorting by parsed time lets each date be compared only with its neighbours in the list.
        Collections.sort(freeSignList, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return Long.compare(TimesUtils.getDate(o1).getTime(), TimesUtils.getDate(o2).getTime());
            }
        });
        ArrayList<Integer> bgColors = new ArrayList<>();
        int size = freeSignList.size();
        for (int i = 0; i < size; i++) {
            String dateTime = freeSignList.get(i);
            int dateWeek = TimesUtils.getDateWeek(dateTime);//1-7:周日~周六
            // The first date can only start a run. It is fully rounded when it stands alone, when
            // it falls on a Saturday (the end of a grid row), or when the next date is not
            // adjacent.
            if (i == 0) {
                if (size == 1) {
                    bgColors.add(R.drawable.gray_radius14_bg);
                } else {
                    String nextDate = "";
                    if ((i + 1) < size)
                        nextDate = freeSignList.get(i + 1);
                    if (TextUtils.isEmpty(nextDate)) {
                        bgColors.add(R.drawable.gray_radius14_bg);
                    } else {
                        if (dateWeek == 7) {
                            bgColors.add(R.drawable.gray_radius14_bg);
                        } else {
                            int calculateDay = TimesUtils.calculateDay(dateTime, nextDate);
                            if (calculateDay == 1) {
                                bgColors.add(R.drawable.gray_radius14_left_bg);
                            } else {
                                bgColors.add(R.drawable.gray_radius14_bg);
                            }
                        }
                    }
                }
            } else if (i == size - 1) {
                String preDate = freeSignList.get(i - 1);
                if (dateWeek == 1) {
                    bgColors.add(R.drawable.gray_radius14_bg);
                } else {
                    int calculateDay = TimesUtils.calculateDay(preDate, dateTime);
                    if (calculateDay == 1) {
                        bgColors.add(R.drawable.gray_radius14_right_bg);
                    } else {
                        bgColors.add(R.drawable.gray_radius14_bg);
                    }
                }
            } else {
                // A middle date has neighbours on both sides. For example, FREE days on Monday,
                // Tuesday and Wednesday (weeks 2, 3, 4) get left, radius0 and right in turn, and
                // Sunday or Saturday cut a run at the row edge.
                String preDate = freeSignList.get(i - 1);
                String nextDate = freeSignList.get(i + 1);
                int preCalculateDay = TimesUtils.calculateDay(preDate, dateTime);
                int nextCalculateDay = TimesUtils.calculateDay(dateTime, nextDate);
                if (preCalculateDay == 1 && nextCalculateDay == 1) {
                    if (dateWeek == 1) {
                        bgColors.add(R.drawable.gray_radius14_left_bg);
                    } else if (dateWeek == 7) {
                        bgColors.add(R.drawable.gray_radius14_right_bg);
                    } else {
                        bgColors.add(R.drawable.gray_radius0_bg);
                    }
                } else if (preCalculateDay == 1 && nextCalculateDay != 1) {
                    if (dateWeek == 1) {
                        bgColors.add(R.drawable.gray_radius14_bg);
                    } else {
                        bgColors.add(R.drawable.gray_radius14_right_bg);
                    }
                } else if (preCalculateDay != 1 && nextCalculateDay == 1) {
                    if (dateWeek == 7) {
                        bgColors.add(R.drawable.gray_radius14_bg);
                    } else {
                        bgColors.add(R.drawable.gray_radius14_left_bg);
                    }
                } else {
                    bgColors.add(R.drawable.gray_radius14_bg);
                }
            }
        }
        // The previous bands are cleared before the new ones are set; freeSignList and bgColors
        // are index-aligned, like dates and bgColors above.
        signCalendar.removeAllParentBgColor();
        signCalendar.setCalendarDaysParentBgColors(freeSignList, bgColors);
    }

    /**
     * 点击日期相应签到记录数据，展示在日历下面，类似打卡列表
     */
    private void setSelectBindData() {
        // Fills the list below the calendar with the selected day's entries and skips FREE
        // entries, which appear only as the grey band.
        if (signDateModels != null) {
            ArrayList<AttendanceClockDbEntity> models = signDateModels.get(selectDate);
            // The adapter is cleared before both branches, so the empty branch's notify shows an
            // empty list.
            signCalendarAdapter.clearModel();
            if (models != null && models.size() > 0) {
                // The header is split from "MM-dd"; for example "03-07" shows day "07" and month
                // "3月", and parseInt drops the leading zero.
                String dateTime = TimesUtils.getDateStr(TimesUtils.getDate(selectDate), "MM-dd");
                sign_day_tv.setText(dateTime.split("-")[1]);
                int selectMonth = Integer.parseInt(dateTime.split("-")[0]);
                sign_month_tv.setText(selectMonth + "月");

                for (AttendanceClockDbEntity entity : models) {
                    if (entity != null) {
                        String attendanceType = entity.getAttendanceType();
                        if (!StringUtil.isEmpty(attendanceType) && attendanceType.equals("FREE")) {
                            continue;
                        }
                        signCalendarAdapter.addModel(entity);
                    }
                }
                signCalendarAdapter.notifyDataSetChanged();
                sign_record_empty_tv.setVisibility(View.GONE);
                sign_record_lv.setVisibility(View.VISIBLE);
            } else {
                // With no entries for the day, the header still shows the selected day and the
                // empty-state text replaces the list.
                String dateTime = TimesUtils.getDateStr(TimesUtils.getDate(selectDate), "MM-dd");
                sign_day_tv.setText(dateTime.split("-")[1]);
                int selectMonth = Integer.parseInt(dateTime.split("-")[0]);
                sign_month_tv.setText(selectMonth + "月");
                signCalendarAdapter.notifyDataSetChanged();
                sign_record_empty_tv.setVisibility(View.VISIBLE);
                sign_record_lv.setVisibility(View.GONE);
            }
        }
    }

}
