/*
 * Shows a student's internship progress: signed, required, makeup, exempt and leave days, plus
 * written-against-required counts for day, week and month reports and summaries. A sticky
 * EventStatusPlant event with flag "10" supplies the plan, student and user name. The fragment
 * keeps these in fields, fetches the progress from GongXueYunApi and fills the text views. The
 * same stored values feed OnClickEvent, which opens the sign-in calendar or a report list. The
 * list it opens is the student or the teacher screen, chosen from the user type read in initData,
 * and until the event arrives the ids stay null.
 */
package com.garvolix.seekliving.moguding_3_0.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.GsonUtils;
import com.garvolix.seekliving.moguding_3_0.base.BaseXFragment;
import com.garvolix.seekliving.moguding_3_0.entity.event.EventStatusPlant;
import com.garvolix.seekliving.moguding_3_0.model.InternshipProcessModel;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.ReportTypeEnum;
import com.garvolix.seekliving.moguding_3_0.ui.practice.report.ReportListActivity;
import com.garvolix.seekliving.moguding_3_0.ui.practice.report.ReportTeacherListActivity;
import com.garvolix.seekliving.moguding_3_0.ui.sign.SignStudentCalendarActivity;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InternshipProcessFragment extends BaseXFragment {

    @BindView(R.id.tv_day_report_num)
    TextView tvDayReportNum;
    @BindView(R.id.tv_oughtToDayReportNum)
    TextView tvOughtToDayReportNum;
    @BindView(R.id.tv_weekReportNum)
    TextView tvWeekReportNum;
    @BindView(R.id.tv_oughtToWeekReportNum)
    TextView tvOughtToWeekReportNum;
    @BindView(R.id.tv_monthReportNum)
    TextView tvMonthReportNum;
    @BindView(R.id.tv_oughtToMonthReportNum)
    TextView tvOughtToMonthReportNum;
    @BindView(R.id.tv_summaryReportNum)
    TextView tvSummaryReportNum;
    @BindView(R.id.tv_oughtToSummaryReportNum)
    TextView tvOughtToSummaryReportNum;
    @BindView(R.id.tv_sign_day)
    TextView tvSignDay;
    @BindView(R.id.tv_ought_sign_day)
    TextView tvOughtSignDay;
    @BindView(R.id.replace_sign_day)
    TextView replaceSignDay;
    @BindView(R.id.free_sign_day)
    TextView freeSignDay;
    @BindView(R.id.tv_leave_day)
    TextView tvLeaveDay;
    @BindView(R.id.rl_sign_days)
    RelativeLayout rlSignDays;
    /**
     * planId, planName, studentId and username are set only in onMessageEvent and read later by
     * the click handlers.
     */
    private String planId;
    private String studentId;
    /**
     * Read from SPUtils under "user_type" in initData; toReportUi compares it with the student
     * role value.
     */
    private String currentUserType;
    private String planName;
    private String username;
    private Intent intent;

    @Override
    public int getLayoutId() {
        return R.layout.internship_process_fragment;
    }

    /**
     * Registration comes first, so a pending sticky event is delivered right here; currentUserType
     * is only needed later by clicks.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        rxBusEvent();
        currentUserType = SPUtils.getInstance().getString("user_type");
    }


    @SuppressLint("CheckResult")
    private void rxBusEvent() {
        //注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            Log.e("EventBus", "InternshipProcessFragment注册EventBus-----------");
        }
    }

    //接收eventbus发送的消息
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventStatusPlant event) {
        // Only flag "10" is handled; the values are stored in fields because the click handlers
        // need them after this method returns.
        if (event.getFlag().equals("10")) {
            planId = event.getPlanId();
            planName = event.getPlanName();
            studentId = event.getStudentId();
            username = event.getUsername();
            fetchInternshipProcessData(studentId, planId);
            // Removing the sticky event stops it from being redelivered on a later registration.
            EventBus.getDefault().removeStickyEvent(EventStatusPlant.class);
        }
    }

    private void fetchInternshipProcessData(String studentId, String planId) {
        GongXueYunApi.getInstance().getInternshipProcess(studentId, planId, new UIListener<String>() {
            @Override
            @SuppressLint("DefaultLocale")
            public void callBack(String data, boolean isSuccess) {
                if (isSuccess) {
                    String jsonData = JSON.parseObject(data).getString("data");
                    // The "data" part is parsed as one InternshipProcessModel; a null result
                    // leaves every view with its previous text.
                    InternshipProcessModel processModel = GsonUtils.parserJsonToArrayBean(jsonData, InternshipProcessModel.class);
                    if (processModel != null) {
                        // An exception stops filling at the failing view, so earlier views show
                        // new values and later ones keep their old text.
                        try {
                            //实习进度
                            tvSignDay.setText(String.valueOf(processModel.getSignDayNum()));//已签到
                            // Done counts are shown alone and required counts as a slash-led
                            // suffix, e.g. 12 signed of 20 required shows "12" beside "/20天".
                            tvOughtSignDay.setText(String.format("/%d天", processModel.getOughtSignDayNum()));//应签到
                            replaceSignDay.setText(String.format("%d天", processModel.getReplaceSignDayNum()));//补签
                            freeSignDay.setText(String.format("%d天", processModel.getFreeSignDayNum()));//免签
                            tvLeaveDay.setText(String.format("%d天", processModel.getLeaveDayNum()));//请假
                            //日志个数
                            tvDayReportNum.setText(String.valueOf(processModel.getDayReportNum()));//已写日志数量
                            // Report counts use the same pairing with the unit 篇, e.g. 3 written
                            // of 10 required gives "3" and "/10篇".
                            tvOughtToDayReportNum.setText(String.format("/%d篇", processModel.getOughtToDayReportNum()));//应写日志数量

                            tvWeekReportNum.setText(String.valueOf(processModel.getWeekReportNum()));//已写周志数量
                            tvOughtToWeekReportNum.setText(String.format("/%d篇", processModel.getOughtToWeekReportNum()));//应写周志数量

                            tvMonthReportNum.setText(String.valueOf(processModel.getMonthReportNum()));//已写月志数量
                            tvOughtToMonthReportNum.setText(String.format("/%d篇", processModel.getOughtToMonthReportNum()));//应写月志数量

                            tvSummaryReportNum.setText(String.valueOf(processModel.getSummaryReportNum()));//已写总结数量
                            tvOughtToSummaryReportNum.setText(String.format("/%d篇", processModel.getOughtToSummaryReportNum()));//应写总结数量
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // For an unsuccessful reply, the raw reply text is shown as the toast.
                    ToastUtil.show(MyApp.getContext(), data);
                }
            }

            @Override
            public void callFailBack(int code, String message, Throwable e) {
                // Transport failures show a fixed message; the code, message and exception are
                // ignored.
                ToastUtil.show(MyApp.getContext(), R.string.network_interface_fail);
            }
        });
    }

    /**
     * Left empty: data is loaded when the sticky event arrives, not on visibility.
     */
    @Override
    protected void lazyLoad() {

    }

    /**
     * One handler serves all five rows and tells them apart by view id.
     */
    @OnClick({R.id.rl_sign_days, R.id.rl_weeks, R.id.rl_days, R.id.rl_months, R.id.rl_summarys})
    public void OnClickEvent(View view) {
        switch (view.getId()) {
            case R.id.rl_sign_days:
                // The calendar screen receives the plan and student stored from the event, so
                // these are null if no event has arrived yet.
                Intent intent = new Intent(context, SignStudentCalendarActivity.class);
                intent.putExtra("planId", planId);
                intent.putExtra("planName", planName);
                intent.putExtra("studentId", studentId);
                // The title is the user name plus "的签到" when a name is known, e.g. "X" gives
                // "X的签到"; otherwise it is just "签到".
                intent.putExtra("dataname", !StringUtil.isEmpty(username) ? username + "的签到" : "签到");
                startActivity(intent);
                break;

            case R.id.rl_days:
                //日志
                toReportUi(context, ReportTypeEnum.DAY.getType(), studentId);
                break;
            case R.id.rl_weeks:
                //周志
                toReportUi(context, ReportTypeEnum.WEEK.getType(), studentId);
                break;
            case R.id.rl_months:
                //月志
                toReportUi(context, ReportTypeEnum.MONTH.getType(), studentId);
                break;
            case R.id.rl_summarys:
                //总结
                toReportUi(context, ReportTypeEnum.SUMMARY.getType(), studentId);
                break;
            default:
                break;
        }
    }

    /**
     * A student user opens ReportListActivity with only the report type. Any other user type opens
     * ReportTeacherListActivity, which also receives the student id from the event.
     */
    private void toReportUi(Context context, String reportType, String studentId) {
        if (currentUserType.equals(RoleTypeEnum.STUDENT.getValue())) {
            ReportListActivity.start(context, reportType);
        } else {
            Intent intent = new Intent(context, ReportTeacherListActivity.class);
            intent.putExtra("reportType", reportType);
            intent.putExtra("studentId", studentId);
            context.startActivity(intent);
        }
    }


    /**
     * Left empty: nothing here needs pausing when the fragment is hidden.
     */
    @Override
    protected void stopLoad() {

    }

    /**
     * Returns null; this fragment calls GongXueYunApi directly.
     */
    @Override
    public Object newP() {
        return null;
    }


}
