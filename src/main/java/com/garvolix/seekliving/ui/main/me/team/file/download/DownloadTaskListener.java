/*
 * Callbacks DownloadTask invokes to report start, progress, completion or an error code.
 */
package com.garvolix.seekliving.ui.main.me.team.file.download;

public interface DownloadTaskListener {
	
	void preDownload();
	
	void updateProcess(DownloadTask downloadTask);
	
	void finishDownload(DownloadTask downloadTask);
	
	void errorDownload(int errorCode);
}
