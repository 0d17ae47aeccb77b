/*
 * Presents a list of CityBean sub-categories as an expandable list. Each bean is a group titled by
 * its name, and each string in its area list is a child. Group and child rows both come from one
 * helper that inflates or reuses the same layout and sets text and colours. The list is held by
 * reference, so the owning screen changes its contents and then notifies the adapter.
 */
package com.garvolix.seekliving.ui.internship.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.internship.entity.JobPostEntity;

import java.util.List;

/**
 * Right column of the job category picker: one group per sub-category, its positions as
 * children. The list is shared with the screen, which swaps its contents.
 */
public class JobPostExtendableListViewAdapter extends BaseExpandableListAdapter {

    private final Context context;
    /**
     * Must not be null, because getGroupCount calls size on it directly.
     */
    private final List<JobPostEntity.CityBean> list;

    public JobPostExtendableListViewAdapter(Context context, List<JobPostEntity.CityBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null area list counts as no children, so that group expands to nothing.
        List<String> area = list.get(groupPosition).getArea();
        return area == null ? 0 : area.size();
    }

    @Override
    public JobPostEntity.CityBean getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        // Reached only for child positions below getChildrenCount, so area is non-null whenever
        // this runs.
        return list.get(groupPosition).getArea().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups, and hasStableIds returning false means the list does not
        // rely on them being unique.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Groups get dark text on the category background colour.
        return row(convertView, parent, getGroup(groupPosition).getName(), R.color.color_black_333333, R.color.practice_post_noplanbg);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Children get grey text on white, which sets them apart from their group header.
        return row(convertView, parent, getChild(groupPosition, childPosition), R.color.color_black_ff666666, R.color.white);
    }

    /** A group or child row (group and child rows share one layout, so both set every colour). */
    private View row(View convertView, ViewGroup parent, String text, int textColor, int bgColor) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_left_trade, parent, false);
        TextView tv = (TextView) view.findViewById(R.id.tv_content);
        tv.setText(text);
        // Colours are resolved from resource ids on every bind, so a row reused from the other
        // kind is always repainted.
        tv.setTextColor(context.getResources().getColor(textColor));
        tv.setBackgroundColor(context.getResources().getColor(bgColor));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must report selectable for the expandable list to deliver child clicks.
        return true;
    }
}
