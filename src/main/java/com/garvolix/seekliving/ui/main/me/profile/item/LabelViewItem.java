/*
 * Binds a profile row that shows a title plus a set of labels, taking the title from a string
 * resource and passing the model's label list to a LabelView on each refresh.
 */
package com.garvolix.seekliving.ui.main.me.profile.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.me.profile.adapter.MeProfileAdapter;
import com.garvolix.seekliving.views.label.LabelView;

public class LabelViewItem extends DefaultViewItem<MeProfileAdapter.MeProfileModel> {

    TextView titleTV;
    LabelView labelLV;

    public LabelViewItem(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_me_profile_label;
    }


    @Override
    public void onInitLayout(View contentView) {
        titleTV = (TextView) contentView.findViewById(R.id.tv_title);
        labelLV = (LabelView) contentView.findViewById(R.id.lv_label);
    }

    @Override
    public void onRefreshView(int position, final MeProfileAdapter.MeProfileModel model) {
        super.onRefreshView(position, model);
        if (null != model) {
            if (null != titleTV) {
                // A title resource of 0 leaves the title text as it is.
                if (model.getTitleRes() != 0) {
                    titleTV.setText(model.getTitleRes());
                }
            }
            // addLabels is called with the model's whole list on every refresh; a null list or a
            // missing LabelView skips the call entirely.
            if (labelLV != null && model.getList() != null) {
                labelLV.addLabels(model.getList());
            }
        }
    }

}
