/*
 * Static row for the profile list, typed on MeProfileAdapter.MeProfileModel. It only supplies
 * layout_item_me_phone_public_text, and onInitLayout binds nothing, so the row shows just what
 * that layout defines.
 */
package com.garvolix.seekliving.ui.main.me.main.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.me.profile.adapter.MeProfileAdapter;

public class PhonePublicTextViewItem extends DefaultViewItem<MeProfileAdapter.MeProfileModel> {

	public PhonePublicTextViewItem(Context context, ViewGroup parent) {
		super(context, parent);
	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_item_me_phone_public_text;
	}

	@Override
	public void onInitLayout(View view) {
	}
	
}
