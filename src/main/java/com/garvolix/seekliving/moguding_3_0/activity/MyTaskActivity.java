/*
 * Shows the tasks of one plan, counts finished against pending ones, and sends a tap on a pending
 * task to the screen where it can be done. initData reads the plan id and name from the launching
 * intent, sets up the title, then wires the pull-to-refresh and list-click handlers before the
 * first load. setTaskList fetches the list through GongXueYunApi, parses the JSON "data" array
 * with Gson, replaces entityList, and rebuilds the adapter and the summary text. Loads run at
 * setup, on onResume and on every pull-to-refresh, so the counts follow work done in screens
 * opened from this list.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.Constant;
import com.garvolix.seekliving.moguding_3_0.adapter.MyTaskAdapter;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.enumerate.EnumTodoType;
import com.garvolix.seekliving.moguding_3_0.message.MineEvalateListActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.ReportTypeEnum;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.entity.MyTaskEntity;
import com.garvolix.seekliving.moguding_3_0.ui.practice.report.ReportListActivity;
import com.garvolix.seekliving.moguding_3_0.ui.practice.report.WeekReportCreateActivity;
import com.garvolix.seekliving.moguding_3_0.ui.resume.activity.BasicInformationActivity;
import com.garvolix.seekliving.moguding_3_0.ui.resume.activity.OnlineEditResumeActivity;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.ExpectParam;
import com.garvolix.seekliving.moguding_3_0.ui.sign.SignActivity;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的任务
 */
public class MyTaskActivity extends TitleBarXActivity {
    @BindView(R.id.smartRefreshLayout)
    RefreshLayout srlRefreshLayout;
    @BindView(R.id.tv_task_num)
    TextView tv_task_num;
    @BindView(R.id.lv_task)
    ListView lv_task;
    /**
     * Starts empty so the adapter built in initContentView has a list before the first response
     * arrives. setTaskList replaces this reference rather than filling the old list, and the click
     * handler reads the field on every tap, so taps index into the most recently loaded list.
     */
    private List<MyTaskEntity> entityList = new ArrayList<>();
    /**
     * Pull-to-refresh handler; it reloads through setTaskList, the same path onResume uses.
     */
    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // Closes the refresh animation after a 2000 ms delay that does not depend on the
            // request, so the spinner stops even if the load fails or is still running.
            srlRefreshLayout.finishRefresh(2000);
            setTaskList();
        }
    };
    private MyTaskAdapter adapter;
    /**
     * planId and planName come from the launching intent's extras and are null when the caller did
     * not set them. planId scopes the task request, and both are forwarded to the salary screen.
     */
    private String planId;
    private String planName;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Must run before initContentView, because that method starts the first setTaskList call,
        // which needs planId.
        initBundleData();
        initTitleView();
        initContentView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_task;
    }

    private void initBundleData() {
        planId = getIntent().getStringExtra("planId");
        planName = getIntent().getStringExtra("planName");
    }

    /**
     * Requests the plan's tasks and, on success with a non-empty data field, swaps in the parsed
     * list. A failed request or empty data leaves the list and the counters as they were.
     */
    private void setTaskList() {
        GongXueYunApi.getInstance().getMyTaskList(planId, new UIListener<String>() {
            @Override
            public void callBack(String content, boolean success) {
                if (success) {
                    JSONObject json = JSON.parseObject(content);
                    String data = json.getString("data");
                    if (!StringUtil.isEmpty(data)) {
                        Type type = new TypeToken<List<MyTaskEntity>>() {
                        }.getType();
                        Gson gsonc = new Gson();
                        entityList = gsonc.fromJson(data, type);
                        // endNum sums the states. For states 1, 0, 1 it ends at 2, so with three
                        // entries endgoing is 1 and the label reads 2 done, 1 pending.
                        int endNum = 0;
                        if (entityList != null && entityList.size() > 0) {
                            // each task's state is 1 when done, 0 when pending
                            for (MyTaskEntity categoryEntity : entityList) {
                                int state = categoryEntity.getState();
                                endNum = endNum + state;
                            }

                        }
                        int i = entityList.size();
                        int endgoing = i - endNum;
                        tv_task_num.setText("    " + endNum + "个任务已完成，" + endgoing + "个任务待完成    ");
                        // A fresh adapter is built around the newly parsed list on every load,
                        // replacing the one created in initContentView.
                        adapter = new MyTaskAdapter(context, entityList);
                        lv_task.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void callFailBack(int errorCode, String errorMsg, Throwable t) {

            }
        });
    }

    /**
     * Binds an adapter over the still-empty list so the ListView has one before data arrives,
     * registers the refresh and click handlers, then starts the first load.
     */
    private void initContentView() {
        srlRefreshLayout.setOnRefreshListener(refreshListener);
        adapter = new MyTaskAdapter(context, entityList);
        lv_task.setAdapter(adapter);
        lv_task.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String contentCode = entityList.get(position).getType();
                int state = entityList.get(position).getState();
                // Only pending tasks (state 0) navigate. Tapping a finished task, or one whose
                // type matches none of the keys below, does nothing.
                if (state == 0) {
                    if (contentCode.equals(EnumTodoType.JOBAPPLY.getKey())) {
//                    申请实习
                        startActivity(new Intent(context, NewInternshipPostListActivity.class));
                    } else if (contentCode.equals(EnumTodoType.INVITE_COMPANY.getKey())) {
//                    邀请企业进行测评
                        Intent intent = new Intent(context, EvataleCompanyActivity.class);
                        intent.putExtra("fromType", 2);
                        startActivity(intent);
                    } else if (contentCode.equals(EnumTodoType.TODAY_SIGN.getKey())) {
//                    签到
                        SignActivity.start(context, "1", "");
                    } else if (contentCode.equals(EnumTodoType.WEEKLY.getKey())) {
//                    周报
                        startActivity(new Intent(context, WeekReportCreateActivity.class));
                    } else if (contentCode.equals(EnumTodoType.SALARY_APPLY.getKey())) {
//                    申请工资
                        Intent intent = new Intent(context, SalaryAddActivity.class);
                        intent.putExtra("planId", planId);
                        intent.putExtra("planName", planName);
                        // Started for a result under Constant.ADD_SALARY_CODE, carrying the plan
                        // id and name as extras.
                        startActivityForResult(intent, Constant.ADD_SALARY_CODE);
                    } else if (contentCode.equals(EnumTodoType.COMPANY_EVALUATE.getKey())) {
//                    企业评价
                        startActivity(new Intent(context, MineEvalateListActivity.class));
                    } else if (contentCode.equals(EnumTodoType.MONTHLY_REPORT.getKey())) {
//                    月报
                        ReportListActivity.start(context, ReportTypeEnum.MONTH.getType());
                    } else if (contentCode.equals(EnumTodoType.SUMMARY_REPORT.getKey())) {
//                    总结报告
                        ReportListActivity.start(context, ReportTypeEnum.SUMMARY.getType());
                    } else if (contentCode.equals(EnumTodoType.RESUME_PERCENT.getKey())) {
                        //完善简历
                        int resumeComplete = SPUtils.getInstance().getInt("resume_complete", 0);
                        // Both values are read from SPUtils preferences, defaulting to 0 and an
                        // empty string when never stored.
                        String jobExpectationId = SPUtils.getInstance().getString("resume_job_expectation_id", "");
                        // Screen choice: complete 4 opens the online editor. Complete 0 or a
                        // missing expectation id opens basic information in add mode. Anything
                        // else, such as complete 2 with a stored id, opens it in edit mode with
                        // that id.
                        if (resumeComplete == 4) {
                            //跳往在线编辑页面
                            launch(OnlineEditResumeActivity.class);
                        } else if (resumeComplete == 0 || TextUtils.isEmpty(jobExpectationId)) {
                            Intent intent = new Intent(MyTaskActivity.this, BasicInformationActivity.class);
                            intent.putExtra("isAdd", true);
                            intent.putExtra("intent_data_key", resumeComplete);
                            // Both basic-information branches use request code 21 and pass the
                            // completion value under intent_data_key.
                            startActivityForResult(intent, 21);
                        } else {
                            Intent intent = new Intent(MyTaskActivity.this, BasicInformationActivity.class);
                            intent.putExtra("jobExpectationId", jobExpectationId);
                            intent.putExtra("intent_data_key", resumeComplete);
                            startActivityForResult(intent, 21);
                        }
                    }
                }
            }
        });
        setTaskList();
    }

    private void initTitleView() {
        setBackImg(R.drawable.icon_back_black);
        setTitleName("我的任务");
        showOtherImage(false);
    }

    private void getIntentCode() {
        GongXueYunApi.getInstance().getExpectByUserId(new UIListener<String>() {
            @Override
            public void callBack(String content, boolean success) {
                if (success) {
                    JSONObject parseObject = JSON.parseObject(content);
                    String data = parseObject.getString("data");
                    Type type = new TypeToken<List<ExpectParam>>() {
                    }.getType();
                    List<ExpectParam> jobList = new Gson().fromJson(data, type);
                    if (jobList != null && !jobList.isEmpty()) {
                        SPUtils.getInstance().put("resume_complete",jobList.get(0).getComplete());
                        int resume_complete = jobList.get(0).getComplete();
                        String jobExpectationId;
                        jobExpectationId = jobList.get(0).getJobExpectationId();
                        Intent intent = new Intent(MyTaskActivity.this, BasicInformationActivity.class);
                        intent.putExtra("jobExpectationId", jobExpectationId);
                        intent.putExtra("intent_data_key", resume_complete);
                        startActivity(intent);
                    }
                } else {
                    ToastUtil.show(context, "获取简历失败" + content);
                }

            }

            @Override
            public void callFailBack(int errorCode, String errorMsg, Throwable t) {
                ToastUtil.show(context, "获取简历失败" + errorMsg);

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads whenever the screen returns to the foreground, so a task finished in a screen
        // opened from this list shows as done.
        setTaskList();
    }
}
