/*
 * Edits a single internship-experience record of a resume as a list of tappable rows, then saves
 * it as new, updates it, or deletes it on the server. Each row carries a key code; tapping a row
 * opens a text editor, a multi-line editor, a province/city picker or a date dialog, all tagged
 * with that key. Text and location results come back as EventBus EditEvents and are written into
 * the shared entity and its row, while dates are written directly by the dialog callbacks. The
 * save button checks that every field is filled before choosing add or update by whether the
 * entity has an id. Each server result is broadcast as a ResumeEditEvent before the screen closes.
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
import com.garvolix.seekliving.network.entity.InternshipExperienceEntity;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterLine10Item;
import com.garvolix.seekliving.ui.edit.EditActivity;
import com.garvolix.seekliving.ui.edit.MultiLineEditActivity;
import com.garvolix.seekliving.ui.edit.SelectProvinceActivity;
import com.garvolix.seekliving.ui.resume.adapter.ResumeEditAdapter;
import com.garvolix.seekliving.ui.resume.item.ProductionEditContentVerticalItem;
import com.garvolix.seekliving.ui.resume.item.ResumeEditBtnItem;
import com.garvolix.seekliving.ui.resume.item.ResumeEditContentItem;
import com.garvolix.seekliving.util.dialog.SelectTimeDialog;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.widget.HintDialog;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InternshipExperienceEditActivity extends TitleBarActivity {

    /**
     * Key codes shared by three things: each row's keyCode, the "eventtag" extra handed to editor
     * screens, and the tag on returned EditEvents, so one value routes a field from tap to result.
     */
    private final static String COMPANY_NAME = "companyName";
    private final static String POSITION_NAME = "positionName";
    private final static String START_DATE = "startDate";
    private final static String END_DATE = "endDate";
    private final static String LOCATION = "location";
    private final static String INTERNSHIP_DESCRIPTION = "internshipDescription";

    private ListView lv;
    private ResumeEditAdapter rAdapter;

    /**
     * The single working copy of the record; every editor result is written here first, and it is
     * what gets validated and sent to the server.
     */
    private InternshipExperienceEntity internshipExperienceEntity;
    /**
     * Supplies the profile id sent as the resume id with each add, update and delete request.
     */
    private PreferenceConfig preferenceConfig;

    private String eventTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before any editor can be opened ensures that EditEvents posted by those
        // screens are received by this instance.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_resume_edit_listview);
        preferenceConfig = PreferenceConfig.getInstance(this);
        // Must run before initData, because bindAdapter reads the entity to decide between empty
        // and prefilled rows.
        setBundleData();
        initTitleView();
        // initView finds the ListView, which initData then needs in order to attach the adapter,
        // so this order is required.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register in onCreate so the bus stops delivering events to
        // a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because every branch mutates adapter rows and calls
     * notifyDataSetChanged. Date keys are not handled here since the date dialogs update the
     * entity themselves.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.EditEvent editEvent) {
        switch (editEvent.getTag()) {
            case COMPANY_NAME:
                String cName = editEvent.getName();
                internshipExperienceEntity.setCompanyName(cName);
                refreshContentItem(COMPANY_NAME, internshipExperienceEntity.getCompanyName());
                break;
            case POSITION_NAME:
                String pName = editEvent.getName();
                internshipExperienceEntity.setPositionName(pName);
                refreshContentItem(POSITION_NAME, internshipExperienceEntity.getPositionName());
                break;
            case INTERNSHIP_DESCRIPTION:
                String description = editEvent.getName();
                internshipExperienceEntity.setDescription(description);
                refreshDescriptionItem(INTERNSHIP_DESCRIPTION, internshipExperienceEntity.getDescription());
                break;
            case LOCATION:
                // The picker returns province and city separately; they are joined with one space,
                // so a province "P" and city "C" are stored and shown as "P C".
                String address = editEvent.getProvince() + " "
                        + editEvent.getCity();
                internshipExperienceEntity.setAddress(address);
                refreshContentItem(LOCATION, internshipExperienceEntity.getAddress());
                break;
        }
    }

    // The description row sits at index 6; a plain content row is swapped for a vertical one once text exists
    private void refreshDescriptionItem(String keyCode, String name) {
        // Row 0 is the spacer and rows 1 to 5 hold company, position, start, end and location,
        // which puts the description at 6 in both layouts. In add mode the plain row is removed
        // and the vertical one appended; with no delete button present in that mode, the appended
        // row lands back at index 6.
        BaseAdapterItem baseAdapterItem = rAdapter.getItem(6);
        if (baseAdapterItem instanceof ResumeEditContentItem) {
            rAdapter.removeModel(baseAdapterItem);
            rAdapter.addModel(new ProductionEditContentVerticalItem(R.string.internship_description, name,
                    R.string.edit_internship_description, true, keyCode));
            rAdapter.notifyDataSetChanged();
        } else if (baseAdapterItem instanceof ProductionEditContentVerticalItem) {
            ((ProductionEditContentVerticalItem) baseAdapterItem).setContent(name);
            rAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Linear search for the first plain content row whose keyCode matches. The vertical
     * description row never matches, which is why the description has its own refresh method; the
     * list is redrawn even when nothing matched.
     */
    private void refreshContentItem(String keyCode, String content) {
        for (int i = 0; i < rAdapter.getCount(); i++) {
            BaseAdapterItem baseAdapterItem = rAdapter.getItem(i);
            if (baseAdapterItem instanceof ResumeEditContentItem) {
                ResumeEditContentItem item = (ResumeEditContentItem) baseAdapterItem;
                if (item.getKeyCode().equals(keyCode)) {
                    item.setContent(content);
                    break;
                }
            }
        }
        rAdapter.notifyDataSetChanged();
    }

    private void setBundleData() {
        Intent intent = getIntent();
        eventTag = intent.getStringExtra("eventTag");
        // With no "internshipEntity" extra the screen works on a fresh entity with no id, which
        // later makes bindAdapter build empty rows and the save button take the add path.
        if (intent.hasExtra("internshipEntity")) {
            internshipExperienceEntity = (InternshipExperienceEntity) intent.getSerializableExtra("internshipEntity");
        } else {
            internshipExperienceEntity = new InternshipExperienceEntity();
        }
    }

    private void initTitleView() {
        showBackImage(true);
        setBackImg(R.drawable.icon_back_black);
        setOtherText(R.string.save_text);
        setOtherClickable(true);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitleName(R.string.internship_experience);
        // Checks fields in row order and shows a prompt for the first empty one only, so nothing
        // is sent until all six fields have text. The id then decides the request: empty means
        // create, anything else means update.
        setOtherImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isEmpty(internshipExperienceEntity.getCompanyName())) {
                    ToastUtil.show(InternshipExperienceEditActivity.this, "请填写单位名称");
                } else if (StringUtil.isEmpty(internshipExperienceEntity.getPositionName())) {
                    ToastUtil.show(InternshipExperienceEditActivity.this, "请填写职位名称");
                } else if (StringUtil.isEmpty(internshipExperienceEntity.getStartDate())) {
                    ToastUtil.show(InternshipExperienceEditActivity.this, "请填写开始时间");
                } else if (StringUtil.isEmpty(internshipExperienceEntity.getEndDate())) {
                    ToastUtil.show(InternshipExperienceEditActivity.this, "请填写结束时间");
                } else if (StringUtil.isEmpty(internshipExperienceEntity.getAddress())) {
                    ToastUtil.show(InternshipExperienceEditActivity.this, "请填写实习地点");
                } else if (StringUtil.isEmpty(internshipExperienceEntity.getDescription())) {
                    ToastUtil.show(InternshipExperienceEditActivity.this, "请填写实习描述");
                } else {
                    if (StringUtil.isEmpty(internshipExperienceEntity.getInternshipExperienceId())) {
                        saveInternshipExperience();
                    } else {
                        updateInternshipExperience();
                    }
                }
            }
        });
    }

    /**
     * Shows the progress dialog, then sends the entity; the dialog is dismissed in both the
     * success and failure callbacks. A callBack with isSuccess false dismisses it silently and
     * leaves the screen open for another try.
     */
    private void saveInternshipExperience() {
        showProgressDialog();
        String resumeId = preferenceConfig.getPfprofileId();
        String userId = preferenceConfig.getPfprofileId();
        PostHttpClient.getInstance().addInternshipExperience(resumeId, userId, internshipExperienceEntity, new
                UIListener<String>() {
                    @Override
                    public void callBack(String result, boolean isSuccess) {
                        if (isSuccess) {
                            Gson gson = new Gson();
                            // The server's response is parsed back into an entity and broadcast
                            // instead of the local copy, so listeners receive whatever the server
                            // returned for the new record.
                            InternshipExperienceEntity entity = gson.fromJson(result, new TypeToken<InternshipExperienceEntity>() {
                            }.getType());
                            ToastUtil.show(InternshipExperienceEditActivity.this, "保存成功");
                            Event.ResumeEditEvent editEvent = new Event.ResumeEditEvent();
                            editEvent.setTag("addInternshipExperience");
                            editEvent.setInternshipExperienceEntity(entity);
                            EventBus.getDefault().post(editEvent);
                            finish();
                        }
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }

                    @Override
                    public void callFailBack(int errCode, String errMsg, Throwable e) {
                        ToastUtil.show(InternshipExperienceEditActivity.this, "保存失败");
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Same flow as saving but the local entity is broadcast, with tag
     * "updateInternshipExperience", since the request carries an existing id.
     */
    private void updateInternshipExperience() {
        showProgressDialog();
        String resumeId = preferenceConfig.getPfprofileId();
        PostHttpClient.getInstance().updateInternshipExperience(resumeId, internshipExperienceEntity, new
                UIListener<String>() {
                    @Override
                    public void callBack(String result, boolean isSuccess) {
                        if (isSuccess) {
                            ToastUtil.show(InternshipExperienceEditActivity.this, "更新成功");
                            Event.ResumeEditEvent editEvent = new Event.ResumeEditEvent();
                            editEvent.setTag("updateInternshipExperience");
                            editEvent.setInternshipExperienceEntity(internshipExperienceEntity);
                            EventBus.getDefault().post(editEvent);
                            finish();
                        }
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }

                    @Override
                    public void callFailBack(int errCode, String errMsg, Throwable e) {
                        ToastUtil.show(InternshipExperienceEditActivity.this, "保存失败");
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }
                });
    }


    /**
     * Rows are dispatched by type: plain content rows by keyCode, the vertical row always to the
     * description editor; the spacer and delete-button rows fall through both checks and do
     * nothing on tap.
     */
    private void initView() {
        lv = (ListView) findViewById(R.id.resume_detail_lv);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BaseAdapterItem item = rAdapter.getItem(position);
                if (item instanceof ResumeEditContentItem) {
                    String type = ((ResumeEditContentItem) item).getKeyCode();
                    switch (type) {
                        case COMPANY_NAME:
                            // Opens the single-line editor with a 30-character limit and the
                            // current value prefilled; position uses 15 and the description
                            // editors use 1000.
                            openEditActivity(COMPANY_NAME, R.string.internship_company_name, 30,
                                    internshipExperienceEntity.getCompanyName(), 1);
                            break;
                        case POSITION_NAME:
                            openEditActivity(POSITION_NAME, R.string.position_name, 15, internshipExperienceEntity.getPositionName(), 1);
                            break;
                        case START_DATE:
                            showSelectTimeDialog(START_DATE);
                            break;
                        case END_DATE:
                            showSelectTimeDialog(END_DATE);
                            break;
                        case LOCATION:
                            openSelectCity(LOCATION);
                            break;
                        case INTERNSHIP_DESCRIPTION:
                            // This branch is reached only in add mode before any description
                            // exists; once text is set the row becomes vertical and is handled by
                            // the check below.
                            openMultiLineEditActivity(INTERNSHIP_DESCRIPTION, R.string.experience_description,
                                    1000, internshipExperienceEntity.getDescription(), R.string.experience_desp);
                            break;
                    }
                }
                if (item instanceof ProductionEditContentVerticalItem) {
                    openMultiLineEditActivity(INTERNSHIP_DESCRIPTION, R.string.experience_description,
                            1000, internshipExperienceEntity.getDescription(), R.string.experience_desp);
                }
            }
        });
    }

    /**
     * The picker reports back through an EditEvent whose tag is this eventtag, which
     * onEventMainThread turns into the address.
     */
    private void openSelectCity(String eventtag) {
        Intent intent = new Intent(this, SelectProvinceActivity.class);
        intent.putExtra("eventtag", eventtag);
        startActivity(intent);
    }


    /**
     * Only a confirm tap triggers deletion; cancelling leaves the record unchanged.
     */
    private void showDeletePublishHint() {
        HintDialog tipDialog = new HintDialog(this);
        tipDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {

            @Override
            public void onConfirm() {
                delInternshipExperience();
            }

            @Override
            public void onCancel() {
            }
        });
        tipDialog.showBtn(R.string.hint_delete, 0, false, true);
    }


    private void initData() {
        rAdapter = new ResumeEditAdapter(this);
        lv.setAdapter(rAdapter);
        bindAdapter();
    }

    /**
     * Clears and rebuilds every row, so the fixed order here is what refreshDescriptionItem's
     * index 6 relies on. A record with no id gets empty rows and a plain description row; one with
     * an id gets prefilled rows, a vertical description row and a trailing delete button.
     */
    private void bindAdapter() {
        rAdapter.clearModel();
        rAdapter.addModel(new BaseAdapterLine10Item());
        // Checks for null while the save button checks for an empty string, so the two choices of
        // add or edit are made by separate tests on the same id.
        if (internshipExperienceEntity.getInternshipExperienceId() == null) {
            rAdapter.addModel(new ResumeEditContentItem(R.string.internship_company_name, null, true,
                    COMPANY_NAME, R.string.edit_internship_company_name, true));
            rAdapter.addModel(new ResumeEditContentItem(R.string.position_name, null, true,
                    POSITION_NAME, R.string.edit_position_name, true));
            rAdapter.addModel(new ResumeEditContentItem(R.string.start_date, null, true, START_DATE,
                    R.string.choose_start_date, true));
            rAdapter.addModel(new ResumeEditContentItem(R.string.end_date, null, true, END_DATE,
                    R.string.choose_end_date, true));
            rAdapter.addModel(new ResumeEditContentItem(R.string.internship_address, null,
                    true, LOCATION, R.string.internship_address_hint, true));
            rAdapter.addModel(new ResumeEditContentItem(R.string.internship_description, null,
                    true, INTERNSHIP_DESCRIPTION, R.string.edit_internship_description, true));
        } else {
            rAdapter.addModel(new ResumeEditContentItem(R.string.internship_company_name, internshipExperienceEntity.getCompanyName(), true,
                    COMPANY_NAME, R.string.edit_internship_company_name, true));
            rAdapter.addModel(new ResumeEditContentItem(R.string.position_name, internshipExperienceEntity.getPositionName(), true,
                    POSITION_NAME, R.string.edit_position_name, true));
            rAdapter.addModel(new ResumeEditContentItem(R.string.start_date, internshipExperienceEntity.getStartDate(), true, START_DATE,
                    R.string.choose_start_date, true));
            rAdapter.addModel(new ResumeEditContentItem(R.string.end_date, internshipExperienceEntity.getEndDate(), true, END_DATE,
                    R.string.choose_end_date, true));
            rAdapter.addModel(new ResumeEditContentItem(R.string.internship_address, internshipExperienceEntity.getAddress(),
                    true, LOCATION, R.string.internship_address_hint, true));
            rAdapter.addModel(new ProductionEditContentVerticalItem(R.string.internship_description, internshipExperienceEntity.getDescription(),
                    R.string.edit_internship_description, true, INTERNSHIP_DESCRIPTION));
            ResumeEditBtnItem btnViewItem = setBtnViewItem();
            rAdapter.addModel(btnViewItem);
        }
    }

    /**
     * Builds the trailing delete row, which exists only in edit mode, so deletion is offered only
     * for records that already have an id.
     */
    private ResumeEditBtnItem setBtnViewItem() {
        ResumeEditBtnItem btnViewItem = new ResumeEditBtnItem(R.string.delete_text);
        btnViewItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDeletePublishHint();
            }
        });
        return btnViewItem;
    }

    /**
     * Sends the resume id and record id; on success it broadcasts the deleted id with tag
     * "delInternshipExperience" so listeners can drop that entry, then closes.
     */
    private void delInternshipExperience() {
        showProgressDialog();
        String resumeId = preferenceConfig.getPfprofileId();
        PostHttpClient.getInstance().delInternshipExperience(resumeId, internshipExperienceEntity.getInternshipExperienceId(), new UIListener<String>() {
            @Override
            public void callBack(String result, boolean isSuccess) {
                if (isSuccess) {
                    ToastUtil.show(InternshipExperienceEditActivity.this, "删除成功");
                    Event.ResumeEditEvent editEvent = new Event.ResumeEditEvent();
                    editEvent.setTag("delInternshipExperience");
                    editEvent.setId(internshipExperienceEntity.getInternshipExperienceId());
                    EventBus.getDefault().post(editEvent);
                    finish();
                }
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }

            @Override
            public void callFailBack(int errCode, String errMsg, Throwable e) {
                ToastUtil.show(InternshipExperienceEditActivity.this, "删除失败");
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        });
    }


    /**
     * The same hint resource is passed as both the placeholder text and the input-required
     * message.
     */
    private void openMultiLineEditActivity(String eventtag, int dataName, int maxCount, String content, int
            hintInfo) {
        Intent intent = new Intent(this, MultiLineEditActivity.class);
        intent.putExtra("eventtag", eventtag);
        intent.putExtra("dataname", getString(dataName));
        intent.putExtra("maxCount", maxCount);
        intent.putExtra("hintStr", getString(hintInfo));
        intent.putExtra("inputRequireHint", getString(hintInfo));
        intent.putExtra("content", content);
        startActivity(intent);
    }


    /**
     * Both hints are formatted from the field's name; the placeholder also includes the limit, so
     * a call with maxCount 30 passes the string "30" into the post_edit_hint format.
     */
    private void openEditActivity(String eventtag, int dataName, int maxCount,
                                  String content, int inputType) {
        Intent intent = new Intent(this, EditActivity.class);
        intent.putExtra("eventtag", eventtag);
        intent.putExtra("dataname", getString(dataName));
        intent.putExtra("maxCount", maxCount);
        intent.putExtra("hintStr", getString(R.string.post_edit_hint, getString
                (dataName), String.valueOf(maxCount)));
        intent.putExtra("inputRequireHint", getString(R.string.post_edit_require_tips,
                getString(dataName)));
        intent.putExtra("content", content);
        intent.putExtra("inputType", inputType);
        startActivity(intent);
    }


    /**
     * Each branch validates the picked date against the other end of the range before storing it;
     * the dialog opens preselected on the currently stored value.
     */
    private void showSelectTimeDialog(final String eventtag) {
        if (eventtag.equals(START_DATE)) {
            SelectTimeDialog selectTimeDialog = new SelectTimeDialog(this, new SelectTimeDialog.OnTimeCertainListener() {
                @Override
                public void onTimeCertain(String date) {
                    String endDate = internshipExperienceEntity.getEndDate();
                    if (!StringUtil.isEmpty(endDate)) {
                        Date mEndDate = TimesUtils.getDate(endDate);
                        Date mStartDate = TimesUtils.getDate(date);
                        // Rejects a start later than the stored end by clearing the picked value,
                        // which empties both the entity field and its row. Equal dates give
                        // compareTo 0 and are accepted; with no end stored yet, any start is
                        // accepted.
                        if (mEndDate.compareTo(mStartDate) < 0) {
                            ToastUtil.show(InternshipExperienceEditActivity.this, "开始时间应该小于结束时间");
                            date = "";
                        }
                    }
                    internshipExperienceEntity.setStartDate(date);
                    for (int i = 0; i < rAdapter.getCount(); i++) {
                        BaseAdapterItem item = rAdapter.getItem(i);
                        if (item instanceof ResumeEditContentItem) {
                            ResumeEditContentItem contentItem = (ResumeEditContentItem) item;
                            if (contentItem.getKeyCode().equals(eventtag)) {
                                // The row shows the reformatted date, while the entity keeps the
                                // picker's own string that goes to the server.
                                contentItem.setContent(getDateStr(internshipExperienceEntity.getStartDate()));
                                break;
                            }
                        }
                    }
                    rAdapter.notifyDataSetChanged();
                }
            }, "date");
            selectTimeDialog.setSelectDate(internshipExperienceEntity.getStartDate());
            selectTimeDialog.show(getFragmentManager(), "SelectTimeDialog");
        } else if (eventtag.equals(END_DATE)) {
            SelectTimeDialog selectTimeDialog = new SelectTimeDialog(this, new SelectTimeDialog.OnTimeCertainListener() {
                @Override
                public void onTimeCertain(String date) {
                    String startDate = internshipExperienceEntity.getStartDate();
                    if (!StringUtil.isEmpty(startDate)) {
                        Date mStartDate = TimesUtils.getDate(startDate);
                        Date mEndDate = TimesUtils.getDate(date);
                        // Mirror of the start check: an end earlier than the stored start is
                        // cleared, and equal dates pass.
                        if (mEndDate.compareTo(mStartDate) < 0) {
                            ToastUtil.show(InternshipExperienceEditActivity.this, "结束时间应该大于开始时间");
                            date = "";
                        }
                    }
                    internshipExperienceEntity.setEndDate(date);
                    for (int i = 0; i < rAdapter.getCount(); i++) {
                        BaseAdapterItem item = rAdapter.getItem(i);
                        if (item instanceof ResumeEditContentItem) {
                            ResumeEditContentItem contentItem = (ResumeEditContentItem) item;
                            if (contentItem.getKeyCode().equals(eventtag)) {
                                contentItem.setContent(getDateStr(internshipExperienceEntity.getEndDate()));
                                break;
                            }
                        }
                    }
                    rAdapter.notifyDataSetChanged();
                }
            }, "date");
            selectTimeDialog.setSelectDate(internshipExperienceEntity.getEndDate());
            selectTimeDialog.show(getFragmentManager(), "SelectTimeDialog");
        }
    }

    /**
     * Converts a stored yyyy-MM-dd string to the yyyy.MM.dd display form; an empty input returns
     * an empty string, which is how a cleared date blanks its row.
     */
    private String getDateStr(String strDate) {
        String dateStr = "";
        if (!StringUtil.isEmpty(strDate)) {
            Date date = TimesUtils.getDate(strDate, "yyyy-MM-dd");
            dateStr = TimesUtils.getDateStr(date, "yyyy.MM.dd");
        }
        return dateStr;
    }
}
