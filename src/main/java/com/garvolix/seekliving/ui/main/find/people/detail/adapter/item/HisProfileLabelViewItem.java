/*
 * Draws a titled row of tags, inflating one tag view per string in the model's labels and hiding
 * the tag container when there are none.
 */
package com.garvolix.seekliving.ui.main.find.people.detail.adapter.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.find.people.detail.adapter.HisProfileAdapter;

import java.util.List;

public class HisProfileLabelViewItem extends DefaultViewItem<HisProfileAdapter.HisProfileModel> {

    public HisProfileLabelViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_me_profile_label;
    }

    private TextView titleTV;

    private LinearLayout labelLV;

    @Override
    public void onInitLayout(View view) {
        titleTV = (TextView) view.findViewById(R.id.tv_title);
        labelLV = (LinearLayout) view.findViewById(R.id.lv_label);
    }

    @Override
    public void onRefreshView(int position, HisProfileAdapter.HisProfileModel model) {
        super.onRefreshView(position, model);
        if (null == model) return;
        // A zero resource id keeps the current title text.
        if (null != titleTV && model.getTitleRes() != 0) {
            titleTV.setText(model.getTitleRes());
        }
        List<String> tags = model.getLabels();
        // Null and empty lists are treated alike: the old tags are removed and the container is
        // hidden, so a reused row shows no stale tags.
        if (null == tags || tags.size() == 0) {
            labelLV.removeAllViews();
            labelLV.setVisibility(View.GONE);
            return;
        } else {
            labelLV.setVisibility(View.VISIBLE);
            // Clearing first keeps a recycled row from piling new tags onto old ones; three labels
            // always end as exactly three children.
            labelLV.removeAllViews();
            for (int i = 0; i < tags.size(); i++) {
                // Inflating with the container as parent but attachToRoot false gives the tag the
                // container's layout params while leaving addView to attach it.
                TextView view = (TextView) LayoutInflater.from(
                        getContext())
                        .inflate(R.layout.layout_item_find_people_tag, labelLV, false);
                view.setText(tags.get(i));
                labelLV.addView(view);
            }
        }
    }
}
