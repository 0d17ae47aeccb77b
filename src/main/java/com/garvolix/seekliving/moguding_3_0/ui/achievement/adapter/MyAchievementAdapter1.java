/*
 * Binds each ExaminationStudyEntity in the list to an achievement row showing the item name and a
 * score line. Recycled rows are reused through a ViewHolder kept in the view's tag. The score's
 * text and colour depend on whether a score is present and whether it reaches 60.
 */
package com.garvolix.seekliving.moguding_3_0.ui.achievement.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.network3.entity.ExaminationStudyEntity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;

public class MyAchievementAdapter1 extends DefaultAdapter<ExaminationStudyEntity> {
    public MyAchievementAdapter1(Context context) {
        super(context);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rootV;
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered, and its holder is stored in the
        // tag so later binds skip the findViewById lookups.
        if (convertView == null) {
            rootV = getInflater().inflate(R.layout.layout_item_achievement, parent, false);
            holder = new ViewHolder(rootV);
            rootV.setTag(holder);
        } else {
            rootV = convertView;
            holder = (ViewHolder) rootV.getTag();
        }
        ExaminationStudyEntity info = getItem(position);

        String title = info.getItemName();
        holder.tv_title.setText(title);

        Integer score =info.getScore();
        // A null score and the value -1 both show the no-score text in the muted colour.
        if (score == null) {
            holder.tv_content.setTextColor(getContext().getResources().getColor(R.color.app_black9_content_color));
            holder.tv_content.setText(R.string.achievement_no_score);
        } else if (score == -1) {
            holder.tv_content.setTextColor(getContext().getResources().getColor(R.color.app_black9_content_color));
            holder.tv_content.setText(R.string.achievement_no_score);
        } else {
            // Scores below 60 use the red tips colour and all others the dark colour, so 59
            // renders as 59分 in red and 60 renders in the dark colour.
            if (score < 60) {
                holder.tv_content.setTextColor(getContext().getResources().getColor(R.color.red_tips_text_color));
            } else {
                holder.tv_content.setTextColor(getContext().getResources().getColor(R.color.app_black3_content_color));
            }
            String scoreStr = score + "分";
            holder.tv_content.setText(scoreStr);
        }
        return rootV;
    }

    class ViewHolder {
        TextView tv_title;
        TextView tv_content;

        public ViewHolder(View v) {
            tv_title = (TextView) v.findViewById(R.id.tv_title);
            tv_content = (TextView) v.findViewById(R.id.tv_content);
        }
    }
}
