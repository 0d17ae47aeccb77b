/*
 * Carries one person entry for a list: display strings, a string follow flag, a list of label
 * strings and two int counters. It has only plain getters and setters, with no logic and no
 * required call order.
 */
package com.garvolix.seekliving.network.entity;

import java.io.Serializable;
import java.util.List;

public class HotPeopleEntity implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Primitive int, so a missing value reads as 0; fannum below behaves the same way.
     */
    private int follownum;
    
    private String headimg;
    
    private String pfid;
    
    /**
     * May be null; the setter stores the caller's list itself, so edits through either reference
     * are shared.
     */
    private List<String> lable;
    
    private int fannum;
    
    private String pfname;
    
    /**
     * Held as String, not boolean, so an unset flag reads as null rather than false.
     */
    private String isfollow;
    
    public int getFollownum()
    {
        return follownum;
    }
    
    public void setFollownum(int follownum)
    {
        this.follownum = follownum;
    }
    
    public String getHeadimg()
    {
        return headimg;
    }
    
    public void setHeadimg(String headimg)
    {
        this.headimg = headimg;
    }
    
    public String getPfid()
    {
        return pfid;
    }
    
    public void setPfid(String pfid)
    {
        this.pfid = pfid;
    }
    
    public List<String> getLable()
    {
        return lable;
    }
    
    public void setLable(List<String> lable)
    {
        this.lable = lable;
    }
    
    public int getFannum()
    {
        return fannum;
    }
    
    public void setFannum(int fannum)
    {
        this.fannum = fannum;
    }
    
    public String getPfname()
    {
        return pfname;
    }
    
    public void setPfname(String pfname)
    {
        this.pfname = pfname;
    }
    
    public String getIsfollow()
    {
        return isfollow;
    }
    
    public void setIsfollow(String isfollow)
    {
        this.isfollow = isfollow;
    }
}
