/*
 * Renders a section title row in the team list, reusing the city-letter layout and its text view
 * as the title.
 */
package com.garvolix.seekliving.ui.main.me.team.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.me.team.MeTeamAdapter;

/**
 * @Description 我的团队 cell
 * 
 */
public class TeamTextViewItem extends DefaultViewItem<MeTeamAdapter.MeTeamModel> {
    private TextView titleTV;

    public TeamTextViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_city_letter;
    }

    @Override
    public void onInitLayout(View view) {
        titleTV = (TextView) view.findViewById(R.id.tv_city_letter);
    }

    @Override
    public void onRefreshView(int position, MeTeamAdapter.MeTeamModel model) {
        super.onRefreshView(position, model);
        // A title resource of 0 means none is set. The text is then left untouched, so a reused
        // row keeps whatever it showed before.
        if (model.getTitleRes() != 0) {
            titleTV.setText(model.getTitleRes());
        }
    }
}
