/*
 * Holds one internship company's details as nullable strings plus two nullable counters. It can
 * travel as a Parcelable or through Java serialization. writeToParcel and the Parcel constructor
 * must write and read the same fields in the same order, since a parcel carries no field names.
 * Only the company name has a setter.
 */
package com.garvolix.seekliving.ui.internship.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** An internship company. Parcelable inside parcelled models, Serializable as an intent extra. */
public class CompanyItemEntity implements Parcelable, Serializable {
    private String companyName;
    private String companyCode;
    private String contactName;
    private String contactPhone;
    private String companyEmail;
    private String zipcode;
    private String companyType;
    private String trade;
    private String companyTypeId;
    private String tradeId;
    private String province;
    private String city;
    private String area;
    private String address;
    private String practiceCompanyId;
    /**
     * Integer rather than int, so a missing value stays null instead of becoming 0.
     */
    private Integer peopleNum;
    private Integer state;

    public CompanyItemEntity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Adding or moving a field means
     * changing both methods together, or every later field reads the wrong data.
     */
    protected CompanyItemEntity(Parcel in) {
        companyName = in.readString();
        companyCode = in.readString();
        contactName = in.readString();
        contactPhone = in.readString();
        companyEmail = in.readString();
        zipcode = in.readString();
        companyType = in.readString();
        trade = in.readString();
        companyTypeId = in.readString();
        tradeId = in.readString();
        province = in.readString();
        city = in.readString();
        area = in.readString();
        address = in.readString();
        practiceCompanyId = in.readString();
        // Each readValue consumes the type tag that writeValue stored, so a null peopleNum or
        // state comes back as null rather than failing.
        peopleNum = (Integer) in.readValue(Integer.class.getClassLoader());
        state = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Android rebuilds instances and arrays from a parcel through a public static field that must
     * be named CREATOR.
     */
    public static final Creator<CompanyItemEntity> CREATOR = new Creator<CompanyItemEntity>() {
        @Override
        public CompanyItemEntity createFromParcel(Parcel in) { return new CompanyItemEntity(in); }

        @Override
        public CompanyItemEntity[] newArray(int size) { return new CompanyItemEntity[size]; }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(companyName);
        dest.writeString(companyCode);
        dest.writeString(contactName);
        dest.writeString(contactPhone);
        dest.writeString(companyEmail);
        dest.writeString(zipcode);
        dest.writeString(companyType);
        dest.writeString(trade);
        dest.writeString(companyTypeId);
        dest.writeString(tradeId);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(area);
        dest.writeString(address);
        dest.writeString(practiceCompanyId);
        // writeValue rather than writeInt, because writeInt takes a primitive and would fail on a
        // null Integer.
        dest.writeValue(peopleNum);
        dest.writeValue(state);
    }

    /**
     * Zero, because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() { return 0; }

    public String getCompanyName() { return companyName; }
    /**
     * The only setter, so the remaining fields change only through the Parcel constructor or
     * deserialization.
     */
    public void setCompanyName(String companyName) { this.companyName = companyName; }
    public String getCompanyCode() { return companyCode; }
    public String getContactName() { return contactName; }
    public String getContactPhone() { return contactPhone; }
    public String getCompanyEmail() { return companyEmail; }
    public String getZipcode() { return zipcode; }
    public String getCompanyType() { return companyType; }
    public String getTrade() { return trade; }
    public String getCompanyTypeId() { return companyTypeId; }
    public String getTradeId() { return tradeId; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getArea() { return area; }
    public String getAddress() { return address; }
    public String getPracticeCompanyId() { return practiceCompanyId; }
    public Integer getPeopleNum() { return peopleNum; }
    public Integer getState() { return state; }
}
