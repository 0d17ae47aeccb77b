/*
 * Describes one access of the app: the user, the device and its app and system versions, and where
 * the access came from. api and source have getters only, so code here cannot set them; they stay
 * null unless a parser fills them.
 */
package com.garvolix.seekliving.network.entity;

public class AccessRecordEntity {
    private String userid;
    private String remark;
    private String deviceModel;
    private String appVersion;
    private String systemVersion;
    private String api;
    private String source;
    public String getUserid() { return userid; }
    public void setUserid(String userid) { this.userid = userid; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public String getDeviceModel() { return deviceModel; }
    public void setDeviceModel(String deviceModel) { this.deviceModel = deviceModel; }
    public String getAppVersion() { return appVersion; }
    public void setAppVersion(String appVersion) { this.appVersion = appVersion; }
    public String getSystemVersion() { return systemVersion; }
    public void setSystemVersion(String systemVersion) { this.systemVersion = systemVersion; }
    public String getApi() { return api; }
    public String getSource() { return source; }
}
