/*
 * RecyclerView adapter for a looping strip of to-do labels with count badges, each row built from
 * layout_todo_filper. list and nums are parallel lists read at the same wrapped index.
 */
package com.garvolix.seekliving.moguding_3_0.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.R;

import java.util.List;

public class AutoRecycleAdapter extends RecyclerView.Adapter<ViewHolder>{
    private Context context;
    private List<String> list;
    private List<String> nums;
    public AutoRecycleAdapter(Context context,List<String> list,List<String> nums){
        this.context=context;
        this.list=list;
        this.nums=nums;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(context).inflate(R.layout.layout_todo_filper,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if(!list.isEmpty()){
            // position % list.size() cycles through the labels; with 3 labels, position 7 shows
            // label 1. nums is read at the same index, so it needs at least as many entries as
            // list.
            holder.mtv_todo.setText(list.get(position%list.size()));
             holder.mtv_todo_num .setText(nums.get(position%list.size()));
             // A count of "0", ignoring surrounding spaces, hides the badge with INVISIBLE, so the
             // badge still takes up its space. Other counts set it visible again, because a reused
             // holder may come from a row where the badge was hidden.
             if ((nums.get(position%list.size())).trim().equals("0")){
                 holder.mtv_todo_num.setVisibility(View.INVISIBLE);
             } else {
                 holder.mtv_todo_num.setVisibility(View.VISIBLE);
             }
        }
    }

    @Override
    public int getItemCount() {
        // Returning Integer.MAX_VALUE makes the strip practically endless, and onBindViewHolder
        // wraps the position with modulo. A null list gives no rows.
        return list==null?0:Integer.MAX_VALUE;
    }
}
