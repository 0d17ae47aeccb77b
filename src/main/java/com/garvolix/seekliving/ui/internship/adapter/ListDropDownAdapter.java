/*
 * Adapts a list of internship plans into dropdown rows that show each plan's name, with a divider
 * under every row except the last. Inflated rows are reused through a ViewHolder stored in the
 * view's tag.
 */
package com.garvolix.seekliving.ui.internship.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.db.InternshipPlanDbEntity;

import java.util.List;

public class ListDropDownAdapter extends BaseAdapter {

    private Context context;
    /**
     * The adapter keeps the caller's list object, so the caller changes the rows by editing that
     * list and then refreshing the adapter.
     */
    private List<InternshipPlanDbEntity> list;

    public void setCheckItem(int position) {
        notifyDataSetChanged();
    }

    public ListDropDownAdapter(Context context, List<InternshipPlanDbEntity> lists) {
        this.context = context;
        this.list = lists;
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.layout_right_list_popup_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        fillValue(position, holder);
        return convertView;
    }

    private void fillValue(int position, ViewHolder viewHolder) {
        viewHolder.mText.setText(list.get(position).getPlanName());
        // The last row hides its divider; with three plans, position 2 is GONE while positions 0
        // and 1 are VISIBLE. Both branches set visibility because a recycled row keeps the state
        // it had before.
        if (position == list.size() - 1) {
            viewHolder.driver.setVisibility(View.GONE);
        } else {
            viewHolder.driver.setVisibility(View.VISIBLE);
        }
    }

    static class ViewHolder {
        TextView mText;
        View driver;
        ViewHolder(View root) {
            mText = (TextView) root.findViewById(R.id.tv_text);
            driver = (View) root.findViewById(R.id.driver);
        }
    }
}
