/*
 * A company with its internship jobs: logo, name and the province, city, area and address parts at
 * the top, then a list of JobsBean. Each job has its start and end time, job name, office,
 * compTeaName, compTeaMobile and job address. Nothing in the class assigns the fields, so jobs can
 * be null.
 */
package com.garvolix.seekliving.moguding_3_0.model;

import java.util.List;

public class InternshipPostModel {
    private String companyLogo;
    private String province;
    private String city;
    private String area;
    private String address;
    private String companyName;
    private List<JobsBean> jobs;
    public String getCompanyLogo() { return companyLogo; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getArea() { return area; }
    public String getAddress() { return address; }
    public String getCompanyName() { return companyName; }
    public List<JobsBean> getJobs() { return jobs; }

    /**
     * One job under the company. Its jobAddress is kept apart from the company's own address
     * above, so the two can differ.
     */
    public static class JobsBean {
        private String startTime;
        private String endTime;
        private String jobName;
        private String office;
        private String compTeaName;
        private String compTeaMobile;
        private String jobAddress;
        public String getStartTime() { return startTime; }
        public String getEndTime() { return endTime; }
        public String getJobName() { return jobName; }
        public String getOffice() { return office; }
        public String getCompTeaName() { return compTeaName; }
        public String getCompTeaMobile() { return compTeaMobile; }
        public String getJobAddress() { return jobAddress; }
    }
}
