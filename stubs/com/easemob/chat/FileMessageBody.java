// Stand-in for the Easemob 2.x SDK: base of bodies carrying a file. Nothing is uploaded: the
// remote url of a sent file is its local file:// address, which EMChatManager.downloadFile copies.
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.io.File;

public abstract class FileMessageBody extends MessageBody {
    String fileName;
    String localUrl;
    String remoteUrl;
    String secret;
    transient EMCallBack downloadCallback;

    public FileMessageBody() {
    }

    FileMessageBody(File file) {
        fileName = file.getName();
        localUrl = file.getAbsolutePath();
    }

    public String getFileName() { return fileName; }

    public void setFileName(String fileName) { this.fileName = fileName; }

    public String getLocalUrl() { return localUrl; }

    public void setLocalUrl(String localUrl) { this.localUrl = localUrl; }

    public String getRemoteUrl() { return remoteUrl; }

    public void setRemoteUrl(String remoteUrl) { this.remoteUrl = remoteUrl; }

    public String getSecret() { return secret; }

    public void setSecret(String secret) { this.secret = secret; }

    /** Told about EMChatManager.asyncFetchMessage fetching this file. */
    public void setDownloadCallback(EMCallBack callback) { this.downloadCallback = callback; }
}
