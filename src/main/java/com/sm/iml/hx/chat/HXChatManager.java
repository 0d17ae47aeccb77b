/*
 * Adapts the Easemob SDK's EMChatManager to the library's IChatManager interface, so callers work
 * with IMessage, IConversation and ICallBack instead of SDK types. Most methods unwrap an
 * HXMessage to its EMMessage, or wrap an EMConversation in an HXConversation, and then forward the
 * call; SDK callbacks are relayed to the caller's ICallBack. Login also loads groups and
 * conversations and records the credentials and contacts in HXSDKHelper. The single instance from
 * getInstance keeps five cached lists: all messages, sent messages, received messages, non-empty
 * conversations and group conversations. Each list is built on first read and rebuilt only when
 * its update or load method runs.
 */
package com.sm.iml.hx.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.chat.EMCallStateChangeListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EncryptProvider;
import com.easemob.chat.NotificationCompat;
import com.easemob.exceptions.EMNetworkUnconnectedException;
import com.easemob.exceptions.EMNoActiveCallException;
import com.easemob.exceptions.EMServiceNotReadyException;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EasyUtils;
import com.sm.ChatLog;
import com.sm.lib.chat.IChatManager;
import com.sm.lib.chat.IChatOptions;
import com.sm.lib.chat.IConversation;
import com.sm.lib.chat.IEncryptProvider;
import com.sm.lib.chat.IMessage;
import com.sm.lib.chat.listener.ICallBack;
import com.sm.lib.chat.listener.ICallStateChangeListener;
import com.sm.lib.chat.listener.IConnectionListener;
import com.sm.lib.chat.listener.IContactListener;
import com.sm.lib.chat.listener.IGroupChangeListener;
import com.sm.lib.receiver.IChatReceiverManager;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

@SuppressWarnings({ "deprecation" })
class HXChatManager implements IChatManager {
    private static final String TAG = HXChatManager.class.getSimpleName();
	// Created on the first getInstance call. The null check and the assignment have no locking
	// around them.
	private static HXChatManager chatManager;
	private EMChatManager emChatManager;
	// The wrapper most recently registered by addConnectionListener, kept so the same object can
	// later be passed to the SDK's removeConnectionListener.
	private EMConnectionListener emConnectionListener;
	// Every message from every conversation, flattened into one list. It stays null until first
	// read and is then reused until loadAllConversationsMessage or updateAllConversationsMessage
	// rebuilds it.
	private List<IMessage> allConversationsMessage;
	// Only messages whose direction is RECEIVE. It is built and refreshed separately from the
	// other two message lists, so the three can reflect different moments.
	private List<IMessage> allConversationsReceiveMessage;
	// Only messages whose direction is SEND, with the same lazy build and separate refresh as the
	// received list.
	private List<IMessage> allConversationsSendMessage;
	// Conversations whose isGroup is true. Each getAllGroupConversations call rebuilds it.
	private List<IConversation> groupConversations;
	// Conversations with at least one message, in Hashtable iteration order. Indexes passed to
	// getConversation(int) refer to this list.
	private List<IConversation> conversations;

	private HXChatManager() {
		// Holds the SDK's own singleton, so every forwarded call below acts on the same SDK state.
		emChatManager = EMChatManager.getInstance();
	}

	public static HXChatManager getInstance() {
		if (chatManager == null) {
			chatManager = new HXChatManager();
		}
		return chatManager;
	}

	@Override
	public void login(final Context context, final String username,
			final String password, final ICallBack chatCallback) {
		// Each result is posted through runOnUiThread so that chatCallback runs on the main
		// thread. For that reason context must be an Activity; any other Context throws
		// ClassCastException inside the SDK callback.
		emChatManager.login(username, password, new EMCallBack() {

			@Override
			public void onSuccess() {
				// 加载所有会话到内存
				try {
					// Groups are loaded before conversations. Any exception here is caught and
					// ignored, so the credential steps still run and onSuccess is still posted.
					EMGroupManager.getInstance().loadAllGroups();
					EMChatManager.getInstance().loadAllConversations();
				} catch (Exception e) {
		        	
				}
				// Credentials, contacts and nick are stored in HXSDKHelper before onSuccess is
				// posted, so they are already set when the caller is notified.
				HXSDKHelper.getInstance().setUserName(username);
				HXSDKHelper.getInstance().setPassword(password);
				HXSDKHelper.getInstance().setContactList(context);
				HXSDKHelper.getInstance().setCurrentUserNick(username);
				Activity activity = (Activity) context;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						chatCallback.onSuccess();
					}
				});
			}

			@Override
			public void onProgress(final int progress, final String status) {
				Activity activity = (Activity) context;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						chatCallback.onProgress(progress, status);
					}
				});
			}

			@Override
			public void onError(final int code, final String message) {
				Activity activity = (Activity) context;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						chatCallback.onError(code, message);
					}
				});
			}
		});
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void register(final Context context, final String username,
			final String password, final ICallBack chatCallback) {
		try {
			// Account creation runs synchronously on the calling thread. chatCallback is called
			// directly, not posted to the UI thread as in login, and onError receives the SDK
			// error code and message.
			emChatManager.createAccountOnServer(username, password);
			chatCallback.onSuccess();
		} catch (EaseMobException e) {
			e.printStackTrace();
			chatCallback.onError(e.getErrorCode(), e.getMessage());
		}
	}

	@Override
	public void logout() {
		// The stored credentials are cleared only after the SDK logout call has returned.
		emChatManager.logout();
		HXSDKHelper.getInstance().setUserName(null);
		HXSDKHelper.getInstance().setPassword(null);
	}

	@Override
	public void logout(final ICallBack callback) {
		// Unlike login, callback is not posted to the UI thread. The stored credentials are
		// cleared only on success, so after an error they stay set.
		emChatManager.logout(new EMCallBack() {

			@Override
			public void onSuccess() {
				HXSDKHelper.getInstance().setUserName(null);
				HXSDKHelper.getInstance().setPassword(null);
				callback.onSuccess();
			}

			@Override
			public void onProgress(int progress, String status) {
				callback.onProgress(progress, status);
			}

			@Override
			public void onError(int code, String message) {
				callback.onError(code, message);
			}
		});
	}

	@Override
	public void createAccountOnServer(String username, String password) {
		try {
			// Same SDK call as register, but a failure is only printed and the caller gets no
			// result.
			emChatManager.createAccountOnServer(username, password);
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean isConnected() {
		return emChatManager.isConnected();
	}

	@Override
	public void acceptInvitation(String username) {
		try {
			emChatManager.acceptInvitation(username);
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void refuseInvitation(String username) {
		try {
			emChatManager.refuseInvitation(username);
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void sendMessage(IMessage msg) {
		try {
			// msg must be an HXMessage; any other IMessage implementation throws
			// ClassCastException. A send failure is only printed.
			HXMessage hxMessage = (HXMessage) msg;
			emChatManager.sendMessage(hxMessage.getMessage());
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void sendMessage(IMessage msg, final ICallBack callback) {
		HXMessage hxMessage = (HXMessage) msg;
		// The SDK callback is relayed one to one to the caller's callback, with no thread switch.
		emChatManager.sendMessage(hxMessage.getMessage(), new EMCallBack() {
			@Override
			public void onSuccess() {
				callback.onSuccess();
			}

			@Override
			public void onProgress(int progress, String status) {
				callback.onProgress(progress, status);
			}

			@Override
			public void onError(int code, String message) {
				callback.onError(code, message);
			}
		});
	}

	@Override
	public void sendGroupMessage(IMessage msg, final ICallBack callback) {
		HXMessage hxMessage = (HXMessage) msg;
		// Uses the SDK's group send path and relays the outcome exactly as the callback form of
		// sendMessage does.
		emChatManager.sendGroupMessage(hxMessage.getMessage(),
				new EMCallBack() {
					@Override
					public void onSuccess() {
						callback.onSuccess();
					}

					@Override
					public void onProgress(int progress, String status) {
						callback.onProgress(progress, status);
					}

					@Override
					public void onError(int code, String message) {
						callback.onError(code, message);
					}
				});
	}

	@Override
	public String getNewMessageBroadcastAction() {
		// The broadcast action strings come straight from the SDK, so receivers register for the
		// intents the SDK itself sends.
		return emChatManager.getNewMessageBroadcastAction();
	}

	@Override
	public String getCmdMessageBroadcastAction() {
		return emChatManager.getCmdMessageBroadcastAction();
	}

	@Override
	public String getAckMessageBroadcastAction() {
		return emChatManager.getAckMessageBroadcastAction();
	}

	@Override
	public String getDeliveryAckMessageBroadcastAction() {
		return emChatManager.getDeliveryAckMessageBroadcastAction();
	}

	@Override
	public String getContactInviteEventBroadcastAction() {
		return emChatManager.getContactInviteEventBroadcastAction();
	}

	@Override
	public String getOfflineMessageBroadcastAction() {
		return emChatManager.getOfflineMessageBroadcastAction();
	}

	@Override
	public String getIncomingVoiceCallBroadcastAction() {
		return emChatManager.getIncomingVoiceCallBroadcastAction();
	}

	@Override
	public void ackMessageRead(String to, String messageId) {
		try {
			// A failure to send the read receipt is printed and not reported to the caller.
			emChatManager.ackMessageRead(to, messageId);
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setMessageListened(IMessage message) {
		HXMessage hxMessage = (HXMessage) message;
		emChatManager.setMessageListened(hxMessage.getMessage());
	}

	@Override
	public void setContactListener(IContactListener contactListener) {

	}

	@Override
	public void addConnectionListener(final IConnectionListener connectionListener) {
		// Only the most recently added listener is kept in the field, so removeConnectionListener
		// detaches just that one. A listener added earlier is detached from the SDK first.
		if (emConnectionListener != null) {
			emChatManager.removeConnectionListener(emConnectionListener);
		}
		emConnectionListener = new EMConnectionListener() {
			
			@Override
			public void onDisconnected(int error) {
				// 将环信的断开错误码映射为通用错误类型
				IConnectionListener.SMError smState = IConnectionListener.SMError.CONNECT_TIMER_OUT;
				// Error codes -1004, -1023 and -1014 map to CONNECT_TIMER_OUT, USER_REMOVED and
				// CONNECTION_CONFLICT. Any other code keeps the initial value, so an error of -1
				// reaches the listener as CONNECT_TIMER_OUT.
				if (error == -1004) {
					smState = IConnectionListener.SMError.CONNECT_TIMER_OUT;
				} else if (error == -1023) {
					smState = IConnectionListener.SMError.USER_REMOVED;
				} else if (error == -1014) {
					smState = IConnectionListener.SMError.CONNECTION_CONFLICT;
				}
				connectionListener.onDisconnected(smState);
			}
			
			@Override
			public void onConnected() {
				connectionListener.onConnected();
			}
		};
		emChatManager.addConnectionListener(emConnectionListener);
	}
	
	@Override
	public void removeConnectionListener() {
		// The field is not cleared here, so a second call passes the same wrapper to the SDK
		// again.
		if (emConnectionListener != null) {
			emChatManager.removeConnectionListener(emConnectionListener);
		}
	}

	@Override
	public IMessage getMessage(String messageId) {
		// A null id, or one the SDK has no message for, gives null, not a wrapper.
		EMMessage emMessage = messageId == null ? null : emChatManager.getMessage(messageId);
		return emMessage == null ? null : new HXMessage(emMessage);
	}

	@Override
	public IConversation getConversation(String username) {
		// Builds the wrapper from the name alone, whereas the two-argument form first looks the
		// conversation up in the SDK and wraps the result.
		return new HXConversation(username);
	}
	
	@Override
	public IConversation getConversation(String username, boolean isGroup) {
		return new HXConversation(emChatManager.getConversation(username, isGroup));
	}

	@Override
	public boolean deleteConversation(String username) {
		return emChatManager.deleteConversation(username);
	}

	@Override
	public void deleteAllConversation() {
		emChatManager.deleteAllConversation();
	}
	
	@Override
	public void resetAllUnreadMsgCount() {
		emChatManager.resetAllUnreadMsgCount();
	}

	@Override
	public boolean deleteConversation(String username, boolean isGroup) {
		// Returns the SDK's boolean result unchanged; isGroup selects the single or group
		// conversation with that name.
		return emChatManager.deleteConversation(username, isGroup);
	}

	@Override
	public boolean clearConversation(String username) {
		return emChatManager.clearConversation(username);
	}

	@Override
	public void loadAllConversations(final ICallBack callback) {
		// The callback form relays SDK progress and results directly, while the no-argument form
		// below catches failures itself.
		emChatManager.loadAllConversations(new EMCallBack() {
			@Override
			public void onSuccess() {
				callback.onSuccess();
			}

			@Override
			public void onProgress(int progress, String status) {
				callback.onProgress(progress, status);
			}

			@Override
			public void onError(int code, String message) {
				callback.onError(code, message);
			}
		});
	}

	@Override
	public void loadAllConversations() {
		try {
			emChatManager.loadAllConversations();
		} catch(Exception e) {
			ChatLog.i(TAG, "loadAllConversations error...");
		}
	}
	
	@Override
	public Hashtable<String, IConversation> getAllConversations() {
		// Builds a fresh Hashtable on each call and wraps each EMConversation under the same key.
		// Adding or removing keys in the result leaves the SDK's own map unchanged.
		Hashtable<String, IConversation> hashtable = new Hashtable<String, IConversation>();
		Hashtable<String, EMConversation> eMConversations = emChatManager.getAllConversations();
		for(String key : eMConversations.keySet()) {
			hashtable.put(key,  new HXConversation(eMConversations.get(key)));
		}
		return hashtable;
	}

	@Override
	public int getUnreadMsgsCount() {
		return emChatManager.getUnreadMsgsCount();
	}

	@Override
	public void activityResumed() {
		emChatManager.activityResumed();
	}

	@Override
	public void saveMessage(IMessage message) {
		HXMessage hxMessage = (HXMessage) message;
		emChatManager.saveMessage(hxMessage.getMessage());
	}

	@Override
	public void saveMessage(IMessage message, boolean unreadcountIncrease) {
		HXMessage hxMessage = (HXMessage) message;
		// unreadcountIncrease is forwarded unchanged and controls whether saving raises the
		// conversation's unread count.
		emChatManager.saveMessage(hxMessage.getMessage(),
				unreadcountIncrease);

	}

	@Override
	public boolean updateMessageBody(IMessage message) {
		HXMessage hxMessage = (HXMessage) message;
		return emChatManager.updateMessageBody(hxMessage.getMessage());
	}

	@Override
	public List<String> getContactUserNames() {
		// Returns the SDK list, or an empty list when the SDK throws EaseMobException, so callers
		// such as searchContact can iterate it directly in that case.
		List<String> contactUserNames = null;
		try {
			contactUserNames = emChatManager.getContactUserNames();
		} catch (EaseMobException e) {
			e.printStackTrace();
			contactUserNames = new ArrayList<>();
		}
		return contactUserNames;
	}

	@Override
	public String getCurrentUser() {
		return emChatManager.getCurrentUser();
	}

	@Override
	public IChatOptions getChatOptions() {
		// Each call creates a new HXChatOptions wrapper around the SDK's current options object.
		return new HXChatOptions(emChatManager.getChatOptions());
	}

	@Override
	public void setChatOptions(IChatOptions chatOptions) {
		// chatOptions.getChatOptions() must yield an EMChatOptions; anything else throws
		// ClassCastException.
		emChatManager.setChatOptions((EMChatOptions) chatOptions.getChatOptions());
	}

	@Override
	public void setEncryptProvider(IEncryptProvider provider) {
		// provider.getEncryptProvider() must yield the SDK's EncryptProvider; anything else throws
		// ClassCastException.
		emChatManager.setEncryptProvider((EncryptProvider) provider.getEncryptProvider());
	}

	@Override
	public IEncryptProvider getEncryptProvider() {
		return new HXEncryptProvider(emChatManager.getEncryptProvider());
	}

	@Override
	public void addVoiceCallStateChangeListener(final ICallStateChangeListener listener) {
		emChatManager.addVoiceCallStateChangeListener(new EMCallStateChangeListener() {
			
			@Override
			public void onCallStateChanged(CallState callState, CallError error) {
				// 按名称将环信的通话状态和错误映射为通用类型
				ICallStateChangeListener.SMCallState[] callStates = ICallStateChangeListener.SMCallState.values();
				ICallStateChangeListener.SMCallState state = ICallStateChangeListener.SMCallState.ACCEPTED;
				ICallStateChangeListener.SMCallError[] callErrors = ICallStateChangeListener.SMCallError.values();
				ICallStateChangeListener.SMCallError callError = ICallStateChangeListener.SMCallError.ERROR_BUSY;
				// The loop does not stop at a match. Because enum constant names are unique, at
				// most one constant can match.
				for(ICallStateChangeListener.SMCallState callState2 : callStates) {
					if(callState2.toString().equals(callState.toString())) {
						state = callState2;
					}
				}
				for(ICallStateChangeListener.SMCallError callError2 : callErrors) {
					if(callError2.toString().equals(error.toString())) {
						callError = callError2;
					}
				}
				listener.onCallStateChanged(state, callError);
			}
		});
	}

	@Override
	public void makeVoiceCall(String to) {
		try {
			// Only EMServiceNotReadyException is caught, and it is printed. The caller gets no
			// signal that the call did not start.
			emChatManager.makeVoiceCall(to);
		} catch (EMServiceNotReadyException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void answerCall() {
		try {
			// Both the no-active-call and the no-network exceptions are printed and swallowed, so
			// answerCall returns normally either way.
			emChatManager.answerCall();
		} catch (EMNoActiveCallException e) {
			e.printStackTrace();
		} catch (EMNetworkUnconnectedException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void rejectCall() {
		try {
			// Rejecting with no active call only prints the exception.
			emChatManager.rejectCall();
		} catch (EMNoActiveCallException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endCall() {
		emChatManager.endCall();
	}

	@Override
	public void onReconnectionSuccessful() {
		emChatManager.onReconnectionSuccessful();
	}

	@Override
	public void asyncFetchMessage(IMessage msg) {
		HXMessage hxMessage = (HXMessage) msg;
		emChatManager.asyncFetchMessage(hxMessage.getMessage());
	}

	@Override
	public String importMessage(IMessage message, boolean addToMemory) {
		HXMessage hxMessage = (HXMessage) message;
		// Returns the SDK's result string; addToMemory is forwarded unchanged.
		return emChatManager.importMessage(hxMessage.getMessage(), addToMemory);
	}

	@Override
	public boolean updateCurrentUserNick(String nickname) {
		return emChatManager.updateCurrentUserNick(nickname);
	}

	@Override
	public String getAccessToken() {
		return emChatManager.getAccessToken();
	}

	@Override
	public List<String> getConversationsUnread() {
		return emChatManager.getConversationsUnread();
	}

	@Override
	public void addGroupChangeListener(IGroupChangeListener groupChangeListener) {
		
	}

	@Override
	public void setAppInited() {
		
	}

	@Override
	public int getUnreadAddressCountTotal() {
		return 0;
	}

	@Override
	public void addUserToBlacklist(String userName) {
		
	}

	@Override
	public List<String> searchContact(String contactName, ICallBack callBack) {
		// Matching is a case-sensitive substring test on each contact name. For example, "an"
		// matches "anna" and "dan" but not "Ann", and an empty contactName matches every contact.
		List<String> list = new ArrayList<String>();
		List<String> contactUserNames = getContactUserNames();
		for (String string : contactUserNames) {
			if(string.indexOf(contactName) !=-1) {
				list.add(string);
			}
		}
		return list;
	}

	@Override
	public String getNewsMessageBroadcastActionId() {
		// These three methods return fixed key strings and never query the SDK.
		return "msgid";
	}

	@Override
	public String getNewsMessageBroadcastActionFrom() {
		return "from";
	}

	@Override
	public String getNewsMessageBroadcastActionMessage() {
		return "message";
	}

	public void loadAllConversationsMessage() {
		// The existing list object is reused when present, so a list returned earlier by
		// getAllConversationsMessage shows the rebuilt contents. Conversations whose
		// getAllMessages is null are skipped.
		if(allConversationsMessage==null) {
			allConversationsMessage = new ArrayList<>();
		} else {
			allConversationsMessage.clear();
		}
		Hashtable<String, IConversation> allConversations = getAllConversations();
		for (String key : allConversations.keySet()) {
			final IConversation conversation = allConversations.get(key);
			List<IMessage> allMessages = conversation.getAllMessages();
			if(allMessages!=null) {
				allConversationsMessage.addAll(allMessages);
			}
			
		}
	}

	public void loadAllConversationsReceiveMessage() {
		if(allConversationsReceiveMessage==null) {
			allConversationsReceiveMessage = new ArrayList<>();
		} else {
			allConversationsReceiveMessage.clear();
		}
		Hashtable<String, IConversation> allConversations = getAllConversations();
		for (String key : allConversations.keySet()) {
			final IConversation conversation = allConversations.get(key);
			List<IMessage> allMessages = conversation.getAllMessages();
			// Keeps only RECEIVE messages, ordered conversation by conversation and then by each
			// conversation's message order.
			for (IMessage iMessage : allMessages) {
				if(iMessage.getDirect()==IMessage.Direct.RECEIVE) {
					allConversationsReceiveMessage.add(iMessage);
				}
			}
		}
	}

	public void loadAllConversationsSendMessage() {
		if(allConversationsSendMessage==null) {
			allConversationsSendMessage = new ArrayList<>();
		} else {
			allConversationsSendMessage.clear();
		}
		Hashtable<String, IConversation> allConversations = getAllConversations();
		for (String key : allConversations.keySet()) {
			final IConversation conversation = allConversations.get(key);
			List<IMessage> allMessages = conversation.getAllMessages();
			for (IMessage iMessage : allMessages) {
				// Keeps only SEND messages, in the same order as the received-message loop.
				if(iMessage.getDirect()==IMessage.Direct.SEND) {
					allConversationsSendMessage.add(iMessage);
				}
			}
		}
	}

	@Override
	public int getAllConversationsMessageCount() {
		// Loading happens only on the first call. After that the count reflects the list as of its
		// last load, not messages that arrived since.
		if(allConversationsMessage==null) {
			loadAllConversationsMessage();
		}
		return allConversationsMessage.size();
	}

	@Override
	public int getSendMessageCount() {
		if(allConversationsSendMessage==null) {
			loadAllConversationsSendMessage();
		}
		return allConversationsSendMessage.size();
	}

	@Override
	public int getReceiveMessageCount() {
		if(allConversationsReceiveMessage==null) {
			loadAllConversationsReceiveMessage();
		}
		return allConversationsReceiveMessage.size();
	}

	@Override
	public IMessage getConversationsMessage(int position) {
		if(allConversationsMessage==null) {
			loadAllConversationsMessage();
		}
		// position indexes the cached list; a value outside 0 to size-1 throws
		// IndexOutOfBoundsException.
		return allConversationsMessage.get(position);
	}

	@Override
	public IMessage getReceiveMessage(int position) {
		if(allConversationsReceiveMessage==null) {
			loadAllConversationsReceiveMessage();
		}
		// position indexes the received-only list, so it refers to a different message than the
		// same position in getConversationsMessage.
		return allConversationsReceiveMessage.get(position);
	}

	@Override
	public IMessage getSendMessage(int position) {
		if(allConversationsSendMessage==null) {
			loadAllConversationsSendMessage();
		}
		return allConversationsSendMessage.get(position);
	}

	@Override
	public List<IMessage> getAllConversationsMessage() {
		if(allConversationsMessage==null) {
			loadAllConversationsMessage();
		}
		// Returns the cached list itself, not a copy. A later rebuild clears and refills this same
		// object.
		return allConversationsMessage;
	}

	@Override
	public List<IMessage> getAllConversationsReceiveMessage() {
		if(allConversationsReceiveMessage==null) {
			loadAllConversationsReceiveMessage();
		}
		return allConversationsReceiveMessage;
	}

	@Override
	public List<IMessage> getAllConversationsSendMessage() {
		if(allConversationsSendMessage==null) {
			loadAllConversationsSendMessage();
		}
		return allConversationsSendMessage;
	}

	@Override
	public void updateAllConversationsMessage() {
		// This reloads the SDK conversations into memory and then rebuilds
		// allConversationsMessage.
		loadAllConversations();
		loadAllConversationsMessage();
	}

	@Override
	public void updateAllConversationsReceiveMessage() {
		// Rebuilds from the conversations already in memory. Unlike updateAllConversationsMessage,
		// it does not first reload them from the SDK.
		loadAllConversationsReceiveMessage();
	}

	@Override
	public void updateAllConversationsSendMessage() {
		loadAllConversationsSendMessage();
	}

	@Override
	public IConversation createConversation(String userName) {
		return new HXConversation(userName);
	}

	@Override
	public IConversation createConversation(String userName, boolean isGroup) {
		// Builds a wrapper from the name and the group flag without asking the SDK whether such a
		// conversation exists.
		return new HXConversation(userName, isGroup);
	}
	
	protected NotificationManager notificationManager;
	private static final int notifiId = 11;
	@Override
	public void notifyNewMessage(Context context, IMessage message, int appIcon) {
		// 仅在app处于前台时提示
		if (!EasyUtils.isAppRunningForeground(context)) {
			return;
		}

		// The NotificationManager field is reassigned on each call that gets past the foreground
		// check.
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		//提示新消息
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context).setSmallIcon(appIcon)
				.setWhen(System.currentTimeMillis()).setAutoCancel(true);
		

		// For text messages, each bracketed token of two or three characters in the digest is
		// replaced with [表情]; for example "hi[abc]" becomes "hi[表情]". The ticker reads "sender:
		// digest".
		String ticker = HXMessageManager.getInstance().getMessageDigest(context, message);
		if(message.getType() == IMessage.MessageType.TXT) {
			ticker = ticker.replaceAll("\\[.{2,3}\\]", "[表情]");

		}
		mBuilder.setTicker(message.getFrom() + ": " + ticker);
		Notification notification = mBuilder.build();
		// Every message uses the same id, 11, so each new notification replaces the previous one.
		// It is cancelled immediately after being posted.
		notificationManager.notify(notifiId, notification);
		notificationManager.cancel(notifiId);  
	}

	@Override
	public IConversation getConversation(int position) {
		if(conversations==null) {
			// The list is built on first access only; later positions refer to the list as of the
			// last updateCacheConversation.
			updateCacheConversation();
		}
		return conversations.get(position);
	}

	@Override
	public void updateCacheConversation() {
		// The list object is reused and refilled, and conversations with a getMsgCount of zero are
		// left out. The order follows Hashtable iteration and is not sorted by time.
		if(conversations==null) {
			conversations = new ArrayList<>();
		} else {
			conversations.clear();
		}
		Hashtable<String, IConversation> hashtable = getAllConversations();
		for(String key : hashtable.keySet()) {
			final IConversation conversation = hashtable.get(key);
			//过滤掉messages size为0的conversation
			if(conversation.getMsgCount()>0) {
				conversations.add(conversation);
			}
		}
	}

	@Override
	public int getConversationCount() {
		if(conversations==null) {
			updateCacheConversation();
		}
		return conversations.size();
	}


	@Override
	public List<IConversation> getAllGroupConversations() {
		// The list is rebuilt on every call, reusing the same list object, so references returned
		// earlier see the new contents.
		if(groupConversations==null) {
			groupConversations = new ArrayList<>();
		}
		groupConversations.clear();
		final Hashtable<String, IConversation> allConversations = getAllConversations();
		for(String key : allConversations.keySet()) {
			final IConversation conversation = allConversations.get(key);
			if(conversation.isGroup()) {
				groupConversations.add(conversation);
			}
		}
		return groupConversations;
	}

	@Override
	public IConversation getGroupConversation(int position) {
		// Only the first lookup builds the list. Later positions use the list from the last
		// getAllGroupConversations or updateGroupConversation call.
		if(groupConversations==null) {
			getAllGroupConversations();
		}
		return groupConversations.get(position);
	}


	@Override
	public void updateGroupConversation() {
		getAllGroupConversations();
	}

	@Override
	public int getGroupConversationCount() {
		// Counts the cached group list, built on first use in the same way as
		// getGroupConversation.
		if(groupConversations==null) {
			getAllGroupConversations();
		}
		return groupConversations.size();
	}

	@Override
	public void registerEventListener(IChatReceiverManager.ChatMessageCallback callback) {

	}

	@Override
	public void unregisterEventListener() {

	}
}
