/*
 * Switch row on the Me screen that controls whether the user's phone number is public. Its checked
 * state is read from the phone-privacy value stored in UserConfig. Each toggle is handed to
 * MeAdapter.OnActionListener.onUserPhonePublic, which happens only after a listener has been set.
 */
package com.garvolix.seekliving.ui.main.me.setting.item;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.seekliving.config.UserConfig;
import com.garvolix.seekliving.network.http.base.UserPhoneType;
import com.garvolix.seekliving.ui.base.adapter.item.BaseSwitchViewItem;
import com.garvolix.seekliving.ui.main.me.main.MeAdapter;
import com.garvolix.seekliving.ui.main.me.main.MeModel;

public class PhonePublicTitleViewItem extends BaseSwitchViewItem<MeModel> {

    /**
     * Null until setOnActionListener is called; toggles made before then are dropped.
     */
    private MeAdapter.OnActionListener onActionListener;

    public void setOnActionListener(MeAdapter.OnActionListener listener) {
        this.onActionListener = listener;
    }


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
        // The switch is on whenever the phone number is not private
        Integer isPhonePrivacy = Integer.parseInt(UserConfig.getInstance(getContext())
                .getIsPhonePrivacy());
        // The Integer is unboxed, so this is a numeric comparison. Only the Private type's number
        // turns the switch off. parseInt above throws a NumberFormatException if the stored value
        // is null or not a number.
        return isPhonePrivacy != UserPhoneType.Private.getType();
    }

    @Override
    public void onChecked(boolean isChecked) {
        // The null check lets this row be used without a listener.
        if (onActionListener != null) {
            onActionListener.onUserPhonePublic(isChecked);
        }
    }

}
