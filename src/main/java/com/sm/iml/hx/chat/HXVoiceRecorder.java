/*
 * Adapts the chat library's VoiceRecorder to IVoiceRecorder: the Handler given to the constructor
 * receives the library's recording messages, and every call is forwarded to the single wrapped
 * recorder.
 */
package com.sm.iml.hx.chat;

import android.content.Context;
import android.os.Handler;

import com.easemob.util.VoiceRecorder;
import com.sm.lib.util.IVoiceRecorder;

class HXVoiceRecorder implements IVoiceRecorder {

	private VoiceRecorder voiceRecorder;

	public HXVoiceRecorder(Handler handler) {
		voiceRecorder = new VoiceRecorder(handler);
	}

	@Override
	public void startRecording(Context appContext, String toChatUsername,
			String fileName) {
		// The fileName argument is not passed on; null is sent in its place, and the context moves
		// to last position in the library call.
		voiceRecorder.startRecording(null, toChatUsername, appContext);
	}

	@Override
	public void discardRecording() {
		voiceRecorder.discardRecording();
	}

	@Override
	public int stopRecoding() {
		return voiceRecorder.stopRecoding();
	}

	public String getVoiceFilePath() {
		return voiceRecorder.getVoiceFilePath();
	}

	public String getVoiceFileName(String toChatUsername) {
		return voiceRecorder.getVoiceFileName(toChatUsername);
	}

	public boolean isRecording() {
		return voiceRecorder.isRecording();
	}
}
