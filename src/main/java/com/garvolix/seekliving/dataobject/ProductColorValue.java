/*
 * Holds one selectable product spec: its name, an image path and whether it is currently selected.
 */
package com.garvolix.seekliving.dataobject;

import java.io.Serializable;

public class ProductColorValue implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts unselected; the setter changes only this object, so keeping a single choice across a
	 * group is up to the caller.
	 */
	private boolean selected = false;

	private String specName;

	// 图片地址

	private String sysImg;

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getSpecName() {
		return specName;
	}

	public void setSpecName(String specName) {
		this.specName = specName;
	}

	public String getSysImg() {
		return sysImg;
	}

	public void setSysImg(String sysImg) {
		this.sysImg = sysImg;
	}

}
