package com.garvolix.seekliving.ui.dynamic.download;

/**
 * Callbacks for a DownloadTask's lifecycle.
 */
public interface DownloadTaskListener {

    public void preDownload();

    public void updateProcess(DownloadTask task);

    public void finishDownload(DownloadTask task);

    /**
     * Receives only a code, not the task.
     */
    public void errorDownload(int errorCode);
}
