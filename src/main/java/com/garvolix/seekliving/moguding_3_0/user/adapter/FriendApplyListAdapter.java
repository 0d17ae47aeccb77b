/*
 * Binds FriendApplyEntity items to list rows showing an avatar, nickname, request time and either
 * agree/refuse buttons or a result label, chosen by the item's state. Row views are reused through
 * a ViewHolder kept in the view's tag. Button taps are forwarded with the item's apply id to an
 * optional OnFriendApplyListener set by the owner.
 */
package com.garvolix.seekliving.moguding_3_0.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.network3.entity.FriendApplyEntity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.image.CircleImageView;

public class FriendApplyListAdapter extends DefaultAdapter<FriendApplyEntity> {

    /**
     * Optional: while it is null, agree and refuse taps do nothing.
     */
    private OnFriendApplyListener onFriendApplyListener;

    public void setOnFriendApplyListener(OnFriendApplyListener onFriendApplyListener) {
        this.onFriendApplyListener = onFriendApplyListener;
    }

    public FriendApplyListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A ViewHolder is built only for a freshly inflated row; a recycled row reuses its tag, so
        // every field below must be set again on each bind.
        if (null == convertView) {
            convertView = getInflater().inflate(R.layout.layout_item_friend_apply, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final FriendApplyEntity friendApplyEntity = getItem(position);

        String head_img_url = friendApplyEntity.getHeadImg();
        // An empty URL still sets the default drawable, otherwise a recycled row would keep the
        // previous avatar. Other URLs are requested at 40dp converted to pixels for this screen.
        if (!StringUtil.isEmpty(head_img_url)) {
            ImageLoaderUtil.getInstance().displayImage(getContext(), ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(head_img_url, Tools.dip2px(getContext().getResources(), 40.0F)), viewHolder.head_img_iv, ImageLoaderUtil.getInstance().getHeaderOptions());
        } else {
            viewHolder.head_img_iv.setImageResource(R.drawable.head_default);
        }

        String nickName = friendApplyEntity.getNikeName();
        viewHolder.nickname_tv.setText(nickName);

        String time = friendApplyEntity.getCreateTime();
        viewHolder.time_tv.setText(time);


        // All three controls are hidden first because a reused row may carry the previous item's
        // visibility. A state other than 0, 1 or 2 therefore shows none of them.
        viewHolder.agree_tv.setVisibility(View.GONE);
        viewHolder.refuse_tv.setVisibility(View.GONE);
        viewHolder.result_tv.setVisibility(View.GONE);

        int state = friendApplyEntity.getState();

        // State 0 shows both buttons, 1 the agreed text and 2 the refused text.
        if (state == 0) {
            viewHolder.agree_tv.setVisibility(View.VISIBLE);
            viewHolder.refuse_tv.setVisibility(View.VISIBLE);
        } else if (state == 1) {
            viewHolder.result_tv.setVisibility(View.VISIBLE);
            viewHolder.result_tv.setText(R.string.agreed_text);
        } else if (state == 2) {
            viewHolder.result_tv.setVisibility(View.VISIBLE);
            viewHolder.result_tv.setText(R.string.refused_text);
        }

        // Listeners are replaced on every bind so each captures this position's entity and passes
        // its getUserFriendApplyId value.
        viewHolder.refuse_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFriendApplyListener != null) {
                    onFriendApplyListener.onRefuseClick(friendApplyEntity.getUserFriendApplyId());
                }
            }
        });

        viewHolder.agree_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFriendApplyListener != null) {
                    onFriendApplyListener.onAgreeClick(friendApplyEntity.getUserFriendApplyId());
                }
            }
        });
        return convertView;
    }

    class ViewHolder {

        CircleImageView head_img_iv;

        TextView nickname_tv;

        TextView time_tv;

        TextView refuse_tv;

        TextView agree_tv;

        TextView result_tv;

        ViewHolder(View view) {

            head_img_iv = (CircleImageView) view.findViewById(R.id.head_img_iv);
            nickname_tv = (TextView) view.findViewById(R.id.nickname_tv);
            time_tv = (TextView) view.findViewById(R.id.time_tv);
            refuse_tv = (TextView) view.findViewById(R.id.refuse_tv);
            agree_tv = (TextView) view.findViewById(R.id.agree_tv);
            result_tv = (TextView) view.findViewById(R.id.result_tv);
        }
    }

    /**
     * Callbacks receive only the apply id. The adapter never changes an item's state itself, so
     * the row keeps its buttons until the data is updated and the list refreshed.
     */
    public interface OnFriendApplyListener {
        void onAgreeClick(String userFriendApplyId);

        void onRefuseClick(String userFriendApplyId);
    }
}
