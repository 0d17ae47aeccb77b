/*
 * Holds one item of a server feed as a serializable bean: scalar strings, one int type, two string
 * arrays, a nested FormMataData and six typed lists. The class has no logic, so nothing is
 * derived, validated or cross-checked, and no call order is required. Each value stays null (or 0
 * for type) until its setter runs. Setters store the given object or array as is, so the entity
 * and its caller share the same instance afterwards. Related-looking fields such as tag and
 * tagarray, lable and lablelist, or decription and description are stored separately and never
 * kept in step.
 */
package com.garvolix.seekliving.network.entity;

import com.garvolix.seekliving.dataobject.Picmlist;
import com.garvolix.seekliving.dataobject.PostItem;
import com.garvolix.seekliving.dataobject.ProductLikeUser;
import com.garvolix.seekliving.dataobject.Realationlist;
import com.garvolix.seekliving.dataobject.Recommendlist;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-static field, including the nested formdata and the list
 * elements, so any of those that is non-null must itself be serializable or writing the item
 * fails.
 */
public class HomeAttention implements Serializable
{

    /**
     * A fixed version id; changing it makes instances serialized under the old value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    
    private String forwordtype;
    private String forwordurl;
    /**
     * Nested object; serialized together with this item when non-null.
     */
    private FormMataData formdata;
    private String headimg;
    private String storeid;
    private String position;
    /**
     * Held as String, so any arithmetic on it needs parsing first; Integer.parseInt throws
     * NumberFormatException on null or non-numeric text.
     */
    private String dicussnum;
    private String pfid;
    private String pfname;
    private String ppkid;
    private String tag;
    private String title;
    private String liknenum;
    private String theme;
    private String lable;
    /**
     * A String rather than a boolean, so there is no default of false: an unset value reads as
     * null, and checks must compare text with equals.
     */
    private String islike;
    private String imgurl;
    private String iffollow;
    private String sourceid;
    private String sourcepfname;
    private String sourcetitle;
    /**
     * Separate from description below, with its own accessors; writing one leaves the other
     * unchanged.
     */
    private String decription;
    /**
     * Primitive int, so a never-set type reads as 0 and cannot be told apart from an explicit 0.
     */
    private int type;
    private String description;
    private String publishtime;
    private String formtype;
    private String visname;
    private String pkid;
    private String publishType;
    private String sendpublishtype;
    private String settoptime;
    
    /**
     * Both arrays may be null; their setters keep the caller's array rather than a copy, so later
     * element edits through either reference show up in both.
     */
    private String[] tagarray;
    private String[] lablelist;
    
    public String getSettoptime()
    {
        return settoptime;
    }
    
    public void setSettoptime(String settoptime)
    {
        this.settoptime = settoptime;
    }
    
    public String[] getTagarray()
    {
        return tagarray;
    }
    
    public void setTagarray(String[] tagarray)
    {
        this.tagarray = tagarray;
    }
    
    public int getType()
    {
        return type;
    }
    
    public void setType(int type)
    {
        this.type = type;
    }
    
    /**
     * Declared beside its accessors rather than with the other fields; like every list here it is
     * null until set and shared with whoever passed it in.
     */
    private List<PostItem> interestedlist;
    
    public List<PostItem> getInterestedlist()
    {
        return interestedlist;
    }
    
    public void setInterestedlist(List<PostItem> interestedlist)
    {
        this.interestedlist = interestedlist;
    }
    
    public String getForwordtype()
    {
        return forwordtype;
    }
    
    public void setForwordtype(String forwordtype)
    {
        this.forwordtype = forwordtype;
    }
    
    public String getForwordurl()
    {
        return forwordurl;
    }
    
    public void setForwordurl(String forwordurl)
    {
        this.forwordurl = forwordurl;
    }
    
    public String getVisname()
    {
        return visname;
    }
    
    public void setVisname(String visname)
    {
        this.visname = visname;
    }
    
    /**
     * CardDetail is used without an import, so it resolves from this same package.
     */
    private List<CardDetail> configdetail;
    
    public List<CardDetail> getConfigdetail()
    {
        return configdetail;
    }
    
    public void setConfigdetail(List<CardDetail> configdetail)
    {
        this.configdetail = configdetail;
    }
    
    public String getStoreid()
    {
        return storeid;
    }
    
    public void setStoreid(String storeid)
    {
        this.storeid = storeid;
    }
    
    public String getSourcetitle()
    {
        return sourcetitle;
    }
    
    public void setSourcetitle(String sourcetitle)
    {
        this.sourcetitle = sourcetitle;
    }
    
    public String getSourcepfname()
    {
        return sourcepfname;
    }
    
    public void setSourcepfname(String sourcepfname)
    {
        this.sourcepfname = sourcepfname;
    }
    
    public String getSourceid()
    {
        return sourceid;
    }
    
    public void setSourceid(String sourceid)
    {
        this.sourceid = sourceid;
    }
    
    public String[] getLablelist()
    {
        return lablelist;
    }
    
    public void setLablelist(String[] lablelist)
    {
        this.lablelist = lablelist;
    }
    
    private List<Recommendlist> recommendlist;
    
    public List<Recommendlist> getRecommendlist()
    {
        return recommendlist;
    }
    
    public void setRecommendlist(List<Recommendlist> recommendlist)
    {
        this.recommendlist = recommendlist;
    }
    
    private List<ProductLikeUser> likepeople;
    
    public List<ProductLikeUser> getLikepeople()
    {
        return likepeople;
    }
    
    public void setLikepeople(List<ProductLikeUser> likepeople)
    {
        this.likepeople = likepeople;
    }
    
    public String getIslike()
    {
        return islike;
    }
    
    public void setIslike(String islike)
    {
        this.islike = islike;
    }
    
    public String getPkid()
    {
        return pkid;
    }
    
    public void setPkid(String pkid)
    {
        this.pkid = pkid;
    }
    
    public String getIffollow()
    {
        return iffollow;
    }
    
    public void setIffollow(String iffollow)
    {
        this.iffollow = iffollow;
    }
    
    public String getPpkid()
    {
        return ppkid;
    }
    
    public void setPpkid(String ppkid)
    {
        this.ppkid = ppkid;
    }
    
    public String getDicussnum()
    {
        return dicussnum;
    }
    
    public void setDicussnum(String dicussnum)
    {
        this.dicussnum = dicussnum;
    }
    
    public String getPosition()
    {
        return position;
    }
    
    public void setPosition(String position)
    {
        this.position = position;
    }
    
    public String getTag()
    {
        return tag;
    }
    
    public void setTag(String tag)
    {
        this.tag = tag;
    }
    
    public String getHeadimg()
    {
        return headimg;
    }
    
    public void setHeadimg(String headimg)
    {
        this.headimg = headimg;
    }
    
    public String getTitle()
    {
        return title;
    }
    
    public void setTitle(String title)
    {
        this.title = title;
    }
    
    public String getLiknenum()
    {
        return liknenum;
    }
    
    public void setLiknenum(String liknenum)
    {
        this.liknenum = liknenum;
    }
    
    public String getPfid()
    {
        return pfid;
    }
    
    public void setPfid(String pfid)
    {
        this.pfid = pfid;
    }
    
    public String getPfname()
    {
        return pfname;
    }
    
    public void setPfname(String pfname)
    {
        this.pfname = pfname;
    }
    
    public String getTheme()
    {
        return theme;
    }
    
    public void setTheme(String theme)
    {
        this.theme = theme;
    }
    
    public String getLable()
    {
        return lable;
    }
    
    public void setLable(String lable)
    {
        this.lable = lable;
    }
    
    public String getImgurl()
    {
        return imgurl;
    }
    
    public void setImgurl(String imgurl)
    {
        this.imgurl = imgurl;
    }
    
    public String getDecription()
    {
        return decription;
    }
    
    public void setDecription(String decription)
    {
        this.decription = decription;
    }
    
    private List<Picmlist> picmlist;
    
    public List<Picmlist> getPicmlist()
    {
        return picmlist;
    }
    
    public void setPicmlist(List<Picmlist> picmlist)
    {
        this.picmlist = picmlist;
    }
    
    private List<Realationlist> realationlist;
    
    public List<Realationlist> getRealationlist()
    {
        return realationlist;
    }
    
    public void setRealationlist(List<Realationlist> realationlist)
    {
        this.realationlist = realationlist;
    }
    
    public FormMataData getFormdata()
    {
        return formdata;
    }
    
    public void setFormdata(FormMataData formdata)
    {
        this.formdata = formdata;
    }
    
    public String getDescription()
    {
        return description;
    }
    
    public void setDescription(String description)
    {
        this.description = description;
    }
    
    public String getPublishtime()
    {
        return publishtime;
    }
    
    public void setPublishtime(String publishtime)
    {
        this.publishtime = publishtime;
    }
    
    public String getFormtype()
    {
        return formtype;
    }
    
    public void setFormtype(String formtype)
    {
        this.formtype = formtype;
    }
    
    public String getPublishType()
    {
        return publishType;
    }
    
    public void setPublishType(String publishType)
    {
        this.publishType = publishType;
    }
    
    public String getSendpublishtype()
    {
        return sendpublishtype;
    }
    
    public void setSendpublishtype(String sendpublishtype)
    {
        this.sendpublishtype = sendpublishtype;
    }
    
    /**
     * Static accessor for the class constant; it returns 1L without needing an instance.
     */
    public static long getSerialversionuid()
    {
        return serialVersionUID;
    }
}
