/*
 * Binds a title and a content text from a FindLiveDetailModel into the
 * layout_item_find_job_detail_text layout. Both views are cached in onInitLayout for later use by
 * onRefreshView.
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

public class TextViewItem extends DefaultViewItem<FindLiveDetailModel> {

    private TextView titleView;
    private TextView contentTV;

    public TextViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_find_job_detail_text;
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
            // The title comes only from the resource id; a value of 0 leaves the title unchanged.
            if (data.getTitleRes() != 0) {
                titleView.setText(data.getTitleRes());
            }
            // Content is set only when non-empty, so a null or "" content keeps the view's earlier
            // text.
            if (!TextUtils.isEmpty(data.getContent())) {
                contentTV.setText(data.getContent());
            }
        }
    }
}
