/*
 * Thin divider row for the team page; layout and drawing come from the base line item, and this
 * class only fixes the row model type.
 */
package com.garvolix.seekliving.ui.main.me.team.create.item.me;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.adapter.item.BaseLineViewItem;
import com.garvolix.seekliving.ui.main.me.team.create.adapter.MeTeamCreateAdapter;

public class MeTeamLineViewItem extends
        BaseLineViewItem<MeTeamCreateAdapter.MeTeamCreateModel> {

	public MeTeamLineViewItem(Context context, ViewGroup parent) {
		super(context, parent);

	}

}
