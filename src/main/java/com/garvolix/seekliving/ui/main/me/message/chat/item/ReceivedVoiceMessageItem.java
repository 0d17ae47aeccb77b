/*
 * Renders a received voice message row. It shows the duration and attaches a play listener built
 * by the chat engine's voice manager. It then picks a static or animated icon depending on whether
 * this message is the one now playing. The voice manager holds the shared playback state (current
 * message id and playing flag), so binding a row again during playback brings back its running
 * animation.
 */
package com.garvolix.seekliving.ui.main.me.message.chat.item;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sm.lib.chat.IConversation;
import com.sm.lib.chat.IMessage;
import com.sm.lib.chat.messagebody.AbsVoiceMessageBody;
import com.sm.lib.ui.AdapterCallBack;
import com.sm.lib.view.IVoicePlayClickListener;
import com.garvolix.seekliving.R;

/**
 * 语音接收 描述：默认实现的单聊语音消息类。
 */
public class ReceivedVoiceMessageItem extends BaseMessageItem {
	private ImageView voiceIV;
	private TextView voiceLengthIV;
	private ImageView readStatusIV;

	public ReceivedVoiceMessageItem(Context context, AdapterCallBack callBack,
			IConversation conversation, ViewGroup containParentView) {
		super(context, callBack, conversation, containParentView);
	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_chat_row_received_voice;
	}

	@Override
	public void onInitLayout(View view) {
		super.onInitLayout(view);
		voiceIV = (ImageView) findViewById(R.id.iv_voice);
		voiceLengthIV = (TextView) findViewById(R.id.tv_length);
		readStatusIV = (ImageView) findViewById(R.id.iv_read_status);
	}

	@Override
	public void onRefreshView(int position, IMessage model) {
		super.onRefreshView(position, model);
		if (model != null && model.getType() == IMessage.MessageType.VOICE
				&& model.getDirect() == IMessage.Direct.RECEIVE) {
			setVoiceMessageContent();
		}
	}

	/** 设置语音消息内容 */
	private void setVoiceMessageContent() {
		AbsVoiceMessageBody voiceBody = (AbsVoiceMessageBody) getMessage()
				.getBody();
		// Duration followed by a double-quote mark; a length of 12 shows 12".
		voiceLengthIV.setText(voiceBody.getLength() + "\"");

		// 播放语音
		IVoicePlayClickListener listener = getChatEngine()
				.getVoiceRecorderManager().createVoicePlayClickListener(
						(Activity) getContext(), getCallBack(), getMessage(),
						voiceIV, null, R.drawable.chatfrom_voice_playing,
						R.drawable.chatto_voice_playing, R.anim.voice_from_icon,
						R.anim.voice_to_icon);
		voiceIV.setOnClickListener(listener);
		// Returning true consumes the long press, so a long press on the icon neither plays audio
		// nor reaches other long-click handling.
		voiceIV.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});

		// The animation runs only when the manager's current play id equals this message's id and
		// playback is active; a null id short-circuits before equals is called.
		if (getChatEngine().getVoiceRecorderManager().getPlayMessageId() != null
				&& getChatEngine().getVoiceRecorderManager().getPlayMessageId()
						.equals(getMessage().getMsgId())
				&& getChatEngine().getVoiceRecorderManager().isPlayingVoice()) {
			// This method is reached only from onRefreshView for RECEIVE messages, so on that path
			// the from-side resources are the ones used.
			if (getMessage().getDirect() == IMessage.Direct.RECEIVE) {
				voiceIV.setImageResource(R.anim.voice_from_icon);
			} else {
				voiceIV.setImageResource(R.anim.voice_to_icon);
			}
			// The cast requires voice_from_icon and voice_to_icon to load as an AnimationDrawable;
			// any other drawable type throws ClassCastException here.
			AnimationDrawable voiceAnimation = (AnimationDrawable) voiceIV
					.getDrawable();
			voiceAnimation.start();
		} else {
			if (getMessage().getDirect() == IMessage.Direct.RECEIVE) {
				voiceIV.setImageResource(R.drawable.chatfrom_voice_playing);
			} else {
				voiceIV.setImageResource(R.drawable.chatto_voice_playing);
			}
		}

		if (getMessage().getDirect() == IMessage.Direct.RECEIVE) {
			if (getMessage().getStatus() == IMessage.Status.INPROGRESS) {
				IMessage.Status status_r = IMessage.Status.INPROGRESS;
			} else {
				IMessage.Status status_r = IMessage.Status.SUCCESS;
			}
		} else {
			if (isReceive()) {
				IMessage.Status status_r = IMessage.Status.INPROGRESS;
			} else {
				setMessageStatus();
			}
		}
	}
}
