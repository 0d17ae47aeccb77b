/*
 * Narrower callback pair for the two group events that end membership: being removed from a group
 * and the group being destroyed.
 */
package com.sm.lib.chat.listener;

public interface IGroupReomveListener {
    void onUserRemoved(String groupId, String groupName);

    void onGroupDestroy(String groupId, String groupName);
}
