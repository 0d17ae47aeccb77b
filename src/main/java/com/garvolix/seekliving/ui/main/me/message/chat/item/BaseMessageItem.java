/*
 * Base row for one chat message that fills in the parts all messages share (time divider, avatar,
 * sender name in groups, send status) and leaves the body to subclasses. onInitLayout runs first
 * to find the shared views and wire the avatar click, then onRefreshView runs on each bind with
 * the current position and message. A sent message whose status is not FAIL, INPROGRESS or SUCCESS
 * is handed to the chat engine when bound. The engine's callbacks set the message status on the UI
 * thread and ask the adapter callback to redraw. The same row object is reused for different
 * messages as the list scrolls.
 */
package com.garvolix.seekliving.ui.main.me.message.chat.item;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.util.DateUtils;
import com.sm.iml.hx.chat.ChatFactory;
import com.sm.lib.IChatEngine;
import com.sm.lib.chat.IConversation;
import com.sm.lib.chat.IMessage;
import com.sm.lib.chat.listener.ICallBack;
import com.sm.lib.ui.AdapterCallBack;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.UserConfig;
import com.garvolix.seekliving.db.friend.FriendModel;
import com.garvolix.seekliving.db.team.TeamMemberModel;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.me.message.FriendCenter;
import com.garvolix.seekliving.ui.main.me.message.GroupCenter;
import com.garvolix.seekliving.ui.main.me.message.chat.ChatAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.ToastUtil;

import java.util.Date;

public abstract class BaseMessageItem extends DefaultViewItem<IMessage> {

	private IConversation conversation;

	private AdapterCallBack callBack;

	private ChatAdapter.OnChatActionListener onChatActionListener;

	private IChatEngine chatEngine;

	public static final String TAG = BaseMessageItem.class.getSimpleName();

	// 用户头像
	private ImageView userHeaderIV;

	public void setOnChatActionListener(ChatAdapter.OnChatActionListener onChatActionListener) {
		this.onChatActionListener = onChatActionListener;
	}

	public AdapterCallBack getCallBack() {
		return callBack;
	}

	public IConversation getConversation() {
		return conversation;
	}

	protected ImageView getUserHeaderIV() {
		return userHeaderIV;
	}

	// 条目接收文字分割线
	private TextView messageTimeTV;

	// 用户昵称
	private TextView userNameTV;

	// 消息发送状态进度条
	private ProgressBar messageSendingPB;

	// 消息发送状态图标
	private ImageView messageStatusIV;

	protected ProgressBar getMessageSendingPB() {
		return messageSendingPB;
	}

	protected ImageView getMessageStatusIV() {
		return messageStatusIV;
	}

	public BaseMessageItem(Context context, AdapterCallBack callBack, IConversation conversation, ViewGroup parent) {
		super(context, parent);
		this.callBack = callBack;
		this.conversation = conversation;
		// The engine is fetched once per row and used only for sending.
		chatEngine = ChatFactory.getInstance().getDefaultChatEngine(context);
	}

	public IChatEngine getChatEngine() {
		return chatEngine;
	}

	/**
	 * 获得跟当前Item对应的消息
	 */
	protected IMessage getMessage() {
		return getModel();
	}

	/**
	 * 判断信息是否为接收的信息
	 */
	protected boolean isReceive() {
		// Received rows skip all send-status handling.
		return getModel().getDirect() == IMessage.Direct.RECEIVE;
	}

	// 第一步初始化全局控件，子类不需要关心
	@Override
	public void onInitLayout(View view) {
		// 用户头像
		userHeaderIV = (ImageView) findViewById(R.id.iv_user_header);
		// 接收文字分割线
		messageTimeTV = (TextView) findViewById(R.id.tv_message_time);
		userHeaderIV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 将用户头像点击事件交给调用者处理
				if (onChatActionListener != null) {
					// The sender id is read from the userID attribute at click time, so a recycled
					// row reports the message it now shows, and it is empty when the attribute is
					// missing.
					String userId = getModel().getStringAttribute("userID", "");
					onChatActionListener.onUserHeadClick(userId);
				}
			}
		});
	}

	// 第二部刷新局部控件，可被子类调用
	@Override
	public void onRefreshView(int position, IMessage model) {
		// 消息头提取为父类统一实现，如果子类不需要则可重写该方法
		super.onRefreshView(position, model);
		// 接收文字分割线
		setMessageTime();
		// 用户头像
		setUserHeader();
		// 用户昵称
		setUserName();
		// 发送状态
		setMessageStatus();
	}

	/**
	 * 显示消息发送的接受时间
	 */

	protected void setMessageTime() {
		IMessage preMessage = null;
		// The first message, or the only message in a conversation, has no predecessor, so its
		// time is always shown.
		if (conversation.getMsgCount() > 1 && getPosition() != 0) {
			preMessage = conversation.getMessage(getPosition() - 1);
		}
		// 通过时间校对算法来判断是否需要添加时间
		String messageTime = getMessageTime(getModel(), preMessage);
		if (TextUtils.isEmpty(messageTime)) {
			messageTimeTV.setVisibility(View.GONE);
		} else {
			messageTimeTV.setVisibility(View.VISIBLE);
			messageTimeTV.setText(messageTime);
		}
	}

	/**
	 * 获取当前消息应该在界面上展示的时间
	 * 
	 * @param lastMessage 当前消息
	 * @param preMessage 上一条消息，可为null
	 * @return 要展示的时间，与上一条消息时间相近时为null
	 */
	protected String getMessageTime(IMessage lastMessage, IMessage preMessage) {
		String currentMessageTime = null;
		// 没有上一条消息时直接显示时间
		if (preMessage == null) {
			currentMessageTime = DateUtils.getTimestampString(new Date(lastMessage.getMsgTime()));
		} else {
			// When the previous message is close enough in time, null is returned and the divider
			// is hidden, so a run of quick messages shares one timestamp.
			boolean isCloseEnough = DateUtils.isCloseEnough(lastMessage.getMsgTime(), preMessage.getMsgTime());
			if (!isCloseEnough) {
				currentMessageTime = DateUtils.getTimestampString(new Date(lastMessage.getMsgTime()));
			}
		}
		return currentMessageTime;
	}

	/**
	 * 加载用户头像
	 */
	protected void setUserHeader() {
		String headerUrl = null;
		// Received single-chat messages use the friend cache keyed by sender, falling back to the
		// message's header attribute. Received group messages use the group member cache, and sent
		// messages use the signed-in user's image URL. Any other chat type leaves the URL null.
		IMessage.SMChatType chatType = getMessage().getChatType();
		if (chatType == IMessage.SMChatType.CHATTYPE_SINGLE) {
			if (getModel().getDirect() == IMessage.Direct.RECEIVE) {
				FriendModel friendModel = FriendCenter.getInstance().getFriendModels().get(getMessage().getFrom());
				if (friendModel != null) {
					headerUrl = friendModel.getUserHeaderUrl();
				}
				if (StringUtils.isEmpty(headerUrl)) {
					headerUrl = getModel().getStringAttribute("header", "");
				}
			} else {
				headerUrl = UserConfig.getInstance(getContext()).getUserImgUrl();
			}
		} else if (chatType == IMessage.SMChatType.CHATTYPE_GROUP) {
			// 头像路径获取 从缓存中获取
			if (getModel().getDirect() == IMessage.Direct.RECEIVE) {
				TeamMemberModel teamMemberModel = GroupCenter.getInstance().getGroupMemberModels()
						.get(getModel().getFrom());
				if (teamMemberModel != null) {
					headerUrl = teamMemberModel.getTeamMemberHeader();
				}
			} else {
				headerUrl = UserConfig.getInstance(getContext()).getUserImgUrl();
			}
		}
		// The default image is set explicitly so a recycled row does not keep the avatar of the
		// message it showed before.
		if (!TextUtils.isEmpty(headerUrl)) {
			ImageLoaderUtil.getInstance().displaySmallHeadImage(getContext(), headerUrl, userHeaderIV);
		} else {
			// 不存在头像则采用默认的头像
			userHeaderIV.setImageResource(R.drawable.icon_me_contact_photo);
		}
	}

	protected void setUserName() {
		if (getModel().getChatType() == IMessage.SMChatType.CHATTYPE_GROUP
				&& getModel().getDirect() == IMessage.Direct.RECEIVE) {
			// The name view is looked up and made visible only once per row, on the first received
			// group message it shows.
			if (userNameTV == null) {
				userNameTV = (TextView) findViewById(R.id.tv_user_name);
				userNameTV.setVisibility(View.VISIBLE);
			}
			String messageFrom = getModel().getFrom();
			TeamMemberModel teamMemberModel = GroupCenter.getInstance().getGroupMemberModels().get(messageFrom);
			if (teamMemberModel != null) {
				userNameTV.setText(teamMemberModel.getTeamMemberName());
			}
		}
	}

	/**
	 * 设置消息发送状态（发送中，失败，成功）
	 */
	public void setMessageStatus() {
		if (isReceive()) {
			return;
		}
		// Status views are looked up lazily because received rows never need them.
		if (messageSendingPB == null) {
			messageSendingPB = (ProgressBar) findViewById(R.id.pb_message_sending);
		}
		if (messageStatusIV == null) {
			messageStatusIV = (ImageView) findViewById(R.id.iv_message_status);
			messageStatusIV.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Tapping the status icon, which is visible on failure, resets the message to
					// CREATE and redraws; the next bind falls into the default branch and sends it
					// again.
					getModel().setStatus(IMessage.Status.CREATE);
					getCallBack().refresh();
				}
			});
		}
		switch (getModel().getStatus()) {
		// 消息发送失败
		case FAIL:
			messageSendingPB.setVisibility(View.GONE);
			messageStatusIV.setVisibility(View.VISIBLE);
			break;
		// 消息正在发送中
		case INPROGRESS:
			messageSendingPB.setVisibility(View.VISIBLE);
			messageStatusIV.setVisibility(View.GONE);
			break;
		// 消息发送成功
		case SUCCESS:
			messageSendingPB.setVisibility(View.GONE);
			messageStatusIV.setVisibility(View.GONE);
			break;

		// Any other status, such as CREATE after a retry tap, means not yet sent, so the spinner
		// is shown and sending starts now.
		default:
			messageStatusIV.setVisibility(View.GONE);
			messageSendingPB.setVisibility(View.VISIBLE);
			sendMessage();
			break;
		}
	}

	/**
	 * 调用聊天引擎发送消息
	 */
	public void sendMessage() {
		final IMessage message = getModel();
		// The message is captured here because the row may be rebound to another message before
		// the engine calls back.
		final IMessage sendingMessage = message;
		ICallBack callBack = new ICallBack() {

			@Override
			public void onSuccess() {
				((Activity) getContext()).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						sendingMessage.setStatus(IMessage.Status.SUCCESS);
						// If the row still shows this message it updates itself; otherwise only
						// the list is redrawn, so whichever row now shows the message picks up the
						// new status.
						if (getModel() == sendingMessage) {
							onSendMessageSuccess();
						} else {
							getCallBack().refresh();
						}
					}
				});
			}

			@Override
			public void onProgress(final int progress, final String status) {
				((Activity) getContext()).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						onSendMessageProgress(progress, status);
					}
				});
			}

			@Override
			public void onError(final int code, final String message) {
				((Activity) getContext()).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Marked FAIL so the retry icon appears on the next bind.
						sendingMessage.setStatus(IMessage.Status.FAIL);
						if (getModel() == sendingMessage) {
							onSendMessageError(code, message);
						} else {
							getCallBack().refresh();
						}
					}
				});
			}
		};
		// Group chats go through sendGroupMessage and all others through sendMessage, both with
		// the same callback.
		if (getModel().getChatType() == IMessage.SMChatType.CHATTYPE_GROUP) {
			getChatEngine().getChatManager().sendGroupMessage(message, callBack);
		} else {
			getChatEngine().getChatManager().sendMessage(message, callBack);
		}
	}

	public void onSendMessageSuccess() {
		if (messageStatusIV != null) {
			getModel().setStatus(IMessage.Status.SUCCESS);
		}
		updateSendedView();
	}

	/**
	 * No-op hook that subclasses can override to show upload progress; it is called on the UI
	 * thread.
	 */
	public void onSendMessageProgress(int progress, String status) {
		// do nothing
	}

	public void onSendMessageError(int code, String message) {
		if (messageStatusIV != null) {
			// 用户可手动重新发送消息
			getModel().setStatus(IMessage.Status.FAIL);
		}
		updateSendedView();
	}

	private void updateSendedView() {
		// A failure shows a toast made of two string resources before the list redraws.
		if (getMessage().getStatus() == IMessage.Status.FAIL) {
			ToastUtil.show(getContext(), getContext().getString(R.string.send_fail) + getContext().getString(
					R.string.connect_failuer_toast));
		}
		getCallBack().refresh();
	}

}
