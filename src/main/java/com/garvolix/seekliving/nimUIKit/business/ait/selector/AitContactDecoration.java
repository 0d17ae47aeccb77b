/*
 * A divider decoration for a RecyclerView that draws no divider for items whose adapter view type
 * is in an ignore set built once in the constructor.
 */
package com.garvolix.seekliving.nimUIKit.business.ait.selector;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.recyclerview.decoration.DividerItemDecoration;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AitContactDecoration extends DividerItemDecoration {
    /**
     * Null when no ignore list was given, which means every item gets a divider.
     */
    private Set<Integer> ignoreDecorations;

    public AitContactDecoration(Context context, int orientation, List<Integer> ignoreItemTypes) {
        super(context, orientation);
        if (ignoreItemTypes != null) {
            // Copied into a HashSet so each lookup per drawn item is a hash check and duplicate
            // types collapse.
            ignoreDecorations = new HashSet<>(ignoreItemTypes);
        }
    }

    @Override
    protected boolean needDrawDecoration(RecyclerView parent, int itemPosition) {
        if (ignoreDecorations != null) {
            RecyclerView.Adapter adapter = parent.getAdapter();
            int itemType = adapter.getItemViewType(itemPosition);
            if (ignoreDecorations.contains(itemType)) {
                return false;
            }
        }
        return true;
    }
}
