/*
 * Lists StudentDbEntity rows showing name, class, student number, an optional total score, a short
 * avatar text and a bound or not-bound label. Whether the student has a platform id
 * (getStudentPfId) decides the arrow, the name color and that label. Tapping the avatar text
 * passes the id, even when it is empty, to the optional listener.
 */
package com.garvolix.seekliving.ui.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.StudentDbEntity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.StringUtil;

public class EvaluateAdapter extends DefaultAdapter<StudentDbEntity>{
    /**
     * May be null, in which case avatar taps are ignored.
     */
    private OnEvaluateActionListener onEvaluateActionListener;

    public void setOnEvaluateActionListener(OnEvaluateActionListener onEvaluateActionListener) {
        this.onEvaluateActionListener = onEvaluateActionListener;
    }

    public EvaluateAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated and its views cached in a ViewHolder tag. Recycled rows reuse the
        // holder.
        if (null == convertView) {
            convertView = getInflater().inflate(R.layout.item_post_statistics_not_edit_people, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.head_tv = (TextView) convertView.findViewById(R.id.head_tv);
            viewHolder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            viewHolder.class_tv = (TextView) convertView.findViewById(R.id.class_tv);
            viewHolder.school_id_tv = (TextView) convertView.findViewById(R.id.school_id_tv);
            viewHolder.score_tv = (TextView) convertView.findViewById(R.id.score_tv);
            viewHolder.bind_tv = (TextView) convertView.findViewById(R.id.bind_tv);
            viewHolder.arrow_iv = (ImageView) convertView.findViewById(R.id.arrow_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        StudentDbEntity student = getItem(position);
        String studentName = student.getStudentName();
        String className = student.getClassName();
        String studentNO = student.getStudentNo();
        // The score is hidden first and shown only for a non-empty total, so a recycled row never
        // shows a previous student's score.
        viewHolder.score_tv.setVisibility(View.GONE);
        String totalScore = student.getTotalScore();
        if (!StringUtil.isEmpty(totalScore)) {
            viewHolder.score_tv.setVisibility(View.VISIBLE);
            viewHolder.score_tv.setText(totalScore);
        }

        // The avatar text is the last two characters of the name; for example, "ABCD" gives "CD",
        // and names of two characters or fewer are shown whole. Length counts UTF-16 units, not
        // visible characters.
        if (studentName.length()>2){
            viewHolder.head_tv.setText(studentName.substring(studentName.length()-2));
        }else {
            viewHolder.head_tv.setText(studentName);
        }
        viewHolder.name_tv.setText(studentName);
        viewHolder.class_tv.setText(className);
        viewHolder.school_id_tv.setText(studentNO);

        // Final so the click listener below captures this row's id.
        final String pfid = student.getStudentPfId();
        // A non-empty id shows the arrow, a blue name and the bound label. Otherwise the arrow is
        // hidden, the name uses the content color and the not-bound label is shown. Each branch
        // sets all three, which resets recycled rows.
        if (!StringUtil.isEmpty(pfid)){
            viewHolder.arrow_iv.setVisibility(View.VISIBLE);
            viewHolder.name_tv.setTextColor(getContext().getResources().getColor(R.color.app_blue_text_color));
            // The label is wrapped in square brackets, for example "[" + text + "]".
            viewHolder.bind_tv.setText("["+getContext().getString(R.string.bind_ed)+"]");
        }else {
            viewHolder.arrow_iv.setVisibility(View.GONE);
            viewHolder.name_tv.setTextColor(getContext().getResources().getColor(R.color.app_black_content_color));
            viewHolder.bind_tv.setText("["+getContext().getString(R.string.bind_not)+"]");
        }

        // Replaced on each bind so the tap reports the current row's id, which may be empty or
        // null.
        viewHolder.head_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEvaluateActionListener!=null){
                    onEvaluateActionListener.onHeadClick(pfid);
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView head_tv;
        TextView name_tv;
        TextView class_tv;
        TextView school_id_tv;
        TextView bind_tv;
        ImageView arrow_iv;
        TextView score_tv;
    }

    public interface OnEvaluateActionListener{
        /**
         * Receives the tapped student's platform id exactly as read from the entity.
         */
        public void onHeadClick(String pfid);
    }

}
