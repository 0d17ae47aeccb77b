/*
 * Binds student score entries to rows built from layout_item_examination_teacher through
 * BaseQuickAdapter, which inflates that layout and calls convert for each item. convert loads the
 * avatar with Glide, fills in the name and student number, and marks the bind state. It shows the
 * score in a color set by the pass mark, or hides the score row when there is no score. Taps on
 * the avatar reach the adapter's item-child click listener.
 */
package com.garvolix.seekliving.moguding_3_0.ui.examination.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.network3.entity.AchievementScoreEntity;
import com.garvolix.seekliving.utils.StringUtil;

public class ExaminationTeacherAdapter extends BaseQuickAdapter<AchievementScoreEntity, BaseViewHolder> {

    /**
     * Used for Glide requests and for resolving strings and colors.
     */
    private Context mContext;

    public ExaminationTeacherAdapter(Context context) {
        super(R.layout.layout_item_examination_teacher);
        mContext = context;

    }

    @Override
    protected void convert(BaseViewHolder holder, AchievementScoreEntity entity) {
        String headImg = entity.getHeadImg();
        ImageView civ_headImg = (ImageView) holder.getView(R.id.civ_headImg);
        if (!TextUtils.isEmpty(headImg)) {

            Glide.with(mContext).load(headImg)
                    .apply(new RequestOptions()
                            .error(R.drawable.head_default))
                    .into(civ_headImg);
        } else {
            // Clearing first cancels any load still pending for a recycled row, so that load can't
            // replace the default image afterwards.
            Glide.with(mContext).clear(civ_headImg);
            civ_headImg.setImageResource(R.drawable.head_default);
        }
        holder.addOnClickListener(R.id.civ_headImg);
        String username = entity.getUsername();
        if (!StringUtil.isEmail(username)) {
            holder.setText(R.id.username_tv, username);
        } else {
            holder.setText(R.id.username_tv, "");
        }
        holder.setText(R.id.student_no_tv, entity.getStudentNumber());

        Integer bindState = entity.getBindState();
        if (bindState != null) {
            // 0 shows the not-bound string in light blue and 1 shows the bound string in gray,
            // each wrapped in brackets; null or any other value skips both branches, so the text
            // view is not touched.
            switch (bindState) {
                case 0:
                    holder.setText(R.id.bind_state_tv, "[" + mContext.getString(R.string.bind_not) + "]");
                    holder.setTextColor(R.id.bind_state_tv, mContext.getResources().getColor(R.color.app_blue_light_text_color));
                    break;
                case 1:
                    holder.setText(R.id.bind_state_tv, "[" + mContext.getString(R.string.bind_ed) + "]");
                    holder.setTextColor(R.id.bind_state_tv, mContext.getResources().getColor(R.color.app_black9_content_color));
                    break;
            }
        }

        Integer score = entity.getScore();
        // Null and -1 hide the score row through setGone with false, and any other score shows it.
        if (score != null && score != -1) {
            holder.setGone(R.id.score_ll,true);
            // 60 is the cut-off: a score of 60 paints the number and its label yellow, and 59
            // paints them red.
            if (score >= 60) {
                holder.setText(R.id.score_tv, String.valueOf(score));
                holder.setTextColor(R.id.score_tv, mContext.getResources().getColor(R.color.yellow_FFB701));
                holder.setTextColor(R.id.score_text, mContext.getResources().getColor(R.color.yellow_FFB701));
            } else {
                holder.setText(R.id.score_tv, String.valueOf(score));
                holder.setTextColor(R.id.score_tv, mContext.getResources().getColor(R.color.red_tips_text_color));
                holder.setTextColor(R.id.score_text, mContext.getResources().getColor(R.color.red_tips_text_color));

            }
        } else {
            holder.setGone(R.id.score_ll,false);
        }

    }

}
