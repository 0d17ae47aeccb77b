/*
 * Shows one fixed explanation string as a list row, reusing a recycled row's TextView through the
 * ViewHolder in its tag.
 */
package com.garvolix.seekliving.ui.setting.privacy.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;

/**
 * 设置白名单解释
 *
 */
public class PrivacyExplainTextItem extends BaseAdapterItem {

    /**
     * Set once in the constructor and written into the TextView on every bind.
     */
    private String explain;

    public PrivacyExplainTextItem(String explain) {
        this.explain = explain;
    }

    @Override
    public View getView(Context context, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_item_privacy_explain_text, parent, false);
            holder = new ViewHolder();
            holder.explain_tv = view.findViewById(R.id.privacy_explain_tv);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // Set on each bind because a recycled row may still show text from another explain item.
        holder.explain_tv.setText(explain);

        return view;
    }

    class ViewHolder {
        TextView explain_tv;
    }
}
