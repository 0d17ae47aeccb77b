/*
 * Binds each UserModel to a contact row that shows its name, avatar and gender icon, and reuses
 * inflated rows through a ViewHolder kept in the view tag.
 */
package com.garvolix.seekliving.ui.login.next;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.model.UserModel;
import com.garvolix.seekliving.network.http.base.SexType;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;

public class NearContactAdapter extends DefaultAdapter<UserModel> {

	public NearContactAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.layout_item_login_contact, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.headIV = (ImageView) convertView.findViewById(R.id.iv_head);
			viewHolder.nameTV = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.sexTV = (ImageView) convertView.findViewById(R.id.iv_sex);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		UserModel userModel = getItem(position);
		String userName = userModel.getUserName();
		// Rows are recycled, so each branch must set the name; an empty name clears the text
		// instead of keeping the previous row's name.
		if (!TextUtils.isEmpty(userName)) {
			viewHolder.nameTV.setText(userName);
		} else {
			viewHolder.nameTV.setText("");
		}
		String headUrl = userModel.getUserImgUrl();
		// An empty URL resets the image to the default photo, so a recycled row never keeps
		// another user's avatar.
		if (!TextUtils.isEmpty(headUrl)) {
			ImageLoaderUtil.getInstance().displaySmallHeadImage(getContext(), headUrl, viewHolder.headIV);
		} else {
			viewHolder.headIV.setImageResource(R.drawable.icon_me_contact_photo);
		}
		String sex = userModel.getUserGender();
		// Only an exact match with SexType.Man shows the man icon; null, empty or any other value
		// shows the woman icon.
		if (sex != null && sex.equals(SexType.Man.getValue())) {
			viewHolder.sexTV.setImageResource(R.drawable.icon_people_sex_man);
		} else {
			viewHolder.sexTV.setImageResource(R.drawable.icon_people_sex_woman);
		}
		return convertView;
	}
	
	class ViewHolder {
		ImageView headIV;
		TextView nameTV;
		ImageView sexTV;
	}

}
