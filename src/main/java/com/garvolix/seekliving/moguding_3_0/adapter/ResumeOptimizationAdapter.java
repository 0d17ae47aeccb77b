/*
 * Binds resume optimization entries into a custom item view, setting the title, the description
 * and a star flag, and forwarding each row's action click to one listener set on the adapter.
 */
package com.garvolix.seekliving.moguding_3_0.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.ResumeOptimizationItemBean;
import com.garvolix.seekliving.moguding_3_0.weight.ResumeOptimizationItemView;

import java.util.List;

public class ResumeOptimizationAdapter extends BaseQuickAdapter<ResumeOptimizationItemBean, BaseViewHolder> {
    /**
     * A single listener shared by every row; it may stay null, and then clicks are ignored.
     */
    private ResumeOptimizationItemView.DealWithClickListener listener;
    public ResumeOptimizationAdapter(@Nullable List<ResumeOptimizationItemBean> data) {
        super(R.layout.adapter_resume_optimization_item_layout, data);
    }

    public void setDealWithListener(ResumeOptimizationItemView.DealWithClickListener listener){
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ResumeOptimizationItemBean item) {
        if(helper != null){
            ResumeOptimizationItemView itemView = helper.getView(R.id.mItemView);
            itemView.setTitle(item.getTitle());
            itemView.setSubTitle(item.getDescription());
            // The star is shown only when getIsRed() equals exactly 1; any other value, such as 0
            // or 2, hides it.
            itemView.setShowStar(item.getIsRed() == 1);
            // The lambda reads the listener field when the click happens, not at bind time, so a
            // listener set after the rows are bound still receives clicks.
            itemView.setDealWithOnClickListener(v -> {
                if(listener != null)listener.onClick(v);
            });
        }
    }
}
