/*
 * Binds StatisticsEntity items to one of two row layouts, chosen once by the type string given at
 * construction. When type is "group", each row shows an avatar, a nickname and an optional real
 * name, class and student number. For any other value, each row shows a two-character name badge,
 * a bind-state label and the same optional fields. Both branches reuse recycled rows through a
 * holder stored as the view tag, and they reset every field on each bind so a reused row keeps
 * nothing from its previous entity. The check mark shows only when the entity's isCheck() is true.
 */
package com.garvolix.seekliving.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.image.CircleImageView;

/**
 * Items come from the DefaultAdapter base through getItem, and this class adds only the row
 * binding.
 */
public class StatisticsFilterAdapter extends DefaultAdapter<StatisticsExpandableListAdapter.StatisticsEntity> {

    /**
     * Compared with "group" on every getView call, so it must be non-null; since it never changes,
     * all rows of one adapter share one layout and one holder class, which keeps the tag cast on
     * recycled views consistent.
     */
    private String type;

    public StatisticsFilterAdapter(Context context, String type) {
        super(context);
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The two layouts use different holder classes, so a recycled view is cast to the holder
        // of the branch taken here.
        if (type.equals("group")) {
            ViewHolder viewHolder;
            // A new row is inflated and its children are looked up once; the holder saved as the
            // tag lets later binds skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_statistics_child, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.statistics_head_iv = (CircleImageView) convertView.findViewById(R.id.statistics_head_iv);
                viewHolder.user_name_tv = (TextView) convertView.findViewById(R.id.user_name_tv);
                viewHolder.real_name_tv = (TextView) convertView.findViewById(R.id.real_name_tv);
                viewHolder.class_name_tv = (TextView) convertView.findViewById(R.id.class_name_tv);
                viewHolder.student_no_tv = (TextView) convertView.findViewById(R.id.student_no_tv);
                viewHolder.select_iv = (ImageView) convertView.findViewById(R.id.select_iv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            StatisticsExpandableListAdapter.StatisticsEntity statisticsEntity = getItem(position);

            String headImg = statisticsEntity.getHeadImg();
            // A null or empty path, or a path made only of the upload prefix or the prefix
            // followed by the text null, falls back to the bundled default head image instead of a
            // network load.
            if (StringUtil.isEmpty(headImg) || headImg.equals("/upload/null") || headImg.equals("/upload/")) {
                viewHolder.statistics_head_iv.setImageResource(R.drawable.head_default);
            } else {
                // The requested size is 50dp converted to this device's pixels, so the URL asks
                // for an image close to the avatar's display size.
                String headUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(headImg, Tools.dip2px(getContext(), 50.0F));
                ImageLoaderUtil.getInstance().displayImage(getContext(), headUrl, viewHolder.statistics_head_iv, ImageLoaderUtil.getInstance().getHeaderOptions());
            }

            String userName = statisticsEntity.getNickname();
            viewHolder.user_name_tv.setText(userName);

            // Optional fields are hidden first and shown again only when they have text; otherwise
            // a recycled row could keep a field visible from its previous entity.
            viewHolder.real_name_tv.setVisibility(View.GONE);
            viewHolder.class_name_tv.setVisibility(View.GONE);
            viewHolder.student_no_tv.setVisibility(View.GONE);

            String realName = statisticsEntity.getStudentName();
            String className = statisticsEntity.getClassName();
            String studentNo = statisticsEntity.getStudentNo();
            // The real name is wrapped in parentheses to sit beside the nickname, e.g. "AB" shows
            // as "(AB)".
            if (!StringUtil.isEmpty(realName)) {
                viewHolder.real_name_tv.setVisibility(View.VISIBLE);
                viewHolder.real_name_tv.setText("(" + realName + ")");
            } else {
                viewHolder.real_name_tv.setText("");
            }

            if (!StringUtil.isEmpty(className)) {
                viewHolder.class_name_tv.setVisibility(View.VISIBLE);
                viewHolder.class_name_tv.setText(className);
            } else {
                viewHolder.class_name_tv.setText("");
            }

            if (!StringUtil.isEmpty(studentNo)) {
                viewHolder.student_no_tv.setVisibility(View.VISIBLE);
                viewHolder.student_no_tv.setText(studentNo);
            } else {
                viewHolder.student_no_tv.setText("");
            }

            // Visibility is set in both branches because a recycled row may arrive with the mark
            // already shown.
            if (statisticsEntity.isCheck()) {
                viewHolder.select_iv.setVisibility(View.VISIBLE);
            } else {
                viewHolder.select_iv.setVisibility(View.GONE);
            }
        } else {
            StudentViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_statistics_student_child, parent, false);
                viewHolder = new StudentViewHolder();
                viewHolder.shortname_tv = (TextView) convertView.findViewById(R.id.shortname_tv);
                viewHolder.bind_state_tv = (TextView) convertView.findViewById(R.id.bind_state_tv);
                viewHolder.real_name_tv = (TextView) convertView.findViewById(R.id.real_name_tv);
                viewHolder.class_name_tv = (TextView) convertView.findViewById(R.id.class_name_tv);
                viewHolder.student_no_tv = (TextView) convertView.findViewById(R.id.student_no_tv);
                viewHolder.select_iv = (ImageView) convertView.findViewById(R.id.select_iv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (StudentViewHolder) convertView.getTag();
            }

            StatisticsExpandableListAdapter.StatisticsEntity statisticsEntity = getItem(position);

            // Same hide-then-show reset as the group branch, for the student layout's optional
            // fields.
            viewHolder.real_name_tv.setVisibility(View.GONE);
            viewHolder.class_name_tv.setVisibility(View.GONE);
            viewHolder.student_no_tv.setVisibility(View.GONE);

            String realName = statisticsEntity.getStudentName();
            String className = statisticsEntity.getClassName();
            String studentNo = statisticsEntity.getStudentNo();

            // 姓名截取
            if (!StringUtil.isEmpty(realName)) {
                // Only the last two characters go into the badge: a four-character name "ABCD"
                // shows "CD", while a name of one or two characters shows whole.
                if (realName.length() > 2) {
                    viewHolder.shortname_tv.setText(realName.substring(realName.length() - 2));
                } else {
                    viewHolder.shortname_tv.setText(realName);
                }
                viewHolder.real_name_tv.setVisibility(View.VISIBLE);
                viewHolder.real_name_tv.setText(realName);
            } else {
                viewHolder.shortname_tv.setText("");
                viewHolder.real_name_tv.setText("");
            }

            // A non-empty platform id counts as bound; the label is the bound or unbound string in
            // square brackets, and the real-name text color follows the same state, set in both
            // branches so a recycled row always gets the right color.
            String pfId = statisticsEntity.getStudentPfId();
            if (!StringUtil.isEmpty(pfId)) {
                viewHolder.bind_state_tv.setText("[" + getContext().getString(R.string.bind_ed) + "]");
                viewHolder.real_name_tv.setTextColor(getContext().getResources().getColor(R.color.app_blue_text_color));
            } else {
                viewHolder.bind_state_tv.setText("[" + getContext().getString(R.string.bind_not) + "]");
                viewHolder.real_name_tv.setTextColor(getContext().getResources().getColor(R.color.app_black_content_color));
            }

            if (!StringUtil.isEmpty(className)) {
                viewHolder.class_name_tv.setVisibility(View.VISIBLE);
                viewHolder.class_name_tv.setText(className);
            } else {
                viewHolder.class_name_tv.setText("");
            }

            if (!StringUtil.isEmpty(studentNo)) {
                viewHolder.student_no_tv.setVisibility(View.VISIBLE);
                viewHolder.student_no_tv.setText(studentNo);
            } else {
                viewHolder.student_no_tv.setText("");
            }

            if (statisticsEntity.isCheck()) {
                viewHolder.select_iv.setVisibility(View.VISIBLE);
            } else {
                viewHolder.select_iv.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Caches the child views of one inflated group row so that rebinding only sets data.
     */
    private class ViewHolder {
        CircleImageView statistics_head_iv;

        TextView user_name_tv;

        TextView real_name_tv;

        TextView class_name_tv;

        TextView student_no_tv;

        ImageView select_iv;
    }

    /**
     * Holder for the student layout, with the name badge and bind label in place of the avatar and
     * nickname.
     */
    private class StudentViewHolder {
        TextView shortname_tv;

        TextView bind_state_tv;

        TextView real_name_tv;

        TextView class_name_tv;

        TextView student_no_tv;

        ImageView select_iv;
    }

}
