/*
 * Empty Serializable element. Its fixed serialVersionUID keeps its stream form from depending on a
 * computed id.
 */
package com.garvolix.seekliving.dataobject;

import java.io.Serializable;

/**
 * One entry of a ProductInfo list; kept only as parsed, no field is read.
 */
public class ProductAttribute implements Serializable {
	private static final long serialVersionUID = 1L;
}
