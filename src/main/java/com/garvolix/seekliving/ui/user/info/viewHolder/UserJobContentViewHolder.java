/*
 * Renders the work history section of a profile as rows added by hand into one LinearLayout.
 * onBindData clears the container and adds one row per work entry. When the profile's pfid equals
 * the own profile id stored in PreferenceConfig, it also appends an add row. With no entries, the
 * owner sees only the add row and other viewers see a fixed empty message. The add row opens the
 * work experience editor with the entity's key, and every job row opens the enterprise home
 * screen.
 */
package com.garvolix.seekliving.ui.user.info.viewHolder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.entity.WorkExperienceEntity;
import com.garvolix.seekliving.ui.base.adapter.item.BaseRecyclerHolder;
import com.garvolix.seekliving.ui.resume.WorkExperienceEditActivity;
import com.garvolix.seekliving.ui.user.info.EnterpriseHomeActivity;
import com.garvolix.seekliving.ui.user.info.adapter.UserRecyclerAdapter;
import com.garvolix.seekliving.utils.TimesUtils;

import java.util.List;

public class UserJobContentViewHolder extends BaseRecyclerHolder {
    private Context context;
    private LinearLayout user_common_ll;

    private UserRecyclerAdapter.OnUserHomeActionListener onUserHomeActionListener;

    /**
     * 用户数据实体
     */
    private UserRecyclerAdapter.UserHomeEntity userHomeEntity;

    public void setOnUserHomeActionListener(UserRecyclerAdapter.OnUserHomeActionListener onUserHomeActionListener) {
        this.onUserHomeActionListener = onUserHomeActionListener;
    }

    public UserJobContentViewHolder(Context context, LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.layout_item_user_p_common, parent, false));
        this.context = context;

        user_common_ll = (LinearLayout) getItemView().findViewById(R.id.user_common_ll);
    }

    public void setData(UserRecyclerAdapter.UserHomeEntity userHomeEntity, int position) {
        this.userHomeEntity = userHomeEntity;

        onBindData(position);
    }


    @Override
    public void onBindData(int Position) {
        List<WorkExperienceEntity> workExperienceEntities = userHomeEntity.getWorkExperienceEntities();
        // Clearing first keeps a rebound holder from stacking duplicate job rows on top of the
        // previous ones.
        user_common_ll.removeAllViews();
        if (workExperienceEntities != null && workExperienceEntities.size() > 0) {
            for (WorkExperienceEntity entity : workExperienceEntities) {
                user_common_ll.addView(getJobItem(entity));
            }
            // getPfid must be non-null because equals is called on it; a match marks the viewer as
            // the profile owner and adds the add row.
            if (userHomeEntity.getPfid().equals(PreferenceConfig.getInstance(context).getPfprofileId())) {
                user_common_ll.addView(getJobAddItem());
            }
        } else {
            if (userHomeEntity.getPfid().equals(PreferenceConfig.getInstance(context).getPfprofileId())) {
                user_common_ll.addView(getJobAddItem());
            } else {
                user_common_ll.addView(getJobEmptyItem());
            }
        }
    }

    /**
     * 显示空内容条目
     */
    private View getJobEmptyItem() {
        // Inflated against the container without attaching, so the row takes that parent's layout
        // params and the caller adds it.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_user_p_empty, user_common_ll, false);

        TextView empty_tv = (TextView) view.findViewById(R.id.empty_tv);
        empty_tv.setText("这里什么东西都没有");

        return view;
    }

    /**
     * 添加工作经历
     */
    private View getJobAddItem() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_user_p_add, user_common_ll, false);

        TextView add_tv = (TextView) view.findViewById(R.id.add_tv);
        add_tv.setText("添加工作经历");

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key is read from userHomeEntity at click time, so it reflects the entity
                // most recently passed to setData.
                openWorkExperienceEditActivity(userHomeEntity.getKey());
            }
        });

        return view;
    }

    /**
     * 编辑工作经历
     */
    private void openWorkExperienceEditActivity(String eventTag) {
        // 工作经历编辑
        Intent intent = new Intent(context, WorkExperienceEditActivity.class);
        // The key is sent under the lower-case extra name eventtag, while the education editor
        // receives eventTag, so each receiving screen has to read its own spelling.
        intent.putExtra("eventtag", eventTag);
        context.startActivity(intent);
    }

    /**
     * 显示工作经历
     */
    private View getJobItem(WorkExperienceEntity entity) {
        final String companyName = entity.getCompanyName();
        String startDate = entity.getStartDate();
        String endDate = entity.getEndDate();
        String positionName = entity.getPositionName();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_user_p_job, user_common_ll, false);

        ImageView job_img_iv = (ImageView) view.findViewById(R.id.job_img_iv);
        // The enterprise icon is set in code, which distinguishes a job row from an education row
        // together with the job layout.
        job_img_iv.setImageResource(R.drawable.user_p_enterprese);
        TextView companyname_tv = (TextView) view.findViewById(R.id.companyname_tv);
        companyname_tv.setText(companyName);
        TextView time_tv = (TextView) view.findViewById(R.id.time_tv);
        // Each date string goes through TimesUtils.getDate and back out as yyyy.MM.dd, and the two
        // results are joined with a hyphen, giving the shape yyyy.MM.dd-yyyy.MM.dd.
        time_tv.setText(TimesUtils.getDateStr(TimesUtils.getDate(startDate), "yyyy.MM.dd") + "-" + TimesUtils.getDateStr(TimesUtils.getDate(endDate), "yyyy.MM.dd"));
        TextView duty_tv = (TextView) view.findViewById(R.id.duty_tv);
        duty_tv.setText(positionName);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every job row makes the same call with the same arguments, whichever entry was
                // tapped.
                EnterpriseHomeActivity.start(context, "");
            }
        });

        return view;
    }

}
