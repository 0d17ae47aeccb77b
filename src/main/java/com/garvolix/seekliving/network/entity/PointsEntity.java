/*
 * Carries one points record as a serializable bean: string ids, title and description, a long
 * reward, a string timestamp and a separate long ordering value. It has no logic, and no field is
 * derived from another.
 */
package com.garvolix.seekliving.network.entity;

import java.io.Serializable;

public class PointsEntity implements Serializable
{
    private static final long serialVersionUID = 1L;
    private String pkid;
    private String title;
    private String rewardDesc;
    /**
     * Primitive long, so a missing reward reads as 0.
     */
    private long reward;
    private String taskId;
    private String event;
    private String pfid;
    /**
     * createdStamp is text and orderByTime is a separate long; setting one never updates the
     * other.
     */
    private String createdStamp;
    /**
     * Defaults to 0 when never set. In an ascending sort on this value, such an entry comes before
     * any entry with a positive value.
     */
    private long orderByTime;
    
    public String getPkid()
    {
        return pkid;
    }
    
    public void setPkid(String pkid)
    {
        this.pkid = pkid;
    }
    
    public String getTitle()
    {
        return title;
    }
    
    public void setTitle(String title)
    {
        this.title = title;
    }
    
    public String getRewardDesc()
    {
        return rewardDesc;
    }
    
    public void setRewardDesc(String rewardDesc)
    {
        this.rewardDesc = rewardDesc;
    }
    
    public long getReward()
    {
        return reward;
    }
    
    public void setReward(long reward)
    {
        this.reward = reward;
    }
    
    public String getTaskId()
    {
        return taskId;
    }
    
    public void setTaskId(String taskId)
    {
        this.taskId = taskId;
    }
    
    public String getEvent()
    {
        return event;
    }
    
    public void setEvent(String event)
    {
        this.event = event;
    }
    
    public String getPfid()
    {
        return pfid;
    }
    
    public void setPfid(String pfid)
    {
        this.pfid = pfid;
    }
    
    public String getCreatedStamp()
    {
        return createdStamp;
    }
    
    public void setCreatedStamp(String createdStamp)
    {
        this.createdStamp = createdStamp;
    }
    
    public long getOrderByTime()
    {
        return orderByTime;
    }
    
    public void setOrderByTime(long orderByTime)
    {
        this.orderByTime = orderByTime;
    }
}
