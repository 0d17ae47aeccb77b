/*
 * Holds string keys for the new-friends and groups list entries and for a message attribute
 * flagging voice calls.
 */
package com.sm.iml.hx.chat;

class HXChatConst {
	/**
	 * 好友请求
	 */
	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
	/**
	 * 群聊
	 */
	public static final String GROUP_USERNAME = "item_groups";

	/*
	 * ****************************以下为EMMessage扩展的attribute
	 * ***
	 */
	// 语音电话
	public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
}
