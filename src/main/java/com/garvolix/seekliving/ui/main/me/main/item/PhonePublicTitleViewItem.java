package com.garvolix.seekliving.ui.main.me.main.item;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.seekliving.config.UserConfig;
import com.garvolix.seekliving.network.http.base.UserPhoneType;
import com.garvolix.seekliving.ui.base.adapter.item.BaseSwitchViewItem;
import com.garvolix.seekliving.ui.main.me.profile.adapter.MeProfileAdapter;

/**
 * Switch row for whether the user's phone number is public. The title comes from the model's
 * titleRes and there is no content text. The checked state is read from UserConfig rather than
 * from the model, and each toggle is forwarded to the MeProfileAdapter.OnProfileActionListener.
 */
public class PhonePublicTitleViewItem extends BaseSwitchViewItem<MeProfileAdapter.MeProfileModel> {

	public PhonePublicTitleViewItem(Context context, ViewGroup parent) {
		super(context, parent);
	}

	@Override
	public String getTitle() {
		return getString(getModel().getTitleRes());
	}

	@Override
	public String getContent() {
		return null;
	}

	@Override
	public boolean getCheckBoxChecked() {
		// The stored privacy flag must parse as a decimal integer, since parseInt throws
		// otherwise. The Integer is unboxed for the comparison, and the switch is on for every
		// value other than UserPhoneType.Private's type.
		Integer userPhoneFlage = Integer.parseInt(UserConfig.getInstance(getContext()).getIsPhonePrivacy());
		return userPhoneFlage != UserPhoneType.Private.getType();
	}

	private MeProfileAdapter.OnProfileActionListener onProfileActionListener;

	public void setOnProfileActionListener(MeProfileAdapter.OnProfileActionListener onProfileActionListener) {
		this.onProfileActionListener = onProfileActionListener;
	}

	@Override
	public void onChecked(boolean isChecked) {
		// With no listener set, the toggle is dropped here and nothing else is told of it.
		if (onProfileActionListener != null) {
			onProfileActionListener.onUserPhonePublic(isChecked);
		}
	}

}
