/*
 * Turns incoming chat messages into Android status-bar notifications and keeps local friend and
 * team data in step with server notices. notifyNewMessage resolves the sender through the
 * FriendCenter and GroupCenter caches. A known chat gets a "new message" notification; a message
 * from an unknown chat is read as a command notice, which may upsert or delete rows in the friend
 * and team tables and bump a counter in PreferenceConfig. initNotification registers a separate
 * click handler with the chat SDK that builds ChatActivity intents, and
 * updateRecordingNotification reuses the manager that notifyNewMessage stores.
 */
package com.garvolix.seekliving.ui.main.me.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.sm.iml.hx.chat.ChatFactory;
import com.sm.lib.chat.IMessage;
import com.sm.lib.chat.OnClickNotificationListener;
import com.sm.lib.chat.messagebody.AbsCmdMessageBody;
import com.sm.lib.help.ISDKHelper;
import com.garvolix.libs.db.ITable;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.db.TableFactory;
import com.garvolix.seekliving.db.friend.FriendModel;
import com.garvolix.seekliving.db.team.TeamChatModel;
import com.garvolix.seekliving.network.http.base.MessageType;
import com.garvolix.seekliving.ui.base.UpdateBroadcastReceiver;
import com.garvolix.seekliving.ui.main.TabBarActivity;
import com.garvolix.seekliving.ui.main.me.message.chat.ChatActivity;
import com.garvolix.seekliving.utils.Cn2Spell;

public class NewNotificationCenter {

	/**
	 * Key inside the Bundle that TabBarActivity receives; its value is a NotificationType name()
	 * string.
	 */
	public static final String KEY_NOTIFICATION_TYPE = "NotificationType";

	public static final String KEY_FROM = "From";
	
	/**
	 * Extra name under which the whole notification Bundle is attached to the TabBarActivity
	 * intent.
	 */
	public static final String KEY_PARAM = "Param";
	
	public static final int NOTIFICATION_ID_ADD_CONTACT = 100;

	/**
	 * Stored in the Bundle as name() strings, so renaming a constant changes what the receiving
	 * activity sees.
	 */
	public enum NotificationType {
		AddFriendNotification, NewMessageNotification
	}

	private static NewNotificationCenter newNotificationCenter;

	private RemoteViews contentView;

	private Notification notification;

	private NotificationManager notificationManager;

	/**
	 * Created lazily on the first call and shared afterwards, so the notificationManager field
	 * persists between calls.
	 */
	public static NewNotificationCenter getInstance() {
		if (newNotificationCenter == null) {
			newNotificationCenter = new NewNotificationCenter();
		}
		return newNotificationCenter;
	}

	private NewNotificationCenter() {

	}

	/**
	 * Used both as the notify() id and as the PendingIntent request code, so each new notification
	 * replaces the previous one instead of stacking.
	 */
	private int notificationId = 20;

	/**
	 * Picks one of two paths: a chat whose peer or group is in the in-memory caches gets a
	 * chat-style notification, and anything else is treated as a command notice, but only if its
	 * type is CMD.
	 */
	public void notifyNewMessage(Context context, IMessage message) {

		IMessage.SMChatType chatType = message.getChatType();
		String title_name = null;
		String chatID = null;
		// Single chats are looked up by the sender and group chats by the recipient, which is the
		// group id; on a cache miss title_name stays null and the notice path runs.
		if (chatType == IMessage.SMChatType.CHATTYPE_SINGLE) {
			FriendModel friendModel = FriendCenter.getInstance().getFriendModels().get(message.getFrom());
			if (friendModel != null) {
				title_name = friendModel.getUserName();
				chatID = friendModel.getUserPhone();
			}
		} else if (chatType == IMessage.SMChatType.CHATTYPE_GROUP) {
			TeamChatModel teamChatModel = GroupCenter.getInstance().getGroupModels().get(message.getTo());
			if (teamChatModel != null) {
				title_name = teamChatModel.getTeamName();
				chatID = teamChatModel.getTeamGroupID();
			}
		}

		StringBuffer title = new StringBuffer();
		StringBuffer content = new StringBuffer();
		Bundle bundle = new Bundle();

		// A non-CMD message from an unknown chat skips both branches and is posted with an empty
		// title and text.
		if (title_name == null) {
			// 通知
			if (message.getType() == IMessage.MessageType.CMD) {
				AbsCmdMessageBody cmdMessageBody = (AbsCmdMessageBody) message.getBody();
				// The empty default keeps the equals() calls below safe when the attribute is
				// absent; such a message falls through to the final else.
				String noticeType = message.getStringAttribute("noticeType", "");
				PreferenceConfig config = PreferenceConfig.getInstance(context);
				// Each recognised notice type bumps the notice counter, and some also change the
				// local friend or team tables before the notification is shown.
				if (noticeType.equals(MessageType.NOTICE_USER_ADD.getType())) {
					// 1.通知 新加入的用户
					title.append("新用户通知");
					config.setNotificationNoticeCount(config.getNotificationNoticeCount() + 1);
				} else if (noticeType.equals(MessageType.NOTICE_USER_FAVORITE.getType())) {
					// 2.通知 关注通知
					title.append("关注通知");
					config.setNotificationNoticeCount(config.getNotificationNoticeCount() + 1);
				} else if (noticeType.equals(MessageType.NOTICE_FRIEND.getType())) {
					// 3.通知 添加好友通知
					title.append("添加好友通知");
					addFriendData(context, message);
					config.setNotificationNoticeCount(config.getNotificationNoticeCount() + 1);
				} else if (noticeType.equals(MessageType.NOTICE_FRIEND_REMOVE.getType())) {
					// 4.删除好友通知
					title.append("删除好友通知");
					deleteFriendData(context, message);
					config.setNotificationNoticeCount(config.getNotificationNoticeCount() + 1);
				} else if (noticeType.equals(MessageType.NOTICE_TEAM.getType())) {
					// 5.加入团队
					title.append("加入团队通知");
					addTeamData(context, message);
					config.setNotificationNoticeCount(config.getNotificationNoticeCount() + 1);
				} else if (noticeType.equals(MessageType.NOTICE_TEAM_LEAVE.getType())) {
					// 6.退出团队
					title.append("退出团队通知");
					deleteTeamData(context, message);
					config.setNotificationNoticeCount(config.getNotificationNoticeCount() + 1);
				} else if (noticeType.equals(MessageType.NOTICE_TEAM_DISSOLVE.getType())) {
					// 7.解散团队
					title.append("解散团队通知");
					deleteTeamData(context, message);
					config.setNotificationNoticeCount(config.getNotificationNoticeCount() + 1);
				} else if (noticeType.equals(MessageType.NOTICE_TEAM_REMOVE.getType())) {
					// 8.移除团队成员
					title.append("移除团队成员通知");
					deleteTeamData(context, message);
					config.setNotificationNoticeCount(config.getNotificationNoticeCount() + 1);
				} else if (noticeType.equals(MessageType.NOTICE_TEAM_INVITE_SUCCESS.getType())) {
					// 9.受邀加入团队
					title.append("受邀加入团队通知");
					addTeamData(context, message);
					config.setNotificationNoticeCount(config.getNotificationNoticeCount() + 1);
				} else if (noticeType.equals(MessageType.NOTICE_ACTIVITY_LIKE.getType()) || noticeType.equals(MessageType.NOTICE_ACTIVITY_COMMENT.getType())) {
					// 10.点赞,评论通知
					config.setNotificationNoticeCount(config.getNotificationNoticeCount() + 1);
				} else {
					// Unrecognised notice types go to the separate wait counter rather than the
					// notice counter.
					config.setNotificationWaitCount(config.getNotificationWaitCount() + 1);
					title.append("消息通知");
				}
				// The command's action string becomes the notification body for every notice type.
				String content_message = cmdMessageBody.getAction();
				content.append(content_message);
				bundle.putString(KEY_NOTIFICATION_TYPE, NotificationType.AddFriendNotification.name());
			}
		} else {

			// Reads the SDK's total unread count, so the title reflects all chats, not just this
			// one.
			int unreadMsgsCount = ChatFactory.getInstance().getDefaultChatEngine(context).getChatManager().getUnreadMsgsCount();
			if (unreadMsgsCount <= 1) {
				if (chatType == IMessage.SMChatType.CHATTYPE_GROUP) {
					title.append("团队消息");
				} else if (chatType == IMessage.SMChatType.CHATTYPE_SINGLE) {
					title.append("新消息");
				}
			} else {
				// With 3 unread messages the title becomes "3" followed by the new-messages
				// suffix; with 0 or 1 it uses the fixed group or single title.
				title.append(unreadMsgsCount);
				title.append("条新消息");
			}
			content.append(title_name);
			content.append(": ");

			IMessage.MessageType messageType = message.getType();
			// Only text, image and voice get a body after the "name: " prefix; other types show
			// the prefix alone.
			if (messageType == IMessage.MessageType.TXT) {
				content.append(message.getTextMessageContent());
			} else if (messageType == IMessage.MessageType.IMAGE) {
				content.append("[图片]");
			} else if (messageType == IMessage.MessageType.VOICE) {
				content.append("[语音]");
			}
			bundle.putString(KEY_NOTIFICATION_TYPE, NotificationType.NewMessageNotification.name());
			// chatID is the friend's phone number or the team's group id, taken from the cached
			// model found above.
			bundle.putString("chatID", chatID);
		}

		// Stored in the field so updateRecordingNotification can reuse it; until this first runs,
		// that method does nothing.
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context).setSmallIcon(context.getApplicationInfo().icon).setWhen(System.currentTimeMillis())
				.setAutoCancel(true).setDefaults(Notification.DEFAULT_SOUND).setContentTitle(title.toString()).setContentText(content.toString());
		mBuilder.setTicker(title);

		Intent mainIntent = new Intent(context, TabBarActivity.class);
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The Bundle is nested under KEY_PARAM rather than spread into the intent's extras.
		mainIntent.putExtra(KEY_PARAM, bundle);

		// FLAG_UPDATE_CURRENT swaps in the new Bundle on the reused request code, and
		// FLAG_ONE_SHOT lets the PendingIntent fire only once.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, mainIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

		mBuilder.setContentIntent(pendingIntent);
		Notification notification = mBuilder.build();
		notificationManager.notify(notificationId, notification);
	}

	/**
	 * Upserts the friend keyed by the userID attribute, rewriting all fields when the row exists,
	 * then puts the model into the FriendCenter cache so later messages from this friend take the
	 * chat path.
	 */
	private void addFriendData(Context context, IMessage message) {
		String user_id = message.getStringAttribute("userID", "");
		String userName = message.getStringAttribute("userName", "");
		String userLogoUrl = message.getStringAttribute("userImgUrl", "");
		String userPhone = message.getStringAttribute("userPhone", "");
		String im_userName = message.getStringAttribute("imUserName", "");
		ITable<FriendModel> friendTable = TableFactory.getInstance().getFriendTable(context);
		FriendModel friendModel = friendTable.queryById(user_id);
		if (friendModel != null) {
			friendModel.setUserID(user_id);
			friendModel.setUserName(userName);
			friendModel.setUserPhone(userPhone);
			friendModel.setUserHeaderUrl(userLogoUrl);
			// The initial-letter field is derived from the userName just set, so it follows any
			// rename carried by the notice.
			friendModel.setUserNameFrist(Cn2Spell.converterToFirst1(friendModel.getUserName()));
			friendModel.setImUserName(im_userName);
			friendTable.update(friendModel);
			FriendCenter.getInstance().setFriendModel(friendModel);
		} else {
			FriendModel newFriendModel = new FriendModel();
			newFriendModel.setUserID(user_id);
			newFriendModel.setUserName(userName);
			newFriendModel.setUserPhone(userPhone);
			newFriendModel.setUserHeaderUrl(userLogoUrl);
			newFriendModel.setUserNameFrist(Cn2Spell.converterToFirst1(newFriendModel.getUserName()));
			newFriendModel.setImUserName(im_userName);
			friendTable.insert(newFriendModel);
			FriendCenter.getInstance().setFriendModel(newFriendModel);
		}
	}

	/**
	 * Always builds a fresh model and relies on insertOrUpdate to merge by id, then calls
	 * GroupCenter's init with the context so the group cache is built again.
	 */
	private void addTeamData(Context context, IMessage message) {
		String team_id = message.getStringAttribute("teamID", "");
		String team_name = message.getStringAttribute("teamName", "");
		String team_logoUrl = message.getStringAttribute("teamLogoUrl", "");
		String team_groupID = message.getStringAttribute("teamGroupID", "");
		ITable<TeamChatModel> teamChatTable = TableFactory.getInstance().getTeamChatTable(context);
		TeamChatModel newTeamChatModel = new TeamChatModel();
		newTeamChatModel.setTeamID(team_id);
		newTeamChatModel.setTeamName(team_name);
		newTeamChatModel.setTeamLogoUrl(team_logoUrl);
		newTeamChatModel.setTeamGroupID(team_groupID);
		newTeamChatModel.setTeamNameFrist(Cn2Spell.converterToFirst1(team_name));
		teamChatTable.insertOrUpdate(newTeamChatModel);

		GroupCenter.getInstance().init(context);
	}

	/**
	 * Broadcasts a Chat update with the team's group id only when the row existed; GroupCenter's
	 * init still runs when nothing was deleted.
	 */
	private void deleteTeamData(Context context, IMessage message) {
		// 删除团队数据
		String team_id = message.getStringAttribute("teamID", "");
		ITable<TeamChatModel> teamChatTable = TableFactory.getInstance().getTeamChatTable(context);
		TeamChatModel chatModel = teamChatTable.queryById(team_id);
		if (null != chatModel) {
			teamChatTable.delete(chatModel);
			// 通知刷新首页群组列表
			UpdateBroadcastReceiver.sendReceive(context, UpdateBroadcastReceiver.UpdateType.Chat, chatModel.getTeamGroupID());
		}
		GroupCenter.getInstance().init(context);
	}

	/**
	 * Deletes the stored friend found by the userID attribute; if no row matches, the cache is
	 * left alone and no broadcast is sent.
	 */
	private void deleteFriendData(Context context, IMessage message) {
		// 删除好友数据
		String user_id = message.getStringAttribute("userID", "");
		ITable<FriendModel> friendTable = TableFactory.getInstance().getFriendTable(context);
		FriendModel friendModel = friendTable.queryById(user_id);
		if (null != friendModel) {
			friendTable.delete(friendModel);
			// Removes the cache entry by phone number, and the broadcast carries the IM user name
			// so the home conversation list can refresh.
			FriendCenter.getInstance().getFriendModels().remove(friendModel.getUserPhone());
			// 通知刷新首页会话列表
			UpdateBroadcastReceiver.sendReceive(context, UpdateBroadcastReceiver.UpdateType.Chat, friendModel.getImUserName());
		}

	}

	/**
	 * Re-posts the stored notification under the caller's id with new title and time text;
	 * FLAG_NO_CLEAR stops a clear-all from removing it.
	 */
	public void updateRecordingNotification(int notificationId, String text, String currentTime) {
		if (notificationManager != null) {
			notification.flags = Notification.FLAG_NO_CLEAR;
			contentView.setTextViewText(R.id.tv_title, text);
			contentView.setTextViewText(R.id.tv_content, currentTime);
			notificationManager.notify(notificationId, notification);
		}
	}

	/**
	 * Registers an SDK callback that runs when the user taps one of the SDK's own notifications;
	 * the Intent it returns opens ChatActivity for that conversation.
	 */
	public void initNotification(final Context context) {
		ISDKHelper sdkHelper = ChatFactory.getInstance().getDefaultChatEngine(context).getSDKHelper();
		sdkHelper.setOnNotificationClickListener(new OnClickNotificationListener() {

			@Override
			public Intent onNotificationClick(IMessage message) {
				Intent intent = new Intent(context, ChatActivity.class);
				IMessage.SMChatType chatType = message.getChatType();
				if (chatType == IMessage.SMChatType.CHATTYPE_SINGLE) {
					String userID = "";
					String userName = "";
					String header = "";
					// For a received message the peer's details are in the plain attributes, and
					// for a sent one they are in the to-prefixed attributes.
					if (message.getDirect() == IMessage.Direct.RECEIVE) {
						userID = message.getStringAttribute("userID", "");
						userName = message.getStringAttribute("userName", "");
						header = message.getStringAttribute("header", "");
					} else {
						userID = message.getStringAttribute("toUserID", "");
						userName = message.getStringAttribute("toUserName", "");
						header = message.getStringAttribute("toHeader", "");
					}

					intent.putExtra("userID", userID);
					intent.putExtra("userName", userName);
					intent.putExtra("header", header);
					// chatID is message.getFrom() for both directions, while groups use
					// message.getTo(), which is the group id.
					intent.putExtra("chatID", message.getFrom());
					intent.putExtra("chatType", IMessage.SMChatType.CHATTYPE_SINGLE.name());
				} else {
					intent.putExtra("chatID", message.getTo());
					intent.putExtra("chatType", IMessage.SMChatType.CHATTYPE_GROUP.name());
				}
				return intent;
			}
		});

	}
}
