/*
 * Declares the badge settings QBadgeView implements. Each setter returns the same Badge, so calls
 * such as setBadgeNumber(3).setBadgeTextColor(color) chain.
 */
package com.garvolix.seekliving.views.badgeview;

/** A number badge shown on a target view; each setter returns the badge so calls can be chained. */
public interface Badge {

	/** A number of 0 or less hides the badge; more than 99 shows "99+". */
	Badge setBadgeNumber(int number);

	/** Size in sp when isSpValue, else in pixels. */
	Badge setBadgeTextSize(float size, boolean isSpValue);

	Badge setShowShadow(boolean showShadow);

	Badge setBadgeBackgroundColor(int color);

	Badge setBadgeTextColor(int color);
}
