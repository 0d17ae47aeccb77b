/*
 * Common contract for file-backed message bodies: each tracks a file name, a local path, a remote
 * URL and a secret, and accepts a callback for downloading.
 */
package com.sm.lib.chat.messagebody;

import com.sm.lib.chat.listener.ICallBack;

public abstract class AbsFileMessageBody implements IMessageBody {

    public abstract String getSecret() ;


    public abstract void setSecret(String secret);


    public abstract String getFileName();


    public abstract void setFileName(String name);


    public abstract String getLocalUrl();


    public abstract void setRemoteUrl(String remoteUrl);


    public abstract void setLocalUrl(String localUrl);


    public abstract String getRemoteUrl();


    /**
     * Takes the ICallBack the implementation uses for download progress or results.
     */
    public abstract void setDownloadCallback(ICallBack callBack);
}
