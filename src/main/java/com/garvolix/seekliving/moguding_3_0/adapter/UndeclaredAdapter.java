/*
 * Shows student statistics rows. Each row has an avatar loaded from the image base address, with
 * the default avatar as fallback, plus the student number, the username and a bind-state label.
 * The label's text and color depend on whether the state is "0" or "1". convert simply passes each
 * item to bindData.
 */
package com.garvolix.seekliving.moguding_3_0.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.model.PracticeJobStatisticsModel;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 统计适配器
 */

public class UndeclaredAdapter extends BaseQuickAdapter<PracticeJobStatisticsModel, BaseViewHolder> {
    /**
     * Rewritten at the start of every bind and read only within that bind.
     */
    private String headImgUrl;

    public UndeclaredAdapter() {
        super(R.layout.undeclare_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PracticeJobStatisticsModel
            practiceJobStatisticsModel) {
        bindData(baseViewHolder, practiceJobStatisticsModel);
    }

    private void bindData(BaseViewHolder baseViewHolder, PracticeJobStatisticsModel practiceJobStatisticsModel) {
        CircleImageView headImage = baseViewHolder.getView(R.id.head_image);
        String headImg = practiceJobStatisticsModel.getHeadImg();
        if (!TextUtils.isEmpty(headImg)) {
            // The avatar path is appended to the server image base address. An empty path leaves
            // null, so the default avatar is loaded.
            headImgUrl = HttpConstantApi.getInstance().getImageAddress() + headImg;
        } else {
            headImgUrl = null;
        }
        //加载头像，失败时显示默认头像
        if (!TextUtils.isEmpty(headImgUrl)) {
            Glide.with(mContext).load(headImgUrl).apply(new RequestOptions().error(R.drawable.head_default)).into(headImage);
        } else {
            // Loading the default through Glide also replaces any request still pending on a
            // recycled view.
            Glide.with(mContext).load(R.drawable.head_default).into(headImage);
        }
        //设置学号和名称
        baseViewHolder.setText(R.id.tv_stuNum, practiceJobStatisticsModel.getStuNum());
        baseViewHolder.setText(R.id.tv_user_name, practiceJobStatisticsModel.getUsername());
        // The state is compared as a string: "0" shows "[未绑定]" and "1" shows "[已绑定]", each in its
        // own fixed color. Any other value, or an empty one, leaves the label untouched.
        String bindState = practiceJobStatisticsModel.getBindState();
        if (!TextUtils.isEmpty(bindState)) {
            if (bindState.equals("0")) {
                baseViewHolder.setText(R.id.tv_bind_state, "[未绑定]");
                baseViewHolder.setTextColor(R.id.tv_bind_state, Color.parseColor("#69B0FF"));
            } else if (bindState.equals("1")) {
                baseViewHolder.setText(R.id.tv_bind_state, "[已绑定]");
                baseViewHolder.setTextColor(R.id.tv_bind_state, Color.parseColor("#999999"));
            }
        }

    }
}
