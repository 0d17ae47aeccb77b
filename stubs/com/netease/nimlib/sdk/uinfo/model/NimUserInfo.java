// Stand-in for the NetEase NIM SDK: profile of an account. The stand-in has no profile service, so
// a profile holds the account as its name and no avatar or extension fields.
package com.netease.nimlib.sdk.uinfo.model;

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
        return account;
    }

    public String getAvatar() {
        return null;
    }

    public Map<String, Object> getExtensionMap() {
        return extension;
    }
}
