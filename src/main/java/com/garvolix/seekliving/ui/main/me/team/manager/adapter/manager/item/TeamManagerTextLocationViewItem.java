/*
 * Fills a vertical title-and-content row whose content is shown with a location icon on its left,
 * and hides the content view when there is no text.
 */
package com.garvolix.seekliving.ui.main.me.team.manager.adapter.manager.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.item.BaseTextContentVerticalViewItem;
import com.garvolix.seekliving.ui.main.me.team.manager.adapter.TeamManagerAdapter;

public class TeamManagerTextLocationViewItem extends BaseTextContentVerticalViewItem<TeamManagerAdapter.TeamManagerModel> {
	
	public TeamManagerTextLocationViewItem(Context context, ViewGroup parent) {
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
		String contentTitle = getTitle();
		if (!TextUtils.isEmpty(contentTitle)) {
			getTitleTV().setText(contentTitle);
		}
		
		// Content comes from the model's content string; empty or null hides the view entirely
		// rather than leaving old text on screen.
		String content = model.getContent();
		if (!TextUtils.isEmpty(content)) {
			getContentTV().setVisibility(View.VISIBLE);
			getContentTV().setText(content);
			// The icon is loaded again on each refresh that has content, then placed as the left
			// compound drawable.
			Drawable drawable = getContext().getResources().getDrawable(R.drawable.icon_location_img);
			// 这一步必须要做,否则不会显示.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			getContentTV().setCompoundDrawables(drawable,null,null,null);
		} else {
			getContentTV().setVisibility(View.GONE);
		}
	}

}
