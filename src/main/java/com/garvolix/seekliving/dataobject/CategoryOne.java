/*
 * Holds one category or store record as plain strings: store id, name, description and link, an
 * image and a background image, tabs, and the top and second category and category name. Every
 * field stays null until set, and no accessor checks or converts its value.
 */
package com.garvolix.seekliving.dataobject;

import java.io.Serializable;

public class CategoryOne implements Serializable {
	/**
	 * Declared explicitly so the version number does not change when fields or accessors are
	 * added, keeping older serialized copies readable.
	 */
	private static final long serialVersionUID = 1L;
	private String storeid;
	private String storename;
	private String tabs;
	private String storedesc;
	private String imgurl;
	private String topcategory;
	private String seccategory;
	private String categoryname;
	private String storeurl;
	private String bgimg;

	public String getBgimg() {
		return bgimg;
	}

	public void setBgimg(String bgimg) {
		this.bgimg = bgimg;
	}

	public String getStoreurl() {
		return storeurl;
	}

	public void setStoreurl(String storeurl) {
		this.storeurl = storeurl;
	}

	public String getStoredesc() {
		return storedesc;
	}

	public void setStoredesc(String storedesc) {
		this.storedesc = storedesc;
	}

	public String getTabs() {
		return tabs;
	}

	public void setTabs(String tabs) {
		this.tabs = tabs;
	}

	public String getSeccategory() {
		return seccategory;
	}

	public void setSeccategory(String seccategory) {
		this.seccategory = seccategory;
	}

	public String getCategoryname() {
		return categoryname;
	}

	public void setCategoryname(String categoryname) {
		this.categoryname = categoryname;
	}

	public String getTopcategory() {
		return topcategory;
	}

	public void setTopcategory(String topcategory) {
		this.topcategory = topcategory;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getStoreid() {
		return storeid;
	}

	public void setStoreid(String storeid) {
		this.storeid = storeid;
	}

	public String getStorename() {
		return storename;
	}

	public void setStorename(String storename) {
		this.storename = storename;
	}

	/**
	 * Static accessor that only returns the fixed version constant; it needs no instance and never
	 * reads instance fields.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
