/*
 * Receives advertisement lists grouped into four sections, each a list of AdvertiseEntity that
 * Gson binds to a numeric JSON key.
 */
package com.garvolix.seekliving.moguding_3_0.network3.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @描述：广告实体类
 */

public class AdvertiseBean implements Serializable {
    /**
     * Gson reads the JSON key "1" into this field, and keys "2" to "4" into the fields below. The
     * keys, not the field names, must match the incoming JSON.
     */
    @SerializedName("1")
    List<AdvertiseEntity> internshipManagement;
    @SerializedName("2")
    List<AdvertiseEntity> JobSearchManagement;
    @SerializedName("3")
    List<AdvertiseEntity> appStartPage;
    @SerializedName("4")
    List<AdvertiseEntity> signInManagement;

    public List<AdvertiseEntity> getInternshipManagement() {
        return internshipManagement;
    }

    public void setInternshipManagement(List<AdvertiseEntity> internshipManagement) {
        this.internshipManagement = internshipManagement;
    }

    public List<AdvertiseEntity> getJobSearchManagement() {
        return JobSearchManagement;
    }

    public void setJobSearchManagement(List<AdvertiseEntity> jobSearchManagement) {
        // The field name starts with a capital letter, so this bare assignment works only because
        // the parameter name differs from it in case.
        JobSearchManagement = jobSearchManagement;
    }

    public List<AdvertiseEntity> getAppStartPage() {
        return appStartPage;
    }

    public void setAppStartPage(List<AdvertiseEntity> appStartPage) {
        this.appStartPage = appStartPage;
    }

    public List<AdvertiseEntity> getSignInManagement() {
        return signInManagement;
    }

    public void setSignInManagement(List<AdvertiseEntity> signInManagement) {
        this.signInManagement = signInManagement;
    }

}
