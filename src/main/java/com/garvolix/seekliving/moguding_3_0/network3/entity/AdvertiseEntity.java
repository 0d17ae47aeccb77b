/*
 * Describes one advertisement: image, title, remark, a target object string with an int
 * objectType, and an optional XiaoChengxu pair of app id and user name.
 */
package com.garvolix.seekliving.moguding_3_0.network3.entity;

import java.io.Serializable;

public class AdvertiseEntity implements Serializable {
    private String imgUrl;
    private String object;
    private String title;
    private String remark;
    private int objectType;
    /**
     * Nested Serializable type, so the whole entity serializes; it may be null when no such target
     * is set.
     */
    private XiaoChengxu xiaoChengxu;
    public String getImgUrl() { return imgUrl; }
    public String getObject() { return object; }
    public String getTitle() { return title; }
    public String getRemark() { return remark; }
    public int getObjectType() { return objectType; }
    public XiaoChengxu getXiaoChengxu() { return xiaoChengxu; }

    /**
     * Static, so it serializes without an outer instance.
     */
    public static class XiaoChengxu implements Serializable {
        private String appId;
        private String userName;
        public String getAppId() { return appId; }
        public String getUserName() { return userName; }
    }
}
