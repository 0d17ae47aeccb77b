/*
 * Callbacks a DownloadTask makes at start, on progress, on failure with an error code, and on
 * completion.
 */
package com.garvolix.seekliving.moguding_3_0.ui.file.download;

public interface DownloadTaskListener {

    public abstract void preDownload();

    public abstract void updateProcess(DownloadTask downloadTask);

    public abstract void errorDownload(int errorCode);

    public abstract void finishDownload(DownloadTask downloadTask);

}
