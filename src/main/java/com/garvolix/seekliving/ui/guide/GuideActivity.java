/*
 * An empty activity that inherits all of its behaviour from BaseActivity.
 */
package com.garvolix.seekliving.ui.guide;

import com.garvolix.seekliving.ui.base.BaseActivity;

public class GuideActivity extends BaseActivity {
}
