/*
 * Contact change events: additions and deletions arrive as lists of usernames, while invitations,
 * agreements and refusals name a single user.
 */
package com.sm.lib.chat.listener;

import java.util.List;

public interface IContactListener {
    void onContactAdded(List<String> usernameList);
    void onContactDeleted(List<String> usernameList);
    void onContactInvited(String username, String reason);
    void onContactAgreed(String username);
    void onContactRefused(String username);
}
