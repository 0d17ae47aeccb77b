/*
 * Edits one work-experience entry of a resume as a list of rows, then saves it to the server as a
 * new entry, an update or a deletion. The entry comes from the launching intent, or is created
 * empty, and the rows are built from it in bindAdapter. Tapping a row either opens a separate
 * editor screen, which reports back through an EventBus EditEvent handled in onEventMainThread, or
 * opens a date dialog whose callback writes the entity directly. In both paths the entity field is
 * changed first and the matching row is then updated, so the entity is always what gets validated
 * and sent. After a successful server call a ResumeEditEvent is posted and the screen closes.
 */
package com.garvolix.seekliving.ui.resume;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.WorkExperienceEntity;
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

import java.lang.reflect.Type;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Must stay registered on the default EventBus while alive, because every text and location edit
 * arrives as an event rather than as an activity result.
 */
public class WorkExperienceEditActivity extends TitleBarActivity {
    /**
     * These six keys serve three roles at once: the key code of each row, the "eventtag" extra
     * handed to an editor screen, and the tag that screen sends back. Changing one value breaks
     * the link between a row and its returned edit.
     */
    private static final String COMPANY_NAME = "companyName";
    private static final String POSITION_NAME = "positionName";
    private static final String START_DATE = "startDate";
    private static final String END_DATE = "endDate";
    private static final String LOCATION = "location";
    private static final String WORK_DESCRIPTION = "workDescription";
    private ListView lv;
    private String eventTag;
    private PreferenceConfig preferenceConfig;
    /**
     * The single source of truth for the entry being edited; rows only display copies of its
     * values. Its id decides both the row layout and whether saving adds or updates.
     */
    private WorkExperienceEntity workExperienceEntity;
    private ResumeEditAdapter rAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before anything else so that no edit event can be missed.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_resume_edit_listview);
        preferenceConfig = PreferenceConfig.getInstance(this);
        // Must run before initData, because bindAdapter reads the entity this sets; initView must
        // also run first so the list exists when the adapter is attached.
        setBundleData();
        initTitleView();
        initView();
        initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the bus would keep a reference to
        // this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it changes adapter rows and calls notifyDataSetChanged. Tags
     * not listed fall to default and are ignored, as are START_DATE and END_DATE, which are
     * handled by the dialog callbacks instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.EditEvent event) {
        switch (event.getTag()) {
            case COMPANY_NAME:
                String companyName = event.getName();
                workExperienceEntity.setCompanyName(companyName);
                refreshContentItem(COMPANY_NAME, workExperienceEntity.getCompanyName());
                break;
            case POSITION_NAME:
                String positionName = event.getName();
                workExperienceEntity.setPositionName(positionName);
                refreshContentItem(POSITION_NAME, workExperienceEntity.getPositionName());
                break;
            case LOCATION:
                // The picker returns province and city separately; they are joined with one space
                // into the single address string stored on the entity.
                String location = event.getProvince() + " " + event.getCity();
                workExperienceEntity.setAddress(location);
                refreshContentItem(LOCATION, workExperienceEntity.getAddress());
                break;
            case WORK_DESCRIPTION:
                String workStr = event.getName();
                workExperienceEntity.setDescription(workStr);
                // The description uses its own refresh because, for a new entry, its row is a
                // ResumeEditContentItem that must be swapped for a vertical item, which
                // refreshContentItem cannot do.
                refreshDescriptionItem(WORK_DESCRIPTION, workExperienceEntity.getDescription());
                break;
            default:
                break;
        }
    }

    /**
     * 更新描述信息
     */
    private void refreshDescriptionItem(String eventTag, String value) {
        // Index 6 is the description row in both layouts: index 0 is the spacer line and indexes 1
        // to 5 hold company, position, start date, end date and address.
        BaseAdapterItem baseItem = rAdapter.getItem(6);
        // In a new entry the row is still the plain content item, so it is removed and replaced by
        // a vertical item that can show long text. In an existing entry it is already a vertical
        // item, so only its content is set. Any other row type at index 6 leaves the list
        // unchanged.
        if (baseItem instanceof ResumeEditContentItem) {
            rAdapter.removeModel(baseItem);
            BaseAdapterItem contentItem = new ProductionEditContentVerticalItem(R.string.work_description, value, R.string.edit_work_description, true,
                    eventTag);
            rAdapter.addModel(contentItem);
            rAdapter.notifyDataSetChanged();
        } else if (baseItem instanceof ProductionEditContentVerticalItem) {
            ((ProductionEditContentVerticalItem) baseItem).setContent(value);
            rAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 更新ContentItem
     */
    private void refreshContentItem(String eventTag, String value) {
        BaseAdapterItem item;
        // Linear scan for the first row whose key code matches the tag; if none matches, the
        // entity still holds the new value but no row shows it.
        for (int i = 0; i < rAdapter.getCount(); i++) {
            item = rAdapter.getItem(i);
            if (item instanceof ResumeEditContentItem) {
                ResumeEditContentItem contentItem = (ResumeEditContentItem) item;
                if (contentItem.getKeyCode().equals(eventTag)) {
                    contentItem.setContent(value);
                    break;
                }
            }
        }
        // Called even when nothing matched, which is harmless because it only redraws.
        rAdapter.notifyDataSetChanged();
    }


    private void initData() {
        // Must come after initView has found the ListView, otherwise setAdapter would be called on
        // null.
        rAdapter = new ResumeEditAdapter(this);
        lv.setAdapter(rAdapter);
        bindAdapter();
    }

    private void bindAdapter() {
        // Clearing first lets this be called again without rows piling up.
        rAdapter.clearModel();
        BaseAdapterItem titleItem;
        BaseAdapterItem contentItem;
        titleItem = new BaseAdapterLine10Item();
        rAdapter.addModel(titleItem);
        // A null id marks an entry not yet on the server: every row starts blank and no delete row
        // is added, since there is nothing to delete.
        if (workExperienceEntity.getWorkExperienceId() == null) {
            contentItem = new ResumeEditContentItem(R.string.internship_company_name, null, true, COMPANY_NAME, R.string.edit_internship_company_name, true);
            rAdapter.addModel(contentItem);
            contentItem = new ResumeEditContentItem(R.string.position_name, null, true, POSITION_NAME, R.string.edit_position_name, true);
            rAdapter.addModel(contentItem);
            contentItem = new ResumeEditContentItem(R.string.start_date, null, true, START_DATE, R.string.choose_start_date, true);
            rAdapter.addModel(contentItem);
            contentItem = new ResumeEditContentItem(R.string.end_date, null, true, END_DATE, R.string.choose_end_date, true);
            rAdapter.addModel(contentItem);
            contentItem = new ResumeEditContentItem(R.string.work_address, null, true, LOCATION, R.string.work_address_hint, true);
            rAdapter.addModel(contentItem);
            contentItem = new ResumeEditContentItem(R.string.work_description, null, true, WORK_DESCRIPTION, R.string.edit_work_description, true);
            rAdapter.addModel(contentItem);
        } else {
            contentItem = new ResumeEditContentItem(R.string.internship_company_name, workExperienceEntity.getCompanyName(), true, COMPANY_NAME, R.string.edit_internship_company_name, true);
            rAdapter.addModel(contentItem);
            contentItem = new ResumeEditContentItem(R.string.position_name, workExperienceEntity.getPositionName(), true, POSITION_NAME, R.string.edit_position_name, true);
            rAdapter.addModel(contentItem);
            // The dates are shown exactly as stored on the entity, while dates picked later are
            // shown through getDateStr.
            contentItem = new ResumeEditContentItem(R.string.start_date, workExperienceEntity.getStartDate(), true, START_DATE, R.string.choose_start_date, true);
            rAdapter.addModel(contentItem);
            contentItem = new ResumeEditContentItem(R.string.end_date, workExperienceEntity.getEndDate(), true, END_DATE, R.string.choose_end_date, true);
            rAdapter.addModel(contentItem);
            contentItem = new ResumeEditContentItem(R.string.work_address, workExperienceEntity.getAddress(), true, LOCATION, R.string.work_address_hint, true);
            rAdapter.addModel(contentItem);
            // Existing entries use the vertical item for the description straight away, so
            // refreshDescriptionItem only has to set its content.
            contentItem = new ProductionEditContentVerticalItem(R.string.work_description, workExperienceEntity.getDescription(), R.string.edit_work_description, true, WORK_DESCRIPTION);
            rAdapter.addModel(contentItem);
            // The delete row comes last, after the description at index 6, so it does not shift
            // the index that refreshDescriptionItem relies on.
            contentItem = setBtnViewItem();
            rAdapter.addModel(contentItem);
        }
    }

    /**
     * 添加删除按钮视图
     */
    private ResumeEditBtnItem setBtnViewItem() {
        // Tapping the delete row only asks for confirmation; the server call runs from the
        // dialog's confirm callback.
        ResumeEditBtnItem btnViewItem = new ResumeEditBtnItem(R.string.delete_text);
        btnViewItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeletePublishHint();
            }
        });
        return btnViewItem;
    }

    private void setBundleData() {
        Intent intent = getIntent();
        eventTag = intent.getStringExtra("eventTag");
        // The presence of this extra, not its contents, chooses between editing a passed-in entry
        // and creating a blank one.
        if (intent.hasExtra("workEntity")) {
            workExperienceEntity = (WorkExperienceEntity) intent.getSerializableExtra("workEntity");
        } else {
            workExperienceEntity = new WorkExperienceEntity();
        }
    }

    private void initTitleView() {
        showBackImage(true);
        setBackImg(R.drawable.icon_back_black);
        // The right-hand title text acts as the save button; its click is set with
        // setOtherImgListener below.
        setOtherText(R.string.save_text);
        setOtherClickable(true);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitleName(R.string.work_experience);
        setOtherImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The six required fields are checked in row order, and the first empty one stops
                // the save with a toast naming it, so at most one message shows per tap.
                if (StringUtil.isEmpty(workExperienceEntity.getCompanyName())) {
                    ToastUtil.show(WorkExperienceEditActivity.this, "请填写单位名称");
                    return;
                }
                if (StringUtil.isEmpty(workExperienceEntity.getPositionName())) {
                    ToastUtil.show(WorkExperienceEditActivity.this, "请填写职位名称");
                    return;
                }
                if (StringUtil.isEmpty(workExperienceEntity.getStartDate())) {
                    ToastUtil.show(WorkExperienceEditActivity.this, "请填写开始时间");
                    return;
                }
                if (StringUtil.isEmpty(workExperienceEntity.getEndDate())) {
                    ToastUtil.show(WorkExperienceEditActivity.this, "请填写结束时间");
                    return;
                }
                if (StringUtil.isEmpty(workExperienceEntity.getAddress())) {
                    ToastUtil.show(WorkExperienceEditActivity.this, "请填写工作地点");
                    return;
                }
                if (StringUtil.isEmpty(workExperienceEntity.getDescription())) {
                    ToastUtil.show(WorkExperienceEditActivity.this, "请填写工作描述");
                    return;
                }
                // An empty id means the entry is new and is added; otherwise the existing server
                // record is updated.
                if (StringUtil.isEmpty(workExperienceEntity.getWorkExperienceId())) {
                    //保存
                    saveWorkExperience();
                } else {
                    //更新
                    updateWorkExperience();
                }

            }
        });
    }

    private void initView() {
        lv = (ListView) findViewById(R.id.resume_detail_lv);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The spacer at index 0 and the delete row match neither type check below, so
                // tapping them does nothing here.
                BaseAdapterItem item = rAdapter.getItem(position);
                if (item instanceof ResumeEditContentItem) {
                    ResumeEditContentItem contentItem = (ResumeEditContentItem) item;
                    switch (contentItem.getKeyCode()) {
                        case COMPANY_NAME:
                            // The maximum lengths are 30 characters for the company, 15 for the
                            // position and 1000 for the description; they are passed to the editor
                            // as "maxCount".
                            openEditActivity(COMPANY_NAME, R.string.internship_company_name, 30,
                                    workExperienceEntity.getCompanyName(), InputType.TYPE_CLASS_TEXT);
                            break;
                        case POSITION_NAME:
                            openEditActivity(POSITION_NAME, R.string.position_name, 15,
                                    workExperienceEntity.getPositionName(), InputType.TYPE_CLASS_TEXT);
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
                        case WORK_DESCRIPTION:
                            openMultiLineEditActivity(WORK_DESCRIPTION, R.string.experience_description, 1000,
                                    workExperienceEntity.getDescription(), R.string.experience_desp);
                            break;
                        default:
                            break;
                    }
                }
                // The vertical description item is not a ResumeEditContentItem, so it needs this
                // separate check to open the same multi-line editor.
                if (item instanceof ProductionEditContentVerticalItem) {
                    openMultiLineEditActivity(WORK_DESCRIPTION, R.string.experience_description, 1000,
                            workExperienceEntity.getDescription(), R.string.experience_desp);
                }

            }
        });
    }

    /**
     * 跳转到地址选择页面
     *
     * @param eventTag 事件源
     */
    private void openSelectCity(String eventTag) {
        Intent intent = new Intent(this, SelectProvinceActivity.class);
        // The picker screen echoes this tag back in its EditEvent, which routes the result to the
        // LOCATION case.
        intent.putExtra("eventtag", eventTag);
        startActivity(intent);
    }

    /**
     * 进入编辑页
     */
    private void openMultiLineEditActivity(String eventTag, int EditContent,
                                           int maxCount, String content, int hintStr) {
        Intent intent = new Intent(this, MultiLineEditActivity.class);
        intent.putExtra("eventtag", eventTag);
        intent.putExtra("dataname", getString(EditContent));
        // Unlike openEditActivity, no input type is passed, and the same hint string is sent as
        // both hintStr and inputRequireHint.
        intent.putExtra("maxCount", maxCount);
        intent.putExtra("hintStr", getString(hintStr));
        intent.putExtra("inputRequireHint", getString(hintStr));
        intent.putExtra("content", content);
        startActivity(intent);
    }

    private void showSelectTimeDialog(final String eventTag) {
        // Each branch builds a dialog whose callback checks the picked date against the other date
        // already stored, writes it to the entity, then updates only the matching row.
        if (eventTag.equals(START_DATE)) {
            SelectTimeDialog selectTimeDialog = new SelectTimeDialog(this, new SelectTimeDialog.OnTimeCertainListener() {

                @Override
                public void onTimeCertain(String str) {
                    // The order check runs only when an end date already exists, so the first date
                    // picked is always accepted.
                    String endTime = workExperienceEntity.getEndDate();
                    if (!StringUtil.isEmpty(endTime)) {
                        // 判断开始时间是否大于结束时间
                        Date endDate = TimesUtils.getDate(endTime);
                        Date startDate = TimesUtils.getDate(str);
                        // Only a strictly earlier end date is rejected; when both dates are the
                        // same day compareTo returns 0 and the start is kept.
                        if (endDate.compareTo(startDate) < 0) {
                            ToastUtil.show(WorkExperienceEditActivity.this, "开始时间应该小于结束时间");
                            // A rejected pick is cleared rather than kept, so the entity start
                            // date becomes empty and the save check asks for it again.
                            str = "";
                        }
                    }
                    // The raw picked string is stored on the entity, while the row shows the
                    // reformatted version from getDateStr.
                    workExperienceEntity.setStartDate(str);
                    for (int i = 0; i < rAdapter.getCount(); i++) {
                        BaseAdapterItem baseAdapterItem = rAdapter.getItem(i);
                        if (baseAdapterItem instanceof ResumeEditContentItem) {
                            ResumeEditContentItem contentItem = (ResumeEditContentItem) baseAdapterItem;
                            if (contentItem.getKeyCode().equals(eventTag)) {
                                contentItem.setContent(getDateStr(workExperienceEntity.
                                        getStartDate()));
                                break;
                            }
                        }
                    }
                    rAdapter.notifyDataSetChanged();

                }
            }, "date");
            // Opens the dialog on the currently stored start date, if there is one.
            selectTimeDialog.setSelectDate(workExperienceEntity.getStartDate());
            selectTimeDialog.show(getFragmentManager(), "SelectTimeDialog");
        } else if (eventTag.equals(END_DATE)) {
            SelectTimeDialog selectTimeDialog = new SelectTimeDialog(this, new SelectTimeDialog.OnTimeCertainListener() {

                @Override
                public void onTimeCertain(String str) {
                    // Mirror of the start-date check: the new end date is compared with the stored
                    // start, and an earlier end is rejected and cleared to an empty string.
                    String endTime = workExperienceEntity.getStartDate();
                    if (!StringUtil.isEmpty(endTime)) {
                        // 判断开始时间是否大于结束时间
                        Date startDate = TimesUtils.getDate(endTime);
                        Date endDate = TimesUtils.getDate(str);
                        if (endDate.compareTo(startDate) < 0) {
                            ToastUtil.show(WorkExperienceEditActivity.this, "结束时间应该大于开始时间");
                            str = "";
                        }
                    }
                    workExperienceEntity.setEndDate(str);
                    for (int i = 0; i < rAdapter.getCount(); i++) {
                        BaseAdapterItem baseAdapterItem = rAdapter.getItem(i);
                        if (baseAdapterItem instanceof ResumeEditContentItem) {
                            ResumeEditContentItem contentItem = (ResumeEditContentItem) baseAdapterItem;
                            if (contentItem.getKeyCode().equals(eventTag)) {
                                contentItem.setContent(getDateStr(workExperienceEntity.
                                        getEndDate()));
                                break;
                            }
                        }
                    }
                    rAdapter.notifyDataSetChanged();
                }
            }, "date");
            selectTimeDialog.setSelectDate(workExperienceEntity.getEndDate());
            selectTimeDialog.show(getFragmentManager(), "SelectTimeDialog");
        }
    }

    /**
     * 把服务器返回的时间字符串转化为显示时间
     */
    private String getDateStr(String date) {
        if (!StringUtil.isEmpty(date)) {
            // A stored date in yyyy-MM-dd form is shown in yyyy.MM.dd form, so only the separators
            // change from dashes to dots. Empty or null input yields an empty string without
            // parsing.
            Date mDate = TimesUtils.getDate(date, "yyyy-MM-dd");
            return TimesUtils.getDateStr(mDate, "yyyy.MM.dd");
        }
        return "";
    }


    /**
     * 进入编辑页
     */
    private void openEditActivity(String eventTag, int EditContent,
                                  int maxCount, String content, int inputType) {
        Intent intent = new Intent(this, EditActivity.class);
        intent.putExtra("eventtag", eventTag);
        intent.putExtra("dataname", getString(EditContent));
        intent.putExtra("maxCount", maxCount);
        // Both hints are built from format strings; for the company row they get the company-name
        // label, and the hint also gets the maximum count, here "30".
        intent.putExtra("hintStr", getString(R.string.post_edit_hint, getString(EditContent), String.valueOf(maxCount)));
        intent.putExtra("inputRequireHint", getString(R.string.post_edit_require_tips, getString(EditContent)));
        intent.putExtra("content", content);
        intent.putExtra("inputType", inputType);
        startActivity(intent);
    }

    /**
     * 删除确认弹出框
     */
    private void showDeletePublishHint() {
        HintDialog hintDialog = new HintDialog(this);
        // Confirming starts the delete request; cancelling just closes the dialog and leaves the
        // entry as it was.
        hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {

            @Override
            public void onConfirm() {
                delWorkExperience();
            }

            @Override
            public void onCancel() {

            }
        });
        hintDialog.showBtn(R.string.hint_delete, 0, false, true);
    }


    /**
     * 删除工作经历
     */
    private void delWorkExperience() {
        // Both callbacks below dismiss the progress dialog shown here, whether the request
        // succeeds or fails.
        showProgressDialog();
        // The stored profile id and the entry id together identify the record to delete.
        String pfpinfoId = preferenceConfig.getPfprofileId();
        PostHttpClient.getInstance().delWorkExperience(pfpinfoId, workExperienceEntity.getWorkExperienceId(), new UIListener<String>() {
            @Override
            public void callBack(String object, boolean isSuccess) {
                // Only on success is the deletion announced with the removed entry's id before the
                // screen closes. A response reporting failure shows no toast and leaves the screen
                // open.
                if (isSuccess) {
                    ToastUtil.show(WorkExperienceEditActivity.this, "删除成功");
                    Event.ResumeEditEvent event = new Event.ResumeEditEvent();
                    event.setTag("delWorkExperience");
                    event.setId(workExperienceEntity.getWorkExperienceId());
                    EventBus.getDefault().post(event);
                    finish();
                }
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }

            @Override
            public void callFailBack(int code, String msg, Throwable t) {
                ToastUtil.show(WorkExperienceEditActivity.this, "删除失败");
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        });
    }

    /**
     * 保存工作经历
     */
    private void saveWorkExperience() {
        showProgressDialog();
        String pfpinfoId = preferenceConfig.getPfprofileId();
        // Both arguments take the same stored profile id.
        String pfprofileId = preferenceConfig.getPfprofileId();
        PostHttpClient.getInstance().addWorkExperience(pfpinfoId, pfprofileId, workExperienceEntity, new UIListener<String>() {
            @Override
            public void callBack(String object, boolean isSuccess) {
                if (isSuccess) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<WorkExperienceEntity>() {
                    }.getType();
                    // The response body is parsed into a new entity that replaces the locally
                    // edited one, so the event below carries what the server returned.
                    workExperienceEntity = gson.fromJson(object, type);
                    ToastUtil.show(WorkExperienceEditActivity.this, "保存成功");
                    Event.ResumeEditEvent event = new Event.ResumeEditEvent();
                    event.setTag("addWorkExperience");
                    event.setWorkExperienceEntity(workExperienceEntity);
                    EventBus.getDefault().post(event);
                    finish();
                }
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }

            @Override
            public void callFailBack(int code, String msg, Throwable t) {
                ToastUtil.show(WorkExperienceEditActivity.this, "保存失败");
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        });
    }

    /**
     * 更新工作经历
     */
    private void updateWorkExperience() {
        showProgressDialog();
        String pfpinfoId = preferenceConfig.getPfprofileId();
        // An update sends the locally edited entity, which still holds its existing id.
        PostHttpClient.getInstance().updateWorkExperience(pfpinfoId, workExperienceEntity, new UIListener<String>() {
            @Override
            public void callBack(String object, boolean isSuccess) {
                if (isSuccess) {
                    ToastUtil.show(WorkExperienceEditActivity.this, "更新成功");
                    Event.ResumeEditEvent event = new Event.ResumeEditEvent();
                    event.setTag("updateWorkExperience");
                    // The posted entity is the local copy, because the update response is not
                    // parsed.
                    event.setWorkExperienceEntity(workExperienceEntity);
                    EventBus.getDefault().post(event);
                    finish();
                }
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }

            @Override
            public void callFailBack(int code, String msg, Throwable t) {
                // An update failure shows the same toast text as a failed save.
                ToastUtil.show(WorkExperienceEditActivity.this, "保存失败");
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        });
    }


}
