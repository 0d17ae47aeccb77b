/*
 * Renders the "all comments" row of the dynamic list. It inflates its own layout and shows the
 * model's comment count through a formatted string resource. A tap anywhere on the row becomes an
 * onItemClick callback on the adapter's listener. The listener is optional and can be set at any
 * time, because it is only read when the click happens.
 */
package com.garvolix.seekliving.ui.main.jobshow.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.jobshow.adapter.DynamicAdapter;
import com.garvolix.seekliving.ui.main.jobshow.model.DynamicModel;

public class CommentAllViewItem extends DefaultViewItem<DynamicModel> {

    private DynamicAdapter.OnActionListener onActionListener;

    private TextView          tv_comment_count;

    public void setOnActionListener(DynamicAdapter.OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    public CommentAllViewItem(Context context, ViewGroup parent) {
        super(context, parent);

    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_job_show_dynamic_comment_all;
    }

    @Override
    public void onInitLayout(View view) {
        tv_comment_count = (TextView) view.findViewById(R.id.tv_comment_count);

        // The whole row is the click target. getPosition() is read when the tap happens, not
        // captured here, so the callback gets the position the row holds at that moment.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (CommentAllViewItem.this.onActionListener != null) {
                    CommentAllViewItem.this.onActionListener.onItemClick(getPosition());
                }
            }
        });
    }

    @Override
    public void onRefreshView(int position, DynamicModel model) {
        super.onRefreshView(position, model);

        // The count is turned into text before formatting, so the resource's placeholder receives
        // a string; a count of 12 arrives as "12".
        tv_comment_count.setText(getContext().getResources()
                        .getString(R.string.job_show_comment_count_text,
                                        String.valueOf(model.getActCommentCount())));
    }
}
