/*
 * Shows a week header row in the review list with a date range and an unread-to-total count, all
 * fixed when the item is constructed. getView reuses cached views and rewrites all three texts on
 * every call, so a recycled row always shows this item's values.
 */
package com.garvolix.seekliving.ui.me.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.utils.TimesUtils;

public class QuickReviewWeekTimeItem extends BaseAdapterItem {
    private String startTime, endTime;
    private int unReadCount, allCount;

    public QuickReviewWeekTimeItem(String start, String endTime, int unReadCount, int allCount) {
        this.startTime = start;
        this.endTime = endTime;
        this.unReadCount = unReadCount;
        this.allCount = allCount;
    }

    @Override
    public View getView(Context context, int index, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.layout_item_quick_review_weektime, parent, false);
            holder = new ViewHolder();
            holder.starttime_tv = (TextView) convertView.findViewById(R.id.starttime_tv);
            holder.endtime_tv = (TextView) convertView.findViewById(R.id.endtime_tv);
            holder.all_count_tv = (TextView) convertView.findViewById(R.id.all_count_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each time string is parsed to a date and formatted back through TimesUtils, so what is
        // shown depends on those helpers' formats.
        holder.starttime_tv.setText(TimesUtils.getDateStr(TimesUtils.getDate(startTime)));
        holder.endtime_tv.setText(TimesUtils.getDateStr(TimesUtils.getDate(endTime)));
        // Counts appear as unread over total; for example, 3 and 10 give "3 / 10".
        holder.all_count_tv.setText(unReadCount + " / " + allCount);
        return convertView;
    }

    class ViewHolder {
        TextView starttime_tv, endtime_tv, all_count_tv;
    }
}
