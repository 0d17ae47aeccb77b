/*
 * Binds a row with a title, content text, publish time and publisher name from a
 * FindLiveDetailModel. onInitLayout caches all four text views. onRefreshView fills each one only
 * when its source value is present and leaves the others as they were.
 */
package com.garvolix.seekliving.ui.main.find.live.task.detail.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.find.live.task.detail.FindLiveDetailAdapter.FindLiveDetailModel;

public class TimeViewItem extends DefaultViewItem<FindLiveDetailModel> {

    private TextView titleView;
    private TextView contentTV;
    private TextView publishTimeTV;
    private TextView publishPeopleNameTV;


    public TimeViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_find_live_detail_time;
    }

    @Override
    public void onInitLayout(View itemView) {
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        contentTV = (TextView) itemView.findViewById(R.id.tv_content);
        publishTimeTV = (TextView) itemView.findViewById(R.id.tv_time);
        publishPeopleNameTV = (TextView) itemView.findViewById(R.id.tv_publish_people_name);
    }

    @Override
    public void onRefreshView(int position, FindLiveDetailModel data) {
        super.onRefreshView(position, data);
        if (null != data) {
            // A non-empty title string wins over the resource id. With title "Shift" and titleRes
            // set, "Shift" is shown; with title null and titleRes 0, the title view is left
            // untouched.
            if (!TextUtils.isEmpty(data.getTitle())) {
                titleView.setText(data.getTitle());
            } else if (data.getTitleRes() != 0) {
                titleView.setText(data.getTitleRes());
            }
            if (!TextUtils.isEmpty(data.getContent())) {
                contentTV.setText(data.getContent());
            }
            // The time string is shown verbatim, and an empty or null one skips the update.
            if (!TextUtils.isEmpty(data.getTime())) {
                publishTimeTV.setText(data.getTime());
            }
            // The publisher name gets the same empty check before it replaces the view's text.
            if (!TextUtils.isEmpty(data.getPublishPepopleName())) {
                publishPeopleNameTV.setText(data.getPublishPepopleName());
            }
        }
    }
}
