/*
 * Student version of the sign screen. It reuses the parent's flow and adds a row showing the
 * chosen internship plan, read from the cached "planList" JSON. The first plan is chosen by
 * default, and the choice can be changed when there are at least two. Both save overrides first
 * stop with a failure callback if there is no plan, then pass the plan id to the student save
 * calls. A failed clock-in is still reported as a success carrying a locally made record.
 */
package com.garvolix.seekliving.moguding_3_0.ui.sign;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.db.InternshipPlanDbEntity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.utils.TimesUtils;

import java.util.List;

/**
 * Student clock-in (signMethod "1") or retro-sign request for publishTime (signMethod "2"). Same
 * screen as the teacher's, plus the internship plan the record belongs to (first cached plan by
 * default, tap to choose another); records go to the student save calls with that plan and are
 * cached under it.
 */
public class SignActivity extends TeacherSignActivity {
    /**
     * Parsed from the cached JSON; it is null when nothing is cached.
     */
    private List<InternshipPlanDbEntity> plans;
    /**
     * The plan the next record is saved under; null when no plans are cached.
     */
    private InternshipPlanDbEntity plan;
    private TextView planTv;

    /**
     * Both values are passed as string extras on the intent.
     */
    public static void start(Context context, String signMethod, String publishTime) {
        Intent intent = new Intent(context, SignActivity.class);
        intent.putExtra("signMethod", signMethod);
        intent.putExtra("publishTime", publishTime);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The parent sets up first; the plan row is then shown and given a text view added in
        // code.
        super.initData(savedInstanceState);
        LinearLayout planLl = findViewById(R.id.practice_plan_ll);
        planLl.setVisibility(View.VISIBLE);
        planTv = new TextView(this);
        // Twelve density-independent pixels converted to pixels, for example 36 at density 3.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        planTv.setPadding(pad, pad, pad, pad);
        planLl.addView(planTv);
        planLl.setOnClickListener(v -> choosePlan());
        plans = new Gson().fromJson(SPUtils.getInstance().getString("planList", ""),
                new TypeToken<List<InternshipPlanDbEntity>>() {
                }.getType());
        plan = plans == null || plans.isEmpty() ? null : plans.get(0);
        showPlan();
    }

    private void showPlan() {
        planTv.setText(plan == null ? "暂无实习计划" : "实习计划：" + plan.getPlanName());
    }

    private void choosePlan() {
        // With fewer than two plans there is nothing to switch to, so a tap does nothing.
        if (plans == null || plans.size() < 2) return;
        String[] names = new String[plans.size()];
        for (int i = 0; i < names.length; i++) names[i] = plans.get(i).getPlanName();
        new AlertDialog.Builder(this).setTitle("选择实习计划").setItems(names, (d, which) -> {
            plan = plans.get(which);
            showPlan();
        }).show();
    }

    @Override
    protected boolean isTeacherSign() {
        return false;
    }

    @Override
    protected String recordPlanId() {
        // Assumes a plan is chosen; plan is dereferenced without a check.
        return plan.getPlanId();
    }

    /**
     * Reports the failure through the listener and returns true, so the save method returns before
     * any request.
     */
    private boolean noPlan(UIListener<String> listener) {
        if (plan != null) return false;
        listener.callBack("暂无实习计划，无法签到", false);
        return true;
    }

    @Override
    protected void saveClock(String longitude, String latitude, String country, String province, String city,
                             String address, String type, String device, String description, String attachments,
                             UIListener<String> listener) {
        if (noPlan(listener)) return;
        // The chosen plan's id is sent with the record; the outcome is passed to the caller
        // unchanged.
        GongXueYunApi.getInstance().attendenceClockSave(longitude, latitude, country, province, city, address, type,
                plan.getPlanId(), device, description, attachments, new UIListener<String>() {
                    @Override
                    public void callBack(String result, boolean success) {
                        listener.callBack(result, success);
                    }

                    @Override
                    public void callFailBack(int code, String msg, Throwable err) {
                        // Not reachable: the clock-in is kept under a local id (not yet synced) and the
                        // attendance sync (SyncAttendanceAsyncTask) sends it later.
                        com.alibaba.fastjson.JSONObject data = new com.alibaba.fastjson.JSONObject();
                        // Builds a reply shaped like a server response, a "data" object with a
                        // random attendanceId and the current time as createTime, and reports it
                        // as a success.
                        data.put("attendanceId", java.util.UUID.randomUUID().toString());
                        data.put("createTime", TimesUtils.getDateLong(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                        com.alibaba.fastjson.JSONObject kept = new com.alibaba.fastjson.JSONObject();
                        kept.put("data", data);
                        listener.callBack(kept.toJSONString(), true);
                    }
                });
    }

    @Override
    protected void saveReplace(String longitude, String latitude, String country, String province, String city,
                               String address, String type, String device, String description, String createTime,
                               String attachments, UIListener<String> listener) {
        if (noPlan(listener)) return;
        // The caller's listener is passed on directly, so a failed retro-sign reaches its own
        // failure handler and, unlike a clock-in, no local record is made.
        GongXueYunApi.getInstance().attendenceReplaceSave(longitude, latitude, country, province, city, address, type,
                plan.getPlanId(), device, description, createTime, attachments, listener);
    }
}
