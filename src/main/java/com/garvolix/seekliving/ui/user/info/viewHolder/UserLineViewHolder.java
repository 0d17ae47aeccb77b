/*
 * Holder for a fixed separator row: it inflates the line layout once, and onBindData does nothing
 * because the row carries no per-position data.
 */
package com.garvolix.seekliving.ui.user.info.viewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.item.BaseRecyclerHolder;

public class UserLineViewHolder extends BaseRecyclerHolder {

    public UserLineViewHolder(Context context, LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.layout_item_base_line10, parent, false));
    }

    @Override
    public void onBindData(int position) {

    }
}
