/*
 * Lists the options of one resume field by name, marking each option from its own check flag.
 */
package com.garvolix.seekliving.ui.resume.adapter;

import android.content.Context;

import com.garvolix.seekliving.network.entity.DataBaseSubEntity;
import com.garvolix.seekliving.ui.base.adapter.SelectRowAdapter;

/**
 * Options of a resume field (education, salary, ...); the checked entry shows a tick.
 */
public class ResumeSelectAdapter extends SelectRowAdapter<DataBaseSubEntity> {
    public ResumeSelectAdapter(Context context) {
        super(context);
    }

    @Override
    protected CharSequence getTitle(DataBaseSubEntity item) {
        // The row title is the option's name.
        return item.getName();
    }

    @Override
    protected boolean isChecked(DataBaseSubEntity item) {
        // The adapter only reads the check flag; callers toggle it.
        return item.isCheck();
    }
}
