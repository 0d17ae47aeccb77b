package com.garvolix.seekliving.ui.main.me.job.model;

import java.util.List;

/** A job the user published, with its view and application counts and its advantages. */
public class JobPublishModel {
    private final String imageUrl;
    private final String jobName;
    private final String jobType;
    private final String companyName;
    private final String date;
    private final String location;
    private final String salary;
    private final String viewCount;
    private final String applyCount;
    private final List<String> advantages;

    public JobPublishModel(String imageUrl, String jobName, String jobType, String companyName,
                           String date, String location, String salary, String viewCount,
                           String applyCount, List<String> advantages) {
        this.imageUrl = imageUrl;
        this.jobName = jobName;
        this.jobType = jobType;
        this.companyName = companyName;
        this.date = date;
        this.location = location;
        this.salary = salary;
        this.viewCount = viewCount;
        this.applyCount = applyCount;
        this.advantages = advantages;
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

    public String getLocation() {
        return location;
    }

    public String getSalary() {
        return salary;
    }
}
