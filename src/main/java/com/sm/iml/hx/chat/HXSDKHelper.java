/*
 * Sets up the chat SDK and bridges it to the library's ISDKHelper interface. onInit stores the
 * context and gets the HXSDKModel singleton, then returns early unless the current process name
 * matches a fixed package name. Otherwise it initializes the SDK and applies the model's settings
 * through initOptions. Login credentials live in the model's preferences: logout clears them once
 * the chat manager reports success, and isLogined checks only that both are stored. The
 * notification listener setters replace options that initOptions resets to null, so they belong
 * after onInit.
 */
package com.sm.iml.hx.chat;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatConfig;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chat.EMMessage;
import com.easemob.chat.OnMessageNotifyListener;
import com.easemob.chat.OnNotificationClickListener;
import com.easemob.util.EMLog;
import com.easemob.util.HanziToPinyin;
import com.sm.ChatLog;
import com.sm.lib.chat.IContact;
import com.sm.lib.chat.OnClickNotificationListener;
import com.sm.lib.chat.OnMessageNotificationListener;
import com.sm.lib.chat.listener.ICallBack;
import com.sm.lib.chat.listener.IConnectionListener;
import com.sm.lib.help.ISDKHelper;
import com.sm.lib.model.ISDKModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressLint("DefaultLocale")
class HXSDKHelper implements ISDKHelper {

    private final static String TAG = "HXSDKHelper";

    /**
     * Holds the last instance constructed; the public constructor also sets it, so getInstance
     * returns whichever HXSDKHelper was created most recently.
     */
    private static HXSDKHelper me = null;
    
    /**
     * 当前用户nickname
     */
    private String currentUserNick;
    protected Context appContext = null;
    protected ISDKModel hxModel = null;
    /**
     * Set only after a full init; while it is false, onInit repeats every step on the next call.
     */
    private boolean sdkInited = false;

    public HXSDKHelper() {
        me = this;
    }

    public static HXSDKHelper getInstance() {

        if (me == null) {

            me = new HXSDKHelper();
        }

        return me;
    }

    @Override
    public boolean onInit(Context context) {


        if (!sdkInited) {
            // appContext must be assigned before isCreate runs, since getAppName reads it to query
            // the running processes.
            appContext = context;
            if (hxModel == null) {
                hxModel = HXSDKModel.getInstance(context);

            }
            
            // 非主进程时不初始化SDK
            if (isCreate()) { 
                // Returns false without setting sdkInited, so the SDK stays uninitialized in a
                // non-matching process and a later call checks the process again.
                return false;
            }
            
            // The SDK is initialized before the environment, debug and option calls that follow
            // it.
            EMChat.getInstance().init(appContext);

            // HXSDKModel always returns false here and for isDebugMode, so with that model sandbox
            // and debug modes stay off.
            if (hxModel.isSandboxMode()) {
                EMChat.getInstance().setEnv(EMChatConfig.EMEnvMode.EMSandboxMode);

            }

            if (hxModel.isDebugMode()) {
                //SET this flag true if you want to see more sdk log, otherwise, set it false
                EMChat.getInstance().setDebugMode(true);
            }

            initOptions();

            initListener();

            sdkInited = true;

        }

        // Returns true both when this call finished init and when an earlier call already had.
        return true;
    }

    /**
     * 获取接口模型
     */
    @Override
    public ISDKModel getModel() {
        return hxModel;
    }

    @Override
    public String getUserName() {

        return hxModel.getUserName();
    }

    @Override
    public String getPassword() {

        return hxModel.getPassword();
    }

    @Override
    public void setUserName(String userName) {

        hxModel.setUserName(userName);
    }

    @Override
    public void setPassword(String password) {

        hxModel.setPassword(password);
    }

    @Override
    public ISDKModel createModel() {

        return null;
    }

    @Override
    public void initOptions() {

        // Requires hxModel to be set, which onInit does first; each option is read from the
        // model's preferences or its fixed values.
        EMChatOptions options = EMChatManager.getInstance().getChatOptions();
        options.setAcceptInvitationAlways(hxModel.getAcceptInvitationAlways());//自动同意好友请求
        options.setUseRoster(hxModel.getUserRoster());//自动获取到好友列表
        options.setNotifyBySoundAndVibrate(hxModel.getMessageNotification());//通知
        options.setNoticeBySound(hxModel.getMessageSound());//有消息来时是否播放铃声
        options.setNoticedByVibrate(hxModel.getMessageVibrate());//是否震动
        options.setUseSpeaker(hxModel.getMessageSpeaker());//是否播放语音
        options.setRequireAck(hxModel.getRequireReadAck());
        options.setRequireDeliveryAck(hxModel.getRequireDeliveryAck());
        //设置点击通知需要跳转到哪个页面
        options.setOnNotificationClickListener(null);

        // Resetting the notify text here, together with the click listener just above, drops any
        // handler set earlier; calling setOnMessageNotificationListener and
        // setOnNotificationClickListener after onInit puts them back.
        options.setNotifyText(null);//设置自定义的通知栏提示文字

        //程序在后台时显示通知
        options.setShowNotificationInBackgroud(true);
    }

    /**
     * 退出登陆
     *
     * @param callback
     */
    @Override
    public void logout(final ICallBack callback) {

        // The stored username and password are cleared to null only on a successful logout, which
        // makes isLogined return false afterwards; progress and errors are forwarded unchanged,
        // and callback may be null.
        HXChatEngine.getInstance().getChatManager().logout(new ICallBack() {

            @Override
            public void onSuccess() {

                HXSDKHelper.this.setUserName(null);
                HXSDKHelper.this.setPassword(null);

                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onProgress(int progress, String status) {

                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }
        });

    }

    /**
     * 是否已经登陆过
     *
     * @return 是否已经登陆过
     */
    @Override
    public boolean isLogined() {

        // Checks stored values only, not a live connection; a null model, an empty username or an
        // empty password each give false.
        if (hxModel != null && !TextUtils.isEmpty(hxModel.getUserName()) && !TextUtils.isEmpty(hxModel.getPassword())) {

            return true;
        }

        return false;
    }

    @Override
    public Object getMessageNotifyListener() {

        return null;
    }

    @Override
    public Object getNotificationClickListener() {

        return null;
    }

    @Override
    public void initListener() {

        Log.d(TAG, "init listener");

    }

    @Override
    public void onConnectionConflict() {

    }

    @Override
    public void onConnectionConnected() {

    }

    @Override
    public void onConnectionDisconnected(IConnectionListener.SMError error) {

    }

    @Override
    public String getAppName(int pID) {
        String processName = null;
        // Walks the running processes, so appContext must already have been set by onInit.
        ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        PackageManager pm = appContext.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                // On a pid match the name is accepted only if the package manager resolves it to
                // an installed application. Otherwise the exception is swallowed and the loop goes
                // on, and the method returns null when no process qualifies.
                if (info.pid == pID) {

                    // 进程名不是已安装应用时抛出异常，继续查找
                    pm.getApplicationLabel(pm.getApplicationInfo(info.processName, PackageManager.GET_META_DATA));

                    processName = info.processName;

                    return processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }

    @Override
    public Map<String, IContact> getContactList() {

        return null;
    }

    public void setContactList(Context context) {
        // Builds one HXContact per roster username, gives each an index header and saves them all
        // through HXContactDao; a null name list saves nothing.
        List<String> usernames = HXContactManager.getInstance().getContactUserNames();

        if (usernames != null) {
            ChatLog.d("roster", "contacts size: " + usernames.size());
            // Keyed by username, so duplicate names in the list collapse into one contact.
            Map<String, HXContact> userlist = new HashMap<String, HXContact>();
            for (String username : usernames) {

                HXContact user = new HXContact(username);

                user.setUsername(username);

                setUserHearder(username, user);

                userlist.put(username, user);
            }

            HXContactDao dao = new HXContactDao(context);

            List<IContact> users = new ArrayList<IContact>(userlist.values());

            dao.saveContactList(users);

        }
    }

    @Override
    public IContact setUserHead(String username) {

        // Builds a new contact whose header letter comes from the nick if present, else the
        // username. For example, "item_new_friends" gets an empty header and "9lives" gets "#".
        // For "alice", the first character is converted, its first letter is uppercased to "A",
        // and "A" is kept because lowercase 'a' lies in a–z.
        IContact user = new HXContact(username);

        user.setUsername(username);

        String headerName = null;

        if (!TextUtils.isEmpty(user.getNick())) {
            headerName = user.getNick();
        } else {
            headerName = user.getUsername();
        }

        // The special key item_new_friends is checked first, so it gets an empty header whatever
        // its first character is.
        if (username.equals("item_new_friends")) {
            user.setHeader("");
        } else if (Character.isDigit(headerName.charAt(0))) {
            user.setHeader("#");
        } else {
            // headerName must be non-empty because its first character is read; the first letter
            // of the converted pinyin is uppercased.
            user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1)
                    .toUpperCase());
            char header = user.getHeader().toLowerCase().charAt(0);
            // Any header that is not an ASCII letter after conversion falls back to "#".
            if (header < 'a' || header > 'z') {
                user.setHeader("#");
            }
        }

        return user;
    }

    /**
     * Applies the same header rule as setUserHead, but to an existing HXContact instead of
     * returning a new one.
     */
    protected void setUserHearder(String username, HXContact user) {
        String headerName = null;

        if (!TextUtils.isEmpty(user.getNick())) {

            headerName = user.getNick();
        } else {
            headerName = user.getUsername();
        }

        if (username.equals("item_new_friends")) {

            user.setHeader("");
        } else if (Character.isDigit(headerName.charAt(0))) {

            user.setHeader("#");
        } else {
            user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1)
                    .toUpperCase());
            char header = user.getHeader().toLowerCase().charAt(0);
            if (header < 'a' || header > 'z') {

                user.setHeader("#");
            }
        }
    }

    @Override
    public String getCurrentUserNick() {
        return currentUserNick;
    }

    public void setCurrentUserNick(String currentUserNick) {
        // The nick is kept locally even when the SDK update below fails; a failure is only logged.
        this.currentUserNick = currentUserNick;

        // 设置当前用户nickname到sdk
        boolean updatenick = HXChatManager.getInstance().updateCurrentUserNick(currentUserNick);
        if (!updatenick) {

            EMLog.e("LoginActivity", "update current user nick fail");
        }

    }

    @Override
    public void setOnMessageNotificationListener(final OnMessageNotificationListener onMessageNotificationListener) {

        EMChatOptions options = EMChatManager.getInstance().getChatOptions();

        // Each SDK callback wraps the EMMessage in an HXMessage and returns the listener's answer,
        // so the listener must be non-null by the time a message arrives.
        options.setNotifyText(new OnMessageNotifyListener() {

            @Override
            public int onSetSmallIcon(EMMessage message) {

                return onMessageNotificationListener.onSetSmallIcon(new HXMessage(message));
            }

            @Override
            public String onSetNotificationTitle(EMMessage message) {

                return onMessageNotificationListener.onSetNotificationTitle(new HXMessage(message));
            }

            @Override
            public String onNewMessageNotify(EMMessage message) {

                return onMessageNotificationListener.onNewMessageNotify(new HXMessage(message));
            }

            @Override
            public String onLatestMessageNotify(EMMessage message, int fromUsersNum, int messageNum) {

                // fromUsersNum and messageNum are passed through unchanged.
                return onMessageNotificationListener.onLatestMessageNotify(new HXMessage(message), fromUsersNum, messageNum);
            }
        });

    }

    @Override
    public void setOnNotificationClickListener(final OnClickNotificationListener onClickNotificationListener) {

        EMChatOptions options = EMChatManager.getInstance().getChatOptions();

        // Replaces the null click listener set by initOptions and hands the Intent returned by the
        // library listener back to the SDK.
        options.setOnNotificationClickListener(new OnNotificationClickListener() {

            @Override
            public Intent onNotificationClick(EMMessage message) {

                return onClickNotificationListener.onNotificationClick(new HXMessage(message));
            }
        });

    }

    @Override
    public boolean isCreate() {
        // Returns false only in the process whose name matches the fixed package name, ignoring
        // case. It returns true when the name differs or cannot be resolved, and in that case
        // onInit skips SDK setup.
        int pid = android.os.Process.myPid();
        String processAppName = getAppName(pid);
        //根据进程的信息获取当前进程的名字
        if (processAppName != null && processAppName.equalsIgnoreCase("com.garvolix.seekliving")) {
            return false;
        } else {
            Log.i(TAG,"第三方SDK  processAppName:"+processAppName);
        }
        return true;
    }

}
