/*
 * Separator row for the report list. It only fixes BaseLineViewItem's model type to
 * ReportAdapter.ReportModel and inherits all layout and binding.
 */
package com.garvolix.seekliving.ui.main.report.item;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.adapter.item.BaseLineViewItem;
import com.garvolix.seekliving.ui.main.report.ReportAdapter;

public class ReportLineViewItem extends BaseLineViewItem<ReportAdapter.ReportModel> {

    public ReportLineViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }
}
