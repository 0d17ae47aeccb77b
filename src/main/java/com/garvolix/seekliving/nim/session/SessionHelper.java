/*
 * Wraps the NimUIKit session starts so the app's two custom message rows are registered before any
 * chat opens. PublishAttachment and PravicyApplyAttachment are tied to their view holders.
 */
package com.garvolix.seekliving.nim.session;

import android.content.Context;

import com.garvolix.seekliving.nim.session.extension.PravicyApplyAttachment;
import com.garvolix.seekliving.nim.session.extension.PublishAttachment;
import com.garvolix.seekliving.nim.session.viewholder.MsgViewHolderPravicyCustom;
import com.garvolix.seekliving.nim.session.viewholder.MsgViewHolderPublishCustom;
import com.netease.nim.uikit.api.NimUIKit;

/**
 * Opens chat sessions with the app's own message rows (shared posts, privacy requests) registered.
 */
public class SessionHelper {

    /** Registers the custom message rows; repeated calls register the same rows again. */
    public static void init() {
        NimUIKit.registerMsgItemViewHolder(PublishAttachment.class, MsgViewHolderPublishCustom.class);
        NimUIKit.registerMsgItemViewHolder(PravicyApplyAttachment.class, MsgViewHolderPravicyCustom.class);
    }

    public static void startP2PSession(Context context, String account) {
        // Registering here as well means the rows exist even if syncData() has never run.
        init();
        NimUIKit.startP2PSession(context, account);
    }

    public static void startTeamSession(Context context, String tid) {
        init();
        NimUIKit.startTeamSession(context, tid);
    }
}
