/*
 * Plays one voice message when its bubble is clicked and animates the speaker icon while it plays.
 * onClick first asks the HXVoiceRecorderManager singleton whether something is playing: a click on
 * the same message only stops it, and a click on another stops the old playback before going on.
 * Sent messages play their local file. Received ones play only after a successful download;
 * otherwise a toast is shown and a failed download is fetched again. playVoice records this
 * listener and the message id in the manager, and stopPlayVoice clears them and refreshes the
 * adapter.
 */
package com.sm.iml.hx.chat;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.sm.lib.chat.IMessage;
import com.sm.lib.chat.messagebody.AbsVoiceMessageBody;
import com.sm.lib.ui.AdapterCallBack;
import com.sm.lib.view.IVoicePlayClickListener;

import java.io.File;

public class HXVoicePlayClickListener implements IVoicePlayClickListener {

	private IMessage message;

	private AbsVoiceMessageBody voiceBody;
	private ImageView iv_read_status;
	private ImageView voiceIconView;

	private AnimationDrawable voiceAnimation = null;
	/**
	 * Created anew by each playVoice call and set back to null by the completion listener after
	 * release.
	 */
	private MediaPlayer mediaPlayer = null;
	private Activity activity;

	private IMessage.SMChatType chatType;
	private AdapterCallBack adapter;

	/**
	 * Still icons restored by stopPlayVoice: the from id for received messages, the to id for sent
	 * ones.
	 */
	private int drawable_chatfrom_voice_playing;
	private int drawable_chatto_voice_playing;
	/**
	 * Animation drawables that showAnimation puts on the icon, chosen by the same received or sent
	 * rule.
	 */
	private int anim_voice_from_icon;
	private int anim_voice_to_icon;

	public HXVoicePlayClickListener(Activity activity, AdapterCallBack adapter,
			IMessage message, ImageView v, ImageView iv_read_status,
			int drawable_chatfrom_voice_playing,
			int drawable_chatto_voice_playing, int anim_voice_from_icon,
			int anim_voice_to_icon) {
		this.message = message;
		// The cast requires the message to carry a voice body, or construction throws
		// ClassCastException.
		this.voiceBody = (AbsVoiceMessageBody) message.getBody();
		this.iv_read_status = iv_read_status;
		this.adapter = adapter;
		this.voiceIconView = v;
		this.activity = activity;
		this.chatType = message.getChatType();
		this.drawable_chatfrom_voice_playing = drawable_chatfrom_voice_playing;
		this.drawable_chatto_voice_playing = drawable_chatto_voice_playing;
		this.anim_voice_from_icon = anim_voice_from_icon;
		this.anim_voice_to_icon = anim_voice_to_icon;
	}

	/**
	 * voiceAnimation is used without a check, so showAnimation must have run before this is
	 * called.
	 */
	public void stopPlayVoice() {
		voiceAnimation.stop();
		if (message.getDirect() == IMessage.Direct.RECEIVE) {
			voiceIconView.setImageResource(drawable_chatfrom_voice_playing);
		} else {
			voiceIconView.setImageResource(drawable_chatto_voice_playing);
		}

		// stop play voice
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		HXVoiceRecorderManager.getInstance().setPlayingVoice(false);
		HXVoiceRecorderManager.getInstance().setPlayMessageId(null);
		adapter.refresh();
	}

	public void playVoice(String filePath) {
		// A missing file returns before any manager state changes, so nothing is marked as
		// playing.
		if (!(new File(filePath).exists())) {
			return;
		}
		HXVoiceRecorderManager.getInstance().setPlayMessageId(
				message.getMsgId());
		AudioManager audioManager = (AudioManager) activity
				.getSystemService(Context.AUDIO_SERVICE);

		mediaPlayer = new MediaPlayer();
		// With the speaker option on, audio plays on the ring stream in normal mode; otherwise it
		// is routed to the earpiece on the voice-call stream in call mode.
		if (EMChatManager.getInstance().getChatOptions().getUseSpeaker()) {
			audioManager.setMode(AudioManager.MODE_NORMAL);
			audioManager.setSpeakerphoneOn(true);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
		} else {
			audioManager.setSpeakerphoneOn(false);
			audioManager.setMode(AudioManager.MODE_IN_CALL);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
		}
		try {
			mediaPlayer.setDataSource(filePath);
			mediaPlayer.prepare();
			mediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							// Releasing and nulling the player first means stopPlayVoice finds no
							// player and only resets the icon and the manager state.
							mediaPlayer.release();
							mediaPlayer = null;
							stopPlayVoice(); // stop animation
						}

					});
			// The playing flag is set only after prepare succeeds; if setDataSource or prepare
			// throws, the outer catch ends the call with the flag still false, though the message
			// id set above stays recorded.
			HXVoiceRecorderManager.getInstance().setPlayingVoice(true);
			// Registering this listener lets a click on any other bubble stop this playback
			// through the manager.
			HXVoiceRecorderManager.getInstance().setVoicePlayClickListener(this);
			mediaPlayer.start();
			showAnimation();

			// 如果是接收的消息
			if (message.getDirect() == IMessage.Direct.RECEIVE) {
				try {
					// Acked is set before the ack is sent and reset if anything throws, so a later
					// play can try again; group chats are marked acked locally but send no read
					// ack.
					if (!message.isAcked()) {
						message.setAcked(true);
						// 告知对方已读这条消息
						if (chatType != IMessage.SMChatType.CHATTYPE_GROUP)
							HXChatManager.getInstance()
									.ackMessageRead(
											message.getFrom(),
											message.getMsgId());
					}
				} catch (Exception e) {
					message.setAcked(false);
				}
				// The listened flag is stored only when the unread marker exists and is visible,
				// and the marker is hidden at the same time.
				if (!message.isListened()
						&& iv_read_status != null
						&& iv_read_status.getVisibility() == View.VISIBLE) {
					// 隐藏自己未播放这条语音消息的标志
					iv_read_status.setVisibility(View.INVISIBLE);
					
					HXChatManager.getInstance().setMessageListened(message);
				}
			}

		} catch (Exception e) {
		}
	}

	// show the voice playing animation
	public void showAnimation() {
		// play voice, and start animation
		if (message.getDirect() == IMessage.Direct.RECEIVE) {
			voiceIconView.setImageResource(anim_voice_from_icon);
		} else {
			voiceIconView.setImageResource(anim_voice_to_icon);
		}
		// The icon resource must be an AnimationDrawable, or this cast throws.
		voiceAnimation = (AnimationDrawable) voiceIconView.getDrawable();
		voiceAnimation.start();
	}

	@Override
	public void onClick(View v) {
		// A click on the bubble that is already playing acts as a stop toggle and returns without
		// restarting; any other playback is stopped before this one starts.
		if (HXVoiceRecorderManager.getInstance().isPlayingVoice()) {
			if (HXVoiceRecorderManager.getInstance().getPlayMessageId() != null
					&& HXVoiceRecorderManager.getInstance().getPlayMessageId()
							.equals(message.getMsgId())) {
				HXVoiceRecorderManager.getInstance()
						.getVoicePlayClickListener().stopPlayVoice();
				return;
			}
			HXVoiceRecorderManager.getInstance().getVoicePlayClickListener()
					.stopPlayVoice();
		}
		// Sent voice is played from its local path with no status check.
		if (message.getDirect() == IMessage.Direct.SEND) {
			// for sent msg, we will try to play the voice file directly
			playVoice(voiceBody.getLocalUrl());
		} else {
			// Received voice plays only when the download has succeeded and the local path names
			// an existing regular file.
			if (message.getStatus() == IMessage.Status.SUCCESS) {
				File file = new File(voiceBody.getLocalUrl());
				if (file.exists() && file.isFile()) {
					playVoice(voiceBody.getLocalUrl());
				} else {
					System.err.println("file not exist");
				}

			} else if (message.getStatus() == IMessage.Status.INPROGRESS) {
				Toast.makeText(activity, "正在下载语音，稍后点击",
						Toast.LENGTH_SHORT).show();
			} else if (message.getStatus() == IMessage.Status.FAIL) {
				Toast.makeText(activity, "正在下载语音，稍后点击",
						Toast.LENGTH_SHORT).show();
				// The fetch runs off the main thread; onPostExecute runs back on the main thread
				// and refreshes the adapter so the bubble shows the new status.
				new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {
						HXChatManager.getInstance().asyncFetchMessage(message);
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						super.onPostExecute(result);
						adapter.refresh();
					}
				}.execute();
			}
		}
	}
}
