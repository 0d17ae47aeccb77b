/*
 * Holds one picture entry: an id, the full and small image paths, its product tag list and a flag
 * for whether the tags are shown.
 */
package com.garvolix.seekliving.dataobject;

import java.io.Serializable;
import java.util.List;

public class Picmlist implements Serializable {
	private static final long serialVersionUID = 1L;

	private String pkid;

	private String imgurl;

	private List<TagProduct> taglisttemp;

	private String smallPath;

	// 判断是否显示标签
	private boolean showTag = false;

	public boolean isShowTag() {
		return showTag;
	}

	public void setShowTag(boolean showTag) {
		this.showTag = showTag;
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

	public List<TagProduct> getTaglisttemp() {
		return taglisttemp;
	}

	/**
	 * Keeps the caller's list as is, so later changes to it appear here; setting tags does not
	 * change showTag, which stays false until set.
	 */
	public void setTaglisttemp(List<TagProduct> taglisttemp) {
		this.taglisttemp = taglisttemp;
	}

	public String getSmallPath() {
		return smallPath;
	}

	public void setSmallPath(String smallPath) {
		this.smallPath = smallPath;
	}
}
