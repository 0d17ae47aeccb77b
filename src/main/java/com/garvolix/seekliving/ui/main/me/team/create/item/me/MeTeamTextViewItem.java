/*
 * Renders a title-only row in the member list, with the title taken from the string resource id
 * carried by the bound member model.
 */
package com.garvolix.seekliving.ui.main.me.team.create.item.me;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.adapter.item.BaseTitleViewItem;
import com.garvolix.seekliving.ui.main.me.team.create.adapter.TeamMemberAdapter.MeTeamMemberModel;

public class MeTeamTextViewItem extends BaseTitleViewItem<MeTeamMemberModel> {

	public MeTeamTextViewItem(Context context, ViewGroup viewGroup) {
		super(context, viewGroup);
	}

	@Override
	public String getTitle() {
		return getString(getModel().getTitleRes());
	}


}
