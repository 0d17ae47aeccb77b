/*
 * Adapts the chat library's TimeInfo to the ITimeInfo interface: every getter and setter forwards
 * to the wrapped instance, so changes made through either side are seen by the other.
 */
package com.sm.iml.hx.chat;

import com.easemob.util.TimeInfo;
import com.sm.lib.util.ITimeInfo;

public class HXTimeInfo implements ITimeInfo {

	private TimeInfo timeInfo;

	public HXTimeInfo(TimeInfo timeInfo) {
		this.timeInfo = timeInfo;
	}

	/**
	 * 结束消息时间
	 */
	public long getEndTime() {
		return timeInfo.getEndTime();
	}

	/**
	 * 开始消息时间
	 */
	public long getStartTime() {
		return timeInfo.getStartTime();
	}

	public void setEndTime(long endTime) {
		timeInfo.setEndTime(endTime);
	}

	public void setStartTime(long startTime) {
		timeInfo.setStartTime(startTime);
	}

}
