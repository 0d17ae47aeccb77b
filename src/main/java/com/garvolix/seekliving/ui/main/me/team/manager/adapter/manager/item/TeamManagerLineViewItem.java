/*
 * Ties the base line row to the team manager model type; since no method is overridden, all its
 * behaviour comes from BaseLineViewItem.
 */
package com.garvolix.seekliving.ui.main.me.team.manager.adapter.manager.item;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.adapter.item.BaseLineViewItem;
import com.garvolix.seekliving.ui.main.me.team.manager.adapter.TeamManagerAdapter;

public class TeamManagerLineViewItem extends BaseLineViewItem<TeamManagerAdapter.TeamManagerModel> {
	
	public TeamManagerLineViewItem(Context context, ViewGroup parent) {
		super(context, parent);
	}
}
