/*
 * Divider row for the team form list, built on BaseLineViewItem, with its layout forced to a
 * height of 2.
 */
package com.garvolix.seekliving.ui.main.me.team.create.item.create;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.adapter.item.BaseLineViewItem;
import com.garvolix.seekliving.ui.main.me.team.create.adapter.TeamCreateTextAdapter;

public class TeamLineViewItem extends BaseLineViewItem<TeamCreateTextAdapter.TeamCreateTextModel> {

    public TeamLineViewItem(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    public void onInitLayout(View view) {
        super.onInitLayout(view);
       
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if(layoutParams != null) {
            // LayoutParams heights are in pixels, so this is 2 px at any screen density. If the
            // view has no params yet, the base height stays.
            layoutParams.height = 2;
        }
    }
}
