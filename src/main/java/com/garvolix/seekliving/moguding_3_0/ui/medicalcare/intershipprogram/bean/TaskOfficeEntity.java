/*
 * Holds a job round id, office id, office name and job name, all with getters only. Nothing in
 * this class changes them once they are filled.
 */
package com.garvolix.seekliving.moguding_3_0.ui.medicalcare.intershipprogram.bean;

import java.io.Serializable;

/** A department rotation (office and job) of the internship programme. */
public class TaskOfficeEntity implements Serializable {
    private String jobRoundId;
    private String officeId;
    private String office;
    private String jobName;

    public String getJobRoundId() { return jobRoundId; }
    public String getOfficeId() { return officeId; }
    public String getOffice() { return office; }
    public String getJobName() { return jobName; }
}
