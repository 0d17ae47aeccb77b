// Stand-in for the Easemob 2.x SDK (com.easemob.chat.EMChat): SDK entry. Holds the app context
// and the settings it is given; there is no vendor server to talk to.
package com.easemob.chat;

import android.content.Context;

import com.easemob.EMCallBack;

public class EMChat {
    private static final EMChat INSTANCE = new EMChat();
    private Context appContext;
    private boolean debugMode, autoLogin = true, appInited, initSingleProcess;
    private String userName, password;
    private EMChatConfig.EMEnvMode env = EMChatConfig.EMEnvMode.EMProductMode;

    public static EMChat getInstance() { return INSTANCE; }

    public void init(Context context) { appContext = context.getApplicationContext(); }

    public Context getAppContext() { return appContext; }

    /**
     * The version is a fixed text here; the real SDK reports its own release.
     */
    public String getVersion() { return "2.x-standin"; }

    public void setDebugMode(boolean debugMode) { this.debugMode = debugMode; }

    public void setAutoLogin(boolean autoLogin) { this.autoLogin = autoLogin; }

    public void setAppInited() { appInited = true; }

    public void setInitSingleProcess(boolean single) { initSingleProcess = single; }

    public void setUserName(String userName) { this.userName = userName; }

    public void setPassword(String password) { this.password = password; }

    public void setEnv(EMChatConfig.EMEnvMode mode) { env = mode; }

    /** Logs would go to the vendor's server, which this stand-in has none of. */
    public void uploadLog(EMCallBack callback) {
        callback.onError(-1, "log upload is not available");
    }
}
