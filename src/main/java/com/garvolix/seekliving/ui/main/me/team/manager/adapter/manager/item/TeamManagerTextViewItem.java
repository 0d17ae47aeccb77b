/*
 * Supplies the title of a plain text row from the model's titleRes; layout and binding come from
 * BaseTextViewItem.
 */
package com.garvolix.seekliving.ui.main.me.team.manager.adapter.manager.item;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.adapter.item.BaseTextViewItem;
import com.garvolix.seekliving.ui.main.me.team.manager.adapter.TeamManagerAdapter;

public class TeamManagerTextViewItem extends BaseTextViewItem<TeamManagerAdapter.TeamManagerModel> {

	public TeamManagerTextViewItem(Context context, ViewGroup parent) {
		super(context, parent);
	}

	@Override
	public String getTitle() {
		return getString(getModel().getTitleRes());
	}

}
