/*
 * Carries two payment values, a cost and an app id, both as strings with no parsing or checks.
 */
package com.garvolix.seekliving.dataobject;

import java.io.Serializable;

public class PayinfoObj implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cost_payment;

	private String pay_app_id;

	public String getPay_app_id() {
		return pay_app_id;
	}

	public void setPay_app_id(String pay_app_id) {
		this.pay_app_id = pay_app_id;
	}

	public String getCost_payment() {
		return cost_payment;
	}

	public void setCost_payment(String cost_payment) {
		this.cost_payment = cost_payment;
	}

	/**
	 * Returns the fixed version constant and needs no instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
