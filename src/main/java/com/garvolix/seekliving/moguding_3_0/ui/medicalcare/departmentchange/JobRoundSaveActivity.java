/*
 * Screen for adding a department rotation record or, when the launching intent carries a
 * serialized JobRoundEntity under "entity", for viewing, editing and deleting one. initData reads
 * the extras, registers for EventBus events, finds the content views, sets the mode and builds the
 * pickers. The office is chosen in FindOfficeActivity and arrives as a sticky OfficeEntity event
 * in getOffice. Dates come from two time pickers that check each new date against the other field.
 * Submit validates the form and sends a new entity through saveJobRound; update writes the form
 * back into the existing entity and sends it through updateJobRound; delete sends its id. Each
 * call finishes the screen on success.
 */
package com.garvolix.seekliving.moguding_3_0.ui.medicalcare.departmentchange;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.entity.JsonBean;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.ui.medicalcare.departmentchange.bean.JobRoundEntity;
import com.garvolix.seekliving.moguding_3_0.ui.medicalcare.departmentchange.bean.OfficeEntity;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.widget.HintDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JobRoundSaveActivity extends TitleBarXActivity {
    /**
     * Request code that start passes to startActivityForResult, so the caller can tell this
     * screen's result apart in onActivityResult.
     */
    public static final int LEAVE_RESULTCODE = 1000;

    /**
     * These four views are looked up by hand in initView, not bound by ButterKnife, because the
     * content input and counter live inside the included content_view block.
     */
    private EditText et_content_input;
    private EditText et_title_input;
    private TextView countTV;
    private Button btnSubmit;



    @BindView(R.id.et_company)
    TextView et_company;
    @BindView(R.id.et_position_name)
    EditText etPostName;
    @BindView(R.id.tv_startdate)
    TextView tvStartdate;
    @BindView(R.id.tv_enddate)
    TextView tvEnddate;
    @BindView(R.id.tv_major)
    TextView tvMajor;
    @BindView(R.id.et_manager_name)
    EditText  et_manager_name;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.submit_ll)
    LinearLayout submit_ll;
    @BindView(R.id.tv_update)
    TextView tv_update;
    @BindView(R.id.ll_update)
    LinearLayout ll_update;

    @BindView(R.id.iv_arrow_1)
    ImageView iv_arrow_1;
    @BindView(R.id.iv_arrow_2)
    ImageView iv_arrow_2;
    @BindView(R.id.iv_arrow_3)
    ImageView iv_arrow_3;
    @BindView(R.id.iv_arrow_4)
    ImageView iv_arrow_4;

    /**
     * The pickers are built once in initCustomOptionPicker and dismissed in onDestroy if still
     * showing.
     */
    private     OptionsPickerView majorsOptions;
    private  OptionsPickerView internshipmodesOptions;
    private OptionsPickerView  areaOptions;
    private  TimePickerView starttimeOptions,endtimeOptions;
    /**
     * Filled from R.array.yesorno. The index the outline-demand picker returns is looked up in
     * this list.
     */
    private List<String> majorsList = new ArrayList<>();
    private List<String> internshipmodesList= new ArrayList<>();
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * planId and jobId are copied onto every new entity in submitBtn. A missing extra reads back
     * as null.
     */
    private String planId;
    private String saveMethod;
    private String jobId;
    /**
     * Set only by getOffice. While null, updatejobRound keeps the entity's existing office id, and
     * submitBtn sends null.
     */
    private String officeId ;
    /**
     * Drives the two-tap edit flow on tv_update. The first tap only unlocks the fields. Each later
     * tap submits the update.
     */
    private boolean isUpdte=false;
    /**
     * Shown as the counter's denominator. Only the counter text uses it here.
     */
    private int contentMaxLength = 1000;
    /**
     * Non-null switches the screen to detail mode. updatejobRound and deletejobRound read it
     * directly, and their buttons sit in ll_update, which is shown only when it is set.
     */
    private JobRoundEntity jobRoundEntity;

    /**
     * planId and saveMethod are left out when null or empty, so getStringExtra later returns null
     * for them. jobId is left out only when null, so an empty jobId still passes through.
     */
    public static void start(Activity activity, String planId, String saveMethod, String jobId) {
         Intent intent = new Intent(activity, JobRoundSaveActivity.class);
        if (!TextUtils.isEmpty(planId))
            intent.putExtra("planId", planId);
        if (!TextUtils.isEmpty(saveMethod))
            intent.putExtra("saveMethod", saveMethod);
        if (jobId!=null)
            intent.putExtra("jobId",jobId);
          activity.startActivityForResult(intent, LEAVE_RESULTCODE);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_change_room_save;
    }

    @Override
    public void initData(Bundle state) {
        super.initData(state);
        // start never puts "entity", so launches through start always open the blank add form.
        planId=getIntent().getStringExtra("planId");
        saveMethod=getIntent().getStringExtra("saveMethod");
        jobId=getIntent().getStringExtra("jobId");
        jobRoundEntity= (JobRoundEntity) getIntent().getSerializableExtra("entity");
        // Registration comes before any UI setup. A sticky subscriber gets the last posted sticky
        // OfficeEntity as soon as it registers, so an office chosen earlier is applied at once.
        EventBus.getDefault().register(this);
        // initView must run before initTitleView. In detail mode setJobRoundData and infoEdit both
        // touch et_content_input, and initView is where that field is found.
        initView();
        initTitleView();
        initCustomOptionPicker();

    }

    private void initTitleView() {
        setBackImg(R.drawable.icon_back_black);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Default title for add mode. It is replaced below when an entity is present.
        setTitleName("添加科室轮转");
        showOtherImage(false);
        // Detail mode locks all fields, fills them from the entity and swaps the submit bar for
        // the update/delete bar.
        if (jobRoundEntity!=null) {
            setTitleName("详情");
            infoEdit(false);
            setJobRoundData(jobRoundEntity);
            ll_update.setVisibility(View.VISIBLE);
            submit_ll.setVisibility(View.GONE);

        }
else {
            ll_update.setVisibility(View.GONE);
            submit_ll.setVisibility(View.VISIBLE);

        }

    }

    @Override
    @OnClick({R.id.tv_major,R.id.tv_enddate,R.id.tv_startdate,R.id.btn_submit,
            R.id.et_company, R.id.tv_delete, R.id.tv_update})
    public void onClickEvent(View v) {
        switch (v.getId()) {
            // Started without a result request. The chosen office comes back through the sticky
            // event handled in getOffice.
            case R.id.et_company:
                Intent intent = new Intent();
                intent.setClass(context, FindOfficeActivity.class);
                startActivity(intent);
                break;

            case R.id.tv_startdate:
                //时间选择器
                starttimeOptions.show();
                break;
            case R.id.tv_enddate:
                //时间选择器
                endtimeOptions.show();
                break;
            case R.id.tv_major:
                majorsOptions.show();
                break;
            case R.id.tv_delete:
                showRemainDialog();

                break;
            // First tap: isUpdte is false, so fields are unlocked, the label changes and the flag
            // is set. Second and later taps: isUpdte is true, so updatejobRound runs with the
            // current form values.
            case R.id.tv_update:
                infoEdit(true);
                tv_update.setText("保存提交");
                if (isUpdte)
                    updatejobRound();

                isUpdte=true;
                break;
            case R.id.btn_submit:
                savejobRound();
                break;
            default:
                break;
        }
    }
    /**
     * The dialog cannot be dismissed by back or outside touch, so only its buttons close it.
     * Confirm deletes and cancel does nothing.
     */
    private void showRemainDialog() {
        HintDialog hintDialog = new HintDialog(JobRoundSaveActivity.this);
        hintDialog.setCancelable(false);
        hintDialog.setConfirmText(R.string.confirm_text);
        hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                deletejobRound();
            }

            @Override
            public void onCancel() {

            }
        });
        hintDialog.showBtn("确认删除吗", "删除",true, true);
        hintDialog.show();
    }

    /**
     * Edits jobRoundEntity in place rather than building a new one, so ids already held by the
     * entity, such as its JobRoundId, are sent back unchanged.
     */
    private void updatejobRound() {
        showProgressDialog("修改中...", false);
        jobRoundEntity.setOffice( et_company.getText().toString());
        if (officeId!=null)
         jobRoundEntity.setOfficeId(officeId);
     jobRoundEntity.setJobName(etPostName.getText().toString());
       // Converts the displayed dates back with formatTimeYmdhms, the same conversion submitBtn
       // uses for new records.
       String  startTime =TimesUtils.formatTimeYmdhms(tvStartdate.getText().toString());
       String endTime=TimesUtils.formatTimeYmdhms(tvEnddate.getText().toString());
        jobRoundEntity.  setStartTime(startTime);
        jobRoundEntity.setEndTime(endTime);
        // The label "是" maps to 1 and any other text to 0, the reverse of the mapping in
        // setJobRoundData.
        jobRoundEntity.setIsOutlineDemand( tvMajor.getText().toString().equals("是") ? 1 : 0);
        jobRoundEntity. setCompTeaName( et_manager_name.getText().toString());
        jobRoundEntity.  setCompTeaMobile(etPhone.getText().toString() );
        jobRoundEntity.setJobContent(et_content_input.getText().toString());
        // The progress dialog is hidden in both callbacks. Failures show a toast and keep the
        // screen open with the edited values.
        GongXueYunApi.getInstance().updateJobRound(jobRoundEntity, new UIListener<String>() {
         @Override
            public void callBack(String o, boolean isSuccess) {
                hintProgressDialog();
                if (isSuccess) {
                    ToastUtil.show(context, "修改成功");
                      finish();
                } else
                    ToastUtil.show(context, o);
            }

            @Override
            public void callFailBack(int code, String msg, Throwable e) {
                ToastUtil.show(context, msg);
                hintProgressDialog();
            }
        });

    }

    /**
     * The delete API takes a list of ids, so the single record id is wrapped in a one-element
     * list.
     */
    private void deletejobRound() {
        showProgressDialog("删除中...", false);
        ArrayList<String> stringList = new ArrayList<String>();
        stringList.add(jobRoundEntity.getJobRoundId());
        GongXueYunApi.getInstance().deletejobRound(stringList, new UIListener<String>() {
            @Override
            public void callBack(String o, boolean isSuccess) {
                hintProgressDialog();
                if (isSuccess) {
                    ToastUtil.show(context, "删除成功");
                    finish();
                } else
                    ToastUtil.show(context, o);
            }

            @Override
            public void callFailBack(int code, String msg, Throwable e) {
                ToastUtil.show(context, msg);
                hintProgressDialog();
            }
        });
    }

    /**
     * content_view is a reusable attribute block. Its label is hidden and its input becomes the
     * rotation content field, with the counter starting at "0/1000".
     */
    private void initView() {
        View contentView=findViewById(R.id.content_view);
        ((TextView)contentView. findViewById(R.id.tv_attribute_name)).setVisibility(View.GONE);

        et_content_input= (EditText)contentView. findViewById(R.id.et_attribute_input);
        et_content_input.setHint(R.string.p_content_hint);
        et_content_input.addTextChangedListener(new JobRoundSaveActivity.TextChangeListener());
        countTV = (TextView) contentView.findViewById(R.id.tv_count);
        countTV.setText("0" + "/" + contentMaxLength);
      // btn_submit is also bound through the @OnClick list, so this lookup only sets its label.
      btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnSubmit.setText("提交");


    }

    /**
     * The arrows use INVISIBLE rather than GONE so they keep their space, and the rows do not
     * shift when the mode changes.
     */
    private void infoEdit(boolean canUpdate) {
         et_company.setEnabled(canUpdate);
         etPostName.setEnabled(canUpdate);
         tvStartdate.setEnabled(canUpdate);
        tvEnddate.setEnabled(canUpdate);
         tvMajor.setEnabled(canUpdate);
         et_manager_name.setEnabled(canUpdate);
         etPhone.setEnabled(canUpdate);
        et_content_input.setEnabled(canUpdate);
        iv_arrow_1.setVisibility(canUpdate ? View.VISIBLE : View.INVISIBLE);
        iv_arrow_2.setVisibility(canUpdate ? View.VISIBLE : View.INVISIBLE);
        iv_arrow_3.setVisibility(canUpdate ? View.VISIBLE : View.INVISIBLE);
        iv_arrow_4.setVisibility(canUpdate ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Dates are converted for display with formatTimeYmdhms's counterpart formatTime. Empty or
     * null content is shown as an empty field.
     */
    private void setJobRoundData(JobRoundEntity entity) {
        if (entity!=null) {
            et_company.setText(entity.getOffice());
            etPostName.setText(entity.getJobName());
            String startTime = entity.getStartTime();
            startTime = TimesUtils.formatTime(startTime);
            tvStartdate.setText(startTime);
            String endTime = entity.getEndTime();
            endTime = TimesUtils.formatTime(endTime);
            tvEnddate.setText(endTime);

            // Only the value 1 shows "是". Any other value, including 0, shows "否".
            if  ( entity.getIsOutlineDemand()==1)
                tvMajor.setText("是");
            else
                tvMajor.setText("否");
            et_manager_name.setText(entity.getCompTeaName());
            etPhone.setText(entity.getCompTeaMobile() );
            if (TextUtils.isEmpty(entity.getJobContent())) {
                et_content_input.setText("");
            } else {
                et_content_input.setText(entity.getJobContent());
            }

            }
        }

        /**
         * Runs on the main thread, either at registration or when the event is posted while this
         * screen is registered.
         */
        @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
        public void getOffice(OfficeEntity officeEntity) {
          // Removing the sticky event stops it from being delivered again to the next instance of
          // this screen that registers.
          EventBus.getDefault().removeStickyEvent(officeEntity);
          et_company.setText(officeEntity.getOfficeName());
          officeId=officeEntity.getOfficeId();
          // Choosing an office overwrites the outline-demand field: a non-null office id gives "是"
          // and a null id gives "否", replacing any earlier picker choice.
          if (officeId!=null)
              tvMajor.setText("是");
          else
              tvMajor.setText("否");
    }

    private void initCustomOptionPicker() {
    // Both arrays are copied into the lists that back the option pickers. Each call appends to the
    // lists, so it is meant to run once, from initData.
    String yesorno[]=getResources().getStringArray(R.array.yesorno);
    String internshipModes[]=getResources().getStringArray(R.array.internshipModes);
        Collections.addAll(majorsList, yesorno);
        Collections.addAll(internshipmodesList, internshipModes);

        majorsOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the wheel index, which is used to look up the chosen label in
                // majorsList.
                tvMajor.setText(majorsList.get(options1));
            }
        })
                .setSubmitText(getString(R.string.sure_text))
                .setCancelText(getString(R.string.cancel_text))
                .setTitleText("大纲要求")
                .build();
        majorsOptions.setPicker(majorsList);

        internshipmodesOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

            }
        })
                .setSubmitText(getString(R.string.sure_text))
                .setCancelText(getString(R.string.cancel_text))
                .setTitleText(getString(R.string.internship_mode))
                .build();
        internshipmodesOptions.setPicker(internshipmodesList);


        //时间选择器
        starttimeOptions = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The start picker shows only year, month and day. Each selection goes through the
                // cross-check against the current end date rather than being written directly.
                startTimeGreaterThanEndTime(date,tvEnddate,tvStartdate);
            }



        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setTitleText(getString(R.string.start_date))
                .setOutSideCancelable(false)
                .isCyclic(true)
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .isDialog(false)
                .build();

        //时间选择器
        endtimeOptions = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The end picker has the same year-month-day wheels, and its selection is
                // cross-checked against the current start date.
                endTimeGreaterThanStartTime(date,tvEnddate,tvStartdate);

            }

        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setTitleText(getString(R.string.end_date))
                .setOutSideCancelable(false)
                .isCyclic(true)
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .isDialog(false).build();
    }
    //结束时间早于开始时间时提示，不更新结束时间
    private void endTimeGreaterThanStartTime(Date date, TextView Enview,TextView Stview)  {
        // The picked date is formatted as yyyy-MM-dd, and the shown start date goes through
        // formatTimeYmdhms before both are compared with TimesUtils.getTimes.
        String endtime = TimesUtils.getDateStr(date, "yyyy-MM-dd");
        String startTime =  Stview.getText().toString();
        startTime = TimesUtils.formatTimeYmdhms(startTime);
        // An end date is written only when a start date is already shown. With an empty start
        // field the selection is dropped and no toast appears.
        if (!StringUtil.isEmpty(startTime) && !StringUtil.isEmpty(endtime)) {
            if (!TimesUtils.getTimes(TimesUtils.StringToDate(startTime, "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss")
                    , TimesUtils.StringToDate(endtime, "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss"), true)) {
                ToastUtil.show(context,"结束实习时间应大于开始时间");

                return;
            }
            else
            Enview.setText(endtime);
        }
    }
    /**
     * Mirrors the end-date check from the start side. The new start is compared with the shown end
     * date, and the field keeps its old value when getTimes rejects the pair.
     */
    private void startTimeGreaterThanEndTime(Date date,TextView Enview,TextView Stview){
        String startTime = TimesUtils.getDateStr(date, "yyyy-MM-dd");
        String endTime = Enview.getText().toString();
        String oldStartTime = TimesUtils.formatTimeYmdhms(Stview.getText().toString());
        endTime = TimesUtils.formatTimeYmdhms(endTime);
        // When either the current start or the end field is empty there is nothing to compare, so
        // the first start pick, and any start picked before an end date, is written at once.
        if (StringUtil.isEmpty(oldStartTime) || StringUtil.isEmpty(endTime)) {
            Stview.setText(startTime);
            return;
        }
        if (!StringUtil.isEmpty(startTime) && !StringUtil.isEmpty(endTime)) {
            if (!TimesUtils.getTimes(TimesUtils.StringToDate(startTime, "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss")
                    , TimesUtils.StringToDate(endTime, "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss"), true)) {
                ToastUtil.show(context, "开始实习时间不能大于结束时间");

                return;
            }
            else
                Stview.setText(startTime);
        }
    }

    /**
     * Each picker is dismissed only if it exists and is showing, so the null checks cover any
     * picker that was never built.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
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
     * Checks run in order: office, start date, end date, manager name. The first empty one shows
     * its toast and stops. Job name, phone and content may be empty.
     */
    private void savejobRound() {
        if (StringUtil.isEmpty(et_company.getText().toString())) {
            ToastUtil.show(context, "请填写科室");
            return;
        }
        if (StringUtil.isEmpty(tvStartdate.getText().toString())) {
            ToastUtil.show(context, R.string.please_choose_the_start_time);
            return;
        }
        if (StringUtil.isEmpty(tvEnddate.getText().toString())) {
            ToastUtil.show(context, R.string. please_choose_the_end_time);
            return;
        }
        if (StringUtil.isEmpty(et_manager_name.getText().toString())) {
            ToastUtil.show(context, "请填写科室管理员");
            return;
        }


        submitBtn();
    }

    /**
     * Builds a fresh entity in a local variable that shadows the field, so a detail-mode entity is
     * never touched by a submit.
     */
    private void submitBtn() {
        showProgressDialog("提交中...", false);
    JobRoundEntity jobRoundEntity=new JobRoundEntity();
    jobRoundEntity.setOffice( et_company.getText().toString());
    jobRoundEntity.setOfficeId(officeId);
    jobRoundEntity.setJobName(etPostName.getText().toString());
    String startTime =TimesUtils.formatTimeYmdhms(tvStartdate.getText().toString());
    String endTime=TimesUtils.formatTimeYmdhms(tvEnddate.getText().toString());
        jobRoundEntity.  setStartTime(startTime);
        jobRoundEntity.setEndTime(endTime);
        jobRoundEntity.setIsOutlineDemand( tvMajor.getText().toString().equals("是") ? 1 : 0);
        jobRoundEntity. setCompTeaName( et_manager_name.getText().toString());
        jobRoundEntity.  setCompTeaMobile(etPhone.getText().toString() );
        jobRoundEntity.setJobContent(et_content_input.getText().toString());

    // planId and jobId come from the intent extras. Either may be null if start was given an empty
    // or null value.
    jobRoundEntity.setPlanId(planId);
    jobRoundEntity.setJobId(jobId);

    GongXueYunApi.getInstance().saveJobRound(jobRoundEntity, new UIListener<String>() {
        @Override
        public void callBack(String o, boolean isSuccess) {
            hintProgressDialog();
            // Success closes the screen without a toast. Failure keeps the form open for another
            // try.
            if (isSuccess) {
                finish();
            } else
                ToastUtil.show(context, o);
        }

        @Override
        public void callFailBack(int code, String msg, Throwable e) {
            ToastUtil.show(context, msg);
            hintProgressDialog();
        }
    });

        }

    private void enterpriseInfoCanUpdate(boolean canUpdate) {
    }


    /**
     * Keeps the character counter current and lets the content box grow once the text passes eight
     * lines.
     */
    private class TextChangeListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Counts characters, not lines. For example, 12 typed characters show "12/1000".
            countTV.setText(s.length() + "/" + contentMaxLength);
        }

        @Override
        public void afterTextChanged(final Editable s) {
            // Posted so the line count is read after the view has laid out the new text, not the
            // count from before the change.
            et_content_input.post(new Runnable() {
                @Override
                public void run() {
                    int line = et_content_input.getLineCount();
                    // Past eight lines the box is fixed at the current line count, so 10 lines
                    // make it 10 lines tall. setLines is not called at eight lines or fewer, so
                    // deleting text back below nine leaves the last height that was set.
                    if (line > 8) {
                        et_content_input.setLines(line);
                    }
                }
            });
        }
    }


}
