/*
 * Mutable bean with one getter and setter per field and no checks, so any field may be null or
 * empty.
 */
package com.garvolix.seekliving.dataobject;

/** A person offered for tagging in a picture: head image, nickname and user id. */
public class TagPeople {
	private String headimg;
	private String nickname;
	/**
	 * pfid is kept as a String and its format is not checked.
	 */
	private String pfid;

	public String getHeadimg() {
		return headimg;
	}

	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPfid() {
		return pfid;
	}

	public void setPfid(String pfid) {
		this.pfid = pfid;
	}
}
