/*
 * Holds one comment as shown in a list: sender ids, display and real names, avatar, send time and
 * day count, text, a follow flag, an answer flag and an attached FormMataData payload. All fields
 * are strings except the payload, and only the answer flag has a default.
 */
package com.garvolix.seekliving.dataobject;

import com.garvolix.seekliving.network.entity.FormMataData;

import java.io.Serializable;

public class CommentList implements Serializable {

	private static final long serialVersionUID = 1L; /* 评论者Id */
	/**
	 * Plain string with no default; it reads as null until the setter is called.
	 */
	private String pfid;

	/* 评论者显示的头像 */
	private String headimg;

	/* 评论者Id */
	private String sendpfid;

	/* 评论显示的名称 */
	private String sedname;

	/* 评论者实际名称 */
	private String pfname;

	/* 发送时间 */
	private String sendtime;

	/* 距离当前时间天数 */
	private String days;

	/* 评论内容 */
	private String contenxt;

	/* 为空时按"1"处理 */
	private String ifanwser;

	/* 是否关注(所有数据的关注情况) 0：为关注；1：已关注 */
	private String iffollow;

	/* 图片等内容 */
	private FormMataData comentdata;

	public String getIffollow() {
		return iffollow;
	}

	public void setIffollow(String iffollow) {
		this.iffollow = iffollow;
	}

	public String getSendpfid() {
		return sendpfid;
	}

	public void setSendpfid(String sendpfid) {
		this.sendpfid = sendpfid;
	}

	/**
	 * Reading the flag writes "1" back into the field when it is null, so after the first call the
	 * object itself holds "1" and a later serialization sees it; an explicit empty string is
	 * returned unchanged, not replaced.
	 */
	public String getIfanwser() {
		if (ifanwser == null) {
			ifanwser = "1";
		}
		return ifanwser;
	}

	public void setIfanwser(String ifanwser) {
		this.ifanwser = ifanwser;
	}

	public String getContenxt() {
		return contenxt;
	}

	public void setContenxt(String contenxt) {
		this.contenxt = contenxt;
	}

	public String getDays() {
		return days;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public String getPfid() {
		return pfid;
	}

	public void setPfid(String pfid) {
		this.pfid = pfid;
	}

	public String getHeadimg() {
		return headimg;
	}

	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}

	public String getSedname() {
		return sedname;
	}

	public void setSedname(String sedname) {
		this.sedname = sedname;
	}

	public String getPfname() {
		return pfname;
	}

	public void setPfname(String pfname) {
		this.pfname = pfname;
	}

	public String getSendtime() {
		return sendtime;
	}

	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}

	public FormMataData getComentdata() {
		return comentdata;
	}

	/**
	 * Stores the given payload reference without copying; serializing a comment also serializes
	 * this object, which fails at runtime if FormMataData is not serializable.
	 */
	public void setComentdata(FormMataData comentdata) {
		this.comentdata = comentdata;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
