/*
 * Serializable holder for one card: a key, a forward type and URL, a visible name and a list of
 * CardDetail entries, exposed through plain getters and setters.
 */
package com.garvolix.seekliving.network.entity;

import java.io.Serializable;
import java.util.List;

public class Card implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String cardkey ;
	
	private String forwordtype;
	
	private String forwordurl;
	
	private String visname;
	
	/**
	 * The setter stores the given list itself, so later changes to that list show through
	 * getConfigdetail.
	 */
	private List<CardDetail> configdetail;

	public String getCardkey() {
		return cardkey;
	}

	public void setCardkey(String cardkey) {
		this.cardkey = cardkey;
	}

	public String getForwordtype() {
		return forwordtype;
	}

	public void setForwordtype(String forwordtype) {
		this.forwordtype = forwordtype;
	}

	public String getForwordurl() {
		return forwordurl;
	}

	public void setForwordurl(String forwordurl) {
		this.forwordurl = forwordurl;
	}

	public String getVisname() {
		return visname;
	}

	public void setVisname(String visname) {
		this.visname = visname;
	}

	public List<CardDetail> getConfigdetail() {
		return configdetail;
	}

	public void setConfigdetail(List<CardDetail> configdetail) {
		this.configdetail = configdetail;
	}

	@Override
	public String toString() {
		// Nested details print through CardDetail.toString via the list's own toString.
		return "Card{" +
				"cardkey='" + cardkey + '\'' +
				", forwordtype='" + forwordtype + '\'' +
				", forwordurl='" + forwordurl + '\'' +
				", visname='" + visname + '\'' +
				", configdetail=" + configdetail +
				'}';
	}
}
