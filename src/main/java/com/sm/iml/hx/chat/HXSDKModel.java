/*
 * Supplies the settings that HXSDKHelper reads, as a singleton built from the first context it is
 * given. Its constructor initializes HXPreferenceUtils, so every preference getter and setter here
 * can delegate to that store without hitting its "please init first" error. The remaining options
 * are fixed at false.
 */
package com.sm.iml.hx.chat;

import android.content.Context;

import com.sm.lib.model.ISDKModel;

class HXSDKModel implements ISDKModel {

	private static HXSDKModel hxSDKModel;
	/**
	 * Kept only to hand to HXPreferenceUtils.init; the first context passed to getInstance is the
	 * one used.
	 */
	private Context context;

	private HXSDKModel(Context context) {
		this.context = context;
		HXPreferenceUtils.init(this.context);

	}

	public static HXSDKModel getInstance(Context context) {

		// Later calls ignore their context argument and return the existing model.
		if (hxSDKModel == null) {
			hxSDKModel = new HXSDKModel(context);
		}

		return hxSDKModel;
	}

	/********************** 以下是首选项配置 ***************************/

	/**
	 * 设置消息通知
	 *
	 * @param paramBoolean
	 */
	@Override
	public void setMessageNotification(boolean paramBoolean) {

		// Writes and commits immediately through the shared preference store.
		HXPreferenceUtils.getInstance().setMessageNotification(paramBoolean);

	}

	/**
	 * 获取消息通知
	 *
	 * @return 是否通知消息
	 */
	@Override
	public boolean getMessageNotification() {

		return HXPreferenceUtils.getInstance().getMessageNotification();

	}

	/**
	 * 设置消息声音
	 *
	 * @param paramBoolean
	 */
	@Override
	public void setMessageSound(boolean paramBoolean) {

		HXPreferenceUtils.getInstance().setMessageSound(paramBoolean);

	}

	/**
	 * 获取消息声音
	 */
	@Override
	public boolean getMessageSound() {

		return HXPreferenceUtils.getInstance().getMessageSound();
	}

	/**
	 * 设置消息震动
	 *
	 * @param paramBoolean
	 */
	@Override
	public void setMessageVibrate(boolean paramBoolean) {

		HXPreferenceUtils.getInstance().setMessageVibrate(paramBoolean);
	}

	/**
	 * 获取消息震动
	 *
	 * @return 获取
	 */
	@Override
	public boolean getMessageVibrate() {

		return HXPreferenceUtils.getInstance().getMessageVibrate();
	}

	/**
	 * 设置消息听筒
	 *
	 * @param paramBoolean
	 */
	@Override
	public void setMessageSpeaker(boolean paramBoolean) {

		HXPreferenceUtils.getInstance().setMessageSpeaker(paramBoolean);
	}

	/**
	 * 获取消息听筒
	 *
	 * @return 获取
	 */
	@Override
	public boolean getMessageSpeaker() {

		return HXPreferenceUtils.getInstance().getMessageSpeaker();
	}

	/**
	 * 设置用户名
	 *
	 * @param id
	 */
	@Override
	public boolean setUserName(String id) {


		// Returns whether the commit succeeded.
		return HXPreferenceUtils.getInstance().setUserName(id);
	}

	/**
	 * 获取用户名
	 */
	@Override
	public String getUserName() {

		return HXPreferenceUtils.getInstance().getUserName();
	}

	/**
	 * 设置密码
	 *
	 * @param password
	 */
	@Override
	public boolean setPassword(String password) {


		return HXPreferenceUtils.getInstance().setPassword(password);
	}

	/**
	 * 获取密码
	 */
	@Override
	public String getPassword() {

		return HXPreferenceUtils.getInstance().getPassword();
	}

	@Override
	public boolean getAcceptInvitationAlways() {
		// Fixed at false; initOptions passes this to the SDK, so invitations are not accepted
		// automatically.
		return false;
	}

	@Override
	public boolean getUserRoster() {
		// Fixed at false, so initOptions turns roster use off.
		return false;
	}

	@Override
	public boolean getRequireReadAck() {
		return false;
	}

	@Override
	public boolean getRequireDeliveryAck() {
		return false;
	}

	@Override
	public boolean isSandboxMode() {
		// Fixed at false, so onInit never switches the SDK to sandbox mode.
		return false;
	}

	@Override
	public boolean isDebugMode() {
		// Fixed at false, so onInit never turns on SDK debug logging.
		return false;
	}


}
