/*
 * Lists notification kinds, each tied to the lower-camel string stored in value and returned by
 * getValue.
 */
package com.garvolix.seekliving.network.entity;

public enum NotificationType
{

    System("system"),
    SchoolNotice("schoolNotice"),
    Like("like"),
    Discuss("discuss"),
    Follow("follow"),
    AtFriend("atFriend"),
    PrivacyApply("privacyApply"),
    PrivacyApplyResult("privacyApplyResult"),
    LeaveApply("leaveApply"),
    LeaveApplyResult("leaveApplyResult"),
    ChangeInternshipAgreement("changeInternshipAgreement"),
    UpdateInternshipAgreement("updateInternshipAgreement"),
    UpdatePracticePostApply("updatePracticePostApply"),
    UpdatePracticePostApplyResult("updatePracticePostApplyResult"),
    AuditPracticePost("auditPracticePost"),
    TeacherNotice("teacherNotice"),
    Web("web"),
    FriendApply("friendApply"),
    UpdateEmploymentReportApply("updateEmploymentReportApply"),
    UpdateEmploymentReportApplyResult("updateEmploymentReportApplyResult"),
    AuditEmploymentReport("auditEmploymentReport"),
    SupplementSign("supplementSign");

    /**
     * Set once per constant in the constructor and never changed afterwards.
     */
    private String value;

    NotificationType(String val)

    {
        this.value = val;
    }

    /**
     * Returns the stored string, which differs from name() in its first letter:
     * SchoolNotice.getValue() is "schoolNotice" while name() is "SchoolNotice". Because of this,
     * valueOf("schoolNotice") throws IllegalArgumentException, and any lookup by string must
     * compare with getValue instead.
     */
    public String getValue()
    {
        return value;
    }
}
