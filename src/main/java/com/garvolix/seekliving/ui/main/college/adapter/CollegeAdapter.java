/*
 * Supplies list rows that show one college name each. It reuses the shared base text layout with
 * that layout's arrow and icon hidden.
 */
package com.garvolix.seekliving.ui.main.college.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.college.CollegeModel;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;

/** Rows of college names for the college picker. */
public class CollegeAdapter extends DefaultAdapter<CollegeModel> {

    public CollegeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The arrow and icon are hidden only when a row is first inflated. Recycled rows keep that
        // state, so the hiding does not need to repeat.
        if (convertView == null) {
            convertView = inflater(R.layout.layout_item_base_text, parent, false);
            convertView.findViewById(R.id.iv_arrow).setVisibility(View.GONE);
            convertView.findViewById(R.id.iv_icon).setVisibility(View.GONE);
        }
        // The title view is looked up on every call, recycled or not, because no holder caches it.
        TextView title = (TextView) convertView.findViewById(R.id.tv_title);
        title.setText(getItem(position).getCollege());
        return convertView;
    }
}
