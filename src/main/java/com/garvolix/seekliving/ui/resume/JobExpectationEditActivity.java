/*
 * Shows a job-expectation record as a list of editable rows and saves it to the server. The record
 * arrives in the launching Intent. Tapping a row opens a child screen for that field, and the
 * result comes back as an EventBus EditEvent whose tag selects which field to update. Each update
 * changes the shared jobExpectationEntity first and then the visible row text. Saving checks that
 * the required fields are filled, posts the record with PostHttpClient, then broadcasts a
 * ResumeEditEvent and closes the screen.
 */
package com.garvolix.seekliving.ui.resume;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.DataBaseEntity;
import com.garvolix.seekliving.network.entity.DataBaseSubEntity;
import com.garvolix.seekliving.network.entity.JobExpectationEntity;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterLine10Item;
import com.garvolix.seekliving.ui.edit.EditActivity;
import com.garvolix.seekliving.ui.edit.SelectProvinceActivity;
import com.garvolix.seekliving.ui.resume.adapter.ResumeEditAdapter;
import com.garvolix.seekliving.ui.resume.item.ResumeEditContentItem;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JobExpectationEditActivity extends TitleBarActivity {

    /**
     * Each of the field keys below has three jobs: it is a row's key code, the "eventtag" extra
     * passed to child screens, and the tag that onEventMainThread switches on. Renaming one on its
     * own breaks the round trip.
     */
    private static final String JOBEXPECTATION_KEY = "jobExpectation";
    private static final String EXPECT_JOB = "expect_job";
    private static final String EXPECT_ADDRESS = "expect_address";
    private static final String EXPECT_POSITION_TYPE = "expect_postionType";
    private static final String EXPECT_POSITION_NATURE = "expect_positionNature";
    private static final String EXPECT_SALARY = "expect_salary";
    private static final String ARRIVE_DATE = "arrive_date";

    private ResumeEditAdapter rAdapter;
    private ListView resume_lv;

    /**
     * The record being edited. Every edit writes into it, and the save button sends it as is. Text
     * fields hold display strings, while nature, salary and arrival time hold numeric codes.
     */
    private JobExpectationEntity jobExpectationEntity;
    /**
     * Option lists (position nature, salary, arrival time) parsed from initJsonData(). They are
     * handed to the list picker when a coded row is tapped.
     */
    private DataBaseEntity dataBaseEntity;

    private String eventTag;

    private PreferenceConfig preferenceConfig;
    private String jsonStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so edit events posted while a child screen covers
        // this one still reach it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_resume_listview);
        preferenceConfig = PreferenceConfig.getInstance(this);
        // initBundleData must run before initData, because bindAdapter reads jobExpectationEntity.
        // initView must run before initData, because initData attaches the adapter to resume_lv.
        initBundleData();
        initTitle();
        initView();
        initData();
    }

    /**
     * Does a linear scan for the first content row whose key code equals code and replaces its
     * text. Spacer rows are skipped by the instanceof check. The list is redrawn even when no row
     * matches.
     */
    private void refreshContentItem(String code, String content) {
        for (int i = 0; i < rAdapter.getCount(); i++) {
            BaseAdapterItem item = rAdapter.getItem(i);
            if (item instanceof ResumeEditContentItem) {
                ResumeEditContentItem contentItem = (ResumeEditContentItem) item;
                if (contentItem.getKeyCode().equals(code)) {
                    contentItem.setContent(content);
                    break;
                }
            }
        }
        rAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.EditEvent editEvent) {
        String event_tag = editEvent.getTag();
        switch (event_tag) {
            case EXPECT_JOB:
                String name = editEvent.getName();
                jobExpectationEntity.setName(name);
                refreshContentItem(EXPECT_JOB, jobExpectationEntity.getName());
                break;
            case EXPECT_ADDRESS:
                // Location is stored as province and city joined by one space, for example
                // "Guangdong" and "Shenzhen" become "Guangdong Shenzhen".
                String address = editEvent.getProvince() + " " + editEvent.getCity();
                jobExpectationEntity.setLocation(address);
                refreshContentItem(EXPECT_ADDRESS, jobExpectationEntity.getLocation());
                break;
            case EXPECT_POSITION_TYPE:
                String positionType = editEvent.getName();
                String positionTypeId = editEvent.getId();
                jobExpectationEntity.setPositionType(positionType);
                jobExpectationEntity.setPositionTypeId(positionTypeId);
                refreshContentItem(EXPECT_POSITION_TYPE, jobExpectationEntity.getPositionType());
                break;
            case EXPECT_POSITION_NATURE:
                String positionNature = editEvent.getName();
                String positionNatureId = editEvent.getId();
                // Only the numeric code is kept on the entity, while the row shows the event's
                // name. The id must be a decimal string, for example "2" becomes 2L, or
                // Long.parseLong throws NumberFormatException. The same holds for salary and
                // arrival time below.
                jobExpectationEntity.setPositionNature(Long.parseLong(positionNatureId));
                refreshContentItem(EXPECT_POSITION_NATURE, positionNature);
                break;
            case EXPECT_SALARY:
                String salary = editEvent.getName();
                String salaryId = editEvent.getId();
                jobExpectationEntity.setSalary(Long.parseLong(salaryId));
                refreshContentItem(EXPECT_SALARY, salary);
                break;
            case ARRIVE_DATE:
                String arriveDate = editEvent.getName();
                String arriveDateId = editEvent.getId();
                jobExpectationEntity.setArrivalTime(Long.parseLong(arriveDateId));
                refreshContentItem(ARRIVE_DATE, arriveDate);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    private void initData() {
        rAdapter = new ResumeEditAdapter(this);
        resume_lv.setAdapter(rAdapter);
        jsonStr = initJsonData();
        // Parsed once here for the click handlers. bindAdapter parses its own copy from the same
        // source.
        dataBaseEntity = GsonUtils.fromJson(jsonStr, DataBaseEntity.class);
        bindAdapter();
    }

    /**
     * Rebuilds every row in a fixed order: spacer, job, address, position type, nature, salary,
     * arrival date. Empty or null fields get a row with null content. For the three coded fields,
     * the label comes from the option list. A row is added for each entry whose code equals the
     * stored value, so the row count depends on how many entries match.
     */
    private void bindAdapter() {
        DataBaseEntity dataBasemodels = GsonUtils.fromJson(initJsonData(), DataBaseEntity.class);
        rAdapter.clearModel();
        rAdapter.addModel(new BaseAdapterLine10Item());
        if (!StringUtil.isEmpty(jobExpectationEntity.getName())) {
            // The final flag is true only for job, address and arrival date, which are the three
            // fields the save button requires.
            rAdapter.addModel(new ResumeEditContentItem(R.string.expect_job, jobExpectationEntity.getName(), true, EXPECT_JOB, R.string.edit_expect_job, true));
        } else {
            rAdapter.addModel(new ResumeEditContentItem(R.string.expect_job, null, true, EXPECT_JOB, R.string.edit_expect_job, true));
        }
        if (!StringUtil.isEmpty(jobExpectationEntity.getLocation())) {
            rAdapter.addModel(new ResumeEditContentItem(R.string.expect_address, jobExpectationEntity.getLocation(), true, EXPECT_ADDRESS, R.string.choose_expect_address, true));
        } else {
            rAdapter.addModel(new ResumeEditContentItem(R.string.expect_address, null, true, EXPECT_ADDRESS, R.string.choose_expect_address, true));
        }
        // Presence is judged by the type id, not the name, because the id is what the type picker
        // receives as the current selection.
        if (!StringUtil.isEmpty(jobExpectationEntity.getPositionTypeId())) {
            rAdapter.addModel(new ResumeEditContentItem(R.string.expect_position_type, jobExpectationEntity.getPositionType(), true, EXPECT_POSITION_TYPE, R.string.choose_expect_position_type, false));
        } else {
            rAdapter.addModel(new ResumeEditContentItem(R.string.expect_position_type, null, true, EXPECT_POSITION_TYPE, R.string.choose_expect_position_type, false));
        }
        if (jobExpectationEntity.getPositionNature() != null) {
            ArrayList<DataBaseSubEntity> positionNatureEnum = new ArrayList<>();
            positionNatureEnum = dataBasemodels.getPositionNature();
            for (int i = 0; i < positionNatureEnum.size(); i++) {
                DataBaseSubEntity subEntity = positionNatureEnum.get(i);
                if (jobExpectationEntity.getPositionNature() == subEntity.getCode()) {
                    String naturePosition = subEntity.getName();
                    rAdapter.addModel(new ResumeEditContentItem(R.string.expect_positon_nature, naturePosition, true, EXPECT_POSITION_NATURE, R.string.choose_expect_position_nature, false));
                }
            }
        } else {
            rAdapter.addModel(new ResumeEditContentItem(R.string.expect_positon_nature, null, true, EXPECT_POSITION_NATURE, R.string.choose_expect_position_nature, false));
        }
        if (jobExpectationEntity.getSalary() != null) {
            ArrayList<DataBaseSubEntity> salaryEnum = new ArrayList<>();
            salaryEnum = dataBasemodels.getSalary();
            for (int i = 0; i < salaryEnum.size(); i++) {
                DataBaseSubEntity subEntity = salaryEnum.get(i);
                if (jobExpectationEntity.getSalary() == subEntity.getCode()) {
                    String salary = subEntity.getName();
                    rAdapter.addModel(new ResumeEditContentItem(R.string.expect_salary, salary, true, EXPECT_SALARY, R.string.edit_expect_salary, false));
                }
            }
        } else {
            rAdapter.addModel(new ResumeEditContentItem(R.string.expect_salary, null, true, EXPECT_SALARY, R.string.edit_expect_salary, false));
        }
        if (jobExpectationEntity.getArrivalTime() != null) {
            ArrayList<DataBaseSubEntity> arrivalTimeEnum = new ArrayList<>();
            arrivalTimeEnum = dataBasemodels.getArrivalTimeEnum();
            for (int i = 0; i < arrivalTimeEnum.size(); i++) {
                DataBaseSubEntity subEntity = arrivalTimeEnum.get(i);
                if (jobExpectationEntity.getArrivalTime() == subEntity.getCode()) {
                    String arrivalDate = subEntity.getName();
                    rAdapter.addModel(new ResumeEditContentItem(R.string.arrive_date, arrivalDate, true, ARRIVE_DATE, R.string.choose_arrive_date, true));
                }
            }
        } else {
            rAdapter.addModel(new ResumeEditContentItem(R.string.arrive_date, null, true, ARRIVE_DATE, R.string.choose_arrive_date, true));
        }

    }

    /**
     * eventTag is read without a default, so it is null when the extra is absent. The entity is
     * assigned only when its extra exists.
     */
    private void initBundleData() {
        Intent intent = getIntent();
        eventTag = intent.getStringExtra("eventTag");
        if (intent.hasExtra("jobExpectationEntity")) {
            jobExpectationEntity = (JobExpectationEntity) intent.getSerializableExtra("jobExpectationEntity");
        }
    }

    private void initTitle() {
        showBackImage(true);
        setBackImg(R.drawable.icon_back_black);
        setOtherText(R.string.save_text);
        setOtherClickable(true);
        setOtherImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order name, location, arrival time. Only the first missing field
                // is reported, and save runs only when all three are present. Position type,
                // nature and salary may stay empty.
                if (StringUtil.isEmpty(jobExpectationEntity.getName())) {
                    ToastUtil.show(JobExpectationEditActivity.this, "请填写期望职位");
                } else if (StringUtil.isEmpty(jobExpectationEntity.getLocation())) {
                    ToastUtil.show(JobExpectationEditActivity.this, "请填写期望地点");
                } else if (jobExpectationEntity.getArrivalTime() == null) {
                    ToastUtil.show(JobExpectationEditActivity.this, "请选择到岗时间");
                } else {
                    savaJobExpectaiton();
                }

            }
        });
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setTitleName(R.string.job_expection);
    }

    /**
     * Sends the whole entity under the profile id stored in preferences. The progress dialog
     * opened here is dismissed in both callbacks.
     */
    private void savaJobExpectaiton() {
        showProgressDialog();
        String user_id = preferenceConfig.getPfprofileId();
        PostHttpClient.getInstance().updateJobExperience(user_id, jobExpectationEntity, new UIListener<String>() {
            @Override
            public void callBack(String data, boolean isSuccess) {
                // On success the toast, event and finish happen together, and receivers get the
                // edited entity under tag "updateJobExperience". When isSuccess is false, the
                // dialog is closed with no message and the screen stays open.
                if (isSuccess) {
                    ToastUtil.show(JobExpectationEditActivity.this, "更新成功");
                    Event.ResumeEditEvent resumeEditEvent = new Event.ResumeEditEvent();
                    resumeEditEvent.setTag("updateJobExperience");
                    resumeEditEvent.setJobExpectationEntity(jobExpectationEntity);
                    EventBus.getDefault().post(resumeEditEvent);
                    finish();
                }
                if (null != mypDialog && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }

            @Override
            public void callFailBack(int errorCode, String data, Throwable error) {
                ToastUtil.show(JobExpectationEditActivity.this, "更新失败");
                if (null != mypDialog && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }

        });
    }

    private void initView() {
        resume_lv = (ListView) findViewById(R.id.resume_detail_lv);
        resume_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's own list, so the spacer at index 0 maps to a
                // non-content item and is ignored.
                BaseAdapterItem item = rAdapter.getItem(position);
                if (item instanceof ResumeEditContentItem) {
                    switch (((ResumeEditContentItem) item).getKeyCode()) {
                        case EXPECT_JOB:
                            // Job name uses the free-text editor capped at 10 characters, and 1 is
                            // forwarded as the editor's "inputType" extra.
                            openEditActivity(EXPECT_JOB, R.string.expect_job, 10, jobExpectationEntity.getName(), 1);
                            break;
                        case EXPECT_ADDRESS:
                            openSelectCity(EXPECT_ADDRESS);
                            break;
                        case EXPECT_POSITION_TYPE:
                            openPositionTypeActivity(EXPECT_POSITION_TYPE, R.string.expect_position_type, jobExpectationEntity.getPositionTypeId());
                            break;
                        case EXPECT_POSITION_NATURE:
                            // String.valueOf on a null Long yields the text "null", which is what
                            // the picker receives as r_id when nothing is chosen yet.
                            openSelectListActivity(EXPECT_POSITION_NATURE, R.string.expect_positon_nature, String.valueOf(jobExpectationEntity.getPositionNature()), dataBaseEntity.getPositionNature());
                            break;
                        case EXPECT_SALARY:
                            openSelectListActivity(EXPECT_SALARY, R.string.expect_salary, String.valueOf(jobExpectationEntity.getSalary()), dataBaseEntity.getSalary());
                            break;
                        case ARRIVE_DATE:
                            openSelectListActivity(ARRIVE_DATE, R.string.arrive_date, String.valueOf(jobExpectationEntity.getArrivalTime()), dataBaseEntity.getArrivalTimeEnum());
                            break;
                    }
                }
            }
        });
    }

    /**
     * Passes the tag, the title, the current code as text and the option list. A reply event
     * carrying the same tag lands in the matching case of onEventMainThread.
     */
    private void openSelectListActivity(String which, int name, String r_id, ArrayList<DataBaseSubEntity> dataBaseSubEntities) {
        Intent intent = new Intent(this, ResumeSelectListActivity.class);
        intent.putExtra("eventtag", which);
        intent.putExtra("title", getString(name));
        intent.putExtra("r_id", r_id);
        intent.putExtra("dataBaseSubEntities", dataBaseSubEntities);
        startActivity(intent);
    }

    /**
     * The hint is built from post_edit_hint with the field name and the limit, for example the job
     * title and "10". The required-input tip uses the field name alone.
     */
    private void openEditActivity(String which, int name, int maxCount, String message, int typeface) {
        Intent intent = new Intent(this, EditActivity.class);
        intent.putExtra("eventtag", which);
        intent.putExtra("dataname", getString(name));
        intent.putExtra("maxCount", maxCount);
        intent.putExtra("hintStr", getString(R.string.post_edit_hint, getString(name), String.valueOf(maxCount)));
        intent.putExtra("inputRequireHint", getString(R.string.post_edit_require_tips, getString(name)));
        intent.putExtra("content", message);
        intent.putExtra("inputType", typeface);
        startActivity(intent);
    }

    /**
     * Only the tag is passed, so the city picker starts without the current location. Its reply is
     * expected to carry province and city.
     */
    private void openSelectCity(String which) {
        Intent i = new Intent(this, SelectProvinceActivity.class);
        i.putExtra("eventtag", which);
        startActivity(i);
    }

    /**
     * The current type id is passed as "id", and it is null when no type has been chosen.
     */
    private void openPositionTypeActivity(String which, int what, String id) {
        Intent i = new Intent(this, SelectPositionTypeActivity.class);
        i.putExtra("eventtag", which);
        i.putExtra("dataname", getString(what));
        i.putExtra("id", id);
        startActivity(i);
    }


}
