/*
 * Screen that only sets activity_regist_layout as its content and adds no logic of its own.
 */
package com.garvolix.seekliving.ui.regist;

import android.os.Bundle;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.BaseActivity;

public class RegistActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_layout);
    }
}
