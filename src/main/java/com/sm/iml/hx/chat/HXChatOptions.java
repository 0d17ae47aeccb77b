/*
 * Adapts the library's EMChatOptions to the IChatOptions interface by holding one EMChatOptions
 * and forwarding each getter and setter to it unchanged. The two listener setters wrap the
 * caller's IOnMessageNotifyListener or IOnNotificationClickListener in an anonymous library
 * listener. That listener turns each incoming EMMessage into a new HXMessage before calling the
 * caller, so the caller only sees the IMessage side. Apart from that one reference, all option
 * state lives in the wrapped object.
 */
package com.sm.iml.hx.chat;

import android.content.Intent;
import android.net.Uri;

import com.easemob.chat.EMChatOptions;
import com.easemob.chat.EMMessage;
import com.easemob.chat.OnMessageNotifyListener;
import com.easemob.chat.OnNotificationClickListener;
import com.sm.lib.chat.IChatOptions;
import com.sm.lib.chat.listener.IOnMessageNotifyListener;
import com.sm.lib.chat.listener.IOnNotificationClickListener;

import java.util.List;

class HXChatOptions implements IChatOptions {

	/**
	 * The source of every option value; every method except getChatOptions dereferences it.
	 */
	private EMChatOptions emChatOptions;
	
	/**
	 * Leaves emChatOptions null, so getChatOptions returns null on an instance built this way.
	 */
	public HXChatOptions() {
	}
	
	public HXChatOptions(EMChatOptions emChatOptions) {
		this.emChatOptions = emChatOptions;
	}
	
	@Override
	public Object getChatOptions() {
		return emChatOptions;
	}

	@Override
	public boolean getRequireAck() {
		return emChatOptions.getRequireAck();
	}

	@Override
	public void setRequireAck(boolean requireAck) {
		emChatOptions.setRequireAck(requireAck);
	}

	@Override
	public boolean getRequireDeliveryAck() {
		return emChatOptions.getRequireDeliveryAck();
	}

	@Override
	public void setRequireDeliveryAck(boolean requireDeliveryAck) {
		emChatOptions.setRequireDeliveryAck(requireDeliveryAck);
	}

	@Override
	public boolean getNoticedBySound() {
		return emChatOptions.getNoticedBySound();
	}

	@Override
	public void setNoticeBySound(boolean value) {
		emChatOptions.setNoticeBySound(value);
	}

	@Override
	public boolean getNoticedByVibrate() {
		return emChatOptions.getNoticedByVibrate();
	}

	@Override
	public void setNoticedByVibrate(boolean value) {
		emChatOptions.setNoticedByVibrate(value);
	}

	@Override
	public boolean getNotifyBySoundAndVibrate() {
		return emChatOptions.getNotifyBySoundAndVibrate();
	}

	@Override
	public void setNotifyBySoundAndVibrate(boolean value) {
		emChatOptions.setNotifyBySoundAndVibrate(value);
	}

	@Override
	public boolean getUseSpeaker() {
		return emChatOptions.getUseSpeaker();
	}

	@Override
	public void setUseSpeaker(boolean value) {
		emChatOptions.setUseSpeaker(value);
	}

	@Override
	public void setUseEncryption(boolean value) {
		emChatOptions.setUseEncryption(value);
	}

	@Override
	public boolean getUseEncryption() {
		return emChatOptions.getUseEncryption();
	}

	@Override
	public boolean getUseRoster() {
		return emChatOptions.getUseRoster();
	}

	@Override
	public void setUseRoster(boolean value) {
		emChatOptions.setUseRoster(value);
	}

	@Override
	public boolean getAcceptInvitationAlways() {
		return emChatOptions.getAcceptInvitationAlways();
	}

	@Override
	public void setAcceptInvitationAlways(boolean value) {
		emChatOptions.setAcceptInvitationAlways(value);
	}

	@Override
	public boolean getRequireServerAck() {
		return emChatOptions.getRequireServerAck();
	}

	@Override
	public void setAudioFileWithExt(boolean withExt) {
		emChatOptions.setAudioFileWithExt(withExt);
	}

	@Override
	public void setRequireServerAck(boolean requireServerAck) {
		emChatOptions.setRequireServerAck(requireServerAck);
	}

	@Override
	public void setNotifyText(
			final IOnMessageNotifyListener onMessageNotifyListener) {
		// Registers an adapter rather than the caller's listener itself, because the library calls
		// back with EMMessage. Each of the four callbacks builds a fresh HXMessage around the
		// message and returns whatever the caller's listener returns, so title, small icon and
		// notification text all come from the caller.
		emChatOptions.setNotifyText(new OnMessageNotifyListener() {
			
			@Override
			public String onSetNotificationTitle(EMMessage message) {
				return onMessageNotifyListener.onSetNotificationTitle(new HXMessage(message));
			}
			
			@Override
			public int onSetSmallIcon(EMMessage message) {
				return onMessageNotifyListener.onSetSmallIcon(new HXMessage(message));
			}
			
			@Override
			public String onNewMessageNotify(EMMessage message) {
				return onMessageNotifyListener.onNewMessageNotify(new HXMessage(message));
			}
			
			@Override
			public String onLatestMessageNotify(EMMessage message, int fromUsersNum,
					int messageNum) {
				// fromUsersNum and messageNum pass through untouched alongside the wrapped latest
				// message.
				return onMessageNotifyListener.onLatestMessageNotify(new HXMessage(message), fromUsersNum, messageNum);
			}
		});
	}

	@Override
	public void setOnNotificationClickListener(
			final IOnNotificationClickListener listener) {
		// Adapts the listener the same way as setNotifyText: the Intent the caller's listener
		// returns for the wrapped message is handed back to the library as the notification's
		// click target.
		emChatOptions.setOnNotificationClickListener(new OnNotificationClickListener() {
			
			@Override
			public Intent onNotificationClick(EMMessage message) {
				return listener.onNotificationClick(new HXMessage(message));
			}
		});
	}

	@Override
	public void setShowNotificationInBackgroud(boolean showNotification) {
		emChatOptions.setShowNotificationInBackgroud(showNotification);
	}

	@Override
	public boolean isShowNotificationInBackgroud() {
		return emChatOptions.isShowNotificationInBackgroud();
	}

	@Override
	public void setNotifyRingUri(Uri ringUri) {
		emChatOptions.setNotifyRingUri(ringUri);
	}

	@Override
	public Uri getNotifyRingUri() {
		return emChatOptions.getNotifyRingUri();
	}

	@Override
	public void setReceiveNotNoifyGroup(List<String> groupIds) {
		emChatOptions.setReceiveNotNoifyGroup(groupIds);
	}

	@Override
	public List<String> getReceiveNoNotifyGroup() {
		return emChatOptions.getReceiveNoNotifyGroup();
	}

	@Override
	public void setAutoConversatonsLoaded(boolean autoConversationsLoaded) {
		emChatOptions.setAutoConversatonsLoaded(autoConversationsLoaded);
	}

	@Override
	public boolean getAutoConversationsLoaded() {
		return emChatOptions.getAutoConversationsLoaded();
	}

}
