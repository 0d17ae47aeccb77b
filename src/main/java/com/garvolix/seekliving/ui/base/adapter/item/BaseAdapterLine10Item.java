/*
 * Supplies a fixed row from layout_item_base_line10. It inflates only when there is no recycled
 * view to reuse and ignores the position.
 */
package com.garvolix.seekliving.ui.base.adapter.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.R;

public class BaseAdapterLine10Item extends BaseAdapterItem {
    @Override
    public View getView(Context context, int position, View convertView, ViewGroup parent) {
        return convertView == null ? LayoutInflater.from(context).inflate(R.layout.layout_item_base_line10, parent, false) : convertView;
    }
}
