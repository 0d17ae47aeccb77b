/*
 * Renders each InternshipStudentEntity as one row in a teacher's list of internship students,
 * reusing row views through a holder kept in the view's tag. For each row it shows either the
 * avatar image or, when there is no avatar URL, a text badge cut from the student's name. It also
 * fills in the name, student number, class and a bracketed bind-state label. The "more" icon
 * passes the row's userId to an optional listener registered from outside.
 */
package com.garvolix.seekliving.moguding_3_0.ui.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.network3.entity.InternshipStudentEntity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.image.CircleImageView;

/**
 * 实习学生列表adapter
 */
public class MyInternshipStudentAdapter extends DefaultAdapter<InternshipStudentEntity> {

    /**
     * Optional callback for the "more" icon; while it is null, taps on the icon are ignored.
     */
    private OnActionInternshipClassClickListener onActionInternshipClassClickListener;

    public void setOnActionInternshipClassClickListener(
            OnActionInternshipClassClickListener onActionInternshipClassClickListener) {
        this.onActionInternshipClassClickListener = onActionInternshipClassClickListener;
    }

    public MyInternshipStudentAdapter(Context context) {
        super(context);
    }

    /**
     * Fills one row. A recycled convertView keeps the text, visibility and listener from the row
     * it showed before, so each field below is set on both branches of its check.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // Inflates and looks up the child views only for a new row. The holder is stored as the
        // tag so that recycled rows skip findViewById.
        if (convertView == null) {
            convertView =
                    LayoutInflater.from(getContext())
                            .inflate(R.layout.layout_item_internship_student, parent, false);
            holder = new ChildViewHolder();
            holder.head_img_iv = (CircleImageView) convertView.findViewById(R.id.head_img_iv);

            holder.shortname_tv = (TextView) convertView.findViewById(R.id.shortname_tv);

            holder.student_name_tv = (TextView) convertView.findViewById(R.id.student_name_tv);

            holder.bind_state_tv = (TextView) convertView.findViewById(R.id.bind_state_tv);

            holder.student_no_tv = (TextView) convertView.findViewById(R.id.student_no_tv);

            holder.arrow_iv = (ImageView) convertView.findViewById(R.id.arrow_iv);

            holder.more_function_iv = (ImageView) convertView.findViewById(R.id.more_function_iv);

            holder.class_name_tv = (TextView) convertView.findViewById(R.id.class_name_tv);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        InternshipStudentEntity entity = getItem(position);
        String head_img = entity.getHeadImg();
        // The avatar and the short-name badge take the same slot, so exactly one of them is made
        // visible.
        if (!StringUtil.isEmpty(head_img)) {
            holder.head_img_iv.setVisibility(View.VISIBLE);
            holder.shortname_tv.setVisibility(View.GONE);
            // Requests a copy of the avatar scaled to 50dp, converted to pixels for this device,
            // rather than the full-size image.
            String qiniu_url =
                    ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(head_img,
                            Tools.dip2px(getContext().getResources(), 50f));
            ImageLoaderUtil.getInstance().displayImage(getContext(), qiniu_url,
                    holder.head_img_iv, ImageLoaderUtil.getInstance().getHeaderOptions());
        } else {
            holder.head_img_iv.setVisibility(View.GONE);
            holder.shortname_tv.setVisibility(View.VISIBLE);
        }

        String student_name = entity.getStuName();
        if (!StringUtil.isEmpty(student_name)) {
            holder.student_name_tv.setVisibility(View.VISIBLE);
            holder.student_name_tv.setText(student_name);

            // The badge shows the last two characters of the name. For example, a five-character
            // name "ABCDE" gives "DE", and a name of one or two characters is shown whole.
            if (student_name.length() > 2) {
                holder.shortname_tv.setText(student_name.substring(student_name.length() - 2));
            } else {
                holder.shortname_tv.setText(student_name);
            }
        } else {
            holder.student_name_tv.setVisibility(View.GONE);
            // Clears the text so a recycled row does not keep the previous student's name.
            holder.student_name_tv.setText("");
        }

        String student_no = entity.getStuNum();
        if (!StringUtil.isEmpty(student_no)) {
            holder.student_no_tv.setVisibility(View.VISIBLE);
            holder.student_no_tv.setText(student_no);
        } else {
            holder.student_no_tv.setVisibility(View.GONE);
            holder.student_no_tv.setText("");
        }

        String class_name = entity.getClassName();
        if (!StringUtil.isEmpty(class_name)) {
            holder.class_name_tv.setVisibility(View.VISIBLE);
            holder.class_name_tv.setText(class_name);
        } else {
            holder.class_name_tv.setVisibility(View.GONE);
        }

        // Declared final so the anonymous click listener below can capture this row's id.
        final String userId = entity.getUserId();

        Integer bindState = entity.getBindState();
        if (bindState != null) {
            // Only the value 1 counts as bound, shown in black. Any other non-null value gets the
            // unbound label in blue.
            if (bindState == 1) {
                holder.arrow_iv.setVisibility(View.VISIBLE);
                holder.more_function_iv.setVisibility(View.VISIBLE);

                String state = "[" + getContext().getString(R.string.bind_ed) + "]";
                holder.bind_state_tv.setText(state);
                holder.bind_state_tv.setTextColor(getContext().getResources().getColor(
                        R.color.app_black_content_color));
            } else {
                holder.arrow_iv.setVisibility(View.GONE);
                holder.more_function_iv.setVisibility(View.GONE);

                String state = "[" + getContext().getString(R.string.bind_not) + "]";
                holder.bind_state_tv.setText(state);
                holder.bind_state_tv.setTextColor(getContext().getResources().getColor(
                        R.color.app_blue_text_color));
            }

            // Replaced on each bind with a listener that captures this row's userId, so a recycled
            // view reports the current student.
            holder.more_function_iv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (onActionInternshipClassClickListener != null) {
                        onActionInternshipClassClickListener.onMoreClick(userId);
                    }
                }
            });
        } else {
            holder.arrow_iv.setVisibility(View.GONE);
            holder.more_function_iv.setVisibility(View.GONE);
            String state = "[" + getContext().getString(R.string.bind_not) + "]";
            holder.bind_state_tv.setText(state);
            holder.student_name_tv.setTextColor(getContext().getResources().getColor(
                    R.color.app_black_content_color));
        }

        holder.more_function_iv.setVisibility(View.GONE);
        holder.arrow_iv.setVisibility(View.GONE);

        return convertView;
    }

    /**
     * Caches the row's child views so they are looked up once per inflated view.
     */
    class ChildViewHolder {
        CircleImageView head_img_iv;

        TextView shortname_tv;

        TextView student_name_tv;

        TextView bind_state_tv;

        TextView class_name_tv;

        TextView student_no_tv;

        ImageView arrow_iv;

        ImageView more_function_iv;
    }

    /**
     * Receives the userId of the row whose "more" icon was tapped.
     */
    public interface OnActionInternshipClassClickListener {

        public void onMoreClick(String userId);
    }

}
