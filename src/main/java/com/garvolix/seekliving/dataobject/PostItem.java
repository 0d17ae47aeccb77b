/*
 * Holds a short post summary with a title, a pubid and an image path, all strings that stay null
 * until set.
 */
package com.garvolix.seekliving.dataobject;

import java.io.Serializable;

public class PostItem implements Serializable {

	/**
	 * Fixed so that serialized copies stay readable when accessors are added.
	 */
	private static final long serialVersionUID = 1L;

	private String title;

	private String pubid;

	private String imgurl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPubid() {
		return pubid;
	}

	public void setPubid(String pubid) {
		this.pubid = pubid;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
}
