/*
 * Holds one recommended user as five strings: a head image, two identifiers, a nickname and a
 * follow setting. No field is set at construction, so each value is null until its setter runs.
 * Every getter returns the stored value with no empty-string fallback.
 */
package com.garvolix.seekliving.network.entity;

import java.io.Serializable;

public class UserRecommendEntity implements Serializable {

	/**
	 * @Fields serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	private String headimg;
	private String pkid;
	private String pfid;
	private String nickname;
	/**
	 * The follow setting is kept as raw text; callers compare it as a string.
	 */
	private String isfollow;

	public String getPkid() {
		return pkid;
	}

	public void setPkid(String pkid) {
		this.pkid = pkid;
	}

	public String getHeadimg() {
		return headimg;
	}

	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}

	public String getPfid() {
		return pfid;
	}

	public void setPfid(String pfid) {
		this.pfid = pfid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getIsfollow() {
		return isfollow;
	}

	public void setIsfollow(String isfollow) {
		this.isfollow = isfollow;
	}

}
