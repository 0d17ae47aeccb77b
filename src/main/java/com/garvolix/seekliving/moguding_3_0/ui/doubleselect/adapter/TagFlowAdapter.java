/*
 * Turns an array of strings into tag views for a TagFlowLayout and keeps the "any" rule among
 * them. getView builds each tag through the shared tagView helper, and onSelected and unSelected
 * restyle the tag. After a user pick, keepAnyAlone may replace the whole selection. That
 * replacement goes through setSelectedList, which raises rebuilding so the onSelected calls made
 * while the layout redraws do not apply the rule again. The static helpers are also used by the
 * industry and job-type adapters.
 */
package com.garvolix.seekliving.moguding_3_0.ui.doubleselect.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * Multiple-choice filter tags whose first tag means "any" (不限): picking it drops the others and
 * picking another tag drops it.
 */
public class TagFlowAdapter extends TagAdapter<String> {
    private final Context context;
    private final TagFlowLayout layout;
    /**
     * True only inside setSelectedList; onSelected calls during that window come from the redraw,
     * not from user picks, and skip the "any" rule.
     */
    private boolean rebuilding;

    public TagFlowAdapter(Context context, String[] tags, TagFlowLayout layout) {
        super(tags);
        this.context = context;
        this.layout = layout;
    }

    @Override
    public View getView(FlowLayout parent, int position, String text) {
        return tagView(context, parent, text);
    }

    @Override
    public void onSelected(int position, View view) {
        style(context, view, true);
        if (!rebuilding) {
            keepAnyAlone(this, layout, position);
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
        style(context, view, false);
    }

    /** After a tag was picked: "any" (position 0) and the other tags exclude each other. */
    static void keepAnyAlone(TagAdapter<?> adapter, TagFlowLayout layout, int position) {
        Set<Integer> selected = layout.getSelectedList();
        // Acts only when more than one tag is selected and "any" is involved, either just picked
        // or still among the picks. For example, {0, 2} after picking 2 keeps {2}, {1, 3, 0} after
        // picking 0 keeps {0}, and {1, 2} after picking 2 is left alone.
        if (selected.size() > 1 && (position == 0 || selected.contains(0))) {
            Set<Integer> keep = new HashSet<>();
            if (position == 0) {
                keep.add(0);
            } else {
                keep.addAll(selected);
                keep.remove(0);
            }
            adapter.setSelectedList(keep);
        }
    }

    static View tagView(Context context, FlowLayout parent, String text) {
        TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.flow_layout, parent, false);
        // Vertical padding is half the horizontal, so a 24 px dimension gives padding of 24, 12,
        // 24, 12.
        int padH = context.getResources().getDimensionPixelSize(R.dimen.app_margin_12_dip);
        tv.setPadding(padH, padH / 2, padH, padH / 2);
        tv.setText(text);
        style(context, tv, false);
        return tv;
    }

    static void style(Context context, View view, boolean selected) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(ContextCompat.getColor(context,
                    selected ? R.color.color_ffa601 : R.color.color_black_ff333333));
        }
        // Also flips the view's selected state, which state-list drawables on the view follow.
        view.setSelected(selected);
    }
}
