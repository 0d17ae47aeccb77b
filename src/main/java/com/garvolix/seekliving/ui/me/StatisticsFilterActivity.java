/*
 * Lets the user pick a start and end date and tick entries from a list handed over by the
 * launching screen, checks the range, posts the choice on the default EventBus and closes.
 * onCreate reads the intent extras into fields first, because initData and the date dialogs read
 * them. The loading overlay is wrapped before initData so that initData can switch it to the empty
 * view or to the content. The date dialog callback writes startTime and endTime, and sureFilter
 * reads them together with the checked adapter rows to build a StatisticsEvent tagged "filter".
 */
package com.garvolix.seekliving.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.FormMataType;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.me.adapter.StatisticsExpandableListAdapter.StatisticsEntity;
import com.garvolix.seekliving.ui.me.adapter.StatisticsFilterAdapter;
import com.garvolix.seekliving.util.dialog.SelectTimeDialog;
import com.garvolix.seekliving.util.event.Event.StatisticsEvent;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.listview.ListViewForScrollView;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class StatisticsFilterActivity extends TitleBarActivity {

    private TextView start_time_tv;
    private TextView end_time_tv;
    private ListViewForScrollView student_lv;

    /**
     * Start and end dates as strings, seeded from the intent and replaced by the date dialog;
     * sureFilter treats null or empty as no date chosen.
     */
    private String startTime;
    private String endTime;
    /**
     * Handed unchanged to the StatisticsFilterAdapter constructor.
     */
    private String type;
    private StatisticsFilterAdapter filterAdapter;
    private LoadingLayout loadingLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics_filter);
        // Must run before initData, which shows these dates and builds the adapter with type.
        getBundleData();
        initLoadingLayout();
        initTitle();
        initView();
        initData();
    }

    private void getBundleData() {
        Intent intent = getIntent();
        startTime = intent.getStringExtra("startTime");
        endTime = intent.getStringExtra("endTime");
        type = intent.getStringExtra("type");
    }

    private void initLoadingLayout() {
        if (loadingLayout == null) {
            // Wraps the scroll container so the loading state covers it until initData picks the
            // empty view or the content.
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.statistics_filter_sv));
            loadingLayout.showLoading();
        }
    }

    private void initTitle() {
        showBackImage(true);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitleName(R.string.filte_text);
        setOtherText(R.string.sure_text);
        setOtherImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sureFilter();
            }
        });
    }

    private void initView() {
        start_time_tv = (TextView) findViewById(R.id.start_time_tv);
        start_time_tv.setOnClickListener(onClickListener());
        end_time_tv = (TextView) findViewById(R.id.end_time_tv);
        end_time_tv.setOnClickListener(onClickListener());
        student_lv = (ListViewForScrollView) findViewById(R.id.student_lv);
        student_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap flips the check flag on the entity itself; sureFilter later collects every
                // flagged entity, so no separate selection list is kept.
                StatisticsEntity entity = (StatisticsEntity) filterAdapter.getItem(position);
                entity.setCheck(!entity.isCheck());
                filterAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * One listener serves both date fields: it passes the field's current value so the dialog
     * opens on it, and 1 or 2 tells the callback which field to update.
     */
    private View.OnClickListener onClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.start_time_tv:
                        showSelectTimeDialog(startTime, 1);
                        break;
                    case R.id.end_time_tv:
                        showSelectTimeDialog(endTime, 2);
                        break;
                }
            }
        };
    }

    private void initData() {
        if (!StringUtil.isEmpty(startTime)) {
            start_time_tv.setText(startTime);
        }
        if (!StringUtil.isEmpty(endTime)) {
            end_time_tv.setText(endTime);
        }
        filterAdapter = new StatisticsFilterAdapter(StatisticsFilterActivity.this, type);
        student_lv.setAdapter(filterAdapter);
        // The rows come only from the serializable "allFollows" extra and are added to the adapter
        // once.
        ArrayList<StatisticsEntity> allFollows = (ArrayList<StatisticsEntity>) getIntent().getSerializableExtra("allFollows");
        filterAdapter.addModels(allFollows);
        filterAdapter.notifyDataSetChanged();

        // Zero rows shows the empty view; otherwise the loading overlay is removed.
        if (filterAdapter.getCount() == 0) {
            loadingLayout.showEmptyView();
        } else {
            loadingLayout.hideLoading();
        }
    }

    private void showSelectTimeDialog(String seleDate, final int dateType) {
        SelectTimeDialog mSelectTimeDialog = new SelectTimeDialog(this, new SelectTimeDialog.OnTimeCertainListener() {
            @Override
            public void onTimeCertain(String time) {
                // A start date later than today is refused: a toast is shown and both the field
                // and the label become an empty string, so sureFilter will ask for the start date
                // again.
                if (dateType == 1) {
                    Date selectTime = TimesUtils.getDate(time);
                    Date currentTime = TimesUtils.getDate(TimesUtils.getDateLong(System.currentTimeMillis()));
                    // compareTo is positive only when the picked date is after today's date, so
                    // today itself is accepted.
                    int result = selectTime.compareTo(currentTime);
                    if (result > 0) {
                        ToastUtil.show(StatisticsFilterActivity.this, R.string.statistics_starttime_compare);
                        time = "";
                    }
                    startTime = time;
                    start_time_tv.setText(time);
                } else if (dateType == 2) {
                    Date selectTime = TimesUtils.getDate(time);
                    Date currentTime = TimesUtils.getDate(TimesUtils.getDateLong(System.currentTimeMillis()));
                    int result = selectTime.compareTo(currentTime);
                    if (result > 0) {
                        time = "";
                        ToastUtil.show(StatisticsFilterActivity.this, R.string.statistics_endtime_compare);
                    }
                    endTime = time;
                    end_time_tv.setText(endTime);
                }
            }
        }, "date");
        mSelectTimeDialog.setSelectDate(seleDate);
        mSelectTimeDialog.show(getFragmentManager(), "SelectTimeDialog");
    }

    private void sureFilter() {
        // The confirm button stays disabled while checking; each rejection path re-enables it, and
        // the success path finishes the activity instead.
        setOtherClickable(false);
        if (StringUtil.isEmpty(startTime)) {
            ToastUtil.show(StatisticsFilterActivity.this, getString(R.string.post_edit_select_tips, getString(R.string.statistics_start_time)));
            setOtherClickable(true);
            return;
        }

        if (StringUtil.isEmpty(endTime)) {
            ToastUtil.show(StatisticsFilterActivity.this, getString(R.string.post_edit_select_tips, getString(R.string.statistics_end_time)));
            setOtherClickable(true);
            return;
        }

        Date bDate = TimesUtils.getDate(startTime);
        Date eDate = TimesUtils.getDate(endTime);
        // An end before the start is rejected; equal dates give k == 0 and pass.
        int k = eDate.compareTo(bDate);
        if (k < 0) {
            ToastUtil.show(StatisticsFilterActivity.this, R.string.statistics_start_end_compare);
            setOtherClickable(true);
            return;
        }
        // Whole days between the dates, truncated: an end three days after the start gives
        // 259200000 ms / 86400000 = 3.
        int days = (int) ((eDate.getTime() - bDate.getTime()) / (1000 * 60 * 60 * 24));
        String formType = getIntent().getStringExtra("formtype");
        // Sign forms reject 3 or more days, so spans of 0 to 2 pass; practiceReport forms reject 7
        // or more; other form types get no length check.
        if (formType.equals(FormMataType.Sign.getValue()) && days >= 3) {
            ToastUtil.show(StatisticsFilterActivity.this, R.string.statistics_start_end_compare3);
            setOtherClickable(true);
            return;
        }
        if (formType.equals(FormMataType.practiceReport.getValue()) && days >= 7) {
            ToastUtil.show(StatisticsFilterActivity.this, R.string.statistics_start_end_compare7);
            setOtherClickable(true);
            return;
        }
        // Checked entities are gathered in adapter order; if nothing is ticked an empty list is
        // still sent.
        ArrayList<StatisticsEntity> statisticsEntities = new ArrayList<>();
        for (int i = 0; i < filterAdapter.getCount(); i++) {
            StatisticsEntity entity = (StatisticsEntity) filterAdapter.getItem(i);
            if (entity.isCheck())
                statisticsEntities.add(entity);
        }

        // The event carries the tag "filter", both dates and the checked entries, and is posted
        // before the activity finishes.
        StatisticsEvent event = new StatisticsEvent();
        event.setTag("filter");
        event.setStartTime(startTime);
        event.setEndTime(endTime);
        event.setStatisticsEntities(statisticsEntities);
        EventBus.getDefault().post(event);

        finish();
    }
}
