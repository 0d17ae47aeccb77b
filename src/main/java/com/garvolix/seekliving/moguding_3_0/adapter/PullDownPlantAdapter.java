/*
 * Shows a list of plain strings as pull-down choices, each row's text taken directly from its
 * string.
 */
package com.garvolix.seekliving.moguding_3_0.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvolix.seekliving.R;

import java.util.List;

public class PullDownPlantAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public PullDownPlantAdapter(@Nullable List<String> data) {
        super(R.layout.pull_down_plant_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_item_data, item);
    }
}
