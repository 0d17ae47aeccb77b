/*
 * Lists ResumeSchoolEntity items by school name, reusing the professional item layout and its
 * single name view.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.ResumeSchoolEntity;

import java.util.List;

public class ResumeSchoolAdapter extends BaseQuickAdapter<ResumeSchoolEntity, BaseViewHolder> {
    public ResumeSchoolAdapter(@Nullable List<ResumeSchoolEntity> data) {
        super(R.layout.resume_professional_item_layout, data);


    }


    @Override
    protected void convert(BaseViewHolder helper, ResumeSchoolEntity item) {
        // A null holder or item skips binding, so that row keeps whatever it showed before.
        if (helper==null||item==null){
            return;
        }

        helper.setText(R.id.mMajorNameTv,item.getSchoolName());
    }
}
