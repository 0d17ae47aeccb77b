package com.garvolix.seekliving.util.widget;

import android.content.Context;

/**
 * One entry of a popup action list.
 */
public class ActionItem {

    public CharSequence mTitle;

    public ActionItem(Context context, CharSequence title) {
        this.mTitle = title;
    }
}
