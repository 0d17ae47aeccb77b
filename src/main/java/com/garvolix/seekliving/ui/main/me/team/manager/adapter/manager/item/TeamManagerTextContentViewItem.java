/*
 * Fills a title-and-content row, taking the title from the model's titleRes and the shown content
 * from its content string.
 */
package com.garvolix.seekliving.ui.main.me.team.manager.adapter.manager.item;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.adapter.item.BaseTextContentViewItem;
import com.garvolix.seekliving.ui.main.me.team.manager.adapter.TeamManagerAdapter;

public class TeamManagerTextContentViewItem extends BaseTextContentViewItem<TeamManagerAdapter.TeamManagerModel> {
	
	public TeamManagerTextContentViewItem(Context context, ViewGroup parent) {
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
		// getTitle resolves titleRes; an empty result leaves the title view as it was.
		String contentTitle = getTitle();
		if (!TextUtils.isEmpty(contentTitle)) {
			getTitleTV().setText(contentTitle);
		}
		
		// The value shown comes from the model's content string, not from contentRes, which only
		// getContent uses. When the string is set it replaces the text and turns it black;
		// otherwise both text and color are left unchanged.
		String content = model.getContent();
		if (!TextUtils.isEmpty(content)) {
			getContentTV().setText(content);
			getContentTV().setTextColor(Color.BLACK);
		}
	}

}
