/*
 * Plain mutable bean in which every field is a String with a matching getter and setter, and
 * nothing is parsed or validated.
 */
package com.garvolix.seekliving.dataobject;

import java.io.Serializable;

/**
 * A tag placed on a picture: text, position as fractions of the picture size (strings) and a
 * type written "kind--id". Serializable because picture lists holding it are serialized.
 */
public class TagProduct implements Serializable {
	/**
	 * A fixed serialVersionUID keeps saved lists readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String pkid;
	private String tag;
	private String type;
	/**
	 * The positions are strings, so callers parse them to numbers themselves; a null or
	 * non-numeric value is stored as given.
	 */
	private String xpostion;
	private String ypostion;

	public String getPkid() {
		return pkid;
	}

	public void setPkid(String pkid) {
		this.pkid = pkid;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getXpostion() {
		return xpostion;
	}

	public void setXpostion(String xpostion) {
		this.xpostion = xpostion;
	}

	public String getYpostion() {
		return ypostion;
	}

	public void setYpostion(String ypostion) {
		this.ypostion = ypostion;
	}
}
