/*
 * Text row for the team page: the title is the string resource named by the model's title id, and
 * the content is the model's content string, both read from the bound model.
 */
package com.garvolix.seekliving.ui.main.me.team.create.item.me;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.adapter.item.BaseTextContentViewItem;
import com.garvolix.seekliving.ui.main.me.team.create.adapter.MeTeamCreateAdapter;

public class MeTeamContentTextViewItem extends
		BaseTextContentViewItem<MeTeamCreateAdapter.MeTeamCreateModel> {

	public MeTeamContentTextViewItem(Context context, ViewGroup parent) {
		super(context, parent);
	}

	@Override
	public String getTitle() {
		return getString(getModel().getTitleRes());
	}

	@Override
	public String getContent() {
		return getModel().getContent();
	}
}
