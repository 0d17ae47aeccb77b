/*
 * Holds the voice playback state shared by every HXVoicePlayClickListener: the listener currently
 * playing, its message id and a playing flag, all reached through the getInstance singleton. It
 * also builds playback listeners and recorders backed by the chat library behind the
 * IVoiceRecorderManager interface.
 */
package com.sm.iml.hx.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.sm.lib.chat.IMessage;
import com.sm.lib.ui.AdapterCallBack;
import com.sm.lib.util.IVoiceRecorder;
import com.sm.lib.util.IVoiceRecorderManager;
import com.sm.lib.view.IVoicePlayClickListener;

public class HXVoiceRecorderManager implements IVoiceRecorderManager {
	private static HXVoiceRecorderManager recorderManager;
	/**
	 * Points at the listener that last started playback; stopPlayVoice does not clear it, so
	 * callers check isPlayingVoice before using it.
	 */
	private IVoicePlayClickListener voicePlayClickListener;
	private String playMessageId;
	private boolean isPlayingVoice;

	private HXVoiceRecorderManager() {
	}

	/**
	 * The instance is created on first call and then kept, so state set by one listener is seen by
	 * every other.
	 */
	public static HXVoiceRecorderManager getInstance() {
		if (recorderManager == null) {
			recorderManager = new HXVoiceRecorderManager();
		}
		return recorderManager;
	}

	@Override
	public IVoicePlayClickListener getVoicePlayClickListener() {
		return voicePlayClickListener;
	}

	@Override
	public void setVoicePlayClickListener(
			IVoicePlayClickListener voicePlayClickListener) {
		this.voicePlayClickListener = voicePlayClickListener;
	}

	@Override
	public void setPlayMessageId(String playMessageId) {
		this.playMessageId = playMessageId;
	}

	@Override
	public String getPlayMessageId() {
		return playMessageId;
	}

	@Override
	public boolean isPlayingVoice() {
		return isPlayingVoice;
	}

	@Override
	public void setPlayingVoice(boolean isPlayingVoice) {
		this.isPlayingVoice = isPlayingVoice;
	}
	
	@Override
	public IVoicePlayClickListener createVoicePlayClickListener(
			Activity activity, AdapterCallBack adapter, IMessage message,
			ImageView v, ImageView iv_read_status,
			int drawable_chatfrom_voice_playing,
			int drawable_chatto_voice_playing, int anim_voice_from_icon,
			int anim_voice_to_icon) {
		return new HXVoicePlayClickListener(activity, adapter, message, v,
				iv_read_status, drawable_chatfrom_voice_playing,
				drawable_chatto_voice_playing,anim_voice_from_icon,anim_voice_to_icon);
	}

	@SuppressLint("HandlerLeak")
	@Override
	public IVoiceRecorder createVoiceRecorder(final VoiceRecorderCallBack recorderCallBack) {
		return new HXVoiceRecorder(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				recorderCallBack.callBack(msg);
			}
		});
	}

}
