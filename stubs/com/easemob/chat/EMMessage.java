// Stand-in for the Easemob 2.x SDK: one chat message (kept in EMChatManager's in-process store);
// parcelled as a serialized object.
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.easemob.exceptions.EaseMobException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.UUID;

public class EMMessage implements Parcelable, Serializable {
    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD }

    public enum ChatType { Chat, GroupChat }

    public enum Direct { SEND, RECEIVE }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    public Direct direct;
    public Status status = Status.CREATE;
    public boolean isDelivered;
    public int progress;
    private Type type;
    private ChatType chatType = ChatType.Chat;
    private String msgId = UUID.randomUUID().toString();
    private long msgTime = System.currentTimeMillis();
    private String from;
    private String to;
    private MessageBody body;
    private boolean acked;
    private boolean listened;
    private boolean unread;
    private final HashMap<String, Object> attributes = new HashMap<>();

    public static final Creator<EMMessage> CREATOR = new Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel in) {
            return (EMMessage) in.readSerializable();
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };

    /** A new outgoing message from the logged-in user. */
    public static EMMessage createSendMessage(Type type) {
        EMMessage m = new EMMessage();
        m.type = type;
        m.direct = Direct.SEND;
        m.from = EMChatManager.getInstance().getCurrentUser();
        return m;
    }

    public Type getType() { return type; }

    public void setType(Type type) { this.type = type; }

    public ChatType getChatType() { return chatType; }

    public void setChatType(ChatType chatType) { this.chatType = chatType; }

    public String getMsgId() { return msgId; }

    public void setMsgId(String msgId) { this.msgId = msgId; }

    public long getMsgTime() { return msgTime; }

    public void setMsgTime(long msgTime) { this.msgTime = msgTime; }

    public String getFrom() { return from; }

    public void setFrom(String from) { this.from = from; }

    public String getTo() { return to; }

    public void setTo(String to) { this.to = to; }

    /** The receiver (user name or group id). */
    public void setReceipt(String to) { this.to = to; }

    public MessageBody getBody() { return body; }

    public void addBody(MessageBody body) { this.body = body; }

    public boolean isAcked() { return acked; }

    public void setAcked(boolean acked) { this.acked = acked; }

    public void setDelivered(boolean delivered) { isDelivered = delivered; }

    public boolean isListened() { return listened; }

    public void setListened(boolean listened) { this.listened = listened; }

    public boolean isUnread() { return unread; }

    public void setUnread(boolean unread) { this.unread = unread; }

    public void setAttribute(String name, boolean value) { attributes.put(name, value); }

    public void setAttribute(String name, int value) { attributes.put(name, value); }

    public void setAttribute(String name, String value) { attributes.put(name, value); }

    public boolean getBooleanAttribute(String name) throws EaseMobException {
        Object v = attributes.get(name);
        if (!(v instanceof Boolean)) throw new EaseMobException(-1, "attribute " + name + " not found");
        return (Boolean) v;
    }

    public boolean getBooleanAttribute(String name, boolean defaultValue) {
        Object v = attributes.get(name);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public int getIntAttribute(String name) throws EaseMobException {
        Object v = attributes.get(name);
        if (!(v instanceof Integer)) throw new EaseMobException(-1, "attribute " + name + " not found");
        return (Integer) v;
    }

    public int getIntAttribute(String name, int defaultValue) {
        Object v = attributes.get(name);
        return v instanceof Integer ? (Integer) v : defaultValue;
    }

    public String getStringAttribute(String name, String defaultValue) {
        Object v = attributes.get(name);
        return v != null ? v.toString() : defaultValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }
}
