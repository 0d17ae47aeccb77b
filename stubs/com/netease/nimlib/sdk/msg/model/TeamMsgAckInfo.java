// Stand-in for the NetEase NIM SDK: who in a team has / has not read a message.
package com.netease.nimlib.sdk.msg.model;

import java.util.List;

public class TeamMsgAckInfo {
    private final List<String> ackAccounts;
    private final List<String> unAckAccounts;

    public TeamMsgAckInfo(List<String> ackAccounts, List<String> unAckAccounts) {
        this.ackAccounts = ackAccounts;
        this.unAckAccounts = unAckAccounts;
    }

    public List<String> getAckAccountList() {
        return ackAccounts;
    }

    public List<String> getUnAckAccountList() {
        return unAckAccounts;
    }

    public int getAckCount() {
        return ackAccounts.size();
    }

    public int getUnAckCount() {
        return unAckAccounts.size();
    }
}
