// Stand-in for the Easemob 2.x SDK: contact list and black list of the logged-in user, in memory.
// No other user runs in this process to accept a request, so addContact adds at once.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EMContactManager {
    private static final EMContactManager INSTANCE = new EMContactManager();
    private final List<String> contacts = new ArrayList<>();
    private List<String> blackList = new ArrayList<>();
    private EMContactListener listener;

    public static EMContactManager getInstance() { return INSTANCE; }

    public synchronized void addContact(String username, String reason) throws EaseMobException {
        EMChatManager.getInstance().checkLogin();
        if (contacts.contains(username)) return;
        contacts.add(username);
        notify(username, true);
    }

    public synchronized void deleteContact(String username) throws EaseMobException {
        EMChatManager.getInstance().checkLogin();
        if (contacts.remove(username)) notify(username, false);
    }

    private void notify(final String username, final boolean added) {
        final EMContactListener l = listener;
        if (l == null) return;
        EMChatManager.post(new Runnable() {
            @Override
            public void run() {
                if (added) l.onContactAdded(Collections.singletonList(username));
                else l.onContactDeleted(Collections.singletonList(username));
            }
        });
    }

    public synchronized List<String> getContactUserNames() throws EaseMobException {
        return new ArrayList<>(contacts);
    }

    /**
     * The both flag is ignored and no login is checked; the real SDK also records the block on the
     * server.
     */
    public synchronized void addUserToBlackList(String username, boolean both) throws EaseMobException {
        if (!blackList.contains(username)) blackList.add(username);
    }

    public synchronized void deleteUserFromBlackList(String username) throws EaseMobException {
        blackList.remove(username);
    }

    public synchronized List<String> getBlackListUsernames() { return new ArrayList<>(blackList); }

    /**
     * Returns the local list; the real SDK fetches the black list from the server.
     */
    public List<String> getBlackListUsernamesFromServer() throws EaseMobException { return getBlackListUsernames(); }

    public synchronized void saveBlackList(List<String> list) { blackList = new ArrayList<>(list); }

    public synchronized void reset() {
        contacts.clear();
        blackList.clear();
    }

    public void setContactListener(EMContactListener listener) { this.listener = listener; }

    public void removeContactListener() { listener = null; }
}
