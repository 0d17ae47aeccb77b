/*
 * Shows the practice post list layout and adds no other behaviour to BaseActivity.
 */
package com.garvolix.seekliving.ui.me;

import android.os.Bundle;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.BaseActivity;

public class PracticePostActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_practice_post_list);
	}
}
