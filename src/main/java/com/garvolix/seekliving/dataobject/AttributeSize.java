/*
 * Holds one size option as a name and value string pair; both stay null until their setters are
 * called.
 */
package com.garvolix.seekliving.dataobject;

import java.io.Serializable;

public class AttributeSize implements Serializable{
	private String sizeName;

	private String sizeVal;

	public String getSizeName() {
		return sizeName;
	}

	public void setSizeName(String sizeName) {
		this.sizeName = sizeName;
	}

	public String getSizeVal() {
		return sizeVal;
	}

	public void setSizeVal(String sizeVal) {
		this.sizeVal = sizeVal;
	}
}
