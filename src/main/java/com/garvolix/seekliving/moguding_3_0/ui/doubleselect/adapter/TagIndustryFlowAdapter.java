/*
 * Shows IndustryFilterBean items as tags in a TagFlowLayout with the same look and "any" rule as
 * TagFlowAdapter, reusing its static tagView, style and keepAnyAlone helpers. Each tag's text is
 * the bean's dictValue, so the "any" entry must sit at list position 0. The rebuilding flag set
 * around setSelectedList keeps the redraw caused by a selection set from code from running the
 * rule again.
 */
package com.garvolix.seekliving.moguding_3_0.ui.doubleselect.adapter;

import android.content.Context;
import android.view.View;

import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.entity.IndustryFilterBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;
import java.util.Set;

/** Multiple-choice industry tags; the first one ("不限") and the others exclude each other. */
public class TagIndustryFlowAdapter extends TagAdapter<IndustryFilterBean> {
    private final Context context;
    private final TagFlowLayout layout;
    /**
     * True only while setSelectedList runs, so onSelected can tell a redraw from a user pick.
     */
    private boolean rebuilding;

    public TagIndustryFlowAdapter(Context context, List<IndustryFilterBean> industries, TagFlowLayout layout) {
        super(industries);
        this.context = context;
        this.layout = layout;
    }

    @Override
    public View getView(FlowLayout parent, int position, IndustryFilterBean industry) {
        return TagFlowAdapter.tagView(context, parent, industry.getDictValue());
    }

    @Override
    public void onSelected(int position, View view) {
        TagFlowAdapter.style(context, view, true);
        if (!rebuilding) {
            TagFlowAdapter.keepAnyAlone(this, layout, position);
        }
    }

    /** Selections set from code are taken as they are (the tags are rebuilt meanwhile). */
    @Override
    public void setSelectedList(Set<Integer> set) {
        rebuilding = true;
        super.setSelectedList(set);
        rebuilding = false;
    }

    @Override
    public void unSelected(int position, View view) {
        TagFlowAdapter.style(context, view, false);
    }
}
