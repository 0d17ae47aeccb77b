/*
 * Shows position type names with every case-insensitive match of a shared static keyword coloured.
 * The keyword is written from outside the adapter, so a change shows up on the next getView after
 * the list is refreshed.
 */
package com.garvolix.seekliving.ui.publish.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.DataBaseSubEntity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;

/**
 * Position types matching the search text; every occurrence of keyword (set by the search box)
 * is highlighted in the name.
 */
public class SelectPositionTypeSearchAdapter extends DefaultAdapter<DataBaseSubEntity> {
    /**
     * Static, so it is shared by every instance of this adapter. Null or empty turns highlighting
     * off.
     */
    public static String keyword;

    public SelectPositionTypeSearchAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.layout_item_select_major, parent, false);
        }
        String name = getItem(position).getName();
        // A null name is drawn as an empty row, so the span logic never sees null.
        if (name == null) name = "";
        SpannableString text = new SpannableString(name);
        if (!TextUtils.isEmpty(keyword)) {
            // Both strings are lowercased so that matching ignores case, while the spans are
            // applied to the original, unchanged name.
            String lower = name.toLowerCase();
            String key = keyword.toLowerCase();
            // The search resumes after the end of each match, so matches never overlap. For
            // example, name "Java开发java" with keyword "JAVA" is coloured at 0–4 and 6–10.
            for (int i = lower.indexOf(key); i >= 0; i = lower.indexOf(key, i + key.length())) {
                text.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8A00")), i, i + key.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        ((TextView) convertView.findViewById(R.id.major_name_tv)).setText(text);
        return convertView;
    }
}
