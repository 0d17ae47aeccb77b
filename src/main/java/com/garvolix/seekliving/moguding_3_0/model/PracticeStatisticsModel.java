/*
 * Holds two int counters, noWriteJobNum and writeJobNum, behind plain getters and setters; both
 * start at 0. Implementing Serializable lets instances go through Java serialization.
 */
package com.garvolix.seekliving.moguding_3_0.model;

import java.io.Serializable;

public class PracticeStatisticsModel implements Serializable{
   private int noWriteJobNum;
   private int writeJobNum;

    public int getNoWriteJobNum() {
        return noWriteJobNum;
    }

    public void setNoWriteJobNum(int noWriteJobNum) {
        this.noWriteJobNum = noWriteJobNum;
    }

    public int getWriteJobNum() {
        return writeJobNum;
    }

    public void setWriteJobNum(int writeJobNum) {
        this.writeJobNum = writeJobNum;
    }

}
