/*
 * Shows an editable list form for one education-history entry and creates, updates or deletes it
 * on the server. The entry comes in as a Serializable intent extra, or starts blank when there is
 * none. Row clicks open editor, picker or date-dialog screens, and text or list results come back
 * as EventBus edit events whose tags are the same key constants. Each result is written into
 * educationEntity, and the matching row is rewritten and redrawn. On a successful save or delete,
 * a ResumeEditEvent carrying the entry or its id is posted and the screen closes.
 */
package com.garvolix.seekliving.ui.resume;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.DataBaseEntity;
import com.garvolix.seekliving.network.entity.DataBaseSubEntity;
import com.garvolix.seekliving.network.entity.EducationExperienceEntity;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterLine10Item;
import com.garvolix.seekliving.ui.edit.EditActivity;
import com.garvolix.seekliving.ui.edit.SelectProvinceActivity;
import com.garvolix.seekliving.ui.resume.adapter.ResumeEditAdapter;
import com.garvolix.seekliving.ui.resume.item.ResumeEditBtnItem;
import com.garvolix.seekliving.ui.resume.item.ResumeEditContentItem;
import com.garvolix.seekliving.util.dialog.SelectTimeDialog;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.widget.HintDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EducationExperienceEditActivity extends TitleBarActivity {
    /**
     * Read from the "eventTag" intent extra in setBundleData.
     */
    private String eventTag;
    /**
     * Supplies the profile id sent with every add, update and delete request.
     */
    private PreferenceConfig preferenceConfig;
    private ListView lv;
    private ResumeEditAdapter rAdapter;
    /**
     * The working copy of the entry. Each picker result, date choice and the save validation read
     * or write this one object.
     */
    private EducationExperienceEntity educationEntity;

    /**
     * These keys do three jobs: they tag each content row, they choose the branch in the click and
     * event switches, and they go out as the "eventtag" extra when a picker is opened.
     */
    private final static String SCHOOL = "school";
    private final static String MAJORITY = "majority";
    private final static String DIPLOMA = "diploma";
    private final static String CITY = "city";
    private final static String START_DATE = "startDate";
    private final static String END_DATE = "endDate";

    /**
     * Parsed from jsonStr in initData. Its degree list turns diploma codes into names and feeds
     * the diploma picker.
     */
    private DataBaseEntity dataBaseEntity;
    private String jsonStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering with EventBus before the views exist is fine, because events are handled
        // only on the main thread after onCreate returns. The calls after it must stay in this
        // order: setBundleData creates educationEntity, initView finds lv, and initData then
        // attaches the adapter and builds rows that read both.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_resume_edit_listview);
        preferenceConfig = PreferenceConfig.getInstance(this);
        setBundleData();
        initTitle();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register in onCreate. Until then, edit events posted
        // while another screen is on top are still delivered to this activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.EditEvent event) {
        String eventtag = event.getTag();
        // An event whose tag matches none of these cases is ignored. The date keys never arrive
        // here, because dates are set directly by showSelectTimeDialog.
        switch (eventtag) {
            case SCHOOL:
                String shoolName = event.getName();
                educationEntity.setSchoolName(shoolName);
                refreshContentItem(SCHOOL, educationEntity.getSchoolName());
                break;
            case MAJORITY:
                String majorityName = event.getName();
                educationEntity.setMajorName(majorityName);
                refreshContentItem(MAJORITY, educationEntity.getMajorName());
                break;
            case DIPLOMA:
                String diplomaName = event.getName();
                String diplomaId = event.getId();
                // The entity stores the diploma as a numeric code, while the row shows the name
                // that came with the event.
                educationEntity.setEducation(Long.parseLong(diplomaId));
                refreshContentItem(DIPLOMA, diplomaName);
                break;
            case CITY:
                String provinceTemp = event.getProvince();
                String cityTemp = event.getCity();
                // Province and city are joined with one space, so for example "Guangdong" and
                // "Shenzhen" are stored as "Guangdong Shenzhen".
                String resultTemp = provinceTemp + " " + cityTemp;
                educationEntity.setCity(resultTemp);
                refreshContentItem(CITY, educationEntity.getCity());
                break;
        }
    }

    /**
     * Finds the first content row whose key code equals keycode and replaces its text.
     * notifyDataSetChanged runs even when no row matches.
     */
    private void refreshContentItem(String keycode, String content) {
        for (int i = 0; i < rAdapter.getCount(); i++) {
            BaseAdapterItem baseItem = (BaseAdapterItem) rAdapter.getItem(i);
            if (baseItem instanceof ResumeEditContentItem) {
                ResumeEditContentItem pcItem = (ResumeEditContentItem) baseItem;
                if (pcItem.getKeyCode().equals(keycode)) {
                    pcItem.setContent(content);
                    break;
                }
            }
        }
        rAdapter.notifyDataSetChanged();
    }

    private void initTitle() {
        setTitleName(R.string.educational_bg);
        showBackImage(true);
        setBackImg(R.drawable.icon_back_black);

        setOtherText(R.string.save_text);
        setOtherClickable(true);
        // The save action checks the fields in a fixed order and shows a toast for the first one
        // that is missing, so only one problem is reported per tap. Diploma is checked for null
        // rather than emptiness because it holds a code, not a string.
        setOtherImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isEmpty(educationEntity.getSchoolName())) {
                    ToastUtil.show(EducationExperienceEditActivity.this, "请填写学校");
                } else if (StringUtil.isEmpty(educationEntity.getMajorName())) {
                    ToastUtil.show(EducationExperienceEditActivity.this, "请填写专业");
                } else if (educationEntity.getEducation() == null) {
                    ToastUtil.show(EducationExperienceEditActivity.this, "请填写学历");
                } else if (StringUtil.isEmpty(educationEntity.getCity())) {
                    ToastUtil.show(EducationExperienceEditActivity.this, "请填写城市");
                } else if (StringUtil.isEmpty(educationEntity.getStartDate())) {
                    ToastUtil.show(EducationExperienceEditActivity.this, "请填写开始时间");
                } else if (StringUtil.isEmpty(educationEntity.getEndDate())) {
                    ToastUtil.show(EducationExperienceEditActivity.this, "请填写结束时间");
                } else {
                    // An entry with no id has never been stored, so it goes to add. An entry with
                    // an id goes to update.
                    if (StringUtil.isEmpty(educationEntity.getEducationExperienceId())) {
                        saveEducationExperience();
                    } else {
                        updateEducationExperience();
                    }
                }
            }
        });

        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void updateEducationExperience() {
        showProgressDialog();
        String userId = preferenceConfig.getPfprofileId();
        // The callback posts the local educationEntity itself, since update keeps the same id.
        PostHttpClient.getInstance().updateEducationExperience(userId, educationEntity, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean statu) {
                if (statu) {
                    ToastUtil.show(EducationExperienceEditActivity.this, "更新成功");
                    Event.ResumeEditEvent editEvent = new Event.ResumeEditEvent();
                    editEvent.setTag("updateEducationExperience");
                    editEvent.setEducationExperienceEntity(educationEntity);
                    EventBus.getDefault().post(editEvent);
                    finish();
                }
                // The progress dialog is dismissed after every callBack, whether or not statu is
                // true. A false statu keeps the screen open and shows no message.
                if (mypDialog != null && mypDialog.isShowing()) mypDialog.dismiss();
            }

            @Override
            public void callFailBack(int code, String errorMsg, Throwable error) {
                ToastUtil.show(EducationExperienceEditActivity.this, "更新失败");
                if (mypDialog != null && mypDialog.isShowing()) mypDialog.dismiss();
            }
        });
    }

    private void saveEducationExperience() {
        showProgressDialog();
        String userId = preferenceConfig.getPfprofileId();
        String pfprofileId = preferenceConfig.getPfprofileId();
        PostHttpClient.getInstance().addEducationExperience(userId, pfprofileId, educationEntity, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean statu) {
                if (statu) {
                    Gson gson = new Gson();
                    // Unlike update, add posts the entity parsed from the server's result string
                    // rather than the local copy, so listeners get the stored record.
                    EducationExperienceEntity Entity = gson.fromJson(result, new TypeToken<EducationExperienceEntity>() {
                    }.getType());
                    ToastUtil.show(EducationExperienceEditActivity.this, "保存成功");
                    Event.ResumeEditEvent editEvent = new Event.ResumeEditEvent();
                    editEvent.setTag("addEducationExperience");
                    editEvent.setEducationExperienceEntity(Entity);
                    EventBus.getDefault().post(editEvent);
                    finish();
                }
                if (mypDialog != null && mypDialog.isShowing()) mypDialog.dismiss();
            }

            @Override
            public void callFailBack(int code, String errorMsg, Throwable error) {
                ToastUtil.show(EducationExperienceEditActivity.this, "保存失败");
                if (mypDialog != null && mypDialog.isShowing()) mypDialog.dismiss();
            }
        });
    }

    /**
     * jsonStr comes from initJsonData and must parse before bindAdapter runs, because the edit
     * branch looks up degree names in dataBaseEntity.
     */
    private void initData() {
        rAdapter = new ResumeEditAdapter(this);
        lv.setAdapter(rAdapter);
        jsonStr = initJsonData();
        dataBaseEntity = GsonUtils.fromJson(jsonStr, DataBaseEntity.class);
        bindAdapter();
    }

    private void bindAdapter() {
        rAdapter.clearModel();
        BaseAdapterLine10Item lineItem0 = new BaseAdapterLine10Item();
        rAdapter.addModel(lineItem0);
        // A null id means a new entry: the rows start empty and there is no delete button.
        // Otherwise the rows are filled from the entity and a delete button is added at the end.
        // The order is the same in both branches: spacer, school, major, diploma, city, spacer,
        // start date, end date.
        if (educationEntity.getEducationExperienceId() == null) {
            rAdapter.addModel(new ResumeEditContentItem(R.string.school, null, true, SCHOOL, R.string.edit_school, true));

            rAdapter.addModel(new ResumeEditContentItem(R.string.profile_major, null, true, MAJORITY, R.string.edit_majority, true));

            rAdapter.addModel(new ResumeEditContentItem(R.string.diploma, null, true, DIPLOMA, R.string.choose_diploma, true));

            rAdapter.addModel(new ResumeEditContentItem(R.string.city, null, true, CITY, R.string.choose_city, true));

            BaseAdapterLine10Item lineItem = new BaseAdapterLine10Item();
            rAdapter.addModel(lineItem);

            rAdapter.addModel(new ResumeEditContentItem(R.string.start_date, null, true, START_DATE, R.string.choose_start_date, true));

            rAdapter.addModel(new ResumeEditContentItem(R.string.end_date, null, true, END_DATE, R.string.choose_end_date, true));
        } else {
            rAdapter.addModel(new ResumeEditContentItem(R.string.school, educationEntity.getSchoolName(), true, SCHOOL, R.string.edit_school, true));

            rAdapter.addModel(new ResumeEditContentItem(R.string.profile_major, educationEntity.getMajorName(), true, MAJORITY, R.string.edit_majority, true));

            long educationType = educationEntity.getEducation();
            String item_xueli = null;
            ArrayList<DataBaseSubEntity> degreeList = dataBaseEntity.getDegree();
            // There is no break in this loop, so the last degree whose code matches wins. If none
            // match, item_xueli stays null and the diploma row shows no text.
            for (int i = 0; i < degreeList.size(); i++) {
                DataBaseSubEntity entity = degreeList.get(i);
                if (educationType == entity.getCode()) {
                    item_xueli = entity.getName();
                }
            }

            rAdapter.addModel(new ResumeEditContentItem(R.string.diploma, item_xueli, true, DIPLOMA, R.string.choose_diploma, true));

            rAdapter.addModel(new ResumeEditContentItem(R.string.city, educationEntity.getCity(), true, CITY, R.string.choose_city, true));

            BaseAdapterLine10Item lineItem = new BaseAdapterLine10Item();
            rAdapter.addModel(lineItem);

            rAdapter.addModel(new ResumeEditContentItem(R.string.start_date, educationEntity.getStartDate(), true, START_DATE, R.string.choose_start_date, true));

            rAdapter.addModel(new ResumeEditContentItem(R.string.end_date, educationEntity.getEndDate(), true, END_DATE, R.string.choose_end_date, true));

            rAdapter.addModel(setBtnViewItem());
        }
    }

    /**
     * The delete button's listener reads the entry id when it is tapped, not when the row is
     * built.
     */
    private ResumeEditBtnItem setBtnViewItem() {
        ResumeEditBtnItem btnItem = new ResumeEditBtnItem(R.string.delete_text);
        btnItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeletePublishHint(educationEntity.getEducationExperienceId());
            }
        });
        return btnItem;
    }

    private void initView() {
        lv = (ListView) findViewById(R.id.resume_detail_lv);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Spacer and button rows are skipped by the instanceof check, so only content rows
                // react to taps.
                BaseAdapterItem adapterItem = (BaseAdapterItem) rAdapter.getItem(position);
                if (adapterItem instanceof ResumeEditContentItem) {
                    ResumeEditContentItem contentItem = (ResumeEditContentItem) adapterItem;
                    String keycode = contentItem.getKeyCode();
                    switch (keycode) {
                        case SCHOOL:
                            // 30 and 15 are passed as maxCount, which is the length limit shown in
                            // the editor's hint text.
                            openEditActivity(SCHOOL, R.string.school, 30, educationEntity.getSchoolName(), 1);
                            break;
                        case MAJORITY:
                            openEditActivity(MAJORITY, R.string.profile_major, 15, educationEntity.getMajorName(), 1);
                            break;
                        case DIPLOMA:
                            // The current diploma code goes out as text so the list screen can
                            // mark it. When no diploma is set yet, String.valueOf on the null code
                            // yields "null".
                            openSelectListActivity(DIPLOMA, R.string.diploma, String.valueOf(educationEntity.getEducation()), dataBaseEntity.getDegree());
                            break;
                        case CITY:
                            openSelectCity(CITY);
                            break;
                        case START_DATE:
                            showSelectTimeDialog(START_DATE);
                            break;
                        case END_DATE:
                            showSelectTimeDialog(END_DATE);
                            break;
                    }
                }
            }
        });
    }

    /**
     * The delete request is sent only from onConfirm. Cancel does nothing and leaves the screen as
     * it is.
     */
    private void showDeletePublishHint(final String id) {
        final HintDialog dialog = new HintDialog(this);
        dialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                requestHttpDeleteEducationExperience(id);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.showBtn(R.string.hint_delete, 0, false, true);
    }

    private void requestHttpDeleteEducationExperience(String eduid) {
        String userId = preferenceConfig.getPfprofileId();
        // Unlike add and update, this request shows no progress dialog. On failure the screen
        // stays open after the toast.
        PostHttpClient.getInstance().deleteEducationExperience(userId, eduid, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean statu) {
                if (statu) {
                    ToastUtil.show(EducationExperienceEditActivity.this, "删除成功");
                    Event.ResumeEditEvent editEvent = new Event.ResumeEditEvent();
                    editEvent.setTag("delEducationExperience");
                    // The id is read from educationEntity at callback time, which is the same
                    // entry whose delete button was tapped.
                    editEvent.setId(educationEntity.getEducationExperienceId());
                    EventBus.getDefault().post(editEvent);
                    finish();
                }
            }

            @Override
            public void callFailBack(int code, String errorMsg, Throwable error) {
                ToastUtil.show(EducationExperienceEditActivity.this, "删除失败");
            }
        });
    }

    /**
     * Each branch checks the picked date against the other date, when that date is set. The
     * comparison is strict, so equal start and end dates are accepted.
     */
    private void showSelectTimeDialog(String eventtag) {
        if (eventtag.equals(START_DATE)) {
            SelectTimeDialog timeDialog = new SelectTimeDialog(this, new SelectTimeDialog.OnTimeCertainListener() {
                @Override
                public void onTimeCertain(String time) {
                    String endDate = educationEntity.getEndDate();
                    if (!StringUtil.isEmpty(endDate)) {
                        Date endTime = TimesUtils.getDate(endDate);
                        Date timeDate = TimesUtils.getDate(time);
                        // For example, an end of "2016-06-30" and a picked start of "2016-09-01"
                        // gives a negative compareTo, so the start is cleared to "". The empty
                        // value then stops the save validation until a valid date is picked.
                        if (endTime.compareTo(timeDate) < 0) {
                            ToastUtil.show(EducationExperienceEditActivity.this, "开始时间应该小于结束时间");
                            time = "";
                        }
                    }
                    // The raw picked value is stored on the entity, while the row shows it
                    // reformatted through getDateStr.
                    educationEntity.setStartDate(time);
                    for (int i = 0; i < rAdapter.getCount(); i++) {
                        BaseAdapterItem baseItem = (BaseAdapterItem) rAdapter.getItem(i);
                        if (baseItem instanceof ResumeEditContentItem) {
                            ResumeEditContentItem pcItem = (ResumeEditContentItem) baseItem;
                            if (pcItem.getKeyCode().equals(eventtag)) {
                                pcItem.setContent(getDateStr(educationEntity.getStartDate()));
                                break;
                            }
                        }
                    }
                    rAdapter.notifyDataSetChanged();
                }
            }, "date");
            // Opens the dialog preset to the value already stored, if there is one.
            timeDialog.setSelectDate(educationEntity.getStartDate());
            timeDialog.show(getFragmentManager(), "SelectTimeDialog");
        } else if (eventtag.equals(END_DATE)) {
            SelectTimeDialog timeDialog = new SelectTimeDialog(this, new SelectTimeDialog.OnTimeCertainListener() {
                @Override
                public void onTimeCertain(String time) {
                    String startDate = educationEntity.getStartDate();
                    if (!StringUtil.isEmpty(startDate)) {
                        Date startTime = TimesUtils.getDate(startDate);
                        Date timeDate = TimesUtils.getDate(time);
                        // This is the mirror of the start check: an end date earlier than the
                        // stored start clears the end to "".
                        if (timeDate.compareTo(startTime) < 0) {
                            ToastUtil.show(EducationExperienceEditActivity.this, "结束时间应该大于开始时间");
                            time = "";
                        }
                    }
                    educationEntity.setEndDate(time);
                    for (int i = 0; i < rAdapter.getCount(); i++) {
                        BaseAdapterItem baseItem = (BaseAdapterItem) rAdapter.getItem(i);
                        if (baseItem instanceof ResumeEditContentItem) {
                            ResumeEditContentItem pcItem = (ResumeEditContentItem) baseItem;
                            if (pcItem.getKeyCode().equals(eventtag)) {
                                pcItem.setContent(getDateStr(educationEntity.getEndDate()));
                                break;
                            }
                        }
                    }
                    rAdapter.notifyDataSetChanged();
                }
            }, "date");
            timeDialog.setSelectDate(educationEntity.getEndDate());
            timeDialog.show(getFragmentManager(), "SelectTimeDialog");
        }
    }

    /**
     * Converts a "yyyy-MM-dd" value to "yyyy.MM.dd" for display, so "2015-09-01" becomes
     * "2015.09.01". Empty input returns "" without parsing.
     */
    private String getDateStr(String dateStr) {
        if (!StringUtil.isEmpty(dateStr)) {
            Date date = TimesUtils.getDate(dateStr, "yyyy-MM-dd");
            return TimesUtils.getDateStr(date, "yyyy.MM.dd");
        }
        return "";
    }

    private void openSelectCity(String eventTag) {
        Intent it = new Intent(this, SelectProvinceActivity.class);
        // No result is read back here. The chosen province and city come back through
        // onEventMainThread under the CITY tag.
        it.putExtra("eventtag", eventTag);
        startActivity(it);
    }

    private void openSelectListActivity(String eventTag, int title, String r_id, ArrayList<DataBaseSubEntity> subEntities) {
        Intent it = new Intent(this, ResumeSelectListActivity.class);
        it.putExtra("eventtag", eventTag);
        it.putExtra("title", getString(title));
        it.putExtra("r_id", r_id);
        // The whole degree list is passed as a Serializable extra so the list screen can show
        // every choice.
        it.putExtra("dataBaseSubEntities", subEntities);
        startActivity(it);
    }

    private void openEditActivity(String eventTag, int dataName, int maxCount, String content, int inputType) {
        Intent it = new Intent(this, EditActivity.class);
        it.putExtra("eventtag", eventTag);
        it.putExtra("dataname", getString(dataName));
        it.putExtra("maxCount", maxCount);
        // Both hints are built from format strings. For the school row the hint gets the school
        // label and "30".
        it.putExtra("hintStr", getString(R.string.post_edit_hint, getString(dataName), String.valueOf(maxCount)));
        it.putExtra("inputRequireHint", getString(R.string.post_edit_require_tips, getString(dataName)));
        it.putExtra("content", content);
        it.putExtra("inputType", inputType);
        startActivity(it);
    }

    /**
     * When the caller passes no "educationEntity" extra, a blank entity is created, so every later
     * method can assume educationEntity is never null.
     */
    private void setBundleData() {
        Intent intent = getIntent();
        eventTag = intent.getStringExtra("eventTag");
        if (intent.hasExtra("educationEntity")) {
            Serializable serializable = intent.getSerializableExtra("educationEntity");
            educationEntity = (EducationExperienceEntity) serializable;
        } else {
            educationEntity = new EducationExperienceEntity();
        }
    }
}
