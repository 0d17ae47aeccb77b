/*
 * Describes one form as a list of FormMetaProperty entries plus form-level strings: describe,
 * type, forward type, version, edit flag, two image strings, check status and role type. Only
 * getters and setters exist, with no validation. Flags such as isedit are Strings rather than
 * booleans, so their accepted values are decided by the code that reads them.
 */
package com.garvolix.seekliving.network.entity;

import java.io.Serializable;
import java.util.List;

public class FormMataData implements Serializable {

	/**
	 * The lowercase l suffix still makes this the long literal 1; changing the value breaks
	 * reading back previously serialized instances.
	 */
	private static final long serialVersionUID = 1l;

	/**
	 * getMetadata returns this same list, so edits through it change the form; a List keeps the
	 * field entries in the order they were set.
	 */
	private List<FormMetaProperty> metadata;

	private String describe;

	private String type;

	private String forwordtype;

	private String version;

	private String isedit;

	private String sys_img;

	private String unsys_img;

	private String checkStatus;

	private String roletype;

	public List<FormMetaProperty> getMetadata() {
		return metadata;
	}

	public void setMetadata(List<FormMetaProperty> metadata) {
		this.metadata = metadata;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getIsedit() {
		return isedit;
	}

	public void setIsedit(String isedit) {
		this.isedit = isedit;
	}

	public String getSys_img() {
		return sys_img;
	}

	public void setSys_img(String sys_img) {
		this.sys_img = sys_img;
	}

	public String getCheckStatus() {
		return checkStatus;
	}

	public void setCheckStatus(String checkStatus) {
		this.checkStatus = checkStatus;
	}

	public String getUnsys_img() {
		return unsys_img;
	}

	public void setUnsys_img(String unsys_img) {
		this.unsys_img = unsys_img;
	}

	public String getRoletype() {
		return roletype;
	}

	public void setRoletype(String roletype) {
		this.roletype = roletype;
	}

	public String getForwordtype() {
		return forwordtype;
	}

	public void setForwordtype(String forwordtype) {
		this.forwordtype = forwordtype;
	}

}
