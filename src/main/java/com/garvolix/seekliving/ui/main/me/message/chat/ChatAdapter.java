/*
 * Binds the messages of one conversation to a chat list and picks a row class for each pairing of
 * message type (text, image, voice, file) with direction (sent or received). Count and items are
 * read from the conversation on each call, so new messages show after a refresh. getItemViewType
 * and getView match a message against the ViewType table by the same rule, and rows are built by
 * the matching constant, stored in the view tag and rebound when reused. The adapter passes itself
 * to each row as its AdapterCallBack, so a row can ask for a full redraw through refresh.
 */
package com.garvolix.seekliving.ui.main.me.message.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sm.lib.chat.IConversation;
import com.sm.lib.chat.IMessage;
import com.sm.lib.chat.IMessage.Direct;
import com.sm.lib.chat.IMessage.MessageType;
import com.sm.lib.ui.AdapterCallBack;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.main.me.message.chat.item.BaseMessageItem;
import com.garvolix.seekliving.ui.main.me.message.chat.item.ReceivedFileMessageItem;
import com.garvolix.seekliving.ui.main.me.message.chat.item.ReceivedImageMessageItem;
import com.garvolix.seekliving.ui.main.me.message.chat.item.ReceivedTextMessageItem;
import com.garvolix.seekliving.ui.main.me.message.chat.item.ReceivedVoiceMessageItem;
import com.garvolix.seekliving.ui.main.me.message.chat.item.SendFileMessageItem;
import com.garvolix.seekliving.ui.main.me.message.chat.item.SendImageMessageItem;
import com.garvolix.seekliving.ui.main.me.message.chat.item.SendTextMessageItem;
import com.garvolix.seekliving.ui.main.me.message.chat.item.SendVoiceMessageItem;

public class ChatAdapter extends DefaultAdapter<IMessage> implements AdapterCallBack {

	private IConversation conversation;

	// 展示的条目类型
	public enum ViewType {

		Send_Text_Message(0, MessageType.TXT, Direct.SEND) {

			@Override
			public BaseMessageItem getMessageItem(Context context, AdapterCallBack callBack, IConversation conversation,
					ViewGroup parent) {
				return new SendTextMessageItem(context, callBack, conversation, parent);
			}
		},
		Received_Text_Message(1, MessageType.TXT, Direct.RECEIVE) {

			@Override
			public BaseMessageItem getMessageItem(Context context, AdapterCallBack callBack, IConversation conversation,
					ViewGroup parent) {
				return new ReceivedTextMessageItem(context, callBack, conversation, parent);
			}
		},
		Send_Image_Message(2, MessageType.IMAGE, Direct.SEND) {

			@Override
			public BaseMessageItem getMessageItem(Context context, AdapterCallBack callBack, IConversation conversation,
					ViewGroup parent) {
				return new SendImageMessageItem(context, callBack, conversation, parent);
			}
		},
		Received_Image_Message(3, MessageType.IMAGE, Direct.RECEIVE) {

			@Override
			public BaseMessageItem getMessageItem(Context context, AdapterCallBack callBack, IConversation conversation,
					ViewGroup parent) {
				return new ReceivedImageMessageItem(context, callBack, conversation, parent);
			}
		},
		Send_Voice_Message(4, MessageType.VOICE, Direct.SEND) {

			@Override
			public BaseMessageItem getMessageItem(Context context, AdapterCallBack callBack, IConversation conversation,
					ViewGroup parent) {
				return new SendVoiceMessageItem(context, callBack, conversation, parent);
			}
		},
		Received_Voice_Message(5, MessageType.VOICE, Direct.RECEIVE) {

			@Override
			public BaseMessageItem getMessageItem(Context context, AdapterCallBack callBack, IConversation conversation,
					ViewGroup parent) {
				return new ReceivedVoiceMessageItem(context, callBack, conversation, parent);
			}
		}, 
		Send_File_Message(6, MessageType.FILE, Direct.SEND) {

			@Override
			public BaseMessageItem getMessageItem(Context context, AdapterCallBack callBack, IConversation conversation,
					ViewGroup parent) {
				return new SendFileMessageItem(context, callBack, conversation, parent);
			}
		}, 
		Received_File_Message(7, MessageType.FILE, Direct.RECEIVE) {

			@Override
			public BaseMessageItem getMessageItem(Context context, AdapterCallBack callBack, IConversation conversation,
					ViewGroup parent) {
				return new ReceivedFileMessageItem(context, callBack, conversation, parent);
			}
		},;

		private int type;// 条目类型，对应有多种类型的view，则从0开始
		private MessageType messageType;
		private Direct direct;

		private ViewType(int type, MessageType messageType, Direct direct) {
			this.type = type;
			this.messageType = messageType;
			this.direct = direct;
		}

		public int getType() {
			return type;
		}

		public MessageType getMessageType() {
			return messageType;
		}

		public Direct getDirect() {
			return direct;
		}

		/**
		 * Each constant overrides this to build its own row, and every row gets the same context,
		 * callback, conversation and parent.
		 */
		public abstract BaseMessageItem getMessageItem(Context context, AdapterCallBack callBack,
				IConversation conversation, ViewGroup parent);
	}

	// 有多少种类型的条目展示
	@Override
	public int getViewTypeCount() {
		// Eight, one per constant, and it must stay in step with the type numbers when constants
		// are added.
		return ViewType.values().length;
	}

	// 得到指定条目的类型
	@Override
	public int getItemViewType(int position) {
		IMessage item = getItem(position);
		// Stays -1 when no constant matches the message, which AdapterView treats as a type whose
		// views are not recycled.
		int viewType = -1;
		// Linear search where the first constant whose type and direction both equal the message's
		// wins, so a received image message gives 3.
		for (ViewType view : ViewType.values()) {
			if (view.getMessageType() == item.getType() && view.getDirect() == item.getDirect()) {
				viewType = view.getType();
				break;
			}
		}
		return viewType;
	}

	/**
	 * Handed to each row in getView, so rows built before setOnChatActionListener still get it on
	 * their next bind.
	 */
	private OnChatActionListener onChatActionListener;

	public void setOnChatActionListener(OnChatActionListener onChatActionListener) {
		this.onChatActionListener = onChatActionListener;
	}

	public interface OnChatActionListener {

		void onUserHeadClick(String userId);
	}

	public ChatAdapter(Context context, IConversation conversation) {
		super(context);
		this.conversation = conversation;
	}

	@Override
	public IMessage getItem(int position) {
		// The position goes straight to the conversation, so row order follows the conversation's
		// own message order.
		return conversation.getMessage(position);
	}

	@Override
	public int getCount() {
		return conversation.getMsgCount();
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseMessageItem messageItem;
		// 1、加载view
		if (convertView == null) {
			// New rows are built only here, and a recycled convertView already holds a row of the
			// same class because getItemViewType uses the same matching rule.
			messageItem = getViewType(position, parent);
			convertView = messageItem.getView();
			convertView.setTag(messageItem);
		} else {
			messageItem = (BaseMessageItem) convertView.getTag();
		}
		messageItem.setOnChatActionListener(onChatActionListener);
		// 2、刷新view
		messageItem.onRefreshView(position, getItem(position));
		return convertView;
	}

	private BaseMessageItem getViewType(int position, ViewGroup parent) {
		IMessage messageItem = getItem(position);
		for (ViewType view : ViewType.values()) {
			if (view.getMessageType() == messageItem.getType() && view.getDirect() == messageItem.getDirect()) {
				return view.getMessageItem(getContext(), this, conversation, parent);
			}
		}
		// Reached only when no constant matches the message's type and direction.
		return null;
	}

	// 手动刷新view
	@Override
	public void refresh() {
		// Rows call this through AdapterCallBack after changing a message's status, so the whole
		// list redraws.
		notifyDataSetChanged();
	}

}
