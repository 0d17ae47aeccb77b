/*
 * Lazily creates one shared factory and maps an Engine value to a chat engine; HX is the only
 * constant, and it resolves to the HXChatEngine instance.
 */
package com.sm.iml.hx.chat;

import android.content.Context;

import com.sm.lib.IChatEngine;

public class ChatFactory {

	private static ChatFactory chatFactory;

	private ChatFactory() {
	}

	public static ChatFactory getInstance() {
		if (chatFactory == null) {
			chatFactory = new ChatFactory();
		}
		return chatFactory;
	}

	/**
	 * Returns null for any engineType other than HX, null included; the Context argument is not
	 * used.
	 */
	public IChatEngine getChatEngine(Context mContext, Engine engineType) {
		IChatEngine mChatEngine = null;
		if (engineType == Engine.HX) {
			mChatEngine = HXChatEngine.getInstance();
		}
		return mChatEngine;
	}

	public enum Engine {
		HX
	}

	/**
	 * Ignores the context and returns the same object as getChatEngine with Engine.HX.
	 */
	public IChatEngine getDefaultChatEngine(Context mContext) {
		return HXChatEngine.getInstance();
	}
}
