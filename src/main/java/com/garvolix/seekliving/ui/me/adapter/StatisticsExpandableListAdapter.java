/*
 * Backs an expandable statistics list for the sign-in, grade-report and work-log forms, where each
 * group is one list of StatisticsEntity. Groups 0 and 1 are titled with the count of entries not
 * yet done and already done for the form type. The fixed type string picks the child layout.
 * "group" gives a user row with avatar and nickname, and any other value gives a student row with
 * a short-name badge and bind state. In a sign-in form, rows of group 0 get a remind button, and
 * its clicks go to the registered OnActionStatisticsClickListener with that row's ids.
 */
package com.garvolix.seekliving.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.FormMataType;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.image.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 功能： 签到管理，成绩上报,管理工作日志 统计列表适配器
 * 项目名称：seekliving
 */
public class StatisticsExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * The outer list holds the groups and each inner list holds that group's rows. The constructor
     * replaces this empty default, so the list passed there must not be null, because group and
     * child counts call size on it directly.
     */
    private ArrayList<ArrayList<StatisticsEntity>> dataList = new ArrayList<ArrayList<StatisticsEntity>>();

    private Context context;

    /**
     * Compared against FormMataType values to choose group titles and decide whether remind
     * buttons appear. It must not be null, because equals is called on it.
     */
    private String formType = "";

    /**
     * Set once in the constructor and never changed. Every child view is therefore built from the
     * same layout, and a recycled convertView always carries the matching holder class.
     */
    private String type = "";

    /**
     * Read when a remind button is clicked, not when it is bound, so it can be set after the list
     * is shown. While it is null, clicks do nothing.
     */
    private OnActionStatisticsClickListener onActionStatisticsClickListener;

    public void setOnActionStatisticsClickListener(OnActionStatisticsClickListener
            onActionStatisticsClickListener) {
        this.onActionStatisticsClickListener = onActionStatisticsClickListener;
    }

    public StatisticsExpandableListAdapter(Context context, ArrayList<ArrayList<StatisticsEntity>> dataList, String formType, String type) {
        this.context = context;
        this.dataList = dataList;
        this.formType = formType;
        this.type = type;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // A position past the end of the group returns null instead of throwing. getChildView
        // reads the inner list directly without this check.
        if (childPosition < dataList.get(groupPosition).size()) {
            return dataList.get(groupPosition).get(childPosition);
        }
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are plain positions within the group.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return dataList.get(groupPosition).size();
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        // Branches on the adapter-wide type: "group" binds the avatar layout, and any other value
        // binds the student layout.
        if (type.equals("group")) {

            ChildViewHolder childViewHolder = null;

            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.layout_item_statistics_child, parent, false);
                childViewHolder = new ChildViewHolder();
                childViewHolder.statistics_head_iv = (CircleImageView) convertView
                        .findViewById(R.id.statistics_head_iv);
                childViewHolder.user_name_tv = (TextView) convertView
                        .findViewById(R.id.user_name_tv);
                childViewHolder.real_name_tv = (TextView) convertView
                        .findViewById(R.id.real_name_tv);
                childViewHolder.class_name_tv = (TextView) convertView
                        .findViewById(R.id.class_name_tv);
                childViewHolder.student_no_tv = (TextView) convertView
                        .findViewById(R.id.student_no_tv);
                childViewHolder.remind_tv = (TextView) convertView
                        .findViewById(R.id.remind_tv);
                convertView.setTag(childViewHolder);
            } else {
                childViewHolder = (ChildViewHolder) convertView.getTag();
            }

            StatisticsEntity statisticsEntity = dataList.get(groupPosition).get(
                    childPosition);

            String headerImg = statisticsEntity.getHeadImg();
            // An empty path, "/upload/null" or "/upload/" falls back to the default head, which
            // also overwrites an avatar left in a recycled row. Otherwise an image sized for 50dp,
            // in pixels, is loaded.
            if (!StringUtil.isEmpty(headerImg) && !headerImg.equals("/upload/null") && !headerImg.equals("/upload/")) {
                String headerImgUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(headerImg, Tools.dip2px(context, 50.0F));
                ImageLoaderUtil.getInstance().displayImage(context,
                        headerImgUrl, childViewHolder.statistics_head_iv,
                        ImageLoaderUtil.getInstance().getHeaderOptions());
            } else {
                childViewHolder.statistics_head_iv.setImageResource(R.drawable.head_default);
            }

            String nickName = statisticsEntity.getNickname();
            childViewHolder.user_name_tv.setText(nickName);

            // All three optional lines start hidden and become visible only for non-empty values.
            // This keeps a recycled row from showing another entity's text or visibility.
            childViewHolder.real_name_tv.setVisibility(View.GONE);
            childViewHolder.class_name_tv.setVisibility(View.GONE);
            childViewHolder.student_no_tv.setVisibility(View.GONE);

            final String studentName = statisticsEntity.getStudentName();
            final String className = statisticsEntity.getClassName();
            final String studentNo = statisticsEntity.getStudentNo();

            if (!StringUtil.isEmpty(studentName)) {
                childViewHolder.real_name_tv.setVisibility(View.VISIBLE);
                // In this layout the real name follows the nickname in parentheses, so "ABC" shows
                // as "(ABC)".
                childViewHolder.real_name_tv.setText("(" + studentName + ")");
            } else {
                childViewHolder.real_name_tv.setText("");
            }

            if (!StringUtil.isEmpty(className)) {
                childViewHolder.class_name_tv.setVisibility(View.VISIBLE);
                childViewHolder.class_name_tv.setText(className);
            } else {
                childViewHolder.class_name_tv.setText("");
            }

            if (!StringUtil.isEmpty(studentNo)) {
                childViewHolder.student_no_tv.setVisibility(View.VISIBLE);
                childViewHolder.student_no_tv.setText(studentNo);
            } else {
                childViewHolder.student_no_tv.setText("");
            }

            // The button is hidden first, so only a sign-in form's group 0 shows it. That is the
            // group getGroupView titles with the not-yet-signed count. The ids are captured as
            // finals, so a click reports this row's values even after the holder is reused.
            childViewHolder.remind_tv.setVisibility(View.GONE);
            if (formType.equals(FormMataType.Sign.getValue())) {
                if (groupPosition == 0) {
                    final String studentPfid = statisticsEntity.getStudentPfId();
                    final String neteaseImId = statisticsEntity.getNeteaseImId();
                    childViewHolder.remind_tv.setVisibility(View.VISIBLE);
                    // A new listener replaces any listener left on the recycled view, so a visible
                    // button never reports a previous row.
                    childViewHolder.remind_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (onActionStatisticsClickListener != null) {
                                onActionStatisticsClickListener.onRemindClick(studentPfid, neteaseImId);
                            }
                        }
                    });
                }
            }

        } else {

            ChildStudentViewHolder childStudentViewHolder = null;

            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.layout_item_statistics_student_child, parent, false);
                childStudentViewHolder = new ChildStudentViewHolder();
                childStudentViewHolder.shortname_tv = (TextView) convertView
                        .findViewById(R.id.shortname_tv);
                childStudentViewHolder.bind_state_tv = (TextView) convertView
                        .findViewById(R.id.bind_state_tv);
                childStudentViewHolder.real_name_tv = (TextView) convertView
                        .findViewById(R.id.real_name_tv);
                childStudentViewHolder.class_name_tv = (TextView) convertView
                        .findViewById(R.id.class_name_tv);
                childStudentViewHolder.student_no_tv = (TextView) convertView
                        .findViewById(R.id.student_no_tv);
                childStudentViewHolder.remind_tv = (TextView) convertView
                        .findViewById(R.id.remind_tv);
                convertView.setTag(childStudentViewHolder);
            } else {
                childStudentViewHolder = (ChildStudentViewHolder) convertView.getTag();
            }

            StatisticsEntity statisticsEntity = dataList.get(groupPosition).get(
                    childPosition);

            // Resetting to GONE before binding gives the student layout the same no-stale-data
            // rule as the avatar layout.
            childStudentViewHolder.real_name_tv.setVisibility(View.GONE);
            childStudentViewHolder.class_name_tv.setVisibility(View.GONE);
            childStudentViewHolder.student_no_tv.setVisibility(View.GONE);

            String studentName = statisticsEntity.getStudentName();
            String className = statisticsEntity.getClassName();
            String studentNo = statisticsEntity.getStudentNo();

            if (!StringUtil.isEmpty(studentName)) {
                // The badge keeps the last two characters, so "ABCD" becomes "CD". A name of two
                // characters or fewer is shown unchanged.
                if (studentName.length() > 2) {
                    childStudentViewHolder.shortname_tv.setText(studentName.substring(
                            studentName.length() - 2));
                } else {
                    childStudentViewHolder.shortname_tv.setText(studentName);
                }
                childStudentViewHolder.real_name_tv.setVisibility(View.VISIBLE);
                childStudentViewHolder.real_name_tv.setText(studentName);
            } else {
                // Both the badge and the name are cleared when there is no name, so nothing is
                // carried over from a recycled row.
                childStudentViewHolder.shortname_tv.setText("");
                childStudentViewHolder.real_name_tv.setText("");
            }

            childStudentViewHolder.remind_tv.setVisibility(View.GONE);
            final String pfid = statisticsEntity.getStudentPfId();
            final String neteaseImId = statisticsEntity.getNeteaseImId();
            // A non-empty studentPfId marks the student as bound. The tag then shows the bind_ed
            // string in brackets and the name takes app_blue_text_color. Only bound students in
            // group 0 of a sign-in form get a remind button.
            if (!StringUtil.isEmpty(pfid)) {
                childStudentViewHolder.bind_state_tv.setText("[" + context.getString(R.string.bind_ed) + "]");
                childStudentViewHolder.real_name_tv.setTextColor(context.getResources().getColor(R.color.app_blue_text_color));
                if (formType.equals(FormMataType.Sign.getValue())) {
                    if (groupPosition == 0) {
                        childStudentViewHolder.remind_tv.setVisibility(View.VISIBLE);
                        childStudentViewHolder.remind_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (onActionStatisticsClickListener != null) {
                                    onActionStatisticsClickListener.onRemindClick(pfid, neteaseImId);
                                }
                            }
                        });
                    }
                }
            } else {
                // Unbound students get the bind_not tag and app_black_content_color. The colour is
                // set in both branches because a recycled row keeps whatever colour it last had.
                childStudentViewHolder.bind_state_tv.setText("[" + context.getString(R.string.bind_not) + "]");
                childStudentViewHolder.real_name_tv.setTextColor(context.getResources().getColor(R.color.app_black_content_color));
            }

            if (!StringUtil.isEmpty(className)) {
                childStudentViewHolder.class_name_tv.setVisibility(View.VISIBLE);
                childStudentViewHolder.class_name_tv.setText(className);
            } else {
                childStudentViewHolder.class_name_tv.setText("");
            }

            if (!StringUtil.isEmpty(studentNo)) {
                childStudentViewHolder.student_no_tv.setVisibility(View.VISIBLE);
                childStudentViewHolder.student_no_tv.setText(studentNo);
            } else {
                childStudentViewHolder.student_no_tv.setText("");
            }
        }
        return convertView;
    }

    @Override
    public int getGroupCount() {

        // There is one group per inner list.
        return dataList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dataList.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are plain positions.
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        ParentViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.layout_item_statistics_group, parent, false);
            holder = new ParentViewHolder();
            holder.statistics_group_arrow_iv = (ImageView) convertView
                    .findViewById(R.id.statistics_group_arrow_iv);
            holder.statistics_group_name_tv = (TextView) convertView
                    .findViewById(R.id.statistics_group_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (ParentViewHolder) convertView.getTag();
        }
        // A downward arrow marks an expanded group and a rightward arrow a collapsed one. Both
        // cases are set because header views are recycled.
        if (isExpanded) {
            holder.statistics_group_arrow_iv.setImageResource(R.drawable.icon_arrow_gray_bottom);
        } else {
            holder.statistics_group_arrow_iv.setImageResource(R.drawable.icon_arrow_gray_right);
        }

        // The title is formatted with the group's row count. For example, sign-in group 0 holding
        // 3 entries fills "3" into sign_statistics_unsign_count. Only groups 0 and 1 of the three
        // known form types receive a title, and a null inner list counts as 0.
        ArrayList<StatisticsEntity> list = dataList.get(groupPosition);
        if (formType.equals(FormMataType.Sign.getValue())) {
            if (groupPosition == 0) {
                holder.statistics_group_name_tv.setText(context.getString(
                        R.string.sign_statistics_unsign_count, String.valueOf(list != null ? list.size() : 0)));
            } else if (groupPosition == 1) {
                holder.statistics_group_name_tv.setText(context.getString(
                        R.string.sign_statistics_signed_count, String.valueOf(list != null ? list.size() : 0)));
            }
        } else if (formType.equals(FormMataType.practiceReport.getValue())) {
            if (groupPosition == 0) {
                holder.statistics_group_name_tv.setText(context.getString(
                        R.string.report_statistics_unreport_count, String.valueOf(list != null ? list.size() : 0)));
            } else if (groupPosition == 1) {
                holder.statistics_group_name_tv.setText(context.getString(
                        R.string.report_statistics_reported_count, String.valueOf(list != null ? list.size() : 0)));
            }
        } else if (formType.equals(FormMataType.PracticeDaily.getValue())) {
            if (groupPosition == 0) {
                holder.statistics_group_name_tv.setText(context.getString(
                        R.string.daily_statistics_unwrite_count, String.valueOf(list != null ? list.size() : 0)));
            } else if (groupPosition == 1) {
                holder.statistics_group_name_tv.setText(context.getString(
                        R.string.daily_statistics_writed_count, String.valueOf(list != null ? list.size() : 0)));
            }
        }
        return convertView;
    }

    class ParentViewHolder {
        ImageView statistics_group_arrow_iv;
        TextView statistics_group_name_tv;
    }

    private class ChildViewHolder {
        CircleImageView statistics_head_iv;
        TextView user_name_tv;
        TextView real_name_tv;
        TextView class_name_tv;
        TextView student_no_tv;
        TextView remind_tv;
    }

    private class ChildStudentViewHolder {
        TextView shortname_tv;
        TextView bind_state_tv;
        TextView real_name_tv;
        TextView class_name_tv;
        TextView student_no_tv;
        TextView remind_tv;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which shift when the data changes, so they are reported as unstable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child can be selected, which lets child-click handling on the list fire for any
        // row.
        return true;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false tells the list not to assume every row is enabled.
        return false;
    }

    @Override
    public boolean isEmpty() {
        // The adapter is reported as non-empty whatever dataList holds.
        return false;
    }

    /**
     * 统计实体
     */
    public static class StatisticsEntity implements Serializable {
        /**
         * An explicit version id means serialization does not rely on a computed class hash.
         */
        private static final long serialVersionUID = 1L;

        private String studentName;
        private String studentNo;
        private String className;
        /**
         * In the student layout a non-empty value means the student is bound. It is also the first
         * argument passed to onRemindClick.
         */
        private String studentPfId;
        private String nickname;
        /**
         * This path is checked against empty and placeholder values before an avatar URL is built
         * from it.
         */
        private String headImg;
        private String studentClass;
        private String teacherId;
        /**
         * Passed unchanged as the second argument of onRemindClick.
         */
        private String neteaseImId;
        private long timestamp;
        private boolean isCheck;
        private String relationship;

        public String getStudentNo() {
            return studentNo;
        }

        public void setStudentNo(String studentNo) {
            this.studentNo = studentNo;
        }

        public String getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(String teacherId) {
            this.teacherId = teacherId;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public String getStudentPfId() {
            return studentPfId;
        }

        public void setStudentPfId(String studentPfId) {
            this.studentPfId = studentPfId;
        }

        public String getStudentClass() {
            return studentClass;
        }

        public void setStudentClass(String studentClass) {
            this.studentClass = studentClass;
        }

        public String getRelationship() {
            return relationship;
        }

        public void setRelationship(String relationship) {
            this.relationship = relationship;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean isCheck) {
            this.isCheck = isCheck;
        }

        public String getNeteaseImId() {
            return neteaseImId;
        }

        public void setNeteaseImId(String neteaseImId) {
            this.neteaseImId = neteaseImId;
        }
    }

    /**
     * Called from a remind button in group 0 of a sign-in form, with that row's studentPfId and
     * neteaseImId. In the avatar layout either value may be empty, because only the student layout
     * checks studentPfId before showing the button.
     */
    public interface OnActionStatisticsClickListener {
        void onRemindClick(String studentPfId, String neteaseImId);
    }
}
