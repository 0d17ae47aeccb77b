/*
 * Binds an internship entry into the shared resume-content row layout: a date range, the company
 * name, a "position | address" line and a description shown in a StretchyTextView. At the start of
 * every bind, each optional part is hidden and the arrow setting is applied; a part is then shown
 * only when its data is present. This keeps a recycled row from showing another entry's content.
 */
package com.garvolix.seekliving.ui.resume.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.InternshipExperienceEntity;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.util.widget.StretchyTextView;
import com.garvolix.seekliving.utils.StringUtil;

public class InternshipExperienceItem extends BaseAdapterItem {

    private InternshipExperienceEntity internshipExperienceEntity;
    private boolean isShowArrow;

    public InternshipExperienceItem(InternshipExperienceEntity internshipExperienceEntity, boolean isShowArrow) {
        this.internshipExperienceEntity = internshipExperienceEntity;
        this.isShowArrow = isShowArrow;
    }

    public InternshipExperienceEntity getInternshipExperienceEntity() {
        return internshipExperienceEntity;
    }

    public void setInternshipExperienceEntity(InternshipExperienceEntity entity) {
        this.internshipExperienceEntity = entity;
    }

    @Override
    public View getView(Context context, int postion, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_resume_resumecontent, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.date_ll = (LinearLayout) convertView.findViewById(R.id.content_date_ll);
            viewHolder.start_date_tv = (TextView) convertView.findViewById(R.id.start_date_tv);
            viewHolder.date_to_tv = (TextView) convertView.findViewById(R.id.date_to_tv);
            viewHolder.end_date_tv = (TextView) convertView.findViewById(R.id.end_date_tv);
            viewHolder.content_first_tv = (TextView) convertView.findViewById(R.id.content_first_tv);
            viewHolder.content_second_tv = (TextView) convertView.findViewById(R.id.content_second_tv);
            viewHolder.content_third_tv = (StretchyTextView) convertView.findViewById(R.id.content_third_tv);
            viewHolder.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Resets every optional block to GONE before any data is checked, so visibility depends
        // only on this entry.
        viewHolder.date_ll.setVisibility(View.GONE);
        viewHolder.content_first_tv.setVisibility(View.GONE);
        viewHolder.content_second_tv.setVisibility(View.GONE);
        viewHolder.content_third_tv.setVisibility(View.GONE);
        // Hidden arrow means a white background; otherwise the selector drawable gives press
        // feedback.
        if (!isShowArrow) {
            viewHolder.iv_arrow.setVisibility(View.GONE);
            convertView.setBackgroundResource(R.color.app_white_color);
        } else {
            convertView.setBackgroundResource(R.drawable.listview_item_selector);
        }

        String company_name = internshipExperienceEntity.getCompanyName();
        String start_time = internshipExperienceEntity.getStartDate();
        String end_time = internshipExperienceEntity.getEndDate();
        String position = internshipExperienceEntity.getPositionName();
        String description = internshipExperienceEntity.getDescription();
        String address = internshipExperienceEntity.getAddress();

        // The date block appears only when both dates are non-empty, and the strings are shown as
        // stored, with no reformatting; date_to_tv keeps whatever its layout defines.
        if (!StringUtil.isEmpty(start_time) && !StringUtil.isEmpty(end_time)) {
            viewHolder.date_ll.setVisibility(View.VISIBLE);
            viewHolder.start_date_tv.setText(start_time);
            viewHolder.end_date_tv.setText(end_time);
        }

        if (!StringUtil.isEmpty(company_name)) {
            viewHolder.content_first_tv.setVisibility(View.VISIBLE);
            viewHolder.content_first_tv.setText(company_name);
        }

        // The second line needs both values; if either the position name or the address is empty,
        // the whole line stays hidden.
        if (!StringUtil.isEmpty(position) && !StringUtil.isEmpty(address)) {
            viewHolder.content_second_tv.setVisibility(View.VISIBLE);
            viewHolder.content_second_tv.setText(position + " | " + address);
        }

        if (!StringUtil.isEmpty(description)) {
            viewHolder.content_third_tv.setVisibility(View.VISIBLE);
            // The fold state passed in is read back from the same widget via getmState, so it
            // belongs to the view instance and may come from whichever entry that recycled view
            // showed before.
            viewHolder.content_third_tv.setContent(description, viewHolder.content_third_tv.getmState());
        }

        return convertView;
    }

    class ViewHolder {
        LinearLayout date_ll;
        TextView start_date_tv;
        TextView date_to_tv;
        TextView end_date_tv;
        TextView content_first_tv;
        TextView content_second_tv;
        private StretchyTextView content_third_tv;
        ImageView iv_arrow;
    }
}
