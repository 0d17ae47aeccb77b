/*
 * Renders internship programs in a sectioned RecyclerView list. Each non-header entry fills a row
 * from the ProgramSectionModel it wraps: post name, task, date, teacher, phone, content and a star
 * rating. Headers take no data from their entries.
 */
package com.garvolix.seekliving.moguding_3_0.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.model.MyProgramSectionModel;
import com.garvolix.seekliving.moguding_3_0.model.ProgramSectionModel;

import java.util.List;

public class SectionProgramAdapter extends BaseSectionQuickAdapter<MyProgramSectionModel, BaseViewHolder> {


    public SectionProgramAdapter(int layoutResId, int sectionHeadResId, List<MyProgramSectionModel> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyProgramSectionModel item) {
        ProgramSectionModel programSectionModel = item.t;
        helper.setText(R.id.tv_post_name,programSectionModel.getJobName());
        helper.setText(R.id.tv_internship_program,programSectionModel.getTaskName());
        helper.setText(R.id.tv_internship_date,programSectionModel.getProgramDate());
        helper.setText(R.id.tv_enterprise_teacher,programSectionModel.getTeacher());
        helper.setText(R.id.tv_contact_number,programSectionModel.getPhone());
        helper.setText(R.id.tv_internship_program_detail,programSectionModel.getContent());
        // The star count from the model becomes the rating of the rating bar in the row.
        helper.setRating(R.id.rb_star_num,programSectionModel.getStarNum());

    }


    /**
     * Left empty, so every header shows only what its layout defines when inflated.
     */
    @Override
    protected void convertHead(BaseViewHolder helper, MyProgramSectionModel item) {


    }

}
