/*
 * Holds one internship company's details and passes them between Android components as a
 * Parcelable. writeToParcel flattens every field into a Parcel, and CREATOR rebuilds the object
 * through the protected Parcel constructor, which reads the fields back in the same sequence. The
 * two methods share nothing but the fields. Their field order must stay identical, because a
 * Parcel stores values by position and not by name.
 */
package com.garvolix.seekliving.moguding_3_0.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 实习单位信息
 */
public class OldCompanyModel implements Parcelable {
    private String address;
    private String area;
    private String city;
    private String companScope;
    private String companyCode;
    private String companyEmail;
    private String companyName;
    private String companyType;
    private String contactName;
    private String contactPhone;
    private String peopleNum;
    private String practiceCompanyId;
    private String province;
    private String schoolCompanyTabName;
    /**
     * state is the only primitive field, so it defaults to 0 and is never null, unlike the String
     * fields.
     */
    private int state;
    private String trade;
    private String zipcode;
    /**
     * companyTypeValue and tradeValue are stored independently of companyType and trade, and
     * nothing here derives one pair from the other or keeps them in step.
     */
    private String companyTypeValue;
    private String tradeValue;

    public String getTradeValue() {
        return tradeValue;
    }

    public void setTradeValue(String tradeValue) {
        this.tradeValue = tradeValue;
    }

    public String getCompanyTypeValue() {
        return companyTypeValue;
    }

    public void setCompanyTypeValue(String companyTypeValue) {
        this.companyTypeValue = companyTypeValue;
    }

    /**
     * Reads the fields by position. companyTypeValue and tradeValue come right after
     * schoolCompanyTabName, then state is read with readInt, then trade and zipcode, exactly as
     * writeToParcel writes them. A new field needs its read and its write at the same position, or
     * every later field receives the wrong value.
     */
    protected OldCompanyModel(Parcel in) {
        address = in.readString();
        area = in.readString();
        city = in.readString();
        companScope = in.readString();
        companyCode = in.readString();
        companyEmail = in.readString();
        companyName = in.readString();
        companyType = in.readString();
        contactName = in.readString();
        contactPhone = in.readString();
        peopleNum = in.readString();
        practiceCompanyId = in.readString();
        province = in.readString();
        schoolCompanyTabName = in.readString();
        companyTypeValue = in.readString();
        tradeValue = in.readString();
        // state must be read with readInt because writeToParcel emits it with writeInt, and
        // reading it as a string would misalign every later value.
        state = in.readInt();
        trade = in.readString();
        zipcode = in.readString();
    }

    /**
     * Android unmarshals a Parcelable through this static CREATOR field. createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array of nulls of the requested
     * size.
     */
    public static final Creator<OldCompanyModel> CREATOR = new Creator<OldCompanyModel>() {
        @Override
        public OldCompanyModel createFromParcel(Parcel in) {
            return new OldCompanyModel(in);
        }

        @Override
        public OldCompanyModel[] newArray(int size) {
            return new OldCompanyModel[size];
        }
    };

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCompanScope() {
        return companScope;
    }

    public void setCompanScope(String companScope) {
        this.companScope = companScope;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCompanyEmail() {
        return companyEmail;
    }

    public void setCompanyEmail(String companyEmail) {
        this.companyEmail = companyEmail;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(String peopleNum) {
        this.peopleNum = peopleNum;
    }

    public String getPracticeCompanyId() {
        return practiceCompanyId;
    }

    public void setPracticeCompanyId(String practiceCompanyId) {
        this.practiceCompanyId = practiceCompanyId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getSchoolCompanyTabName() {
        return schoolCompanyTabName;
    }

    public void setSchoolCompanyTabName(String schoolCompanyTabName) {
        this.schoolCompanyTabName = schoolCompanyTabName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTrade() {
        return trade;
    }

    public void setTrade(String trade) {
        this.trade = trade;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    /**
     * Returns 0 because no field is a file descriptor, so no special contents flag applies.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored and every field is written unconditionally. A null String passes through
     * writeString and comes back as null from readString.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(area);
        dest.writeString(city);
        dest.writeString(companScope);
        dest.writeString(companyCode);
        dest.writeString(companyEmail);
        dest.writeString(companyName);
        dest.writeString(companyType);
        dest.writeString(contactName);
        dest.writeString(contactPhone);
        dest.writeString(peopleNum);
        dest.writeString(practiceCompanyId);
        dest.writeString(province);
        dest.writeString(schoolCompanyTabName);
        // These two strings are written out of declaration order, after schoolCompanyTabName
        // rather than last, and the constructor mirrors that placement.
        dest.writeString(companyTypeValue);
        dest.writeString(tradeValue);
        dest.writeInt(state);
        dest.writeString(trade);
        dest.writeString(zipcode);
    }
}
