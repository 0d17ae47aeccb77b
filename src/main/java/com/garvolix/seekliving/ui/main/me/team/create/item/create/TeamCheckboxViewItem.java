/*
 * Shows a checkbox row for the team type, where checked stands for TeamType.Public and unchecked
 * for TeamType.Private. Toggling the box writes the type into the bound model, and each refresh
 * sets the box from the model.
 */
package com.garvolix.seekliving.ui.main.me.team.create.item.create;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.http.base.TeamType;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.me.team.create.adapter.TeamCreateTextAdapter;

public class TeamCheckboxViewItem extends DefaultViewItem<TeamCreateTextAdapter.TeamCreateTextModel> {

    private TextView titleTV;

    private CheckBox team_type;

    public TeamCheckboxViewItem(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_team_checkbox;
    }

    @Override
    public void onInitLayout(View view) {
        titleTV = (TextView) view.findViewById(R.id.tv_title);
        titleTV.setText(R.string.team_type_text);
        team_type = (CheckBox) view.findViewById(R.id.type_checkbox);
        team_type.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) { // public
                    getModel().setType(TeamType.Public);
                } else { // private
                    getModel().setType(TeamType.Private);
                }
            }
        });
    }

    @Override
    public void onRefreshView(int position, TeamCreateTextAdapter.TeamCreateTextModel model) {
        super.onRefreshView(position, model);
        // The model must not be null here. setChecked fires the change listener only when the
        // state really changes, and that listener writes back to getModel(). So any type other
        // than Public, null included, leaves the box unchecked, and if the box had been checked it
        // stores Private.
        if (model.getType() == TeamType.Public) {
            team_type.setChecked(true);
        } else {
            team_type.setChecked(false);
        }
    }
}
