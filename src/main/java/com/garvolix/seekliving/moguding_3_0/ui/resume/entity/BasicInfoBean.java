/*
 * Holds the resume owner's basic data as parsed from the user-info response and as edited and
 * returned by BasicDataFragment. resumeVisible and headImg have only getters, so they come only
 * from parsing. The save flag tells a new record (true) from one the server already stores
 * (false).
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.entity;

public class BasicInfoBean {
    private String resumeVisible;
    private String userName;
    /**
     * BasicDataFragment stores the birthday in DateUtils.FORMAT_3 form.
     */
    private String birthday;
    /**
     * Gender holds "0" or "1" as the fragment writes it, or null when unset.
     */
    private String gender;
    private String phone;
    private String email;
    private String city;
    private String headImg;
    private boolean save;
    public String getResumeVisible() { return resumeVisible; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getBirthday() { return birthday; }
    public void setBirthday(String birthday) { this.birthday = birthday; }
    public String getGender() { return gender; }
    public void setGender(String gender) { this.gender = gender; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getHeadImg() { return headImg; }
    public boolean isSave() { return save; }
    public void setSave(boolean save) { this.save = save; }
}
