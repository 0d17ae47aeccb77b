/*
 * Records one entry of a status log: when it was created, the status key and its display value,
 * who acted by id and nickname, and a remark. It can be built empty and filled through setters, or
 * filled in one step through the six-argument constructor.
 */
package com.garvolix.seekliving.dataobject;

import java.io.Serializable;

public class Formlog implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 创建时间
	 */
	private String createtime;

	/**
	 * 状态值
	 */
	private String statusvalue;

	/**
	 * 操作人ID
	 */
	private String pfid;

	/**
	 * 操作人名
	 */
	private String nickname;

	/**
	 * 备注
	 */
	private String remarks;
	
	/**
	 * 状态key
	 */
	private String statuskey;
	
	

	public Formlog() {
		super();
	}



	/**
	 * All six parameters are strings, so passing them out of order compiles and silently stores
	 * values in the wrong fields; keep the order createtime, statusvalue, pfid, nickname, remarks,
	 * statuskey.
	 */
	public Formlog(String createtime, String statusvalue, String pfid,
			String nickname, String remarks,String statuskey) {
		super();
		this.createtime = createtime;
		this.statusvalue = statusvalue;
		this.pfid = pfid;
		this.nickname = nickname;
		this.remarks = remarks;
		this.statuskey = statuskey;
	}



	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getStatusvalue() {
		return statusvalue;
	}

	public void setStatusvalue(String statusvalue) {
		this.statusvalue = statusvalue;
	}

	public String getPfid() {
		return pfid;
	}

	public void setPfid(String pfid) {
		this.pfid = pfid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}



	public String getStatuskey() {
		return statuskey;
	}



	public void setStatuskey(String statuskey) {
		this.statuskey = statuskey;
	}
	
	
}
