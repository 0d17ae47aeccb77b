/*
 * Feeds strings to SelectRowAdapter, which asks getTitle for each row's text. Here the string
 * itself is the title and is shown unchanged.
 */
package com.garvolix.seekliving.ui.me.adapter;

import android.content.Context;

import com.garvolix.seekliving.ui.base.adapter.SelectRowAdapter;

/**
 * Practice groups (the user's class labels) listed by name.
 */
public class PracticeGroupAdapter extends SelectRowAdapter<String> {
    public PracticeGroupAdapter(Context context) {
        super(context);
    }

    @Override
    protected CharSequence getTitle(String item) {
        return item;
    }
}
