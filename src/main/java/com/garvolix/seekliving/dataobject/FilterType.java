/*
 * With a single constant, every filter choice is DEFAULT_NORMAL.
 */
package com.garvolix.seekliving.dataobject;

/** Image filter chosen for a published picture; DEFAULT_NORMAL leaves the picture as it is. */
public enum FilterType {
	DEFAULT_NORMAL
}
