/*
 * Carries one job-expectation record as plain fields with getters and setters; it has no logic,
 * and nothing is derived or validated.
 */
package com.garvolix.seekliving.network.entity;

import java.io.Serializable;

public class JobExpectationEntity implements Serializable
{
    private String jobExpectationId;
    private String name;
    private String location;
    private String positionType;
    /**
     * positionNature, salary and arrivalTime are boxed Long, so they can be null when absent.
     * Assigning a null one to a primitive long through auto-unboxing throws NullPointerException.
     */
    private Long positionNature;
    private Long salary;
    private Long arrivalTime;
    /**
     * Kept separately from positionType; setting one does not update the other.
     */
    private String positionTypeId;
    
    public String getJobExpectationId()
    {
        return jobExpectationId;
    }
    
    public void setJobExpectationId(String jobExpectationId)
    {
        this.jobExpectationId = jobExpectationId;
    }
    
    public String getName()
    {
        return name;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
    
    public String getLocation()
    {
        return location;
    }
    
    public void setLocation(String location)
    {
        this.location = location;
    }
    
    public String getPositionType()
    {
        return positionType;
    }
    
    public void setPositionType(String positionType)
    {
        this.positionType = positionType;
    }
    
    public Long getPositionNature()
    {
        return positionNature;
    }
    
    public void setPositionNature(Long positionNature)
    {
        this.positionNature = positionNature;
    }
    
    public Long getSalary()
    {
        return salary;
    }
    
    public void setSalary(Long salary)
    {
        this.salary = salary;
    }
    
    public Long getArrivalTime()
    {
        return arrivalTime;
    }
    
    public void setArrivalTime(Long arrivalTime)
    {
        this.arrivalTime = arrivalTime;
    }
    
    public String getPositionTypeId()
    {
        return positionTypeId;
    }
    
    public void setPositionTypeId(String positionTypeId)
    {
        this.positionTypeId = positionTypeId;
    }
}
