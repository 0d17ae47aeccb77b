/*
 * Stores shipping details: the tracking number plus the carrier's code and display name, all
 * strings that stay null until set.
 */
package com.garvolix.seekliving.dataobject;

import java.io.Serializable;

public class ProLogistic implements Serializable{
	/**
	 * Fixed so that stored or passed copies remain readable if accessors are added later.
	 */
	private static final long serialVersionUID = 1L;
	// 快递单号
	private String expressnum;

	// logisticcode 物流公司Code：如顺丰-SF
	private String logisticcode;

	// logistiname 物流公司名称：如顺丰速运
	private String logistiname;

	public String getExpressnum() {
		return expressnum;
	}

	public void setExpressnum(String expressnum) {
		this.expressnum = expressnum;
	}

	public String getLogisticcode() {
		return logisticcode;
	}

	public void setLogisticcode(String logisticcode) {
		this.logisticcode = logisticcode;
	}

	public String getLogistiname() {
		return logistiname;
	}

	public void setLogistiname(String logistiname) {
		this.logistiname = logistiname;
	}
}
