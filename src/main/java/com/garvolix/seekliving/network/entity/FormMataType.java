package com.garvolix.seekliving.network.entity;

/**
 * 表单定义
 * 
 * 
 */
public enum FormMataType {

	TeacherSign("practiceTeacherSign"), // 老师签到离校/非本校学生督导
	EnterpriseActivity("practiceEnterpriseActivity"), // 企业活动
	SchoolActivity("practiceSchoolActivity"), // 学校活动
	Feedback("practiceFeedback"), // 讯息反馈
	Task("practiceTask"), // 任务表单
	EnterpriseFill("enterpriseFill"), // （专业）联络员补录
	Sign("practiceSign"), // 签到签离
	Summary("practiceSummary"), // 总结
	Moments("practiceMoments"), // 实训分享
	Agreement("practiceAgreement"), // 实习协议上传
	TeacherNotice("practiceTeacherNotice"), // 学生消息留言
	bindApply("bindApply"), // 管理员申请加入
	practiceReport("practiceReport"), // 实训总结
	PracticeDaily("practiceDaily"), // 实训日志
	publishPosition("publishPosition"), // 完善信息
	leaveApplication("leaveApplication"), // 申请请假 - Start
	PracticeMonthly("practiceMonthly"), // 实训月志
	TeacherWorkReport("teacherWorkReport"), // 老师工作总结
	TeacherWorkRecord("teacherWorkRecord"), // 老师工作日志
	TeacherSummary("teacherSummary"), // 工作总结
	;

	private String value;

	/**
	 * Stores the string the constant was declared with; it is fixed per constant.
	 */
	private FormMataType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
