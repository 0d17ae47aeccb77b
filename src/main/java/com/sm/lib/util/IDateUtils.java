/*
 * Date helper contract. Several methods return an ITimeInfo start and end pair for today,
 * yesterday, the day before, the current month or last month, and others build a timestamp string
 * for now or for a given Date.
 */
package com.sm.lib.util;

import java.util.Date;

/**
 * 对时间操作的通用类
 * 
 */
public interface IDateUtils {

    /**
     * 描述:获取今日的开始和结束时间
     */
    ITimeInfo getTodayStartAndEndTime();

    /**
     * 描述:获取昨日的开始和结束时间.
     * 
     */
    ITimeInfo getYesterdayStartAndEndTime();

    /**
     * 描述:获取前日的开始和结束时间.
     */
    ITimeInfo getBeforeYesterdayStartAndEndTime();

    /**
     * 描述：获取当月的开始和结束时间
     */
    ITimeInfo getCurrentMonthStartAndEndTime();

    /**
     * 描述:获取上月的开始和结束时间.
     * 
     */
    ITimeInfo getLastMonthStartAndEndTime();

    /**
     * 描述:获取时间戳字符串.
     * 
     */
    String getTimestampStr();

    /**
     * 描述:获取一个时间戳字符串.
     * 
     */
    String getTimestampString(Date date);

    String toTime(int time);
}
