/*
 * Read-only view of one internship task, taken from the intent's taskInfoEntity extra. The
 * overridden initData sets up the title bar, looks up the text views and then copies the entity's
 * fields into them; the views must be found before that copy runs. Start and end times arrive as
 * yyyy-MM-dd HH:mm:ss and are shown as yyyy-MM-dd, but only when non-empty, so an empty time
 * leaves its view as laid out. The other fields are set as given.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.ui.internship.entity.TaskInfoEntity;
import com.garvolix.seekliving.utils.TimesUtils;

public class TaskDetailsActivity extends TitleBarXActivity {
    private TextView tvCompany;
    private TextView tvJobName;

    private Context context;

    private TextView tvStarttime;
    private TextView tvEndtime;
    private TextView tvTeacher;
    private TextView tvPhone;
    private TextView tvTaskname;
    private TextView tvDescribe;
    private TextView tvAuditor;

    TaskInfoEntity entity;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        context = this;
        initTitleView();
        initView();
        // Calls the private no-argument overload, not the overridden initData(Bundle), so there is
        // no recursion.
        initData();
    }

    private void initTitleView() {
        showBackImage(true);
        setBackgroundRes(R.color.app_white_color);
        setBackImg(R.drawable.icon_back_black);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskDetailsActivity.this.finish();
            }
        });
        setTitleSizeColor(R.color.app_black_content_color);
        setTitleName(R.string.nointershipprogramname);

        showOtherText(false);
        showTitleLine(true);
    }

    private void initView() {
        tvCompany = (TextView) findViewById(R.id.tv_company);
        tvJobName = (TextView) findViewById(R.id.tv_jobName);

        tvStarttime = (TextView) findViewById(R.id.tv_starttime);
        tvEndtime = (TextView) findViewById(R.id.tv_endtime);

        tvTeacher = (TextView) findViewById(R.id.tv_teacher);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvTaskname = (TextView) findViewById(R.id.tv_taskname);
        tvDescribe = (TextView) findViewById(R.id.tv_describe);
        tvAuditor = (TextView) findViewById(R.id.tv_auditor);
    }

    private void initData() {
        if (getIntent() != null) {
            // Requires the taskInfoEntity extra, because every view below is filled from it.
            entity = getIntent().getParcelableExtra("taskInfoEntity");

            tvCompany.setText(entity.getCompanyName());
            tvJobName.setText(entity.getJobName());
            if (!TextUtils.isEmpty(entity.getStartTime())) {
                tvStarttime.setText(TimesUtils.StringToDate(entity.getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
            }

            String endTime = entity.getEndTime();
            if (!TextUtils.isEmpty(endTime)) {
                // Same conversion as the start time, so a value in yyyy-MM-dd HH:mm:ss is shown as
                // just its yyyy-MM-dd part.
                tvEndtime.setText(TimesUtils.StringToDate(endTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
            }

            String teacher = entity.getTeacher();
            // Teacher, phone, task name, content and auditor are shown exactly as stored, with no
            // empty-value check or formatting.
            tvTeacher.setText(teacher);
            tvPhone.setText(entity.getPhone());
            tvTaskname.setText(entity.getTaskName());
            tvDescribe.setText(entity.getContent());
            tvAuditor.setText(entity.getAuditor());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_internshipprogram_details;
    }

}
