/*
 * Maps one message row to the notice_detail_data table through xUtils annotations, and also
 * carries a few values that are used only in memory. Fields marked with @Column are read from and
 * written to the table. messid is the primary key, so saving a second notice with the same messid
 * targets the same row. topfid, tag and redatajson have no annotation and so are not stored with
 * the row.
 */
package com.garvolix.seekliving.dataobject;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 消息详情表
 */
@Table(name = "notice_detail_data")
public class Notice implements Serializable {
	private static final long serialVersionUID = 1L;
	// 消息ID
	@Column(name = "messid", isId = true)
	private String messid;
	// 系统消息标题
	@Column(name = "sysnotititle")
	private String sysnotititle;
	// 发送的消息详情
	@Column(name = "message")
	private String message;
	// 头像图标
	@Column(name = "headimg")
	private String headimg;
	// 是否关注
	@Column(name = "iffollow")
	private String iffollow;
	// 消息发送时间
	@Column(name = "sendtime")
	private String sendtime;
	// 消息发送事件
	@Column(name = "sendtimedate")
	private String sendtimedate;
	// 相关图片的图标
	@Column(name = "relationimg")
	private String relationimg;
	// 创建不存入数据库，临时传值使用
	private String topfid;
	// 消息类型
	@Column(name = "sysnotitype")
	private String sysnotitype;
	// 相关主体的ID
	@Column(name = "dataid")
	private String dataid;
	// 消息是否为最新的
	@Column(name = "isNew")
	private boolean isNew;

	/**
	 * Not annotated, so it is not stored by the table mapping and reads as null when a notice is
	 * loaded back from the database.
	 */
	private String tag;

	//存放数据ID，进行下一个跳转
	private Object redatajson;

	/**
	 * Declared as Object, so callers must cast to whatever type they stored; serializing the
	 * notice also serializes this value and fails at runtime if it is not serializable.
	 */
	public Object getRedatajson() {
		return redatajson;
	}

	public void setRedatajson(Object redatajson) {
		this.redatajson = redatajson;
	}

	public String getTopfid() {
		return topfid;
	}

	public void setTopfid(String topfid) {
		this.topfid = topfid;
	}

	/**
	 * Returns false for any notice whose flag was never set, because the field is a primitive
	 * boolean.
	 */
	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	/**
	 * Primary-key value; the mapping needs it set before a save, since rows are identified by it.
	 */
	public String getMessid() {
		return messid;
	}

	public void setMessid(String messid) {
		this.messid = messid;
	}

	public String getIffollow() {
		return iffollow;
	}

	public void setIffollow(String iffollow) {
		this.iffollow = iffollow;
	}

	public String getRelationimg() {
		return relationimg;
	}

	public void setRelationimg(String relationimg) {
		this.relationimg = relationimg;
	}

	public String getSendtimedate() {
		return sendtimedate;
	}

	public void setSendtimedate(String sendtimedate) {
		this.sendtimedate = sendtimedate;
	}

	public String getDataid() {
		return dataid;
	}

	public void setDataid(String dataid) {
		this.dataid = dataid;
	}

	public String getSysnotitype() {
		return sysnotitype;
	}

	public void setSysnotitype(String sysnotitype) {
		this.sysnotitype = sysnotitype;
	}

	public String getHeadimg() {
		return headimg;
	}

	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getSysnotititle() {
		return sysnotititle;
	}

	public void setSysnotititle(String sysnotititle) {
		this.sysnotititle = sysnotititle;
	}

	public String getSendtime() {
		return sendtime;
	}

	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}
}
