/*
 * Shared helpers for the pull-to-refresh list; warns through the app log when a deprecated
 * attribute is used.
 */
package com.garvolix.seekliving.pullToRefreshList.internal;

import com.garvolix.seekliving.util.LogUtils;

public class Utils {

	static final String LOG_TAG = "PullToRefresh";

	public static void warnDeprecation(String depreacted, String replacement) {
		LogUtils.w(LOG_TAG, "You're using the deprecated " + depreacted + " attr, please switch over to " + replacement);
	}

}
