/*
 * Holds one category item: id, title, image and link strings, a theme, a label, a description and
 * a list of image entries. Setters store values as given with no validation, and unset fields read
 * as null.
 */
package com.garvolix.seekliving.dataobject;

import java.io.Serializable;
import java.util.List;

public class CategoryInfoMore implements Serializable {

	private static final long serialVersionUID = 1L;

	private String pkid;

	private String title;

	private String imgurl;

	private String linkurl;

	private String theme;

	private String lable;

	/**
	 * The setter keeps the caller's list reference, so later changes to that list show through
	 * getImglist; serializing this object also writes each element of the list, which fails at
	 * runtime if an element is not serializable.
	 */
	private List<CardListImg> imglist;

	private String decription;

	public String getLable() {
		return lable;
	}

	public void setLable(String lable) {
		this.lable = lable;
	}

	public List<CardListImg> getImglist() {
		return imglist;
	}

	public void setImglist(List<CardListImg> imglist) {
		this.imglist = imglist;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTheme() {
		return theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	public String getLinkurl() {
		return linkurl;
	}

	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}

	public String getPkid() {
		return pkid;
	}

	public void setPkid(String pkid) {
		this.pkid = pkid;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getDecription() {
		return decription;
	}

	public void setDecription(String decription) {
		this.decription = decription;
	}
}
