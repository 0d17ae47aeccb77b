package com.sm.lib.model;

/**
 * Persisted chat settings and credentials; the boolean setters report whether the value was saved.
 */
public interface ISDKModel {

	String getPassword();

	boolean setPassword(String pwd);

	String getUserName();

	boolean setUserName(String username);

	/**
	 * 是否需要发送已读回执
	 * 
	 * @return
	 */
	boolean getRequireReadAck();

	/**
	 * 是否需要发送回执
	 * 
	 * @return
	 */
	boolean getRequireDeliveryAck();

	/**
	 * 设置是否使用新的消息通知
	 * 
	 * @param paramBoolean
	 */
	void setMessageNotification(boolean paramBoolean);

	/**
	 * 获取当前是否使用消息通知
	 * 
	 * @return
	 */
	boolean getMessageNotification();

	/**
	 * 设置是否允许全局响铃（新消息提示）
	 * 
	 * @param paramBoolean
	 */
	public void setMessageSound(boolean paramBoolean);

	/**
	 * 获取设置允许全局响铃（新消息提示）
	 * 
	 * @return
	 */
	public boolean getMessageSound();

	/**
	 * 设置是否允许振动（新消息提示）
	 * 
	 * @param paramBoolean
	 */
	public void setMessageVibrate(boolean paramBoolean);

	/**
	 * 获取是否允许振动（新消息提示）
	 * 
	 * @return
	 */
	public boolean getMessageVibrate();

	/**
	 * 设置是否允许全局扬声器（新消息提示）
	 * 
	 * @param paramBoolean
	 */
	public void setMessageSpeaker(boolean paramBoolean);

	/**
	 * 获取是否允许全局扬声器
	 * 
	 * @return
	 */
	public boolean getMessageSpeaker();

	/**
	 * 是否沙箱模式
	 * 
	 * @return
	 */
	boolean isSandboxMode();

	/**
	 * 是否开启debug模式
	 * 
	 * @return
	 */
	boolean isDebugMode();

	/**
	 * 获取是否自动同意好友邀请
	 * 
	 * @return
	 */
	public boolean getAcceptInvitationAlways();

	/**
	 * Whether the user roster is used.
	 */
	public boolean getUserRoster();

}
