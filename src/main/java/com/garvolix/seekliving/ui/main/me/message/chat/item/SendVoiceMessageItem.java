/*
 * Renders a chat row for a voice message the user sends: it shows the clip length, attaches a play
 * listener built by the voice recorder manager, and picks an animated or still icon depending on
 * whether this message is the one currently playing.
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

public class SendVoiceMessageItem extends BaseMessageItem {

	private ImageView voiceIV;
	private TextView voiceLengthIV;
	
	public SendVoiceMessageItem(Context context, AdapterCallBack callBack, IConversation conversation,
			ViewGroup parent) {
		super(context, callBack, conversation, parent);
	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_chat_row_sent_voice;
	}

	@Override
	public void onInitLayout(View baseView) {
		super.onInitLayout(baseView);
		voiceIV  = (ImageView) findViewById(R.id.iv_voice);
		voiceLengthIV = (TextView) findViewById(R.id.tv_length);
	}

	@Override
	public void onRefreshView(int position, IMessage messageModel) {
		super.onRefreshView(position, messageModel);
		 if (messageModel != null && messageModel.getType() == IMessage.MessageType.VOICE
                 && messageModel.getDirect() == IMessage.Direct.SEND) {
			 setVoiceMessageContent();
		 }
	}
	
	private void setVoiceMessageContent(){
		AbsVoiceMessageBody voiceBody = (AbsVoiceMessageBody) getMessage().getBody();
		// The length is followed by a double quote, for example 5 shows as 5".
		voiceLengthIV.setText(voiceBody.getLength() + "\"");
		AdapterCallBack adapterCallBack = getCallBack();
		Activity activity = (Activity) getContext();
		IMessage message = getMessage();
		// The listener is given still drawables and animations for both directions and switches
		// voiceIV between them while playing.
		IVoicePlayClickListener playVoiceClickList = getChatEngine().getVoiceRecorderManager()
				.createVoicePlayClickListener(activity, adapterCallBack, message,
						voiceIV, null, R.drawable.chatfrom_voice_playing, R.drawable.chatto_voice_playing,
						R.anim.voice_from_icon, R.anim.voice_to_icon);	
		voiceIV.setOnClickListener(playVoiceClickList);
		// Returning true consumes the long press so it goes no further.
		voiceIV.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});
		// The null check runs first so equals is never called on null; all three conditions must
		// hold for the row to show the animation, which restores it when the row is refreshed
		// during playback.
		if (getChatEngine().getVoiceRecorderManager().getPlayMessageId() != null
				&& getChatEngine().getVoiceRecorderManager().getPlayMessageId().equals(getMessage().getMsgId())
				&& getChatEngine().getVoiceRecorderManager().isPlayingVoice()) {
			if (getMessage().getDirect() == IMessage.Direct.RECEIVE) {
				voiceIV.setImageResource(R.anim.voice_from_icon);
			} else {
				voiceIV.setImageResource(R.anim.voice_to_icon);
			}
			// setImageResource does not start the animation, so the drawable is cast to
			// AnimationDrawable and started here; this relies on the anim resources being frame
			// animations.
			AnimationDrawable voiceAnimation = (AnimationDrawable) voiceIV.getDrawable();
			voiceAnimation.start();
		} else {
			// Otherwise the still icon is set, so a row that was showing the animation returns to
			// the static image.
			if (getMessage().getDirect() == IMessage.Direct.RECEIVE) {
				voiceIV.setImageResource(R.drawable.chatfrom_voice_playing);
			} else {
				voiceIV.setImageResource(R.drawable.chatto_voice_playing);
			}
		}
	}

}
