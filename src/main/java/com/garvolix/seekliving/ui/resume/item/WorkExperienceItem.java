/*
 * Renders one work-experience entry in up to four parts: a start–end date row, the company name, a
 * "position | address" line and an expandable description. getView hides all four first and shows
 * each only when its source fields are non-empty, so a recycled row never keeps an earlier entry's
 * parts. The arrow flag chooses between a white background and a selector background.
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
import com.garvolix.seekliving.network.entity.WorkExperienceEntity;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.util.widget.StretchyTextView;
import com.garvolix.seekliving.utils.StringUtil;

public class WorkExperienceItem extends BaseAdapterItem
{
    class ViewHolder
    {
        LinearLayout date_ll;
        TextView start_date_tv;
        TextView date_to_tv;
        TextView end_date_tv;
        TextView content_first_tv;
        TextView content_second_tv;
        /**
         * This view takes its text through setContent together with a state value, not through
         * setText.
         */
        private StretchyTextView content_third_tv;
        ImageView iv_arrow;
    }

    private WorkExperienceEntity workExperienceEntity;
    private boolean isShowArrow;

    /**
     * The entity must not be null, because getView reads its fields without a check.
     */
    public WorkExperienceItem(WorkExperienceEntity workExperienceEntity, boolean isShowArrow)
    {
        this.workExperienceEntity = workExperienceEntity;
        this.isShowArrow = isShowArrow;
    }

    public WorkExperienceEntity getWorkExperienceEntity()
    {
        return workExperienceEntity;
    }

    public void setWorkExperienceEntity(WorkExperienceEntity workExperienceEntity)
    {
        this.workExperienceEntity = workExperienceEntity;
    }

    @Override
    public View getView(Context context, int position, View convertView, final ViewGroup parent)
    {
        ViewHolder holder = null;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_resume_resumecontent, parent, false);
            holder = new ViewHolder();

            holder.date_ll = (LinearLayout) convertView.findViewById(R.id.content_date_ll);
            holder.start_date_tv = (TextView) convertView.findViewById(R.id.start_date_tv);
            holder.date_to_tv = (TextView) convertView.findViewById(R.id.date_to_tv);
            holder.end_date_tv = (TextView) convertView.findViewById(R.id.end_date_tv);
            holder.content_first_tv = (TextView) convertView.findViewById(R.id.content_first_tv);
            holder.content_second_tv = (TextView) convertView.findViewById(R.id.content_second_tv);
            holder.content_third_tv = (StretchyTextView) convertView.findViewById(R.id.content_third_tv);
            holder.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every optional part is hidden before binding, so only parts with data for this entry
        // become visible.
        holder.date_ll.setVisibility(View.GONE);
        holder.content_first_tv.setVisibility(View.GONE);
        holder.content_second_tv.setVisibility(View.GONE);
        holder.content_third_tv.setVisibility(View.GONE);
        if (!isShowArrow)
        {
            holder.iv_arrow.setVisibility(View.GONE);
            convertView.setBackgroundResource(R.color.app_white_color);
        }
        else
        {
            convertView.setBackgroundResource(R.drawable.listview_item_selector);
        }

        String companyName;//公司名
        String startDate;//开始时间
        String endDate;//结束时间
        String positionName;//职位名
        String desp  = "";//描述
        String address = "";//地址

        companyName = workExperienceEntity.getCompanyName();
        startDate = workExperienceEntity.getStartDate();
        endDate = workExperienceEntity.getEndDate();
        positionName = workExperienceEntity.getPositionName();
        desp = workExperienceEntity.getDescription();
        address = workExperienceEntity.getAddress();
        // The date row needs both dates. A start date with an empty end date hides the whole row,
        // and date_to_tv keeps its layout text.
        if (!StringUtil.isEmpty(startDate) && !StringUtil.isEmpty(endDate))
        {
            holder.date_ll.setVisibility(View.VISIBLE);
            holder.start_date_tv.setText(startDate);
            holder.end_date_tv.setText(endDate);
        }
        /**公司名*/
        if (!StringUtil.isEmpty(companyName))
        {
            holder.content_first_tv.setVisibility(View.VISIBLE);
            holder.content_first_tv.setText(companyName);
        }

        /**职位*/
        if (!StringUtil.isEmpty(positionName) && !StringUtil.isEmpty(address))
        {
            holder.content_second_tv.setVisibility(View.VISIBLE);
            holder.content_second_tv.setText(positionName + " | " + address);
        }

        /**描述*/
        if (!StringUtil.isEmpty(desp))
        {
            holder.content_third_tv.setVisibility(View.VISIBLE);
            // The view's current getmState value is passed back in along with the new description.
            holder.content_third_tv.setContent(desp, holder.content_third_tv.getmState());
        }

        return convertView;
    }

}
