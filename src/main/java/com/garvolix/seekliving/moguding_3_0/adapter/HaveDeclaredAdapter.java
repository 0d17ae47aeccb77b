/*
 * Quick adapter for the declared-students list. Each have_declared_item_layout row shows a
 * circular avatar, name, student number, company, job and a bind-state label. convert delegates to
 * bindData, which builds the avatar address from HttpConstantApi's image base address and the
 * item's headImg path.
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
 * Desc：已申报
 */
public class HaveDeclaredAdapter extends BaseQuickAdapter<PracticeJobStatisticsModel,BaseViewHolder> {

    /**
     * Holds the avatar address for the row being bound. bindData sets it on every call, so no
     * value carries from one row to the next.
     */
    private String headImgUrl;

    public HaveDeclaredAdapter() {
        super(R.layout.have_declared_item_layout);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final PracticeJobStatisticsModel item) {
        bindData(holder,item);
    }

    //给控件绑定数据
    private void bindData(BaseViewHolder holder, PracticeJobStatisticsModel item) {
        CircleImageView head_image = holder.getView(R.id.head_image);
        final String headImg = item.getHeadImg();
        if (!TextUtils.isEmpty(headImg)) {
            // A non-empty headImg is appended to the image base address. An empty one sets null,
            // which sends the row to the default avatar below.
            headImgUrl = HttpConstantApi.getInstance().getImageAddress() + headImg;
        } else {
            headImgUrl = null;
        }
        if (!TextUtils.isEmpty(headImgUrl)) {
            // If loading the remote avatar fails, Glide shows head_default instead.
            Glide.with(mContext).load(headImgUrl)
                    .apply(new RequestOptions().error(R.drawable.head_default))
                    .into(head_image);
        }else {
            Glide.with(mContext).load(R.drawable.head_default).into(head_image);
        }

        holder.setText(R.id.tv_user_name,item.getUsername());

        holder.setText(R.id.tv_stuNum,item.getStuNum());

        holder.setText(R.id.tv_companyName,item.getCompanyName());

        holder.setText(R.id.tv_jobName,item.getJobName());

        // bindState "0" shows a blue unbound tag and "1" a grey bound tag. A null, empty or other
        // value leaves the label as it was, which on a recycled row is the previous row's text.
        String bindState = item.getBindState();
        if (!TextUtils.isEmpty(bindState)) {
            if (bindState.equals("0")) {
                holder.setText(R.id.tv_bind_state,"[未绑定]");
                holder.setTextColor(R.id.tv_bind_state, Color.parseColor("#69B0FF"));
            }else if (bindState.equals("1")) {
                holder.setText(R.id.tv_bind_state,"[已绑定]");
                holder.setTextColor(R.id.tv_bind_state, Color.parseColor("#999999"));
            }
        }
    }

}
