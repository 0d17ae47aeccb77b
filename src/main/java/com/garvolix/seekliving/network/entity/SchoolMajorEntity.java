/*
 * Pairs a major's identifier with its display name, both held as strings with no checks. Either
 * value is null until its setter is called.
 */
package com.garvolix.seekliving.network.entity;

import java.io.Serializable;

public class SchoolMajorEntity implements Serializable {

	/**  @Fields serialVersionUID.*/
	private static final long serialVersionUID = 1L;

	/**
	 * 专业 ID
	 */
	private String gxy_practiceMajorId;

	/**
	 * 专业名称
	 */
	private String majorName;

	/**
	 * Returns the identifier exactly as stored, with no trimming, so an unset value comes back as
	 * null.
	 */
	public String getGxy_practiceMajorId() {
		return gxy_practiceMajorId;
	}

	public void setGxy_practiceMajorId(String gxy_practiceMajorId) {
		this.gxy_practiceMajorId = gxy_practiceMajorId;
	}

	public String getMajorName() {
		return majorName;
	}

	public void setMajorName(String majorName) {
		this.majorName = majorName;
	}

}
