/*
 * Shows a centered popup built from the identity-authentication layout with two controls: the
 * identity button closes the popup and then calls the registered CustomOnClickListener, and the
 * cancel control only closes it. setCustomOnClickListener must be called before the identity
 * button is tapped, because onClick calls the listener without a null check.
 */
package com.garvolix.seekliving.moguding_3_0;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.lxj.xpopup.core.CenterPopupView;
import com.garvolix.seekliving.R;

public class CustomPopup extends CenterPopupView implements View.OnClickListener {


    private CustomOnClickListener clickListener;

    public CustomPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.btn_identity).setOnClickListener(this);
        findViewById(R.id.rl_attest_cancel).setOnClickListener(this);
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.identity_authentication_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_identity:
                dismiss();
                clickListener.btnIdentity(v);
                break;
            case R.id.rl_attest_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    public void setCustomOnClickListener(CustomOnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Single callback, given the identity button's view after the popup has been dismissed.
     */
    public interface CustomOnClickListener {
        void btnIdentity(View v);
    }
}
