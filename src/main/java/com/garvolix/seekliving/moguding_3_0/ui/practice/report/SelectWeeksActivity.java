/*
 * Lists the weeks passed in the intent, each showing its name and date range. A tap posts the
 * chosen week on the default EventBus and closes the screen. The caller must be subscribed to
 * PublishSelectResultEvent before starting this screen, and it recognises its own request by the
 * tag taken from the "type" extra.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.report;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.WeeksEntity;
import com.garvolix.seekliving.ui.publish.SelectGoType;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.TimesUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Picks one internship week from "weeksList". The choice goes back as a PublishSelectResultEvent
 * tagged with the "type" extra (selectWeek or select_time_week): name = the week, start and end
 * time = its days.
 */
public class SelectWeeksActivity extends TitleBarXActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_weeks;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        String title = getIntent().getStringExtra("titleName");
        // A missing title shows as empty rather than "null".
        setTitleName(title == null ? "" : title);
        final String type = getIntent().getStringExtra("type");
        // Unchecked cast, so the extra must be a serializable list of WeeksEntity; a missing extra
        // gives an empty list instead of a crash.
        List<WeeksEntity> weeks = (List<WeeksEntity>) getIntent().getSerializableExtra("weeksList");
        if (weeks == null) {
            weeks = new ArrayList<>();
        }
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_select_weeks);
        rv.setLayoutManager(new LinearLayoutManager(this));
        BaseQuickAdapter<WeeksEntity, BaseViewHolder> adapter =
                new BaseQuickAdapter<WeeksEntity, BaseViewHolder>(R.layout.item_select_weeks, weeks) {
                    @Override
                    protected void convert(BaseViewHolder helper, WeeksEntity item) {
                        helper.setText(R.id.tv_week_name, item.getWeeks());
                        // Both ends are reformatted by day and joined with " 至 "; a null end shows
                        // as empty.
                        helper.setText(R.id.tv_week_time, day(item.getStartTime()) + " 至 " + day(item.getEndTime()));
                    }
                };
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            // BaseQuickAdapter returns null for an out-of-range position, so such clicks are
            // ignored.
            WeeksEntity week = adapter.getItem(position);
            if (week == null) {
                return;
            }
            Event.PublishSelectResultEvent event = new Event.PublishSelectResultEvent();
            event.setTag(type);
            // The result code is always selectWeek's whatever the tag, so receivers tell the
            // requests apart by the tag.
            event.setResultCode(SelectGoType.selectWeek.getResultCode());
            event.setName(week.getWeeks());
            // Name and value both carry the week label.
            event.setValue(week.getWeeks());
            event.setStartTime(week.getStartTime());
            event.setEndTime(week.getEndTime());
            EventBus.getDefault().post(event);
            // Closes right after posting; subscribers registered at that moment have already been
            // handed the event.
            finish();
        });
    }

    /**
     * A null time returns empty without calling TimesUtils; otherwise the time is parsed and
     * rewritten as a date string.
     */
    private static String day(String time) {
        return time == null ? "" : TimesUtils.getDateStr(TimesUtils.getDateTime(time));
    }
}
