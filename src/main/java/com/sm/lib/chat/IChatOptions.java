package com.sm.lib.chat;

import android.net.Uri;

import com.sm.lib.chat.listener.IOnMessageNotifyListener;
import com.sm.lib.chat.listener.IOnNotificationClickListener;

import java.util.List;

/**
 * Chat settings wrapper; getChatOptions returns the underlying IM options object.
 */
public interface IChatOptions {

	/**
	 * 设置是否自动接受群邀请
	 * 
	 * @param accept
	 *            是否直接接收群邀请
	 */
	public void setAcceptInvitationAlways(boolean accept);

	/**
	 * 获取是否接收群邀请
	 * 
	 * @return
	 */
	public boolean getAcceptInvitationAlways();

	/**
	 * 设置收到消息时是否有声音提示
	 * 
	 * @param noticeBySound
	 *            是否需要声音提示
	 */
	public void setNoticeBySound(boolean noticeBySound);

	/**
	 * 获取是否有声音提示
	 * 
	 * @return
	 */
	public boolean getNoticedBySound();

	/**
	 * 设置收到消息时是否需要手机震动提示
	 * 
	 * @param noticedByVibrate
	 *            是否震动提示
	 */
	public void setNoticedByVibrate(boolean noticedByVibrate);

	/**
	 * 获取是否需要手机震动提示
	 * 
	 * @return
	 */
	public boolean getNoticedByVibrate();

	/**
	 * 设置是否回复ack
	 * 
	 * @param requireAck
	 */
	public void setRequireAck(boolean requireAck);

	/**
	 * 获取是否回复ack
	 * 
	 * @return
	 */
	public boolean getRequireAck();

	/****
	 * 设置是否将消息送达回执发送给发起方
	 * 
	 * @param requireDeliveryAck
	 */
	public void setRequireDeliveryAck(boolean requireDeliveryAck);

	/**
	 * 获取是否将消息送达回执发送给发起方
	 * 
	 * @return
	 */
	public boolean getRequireDeliveryAck();

	/**
	 * 设置是否需要服务器ack
	 * 
	 * @param requireServerAck
	 */
	public void setRequireServerAck(boolean requireServerAck);

	/**
	 * Reads the value set by setRequireServerAck.
	 */
	public boolean getRequireServerAck();

	/**
	 * 设置是否自动加载Conversations
	 * 
	 */
	public void setAutoConversatonsLoaded(boolean autoLoadConversation);

	/**
	 * 获取是否自动加载conversation
	 * 
	 * @return
	 */
	public boolean getAutoConversationsLoaded();

	/**
	 * 设置收到消息是否采用响铃和振动两种方式提醒
	 * 
	 * @param notifyBySoundAndVibrate
	 */
	public void setNotifyBySoundAndVibrate(boolean notifyBySoundAndVibrate);

	/**
	 * 获取是否采用响铃和振动两种方式提醒
	 * 
	 * @return
	 */
	public boolean getNotifyBySoundAndVibrate();

	/**
	 * 设置提示铃声
	 * 
	 * @param uri
	 *            提示音的Uri
	 */
	public void setNotifyRingUri(Uri uri);

	/**
	 * 获取提示音的Uri
	 * 
	 * @return
	 */
	public Uri getNotifyRingUri();

	/**
	 * 设置是否使用roster
	 * 
	 * @param userRoster
	 */
	public void setUseRoster(boolean userRoster);

	/**
	 * 获取是否使用roster
	 * 
	 * @return
	 */
	public boolean getUseRoster();

	/**
	 * 是否加密传输
	 * 
	 * @param doEncryption
	 */
	public void setUseEncryption(boolean doEncryption);

	/**
	 * 获取是否加密传输
	 * 
	 * @return
	 */
	public boolean getUseEncryption();

	/**
	 * 设置消息通知提醒时的文字内容
	 * 
	 */
	public void setNotifyText(IOnMessageNotifyListener onMessageNotifyListener);

	/**
	 * 设置Notification栏的点击动作
	 * 
	 * @param onClickNotificationListener
	 */
	public void setOnNotificationClickListener(IOnNotificationClickListener onClickNotificationListener);

	/**
	 * 设置接收消息不提示的群组
	 * 
	 * @param reseivegroups
	 */
	public void setReceiveNotNoifyGroup(List<String> reseivegroups);

	/**
	 * 获取接收消息不提示的群组
	 * 
	 * @return
	 */
	public List<String> getReceiveNoNotifyGroup();

	/**
	 * 设置语音消息播放是否设置为扬声器播放
	 * 
	 * @param useSpeaker
	 */
	public void setUseSpeaker(boolean useSpeaker);

	/**
	 * 获取语音消息播放是否设置为扬声器播放
	 * 
	 * @return
	 */
	public boolean getUseSpeaker();

	/**
	 * 设置录制的语音文件是否带扩展名
	 * 
	 * @param setaudiofileHasExt
	 */
	public void setAudioFileWithExt(boolean setaudiofileHasExt);

	/**
	 * 设置应用程序在后台运行时，是否显示通知栏消息
	 * 
	 * @param showNotification
	 */
	public void setShowNotificationInBackgroud(boolean showNotification);

	/**
	 * Reads the value set by setShowNotificationInBackgroud.
	 */
	public boolean isShowNotificationInBackgroud();
	

	/**
	 * 获得底层IM的ChatOptions实体
	 * 
	 * @return
	 */
	public Object getChatOptions();

}
