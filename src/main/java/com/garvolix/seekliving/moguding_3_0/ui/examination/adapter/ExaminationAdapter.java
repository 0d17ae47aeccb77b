/*
 * Binds exam entries to rows of a list built from layout_item_examination, and opens a web page
 * for an entry when its action button is tapped. getView reuses a row through the ViewHolder kept
 * in its tag and fills the labels from the entity, hiding parts whose data is empty. It styles the
 * type badge and action button by the entity's state. At bind time it also writes the saved login
 * token into the entity and serializes the entity to JSON, and the click handler passes that JSON,
 * the entity's URL and its title to EvaluateWebActivity.
 */
package com.garvolix.seekliving.moguding_3_0.ui.examination.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.network3.entity.ExaminationStudyEntity;
import com.garvolix.seekliving.moguding_3_0.teachingevaluation.activity.EvaluateWebActivity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;

import org.apache.commons.lang3.StringUtils;

public class ExaminationAdapter extends DefaultAdapter<ExaminationStudyEntity> {

    /**
     * Kept so click handlers can show toasts and start the web activity after getView has
     * returned.
     */
    private Context context;

    public ExaminationAdapter(Context context1) {
        super(context1);
        context = context1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated and its views are looked up once, while a recycled row gets its
        // cached holder back from the tag, so every field below must be set or reset on each call.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.layout_item_examination, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // name
        ExaminationStudyEntity entity = getItem(position);
        String itemName = entity.getItemName();
        // Empty names are set to an empty string rather than skipped so that a recycled row
        // doesn't keep the previous entry's text.
        if (!StringUtil.isEmpty(itemName)) {
            holder.examination_type_tv.setText(itemName);
        } else {
            holder.examination_type_tv.setText("");
        }

        // title
        String title = entity.getTitle();
        if (!StringUtil.isEmpty(title)) {
            holder.title_tv.setText(title);
        } else {
            holder.title_tv.setText("");
        }

        // time limit, exercise count and full score
        String fullscore = entity.getFullScore();
        String times = entity.getTimes();
        String exercises = entity.getExercises();
        // The whole time/exercise/score row is hidden only when all three values are empty, and
        // otherwise each part is shown or hidden on its own: times "30", empty exercises and
        // fullscore "100" give "限时 30分钟" and "满分 100", with the exercise count hidden.
        if (com.netease.nim.uikit.common.util.string.StringUtil.isEmpty(fullscore)
                && com.netease.nim.uikit.common.util.string.StringUtil.isEmpty(times)
                && com.netease.nim.uikit.common.util.string.StringUtil.isEmpty(exercises)) {
            holder.times_score_ll.setVisibility(View.GONE);
        } else {
            holder.times_score_ll.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(times)) {
                holder.times_tv.setVisibility(View.VISIBLE);
                times = "限时 " + times + "分钟";
                holder.times_tv.setText(times);
            } else {
                holder.times_tv.setVisibility(View.GONE);
            }

            if (!StringUtil.isEmpty(exercises)) {
                holder.exercises_tv.setVisibility(View.VISIBLE);
                exercises = exercises + " 道题";
                holder.exercises_tv.setText(exercises);
            } else {
                holder.exercises_tv.setVisibility(View.GONE);
            }

            if (!StringUtil.isEmpty(fullscore)) {
                holder.fullscore_tv.setVisibility(View.VISIBLE);
                fullscore = "满分 " + fullscore;
                holder.fullscore_tv.setText(fullscore);
            } else {
                holder.fullscore_tv.setVisibility(View.GONE);
            }
        }

        // label, job and teacher
        final int state = entity.getState();
        Integer score = entity.getScore();
        String teacherName = entity.getTeacherName();
        String jobName = entity.getJobName();
        String lableName = entity.getLableName();
        // Label and job rows are hidden only if both job and teacher are empty, and shown again
        // otherwise, since the row may be a recycled one that hid them.
        if (StringUtil.isEmpty(jobName) && StringUtil.isEmpty(teacherName)) {
            holder.post_text_tv.setVisibility(View.GONE);
            holder.job_tv.setVisibility(View.GONE);
        } else {
            holder.post_text_tv.setVisibility(View.VISIBLE);
            holder.job_tv.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(lableName)) {
                holder.post_text_tv.setText(lableName);
            } else {
                holder.post_text_tv.setText("");
            }
            // When both job and teacher are set, the teacher name is written last and replaces the
            // job name in job_tv.
            if (!StringUtil.isEmpty(jobName)) {
                holder.job_tv.setText(jobName);
            }
            if (!StringUtil.isEmpty(teacherName)) {
                holder.job_tv.setText(teacherName);
            }
        }

        // score, -1 means not scored
        if (score == null || score == -1) {
            // Null and -1 both show "00", and any other value, such as 85, shows as "85".
            holder.score_tv.setText("00");
        } else {
            holder.score_tv.setText(String.valueOf(score));
        }

        // States 1 and 3 get the blue type badge and the yellow button, states 2 and 4 the gray
        // ones, and the button text differs for each state.
        switch (state) {
            case 1:
                holder.examination_type_tv.setBackgroundResource(R.drawable.examnation_blue_type_bg);
                holder.operator_tv.setText("开始答题");
                holder.operator_tv.setBackgroundResource(R.drawable.yellow_radius20_linear_bg);
                break;
            case 2:
                holder.examination_type_tv.setBackgroundResource(R.drawable.examnation_gray_type_bg);
                holder.operator_tv.setBackgroundResource(R.drawable.gray_c_radius20_bg);
                holder.operator_tv.setText("考试完成");
                break;
            case 3:
                holder.examination_type_tv.setBackgroundResource(R.drawable.examnation_blue_type_bg);
                holder.operator_tv.setText("评分");
                holder.operator_tv.setBackgroundResource(R.drawable.yellow_radius20_linear_bg);
                break;
            case 4:
                holder.examination_type_tv.setBackgroundResource(R.drawable.examnation_gray_type_bg);
                holder.operator_tv.setBackgroundResource(R.drawable.gray_c_radius20_bg);
                holder.operator_tv.setText("已评");
                break;
        }


        final String h5Url = entity.getH5Url();
        // The JSON is built once per bind, before any click, so a later tap sends the entity as it
        // stood at this bind, token included.
        final String h5Data = seh5Data(entity,title,state,h5Url);

        // A fresh listener is set on every bind so that a recycled button acts on the current
        // entry's state and URL, not on the previous entry's.
        holder.operator_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only states 1 and 3 open the web page: state 1 with no URL shows a toast
                // instead, state 3 with no URL does nothing, and states 2 and 4 ignore taps.
                if (state == 1) {
                    if(StringUtils.isEmpty(h5Url)){
                        ToastUtil.show(context,"无题库");
                    }else{
                        toEvaluateWeb(h5Url,h5Data,title);
                    }
                } else if (state == 3) {
                    if (!StringUtils.isEmpty(h5Url)) {
                        toEvaluateWeb(h5Url,h5Data,title);
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Stores the string saved under "token" in the default SharedPreferences into the entity
     * itself, then returns the whole entity as JSON; the title, state and URL arguments don't
     * change the result.
     */
    private String seh5Data(ExaminationStudyEntity entity, String title, int state, String h5url) {
        entity.setWebToken(SPUtils.getInstance().getString("token"));
        return GsonUtils.toJson(entity);
    }

    /**
     * Starts EvaluateWebActivity from the adapter's context and passes the URL, the JSON payload
     * and the title under the keys h5Url, h5Data and titleType.
     */
    private void toEvaluateWeb(String h5Url, String h5Data, String titleType) {
        Intent intent = new Intent(context, EvaluateWebActivity.class);
        intent.putExtra("h5Url", h5Url);
        intent.putExtra("h5Data", h5Data);
        intent.putExtra("titleType", titleType);
        context.startActivity(intent);
    }



    /**
     * Caches the row's view references so that findViewById runs only when a row is first
     * inflated.
     */
    class ViewHolder {
        private TextView examination_type_tv;
        private TextView title_tv;
        private LinearLayout times_score_ll;
        private TextView times_tv;
        private TextView exercises_tv;
        private TextView fullscore_tv;
        private TextView post_text_tv;
        private TextView job_tv;
        private TextView score_tv;
        private TextView operator_tv;

        public ViewHolder(View view) {
            examination_type_tv = view.findViewById(R.id.examination_type_tv);
            title_tv = view.findViewById(R.id.title_tv);
            times_score_ll = view.findViewById(R.id.times_score_ll);
            times_tv = view.findViewById(R.id.times_tv);
            exercises_tv = view.findViewById(R.id.exercises_tv);
            fullscore_tv = view.findViewById(R.id.fullscore_tv);
            post_text_tv = view.findViewById(R.id.post_text_tv);
            job_tv = view.findViewById(R.id.job_tv);
            score_tv = view.findViewById(R.id.score_tv);
            operator_tv = view.findViewById(R.id.operator_tv);
        }
    }

}
