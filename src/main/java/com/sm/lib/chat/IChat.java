/*
 * Declares the SDK entry point: credentials, debug, single-process and auto-login switches, choice
 * of environment, log upload, version lookup and initialization from a Context.
 */
package com.sm.lib.chat;

import android.content.Context;

import com.sm.lib.chat.listener.ICallBack;

/**
 * Cloud SDK入口类<br>
 * 
 **/
public interface IChat {

	/**
	 * 
	 * 这两个方法设置用户账号
	 * 
	 * @param usr
	 */
	void setUserName(String usr);

	void setPassword(String pwd);

	/**
	 * 设置是否开启debug模式
	 * 
	 * @param enableDebugMode
	 */
	void setDebugMode(boolean enableDebugMode);
    
    void setInitSingleProcess(boolean isInitSingleProcess);

	/**
	 * 描述：上传日志到服务器
	 */
	void uploadLog(ICallBack callback);

	void setEnv(DevelopType developType);

	/**
	 * The environment choices that setEnv accepts.
	 */
	public enum DevelopType {
		PRODUCT_MODE, SANDBOX_MODE
	}

	Context getAppContext();

	void setAutoLogin(boolean b);

	/**
	 * IChatManager declares a setAppInited with the same signature.
	 */
	void setAppInited();

	String getVersion();

	/**
	 * 描述：为第三方做扩展接口，初始化SDK
	 * 
	 * @param context
	 */
	void init(Context context);

}
