/*
 * Shows a two-group expandable list of people and sorts them into those with no submission of the
 * chosen form type (sign-in, practice report or practice daily) in a date range and those with
 * one. Intent extras set the form type and whether the roster comes from the server or local
 * student table ("student" path) or from a group's member list ("group" path). Either path fills
 * allFollows, copies it into unsignFollows, then requestHttpGetHomeInfomation asks the server for
 * submissions between startTime and endTime, and bindAdapter moves each matched person into
 * signedFollows before refreshAdapter redraws. Date presets, a calendar pick and EventBus results
 * from the filter and custom-range screens all go through resetHomeInfomation, which restores the
 * unsigned list and queries again.
 */
package com.garvolix.seekliving.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.dataobject.MyFollow;
import com.garvolix.seekliving.db.StudentDbEntity;
import com.garvolix.seekliving.db.StudentDbTable;
import com.garvolix.seekliving.ui.me.sign.SignCalendarActivity;
import com.garvolix.seekliving.moguding_3_0.weight.OperatorButtonDialog;
import com.garvolix.seekliving.network.base.HttpConfig;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.FormMataType;
import com.garvolix.seekliving.network.entity.HomeAttention;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;
import com.garvolix.seekliving.ui.base.BottomMenuOpeator;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.dynamic.DynamicTopicActivity;
import com.garvolix.seekliving.ui.me.adapter.StatisticsExpandableListAdapter;
import com.garvolix.seekliving.ui.publish.SelectCalendarActivity;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.widget.HintDialog;
import com.garvolix.seekliving.widget.OperatorType;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;

/**
 * Relies on mypDialog and showProgressDialog, which are not declared here and so come from its
 * TitleBarActivity ancestry; the progress dialog is shown for re-queries and reminders, while the
 * first load uses loadingLayout instead.
 */
public class StatisticsActivity extends TitleBarActivity {

    /**
     * 时间范围view
     */
    private View time_range_view;
    /**
     * Label of the chosen range preset, for example today or this week.
     */
    private TextView text_tv;
    /**
     * Start date of the range, shown as yyyy.MM.dd; endtime_tv below shows the end date the same
     * way.
     */
    private TextView starttime_tv;
    private TextView endtime_tv;

    /**
     * 所选的时间范围view
     */
    private View no_time_range_view;
    /**
     * Single-day picker used only for the practice daily form, where the two-date range view is
     * hidden.
     */
    private TextView time_tv;

    private ExpandableListView statistics_elv;
    private StatisticsExpandableListAdapter statisticsAdapter;

    /**
     * Mostly read from intent extras; startTime and endTime are date strings from TimesUtils that
     * the query widens to whole days. tag is overwritten with "group" by every query.
     */
    private String pfid, keyword, tag, formtype, startTime, endTime, dataname;

    private View bottom_menu_view;
    private LoadingLayout loadingLayout;

    /**
     * group starts as the intent's JSON array of member ids and is replaced by the JSON of the
     * queried pfid set on each query; type is "student" or "group" and goes to the adapter and the
     * filter screen.
     */
    private String group, type;
    /**
     * Local table of cached students, read by the student path when the server call fails or
     * returns bad data.
     */
    private StudentDbTable studentDbTable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);
        // Registration lets the two @Subscribe handlers below receive results from other screens;
        // onDestroy removes it.
        EventBus.getDefault().register(this);
        studentDbTable = new StudentDbTable(this);
        getBundleData();
        initLoadingLayout();
        initTitle();
        initView();
        initBottomMenu();
        initData();
    }

    /**
     * Copies the launch extras into fields. A missing "formtype" extra leaves formtype null, which
     * the later equals calls cannot handle.
     */
    private void getBundleData() {
        Intent intent = getIntent();
        pfid = intent.getStringExtra("pfid");
        keyword = intent.getStringExtra("keyword");
        dataname = intent.getStringExtra("dataname");
        tag = intent.getStringExtra("tag");
        formtype = intent.getStringExtra("formtype");
        // Without a "group" extra, group stays null and initData takes the student-list path.
        if(intent.hasExtra("group"))
            group = intent.getStringExtra("group");
    }

    /**
     * 初始化LayoutLoading
     */
    private void initLoadingLayout() {
        // Wraps the content area and shows a spinner until the first refreshAdapter call hides it;
        // the null check keeps a second call from wrapping twice.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.statistics_content_ll));
            loadingLayout.showLoading();
        }
    }

    /**
     * 设置头部title
     */
    private void initTitle() {
        showBackImage(true);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The filter text opens StatisticsFilterActivity with the full roster; its result comes
        // back as a StatisticsEvent tagged "filter".
        setOtherText(R.string.filte_text);
        setOtherImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilterActivity();
            }
        });

        // Only these three form types set a title. The daily form hides the filter entry, and any
        // other value leaves the title and filter visibility as the base activity sets them.
        if (formtype.equals(FormMataType.Sign.getValue())) {
            setTitleName(R.string.sign_statistics_text);
            showOtherText(true);
        } else if (formtype.equals(FormMataType.practiceReport.getValue())) {
            setTitleName(R.string.report_statistics_text);
            showOtherText(true);
        } else if (formtype.equals(FormMataType.PracticeDaily.getValue())) {
            setTitleName(R.string.daily_statistics_text);
            showOtherText(false);
        }
    }

    private void initView() {
        time_range_view = findViewById(R.id.time_range_view);
        text_tv = (TextView) time_range_view.findViewById(R.id.text_tv);
        starttime_tv = (TextView) time_range_view.findViewById(R.id.starttime_tv);
        endtime_tv = (TextView) time_range_view.findViewById(R.id.endtime_tv);
        ImageView time_select_iv = (ImageView) time_range_view.findViewById(R.id.time_select_iv);
        // The picker icon offers presets only for sign-in and report forms; the daily form uses
        // time_tv instead, and its range view is hidden.
        time_select_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (formtype.equals(FormMataType.Sign.getValue())) {
                    showSignFilterListDialog();
                } else if (formtype.equals(FormMataType.practiceReport.getValue())) {
                    showReportFilterListDialog();
                }
            }
        });

        no_time_range_view = findViewById(R.id.no_time_range_view);
        time_tv = (TextView) no_time_range_view.findViewById(R.id.time_tv);
        time_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen day comes back as a PublishSelectResultEvent tagged "selectCalendar",
                // handled in onEventMainThread below.
                SelectCalendarActivity.start(StatisticsActivity.this, "selectCalendar", "selectCalendar");
            }
        });

        statistics_elv = (ExpandableListView) findViewById(R.id.statistics_elv);
        statistics_elv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // groupPosition indexes dataList, so 0 is the unsigned group and 1 the signed
                // group built by refreshAdapter.
                ArrayList<StatisticsExpandableListAdapter.StatisticsEntity> childs = dataList.get(groupPosition);
                String pfid = childs.get(childPosition).getStudentPfId();

                // A child with no pfid has no account to open, so the click is not consumed and no
                // screen starts.
                if (childPosition >= childs.size() || StringUtil.isEmpty(pfid))
                    return false;

                // Sign-in rows open that person's sign calendar; report and daily rows open their
                // submissions with tag "mine", so no group extra is passed on.
                if (formtype.equals(FormMataType.Sign.getValue())) {
                    openSignCalendarActivity(getResources().getString(R.string.profile_sign_text), FormMataType.Sign.getValue(), pfid);
                } else if (formtype.equals(FormMataType.practiceReport.getValue()) || formtype.equals(FormMataType.PracticeDaily.getValue())) {
                    openTeacherLookDynamicActivity(pfid, "mine");
                }
                return true;
            }
        });

        // The group is toggled by hand and true is returned to consume the click, so the list's
        // default handling does not toggle it a second time.
        statistics_elv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (parent.isGroupExpanded(groupPosition))
                    parent.collapseGroup(groupPosition);
                else
                    parent.expandGroup(groupPosition); // 展开被选的group
                return true;
            }
        });

        bottom_menu_view = findViewById(R.id.bottom_menu_view);
        // Hidden here and shown again by initBottomMenu only for the sign-in form.
        bottom_menu_view.setVisibility(View.GONE);
    }

    /**
     * Holds two entries, unsignFollows at 0 and signedFollows at 1, in that order. It is passed to
     * the adapter once and refilled in place by refreshAdapter.
     */
    private ArrayList<ArrayList<StatisticsExpandableListAdapter.StatisticsEntity>> dataList = new ArrayList<ArrayList<StatisticsExpandableListAdapter.StatisticsEntity>>();//dataList的个数有2个,0是未报到,1是已报到
    /**
     * Full roster from whichever source was loaded. It is the baseline that resetHomeInfomation
     * restores and the list sent to the filter screen; queries never change it.
     */
    private ArrayList<StatisticsExpandableListAdapter.StatisticsEntity> allFollows = new ArrayList<>();
    /**
     * Working copy of the roster for the current range. bindAdapter removes people from it as it
     * moves them into signedFollows.
     */
    private ArrayList<StatisticsExpandableListAdapter.StatisticsEntity> unsignFollows = new ArrayList<>();
    private ArrayList<StatisticsExpandableListAdapter.StatisticsEntity> signedFollows = new ArrayList<>();
    /**
     * Maps a group member id to an IM account id, paired by index from two intent extras.
     * onRemindClick uses it when a row has no IM id of its own.
     */
    private HashMap<String, String> groupNeteaseImIdMap = new HashMap<>();

    /**
     * Sets the initial date range for the form type, starts loading the roster for the chosen
     * path, and attaches the adapter to the list.
     */
    private void initData() {
        if (formtype.equals(FormMataType.Sign.getValue())) {
            time_range_view.setVisibility(View.VISIBLE);
            no_time_range_view.setVisibility(View.GONE);
            // Sign-in starts with a one-day range of today.
            startTime = TimesUtils.getDateLong(System.currentTimeMillis());
            endTime = TimesUtils.getDateLong(System.currentTimeMillis());
            text_tv.setText(R.string.sign_statistics_today);
            starttime_tv.setText(TimesUtils.getDateLong(System.currentTimeMillis(), "yyyy.MM.dd"));
            endtime_tv.setText(TimesUtils.getDateLong(System.currentTimeMillis(), "yyyy.MM.dd"));
        } else if (formtype.equals(FormMataType.practiceReport.getValue())) {
            time_range_view.setVisibility(View.VISIBLE);
            no_time_range_view.setVisibility(View.GONE);
            // Report starts with the current Monday-to-Sunday week. Sunday is handled on its own:
            // end is today and start is six days back. On other days the calendar is set to Monday
            // of the current week and six days are added. For example, if day 10 is a Wednesday,
            // start is day 8 and end is day 14. If day 14 is a Sunday, start is day 8 and end is
            // day 14.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                endTime = TimesUtils.getDateLong(calendar.getTimeInMillis());
                endtime_tv.setText(TimesUtils.getDateLong(calendar.getTimeInMillis(), "yyyy.MM.dd"));
                calendar.add(Calendar.DAY_OF_MONTH, -6);
                startTime = TimesUtils.getDateLong(calendar.getTimeInMillis());
                starttime_tv.setText(TimesUtils.getDateLong(calendar.getTimeInMillis(), "yyyy.MM.dd"));
            } else {
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                startTime = TimesUtils.getDateLong(calendar.getTimeInMillis());
                starttime_tv.setText(TimesUtils.getDateLong(calendar.getTimeInMillis(), "yyyy.MM.dd"));
                calendar.add(Calendar.DAY_OF_MONTH, 6);
                endTime = TimesUtils.getDateLong(calendar.getTimeInMillis());
                endtime_tv.setText(TimesUtils.getDateLong(calendar.getTimeInMillis(), "yyyy.MM.dd"));
            }
            text_tv.setText(R.string.report_statistics_thisweek);
        } else if (formtype.equals(FormMataType.PracticeDaily.getValue())) {
            // Daily uses a single day, today, shown in time_tv instead of the range view.
            time_range_view.setVisibility(View.GONE);
            no_time_range_view.setVisibility(View.VISIBLE);
            startTime = TimesUtils.getDateLong(System.currentTimeMillis());
            endTime = TimesUtils.getDateLong(System.currentTimeMillis());
            time_tv.setText(startTime);
        }

        // The roster request is asynchronous and ends in refreshAdapter on every outcome,
        // including failures.
        if (StringUtil.isEmpty(group)) {
            requestHttpGetStudentList();
            type = "student";
        } else {
            // The member ids in group and the neteaseImIds extra are paired by position, so both
            // must be in the same order. neteaseImIds must have at least as many entries as group,
            // or get(i) throws.
            if (getIntent().hasExtra("neteaseImIds")) {
                ArrayList<String> neteaseImIds = getIntent().getStringArrayListExtra("neteaseImIds");
                Type token = new TypeToken<ArrayList<String>>() {
                }.getType();
                ArrayList<String> userIds = new Gson().fromJson(group, token);
                for (int i = 0; i < userIds.size(); i++) {
                    groupNeteaseImIdMap.put(userIds.get(i), neteaseImIds.get(i));
                }
            }
            getGroupMemeberInfo();
            type = "group";
        }

        // type is already set at this point because both branches assign it before the adapter is
        // built.
        statisticsAdapter = new StatisticsExpandableListAdapter(this, dataList, formtype, type);
        statisticsAdapter.setOnActionStatisticsClickListener(new StatisticsExpandableListAdapter.OnActionStatisticsClickListener() {

            @Override
            public void onRemindClick(String pfid, String neteaseImId) {
                if (!StringUtil.isEmpty(neteaseImId)) {
                    sendSignMessage(neteaseImId);
                } else {
                    if (groupNeteaseImIdMap.containsKey(pfid)) {
                        sendSignMessage(groupNeteaseImIdMap.get(pfid));
                    } else {
                        showNoNimIdDialog(getString(R.string.sign_no_nimid_cannot_remind));
                    }
                }
            }
        });

        statistics_elv.setAdapter(statisticsAdapter);
    }

    /**
     * 发送签到消息
     *
     * @param neteaseImId 接收者网易IMId
     */
    private void sendSignMessage(String neteaseImId) {
        // An empty id sends nothing and shows no dialog.
        if (!StringUtil.isEmpty(neteaseImId)) {
            showProgressDialog(false);
            IMMessage textMessage = MessageBuilder.createTextMessage(neteaseImId, SessionTypeEnum.P2P, "今天签到了吗？记得及时签到～");
            // Sends a fixed peer-to-peer text reminder through the NIM message service. Every
            // callback dismisses the progress dialog, but only success shows a confirmation;
            // failures and exceptions end silently.
            NIMClient.getService(MsgService.class).sendMessage(textMessage, false).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    if (mypDialog != null && mypDialog.isShowing())
                        mypDialog.dismiss();
                    showNoNimIdDialog("提醒成功");
                }

                @Override
                public void onFailed(int i) {
                    if (mypDialog != null && mypDialog.isShowing())
                        mypDialog.dismiss();
                }

                @Override
                public void onException(Throwable throwable) {
                    if (mypDialog != null && mypDialog.isShowing())
                        mypDialog.dismiss();
                }
            });
        }
    }

    /**
     * Shows a one-message hint dialog; it is used for both the missing-IM-id notice and the
     * reminder-sent notice.
     */
    private void showNoNimIdDialog(String text) {
        HintDialog hintDialog = new HintDialog(this);
        hintDialog.showBtn(text, null, true, false);
    }

    /**
     * 初始化底部菜单
     */
    private void initBottomMenu() {
        // Only the sign-in form gets a bottom menu, with one entry. That entry opens the topic
        // screen with the launching pfid and the current tag field; after any query, tag reads
        // "group".
        if (formtype.equals(FormMataType.Sign.getValue())) {
            bottom_menu_view.setVisibility(View.VISIBLE);
            ArrayList<BottomMenuOpeator.BottomMenuType> listBottomMenuType = new ArrayList<BottomMenuOpeator.BottomMenuType>();
            listBottomMenuType.add(BottomMenuOpeator.BottomMenuType.Sign_Details);
            BottomMenuOpeator menuOpeator = new BottomMenuOpeator(StatisticsActivity.this, listBottomMenuType, bottom_menu_view, (LinearLayout) (findViewById(R.id.bottom_menu_ll)));
            menuOpeator.showBottomMenuOpeator();
            menuOpeator.setBottomMenuActionListener(new BottomMenuOpeator.BottomMenuActionListener() {
                @Override
                public void bottomMenuItemClick(BottomMenuOpeator.BottomMenuType type) {
                    if (type == BottomMenuOpeator.BottomMenuType.Sign_Details) {
                        openTopicActivity(pfid, tag);
                    }
                }
            });
        }
    }

    /**
     * 请求服务器获取学生列表数据
     */
    private void requestHttpGetStudentList() {
        // The profile id comes from stored preferences. On success the reply is parsed and
        // replaces the cached table. Whether the call succeeds, fails or its reply cannot be
        // parsed, the list is then built from the database, so an earlier cache still shows.
        try {
            String profileId = PreferenceConfig.getInstance(this).getPfprofileId();
            PostHttpClient.getInstance().getStudentList(profileId, new UIListener<String>() {

                @Override
                public void callBack(String result, boolean success) {
                    if (success) {
                        try {
                            Type j_type = new TypeToken<ArrayList<StudentDbEntity>>() {
                            }.getType();
                            // A parse failure throws before cacheStudentList runs, so existing
                            // cached rows are kept rather than deleted.
                            ArrayList<StudentDbEntity> dbEntities = new Gson().fromJson(result, j_type);
                            cacheStudentList(dbEntities);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    //访问数据库进行相关展示
                    getStudentDBList();
                }

                @Override
                public void callFailBack(int code, String msg, Throwable e) {
                    getStudentDBList();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 缓存学生列表数据到数据库
     */
    private void cacheStudentList(ArrayList<StudentDbEntity> dataList) {
        // Replaces the whole cache. It deletes every "student_data" row when the table exists,
        // then saves each entity stamped with the current time. A null or empty reply leaves the
        // table empty.
        try {
            TableEntity<StudentDbEntity> table = studentDbTable.getDbManager().getTable(StudentDbEntity.class);
            if (table != null && table.tableIsExist()) {
                studentDbTable.deleteAll("student_data");
            }
            if (dataList != null && dataList.size() > 0) {
                for (StudentDbEntity entity : dataList) {
                    entity.setTimestamp(System.currentTimeMillis());
                    studentDbTable.saveStudentDbEntity(entity);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 访问数据库
     */
    public void getStudentDBList() {
        // Turns each cached row into a list entry. An empty or missing table skips straight to
        // refreshAdapter without a query.
        List<StudentDbEntity> entities = studentDbTable.findAllStudentDbEntity();
        if (entities != null && entities.size() > 0) {
            allFollows.clear();
            unsignFollows.clear();
            signedFollows.clear();
            for (StudentDbEntity dbEntity : entities) {

                String studentPfId = dbEntity.getStudentPfId();
                StatisticsExpandableListAdapter.StatisticsEntity studentEntity = new StatisticsExpandableListAdapter.StatisticsEntity();
                studentEntity.setStudentNo(dbEntity.getStudentNo());
                studentEntity.setTeacherId(dbEntity.getTeacherId());
                studentEntity.setStudentName(dbEntity.getStudentName());
                studentEntity.setStudentPfId(studentPfId);
                studentEntity.setStudentClass(dbEntity.getStudentClass());
                studentEntity.setRelationship(dbEntity.getRelationship());
                studentEntity.setClassName(dbEntity.getClassName());
                studentEntity.setTimestamp(dbEntity.getTimestamp());
                studentEntity.setNeteaseImId(dbEntity.getStudentNeteaseImId());
                allFollows.add(studentEntity);
            }
            if (allFollows != null && allFollows.size() > 0) {
                // Puts entries that have a pfid ahead of those without one. For example, if g has
                // a pfid and h does not, the result is 0 - 1 = -1, so g sorts first.
                // Collections.sort is stable, so order within each kind is kept.
                Collections.sort(allFollows, new Comparator<StatisticsExpandableListAdapter.StatisticsEntity>() {
                    @Override
                    public int compare(StatisticsExpandableListAdapter.StatisticsEntity g, StatisticsExpandableListAdapter.StatisticsEntity h) {
                        int g_count = StringUtil.isEmpty(g.getStudentPfId()) ? 0 : 1;//0没有账号，1有账号
                        int h_count = StringUtil.isEmpty(h.getStudentPfId()) ? 0 : 1;//0没有账号，1有账号
                        return h_count - g_count;//降序
                    }
                });
                // Everyone starts as unsigned; the query decides who moves to the signed group.
                unsignFollows.addAll(allFollows);
                requestHttpGetHomeInfomation();
            } else {
                refreshAdapter();
            }
        } else {
            refreshAdapter();
        }
    }

    /**
     * 请求服务器获取群成员信息
     */
    private void getGroupMemeberInfo() {
        try {
            // Sends the member-id JSON from the intent; the reply is a JSON array of member
            // objects.
            PostHttpClient.getInstance().getGroupMemeberInfo(group, new UIListener<String>() {

                @Override
                public void callBack(String result, boolean success) {
                    if (success) {
                        try {
                            // Cleared before parsing so a reply fully replaces the previous
                            // roster.
                            allFollows.clear();
                            unsignFollows.clear();
                            signedFollows.clear();
                            if (result != null) {
                                JSONArray array = new JSONArray(result);
                                if (array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject jsonObj = array.getJSONObject(i);
                                        MyFollow myFollow = GsonUtils.fromJson(jsonObj.toString(), MyFollow.class);
                                        String roleType = myFollow.getRoleType();
                                        String pfid = myFollow.getPfid();
                                        String realName = "";
                                        String className = "";
                                        String schoolNo = "";
                                        ArrayList<String> labels = myFollow.getLabel();
                                        if (labels != null && labels.size() > 0) {
                                            for (int j = 0; j < labels.size(); j++) {
                                                String label = labels.get(j);
                                                // Only labels matching schoolTag_REGEX are read.
                                                // Each is split on "$", and the first part names the
                                                // field. realName and schoolNo take the second part,
                                                // while organStruct takes the last part as the class
                                                // name. For example, "organStruct$A$B$C" gives class
                                                // "C".
                                                if (StringUtil.isInputFromatCorrect(label, StringUtil.schoolTag_REGEX)) {
                                                    String[] split = label.split("\\$");
                                                    if (split[0].equals("realName"))
                                                        realName = split[1];
                                                    if (split[0].equals("organStruct"))
                                                        className = split[split.length - 1];
                                                    if (split[0].equals("schoolNo"))
                                                        schoolNo = split[1];
                                                }
                                            }
                                        }

                                        StatisticsExpandableListAdapter.StatisticsEntity studentEntity = new StatisticsExpandableListAdapter.StatisticsEntity();
                                        studentEntity.setStudentNo(schoolNo);
                                        studentEntity.setTeacherId("");
                                        studentEntity.setStudentName(realName);
                                        studentEntity.setStudentPfId(myFollow.getPfid());
                                        studentEntity.setStudentClass("");
                                        studentEntity.setRelationship("");
                                        studentEntity.setClassName(className);
                                        studentEntity.setTimestamp(System.currentTimeMillis());
                                        studentEntity.setNickname(myFollow.getNickname());
                                        studentEntity.setHeadImg(myFollow.getHeadimg());
                                        studentEntity.setNeteaseImId(myFollow.getNeteaseImId());
                                        // Keeps only members with a non-empty role that does not
                                        // contain the teacher role value, and whose pfid is not
                                        // HttpConfig.moguding_pfid.
                                        if (!StringUtil.isEmpty(roleType) && !roleType.contains(RoleTypeEnum.TEACHER.getValue()) && !pfid.equals(HttpConfig.moguding_pfid))
                                            allFollows.add(studentEntity);
                                    }
                                }
                            }//end 数据解析

                            if (allFollows.size() > 0) {
                                unsignFollows.addAll(allFollows);
                                requestHttpGetHomeInfomation();
                            } else {
                                refreshAdapter();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            refreshAdapter();
                        }
                    } else {
                        refreshAdapter();
                    }
                }

                @Override
                public void callFailBack(int code, String msg, Throwable e) {
                    refreshAdapter();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取未报到的数据列表
     */
    private void requestHttpGetHomeInfomation() {
        // Only unsigned entries with a pfid are sent. Entries without one stay in the unsigned
        // group whatever the reply says.
        String sessionId = PreferenceConfig.getInstance(this).getSessionId();
        String businessid = PreferenceConfig.getInstance(this).getBusinessid();
        String type = "";
        String keywork = !StringUtil.isEmpty(keyword) ? keyword : "";
        final Map<String, StatisticsExpandableListAdapter.StatisticsEntity> hasPfidMap = new HashMap<>();
        Iterator<StatisticsExpandableListAdapter.StatisticsEntity> iterator = unsignFollows.iterator();
        while (iterator.hasNext()) {
            StatisticsExpandableListAdapter.StatisticsEntity studentEntity = iterator.next();
            if (!StringUtil.isEmpty(studentEntity.getStudentPfId())) {
                hasPfidMap.put(studentEntity.getStudentPfId(), studentEntity);
            }
        }

        // Writes to the tag and group fields, not locals. Later screen launches and the sign-in
        // bottom menu then read "group" and the pfid set from this query.
        tag = "group";
        group = GsonUtils.toJson(hasPfidMap.keySet());
        String pyear = "";
        // These locals shadow the fields and widen the range to whole days. For example, a start
        // and end date of D become "D 00:00:00" and "D 23:59:59".
        String startTime = this.startTime + " 00:00:00";
        String endTime = this.endTime + " 23:59:59";
        String regionType = "";

        PostHttpClient.getInstance().getHomeInfomation(
                sessionId,
                pfid,
                businessid,
                0,
                tag,
                keywork,
                formtype,
                type,
                pyear,
                group,
                startTime,
                endTime,
                regionType,
                new UIListener<List<HomeAttention>>() {
                    @Override
                    public void callBack(List<HomeAttention> list, boolean success) {
                        // The success flag is ignored, and bindAdapter treats a null or empty list
                        // as no submissions. The progress dialog is closed here because re-queries
                        // from resetHomeInfomation open it.
                        bindAdapter(list, hasPfidMap);
                        if (mypDialog != null && mypDialog.isShowing())
                            mypDialog.dismiss();
                    }

                    @Override
                    public void callFailBack(int type, String msg, Throwable e) {
                        refreshAdapter();
                        if (mypDialog != null && mypDialog.isShowing())
                            mypDialog.dismiss();
                    }

                });
    }

    /**
     * 绑定Adapter数据
     */
    private void bindAdapter(List<HomeAttention> list, Map<String, StatisticsExpandableListAdapter.StatisticsEntity> unsignHashMap) {
        // Each returned pfid found in the map moves that entity from unsigned to signed and is
        // removed from the map, so a repeated pfid does not move it twice. For example, a reply of
        // a, a, b against a roster of a, b, c gives signed a, b and unsigned c. Pfids outside the
        // roster are ignored.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                String pfid = list.get(i).getPfid();
                if (unsignHashMap.containsKey(pfid)) {
                    signedFollows.add(unsignHashMap.get(pfid));
                    unsignFollows.remove(unsignHashMap.get(pfid));
                    unsignHashMap.remove(pfid);
                }
            }
        }
        refreshAdapter();
    }

    /**
     * 设置ListView数据
     */
    private void refreshAdapter() {
        // Rebuilds the two group slots, notifies the adapter, hides the first-load spinner and
        // expands the unsigned group. Every load and query path ends here, including failures.
        dataList.clear();
        dataList.add(0, unsignFollows);
        dataList.add(1, signedFollows);
        statisticsAdapter.notifyDataSetChanged();
        loadingLayout.hideLoading();
        statistics_elv.expandGroup(0);
    }

    /**
     * 打开老师查看动态页面
     *
     * @param pfId 学生pfid
     */
    public void openTeacherLookDynamicActivity(String pfId, String tag) {
        // The group extra is added only when the passed tag is "group"; the child click passes
        // "mine", so it is left out there.
        Intent intent = new Intent(StatisticsActivity.this, TeacherLookDynamicActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("dataname", dataname);
        intent.putExtra("tag", tag);
        intent.putExtra("formtype", formtype);
        intent.putExtra("pfid", pfId);
        if (!StringUtil.isEmpty(tag) && tag.equals("group"))
            intent.putExtra("group", group);
        StatisticsActivity.this.startActivity(intent);
    }

    /**
     * 打开相关内容页面
     *
     * @param pfId
     * @param tag
     */
    public void openTopicActivity(String pfId, String tag) {
        // Forwards the current filters to the topic screen and adds the stored group JSON only
        // when tag is "group".
        Intent intent = new Intent(StatisticsActivity.this, DynamicTopicActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("dataname", dataname);
        intent.putExtra("tag", tag);
        intent.putExtra("formtype", formtype);
        intent.putExtra("pfid", pfId);
        if (!StringUtil.isEmpty(tag) && tag.equals("group"))
            intent.putExtra("group", group);
        StatisticsActivity.this.startActivity(intent);
    }

    public void openSelectTimeActivity() {
        // Opens the custom range screen for the current form type; the handler below accepts a
        // StatisticsEvent tagged "custom" that sets the range.
        Intent intent = new Intent(StatisticsActivity.this, StatisticsSelectTimeActivity.class);
        intent.putExtra("formtype", formtype);
        StatisticsActivity.this.startActivity(intent);
    }

    public void openFilterActivity() {
        // The roster goes as an ArrayList extra, which Android stores as a Serializable, so
        // StatisticsEntity must be serializable.
        Intent intent = new Intent(StatisticsActivity.this, StatisticsFilterActivity.class);
        intent.putExtra("allFollows", allFollows);
        intent.putExtra("formtype", formtype);
        intent.putExtra("type", type);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        StatisticsActivity.this.startActivity(intent);
    }

    /**
     * Sign-in presets: today, yesterday, the past three days, or custom. Past three days runs from
     * two days ago to today. For example, on day 10 it covers days 8 to 10. Each preset except
     * custom updates the labels and re-queries with the full roster.
     */
    private void showSignFilterListDialog() {
        ArrayList<OperatorType> listType = new ArrayList<>();
        listType.add(new OperatorType(R.drawable.listview_item_selector, R.string.sign_statistics_today, R.color.app_black_content_color, "signToday"));
        listType.add(new OperatorType(R.drawable.listview_item_selector, R.string.sign_statistics_yesterday, R.color.app_black_content_color, "signYesterDay"));
        listType.add(new OperatorType(R.drawable.listview_item_selector, R.string.sign_statistics_pastthreeday, R.color.app_black_content_color, "signPastthreeday"));
        listType.add(new OperatorType(R.drawable.listview_item_selector, R.string.sign_statistics_custom, R.color.app_black_content_color, "custom"));
        OperatorButtonDialog menuOpeator = new OperatorButtonDialog(StatisticsActivity.this, listType);
        menuOpeator.setOnOperatorButtonListener(new OperatorButtonDialog.OnOperatorButtonListener() {
            @Override
            public void onButtonClick(OperatorType type) {
                switch (type.getType()) {
                    case "signToday":
                        startTime = TimesUtils.getDateLong(System.currentTimeMillis());
                        endTime = TimesUtils.getDateLong(System.currentTimeMillis());
                        text_tv.setText(R.string.sign_statistics_today);
                        starttime_tv.setText(TimesUtils.getDateLong(System.currentTimeMillis(), "yyyy.MM.dd"));
                        endtime_tv.setText(TimesUtils.getDateLong(System.currentTimeMillis(), "yyyy.MM.dd"));
                        resetHomeInfomation(null);
                        break;
                    case "signYesterDay":
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(System.currentTimeMillis());
                        calendar.add(Calendar.DAY_OF_MONTH, -1);
                        startTime = TimesUtils.getDateLong(calendar.getTimeInMillis());
                        endTime = TimesUtils.getDateLong(calendar.getTimeInMillis());
                        text_tv.setText(R.string.sign_statistics_yesterday);
                        starttime_tv.setText(TimesUtils.getDateLong(calendar.getTimeInMillis(), "yyyy.MM.dd"));
                        endtime_tv.setText(TimesUtils.getDateLong(calendar.getTimeInMillis(), "yyyy.MM.dd"));
                        resetHomeInfomation(null);
                        break;
                    case "signPastthreeday":
                        Calendar calendar3 = Calendar.getInstance();
                        calendar3.setTimeInMillis(System.currentTimeMillis());
                        calendar3.add(Calendar.DAY_OF_MONTH, -2);
                        startTime = TimesUtils.getDateLong(calendar3.getTimeInMillis());
                        starttime_tv.setText(TimesUtils.getDateLong(calendar3.getTimeInMillis(), "yyyy.MM.dd"));

                        endTime = TimesUtils.getDateLong(System.currentTimeMillis());
                        endtime_tv.setText(TimesUtils.getDateLong(System.currentTimeMillis(), "yyyy.MM.dd"));
                        text_tv.setText(R.string.sign_statistics_pastthreeday);
                        resetHomeInfomation(null);
                        break;
                    case "custom":
                        openSelectTimeActivity();
                        break;
                }
            }
        });
        menuOpeator.showDialog();
    }

    /**
     * Report presets: this week, last week, or custom. This week repeats the Monday-to-Sunday
     * logic from initData.
     */
    private void showReportFilterListDialog() {
        ArrayList<OperatorType> listType = new ArrayList<>();
        listType.add(new OperatorType(R.drawable.listview_item_selector, R.string.report_statistics_thisweek, R.color.app_black_content_color, "reportThisWeek"));
        listType.add(new OperatorType(R.drawable.listview_item_selector, R.string.report_statistics_lastweek, R.color.app_black_content_color, "reportLastWeek"));
        listType.add(new OperatorType(R.drawable.listview_item_selector, R.string.sign_statistics_custom, R.color.app_black_content_color, "custom"));
        OperatorButtonDialog menuOpeator = new OperatorButtonDialog(StatisticsActivity.this, listType);
        menuOpeator.setOnOperatorButtonListener(new OperatorButtonDialog.OnOperatorButtonListener() {
            @Override
            public void onButtonClick(OperatorType type) {
                switch (type.getType()) {
                    case "reportThisWeek":
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(System.currentTimeMillis());
                        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                            endTime = TimesUtils.getDateLong(calendar.getTimeInMillis());
                            endtime_tv.setText(TimesUtils.getDateLong(calendar.getTimeInMillis(), "yyyy.MM.dd"));
                            calendar.add(Calendar.DAY_OF_MONTH, -6);
                            startTime = TimesUtils.getDateLong(calendar.getTimeInMillis());
                            starttime_tv.setText(TimesUtils.getDateLong(calendar.getTimeInMillis(), "yyyy.MM.dd"));
                        } else {
                            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                            startTime = TimesUtils.getDateLong(calendar.getTimeInMillis());
                            starttime_tv.setText(TimesUtils.getDateLong(calendar.getTimeInMillis(), "yyyy.MM.dd"));
                            calendar.add(Calendar.DAY_OF_MONTH, 6);
                            endTime = TimesUtils.getDateLong(calendar.getTimeInMillis());
                            endtime_tv.setText(TimesUtils.getDateLong(calendar.getTimeInMillis(), "yyyy.MM.dd"));
                        }
                        text_tv.setText(R.string.report_statistics_thisweek);
                        resetHomeInfomation(null);
                        break;
                    case "reportLastWeek":
                        Calendar calendar2 = Calendar.getInstance();
                        calendar2.setTimeInMillis(System.currentTimeMillis());
                        if (calendar2.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                            // Last week on a Sunday goes back one week to the previous Sunday as
                            // the end, then six more days for Monday. On other days it goes back
                            // one week, sets Monday, and adds six days. For example, on Wednesday
                            // day 10 the range is days 1 to 7.
                            calendar2.add(Calendar.WEEK_OF_MONTH, -1);
                            endTime = TimesUtils.getDateLong(calendar2.getTimeInMillis());
                            endtime_tv.setText(TimesUtils.getDateLong(calendar2.getTimeInMillis(), "yyyy.MM.dd"));

                            calendar2.add(Calendar.DAY_OF_MONTH, -6);
                            startTime = TimesUtils.getDateLong(calendar2.getTimeInMillis());
                            starttime_tv.setText(TimesUtils.getDateLong(calendar2.getTimeInMillis(), "yyyy.MM.dd"));
                        } else {
                            calendar2.add(Calendar.WEEK_OF_MONTH, -1);
                            calendar2.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                            startTime = TimesUtils.getDateLong(calendar2.getTimeInMillis());
                            starttime_tv.setText(TimesUtils.getDateLong(calendar2.getTimeInMillis(), "yyyy.MM.dd"));
                            calendar2.add(Calendar.DAY_OF_MONTH, 6);
                            endTime = TimesUtils.getDateLong(calendar2.getTimeInMillis());
                            endtime_tv.setText(TimesUtils.getDateLong(calendar2.getTimeInMillis(), "yyyy.MM.dd"));
                        }
                        text_tv.setText(R.string.report_statistics_lastweek);
                        resetHomeInfomation(null);
                        break;
                    case "custom":
                        openSelectTimeActivity();
                        break;
                }
            }
        });
        menuOpeator.showDialog();
    }

    /**
     * A non-empty list, such as the filter screen's subset, becomes the unsigned set. Null or
     * empty restores the full roster. allFollows itself is unchanged, so a later preset brings
     * everyone back. Both branches clear signedFollows before the new query.
     */
    private void resetHomeInfomation(ArrayList<StatisticsExpandableListAdapter.StatisticsEntity> statisticsEntities) {
        showProgressDialog();
        if (statisticsEntities != null && statisticsEntities.size() > 0) {
            unsignFollows.clear();
            signedFollows.clear();
            unsignFollows.addAll(statisticsEntities);
        } else {
            unsignFollows.clear();
            signedFollows.clear();
            unsignFollows.addAll(allFollows);
        }

        requestHttpGetHomeInfomation();
    }

    /**
     * 首页事件分发
     *
     * @param updateEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.StatisticsEvent updateEvent) {
        // "filter" applies both the chosen range and the chosen subset of people. "custom" applies
        // only the range and keeps the full roster. Both show the custom label.
        switch (updateEvent.getTag()) {
            case "filter":
                startTime = updateEvent.getStartTime();
                starttime_tv.setText(TimesUtils.getDateStr(TimesUtils.getDate(startTime), "yyyy.MM.dd"));
                endTime = updateEvent.getEndTime();
                endtime_tv.setText(TimesUtils.getDateStr(TimesUtils.getDate(endTime), "yyyy.MM.dd"));
                text_tv.setText(R.string.sign_statistics_custom);
                resetHomeInfomation(updateEvent.getStatisticsEntities());
                break;
            case "custom":
                startTime = updateEvent.getStartTime();
                starttime_tv.setText(TimesUtils.getDateStr(TimesUtils.getDate(startTime), "yyyy.MM.dd"));
                endTime = updateEvent.getEndTime();
                endtime_tv.setText(TimesUtils.getDateStr(TimesUtils.getDate(endTime), "yyyy.MM.dd"));
                text_tv.setText(R.string.sign_statistics_custom);
                resetHomeInfomation(null);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.PublishSelectResultEvent event) {
        switch (event.getTag()) {
            case "selectCalendar":
                String value = event.getValue();
                Date currentDate = TimesUtils.getDate(TimesUtils.getDateLong(System.currentTimeMillis()));
                Date selectDate = TimesUtils.getDate(value);
                if (selectDate.compareTo(currentDate) > 0) {
                    ToastUtil.show(this, "日期不能大于今天");
                    return;
                }
                startTime = value;
                endTime = value;
                time_tv.setText(startTime);
                resetHomeInfomation(null);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so the finished activity stops receiving events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens one person's sign calendar with an empty keyword and tag "mine", so no group extra is
     * passed.
     */
    private void openSignCalendarActivity(String dataname, String formtype, String pfid) {
        Intent intent = new Intent(StatisticsActivity.this, SignCalendarActivity.class);
        intent.putExtra("keyword", "");
        intent.putExtra("dataname", dataname);
        intent.putExtra("tag", "mine");
        intent.putExtra("formtype", formtype);
        intent.putExtra("pfid", pfid);
        StatisticsActivity.this.startActivity(intent);
    }

}
