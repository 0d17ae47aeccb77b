// Stand-in for the NetEase NIM SDK: user profiles from the in-process store.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimStore;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserService {
    /** Profiles already known locally. */
    public List<NimUserInfo> getUserInfoList(List<String> accounts) {
        List<NimUserInfo> out = new ArrayList<>();
        for (String a : accounts) {
            NimUserInfo u = NimStore.get().users.get(a);
            if (u != null) out.add(u);
        }
        return out;
    }

    /** Profiles of all the accounts; an account never seen before gets a profile named after it. */
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> out = new ArrayList<>();
        for (String a : accounts) out.add(NimStore.get().user(a));
        return InvocationFuture.success(out);
    }
}
