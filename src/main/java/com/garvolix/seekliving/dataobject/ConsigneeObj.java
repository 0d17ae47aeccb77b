/*
 * Declares no fields. A fixed serialVersionUID replaces the id Java would compute from the class
 * shape.
 */
package com.garvolix.seekliving.dataobject;

import java.io.Serializable;

/**
 * Consignee part of an OrderDetail; Serializable so the order detail can be serialized whole.
 */
public class ConsigneeObj implements Serializable {
	private static final long serialVersionUID = 1L;
}
