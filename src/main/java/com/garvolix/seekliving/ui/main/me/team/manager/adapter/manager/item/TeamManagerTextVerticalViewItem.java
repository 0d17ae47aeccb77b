/*
 * Fills a vertical title-and-content row, showing the content view only when the model has content
 * text.
 */
package com.garvolix.seekliving.ui.main.me.team.manager.adapter.manager.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.adapter.item.BaseTextContentVerticalViewItem;
import com.garvolix.seekliving.ui.main.me.team.manager.adapter.TeamManagerAdapter;

public class TeamManagerTextVerticalViewItem extends BaseTextContentVerticalViewItem<TeamManagerAdapter.TeamManagerModel> {
	
	public TeamManagerTextVerticalViewItem(Context context, ViewGroup parent) {
		super(context, parent);
	}

	@Override
	public String getTitle() {
		return getString(getModel().getTitleRes());
	}

	@Override
	public String getContent() {
		return getString(getModel().getContentRes());
	}
	
	@Override
	public void onRefreshView(int position, TeamManagerAdapter.TeamManagerModel model) {
		super.onRefreshView(position, model);
		if (null == model) {
			return;
		}
		// The title comes from titleRes via getTitle and is only written when it is not empty.
		String contentTitle = getTitle();
		if (!TextUtils.isEmpty(contentTitle)) {
			getTitleTV().setText(contentTitle);
		}
		
		String content = model.getContent();
		// Visibility is set in both branches, so a view hidden for a model without content is
		// shown again for a model that has it.
		if (!TextUtils.isEmpty(content)) {
			getContentTV().setVisibility(View.VISIBLE);
			getContentTV().setText(content);
		} else {
			getContentTV().setVisibility(View.GONE);
		}
	}

}
