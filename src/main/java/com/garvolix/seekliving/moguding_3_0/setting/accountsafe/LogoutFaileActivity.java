/*
 * Screen shown when submitting a deletion reason does not succeed. Its one button only closes it,
 * which returns to the LogoutReasonActivity underneath that opened it.
 */
package com.garvolix.seekliving.moguding_3_0.setting.accountsafe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.TitleBarActivity;

public class LogoutFaileActivity extends TitleBarActivity implements View.OnClickListener {
    public static void start(Context context) {
        Intent intent = new Intent(context, LogoutFaileActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout_faile);
        initTitle();
        initView();
    }

    private void initTitle() {
        setTitleName(R.string.setting_logout);
    }

    /**
     * Despite the id, this button sends no request; it only calls finish.
     */
    @OnClick(R.id.logout_btn)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.logout_btn:
                finish();
                break;
        }
    }

    private void initView() {
    }

}
