/*
 * Draws the image-and-content row of the team manager list: content text from a resource id, an
 * image taken from a bitmap, a URL or a default contact icon, and an arrow that is always hidden.
 */
package com.garvolix.seekliving.ui.main.me.team.manager.adapter.manager.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.item.BaseImageContentViewItem;
import com.garvolix.seekliving.ui.main.me.team.manager.adapter.TeamManagerAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtils;

public class TeamManagerImageContentViewItem extends BaseImageContentViewItem<TeamManagerAdapter.TeamManagerModel> {
	
	public TeamManagerImageContentViewItem(Context context, ViewGroup parent) {
		super(context, parent);
	}

	/**
	 * Resolves contentRes through getString, just as getDrawable below resolves imageRes.
	 */
	@Override
	public String getContent() {
		return getString(getModel().getContentRes());
	}

	@Override
	public Drawable getDrawable() {
		return getDrawable(getModel().getImageRes());
	}

	@Override
	public void onRefreshView(int position, TeamManagerAdapter.TeamManagerModel model) {
		super.onRefreshView(position, model);
		// The content text is only replaced when contentRes is nonzero, so a zero id leaves
		// whatever text the base class set.
		if (null != model) {
			int contentRes = model.getContentRes();
			if (0 != contentRes) {
				getContentTV().setText(contentRes);
			}
			// 图标
			Bitmap bitmap = model.getBitmap();
			// A bitmap on the model wins over the URL; with neither, the default contact icon is
			// set. Every branch therefore replaces the image, so none from an earlier model stays.
			if(bitmap != null){
				getImageIV().setImageBitmap(bitmap);
			} else {
				String imageUrl = model.getImageUrl();
				if (!StringUtils.isEmpty(imageUrl)) {
					ImageLoaderUtil.getInstance().displaySmallHeadImage(getContext(), imageUrl,
							getImageIV());
				} else {
					getImageIV().setImageResource(R.drawable.icon_me_contact_photo);
				}
			}
			// 箭头
			getArrowIV().setVisibility(View.GONE);
		}
	}
}
