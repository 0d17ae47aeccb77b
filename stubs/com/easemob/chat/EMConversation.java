// Stand-in for the Easemob 2.x SDK: the messages exchanged with one user or group, in time order,
// held in memory (there is no database behind "FromDB").
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    private final String userName;
    private boolean group;
    private final List<EMMessage> messages = new ArrayList<>();

    public EMConversation(String userName, boolean group) {
        this.userName = userName;
        this.group = group;
    }

    public String getUserName() { return userName; }

    public boolean isGroup() { return group; }

    public void setGroup(boolean group) { this.group = group; }

    public synchronized void addMessage(EMMessage message) {
        if (getMessage(message.getMsgId()) != null) return;
        int i = messages.size();
        while (i > 0 && messages.get(i - 1).getMsgTime() > message.getMsgTime()) i--;
        messages.add(i, message);
    }

    public synchronized List<EMMessage> getAllMessages() { return new ArrayList<>(messages); }

    public synchronized int getMsgCount() { return messages.size(); }

    public synchronized EMMessage getMessage(int position) { return messages.get(position); }

    public synchronized EMMessage getMessage(String msgId) {
        for (EMMessage m : messages) if (m.getMsgId().equals(msgId)) return m;
        return null;
    }

    public synchronized int getMessagePosition(EMMessage message) { return messages.indexOf(message); }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized void removeMessage(String msgId) { messages.remove(getMessage(msgId)); }

    public synchronized void clear() { messages.clear(); }

    public synchronized int getUnreadMsgCount() {
        int n = 0;
        for (EMMessage m : messages) if (m.isUnread()) n++;
        return n;
    }

    public synchronized void resetUnreadMsgCount() {
        for (EMMessage m : messages) m.setUnread(false);
    }

    /** Up to pagesize messages older than the given one, oldest first. */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pagesize) {
        int end = messages.indexOf(getMessage(startMsgId));
        if (end < 0) end = messages.size();
        return new ArrayList<>(messages.subList(Math.max(0, end - pagesize), end));
    }

    public List<EMMessage> loadMoreGroupMsgFromDB(String msgId, int pagesize) {
        return loadMoreMsgFromDB(msgId, pagesize);
    }
}
