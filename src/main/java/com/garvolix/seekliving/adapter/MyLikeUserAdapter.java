/*
 * Lists followed users or stores in message_item_view rows, showing a name and an avatar chosen by
 * each item's type. A button's label and action are chosen by the tag passed at construction.
 * Tapping the avatar, or the button in "sharepost" mode, posts a MyFollowEvent on the default
 * EventBus, and a subscriber handles the action. Rows reuse their view lookups through a
 * ViewHolder stored in the row tag.
 */
package com.garvolix.seekliving.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.MyFollow;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.image.RoundedCornersImage;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyLikeUserAdapter extends BaseAdapter {

    private Context          mContext;
    private List<MyFollow>       mList;
    /**
     * "sharepost" makes the button a share action; any other value, including null, shows the
     * private chat label.
     */
    private String tag;

    public MyLikeUserAdapter(Context context, List<MyFollow> myfollowList,
            String tag) {
        mContext = context;
        mList = myfollowList;
        this.tag = tag;
    }

    /**
     * Only swaps the list reference; the caller must call notifyDataSetChanged afterwards for the
     * list view to redraw.
     */
    public void setData(List<MyFollow> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list throws NullPointerException here, so the constructor and setData need
        // non-null lists.
        return mList.size();
    }

    @Override
    public MyFollow getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final MyFollow item = getItem(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.message_item_view, parent, false);
            // 头像
            holder.user_img = (RoundedCornersImage) convertView
                    .findViewById(R.id.user_img);
            // 公司或个人名字
            holder.user_name_txt = (TextView) convertView
                    .findViewById(R.id.user_name_txt);
            holder.yfoolow_txt = (TextView) convertView
                    .findViewById(R.id.yfoolow_txt);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Resetting to the default head first keeps a recycled row from showing the previous
        // avatar while the new one loads.
        holder.user_img.setImageResource(R.drawable.head_default);

        // getType must be non-null; "person" uses nickname and headimg, and every other type uses
        // store name and store image.
        if (item.getType().equals("person")) {
            holder.user_name_txt.setText(item.getNickname());
            String uri = item.getHeadimg();
            // Empty values and strings ending in "null" keep the default head instead of being
            // requested; others are requested at 40 dp converted to pixels.
            if (!StringUtil.isEmpty(uri) && !uri.endsWith("null")) {
                String url = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(uri,Tools.dip2px(mContext, 40));
                ImageLoaderUtil.getInstance().displayImage(mContext, url,
                        holder.user_img, ImageLoaderUtil.getInstance().getHeaderOptions());
            } else {
                holder.user_img.setImageResource(R.drawable.head_default);
            }
        } else {
            holder.user_name_txt.setText(item.getStorename());
            String uriStore = item.getStoreimg();
            if (!StringUtil.isEmpty(uriStore) && !uriStore.endsWith("null")) {
                String url = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(uriStore,Tools.dip2px(mContext, 40));
                ImageLoaderUtil.getInstance().displayImage(mContext, url,
                        holder.user_img, ImageLoaderUtil.getInstance().getHeaderOptions());
            } else {
                holder.user_img.setImageResource(R.drawable.head_default);
            }
        }
        // 判断是什么请求
        if ("sharepost".equals(tag)) {
            holder.yfoolow_txt.setText(R.string.share_text);
            // The position is stored on the button and read back on click, so the handler uses the
            // row's current position after recycling.
            holder.yfoolow_txt.setTag(position);
            holder.yfoolow_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Object tag is unboxed from the Integer set by setTag.
                    int index = (int) v.getTag();
                    Event.MyFollowEvent event = new Event.MyFollowEvent();
                    // Only the index is sent; the subscriber must look up the item itself.
                    event.setTag("shareToFriend");
                    event.setIndex(index);
                    EventBus.getDefault().post(event);
                }
            });
        } else {
            holder.yfoolow_txt.setText(R.string.chat_private);
            holder.yfoolow_txt.setTag(position);
            holder.yfoolow_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (int) v.getTag();
                    MyFollow ite = getItem(index);
                }
            });
        }
        // The avatar handler ignores this tag and captures item directly, so its event carries the
        // item bound in this call.
        holder.user_img.setTag(position);
        holder.user_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This event carries the whole MyFollow rather than an index.
                Event.MyFollowEvent event = new Event.MyFollowEvent();
                event.setTag("clickuserimg");
                event.setItem(item);
                EventBus.getDefault().post(event);
            }
        });
        return convertView;
    }

    /**
     * View references found once per inflated row and reused through the row's tag.
     */
    public class ViewHolder {
        /** 头像 */
        RoundedCornersImage user_img;
        /** 名字 */
        TextView            user_name_txt;
        /** 简介 */
        TextView            signature_txt;
        /** 分享或私聊按钮 */
        TextView            yfoolow_txt;
    }
}
