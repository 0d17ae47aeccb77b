/*
 * Inflates and binds the shared row layout of the message list. onInitLayout looks up the five
 * views once per inflated row, and onRefreshView fills them from resource ids on the model, where
 * a zero id means not set. Subclasses reuse the protected fields and the static showCount, so the
 * badge rule is the same for fixed entries and conversations.
 */
package com.garvolix.seekliving.ui.main.me.message.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.me.message.MeMessageAdapter;

/**
 * Fixed entry of the message list (to-do, notices): icon, title, optional text and the count of
 * unread notifications. ConversationViewItem fills the same row.
 */
public class MessageViewItem extends DefaultViewItem<MeMessageAdapter.MeMessageModel> {

    protected ImageView imageIV;
    protected TextView titleTV;
    protected TextView contentTV;
    protected TextView timeTV;
    protected TextView unreadTV;

    public MessageViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_me_message_row;
    }

    @Override
    public void onInitLayout(View view) {
        imageIV = (ImageView) view.findViewById(R.id.iv_image);
        titleTV = (TextView) view.findViewById(R.id.tv_title);
        contentTV = (TextView) view.findViewById(R.id.tv_content);
        timeTV = (TextView) view.findViewById(R.id.tv_time);
        unreadTV = (TextView) view.findViewById(R.id.tv_unread);
    }

    @Override
    public void onRefreshView(int position, MeMessageAdapter.MeMessageModel model) {
        super.onRefreshView(position, model);
        if (model == null) {
            return;
        }
        // A zero image id leaves the current icon alone. The texts are different: they are cleared
        // on zero, so a reused row keeps no old title or content.
        if (model.getImageRes() != 0) {
            imageIV.setImageResource(model.getImageRes());
        }
        titleTV.setText(model.getTitleRes() != 0 ? getString(model.getTitleRes()) : "");
        contentTV.setText(model.getContentRes() != 0 ? getString(model.getContentRes()) : "");
        // Fixed entries have no time. Clearing it stops a row reused from a conversation from
        // keeping that conversation's time.
        timeTV.setText("");
        showCount(unreadTV, model.getNotificationCount());
    }

    /** Shows the count as a badge ("99+" above 99), or hides it for none. */
    static void showCount(TextView badge, int count) {
        // For example, 5 shows "5" and 150 shows "99+", while 0 or any negative count hides the
        // badge.
        if (count > 0) {
            badge.setText(count > 99 ? "99+" : String.valueOf(count));
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
    }
}
