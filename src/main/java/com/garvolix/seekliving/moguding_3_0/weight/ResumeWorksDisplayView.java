/*
 * Lists resume works, showing each work's name on the shared honor row layout. The base view
 * supplies the mDatas list and the adapter field; this class adds the row adapter and the
 * ten-entry cap.
 */
package com.garvolix.seekliving.moguding_3_0.weight;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.ResumeWorksDisplayBean;

import java.util.List;

/**
 * @Description: 设置简历作品
 */
public class ResumeWorksDisplayView extends ResumeBaseExperienceView<ResumeWorksDisplayBean> {

    public ResumeWorksDisplayView(Context context) {
        super(context);
    }

    public ResumeWorksDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isAddData() {
        // True only at exactly ten entries; nine gives false.
        return mDatas.size() == 10;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // Builds a new adapter over mDatas on each call and stores it in the inherited adapter
        // field.
        adapter = new WorksDisplayAdapter(mDatas);
        return adapter;
    }

    class WorksDisplayAdapter extends BaseQuickAdapter<ResumeWorksDisplayBean, BaseViewHolder> {

        public WorksDisplayAdapter(@Nullable List<ResumeWorksDisplayBean> data) {
            // Shares the honor row layout, but only mNameTv is set; mDegreeTv is never written
            // here.
            super(R.layout.adapter_honor_award_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ResumeWorksDisplayBean item) {
            if (helper == null || item == null) {
                return;
            }
            helper.setText(R.id.mNameTv, item.getWorksName());
        }
    }
}
