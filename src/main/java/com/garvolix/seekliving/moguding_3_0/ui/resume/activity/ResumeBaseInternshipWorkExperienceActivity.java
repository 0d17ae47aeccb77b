/*
 * Drives one screen for adding, editing or deleting a single internship or work experience entry,
 * while subclasses supply the entry type, the titles and the description editor class. bindUI
 * reads three intent extras: whether to show delete, an existing entry, and whether to submit
 * directly. It then fills the rows from that entry. bindEvent expects bindUI to have run first,
 * since it only creates a fresh entry when none was passed. The date picker and the editor
 * activities, through onActivityResult, write into both a row and currentBean. Confirm and delete
 * validate first, then either send currentBean through GongXueYunApi and close on success, or hand
 * it back to the caller with result code 17.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.EditDto;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.ExperienceTypeEnum;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.ResumeExperienceBean;
import com.garvolix.seekliving.moguding_3_0.ui.resume.utils.DateUtils;
import com.garvolix.seekliving.moguding_3_0.weight.CommonItemView;
import com.garvolix.seekliving.network.UIListenerImp;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public abstract class ResumeBaseInternshipWorkExperienceActivity extends BaseXActivity {
    /**
     * Read from the first intent extra, and used only to decide whether the delete button is
     * shown.
     */
    private boolean isShowDelete = false;
    private boolean submitFlag;  //为true时直接提交接口，否则把结果返回上一页

    /**
     * The entry being edited. Every picker and editor result is copied here, and this object is
     * what gets submitted or returned to the caller.
     */
    private ResumeExperienceBean currentBean; //当前Bean，如果是实习或者工作

    /**
     * Rows that must be non-empty before confirm or delete. The description row is not in the
     * list, so it may stay empty.
     */
    private List<CommonItemView> checkViews = new ArrayList<>();
    /**
     * Held in a field so the buttons in the picker's custom layout can call returnData and dismiss
     * on it.
     */
    private TimePickerView pvCustomBirthday;
    AlertDialog alertDialog;
    @BindView(R.id.back_iv)
    ImageView mBackImg;
    @BindView(R.id.title_bar_tv)
    TextView mTitleBar;
    @BindView(R.id.mRightTv)
    TextView mRightTv;
    @BindView(R.id.mConfirmTv)
    TextView mConfirmTv;
    @BindView(R.id.mStartDateCiv)
    CommonItemView mStartDateCiv;
    @BindView(R.id.mEndDateCiv)
    CommonItemView mEndDateCiv;
    @BindView(R.id.mCompanyCiv)
    CommonItemView mCompanyCiv;
    @BindView(R.id.mPositionCiv)
    CommonItemView mPositionCiv;
    @BindView(R.id.mExpectedDescCiv)
    CommonItemView mExpectedDescCiv;
    @BindView(R.id.mDeleteTv)
    TextView mDeleteTv;


    @Override
    public int getLayoutId() {
        return R.layout.activity_select_internship_experience_layout;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        addCheckViews();
        isShowDelete = getIntent().getBooleanExtra("intent_data_key", false);
        currentBean = (ResumeExperienceBean) getIntent().getSerializableExtra("intent_data_key2");
        submitFlag = getIntent().getBooleanExtra("intent_data_key3", false);
        mTitleBar.setText(getBaseTitle());
        mRightTv.setText(getRightTitle());
        // The right-hand text is filled from the subclass but always hidden on this screen.
        mRightTv.setVisibility(View.GONE);
        mExpectedDescCiv.setTitle(getDescTitle());
        if (isShowDelete) {
            mDeleteTv.setVisibility(View.VISIBLE);
        }
        if (currentBean != null) {
            // Only the first seven characters of each stored date are shown, for example
            // "2019-06-01" displays as "2019-06". The stored dates therefore need at least that
            // length.
            mStartDateCiv.setValue(currentBean.getStartDate().substring(0, 7));
            mEndDateCiv.setValue(currentBean.getEndDate().substring(0, 7));
            mCompanyCiv.setValue(currentBean.getCompanyName());
            mPositionCiv.setValue(currentBean.getPositionName());
            mExpectedDescCiv.setValue(currentBean.getExperienceDesc());
        }
    }

    /**
     * The order here decides which empty row is reported first: start date, end date, company,
     * then position.
     */
    private void addCheckViews() {
        checkViews.add(mStartDateCiv);
        checkViews.add(mEndDateCiv);
        checkViews.add(mCompanyCiv);
        checkViews.add(mPositionCiv);
    }

    @Override
    public void bindEvent() {
        // A new entry takes its type from the subclass, and confirm and delete later branch on
        // that type to pick the internship or the work API.
        if (currentBean == null) {
            currentBean = new ResumeExperienceBean();
            currentBean.setExperienceType(getExperienceType());
        }
        mBackImg.setOnClickListener(v ->
                finish());
        mStartDateCiv.setOnClickListener(v -> {
            showDate(mStartDateCiv, "开始时间", true);
        });
        mEndDateCiv.setOnClickListener(v -> {
            showDate(mEndDateCiv, "结束时间", false);
        });
        // The company editor uses request code 2, so onActivityResult can tell its result apart
        // from the position and description editors, which both use 1.
        mCompanyCiv.setOnClickListener(v -> {
            Intent intent = new Intent(ResumeBaseInternshipWorkExperienceActivity.this, ResumeEditNameActivity.class);
            EditDto editDto = new EditDto();
            editDto.setTitle("公司名称");
            editDto.setHint("请输入公司名称");
            editDto.setMaxLength(20);
            editDto.setContent(mCompanyCiv.getValue());
            intent.putExtra("intent_data_key", editDto);
            startActivityForResult(intent, 2);
        });
        mPositionCiv.setOnClickListener(v -> {
            // Position goes through launchActivity with cursor 0, which tells onActivityResult to
            // fill the position row.
            launchActivity(ResumeEditNameActivity.class, "职位名称", "请输入职位名称", 0, 0);
        });
        mExpectedDescCiv.setOnClickListener(v -> {
            // The description editor receives the current text under the third key and answers on
            // request code 1 with result code 18.
            Intent intent = new Intent(ResumeBaseInternshipWorkExperienceActivity.this, getDescClass());
            intent.putExtra("intent_data_key3", mExpectedDescCiv.getValue());
            startActivityForResult(intent, 1);
        });
        mConfirmTv.setOnClickListener(v -> {
            // checkParams returns true when something is wrong, so the negation continues only
            // when every check passes.
            if (!checkParams()) {
                if (submitFlag) {
                    if (currentBean.getExperienceType() == ExperienceTypeEnum.INTERNSHIP) {
                        addUpdateDeleteInternshipData();
                    }else {

                        addUpdateDeleteWorkData();
                    }
                }else {
                    // Without submitFlag nothing is sent to the server; the caller receives the
                    // whole entry with result code 17.
                    Intent intent = new Intent();
                    intent.putExtra("intent_data_key", currentBean);
                    setResult(17, intent);
                    finish();
                }

            }

        });

        mDeleteTv.setOnClickListener(v -> {
            // Delete runs the same validation as confirm, so an incomplete entry cannot be deleted
            // from this screen.
            if (!checkParams()) {
                alertDialog = new AlertDialog.Builder(context)
                        .setTitle("警告")
                        .setMessage("是否确认删除?删除后不可恢复")
                        .setNegativeButton("取消", (dialog, which) -> {
                            alertDialog.dismiss();
                        }).setPositiveButton("确定", (dialog, which) -> {
                            if (submitFlag) {
                                // The delete flag is set on the same bean, so the
                                // add/update/delete call that serves confirm also performs the
                                // removal.
                                currentBean.setDelete(true);
                                if (currentBean.getExperienceType() == ExperienceTypeEnum.INTERNSHIP) {
                                    addUpdateDeleteInternshipData();
                                }else {

                                    addUpdateDeleteWorkData();
                                }
                            } else {
                                Intent intent = new Intent();
                                currentBean.setDelete(true);
                                intent.putExtra("intent_data_key", currentBean);
                                setResult(17, intent);
                                finish();
                            }
                        }).create();
                alertDialog.show();
            }
        });
    }

    /**
     * Builds the editor request with a 20-character limit and passes the type on in the EditDto.
     * It also records cursor, which onActivityResult reads to decide whether the position row is
     * updated.
     */
    private void launchActivity(Class<?> activity, String title, String hint, int type, int cursor) {
        Intent intent = new Intent(ResumeBaseInternshipWorkExperienceActivity.this, activity);
        EditDto editDto = new EditDto();
        editDto.setTitle(title);
        editDto.setHint(hint);
        editDto.setType(type);
        editDto.setMaxLength(20);
        this.cursor = cursor;
        intent.putExtra("intent_data_key", editDto);
        startActivityForResult(intent, 1);
    }

    private void addUpdateDeleteInternshipData() {
        // Only success is handled: it shows a toast and closes. On failure the screen stays open
        // and keeps what was entered.
        GongXueYunApi.getInstance().addUpdateDeleteInternshipExperienceData(currentBean, new UIListenerImp() {
            @Override
            public void callBack(String result, boolean isSucceed) {
                if (isSucceed) {
                    ToastUtils.showShort("提交成功");
                    finish();
                }
            }
        });
    }

    private void addUpdateDeleteWorkData() {
        GongXueYunApi.getInstance().addUpdateDeleteWorkExperienceData(currentBean, new UIListenerImp() {
            @Override
            public void callBack(String result, boolean isSucceed) {
                if (isSucceed) {
                    ToastUtils.showShort("提交成功");
                    finish();
                }
            }
        });
    }

    /**
     * Returns true when the entry is invalid. It shows a toast with the title of the first empty
     * checked row, or a message that the end date must be later than the start date.
     */
    private boolean checkParams() {
        for (CommonItemView itemView : checkViews) {
            if (TextUtils.isEmpty(itemView.getValue())) {
                ToastUtils.showShort(itemView.getTitle() + "为空");
                return true;
            }
        }
        if (compareStartEnd()) {
            ToastUtils.showShort("结束时间应大于开始时间");
            return true;
        }
        return false;
    }

    /**
     * Compares year and month as numbers. For example, a start of "2020-09-01" becomes 202009 and
     * an end of "2020-03-15" becomes 202003, and since 202003 < 202009 the result is true. Equal
     * months pass. It reads the bean's dates, which the loaded entry or the picker set together
     * with the row values.
     */
    private boolean compareStartEnd() {
        String startDate = currentBean.getStartDate().substring(0, 7).replace("-", "");
        String endDate = currentBean.getEndDate().substring(0, 7).replace("-", "");
        int start = Integer.parseInt(startDate);
        int end = Integer.parseInt(endDate);
        if (end < start) {
            return true;
        }
        return false;
    }

    private void showDate(CommonItemView showView, String title, boolean isStart) {
        //时间选择器
        Calendar startDate = Calendar.getInstance();
        // Lower bound is 1 January 1980, because Calendar months count from 0.
        startDate.set(1980,0,1);
        Calendar endDate = Calendar.getInstance();
        int year = endDate.get(Calendar.YEAR);
        int month = endDate.get(Calendar.MONTH);
        int day = endDate.get(Calendar.DAY_OF_MONTH);
        // Upper bound is today, so no future month can be picked. Setting the same year, month and
        // day leaves the time of day unchanged.
        endDate.set(year,month,day);
        pvCustomBirthday = new TimePickerBuilder(this, (date, v) -> {
            // The row and the bean get different formats. bindUI and compareStartEnd both read the
            // first seven characters of the bean's value, not the row's text.
            showView.setValue(DateUtils.getTimeString(date,DateUtils.FORMAT_14));
            if (isStart) {
                currentBean.setStartDate(DateUtils.getTimeString(date,DateUtils.FORMAT_3));
            }else {
                currentBean.setEndDate(DateUtils.getTimeString(date,DateUtils.FORMAT_3));
            }
        }).setDate(endDate)
                .setRangDate(startDate,endDate)
                .setLayoutRes(R.layout.resume_birthday_pickerview_custom_layout, v -> {
                    final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                    final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                    TextView tv = (TextView) v.findViewById(R.id.tvTitle);
                    tv.setText(title);
                    tvSubmit.setOnClickListener(v1 -> {
                        // returnData fires the selection callback above, which updates the row and
                        // the bean. Cancel only dismisses, so nothing changes.
                        pvCustomBirthday.returnData();
                        pvCustomBirthday.dismiss();
                    });
                    ivCancel.setOnClickListener(v12 -> pvCustomBirthday.dismiss());
                })
                .setType(new boolean[]{true, true, false, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(Color.parseColor("#EEEEEE"))
                .build();
        pvCustomBirthday.show();
    }

    protected abstract ExperienceTypeEnum getExperienceType();
    protected abstract String getRightTitle();
    protected abstract String getDescTitle();
    public abstract String getBaseTitle();
    public abstract Class getDescClass();

    /**
     * 0 selects the position row. launchActivity is only called with 0 here.
     */
    private int cursor = 0;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, for example when the editor was left with back, leaves both the rows and
        // the bean unchanged.
        if (data != null) {
            if (requestCode == 1) {
                if (resultCode == 16) {
                    EditDto editDto = (EditDto) data.getSerializableExtra("intent_data_key");
                    if (cursor == 0) {
                        mPositionCiv.setValue(editDto.getContent());
                    }
                    // The position name goes into the bean whatever the cursor is, while the row
                    // is updated only when cursor is 0.
                    currentBean.setPositionName(editDto.getContent());
                }else if (resultCode == 18) {
                    String description = data.getStringExtra("intent_data_key");
                    mExpectedDescCiv.setValue(description);
                    currentBean.setExperienceDesc(description);
                }
            }else if (requestCode == 2) {
                if (resultCode == 16) {
                    EditDto editDto = (EditDto) data.getSerializableExtra("intent_data_key");
                    mCompanyCiv.setValue(editDto.getContent());
                    currentBean.setCompanyName(editDto.getContent());
                }
            }

        }
    }

}
