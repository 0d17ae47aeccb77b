/*
 * Turns a chat conversation into a message-list row on top of MessageViewItem. The base refresh
 * first applies the model's fixed resources. This class then resolves the chat id to a display
 * name and picture, through GroupCenter for group chats and FriendCenter otherwise, writes a
 * summary and the time of the message, and sets the unread badge with the shared showCount. Media
 * messages become short bracketed labels, while text goes through SmileUtils so emoticon codes
 * render as images.
 */
package com.garvolix.seekliving.ui.main.me.message.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.friend.FriendModel;
import com.garvolix.seekliving.db.team.TeamChatModel;
import com.garvolix.seekliving.ui.main.me.message.FriendCenter;
import com.garvolix.seekliving.ui.main.me.message.GroupCenter;
import com.garvolix.seekliving.ui.main.me.message.MeMessageAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.SmileUtils;
import com.sm.lib.chat.IConversation;
import com.sm.lib.chat.IMessage;

/**
 * Chat conversation of the message list: the friend's or team's picture and name, a summary of
 * the last message, its time and the number of unread messages (the fixed entries' row, blanked
 * first).
 */
public class ConversationViewItem extends MessageViewItem {

    public ConversationViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public void onRefreshView(int position, MeMessageAdapter.MeMessageModel model) {
        super.onRefreshView(position, model);
        IConversation conversation = model == null ? null : model.getConversation();
        if (conversation == null) {
            return;
        }
        String chatId = conversation.getUserName();
        // Unknown ids stay visible. When the friend or team isn't in the local map, the raw chat
        // id is shown as the name and the type's default image is used; for example, a group not
        // yet loaded shows its id with the team icon.
        String name = chatId;
        String imageUrl = null;
        int defaultImage = R.drawable.icon_me_contact_photo;
        if (conversation.isGroup()) {
            TeamChatModel team = GroupCenter.getInstance().getGroupModels().get(chatId);
            defaultImage = R.drawable.icon_team_default;
            if (team != null) {
                name = team.getTeamName();
                imageUrl = team.getTeamLogoUrl();
            }
        } else {
            FriendModel friend = FriendCenter.getInstance().getFriendModels().get(chatId);
            if (friend != null) {
                name = friend.getUserName();
                imageUrl = friend.getUserHeaderUrl();
            }
        }
        titleTV.setText(name);
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoaderUtil.getInstance().displaySmallHeadImage(getContext(), imageUrl, imageIV);
        } else {
            imageIV.setImageResource(defaultImage);
        }

        // A message on the model takes precedence over the conversation's last message. With
        // neither, both text fields are blanked so a recycled row shows no stale text.
        IMessage message = model.getMessage() != null ? model.getMessage() : conversation.getLastMessage();
        if (message != null) {
            contentTV.setText(summary(message));
            timeTV.setText(message.getMsgTime("MM-dd HH:mm"));
        } else {
            contentTV.setText("");
            timeTV.setText("");
        }
        // The badge uses the SDK's unread message count, replacing the notification count the base
        // refresh applied.
        showCount(unreadTV, conversation.getUnreadMsgCount());
    }

    /**
     * The labels name the media type (picture, voice, video, location, file). Any other type,
     * including plain text, falls through to the text content with emoticons.
     */
    private CharSequence summary(IMessage message) {
        IMessage.MessageType type = message.getType();
        if (type == IMessage.MessageType.IMAGE) {
            return "[图片]";
        } else if (type == IMessage.MessageType.VOICE) {
            return "[语音]";
        } else if (type == IMessage.MessageType.VIDEO) {
            return "[视频]";
        } else if (type == IMessage.MessageType.LOCATION) {
            return "[位置]";
        } else if (type == IMessage.MessageType.FILE) {
            return "[文件]";
        }
        return SmileUtils.getSmiledText(getContext(), message.getTextMessageContent());
    }
}
