/*
 * Mutable holder for one internship post: the five-argument constructor fills every field, and the
 * setters can change any of them afterwards. It implements Serializable, so default Java
 * serialization writes all five String fields.
 */
package com.garvolix.seekliving.moguding_3_0.model;

import java.io.Serializable;

/**
 * 实习岗位信息
 */

public class PostModel implements Serializable {
    /**
     * No serialVersionUID is declared, so the serialization identifier is computed from the
     * class's structure. Adding, removing or retyping members makes previously serialized
     * instances unreadable.
     */
    private String internshipPostName;
    private String internshipDate;
    private String enterpriseTeacher;
    private String contactNumber;
    private String postAddress;

    public String getInternshipPostName() {
        return internshipPostName;
    }

    public void setInternshipPostName(String internshipPostName) {
        this.internshipPostName = internshipPostName;
    }

    public String getInternshipDate() {
        return internshipDate;
    }

    public void setInternshipDate(String internshipDate) {
        this.internshipDate = internshipDate;
    }

    public String getEnterpriseTeacher() {
        return enterpriseTeacher;
    }

    public void setEnterpriseTeacher(String enterpriseTeacher) {
        this.enterpriseTeacher = enterpriseTeacher;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getPostAddress() {
        return postAddress;
    }

    public void setPostAddress(String postAddress) {
        this.postAddress = postAddress;
    }

    /**
     * This is the only constructor, and its argument order matches the field order. Every
     * parameter is a String, so swapped arguments still compile without error.
     */
    public PostModel(String internshipPostName, String internshipDate, String enterpriseTeacher, String contactNumber, String postAddress) {
        this.internshipPostName = internshipPostName;
        this.internshipDate = internshipDate;
        this.enterpriseTeacher = enterpriseTeacher;
        this.contactNumber = contactNumber;
        this.postAddress = postAddress;
    }
}
