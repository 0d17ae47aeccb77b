/*
 * Request holder that pairs a list of attendance ids with a comment and an int apply state. The
 * setters store the given values as they are and the getters return them, with no checks.
 */
package com.garvolix.seekliving.moguding_3_0.model;

import java.util.List;

public class AttendanceReplaceRequset {

    private List<String> attendenceIds;
    private String comment;
    /**
     * This is a primitive int, so a state that was never set reads as 0 rather than null.
     */
    private int applyState;


    public List<String> getAttendenceIds() {
        return attendenceIds;
    }

    /**
     * The list is kept by reference, so later changes the caller makes to it show up here.
     */
    public void setAttendenceIds(List<String> attendenceIds) {
        this.attendenceIds = attendenceIds;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getApplyState() {
        return applyState;
    }

    public void setApplyState(int applyState) {
        this.applyState = applyState;
    }
}
