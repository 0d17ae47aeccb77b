/*
 * Binds a radio-group row for choosing the team type. Picking the public or private button writes
 * the matching TeamType into the bound model, and each refresh checks the button for the model's
 * type and sets the title.
 */
package com.garvolix.seekliving.ui.main.me.team.create.item.create;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.http.base.TeamType;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.me.team.create.adapter.TeamCreateTextAdapter;

public class TeamRadioViewItem extends DefaultViewItem<TeamCreateTextAdapter.TeamCreateTextModel> {

    private TextView titleTV;

    private RadioGroup type_radiogroup;

    public TeamRadioViewItem(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_team_radio;
    }

    @Override
    public void onInitLayout(View view) {
        titleTV = (TextView) view.findViewById(R.id.tv_title);
        type_radiogroup = (RadioGroup) view.findViewById(R.id.type_radiogroup);
        type_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids other than the two buttons, such as -1 when the group is cleared, change
                // nothing.
                switch (checkedId) {
                case R.id.type_public_raido:
                    getModel().setType(TeamType.Public);
                    break;
                case R.id.type_private_raido:
                    getModel().setType(TeamType.Private);
                    break;
                }
            }
        });
    }

    @Override
    public void onRefreshView(int position, TeamCreateTextAdapter.TeamCreateTextModel model) {
        super.onRefreshView(position, model);
        // The model must not be null. check() fires the listener, which writes the same type back
        // to the model. A type that is neither Public nor Private checks nothing, so the group
        // keeps the choice from an earlier bind.
        if (model.getType() == TeamType.Public) {
            type_radiogroup.check(R.id.type_public_raido);
        }
        if (model.getType() == TeamType.Private) {
            type_radiogroup.check(R.id.type_private_raido);
        }

        if (model.getTitleRes() != 0) {
            titleTV.setText(getModel().getTitleRes());
        }
    }
}
