/*
 * Carries one user's profile, resume details, visibility settings, social counts and bank details,
 * each held as a plain field behind a getter and setter. Counts, gender and visibility settings
 * are all strings, so any parsing or comparison is left to callers. Seven getters, for title,
 * address, sosPhone, birthDate, email, bankName and bankNumber, swap a value that
 * StringUtil.isEmpty reports as empty for the empty string. All other getters return the stored
 * value unchanged, which is null when it was never set. The only numeric field is points, which
 * starts at 0.
 */
package com.garvolix.seekliving.network.entity;

import com.garvolix.seekliving.utils.StringUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 用户实体类
 */
public class UserInfoObj implements Serializable {

	/** @Fields serialVersionUID.*/
	private static final long serialVersionUID = 1L;

	private String roletype;

	private String signVisible;
	
	private String reportVisible;
	
	private String summaryVisible;
	
	private String feedbackVisible;

	private String pfid;// 评分ID

	private String headimg;
	private String bgimg;
	private String title;// 标题
	/**
	 * Held as text, so adding to it or sorting by it needs parsing first; unlike title, its getter
	 * has no empty-string fallback.
	 */
	private String fannum;// 粉丝数 =关注我的个数
	private String gener;// 性别 =男、女
	private String follownum;// 关注人个数
	private String phoneVisible;
	private String sosPhone;
	private String sosPhoneVisible;

	private String iffollow;
	private String address;// 地址
	private String gradname;// 毕业院校
	private String name;// 用户昵称 =昵称
	/**
	 * The label list is stored and returned by reference, so a caller that edits the returned list
	 * changes this object.
	 */
	private List<String> lable;
	private String jsonremark;// jsonstring备注
	private String uname;// uname账号
	private String registerTime;

	// 简历相关
	private String practiceMoments;
	private String birthDate;
	private String accountno;
	private String email;
	private String realName;
	private String resumePhone;
	private String interest;
	private String selfAssessment;
	private String isResumePublic;
	private String assessmentVisible;
	private String internshipAgreementVisible;
	private String neteaseImId;
	private String isFriend;
	/**
	 * A primitive long, so an unset value reads as 0 and never as null, unlike every string field.
	 */
	private long points;

	private String bankName;
	private String bankNumber;

	/**
	 * Sets no field, so each string and the label list start as null and points starts at 0.
	 */
	public UserInfoObj() {
		super();
	}

	public String getIffollow() {
		return iffollow;
	}

	public void setIffollow(String iffollow) {
		this.iffollow = iffollow;
	}

	/**
	 * When StringUtil.isEmpty reports the title empty, "" is returned so views can show it without
	 * a null check; otherwise the stored text comes back unchanged.
	 */
	public String getTitle() {
		if (!StringUtil.isEmpty(title)){
			return title;
		}else {
			return "";
		}
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBgimg() {
		return bgimg;
	}

	public void setBgimg(String bgimg) {
		this.bgimg = bgimg;
	}

	public String getFannum() {
		return fannum;
	}

	public void setFannum(String fannum) {
		this.fannum = fannum;
	}

	public String getHeadimg() {
		return headimg;
	}

	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFollownum() {
		return follownum;
	}

	public void setFollownum(String follownum) {
		this.follownum = follownum;
	}

	public String getGener() {
		return gener;
	}

	public void setGener(String gener) {
		this.gener = gener;
	}

	/**
	 * Applies the same empty-to-"" fallback as getTitle, so a caller cannot tell a blank address
	 * apart from one that was never set.
	 */
	public String getAddress() {
		if (!StringUtil.isEmpty(address)){
			return address;
		}else {
			return "";
		}
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getGradname() {
		return gradname;
	}

	public void setGradname(String gradname) {
		this.gradname = gradname;
	}

	public List<String> getLable() {
		return lable;
	}

	public void setLable(List<String> lable) {
		this.lable = lable;
	}

	public String getRoletype() {
		return roletype;
	}

	public void setRoletype(String roletype) {
		this.roletype = roletype;
	}

	public String getJsonremark() {
		return jsonremark;
	}

	public void setJsonremark(String jsonremark) {
		this.jsonremark = jsonremark;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getRegisterTime() {
		return registerTime;
	}

	public void setRegisterTime(String registerTime) {
		this.registerTime = registerTime;
	}

	/**
	 * Applies the same fallback, so "" comes back whenever StringUtil.isEmpty reports the stored
	 * number empty.
	 */
	public String getSosPhone() {
		if (!StringUtil.isEmpty(sosPhone)){
			return sosPhone;
		}else {
			return "";
		}
	}

	public void setSosPhone(String sosPhone) {
		this.sosPhone = sosPhone;
	}

	/**
	 * The date is returned as stored text, with no parsing or format check; only an empty value is
	 * swapped for "".
	 */
	public String getBirthDate() {
		if (!StringUtil.isEmpty(birthDate)){
			return birthDate;
		}else {
			return "";
		}
	}

	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}

	public String getAccountno() {
		return accountno;
	}

	public void setAccountno(String accountno) {
		this.accountno = accountno;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getResumePhone() {
		return resumePhone;
	}

	public void setResumePhone(String resumePhone) {
		this.resumePhone = resumePhone;
	}

	/**
	 * Applies the same empty-to-"" rule; no email format is checked here.
	 */
	public String getEmail() {
		if (!StringUtil.isEmpty(email)){
			return email;
		}else {
			return "";
		}
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getInterest() {
		return interest;
	}

	public void setInterest(String interest) {
		this.interest = interest;
	}

	public String getSelfAssessment() {
		return selfAssessment;
	}

	public void setSelfAssessment(String selfAssessment) {
		this.selfAssessment = selfAssessment;
	}

	/**
	 * The public-resume setting is a raw string; any comparison against its values is done by
	 * callers.
	 */
	public String getIsResumePublic() {
		return isResumePublic;
	}

	public void setIsResumePublic(String isResumePublic) {
		this.isResumePublic = isResumePublic;
	}

	public String getPhoneVisible() {
		return phoneVisible;
	}

	public void setPhoneVisible(String phoneVisible) {
		this.phoneVisible = phoneVisible;
	}

	public String getSosPhoneVisible() {
		return sosPhoneVisible;
	}

	public void setSosPhoneVisible(String sosPhoneVisible) {
		this.sosPhoneVisible = sosPhoneVisible;
	}

	public String getSignVisible() {
		return signVisible;
	}

	public void setSignVisible(String signVisible) {
		this.signVisible = signVisible;
	}

	public String getReportVisible() {
		return reportVisible;
	}

	public void setReportVisible(String reportVisible) {
		this.reportVisible = reportVisible;
	}

	public String getSummaryVisible() {
		return summaryVisible;
	}

	public void setSummaryVisible(String summaryVisible) {
		this.summaryVisible = summaryVisible;
	}

	public String getFeedbackVisible() {
		return feedbackVisible;
	}

	public void setFeedbackVisible(String feedbackVisible) {
		this.feedbackVisible = feedbackVisible;
	}

	public String getPfid() {
		return pfid;
	}

	public void setPfid(String pfid) {
		this.pfid = pfid;
	}

	public String getAssessmentVisible() {
		return assessmentVisible;
	}

	public void setAssessmentVisible(String assessmentVisible) {
		this.assessmentVisible = assessmentVisible;
	}

	public String getInternshipAgreementVisible() {
		return internshipAgreementVisible;
	}

	public void setInternshipAgreementVisible(String internshipAgreementVisible) {
		this.internshipAgreementVisible = internshipAgreementVisible;
	}

	public String getNeteaseImId() {
		return neteaseImId;
	}

	public void setNeteaseImId(String neteaseImId) {
		this.neteaseImId = neteaseImId;
	}

	public String getIsFriend() {
		return isFriend;
	}

	public void setIsFriend(String isFriend) {
		this.isFriend = isFriend;
	}

	/**
	 * Returns 0 both when no points were set and when the server sent zero.
	 */
	public long getPoints() {
		return points;
	}

	public void setPoints(long points) {
		this.points = points;
	}

	/**
	 * Applies the same empty-to-"" fallback as the other profile text getters.
	 */
	public String getBankName() {
		if (!StringUtil.isEmpty(bankName)){
			return bankName;
		}else {
			return "";
		}
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	/**
	 * The account number stays a string end to end, so leading zeros survive; only an empty value
	 * becomes "".
	 */
	public String getBankNumber() {
		if (!StringUtil.isEmpty(bankNumber)){
			return bankNumber;
		}else {
			return "";
		}
	}

	public void setBankNumber(String bankNumber) {
		this.bankNumber = bankNumber;
	}

	public String getPracticeMoments() {
		return practiceMoments;
	}

	public void setPracticeMoments(String practiceMoments) {
		this.practiceMoments = practiceMoments;
	}
}
