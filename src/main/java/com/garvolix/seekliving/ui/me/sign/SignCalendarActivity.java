/*
 * Shows one profile's sign-in records as a month calendar. Each marked day is coloured by audit
 * status, and the chosen day's records are listed below. onCreate reads the intent extras, builds
 * the title and views, then initData starts a clock timer, shows the current month and asks the
 * server for the month's records and the total count. selectDate is the shared state: every path
 * (cell tap, month swipe, date dialog, EventBus events) updates it first. Then either
 * requestHttpGetHomeInfomation refetches that month into bindData, or the code redraws directly
 * through setSelectSignDateList followed by setSelectBindData.
 */
package com.garvolix.seekliving.ui.me.sign;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.FormMataData;
import com.garvolix.seekliving.network.entity.FormMetaProperty;
import com.garvolix.seekliving.network.entity.HomeAttention;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.dynamic.DynamicCommonUtil;
import com.garvolix.seekliving.ui.dynamic.DynamicDetailsActivity;
import com.garvolix.seekliving.ui.me.adapter.SignCalendarAdapter;
import com.garvolix.seekliving.ui.publish.PublishActivity;
import com.garvolix.seekliving.ui.publish.ShowMapActivity;
import com.garvolix.seekliving.util.dialog.SelectTimeDialog;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.BaseTimer;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.listview.ListViewForScrollView;
import com.garvolix.seekliving.views.calendar.SignCalendar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: SignCalendarActivity
 * @Description: (签到的日历)
 */

public class SignCalendarActivity extends TitleBarActivity {

    /**
     * Profile whose records are shown. It is sent with both requests, passed to the retroactive
     * and update screens, and compared with the logged-in user's pfprofileId to decide whether
     * today's sign-in panel appears.
     */
    private String pfid;
    /**
     * tag and formtype are sent unchanged as request filters; formtype is also handed to
     * PublishActivity.
     */
    private String tag;
    private String formtype;
    /**
     * Sent as categorypkid only when not empty, otherwise an empty string goes instead.
     */
    private String keyword;
    private String dataname;
    /**
     * Re-read from preferences on every redraw; a role string containing "teacher" makes the
     * operator row visible.
     */
    private String currentRoletype;

    private TextView calendar_month_tv;
    private SignCalendar signCalendar;
    private LinearLayout today_content_ll;
    private TextView sign_time_tv;
    private LinearLayout sign_record_content_ll;
    private TextView sign_day_tv;
    private TextView sign_month_tv;
    private TextView sign_record_empty_tv;
    private ListViewForScrollView sign_record_lv;
    private LinearLayout sign_operator_ll;
    private Button operator_btn;
    /**
     * Selected day as a string from TimesUtils.getDateLong. It must match the "yyyy-MM-dd" keys
     * bindData builds, and every request covers the whole month that contains it.
     */
    private String selectDate;
    private SignCalendarAdapter signCalendarAdapter;
    /**
     * Day key to that day's records, in server order. bindData rebuilds it, and the retroactive
     * and update events patch it. The first record of each list decides the day's mark colour.
     */
    private HashMap<String, ArrayList<HomeAttention>> signDateModels;
    /**
     * Flat copy of the loaded month's records, used for the map points and the details screen.
     */
    private ArrayList<HomeAttention> allPostList;
    /**
     * Set by setSelectSignDateList: true when the selected day has no records, so the operator
     * button opens the retroactive screen instead of the update screen.
     */
    private boolean isRetroactiveSign;
    /**
     * Total shown in the subtitle. It starts from the server count and is then adjusted locally by
     * publish, retroactive and delete events.
     */
    private int dynamicCount;
    private String group;
    private BaseTimer baseTimer;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any data loads, so refresh events from screens opened here are
        // delivered while this screen lives.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_sign_canlendar);
        // Order matters: the requests in initData use the intent extras, and initData writes into
        // views that initView looks up.
        getBundleData();
        initTitle();
        initView();
        initData();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events reaching a destroyed screen. The timer is cancelled because
        // its onFinish restarts it indefinitely.
        EventBus.getDefault().unregister(this);
        baseTimer.cancel();
    }

    /**
     * EventBus calls this on the main thread and dispatches on the event tag. Each branch either
     * refetches the month or patches signDateModels and redraws without a request.
     */
    public void onEventMainThread(Event.HometItemPayClickEvent event) {
        switch (event.getTag()) {
            case "deleteRefresh":
                // The count is only decremented while positive, so it never goes below zero.
                if (dynamicCount != 0) {
                    dynamicCount--;
                }
                setSubTitleName(getString(R.string.statistics_count_text, String.valueOf(dynamicCount), "次"));
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                requestHttpGetHomeInfomation();
                break;
            case "publishRefresh":
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                dynamicCount++;
                setSubTitleName(getString(R.string.statistics_count_text, String.valueOf(dynamicCount), "次"));
                // Switches from today's sign-in panel to the record list before the refetch fills
                // it.
                today_content_ll.setVisibility(View.GONE);
                sign_record_content_ll.setVisibility(View.VISIBLE);
                requestHttpGetHomeInfomation();
                break;
            case "retroactiveSignRefresh":
                dynamicCount++;
                setSubTitleName(getString(R.string.statistics_count_text, String.valueOf(dynamicCount), "次"));
                // The event's keyword is the day key. Any list already under that day is replaced
                // by a one-element list holding the new record, then the calendar and list are
                // redrawn locally.
                ArrayList<HomeAttention> tempList = new ArrayList<>();
                tempList.add(event.getHomeAttention());
                signDateModels.put(event.getKeyword(), tempList);
                setSelectSignDateList();
                setSelectBindData();
                break;
            case "updateSignRefresh":
                // This local shadows the selectDate field, so the field is left unchanged. Days
                // not present in the map are ignored.
                String selectDate = event.getKeyword();
                if (signDateModels.containsKey(selectDate)) {
                    ArrayList<HomeAttention> tempList1 = signDateModels.get(selectDate);
                    ArrayList<HomeAttention> tempList2 = new ArrayList<>();
                    HomeAttention updateAttention = event.getHomeAttention();
                    // Rebuilds the day's list in its original order, swapping in the updated
                    // record wherever the pkid matches and keeping every other record.
                    for (int i = 0; i < tempList1.size(); i++) {
                        HomeAttention modelAttention = tempList1.get(i);
                        if (modelAttention.getPkid().equals(updateAttention.getPkid())) {
                            tempList2.add(updateAttention);
                        } else {
                            tempList2.add(modelAttention);
                        }
                    }
                    signDateModels.put(selectDate, tempList2);
                    setSelectSignDateList();
                    setSelectBindData();
                }
                break;
        }
    }

    private void getBundleData() {
        Intent intent = this.getIntent();
        pfid = intent.getStringExtra("pfid");
        keyword = intent.getStringExtra("keyword");
        dataname = intent.getStringExtra("dataname");
        tag = intent.getStringExtra("tag");
        formtype = intent.getStringExtra("formtype");
        // Without the extra, group stays null and is passed as-is to both requests.
        if (intent.hasExtra("group")) {
            group = intent.getStringExtra("group");
        }
    }
    /**
     * 设置标题
     */
    private void initTitle() {
        this.setBackListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
        this.setTitleName(R.string.sign_calendar);
        // The subtitle shows zero until getHomeInfomationCount answers.
        setSubTitleName(getString(R.string.statistics_count_text, "0", "次"));
        this.setOtherText(R.string.sign_details);
        // Opens the details screen with the loaded month's records and the selected day.
        setOtherImgListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                openSignDynamicctivity();
            }
        });
    }

    /**
     * @Title: initView
     * @Description: TODO(签到日历数据设置)
     */
    private void initView() {
        calendar_month_tv = (TextView) findViewById(R.id.calendar_month_tv);
        calendar_month_tv.setOnClickListener(onClickListener());

        ImageView calendar_map_iv = (ImageView) findViewById(R.id.calendar_map_iv);
        calendar_map_iv.setOnClickListener(onClickListener());

        signCalendar = (SignCalendar) findViewById(R.id.sign_calendar);
        ViewGroup.LayoutParams mParams = signCalendar.getLayoutParams();
        // Sizes the calendar to six rows of square cells across seven columns. For example, a
        // 1080-pixel width gives 1080 / 7 = 154 by integer division, so the height is 154 * 6 =
        // 924.
        mParams.height = Tools.getDisplayWidth(this) / 7 * 6;
        signCalendar.setLayoutParams(mParams);
        signCalendar.setOnCalendarClickListener(new SignCalendar.OnCalendarClickListener() {
            @Override public void onCalendarClick(int row, int col, String dateFormart) {
                // The month is the text between the first and last dash of the clicked day string;
                // for example, a middle part "03" gives 3.
                int month = Integer.parseInt(dateFormart.substring(dateFormart.indexOf("-") + 1,
                    dateFormart.lastIndexOf("-")));
                Date currentDate = TimesUtils.getDate(TimesUtils.getDateLong(System.currentTimeMillis()));
                // Future days are refused with a toast and change nothing.
                if (TimesUtils.getDate(dateFormart).compareTo(currentDate) > 0) {
                    ToastUtil.show(SignCalendarActivity.this, "还没到" + dateFormart);
                    return;
                }
                // The grid also shows days from neighbouring months. A difference of 1, or -11
                // across the December–January wrap (shown month 1, clicked 12: 1 - 12 = -11),
                // means the previous month, so the view moves instead of selecting.
                if (signCalendar.getCalendarMonth() - month == 1
                    || signCalendar.getCalendarMonth() - month == -11) {
                    getNextMonth(-1);
                } else {
                    if (month - signCalendar.getCalendarMonth() == 1
                        || month - signCalendar.getCalendarMonth() == -11) {
                        getNextMonth(1);
                    } else {
                        selectDate = dateFormart;
                        setSelectSignDateList();
                        setSelectBindData();
                    }
                }
            }
        });
        signCalendar.setOnCalendarDateChangedListener(new SignCalendar.OnCalendarDateChangedListener() {
            // Moves selectDate one month in the direction the calendar moved, so the refetch
            // covers the new month. Date.getMonth is zero-based, hence the +1. Calendar.add keeps
            // the day of month, clamped to the target month's length.
            @Override public void onCalendarDateChanged(int year, int month) {
                calendar_month_tv.setText(year + "年" + month + "月");
                Date currentDate = TimesUtils.getDate(selectDate);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(currentDate);
                int selectDateMonth = calendar.getTime().getMonth() + 1;
                if (month - selectDateMonth == 1 || month - selectDateMonth == -11) {
                    calendar.add(Calendar.MONTH, 1);
                }
                if (selectDateMonth - month == 1 || selectDateMonth - month == -11) {
                    calendar.add(Calendar.MONTH, -1);
                }
                selectDate = TimesUtils.getDateLong(calendar.getTime().getTime());
                requestHttpGetHomeInfomation();
            }
        });
        today_content_ll = (LinearLayout) findViewById(R.id.today_content_ll);
        sign_time_tv = (TextView) findViewById(R.id.sign_time_tv);
        LinearLayout signll = (LinearLayout) findViewById(R.id.sign_ll);
        signll.setOnClickListener(onClickListener());
        sign_record_content_ll = (LinearLayout) findViewById(R.id.sign_record_content_ll);
        sign_day_tv = (TextView) findViewById(R.id.sign_day_tv);
        sign_month_tv = (TextView) findViewById(R.id.sign_month_tv);
        sign_record_empty_tv = (TextView) findViewById(R.id.sign_record_empty_tv);
        sign_record_lv = (ListViewForScrollView) findViewById(R.id.sign_record_lv);
        sign_record_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Tapping a record row opens its detail page by pkid. Any exception while reading the
            // item is only printed.
            @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                try {
                    HomeAttention homeAttention = (HomeAttention) signCalendarAdapter.getItem(i);
                    if (homeAttention != null) {
                        openDynamicDetail(homeAttention.getPkid());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        sign_operator_ll = (LinearLayout) findViewById(R.id.sign_operator_ll);
        operator_btn = (Button) findViewById(R.id.operator_btn);
        operator_btn.setOnClickListener(onClickListener());
    }

    private View.OnClickListener onClickListener() {
        // One listener is shared by the four clickable views and dispatches on the view id.
        return new View.OnClickListener() {
            @Override public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.sign_ll: // 立即签到
                        openPublishActivity();
                        break;
                    case R.id.calendar_map_iv:
                        openShowMap();
                        break;
                    case R.id.calendar_month_tv: // 时间
                        showSelectTimeDialog();
                        break;
                    case R.id.operator_btn:
                        // In retroactive mode the selected day is passed along. Otherwise the
                        // update screen edits the first record stored for that day.
                        if (isRetroactiveSign) {
                            SignRetroactiveActivity.start(SignCalendarActivity.this, selectDate, pfid);
                        } else {
                            ArrayList<HomeAttention> tempList = signDateModels.get(selectDate);
                            SignUpdateActivity.start(SignCalendarActivity.this, tempList.get(0).getPkid(), pfid,
                                selectDate);
                        }
                }
            }
        };
    }

    /**
     * @Title: showSelectTimeDialog
     * @Description: TODO(显示时间)
     */
    private void showSelectTimeDialog() {
        // The dialog's pick is checked against today: a future date is refused with a tip. An
        // accepted date becomes selectDate, the calendar and header jump to its year and month,
        // and that month is fetched.
        SelectTimeDialog selectTimeDialog =
            new SelectTimeDialog(SignCalendarActivity.this, new SelectTimeDialog.OnTimeCertainListener() {
                @Override public void onTimeCertain(String date) {
                    Date currentDate = TimesUtils.getDate(TimesUtils.getDateLong(System.currentTimeMillis()));
                    if (TimesUtils.getDate(date).compareTo(currentDate) > 0) {
                        ToastUtil.show(SignCalendarActivity.this, R.string.calendar_current_tips);
                        return;
                    }
                    selectDate = date;
                    Calendar selectCalendar = Calendar.getInstance();
                    selectCalendar.setTime(TimesUtils.getDate(date));
                    int selectYear = selectCalendar.get(Calendar.YEAR);
                    int selectMonth = selectCalendar.get(Calendar.MONTH) + 1;
                    calendar_month_tv.setText(selectYear + "年" + selectMonth + "月");
                    signCalendar.showCalendar(selectYear, selectMonth);
                    requestHttpGetHomeInfomation();
                }
            }, "dateMonth");
        // Opens the dialog pre-set to the current selection.
        selectTimeDialog.setSelectDate(selectDate);
        selectTimeDialog.show(getFragmentManager(), "SelectTimeDialog");
    }

    /**
     * @Title: openPublishActivity
     * @Description: TODO(打开签到记录编辑页签到页面)
     */
    private void openPublishActivity() {
        // Starts a sign-in as an image publish of this screen's formtype.
        Intent intent = new Intent(this, PublishActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("publishType", "image");
        intent.putExtra("type", formtype);
        startActivity(intent);
    }

    /**
     * @Title: openSignDynamicctivity
     * @Description: TODO(打开签到记录详情)
     */
    private void openSignDynamicctivity() {
        try {
            Intent intent = new Intent(this, SignDynamicActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("dataname", getString(R.string.sign_details));
            // Sends the whole loaded month, not only the selected day's records, along with the
            // selected day.
            intent.putExtra("postlist", allPostList);
            intent.putExtra("selectDate", selectDate);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Title: openShowMap
     * @Description: TODO(打开签到记录地址详详情地图)
     */
    private void openShowMap() {
        // Builds one map point per loaded record with a non-zero latitude, reading location fields
        // from the record's form metadata. Records without a parsed latitude are skipped, while
        // longitude may stay 0.
        ArrayList<Map<String, String>> mapPoints = new ArrayList<>();
        for (int i = 0; i < allPostList.size(); i++) {
            double latitude = 0;
            double longitude = 0;
            String address = "";
            Map<String, String> pointMap = new HashMap<>();
            HomeAttention homeAttention = allPostList.get(i);
            if (homeAttention != null) {
                FormMataData formdata = homeAttention.getFormdata();
                if (formdata != null) {
                    List<FormMetaProperty> metadata = formdata.getMetadata();
                    if (metadata != null) {
                        for (int j = 0; j < metadata.size(); j++) {
                            FormMetaProperty formProperty = metadata.get(j);
                            String formPhysicsName = formProperty.getFormPhysicsName();
                            String sigleValue = formProperty.getSigleValue();
                            // A null field name is mapped to an empty string because a switch on a
                            // null String throws NullPointerException. workAddress and address
                            // write the same variable, so whichever comes later in the metadata
                            // wins.
                            switch (formPhysicsName == null ? "" : formPhysicsName) {
                                case "workAddress":
                                    address = sigleValue;
                                    break;
                                case "address":
                                    address = sigleValue;
                                    break;
                                case "latitude": // 纬度
                                    if (!StringUtils.isEmpty(sigleValue)) {
                                        latitude = Double.parseDouble(sigleValue);
                                    }
                                    break;
                                case "longitude": // 经度
                                    if (!StringUtils.isEmpty(sigleValue)) {
                                        longitude = Double.parseDouble(sigleValue);
                                    }
                                    break;
                            }
                        }
                    }
                }
            }
            if (latitude != 0) {
                pointMap.put("latitude", String.valueOf(latitude));
                pointMap.put("longitude", String.valueOf(longitude));
                pointMap.put("address", address);
                // Each point carries its address and publish time as strings alongside the
                // coordinates.
                pointMap.put("time", homeAttention.getPublishtime());
                mapPoints.add(pointMap);
            }
        }

        // The map opens only when at least one point was found; otherwise the tap does nothing.
        if (mapPoints.size() > 0) {
            Intent intent = new Intent(this, ShowMapActivity.class);
            intent.putExtra("mapPoints", mapPoints);
            intent.putExtra("type", "multiPoint");
            startActivity(intent);
        }
    }

    /**
     * @Title: openDynamicDetail
     * @Description: TODO(打开动态详情)
     */
    private void openDynamicDetail(String pkid) {
        Intent intent = new Intent(this, DynamicDetailsActivity.class);
        // The same id is sent under both extra names.
        intent.putExtra("pubid", pkid);
        intent.putExtra("pkid", pkid);
        startActivity(intent);
    }

    /**
     * @param leftOrRight (1:下一月 -1:上一月)
     * @Title: getNextMonth
     * @Description: TODO(上一月、 下 一月选择)
     */
    private void getNextMonth(int leftOrRight) {
        // Computes the target day by shifting selectDate one month either way. The day of month is
        // kept and clamped by Calendar.add.
        Date currentDate = TimesUtils.getDate(selectDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        calendar.add(Calendar.MONTH, leftOrRight);

        String currentSelectDate = TimesUtils.getDateLong(calendar.getTime().getTime());
        // The difference counts whole months, years included. A difference of 1 means the target
        // is the month after the real current month. Moving there is refused with a tip, and
        // selectDate stays unchanged.
        Date now = new Date();
        // For example, with the real month being month 12 of a year and the target month 1 of the
        // next, the result is 1 * 12 + (0 - 11) = 1, so the move is refused.
        int currendMonth = (calendar.getTime().getYear() - now.getYear()) * 12 + calendar.getTime().getMonth() - now.getMonth();
        if (currendMonth == 1) {
            ToastUtil.show(SignCalendarActivity.this, R.string.calendar_current_tips);
            return;
        }
        // The calendar view moves first, then selectDate takes the shifted day and that month is
        // fetched.
        if (leftOrRight > 0) {//向下一月选择
            signCalendar.nextMonth();
        } else {
            signCalendar.lastMonth();
        }
        selectDate = currentSelectDate;
        requestHttpGetHomeInfomation();
    }

    /**
     * @Title: initData
     * @Description: TODO(initData请求数据  获取签到日历数据)
     */
    private void initData() {
        // One-minute countdown ticking every second. It restarts itself on finish, so the clock
        // label on the sign-in panel keeps updating while the screen lives; onDestroy cancels it.
        baseTimer = new BaseTimer(1 * 60 * 1000, 1000);
        baseTimer.setOnTimerActionListener(new BaseTimer.OnTimerActionListener() {
            @Override public void onFinish() {
                baseTimer.start();
            }

            @Override public void onTick(long millisUntilFinished) {
                sign_time_tv.setText(TimesUtils.getDateLong(System.currentTimeMillis(), "HH:mm"));
            }
        });
        baseTimer.start();
        // Both collections exist before the first request, because its callback clears and fills
        // them.
        signDateModels = new HashMap<>();
        allPostList = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();
        // The screen opens on today, showing the current month.
        selectDate = TimesUtils.getDateLong(System.currentTimeMillis());
        calendar.setTime(new Date());
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        calendar_month_tv.setText(currentYear + "年" + currentMonth + "月");

        signCalendar.showCalendar(currentYear, currentMonth);
        requestHttpGetHomeInfomation();
        // The total count comes from a separate request and only affects the subtitle.
        getHomeInfomationCount();
        signCalendarAdapter = new SignCalendarAdapter(this);
        sign_record_lv.setAdapter(signCalendarAdapter);
    }

    /**
     * @Title: getHomeInfomationCount
     * @Description: TODO(获取统计个数)
     */
    private void getHomeInfomationCount() {
        final String businessid = PreferenceConfig.getInstance(this).getBusinessid();
        final String sessionId = PreferenceConfig.getInstance(this).getSessionId();
        // A successful answer sets the count. Both an unsuccessful answer and a transport failure
        // reset it to zero.
        postHttpClient.getHomeInfomationCount(sessionId, pfid, businessid, 0, tag, keyword, formtype, "", "", group,
            new UIListener<Integer>() {
                @Override public void callBack(Integer integer, boolean isSuccess) {
                    if (isSuccess) {
                        dynamicCount = integer;
                        setSubTitleName(getString(R.string.statistics_count_text, String.valueOf(integer), "次"));
                    } else {
                        dynamicCount = 0;
                        setSubTitleName(getString(R.string.statistics_count_text, "0", "次"));
                    }
                }

                @Override public void callFailBack(int httpstatusCode, String msg, Throwable error) {
                    dynamicCount = 0;
                    setSubTitleName(getString(R.string.statistics_count_text, "0", "次"));
                }
            });
    }

    /**
     * @Title: requestHttpGetHomeInfomation
     * @Description: TODO(请求服务器数据)
     */
    private void requestHttpGetHomeInfomation() {
        // Fetches one whole month around selectDate. The date is set to the 1st, then to
        // getActualMaximum, so a 30-day month spans "-01 00:00:00" to "-30 23:59:59", and a
        // leap-year February ends on the 29th.
        showProgressDialog();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(TimesUtils.getDate(selectDate));
        calendar.add(Calendar.MONTH, 0);
        calendar.set(Calendar.DATE, 1);
        long timeInMillis = calendar.getTimeInMillis();
        String startTime = TimesUtils.getDateLong(timeInMillis);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        String endTime = TimesUtils.getDateLong(calendar.getTimeInMillis());

        String sessionId = PreferenceConfig.getInstance(this).getSessionId();
        String businessid = PreferenceConfig.getInstance(this).getBusinessid();
        // The keyword filter falls back to an empty category id when no keyword was given.
        String categorypkid = "";
        if (!StringUtils.isEmpty(keyword)) {
            categorypkid = keyword;
        }
        postHttpClient.getHomeInfomation(sessionId, pfid, businessid, 0, tag, categorypkid, formtype, "", "", group,
            startTime + " 00:00:00", endTime + " 23:59:59", "", new UIListener<List<HomeAttention>>() {

                @Override public void callBack(List<HomeAttention> messages, boolean isSuccess) {
                    // bindData runs even when isSuccess is false; a null list is treated as empty,
                    // which clears the marks and the list.
                    bindData(messages);
                    try {
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // On transport failure only the progress dialog is dismissed; the previously shown
                // month's data stays in place.
                @Override public void callFailBack(int httpstatusCode, String msg, Throwable error) {
                    try {
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
    }

    /**
     * @Title: bindData
     * @Description: TODO(数据填充 按照时间转化到各个天里)
     * @return: void
     */
    private void bindData(List<HomeAttention> data) {
        // Both collections are cleared first, so a refetch fully replaces the previous month. Each
        // record is grouped under its publish day in "yyyy-MM-dd" form, keeping server order
        // within a day.
        signDateModels.clear();
        allPostList.clear();
        if (data != null && data.size() > 0) {
            allPostList.addAll(data);
            for (int i = 0; i < data.size(); i++) {
                HomeAttention message = data.get(i);
                Date publishtime = TimesUtils.getDateTime(message.getPublishtime());
                String showTime = TimesUtils.getDateStr(publishtime, "yyyy-MM-dd");
                if (signDateModels.containsKey(showTime)) {
                    ArrayList<HomeAttention> homeAttention = signDateModels.get(showTime);
                    homeAttention.add(message);
                    signDateModels.put(showTime, homeAttention);
                } else {
                    ArrayList<HomeAttention> homeAttention = new ArrayList<>();
                    homeAttention.add(message);
                    signDateModels.put(showTime, homeAttention);
                }
            }
            // Both branches redraw, so an empty month still clears old marks and shows the
            // empty-day state.
            setSelectSignDateList();
            setSelectBindData();
        } else {
            setSelectSignDateList();
            setSelectBindData();
        }
    }

    /**
     * @return void
     * @Title: setSelectSignDateList
     * @Description: TODO(设置特殊日期的颜色)
     */
    private void setSelectSignDateList() {
        // Rebuilds every calendar mark and chooses the mode for the selected day. The operator row
        // stays hidden unless the role string contains "teacher".
        sign_operator_ll.setVisibility(View.GONE);
        currentRoletype = PreferenceConfig.getInstance(this).getRoletype();
        if (currentRoletype.contains("teacher")) {
            sign_operator_ll.setVisibility(View.VISIBLE);
        }
        ArrayList<String> daysList = new ArrayList<String>();
        ArrayList<Integer> bgColors = new ArrayList<Integer>();
        // Every day with records gets a mark chosen by the audit status of its first record: "1"
        // passed, "2" rejected, "3" its own mark, and any other value falls back to the passed
        // mark.
        for (String key : signDateModels.keySet()) {
            daysList.add(key);
            String[] tags = signDateModels.get(key).get(0).getTagarray();
            switch (DynamicCommonUtil.tagAuditDisplayStatus(tags)) {
                case "1": // 审核通过
                    bgColors.add(R.drawable.sign_calendar_mark);
                    break;
                case "2": // 不通过
                    bgColors.add(R.drawable.sign_calendar_mark_bh);
                    break;
                case "3":
                    bgColors.add(R.drawable.sign_calendar_mark_yc);
                    break;
                default:
                    bgColors.add(R.drawable.sign_calendar_mark);
                    break;
            }
        }
        today_content_ll.setVisibility(View.GONE);
        sign_record_content_ll.setVisibility(View.VISIBLE);
        // The selected day is appended after the other marks with a selected-style drawable. If it
        // has records the button offers an update; otherwise it offers a retroactive sign-in.
        if (signDateModels.get(selectDate) != null) {
            daysList.add(selectDate);
            String[] tags = signDateModels.get(selectDate).get(0).getTagarray();
            switch (DynamicCommonUtil.tagAuditDisplayStatus(tags)) {
                case "1":
                    bgColors.add(R.drawable.sign_calendar_sign_select);
                    break; // 审核通过
                case "2":
                    bgColors.add(R.drawable.sign_calendar_sign_select_bh);
                    break; // 不通过
                case "3":
                    bgColors.add(R.drawable.sign_calendar_sign_select_yc);
                    break;
                default:
                    bgColors.add(R.drawable.sign_calendar_sign_select);
                    break;
            }

            operator_btn.setText(R.string.update_text);
            isRetroactiveSign = false;
        } else {
            // An empty selected day gets the plain selection mark. If that day is today and the
            // profile belongs to the logged-in user, today's sign-in panel replaces the record
            // list.
            daysList.add(selectDate);
            bgColors.add(R.drawable.sign_calendar_normal_select);
            String pfprofileId = PreferenceConfig.getInstance(this).getPfprofileId();
            if (selectDate.equals(TimesUtils.getDateLong(System.currentTimeMillis())) && pfid.equals(pfprofileId)) {
                today_content_ll.setVisibility(View.VISIBLE);
                sign_record_content_ll.setVisibility(View.GONE);
            }
            operator_btn.setText(R.string.retroactive_sign);
            isRetroactiveSign = true;
        }
        // Old marks are removed first so marks from a previously shown month do not remain.
        signCalendar.removeAllBgColor();
        signCalendar.setCalendarDaysBgColors(daysList, bgColors);
    }

    /**
     * @return void
     * @Title: setSelectBindData
     * @Description: TODO(设置 签到具体内容)
     */
    private void setSelectBindData() {
        // Fills the lower panel for selectDate. The adapter is always cleared and is refilled only
        // when the day has records; otherwise the empty text shows.
        ArrayList<HomeAttention> homeAttentions = signDateModels.get(selectDate);
        signCalendarAdapter.clearModel();
        if (homeAttentions != null && homeAttentions.size() > 0) {
            // The day is split out of "MM-dd". The month is parsed to an int to drop the leading
            // zero, so "03-07" shows day "07" and month "3月".
            String selectData = TimesUtils.getDateStr(TimesUtils.getDate(selectDate), "MM-dd");
            sign_day_tv.setText(selectData.split("-")[1]);
            int monthNum = Integer.parseInt(selectData.split("-")[0]);
            sign_month_tv.setText(monthNum + "月");
            signCalendarAdapter.addModels(homeAttentions);
            signCalendarAdapter.notifyDataSetChanged();
            sign_record_empty_tv.setVisibility(View.GONE);
            sign_record_lv.setVisibility(View.VISIBLE);
        } else {
            String selectData = TimesUtils.getDateStr(TimesUtils.getDate(selectDate), "MM-dd");
            sign_day_tv.setText(selectData.split("-")[1]);
            int monthNum = Integer.parseInt(selectData.split("-")[0]);
            sign_month_tv.setText(monthNum + "月");
            signCalendarAdapter.notifyDataSetChanged();
            sign_record_empty_tv.setVisibility(View.VISIBLE);
            sign_record_lv.setVisibility(View.GONE);
        }
    }
}
