/*
 * Renders a chat row for a text message the user sends: for outgoing text models it reads the body
 * text, converts it with SmileUtils into a Spannable and shows it in the content view, and it
 * consumes long presses on that view.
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

public class SendTextMessageItem extends BaseMessageItem {

	private TextView messageContentTV;
	/**
	 * Kept so SmileUtils can resolve its resources when the text is converted.
	 */
	private Context context;

	public SendTextMessageItem(Context context, AdapterCallBack callBack, IConversation conversation,
			ViewGroup parent) {
		super(context, callBack, conversation, parent);
		this.context = context;
	}
	
	@Override
	public int onCreateLayout() {
		return R.layout.layout_chat_row_sent_message;
	}

	@Override
	public void onInitLayout(View baseView) {
		super.onInitLayout(baseView);
		messageContentTV = (TextView) findViewById(R.id.tv_message_content);
	}
	
	@Override
	public void onRefreshView(int position, IMessage messageModel) {
		super.onRefreshView(position, messageModel);
		if (messageModel != null && messageModel.getType() == IMessage.MessageType.TXT
                && messageModel.getDirect() == IMessage.Direct.SEND) {
			// The text is passed through SmileUtils so the returned Spannable can carry spans that
			// TextView.BufferType.SPANNABLE preserves.
			Spannable span = SmileUtils.getSmiledText(context, getMessages());
			messageContentTV.setText(span, TextView.BufferType.SPANNABLE);
			// Returning true marks the long press as handled, so it is not passed on to other
			// long-press handling.
			messageContentTV.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					return true;
				}
			});
		}
	}

	/**
	 * Wraps the raw body text in a Spannable with no SmileUtils conversion.
	 */
	private Spannable getMessageContent() {
		AbsTextMessageBody txtBody = (AbsTextMessageBody) getModel().getBody();
		Spannable span = Spannable.Factory.getInstance().newSpannable(txtBody.getMessage());
		return span;
	}

	/**
	 * The cast assumes a text body; onRefreshView only reaches this after checking the type is
	 * TXT.
	 */
	private String getMessages() {
		AbsTextMessageBody txtBody = (AbsTextMessageBody) getModel().getBody();
		return txtBody.getMessage();

	}

}
