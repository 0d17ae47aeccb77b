/*
 * Fills each row of the shared professional item layout with one ProfessionEntity's major name.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.ProfessionEntity;

import java.util.List;

public class ResumeProfessionalAdapter extends BaseQuickAdapter<ProfessionEntity, BaseViewHolder> {
    public ResumeProfessionalAdapter(List<ProfessionEntity> data) {
        super(R.layout.resume_professional_item_layout, data);


    }


    @Override
    protected void convert(BaseViewHolder helper, ProfessionEntity item) {
        // A null holder or item returns at once and leaves the row unchanged.
        if (helper==null||item==null){
            return;
        }

        helper.setText(R.id.mMajorNameTv,item.getMajorName());
    }


}
