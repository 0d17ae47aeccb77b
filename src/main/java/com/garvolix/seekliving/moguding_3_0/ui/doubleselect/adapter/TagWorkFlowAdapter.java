/*
 * Shows string tags for a single-choice TagFlowLayout using TagFlowAdapter's view and colour
 * helpers. Single choice is enforced here: when a user pick leaves more than one tag selected, the
 * selection is narrowed to the new tag. The rebuilding flag keeps the redraw that follows from
 * repeating that step.
 */
package com.garvolix.seekliving.moguding_3_0.ui.doubleselect.adapter;

import android.content.Context;
import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Set;

/** Single-choice job-type tags (不限 / 全职 / 兼职 / 实习): picking one drops the one picked before. */
public class TagWorkFlowAdapter extends TagAdapter<String> {
    private final Context context;
    private final TagFlowLayout layout;
    private boolean rebuilding;

    public TagWorkFlowAdapter(Context context, String[] tags, TagFlowLayout layout) {
        super(tags);
        this.context = context;
        this.layout = layout;
    }

    @Override
    public View getView(FlowLayout parent, int position, String text) {
        return TagFlowAdapter.tagView(context, parent, text);
    }

    @Override
    public void onSelected(int position, View view) {
        TagFlowAdapter.style(context, view, true);
        // If the layout reports more than one pick, for example {0, 2} after picking 2, only 2 is
        // kept; a lone pick is left as it is.
        if (!rebuilding && layout.getSelectedList().size() > 1) {
            setSelectedList(position);
        }
    }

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
