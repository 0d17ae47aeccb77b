// Stand-in for the NetEase NIM SDK: profile of an account. The chat accounts are the product's user ids
// (the backend hands them out with the chat token), so the name is that user's nickname at the backend
// stand-in; an account it doesn't know is named after itself. No avatar or extension fields.
package com.netease.nimlib.sdk.uinfo.model;

import com.garvolix.seekliving.backend.BackendServer;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class NimUserInfo implements Serializable {
    private final String account;
    private final HashMap<String, Object> extension = new HashMap<>();

    public NimUserInfo(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        String name = BackendServer.userName(account);
        return name != null ? name : account;
    }

    public String getAvatar() {
        return null;
    }

    public Map<String, Object> getExtensionMap() {
        return extension;
    }
}
