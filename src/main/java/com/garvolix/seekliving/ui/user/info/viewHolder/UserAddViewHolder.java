/*
 * Binds a one-button "add" row in the user profile list: the constructor inflates the add layout
 * and finds its label, and setData stores the row entity, copies its title and then renders it
 * through onBindData.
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
 * Row holding a single "add" button for the user profile list; the label is the row entity's
 * title.
 */
public class UserAddViewHolder extends BaseRecyclerHolder {

    /**
     * 添加按钮
     */
    private TextView add_tv;

    /**
     * 用户数据实体
     */
    private UserRecyclerAdapter.UserHomeEntity userHomeEntity;

    /**
     * 按钮显示标题
     */
    private String text;

    public UserAddViewHolder(Context context, LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.layout_item_user_p_add, parent, false));

        add_tv = (TextView) getItemView().findViewById(R.id.add_tv);
    }

    /**
     * Caches the title before binding, so any later onBindData call, whatever the position,
     * redraws the same label.
     */
    public void setData(UserRecyclerAdapter.UserHomeEntity userHomeEntity, int position) {
        this.userHomeEntity = userHomeEntity;
        this.text = userHomeEntity.getTitle();

        onBindData(position);
    }

    /**
     * The position argument is ignored; the label comes only from the text cached by setData.
     */
    @Override
    public void onBindData(int Position) {
        add_tv.setText(text);
    }
}
