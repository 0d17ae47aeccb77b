package com.garvolix.seekliving.moguding_3_0.ui.resume.entity;

public class BasicInfoBean {
    private String resumeVisible;
    private String userName;
    private String birthday;
    private String gender;
    private String phone;
    private String email;
    private String city;
    private String headImg;
    private boolean save;
    public String getResumeVisible() { return resumeVisible; }
    public String getUserName() { return userName; }
    public String getBirthday() { return birthday; }
    public String getGender() { return gender; }
    public String getPhone() { return phone; }
    public String getEmail() { return email; }
    public String getCity() { return city; }
    public String getHeadImg() { return headImg; }
    public boolean isSave() { return save; }
    public void setSave(boolean save) { this.save = save; }
}
