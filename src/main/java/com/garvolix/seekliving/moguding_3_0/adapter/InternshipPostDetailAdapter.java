/*
 * Quick adapter that shows post-detail images from a list of relative image paths, one
 * post_detail_item per path.
 */
package com.garvolix.seekliving.moguding_3_0.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;

import java.util.List;

public class InternshipPostDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public InternshipPostDetailAdapter(@Nullable List<String> data) {
        super(R.layout.post_detail_item, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final String item) {


        // Each path is appended to the image base address from HttpConstantApi. Glide center-crops
        // the image first and then rounds the corners with a 6 px radius, so the rounding applies
        // to the cropped, visible edges.
        Glide.with(mContext).load(HttpConstantApi.getInstance().getImageAddress() + item)
                .apply(new RequestOptions().transforms(new CenterCrop(),
                        new RoundedCorners(6)))
                .into((ImageView) helper.getView(R.id.iv_img));


    }
}
