/*
 * xUtils-mapped row of the app_config_data table, in which each annotated field is a column and
 * configId is the primary key used by findById and update. AppConfigTable groups rows by pfid and
 * type and ranks them by orderIndex when it lists them. XUtil adds the dataName column to an
 * existing table during upgrade when the column is missing. Instances are plain beans with getters
 * and setters and no checks.
 */
package com.garvolix.seekliving.db;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 应用数据配置信息
 */
@Table(name = "app_config_data")
public class AppConfigEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Column(name = "pfid")
    private String pfid;
    @Column(name = "type")
    private String type;
    @Column(name = "name")
    private String name;//名称
    /**
     * A plain int, so it is 0 when never set; listing sorts ascending on it, which puts unset rows
     * before rows with positive values.
     */
    @Column(name = "orderIndex")
    private int orderIndex;//显示顺序
    /**
     * Held as one string. Its accessors are named getImageList and setImageList, but the column
     * stays imgList.
     */
    @Column(name = "imgList")
    private String imgList;//图片列表
    @Column(name = "requestUrl")
    private String requestUrl;//请求的url地址
    @Column(name = "forwardType")
    private String forwardType;
    @Column(name = "uitype")
    private String uitype;
    @Column(name = "vispage")
    private String vispage;
    @Column(name = "dataName")
    private String dataName;
    /**
     * String primary key. findByDetailId looks rows up by this value, and update uses it to pick
     * the row to change, so it must be set before updateAppConfig is called.
     */
    @Column(name = "configId", isId = true)
    private String configId;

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

    public String getImageList() {
        return imgList;
    }

    public void setImageList(String imageList) {
        this.imgList = imageList;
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

    public String getVispage() {
        return vispage;
    }

    public void setVispage(String vispage) {
        this.vispage = vispage;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getDataName() {
        return dataName;
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }
}
