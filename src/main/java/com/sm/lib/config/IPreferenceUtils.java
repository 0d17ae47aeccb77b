/*
 * Persistent settings contract for the message notification, sound, vibration and speaker
 * switches, plus the stored login name and password.
 */
package com.sm.lib.config;

/**
 * file: IPreferenceUtils
 */
public interface IPreferenceUtils {

	boolean getMessageNotification();

	void setMessageNotification(boolean paramBoolean);

	boolean getMessageSound();

	void setMessageSound(boolean paramBoolean);

	boolean getMessageVibrate();

	void setMessageVibrate(boolean paramBoolean);

	boolean getMessageSpeaker();

	void setMessageSpeaker(boolean paramBoolean);
	
	/**
	 * Unlike the switch setters above, which return void, the credential setters return a boolean
	 * result to the caller.
	 */
	boolean setUserName(String name);
	
	boolean setPassword(String pwd);
	
	String getUserName();
	
	String getPassword();
	
	
}
