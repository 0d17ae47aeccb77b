/*
 * Switch row whose title comes from the model's string resource and whose content text is empty.
 * Toggling it changes nothing in the model, and the checked state it reports is always false.
 */
package com.garvolix.seekliving.ui.main.me.team.create.item.me;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.adapter.item.BaseSwitchViewItem;
import com.garvolix.seekliving.ui.main.me.team.create.adapter.MeTeamCreateAdapter;

public class MeTeamShareLocationViewItem extends
		BaseSwitchViewItem<MeTeamCreateAdapter.MeTeamCreateModel> {


	public MeTeamShareLocationViewItem(Context context, ViewGroup parent) {
		super(context, parent);
	}

	@Override
	public String getTitle() {
		return getString(getModel().getTitleRes());
	}

	@Override
	public String getContent() {
		return "";
	}

	public void onChecked(boolean isChecked) {

	}

    public boolean getCheckBoxChecked(){
        return false;
    }
}
