/*
 * Renders a list of mixed card items, each of which builds its own row view. The adapter maps each
 * item's class, and for two classes also its card key, to a view type taken from a CardKeyEnum
 * ordinal, so the list recycles a row only into a row of the same card type. The actual inflation
 * and binding happen in each item's getView, which this adapter's getView calls.
 */
package com.garvolix.seekliving.tab.framentTab.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.network.entity.CardKeyEnum;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterBannerItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterClickLoadMoreItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterFourCaseTypeItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterFourGridItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterFourItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterGridCardItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterGridMutilItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterGridTwoPictureItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterHorizontalOneItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterHorizontalSmoothItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterImageTitleOneItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterLineItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterListCellItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterLookMoreItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterMarqueeItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterNBBAIItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterNewsItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterNineGridCardItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterOneItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterPostItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterProductBrandItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterTabItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterThreeItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterThreeOneItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterThreeTwoItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterTimeLimitSaleItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterTipsItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterTitleItem;
import com.garvolix.seekliving.util.dynamicLayout.item.BaseAdapterTwoItem;

/**
 * Items are held by DefaultAdapter and read back through getItem(position); this subclass adds no
 * state of its own.
 */
public class ConfigListAdapter extends DefaultAdapter<BaseAdapterItem> {

    public ConfigListAdapter(Context context) {
        super(context);
    }

    /**
     * Reports one view type per CardKeyEnum constant. Because every value returned by
     * getItemViewType is an ordinal of that enum or zero, each type stays within 0 to count minus
     * one, which the list requires; adding enum constants grows this count automatically.
     */
    @Override
    public int getViewTypeCount() {
        return CardKeyEnum.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run top to bottom and the first matching class wins, so if one of these item
        // classes ever extended another, its place in the chain would decide its type.
        BaseAdapterItem item = getItem(position);
        if (item instanceof BaseAdapterTwoItem) {
            // Several CardKeyEnum constants, such as CARD003 and CARD010, have no branch here, so
            // those types are counted but never produced.
            return CardKeyEnum.CARD001.ordinal();
        } else if (item instanceof BaseAdapterBannerItem) {
            return CardKeyEnum.CARD002.ordinal();
        } else if (item instanceof BaseAdapterOneItem) {
            return CardKeyEnum.CARD004.ordinal();
        } else if (item instanceof BaseAdapterHorizontalOneItem) {
            BaseAdapterHorizontalOneItem horizontalOneItem = (BaseAdapterHorizontalOneItem) item;
            // One item class serves two card layouts: a card whose key equals CARD005's value gets
            // the CARD005 type, and any other key falls through to CARD012, so the two are never
            // recycled into each other.
            if (horizontalOneItem.getCard().getCardkey()
                    .equals(CardKeyEnum.CARD005.getValue())) {
                return CardKeyEnum.CARD005.ordinal();
            } else {
                return CardKeyEnum.CARD012.ordinal();
            }
        } else if (item instanceof BaseAdapterHorizontalSmoothItem) {
            return CardKeyEnum.CARD006.ordinal();
        } else if (item instanceof BaseAdapterNewsItem) {
            return CardKeyEnum.CARD007.ordinal();
        } else if (item instanceof BaseAdapterFourItem) {
            return CardKeyEnum.CARD008.ordinal();
        } else if (item instanceof BaseAdapterGridMutilItem) {
            return CardKeyEnum.CARD009.ordinal();
        } else if (item instanceof BaseAdapterPostItem) {
            return CardKeyEnum.CARD011.ordinal();
        } else if (item instanceof BaseAdapterThreeItem) {
            BaseAdapterThreeItem threeItem = (BaseAdapterThreeItem) item;
            // Same split as the horizontal item: the CARD014 key selects CARD014, every other key
            // selects CARD015.
            if (threeItem.getCard().getCardkey()
                    .equals(CardKeyEnum.CARD014.getValue())) {
                return CardKeyEnum.CARD014.ordinal();
            } else {
                return CardKeyEnum.CARD015.ordinal();
            }
        } else if (item instanceof BaseAdapterImageTitleOneItem) {
            return CardKeyEnum.CARD016.ordinal();
        } else if (item instanceof BaseAdapterFourCaseTypeItem) {
            return CardKeyEnum.CARD017.ordinal();
        } else if (item instanceof BaseAdapterNBBAIItem) {
            return CardKeyEnum.CARD018.ordinal();
        } else if (item instanceof BaseAdapterProductBrandItem) {
            return CardKeyEnum.CARD019.ordinal();
        } else if (item instanceof BaseAdapterTimeLimitSaleItem) {
            return CardKeyEnum.CARD020.ordinal();
        } else if (item instanceof BaseAdapterTabItem) {
            return CardKeyEnum.CARD021.ordinal();
        } else if (item instanceof BaseAdapterGridCardItem) {
            return CardKeyEnum.CARD022.ordinal();
        } else if (item instanceof BaseAdapterNineGridCardItem) {
            return CardKeyEnum.CARD023.ordinal();
        } else if (item instanceof BaseAdapterThreeOneItem) {
            return CardKeyEnum.CARD025.ordinal();
        } else if (item instanceof BaseAdapterThreeTwoItem) {
            return CardKeyEnum.CARD026.ordinal();
        } else if (item instanceof BaseAdapterTitleItem) {
            return CardKeyEnum.CARD027.ordinal();
        } else if (item instanceof BaseAdapterGridTwoPictureItem) {
            return CardKeyEnum.CARD028.ordinal();
        } else if (item instanceof BaseAdapterLookMoreItem) {
            return CardKeyEnum.CARD036.ordinal();
        } else if (item instanceof BaseAdapterTipsItem) {
            return CardKeyEnum.CARD037.ordinal();
        } else if (item instanceof BaseAdapterMarqueeItem) {
            return CardKeyEnum.CARD038.ordinal();
        } else if (item instanceof BaseAdapterLineItem) {
            return CardKeyEnum.CARD039.ordinal();
        } else if (item instanceof BaseAdapterListCellItem) {
            return CardKeyEnum.CARD040.ordinal();
        } else if (item instanceof BaseAdapterFourGridItem) {
            return CardKeyEnum.CARD041.ordinal();
        } else if (item instanceof BaseAdapterClickLoadMoreItem) {
            return CardKeyEnum.CARD042.ordinal();
        }
        // Items of any class not listed here share type zero with whichever constant has ordinal
        // zero, so their rows may be handed views built for that card type.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The list passes back as convertView only a view made for the same type, so each item can
        // reuse it for its own layout; getContext comes from DefaultAdapter.
        return getItem(position).getView(getContext(), position, convertView, parent);
    }
}
