/*
 * Shows a list of strings, one row each, and marks a row as chosen when selectedMap maps its
 * position to true: the check image is shown and the title is put in the selected state. The map
 * is keyed by row position, not by string, so inserting or removing items shifts which text
 * appears checked. Because the map is static, all instances share it, and each new adapter
 * replaces it with an empty map.
 */
package com.garvolix.seekliving.ui.base.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;

import java.util.HashMap;
import java.util.Map;

public class BaseSelectAdapter extends DefaultAdapter<String> {

    public static Map<Integer, Boolean> selectedMap;

    @SuppressLint("UseSparseArrays")
    public BaseSelectAdapter(Context context) {
        super(context);
        selectedMap = new HashMap<Integer, Boolean>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_base_select, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = new ViewHolder(convertView);
        }
        holder.text.setText(getItem(position));
        // containsKey is tested first so that a position missing from the map counts as unselected
        // instead of unboxing a null Boolean. Both branches set visibility and selection because a
        // recycled row keeps whatever the previous position left on it.
        if (selectedMap.containsKey(position) && selectedMap.get(position)) {
            holder.check_iv.setVisibility(View.VISIBLE);
            holder.text.setSelected(true);
        } else {
            holder.check_iv.setVisibility(View.GONE);
            holder.text.setSelected(false);
        }
        return convertView;
    }

    class ViewHolder {

        TextView text;

        ImageView check_iv;

        public ViewHolder(View convertView) {
            text = convertView.findViewById(R.id.tv_title);
            check_iv = convertView.findViewById(R.id.check_iv);
        }
    }
}
