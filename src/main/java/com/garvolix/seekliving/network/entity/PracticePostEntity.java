/*
 * Carries one internship agreement record, made of the poster's header data, audit states, the
 * post and enterprise details, places, dates, teacher contacts and attached images. Most fields
 * have a getter and setter pair, so an edit form can fill or change one copy in place. The record
 * key and the header fields (created stamp, avatar, nickname, labels) have getters only, and four
 * fields have setters only. Serializable lets the whole record be written as one object graph.
 * That works only because the element types String and PracticePostImgEntity are Serializable too,
 * and the runtime List objects must be as well.
 */
package com.garvolix.seekliving.network.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Every value is a String or a List, so no field holds a number, date or boolean that this class
 * checks or converts.
 */
public class PracticePostEntity implements Serializable {
    /**
     * The key has no setter, so callers can read it but not replace it, and it keeps whatever
     * value the object was built or deserialized with.
     */
    private String gxy_internshipAgreementId;
    private String createdStamp;
    private String headimg;
    private String nickname;
    /**
     * Null unless something assigned a list; an absent label list is not turned into an empty one,
     * so iterate only after a null check.
     */
    private List<String> lable;
    /**
     * Kept as text rather than an enum, so a status value this code has never seen still passes
     * through, and comparisons are String equals.
     */
    private String auditStatus;
    private String internshipPostName;
    private String enterpriseName;
    /**
     * Both dates stay as text; nothing here parses them or checks that startDate comes before
     * endDate, so any pair is stored as given.
     */
    private String startDate;
    private String endDate;
    private String address;
    /**
     * A second audit status, separate from auditStatus; setting one never changes the other.
     */
    private String enterpriseAuditStatus;
    private String unifiedSocialCreditCode;
    private String unitIndustryCategory;
    private String unitProperty;
    private String linkman;
    private String linkmanPhone;
    private String enterpriseEmail;
    private String enterpriseZipCode;
    private String internshipMode;
    /**
     * Salary is text, so no numeric range, unit or sign is enforced; a caller doing arithmetic
     * must parse it and handle failure.
     */
    private String salary;
    private String epTeacherName;
    private String epTeacherPhone;
    /**
     * A String rather than a boolean, so callers compare its text, and null means no value was
     * set.
     */
    private String isMatch;
    private String companyAddress;
    private String changeReason;
    /**
     * Display names paired with the unitIndustryCategory and unitProperty codes above. Each side
     * has its own setter and nothing keeps a code and its name in step, so change both together or
     * they disagree.
     */
    private String unitIndustryCategoryName;
    private String unitPropertyName;
    /**
     * The record keeps two province and city pairs, the enterprise's and a second general one,
     * each set independently; updating one pair leaves the other untouched.
     */
    private String enterpriseProvince;
    private String enterpriseCity;
    private String province;
    private String city;
    /**
     * teacherPfId, teacherName, source and enterpriseId have setters but no getters here, so
     * within this class their values are only stored in the fields, for example when the whole
     * object is serialized.
     */
    private String teacherPfId;
    private String teacherName;
    private String source;
    private String enterpriseId;
    /**
     * The getter hands back the stored list itself, so adding or removing images through it
     * changes this record directly; it is null when no list was assigned.
     */
    private List<PracticePostImgEntity> imgList;
    public String getGxy_internshipAgreementId() { return gxy_internshipAgreementId; }
    public String getCreatedStamp() { return createdStamp; }
    public String getHeadimg() { return headimg; }
    public String getNickname() { return nickname; }
    public List<String> getLable() { return lable; }
    public String getAuditStatus() { return auditStatus; }
    public void setAuditStatus(String auditStatus) { this.auditStatus = auditStatus; }
    public String getInternshipPostName() { return internshipPostName; }
    public void setInternshipPostName(String internshipPostName) { this.internshipPostName = internshipPostName; }
    public String getEnterpriseName() { return enterpriseName; }
    public void setEnterpriseName(String enterpriseName) { this.enterpriseName = enterpriseName; }
    public String getStartDate() { return startDate; }
    public void setStartDate(String startDate) { this.startDate = startDate; }
    public String getEndDate() { return endDate; }
    public void setEndDate(String endDate) { this.endDate = endDate; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getEnterpriseAuditStatus() { return enterpriseAuditStatus; }
    public void setEnterpriseAuditStatus(String enterpriseAuditStatus) { this.enterpriseAuditStatus = enterpriseAuditStatus; }
    public String getUnifiedSocialCreditCode() { return unifiedSocialCreditCode; }
    public void setUnifiedSocialCreditCode(String unifiedSocialCreditCode) { this.unifiedSocialCreditCode = unifiedSocialCreditCode; }
    public String getUnitIndustryCategory() { return unitIndustryCategory; }
    public void setUnitIndustryCategory(String unitIndustryCategory) { this.unitIndustryCategory = unitIndustryCategory; }
    public String getUnitProperty() { return unitProperty; }
    public void setUnitProperty(String unitProperty) { this.unitProperty = unitProperty; }
    public String getLinkman() { return linkman; }
    public void setLinkman(String linkman) { this.linkman = linkman; }
    public String getLinkmanPhone() { return linkmanPhone; }
    public void setLinkmanPhone(String linkmanPhone) { this.linkmanPhone = linkmanPhone; }
    public String getEnterpriseEmail() { return enterpriseEmail; }
    public void setEnterpriseEmail(String enterpriseEmail) { this.enterpriseEmail = enterpriseEmail; }
    public String getEnterpriseZipCode() { return enterpriseZipCode; }
    public void setEnterpriseZipCode(String enterpriseZipCode) { this.enterpriseZipCode = enterpriseZipCode; }
    public String getInternshipMode() { return internshipMode; }
    public void setInternshipMode(String internshipMode) { this.internshipMode = internshipMode; }
    public String getSalary() { return salary; }
    public void setSalary(String salary) { this.salary = salary; }
    public String getEpTeacherName() { return epTeacherName; }
    public void setEpTeacherName(String epTeacherName) { this.epTeacherName = epTeacherName; }
    public String getEpTeacherPhone() { return epTeacherPhone; }
    public void setEpTeacherPhone(String epTeacherPhone) { this.epTeacherPhone = epTeacherPhone; }
    public String getIsMatch() { return isMatch; }
    public void setIsMatch(String isMatch) { this.isMatch = isMatch; }
    public String getCompanyAddress() { return companyAddress; }
    public void setCompanyAddress(String companyAddress) { this.companyAddress = companyAddress; }
    public String getChangeReason() { return changeReason; }
    public void setChangeReason(String changeReason) { this.changeReason = changeReason; }
    public String getUnitIndustryCategoryName() { return unitIndustryCategoryName; }
    public void setUnitIndustryCategoryName(String unitIndustryCategoryName) { this.unitIndustryCategoryName = unitIndustryCategoryName; }
    public String getUnitPropertyName() { return unitPropertyName; }
    public void setUnitPropertyName(String unitPropertyName) { this.unitPropertyName = unitPropertyName; }
    public String getEnterpriseProvince() { return enterpriseProvince; }
    public void setEnterpriseProvince(String enterpriseProvince) { this.enterpriseProvince = enterpriseProvince; }
    public String getEnterpriseCity() { return enterpriseCity; }
    public void setEnterpriseCity(String enterpriseCity) { this.enterpriseCity = enterpriseCity; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public void setTeacherPfId(String teacherPfId) { this.teacherPfId = teacherPfId; }
    public void setTeacherName(String teacherName) { this.teacherName = teacherName; }
    public void setSource(String source) { this.source = source; }
    public void setEnterpriseId(String enterpriseId) { this.enterpriseId = enterpriseId; }
    public List<PracticePostImgEntity> getImgList() { return imgList; }
}
