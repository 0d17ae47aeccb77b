/*
 * Serializable bean for one reservation record: string identifiers, two nicknames, a creation time
 * kept as text, and a nested FormMataData object. Every field starts null and is filled only
 * through its setter, and nothing here checks or links the ids to each other.
 */
package com.garvolix.seekliving.dataobject;

import com.garvolix.seekliving.network.entity.FormMataData;

import java.io.Serializable;

public class ReservationData  implements Serializable{
	private static final long serialVersionUID = 1L;
	private String pkid;
	private String pfid;
	private String pubid;
	private String pubnickname;
	private String pubpfid;
	private String disnickname;
	/**
	 * Stored as text, so sorting or comparing records by time requires parsing elsewhere.
	 */
	private String createtime;
	/**
	 * This is a nested object rather than a string, so it must itself be serializable for this
	 * class to serialize.
	 */
	private FormMataData formdata;
	public String getDisnickname() {
		return disnickname;
	}
	public void setDisnickname(String disnickname) {
		this.disnickname = disnickname;
	}
	public String getPubpfid() {
		return pubpfid;
	}
	public void setPubpfid(String pubpfid) {
		this.pubpfid = pubpfid;
	}
	public String getPubnickname() {
		return pubnickname;
	}
	public void setPubnickname(String pubnickname) {
		this.pubnickname = pubnickname;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public FormMataData getFormdata() {
		return formdata;
	}
	public void setFormdata(FormMataData formdata) {
		this.formdata = formdata;
	}
	public String getPkid() {
		return pkid;
	}
	public void setPkid(String pkid) {
		this.pkid = pkid;
	}
	 
	public String getPfid() {
		return pfid;
	}
	public void setPfid(String pfid) {
		this.pfid = pfid;
	}
	public String getPubid() {
		return pubid;
	}
	public void setPubid(String pubid) {
		this.pubid = pubid;
	}

}
