/*
 * Shows a profile's following and follower counts plus a follow toggle button. onBindData reads
 * the UserInfoObj from the row entity and caps each count for display. It wires both count areas
 * to open the follow list screen. Only for profiles whose type is not "me" does it show the follow
 * button, styled from the iffollow flag. Tapping that button is handed to the
 * OnUserHomeActionListener set through setOnUserHomeActionListener; the holder itself never
 * changes the follow state.
 */
package com.garvolix.seekliving.ui.user.info.viewHolder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.entity.UserInfoObj;
import com.garvolix.seekliving.ui.base.adapter.item.BaseRecyclerHolder;
import com.garvolix.seekliving.ui.user.MyLikeUserTabActivity;
import com.garvolix.seekliving.ui.user.info.adapter.UserRecyclerAdapter;
import com.garvolix.seekliving.utils.StringUtil;

public class UserFollowViewHolder extends BaseRecyclerHolder {
    private Context context;
    private LinearLayout follow_count_ll;
    private TextView follow_count_tv;
    private LinearLayout fans_count_ll;
    private TextView fans_count_tv;

    private CardView follow_cardview;
    private TextView follow_tv;

    private UserRecyclerAdapter.OnUserHomeActionListener onUserHomeActionListener;

    /**
     * 用户数据实体
     */
    private UserRecyclerAdapter.UserHomeEntity userHomeEntity;

    /**
     * The listener may stay unset, in which case taps on the follow button do nothing.
     */
    public void setOnUserHomeActionListener(UserRecyclerAdapter.OnUserHomeActionListener onUserHomeActionListener) {
        this.onUserHomeActionListener = onUserHomeActionListener;
    }
    public UserFollowViewHolder(Context context, LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.layout_item_user_p_follow, parent, false));
        this.context = context;

        follow_count_ll = (LinearLayout) getItemView().findViewById(R.id.follow_count_ll);
        follow_count_tv = (TextView) getItemView().findViewById(R.id.follow_count_tv);
        fans_count_ll = (LinearLayout) getItemView().findViewById(R.id.fans_count_ll);
        fans_count_tv = (TextView) getItemView().findViewById(R.id.fans_count_tv);
        follow_cardview = (CardView) getItemView().findViewById(R.id.follow_cardview);
        follow_tv = (TextView) getItemView().findViewById(R.id.follow_tv);
    }

    public void setData(UserRecyclerAdapter.UserHomeEntity userHomeEntity, int position) {
        this.userHomeEntity = userHomeEntity;

        onBindData(position);
    }


    @Override
    public void onBindData(int Position) {
        // getUserInfoObj must be non-null here, since its fields are read without a check.
        UserInfoObj userInfoObj = userHomeEntity.getUserInfoObj();

        String follownum = userInfoObj.getFollownum();
        if (!StringUtil.isEmpty(follownum)) {
            // Caps by string length, not numeric value. "1000" has four characters and shows
            // "999+", while "999" shows as is. A count that StringUtil.isEmpty reports as empty
            // shows "0".
            if (follownum.length() > 3) {
                follow_count_tv.setText("999+");
            } else {
                follow_count_tv.setText(follownum);
            }
        } else {
            follow_count_tv.setText("0");
        }

        String fannum = userInfoObj.getFannum();
        if (!StringUtil.isEmpty(fannum)) {
            if (fannum.length() > 3) {
                fans_count_tv.setText("999+");
            } else {
                fans_count_tv.setText(fannum);
            }
        } else {
            fans_count_tv.setText("0");
        }

        // Both the following and follower areas open the same screen, and new listeners replace
        // the old ones on every bind.
        follow_count_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMyFollow();
            }
        });
        fans_count_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMyFollow();
            }
        });

        // Own profiles hide the follow button entirely, so its click listener is set only for
        // other users' profiles.
        if (userHomeEntity.getType().equals("me")) {
            follow_cardview.setVisibility(View.GONE);
        } else {
            follow_cardview.setVisibility(View.VISIBLE);

            String iffollow = userInfoObj.getIffollow();
            // Only the exact lower-case string "true" counts as followed; any other value, "True"
            // included, gets the not-followed text and colours.
            if (!StringUtil.isEmpty(iffollow) && iffollow.equals("true")) {
                follow_tv.setText(R.string.follow_ed_text);
                follow_tv.setTextColor(context.getResources().getColor(R.color.app_black_content_color));
                follow_cardview.setCardBackgroundColor(context.getResources().getColor(R.color.app_bg_color));
            } else {
                follow_tv.setText(R.string.follow_text);
                follow_tv.setTextColor(context.getResources().getColor(R.color.app_white_color));
                follow_cardview.setCardBackgroundColor(context.getResources().getColor(R.color.app_blue_light_text_color));
            }

            follow_cardview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onUserHomeActionListener != null) {
                        onUserHomeActionListener.onFollowOperatorClick();
                    }
                }
            });
        }
    }

    /**
     * The pfid comes from the bound entity. The two counts come from PreferenceConfig values under
     * fannum and follownum, defaulting to "0", rather than from the UserInfoObj shown in this row.
     */
    private void openMyFollow() {
        Intent intent = new Intent(context, MyLikeUserTabActivity.class);
        intent.putExtra("pfid", userHomeEntity.getPfid());
        String value = PreferenceConfig.getInstance(context).getValue("fannum", "0");
        String follow = PreferenceConfig.getInstance(context).getValue("follownum", "0");
        intent.putExtra("fannum", value);
        intent.putExtra("follownum", follow);
        context.startActivity(intent);
    }
}
