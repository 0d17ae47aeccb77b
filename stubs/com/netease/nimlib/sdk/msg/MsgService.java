// Stand-in for the NetEase NIM SDK: message service over the in-process NimStore.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimStore;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MsgService {
    /** Stores the message in its session and updates the recent contact; fails (1000) when not logged in. */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        // This stub reports success at once and sends nothing anywhere; the NIM SDK reports
        // success after the server accepts the message.
        NimStore store = NimStore.get();
        if (store.account == null) return InvocationFuture.failed(1000);
        message.setFromAccount(store.account);
        if (!resend || message.getTime() == 0) message.setTime(System.currentTimeMillis());
        store.save(message);
        return InvocationFuture.success(null);
    }

    public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<IMMessage> out = new ArrayList<>();
        for (String id : uuids) {
            IMMessage m = NimStore.get().message(id);
            if (m != null) out.add(m);
        }
        return out;
    }

    /**
     * Messages of the anchor's session with one of the given types, from the anchor towards older
     * (newest first) or newer messages, stopping at toTime (0 = no bound) and after limit items.
     */
    public InvocationFuture<List<IMMessage>> pullMessageHistoryExType(IMMessage anchor, long toTime, int limit,
                                                                      QueryDirectionEnum direction, MsgTypeEnum[] types) {
        // History comes only from the in-process store here, not from the server's cloud history
        // that the NIM SDK pulls.
        List<IMMessage> all = new ArrayList<>(NimStore.get().messages(anchor.getSessionType(), anchor.getSessionId()));
        boolean old = direction == QueryDirectionEnum.QUERY_OLD;
        if (old) Collections.reverse(all);
        List<MsgTypeEnum> wanted = Arrays.asList(types);
        List<IMMessage> out = new ArrayList<>();
        for (IMMessage m : all) {
            if (out.size() >= limit) break;
            if (m.getUuid().equals(anchor.getUuid()) || !wanted.contains(m.getMsgType())) continue;
            long t = m.getTime();
            boolean beyondAnchor = old ? t <= anchor.getTime() : t >= anchor.getTime();
            boolean withinEnd = toTime == 0 || (old ? t >= toTime : t <= toTime);
            if (beyondAnchor && withinEnd) out.add(m);
        }
        return InvocationFuture.success(out);
    }
}
