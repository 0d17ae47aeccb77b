/*
 * Lists POI search results as selectable rows, using each place's title as the main text and its
 * snippet as the secondary line.
 */
package com.garvolix.seekliving.ui.publish.adapter;

import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.garvolix.seekliving.ui.base.adapter.SelectRowAdapter;

/**
 * Places near the user found by the POI search: place name with its street address below.
 */
public class AddressPoiAdapter extends SelectRowAdapter<PoiItem> {
    public AddressPoiAdapter(Context context) {
        super(context);
    }

    @Override
    protected CharSequence getTitle(PoiItem item) {
        // The place name comes from PoiItem.getTitle().
        return item.getTitle();
    }

    @Override
    protected CharSequence getSubText(PoiItem item) {
        // The snippet supplies the secondary line under the name.
        return item.getSnippet();
    }
}
