/*
 * Edits one project-experience entry of a resume, either filled in from a bean passed in the
 * intent or started blank. Text fields are edited in child activities launched for result with
 * request code 1, and the shared cursor field records which field the returned value belongs to.
 * Dates and the related work item come from bottom pickers. On confirm or delete, the bean is sent
 * to the server in one call when the caller asked for submission; otherwise it goes back to the
 * caller with result code 18. The bean's start and end time strings, not the displayed text, drive
 * the date check.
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

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.EditDto;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.ResumeProjectExperienceBean;
import com.garvolix.seekliving.moguding_3_0.ui.resume.utils.CalendarUtils;
import com.garvolix.seekliving.moguding_3_0.ui.resume.utils.DateUtils;
import com.garvolix.seekliving.moguding_3_0.weight.CommonItemView;
import com.garvolix.seekliving.network.UIListenerImp;
import com.garvolix.seekliving.utils.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ResumeProjectExperienceActivity extends BaseXActivity {


    @BindView(R.id.mTitleBar)
    TextView mTitleBar;//头部
    @BindView(R.id.mBackImg)
    ImageView mBackImg;//返回
    @BindView(R.id.mProjectNameCiv)
    CommonItemView mProjectNameCiv;
    @BindView(R.id.misRelativeWorkCiv)
    CommonItemView misRelativeWorkCiv;
    @BindView(R.id.mProjectDescCiv)
    CommonItemView mProjectDescCiv;
    @BindView(R.id.mYoursAchievementCiv)
    CommonItemView mYoursAchievementCiv;
    @BindView(R.id.mProjectStartCiv)
    CommonItemView mProjectStartCiv;
    @BindView(R.id.mProjectEndCiv)
    CommonItemView mProjectEndCiv;
    @BindView(R.id.mProjectLinkCiv)
    CommonItemView mProjectLinkCiv;


    @BindView(R.id.mConfirmTv)
    TextView mConfirmTv;

    @BindView(R.id.mDeleteTv)
    TextView mDeleteTv;
    //起止时间
    private TimePickerView pvCustomBirthday;
    //关联项目经验
    private OptionsPickerView relativePicker;
    /**
     * Replaced from the intent's companyNameList extra each time the related-item picker opens,
     * and indexed directly by the picker's selection callback.
     */
    List<String> projectNames = new ArrayList<>();

    /**
     * Set by each launchActivity call and read in onActivityResult to route the returned value: 0
     * is the name, 2 the link, 4 the description and 5 the achievement.
     */
    private int cursor = 0;//用于标识设置数据
    /**
     * Required fields in the order they are checked, so the first empty one in this order is the
     * one reported.
     */
    private List<CommonItemView> checkViews = new ArrayList<>();
    /**
     * Holds the edited values. Start and end times live only here, in the picker's FORMAT_3 form,
     * while the other fields are copied in from the views on confirm.
     */
    private ResumeProjectExperienceBean currentProjectBean;//编辑的数据

    /**
     * True when the caller passes intent_data_key3; confirm and delete then go to the server
     * instead of returning the bean.
     */
    private boolean submitFlag;//用来标识是否要网络提交
    private AlertDialog alertDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_project_experience_layout;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        mTitleBar.setText("项目经验");
        // A bean in the intent means an existing entry is being edited; otherwise a fresh bean is
        // created so later setters and getters never see null.
        currentProjectBean = (ResumeProjectExperienceBean) getIntent().getSerializableExtra("intent_data_key");
        submitFlag = getIntent().getBooleanExtra("intent_data_key3", false);
        if (currentProjectBean != null) {//编辑
            handlerData(currentProjectBean);
        } else {//创建
            currentProjectBean = new ResumeProjectExperienceBean();
        }
        addCheckViews();
    }

    /**
     * 添加校验view
     */
    private void addCheckViews() {
        checkViews.add(mProjectNameCiv);
        checkViews.add(mProjectDescCiv);
        checkViews.add(mProjectStartCiv);
    }

    /**
     * 判断输入框是否是空的
     */
    private boolean checkViewEmpty() {
        //判断开始时间是否大于结束时间
        if(compareStartEnd()){
            ToastUtils.showShort("结束时间应大于开始时间");
            return true;
        }
        // Only the fields in checkViews are required; end time, link, achievement and the related
        // item may stay empty.
        for (CommonItemView civ : checkViews) {
            if (TextUtils.isEmpty(civ.getValue())) {
                ToastUtils.showShort(civ.getTitle() + "未填写");
                return true;
            }
        }
        return false;
    }

    /**
     * 比较开始结束时间
     * true 结束时间小于开始时间
     * @return
     */
    private boolean compareStartEnd(){
        String startTime = currentProjectBean.getStartTime();
        String endTime = currentProjectBean.getEndTime();
        // With either time missing there is nothing to compare, so the check passes; this is what
        // lets the end time stay empty.
        if(StringUtil.isEmpty(startTime) || StringUtil.isEmpty(endTime)) return false;
        // Keeps the first seven characters and drops the dash, so the stored string is expected to
        // start with year-dash-month. Example: start 2021-05 gives 202105 and end 2020-12 gives
        // 202012; since 202012 < 202105 an error is reported, while the same month on both sides
        // passes.
        int startTimeNum = Integer.parseInt(startTime.substring(0,7).replace("-",""));
        int endTimeNum = Integer.parseInt(endTime.substring(0,7).replace("-",""));
        if (endTimeNum < startTimeNum) return true;
        return false;
    }

    /**
     * Fills the views from an existing bean and makes the delete button visible for this edit
     * case.
     */
    private void handlerData(ResumeProjectExperienceBean bean) {
        mProjectNameCiv.setValue(bean.getProjectName());
        misRelativeWorkCiv.setValue(bean.getCompanyName());
        mProjectLinkCiv.setValue(bean.getProjectLink());
        // This second setValue on the related item replaces the company name set two lines above,
        // so the view ends up showing the child project name.
        misRelativeWorkCiv.setValue(bean.getChildProjectName());
        mProjectDescCiv.setValue(bean.getDescription());
        mYoursAchievementCiv.setValue(bean.getAchievement());
        // Start and end views get the bean's stored strings as they are, whereas the picker writes
        // a separately formatted display string.
        mProjectStartCiv.setValue(bean.getStartTime());
        mProjectEndCiv.setValue(bean.getEndTime());

        mDeleteTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindEvent() {
        mBackImg.setOnClickListener(view -> finish());
        //项目名称
        mProjectNameCiv.setOnClickListener(view -> {
            // Name edit uses type 0 and cursor 0, so its result is handled under result code 16
            // and routed to the name view; max length stays 20.
            launchActivity(ResumeEditNameActivity.class, "项目名称", "请输入项目名称", 0, 0, mProjectNameCiv.getValue());
        });
        //项目链接
        mProjectLinkCiv.setOnClickListener(view -> {
            // Link edit uses type 3, which raises the max length to 500 in launchActivity, and
            // cursor 2 routes the result back to the link view.
            launchActivity(ResumeEditNameActivity.class, "项目链接", "请输入项目链接", 3, 2, mProjectLinkCiv.getValue());
        });
        //项目描述
        mProjectDescCiv.setOnClickListener(view -> {
            // Long-text editor: the type argument doubles as the cursor, 4 here and 5 below, and
            // its result is read as a plain string under result code 18.
            launchActivity(ResumeInternshipExperienceEditActivity.class, "项目描述", "请输入项目描述", 4, mProjectDescCiv.getValue());
        });
        //你的成就
        mYoursAchievementCiv.setOnClickListener(view -> {
            launchActivity(ResumeInternshipExperienceEditActivity.class, "你的成就", "请输入你的成就", 5, mYoursAchievementCiv.getValue());
        });

        //开始时间
        mProjectStartCiv.setOnClickListener(view -> {
            showDate(mProjectStartCiv, "项目开始时间",true);
        });
        mProjectEndCiv.setOnClickListener(view -> {
            // Passing false makes the picker write the end time into the bean instead of the start
            // time.
            showDate(mProjectEndCiv, "项目结束时间",false);
        });
        //关联项目经验
        misRelativeWorkCiv.setOnClickListener(view -> {
            showRelativeProject(misRelativeWorkCiv, "关联项目经验");
        });
        mConfirmTv.setOnClickListener(view -> {
            // Stops here with a toast when the months are reversed or a required field is empty;
            // nothing is saved or sent.
            if (checkViewEmpty()) {
                return;
            }
            Intent intent = new Intent();
            //数据设置
            currentProjectBean.setProjectName(mProjectNameCiv.getValue());
            currentProjectBean.setDescription(mProjectDescCiv.getValue());
            // The single related-item value is stored both as company name and as child project
            // name.
            currentProjectBean.setCompanyName(misRelativeWorkCiv.getValue());
            currentProjectBean.setProjectLink(mProjectLinkCiv.getValue());
            currentProjectBean.setAchievement(mYoursAchievementCiv.getValue());
            currentProjectBean.setChildProjectName(misRelativeWorkCiv.getValue());
            // The times were already written into the bean by the picker, so these two lines leave
            // them unchanged.
            currentProjectBean.setStartTime(currentProjectBean.getStartTime());
            currentProjectBean.setEndTime(currentProjectBean.getEndTime());
            if (submitFlag) {
                handlerUpdateDeleteData();
            } else {
                intent.putExtra("intent_data_key", currentProjectBean);
                // Result code 18 carries the whole bean back under intent_data_key.
                setResult(18, intent);
                finish();
            }

        });

        mDeleteTv.setOnClickListener(view ->{
            // Deletion asks for confirmation first. The negative button dismisses through the
            // alertDialog field, which is assigned before the dialog can be shown or clicked.
            alertDialog= new AlertDialog.Builder(context)
                    .setTitle("警告")
                    .setMessage("是否确认删除?删除后不可恢复")
                    .setNegativeButton("取消",(dialog, which) -> {
                        alertDialog.dismiss();
                    })
                    .setPositiveButton("确定",(dialog, which) -> {
                        // Deletion is only a flag on the bean, so the same submit-or-return path
                        // as confirm is reused; on the return path that flag is the only
                        // difference from a save.
                        currentProjectBean.setDelete(true);
                        if (submitFlag) {
                            handlerUpdateDeleteData();
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("intent_data_key", currentProjectBean);
                            setResult(18, intent);
                            finish();
                        }
                    }).create();
            alertDialog.show();

        });
    }

    //请求网络，修改数据
    private void handlerUpdateDeleteData() {
        // A single API call handles add, update and delete. The screen closes only on success, so
        // a failed request leaves the user on the form with no message from this code.
        GongXueYunApi.getInstance().addUpdateDeleteProjectExperienceData(
                currentProjectBean, new UIListenerImp() {
                    @Override
                    public void callBack(String json, boolean success) {
                        if (success) {
                            ToastUtils.showShort("提交成功");
                            finish();
                        }
                    }
                });
    }

    /**
     * 具体页面跳转
     */
    private void launchActivity(Class<?> cls, String title, String hint, int type, int cursor) {
        // Unlike the overload below, this one passes no existing content and always caps the
        // length at 20.
        Intent intent = new Intent(this, cls);
        EditDto editDto = new EditDto();
        editDto.setTitle(title);
        editDto.setHint(hint);
        editDto.setType(type);
        editDto.setMaxLength(20);
        this.cursor = cursor;
        intent.putExtra("intent_data_key", editDto);
        startActivityForResult(intent, 1);
    }

    /**
     * 具体页面跳转
     */
    private void launchActivity(Class<?> cls, String title, String hint, int type, int cursor, String content) {
        Intent intent = new Intent(this, cls);
        EditDto editDto = new EditDto();
        editDto.setTitle(title);
        editDto.setHint(hint);
        editDto.setType(type);
        editDto.setMaxLength(20);
        // Type 3 (the link) gets a 500-character limit; every other type keeps 20.
        if (type == 3) {
            editDto.setMaxLength(500);
        }
        editDto.setContent(content);//编辑用
        this.cursor = cursor;
        intent.putExtra("intent_data_key", editDto);
        startActivityForResult(intent, 1);
    }

    private void launchActivity(Class<?> cls, String title, String hint, int type, String content) {
        Intent intent = new Intent(this, cls);
        // This editor takes plain string extras instead of an EditDto. The type is stored as the
        // cursor so onActivityResult can tell description (4) from achievement (5).
        intent.putExtra("intent_data_key", title);
        intent.putExtra("intent_data_key2", hint);
        intent.putExtra("intent_data_key3", content);
        this.cursor = type;
        startActivityForResult(intent, 1);
    }

    /**
     * 选择年月
     */
    private void showDate(CommonItemView commonItemView, String title, boolean flag) {
        Calendar selectedDate = CalendarUtils.getCurrentCalendar();
        // Despite its name, this is the earliest selectable date, 1 January 1980, since Calendar
        // months start at 0.
        selectedDate.set(1980, 0, 1);
        Calendar startDate = CalendarUtils.getCurrentCalendar();
        // Setting year, month and day to their own values leaves today. It serves as both the
        // initial selection and the latest selectable date, so future months cannot be picked.
        startDate.set(startDate.get(Calendar.YEAR),startDate.get(Calendar.MONTH),startDate.get(Calendar.DAY_OF_MONTH));

        pvCustomBirthday = new TimePickerBuilder(this, (date, v) -> {
            // The view gets the FORMAT_14 display string while the bean gets FORMAT_3, which
            // compareStartEnd later parses. The flag argument picks start (true) or end (false).
            commonItemView.setValue(DateUtils.getTimeString(date, DateUtils.FORMAT_14));
            if (flag) {
                currentProjectBean.setStartTime(DateUtils.getTimeString(date, DateUtils.FORMAT_3));
            } else {
                currentProjectBean.setEndTime(DateUtils.getTimeString(date, DateUtils.FORMAT_3));
            }
        }).setDate(startDate)
                .setRangDate(selectedDate, startDate)
                .setLayoutRes(R.layout.resume_birthday_pickerview_custom_layout, layoutView -> {
                    final TextView tvFinish = (TextView) layoutView.findViewById(R.id.tv_finish);
                    final TextView ivCancel = (TextView) layoutView.findViewById(R.id.iv_cancel);
                    final TextView mTitle = (TextView) layoutView.findViewById(R.id.mTitle);
                    mTitle.setText(title);
                    tvFinish.setOnClickListener(view -> {
                        // returnData runs the selection callback above before the picker closes;
                        // cancel skips it, leaving both view and bean unchanged.
                        pvCustomBirthday.returnData();
                        pvCustomBirthday.dismiss();
                    });
                    ivCancel.setOnClickListener(view -> {
                        pvCustomBirthday.dismiss();
                    });
                })
                .setType(new boolean[]{true, true, false, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(Color.parseColor("#EEEEEE"))
                .build();
        pvCustomBirthday.show();
    }

    /**
     * 选择跟那个公司相关联
     */
    private void showRelativeProject(CommonItemView commonItemView, String title) {
        //项目列表
        projectNames = (List<String>) getIntent().getSerializableExtra("companyNameList");
        // The list is reread from the intent on each open; with no work experiences the picker is
        // not shown at all.
        if (null == projectNames || projectNames.isEmpty()) {
            ToastUtils.showShort("请先添加相关联的工作经验");
            return;
        } else {
            //选择器
            relativePicker = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
                // options1 is the chosen row of the single-column list and indexes projectNames
                // directly.
                String companyName = projectNames.get(options1);
                commonItemView.setValue(companyName);
            })
                    .setLayoutRes(R.layout.resume_project_expenience_pickerview_custom_layout, layoutView -> {
                        final TextView tvFinish = (TextView) layoutView.findViewById(R.id.tv_finish);
                        final TextView ivCancel = (TextView) layoutView.findViewById(R.id.iv_cancel);
                        final TextView mTitle = (TextView) layoutView.findViewById(R.id.mTitle);
                        mTitle.setText(title);
                        tvFinish.setOnClickListener(view -> {
                            relativePicker.returnData();
                            relativePicker.dismiss();
                        });

                        ivCancel.setOnClickListener(view -> {
                            relativePicker.dismiss();
                        });
                    })
                    .build();
            // Only one level of options is supplied, so the second and third indices in the
            // callback carry no choice.
            relativePicker.setPicker(projectNames);
            //弹出选择器
            relativePicker.show();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child activity closed without setting a result returns null data, and nothing changes.
        if (data == null) return;
        if (requestCode == 1) {//编辑数据
            // Code 16 comes from the EditDto editor (name or link); cursor picks the target view.
            if (resultCode == 16) {//项目名称 or 项目链接
                EditDto editDto = (EditDto) data.getSerializableExtra("intent_data_key");
                if (cursor == 0) {
                    mProjectNameCiv.setValue(editDto.getContent());
                } else if (cursor == 1) {

                } else if (cursor == 2) {
                    mProjectLinkCiv.setValue(editDto.getContent());
                }
            } else if (resultCode == 18) {//项目描述 or 你的成就
                String content = data.getStringExtra("intent_data_key");
                if (cursor == 4) {
                    mProjectDescCiv.setValue(content);
                } else if (cursor == 5) {
                    mYoursAchievementCiv.setValue(content);
                }
            }
        }
    }
}
