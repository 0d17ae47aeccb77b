/*
 * Adds a view count, an apply count and an advantages list to the collected-job fields. Those
 * collected-job fields go unchanged to JobCollectModel's constructor.
 */
package com.garvolix.seekliving.ui.main.me.job.model;

import java.util.List;

/** A job the user published, with its view and application counts and its advantages. */
public class JobPublishModel extends JobCollectModel {
    private final String viewCount;
    private final String applyCount;
    private final List<String> advantages;

    public JobPublishModel(String imageUrl, String jobName, String jobType, String companyName,
                           String date, String location, String salary, String viewCount,
                           String applyCount, List<String> advantages) {
        super(imageUrl, jobName, jobType, companyName, date, location, salary);
        this.viewCount = viewCount;
        this.applyCount = applyCount;
        // The list reference itself is kept, not a copy, and none of the three new fields has a
        // getter.
        this.advantages = advantages;
    }
}
