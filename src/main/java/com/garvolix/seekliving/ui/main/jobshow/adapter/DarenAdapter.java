/*
 * Shows each FriendModel as an avatar and a name, reusing views through a ViewHolder stored in the
 * view's tag. A missing avatar URL falls back to a bundled contact photo, and a missing name is
 * set to an empty string. As a result, a recycled row never shows the previous friend's data,
 * unless the item itself is null.
 */
package com.garvolix.seekliving.ui.main.jobshow.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.friend.FriendModel;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtils;

/**
 * 达人Adapter
 * 
 */
public class DarenAdapter extends DefaultAdapter<FriendModel> {

	public DarenAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = getInflater().inflate(
					R.layout.layout_item_job_show_daren, parent, false);

			viewHolder = new ViewHolder();

			viewHolder.iv_daren_header = (ImageView) convertView
					.findViewById(R.id.iv_daren_header);
			viewHolder.tv_daren_name = (TextView) convertView
					.findViewById(R.id.tv_daren_name);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		FriendModel darenModel = getItem(position);

		// A null item skips binding, so the row keeps whatever the recycled view last showed.
		if (darenModel != null) {
			
			// The else branch resets the image on every bind, which recycling relies on.
			if (!StringUtils.isEmpty(darenModel.getUserHeaderUrl()))
				ImageLoaderUtil.getInstance().displayMediumDynamicImage(
						getContext(), darenModel.getUserHeaderUrl(),
						viewHolder.iv_daren_header);
			else
				viewHolder.iv_daren_header
						.setImageResource(R.drawable.icon_me_contact_photo);
			
			if (!StringUtils.isEmpty(darenModel.getUserName()))
				viewHolder.tv_daren_name.setText(darenModel.getUserName());
			else
				viewHolder.tv_daren_name.setText("");
		}

		return convertView;
	}

	class ViewHolder {
		ImageView iv_daren_header;
		TextView tv_daren_name;
	}
}
