/*
 * Groups the images of one local folder: its name, a count kept as a string, a cover image path
 * and the list of entries inside it.
 */
package com.garvolix.seekliving.dataobject;

import java.io.Serializable;
import java.util.List;

public class LocalImageObject implements Serializable {
	private static final long serialVersionUID = 1L;

	private String folderName;

	private String folderNum;

	private String folderImg;

	/**
	 * Stored and returned as the same list reference, so adding entries through the getter changes
	 * this folder's contents directly.
	 */
	private List<LocalImageTwoObject> folderList;

	public String getFolderNum() {
		return folderNum;
	}

	public void setFolderNum(String folderNum) {
		this.folderNum = folderNum;
	}

	public String getFolderName() {
		return folderName;
	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	public String getFolderImg() {
		return folderImg;
	}

	public void setFolderImg(String folderImg) {
		this.folderImg = folderImg;
	}

	public List<LocalImageTwoObject> getFolderList() {
		return folderList;
	}

	public void setFolderList(List<LocalImageTwoObject> folderList) {
		this.folderList = folderList;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
