/*
 * Binds a single-message empty row in the profile list: the constructor inflates the empty layout
 * and finds its text view, and setData caches the row entity's title and renders it through
 * onBindData.
 */
package com.garvolix.seekliving.ui.user.info.viewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.item.BaseRecyclerHolder;
import com.garvolix.seekliving.ui.user.info.adapter.UserRecyclerAdapter;

/**
 * Row that shows a single empty-content message, the row entity's title.
 */
public class UserEmptyViewHolder extends BaseRecyclerHolder {

    /**
     * 空内容提示
     */
    private TextView empty_tv;

    /**
     * 用户数据实体
     */
    private UserRecyclerAdapter.UserHomeEntity userHomeEntity;

    /**
     * 空内容文字
     */
    private String text;

    public UserEmptyViewHolder(Context context, LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.layout_item_user_p_empty, parent, false));

        empty_tv = (TextView) getItemView().findViewById(R.id.empty_tv);
    }

    public void setData(UserRecyclerAdapter.UserHomeEntity userHomeEntity, int position) {
        this.userHomeEntity = userHomeEntity;
        // The title is copied here, so onBindData only repeats the last text set and does not
        // re-read the entity.
        this.text = userHomeEntity.getTitle();

        onBindData(position);
    }


    @Override
    public void onBindData(int Position) {
        empty_tv.setText(text);
    }
}
