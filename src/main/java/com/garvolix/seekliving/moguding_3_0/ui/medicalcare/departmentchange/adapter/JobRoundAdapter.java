/*
 * Renders each JobRoundEntity as a row of item_job_round_score and starts other screens when parts
 * of the row are tapped. convert fills in the office/job title, the date range, the teacher name
 * and the average score. It then hides all three score labels and shows one for each of the first
 * three entries in stuItems, so a recycled row never keeps labels from an earlier entity. Tapping
 * the row opens JobRoundSaveActivity with the entity. Tapping a score label runs a listener from
 * onClickListener, which picks a screen from the item's itemKey and itemState.
 */
package com.garvolix.seekliving.moguding_3_0.ui.medicalcare.departmentchange.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.ui.achievement.AchievementScoreSelfActivity;
import com.garvolix.seekliving.moguding_3_0.ui.achievement.CompanyMultipeActivity;
import com.garvolix.seekliving.moguding_3_0.ui.achievement.JobRoundScoreTeacherActivity;
import com.garvolix.seekliving.moguding_3_0.ui.medicalcare.departmentchange.JobRoundSaveActivity;
import com.garvolix.seekliving.moguding_3_0.ui.medicalcare.departmentchange.bean.JobRoundEntity;
import com.garvolix.seekliving.moguding_3_0.ui.medicalcare.departmentchange.bean.StuItems;
import com.garvolix.seekliving.utils.StringUtil;

import java.util.ArrayList;

public class JobRoundAdapter extends BaseQuickAdapter<JobRoundEntity, BaseViewHolder> {

    /**
     * Used only to build the intents; ActivityUtils.startActivity then launches them.
     */
    private Context mContext;
    public JobRoundAdapter(Context context) {
        super(R.layout.item_job_round_score);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, JobRoundEntity item) {
        String office = item.getOffice();    //科室
        String jobName = item.getJobName();  //岗位
        // The office is always shown, with the job name added when it exists; office "A" and job
        // "B" display as "A/B".
        if (!StringUtil.isEmpty(jobName)) {
            helper.setText(R.id.tv_office, (office + "/"+ jobName));
        } else {
            helper.setText(R.id.tv_office, office);
        }

        String startTime = item.getStartTime();   //开始时间
        String endTime = item.getEndTime();       //结束时间
        // Both times are needed for the range. substring(0, 10) keeps the first ten characters, so
        // a value shaped like "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd". Each time must therefore
        // be at least 10 characters long, or substring throws StringIndexOutOfBoundsException.
        if (StringUtil.isEmpty(startTime) || StringUtil.isEmpty(endTime)) {
            helper.setText(R.id.tv_date_time, "");
        } else {
            helper.setText(R.id.tv_date_time, (startTime.substring(0, 10) + " ~ " + endTime.substring(0, 10)));
        }

        String compTeaName = item.getCompTeaName();
        if (!StringUtil.isEmpty(compTeaName)) {
            helper.setText(R.id.tv_compTeaName, compTeaName);
        } else {
            // Explicitly writing an empty string stops a recycled row from showing the previous
            // entity's teacher name.
            helper.setText(R.id.tv_compTeaName, "");
        }

        // The listener is set again on every bind so it captures the entity now in this row.
        // Passing the entity through putExtra requires it to be Serializable or Parcelable.
        helper.setOnClickListener(R.id.ll_item_main, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, JobRoundSaveActivity.class);
                intent.putExtra("entity", item);
                ActivityUtils.startActivity(intent);
            }
        });

        float averageScore = item.getScore(); // 平均分
        // In this adapter library, setGone(id, false) sets the view to GONE, so tv_todo is removed
        // from the layout in every row. setVisible(false) below uses INVISIBLE instead, so the
        // labels keep their space.
        helper.setGone(R.id.tv_todo, false);

        helper.setVisible(R.id.tv_toscore1, false);
        helper.setVisible(R.id.tv_toscore2, false);
        helper.setVisible(R.id.tv_toscore3, false);

        // A score of -1 means there is no average, so the score block is hidden. Any other value
        // is shown through float-to-string conversion, for example 85 displays as "85.0".
        if (averageScore == -1) {
            helper.setVisible(R.id.ll_score_bg, false);
        } else {
            helper.setVisible(R.id.ll_score_bg, true);
            helper.setText(R.id.tv_score_count, (averageScore + ""));
        }

        ArrayList<StuItems> stuItems = item.getStuItems();
        if (stuItems != null && stuItems.size() > 0) {
            // Only indices 0 to 2 have labels. With four items, the first three fill labels 1 to 3
            // and the fourth is ignored.
            for (int i = 0; i < stuItems.size(); i++) {
                String itemName = stuItems.get(i).getItemName();
                float scoreFloat = stuItems.get(i).getScoreFloat();

                if (i == 0) {
                    helper.setVisible(R.id.tv_toscore1, true);
                    // A score of -1 shows the bare item name; otherwise the score is appended, for
                    // example "Theory(90.0)".
                    if (scoreFloat == -1) {
                        helper.setText(R.id.tv_toscore1, itemName);
                    } else {
                        helper.setText(R.id.tv_toscore1, (itemName + "("+scoreFloat+")"));
                    }

                    if (scoreFloat == -1) {
                        helper.setText(R.id.tv_toscore1, itemName);
                    } else {
                        helper.setText(R.id.tv_toscore1, (itemName + "("+scoreFloat+")"));
                    }

                    // Each label gets its own listener that captures that label's StuItems
                    // together with the row's entity.
                    helper.setOnClickListener(R.id.tv_toscore1, onClickListener(stuItems.get(i), item));

                } else if(i == 1) {
                    helper.setVisible(R.id.tv_toscore2, true);
                    if (scoreFloat == -1) {
                        helper.setText(R.id.tv_toscore2, itemName);
                    } else {
                        helper.setText(R.id.tv_toscore2, (itemName + "("+scoreFloat+")"));
                    }

                    if (scoreFloat == -1) {
                        helper.setText(R.id.tv_toscore2, itemName);
                    } else {
                        helper.setText(R.id.tv_toscore2, (itemName + "("+scoreFloat+")"));
                    }

                    helper.setOnClickListener(R.id.tv_toscore2, onClickListener(stuItems.get(i), item));
                } else if (i == 2) {
                    helper.setVisible(R.id.tv_toscore3, true);

                    if (scoreFloat == -1) {
                        helper.setText(R.id.tv_toscore3, itemName);
                    } else {
                        helper.setText(R.id.tv_toscore3, (itemName + "("+scoreFloat+")"));
                    }

                    if (scoreFloat == -1) {
                        helper.setText(R.id.tv_toscore3, itemName);
                    } else {
                        helper.setText(R.id.tv_toscore3, (itemName + "("+scoreFloat+")"));
                    }

                    helper.setOnClickListener(R.id.tv_toscore3, onClickListener(stuItems.get(i), item));
                }
            }
        }
    }

    /**
     * Returns a listener that reads the entity's job fields and the score item's fields only when
     * the label is tapped. It then starts one of three screens, passing those values as intent
     * extras.
     */
    private View.OnClickListener onClickListener(StuItems stuItems, JobRoundEntity item) {
        return  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //  itemState  打分状态 0 还没打分

                String jobId = item.getJobId();
                String jobRoundId = item.getJobRoundId();
                String office = item.getOffice();
                String jobName = item.getJobName();

                int itemState = stuItems.getItemState();
                stuItems.getItemType();
                String itemName = stuItems.getItemName();  //标题名称
                String itemKey = stuItems.getItemKey();
                stuItems.getH5Url();
                String planId = stuItems.getPlanId();
                String appraiseItemId = stuItems.getAppraiseItemId();

                // itemKey must be non-null here. Keys other than officeTeacher, officeSkill and
                // officeTheory do nothing on tap.
                if (itemKey.equals("officeTeacher")) {
                    // State 0 means the item has not been scored yet, and this opens the scoring
                    // screen. Inside this branch itemState is 0, so isGradeScore is always sent as
                    // false.
                    if (itemState == 0) {
                        Intent intent = new Intent(mContext, CompanyMultipeActivity.class);
                        intent.putExtra("titleName", itemName);
                        intent.putExtra("itemKey", itemKey);
                        intent.putExtra("appraiseItemId", appraiseItemId);
                        intent.putExtra("planId", planId);

                        intent.putExtra("jobId", jobId);
                        intent.putExtra("jobRoundId", jobRoundId);
                        intent.putExtra("office", office);
                        intent.putExtra("jobName", jobName);

                        boolean isgrade = itemState != 0;
                        intent.putExtra("isGradeScore", isgrade);
                        ActivityUtils.startActivity(intent);
                    } else {

                        // An item that has been scored opens the teacher score view, which gets
                        // the student id and the whole entity.
                        Intent intent = new Intent(mContext, JobRoundScoreTeacherActivity.class);
                        intent.putExtra("titleName", itemName);
                        intent.putExtra("studentId", item.getStudentId());
                        intent.putExtra("appraiseItemId", appraiseItemId);
                        intent.putExtra("entity", item);
                        ActivityUtils.startActivity(intent);

                    }

                } else if (itemKey.equals("officeSkill") || itemKey.equals("officeTheory")) {

                    // Skill and theory items open the same screen whatever their state.
                    // isGradeScore is true for any nonzero itemState, for example 1 gives true and
                    // 0 gives false.
                    Intent intent = new Intent(mContext, AchievementScoreSelfActivity.class);
                    intent.putExtra("jobId", jobId);
                    intent.putExtra("jobRoundId", jobRoundId);
                    intent.putExtra("office", office);
                    intent.putExtra("jobName", jobName);
                    intent.putExtra("titleName", itemName);
                    intent.putExtra("itemKey", itemKey);
                    intent.putExtra("appraiseItemId", appraiseItemId);
                    intent.putExtra("planId", planId);
                    boolean isgrade = itemState != 0;
                    intent.putExtra("isGradeScore", isgrade);
                    ActivityUtils.startActivity(intent);

                }
            }
        };
    }


}
