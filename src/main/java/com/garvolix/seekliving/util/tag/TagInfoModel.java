/*
 * A plain holder for one tag's name, type, id, direction and x/y position.
 */
package com.garvolix.seekliving.util.tag;

public class TagInfoModel {
	public String direction;
	public float x,y;
	public String tag_name;
	public String pkid;
	public String  tagtype;
}
