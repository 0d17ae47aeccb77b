/*
 * An internship end application record: student name, company and company type, job, times,
 * reason, applyState and state as ints, and a list of image addresses held in ImageListBean.
 */
package com.garvolix.seekliving.moguding_3_0.model;

import java.util.List;

public class PracticeEndModel {
    private String createTime;
    private String jobName;
    private String companyName;
    private String username;
    private String applyEndTime;
    private String jobEndId;
    private String companyType;
    private String reason;
    /**
     * applyState and state are separate ints, and both are 0 when the value is absent.
     */
    private int applyState;
    private int state;
    private List<ImageListBean> imageList;
    public String getCreateTime() { return createTime; }
    public String getJobName() { return jobName; }
    public String getCompanyName() { return companyName; }
    public String getUsername() { return username; }
    public String getApplyEndTime() { return applyEndTime; }
    public String getJobEndId() { return jobEndId; }
    public String getCompanyType() { return companyType; }
    public String getReason() { return reason; }
    public int getApplyState() { return applyState; }
    public int getState() { return state; }
    public List<ImageListBean> getImageList() { return imageList; }

    /**
     * Holds one image address; it is like ImageListListBean but nested and read-only.
     */
    public static class ImageListBean {
        private String url;
        public String getUrl() { return url; }
    }
}
