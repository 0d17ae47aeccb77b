/*
 * Binds one education option row: a title plus a checkbox that mirrors the model's check flag. A
 * tap anywhere on the row flips that flag on the shared model object, then passes the model and
 * its position to the select listener, if the adapter set one through setOnSelectListener. The
 * click handler does not touch the checkbox itself; it is set from the flag in onRefreshView.
 */
package com.garvolix.seekliving.ui.main.me.profile.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.me.profile.adapter.MeProfileEducationAdapter;
import com.garvolix.seekliving.utils.StringUtils;

/**
 * 个人信息-学历
 *
 */

public class EducationCheckboxViewItem extends DefaultViewItem<MeProfileEducationAdapter.EducationModel> {

    private TextView titleTV;
    private CheckBox cb_select;

    private MeProfileEducationAdapter.OnSelectListener onSelectListener;

    public EducationCheckboxViewItem(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    public void setOnSelectListener(MeProfileEducationAdapter.OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_report_checkbox;
    }

    @Override
    public void onInitLayout(View contentView) {
        titleTV = (TextView) contentView.findViewById(R.id.tv_title);
        cb_select = (CheckBox) contentView.findViewById(R.id.cb_select);

        // getModel and getPosition are read at click time, so a recycled row acts on whatever
        // model was bound last, not the one present when the listener was attached.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getModel().getIsCheck()) {
                    getModel().setIsCheck(false);
                } else {
                    getModel().setIsCheck(true);
                }
                // The listener is optional; without one the flag still flips on the model, but no
                // one is told.
                if (null != onSelectListener) {
                    onSelectListener.onSelectClick(getModel(), getPosition());
                }
            }
        });


    }

    @Override
    public void onRefreshView(int position, final MeProfileEducationAdapter.EducationModel model) {
        super.onRefreshView(position, model);

        if (null != model) {
            // An empty title leaves the text the row already shows, which on a reused row can be
            // the previous option's title.
            if (!StringUtils.isEmpty(model.getTitle())) {
                titleTV.setText(model.getTitle());
            }
            // Runs on every refresh, so the checkbox always ends up matching the model flag,
            // including after a click that changed it.
            cb_select.setChecked(model.getIsCheck());
        }
    }

}
