/*
 * Shows the basic personal-info fragment inside the shared editor layout and submits its data.
 * bindUI creates BasicDataFragment and puts it in the container. bindEvent's confirm listener
 * reads the fragment's data and calls GongXueYunApi.addBasicInfo. On success it toasts, sets
 * result code 16 and finishes.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.BasicInfoBean;
import com.garvolix.seekliving.moguding_3_0.ui.resume.fragment.BasicDataFragment;
import com.garvolix.seekliving.network.UIListenerImp;

public class UserInfoEditActivity extends BaseXActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_expected_editor;
    }

    @BindView(R.id.mBackImg)
    ImageView mBackImg;

    @BindView(R.id.mTitleBar)
    TextView mTitleBar;

    @BindView(R.id.mContainerFl)
    FrameLayout mContainerFl;

    @BindView(R.id.mConfirmLl)
    LinearLayout mConfirmLl;

    BasicDataFragment fragment;

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        mTitleBar.setText("编辑个人信息");
        mBackImg.setOnClickListener(view -> finish());

        // The fragment is created with no arguments, so nothing from this activity's intent
        // reaches it.
        fragment = BasicDataFragment.newInstance();

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace swaps out any fragment already in mContainerFl before this one is shown.
        transaction.replace(R.id.mContainerFl, fragment);
        transaction.commit();


    }


    @Override
    public void bindEvent() {
        mConfirmLl.setOnClickListener(view -> {
            // The fragment's data is sent directly; no parameter check is called on this path.
            BasicInfoBean bean=fragment.getConfirmData();
            GongXueYunApi.getInstance().addBasicInfo(bean, false, new UIListenerImp() {
                @Override
                public void callBack(String status, boolean isSuccess) {
                    if (isSuccess) {
                        ToastUtils.showShort("提交成功");
                        Intent intent = new Intent();
                        // Result code 16 with an empty Intent lets the starting screen tell that a
                        // save succeeded; a failed call sets no result and keeps the screen open.
                        setResult(16, intent);
                        finish();
                    }
                }
            });

        });

    }


}
