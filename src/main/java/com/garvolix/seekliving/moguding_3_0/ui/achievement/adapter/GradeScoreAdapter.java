/*
 * Shows a list of scoring items and, in edit mode, lets the user set each score with a slider or a
 * text field. getView builds the item title and then either fills one score row for the item or,
 * when the item has child points, calls bindItemView to add one score row per child. In every row
 * the slider listener writes a dragged value into the entity and the text field. The text watcher
 * clamps typed text, stores it in the entity and moves the slider and progress bar to match.
 * setEdit is read while rows are drawn, so a change shows only after the list redraws, and
 * OnScoreChangeListener hears about each stored change.
 */
package com.garvolix.seekliving.moguding_3_0.ui.achievement.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.network3.entity.GradeOneChildPointEntity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.GradeOnePointEntity;
import com.garvolix.seekliving.moguding_3_0.weight.bubbleseekbar.BubbleSeekBar;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.StringUtil;

import java.util.ArrayList;

/**
 * 评分项列表
 */
public class GradeScoreAdapter extends DefaultAdapter<GradeOnePointEntity> {

    /**
     * Picks, for each row drawn, between an editable slider with an enabled text field and a
     * read-only progress bar with a disabled field; getView and bindItemView both read it.
     */
    private boolean isEdit;
    /**
     * Notified after a score on either level is stored from a slider drag or from typed text; it
     * may stay null, and every call site checks for that.
     */
    private OnScoreChangeListener onScoreChangeListener;

    public void setOnScoreChangeListener(OnScoreChangeListener onScoreChangeListener) {
        this.onScoreChangeListener = onScoreChangeListener;
    }

    public GradeScoreAdapter(Context context) {
        super(context);
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is ignored, so each row gets fresh
        // widgets and the listeners added below never pile up on a reused view.
        convertView = getInflater().inflate(R.layout.layout_item_achievement_gradescore, parent, false);
        ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);

        GradeOnePointEntity onePointEntity = getItem(position);

        String pointType = onePointEntity.getPointType();
        if (StringUtil.isEmpty(pointType)) {
            pointType = "";
        }
        Float scoreProp = onePointEntity.getScoreProp();
        String displayOrder = onePointEntity.getDisplayOrder();
        if (StringUtil.isEmpty(displayOrder)) {
            displayOrder = String.valueOf(position + 1);
        }
        // With displayOrder empty at position 2, pointType "A" and scoreProp 20f, the title reads
        // "3 A(20.0%)"; scoreProp is a Float, so it prints with a decimal.
        String display = displayOrder + " " + pointType + "(" + scoreProp + "%)";

        holder.one_point_tv.setText(display);

        ArrayList<GradeOneChildPointEntity> entityChildPoints = onePointEntity.getEntityChildPoints();
        // An item with at least one child shows only the child rows; its own slider, bar and field
        // stay hidden and get no listeners.
        if (entityChildPoints != null && entityChildPoints.size() > 0) {
            //有二级记录评分记录
            holder.score_child_ll.setVisibility(View.VISIBLE);
            holder.one_score_rl.setVisibility(View.GONE);
            bindItemView(entityChildPoints, holder.score_child_ll);
        } else {
            //无二级记录评分记录
            holder.score_child_ll.setVisibility(View.GONE);
            holder.one_score_rl.setVisibility(View.VISIBLE);
            if (isEdit) {
                holder.seek_bar_one_score.setVisibility(View.VISIBLE);
                holder.score_one_progressBar.setVisibility(View.GONE);
                holder.item_score_one_et.setEnabled(true);
                // scoreProp is the top of the slider's range, and a stored score above it is shown
                // as scoreProp: with max 20 and score 25 the slider sits at 20, while a null or 0
                // score puts it at 0.
                holder.seek_bar_one_score.setMax(scoreProp);
                Float score = onePointEntity.getScore();
                if (score == null || score == 0) {
                    holder.seek_bar_one_score.setProgress(0);
                } else {
                    if (score > scoreProp) {
                        holder.seek_bar_one_score.setProgress(scoreProp);
                    } else {
                        holder.seek_bar_one_score.setProgress(score);
                    }
                }
            } else {
                holder.seek_bar_one_score.setVisibility(View.GONE);
                holder.score_one_progressBar.setVisibility(View.VISIBLE);
                holder.item_score_one_et.setEnabled(false);
                // A missing or zero score is drawn as a bar set to 100 with the red drawable;
                // otherwise the bar shows the whole-number part of the clamped score in blue, e.g.
                // 17.8 shows as 17.
                Float score = onePointEntity.getScore();
                if (score == null || score == 0) {
                    holder.score_one_progressBar.setProgress(100);
                    holder.score_one_progressBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.score_red_progress));
                } else {
                    if (score > scoreProp) {
                        holder.score_one_progressBar.setProgress(scoreProp.intValue());
                    } else {
                        holder.score_one_progressBar.setProgress(score.intValue());
                    }
                    holder.score_one_progressBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.score_blue_progress));
                }
            }

            // The text field gets the same clamp: null or 0 shows "0" with red text and a red
            // border; otherwise it shows the score, or scoreProp when the score exceeds it, e.g.
            // 12.5 shows "12.5".
            Float score = onePointEntity.getScore();
            if (score == null || score == 0) {
                holder.item_score_one_et.setText("0");
                holder.item_score_one_et.setTextColor(getContext().getResources().getColor(R.color.red_tips_text_color));
                holder.item_score_one_et.setBackgroundResource(R.drawable.red_radius20_border);
            } else {
                if (score > scoreProp) {
                    holder.item_score_one_et.setText(scoreProp + "");
                } else {
                    holder.item_score_one_et.setText(score + "");
                }
                holder.item_score_one_et.setTextColor(getContext().getResources().getColor(R.color.app_black6_content_color));
                holder.item_score_one_et.setBackgroundResource(R.drawable.gray_radius20_linear_border);
            }

            // Listeners are attached only after the initial values above are set, so filling the
            // field here does not run the watcher or fire onScoreChange.
            holder.seek_bar_one_score.setOnProgressChangedListener(getOnProgressChangedListener(onePointEntity, holder));
            holder.item_score_one_et.addTextChangedListener(getTextWatcher(onePointEntity, holder));
        }

        return convertView;
    }

    /**
     * 滑动seek_bar监听
     */
    private BubbleSeekBar.OnProgressChangedListener getOnProgressChangedListener(final GradeOnePointEntity onePointEntity, final ViewHolder viewHolder) {
        // Each listener closes over one item and its holder, and getView makes a new one for every
        // fresh row.
        return new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

                // Ignores callbacks that the user's drag did not cause or that report the value
                // already stored, so a text edit that moves the slider (a cleared field included)
                // is not written back into the text.
                if (!fromUser || onePointEntity.getScore() != null && onePointEntity.getScore() == progressFloat) {
                    return;
                }

                // Stores the dragged value, then writes it to the field, e.g. 12.5 gives "12.5"
                // and 0 gives "0.0". That setText runs the text watcher, which parses the same
                // value back into the entity and sets the slider, whose callback then returns
                // early.
                onePointEntity.setScore(progressFloat);
                Float score = onePointEntity.getScore();
                if (score == null || score == 0) {
                    viewHolder.item_score_one_et.setText(String.valueOf(score));

                    viewHolder.score_one_progressBar.setProgress(100);
                    viewHolder.score_one_progressBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.score_red_progress));
                } else {
                    viewHolder.item_score_one_et.setText(String.valueOf(score));
                    viewHolder.score_one_progressBar.setProgress(score.intValue());
                    viewHolder.score_one_progressBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.score_blue_progress));
                }

                if (onScoreChangeListener != null) {
                    onScoreChangeListener.onScoreChange();
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        };
    }

    /**
     * editext输入框监听
     */
    private TextWatcher getTextWatcher(final GradeOnePointEntity onePointEntity, final ViewHolder viewHolder) {

        // scoreProp is read once, when the watcher is built, so the limits below use the item's
        // value at bind time.
        final Float scoreProp = onePointEntity.getScoreProp();

        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // A scoreProp of -1 turns off clamping of the text here; afterTextChanged still
                // runs for every edit.
                if (scoreProp == -1) {
                    return;
                }

                String charSequence;
                Float charStr;
                try {
                    // Text that parses is kept as typed, so typing "5" stays "5".
                    // Text that does not parse, such as "" or "-", is kept as typed and counts as
                    // 0.
                    charStr = Float.parseFloat(s.toString());
                    charSequence = s.toString();
                } catch (NumberFormatException e) {
                    charSequence = s.toString();
                    charStr = 0f;
                }

                // Values above scoreProp become scoreProp and negative values become "0": with
                // scoreProp 20, "25" turns into "20.0" and "-3" into "0", while "" and "-" stay as
                // typed.
                if (charStr > scoreProp) {
                    charSequence = String.valueOf(scoreProp);
                } else if (charStr < 0) {
                    charSequence = String.valueOf(0);
                }

                // setText inside onTextChanged runs this watcher again on the new text; that pass
                // finds the text already equal and stops, so this comparison ends the recursion.
                // The cursor then moves to the end of the replaced text.
                String text = viewHolder.item_score_one_et.getText().toString();
                if (!text.equals(charSequence)) {
                    viewHolder.item_score_one_et.setText(charSequence);
                    viewHolder.item_score_one_et.setSelection(viewHolder.item_score_one_et.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text clears the stored score to null, and text that does not parse, such
                // as "-", stores 0.
                if (!TextUtils.isEmpty(s.toString())) {

                    Float charCount = 0f;
                    try {
                        charCount = Float.parseFloat(s.toString());
                    } catch (Exception e) {
                        charCount = 0f;
                    }

                    // A value above scoreProp shows a toast and returns without storing it, so the
                    // previous score, slider and bar stay as they were and no change notice is
                    // sent.
                    if (charCount > scoreProp) {
                        ToastUtils.showShort("分数不能超过" + String.valueOf(scoreProp));
                        return;
                    } else {
                        onePointEntity.setScore(charCount);
                    }
                } else {
                    onePointEntity.setScore(null);
                }

                Float score = onePointEntity.getScore();
                // Null and 0 both reset the slider to 0 and draw the full red bar, matching how
                // getView shows an unscored item.
                if (score == null || score == 0) {
                    viewHolder.seek_bar_one_score.setProgress(0);
                    viewHolder.score_one_progressBar.setProgress(100);
                    viewHolder.score_one_progressBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.score_red_progress));
                } else {
                    // Moving the slider here fires its listener, which then returns early because
                    // the move is not the user's drag.
                    viewHolder.seek_bar_one_score.setProgress(score);
                    viewHolder.score_one_progressBar.setProgress(score.intValue());
                    viewHolder.score_one_progressBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.score_blue_progress));
                }

                // Sent for each stored change, including a cleared field that set the score to
                // null.
                if (onScoreChangeListener != null) {
                    onScoreChangeListener.onScoreChange();
                }
            }
        };
    }

    /**
     * 有二级记录项目
     */
    private void bindItemView(ArrayList<GradeOneChildPointEntity> list, LinearLayout score_child_ll) {
        // Clears rows from an earlier bind, then adds one row per child in list order.
        score_child_ll.removeAllViews();
        for (int j = 0; j < list.size(); j++) {

            final GradeOneChildPointEntity childPointEntity = list.get(j);

            View view = getInflater().inflate(R.layout.layout_item_achievement_gradescore_child, score_child_ll, false);

            final TextView one_child_point_tv = (TextView) view.findViewById(R.id.one_child_point_tv);
            final BubbleSeekBar seek_bar_score = (BubbleSeekBar) view.findViewById(R.id.seek_bar_score);
            final ProgressBar score_progressBar = (ProgressBar) view.findViewById(R.id.score_progressBar);
            final EditText item_score_et = (EditText) view.findViewById(R.id.item_score_et);

            String pointProject = childPointEntity.getPointProject();
            // scoreProp and the row widgets are final locals, so each child row's listeners act
            // only on that row's own entity and views.
            final Float scoreProp = childPointEntity.getScoreProp();
            String displayOrder = childPointEntity.getDisplayOrder();
            if (StringUtil.isEmpty(displayOrder)) {
                displayOrder = String.valueOf(j + 1);
            }
            // With displayOrder empty for the first child, pointProject "B" and scoreProp 10f, the
            // title begins "（1）B(10.0%)".
            String display = "（" + displayOrder + "）" + pointProject + "(" + scoreProp + "%)";

            // The source is appended in grey through Html.fromHtml: a null, empty or "无" source
            // shows as "来源:无", and any other source as "来源:" followed by its value.
            if(childPointEntity.getFromSource() != null){
                String fromSource ;
                if(childPointEntity.getFromSource().equals("无") || StringUtil.isEmpty(childPointEntity.getFromSource())){
                    fromSource =  "来源:无" ;
                }else{
                    fromSource =  "来源:" + childPointEntity.getFromSource() ;
                }

                one_child_point_tv.setText(Html.fromHtml(display + "  <font color='#999999'>" + fromSource + "</font>"));
            }else{
                one_child_point_tv.setText(Html.fromHtml(display + "  <font color='#999999'>来源:无</font>"));
            }

            // Applies the same edit and read-only rules as the single-row case in getView to this
            // child's slider, bar and field.
            if (isEdit) {
                seek_bar_score.setVisibility(View.VISIBLE);
                score_progressBar.setVisibility(View.GONE);
                item_score_et.setEnabled(true);

                seek_bar_score.setMax(scoreProp);
                Float score = childPointEntity.getScore();
                if (score == null || score == 0) {
                    seek_bar_score.setProgress(0);
                } else {
                    if (score > scoreProp) {
                        seek_bar_score.setProgress(scoreProp);
                    } else {
                        seek_bar_score.setProgress(score);
                    }
                }
            } else {
                seek_bar_score.setVisibility(View.GONE);
                score_progressBar.setVisibility(View.VISIBLE);
                item_score_et.setEnabled(false);

                Float score = childPointEntity.getScore();
                if (score == null || score == 0) {
                    score_progressBar.setProgress(100);
                    score_progressBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.score_red_progress));
                } else {
                    if (score > scoreProp) {
                        score_progressBar.setProgress(scoreProp.intValue());
                    } else {
                        score_progressBar.setProgress(score.intValue());
                    }
                    score_progressBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.score_blue_progress));
                }
            }

            Float score = childPointEntity.getScore();
            if (score == null || score == 0) {
                item_score_et.setText("0");
                item_score_et.setTextColor(getContext().getResources().getColor(R.color.red_tips_text_color));
                item_score_et.setBackgroundResource(R.drawable.red_radius20_border);
            } else {
                // intscore holds the same value as score, so 12.5 shows as "12.5"; a score above
                // scoreProp shows scoreProp instead.
                Float intscore = score / 1;
                if (score > scoreProp) {
                    item_score_et.setText(String.valueOf(scoreProp));
                } else {
                    item_score_et.setText(String.valueOf(intscore));
                }
                item_score_et.setTextColor(getContext().getResources().getColor(R.color.app_black6_content_color));
                item_score_et.setBackgroundResource(R.drawable.gray_radius20_linear_border);
            }
            // Mirrors getOnProgressChangedListener for the child entity: a user drag stores the
            // value, writes it to the field and redraws the bar, and the field's watcher then
            // parses the value back.
            seek_bar_score.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
                @Override
                public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

                    // Skips callbacks not caused by the user's drag or for the value already
                    // stored, so a text edit is not written back into the text.
                    if (!fromUser || childPointEntity.getScore() != null && childPointEntity.getScore() == progressFloat) {
                        return;
                    }

                    childPointEntity.setScore(progressFloat);
                    Float score = childPointEntity.getScore();
                    if (score == null || score == 0) {
                        item_score_et.setText(String.valueOf(score));
                        score_progressBar.setProgress(100);
                        score_progressBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.score_red_progress));
                    } else {
                        Float intscore = score / 1;
                        item_score_et.setText(String.valueOf(intscore));
                        score_progressBar.setProgress(score.intValue());
                        score_progressBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.score_blue_progress));
                    }
                    if (onScoreChangeListener != null) {
                        onScoreChangeListener.onScoreChange();
                    }
                }

                @Override
                public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

                }

                @Override
                public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

                }
            });
            // Mirrors getTextWatcher for the child entity: the same clamping runs in
            // onTextChanged, and the same storing, slider moves and change notice run in
            // afterTextChanged.
            item_score_et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    if (scoreProp == -1) {
                        return;
                    }

                    String charSequence;
                    Float charStr;
                    try {
                        charStr = Float.parseFloat(s.toString());
                        charSequence = s.toString();
                    } catch (NumberFormatException e) {
                        charSequence = s.toString();
                        charStr = 0f;
                    }

                    if (charStr > scoreProp) {
                        charSequence = String.valueOf(scoreProp);
                    } else if (charStr < 0) {
                        charSequence = String.valueOf(0);
                    }

                    String text = item_score_et.getText().toString();
                    if (!text.equals(charSequence)) {
                        item_score_et.setText(charSequence);
                        item_score_et.setSelection(item_score_et.length());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!TextUtils.isEmpty(s.toString())) {
                        Float charCount = 0f;
                        try {
                            charCount = Float.parseFloat(s.toString());
                        } catch (Exception e) {
                            charCount = 0f;
                        }
                        if (charCount > scoreProp) {
                            ToastUtils.showShort("分数不能超过" + String.valueOf(scoreProp));
                            return;
                        } else {
                            childPointEntity.setScore(charCount);
                        }
                    } else {
                        childPointEntity.setScore(null);
                    }

                    Float score = childPointEntity.getScore();
                    if (score == null || score == 0) {
                        seek_bar_score.setProgress(0);
                        score_progressBar.setProgress(100);
                        score_progressBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.score_red_progress));
                    } else {
                        seek_bar_score.setProgress(score);
                        score_progressBar.setProgress(score.intValue());
                        score_progressBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.score_blue_progress));
                    }
                    if (onScoreChangeListener != null) {
                        onScoreChangeListener.onScoreChange();
                    }
                }
            });
            // The row is added only after both listeners are set, and the initial text set above
            // ran before they existed, so building the row fires no change notice.
            score_child_ll.addView(view);
        }
    }

    /**
     * Holds the views of one item layout, each looked up once by id in the constructor.
     */
    class ViewHolder {
        TextView one_point_tv;
        LinearLayout score_child_ll;
        RelativeLayout one_score_rl;
        BubbleSeekBar seek_bar_one_score;
        ProgressBar score_one_progressBar;
        EditText item_score_one_et;

        public ViewHolder(View view) {
            one_point_tv = (TextView) view.findViewById(R.id.one_point_tv);
            score_child_ll = (LinearLayout) view.findViewById(R.id.score_child_ll);
            one_score_rl = (RelativeLayout) view.findViewById(R.id.one_score_rl);
            seek_bar_one_score = (BubbleSeekBar) view.findViewById(R.id.seek_bar_one_score);
            score_one_progressBar = (ProgressBar) view.findViewById(R.id.score_one_progressBar);
            item_score_one_et = (EditText) view.findViewById(R.id.item_score_one_et);
        }
    }

    /**
     * 评分变化
     */
    public interface OnScoreChangeListener {
        /**
         * Called with no arguments after a slider drag or a text edit stores a score on either
         * level, so the receiver must read the scores from the entities.
         */
        void onScoreChange();
    }
}
