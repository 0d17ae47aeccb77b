package com.garvolix.seekliving.network.entity;

import com.garvolix.seekliving.dataobject.CardListImg;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐列表信息
 */
public class RecommendInfo implements Serializable {
    
    /**
     * Bumping this value makes previously serialized instances fail to deserialize, so change it
     * only when field changes break compatibility.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * 跳转后的图片地址
     */
    private String imgurl;
    
    /**
     * 私有ID
     */
    private String pkid;
    
    /**
     * 描述
     */
    private String decription;
    
    /**
     * 跳转的参数（ 图中使用的是后台的传递数据ID参数）
     */
    private String typevalue;
    
    /**
     * 机构LOGO
     */
    private String lable;
    
    /**
     * 系统图片
     */
    private String sysimg;
    
    /**
     * 主题
     */
    private String theme;
    
    /**
     * 连接地址
     */
    private String linkurl;
    
    /**
     * 标题
     */
    private String title;
    
    /**
     * 跳转类型
     */
    private String type;
    
    /**
     * 图片列表
     */
    private List<CardListImg> imglist;
    
    /**
     * @return 获取imgurl
     */
    public String getImgurl() {
        // Plain accessor with no defaulting, so it may return null when the field was never set,
        // unlike several getters in the user entity.
        return imgurl;
    }
    
    /**
     * @param imgurl 设置imgurl
     */
    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
    
    /**
     * @return 获取pkid
     */
    public String getPkid() {
        return pkid;
    }
    
    /**
     * @param pkid 设置pkid
     */
    public void setPkid(String pkid) {
        this.pkid = pkid;
    }
    
    /**
     * @return 获取decription
     */
    public String getDecription() {
        return decription;
    }
    
    /**
     * @param decription 设置decription
     */
    public void setDecription(String decription) {
        this.decription = decription;
    }
    
    /**
     * @return 获取typevalue
     */
    public String getTypevalue() {
        // The value's meaning depends on the jump type returned by the type getter, so read both
        // together.
        return typevalue;
    }
    
    /**
     * @param typevalue 设置typevalue
     */
    public void setTypevalue(String typevalue) {
        this.typevalue = typevalue;
    }
    
    /**
     * @return 获取lable
     */
    public String getLable() {
        return lable;
    }
    
    /**
     * @param lable 设置lable
     */
    public void setLable(String lable) {
        this.lable = lable;
    }
    
    /**
     * @return 获取sysimg
     */
    public String getSysimg() {
        return sysimg;
    }
    
    /**
     * @param sysimg 设置sysimg
     */
    public void setSysimg(String sysimg) {
        this.sysimg = sysimg;
    }
    
    /**
     * @return 获取theme
     */
    public String getTheme() {
        return theme;
    }
    
    /**
     * @param theme 设置theme
     */
    public void setTheme(String theme) {
        this.theme = theme;
    }
    
    /**
     * @return 获取linkurl
     */
    public String getLinkurl() {
        return linkurl;
    }
    
    /**
     * @param linkurl 设置linkurl
     */
    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }
    
    /**
     * @return 获取title
     */
    public String getTitle() {
        return title;
    }
    
    /**
     * @param title 设置title
     */
    public void setTitle(String title) {
        this.title = title;
    }
    
    /**
     * @return 获取type
     */
    public String getType() {
        return type;
    }
    
    /**
     * @param type 设置type
     */
    public void setType(String type) {
        this.type = type;
    }
    
    /**
     * @return 获取imglist
     */
    public List<CardListImg> getImglist() {
        // Returns the stored list itself, so callers that modify it change this object's state; it
        // may be null when never set.
        return imglist;
    }
    
    /**
     * @param imglist 设置imglist
     */
    public void setImglist(List<CardListImg> imglist) {
        // Stores the caller's list reference as is, so later changes to that list show through
        // this object.
        this.imglist = imglist;
    }
    
}
