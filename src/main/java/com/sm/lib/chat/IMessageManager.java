/*
 * Declares message creation and sending. Six kinds (file, voice, video, text, location and
 * picture) each have a send method taking an SMChatType, plus sendSingle and sendGroup forms, and
 * every send returns an IMessage. A picture can also be sent from a Uri. Forward and resend follow
 * the same generic, single and group pattern, alongside create helpers, conversation clearing and
 * a digest.
 */
package com.sm.lib.chat;

import android.content.Context;
import android.net.Uri;

import com.sm.lib.chat.listener.ICallBack;

public interface IMessageManager {

	/**
	 * 描述：创建消息
	 * 
	 * @param type
	 *            消息类型
	 * @return
	 */
	public  IMessage createMessage(IMessage.MessageType type);
	/**
	 * File sends take a Context and a Uri rather than a path, unlike the voice, video and picture
	 * sends.
	 */
	public IMessage sendFileMessage(
			Context context, IMessage.SMChatType chatType, IConversation conversation,
			String imId, Uri uri);

	public  IMessage sendVoiceMessage(
			IMessage.SMChatType chatType, IConversation conversation,
			String imId,  String filePath,  int length);

	public  IMessage sendVideoMessage(
			IMessage.SMChatType chatType, IConversation conversation,
			String imId,  String videoPath,
			String thumbnailPath, int videoLength);

	/**
	 * Text goes to an explicit receiver here and in the single form, while sendGroupTextMessage
	 * takes a groupId and no separate receiver.
	 */
	public  IMessage sendTextMessage(
			IMessage.SMChatType chatType,
			IConversation conversation, String to, String content);

	public  IMessage sendLocationMessage(
			IMessage.SMChatType chatType, IConversation conversation,
			String imId,  double latitude, double longitude,
			String locationAddress, String locationAllAddress);

	public IMessage sendPictureMessage(
			IMessage.SMChatType chatType, IConversation conversation,
			String imId, String imagePath);

	/**
	 * Parameter order differs from the other send methods: chatType comes fourth, after the
	 * receiver id, not first.
	 */
	public  IMessage sendPicByUriMessage(
			Context context, IConversation conversation, 
			String imId, IMessage.SMChatType chatType, Uri imageUri);

	public IMessage sendSingleFileMessage(
			Context context,IConversation conversation,
			String imId, Uri uri);

	public IMessage sendSingleVoiceMessage(
			IConversation conversation,
			String imId, String filePath, int length);

	public IMessage sendSingleVideoMessage(
			IConversation conversation,
			 String imId,  String videoPath,
			String thumbnailPath, int videoLength);

	public  IMessage sendSingleTextMessage(
			IConversation conversation, String to, String content);

	public  IMessage sendSingleLocationMessage(
			IConversation conversation, String imId, double latitude,
			double longitude, String locationAddress, String locationAllAddress);

	public  IMessage sendSinglePictureMessage(
			IConversation conversation, String imId, String imagePath);

	public  IMessage sendGroupFileMessage(
			Context context,IConversation conversation,
			String imid, Uri uri);

	public  IMessage sendGroupVoiceMessage(
			IConversation conversation,
			String groupId,  String filePath, int length);

	public  IMessage sendGroupVideoMessage(
			IConversation conversation,
			String groupId, String videoPath, String thumbnailPath, int videoLength);

	public  IMessage sendGroupTextMessage(
			IConversation conversation,
			String groupId, String content);

	public  IMessage sendGroupLocationMessage(
			IConversation conversation, String imid, double latitude,
			double longitude, String locationAddress, String locationAllAddress);

	public  IMessage sendGroupPictureMessage(
			IConversation conversation, String groupId, String imagePath);

	/**
	 * The create methods return a message without taking a conversation; the group voice form
	 * names its id parameter from where the single form uses to.
	 */
	public  IMessage createSingleVoiceMessage(String to, int length);

	public  IMessage createSingleTextMessage(String content);

	public  IMessage createSingleImageMessage(String imagePath);

	public  IMessage createGroupVoiceMessage(String from, int length);

	public  IMessage createGroupTextMessage(String to);

	public  IMessage createGroupImageMessage(String to);

	public  void forwardMessage(IMessage.SMChatType chatType, String messageId, String toId);

	public  void forwardSingleMessage(String messageId,String toId);
	
	public  void forwardGroupMessage(String messageId,String toId);

	/**
	 * messageType is a plain int; if a caller passes MessageType.getValue(), TXT and CMD both give
	 * 0.
	 */
	public  void resendMessage(IMessage.SMChatType chatType, String imId, int messageType);

	public  void resendSingleMessage(String imId, int messageType);

	public  void resendGroupMessage(String imId, int messageType);

	public  void clearConversationSingleMessage(String userId);

	public  void clearConversationGroupMessage(String groupId);

	/**
	 * Clears everything and reports through the callback, whereas the two clearConversation
	 * methods each take one id and return nothing.
	 */
	public  void clearAllMessage(Context context,ICallBack callBack);

	public  String getMessageDigest(Context context, IMessage message);
}
