/*
 * Describes a brand entry for tag lists: an avatar image, a spelling prefix, a store id, a brand
 * name and a boolean marker, all passed through unchanged.
 */
package com.garvolix.seekliving.dataobject;

import java.io.Serializable;

public class TagsBrand implements Serializable {
	
 	 
	private static final long serialVersionUID = 1L;
	private String img;//头像
	private String firstword;// 拼写前缀
	private String storeid;   
	private String storename;//品牌名称
	/**
	 * The accessors are isCustomize and setCustomize, so JavaBeans introspection sees a property
	 * named "customize", not "isCustomize". Any mapping by property name uses that shorter key.
	 */
	private boolean isCustomize ;//是否是自己
	
	
	 
	
	public boolean isCustomize() {
		return isCustomize;
	}
	public void setCustomize(boolean isCustomize) {
		this.isCustomize = isCustomize;
	}
	public String getStorename() {
		return storename;
	}
	public void setStorename(String storename) {
		this.storename = storename;
	}
	public String getFirstword() {
		return firstword;
	}
	public void setFirstword(String firstword) {
		this.firstword = firstword;
	}
	public String getStoreid() {
		return storeid;
	}
	public void setStoreid(String storeid) {
		this.storeid = storeid;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
 
}
