/*
 * A RecyclerView holder for a to-do row. It looks up the label and count text views once, when the
 * holder is created.
 */
package com.garvolix.seekliving.moguding_3_0.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garvolix.seekliving.R;

class ViewHolder extends RecyclerView.ViewHolder {
    TextView mtv_todo, mtv_todo_num;
    public ViewHolder(View itemView) {
        super(itemView);
        mtv_todo = itemView.findViewById(R.id.mtv_todo);
        mtv_todo_num = itemView.findViewById(R.id.mtv_todo_num);
    }
}
