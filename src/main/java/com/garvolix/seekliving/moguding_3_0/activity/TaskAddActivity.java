/*
 * Screen for adding an internship task to a job that is passed in the launching intent. initData
 * builds the title bar, looks up the views and builds the two date pickers, then fills company,
 * job and start date from the intent's entity extra. Picking a date writes it to the matching text
 * view as yyyy-MM-dd. submit reads those texts and the edit fields, checks them in order and stops
 * at the first failure with a toast, then sends them through GongXueYunApi.taskSave while a
 * progress dialog shows. On success it sets RESULT_OK and finishes; otherwise it stays open and
 * shows an error toast.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.ui.edit.EmojiDisableLengthFilter;
import com.garvolix.seekliving.ui.internship.entity.InternshipPostListItemEntity;
import com.garvolix.seekliving.ui.internship.entity.TaskInfoEntity;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;

import java.util.Date;

public class TaskAddActivity extends TitleBarXActivity {
    private TextView tvCompany;
    private TextView tvJobName;

    private Context context;

    private TextView tvStarttime;
    private TextView tvEndtime;
    private EditText etTeacher;
    private EditText etPhone;
    private EditText etTaskname;
    private EditText etDescribe;
    private EditText etAuditor;
    private Button btnSumbit;

    /**
     * The job this task is added to; submit reads its job id, so it must be set before the button
     * is pressed.
     */
    InternshipPostListItemEntity entity;

    private TimePickerView startTimeOptions;
    private TimePickerView endTimeOptions;

    private TextView tv_count;
    /**
     * Cap on the description length; a value of 0 would turn off both the input filter and the
     * counter text.
     */
    private int describeMaxCount = 100;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Kept for the toasts that are shown from within the listener callbacks.
        context = this;
        initTitleView();
        initView();
        // The pickers are built here, before any date field can be tapped, because the tap
        // handlers call show() on them.
        initTimeOptions();

        if (getIntent() != null) {
            entity = getIntent().getParcelableExtra("entity");
            tvCompany.setText(entity.getCompanyName());
            tvJobName.setText(entity.getJobName());
            if (!TextUtils.isEmpty(entity.getStartTime())) {
                // The job's start time arrives as yyyy-MM-dd HH:mm:ss and is shown as yyyy-MM-dd,
                // the same format submit later parses back; an empty start time leaves the view as
                // laid out.
                tvStarttime.setText(TimesUtils.StringToDate(entity.getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
            }
        }
    }

    private void initTitleView() {
        showBackImage(true);
        setBackgroundRes(R.color.app_white_color);
        setBackImg(R.drawable.icon_back_black);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskAddActivity.this.finish();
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

        etTeacher = (EditText) findViewById(R.id.et_teacher);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etTaskname = (EditText) findViewById(R.id.et_taskname);
        etDescribe = (EditText) findViewById(R.id.et_describe);
        if (describeMaxCount != 0) {
            // setFilters replaces any filters already on the field with a single filter built from
            // describeMaxCount.
            etDescribe.setFilters(new InputFilter[] {new EmojiDisableLengthFilter(describeMaxCount)});
        }

        tv_count = (TextView) findViewById(R.id.tv_count);
        // Registered after tv_count is looked up, because the watcher writes to it on every
        // change.
        describeAddTextChangedListener();

        etAuditor = (EditText) findViewById(R.id.et_auditor);
        // The auditor field is shown but cannot be edited, so submit sends whatever text it
        // currently holds.
        etAuditor.setEnabled(false);

        btnSumbit = (Button) findViewById(R.id.btn_sumbit);

        tvStarttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTimeOptions.show();
            }
        });

        tvEndtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endTimeOptions.show();
            }
        });

        btnSumbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sumbit();
            }
        });

        String task_type = getIntent().getStringExtra("task_type");
        // When task_type is detail_type, the submit button is hidden so the form cannot be sent
        // from this screen.
        if (!TextUtils.isEmpty(task_type) && task_type.equals("detail_type")) {
            btnSumbit.setVisibility(View.GONE);
            TaskInfoEntity taskInfoEntity = (TaskInfoEntity) getIntent().getParcelableExtra("taskInfoEntity");
        }
    }

    private void describeAddTextChangedListener() {

        etDescribe.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (describeMaxCount != 0) {
                    // Shows the characters used against the cap. onTextChanged receives the full
                    // new text, so with 37 characters typed and a cap of 100 it reads 37/100.
                    tv_count.setText(s.length() + "/" + describeMaxCount);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }
    private void sumbit() {
        // Both dates are read back from the text views in yyyy-MM-dd, the format that the pickers
        // write.
        String startTime = tvStarttime.getText().toString(); //yyyy-MM-dd
        String endTime = tvEndtime.getText().toString(); //yyyy-MM-dd

        String teacher = etTeacher.getText().toString();
        String phone = etPhone.getText().toString();
        String taskname = etTaskname.getText().toString();
        String describe = etDescribe.getText().toString();
        String auditor = etAuditor.getText().toString();

        // The checks run in this order and return at the first failure, so the user sees one toast
        // per tap.
        if (StringUtil.isEmpty(endTime)) {
            ToastUtil.show(context, "请填写结束时间");
            return;
        }

        // Both dates are widened to yyyy-MM-dd HH:mm:ss before being compared by
        // TimesUtils.getTimes; a false result shows a toast and stops the submission.
        boolean isEndTimeBiger = TimesUtils.getTimes(
                TimesUtils.StringToDate(startTime, "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss"),
                TimesUtils.StringToDate(endTime, "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss"), true);

        if (!isEndTimeBiger) {
            ToastUtil.show(context, "结束时间应大于开始时间");
            return;
        }

        if (StringUtil.isEmpty(teacher)) {
            ToastUtil.show(context, "请填写带教老师");
            return;
        }

        if (StringUtil.isEmpty(phone)) {
            ToastUtil.show(context, "请填写联系电话");
            return;
        }

        // The empty check runs first, so the mobile format check only ever sees non-empty input.
        if (!StringUtil.isMobileNO(phone)) {
            ToastUtil.show(context, "输入手机号码格式不正确");
            return;
        }

        if (StringUtil.isEmpty(taskname)) {
            ToastUtil.show(context, "请填写实习项目");
            return;
        }

        if (StringUtil.isEmpty(describe)) {
            ToastUtil.show(context, "请填写项目描述");
            return;
        }

        // Compares the length against a fixed 100, separately from describeMaxCount and the input
        // filter.
        if (describe.length() > 100) {
            ToastUtil.show(context, "项目描述内容大于100字");
            return;
        }

        showProgressDialog("提交中...", false);

        // The dates are sent as yyyy-MM-dd strings along with the job id read from entity. Both
        // callbacks below hide the progress dialog shown just before this call.
        GongXueYunApi.getInstance().taskSave(teacher, phone, taskname, describe, auditor, startTime, endTime, entity.getJobId(),
        new UIListener<String>() {
            @Override
            public void callBack(String message, boolean isBuss) {
                hintProgressDialog();
                // When isBuss is true the save succeeded, and RESULT_OK is reported to the
                // launching activity before finishing. Otherwise the server's message is shown if
                // it has one, or a generic failure toast if not.
                if (isBuss) {
                    ToastUtil.show(context, "提交成功");
                    setResult(RESULT_OK);
                    finish();
                } else if (!StringUtil.isEmpty(message)) {
                    ToastUtil.show(context, message);
                } else {
                    ToastUtil.show(context, "提交失败");
                }
            }

            @Override
            public void callFailBack(int code, String message, Throwable e) {
                // The code and the exception are ignored here; only a generic failure toast is
                // shown.
                ToastUtil.show(context, "提交失败");
                hintProgressDialog();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_internshipprogram_add;
    }

    /**
     * Builds two year-month-day pickers that differ only in their title and in which text view
     * they write. Neither picker sets a date range, so the order of the two dates is enforced only
     * in submit.
     */
    private void initTimeOptions() {
        //时间选择器
        startTimeOptions = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tvStarttime.setText(TimesUtils.getDateStr(date, "yyyy-MM-dd"));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})//只显示年月日
                .setTitleText(getString(R.string.start_date))
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setLabel("", "", "", "", "", "")//设置空字符串以隐藏单位提示   hide label
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build();

        //时间选择器
        endTimeOptions = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tvEndtime.setText(TimesUtils.getDateStr(date, "yyyy-MM-dd"));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})//只显示年月日
                .setTitleText(getString(R.string.end_date))
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setLabel("", "", "", "", "", "")//设置空字符串以隐藏单位提示   hide label
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build();

    }
}
