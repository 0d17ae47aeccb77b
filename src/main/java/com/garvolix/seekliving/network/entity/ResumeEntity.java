/*
 * Holds one resume as a set of separately settable parts: the user's basic profile as a
 * UserInfoObj, one job expectation, and six lists of entries covering education, internships,
 * work, skill certificates, honours and personal works. No field is set at construction, so every
 * part stays null until its setter runs, and callers must check for null rather than for an empty
 * list. Each getter hands back the very object or list that was stored, so edits made through a
 * returned list change this resume's contents too.
 */
package com.garvolix.seekliving.network.entity;

import java.io.Serializable;
import java.util.List;

public class ResumeEntity implements Serializable {

	/**
	 * 用户基本信息
	 */
	private UserInfoObj resumeUserInfoView;

	/**
	 * 求职期望
	 */
	private JobExpectationEntity jobExpectation;

	/**
	 * 教育经历
	 */
	private List<EducationExperienceEntity> educationExperience;

	/**
	 * 实习经历
	 */
	private List<InternshipExperienceEntity> internshipExperience;

	/**
	 * 工作经历
	 */
	private List<WorkExperienceEntity> workExperience;

	/**
	 * 技能证书
	 */
	private List<SkillCertificateEntity> skillCertificate;

	/**
	 * 荣誉奖励
	 */
	private List<HonoraryAwardEntity> honoraryAward;

	/**
	 * 个人作品
	 */
	private List<IndividualProductionEntity> individualProduction;

	/**
	 * Returns the shared UserInfoObj reference, so its getters that fall back to an empty string
	 * apply here as well.
	 */
	public UserInfoObj getResumeUserInfoView() {
		return resumeUserInfoView;
	}

	public void setResumeUserInfoView(UserInfoObj resumeUserInfoView) {
		this.resumeUserInfoView = resumeUserInfoView;
	}

	public JobExpectationEntity getJobExpectation() {
		return jobExpectation;
	}

	public void setJobExpectation(JobExpectationEntity jobExpectation) {
		this.jobExpectation = jobExpectation;
	}

	/**
	 * Returns the stored list itself rather than a copy, or null when setEducationExperience was
	 * never called.
	 */
	public List<EducationExperienceEntity> getEducationExperience() {
		return educationExperience;
	}

	/**
	 * Keeps the caller's list by reference, so later changes the caller makes to that list show up
	 * in this resume.
	 */
	public void setEducationExperience(
			List<EducationExperienceEntity> educationExperience) {
		this.educationExperience = educationExperience;
	}

	public List<InternshipExperienceEntity> getInternshipExperience() {
		return internshipExperience;
	}

	public void setInternshipExperience(
			List<InternshipExperienceEntity> internshipExperience) {
		this.internshipExperience = internshipExperience;
	}

	public List<WorkExperienceEntity> getWorkExperience() {
		return workExperience;
	}

	public void setWorkExperience(List<WorkExperienceEntity> workExperience) {
		this.workExperience = workExperience;
	}

	public List<SkillCertificateEntity> getSkillCertificate() {
		return skillCertificate;
	}

	public void setSkillCertificate(
			List<SkillCertificateEntity> skillCertificate) {
		this.skillCertificate = skillCertificate;
	}

	public List<HonoraryAwardEntity> getHonoraryAward() {
		return honoraryAward;
	}

	public void setHonoraryAward(List<HonoraryAwardEntity> honoraryAward) {
		this.honoraryAward = honoraryAward;
	}

	public List<IndividualProductionEntity> getIndividualProduction() {
		return individualProduction;
	}

	public void setIndividualProduction(
			List<IndividualProductionEntity> individualProduction) {
		this.individualProduction = individualProduction;
	}
}
