/*
 * Declares no fields. A fixed serialVersionUID replaces the id Java would compute from the class
 * shape.
 */
package com.garvolix.seekliving.dataobject;

import java.io.Serializable;

/**
 * One goods line of an OrderDetail; Serializable so the order detail can be serialized whole.
 */
public class GoodsInfos implements Serializable {
	private static final long serialVersionUID = 1L;
}
