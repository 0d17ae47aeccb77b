/*
 * Carries one second-level category entry as four plain strings with getters and setters, with no
 * checks or defaults, so any field not set stays null.
 */
package com.garvolix.seekliving.dataobject;

import java.io.Serializable;

/**
 * 二级分类的类
 */
public class CardSecond implements Serializable {

	/**
	 * Fixed at 1 so that serialized copies stay readable after the class changes, as long as the
	 * field types stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String tabs;// 标签

	private String categoryname;// 分类名称

	private String imgurl;// 图片地址

	private String seccategory;// 二级分类

	public String getTabs() {
		return tabs;
	}

	public void setTabs(String tabs) {
		this.tabs = tabs;
	}

	public String getCategoryname() {
		return categoryname;
	}

	public void setCategoryname(String categoryname) {
		this.categoryname = categoryname;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getSeccategory() {
		return seccategory;
	}

	public void setSeccategory(String seccategory) {
		this.seccategory = seccategory;
	}

}
