/*
 * Immutable record of a plan id and name plus a flag and three identifying strings for one user;
 * every value is fixed by the constructor and none is validated.
 */
package com.garvolix.seekliving.moguding_3_0.entity.event;

public class EventStatusPlant {
    private String planId;
    private String flag;
    private String userId;
    private String studentId;
    private String username;
    private String planName;
    /**
     * The argument order is planId, flag, userId, studentId, username, planName, unlike
     * EventPlant's planId, planName, flag; swapped strings still compile, so callers must match it
     * exactly.
     */
    public EventStatusPlant(String planId, String flag, String userId, String studentId, String username, String planName) {
        this.planId = planId; this.flag = flag; this.userId = userId;
        this.studentId = studentId; this.username = username; this.planName = planName;
    }
    public String getPlanId() { return planId; }
    public String getFlag() { return flag; }
    public String getUserId() { return userId; }
    public String getStudentId() { return studentId; }
    public String getUsername() { return username; }
    public String getPlanName() { return planName; }
}
