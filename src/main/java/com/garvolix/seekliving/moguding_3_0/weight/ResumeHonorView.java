/*
 * Lists resume honors and awards, each row showing an honor's name and its reformatted time. The
 * base view supplies the mDatas list and the adapter field; this class picks the row layout, binds
 * each row and sets the item cap.
 */
package com.garvolix.seekliving.moguding_3_0.weight;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.ResumeHonorBean;
import com.garvolix.seekliving.moguding_3_0.ui.resume.utils.DateUtils;

import java.util.List;

/**
 * @Description: 简历荣誉奖励列表显示
 */
public class ResumeHonorView extends ResumeBaseExperienceView {
    public ResumeHonorView(Context context) {
        super(context);
    }

    public ResumeHonorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    class HonorAwardAdapter extends BaseQuickAdapter<ResumeHonorBean, BaseViewHolder> {
        public HonorAwardAdapter(@Nullable List<ResumeHonorBean> data) {
            super(R.layout.adapter_honor_award_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ResumeHonorBean item) {

            // A row with a missing holder or bean is left unbound.
            if (helper == null || item == null) {
                return;
            }
            helper.setText(R.id.mNameTv, item.getHonorName());
            // The honor time goes to DateUtils.stringPattern with FORMAT_3 and then FORMAT_14, and
            // the result is shown in mDegreeTv.
            helper.setText(R.id.mDegreeTv,
                    DateUtils.stringPattern(item.getHonorTime(), DateUtils.FORMAT_3, DateUtils.FORMAT_14));
        }
    }

    @Override
    public boolean isAddData() {
        // True only at exactly ten entries; nine gives false.
        return mDatas.size()==10;
    }
    @Override
    public BaseQuickAdapter getAdapter() {
        // Each call builds a new adapter over mDatas and stores it in the inherited adapter field,
        // replacing any earlier one.
        adapter = new HonorAwardAdapter(mDatas);
        return adapter;
    }

}
