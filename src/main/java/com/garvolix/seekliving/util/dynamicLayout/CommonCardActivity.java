/*
 * Declares a title-bar activity that adds nothing to TitleBarActivity.
 */
package com.garvolix.seekliving.util.dynamicLayout;

import com.garvolix.seekliving.ui.base.TitleBarActivity;

public class CommonCardActivity extends TitleBarActivity {
}
