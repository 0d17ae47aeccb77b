/*
 * Lists enterprise code entries by their item text and marks each one from its own check flag.
 */
package com.garvolix.seekliving.ui.practicePost.adapter;

import android.content.Context;

import com.garvolix.seekliving.network.entity.EnterpriseTypeEntity;
import com.garvolix.seekliving.ui.base.adapter.SelectRowAdapter;

/**
 * Enterprise code choices (industry, property, scale, ...); the checked entry shows a tick.
 */
public class SelectCompanyTypeAdapter extends SelectRowAdapter<EnterpriseTypeEntity> {
    public SelectCompanyTypeAdapter(Context context) {
        super(context);
    }

    @Override
    protected CharSequence getTitle(EnterpriseTypeEntity item) {
        // The row title is the entry's item text.
        return item.getItem();
    }

    @Override
    protected boolean isChecked(EnterpriseTypeEntity item) {
        // The selection state lives on the entry itself, not in the adapter.
        return item.isCheck();
    }
}
