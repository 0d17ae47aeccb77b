/*
 * Fills one job-fair row per MoguMeetingEntity: a colored status badge worked out from the start
 * and end times, the topic, the time range, the venue, a sign-up mark and company and student
 * counts.
 */
package com.garvolix.seekliving.moguding_3_0.main.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.noober.background.drawable.DrawableCreator;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.adapter.MeetingAdapter;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.entity.MoguMeetingEntity;
import com.garvolix.seekliving.util.UIUtils;

import java.util.List;

public class JobMeetingAdapter extends BaseQuickAdapter<MoguMeetingEntity, BaseViewHolder> {
    public JobMeetingAdapter(int layoutResId, @Nullable List<MoguMeetingEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoguMeetingEntity item) {
        // A null item or holder skips the whole row, leaving the view's earlier content.
        if (item == null || helper == null) {
            return;
        }
        // MeetingAdapter.getState turns the two times into 1 for running, 2 for upcoming and 3 for
        // ended, which pick the badge text and color below.
        int state = MeetingAdapter.getState(item.getStartTime(), item.getEndTime());
        if (state == 1) {// 进行中
            helper.setText(R.id.tv_meeting_state, "进行中");
            // Each badge gets a new rounded drawable with a 4 dp corner radius; only the solid
            // color differs between the three states.
            Drawable bg = new DrawableCreator.Builder()
                    .setCornersRadius(UIUtils.dip2px(4))
                    .setSolidColor(Color.parseColor("#13C033"))
                    .build();
            helper.getView(R.id.tv_meeting_state).setBackground(bg);
        } else if (state == 2) {// 待开始
            helper.setText(R.id.tv_meeting_state, "待开始");
            Drawable bg = new DrawableCreator.Builder()
                    .setCornersRadius(UIUtils.dip2px(4))
                    .setSolidColor(Color.parseColor("#FFA601"))//背景颜色
                    .build();
            helper.getView(R.id.tv_meeting_state).setBackground(bg);
        } else if (state == 3) {// 已结束
            helper.setText(R.id.tv_meeting_state, "已结束");
            Drawable bg = new DrawableCreator.Builder()
                    .setCornersRadius(UIUtils.dip2px(4))
                    .setSolidColor(Color.parseColor("#A4A4A4"))//背景颜色
                    .build();
            helper.getView(R.id.tv_meeting_state).setBackground(bg);
        }
        helper.setText(R.id.tv_meeting_title, item.getMeetingTopic());
        // Each time has dashes turned into dots and is cut to 16 characters, so yyyy-MM-dd
        // HH:mm:ss becomes yyyy.MM.dd HH:mm; a time shorter than 16 characters makes substring
        // throw.
        helper.setText(R.id.tv_meeting_time, item.getStartTime().replace("-", ".").substring(0, 16) +
                " - " + item.getEndTime().replace("-", ".").substring(0, 16));


        int isOnline = item.getIsOnline();//是否线上 0-是 1-否
        // 0 shows a fixed online-fair label and 1 shows the place.
        if (isOnline == 0) {
            helper.setText(R.id.tv_isOnline, "线上双选会");
        } else if (isOnline == 1) {
            helper.setText(R.id.tv_isOnline, item.getPlace());
        }
        // The sign-up mark shows for any stuState other than 0.
        if (item.getStuState() == 0) {
            helper.setVisible(R.id.tv_isSignUp, false);
        } else {
            helper.setVisible(R.id.tv_isSignUp, true);
        }

        int companyCount = item.getCompanyCount();
        int studentCount = item.getStudentCount();
        // Counts are shown with a unit suffix, e.g. 12 companies gives 12家企业.
        helper.setText(R.id.tv_company_count, companyCount + "家企业");
        helper.setText(R.id.tv_student_count, studentCount + "位学生 参与");
    }
}
