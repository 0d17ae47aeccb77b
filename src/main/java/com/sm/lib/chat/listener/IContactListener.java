package com.sm.lib.chat.listener;

import java.util.List;

/**
 * Added and deleted events deliver lists of names, while invitation, agreement and refusal each
 * deliver single values.
 */
public interface IContactListener {
    void onContactAdded(List<String> strings);
    void onContactDeleted(List<String> strings);
    void onContactInvited(String s, String s1);
    void onContactAgreed(String s);
    void onContactRefused(String s);
}
