/*
 * Voice recording contract: startRecording takes a target path and file name, stopRecoding returns
 * an int, and isRecording reports the current state.
 */
package com.sm.lib.util;

import android.content.Context;

public interface IVoiceRecorder {

	/**
	* start recording to the file
	*/
	public void startRecording(Context appContext, String filePath, String fileName);

	/**
	* stop recording
	*/
	public int stopRecoding();

	public void discardRecording();

	public boolean isRecording();

	public String getVoiceFileName(String uid);

	public String getVoiceFilePath();

}
