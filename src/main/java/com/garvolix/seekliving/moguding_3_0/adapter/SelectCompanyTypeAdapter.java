/*
 * Feeds DictionaryEntity rows into SelectRowAdapter: each row's title is the entry's dictValue,
 * and its tick follows the entry's own check flag, so the selection state lives in the items and
 * not in the adapter.
 */
package com.garvolix.seekliving.moguding_3_0.adapter;

import android.content.Context;

import com.garvolix.seekliving.moguding_3_0.network3.entity.DictionaryEntity;
import com.garvolix.seekliving.ui.base.adapter.SelectRowAdapter;

/**
 * Company property / scale / industry choices; the checked entry shows a tick.
 */
public class SelectCompanyTypeAdapter extends SelectRowAdapter<DictionaryEntity> {
    public SelectCompanyTypeAdapter(Context context) {
        super(context);
    }

    @Override
    protected CharSequence getTitle(DictionaryEntity item) {
        return item.getDictValue();
    }

    @Override
    protected boolean isChecked(DictionaryEntity item) {
        return item.isCheck();
    }
}
