/*
 * Shows a centered two-button confirmation popup built from the internship_post_dialog layout,
 * with its subtitle taken from the constructor string. onCreate looks up the views and routes both
 * buttons to onClick. onClick first dismisses the popup, then tells the CustomOnClickListener
 * which button was pressed.
 */
package com.garvolix.seekliving.moguding_3_0.weight;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.garvolix.seekliving.R;

public class CustomCenterPopupView extends CenterPopupView implements View.OnClickListener {

    TextView mTvCancel;
    TextView tvSure;


    TextView tvSubTitle;
    TextView tvTitle;

    private CustomOnClickListener clickListener;

    private String subTitleText;

    public CustomCenterPopupView(@NonNull Context context, String subTitleText) {
        super(context);
        this.subTitleText = subTitleText;
    }

    public CustomCenterPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.internship_post_dialog;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvSure = (TextView) findViewById(R.id.tv_sure);
        tvSubTitle = (TextView) findViewById(R.id.tv_sub_title);
        tvTitle = (TextView) findViewById(R.id.tv_title);

        mTvCancel.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        // With the one-argument constructor, subTitleText is still null at this point.
        tvSubTitle.setText(subTitleText);
    }

    @Override
    public void onClick(View v) {
        // Both branches call clickListener without a null check, so setCustomOnClickListener has
        // to be called before a button can be tapped.
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                clickListener.tvCancel(v);
                break;
            case R.id.tv_sure:
                dismiss();
                clickListener.tvConfirm(v);
                break;
        }
    }

    public void setCustomOnClickListener(CustomOnClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * Receives the tapped view, called after the popup has already been dismissed.
     */
    public interface CustomOnClickListener {

        void tvCancel(View v);

        void tvConfirm(View v);
    }

}
