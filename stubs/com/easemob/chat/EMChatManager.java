// Stand-in for the Easemob 2.x SDK (com.easemob.chat.EMChatManager), which no registry serves:
// accounts, login and conversations kept in this process (no keys, no network). A sent message is
// stored in its conversation at once; callbacks run on the main thread.
package com.easemob.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.exceptions.EMNetworkUnconnectedException;
import com.easemob.exceptions.EMNoActiveCallException;
import com.easemob.exceptions.EMServiceNotReadyException;
import com.easemob.exceptions.EaseMobException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class EMChatManager {
    private static final EMChatManager INSTANCE = new EMChatManager();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Map<String, String> accounts = new HashMap<>();
    private final Hashtable<String, EMConversation> conversations = new Hashtable<>();
    private final List<EMConnectionListener> connectionListeners = new ArrayList<>();
    private final List<EMCallStateChangeListener> callListeners = new ArrayList<>();
    private EMChatOptions options = new EMChatOptions();
    private EncryptProvider encryptProvider = new EncryptProvider() {
        @Override
        public byte[] encrypt(byte[] input, String toUserName) { return input; }

        @Override
        public byte[] decrypt(byte[] input, String fromUserName) { return input; }
    };
    private String currentUser, nick, accessToken;

    public static EMChatManager getInstance() { return INSTANCE; }

    static void post(Runnable r) { MAIN.post(r); }

    void checkLogin() throws EaseMobException {
        if (currentUser == null) throw new EaseMobException(-1001, "not logged in");
    }

    // ---- accounts and connection ----

    public synchronized void createAccountOnServer(String username, String password) throws EaseMobException {
        // Accounts live in this map only, for as long as the process runs; the real SDK registers
        // them on the vendor's server.
        if (accounts.containsKey(username)) throw new EaseMobException(-1015, "user already exists");
        accounts.put(username, password);
    }

    /** Accounts never registered here are taken as they come; a registered one needs its password. */
    public void login(String username, String password, final EMCallBack callback) {
        synchronized (this) {
            String known = accounts.get(username);
            if (username == null || username.isEmpty() || (known != null && !known.equals(password))) {
                post(new Runnable() {
                    @Override
                    public void run() { callback.onError(-1005, "invalid user name or password"); }
                });
                return;
            }
            currentUser = username;
            accessToken = UUID.randomUUID().toString();
        }
        post(new Runnable() {
            @Override
            public void run() { callback.onSuccess(); }
        });
        onReconnectionSuccessful();
    }

    /** Ends the session; the in-memory chats, groups and contacts of the user go with it. */
    public synchronized void logout() {
        currentUser = null;
        accessToken = null;
        conversations.clear();
        EMContactManager.getInstance().reset();
        for (EMGroup g : EMGroupManager.getInstance().getAllGroups()) EMGroupManager.getInstance().deleteLocalGroup(g.getGroupId());
    }

    public void logout(final EMCallBack callback) {
        logout();
        post(new Runnable() {
            @Override
            public void run() { callback.onSuccess(); }
        });
    }

    public boolean isConnected() { return currentUser != null; }

    public String getCurrentUser() { return currentUser; }

    public String getAccessToken() { return accessToken; }

    public boolean updateCurrentUserNick(String nickname) {
        // The nickname is only kept in memory here; the real SDK sends it to the server.
        nick = nickname;
        return currentUser != null;
    }

    public synchronized void addConnectionListener(EMConnectionListener l) { connectionListeners.add(l); }

    public synchronized void removeConnectionListener(EMConnectionListener l) { connectionListeners.remove(l); }

    public void onReconnectionSuccessful() {
        final List<EMConnectionListener> ls;
        synchronized (this) {
            ls = new ArrayList<>(connectionListeners);
        }
        post(new Runnable() {
            @Override
            public void run() { for (EMConnectionListener l : ls) l.onConnected(); }
        });
    }

    public void activityResumed() {
        // No notifications are ever raised by the stand-in, so there is nothing to clear.
    }

    // ---- contacts ----

    public List<String> getContactUserNames() throws EaseMobException {
        return EMContactManager.getInstance().getContactUserNames();
    }

    public void acceptInvitation(String username) throws EaseMobException {
        EMContactManager.getInstance().addContact(username, null);
    }

    /**
     * Here this only checks that a user is logged in; the real SDK sends the refusal to the
     * inviting user.
     */
    public void refuseInvitation(String username) throws EaseMobException {
        checkLogin();
    }

    // ---- messages and conversations ----

    /** Stores an outgoing message in the conversation with its receiver. */
    public void sendMessage(EMMessage message) throws EaseMobException {
        checkLogin();
        message.setFrom(currentUser);
        message.direct = EMMessage.Direct.SEND;
        if (message.getBody() instanceof FileMessageBody) {
            FileMessageBody b = (FileMessageBody) message.getBody();
            // Nothing is uploaded, so the remote address is simply the local file's URI; the real
            // SDK uploads the attachment and records the server's address.
            if (b.remoteUrl == null && b.localUrl != null) b.remoteUrl = new File(b.localUrl).toURI().toString();
        }
        // The message is marked as fully sent at once; the real SDK sends it over the network and
        // reports progress before success.
        message.progress = 100;
        message.status = EMMessage.Status.SUCCESS;
        saveMessage(message, false);
    }

    public void sendMessage(EMMessage message, final EMCallBack callback) {
        try {
            sendMessage(message);
            post(new Runnable() {
                @Override
                public void run() { callback.onSuccess(); }
            });
        } catch (final EaseMobException e) {
            message.status = EMMessage.Status.FAIL;
            post(new Runnable() {
                @Override
                public void run() { callback.onError(e.getErrorCode(), e.getMessage()); }
            });
        }
    }

    public void sendGroupMessage(EMMessage message, EMCallBack callback) {
        message.setChatType(EMMessage.ChatType.GroupChat);
        sendMessage(message, callback);
    }

    public void saveMessage(EMMessage message) { saveMessage(message, true); }

    /** Files the message under its peer (the receiver, the sender of a received chat, or the group). */
    public void saveMessage(EMMessage message, boolean unreadCountIncrease) {
        boolean group = message.getChatType() == EMMessage.ChatType.GroupChat;
        boolean received = message.direct == EMMessage.Direct.RECEIVE;
        if (received && unreadCountIncrease) message.setUnread(true);
        getConversation(received && !group ? message.getFrom() : message.getTo(), group).addMessage(message);
    }

    public String importMessage(EMMessage message, boolean addToMemory) {
        saveMessage(message, false);
        return message.getMsgId();
    }

    public boolean updateMessageBody(EMMessage message) { return getMessage(message.getMsgId()) != null; }

    public synchronized EMMessage getMessage(String msgId) {
        for (EMConversation c : conversations.values()) {
            EMMessage m = c.getMessage(msgId);
            if (m != null) return m;
        }
        return null;
    }

    public synchronized EMConversation getConversation(String username) {
        return getConversation(username, false);
    }

    public synchronized EMConversation getConversation(String username, boolean isGroup) {
        EMConversation c = conversations.get(username);
        if (c == null) conversations.put(username, c = new EMConversation(username, isGroup));
        return c;
    }

    public Hashtable<String, EMConversation> getAllConversations() { return conversations; }

    /**
     * Does nothing here, because conversations exist only in memory; the real SDK reads them from
     * its local database.
     */
    public void loadAllConversations() {
    }

    public void loadAllConversations(EMCallBack callback) { callback.onSuccess(); }

    public boolean deleteConversation(String username) { return conversations.remove(username) != null; }

    public boolean deleteConversation(String username, boolean isGroup) { return deleteConversation(username); }

    public void deleteAllConversation() { conversations.clear(); }

    public synchronized boolean clearConversation(String username) {
        EMConversation c = conversations.get(username);
        if (c != null) c.clear();
        return c != null;
    }

    public synchronized void resetAllUnreadMsgCount() {
        for (EMConversation c : conversations.values()) c.resetUnreadMsgCount();
    }

    public synchronized int getUnreadMsgsCount() {
        int n = 0;
        for (EMConversation c : conversations.values()) n += c.getUnreadMsgCount();
        return n;
    }

    public synchronized List<String> getConversationsUnread() {
        List<String> out = new ArrayList<>();
        for (EMConversation c : conversations.values()) if (c.getUnreadMsgCount() > 0) out.add(c.getUserName());
        return out;
    }

    public void ackMessageRead(String to, String messageId) throws EaseMobException {
        checkLogin();
        EMMessage m = getMessage(messageId);
        // Only the local copy is flagged; the real SDK also sends a read receipt to the other
        // user.
        if (m != null) m.setAcked(true);
    }

    public void setMessageListened(EMMessage message) { message.setListened(true); }

    /** Fetches the attachment of a message into its local path. */
    public void asyncFetchMessage(EMMessage message) {
        if (!(message.getBody() instanceof FileMessageBody)) return;
        final FileMessageBody b = (FileMessageBody) message.getBody();
        final EMCallBack cb = b.downloadCallback;
        downloadFile(b.remoteUrl, b.localUrl, new HashMap<String, String>(), new EMCallBack() {
            @Override
            public void onSuccess() { if (cb != null) cb.onSuccess(); }

            @Override
            public void onError(int code, String message) { if (cb != null) cb.onError(code, message); }

            @Override
            public void onProgress(int progress, String status) { if (cb != null) cb.onProgress(progress, status); }
        });
    }

    /**
     * Copies remoteUrl to localPath on a worker thread. Only file: addresses and this machine are
     * reachable from the stand-in; headers go with an http request.
     */
    public void downloadFile(final String remoteUrl, final String localPath, final Map<String, String> headers,
                             final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Unlike the real SDK, which downloads attachments from the vendor's servers,
                    // this rejects any host other than file: or this machine.
                    URL url = new URL(remoteUrl);
                    String host = url.getHost();
                    if (!"file".equals(url.getProtocol()) && !"localhost".equals(host) && !"127.0.0.1".equals(host)) {
                        throw new java.io.IOException("no network in the stand-in: " + remoteUrl);
                    }
                    URLConnection conn = url.openConnection();
                    for (Map.Entry<String, String> h : headers.entrySet()) conn.setRequestProperty(h.getKey(), h.getValue());
                    long total = conn.getContentLength(), done = 0;
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(localPath)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                            done += n;
                            if (total > 0) callback.onProgress((int) (done * 100 / total), null);
                        }
                    }
                    callback.onSuccess();
                } catch (Exception e) {
                    callback.onError(-1, String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }

    // ---- broadcast actions (no message ever arrives from outside, so nothing is broadcast) ----

    private String action(String kind) {
        Context c = EMChat.getInstance().getAppContext();
        return "easemob." + kind + "." + (c != null ? c.getPackageName() : "");
    }

    public String getNewMessageBroadcastAction() { return action("newmsg"); }

    public String getCmdMessageBroadcastAction() { return action("cmdmsg"); }

    public String getAckMessageBroadcastAction() { return action("ackmsg"); }

    public String getDeliveryAckMessageBroadcastAction() { return action("deliverymsg"); }

    public String getContactInviteEventBroadcastAction() { return action("contactinvite"); }

    public String getOfflineMessageBroadcastAction() { return action("offlinemsg"); }

    public String getIncomingVoiceCallBroadcastAction() { return action("incomingvoicecall"); }

    // ---- options ----

    public EMChatOptions getChatOptions() { return options; }

    public void setChatOptions(EMChatOptions options) { this.options = options; }

    public EncryptProvider getEncryptProvider() { return encryptProvider; }

    public void setEncryptProvider(EncryptProvider provider) { encryptProvider = provider; }

    // ---- voice calls: no other party can be reached from this process ----

    public synchronized void addVoiceCallStateChangeListener(EMCallStateChangeListener l) { callListeners.add(l); }

    private void callState(final EMCallStateChangeListener.CallState state, final EMCallStateChangeListener.CallError error) {
        final List<EMCallStateChangeListener> ls;
        synchronized (this) {
            ls = new ArrayList<>(callListeners);
        }
        post(new Runnable() {
            @Override
            public void run() { for (EMCallStateChangeListener l : ls) l.onCallStateChanged(state, error); }
        });
    }

    /** The call is tried and ends unanswered: the callee is not reachable. */
    public void makeVoiceCall(String to) throws EMServiceNotReadyException {
        if (currentUser == null) throw new EMServiceNotReadyException("not logged in");
        callState(EMCallStateChangeListener.CallState.CONNECTING, EMCallStateChangeListener.CallError.ERROR_NONE);
        callState(EMCallStateChangeListener.CallState.DISCONNNECTED, EMCallStateChangeListener.CallError.ERROR_INAVAILABLE);
    }

    public void answerCall() throws EMNoActiveCallException, EMNetworkUnconnectedException {
        throw new EMNoActiveCallException("no incoming call");
    }

    public void rejectCall() throws EMNoActiveCallException {
        throw new EMNoActiveCallException("no incoming call");
    }

    public void endCall() {
        callState(EMCallStateChangeListener.CallState.DISCONNNECTED, EMCallStateChangeListener.CallError.ERROR_NONE);
    }
}
