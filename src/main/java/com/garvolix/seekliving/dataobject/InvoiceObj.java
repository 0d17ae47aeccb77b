/*
 * Serializable holder for two invoice strings, a tax title and a tax flag, each stored and
 * returned exactly as given by plain setters and getters with no checks.
 */
package com.garvolix.seekliving.dataobject;

import java.io.Serializable;

public class InvoiceObj implements Serializable{
	private static final long serialVersionUID = 1L;

	private String tax_title;     
	private String is_tax;
	public InvoiceObj() {
		super();
	}
	public String getTax_title() {
		return tax_title;
	}
	public void setTax_title(String tax_title) {
		this.tax_title = tax_title;
	}
	public String getIs_tax() {
		return is_tax;
	}
	public void setIs_tax(String is_tax) {
		this.is_tax = is_tax;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	 
}
