/*
 * Serializable data holder for an enterprise record; every field is a String that is stored and
 * returned unchanged through its getter and setter. There is no validation or derived value, so
 * any value, including null, is accepted. Because every field is a String, instances can be
 * serialized as a whole, for example to pass them between screens in an Intent or Bundle.
 */
package com.garvolix.seekliving.network.entity;

import java.io.Serializable;

public class SchoolEnterpirseEntity implements Serializable {

	/**
	 * A fixed serialVersionUID keeps already serialized instances readable after fields are added;
	 * changing it makes them fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String address;

	private String enterpriseName;

	private String contact;

	private String email;

	private String zipCode;

	/**
	 * unitProperty and unitPropertyName are independent fields; setting one never updates the
	 * other, so a caller must keep them consistent.
	 */
	private String unitProperty;

	private String unitPropertyName;

	/**
	 * The same holds for unitIndustryCategory and unitIndustryCategoryName: each is set on its
	 * own.
	 */
	private String unitIndustryCategory;

	private String unitIndustryCategoryName;

	/**
	 * Stored as a string as received; no status values are checked or enforced here.
	 */
	private String auditStatus;

	private String phone;

	/**
	 * Spelled with an underscore, so the accessors are getGxy_enterpriseId and
	 * setGxy_enterpriseId; anything that maps fields by name must use this exact spelling.
	 */
	private String gxy_enterpriseId;

	private String enterpriseProvince;

	private String enterpriseCity;

	private String unifiedSocialCreditCode;

	public String getUnifiedSocialCreditCode() {
		return unifiedSocialCreditCode;
	}

	public void setUnifiedSocialCreditCode(String unifiedSocialCreditCode) {
		this.unifiedSocialCreditCode = unifiedSocialCreditCode;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getGxy_enterpriseId() {
		return gxy_enterpriseId;
	}

	public void setGxy_enterpriseId(String gxy_enterpriseId) {
		this.gxy_enterpriseId = gxy_enterpriseId;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getEnterpriseName() {
		return enterpriseName;
	}

	public void setEnterpriseName(String enterpriseName) {
		this.enterpriseName = enterpriseName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public String getUnitProperty() {
		return unitProperty;
	}

	public void setUnitProperty(String unitProperty) {
		this.unitProperty = unitProperty;
	}

	public String getUnitPropertyName() {
		return unitPropertyName;
	}

	public void setUnitPropertyName(String unitPropertyName) {
		this.unitPropertyName = unitPropertyName;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getUnitIndustryCategory() {
		return unitIndustryCategory;
	}

	public void setUnitIndustryCategory(String unitIndustryCategory) {
		this.unitIndustryCategory = unitIndustryCategory;
	}

	public String getUnitIndustryCategoryName() {
		return unitIndustryCategoryName;
	}

	public void setUnitIndustryCategoryName(String unitIndustryCategoryName) {
		this.unitIndustryCategoryName = unitIndustryCategoryName;
	}

	public String getAuditStatus() {
		return auditStatus;
	}

	public void setAuditStatus(String auditStatus) {
		this.auditStatus = auditStatus;
	}

	public String getEnterpriseProvince() {
		return enterpriseProvince;
	}

	public void setEnterpriseProvince(String enterpriseProvince) {
		this.enterpriseProvince = enterpriseProvince;
	}

	public String getEnterpriseCity() {
		return enterpriseCity;
	}

	public void setEnterpriseCity(String enterpriseCity) {
		this.enterpriseCity = enterpriseCity;
	}

}
