/*
 * Shows a month calendar of one user's attendance (clock-in) records, lets the viewer pick a day,
 * and offers that day's actions: signing today, a retroactive sign for a past day, or editing an
 * existing record. A month's records come from the local AttendanceClockTable when
 * TimesUtils.calculateMonth(selectDate) is at most 5, and from the server otherwise. Both paths
 * end in bindData, which refills signDateModels (date string to that day's records);
 * setSelectSignDateList then marks calendar days and picks the action panel, and setSelectBindData
 * lists the selected day's records. The fields selectDate, planId and signDateModels are shared by
 * nearly every method, so each loader reads whatever day and plan they hold at call time. EventBus
 * messages from the sign, update and plan screens patch the count and records in place or trigger
 * a reload.
 */
package com.garvolix.seekliving.moguding_3_0.ui.sign;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.http.ApiManager;
import com.garvolix.seekliving.http.HttpCallBackIml;
import com.garvolix.seekliving.moguding_3_0.PlanHelper;
import com.garvolix.seekliving.moguding_3_0.PlanInterfaceCallBack;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.db.AttendanceClockDbEntity;
import com.garvolix.seekliving.moguding_3_0.db.AttendanceClockTable;
import com.garvolix.seekliving.moguding_3_0.db.InternshipPlanDbEntity;
import com.garvolix.seekliving.moguding_3_0.entity.bean.ReissueSettingBean;
import com.garvolix.seekliving.moguding_3_0.entity.event.AttendanceClockEventMsg;
import com.garvolix.seekliving.moguding_3_0.entity.event.EventPlant;
import com.garvolix.seekliving.moguding_3_0.entity.param.NullParam;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AttendanceStateEnum;
import com.garvolix.seekliving.moguding_3_0.network3.entity.DictionaryEntity;
import com.garvolix.seekliving.moguding_3_0.ui.sign.adapter.SignStudentCalendarAdapter;
import com.garvolix.seekliving.moguding_3_0.ui.sign.utils.SyncAttendanceAsyncTask;
import com.garvolix.seekliving.moguding_3_0.weight.CustomPlanShadowPopupView;
import com.garvolix.seekliving.moguding_3_0.weight.CustomPlanTeacherPopupView;
import com.garvolix.seekliving.moguding_3_0.weight.loading.ViewUtil;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;
import com.garvolix.seekliving.ui.me.sign.SignRetroactiveActivity;
import com.garvolix.seekliving.ui.me.sign.SignUpdateActivity;
import com.garvolix.seekliving.ui.publish.ShowMapActivity;
import com.garvolix.seekliving.util.dialog.SelectTimeDialog;
import com.garvolix.seekliving.utils.BaseTimer;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.listview.ListViewForScrollView;
import com.garvolix.seekliving.views.calendar.SignStudentCalendar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 签到日历
 */
public class SignCalendarActivity extends TitleBarXActivity {
    /**
     * Calendar grid; initView sizes it to six rows of square cells and wires its day-click and
     * month-change listeners.
     */
    @BindView(R.id.sign_calendar)
    SignStudentCalendar signCalendar;
    /**
     * Pull-to-refresh container; every loader calls finishRefresh when it sees the Refreshing
     * state, so a refresh ends on both success and failure.
     */
    @BindView(R.id.srl_smartRefreshLayout)
    RefreshLayout smartRefreshLayout;
    /**
     * Plan selector row, hidden in teacher mode because teacher queries are not tied to a plan.
     */
    @BindView(R.id.practice_plan_ll)
    LinearLayout practice_plan_ll;
    /**
     * Shows the current plan name; tapping it opens one of the two plan popups.
     */
    @BindView(R.id.practice_plan_tv)
    TextView practice_plan_tv;

    /**
     * Plans from the last successful fetchPlanStu, set in bindPlanData; it stays null until that
     * fetch returns a non-empty list, and both popups and onMessageEvent read it.
     */
    private List<InternshipPlanDbEntity> planEntityList;
    private CustomPlanShadowPopupView popupView;
    private TextView calendar_month_tv, tv_plan_dateAndTeacher;
    private LinearLayout today_content_ll, sign_ll, sign_record_content_ll, sign_operator_ll;
    private TextView sign_time_tv, sign_month_tv, sign_day_tv, sign_text_tv, sign_tips_tv, sign_record_empty_tv;
    private ListViewForScrollView sign_record_lv;
    private Button operator_btn;
    /**
     * userid comes from the launching intent and is compared with the stored login id to decide
     * whether sign actions apply; selectDate is the selected day as a date string that must match
     * the keys of signDateModels; planId is set to the empty string in teacher mode, which
     * getAttendanceCalendarDB reads as the teacher query.
     */
    private String userid, selectDate, planId;
    private SignStudentCalendarAdapter signCalendarAdapter;
    /**
     * Records of the loaded month keyed by date string; bindData clears and refills it, and the
     * update and retroactive events replace single entries in it.
     */
    private HashMap<String, ArrayList<AttendanceClockDbEntity>> signDateModels;
    /**
     * Ticker that rewrites the clock text on the sign button; its finish callback restarts it so
     * the ticks continue.
     */
    private BaseTimer baseTimer;
    /**
     * isRetroactiveSign picks the retroactive path over the plain path for both the sign button
     * and operator_btn.
     */
    private boolean isTeacher = false, isRetroactiveSign;
    /**
     * dynamicCount is the count shown in the subtitle; replaceSignLimit is how many days back a
     * retroactive sign is offered, 30 until the dictionary value arrives; isReplaceSign is the
     * server switch, where 1 lets the sign button show on past days.
     */
    private int dynamicCount, replaceSignLimit = 30, isReplaceSign;
    /**
     * Role string read again from SPUtils on each marking pass; it is matched with contains, so a
     * key holding several roles matches each of them.
     */
    private String currentRoleKey;
    private AttendanceClockTable attendanceClockTable;
    /**
     * Dates with at least one FREE record, rebuilt on each marking pass and passed to
     * setFreeSignSelectColor.
     */
    private HashSet<String> freeSignSet;
    /**
     * Popup used when there is at most one plan; kept so a second tap does not open a second copy.
     */
    private CustomPlanTeacherPopupView popupOnlyView;
    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_canlendar;
    }

    /**
     * The order matters: the intent extras must be read before initView, because isTeacher there
     * clears planId and hides the plan row, and initView must find the views before initData
     * writes the month label and binds the adapter. The two server reads, the retroactive switch
     * and the day limit, finish asynchronously, so the first render uses their defaults.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // onMessageEvent is a sticky subscriber, so an EventPlant posted earlier is delivered
        // during this registration, before the views and selectDate below are set up.
        EventBus.getDefault().register(this);
        attendanceClockTable = new AttendanceClockTable(SignCalendarActivity.this);
        getWhetherToRevisitConfig();
        getBundleData();
        initTitle();
        initView();
        initData();
        fetchGetReplactLimit();
    }

    /**
     * Handles a plan change made on another screen: it switches planId, updates the label and the
     * date/teacher line, reloads the month from the store that matches its age, and refreshes the
     * count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(EventPlant mEvent) {
        if (mEvent.getFlag().equals("planChange")) {
            planId = mEvent.getPlanId();
            String planName = mEvent.getPlanName();
            practice_plan_tv.setText(planName);
            // Only the entry whose planId matches sets the subtitle line; if none matches, the
            // line keeps its old text.
            for (InternshipPlanDbEntity dbEntity : planEntityList) {
                if (planId.equals(dbEntity.getPlanId())) {
                    if (TextUtils.isEmpty(dbEntity.getTeacherName())) {
                        // substring(2, 10) drops the first two characters and keeps the next
                        // eight, so a date that starts with a four-digit year is shown with a
                        // two-digit year.
                        tv_plan_dateAndTeacher.setText(dbEntity.getStartTime().substring(2, 10) + "~" + dbEntity.getEndTime().substring(2, 10));
                    } else {
                        tv_plan_dateAndTeacher.setText(dbEntity.getStartTime().substring(2, 10) + "~" + dbEntity.getEndTime().substring(2, 10) + " " + dbEntity.getTeacherName());
                    }
                }
            }
            // Months up to calculateMonth 5 are read from the local table, older months from the
            // server; the same split is repeated at every reload point.
            if (TimesUtils.calculateMonth(selectDate) <= 5) {
                getAttendanceCalendarDB();
            } else {
                requestHttpAttendenceCalendar();
            }
            getClockCountByPlan();
        }
    }

    /**
     * Runs on the main thread and dispatches on the event tag; the sleeps in two branches block
     * the UI for that long before the local table is read again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AttendanceClockEventMsg event) {
        String tag = event.getTag();
        switch (tag) {
            // A background sync finished, so the current month is re-read from the local table.
            case "syncRefresh": {
                getAttendanceCalendarDB();
                break;
            }
            case "publishRefresh": {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Only a publish that created a new counted day raises the subtitle count; others
                // just reload the records.
                if (event.isAddCount()) {
                    dynamicCount++;
                    setSubTitleName(getString(R.string.statistics_count_text, String.valueOf(dynamicCount), "天"));
                }
                // Switches from the today panel to the record list before reloading, so the new
                // record is what the user sees.
                today_content_ll.setVisibility(View.GONE);
                sign_record_content_ll.setVisibility(View.VISIBLE);
                getAttendanceCalendarDB();
                break;
            }
            case "deleteRefresh": {
                // The count is lowered locally but never below zero; the server count is fetched
                // again only on the next getClockCountByPlan.
                if (dynamicCount != 0) {
                    dynamicCount--;
                }
                setSubTitleName(getString(R.string.statistics_count_text, String.valueOf(dynamicCount), "天"));
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                getAttendanceCalendarDB();
                break;
            }
            // Replaces the edited record in place: it walks the day's list and swaps in the
            // event's entity wherever attendanceId matches, keeping order. For example [A, B] with
            // an edited B' that has B's id becomes [A, B']. Nothing happens if the day is not in
            // the loaded month.
            case "updateSignRefresh": {
                String dataTime = event.getDataTime();
                if (signDateModels.containsKey(dataTime)) {
                    ArrayList<AttendanceClockDbEntity> attendanceClockList = signDateModels.get(dataTime);
                    ArrayList<AttendanceClockDbEntity> attList = new ArrayList<>();
                    AttendanceClockDbEntity entity = event.getAttendanceClockDbEntity();
                    if (attendanceClockList != null) {
                        for (int i = 0; i < attendanceClockList.size(); i++) {
                            AttendanceClockDbEntity attendanceClockDbEntity = attendanceClockList.get(i);
                            if (attendanceClockDbEntity.getAttendanceId().equals(entity.getAttendanceId())) {
                                attList.add(entity);
                            } else {
                                attList.add(attendanceClockDbEntity);
                            }
                        }
                    }
                    signDateModels.put(dataTime, attList);
                    setSelectSignDateList();
                    setSelectBindData();
                }
                break;
            }
            // After a retroactive sign the whole day's list is replaced by the single new record,
            // and the count goes up by one.
            case "retroactiveSignRefresh": {
                dynamicCount++;
                setSubTitleName(getString(R.string.statistics_count_text, String.valueOf(dynamicCount), "天"));
                ArrayList<AttendanceClockDbEntity> attendanceList = new ArrayList<>();
                attendanceList.add(event.getAttendanceClockDbEntity());
                signDateModels.put(event.getDataTime(), attendanceList);
                setSelectSignDateList();
                setSelectBindData();
                break;
            }
        }
    }

    /**
     * Unregisters so EventBus stops delivering events to the destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregister this class instance
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads the viewed user and the teacher flag; isTeacher defaults to false when the extra is
     * absent.
     */
    private void getBundleData() {
        Intent intent = getIntent();
        userid = intent.getStringExtra("userid");
        isTeacher = intent.getBooleanExtra("isTeacher", false);
    }

    /**
     * 标题
     */
    private void initTitle() {
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitleName(R.string.sign_calendar);
        // The subtitle starts at zero and is replaced once getClockCountByPlan returns.
        setSubTitleName(getString(R.string.statistics_count_text, "0", "天"));
        setOtherText(R.string.sign_details);
        setOtherTextSizeColor(R.color.app_blue_light_text_color);
        // The title bar's extra action opens the month's sign details for the current day and
        // plan.
        setOtherImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSignDynamictivity();
            }
        });
        showTitleLine(true);
    }

    /**
     * Teacher mode sets planId to the empty string before any load, which sends
     * getAttendanceCalendarDB to the teacher query and hides plan selection.
     */
    private void initView() {
        if (isTeacher) {
            planId = "";
            practice_plan_ll.setVisibility(View.GONE);
        }
        // Pull-to-refresh reloads the selected month and the count, using the same age rule as the
        // other reload points.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (TimesUtils.calculateMonth(selectDate) <= 5) {
                    getAttendanceCalendarDB();
                } else {
                    requestHttpAttendenceCalendar();
                }
                getClockCountByPlan();
            }
        });
        practice_plan_tv.setOnClickListener(onClickListener());
        tv_plan_dateAndTeacher = (TextView) findViewById(R.id.tv_plan_dateAndTeacher);
        tv_plan_dateAndTeacher.setVisibility(View.GONE);
        calendar_month_tv = (TextView) findViewById(R.id.calendar_month_tv);
        calendar_month_tv.setOnClickListener(onClickListener());
        ImageView calendar_map_iv = (ImageView) findViewById(R.id.calendar_map_iv);
        calendar_map_iv.setOnClickListener(onClickListener());
        ImageView today_iv = (ImageView) findViewById(R.id.today_iv);
        today_iv.setOnClickListener(onClickListener());
        ViewGroup.LayoutParams params = signCalendar.getLayoutParams();
        // Seven columns of square cells, six rows high, with integer division: a 1080-pixel-wide
        // display gives 1080 / 7 = 154 and 154 * 6 = 924.
        params.height = Tools.getDisplayWidth(this) / 7 * 6;
        signCalendar.setLayoutParams(params);
        // A tapped day in the future only shows a toast. A day from the neighbouring month, shown
        // greyed at the grid edge, pages the calendar instead of selecting. Any other day becomes
        // selectDate and is re-marked and listed.
        signCalendar.setOnCalendarClickListener(new SignStudentCalendar.OnCalendarClickListener() {
            @Override
            public void onCalendarClick(int row, int col, String dateFormat) {
                // Despite its name, y holds the tapped day's month number (1 to 12).
                int y = Integer.parseInt(TimesUtils.getDateStr(TimesUtils.getDate(dateFormat), "MM"));
                // Formatting the current time and parsing it back drops the time of day, so today
                // itself compares as not in the future.
                Date curDate = TimesUtils.getDate(TimesUtils.getDateLong(System.currentTimeMillis()));
                Date nowDate = TimesUtils.getDate(dateFormat);
                if (nowDate.compareTo(curDate) > 0) {
                    ToastUtil.show(SignCalendarActivity.this, "还没到" + dateFormat);
                    return;
                }
                // A difference of 1, or -11 across the year boundary, means the tap fell in the
                // previous month. For example the grid shows January (1) and the tapped day is in
                // December (12): 1 - 12 = -11, so getNextMonth(-1).
                if (signCalendar.getCalendarMonth() - y == 1 || signCalendar.getCalendarMonth() - y == -11) {
                    getNextMonth(-1);
                } else if (y - signCalendar.getCalendarMonth() == 1 || y - signCalendar.getCalendarMonth() == -11) {
                    getNextMonth(1);
                } else {
                    selectDate = dateFormat;
                    setSelectSignDateList();
                    setSelectBindData();
                }
            }
        });
        // Called when the grid moves to another month. selectDate is moved by one month when the
        // new month is next to its month, with Calendar.add clamping the day (day 31 into a 30-day
        // month becomes 30). If the result is after today it falls back to the first of the
        // displayed month, then the month is reloaded.
        signCalendar.setOnCalendarDateChangedListener(new SignStudentCalendar.OnCalendarDateChangedListener() {
            @Override
            public void onCalendarDateChanged(int year, int month) {
                calendar_month_tv.setText(year + "年" + month + "月");
                Date nowDate = TimesUtils.getDate(selectDate);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(nowDate);
                // Date.getMonth is zero-based, hence the + 1 to compare with the one-based month
                // argument.
                int m = calendar.getTime().getMonth() + 1;
                if (month - m == 1 || month - m == -11) {
                    calendar.add(Calendar.MONTH, 1);
                }
                if (m - month == 1 || m - month == -11) {
                    calendar.add(Calendar.MONTH, -1);
                }
                m = calendar.getTime().getMonth() + 1;
                Date curDate = TimesUtils.getDate(TimesUtils.getDateLong(System.currentTimeMillis()));
                Date date = TimesUtils.getDate(TimesUtils.getDateLong(calendar.getTimeInMillis()));
                // A shifted date later than today is not selectable; when it lies in the displayed
                // month, the first of that month is used instead.
                if (date.compareTo(curDate) > 0) {
                    if (m == month) {
                        calendar.set(year, month - 1, 1);
                        selectDate = TimesUtils.getDateLong(calendar.getTimeInMillis(), "yyyy-MM-dd");
                    } else {
                        selectDate = TimesUtils.getDateLong(calendar.getTime().getTime());
                    }
                } else {
                    selectDate = TimesUtils.getDateLong(calendar.getTime().getTime());
                }
                // The reload is skipped while StringUtil.isEmpty reports planId as empty. For
                // recent months syncFreeReplace is also started, and it runs in the background
                // alongside the table read that follows.
                if (!StringUtil.isEmpty(planId)) {
                    if (TimesUtils.calculateMonth(selectDate) <= 5) {
                        syncFreeReplace();
                        getAttendanceCalendarDB();
                    } else {
                        requestHttpAttendenceCalendar();
                    }
                    getClockCountByPlan();
                }
            }
        });

        today_content_ll = (LinearLayout) findViewById(R.id.today_content_ll);
        sign_ll = (LinearLayout) findViewById(R.id.sign_ll);
        sign_time_tv = (TextView) findViewById(R.id.sign_time_tv);
        sign_text_tv = (TextView) findViewById(R.id.sign_text_tv);
        sign_tips_tv = (TextView) findViewById(R.id.sign_tips_tv);
        LinearLayout signLL = (LinearLayout) findViewById(R.id.sign_ll);
        // The same sign_ll view as the field above; its click opens the sign screen in today or
        // retroactive mode.
        signLL.setOnClickListener(onClickListener());

        sign_record_content_ll = (LinearLayout) findViewById(R.id.sign_record_content_ll);
        sign_day_tv = (TextView) findViewById(R.id.sign_day_tv);
        sign_month_tv = (TextView) findViewById(R.id.sign_month_tv);
        sign_record_empty_tv = (TextView) findViewById(R.id.sign_record_empty_tv);
        sign_record_lv = (ListViewForScrollView) findViewById(R.id.sign_record_lv);
        sign_record_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // Operator area with the update or retroactive button; setSelectSignDateList shows it only
        // for teacher roles.
        sign_operator_ll = (LinearLayout) findViewById(R.id.sign_operator_ll);
        operator_btn = (Button) findViewById(R.id.operator_btn);
        operator_btn.setOnClickListener(onClickListener());
    }

    /**
     * 获取学生是否可以补签到
     */
    private void getWhetherToRevisitConfig() {
        ApiManager.getWhetherToRevisitSetting(this, new NullParam(), new HttpCallBackIml<ReissueSettingBean>() {
            @Override
            public void onSuccess(ReissueSettingBean obj) {
                isReplaceSign = obj.isReplaceSign();
            }
        });
    }

    /**
     * Builds a new listener on each call; every clickable view shares one switch on the view id.
     */
    private View.OnClickListener onClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.practice_plan_tv:
                        // More than one plan opens the list popup, otherwise the single-plan
                        // popup; planEntityList must already be loaded.
                        if (planEntityList.size() > 1) {
                            pullDownPlantPop();
                        } else {
                            pullDownOnlyPlantPop();
                        }
                        break;
                    case R.id.sign_ll:
                        openPublishActivity();
                        break;
                    case R.id.calendar_month_tv:
                        showSelectTimeDialog();
                        break;
                    case R.id.calendar_map_iv:
                        openShowMap();
                        break;
                    case R.id.today_iv:
                        quickGoToday();
                        break;
                    case R.id.operator_btn:
                        // In retroactive mode the button opens the retroactive form for the
                        // selected day; otherwise it edits the day's first record, and nothing
                        // happens when the day has no records.
                        if (isRetroactiveSign) {//补签
                            SignRetroactiveActivity.start(SignCalendarActivity.this, selectDate, userid);
                        } else {//操作
                            ArrayList<AttendanceClockDbEntity> attendenceClickList = signDateModels.get(selectDate);
                            if (attendenceClickList != null) {
                                SignUpdateActivity.start(SignCalendarActivity.this, attendenceClickList.get(0).getAttendanceId(), userid, selectDate);
                            }
                        }
                        break;
                }
            }
        };
    }

    /**
     * 快速返回当前月
     */
    private void quickGoToday(){
        Date nowDate = TimesUtils.getDate(selectDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nowDate);
        int m = calendar.get(Calendar.MONTH) + 1;
        int y = calendar.get(Calendar.YEAR);

        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());   //今天的时间戳
        int year  = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;// 今天的月份
        calendar_month_tv.setText(year + "年" + month + "月");
        signCalendar.showCalendar(year, month);
        // selectDate is set after showCalendar, so any month-change callback fired by showCalendar
        // still sees the old date.
        selectDate = TimesUtils.getDateLong(System.currentTimeMillis(), "yyyy-MM-dd");
        if (y == year && m == month) {
            setSelectSignDateList();
            setSelectBindData();
        } else {
            getAttendanceCalendarDB();
            getClockCountByPlan();
        }
    }

    /**
     * 选择 月 日期
     */
    private void showSelectTimeDialog() {
        SelectTimeDialog timeDialog = new SelectTimeDialog(SignCalendarActivity.this, new SelectTimeDialog.OnTimeCertainListener() {
            @Override
            public void onTimeCertain(String selectTime) {
                Date curDate = TimesUtils.getDate(TimesUtils.getDateLong(System.currentTimeMillis()));
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(curDate);
                int curMonth = calendar.get(Calendar.MONTH) + 1;
                int curYear = calendar.get(Calendar.YEAR);

                Date selDate = TimesUtils.getDate(selectTime);
                calendar = Calendar.getInstance();
                calendar.setTime(selDate);
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                if (selDate.compareTo(curDate) > 0) {
                    if (curYear != year || curMonth != month) {
                        ToastUtil.show(SignCalendarActivity.this, R.string.calendar_current_tips);
                        return;
                    } else {
                        calendar.set(year, month - 1, 1);
                        selectDate = TimesUtils.getDateLong(calendar.getTimeInMillis(), "yyyy-MM-dd");
                    }
                } else {
                    selectDate = selectTime;
                }
                calendar_month_tv.setText(year + "年" + month + "月");
                signCalendar.showCalendar(year, month);
                if (!StringUtil.isEmpty(planId)) {
                    if (TimesUtils.calculateMonth(selectDate) <= 5) {
                        syncFreeReplace();
                        getAttendanceCalendarDB();
                    } else {
                        requestHttpAttendenceCalendar();
                    }
                    getClockCountByPlan();
                }
            }
        }, "dateMonth");
        // Opens the picker on the currently selected date.
        timeDialog.setSelectDate(selectDate);
        timeDialog.show(getFragmentManager(), "SelectTimeDialog");
    }

    /**
     * 打开发布动态
     */
    private void openPublishActivity() {
        Date curDate = TimesUtils.getDate(TimesUtils.getDateLong(System.currentTimeMillis()));
        Date date = TimesUtils.getDate(selectDate);
        if (date.compareTo(curDate) > 0) {
            ToastUtil.show(SignCalendarActivity.this, "还没到" + selectDate);
            return;
        }
        if (isRetroactiveSign) {
            if (isTeacher) {
                TeacherSignActivity.start(SignCalendarActivity.this, "2", selectDate);
            } else {
                SignActivity.start(SignCalendarActivity.this, "2", selectDate);
            }
        } else {
            if (isTeacher) {
                TeacherSignActivity.start(SignCalendarActivity.this, "1", "");
            } else {
                SignActivity.start(SignCalendarActivity.this, "1", "");
            }
        }
    }

    /**
     * 打开签到动态
     */
    private void openSignDynamictivity() {
        try {
            Intent intent = new Intent(SignCalendarActivity.this, SignDynamicActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("dataname", getString(R.string.sign_details));
            intent.putExtra("selectDate", selectDate);
            intent.putExtra("planId", planId);
            intent.putExtra("tag", "month");
            intent.putExtra("isTeacher", isTeacher);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开月全部签到记录地图
     */
    private void openShowMap() {
        ArrayList<Map<String, String>> mapPoints = new ArrayList<>();
        if (signDateModels != null && signDateModels.size() > 0) {
            Collection<ArrayList<AttendanceClockDbEntity>> collection = signDateModels.values();
            if (collection != null) {
                ArrayList<AttendanceClockDbEntity> mAttendanceClockList = null;
                for (Iterator item = collection.iterator(); item.hasNext(); ) {
                    mAttendanceClockList = (ArrayList<AttendanceClockDbEntity>) item.next();
                    if (mAttendanceClockList != null) {
                        for (int i = 0; i < mAttendanceClockList.size(); i++) {
                            Map<String, String> mapPoi = new HashMap<String, String>();
                            AttendanceClockDbEntity clock = mAttendanceClockList.get(i);
                            String latitudeStr = clock.getLatitude();
                            if (!StringUtil.isEmpty(latitudeStr)) {
                                // Latitude and longitude are parsed and written back with
                                // String.valueOf, so the map receives them in Java's double text
                                // form.
                                double latitude = Double.parseDouble(latitudeStr);
                                double longitude = Double.parseDouble(clock.getLongitude());
                                String actionAddress = clock.getAddress();
                                if (latitude != 0) {
                                    mapPoi.put("latitude", String.valueOf(latitude));
                                    mapPoi.put("longitude", String.valueOf(longitude));
                                    mapPoi.put("address", actionAddress);
                                    mapPoi.put("time", clock.getAttendenceTime());
                                    mapPoints.add(mapPoi);
                                }
                            }
                        }
                    }
                }
            }
            if (mapPoints.size() > 0) {
                Intent intent = new Intent(SignCalendarActivity.this, ShowMapActivity.class);
                intent.putExtra("mapPoints", mapPoints);
                intent.putExtra("type", "multiPoint");
                startActivity(intent);
            }
        }
    }

    /**
     * 根据日期跳转上/下月
     */
    private void getNextMonth(int n) {
        Date nowDate = TimesUtils.getDate(selectDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nowDate);
        calendar.add(Calendar.MONTH, n);
        // The target date is formatted before paging, but selectDate takes it only after the grid
        // has moved.
        String dateLong = TimesUtils.getDateLong(calendar.getTime().getTime());
        int month = calendar.getTime().getMonth();
        Date date = new Date();
        // The difference counts whole months, years included. A difference of 1 means the target
        // is the month after the current one, which is refused. Only the next month is blocked;
        // months further ahead are not.
        int value = (calendar.getTime().getYear() - date.getYear()) * 12 + month - date.getMonth();
        if (value == 1) {
            ToastUtil.show(SignCalendarActivity.this, R.string.calendar_current_tips);
        } else {
            if (n > 0) {
                signCalendar.nextMonth();
            } else {
                signCalendar.lastMonth();
            }
            selectDate = dateLong;
            if (!StringUtil.isEmpty(planId)) {
                if (TimesUtils.calculateMonth(selectDate) <= 5) {
                    syncFreeReplace();
                    getAttendanceCalendarDB();
                } else {
                    requestHttpAttendenceCalendar();
                }
                getClockCountByPlan();
            }
        }
    }

    /**
     * Starts the clock ticker, selects today, shows the current month and binds the record
     * adapter; then it starts the plan fetch, which loads the calendar once plans arrive, and the
     * free-day sync for today's month.
     */
    private void initData() {
        // The listener restarts the timer in onFinish, so onTick keeps updating sign_time_tv with
        // the current HH:mm while the activity lives.
        baseTimer = new BaseTimer(1000 * 60, 1000);
        baseTimer.setOnTimerActionListener(new BaseTimer.OnTimerActionListener() {
            @Override
            public void onFinish() {
                baseTimer.start();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                sign_time_tv.setText(TimesUtils.getDateLong(System.currentTimeMillis(), "HH:mm"));
            }
        });
        baseTimer.start();

        // Created here, so any reload must run after this line.
        signDateModels = new HashMap<>();
        Calendar calendar = Calendar.getInstance();
        selectDate = TimesUtils.getDateLong(System.currentTimeMillis());
        calendar.setTime(new Date());
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so + 1 gives the one-based month the calendar and label
        // expect.
        int month = calendar.get(Calendar.MONTH) + 1;// 0-11
        calendar_month_tv.setText(year + "年" + month + "月");
        signCalendar.showCalendar(year, month);
        signCalendarAdapter = new SignStudentCalendarAdapter(SignCalendarActivity.this);
        sign_record_lv.setAdapter(signCalendarAdapter);
        initPlanData();
        syncFreeReplace();
    }

    /**
     * 同步免签数据
     */
    private void syncFreeReplace() {
        SyncAttendanceAsyncTask asyncTask = new SyncAttendanceAsyncTask(SignCalendarActivity.this);
        asyncTask.setReplaceFree(true);
        asyncTask.setDateTime(selectDate);
        asyncTask.execute();
    }

     /**
     * 同步6个月之前的签到数据
     */
    private void syncSixMothBeforeData() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.MONTH, -5);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String date = TimesUtils.getDateLong(calendar.getTimeInMillis(), "yyyy-MM-dd");
    }

    /**
     * 请求实习计划
     */
    private void initPlanData() {
        fetchPlanStu();
    }

    /**
     * Opens the single-plan popup under the plan row unless one is already showing. Showing it
     * also re-fetches plans, and dismissing it resets the arrow icon and clears both popup fields.
     */
    private void pullDownOnlyPlantPop(){
        if (popupOnlyView != null && (popupOnlyView.isShow())) {
            return;
        }
        popupOnlyView = (CustomPlanTeacherPopupView)new XPopup.Builder(this)
                .atView(findViewById(R.id.practice_plan_ll))
                .dismissOnTouchOutside(true)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {
                        showCallback();
                        fetchPlanStu();
                    }

                    @Override
                    public void onDismiss() {
                        dismissCallback();
                    }
                })
                .asCustom(new CustomPlanTeacherPopupView(this, planEntityList, planId));
        popupOnlyView.show();
    }

    /**
     * 下拉请求计划
     */
    private void pullDownPlantPop() {
        if (popupView != null && (popupView.isShow())) {
            return;
        }
        popupView = (CustomPlanShadowPopupView) new XPopup.Builder(this)
                .atView(findViewById(R.id.practice_plan_ll))
                .dismissOnTouchOutside(true)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {
                        showCallback();
                        fetchPlanStu();
                    }

                    @Override
                    public void onDismiss() {
                        dismissCallback();
                    }
                })
                .asCustom(new CustomPlanShadowPopupView(this, planEntityList, planId));
        popupView.show();
    }

    /**
     * 下拉图标更改
     */
    private void showCallback() {
        practice_plan_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.job_xiala2, 0);
    }

    /**
     * 上拉图标更改
     */
    private void dismissCallback() {
        popupView = null;
        popupOnlyView = null;
        practice_plan_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.job_xiala, 0);
    }

    /**
     * 单机事件
     */
    private void ItemClickListener() {
        popupView.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                InternshipPlanDbEntity planDbEntity = planEntityList.get(position);
                planId = planDbEntity.getPlanId();
                practice_plan_tv.setText(planDbEntity.getPlanName());
                if (TimesUtils.calculateMonth(selectDate) <= 5) {
                    getAttendanceCalendarDB();
                } else {
                    requestHttpAttendenceCalendar();
                }
                getClockCountByPlan();
            }
        });
    }

    /**
     * 请求计划
     */
    private void fetchPlanStu() {
        if (isTeacher) {
            planId = "";
            getAttendanceCalendarDB();
            getClockCountByPlan();
        } else {
            PlanInterfaceCallBack.getInstance().fetchPlanStu("");
            PlanInterfaceCallBack.getInstance().setOnUniversalListener(new PlanInterfaceCallBack.UniversalInterfaceListener() {
                @Override
                public void doSuccessCallback(List<InternshipPlanDbEntity> data) {
                    if (data != null && data.size() > 0) {
                        bindPlanData(data);
                        getAttendanceCalendarDB();
                        getClockCountByPlan();
                    }
                }

                @Override
                public void doFailCallBack(String msg) {

                }
            });
        }
    }

    /**
     * 绑定下拉数据
     */
    private void bindPlanData(List<InternshipPlanDbEntity> params) {
        planEntityList = params;
        if (planEntityList != null && planEntityList.size() > 0) {
            PlanHelper planHelper = new PlanHelper(context);
            InternshipPlanDbEntity planDbEntity = planHelper.getDefaultPlan(planEntityList);
            practice_plan_tv.setText(planDbEntity.getPlanName());
            if (planEntityList.size() >= 2) {
                tv_plan_dateAndTeacher.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(planDbEntity.getTeacherName())) {
                    Date startDate = TimesUtils.getDate(planDbEntity.getStartTime(), "yyyy.MM.dd");
                    tv_plan_dateAndTeacher.setText(planDbEntity.getStartTime().substring(2, 10) + "~" + planDbEntity.getEndTime().substring(2, 10));
                } else {
                    tv_plan_dateAndTeacher.setText(planDbEntity.getStartTime().substring(2, 10) + "~" + planDbEntity.getEndTime().substring(2, 10) + " " + planDbEntity.getTeacherName());
                }
            } else {
                tv_plan_dateAndTeacher.setVisibility(View.GONE);
            }
            // Each successful fetch, including the one from onResume, sets planId back to
            // PlanHelper's default plan.
            planId = planDbEntity.getPlanId();
        }
    }

    /**
     * 根据计划ID获取打卡次数
     */
    private void getClockCountByPlan() {
        String time = selectDate + " 00:00:00";
        if (isTeacher) {
            GongXueYunApi.getInstance().attendenceClockCountByTea(time, new UIListener<String>() {
                @Override
                public void callBack(String result, boolean success) {
                    if (success) {
                        JSONObject jso = JSON.parseObject(result);
                        String data = jso.getString("data");
                        dynamicCount = Integer.parseInt(data);
                        setSubTitleName(getString(R.string.statistics_count_text, data, "天"));
                    } else {
                        dynamicCount = 0;
                        setSubTitleName(getString(R.string.statistics_count_text, "0", "天"));
                    }
                }

                @Override
                public void callFailBack(int code, String msg, Throwable e) {
                    dynamicCount = 0;
                    setSubTitleName(getString(R.string.statistics_count_text, "0", "天"));
                }
            });
        } else {
            GongXueYunApi.getInstance().attendenceClockCountByPlan(planId, time, new UIListener<String>() {
                @Override
                public void callBack(String result, boolean success) {
                    if (success) {
                        JSONObject jso = JSON.parseObject(result);
                        String data = jso.getString("data");
                        dynamicCount = Integer.parseInt(data);
                        setSubTitleName(getString(R.string.statistics_count_text, data, "天"));
                    } else {
                        dynamicCount = 0;
                        setSubTitleName(getString(R.string.statistics_count_text, "0", "天"));
                    }
                }

                @Override
                public void callFailBack(int code, String msg, Throwable e) {
                    dynamicCount = 0;
                    setSubTitleName(getString(R.string.statistics_count_text, "0", "天"));
                }
            });
        }
    }

    /**
     * 获取本地数据库签到记录
     */
    private void getAttendanceCalendarDB() {
        showProgressDialog();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(TimesUtils.getDate(selectDate));
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.DATE, -1);
        String date = TimesUtils.getDateLong(calendar.getTimeInMillis(), "yyyy-MM-dd");
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String date2 = TimesUtils.getDateLong(calendar.getTimeInMillis(), "yyyy-MM-dd");
        // An empty planId selects the teacher query over the date range; any other value, null
        // included, goes to the plan query.
        if (planId != null && planId.equals("")) {
            HashMap<String, ArrayList<AttendanceClockDbEntity>> attendanceClockList = attendanceClockTable.findAttendanceClockTeaListCalendar(date2, date);
            bindData(attendanceClockList);
        } else {
            HashMap<String, ArrayList<AttendanceClockDbEntity>> attendanceClockList = attendanceClockTable.findAttendanceClockListCalendar(planId, date2, date);
            bindData(attendanceClockList);
        }
        if (mypDialog != null && mypDialog.isShowing()) {
            mypDialog.dismiss();
        }
        // Ends a pull-to-refresh that started this load; loads from other triggers leave the
        // refresh layout untouched.
        if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * 获取签到记录
     */
    private void requestHttpAttendenceCalendar() {
        showProgressDialog();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(TimesUtils.getDate(selectDate));
        calendar.add(Calendar.MONTH, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String dateTime = TimesUtils.getDateLong(calendar.getTimeInMillis());
        if (isTeacher) {
            GongXueYunApi.getInstance().attendenceCalendarTea(dateTime + " 00:00:00", new UIListener<String>() {
                @Override
                public void callBack(String result, boolean success) {
                    if (success) {
                        JSONObject jso = JSON.parseObject(result);
                        String data = jso.getString("data");
                        Type type = new TypeToken<HashMap<String, ArrayList<AttendanceClockDbEntity>>>() {
                        }.getType();
                        HashMap<String, ArrayList<AttendanceClockDbEntity>> sendList = new Gson().fromJson(data, type);
                        bindData(sendList);
                    }
                    // Exceptions from dismissing the progress dialog are caught and printed so the
                    // refresh state below is still reset.
                    try {
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                        smartRefreshLayout.finishRefresh();
                    }
                }

                @Override
                public void callFailBack(int code, String msg, Throwable e) {
                    try {
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                        smartRefreshLayout.finishRefresh();
                    }
                }
            });
        } else {
            // Student request with the current planId and an empty second argument.
            GongXueYunApi.getInstance().attendenceCalendar(planId, "", dateTime + " 00:00:00", new UIListener<String>() {
                @Override
                public void callBack(String result, boolean success) {
                    if (success) {
                        JSONObject jso = JSON.parseObject(result);
                        String data = jso.getString("data");
                        Type type = new TypeToken<HashMap<String, ArrayList<AttendanceClockDbEntity>>>() {
                        }.getType();
                        HashMap<String, ArrayList<AttendanceClockDbEntity>> sendList = new Gson().fromJson(data, type);
                        bindData(sendList);
                    }
                    try {
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                        smartRefreshLayout.finishRefresh();
                    }
                }

                @Override
                public void callFailBack(int code, String msg, Throwable e) {
                    try {
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                        smartRefreshLayout.finishRefresh();
                    }
                }
            });
        }
    }

    /**
     * 绑定数据,日历打标
     */
    private void bindData(HashMap<String, ArrayList<AttendanceClockDbEntity>> object) {
        signDateModels.clear();
        if (object != null && object.size() > 0) {
            signDateModels.putAll(object);
            setSelectSignDateList();
            setSelectBindData();
        } else {
            setSelectSignDateList();
            setSelectBindData();
        }
    }

    /**
     * 日历要打标的日期
     */
    private void setSelectSignDateList() {
        String currentUserId = SPUtils.getInstance().getString("userId");
        sign_operator_ll.setVisibility(View.GONE);
        currentRoleKey = SPUtils.getInstance().getString("roleKey");
        // The operator area with the update or retroactive button is shown only when the stored
        // role contains the teacher value.
        if (currentRoleKey.contains(RoleTypeEnum.TEACHER.getValue())) {
            sign_operator_ll.setVisibility(View.VISIBLE);
        }
        ArrayList<String> dates = new ArrayList<String>();
        ArrayList<Integer> setBg = new ArrayList<Integer>();
        freeSignSet = new HashSet<String>();
        if (signDateModels != null) {
            for (String key : signDateModels.keySet()) {
                ArrayList<AttendanceClockDbEntity> value = signDateModels.get(key);
                boolean isAdd = false;
                boolean isAddFree = false;
                for (AttendanceClockDbEntity clockDbEntity : value) {
                    String attendanceType = clockDbEntity.getAttendanceType();
                    if (!StringUtil.isEmpty(attendanceType) && attendanceType.equals("FREE")) {//免签集合
                        freeSignSet.add(key);
                        // A selected FREE day gets the plain selection marker once, unless a
                        // non-FREE record for that day has already been marked.
                        if (!isAddFree) {
                            isAddFree = true;
                            if (key.equals(selectDate) && !isAdd) {
                                dates.add(key);
                                setBg.add(R.drawable.sign_calendar_normal_select);
                            }
                        }
                    } else {//签到记录
                        if (!isAdd) {
                            isAdd = true;//添加过滤
                            String state = clockDbEntity.getState();
                            // When the state is empty, the date is added only when it is selected,
                            // with the selection marker, so dates and setBg stay paired.
                            if (!TextUtils.isEmpty(state)) {
                                dates.add(key);
                                if (key.equals(selectDate)) {//选中的
                                    //正常
                                    if (state.equals(AttendanceStateEnum.NORMAL.getType())) {
                                        setBg.add(R.drawable.sign_calendar_select_green);
                                    } else if (state.equals(AttendanceStateEnum.ERROR.getType())) {//异常
                                        setBg.add(R.drawable.sign_calendar_sign_select_yc);
                                    } else if (state.equals(AttendanceStateEnum.REJECT.getType())) {//被驳回
                                        setBg.add(R.drawable.sign_calendar_sign_select_bh);
                                    } else if (state.equals(AttendanceStateEnum.APPLYINT.getType())) {//申请中
                                        setBg.add(R.drawable.sign_calendar_select_blue);
                                    } else if (state.equals(AttendanceStateEnum.NOT_NORMAL.getType())) {//未打卡
                                        setBg.add(R.drawable.sign_calendar_sign_select_yc);
                                    } else {//不正常
                                        setBg.add(R.drawable.sign_calendar_sign_select_yc);
                                    }
                                } else {
                                    //正常
                                    if (state.equals(AttendanceStateEnum.NORMAL.getType())) {
                                        setBg.add(R.drawable.sign_calendar_mark_green);
                                    } else if (state.equals(AttendanceStateEnum.ERROR.getType())) {
                                        setBg.add(R.drawable.sign_calendar_mark_yc);
                                    } else if (state.equals(AttendanceStateEnum.REJECT.getType())) {
                                        setBg.add(R.drawable.sign_calendar_mark_bh);
                                    } else if (state.equals(AttendanceStateEnum.APPLYINT.getType())) {
                                        setBg.add(R.drawable.sign_calendar_mark_blue);
                                    } else if (state.equals(AttendanceStateEnum.NOT_NORMAL.getType())) {//未打卡
                                        setBg.add(R.drawable.sign_calendar_mark_yc);
                                    } else {
                                        setBg.add(R.drawable.sign_calendar_mark_yc);
                                    }
                                }
                            } else if (key.equals(selectDate)) {
                                dates.add(key);
                                setBg.add(R.drawable.sign_calendar_normal_select);
                            }
                        }
                    }
                }
            }
            today_content_ll.setVisibility(View.GONE);
            sign_record_content_ll.setVisibility(View.VISIBLE);
            // A selected day with records is in update mode; the button text and isRetroactiveSign
            // are set here before the role branches below may change the sign panel.
            ArrayList<AttendanceClockDbEntity> value = signDateModels.get(selectDate);
            if (value != null) {
                operator_btn.setText(R.string.update_text);

                isRetroactiveSign = false;
                // The sign panel only concerns viewers looking at their own calendar as a student.
                // Today shows the normal sign view. For a past day the local records for this plan
                // and date set sign_ll: each record overwrites the previous one's choice, so the
                // last record decides (shown if REJECT, hidden otherwise).
                // setStudentRetroativeSignView then applies the day-limit and server-switch rules
                // on top.
                if (userid.equals(currentUserId)
                        && currentRoleKey.contains(RoleTypeEnum.STUDENT.getValue())) {//登陆者本人，且当前角色是学生
                    String dateLong = TimesUtils.getDateLong(System.currentTimeMillis());
                    if (selectDate.equals(dateLong)) {//当前日期
                        setStudentSignView();
                        sign_tips_tv.setVisibility(View.GONE);
                    } else {
                        List<AttendanceClockDbEntity> clockDbEntityList = attendanceClockTable.findAttendanceClockListByPlanTime(planId, selectDate);
                        if (clockDbEntityList != null && clockDbEntityList.size() > 0) {
                            for (AttendanceClockDbEntity clockDbEntity : clockDbEntityList) {
                                if (clockDbEntity.getState().equals("REJECT")) {//已经被驳回可以继续申请
                                    sign_ll.setVisibility(View.VISIBLE);
                                } else {
                                    sign_ll.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            sign_ll.setVisibility(View.VISIBLE);
                        }
                        setStudentRetroativeSignView();
                    }
                }else if (userid.equals(currentUserId) && currentRoleKey.contains(RoleTypeEnum.ADVISER.getValue())) {
                    String dateLong = TimesUtils.getDateLong(System.currentTimeMillis());
                    if (selectDate.equals(dateLong)) {//当前日期
                        setStudentSignView();
                        sign_tips_tv.setVisibility(View.GONE);
                    } else {
                        List<AttendanceClockDbEntity> clockDbEntityList = attendanceClockTable.findAttendanceClockListByuserTime(selectDate);
                        if (clockDbEntityList != null && clockDbEntityList.size() > 0) {
                            for (AttendanceClockDbEntity clockDbEntity : clockDbEntityList) {
                                if (clockDbEntity.getState().equals("REJECT")) {//已经被驳回可以继续申请
                                    sign_ll.setVisibility(View.VISIBLE);
                                } else {
                                    sign_ll.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            sign_ll.setVisibility(View.VISIBLE);
                        }
                        setStudentRetroativeSignView();
                    }
                }
            } else {
                // No records on the selected day: it gets the plain selection marker and the
                // retroactive flag. setStudentSignView on today resets the flag to false, and the
                // record list is hidden since there is nothing to list.
                isRetroactiveSign = true;
                dates.add(selectDate);
                setBg.add(R.drawable.sign_calendar_normal_select);
                if (userid.equals(currentUserId)
                        && currentRoleKey.contains(RoleTypeEnum.STUDENT.getValue())) {//登陆者本人，且当前角色是学生
                    String dateLong = TimesUtils.getDateLong(System.currentTimeMillis());
                    if (selectDate.equals(dateLong)) {//当前日期
                        sign_record_content_ll.setVisibility(View.GONE);
                        setStudentSignView();
                    } else {
                        List<AttendanceClockDbEntity> clockDbEntityList = attendanceClockTable.findAttendanceClockListByPlanTime(planId, selectDate);
                        if (clockDbEntityList != null && clockDbEntityList.size() > 0) {
                            for (AttendanceClockDbEntity clockDbEntity : clockDbEntityList) {
                                // Any record that is not REJECT hides the sign button; when all
                                // are REJECT the loop leaves its visibility as it was.
                                if (!clockDbEntity.getState().equals("REJECT")) {
                                    sign_ll.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            sign_ll.setVisibility(View.VISIBLE);
                        }
                        setStudentRetroativeSignView();
                    }
                }else if (userid.equals(currentUserId) && currentRoleKey.contains(RoleTypeEnum.ADVISER.getValue())) {
                    String dateLong = TimesUtils.getDateLong(System.currentTimeMillis());
                    if (selectDate.equals(dateLong)) {//当前日期
                        sign_record_content_ll.setVisibility(View.GONE);
                        setStudentSignView();
                    } else {
                        List<AttendanceClockDbEntity> clockDbEntityList = attendanceClockTable.findAttendanceClockListByuserTime(selectDate);
                        if (clockDbEntityList != null && clockDbEntityList.size() > 0) {
                            for (AttendanceClockDbEntity clockDbEntity : clockDbEntityList) {
                                if (!clockDbEntity.getState().equals("REJECT")) {
                                    sign_ll.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            sign_ll.setVisibility(View.VISIBLE);
                        }
                        setStudentRetroativeSignView();
                    }
                }
                operator_btn.setText(R.string.retroactive_sign);
            }
        }
        // All day marks are cleared before the new set is applied, so days that lost their records
        // lose their marks too.
        signCalendar.removeAllBgColor();
        signCalendar.setCalendarDaysBgColors(dates, setBg);
        setFreeSignSelectColor();
    }

    /**
     * 免签日期连续背景处理
     */
    private void setFreeSignSelectColor() {
        List<String> freeSignList = new ArrayList<>(freeSignSet);
        // Sorting by parsed time puts the days in calendar order, since the HashSet holds them in
        // no particular order.
        Collections.sort(freeSignList, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                Date d1 = TimesUtils.getDate(o1);
                Date d2 = TimesUtils.getDate(o2);
                return Long.compare(d1.getTime(), d2.getTime());
            }
        });

        ArrayList<Integer> freeSignBgRes = new ArrayList<>();
        int totalDay = freeSignList.size();
        for (int i = 0; i < totalDay; i++) {
            String dateStr = freeSignList.get(i);
            int dateWeek = TimesUtils.getDateWeek(dateStr);
            if (i == 0) {
                if (totalDay == 1) {
                    freeSignBgRes.add(R.drawable.gray_radius14_bg);
                } else {
                    String nextDateStr = "";
                    int next = i + 1;
                    if (next < totalDay)
                        nextDateStr = freeSignList.get(next);
                    if (TextUtils.isEmpty(nextDateStr)) {
                        freeSignBgRes.add(R.drawable.gray_radius14_bg);
                    } else {
                        // A first day in the last column cannot join the next day across the row
                        // break, so it is rounded on both sides.
                        if (dateWeek == 7) {
                            freeSignBgRes.add(R.drawable.gray_radius14_bg);
                        } else {
                            int days1 = TimesUtils.calculateDay(dateStr, nextDateStr);
                            if (days1 == 1) {
                                freeSignBgRes.add(R.drawable.gray_radius14_left_bg);
                            } else {
                                freeSignBgRes.add(R.drawable.gray_radius14_bg);
                            }
                        }
                    }
                }
            } else if (i == totalDay - 1) {
                int befoprDay = i - 1;
                String befoprDateStr = freeSignList.get(befoprDay);
                // A last day in the first column starts a new row, so it stands alone even when
                // the previous day is consecutive.
                if (dateWeek == 1) {
                    freeSignBgRes.add(R.drawable.gray_radius14_bg);
                } else {
                    int days1 = TimesUtils.calculateDay(befoprDateStr, dateStr);
                    if (days1 == 1) {
                        freeSignBgRes.add(R.drawable.gray_radius14_right_bg);
                    } else {
                        freeSignBgRes.add(R.drawable.gray_radius14_bg);
                    }
                }
            } else {
                int befoprDay = i - 1;
                int afterDay = i + 1;
                String befoprDateStr = freeSignList.get(befoprDay);
                String afterDateStr = freeSignList.get(afterDay);
                int days1 = TimesUtils.calculateDay(befoprDateStr, dateStr);
                int days2 = TimesUtils.calculateDay(dateStr, afterDateStr);
                if (days1 == 1 && days2 == 1) {
                    // A middle day in a run is square, except at the row edges, where column 1
                    // opens the band on the left and column 7 closes it on the right.
                    if (dateWeek == 1) {
                        freeSignBgRes.add(R.drawable.gray_radius14_left_bg);
                    } else if (dateWeek == 7) {
                        freeSignBgRes.add(R.drawable.gray_radius14_right_bg);
                    } else {
                        freeSignBgRes.add(R.drawable.gray_radius0_bg);
                    }
                } else if (days1 == 1 && days2 != 1) {
                    if (dateWeek == 1) {
                        freeSignBgRes.add(R.drawable.gray_radius14_bg);
                    } else {
                        freeSignBgRes.add(R.drawable.gray_radius14_right_bg);
                    }
                } else if (days1 != 1 && days2 == 1) {
                    if (dateWeek == 7) {
                        freeSignBgRes.add(R.drawable.gray_radius14_bg);
                    } else {
                        freeSignBgRes.add(R.drawable.gray_radius14_left_bg);
                    }
                } else {
                    freeSignBgRes.add(R.drawable.gray_radius14_bg);
                }
            }
        }
        // Exactly one background is added per sorted day, so freeSignList and freeSignBgRes line
        // up index by index.
        signCalendar.removeAllParentBgColor();
        signCalendar.setCalendarDaysParentBgColors(freeSignList, freeSignBgRes);
    }

    /**
     * 判断当前日历是否当前月
     */
    private boolean judgeCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(TimesUtils.getDate(selectDate));
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String selectDate1 = TimesUtils.getDateLong(calendar.getTimeInMillis(), "yyyy-MM-dd");
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(System.currentTimeMillis());
        calendar1.set(Calendar.DAY_OF_MONTH, 1);
        String dateLong = TimesUtils.getDateLong(calendar1.getTimeInMillis(), "yyyy-MM-dd");
        return selectDate1.equals(dateLong);
    }

    /**
     * 设置学生签到样式
     */
    private void setStudentSignView() {
        today_content_ll.setVisibility(View.VISIBLE);
        sign_ll.setBackgroundResource(R.drawable.sign_y_bg);
        sign_text_tv.setText(R.string.p_clock_text);
        sign_tips_tv.setVisibility(View.VISIBLE);
        isRetroactiveSign = false;
        ViewUtil.visibleOrGone(sign_ll, true);
    }

    /**
     * 设置学生补签操作
     */
    private void setStudentRetroativeSignView() {
        boolean visible = false;
        int days = TimesUtils.calculateDay(selectDate, TimesUtils.getDateLong(System.currentTimeMillis()));
        if (days <= replaceSignLimit) {
            today_content_ll.setVisibility(View.VISIBLE);
            sign_ll.setBackgroundResource(R.drawable.sign_b_bg);
            sign_text_tv.setText(R.string.retroactive_sign);
            sign_tips_tv.setVisibility(View.GONE);
            sign_text_tv.setTextColor(getResources().getColor(R.color.app_white_color));
            sign_time_tv.setTextColor(getResources().getColor(R.color.app_white_color));
            isRetroactiveSign = true;
        } else {
            sign_ll.setVisibility(View.GONE);
        }

        if (days != 0) {
            if (isReplaceSign == 1) visible = true;
            ViewUtil.visibleOrGone(sign_ll, visible);
        }
    }

    /**
     * 设置当天签到记录
     */
    private void setSelectBindData() {
        if (signDateModels != null) {
            ArrayList<AttendanceClockDbEntity> dbEntities = signDateModels.get(selectDate);
            signCalendarAdapter.clearModel();
            if (dbEntities != null && dbEntities.size() > 0) {
                String month = TimesUtils.getDateStr(TimesUtils.getDate(selectDate), "MM-dd");
                sign_day_tv.setText(month.split("-")[1]);
                int m = Integer.parseInt(month.split("-")[0]);
                sign_month_tv.setText(m + "月");
                for (AttendanceClockDbEntity entity : dbEntities) {
                    if (entity != null) {
                        String attendanceType = entity.getAttendanceType();
                        if (!StringUtil.isEmpty(attendanceType) && attendanceType.equals("FREE"))
                            continue;
                        signCalendarAdapter.addModel(entity);
                    }
                }
                signCalendarAdapter.notifyDataSetChanged();
                sign_record_empty_tv.setVisibility(View.GONE);
                sign_record_lv.setVisibility(View.VISIBLE);
            } else {
                String month = TimesUtils.getDateStr(TimesUtils.getDate(selectDate), "MM-dd");
                sign_day_tv.setText(month.split("-")[1]);
                int m = Integer.parseInt(month.split("-")[0]);
                sign_month_tv.setText(m + "月");
                signCalendarAdapter.notifyDataSetChanged();
                sign_record_empty_tv.setVisibility(View.VISIBLE);
                sign_record_lv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads the "replaceSign" dictionary and uses the first entry's value as the day limit for
     * retroactive signs; a value that does not parse, an empty list or a failed call keeps the
     * previous limit.
     */
    private void fetchGetReplactLimit() {
        GongXueYunApi.getInstance().gxydictList("replaceSign", new UIListener<String>() {
            @Override
            public void callBack(String result, boolean success) {
                if (success) {
                    JSONObject obj = JSON.parseObject(result);
                    if (obj.containsKey("data")) {
                        String data = obj.getString("data");
                        Type type_k = new TypeToken<ArrayList<DictionaryEntity>>() {
                        }.getType();
                        ArrayList<DictionaryEntity> arrayList = new Gson().fromJson(data, type_k);
                        if (arrayList != null && arrayList.size() > 0) {
                            try {
                                replaceSignLimit = Integer.parseInt(arrayList.get(0).getDictValue());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            @Override
            public void callFailBack(int code, String msg, Throwable e) {

            }
        });
    }

    /**
     * Re-fetches plans on every resume, so returning from the sign, update or retroactive screens
     * reloads the month and count once plans arrive (at once in teacher mode).
     */
    @Override
    protected void onResume() {
        super.onResume();
        fetchPlanStu();
    }
}
