/*
 * Adapts the EMChat SDK object to the IChat interface by forwarding each setting, init, credential
 * and log upload call to the wrapped instance. Every forwarding method first checks that the
 * wrapped object is non-null, and otherwise does nothing or returns null. A shared instance built
 * from EMChat.getInstance() comes from getInstance, while the one-argument constructor lets
 * callers wrap another EMChat.
 */
package com.sm.iml.hx.chat;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatConfig;
import com.sm.lib.chat.IChat;
import com.sm.lib.chat.listener.ICallBack;

class HXChat implements IChat {

	private static HXChat hxChat;

	private EMChat emChat;

	/**
	 * Wraps the given SDK object; passing null turns every method into a no-op.
	 */
	public HXChat(EMChat emChat) {
		this.emChat = emChat;
	}

	public HXChat() {
		emChat = EMChat.getInstance();
	}

	public static HXChat getInstance() {
		if (hxChat == null) {
			hxChat = new HXChat();
		}
		return hxChat;
	}

	@Override
	public void setDebugMode(boolean debugModel) {
		if (emChat != null) {
			emChat.setDebugMode(debugModel);
		}
	}

	@Override
	public void setAutoLogin(boolean autoLogin) {
		if (emChat != null) {
			emChat.setAutoLogin(autoLogin);
		}
	}

	@Override
	public void setAppInited() {
		if (emChat != null) {
			emChat.setAppInited();
		}
	}

	@Override
	public void setInitSingleProcess(boolean initSingleProcess) {
		if (emChat != null) {
			emChat.setInitSingleProcess(initSingleProcess);
		}
	}

	/**
	 * Relays each SDK callback (success, progress, error) unchanged to mCallBack, so mCallBack
	 * must not be null; nothing is reported at all if emChat is null.
	 */
	@Override
	public void uploadLog(final ICallBack mCallBack) {
		if (emChat != null) {
			emChat.uploadLog(new EMCallBack() {

				@Override
				public void onSuccess() {
					mCallBack.onSuccess();
				}

				@Override
				public void onProgress(int progress, String status) {
					mCallBack.onProgress(progress, status);
				}

				@Override
				public void onError(int code, String message) {
					mCallBack.onError(code, message);
				}
			});
		}
	}

	@Override
	public void setUserName(String username) {
		if (emChat != null) {
			emChat.setUserName(username);
		}
	}

	@Override
	public void setPassword(String pwd) {
		if (emChat != null) {
			emChat.setPassword(pwd);
		}
	}

	@Override
	public void init(Context context) {
		if (emChat != null) {
			emChat.init(context);
		}
	}

	/**
	 * Returns null when no SDK object is wrapped, so callers must handle a missing version.
	 */
	@Override
	public String getVersion() {
		if (emChat != null) {
			return emChat.getVersion();
		} else {
			return null;
		}
	}

	@Override
	public Context getAppContext() {
		if (emChat != null) {
			return emChat.getAppContext();
		} else {
			return null;
		}
	}

	/**
	 * Only PRODUCT_MODE selects the production environment; any other value, null included, falls
	 * back to the sandbox mode.
	 */
	@Override
	public void setEnv(DevelopType type) {
		if (emChat != null) {
			if (type == DevelopType.PRODUCT_MODE) {
				emChat.setEnv(EMChatConfig.EMEnvMode.EMProductMode);
			} else {
				emChat.setEnv(EMChatConfig.EMEnvMode.EMSandboxMode);
			}
		}
	}
}
