/*
 * Driver row for the report list that adds nothing to BaseDriverViewItem; it only fixes the model
 * type to ReportAdapter.ReportModel.
 */
package com.garvolix.seekliving.ui.main.report.item;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.seekliving.ui.base.adapter.item.BaseDriverViewItem;
import com.garvolix.seekliving.ui.main.report.ReportAdapter;

public class ReportDriverViewItem extends BaseDriverViewItem<ReportAdapter.ReportModel> {

    public ReportDriverViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }
}
