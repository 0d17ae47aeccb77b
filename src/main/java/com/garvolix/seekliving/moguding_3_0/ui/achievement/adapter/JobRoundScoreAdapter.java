/*
 * Binds each job-round record into a row, showing a title, a date range, the teacher name, and
 * either a pending marker or the score.
 */
package com.garvolix.seekliving.moguding_3_0.ui.achievement.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.ui.medicalcare.departmentchange.bean.JobRoundEntity;
import com.garvolix.seekliving.utils.StringUtil;

/**
 * 职位轮次评分
 */
public class JobRoundScoreAdapter extends BaseQuickAdapter<JobRoundEntity, BaseViewHolder> {

    private Context mContext;

    public JobRoundScoreAdapter(Context context) {
        super(R.layout.item_job_round_score);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, JobRoundEntity item) {
        helper.getAdapterPosition();

        String office = item.getOffice();//岗位名称
        String jobName = item.getJobName();//职位轮次名称

        // When jobName is not empty the title is "office/jobName", e.g. "A/B"; otherwise it shows
        // office alone.
        if(!StringUtil.isEmpty(jobName)){
            helper.setText(R.id.tv_office, office + "/" + jobName);
        }else{
            helper.setText(R.id.tv_office, office);
        }

        String startTime = item.getStartTime();
        String endTime = item.getEndTime();

        // Each time string keeps only its first ten characters, so both times must be at least ten
        // characters long when present.
        if (!StringUtil.isEmpty(startTime) && !StringUtil.isEmpty(endTime)) {
            helper.setText(R.id.tv_date_time, startTime.substring(0,10)+ " ~ " + endTime.substring(0,10));
        } else {
            helper.setText(R.id.tv_date_time, "");
        }

        String compTeaName = item.getCompTeaName();
        if (!StringUtil.isEmpty(compTeaName)) {
            helper.setText(R.id.tv_compTeaName, compTeaName);
        } else {
            helper.setText(R.id.tv_compTeaName, "");
        }

        float score = item.getScore();
        // A score of -1 marks an unscored round: the score block and the three toscore views are
        // hidden and the pending text is shown.
        if (score == -1) {
            helper.setVisible(R.id.ll_score_bg, false);
            helper.setVisible(R.id.tv_todo, true);
            helper.setVisible(R.id.tv_toscore1, false);
            helper.setVisible(R.id.tv_toscore2, false);
            helper.setVisible(R.id.tv_toscore3, false);

        } else {
            // Trims the text: "85.0" becomes "85", and anything longer than five characters is
            // cut, e.g. "87.33333" becomes "87.33".
            String scoreStr = String.valueOf(score);
            if (scoreStr.endsWith(".0")) {
                scoreStr = scoreStr.replace(".0", "");
            }
            if (scoreStr.length() > 5) {
                scoreStr = scoreStr.substring(0,5);
            }
            helper.setVisible(R.id.ll_score_bg, true);
            helper.setVisible(R.id.tv_todo, false);
            helper.setText(R.id.tv_score_count, scoreStr + "");
            // setGone with false hides the bottom view on scored rows only.
            helper.setGone(R.id.rl_bottom_view, false);
        }
    }
}
