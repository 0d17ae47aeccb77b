// Stand-in for the NetEase NIM SDK: the chat session of the in-process NimStore.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.NimStore;

/**
 * Only logout exists here; the NIM SDK's AuthService also logs in with a LoginInfo.
 */
public class AuthService {
    /** Ends the chat session: no account is logged in afterwards. */
    public void logout() {
        NimStore.get().account = null;
        NimStore.get().changed();
    }
}
