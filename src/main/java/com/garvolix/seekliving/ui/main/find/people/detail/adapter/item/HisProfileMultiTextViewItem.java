/*
 * Draws a titled block with one inflated text line per string in the model's multiText list.
 */
package com.garvolix.seekliving.ui.main.find.people.detail.adapter.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.find.people.detail.adapter.HisProfileAdapter;

public class HisProfileMultiTextViewItem extends DefaultViewItem<HisProfileAdapter.HisProfileModel> {
    public HisProfileMultiTextViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    private TextView titleTV;

    private LinearLayout mutiTextLV;

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_me_profile_muti_text;
    }

    @Override
    public void onInitLayout(View view) {

        titleTV = (TextView) view.findViewById(R.id.tv_title);
        mutiTextLV = (LinearLayout) view
                .findViewById(R.id.lv_muti_text);
    }

    @Override
    public void onRefreshView(int position, HisProfileAdapter.HisProfileModel model) {
        super.onRefreshView(position, model);
        if (null == model) return;
        // A zero resource id leaves whatever title the view already had.
        if (model.getTitleRes() != 0) {
            titleTV.setText(model.getTitleRes());
        }
        // A null list skips the rebuild, so a recycled row keeps the lines of the row it last
        // showed; an empty list clears all lines.
        if (null != model.getMultiText()) {
            // Clearing first keeps the child count equal to the list size, for example two strings
            // give two lines.
            mutiTextLV.removeAllViews();
            for (String str : model.getMultiText()) {
                // Inflated against the container with attachToRoot false so the layout params fit
                // it, then added by hand.
                TextView tv_content = (TextView) getInflater().inflate(R.layout.layout_item_me_profile_mutil_content, mutiTextLV, false);
                tv_content.setText(str);
                mutiTextLV.addView(tv_content);
            }
        }

    }
}
