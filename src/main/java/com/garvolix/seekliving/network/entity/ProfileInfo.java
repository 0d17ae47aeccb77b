/*
 * Holds one editable profile record of String fields covering avatar, identity, contact, resume,
 * bank and device data. Nearly every field has a getter and setter pair, so a form can change one
 * copy and hand it on. roletype, jsonremark and birthPlace have getters only and keep the value
 * the object was built or deserialized with. The class is not Serializable, unlike most entities
 * in this package.
 */
package com.garvolix.seekliving.network.entity;

public class ProfileInfo {
    private String headimg;
    private String userid;
    private String birthDate;
    /**
     * A yes/no value kept as text, so callers compare strings instead of testing a boolean, and it
     * is null when never set.
     */
    private String isResumePublic;
    private String nickname;
    private String description;
    /**
     * Stored as given: neither phone field nor email is checked for format here.
     */
    private String sosPhone;
    private String interest;
    private String selfAssessment;
    private String realName;
    private String resumePhone;
    private String email;
    /**
     * Bank name and number are plain text; no length, digit or checksum check happens in this
     * class.
     */
    private String bankName;
    private String bankNumber;
    private String label;
    /**
     * Free text here. SexEnum's values "1" and "0" are Strings of the same kind, but nothing ties
     * this field to them, so any value is stored.
     */
    private String gender;
    private String address;
    /**
     * deviceNum and deviceTag are independent setters; changing one never updates the other.
     */
    private String deviceNum;
    private String deviceTag;
    private String roletype;
    /**
     * Held as one undecoded String; any structure inside it must be parsed by the caller.
     */
    private String jsonremark;
    private String birthPlace;
    public String getHeadimg() { return headimg; }
    public void setHeadimg(String headimg) { this.headimg = headimg; }
    public String getUserid() { return userid; }
    public void setUserid(String userid) { this.userid = userid; }
    public String getBirthDate() { return birthDate; }
    public void setBirthDate(String birthDate) { this.birthDate = birthDate; }
    public String getIsResumePublic() { return isResumePublic; }
    public void setIsResumePublic(String isResumePublic) { this.isResumePublic = isResumePublic; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getSosPhone() { return sosPhone; }
    public void setSosPhone(String sosPhone) { this.sosPhone = sosPhone; }
    public String getInterest() { return interest; }
    public void setInterest(String interest) { this.interest = interest; }
    public String getSelfAssessment() { return selfAssessment; }
    public void setSelfAssessment(String selfAssessment) { this.selfAssessment = selfAssessment; }
    public String getRealName() { return realName; }
    public void setRealName(String realName) { this.realName = realName; }
    public String getResumePhone() { return resumePhone; }
    public void setResumePhone(String resumePhone) { this.resumePhone = resumePhone; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getBankName() { return bankName; }
    public void setBankName(String bankName) { this.bankName = bankName; }
    public String getBankNumber() { return bankNumber; }
    public void setBankNumber(String bankNumber) { this.bankNumber = bankNumber; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public String getGender() { return gender; }
    public void setGender(String gender) { this.gender = gender; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getDeviceNum() { return deviceNum; }
    public void setDeviceNum(String deviceNum) { this.deviceNum = deviceNum; }
    public String getDeviceTag() { return deviceTag; }
    public void setDeviceTag(String deviceTag) { this.deviceTag = deviceTag; }
    public String getRoletype() { return roletype; }
    public String getJsonremark() { return jsonremark; }
    public String getBirthPlace() { return birthPlace; }
}
