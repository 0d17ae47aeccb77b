/*
 * Carries one employment report record: employer identity and location, scale, category, industry
 * and property codes each paired with a display name, contact details, post, salary, audit state,
 * images and labels. Almost every member is a plain field with a getter and setter and no checks.
 * Only auditStatus has logic: it starts as "" and both its getter and setter turn null into "", so
 * callers can compare it without a null check. Serializable, so a record can be passed or stored
 * as one object.
 */
package com.garvolix.seekliving.network.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EmploymentReportEntity implements Serializable {
	/**
	 * Fixed at 1; changing it breaks reading back previously serialized instances.
	 */
	private static final long serialVersionUID = 1L;

	private String headimg; // 学生头像
	/**
	 * Kept as a String; nothing here checks that it is present or unique.
	 */
	private String employmentReportId; // 就业主键
	private String pfId; // 学校id
	private String enterpriseName; // 单位名称
	private String companyAddress; // 单位地址
	/**
	 * Province and city are separate strings; nothing here checks that the city belongs to the
	 * province.
	 */
	private String enterpriseProvince; // 企业省份
	private String enterpriseCity; // 企业城市
	/**
	 * Each code field such as this one has a matching name field set by its own setter; nothing
	 * here keeps a code and its name in step.
	 */
	private String enterpriseScale;// 规模id
	private String enterpriseScaleName;// 规模名称
	private String enterpriseEmail;// 企业邮箱
	private String enterpriseZipCode; // 企业邮政编码
	private String employmentCategory; // 就业类型
	private String employmentCategoryName; // 就业类型名称
	private String jobPositionCategory; // 职位列别
	private String jobPositionCategoryName; // 职位列别名称
	private String linkman; // 联系人
	/**
	 * Stored as given, with no format check.
	 */
	private String linkmanPhone;// 联系电话
	private String nickname;// 昵称
	private String postName; // 岗位名称
	private String protocolNumber;// 协议号
	/**
	 * Salary is text, so no numeric parsing or range check happens here.
	 */
	private String salary; // 薪资
	private String unifiedSocialCreditCode; // 社会信用统一代码
	private String unitIndustryCategory; // 单位行业类别
	private String unitIndustryCategoryName; // 单位行业类别名称
	private String unitProperty; // 单位属性
	private String unitPropertyName; // 单位属性名称
	/**
	 * A String rather than a boolean; any value passed to setIsMatch is stored as is.
	 */
	private String isMatch; // 是否匹配 Y 是 N
	private String source; // 新增来源 手动 添加 自动上报
	/**
	 * Both timestamps are plain text; nothing parses them or checks that the update comes after
	 * the creation.
	 */
	private String createdStamp; // 创建时间
	private String updatedStamp; // 更新时间
	/**
	 * Declared as List, so setImgList accepts any List implementation, while lable below is pinned
	 * to ArrayList.
	 */
	private List<PracticePostImgEntity> imgList;
	private String gender; // 性别
	private ArrayList<String> lable; // 标签
	/**
	 * The field has no initializer, so it is null until setEmploymentType runs, and
	 * getEmploymentType returns that null.
	 */
	private String employmentType; // 类型 默认为Single 联单学生上传 取值为LinkList
	/**
	 * Starts as "" rather than null; together with the null guards in getAuditStatus and
	 * setAuditStatus, reads of this value through the getter never yield null.
	 */
	private String auditStatus = ""; // 审核状态 待审核“WaitingReview”， 通过
										// “Passed”， 未通过 “NoPass”
	private String remark;// 备注

	public String getHeadimg() {
		return headimg;
	}

	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	/**
	 * Returns the stored list itself, so adding or removing labels through it changes this record.
	 */
	public ArrayList<String> getLable() {
		return lable;
	}

	public void setLable(ArrayList<String> lable) {
		this.lable = lable;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getEmploymentReportId() {
		return employmentReportId;
	}

	public void setEmploymentReportId(String employmentReportId) {
		this.employmentReportId = employmentReportId;
	}

	public String getPfId() {
		return pfId;
	}

	public void setPfId(String pfId) {
		this.pfId = pfId;
	}

	public String getEnterpriseName() {
		return enterpriseName;
	}

	public void setEnterpriseName(String enterpriseName) {
		this.enterpriseName = enterpriseName;
	}

	public String getCompanyAddress() {
		return companyAddress;
	}

	public void setCompanyAddress(String companyAddress) {
		this.companyAddress = companyAddress;
	}

	public String getEmploymentCategory() {
		return employmentCategory;
	}

	public void setEmploymentCategory(String employmentCategory) {
		this.employmentCategory = employmentCategory;
	}

	public String getEmploymentCategoryName() {
		return employmentCategoryName;
	}

	public void setEmploymentCategoryName(String employmentCategoryName) {
		this.employmentCategoryName = employmentCategoryName;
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

	public String getEnterpriseScale() {
		return enterpriseScale;
	}

	public void setEnterpriseScale(String enterpriseScale) {
		this.enterpriseScale = enterpriseScale;
	}

	public String getEnterpriseScaleName() {
		return enterpriseScaleName;
	}

	public void setEnterpriseScaleName(String enterpriseScaleName) {
		this.enterpriseScaleName = enterpriseScaleName;
	}

	public String getEnterpriseEmail() {
		return enterpriseEmail;
	}

	public void setEnterpriseEmail(String enterpriseEmail) {
		this.enterpriseEmail = enterpriseEmail;
	}

	public String getEnterpriseZipCode() {
		return enterpriseZipCode;
	}

	public void setEnterpriseZipCode(String enterpriseZipCode) {
		this.enterpriseZipCode = enterpriseZipCode;
	}

	public String getJobPositionCategory() {
		return jobPositionCategory;
	}

	public void setJobPositionCategory(String jobPositionCategory) {
		this.jobPositionCategory = jobPositionCategory;
	}

	public String getJobPositionCategoryName() {
		return jobPositionCategoryName;
	}

	public void setJobPositionCategoryName(String jobPositionCategoryName) {
		this.jobPositionCategoryName = jobPositionCategoryName;
	}

	public String getLinkman() {
		return linkman;
	}

	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

	public String getLinkmanPhone() {
		return linkmanPhone;
	}

	public void setLinkmanPhone(String linkmanPhone) {
		this.linkmanPhone = linkmanPhone;
	}

	public String getPostName() {
		return postName;
	}

	public void setPostName(String postName) {
		this.postName = postName;
	}

	public String getProtocolNumber() {
		return protocolNumber;
	}

	public void setProtocolNumber(String protocolNumber) {
		this.protocolNumber = protocolNumber;
	}

	public String getSalary() {
		return salary;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public String getUnifiedSocialCreditCode() {
		return unifiedSocialCreditCode;
	}

	public void setUnifiedSocialCreditCode(String unifiedSocialCreditCode) {
		this.unifiedSocialCreditCode = unifiedSocialCreditCode;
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

	public String getIsMatch() {
		return isMatch;
	}

	public void setIsMatch(String isMatch) {
		this.isMatch = isMatch;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getCreatedStamp() {
		return createdStamp;
	}

	public void setCreatedStamp(String createdStamp) {
		this.createdStamp = createdStamp;
	}

	public String getUpdatedStamp() {
		return updatedStamp;
	}

	public void setUpdatedStamp(String updatedStamp) {
		this.updatedStamp = updatedStamp;
	}

	public List<PracticePostImgEntity> getImgList() {
		return imgList;
	}

	public void setImgList(List<PracticePostImgEntity> imgList) {
		this.imgList = imgList;
	}

	public String getEmploymentType() {
		return employmentType;
	}

	public void setEmploymentType(String employmentType) {
		this.employmentType = employmentType;
	}

	/**
	 * Turns a null field into "", so callers can call equals or isEmpty on the result directly; a
	 * field holding "Passed" comes back unchanged.
	 */
	public String getAuditStatus() {
		if (auditStatus == null) {
			return "";
		} else {
			return auditStatus;
		}
	}

	/**
	 * Stores "" for null, so setAuditStatus(null) followed by getAuditStatus() returns "".
	 */
	public void setAuditStatus(String auditStatus) {
		if (auditStatus == null) {
			this.auditStatus = "";
		} else {

			this.auditStatus = auditStatus;
		}
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
