/*
 * Renders a received text message row. Each refresh of a received TXT message runs the body text
 * through SmileUtils into a spannable, sets it on the content view, and sends a read ack for the
 * message to its sender.
 */
package com.garvolix.seekliving.ui.main.me.message.chat.item;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sm.lib.chat.IConversation;
import com.sm.lib.chat.IMessage;
import com.sm.lib.chat.messagebody.AbsTextMessageBody;
import com.sm.lib.ui.AdapterCallBack;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.utils.SmileUtils;

/**
 * 文本接收 描述：默认实现的单聊文本消息类。
 */
public class ReceivedTextMessageItem extends BaseMessageItem {
	private TextView messageContentTV;
	private Context context;

	public ReceivedTextMessageItem(Context context, AdapterCallBack callBack,
			IConversation conversation, ViewGroup containParentView) {
		super(context, callBack, conversation, containParentView);
		this.context = context;
	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_chat_row_received_message;
	}

	@Override
	public void onInitLayout(View view) {
		super.onInitLayout(view);
		messageContentTV = (TextView) findViewById(R.id.tv_message_content);
	}

	@Override
	public void onRefreshView(int position, IMessage model) {
		super.onRefreshView(position, model);
		if (model != null && model.getType() == IMessage.MessageType.TXT
				&& model.getDirect() == IMessage.Direct.RECEIVE) {
			// The raw body text from getMessages goes through SmileUtils.getSmiledText, so
			// emoticon codes in the text can render as images.
			Spannable span = SmileUtils.getSmiledText(context,
					getMessages());
			messageContentTV.setText(span, TextView.BufferType.SPANNABLE);
			// Returning true consumes the long press, so no other long-click handling runs for the
			// content view.
			messageContentTV.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
			         return true;
				}
			});
			// The ack is sent on every bind of a received text row, not only the first, because
			// nothing here checks or sets isAcked.
			getChatEngine().getChatManager().ackMessageRead(model.getFrom(), model.getMsgId());
		}
	}

	/** 获取文本消息内容 */
	private Spannable getMessageContent() {
		AbsTextMessageBody txtBody = (AbsTextMessageBody) getModel().getBody();
		Spannable span = Spannable.Factory.getInstance().newSpannable(
				txtBody.getMessage());
		return span;
	}
	
	private String getMessages() {
		AbsTextMessageBody txtBody = (AbsTextMessageBody) getModel().getBody();
		return txtBody.getMessage();
	}
}
