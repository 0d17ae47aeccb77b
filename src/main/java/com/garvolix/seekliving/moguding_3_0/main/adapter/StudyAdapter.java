/*
 * Binds free course entries to list rows, loading the cover image with Glide and filling in the
 * course title, main teacher, source channel and opening period.
 */
package com.garvolix.seekliving.moguding_3_0.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.network3.entity.FreeCourseEntity;

public class StudyAdapter extends BaseQuickAdapter<FreeCourseEntity, BaseViewHolder> {

    private Context context;

    public StudyAdapter(Context context) {
        super(R.layout.layout_item_study);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FreeCourseEntity item) {
        String imageUrl = item.getCoverUrl();
        ImageView iv_class = helper.getView(R.id.iv_class);
        // Glide loads the cover URL into the row's image view, tied to the context passed to the
        // constructor.
        Glide.with(context).load(imageUrl).into(iv_class);

        helper.setText(R.id.tv_class_title, item.getCourseName());
        helper.setText(R.id.tv_auth_name, item.getMainTeacher());
        helper.setText(R.id.tv_class_src, item.getChannelFrom());
        String beginTime = item.getBeginTime();
        String endTime = item.getEndTime();
        // The period is written only when both ends are present, as begin~end; otherwise
        // tv_open_time is not set in this call, so a recycled row keeps its earlier text.
        if (!TextUtils.isEmpty(beginTime) && !TextUtils.isEmpty(endTime)) {
            String openTime = beginTime + "~" + endTime;
            helper.setText(R.id.tv_open_time, openTime);
        }
    }
}
