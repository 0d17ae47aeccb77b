/*
 * Lists position types for the resume by their value text, marking each from its own check flag.
 */
package com.garvolix.seekliving.ui.resume.adapter;

import android.content.Context;

import com.garvolix.seekliving.network.entity.PositionTypeEntity;
import com.garvolix.seekliving.ui.base.adapter.SelectRowAdapter;

/**
 * Position types for the resume's job expectation; the checked entry shows a tick.
 */
public class ResumePositionTypeAdapter extends SelectRowAdapter<PositionTypeEntity> {
    public ResumePositionTypeAdapter(Context context) {
        super(context);
    }

    @Override
    protected CharSequence getTitle(PositionTypeEntity item) {
        // The title shown is the type's value field.
        return item.getValue();
    }

    @Override
    protected boolean isChecked(PositionTypeEntity item) {
        // Selection is stored on the entity itself.
        return item.isCheck();
    }
}
