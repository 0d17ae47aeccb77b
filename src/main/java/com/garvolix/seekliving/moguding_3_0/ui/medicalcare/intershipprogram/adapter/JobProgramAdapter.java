/*
 * Fills one row of item_job_program for each job-program record. The row shows the office joined
 * with the job name, the task name, a date range taken from the first ten characters of each
 * timestamp, the teacher, and a star rating.
 */
package com.garvolix.seekliving.moguding_3_0.ui.medicalcare.intershipprogram.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.ui.medicalcare.intershipprogram.bean.JobProgramEntity;
import com.garvolix.seekliving.utils.StringUtil;

public class JobProgramAdapter extends BaseQuickAdapter<JobProgramEntity, BaseViewHolder> {
    public JobProgramAdapter(Context context) {
        super(R.layout.item_job_program);
    }

    @Override
    protected void convert(BaseViewHolder helper, JobProgramEntity item) {
        String office = item.getOfficeName();
        String job = item.getJobName();
        // When job is empty only office is shown, and office itself is not checked; for example,
        // office "A" with job "B" shows "A/B".
        if(!StringUtil.isEmpty(job)){
            helper.setText(R.id.tv_office, office+"/"+job);
        }else{
            helper.setText(R.id.tv_office, office);
        }

        String taskName = item.getTaskName();
        // Each else branch writes an empty string so that a reused row view does not keep the text
        // of the record it showed before.
        if(!StringUtil.isEmpty(taskName)){
            helper.setText(R.id.tv_task_name,  taskName);
        }else{
            helper.setText(R.id.tv_task_name,  "");
        }
        String startTime = item.getStartTime();
        String endTime = item.getEndTime();
        // Both timestamps must be non-empty and at least ten characters long, because substring(0,
        // 10) keeps exactly the first ten; if either is empty the field is cleared.
        if(!StringUtil.isEmpty(startTime)&& !StringUtil.isEmpty(endTime)){
            helper.setText(R.id.tv_date_time, startTime.substring(0, 10)+" ~ "+endTime.substring(0, 10));
        }else{
            helper.setText(R.id.tv_date_time,  "");
        }
        String teacher = item.getTeacher();
        if(!StringUtil.isEmpty(teacher)) {
            helper.setText(R.id.tv_compTeaName, teacher);
        }else{
            helper.setText(R.id.tv_compTeaName,  "");
        }
        // The rating is set from getStarNum on every bind, so it needs no reset branch.
        helper.setRating(R.id.rb_self_score,  item.getStarNum());
    }
}
