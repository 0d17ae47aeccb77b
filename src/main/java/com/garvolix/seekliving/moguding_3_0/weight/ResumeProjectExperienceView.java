/*
 * Lists resume project experiences, each row showing a project's name and its level name. The base
 * view owns the mDatas list and the adapter field; this class supplies the row adapter and the
 * ten-entry cap.
 */
package com.garvolix.seekliving.moguding_3_0.weight;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.ResumeProjectExperienceBean;

import java.util.List;

/**
 * @Description: 简历项目经历
 */
public class ResumeProjectExperienceView extends ResumeBaseExperienceView<ResumeProjectExperienceBean> {


    public ResumeProjectExperienceView(Context context) {
        super(context);
    }

    public ResumeProjectExperienceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True only when the list holds exactly ten entries; nine returns false.
     */
    @Override
    public boolean isAddData() {
        //   规定10个
        return mDatas.size()==10;
    }

    @Override
    public BaseQuickAdapter<ResumeProjectExperienceBean, BaseViewHolder> getAdapter() {
        // Builds a new adapter over mDatas on every call and keeps it in the inherited adapter
        // field.
        adapter = new ProjectExperienceAdapter(mDatas);
        return adapter;
    }

    class ProjectExperienceAdapter extends BaseQuickAdapter<ResumeProjectExperienceBean, BaseViewHolder> {

        public ProjectExperienceAdapter(@Nullable List<ResumeProjectExperienceBean> data) {
            super(R.layout.adapter_resume_project_experience_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ResumeProjectExperienceBean item) {
            // A null holder or bean leaves the row as it was.
            if (helper == null || item == null) {
                return;
            }

            helper.setText(R.id.mProjectNameTv, item.getProjectName());
            helper.setText(R.id.mLevelTv, item.getLevelName());

        }
    }

}
