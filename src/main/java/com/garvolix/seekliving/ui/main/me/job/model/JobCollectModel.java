/*
 * Holds the seven text fields of one collected job as an immutable value. The constructor sets
 * each field once, and each getter returns it unchanged, with no parsing, formatting or null
 * checks. A date or salary is therefore kept in exactly the form the caller passed.
 */
package com.garvolix.seekliving.ui.main.me.job.model;

/** A job the user collected. */
public class JobCollectModel {
    private final String imageUrl;
    private final String jobName;
    private final String jobType;
    private final String companyName;
    private final String date;
    private final String location;
    private final String salary;

    /**
     * The arguments are stored in the order given. Because all seven are strings, swapping two of
     * them at a call site still compiles without any warning.
     */
    public JobCollectModel(String imageUrl, String jobName, String jobType, String companyName,
                           String date, String location, String salary) {
        this.imageUrl = imageUrl;
        this.jobName = jobName;
        this.jobType = jobType;
        this.companyName = companyName;
        this.date = date;
        this.location = location;
        this.salary = salary;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getJobName() {
        return jobName;
    }

    public String getJobType() {
        return jobType;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getDate() {
        return date;
    }

    public String getLocation() {
        return location;
    }

    public String getSalary() {
        return salary;
    }
}
