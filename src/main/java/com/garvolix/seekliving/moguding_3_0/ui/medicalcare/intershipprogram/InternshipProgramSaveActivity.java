/*
 * Lets a student add an internship program record, or view, update and delete an existing one,
 * through a form whose contents are sent with GongXueYunApi. initData reads the intent extras,
 * registers with EventBus and builds the views. A JobProgramEntity passed as the "entity" extra
 * switches the screen to detail mode: the form is filled from it and the update/delete row
 * replaces the submit row. The sticky EventBus handlers getOffice and getTask fill the office and
 * task fields and store officeId, jobRoundId, office and taskId for the later requests.
 * savejobRound and updatejobRound check the form in a fixed order, stop at the first empty field,
 * and then copy every field into an entity and send it.
 */
package com.garvolix.seekliving.moguding_3_0.ui.medicalcare.intershipprogram;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.ui.medicalcare.intershipprogram.bean.JobProgramEntity;
import com.garvolix.seekliving.moguding_3_0.ui.medicalcare.intershipprogram.bean.TaskEntity;
import com.garvolix.seekliving.moguding_3_0.ui.medicalcare.intershipprogram.bean.TaskOfficeEntity;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.ui.internship.entity.JobInfoEntity;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.widget.HintDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InternshipProgramSaveActivity extends TitleBarXActivity {

    @BindView(R.id.et_teacher)
    EditText et_teacher;

    @BindView(R.id.et_phone)
    EditText etPhone;

    @BindView(R.id.et_teacherPost)
    EditText et_teacherPost;

    /**
     * Plan the record belongs to; it is sent with new records and passed to getInfoByStu and
     * FindTaskOfficeActivity.
     */
    private String planId;
    /**
     * Set only by getOffice and read only by submitBtn, so it stays null until an office event has
     * been handled.
     */
    private String jobRoundId;
    /**
     * Set by getOffice and passed to FindTaskActivity as the officeId extra.
     */
    private String officeId;

    private Button btnSubmit;
    private TextView countTV;
    /**
     * Only used to build the counter text, e.g. "0/1000".
     */
    private int contentMaxLength = 1000;

    private List<String> majorsList = new ArrayList<>();
    private OptionsPickerView majorsOptions;

    private OptionsPickerView internshipmodesOptions;
    private List<String> internshipmodesList = new ArrayList<>();
    private TimePickerView starttimeOptions;
    private TimePickerView endtimeOptions;

    private OptionsPickerView areaOptions;

    private EditText et_content_input;

    @BindView(R.id.tv_startdate)
    TextView tvStartdate;
    @BindView(R.id.tv_enddate)
    TextView tvEnddate;

    @BindView(R.id.tv_major)
    TextView tvMajor;

    /**
     * Bare office name without the "/jobName" suffix that et_company may show; updatejobRound
     * sends this value as the office name.
     */
    String office;
    @BindView(R.id.tv_taskname)
    TextView tv_taskname;

    @BindView(R.id.et_company)
    TextView et_company;

    @BindView(R.id.rating_rb)
    RatingBar rating_rb;

    /**
     * Task id from the stored entity or from the latest getTask event; submitBtn and
     * updatejobRound both send it.
     */
    private String taskId;
    @BindView(R.id.ll_update)
    LinearLayout ll_update;

    @BindView(R.id.submit_ll)
    LinearLayout submit_ll;

    private String saveMethod;
    private String jobId;

    /**
     * Non-null only in detail mode; updatejobRound edits and sends this same object, and
     * deletejobRound reads its jobTaskId.
     */
    private JobProgramEntity taskEntity;
    @BindView(R.id.tv_times)
    EditText tv_times;

    public static final int LEAVE_RESULTCODE = 1000;

    @BindView(R.id.tv_companyName)
    TextView tv_companyName;

    /**
     * Extras are put only when they carry a value: planId and saveMethod when not empty, jobId
     * when not null, so an empty jobId string is still passed. No "entity" extra is put here, so a
     * screen opened this way starts in add mode.
     */
    public static void start(Activity activity, String planId,String saveMethod,String jobId) {
        Intent intent = new Intent(activity, InternshipProgramSaveActivity.class);
        if(!TextUtils.isEmpty(planId)) {
            intent.putExtra("planId", planId);
        }
        if(!TextUtils.isEmpty(saveMethod)) {
            intent.putExtra("saveMethod", saveMethod);
        }
        if(jobId!=null){
            intent.putExtra("jobId", jobId);
        }
        activity.startActivityForResult(intent,LEAVE_RESULTCODE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_internship_program_save;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        planId = getIntent().getStringExtra("planId");
        saveMethod = getIntent().getStringExtra("saveMethod");
        jobId = getIntent().getStringExtra("jobId");
        // getSerializableExtra gives null when no "entity" extra is present, and that null selects
        // add mode in initTitleView.
        taskEntity = (JobProgramEntity) getIntent().getSerializableExtra("entity");
        // Registering here delivers any sticky TaskOfficeEntity or TaskEntity already posted; in
        // detail mode setJobRoundData runs afterwards and overwrites the office, task and outline
        // fields those events set.
        EventBus.getDefault().register(this);
        // initView has to run before initTitleView, because it assigns et_content_input, which
        // setJobRoundData writes to in detail mode.
        initView();
        initTitleView();
        // The pickers are built last; they are only shown from click handlers, so creating them
        // here is early enough.
        initCustomOptionPicker();
    }

    private void initTitleView() {
        setBackImg(R.drawable.icon_back_black);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Default title for add mode; it is replaced below when an entity is present.
        setTitleName("添加实习项目");
        showOtherImage(false);
        // Detail mode hides the submit row and shows the update/delete row; add mode does the
        // opposite.
        if (taskEntity != null) {
            setTitleName("详情");
            setJobRoundData(taskEntity);
            ll_update.setVisibility(View.VISIBLE);
            submit_ll.setVisibility(View.GONE);
        } else {
            ll_update.setVisibility(View.GONE);
            submit_ll.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Single handler for every view bound through OnClick; each id either shows a picker, opens a
     * selection screen, or starts the save, update or delete flow.
     */
    @OnClick({R.id.rl_company, R.id.tv_startdate, R.id.tv_enddate, R.id.tv_major, R.id.btn_submit, R.id.tv_delete, R.id.tv_update, R.id.ll_taskname})
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.rl_company: {
                Intent intent = new Intent();
                // Started with plain startActivity, so no onActivityResult is involved; the office
                // fields of this form change only in getOffice.
                intent.setClass(InternshipProgramSaveActivity.this.context, FindTaskOfficeActivity.class);
                intent.putExtra("planId", planId);
                startActivity(intent);
            }
            break;

            case R.id.tv_startdate: {
                starttimeOptions.show();
            }
            break;

            case R.id.tv_enddate: {
                endtimeOptions.show();
            }
            break;

            case R.id.tv_major: {
                majorsOptions.show();
            }
            break;

            case R.id.btn_submit: {
                savejobRound();
            }
            break;

            case R.id.tv_delete: {
                showRemainDialog();
            }
            break;
            case R.id.tv_update: {
                updatejobRound();
            }
            break;
            case R.id.ll_taskname: {

                // A task can only be picked after an office, because the office label and officeId
                // are handed to the task screen.
                if (StringUtil.isEmpty(et_company.getText().toString())) {
                    ToastUtil.show(context, "请先选择实习科室");

                } else {
                    Intent intent = new Intent();
                    intent.setClass(InternshipProgramSaveActivity.this.context, FindTaskActivity.class);
                    // This extra is the displayed label, which may read "office/jobName"; officeId
                    // is still null if getOffice has not run, as in detail mode without a new
                    // office pick.
                    intent.putExtra("officeName", et_company.getText().toString());
                    intent.putExtra("officeId", officeId);
                    startActivity(intent);

                }
            }
            break;

            default:
                break;
        }
    }

    /**
     * Asks for confirmation first; only onConfirm calls deletejobRound, and onCancel does nothing.
     */
    private void showRemainDialog() {
        HintDialog dialog = new HintDialog(this);
        dialog.setCancelable(false);
        dialog.setConfirmText(R.string.confirm_text);
        dialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                deletejobRound();
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.showBtn("确认删除吗", "删除", true, true);
        dialog.show();
    }

    /**
     * Runs the same checks as savejobRound except the two dates, then writes the form back into
     * taskEntity and sends it.
     */
    private void updatejobRound() {
        if (StringUtil.isEmpty(et_company.getText().toString())) {
            ToastUtil.show(context, "请填写科室");
        } else if (StringUtil.isEmpty(tv_taskname.getText().toString())) {
            ToastUtil.show(context, "请填写项目名称");
        } else if (rating_rb.getRating() < 1) {
            ToastUtil.show(context, "请自我评价打星");
        } else if (StringUtil.isEmpty(et_teacher.getText().toString())) {
            ToastUtil.show(context, "请填写带教老师");
        } else if (StringUtil.isEmpty(tv_times.getText().toString())) {
            ToastUtil.show(context, "请填写次数");
        } else {
            // The progress dialog is closed in both the success and failure callbacks.
            showProgressDialog("修改中...", false);
            // office holds the entry's own office name until getOffice sets a newly picked one.
            taskEntity.setOfficeName(office);
            taskEntity.setTaskName(tv_taskname.getText().toString());
            taskEntity.setContent(et_content_input.getText().toString());
            // The count text is parsed as an int, e.g. "3" becomes 3.
            taskEntity.setTimes(Integer.parseInt(tv_times.getText().toString()));
            // taskId holds the entry's own task id until getTask sets a newly picked one.
            taskEntity.setTaskId(taskId);
            // Only the exact text "是" counts as yes and sends 1; "否" or any other text sends 0.
            taskEntity.setIsOutlineDemand((tvMajor.getText().toString().equals("是")) ? 1 : 0);
            // The shown dates are converted with TimesUtils.formatTimeYmdhms before sending, the
            // same conversion submitBtn and both date checks use.
            String startDate = TimesUtils.formatTimeYmdhms(tvStartdate.getText().toString());
            String endDate = TimesUtils.formatTimeYmdhms(tvEnddate.getText().toString());
            taskEntity.setStartTime(startDate);
            taskEntity.setEndTime(endDate);
            taskEntity.setTeacher(et_teacher.getText().toString());
            taskEntity.setPhone(etPhone.getText().toString());
            taskEntity.setTeacherPost(et_teacherPost.getText().toString());
            // The cast drops any fraction, e.g. a rating of 3.5 is sent as 3.
            taskEntity.setStarNum((int) rating_rb.getRating());
            taskEntity.setCompanyName(tv_companyName.getText().toString());
            // On success a toast is shown and the screen closes; otherwise the returned message is
            // shown and the form stays open for another try.
            GongXueYunApi.getInstance().updateJobProgram(taskEntity, new UIListener<String>() {
                @Override
                public void callBack(String successMsg, boolean isSuccess) {
                    hintProgressDialog();
                    if (isSuccess) {
                        ToastUtil.show(context, "修改成功");
                        finish();
                    } else {
                        ToastUtil.show(context, successMsg);
                    }
                }

                @Override
                public void callFailBack(int errorCode, String message, Throwable e) {

                    ToastUtil.show(context, message);
                    hintProgressDialog();
                }
            });
        }

    }

    /**
     * The delete call takes a list of ids; this screen sends a single one, the entity's jobTaskId
     * rather than its taskId.
     */
    private void deletejobRound() {
        showProgressDialog("删除中...", false);

        ArrayList<String> taskIds = new ArrayList<>();
        taskIds.add(taskEntity.getJobTaskId());
        GongXueYunApi.getInstance().deletejobTask(taskIds, new UIListener<String>() {
            @Override
            public void callBack(String successMsg, boolean isSuccess) {
                // The screen closes only on success; on failure the message is shown and the
                // detail view stays.
                if (isSuccess) {
                    ToastUtil.show(context, "删除成功");
                    hintProgressDialog();
                    finish();
                } else {
                    ToastUtil.show(context, successMsg);
                    hintProgressDialog();
                }
            }

            @Override
            public void callFailBack(int errorCode, String message, Throwable e) {
                ToastUtil.show(context, message);
                hintProgressDialog();
            }
        });
    }

    /**
     * Prepares the included content block: hides its label, keeps its input and counter, and
     * starts the counter at "0/1000". Then it asks the server for the student's current job under
     * planId to show the company name.
     */
    private void initView() {

        View postAttributeView = findViewById(R.id.content_view);
        TextView tv_attribute_name = (TextView) postAttributeView.findViewById(R.id.tv_attribute_name);
        tv_attribute_name.setVisibility(View.GONE);

        et_content_input = (EditText) postAttributeView.findViewById(R.id.et_attribute_input);
        et_content_input.setHint(R.string.p_content_hint);
        et_content_input.addTextChangedListener(new TextChangeListener());
        countTV = (TextView) postAttributeView.findViewById(R.id.tv_count);
        String countStr = "0/" + contentMaxLength;
        countTV.setText(countStr);

        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnSubmit.setText("提交");

        // The reply arrives asynchronously, so in detail mode it can replace the company name that
        // setJobRoundData put into tv_companyName.
        GongXueYunApi.getInstance().getInfoByStu(planId, new UIListener<String>() {
            @Override
            public void callBack(String info, boolean isSuccess) {
                if (isSuccess) {
                    // fastjson is used only to pull the "data" field out as a string, which Gson
                    // then maps onto JobInfoEntity.
                    String result = JSON.parseObject(info).getString("data");
                    Type type = new TypeToken<JobInfoEntity>() {
                    }.getType();
                    Gson gson = new Gson();
                    JobInfoEntity jobInfoEntity = gson.fromJson(result, type);
                    tv_companyName.setText(jobInfoEntity.getCompanyName());

                } else {
                    ToastUtil.show(context, "获取当前实习岗位信息失败");
                }


            }

            @Override
            public void callFailBack(int errorCode, String message, Throwable e) {
                ToastUtil.show(context, "获取当前实习岗位信息失败");
            }
        });

    }
    /**
     * Turns only the phone field on or off.
     */
    private void enterpriseInfoEdit(boolean isEdit) {

        etPhone.setEnabled(isEdit);



    }

    /**
     * Enables or disables phone, content, both dates and the outline field together; the other
     * inputs keep their state.
     */
    private void enterpriseInfoCanUpdate(boolean isEdit) {
        etPhone.setEnabled(isEdit);
        et_content_input.setEnabled(isEdit);
        tvStartdate.setEnabled(isEdit);
        tvEnddate.setEnabled(isEdit);
        tvMajor.setEnabled(isEdit);

    }

    /**
     * Copies a stored entry into the form and into office and taskId, which updatejobRound later
     * sends back.
     */
    private void setJobRoundData(JobProgramEntity jobProgram) {


        if (jobProgram != null) {
            tv_companyName.setText(jobProgram.getCompanyName());
            String officeName = jobProgram.getOfficeName();
            office = officeName;
            String jobName = jobProgram.getJobName();
            // The office field shows "office/jobName" when a job name exists, e.g. office "A" with
            // job "B" gives "A/B"; otherwise it shows the office alone.
            if (!StringUtil.isEmpty(jobName)) {
                et_company.setText(officeName + "/" + jobName);
            } else {
                et_company.setText(officeName);
            }
            tv_taskname.setText(jobProgram.getTaskName());
            taskId = jobProgram.getTaskId();
            et_content_input.setText(jobProgram.getContent() + "");
            // Appending to "" makes the count text; setText with a bare int would be read as a
            // string resource id.
            tv_times.setText(jobProgram.getTimes() + "");
            // Only 1 shows "是"; any other value shows "否".
            if (jobProgram.getIsOutlineDemand() == 1) {
                tvMajor.setText("是");
            } else {
                tvMajor.setText("否");
            }
            // formatTime turns the stored times into display text; updatejobRound converts them
            // back with formatTimeYmdhms.
            String startStr = TimesUtils.formatTime(jobProgram.getStartTime());
            tvStartdate.setText(startStr);
            String endStr = TimesUtils.formatTime(jobProgram.getEndTime());
            tvEnddate.setText(endStr);
            et_teacher.setText(jobProgram.getTeacher());
            etPhone.setText(jobProgram.getPhone());
            et_teacherPost.setText(jobProgram.getTeacherPost());
            rating_rb.setRating(jobProgram.getStarNum());


        }

    }


    /**
     * 自定义OptionPicker和时间选择器
     */
    private void initCustomOptionPicker() {

        //获取资源数组
        String[] majors = getResources().getStringArray(R.array.yesorno);
        // The arrays are copied into lists once, and the pickers index these lists by the selected
        // position.
        String[] internshipmodes = getResources().getStringArray(R.array.internshipModes);

        Collections.addAll(majorsList, majors);
        Collections.addAll(internshipmodesList, internshipmodes);

        //大纲要求选择器
        majorsOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The picked entry becomes the outline answer that save and update compare with
                // "是".
                tvMajor.setText(majorsList.get(options1));
            }
        }).setSubmitText(getString(R.string.sure_text))//确定按钮文字
                .setCancelText(getString(R.string.cancel_text))//取消按钮文字
                .setTitleText("大纲要求")//标题
                .build();
        majorsOptions.setPicker(majorsList);

        //实习方式选择器
        internshipmodesOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
            }
        }).setSubmitText(getString(R.string.sure_text))//确定按钮文字
                .setCancelText(getString(R.string.cancel_text))//取消按钮文字
                .setTitleText(getString(R.string.internship_mode))//标题
                .build();
        internshipmodesOptions.setPicker(internshipmodesList);

        //时间选择器 - 开始时间
        starttimeOptions = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // A picked start goes through the check below, which can reject it; the type flags
                // show only year, month and day, so a picked date carries no time of day.
                startTimeGreaterThanEndTime(date, tvEnddate, tvStartdate);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})//显示类型
                .setTitleText(getString(R.string.start_date))
                .setOutSideCancelable(false)
                .isCyclic(true)//是否循环显示
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .isDialog(false)
                .build();

        //时间选择器 - 结束时间
        endtimeOptions = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // A picked end date is kept only if the check below accepts it against the current
                // start date.
                endTimeGreaterThanStartTime(date, tvEnddate, tvStartdate);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})//显示类型
                .setTitleText(getString(R.string.end_date))
                .setOutSideCancelable(false)
                .isCyclic(true)//是否循环显示
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .isDialog(false)
                .build();
    }

    /**
     * 结束时间须大于开始时间
     */
    private void endTimeGreaterThanStartTime(Date date, TextView tvEnddate, TextView tvStartdate) {
        // The picked date becomes yyyy-MM-dd text, and the shown start date is converted with
        // formatTimeYmdhms so the two can be parsed in the same format.
        String endTime = TimesUtils.getDateStr(date, "yyyy-MM-dd");
        String startTime = TimesUtils.formatTimeYmdhms(tvStartdate.getText().toString());
        // When the converted start text is empty nothing is written, so an end date is accepted
        // only after a start date has been chosen.
        if (!StringUtil.isEmpty(startTime) && !StringUtil.isEmpty(endTime)) {
            boolean times = TimesUtils.getTimes
                    (TimesUtils.StringToDate(startTime, "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss"),
                            TimesUtils.StringToDate(endTime, "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss"), true);
            // getTimes returning false rejects the pair: a toast is shown and the old end date
            // stays.
            if (!times) {

                ToastUtil.show(context, "结束实习时间应大于开始时间");
            } else {

                tvEnddate.setText(endTime);
            }
        }
    }

    /**
     * 开始时间不能大于结束时间
     */
    private void startTimeGreaterThanEndTime(Date date, TextView tvEnddate, TextView tvStartdate) {
        // The picked start becomes yyyy-MM-dd text; both shown dates are converted so they can be
        // checked for emptiness and compared.
        String startTime = TimesUtils.getDateStr(date, "yyyy-MM-dd");
        String endText = tvEnddate.getText().toString();
        String currentStart = TimesUtils.formatTimeYmdhms(tvStartdate.getText().toString());
        String endTime = TimesUtils.formatTimeYmdhms(endText);

        // If either the shown start or the shown end is empty there is nothing to compare, so the
        // picked start is written as is, e.g. on the first pick before any end date exists.
        if (StringUtil.isEmpty(currentStart) || StringUtil.isEmpty(endTime)) {
            tvStartdate.setText(startTime);
            return;
        }
        if (!StringUtil.isEmpty(startTime) && !StringUtil.isEmpty(endTime)) {
            boolean times = TimesUtils.getTimes(TimesUtils.StringToDate(startTime, "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss"),
                    TimesUtils.StringToDate(endTime, "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss"), true);
            // A rejected start leaves the previous start text in place.
            if (!times) {
                ToastUtil.show(context, "开始实习时间不能大于结束时间");
            } else {
                tvStartdate.setText(startTime);
            }
        }


    }

    /**
     * Keeps the character counter and the height of the content input in step with the typed text.
     */
    private class TextChangeListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The counter shows the current length against the limit, e.g. 25 characters give
            // "25/1000".
            String countStr = s.length() + "/" + contentMaxLength;
            countTV.setText(countStr);
        }

        @Override
        public void afterTextChanged(Editable s) {
            //更改行数
            et_content_input.post(new Runnable() {
                @Override
                public void run() {
                    // This runs from a posted Runnable, so the line count is read after the new
                    // text has been laid out.
                    int lineCount = et_content_input.getLineCount();
                    // The box grows only past 8 lines; up to 8 lines its height is left as it is.
                    if (lineCount > 8) {
                        et_content_input.setLines(lineCount);
                    }
                }
            });

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any picker still showing is dismissed when the activity is destroyed; the null checks
        // cover pickers that were never built.
        if (majorsOptions != null && majorsOptions.isShowing()) {
            majorsOptions.dismiss();
        }

        if (internshipmodesOptions != null && internshipmodesOptions.isShowing()) {
            internshipmodesOptions.dismiss();
        }

        if (areaOptions != null && areaOptions.isShowing()) {
            areaOptions.dismiss();
        }

        if (starttimeOptions != null && starttimeOptions.isShowing()) {
            starttimeOptions.dismiss();
        }
        if (endtimeOptions != null && endtimeOptions.isShowing()) {
            endtimeOptions.dismiss();
        }
    }


    /**
     * Checks the fields in order and shows a toast for the first missing one only; submitBtn runs
     * only when every check passes.
     */
    private void savejobRound() {
        if (StringUtil.isEmpty(et_company.getText().toString())) {
            ToastUtil.show(context, "请填写科室");
        } else if (StringUtil.isEmpty(tv_taskname.getText().toString())) {
            ToastUtil.show(context, "请填写项目名称");
        } else if (rating_rb.getRating() < 1) {
            ToastUtil.show(context, "请自我评价打星");
        } else if (StringUtil.isEmpty(tvStartdate.getText().toString())) {
            ToastUtil.show(context, R.string.please_choose_the_start_time);
        } else if (StringUtil.isEmpty(tvEnddate.getText().toString())) {
            ToastUtil.show(context, R.string.please_choose_the_end_time);
        } else if (StringUtil.isEmpty(et_teacher.getText().toString())) {
            ToastUtil.show(context, "请填写带教老师");
        } else if (StringUtil.isEmpty(tv_times.getText().toString())) {
            ToastUtil.show(context, "请填写次数");
        } else {
            submitBtn();
        }
    }

    /**
     * Builds a new entity from the form plus planId and jobId from the intent and jobRoundId from
     * getOffice. The office name sent is the displayed label text, and on success the screen
     * closes without a toast.
     */
    private void submitBtn() {
        showProgressDialog("提交中...", false);
        JobProgramEntity jobProgramEntity = new JobProgramEntity();
        jobProgramEntity.setPlanId(planId);
        jobProgramEntity.setJobId(jobId);
        jobProgramEntity.setOfficeName(et_company.getText().toString());
        jobProgramEntity.setTaskName(tv_taskname.getText().toString());
        jobProgramEntity.setContent(et_content_input.getText().toString());
        // The count text is parsed as an int here as well, e.g. "12" becomes 12.
        jobProgramEntity.setTimes(Integer.parseInt(tv_times.getText().toString()));
        jobProgramEntity.setTaskId(taskId);
        jobProgramEntity.setIsOutlineDemand((tvMajor.getText().toString().equals("是")) ? 1 : 0);
        String startDate = TimesUtils.formatTimeYmdhms(tvStartdate.getText().toString());
        String endDate = TimesUtils.formatTimeYmdhms(tvEnddate.getText().toString());
        jobProgramEntity.setStartTime(startDate);
        jobProgramEntity.setEndTime(endDate);
        jobProgramEntity.setTeacher(et_teacher.getText().toString());
        jobProgramEntity.setPhone(etPhone.getText().toString());
        jobProgramEntity.setTeacherPost(et_teacherPost.getText().toString());
        jobProgramEntity.setStarNum((int) rating_rb.getRating());
        jobProgramEntity.setCompanyName(tv_companyName.getText().toString());
        // jobRoundId is whatever the last getOffice call stored, or null if none was handled.
        jobProgramEntity.setJobRoundId(jobRoundId);
        GongXueYunApi.getInstance().saveJobProgram(jobProgramEntity, new UIListener<String>() {
            @Override
            public void callBack(String successMsg, boolean isSuccess) {
                hintProgressDialog();
                if (isSuccess) {
                    finish();
                } else {
                    ToastUtil.show(context, successMsg);
                }
            }

            @Override
            public void callFailBack(int errorCode, String message, Throwable e) {
                ToastUtil.show(context, message);
                hintProgressDialog();
            }
        });
    }

    /**
     * Sticky main-thread handler: the last posted TaskOfficeEntity is also delivered at
     * registration, so an office chosen earlier can prefill the form. It stores officeId for
     * FindTaskActivity and jobRoundId for submitBtn, and builds the label the same way
     * setJobRoundData does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getOffice(TaskOfficeEntity entityOffice) {
        office = entityOffice.getOffice();
        String jobName = entityOffice.getJobName();
        if (!StringUtil.isEmpty(jobName)) {
            et_company.setText(office + "/" + jobName);
        } else {
            et_company.setText(entityOffice.getOffice());
        }
        officeId = entityOffice.getOfficeId();
        jobRoundId = entityOffice.getJobRoundId();
    }

    /**
     * 项目名称
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getTask(TaskEntity task1) {

        // A task with an id sets the outline answer to "是" and one without an id to "否", replacing
        // any earlier picker choice; taskId is stored for save and update.
        tv_taskname.setText(task1.getTaskName());
        taskId = task1.getTaskId();
        if (taskId != null) {
            tvMajor.setText("是");
        } else {
            tvMajor.setText("否");
        }
    }
}
