/*
 * Plain holder for strings giving a head image, a page url, a score, a type and a web token, plus
 * a CompanyItemEntity reference. Values are stored and returned with no checks, and the class is
 * neither Parcelable nor Serializable.
 */
package com.garvolix.seekliving.moguding_3_0.model;

import com.garvolix.seekliving.ui.internship.entity.CompanyItemEntity;

public class EvaluationH5Model {

    private String headImg;
    private String h5Url;
    /**
     * Kept as a String, so no numeric parsing or range check happens here.
     */
    private String score;
    private String type;
    /**
     * Held by reference, so the getter returns the same object and changes made through it are
     * visible in this model.
     */
    private CompanyItemEntity companyDto;
    private String webToken;

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public CompanyItemEntity getCompanyDto() {
        return companyDto;
    }

    public void setCompanyDto(CompanyItemEntity companyDto) {
        this.companyDto = companyDto;
    }

    public String getWebToken() {
        return webToken;
    }

    public void setWebToken(String webToken) {
        this.webToken = webToken;
    }
}
