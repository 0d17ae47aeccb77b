/*
 * Activity that only runs the base class creation step and sets no content of its own.
 */
package com.garvolix.seekliving.ui.main.me.team.create;

import android.os.Bundle;

import com.garvolix.seekliving.ui.base.BaseActivity;

public class TeamChatActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


}
