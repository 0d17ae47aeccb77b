/*
 * Quick adapter that lists the user's role groups in bottom_custom_list_item. It highlights the
 * role whose key equals the current_roles value stored in shared preferences.
 */
package com.garvolix.seekliving.moguding_3_0.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.model.UserLoginInfoMode;

import java.util.List;

public class BottomCustomListAdapter extends BaseQuickAdapter<UserLoginInfoMode.RoleGroupBean,BaseViewHolder> {

    public BottomCustomListAdapter(@Nullable List<UserLoginInfoMode.RoleGroupBean> data) {
        super(R.layout.bottom_custom_list_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserLoginInfoMode.RoleGroupBean item) {
        helper.setText(R.id.tv_role_name,item.getRoleName());
        // current_roles is read from SPUtils each time a row is bound, so a change to the stored
        // role shows once the list is rebound.
        String current_roles = SPUtils.getInstance().getString("current_roles");
        String roleKey = item.getRoleKey();
        // With no stored role, or a role key that differs, the name is drawn in #333333; only an
        // exact match gets #FFCD01. The explicit grey branches also reset recycled rows that were
        // highlighted before.
        if (TextUtils.isEmpty(current_roles)) {
            helper.setTextColor(R.id.tv_role_name,Color.parseColor("#333333"));
        }else {
            if (current_roles.equals(roleKey)) {
                helper.setTextColor(R.id.tv_role_name,Color.parseColor("#FFCD01"));
            }else {
                helper.setTextColor(R.id.tv_role_name,Color.parseColor("#333333"));
            }
        }
    }
}
