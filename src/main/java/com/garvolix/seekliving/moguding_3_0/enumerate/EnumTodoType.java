/*
 * Lists to-do kinds, each with a key string and a Chinese display label. There is no lookup
 * method, so turning a key back into a constant means scanning values() for a matching getKey().
 */
package com.garvolix.seekliving.moguding_3_0.enumerate;

public enum EnumTodoType {

    /**
     * Keys do not follow the constant names: EMPLOYEEREPORT has employReport, FREESIGN has
     * freeSignJob and RESUME_PERCENT has resume. Match on getKey() rather than name().
     */
    INVITE_COMPANY("inviteCompany", "邀请实习企业认证"),
    TODAY_SIGN("todaySign", "今天签到"),
    WEEKLY("weekly", "本周周报"),
    SALARY_APPLY("salaryApply", "工资上报"),
    COMPANY_EVALUATE("companyEvaluate", "企业评价"),
    EMPLOYEEREPORT("employReport", "就业上报"),
    REPORTSUMMAY("reportSummary", "总结"),
    REPORTMONTHLY("reportMonthly", "月报"),
    /**
     * WEEKLY and REPORTWEEKLY are distinct constants, as are MONTHLY_REPORT and REPORTMONTHLY, so
     * similar keys select different constants.
     */
    REPORTWEEKLY("reportWeekly", "周报"),
    REPORTDAILY("reportDaily", "日报"),
    CHANGENTERPRISE("changEnterprise", "企业变更申请"),
    UPDATECHANGENTERPRISE("updateEnterprise", "企业变更修改"),
    LEAVE("leave", "请假申请"),
    SIGNUP("signUp", "补签申请"),
    FREESIGN("freeSignJob", "免签申请"),
    REPORT("report", "日常报告"),
    FREEJOB("freeJob", "免实习申请"),
    JOBAPPLY("jobApply", "实习岗位申请"),
    CHANGJOB("changeJob", "实习变更申请"),
    UPDATEJOB("updateJob", "实习岗位修改"),
    UPDATEJOBAPPLY("updateJobApply", "实习岗位修改申请"),
    ENDOBAPPLY("endJobApply", "实习结束申请"),
    PLAN("plan", "实习计划"),
    PLAN_TEMP("planTemp", "实习计划模板"),
    SUMMARY_REPORT("summary", "总结报告"),
    MONTHLY_REPORT("month", "本月月报"),
    RESUME_PERCENT("resume","简历完成");

    private String key;
    private String value;

    EnumTodoType(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
