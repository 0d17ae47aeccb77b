/*
 * Supplies a fixed row from layout_item_base_line5, inflating a new view on every call even when a
 * recycled view is offered.
 */
package com.garvolix.seekliving.ui.base.adapter.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.R;

public class BaseAdapterLine5Item extends BaseAdapterItem {
    @Override
    public View getView(Context context, int position, View convertView, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.layout_item_base_line5, parent, false);
    }
}
