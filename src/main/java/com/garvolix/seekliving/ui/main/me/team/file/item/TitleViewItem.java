/*
 * Title row of the team file list; it supplies only the title, the bound MeTeamFileModel's title
 * letter, to BaseTitleViewItem.
 */
package com.garvolix.seekliving.ui.main.me.team.file.item;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.adapter.item.BaseTitleViewItem;
import com.garvolix.seekliving.ui.main.me.team.file.TeamFileAdapter;

public class TitleViewItem extends
		BaseTitleViewItem<TeamFileAdapter.MeTeamFileModel> {

	public TitleViewItem(Context context, ViewGroup viewGroup) {
		super(context, viewGroup);
	}

	@Override
	public String getTitle() {
		return getModel().getTitleLetter();
	}

}
