/*
 * List adapter for the pending-approval list. getView inflates a no_approval_notodo_child_item row
 * only when no recycled view is offered. It stores a ViewHolder in the view's tag so that later
 * calls on a recycled row get the same holder back.
 */
package com.garvolix.seekliving.moguding_3_0.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.model.NoticeGroupListNoDoneMode;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;

/**
 * 待我审核
 */
public class ApprovalToDoAdapter extends DefaultAdapter<NoticeGroupListNoDoneMode> {

    public ApprovalToDoAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // A null view means the list has no row to reuse. A new one is inflated against parent
        // without being attached, because the ListView attaches the returned view itself.
        if (view == null) {
            holder = new ViewHolder();
            view = getInflater().inflate(R.layout.no_approval_notodo_child_item, parent, false);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        return view;
    }

    class ViewHolder{
        ImageView iconApplyState;
        TextView tvApplyStatus;
        TextView tvTitleType;
        TextView tvUserName;
        TextView tvCreateTime;
        TextView tvModifiedTimeTime;
        ImageView ckIcon;
    }
}
