/*
 * Stores the chat settings and the saved login in a private SharedPreferences file: four
 * notification flags plus a username and password. A single instance is created by init(Context)
 * and reached through getInstance(), which throws until init has run. The preferences object and
 * its editor are static and shared, and each setter writes one key and commits at once.
 */
package com.sm.iml.hx.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.sm.lib.config.IPreferenceUtils;

class HXPreferenceUtils implements IPreferenceUtils {

	/**
	 * Holds the only instance; init sets it once and never replaces it.
	 */
	private static HXPreferenceUtils mPreferenceUtils;
	private static SharedPreferences mSharedPreferences;
	/**
	 * One editor is reused by every setter, and each put is followed by commit, so no change stays
	 * pending between calls.
	 */
	private static SharedPreferences.Editor editor;

	public static final String PREFERENCE_NAME = "saveInfo";
	private static final String PREF_USERNAME = "username";
	private static final String PREF_PWD = "pwd";
	private String SHARED_KEY_SETTING_NOTIFICATION = "shared_key_setting_notification";
	private String SHARED_KEY_SETTING_SOUND = "shared_key_setting_sound";
	private String SHARED_KEY_SETTING_VIBRATE = "shared_key_setting_vibrate";
	private String SHARED_KEY_SETTING_SPEAKER = "shared_key_setting_speaker";

	/**
	 * 私有化，加载SharedPreferences
	 * 
	 * @param paramContext
	 */
	private HXPreferenceUtils(Context paramContext) {
		// Only the context from the first init call is used; later calls keep the first
		// preferences object.
		mSharedPreferences = paramContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		editor = mSharedPreferences.edit();
	}

	public synchronized static void init(Context paramContext) {

		// init is synchronized on the class, so two threads calling it at the same time still
		// create a single instance.
		if (mPreferenceUtils == null) {
			mPreferenceUtils = new HXPreferenceUtils(paramContext);
		}

	}
	public static HXPreferenceUtils getInstance () {
		if (mPreferenceUtils == null) {
			// Fails at once rather than returning null when init has not been called.
			throw new RuntimeException("please init first!");
		}

		return mPreferenceUtils;
	}
	
	
	@Override
	public void setMessageNotification(boolean paramBoolean) {
		editor.putBoolean(SHARED_KEY_SETTING_NOTIFICATION, paramBoolean);
		editor.commit();

	}

	@Override
	public boolean getMessageNotification() {
		// Each of the four flags reads as true when it has never been stored.
		return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_NOTIFICATION, true);
	}

	@Override
	public void setMessageSound(boolean paramBoolean) {
		editor.putBoolean(SHARED_KEY_SETTING_SOUND, paramBoolean);
		editor.commit();
	}

	@Override
	public boolean getMessageSound() {
		return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_SOUND, true);
	}

	@Override
	public void setMessageVibrate(boolean paramBoolean) {

		editor.putBoolean(SHARED_KEY_SETTING_VIBRATE, paramBoolean);
		editor.commit();
	}

	@Override
	public boolean getMessageVibrate() {
		return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_VIBRATE, true);
	}

	@Override
	public void setMessageSpeaker(boolean paramBoolean) {
		editor.putBoolean(SHARED_KEY_SETTING_SPEAKER, paramBoolean);
		editor.commit();
	}

	@Override
	public boolean getMessageSpeaker() {
		return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_SPEAKER, true);
	}

	@Override
	public boolean setUserName (String userName) {

		editor.putString(PREF_USERNAME, userName);

		// Returns commit's result, which is false when the write to storage fails.
		return editor.commit();
	}
	@Override
	public boolean setPassword (String password) {

		editor.putString(PREF_PWD, password);

		return editor.commit();
	}
	
	@Override
	public String getUserName() {

		// Returns null when no username has been saved.
		return mSharedPreferences.getString(PREF_USERNAME, null);
	}
	@Override
	public String getPassword() {

		return mSharedPreferences.getString(PREF_PWD, null);
	}

}
