/*
 * Binds a job expectation into the shared resume-content row layout. The first line joins the
 * name, the location, the salary label and the position-nature label with " | ". The second line
 * shows the arrival-time label with a suffix. The salary, position-nature and arrival-time fields
 * hold numeric codes, which are turned into names by parsing jsonStr into a DataBaseEntity on each
 * bind and scanning its lists for a matching code. The date block and description view stay
 * hidden.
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
import com.garvolix.seekliving.network.entity.DataBaseEntity;
import com.garvolix.seekliving.network.entity.DataBaseSubEntity;
import com.garvolix.seekliving.network.entity.JobExpectationEntity;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.util.widget.StretchyTextView;
import com.garvolix.seekliving.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class JobExpectationItem extends BaseAdapterItem {

    private JobExpectationEntity jobExpectationEntity;
    private boolean isShowArrow;
    /**
     * JSON text of the code-to-name lookup tables; it is parsed anew on every getView call.
     */
    private String jsonStr;

    public JobExpectationItem(JobExpectationEntity jobExpectationEntity, boolean isShowArrow, String jsonStr) {
        this.jobExpectationEntity = jobExpectationEntity;
        this.isShowArrow = isShowArrow;
        this.jsonStr = jsonStr;
    }

    public void setJobExpectationEntity(JobExpectationEntity jobExpectationEntity) {
        this.jobExpectationEntity = jobExpectationEntity;
    }

    public JobExpectationEntity getJobExpectationEntity() {
        return jobExpectationEntity;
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
        viewHolder.date_ll.setVisibility(View.GONE);
        viewHolder.content_first_tv.setVisibility(View.GONE);
        viewHolder.content_second_tv.setVisibility(View.GONE);
        viewHolder.content_third_tv.setVisibility(View.GONE);
        // Only the hidden-arrow case changes the row, giving it a white background; otherwise the
        // background is left as the layout or a previous bind set it.
        if (!isShowArrow) {
            viewHolder.iv_arrow.setVisibility(View.GONE);
            convertView.setBackgroundResource(R.color.app_white_color);
        }

        // Each list read below from this entity must exist whenever the matching code on the entry
        // is non-null, because its size is read without a null check.
        DataBaseEntity dataBaseEntity = GsonUtils.fromJson(jsonStr, DataBaseEntity.class);

        StringBuilder builder = new StringBuilder();
        // String.valueOf never returns an empty string, and a null field becomes "null", so the
        // checks below test these three fields for null directly.
        String salary = String.valueOf(jobExpectationEntity.getSalary());
        String location = jobExpectationEntity.getLocation();
        String arrivalTime = String.valueOf(jobExpectationEntity.getArrivalTime());
        String positionNaturn = String.valueOf(jobExpectationEntity.getPositionNature());

        String name = jobExpectationEntity.getName();

        // Parts are collected in display order (name, location, salary, position nature) and
        // joined further down, so skipped parts leave no stray separator.
        List<String> array = new ArrayList<String>();
        if (!StringUtil.isEmpty(name))
            array.add(name);
        if (!StringUtil.isEmpty(location))
            array.add(location);
        // The scan keeps the last entry whose code matches; if no entry matches, null is added and
        // the builder appends it as the text "null". An absent salary adds a fixed label instead.
        if (jobExpectationEntity.getSalary() != null) {
            List<DataBaseSubEntity> list = new ArrayList<DataBaseSubEntity>();
            String strSalary = null;
            list = dataBaseEntity.getSalary();
            for (int i = 0; i < list.size(); i++) {
                DataBaseSubEntity subEntity = list.get(i);
                if (jobExpectationEntity.getSalary().longValue() == subEntity.getCode()) {
                    strSalary = subEntity.getName();
                }
            }
            array.add(strSalary);
        } else {
            array.add("面议");
        }
        // Uses the same last-match lookup as salary, but an absent position nature adds nothing.
        if (jobExpectationEntity.getPositionNature() != null) {
            List<DataBaseSubEntity> list = new ArrayList<DataBaseSubEntity>();
            String strPositionNature = null;
            list = dataBaseEntity.getPositionNature();
            for (int i = 0; i < list.size(); i++) {
                DataBaseSubEntity subEntity = list.get(i);
                if (jobExpectationEntity.getPositionNature().longValue() == subEntity.getCode()) {
                    strPositionNature = subEntity.getName();
                }
            }
            array.add(strPositionNature);
        }

        // The separator goes between elements only; for example, ["A", "B", "C"] becomes "A | B |
        // C".
        for (int i = 0; i < array.size(); i++) {
            builder.append(array.get(i));
            if (i < array.size() - 1) {
                builder.append(" | ");
            }
        }

        if (!StringUtil.isEmpty(builder.toString())) {
            viewHolder.content_first_tv.setVisibility(View.VISIBLE);
            viewHolder.content_first_tv.setText(builder);
        }

        // The second line is shown only when an arrival-time code is set, and the matching name
        // then gets one of two fixed texts depending on the check below.
        if (jobExpectationEntity.getArrivalTime() != null) {
            List<DataBaseSubEntity> list = new ArrayList<DataBaseSubEntity>();
            String strArrivalTime = null;
            list = dataBaseEntity.getArrivalTimeEnum();
            for (int i = 0; i < list.size(); i++) {
                DataBaseSubEntity subEntity = list.get(i);
                if (jobExpectationEntity.getArrivalTime().longValue() == subEntity.getCode()) {
                    strArrivalTime = subEntity.getName();
                }
            }
            viewHolder.content_second_tv.setVisibility(View.VISIBLE);
            // An arrival time code missing from the table is shown as undecided.
            if (strArrivalTime == null || strArrivalTime.equals("待定")) {
                strArrivalTime = "到岗时间待定";
            } else {
                strArrivalTime = strArrivalTime + "可入职";
            }
            viewHolder.content_second_tv.setText(strArrivalTime);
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
        StretchyTextView content_third_tv;
        ImageView iv_arrow;
    }
}
