package com.garvolix.seekliving.util.widget;

import android.content.Context;

import com.garvolix.seekliving.widget.PracticeGroupSelectWindow;

/**
 * Popup list of {@link ActionItem}s shown under an anchor; the same window as
 * {@link PracticeGroupSelectWindow}, whose item listener type this declares.
 */
public class ListPopupwindow extends PracticeGroupSelectWindow {

    public interface OnItemOnClickListener {
        void onItemClick(ActionItem item, int position);
    }

    public ListPopupwindow(Context context, int width, int height) {
        super(context, width, height);
    }
}
