/*
 * Serializable data holder for one app configuration entry, made of private fields with plain
 * getters and setters and a toString that prints all eleven fields; it holds no logic or
 * validation.
 */
package com.garvolix.seekliving.network.entity;

import java.io.Serializable;

public class AppConfigEntity implements Serializable {

    /**
     * Fixed at 1; changing it makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String configId ;
    private String type ;
    /**
     * A primitive int, so it reads 0 when never set, while every String field here defaults to
     * null.
     */
    private int orderIndex ;
    private String name ;
    private String imgList ;
    private String forwardType ;

    private String pfid;
    private String uitype;

    public String getVispage() {
        return vispage;
    }

    public void setVispage(String vispage) {
        this.vispage = vispage;
    }

    private String vispage;

    private String requestUrl;
    private String dataName;

    @Override
    public String toString() {
        // Null fields print inside quotes, e.g. name='null', so a null and the text "null" look
        // alike.
        return "AppConfigEntity{" +
                "configId='" + configId + '\'' +
                ", type='" + type + '\'' +
                ", orderIndex=" + orderIndex +
                ", name='" + name + '\'' +
                ", imgList='" + imgList + '\'' +
                ", forwardType='" + forwardType + '\'' +
                ", pfid='" + pfid + '\'' +
                ", uitype='" + uitype + '\'' +
                ", vispage='" + vispage + '\'' +
                ", requestUrl='" + requestUrl + '\'' +
                ", dataName='" + dataName + '\'' +
                '}';
    }

    public String getDataName() {
        return dataName;
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Accessors are named imageList while the field is imgList, so getter-based bean tools see a
     * property imageList and field-based ones see imgList.
     */
    public  String getImageList(){
        return imgList;
    }

    public void setImageList(String imgList) {
        this.imgList = imgList;
    }

    public String getForwardType() {
        return forwardType;
    }

    public void setForwardType(String forwardType) {
        this.forwardType = forwardType;
    }

    public String getConfigId() {
        return configId;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public String getPfid() {
        return pfid;
    }

    public void setPfid(String pfid) {
        this.pfid = pfid;
    }

    public String getUitype() {
        return uitype;
    }

    public void setUitype(String uitype) {
        this.uitype = uitype;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }
}
