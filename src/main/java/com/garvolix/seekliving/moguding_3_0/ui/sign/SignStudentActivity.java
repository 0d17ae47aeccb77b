/*
 * Shows a teacher the sign-in status of students in one internship plan and lets the teacher
 * remind students who have not signed in. Setup sets the default filters (today, not signed in)
 * and loads the teacher's plan list. A default plan is picked from that list, and then the
 * statistics request runs. Every later change of plan, date or state updates the shared fields
 * planId, dateTime, type and state and re-runs that same request. The request clears the adapter
 * and refills it. Reminders go out either one student at a time from the adapter or in one batch;
 * a successful batch locks the batch button for 30 seconds.
 */
package com.garvolix.seekliving.moguding_3_0.ui.sign;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.PlanHelper;
import com.garvolix.seekliving.moguding_3_0.PlanInterfaceCallBack;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.db.InternshipPlanDbEntity;
import com.garvolix.seekliving.moguding_3_0.entity.event.EventPlant;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.InternshipStudentEntity;
import com.garvolix.seekliving.moguding_3_0.ui.sign.adapter.SignStudentAdapter;
import com.garvolix.seekliving.moguding_3_0.weight.CustomPlanTeacherPopupView;
import com.garvolix.seekliving.moguding_3_0.weight.OperatorButtonDialog;
import com.garvolix.seekliving.moguding_3_0.weight.customdialog.EnsureDialog;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshBase;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;
import com.garvolix.seekliving.utils.BaseTimer;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.widget.OperatorType;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen state lives in fields shared by every callback, so each re-request reads whatever filters
 * were last written.
 */
public class SignStudentActivity extends TitleBarXActivity {

    @BindView(R.id.list_view)
    PullToRefreshListView list_view;
    @BindView(R.id.filter_date_tv)
    TextView filter_date_tv;
    @BindView(R.id.sign_state_tv)
    TextView sign_state_tv;
    @BindView(R.id.oneclick_remind_btn)
    Button oneclick_remind_btn;
    @BindView(R.id.practice_plan_tv)
    TextView practice_plan_tv;
    private LoadingLayout loadingLayout;
    private SignStudentAdapter studentSignAdapter;
    private int type;//type：【1：当天签到统计|：2：昨天签到统计||3：连续3天】
    private int state;//state：【0：未签到：||1：已签到】
    /**
     * Date of the query without a time part; requestHttpAttendanceStu appends a midnight time to
     * it.
     */
    private String dateTime;
    /**
     * Identifies the plan whose students are listed. It is set from the default plan, a sticky
     * planChange event or a popup selection.
     */
    private String planId;
    private String planName;
    private String peopleCount;
    /**
     * Plan list from the last successful plan fetch; it is handed to the plan popup as its
     * choices.
     */
    private List<InternshipPlanDbEntity> planEntityList;
    /**
     * Non-null only while a popup built by pullDownPlantPop exists; dismissCallback clears it.
     */
    private CustomPlanTeacherPopupView popupView;
    /**
     * True while the reminders may be sent. It is set false after a successful batch reminder and
     * back to true when the 30 second timer finishes.
     */
    private boolean isRemind = true;
    /**
     * Countdown created once in initViewData and started after each successful batch reminder.
     */
    private BaseTimer baseTimer;


    @Override
    public void initData(Bundle savedInstanceState) {
        // The order matters: the loading layout must exist before any request can show or hide it.
        // The adapter is built in initContentView before initViewData starts the plan fetch,
        // because that fetch leads to requests that fill the adapter.
        super.initData(savedInstanceState);
        initTitleView();
        initLoadingLayout();
        initContentView();
        initViewData();
        // Registration comes after the view data is set. Because the subscriber is sticky, the
        // last posted EventPlant is delivered at once during this call.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_student;
    }


    private void initTitleView() {
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitleName(R.string.p_sign_student);

        setOtherText(R.string.definite_text);
        setOtherTextSizeColor(R.color.app_blue_light_color);
        // The extra title item opens the detail screen, which takes no extras.
        setOtherImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSignDynamictivity();
            }
        });
    }

    private void openSignDynamictivity() {
        // Any exception from startActivity is caught and printed, so a failed launch leaves this
        // screen open.
        try {
            Intent it = new Intent(SignStudentActivity.this, SignStudentDetailsActivity.class);
            startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initLoadingLayout() {
        if (loadingLayout == null) {
            // The content area is wrapped once and starts in the loading state; the null check
            // keeps a repeated call from wrapping it again.
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.content_ll));
            loadingLayout.showLoading();
        }
    }

    private void initContentView() {
        // A cache colour hint of 0 makes the hint transparent, so scrolling does not paint a solid
        // background.
        list_view.getRefreshableView().setCacheColorHint(0);
        list_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-to-refresh re-runs the statistics request with the current plan, date,
                // state and type.
                requestHttpAttendanceStu();
            }
        });
        list_view.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int viewPos, long id) {
                // The view position is shifted down by one before the adapter is indexed, so view
                // position 1 maps to adapter item 0; positions at or past the item count are
                // ignored.
                int pos = viewPos - 1;
                if (pos < studentSignAdapter.getCount()) {
                    InternshipStudentEntity model = studentSignAdapter.getItem(pos);
                    // The calendar screen receives the plan, the student and a title. The title is
                    // "签到" when the student name is empty and otherwise "<name>的签到".
                    Intent intent = new Intent(context, SignStudentCalendarActivity.class);
                    intent.putExtra("planId", planId);//计划id
                    intent.putExtra("planName", planName);//计划名称
                    intent.putExtra("studentId", model.getStudentId());//学生id
                    String stuName = model.getStuName();
                    String dataname = "签到";
                    if (!StringUtil.isEmpty(stuName)) {
                        dataname = stuName + "的签到";
                    }
                    intent.putExtra("dataname", dataname);
                    startActivity(intent);
                }
            }
        });

        studentSignAdapter = new SignStudentAdapter(this);
        // The adapter starts with reminders allowed; refreshViewData keeps its flag in step with
        // isRemind later.
        studentSignAdapter.setRemind(isRemind);
        studentSignAdapter.setOnActionStatisticsClickListener(new SignStudentAdapter.OnActionStatisticsClickListener() {
            @Override
            public void onRemindClick(String userId) {
                // A per-row remind tap sends a reminder only to that student's user id.
                signMessage(userId);
            }
        });
        list_view.setAdapter(studentSignAdapter);
    }

    @Override
    @OnClick({R.id.practice_plan_tv, R.id.filter_date_tv, R.id.sign_state_tv, R.id.oneclick_remind_btn})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.practice_plan_tv:
                pullDownPlantPop();
                break;
            case R.id.filter_date_tv:
                // The date filter opens only on the not-signed list; on the signed list
                // showOneclickRemind pins the date to today and removes the dropdown arrow.
                if (state == 0) {
                    showSignFilterListDialog("date");
                }
                break;
            case R.id.sign_state_tv:
                showSignFilterListDialog("state");
                break;
            case R.id.oneclick_remind_btn:
                oneClickRemindHintDialog();
                break;
        }
    }

    private void initViewData() {
        // These defaults must match the first request: type 1 and state 0 with today's date, which
        // gives today's not-signed students.
        type = 1;//默认查询当天
        filter_date_tv.setText(R.string.sign_statistics_today);
        sign_state_tv.setText("未签到");
        dateTime = TimesUtils.getDateLong(System.currentTimeMillis());
        state = 0;
        // With state 0 here, this shows the batch button and the date arrow.
        showOneclickRemind();
        fetchPlanTea();
        initTimer();
    }


    /**
     * 教师学生计划列表
     */
    private void fetchPlanTea() {
        String type = "1";
        // The literal "1" passed here is a local that shadows the type field, so the filter field
        // is not touched.
        PlanInterfaceCallBack.getInstance().fetchPlanTea(type);
        PlanInterfaceCallBack.getInstance().setOnUniversalListener(new PlanInterfaceCallBack.UniversalInterfaceListener() {
            @Override
            public void doSuccessCallback(List<InternshipPlanDbEntity> planEntityList) {
                // Only a non-empty plan list leads to a statistics request; with no plans the
                // screen shows the empty view and no request is made.
                if (planEntityList != null && planEntityList.size() > 0) {
                    bindPlanData(planEntityList);
                    requestHttpAttendanceStu();
                }else {
                    loadingLayout.showEmptyView();
                }
            }

            @Override
            public void doFailCallBack(String result) {
                // On failure the empty view offers a retry that shows the refresh state and runs
                // the whole plan fetch again.
                loadingLayout.showEmptyView(R.string.network_interface_error_refresh, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingLayout.showRefreshView();
                        fetchPlanTea();
                    }
                });
            }
        });
    }

    private void bindPlanData(List<InternshipPlanDbEntity> planList) {
        this.planEntityList = planList;
        if (planEntityList != null && planEntityList.size() > 0) {
            PlanHelper planHelper=new PlanHelper(context);
            // PlanHelper chooses which of the plans is shown first. Its id is always taken, but
            // its name goes into the label only when it is non-empty.
            InternshipPlanDbEntity planEntity = planHelper.getDefaultPlan(planList);
            planName = planEntity.getPlanName();
            if (!TextUtils.isEmpty(planName)) {
                practice_plan_tv.setText(planName);
            }
            planId = planEntity.getPlanId();
        }
    }

    private void pullDownPlantPop() {
        // A second tap while the popup is showing does nothing, so popups cannot stack.
        if (popupView != null&&popupView.isShow()) {
            return;
        }
        popupView = (CustomPlanTeacherPopupView) new XPopup.Builder(this)
                .atView(findViewById(R.id.conytent_main_rl))
                .dismissOnTouchOutside(true)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {
                        showCallback();
                    }

                    @Override
                    public void onDismiss() {
                        dismissCallback();
                    }
                })
                .asCustom(new CustomPlanTeacherPopupView(this, planEntityList, planId));
        popupView.show();
    }

    /**
     * 显示
     */
    private void showCallback() {
        // While the popup is open the plan label shows the second arrow drawable; dismissCallback
        // swaps it back.
        practice_plan_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.job_xiala2, 0);
    }

    /**
     * 隐藏
     */
    private void dismissCallback() {
        // Clearing the reference lets the next tap build a new popup with the current planId.
        popupView = null;
        practice_plan_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.job_xiala, 0);
    }

    /**
     * 计划单击事件的监听事件
     */
    private void ItemClickListener() {
        popupView.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                // The popup position indexes planEntityList directly, so the popup rows must
                // follow the order of that list.
                InternshipPlanDbEntity planEntity = planEntityList.get(position);
                planId = planEntity.getPlanId();
                planName = planEntity.getPlanName();
                if (!TextUtils.isEmpty(planName)) {
                    practice_plan_tv.setText(planName);
                }
                requestHttpAttendanceStu();
            }
        });
    }

    /**
     * Because the subscriber is sticky, a planChange posted before this screen opened is still
     * applied; main-thread delivery lets it update the label.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventPlant event) {
        // Events with any other flag are ignored, and the plan and request stay as they are.
        if (event.getFlag().equals("planChange")) {
            planId = event.getPlanId();
            planName = event.getPlanName();
            if (!TextUtils.isEmpty(planName)) {
                practice_plan_tv.setText(planName);
            }
            requestHttpAttendanceStu();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register in initData, so the bus stops delivering to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 学生签到统计
     */
    private void requestHttpAttendanceStu() {
        // The date is sent with a midnight time. Example: default filters send planId, "<today>
        // 00:00:00", state 0 and type 1.
        GongXueYunApi.getInstance().attendanceStu(planId, dateTime + " 00:00:00", state, type, new UIListener<String>() {
            @Override
            public void callBack(String response, boolean isSuccess) {
                if (isSuccess) {
                    // Old rows are cleared only on success, so a response that is not successful
                    // leaves the previous list on screen.
                    studentSignAdapter.clearModel();
                    JSONObject jsonObj = JSON.parseObject(response);
                    // The outer JSON is read with fastjson, and the "data" string inside it is
                    // turned into the student list with Gson.
                    String jsonObject = jsonObj.getString("data");
                    Type type = new TypeToken<List<InternshipStudentEntity>>() {
                    }.getType();
                    List<InternshipStudentEntity> logModeList = new Gson().fromJson(jsonObject, type);
                    if (logModeList != null && logModeList.size() > 0) {
                        // The state is passed in both branches, so the adapter shows rows in the
                        // signed or not-signed style even when the list is empty.
                        studentSignAdapter.setState(state);
                        studentSignAdapter.addModels(logModeList);
                        studentSignAdapter.notifyDataSetChanged();
                    } else {
                        studentSignAdapter.setState(state);
                        studentSignAdapter.notifyDataSetChanged();
                    }
                    // The response's "flag" integer is used as the head count. Example: flag 5 on
                    // the not-signed list shows "未签到  (5人)".
                    int flag = jsonObj.getInteger("flag");
                    peopleCount = "  (" + flag + "人)";
                    sign_state_tv.setText((state == 0 ? "未签到" : "已签到") + peopleCount);
                }
                // After any callBack the adapter count alone decides the view: with zero rows the
                // empty message shows, otherwise the loading overlay hides.
                if (studentSignAdapter.getCount() == 0) {
                    loadingLayout.showEmptyView(R.string.network_interface_empty);
                } else {
                    loadingLayout.hideLoading();
                }
                list_view.onRefreshComplete();
            }

            @Override
            public void callFailBack(int errorNo, String strMsg, Throwable t) {
                // On a failure with no rows the empty view offers a retry; rows that are already
                // loaded stay visible.
                list_view.onRefreshComplete();
                if (studentSignAdapter.getCount() == 0) {
                    loadingLayout.showEmptyView(R.string.network_interface_error_refresh, onRefreshUIListener());
                } else {
                    loadingLayout.hideLoading();
                }
            }
        });
    }

    private View.OnClickListener onRefreshUIListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the refresh state first, then repeats the request with the current
                // filters.
                loadingLayout.showRefreshView();
                requestHttpAttendanceStu();
            }
        };
    }

    /**
     * 显示签到筛选弹框
     */
    private void showSignFilterListDialog(String fieldName) {
        // Each option carries a tag string that the switch below matches. "date" builds three
        // options and "state" builds two; any other name gives an empty dialog.
        ArrayList<OperatorType> operatorTypeArrayList = new ArrayList<>();
        if (fieldName.equals("date")) {
            OperatorType today = new OperatorType(R.drawable.listview_item_rounded_selector, R.string.sign_statistics_today, R.color.app_blue_light_color, "signToday");
            operatorTypeArrayList.add(today);
            OperatorType now = new OperatorType(R.drawable.listview_item_rounded_selector, R.string.sign_statistics_yesterday, R.color.app_blue_light_color, "signYesterDay");
            operatorTypeArrayList.add(now);
            OperatorType area = new OperatorType(R.drawable.listview_item_rounded_selector, "连续3天", R.color.app_blue_light_color, "signBeforeYesterDay");
            operatorTypeArrayList.add(area);
        } else if (fieldName.equals("state")) {
            OperatorType today = new OperatorType(R.drawable.listview_item_rounded_selector, R.string.p_sign_student_not, R.color.app_blue_light_color, "signNot");
            operatorTypeArrayList.add(today);
            OperatorType now = new OperatorType(R.drawable.listview_item_rounded_selector, R.string.p_sign_student_yes, R.color.app_blue_light_color, "signYes");
            operatorTypeArrayList.add(now);
        }
        OperatorButtonDialog dialog = new OperatorButtonDialog(SignStudentActivity.this, operatorTypeArrayList);
        dialog.setOnOperatorButtonListener(new OperatorButtonDialog.OnOperatorButtonListener() {
            @Override
            public void onButtonClick(OperatorType entity) {
                switch (entity.getType()) {
                    case "signToday":
                        // Today means type 1 with today's date.
                        type = 1;
                        dateTime = TimesUtils.getDateLong(System.currentTimeMillis());
                        filter_date_tv.setText(R.string.sign_statistics_today);
                        requestHttpAttendanceStu();
                        break;
                    case "signYesterDay":
                        type=2;
                        // Calendar.add steps back one calendar day, so a month or year boundary is
                        // handled; type 2 is sent with yesterday's date.
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(System.currentTimeMillis());
                        calendar.add(Calendar.DATE, -1);
                        dateTime = TimesUtils.getDateLong(calendar.getTimeInMillis());
                        filter_date_tv.setText(R.string.sign_statistics_yesterday);
                        requestHttpAttendanceStu();
                        break;
                    case "signBeforeYesterDay":
                        type=3;
                        // The three-day option sends type 3 with the date two days back; the label
                        // is set directly from a string instead of a resource.
                        Calendar calendar1 = Calendar.getInstance();
                        calendar1.setTimeInMillis(System.currentTimeMillis());
                        calendar1.add(Calendar.DATE, -2);
                        dateTime = TimesUtils.getDateLong(calendar1.getTimeInMillis());
                        filter_date_tv.setText("连续3天");
                        requestHttpAttendanceStu();
                        break;
                    case "signNot":
                        // showOneclickRemind runs before the request because for state 1 it resets
                        // type and dateTime to today, and the request must use those values.
                        state = 0;
                        showOneclickRemind();
                        requestHttpAttendanceStu();
                        break;
                    case "signYes":
                        state = 1;
                        showOneclickRemind();
                        requestHttpAttendanceStu();
                        break;
                }
            }
        });
        dialog.showDialog();
    }

    /**
     * 未签到显示一键提醒
     */
    private void showOneclickRemind() {
        // In state 0 the batch button is visible and the date label shows the dropdown arrow that
        // marks it as a filter.
        if (state == 0) {
            oneclick_remind_btn.setVisibility(View.VISIBLE);
            filter_date_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.job_xiala, 0);
        } else {
            // Signed-in results are always requested for today: type 1, today's date and the
            // label set to today.
            type = 1;
            dateTime = TimesUtils.getDateLong(System.currentTimeMillis());
            oneclick_remind_btn.setVisibility(View.GONE);
            filter_date_tv.setText(R.string.sign_statistics_today);
            filter_date_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }


    /**
     * 点击提醒签到
     */
    private void signMessage(String userId) {
        // The progress dialog is dismissed in both callbacks, so it closes whether the request
        // succeeds, fails or errors.
        showProgressDialog();
        GongXueYunApi.getInstance().msgNoticeSignMessage(userId, new UIListener<String>() {
            @Override
            public void callBack(String String, boolean isSuccess) {
                if (isSuccess) {
                    ToastUtil.show(context,"提醒成功");
                } else {
                    // On a failed result, the response text is shown when it is non-empty;
                    // otherwise a generic failure message is shown.
                    if (!StringUtil.isEmpty(String)) {
                        ToastUtil.show(context,String);
                    } else {
                        ToastUtil.show(context,"提醒失败");
                    }
                }
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }

            @Override
            public void callFailBack(int errorNo, String strMsg, Throwable t) {
                ToastUtil.show(context,"提醒失败");
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        });
    }


    /**
     * 一键提醒提示dialog
     */
    private void oneClickRemindHintDialog() {
        // Confirming dismisses the dialog and then sends the batch reminder; cancelling only
        // dismisses it.
        final EnsureDialog dialog = new EnsureDialog(context).builder();
        dialog.setTitle("是否确认一键提醒签到?");
        dialog.setNegativeButton(getString(R.string.no_text), getResources().getColor(R.color.app_blue_light_text_color), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(getString(R.string.yes_text), getResources().getColor(R.color.app_blue_light_text_color), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                fetchOneClickRemind();
            }
        });
        dialog.show();
    }


    /**
     * 一键提醒
     */
    private void fetchOneClickRemind() {

        // Only students with bindState 1 are collected, and only on the not-signed list; rows with
        // a null bindState are skipped. The source is the rows the adapter holds now.
        List<String> userList = new ArrayList<>();
        for (int i = 0; i < studentSignAdapter.getCount(); i++) {
            InternshipStudentEntity model = studentSignAdapter.getItem(i);
            Integer bindState = model.getBindState();
            if (state == 0 && (bindState != null && bindState.intValue() == 1)) {
                userList.add(model.getUserId());
            }
        }

        // With nobody to remind, a toast is shown and no request or progress dialog starts.
        if (userList.size() == 0) {
            ToastUtils.showShort("没有需要提醒的人");
            return;
        }

        // Ids are joined with commas, e.g. ids a and b become "a,b".
        String userIds = StringUtils.join(userList, ",");
        showProgressDialog();
        GongXueYunApi.getInstance().msgNoticeBatchSignMessage(userIds, new UIListener<String>() {
            @Override
            public void callBack(String String, boolean isSuccess) {
                if (isSuccess) {
                    ToastUtil.show(context,"一键提醒成功");

                    // Success turns reminders off, which disables the button and the adapter's
                    // per-row reminders. The countdown then starts, and its onFinish turns them
                    // back on.
                    isRemind = false;
                    refreshViewData();
                    baseTimer.start();
                } else {
                    if (!StringUtil.isEmpty(String)) {
                        ToastUtil.show(context,String);
                    } else {
                        ToastUtil.show(context,"一键提醒失败");
                    }
                }
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }

            @Override
            public void callFailBack(int errorNo, String strMsg, Throwable t) {
                ToastUtil.show(context, "一键提醒失败");
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        });
    }

    /**
     * Keeps the adapter's remind flag and the button's look, label and enabled state in step with
     * isRemind.
     */
    private void refreshViewData() {
        studentSignAdapter.setRemind(isRemind);
        studentSignAdapter.notifyDataSetChanged();

        if (isRemind) {
            oneclick_remind_btn.setBackgroundResource(R.drawable.btn_rounded_selector);
            oneclick_remind_btn.setText("一键提醒");
            oneclick_remind_btn.setEnabled(isRemind);
        } else {
            oneclick_remind_btn.setBackgroundResource(R.drawable.btn_rounded_yellow_disable);
            // The fixed 30s label covers the gap before the first tick writes the live count.
            oneclick_remind_btn.setText("一键提醒（30s）");
            oneclick_remind_btn.setEnabled(isRemind);
        }
    }

    private void initTimer() {
        // The timer counts down 30 seconds in one-second ticks.
        baseTimer = new BaseTimer(30 * 1000, 1000);
        baseTimer.setOnTimerActionListener(new BaseTimer.OnTimerActionListener() {
            @Override
            public void onFinish() {
                isRemind = true;
                refreshViewData();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                oneclick_remind_btn.setBackgroundResource(R.drawable.btn_rounded_yellow_disable);
                // The remaining time uses integer division, e.g. 29500 ms shows "一键提醒（29s）".
                oneclick_remind_btn.setText("一键提醒（" + String.valueOf(millisUntilFinished / 1000) + "s）");
            }
        });
    }
}
