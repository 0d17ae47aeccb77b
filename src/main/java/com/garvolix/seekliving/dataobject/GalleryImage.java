/*
 * Describes one gallery picture: its width and height, the full and small image paths, and the
 * product tags placed on it.
 */
package com.garvolix.seekliving.dataobject;

import java.io.Serializable;
import java.util.List;

public class GalleryImage implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Width and height are primitive ints, so an unset size reads as 0 rather than null.
	 */
	private int pimg_w;

	private int pimg_h;

	private String url;

	private String smallPath;

	private List<TagProduct> taglist;

	public int getPimg_h() {
		return pimg_h;
	}

	public void setPimg_h(int pimg_h) {
		this.pimg_h = pimg_h;
	}

	public int getPimg_w() {
		return pimg_w;
	}

	public void setPimg_w(int pimg_w) {
		this.pimg_w = pimg_w;
	}

	public List<TagProduct> getTaglist() {
		return taglist;
	}

	/**
	 * Keeps the caller's list reference, so changes made to it later show through getTaglist.
	 */
	public void setTaglist(List<TagProduct> taglist) {
		this.taglist = taglist;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSmallPath() {
		return smallPath;
	}

	public void setSmallPath(String smallPath) {
		this.smallPath = smallPath;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
