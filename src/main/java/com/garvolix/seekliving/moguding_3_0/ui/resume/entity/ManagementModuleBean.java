/*
 * Mirrors the resume-management response: one owner record plus one list for each resume section.
 * Several sections share an entry type. Internship and work experience both use
 * ResumeExperienceBean, and honours, certificates and specialities all use ResumeHonorBean, so an
 * item's meaning comes from the list that holds it. Every field has only a getter and is filled by
 * parsing. Fields the parser does not set stay null, so each list may be null as well as empty.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.entity;

import java.io.Serializable;
import java.util.List;

/** The whole online resume ("data" of the resume-management request): owner and every section. */
public class ManagementModuleBean implements Serializable {
    /**
     * The owner's age is held as a String like the other owner fields, not as a number.
     */
    private UserinfoBean userinfo;
    private List<EducationBean> education;
    private List<ResumeExperienceBean> internship;
    private List<ResumeExperienceBean> workExperienceDtos;
    private List<ResumeProjectExperienceBean> project;
    private List<ResumeHonorBean> honor;
    private List<ResumeHonorBean> certificate;
    private List<ResumeWorksDisplayBean> works;
    private List<ResumeHonorBean> special;

    public UserinfoBean getUserinfo() { return userinfo; }
    public List<EducationBean> getEducation() { return education; }
    public List<ResumeExperienceBean> getInternship() { return internship; }
    public List<ResumeExperienceBean> getWorkExperienceDtos() { return workExperienceDtos; }
    public List<ResumeProjectExperienceBean> getProject() { return project; }
    public List<ResumeHonorBean> getHonor() { return honor; }
    public List<ResumeHonorBean> getCertificate() { return certificate; }
    public List<ResumeWorksDisplayBean> getWorks() { return works; }
    public List<ResumeHonorBean> getSpecial() { return special; }

    /** The resume owner's head picture, name, age, contacts, self description and interests. */
    public static class UserinfoBean implements Serializable {
        private String headImg;
        private String userName;
        private String age;
        private String phone;
        private String email;
        private String selfDescribtion;
        private String interest;

        public String getHeadImg() { return headImg; }
        public String getUserName() { return userName; }
        public String getAge() { return age; }
        public String getPhone() { return phone; }
        public String getEmail() { return email; }
        public String getSelfDescribtion() { return selfDescribtion; }
        public String getInterest() { return interest; }
    }
}
