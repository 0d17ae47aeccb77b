/*
 * Binds HttpUserModel entries into rows of layout_item_me_fans, reusing row views through a
 * ViewHold stored as each row's tag. Every row shows the avatar or a default photo, the name, the
 * age on a badge whose icon and background depend on gender, and the description or a default
 * text. Both the fans and favorite screens use this adapter for their lists.
 */
package com.garvolix.seekliving.ui.main.me.fans;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.http.base.HttpUserModel;
import com.garvolix.seekliving.network.http.base.SexType;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.views.image.CircleImageView;

public class MeFansAdapter extends DefaultAdapter<HttpUserModel> {

	public MeFansAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewHold = null;
		// A new row is inflated and its four views are looked up once and kept in the tag. A
		// recycled row reads them back from the tag instead.
		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.layout_item_me_fans, parent, false);
			viewHold = new ViewHold();
			viewHold.user_head_iv = (CircleImageView) convertView.findViewById(R.id.user_head_iv);
			viewHold.user_name_tv = (TextView) convertView.findViewById(R.id.user_name_tv);
			viewHold.user_sex_tv = (TextView) convertView.findViewById(R.id.user_sex_tv);
			viewHold.user_desc_tv = (TextView) convertView.findViewById(R.id.user_desc_tv);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}

		HttpUserModel userModel = getItem(position);
		String imageUrl = userModel.getUserImgUrl();
		// A missing or empty URL sets the default photo explicitly, so a recycled row never keeps
		// the previous user's avatar.
		if (!StringUtils.isEmpty(imageUrl)) {
			ImageLoaderUtil.getInstance().displaySmallHeadImage(getContext(), imageUrl, viewHold.user_head_iv);
		} else {
			viewHold.user_head_iv.setImageResource(R.drawable.icon_me_contact_photo);
		}
		String userName = userModel.getUserName();
		viewHold.user_name_tv.setText(userName);
		int userAge = userModel.getUserAge();
		// The age is written into the same text view that carries the gender icon. For example, an
		// age of 25 shows as "25".
		viewHold.user_sex_tv.setText(String.valueOf(userAge));
		String sex = userModel.getUserGender();
		// Only a value equal to SexType.Man's value gets the blue man badge. Any other string,
		// including an empty one, gets the red woman badge.
		if (sex.equals(SexType.Man.getValue())) {
			viewHold.user_sex_tv.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(
					R.drawable.icon_white_sex_man), null, null, null);
			viewHold.user_sex_tv.setBackgroundResource(R.drawable.button_blue_all_bg);
		} else {
			viewHold.user_sex_tv.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(
					R.drawable.icon_white_sex_woman), null, null, null);
			viewHold.user_sex_tv.setBackgroundResource(R.drawable.button_red_all_bg);
		}
		String description = userModel.getUserDescription();
		// As with the avatar, an empty description falls back to a default string so that recycled
		// rows are always overwritten.
		if (!StringUtils.isEmpty(description)) {
			viewHold.user_desc_tv.setText(description);
		} else {
			viewHold.user_desc_tv.setText(R.string.ta_des_default_text);
		}

		return convertView;
	}

	class ViewHold {

		CircleImageView user_head_iv;
		TextView user_name_tv;
		TextView user_sex_tv;
		TextView user_desc_tv;
	}
}
