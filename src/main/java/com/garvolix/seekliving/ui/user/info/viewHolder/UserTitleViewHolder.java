/*
 * Holder for a section title row in the user profile list. All styling is applied once in the
 * constructor: the arrow is shown, the text is 16sp, and the row gets 13dp horizontal and 10dp
 * vertical padding on a rounded selector background. Each bind then only replaces the title text
 * with the bound entry's title.
 */
package com.garvolix.seekliving.ui.user.info.viewHolder;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.item.BaseRecyclerHolder;
import com.garvolix.seekliving.ui.user.info.adapter.UserRecyclerAdapter;
import com.garvolix.seekliving.utils.Tools;

public class UserTitleViewHolder extends BaseRecyclerHolder {

    private Context context;

    private UserRecyclerAdapter.UserHomeEntity userHomeEntity;
    private TextView tv_title;

    public UserTitleViewHolder(Context context, LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.layout_item_base_text, parent, false));
        this.context = context;
        getItemView().findViewById(R.id.iv_arrow).setVisibility(View.VISIBLE);
        tv_title = (TextView) getItemView().findViewById(R.id.tv_title);
        // The unit is given explicitly as sp, so the size follows the user's font scale.
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv_title.setTextColor(context.getResources().getColor(R.color.app_black7_content_color));
        int px10 = Tools.dip2px(context, 10);
        int px13 = Tools.dip2px(context, 13);
        getItemView().setPadding(px13, px10, px13, px10);
        getItemView().setBackgroundResource(R.drawable.listview_item_rounded_selector);
    }

    /**
     * Must run before onBindData, which reads userHomeEntity and would find it null until this
     * sets it.
     */
    public void setData(UserRecyclerAdapter.UserHomeEntity userHomeEntity, int position) {
        this.userHomeEntity = userHomeEntity;
        onBindData(position);
    }

    @Override
    public void onBindData(int position) {
        tv_title.setText(userHomeEntity.getTitle());
    }
}
