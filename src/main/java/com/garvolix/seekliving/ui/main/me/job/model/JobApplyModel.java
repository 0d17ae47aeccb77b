/*
 * Immutable record of one job application: jobName, companyName, jboIcon, salary, time and
 * isChacked. All are strings, fixed at construction and read through getters.
 */
package com.garvolix.seekliving.ui.main.me.job.model;

/** A job the user applied for, with the state of the application. */
public class JobApplyModel {
    private final String jobName;
    private final String companyName;
    private final String jboIcon;
    private final String salary;
    private final String time;
    /**
     * Kept as a String holding whatever text the caller passes, not as a boolean.
     */
    private final String isChacked;

    /**
     * Arguments are stored without checks, so null values stay null.
     */
    public JobApplyModel(String jobName, String companyName, String jboIcon, String salary,
                         String time, String isChacked) {
        this.jobName = jobName;
        this.companyName = companyName;
        this.jboIcon = jboIcon;
        this.salary = salary;
        this.time = time;
        this.isChacked = isChacked;
    }

    public String getJobName() {
        return jobName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getJboIcon() {
        return jboIcon;
    }

    public String getSalary() {
        return salary;
    }

    public String getTime() {
        return time;
    }

    public String getIsChacked() {
        return isChacked;
    }
}
