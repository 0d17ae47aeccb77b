/*
 * Logs the stored user into the chat server from a background thread. It reads the chat password
 * and IM user name from UserConfig, turns on auto-login for the default chat engine, and calls the
 * chat manager's login only when a password is stored. Progress and errors are reported as toasts,
 * and success does nothing further.
 */
package com.garvolix.seekliving.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.sm.iml.hx.chat.ChatFactory;
import com.sm.lib.chat.IChatManager;
import com.sm.lib.chat.listener.ICallBack;
import com.garvolix.seekliving.config.UserConfig;

public class LoginChatServerAsyncTask extends AsyncTask<Void, Integer, Void> {
    private Context context;

    public LoginChatServerAsyncTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        loginChatServer();
        return null;
    }

    private void loginChatServer() {
        String imPassword = UserConfig.getInstance(context).getChatPassword();
        // Auto-login is switched on before the password check, so it is set even when no login is
        // attempted.
        ChatFactory.getInstance().getDefaultChatEngine(context).getChat().setAutoLogin(true);
        IChatManager chatManager = ChatFactory.getInstance().getDefaultChatEngine(context).getChatManager();
        // When no chat password is stored, no login is attempted.
        if (TextUtils.isEmpty(imPassword)) {
            return;
        }
        chatManager.login(context, UserConfig.getInstance(context).getImUserName(), imPassword, new ICallBack() {
            @Override
            public void onSuccess() {}

            @Override
            public void onProgress(int i, String s) {
                ToastUtil.show(context, "环信登录中……");
            }

            @Override
            public void onError(int i, String s) {
                ToastUtil.show(context, "环信登录失败");
            }
        });
    }
}
