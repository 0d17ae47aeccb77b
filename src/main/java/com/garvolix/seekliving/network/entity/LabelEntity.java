/*
 * Carries one label as a serializable bean: string id, name and count, plus two int codes
 * described by the inline comments.
 */
package com.garvolix.seekliving.network.entity;

import java.io.Serializable;

public class LabelEntity implements Serializable
{
    private static final long serialVersionUID = 1L;
    private String lableId;
    private String lableName;
    /**
     * A String, so any count arithmetic needs parsing first.
     */
    private String lableNum;
    /**
     * Both ints default to 0 when never set. That matches the "not liked" code for isZan, but
     * matches neither listed code for lableType.
     */
    private int isZan;// 0为没赞过，不喜欢 1 为赞过，喜欢
    private int lableType;// 10 为标签编辑，20 为心仪方向
    
    public String getLableId()
    {
        return lableId;
    }
    
    public void setLableId(String lableId)
    {
        this.lableId = lableId;
    }
    
    public String getLableName()
    {
        return lableName;
    }
    
    public void setLableName(String lableName)
    {
        this.lableName = lableName;
    }
    
    public String getLableNum()
    {
        return lableNum;
    }
    
    public void setLableNum(String lableNum)
    {
        this.lableNum = lableNum;
    }
    
    public int getIsZan()
    {
        return isZan;
    }
    
    public void setIsZan(int isZan)
    {
        this.isZan = isZan;
    }
    
    public int getLableType()
    {
        return lableType;
    }
    
    public void setLableType(int lableType)
    {
        this.lableType = lableType;
    }
}
