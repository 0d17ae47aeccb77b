/*
 * Binds a list of internship students to rows of a list view, and reuses each row's views through
 * a ViewHolder kept in the row's tag. For each position, getView inflates a new row or takes a
 * recycled one, then initializeViews fills it from the entity at that position. Each row shows the
 * name, a short name made from the name's last two characters, the student number and the bind
 * state. Bound students get a visible "more" icon whose click goes to the registered listener with
 * the student's user id and name. Unbound students have the icon hidden.
 */
package com.garvolix.seekliving.moguding_3_0.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.network3.entity.InternshipStudentEntity;
import com.garvolix.seekliving.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchStudentListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * The constructor replaces this with the caller's list itself, not a copy, so later changes
     * the caller makes to that list are what getCount and getItem see. A null list makes getCount
     * throw.
     */
    private List<InternshipStudentEntity> list = new ArrayList<>();
    private OnActionInternshipClassClickListener onActionInternshipClassClickListener;

    public SearchStudentListAdapter(Context applicationContext, List<InternshipStudentEntity> newArrs) {
        context = applicationContext;
        // The inflater comes from the context passed to the constructor, so rows are styled with
        // that context's theme.
        layoutInflater = LayoutInflater.from(this.context);
        list = newArrs;
    }

    public void setOnActionInternshipClassClickListener(OnActionInternshipClassClickListener onActionInternshipClassClickListener) {
        this.onActionInternshipClassClickListener = onActionInternshipClassClickListener;
    }

    /**
     * Called only for bound students, with the user id and the full name of the row whose "more"
     * icon was tapped.
     */
    public interface OnActionInternshipClassClickListener {

        void onMoreClick(String userId,String stuName);

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public InternshipStudentEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder = null;
        if (convertView == null) {
            // With a null parent, the layout_* attributes on the row's root are not applied
            // against the list.
            convertView = layoutInflater.inflate(R.layout.layout_item_internship_student, null);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        initializeViews((InternshipStudentEntity) getItem(position), mViewHolder, position);

        return convertView;
    }

    protected class ViewHolder {

        private TextView shortname_tv;
        private TextView student_name_tv;
        private TextView bind_state_tv;
        private TextView student_no_tv;
        private ImageView more_function_iv;

        public ViewHolder(View view) {
            shortname_tv = (TextView) view.findViewById(R.id.shortname_tv);
            student_name_tv = (TextView) view.findViewById(R.id.student_name_tv);
            bind_state_tv = (TextView) view.findViewById(R.id.bind_state_tv);
            student_no_tv = (TextView) view.findViewById(R.id.student_no_tv);
            more_function_iv = (ImageView) view.findViewById(R.id.more_function_iv);
        }

    }

    /**
     * Runs on every bind, new or recycled, so each branch sets both visibility and text to
     * overwrite what a recycled row last showed.
     */
    private void initializeViews(final InternshipStudentEntity students, ViewHolder holder, final int position) {
        final String studentName = students.getStuName();
        if (!StringUtil.isEmpty(studentName)) {
            holder.student_name_tv.setVisibility(View.VISIBLE);
            holder.student_name_tv.setText(studentName);
            // Only the last two characters go into the short-name badge. For example, "abcd" gives
            // "cd", while a one- or two-character name is shown whole.
            if(studentName.length()>2){
                holder.shortname_tv.setText(studentName.substring(studentName.length() - 2));
            }else{
                holder.shortname_tv.setText(studentName);
            }
        } else {
            // With no name the name view is collapsed, and its text is cleared as well.
            holder.student_name_tv.setVisibility(View.GONE);
            holder.student_name_tv.setText("");
        }
        String stuNum = students.getStuNum();
        if (!StringUtil.isEmpty(stuNum)) {
            holder.student_no_tv.setVisibility(View.VISIBLE);
            holder.student_no_tv.setText(stuNum);
        } else {
            holder.student_no_tv.setVisibility(View.GONE);
            holder.student_no_tv.setText("");
        }
        // A bind state of 0 means unbound: the icon is hidden and the name is drawn in the black
        // content color. A bind state of 1 means bound: the icon is shown and the name is drawn in
        // blue.
        switch (students.getBindState()) {
            case 0:
                holder.more_function_iv.setVisibility(View.GONE);
                holder.bind_state_tv.setText("[" + context.getString(R.string.bind_not) + "]");
                holder.student_name_tv.setTextColor(context.getResources().getColor(R.color.app_black_content_color));
                break;
            case 1:
                holder.bind_state_tv.setText("[" + context.getString(R.string.bind_ed) + "]");
                holder.student_name_tv.setTextColor(context.getResources().getColor(R.color.app_blue_text_color));
                holder.more_function_iv.setVisibility(View.VISIBLE);
                // A fresh listener is set on each bind and captures this row's student. A recycled
                // row therefore reports the student it now shows, not the one it showed before.
                holder.more_function_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps made before a listener is registered are ignored rather than
                        // causing a crash.
                        if (onActionInternshipClassClickListener!=null){
                            onActionInternshipClassClickListener.onMoreClick(students.getUserId(), studentName);
                        }
                    }
                });
                break;
        }
    }

}
