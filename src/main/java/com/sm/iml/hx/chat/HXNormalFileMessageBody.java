/*
 * Adapts an EMMessage NormalFileMessageBody to the AbsNormalFileMessageBody type. Each getter and
 * setter reads or writes the wrapped body directly, so changes through this adapter are seen by
 * any other holder of the same body. The three constructors either create an empty body, build one
 * from a File, or wrap a body that already exists.
 */
package com.sm.iml.hx.chat;

import com.easemob.EMCallBack;
import com.easemob.chat.NormalFileMessageBody;
import com.sm.lib.chat.listener.ICallBack;
import com.sm.lib.chat.messagebody.AbsNormalFileMessageBody;
import com.sm.lib.chat.messagebody.IMessageBody;

import java.io.File;

class HXNormalFileMessageBody extends AbsNormalFileMessageBody {
    /**
     * The wrapped body that every accessor delegates to. The constructors always set it, although
     * the third accepts whatever body is passed.
     */
    private NormalFileMessageBody messageBody;

    public HXNormalFileMessageBody() {
        messageBody = new NormalFileMessageBody();
    }

    public HXNormalFileMessageBody(File file) {
        messageBody = new NormalFileMessageBody(file);
    }

    /**
     * The given body is held by reference, so this adapter and the caller share one object.
     */
    public HXNormalFileMessageBody(NormalFileMessageBody messageBody) {
        this.messageBody = messageBody;
    }

    public IMessageBody getMessageBody() {
        return null;
    }

    /**
     * Returns the size the wrapped body reports.
     */
    public long getFileSize() {
        return messageBody.getFileSize();
    }

    @Override
    public void setDownloadCallback(final ICallBack callback) {
        // Success, progress and error events are all forwarded to the given callback. A null
        // callback throws when the first event arrives.
        messageBody.setDownloadCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onProgress(int i, String s) {
                callback.onProgress(i, s);
            }

            @Override
            public void onError(int i, String s) {
                callback.onError(i, s);
            }
        });
    }

    public String getFileName() {
        return messageBody.getFileName();
    }

    public void setFileName(String FileName) {
        messageBody.setFileName(FileName);
    }

    public String getLocalUrl() {
        return messageBody.getLocalUrl();
    }

    public void setLocalUrl(String localUrl) {
        messageBody.setLocalUrl(localUrl);
    }

    public String getRemoteUrl() {
        return messageBody.getRemoteUrl();
    }

    public void setRemoteUrl(String remoteUrl) {
        messageBody.setRemoteUrl(remoteUrl);
    }

    /**
     * The secret is stored on the wrapped body; this class does not read or check it.
     */
    public void setSecret(String secret) {
        messageBody.setSecret(secret);
    }

    public String getSecret() {
        return messageBody.getSecret();
    }
}
