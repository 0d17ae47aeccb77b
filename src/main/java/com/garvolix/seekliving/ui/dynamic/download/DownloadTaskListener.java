/*
 * Callbacks through which a download reports its start, progress, completion with the task, or
 * failure with a code.
 */
package com.garvolix.seekliving.ui.dynamic.download;

import com.garvolix.seekliving.moguding_3_0.ui.file.download.DownloadTask;

public interface DownloadTaskListener {

    public void preDownload();

    public void updateProcess(DownloadTask task);

    public void finishDownload(DownloadTask task);

    public void errorDownload(int errorCode);
}
