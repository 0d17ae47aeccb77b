/*
 * Contract for a helper around a chat SDK. It initialises the SDK with a Context, installs
 * listeners and options, and creates and exposes an ISDKModel for stored settings. It also keeps
 * the user name and password and receives connection events. It holds the listeners for
 * notification clicks and incoming message notifications, and isCreate reports whether
 * initialisation has already happened.
 */
package com.sm.lib.help;

import android.content.Context;

import com.sm.lib.chat.IContact;
import com.sm.lib.chat.OnClickNotificationListener;
import com.sm.lib.chat.OnMessageNotificationListener;
import com.sm.lib.chat.listener.ICallBack;
import com.sm.lib.chat.listener.IConnectionListener;
import com.sm.lib.model.ISDKModel;

import java.util.Map;

public interface ISDKHelper {
	/**
	 * 初始化SDK
	 * 
	 * @return
	 */
	public boolean onInit(Context context);

	/**
	 * 用户是否登录
	 * 
	 * @return
	 */
	boolean isLogined();

	/**
	 * 当前登录用户的昵称
	 */
	String getCurrentUserNick();

	/**
	 * 获取联系人列表
	 * 
	 * @return
	 */
	Map<String, IContact> getContactList();

	/**
	 * 初始化监听器
	 */
	void initListener();

	/**
	 * 设置用户头像
	 */
	public IContact setUserHead(String username);

	/**
	 * 是否已经初始化过了
	 * 
	 * @return
	 */
	public boolean isCreate();

	/**
	 * A disconnect carries an SMError describing the cause; a conflict has its own callback and is
	 * not reported as a plain disconnect.
	 */
	public void onConnectionDisconnected(IConnectionListener.SMError smError);

	public void onConnectionConnected();

	public void onConnectionConflict();

	/**
	 * 初始化配置
	 */
	public void initOptions();

	/**
	 * 创建sdk的Model
	 * 
	 * @return
	 */
	ISDKModel createModel();

	/**
	 * 获取sdk model
	 * 
	 * @return
	 */
	ISDKModel getModel();

	String getAppName(int resId);

	/**
	 * 退出登陆
	 * 
	 * @param callback
	 *            callback
	 */
	void logout(ICallBack callback);

	void setPassword(String password);

	void setUserName(String username);

	String getPassword();

	String getUserName();

	/**
	 * The listener comes back as Object rather than the type the matching setter takes, so callers
	 * must cast it.
	 */
	public Object getNotificationClickListener();

	void setOnNotificationClickListener(OnClickNotificationListener listener);

	public Object getMessageNotifyListener();

	void setOnMessageNotificationListener(OnMessageNotificationListener listener);
}
