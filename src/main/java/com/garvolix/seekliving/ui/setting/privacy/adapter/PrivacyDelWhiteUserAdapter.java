/*
 * Backs a list of whitelisted users where each row shows an avatar, a nickname and a checkbox that
 * mirrors the entity's check flag. Rows are reused through a ViewHolder kept in the row's tag, so
 * getView only inflates when ListView passes no convertView. The adapter attaches no listener to
 * the checkbox, so the box only shows the flag as it stood when the row was bound.
 */
package com.garvolix.seekliving.ui.setting.privacy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.PrivacyWhiteUserEntity;
import com.garvolix.seekliving.util.image.RoundedCornersImage;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.List;

public class PrivacyDelWhiteUserAdapter extends BaseAdapter {

	/**
	 * Stored by reference, so changes the caller makes to this list appear after
	 * notifyDataSetChanged.
	 */
	private List<PrivacyWhiteUserEntity> items;
	private Context mContext;

	public PrivacyDelWhiteUserAdapter(Context mContext,List<PrivacyWhiteUserEntity> items){
		this.items = items;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public PrivacyWhiteUserEntity getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids do not stay with a user when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		View view = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.item_group_add_member, parent, false);
			viewHolder.user_img = view.findViewById(R.id.user_img);
			viewHolder.user_name_txt = (TextView)view.findViewById(R.id.user_name_txt);
			viewHolder.cb_set_check = (CheckBox)view.findViewById(R.id.cb_set_check);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			view = convertView;
		}
		PrivacyWhiteUserEntity entity = items.get(position);
		// Reset first so a recycled row does not keep the previous user's avatar until the image
		// loader replaces it.
		viewHolder.user_img.setImageResource(R.drawable.head_default);
		viewHolder.user_name_txt.setText(entity.getNickname());
		// Asks for an image sized to 40dp in pixels on this device.
		String url4logo = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(
				entity.getHeadimg(), Tools.dip2px(mContext, 40));
		ImageLoaderUtil.getInstance().displayImage(mContext, url4logo,
				viewHolder.user_img,
				ImageLoaderUtil.getInstance().getHeaderOptions());
		// Both branches set the box explicitly because a recycled row still carries the last row's
		// checked state.
		final boolean isChecked = entity.isCheck();
		if(isChecked){
			viewHolder.cb_set_check.setChecked(true);
		}else{
			viewHolder.cb_set_check.setChecked(false);
		}
		return view;
	}

	class ViewHolder {
		RoundedCornersImage user_img;
		TextView user_name_txt;
		CheckBox cb_set_check;
	}
}
