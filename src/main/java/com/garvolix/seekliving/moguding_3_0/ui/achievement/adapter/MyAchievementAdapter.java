/*
 * Fills a list of grade items, showing a title with an optional percentage and then either the
 * score or a no-score text. Row views are reused through convertView and a holder stored in the
 * view's tag.
 */
package com.garvolix.seekliving.moguding_3_0.ui.achievement.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AchievementStudyEntity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;

/**
 * 成绩项列表
 */
public class MyAchievementAdapter extends DefaultAdapter<AchievementStudyEntity> {

    public MyAchievementAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.layout_item_achievement, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AchievementStudyEntity achievementStudyEntity = getItem(position);
        String itemName = achievementStudyEntity.getItemName();
        String prop = achievementStudyEntity.getProp();
        String sTitle = "";
        // With prop "30" and itemName "X" the title is "X(30%)"; an empty prop leaves the name
        // alone.
        if (!TextUtils.isEmpty(prop)) {
            sTitle = itemName + "(" + prop + "%)";
        } else {
            sTitle = itemName + "";
        }
        holder.tv_title.setText(sTitle);

        // The Integer score picks the state and the color, while the number shown comes from
        // scoreFloat: score 59 with scoreFloat 59.5 gives a red, bold "59.5分".
        Integer score = achievementStudyEntity.getScore();
        Float scoreFloat = achievementStudyEntity.getScoreFloat();
        // Every branch sets color, text and typeface together, so a reused row never keeps the
        // style of the item it showed before.
        if(score == null){
            holder.tv_content.setTextColor(getContext().getResources().getColor(R.color.app_black9_content_color));
            holder.tv_content.setText(R.string.achievement_no_score);
            holder.tv_content.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }else {
            // -1 is treated like null: the row is unscored and shows the grey no-score string in
            // normal weight.
            if(score == -1){
                holder.tv_content.setTextColor(getContext().getResources().getColor(R.color.app_black9_content_color));
                holder.tv_content.setText(R.string.achievement_no_score);
                holder.tv_content.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }else{
                // Scores under 60 are red, and 60 and above use the dark content color.
                if (score < 60) {
                    holder.tv_content.setTextColor(getContext().getResources().getColor(R.color.red_tips_text_color));
                } else {
                    holder.tv_content.setTextColor(getContext().getResources().getColor(R.color.app_black3_content_color));
                }
                String resultScore = scoreFloat + "分" ;
                holder.tv_content.setText(resultScore);
                holder.tv_content.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }
        return convertView;
    }

    /**
     * Holds the two text views of one row, found once when the row is inflated.
     */
    class ViewHolder {
        TextView tv_title, tv_content;

        public ViewHolder(View view) {
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
        }
    }
}
