/*
 * Holds internship progress counts as thirteen int fields, each with a getter and setter that
 * store and return it unchanged. Counts that were due come in pairs with counts actually done,
 * such as oughtToDayReportNum and dayReportNum. The class is Serializable, so it can be written
 * with Java serialization. No serialVersionUID is declared, so the runtime derives one from the
 * class structure, and changing the fields changes that id.
 */
package com.garvolix.seekliving.moguding_3_0.model;

import java.io.Serializable;

/**
 * 实习 Processinfo Model
 */

public class InternshipProcessModel implements Serializable {

    /**
     *          'oughtSignDayNum' => //应签到天数
     *          'signDayNum' => //正常签到
     *          'replaceSignDayNum' => //补签天数
     *          'freeSignDayNum' => //休息时长
     *          'leaveDayNum' => //请假天数
     *          'oughtToDayReportNum' => //实习开始时间至今应写日记
     *          'dayReportNum' => //写日记次数
     *          'oughtToWeekReportNum' => //实习开始时间至今应写周报
     *          'weekReportNum' => //实习开始时间至今写周报次数
     *          'oughtToMonthReportNum' => //实习开始时间至今应写月报
     *          'monthReportNum' => //实习开始时间至今写月报次数
     *          'oughtToSummaryReportNum' => //实习开始时间至今应写实习总结
     *          'summaryReportNum' => //实习开始时间至今写实习总结次数
     */


    private int oughtSignDayNum ;//应签到天数
    private int signDayNum ;//正常签到
    private int replaceSignDayNum ;//补签天数

    /**
     * Every field defaults to 0, so a count that was never set cannot be told apart from a real
     * zero.
     */
    public int getOughtSignDayNum() {
        return oughtSignDayNum;
    }

    public void setOughtSignDayNum(int oughtSignDayNum) {
        this.oughtSignDayNum = oughtSignDayNum;
    }

    public int getSignDayNum() {
        return signDayNum;
    }

    public void setSignDayNum(int signDayNum) {
        this.signDayNum = signDayNum;
    }

    public int getReplaceSignDayNum() {
        return replaceSignDayNum;
    }

    public void setReplaceSignDayNum(int replaceSignDayNum) {
        this.replaceSignDayNum = replaceSignDayNum;
    }

    /**
     * Reads freeSignDayNum, which is declared further down; Java allows a field to be used
     * anywhere in its class body, whatever the declaration order.
     */
    public int getFreeSignDayNum() {
        return freeSignDayNum;
    }

    public void setFreeSignDayNum(int freeSignDayNum) {
        this.freeSignDayNum = freeSignDayNum;
    }

    public int getLeaveDayNum() {
        return leaveDayNum;
    }

    public void setLeaveDayNum(int leaveDayNum) {
        this.leaveDayNum = leaveDayNum;
    }

    public int getOughtToDayReportNum() {
        return oughtToDayReportNum;
    }

    public void setOughtToDayReportNum(int oughtToDayReportNum) {
        this.oughtToDayReportNum = oughtToDayReportNum;
    }

    public int getDayReportNum() {
        return dayReportNum;
    }

    public void setDayReportNum(int dayReportNum) {
        this.dayReportNum = dayReportNum;
    }

    public int getOughtToWeekReportNum() {
        return oughtToWeekReportNum;
    }

    public void setOughtToWeekReportNum(int oughtToWeekReportNum) {
        this.oughtToWeekReportNum = oughtToWeekReportNum;
    }

    public int getWeekReportNum() {
        return weekReportNum;
    }

    public void setWeekReportNum(int weekReportNum) {
        this.weekReportNum = weekReportNum;
    }

    public int getOughtToMonthReportNum() {
        return oughtToMonthReportNum;
    }

    public void setOughtToMonthReportNum(int oughtToMonthReportNum) {
        this.oughtToMonthReportNum = oughtToMonthReportNum;
    }

    public int getMonthReportNum() {
        return monthReportNum;
    }

    public void setMonthReportNum(int monthReportNum) {
        this.monthReportNum = monthReportNum;
    }

    /**
     * No setter checks that a done count stays at or below its due count. For example,
     * dayReportNum 12 with oughtToDayReportNum 10 is stored as given.
     */
    public int getOughtToSummaryReportNum() {
        return oughtToSummaryReportNum;
    }

    public void setOughtToSummaryReportNum(int oughtToSummaryReportNum) {
        this.oughtToSummaryReportNum = oughtToSummaryReportNum;
    }

    public int getSummaryReportNum() {
        return summaryReportNum;
    }

    public void setSummaryReportNum(int summaryReportNum) {
        this.summaryReportNum = summaryReportNum;
    }

    /**
     * Second block of counters. Splitting the declarations around the accessors has no effect on
     * behaviour, and default serialization matches fields by name, not by position.
     */
    private int freeSignDayNum ;//休息时长
    private int leaveDayNum ;//请假天数
    private int oughtToDayReportNum ;//实习开始时间至今应写日记
    private int dayReportNum ;//写日记次数
    private int oughtToWeekReportNum ;//实习开始时间至今应写周报
    private int weekReportNum ;//实习开始时间至今写周报次数
    private int oughtToMonthReportNum ;//实习开始时间至今应写月报
    private int monthReportNum ;//实习开始时间至今写月报次数
    private int oughtToSummaryReportNum ;//实习开始时间至今应写实习总结
    private int summaryReportNum ;//实习开始时间至今写实习总结次数



}
