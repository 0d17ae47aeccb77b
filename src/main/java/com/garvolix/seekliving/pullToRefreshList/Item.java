/*
 * Holds an image URL together with its pixel width and height.
 */
package com.garvolix.seekliving.pullToRefreshList;

public class Item {
	public String url;
	public int width;
	public int height;

}
