/*
 * Feed item whose fields are filled without setters. Only the follow and like flags can be changed
 * afterwards, in place on this object.
 */
package com.garvolix.seekliving.dataobject;

public class DynamicWall {
    private String pubid;
    private String pfid;
    private String type;
    private String proimgurl;
    private String imgurl;
    private String price;
    private String headimg;
    private String pfname;
    private String title;
    /**
     * Flags are kept as text; their accepted values aren't defined here.
     */
    private String iffollow;
    private String islike;
    public String getPubid() { return pubid; }
    public String getPfid() { return pfid; }
    public String getType() { return type; }
    public String getProimgurl() { return proimgurl; }
    public String getImgurl() { return imgurl; }
    public String getPrice() { return price; }
    public String getHeadimg() { return headimg; }
    public String getPfname() { return pfname; }
    public String getTitle() { return title; }
    public String getIffollow() { return iffollow; }
    public void setIffollow(String iffollow) { this.iffollow = iffollow; }
    public String getIslike() { return islike; }
    public void setIslike(String islike) { this.islike = islike; }
}
