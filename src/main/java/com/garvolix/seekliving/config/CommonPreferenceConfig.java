/*
 * Stores and reads app-wide key/value settings in one private SharedPreferences file through a
 * lazily created singleton. Callers get the instance with getInstance, then use typed put/save
 * methods that commit synchronously and getters that fall back to a default when the key is
 * absent. Some writers open a fresh editor for each call, while others reuse the editor created in
 * the constructor. Both kinds write to the same file, so a key written one way can be read by any
 * getter of the matching type.
 */
package com.garvolix.seekliving.config;

import android.content.Context;
import android.content.SharedPreferences;

public class CommonPreferenceConfig {

    /**
     * These key names are used with the generic save and get methods. Each key's stored type is
     * set by whichever overload the caller writes it with, and reading it back with a getter of
     * another type throws ClassCastException.
     */
    public static final String KEY_APP_RATTING = "app_ratting";
    public static final String KEY_REGISTER_PERFECT = "register_perfect";
    public static final String KEY_ISTEST = "isTest";
    public static final String KEY_DISTRICT_VERSION = "district_version";
    public static final String KEY_INIT_CHAT_CONFIG = "init_chat_config";
    public static final String KEY_CUSTOM_FUNCTION_PFID = "custom_function_pfid";
    public static final String KEY_UMENG_DEVICE_TOKEN = "umeng_device_token";
    public static final String KEY_XINYAN_SAVE_DATA = "xinyan_save_data";
    public static final String KEY_XINYAN_TOKEN = "token";
    public static final String KEY_XINYAN_SAVE_TIME = "xinyan_save_time";
    public static final String KEY_XINYAN_ERROR_CODE = "xinyan_error_code";

    private SharedPreferences mSharePre;
    private static CommonPreferenceConfig mInstance;
    private static final String SP_NAME = "commonPerference";
    /**
     * Created once in the constructor and reused. Puts made through it accumulate in this editor
     * until the next commit on it.
     */
    private SharedPreferences.Editor mEditor;

    private CommonPreferenceConfig(Context context) {
        mSharePre = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        mEditor = mSharePre.edit();
    }

    /**
     * The first call fixes the Context behind the file; later calls return the same object and
     * ignore their argument.
     */
    public static CommonPreferenceConfig getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new CommonPreferenceConfig(context);
        }
        return mInstance;
    }

    public void saveSharedPerferences(String strKey, String pramString) {
        SharedPreferences.Editor editor = mSharePre.edit();
        editor.putString(strKey, pramString);
        editor.commit();
    }

    /**
     * putBoolean unboxes the Boolean, so a null argument throws NullPointerException before
     * anything is written.
     */
    public void saveSharedPerferences(String strKey, Boolean pramString) {
        mEditor.putBoolean(strKey, pramString);
        mEditor.commit();
    }

    public void saveValue(String key, String value) {
        SharedPreferences.Editor editor = mSharePre.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void saveValue(String key, long value) {
        SharedPreferences.Editor editor = mSharePre.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public void saveValue(String key, int value) {
        SharedPreferences.Editor editor = mSharePre.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Returns the empty string when the key is missing, so an absent key and a stored empty value
     * look the same here.
     */
    public String getValue(String key) {
        return mSharePre.getString(key, "");
    }

    public String getValue(String key, String defValue) {
        return mSharePre.getString(key, defValue);
    }

    public long getValue(String key, long defValue) {
        return mSharePre.getLong(key, defValue);
    }

    public int getValue(String key, int defValue) {
        return mSharePre.getInt(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mEditor.putBoolean(key, value);
        mEditor.commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mSharePre.getBoolean(key, defValue);
    }

    public void putInt(String key,int vlaue){
        mEditor.putInt(key,vlaue);
        mEditor.commit();
    }

    public int getInt(String key,int defValue){
        return mSharePre.getInt(key,defValue);
    }

    /**
     * 七牛token
     */
    public void setQiniuToken(String token) {
        mEditor.putString("qiniuToken", token);
        mEditor.commit();
    }

    public String getQiniuToken() {
        return mSharePre.getString("qiniuToken", "");
    }

    /**
     * 七牛token过期时间
     */
    public void setQiniuExpiredTime(long expiredTime) {
        mEditor.putLong("expiredTime", expiredTime);
        mEditor.commit();
    }

    public long getQiniuExpiredTime() {
        return mSharePre.getLong("expiredTime", 0L);
    }

    /**
     * 最后一次鉴权请求的时间
     */
    public void setIdentifyTime(long identify_time){
        mEditor.putLong("identify_time",identify_time);
        mEditor.commit();
    }

    public long getIdentifyTime(){
        return  mSharePre.getLong("identify_time",0);
    }

    public void clear() {
        // On commit the editor applies clear before any pending puts, so this removes every key in
        // the file, including keys written through fresh editors.
        mEditor.clear();
        mEditor.commit();
    }

}
