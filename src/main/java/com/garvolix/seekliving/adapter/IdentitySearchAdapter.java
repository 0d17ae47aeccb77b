/*
 * Shows each SchoolListModel's school name in an identity_search_item row; BaseQuickAdapter
 * inflates the rows and calls convert for each item.
 */
package com.garvolix.seekliving.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.model.SchoolListModel;

import java.util.List;

public class IdentitySearchAdapter extends BaseQuickAdapter<SchoolListModel, BaseViewHolder> {


    public IdentitySearchAdapter(@Nullable List<SchoolListModel> data) {
        super(R.layout.identity_search_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolListModel item) {
        String school_name = item.getSchoolName();
        // An empty or null name leaves the text untouched, so a recycled row keeps its earlier
        // name.
        if (!TextUtils.isEmpty(school_name)){
            helper.setText(R.id.tv_school_name,school_name);
        }
    }
}
