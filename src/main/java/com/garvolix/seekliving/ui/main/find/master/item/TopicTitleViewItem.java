/*
 * Shows a section header with a title and a "more" label, both taken from the model, and reports
 * taps on the label to the OnActionListener. Only the label is clickable, and the handler is
 * attached once in onInitLayout while onRefreshView just rewrites both texts.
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

public class TopicTitleViewItem extends DefaultViewItem<MeFindMasterModel> {

    private TextView tv_title;
    private TextView tv_more;

    /**
     * Optional; when it is null, taps on the more label are ignored.
     */
    private OnActionListener onActionListener;

    public void setOnActionListener(OnActionListener onActionListener)
    {
        this.onActionListener = onActionListener;
    }

    public TopicTitleViewItem(Context context, ViewGroup viewGroup)
    {
        super(context, viewGroup);
    }

    @Override
    public int onCreateLayout()
    {
        return R.layout.layout_item_find_master_topic_title;
    }

    @Override
    public void onInitLayout(View view)
    {
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_more = (TextView) view.findViewById(R.id.tv_more);

        // The title itself has no click handler, and the more call carries no model or position.
        tv_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (onActionListener != null) {
                    onActionListener.onMoreClick();
                }
            }
        });
    }

    @Override
    public void onRefreshView(int position, MeFindMasterModel model)
    {
        super.onRefreshView(position, model);
        // A null model leaves both texts unchanged. Otherwise the more label takes its wording
        // from the model rather than from a fixed string.
        if (model != null) {
            tv_title.setText(model.getTitle());
            tv_more.setText(model.getMore());
        }
    }

}
