/*
 * Fills each row of a message list from a MessageModel, reusing row views through a ViewHolder
 * kept in the view's tag. getView shows the sender's avatar or a default icon, the relative name
 * when there is one, and the notice title. It then uses the notice type to decide whether the
 * agree button appears. The agree and ignore buttons pass the row's model to the
 * OnOperationClickListener given to setOnOperationClickListener, so that listener has to be set
 * before a button is tapped.
 */
package com.garvolix.seekliving.ui.main.me.message.waitdone;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.message.MessageModel;
import com.garvolix.seekliving.network.http.base.MessageType;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtils;

public class MessageWaitDoneAdapter extends DefaultAdapter<MessageModel>
{

    /**
     * Receives agree and ignore taps from every row; the owning screen sets it once.
     */
    private OnOperationClickListener onOperationClickListener;

    public void setOnOperationClickListener(OnOperationClickListener onOperationClickListener)
    {
        this.onOperationClickListener = onOperationClickListener;
    }

    public MessageWaitDoneAdapter(Context context)
    {
        super(context);
    }

    @Override
    public View getView(int positon, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // A new row inflates the layout and caches its child views in a ViewHolder stored as the
        // view's tag. A recycled row only reads that tag back, so it skips the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = getInflater().inflate(R.layout.layout_item_message_waitdone, parent, false);

            holder.iv_message_photo = (ImageView) convertView.findViewById(R.id.iv_message_photo);
            holder.tv_message_name = (TextView) convertView.findViewById(R.id.tv_message_name);
            holder.tv_message_content = (TextView) convertView.findViewById(R.id.tv_message_content);
            holder.tv_message_agree = (TextView) convertView.findViewById(R.id.tv_message_agree);
            holder.tv_message_ignore = (TextView) convertView.findViewById(R.id.tv_message_ignore);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MessageModel messageModel = getItem(positon);
        String headUrl = messageModel.getFromUserImageUrl();
        // With no image URL the avatar falls back to the default contact photo, which also
        // replaces any picture left from a recycled row.
        if (!StringUtils.isEmpty(headUrl)) {
            ImageLoaderUtil.getInstance().displaySmallHeadImage(getContext(), headUrl, holder.iv_message_photo);
        } else {
            holder.iv_message_photo.setImageResource(R.drawable.icon_me_contact_photo);
        }

        String relativeName = messageModel.getRelativeName();
        // An empty relative name hides the name view with GONE, so no blank gap is left in its
        // place.
        if (!StringUtils.isEmpty(relativeName)) {
            holder.tv_message_name.setVisibility(View.VISIBLE);
            holder.tv_message_name.setText(relativeName);
        } else {
            holder.tv_message_name.setVisibility(View.GONE);
        }

        String noticeTitle = messageModel.getNoticeTitle();
        if (!StringUtils.isEmpty(noticeTitle)) {
            holder.tv_message_content.setText(noticeTitle);
        }

        String noticeType = messageModel.getNoticeType();
        // The notice types listed here hide the agree button, and every other type shows it. The
        // ignore button is not touched here and stays as the layout sets it.
        if (noticeType.equals(MessageType.NOTICE_USER_ADD.getType())
                || noticeType.equals(MessageType.NOTICE_USER_FAVORITE.getType())
                || noticeType.equals(MessageType.NOTICE_FRIEND.getType())
                || noticeType.equals(MessageType.NOTICE_ACTIVITY_COMMENT.getType())
                || noticeType.equals(MessageType.NOTICE_ACTIVITY_LIKE.getType())
                || noticeType.equals(MessageType.NOTICE_TEAM.getType())
                || noticeType.equals(MessageType.NOTICE_FRIEND_REMOVE.getType())
                || noticeType.equals(MessageType.NOTICE_TEAM_LEAVE.getType())
                || noticeType.equals(MessageType.NOTICE_TEAM_REMOVE.getType())
                || noticeType.equals(MessageType.NOTICE_TEAM_DISSOLVE.getType())
                || noticeType.equals(MessageType.NOTICE_TEAM_INVITE_SUCCESS.getType())) {
            holder.tv_message_agree.setVisibility(View.GONE);
        } else {
            holder.tv_message_agree.setVisibility(View.VISIBLE);
        }

        // Both listeners are set again on every bind because rows are recycled. Each one captures
        // the final messageModel of the current position, so a tap reports the row shown at that
        // moment.
        holder.tv_message_agree.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                onOperationClickListener.onClickAgree(messageModel);
            }
        });

        holder.tv_message_ignore.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                onOperationClickListener.onClickIgnore(messageModel);
            }
        });
        return convertView;
    }

    public interface OnOperationClickListener
    {
        void onClickAgree(MessageModel messageModel);

        void onClickIgnore(MessageModel messageModel);
    }

    /**
     * Holds the row's child views so that rebinding a recycled row needs no findViewById calls.
     */
    class ViewHolder
    {
        ImageView iv_message_photo;

        TextView tv_message_name;

        TextView tv_message_content;

        TextView tv_message_agree;

        TextView tv_message_ignore;
    }
}
