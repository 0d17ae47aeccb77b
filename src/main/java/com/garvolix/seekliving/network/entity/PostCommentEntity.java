/*
 * Carries one comment as a serializable bean: sender and author strings, text, a string score,
 * string flags, an int day count and a nested FormMataData. It has only plain accessors, with no
 * validation and no required call order.
 */
package com.garvolix.seekliving.network.entity;

import java.io.Serializable;

public class PostCommentEntity implements Serializable
{
    private static final long serialVersionUID = 1L;
    private String sendtime;
    /**
     * Nested object that is null until set. When non-null it is written along with the comment
     * during Java serialization, so it must be serializable then.
     */
    private FormMataData comentdata;
    private String pfname;
    /**
     * sendpfid and pfid are separate fields; setting one leaves the other unchanged.
     */
    private String sendpfid;
    private String headimg;
    /**
     * ifanwser and iffollow are Strings, so an unset value is null rather than false and checks
     * compare text.
     */
    private String ifanwser;
    private String pfid;
    /**
     * Held as String, so any numeric use requires parsing; Double.parseDouble throws on null or
     * non-numeric text.
     */
    private String score;
    private String sedname;
    private String disid;
    private String contenxt;
    /**
     * Primitive int, so an unset value reads as 0 and looks the same as a real 0.
     */
    private int days;
    private String iffollow;
    
    public String getIfanwser()
    {
        return ifanwser;
    }
    
    public void setIfanwser(String ifanwser)
    {
        this.ifanwser = ifanwser;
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
    
    public String getSedname()
    {
        return sedname;
    }
    
    public void setSedname(String sedname)
    {
        this.sedname = sedname;
    }
    
    public String getContenxt()
    {
        return contenxt;
    }
    
    public void setContenxt(String contenxt)
    {
        this.contenxt = contenxt;
    }
    
    public int getDays()
    {
        return days;
    }
    
    public void setDays(int days)
    {
        this.days = days;
    }
    
    public String getIffollow()
    {
        return iffollow;
    }
    
    public void setIffollow(String iffollow)
    {
        this.iffollow = iffollow;
    }
    
    public FormMataData getComentdata()
    {
        return comentdata;
    }
    
    public void setComentdata(FormMataData comentdata)
    {
        this.comentdata = comentdata;
    }
    
    public String getSendtime()
    {
        return sendtime;
    }
    
    public void setSendtime(String sendtime)
    {
        this.sendtime = sendtime;
    }
    
    public String getPfname()
    {
        return pfname;
    }
    
    public void setPfname(String pfname)
    {
        this.pfname = pfname;
    }
    
    public String getSendpfid()
    {
        return sendpfid;
    }
    
    public void setSendpfid(String sendpfid)
    {
        this.sendpfid = sendpfid;
    }
    
    public String getScore()
    {
        return score;
    }
    
    public void setScore(String score)
    {
        this.score = score;
    }
    
    public String getDisid()
    {
        return disid;
    }
    
    public void setDisid(String disid)
    {
        this.disid = disid;
    }
    
}
