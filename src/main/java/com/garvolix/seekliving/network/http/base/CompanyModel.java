/*
 * Eight read-only Strings describing one company. With no setters, each stays null unless
 * deserialization found a matching value. It is Serializable, so a filled object can be passed on
 * or saved whole.
 */
package com.garvolix.seekliving.network.http.base;

import java.io.Serializable;

/** A company's detail as the 1.x server sends it (filled by Gson). */
public class CompanyModel implements Serializable {
    /**
     * Both URLs are kept as raw Strings; nothing here checks that they are valid addresses.
     */
    private String companyImgUrl;
    private String companyIntroductionUrl;
    private String companyName;
    private String industry;
    /**
     * Scale and type are plain text, not codes this class maps, so callers show or compare them as
     * given.
     */
    private String companyScale;
    private String companyType;
    private String companyAddress;
    private String companyDescription;

    public String getCompanyImgUrl() {
        return companyImgUrl;
    }

    public String getCompanyIntroductionUrl() {
        return companyIntroductionUrl;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getIndustry() {
        return industry;
    }

    public String getCompanyScale() {
        return companyScale;
    }

    public String getCompanyType() {
        return companyType;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getCompanyDescription() {
        return companyDescription;
    }
}
