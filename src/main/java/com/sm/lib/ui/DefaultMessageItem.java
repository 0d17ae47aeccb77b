/*
 * Base for one chat message row. The constructor takes the message at a position from the
 * conversation, gets the chat manager from the default engine, and finally calls the subclass's
 * initView; getView stays null until inflate runs. sendMessage passes the current message to the
 * chat manager and reposts each callback to the UI thread before calling the matching abstract
 * hook.
 */
package com.sm.lib.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.sm.iml.hx.chat.ChatFactory;
import com.sm.lib.IChatEngine;
import com.sm.lib.chat.IChatManager;
import com.sm.lib.chat.IConversation;
import com.sm.lib.chat.IMessage;
import com.sm.lib.chat.listener.ICallBack;

@SuppressLint("HandlerLeak")
public abstract class DefaultMessageItem implements IMessageItem {
	private Context context;
	private IChatEngine chatEngine;
	private IChatManager chatManager;
	private IConversation conversation;
	private IMessage message;
	private LayoutInflater inflater;
	private View view;
	private int position;
	private AdapterCallBack callBack;

	/**
	 * initView runs last, so it can already use getMessage, getChatManager and inflate; fields
	 * declared in the subclass are not yet initialised when it runs.
	 */
	public DefaultMessageItem(Context context, AdapterCallBack callBack, IConversation conversation, int position) {
		this.context = context;
		this.callBack = callBack;
		this.conversation = conversation;
		this.message = conversation.getMessage(position);
		this.position = position;
		chatEngine = ChatFactory.getInstance().getDefaultChatEngine(context);
		chatManager = chatEngine.getChatManager();
		this.inflater = LayoutInflater.from(context);
		initView();
	}

	public abstract void initView();

	public boolean isReceive() {
		return getMessage().getDirect() == IMessage.Direct.RECEIVE ? true : false;
	}

	/**
	 * Only swaps the position and the message; nothing is redrawn here.
	 */
	public void refreshView(IMessage message, int position) {
		this.position = position;
		this.setMessage(message);
	}

	public IChatEngine getChatEngine() {
		return chatEngine;
	}

	public IChatManager getChatManager() {
		return chatManager;
	}

	public Context getContext() {
		return context;
	}

	public IMessage getMessage() {
		return message;
	}

	public void setMessage(IMessage message) {
		this.message = message;
	}

	public IConversation getConversation() {
		return conversation;
	}

	public int getPosition() {
		return position;
	}

	public void inflate(int id) {
		// A null parent means the layout params of the layout root are not applied; each call
		// replaces the view this item holds.
		view = inflater.inflate(id, null);
	}

	public AdapterCallBack getCallBack() {
		return callBack;
	}

	public View getView() {
		return view;
	}

	public abstract void onSendMessageSuccess();

	public abstract void onSendMessageProgress(int progress, String status);

	public abstract void onSendMessageError(int code, String status);

	/**
	 * runOnUiThread makes the hooks run on the UI thread whatever thread the chat manager calls
	 * back on. The cast needs the constructor's Context to be an Activity, or a ClassCastException
	 * is thrown when a callback fires.
	 */
	public void sendMessage() {
		chatManager.sendMessage(getMessage(), new ICallBack() {
			@Override
			public void onSuccess() {
				((Activity) getContext()).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onSendMessageSuccess();
					}
				});
			}

			@Override
			public void onProgress(final int progress, final String status) {
				((Activity) getContext()).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onSendMessageProgress(progress, status);
					}
				});
			}

			@Override
			public void onError(final int code, final String message) {
				((Activity) getContext()).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onSendMessageError(code, message);
					}
				});
			}
		});

	}
}
