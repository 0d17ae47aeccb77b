/*
 * Lists a resume's special skills, each held in a ResumeHonorBean and shown on the honor row
 * layout with its special name and a degree label. The adapter hands each row's degree text view
 * to setDegreeData, which matches the bean's degree against three DegreeEnum codes. The base view
 * supplies the mDatas list and the adapter field; this class adds the binding and the ten-entry
 * cap.
 */
package com.garvolix.seekliving.moguding_3_0.weight;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.DegreeEnum;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.ResumeHonorBean;

import java.util.List;

/**
 * @Description: 个人的编辑和预览的布局
 */
public class ResumeSpecialView extends ResumeBaseExperienceView<ResumeHonorBean> {
    public ResumeSpecialView(Context context) {
        super(context);
    }

    public ResumeSpecialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    @Override
    public BaseQuickAdapter getAdapter() {
        // Every call creates a new adapter over mDatas and replaces the inherited adapter field.
        adapter = new SpecialAdapter(mDatas);
        return adapter;
    }

    @Override
    public boolean isAddData() {
        // True only at exactly ten entries.
        return mDatas.size()==10;
    }

    class SpecialAdapter extends BaseQuickAdapter<ResumeHonorBean, BaseViewHolder> {

        public SpecialAdapter(@Nullable List<ResumeHonorBean> data) {
            // Reuses the honor row layout, so the special name goes in mNameTv and the degree
            // label in mDegreeTv.
            super(R.layout.adapter_honor_award_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ResumeHonorBean item) {

            if (helper == null || item == null) {
                return;
            }
            helper.setText(R.id.mNameTv, item.getSpecialName());
            TextView degreeTv = helper.getView(R.id.mDegreeTv);
            setDegreeData(item,degreeTv);
        }
    }

    /**
     * Checks COMMONLY, SKILLED and PROFICIENT in turn and writes the description of the first
     * whose code equals item.getDegree(). A degree matching none of them leaves degreeTv's current
     * text unchanged.
     */
    private void setDegreeData(ResumeHonorBean item, TextView degreeTv) {

        if(DegreeEnum.COMMONLY.getCode()==item.getDegree()){
            degreeTv.setText(DegreeEnum.COMMONLY.getDesc());
        }else if(DegreeEnum.SKILLED.getCode()==item.getDegree()){
            degreeTv.setText(DegreeEnum.SKILLED.getDesc());
        }else if(DegreeEnum.PROFICIENT.getCode()==item.getDegree()){
            degreeTv.setText(DegreeEnum.PROFICIENT.getDesc());
        }

    }

}
