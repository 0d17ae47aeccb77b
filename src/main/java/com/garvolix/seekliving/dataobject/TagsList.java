/*
 * Holds one tag entry: its participant count, a type code, the tag name and a boolean marker. The
 * values are stored and returned unchanged.
 */
package com.garvolix.seekliving.dataobject;

import java.io.Serializable;

public class TagsList implements  Serializable {
	private static final long serialVersionUID = 1L;
 
	/**
	 * The participant count is stored as a string, so callers must parse it before doing any
	 * numeric comparison or sort.
	 */
	private String partake;//:标签用户参与人数
	private String isclick;//:1为参加荐购活动标签，0为系统推荐标签、2为品牌
	private String tagname;//:标签名字	
	/**
	 * The explicit false matches the default for a primitive boolean. As in TagsBrand, the
	 * accessors expose this field as a bean property named "customize".
	 */
	private boolean isCustomize =false;
	
	
	public boolean isCustomize() {
		return isCustomize;
	}
	public void setCustomize(boolean isCustomize) {
		this.isCustomize = isCustomize;
	}
	public String getIsclick() {
		return isclick;
	}
	public void setIsclick(String isclick) {
		this.isclick = isclick;
	}
	public String getTagname() {
		return tagname;
	}
	public void setTagname(String tagname) {
		this.tagname = tagname;
	}
	public String getPartake() {
		return partake;
	}
	public void setPartake(String partake) {
		this.partake = partake;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
}
