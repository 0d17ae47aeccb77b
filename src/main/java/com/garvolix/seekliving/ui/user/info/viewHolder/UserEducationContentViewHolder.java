/*
 * Renders the education section of a profile as rows built by hand inside one LinearLayout.
 * onBindData clears the container, adds one row per education entry, then appends an add row when
 * the profile's pfid matches the own profile id stored in PreferenceConfig. With no entries, the
 * owner sees only the add row and anyone else sees a fixed empty message. The add row opens the
 * education editor, passing the row entity's key as the event tag.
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
import com.garvolix.seekliving.network.entity.EducationExperienceEntity;
import com.garvolix.seekliving.ui.base.adapter.item.BaseRecyclerHolder;
import com.garvolix.seekliving.ui.resume.EducationExperienceEditActivity;
import com.garvolix.seekliving.ui.user.info.adapter.UserRecyclerAdapter;
import com.garvolix.seekliving.utils.TimesUtils;

import java.util.List;

public class UserEducationContentViewHolder extends BaseRecyclerHolder {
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

    public UserEducationContentViewHolder(Context context, LayoutInflater inflater, ViewGroup parent) {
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
        List<EducationExperienceEntity> educationExperienceEntities = userHomeEntity.getEducationExperienceEntities();
        // Clearing first keeps a rebound holder from stacking duplicate rows on top of the
        // previous ones.
        user_common_ll.removeAllViews();
        if (educationExperienceEntities != null && educationExperienceEntities.size() > 0) {
            for (EducationExperienceEntity entity : educationExperienceEntities) {
                user_common_ll.addView(getEducationItem(entity));
            }
            // getPfid must be non-null because equals is called on it; this comparison alone
            // decides whether the viewer owns the profile.
            if (userHomeEntity.getPfid().equals(PreferenceConfig.getInstance(context).getPfprofileId())) {
                user_common_ll.addView(getEducationAddItem());
            }
        } else {
            if (userHomeEntity.getPfid().equals(PreferenceConfig.getInstance(context).getPfprofileId())) {
                user_common_ll.addView(getEducationAddItem());
            } else {
                user_common_ll.addView(getEducationEmptyItem());
            }
        }
    }

    /**
     * 显示空内容条目
     */
    private View getEducationEmptyItem() {
        // Inflated against the container without attaching, so the row gets that parent's layout
        // params and the caller adds it.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_user_p_empty, user_common_ll, false);

        TextView empty_tv = (TextView) view.findViewById(R.id.empty_tv);
        empty_tv.setText("这里什么东西都没有");

        return view;
    }

    /**
     * 添加教育经历
     */
    private View getEducationAddItem() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_user_p_add, user_common_ll, false);

        TextView add_tv = (TextView) view.findViewById(R.id.add_tv);
        add_tv.setText("添加教育经历");

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key is read from userHomeEntity at click time, so it reflects the entity
                // most recently passed to setData.
                openEducationExperienceEditActivity(userHomeEntity.getKey());
            }
        });

        return view;
    }

    /**
     * 添加教育经历
     */
    private void openEducationExperienceEditActivity(String eventTag) {
        Intent intent = new Intent(context, EducationExperienceEditActivity.class);
        intent.putExtra("eventTag", eventTag);
        context.startActivity(intent);
    }

    /**
     * 显示教育经历
     */
    private View getEducationItem(EducationExperienceEntity entity) {
        String schoolName = entity.getSchoolName();
        String startDate = entity.getStartDate();
        String endDate = entity.getEndDate();
        String majorName = entity.getMajorName();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_user_p_education, user_common_ll, false);

        ImageView job_img_iv = (ImageView) view.findViewById(R.id.job_img_iv);
        // The school icon is set in code on top of whatever the education layout provides.
        job_img_iv.setImageResource(R.drawable.user_p_school);
        TextView companyname_tv = (TextView) view.findViewById(R.id.companyname_tv);
        companyname_tv.setText(schoolName);
        TextView time_tv = (TextView) view.findViewById(R.id.time_tv);
        // Each date string goes through TimesUtils.getDate and back out as yyyy.MM.dd, and the two
        // results are joined with a hyphen, giving the shape yyyy.MM.dd-yyyy.MM.dd.
        time_tv.setText(TimesUtils.getDateStr(TimesUtils.getDate(startDate), "yyyy.MM.dd") + "-" + TimesUtils.getDateStr(TimesUtils.getDate(endDate), "yyyy.MM.dd"));
        TextView duty_tv = (TextView) view.findViewById(R.id.duty_tv);
        duty_tv.setText(majorName);

        return view;
    }

}
