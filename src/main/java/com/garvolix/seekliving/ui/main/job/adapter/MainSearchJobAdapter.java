/*
 * Shows PositionTagModel labels as 48 dp TextView rows built in code. The row whose index equals
 * selectPosition gets a white background and green text; all other rows get a grey background and
 * dark text.
 */
package com.garvolix.seekliving.ui.main.job.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.garvolix.seekliving.db.position.PositionTagModel;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;

/** The job-type column of the job search: one row per type label, the chosen row highlighted. */
public class MainSearchJobAdapter extends DefaultAdapter<PositionTagModel> {

    /**
     * -1 matches no position, so no row is highlighted until an index is set.
     */
    private int selectPosition = -1;

    public MainSearchJobAdapter(Context context) {
        super(context);
    }

    /**
     * Only stores the index. The highlight moves only after the caller triggers a refresh, such as
     * notifyDataSetChanged.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(getContext());
            int height = (int) (48 * getContext().getResources().getDisplayMetrics().density);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            row.setGravity(Gravity.CENTER);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            row.setSingleLine(true);
        }
        row.setText(getItem(position).getLabelName());
        // Both colours are set on every bind, so a recycled row that was highlighted loses the
        // highlight.
        boolean selected = position == selectPosition;
        row.setBackgroundColor(selected ? Color.WHITE : 0xFFF2F2F2);
        row.setTextColor(selected ? 0xFF1AAD19 : 0xFF333333);
        return row;
    }
}
