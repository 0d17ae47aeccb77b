/*
 * Shows each WeeksEntity as one text row, in one of two modes fixed when the adapter is built: the
 * entity's week label, or its start and end times turned into a date range. getView reuses row
 * views through a ViewHolder kept in the view tag. In range mode it hands off to selectTimeWeek,
 * which writes the shared start/end fields before it reads them.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.report.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.network3.entity.WeeksEntity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.publish.SelectGoType;
import com.garvolix.seekliving.utils.TimesUtils;

public class SelectWeeksAdapter extends DefaultAdapter<WeeksEntity> {
    /**
     * Picks the display mode; getView compares it with the selectWeek name and with the literal
     * "select_time_week".
     */
    private final String type;
    /**
     * Set for each row in selectTimeWeek and cleared first, so a row whose own times are empty
     * shows no range.
     */
    private String startTimeYmh;
    private String endTimeYmh;

    public SelectWeeksAdapter(Context context, String type) {
        super(context);
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a newly inflated row looks up its TextView; recycled rows take the cached holder
        // from the tag.
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.layout_item_select_major, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.major_name_tv = (TextView) convertView.findViewById(R.id.major_name_tv);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        WeeksEntity item = getItem(position);
        String weeks = item.getWeeks();

        // For any other type, including null or empty, no text is set here.
        if (!TextUtils.isEmpty(type)) {
            if (type.equals(SelectGoType.selectWeek.getName())) {
                viewHolder.major_name_tv.setText(weeks);
            } else if (type.equals("select_time_week")) {
                selectTimeWeek(viewHolder.major_name_tv, item);
            }
        }

        viewHolder.major_name_tv.setTextColor
                (getContext().getResources().getColor(R.color.app_black_content_color));

        return convertView;
    }

    /**
     * Both times must be non-empty before either is converted. Each is parsed as yyyy-MM-dd
     * HH:mm:ss and rewritten as year, month and day followed by their Chinese unit characters,
     * then joined with a hyphen. A null result from either conversion also blanks the row.
     */
    private void selectTimeWeek(TextView view, WeeksEntity item) {
        String startTime = item.getStartTime();
        String endTime = item.getEndTime();
        startTimeYmh = null;
        endTimeYmh = null;

        if (!TextUtils.isEmpty(startTime)) {
            if (!TextUtils.isEmpty(endTime)) {
                startTimeYmh = TimesUtils.StringToDate(startTime, "yyyy-MM-dd HH:mm:ss",
                        "yyyy年M月d日");
                endTimeYmh = TimesUtils.StringToDate(endTime, "yyyy-MM-dd HH:mm:ss",
                        "yyyy年M月d日");
            }
        }
        // A row without both times set shows no range.
        view.setText(startTimeYmh == null || endTimeYmh == null ? ""
                : String.format("%s-%s", startTimeYmh, endTimeYmh));
    }

    /**
     * Kept as the row view's tag so getView can reach the TextView of a recycled row.
     */
    class ViewHolder {
        TextView major_name_tv;
    }
}
