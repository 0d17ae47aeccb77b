// Stand-in for the NetEase NIM UIKit: adapter of the message list. Messages whose attachment class
// has a registered MsgViewHolderBase are drawn by it, the others as one line of text.
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.NimStore;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * In this stub the adapter is a ListView BaseAdapter, so rows come from getView with convertView
 * reuse; the UIKit class of this name is a RecyclerView adapter that uses view holders.
 */
public class BaseMultiItemFetchLoadAdapter extends BaseAdapter {
    private final List<IMMessage> items = new ArrayList<>();

    public void setMessages(List<IMMessage> messages) {
        items.clear();
        items.addAll(messages);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public IMMessage getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        IMMessage m = items.get(position);
        Class<? extends MsgViewHolderBase> hc = m.getAttachment() == null ? null
                : NimUIKit.getMsgItemViewHolder(m.getAttachment().getClass());
        if (hc != null) {
            try {
                MsgViewHolderBase h = view != null && hc.isInstance(view.getTag()) ? (MsgViewHolderBase) view.getTag()
                        : hc.getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
                View v = h.getView(parent, m);
                v.setTag(h);
                return v;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        TextView tv = view instanceof TextView && view.getTag() == null ? (TextView) view : new TextView(parent.getContext());
        int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setText(NimStore.get().user(m.getFromAccount()).getName() + ": " + digest(m));
        return tv;
    }

    /** One-line text of a message. */
    public static String digest(IMMessage m) {
        switch (m.getMsgType()) {
            case text:
                return m.getContent();
            case file:
                return "[文件] " + ((FileAttachment) m.getAttachment()).getDisplayName();
            default:
                return m.getContent() != null && !m.getContent().isEmpty() ? m.getContent() : "[消息]";
        }
    }
}
