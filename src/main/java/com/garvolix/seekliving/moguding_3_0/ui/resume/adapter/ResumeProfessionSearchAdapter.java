/*
 * Shows each child major from a profession search as one row with its major name, in the shared
 * professional item layout.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.ProfessionEntity;

import java.util.List;

public class ResumeProfessionSearchAdapter extends BaseQuickAdapter<ProfessionEntity.ChildMajor, BaseViewHolder> {
    public ResumeProfessionSearchAdapter(@Nullable List<ProfessionEntity.ChildMajor> data) {
        super(R.layout.resume_professional_item_layout, data);


    }


    @Override
    protected void convert(BaseViewHolder helper, ProfessionEntity.ChildMajor item) {
        // A null holder or item leaves the row as it was.
        if (helper == null || item == null) {
            return;
        }

        // Only the major name is shown; no other field of the child major is bound.
        helper.setText(R.id.mMajorNameTv, item.getMajorName());
    }
}
