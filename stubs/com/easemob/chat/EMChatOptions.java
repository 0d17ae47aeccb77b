// Stand-in for the Easemob 2.x SDK: chat settings, kept for the getters (no message arrives from
// outside this process, so the notification settings never come into play).
package com.easemob.chat;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class EMChatOptions {
    private boolean requireAck, requireDeliveryAck, requireServerAck = true, noticeBySound = true, noticedByVibrate = true,
            notifyBySoundAndVibrate = true, useSpeaker = true, useEncryption, useRoster, acceptInvitationAlways = true,
            audioFileWithExt, showNotificationInBackground = true, autoConversationsLoaded = true;
    private Uri notifyRingUri;
    private List<String> receiveNoNotifyGroup = new ArrayList<>();
    private OnMessageNotifyListener notifyListener;
    private OnNotificationClickListener clickListener;

    public boolean getRequireAck() { return requireAck; }

    public void setRequireAck(boolean v) { requireAck = v; }

    public boolean getRequireDeliveryAck() { return requireDeliveryAck; }

    public void setRequireDeliveryAck(boolean v) { requireDeliveryAck = v; }

    public boolean getRequireServerAck() { return requireServerAck; }

    public void setRequireServerAck(boolean v) { requireServerAck = v; }

    public boolean getNoticedBySound() { return noticeBySound; }

    public void setNoticeBySound(boolean v) { noticeBySound = v; }

    public boolean getNoticedByVibrate() { return noticedByVibrate; }

    public void setNoticedByVibrate(boolean v) { noticedByVibrate = v; }

    public boolean getNotifyBySoundAndVibrate() { return notifyBySoundAndVibrate; }

    public void setNotifyBySoundAndVibrate(boolean v) { notifyBySoundAndVibrate = v; }

    public boolean getUseSpeaker() { return useSpeaker; }

    public void setUseSpeaker(boolean v) { useSpeaker = v; }

    public boolean getUseEncryption() { return useEncryption; }

    public void setUseEncryption(boolean v) { useEncryption = v; }

    public boolean getUseRoster() { return useRoster; }

    public void setUseRoster(boolean v) { useRoster = v; }

    public boolean getAcceptInvitationAlways() { return acceptInvitationAlways; }

    public void setAcceptInvitationAlways(boolean v) { acceptInvitationAlways = v; }

    public void setAudioFileWithExt(boolean v) { audioFileWithExt = v; }

    public boolean isShowNotificationInBackgroud() { return showNotificationInBackground; }

    public void setShowNotificationInBackgroud(boolean v) { showNotificationInBackground = v; }

    public boolean getAutoConversationsLoaded() { return autoConversationsLoaded; }

    public void setAutoConversatonsLoaded(boolean v) { autoConversationsLoaded = v; }

    public Uri getNotifyRingUri() { return notifyRingUri; }

    public void setNotifyRingUri(Uri uri) { notifyRingUri = uri; }

    public List<String> getReceiveNoNotifyGroup() { return receiveNoNotifyGroup; }

    public void setReceiveNotNoifyGroup(List<String> groupIds) { receiveNoNotifyGroup = groupIds; }

    public void setNotifyText(OnMessageNotifyListener listener) { notifyListener = listener; }

    public void setOnNotificationClickListener(OnNotificationClickListener listener) { clickListener = listener; }
}
