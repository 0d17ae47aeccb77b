/*
 * Base holder for BaseRecyclerAdapter rows; that adapter calls onBindData with the adapter
 * position. The holder keeps its own private reference to the item view alongside the one in
 * RecyclerView.ViewHolder, and setItemView changes only this reference. A subclass can attach the
 * single stored click listener to any child through setListener(View), which does nothing when no
 * listener is set.
 */
package com.garvolix.seekliving.ui.base.adapter.item;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseRecyclerHolder extends RecyclerView.ViewHolder {

    private View itemView;

    public BaseRecyclerHolder(@NonNull View itemView) {
        super(itemView);
        this.itemView = itemView;
    }

    public View getItemView() {
        return itemView;
    }

    public void setItemView(View itemView) {
        this.itemView = itemView;
    }

    public abstract void onBindData(int position);

    private View.OnClickListener listener;

    private View.OnClickListener getListener() {
        return listener;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    protected void setListener(View view) {
        if (listener != null) {
            view.setOnClickListener(getListener());
        }
    }
}
