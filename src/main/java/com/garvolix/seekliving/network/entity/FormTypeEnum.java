package com.garvolix.seekliving.network.entity;

/**
 * Field widget types. Map the incoming formType string to a constant by comparing it with
 * getValue(), not with name(); for example, MULTIEDIT's value is "multiEdit". WebLogin is all
 * lower case ("weblogin").
 */
public enum FormTypeEnum {

	EDIT("edit"), // 行列输入框
	MULTIEDIT("multiEdit"), // 长文本输入框
	SWITCH("switch"), // 开关
	LINE("line"), // 分割线
	IMAGE9("image9"), // 图片
	SELECT("select"), // 下拉列表
	PHONE("phone"), // 手机号
	DATE("date"), // 日期
	SyncData("syncData"), // 同步数据
	Button("button"),
	VerifyPhone("verifyPhone"), // 验证手机号
	Text("text"), // 正文内容
	Explain("explain"),
	Radio("radio"), // 单选
	WebLogin("weblogin"), // 网页登录
	Add("add"), // 添加文本
	Post("post"), // 发表文本
	Web("web"), // 跳转网页
	WebImage("webImage"), // 网页图片按钮
	;

	private String value;

	private FormTypeEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
