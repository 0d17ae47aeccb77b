/*
 * Pairs a size attribute name with its list of AttributeSize entries. No serialVersionUID is
 * declared, so the runtime derives one from the class shape, and changing the fields breaks
 * deserialization of instances stored earlier.
 */
package com.garvolix.seekliving.dataobject;

import java.io.Serializable;
import java.util.List;

public class ProductSizeAttribute implements Serializable {
	
	private String attributeName;
	
	private List<AttributeSize> attributeSize;

	public String getAttributeName() {
		return attributeName;
	}

	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}

	public List<AttributeSize> getAttributeSize() {
		return attributeSize;
	}

	public void setAttributeSize(List<AttributeSize> attributeSize) {
		this.attributeSize = attributeSize;
	}
	
	
}
