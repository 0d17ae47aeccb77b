/*
 * Serializable holder that can carry an honor award, a skill certificate or a skill special entry.
 * Each kind has its own name field and id field, while all of them share honorTime, description,
 * degree, type, two image arrays and two flags. Nothing in the class links a type value to one of
 * the name and id pairs, so every pair that was set is kept side by side. Each accessor only
 * stores or returns its field.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.entity;

import java.io.Serializable;
import java.util.Arrays;

public class ResumeHonorBean implements Serializable {

    private String honorName;
    private String certificateName;
    private String specialName;
    private String honorTime;
    private String description;
    private String honorAwardId;
    private String skillCertificateId;
    private String skillSpecialId;
    /**
     * Both image arrays are null until set. Their setters and getters pass the same array object
     * in and out, so changing an array's elements after setting it also changes the bean.
     */
    private String[] certificateImgArray;
    private String[] honorImgArray;
    /**
     * degree and type both start at 0; their int codes are not defined in this class.
     */
    private int degree = 0;
    private int type = 0;
    /**
     * Starts true, while isDelete below gets the Java default of false.
     */
    private boolean isSave = true;
    private boolean isDelete;

    public String[] getCertificateImgArray() {
        return certificateImgArray;
    }

    public void setCertificateImgArray(String[] certificateImgArray) {
        this.certificateImgArray = certificateImgArray;
    }

    public ResumeHonorBean() {
    }

    /**
     * Fills only honorName, honorTime and description; the certificate and special names, all ids
     * and both arrays stay null.
     */
    public ResumeHonorBean(String honorName, String honorTime, String description) {
        this.honorName = honorName;
        this.honorTime = honorTime;
        this.description = description;
    }

    public String getHonorName() {
        return honorName;
    }

    public void setHonorName(String honorName) {
        this.honorName = honorName;
    }

    public void setCertificateName(String certName) {
        this.certificateName = certName;
    }

    public String getCertificateName() {
        return certificateName;
    }

    public String getHonorTime() {
        return honorTime;
    }

    public void setHonorTime(String honorTime) {
        this.honorTime = honorTime;
    }

    public void setHonorImgArray(String[] honor_images) {
        this.honorImgArray = honor_images;
    }

    public String[] getHonorImgArray() {
        return honorImgArray;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getDegree() {
        return degree;
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSave(boolean save) {
        this.isSave = save;
    }

    public boolean isSave() {
        return isSave;
    }

    public String getHonorAwardId() {
        return honorAwardId;
    }

    public void setHonorAwardId(String honorAwardId) {
        this.honorAwardId = honorAwardId;
    }

    public String getSkillCertificateId() {
        return skillCertificateId;
    }

    public void setSkillCertificateId(String skillCertificateId) {
        this.skillCertificateId = skillCertificateId;
    }

    public void setSkillSpecialId(String skillSpecialId) {
        this.skillSpecialId = skillSpecialId;
    }

    public String getSkillSpecialId() {
        return skillSpecialId;
    }

    public void setSpecialName(String specialName) {
        this.specialName = specialName;
    }

    public String getSpecialName() {
        return specialName;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    @Override
    public String toString() {
        // Prints honorImgArray element by element through Arrays.toString, but leaves
        // certificateImgArray out of the output.
        return "ResumeHonorBean{" +
                "honorName='" + honorName + '\'' +
                ", certificateName='" + certificateName + '\'' +
                ", specialName='" + specialName + '\'' +
                ", honorTime='" + honorTime + '\'' +
                ", description='" + description + '\'' +
                ", honorAwardId='" + honorAwardId + '\'' +
                ", skillCertificateId='" + skillCertificateId + '\'' +
                ", skillSpecialId='" + skillSpecialId + '\'' +
                ", honorImgArray=" + Arrays.toString(honorImgArray) +
                ", degree=" + degree +
                ", type=" + type +
                ", isSave=" + isSave +
                ", isDelete=" + isDelete +
                '}';
    }
}
