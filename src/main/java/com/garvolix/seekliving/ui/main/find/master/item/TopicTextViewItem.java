/*
 * Shows a single topic text line taken from the model's title and reports a tap on the row to the
 * OnActionListener. The tap handler is attached once in onInitLayout, and onRefreshView only
 * updates the title text.
 */
package com.garvolix.seekliving.ui.main.find.master.item;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.find.master.adapter.FindMasterAdapter.MeFindMasterModel;
import com.garvolix.seekliving.ui.main.find.master.adapter.FindMasterAdapter.OnActionListener;

public class TopicTextViewItem extends DefaultViewItem<MeFindMasterModel> {

    private TextView tv_title;

    /**
     * Optional; while it is null, tapping the row has no effect.
     */
    private OnActionListener onActionListener;

    public void setOnActionListener(OnActionListener onActionListener)
    {
        this.onActionListener = onActionListener;
    }

    public TopicTextViewItem(Context context, ViewGroup viewGroup)
    {
        super(context, viewGroup);
    }

    @Override
    public int onCreateLayout()
    {
        return R.layout.layout_item_find_master_topic_text;
    }

    @Override
    public void onInitLayout(View view)
    {
        tv_title = (TextView) view.findViewById(R.id.tv_title);

        // The tap carries no model, so the listener decides what to open without knowing which row
        // was tapped.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (onActionListener != null) {
                    onActionListener.onTopicItemClick();
                }
            }
        });
    }

    @Override
    public void onRefreshView(int position, MeFindMasterModel model)
    {
        super.onRefreshView(position, model);
        // A null model leaves the previous title in place.
        if (model != null) {
            tv_title.setText(model.getTitle());
        }
    }

}
