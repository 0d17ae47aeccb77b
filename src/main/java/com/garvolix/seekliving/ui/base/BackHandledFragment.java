/*
 * Lets fragments register their tag with their host activity.
 */
package com.garvolix.seekliving.ui.base;

/**
 * 生产BackFragment
 * 
 */
public interface BackHandledFragment {
	void setFragment(String fragment);
}
