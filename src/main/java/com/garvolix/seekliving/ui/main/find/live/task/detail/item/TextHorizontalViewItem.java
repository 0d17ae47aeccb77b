/*
 * Binds a row with a title and a content text from a FindLiveDetailModel, using the
 * layout_item_find_job_detail_text_horizontal layout. Its binding logic matches TextViewItem step
 * for step, and only the layout resource differs. onInitLayout caches both views for
 * onRefreshView, so it must run first.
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

public class TextHorizontalViewItem extends DefaultViewItem<FindLiveDetailModel> {

    private TextView titleView;
    private TextView contentTV;


    public TextHorizontalViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_find_job_detail_text_horizontal;
    }

    @Override
    public void onInitLayout(View itemView) {
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        contentTV = (TextView) itemView.findViewById(R.id.tv_content);
    }

    @Override
    public void onRefreshView(int position, FindLiveDetailModel data) {
        super.onRefreshView(position, data);
        if (null != data) {
            // A resource id of 0 means no title, so the title view keeps its earlier text.
            if (data.getTitleRes() != 0) {
                titleView.setText(data.getTitleRes());
            }
            // TextUtils.isEmpty treats null and "" alike, so either leaves the content view
            // untouched.
            if (!TextUtils.isEmpty(data.getContent())) {
                contentTV.setText(data.getContent());
            }
        }
    }
}
