/*
 * Supplies a list adapter whose rows are mixed BaseAdapterItem objects: dynamic card items from
 * the card-layout package, plus Me-screen rows such as content, auth, head and title rows.
 * getItemViewType picks each row's type from its runtime class. Card items get a CardKeyEnum
 * ordinal, and Me rows get a ViewType value, and those values start right after the last ordinal.
 * getView hands the row to the item itself, so each item inflates and binds its own layout.
 * ViewType values are computed from the static cardcount when that enum is first loaded, so an
 * adapter must be constructed before ViewType is first touched.
 */
package com.garvolix.seekliving.tab.framentTab.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.network.entity.CardKeyEnum;
import com.garvolix.seekliving.tab.framentTab.item.MeAuthItem;
import com.garvolix.seekliving.tab.framentTab.item.MeCardItem;
import com.garvolix.seekliving.tab.framentTab.item.MeContentItem;
import com.garvolix.seekliving.tab.framentTab.item.MeHeadItem;
import com.garvolix.seekliving.tab.framentTab.item.MeImageItem;
import com.garvolix.seekliving.tab.framentTab.item.MeSchoolHeadItem;
import com.garvolix.seekliving.tab.framentTab.item.MeTitleItem;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterLine10Item;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterLine5Item;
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

public class MeAdapter extends DefaultAdapter<BaseAdapterItem> {
    /**
     * Number of CardKeyEnum constants, which is the first type value ViewType may use; it starts
     * at 0 and only the constructor fills it in.
     */
    private static int cardcount = 0;

    public MeAdapter(Context context) {
        super(context);
        // ViewType constants read this value only once, when that enum is first loaded, so it has
        // to be set before then for their types to sit above the card ordinals.
        cardcount = CardKeyEnum.values().length;
    }

    /**
     * The type range covers every card ordinal plus the nine ViewType offsets: with N card keys
     * the valid types run from 0 to N + 8, and ListView needs every getItemViewType result to fall
     * inside that range.
     */
    @Override
    public int getViewTypeCount() {
        return ViewType.values().length + CardKeyEnum.values().length;
    }

    /**
     * Checks run top to bottom and the first instanceof match wins, so an item class that extends
     * one tested earlier gets the earlier type; card items map to their CardKeyEnum ordinal, Me
     * rows to a ViewType value.
     */
    @Override
    public int getItemViewType(int position) {
        BaseAdapterItem adapterItem = getItem(position);
        if (adapterItem instanceof BaseAdapterTwoItem)
            return CardKeyEnum.CARD001.ordinal();
        if (adapterItem instanceof BaseAdapterBannerItem)
            return CardKeyEnum.CARD002.ordinal();
        if (adapterItem instanceof BaseAdapterOneItem)
            return CardKeyEnum.CARD004.ordinal();
        // One item class serves two card layouts: a card key equal to CARD005's value picks the
        // CARD005 type, and any other key falls to CARD012.
        if (adapterItem instanceof BaseAdapterHorizontalOneItem) {
            if (((BaseAdapterHorizontalOneItem) adapterItem).getCard().getCardkey().equals(CardKeyEnum.CARD005.getValue())) {
                return CardKeyEnum.CARD005.ordinal();
            } else {
                return CardKeyEnum.CARD012.ordinal();
            }
        }

        if (adapterItem instanceof BaseAdapterHorizontalSmoothItem)
            return CardKeyEnum.CARD006.ordinal();
        if (adapterItem instanceof BaseAdapterNewsItem)
            return CardKeyEnum.CARD007.ordinal();
        if (adapterItem instanceof BaseAdapterFourItem)
            return CardKeyEnum.CARD008.ordinal();
        if (adapterItem instanceof BaseAdapterGridMutilItem)
            return CardKeyEnum.CARD009.ordinal();
        if (adapterItem instanceof BaseAdapterPostItem)
            return CardKeyEnum.CARD011.ordinal();
        // Same split as above: a three-item card whose key equals CARD014's value gets that type,
        // and every other key gets CARD015.
        if (adapterItem instanceof BaseAdapterThreeItem) {
            if (((BaseAdapterThreeItem) adapterItem).getCard().getCardkey().equals(CardKeyEnum.CARD014.getValue())) {
                return CardKeyEnum.CARD014.ordinal();
            } else {
                return CardKeyEnum.CARD015.ordinal();
            }
        }
        if (adapterItem instanceof BaseAdapterImageTitleOneItem)
            return CardKeyEnum.CARD016.ordinal();
        if (adapterItem instanceof BaseAdapterFourCaseTypeItem)
            return CardKeyEnum.CARD017.ordinal();
        if (adapterItem instanceof BaseAdapterNBBAIItem)
            return CardKeyEnum.CARD018.ordinal();
        if (adapterItem instanceof BaseAdapterProductBrandItem)
            return CardKeyEnum.CARD019.ordinal();
        if (adapterItem instanceof BaseAdapterTimeLimitSaleItem)
            return CardKeyEnum.CARD020.ordinal();
        if (adapterItem instanceof BaseAdapterTabItem)
            return CardKeyEnum.CARD021.ordinal();
        if (adapterItem instanceof BaseAdapterGridCardItem)
            return CardKeyEnum.CARD022.ordinal();
        if (adapterItem instanceof BaseAdapterNineGridCardItem)
            return CardKeyEnum.CARD023.ordinal();

        if (adapterItem instanceof BaseAdapterThreeOneItem)
            return CardKeyEnum.CARD025.ordinal();
        if (adapterItem instanceof BaseAdapterThreeTwoItem)
            return CardKeyEnum.CARD026.ordinal();
        if (adapterItem instanceof BaseAdapterTitleItem)
            return CardKeyEnum.CARD027.ordinal();
        if (adapterItem instanceof BaseAdapterGridTwoPictureItem)
            return CardKeyEnum.CARD028.ordinal();

        if (adapterItem instanceof BaseAdapterLookMoreItem)
            return CardKeyEnum.CARD036.ordinal();
        if (adapterItem instanceof BaseAdapterTipsItem)
            return CardKeyEnum.CARD037.ordinal();
        if (adapterItem instanceof BaseAdapterMarqueeItem)
            return CardKeyEnum.CARD038.ordinal();
        if (adapterItem instanceof BaseAdapterLineItem)
            return CardKeyEnum.CARD039.ordinal();
        if (adapterItem instanceof BaseAdapterListCellItem)
            return CardKeyEnum.CARD040.ordinal();

        if (adapterItem instanceof BaseAdapterFourGridItem)
            return CardKeyEnum.CARD041.ordinal();
        if (adapterItem instanceof BaseAdapterClickLoadMoreItem)
            return CardKeyEnum.CARD042.ordinal();

        // Me-screen rows are tested after all card checks; their types are cardcount plus an
        // offset, e.g. with N card keys Content is N and Line5 is N + 8, so they stay clear of
        // every card ordinal.
        if (getItem(position) instanceof MeContentItem) {
            return ViewType.Content.getType();
        } else if (getItem(position) instanceof MeAuthItem) {
            return ViewType.Auth.getType();
        } else if (getItem(position) instanceof MeHeadItem) {
            return ViewType.Head.getType();
        } else if (getItem(position) instanceof MeSchoolHeadItem) {
            return ViewType.SchoolHead.getType();
        } else if (getItem(position) instanceof BaseAdapterLine10Item) {
            return ViewType.Line10.getType();
        } else if (getItem(position) instanceof BaseAdapterLine5Item) {
            return ViewType.Line5.getType();
        } else if (getItem(position) instanceof MeTitleItem) {
            return ViewType.Title.getType();
        } else if (getItem(position) instanceof MeImageItem) {
            return ViewType.Image4.getType();
        } else if (getItem(position) instanceof MeCardItem) {
            return ViewType.Card.getType();
        }
        // Items that match no check report type 0, the same type as whichever card key has ordinal
        // 0.
        return 0;
    }

    /**
     * Inflation and binding are left to the row item; ListView only recycles a convertView between
     * rows that report the same type, which is what lets each item read the recycled view's tag as
     * its own holder.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItem(position).getView(getContext(), position, convertView, parent);
    }

    /**
     * Type values for the Me-screen rows; each constant stores cardcount plus its offset once, at
     * enum initialization, and never changes afterwards, so Title, for instance, stays at
     * cardcount + 5 as it stood at that moment.
     */
    public static enum ViewType {
        Content(cardcount),
        Auth(cardcount + 1),
        Head(cardcount + 2),
        Line10(cardcount + 3),
        SchoolHead(cardcount + 4),
        Title(cardcount + 5),
        Image4(cardcount + 6),
        Card(cardcount + 7),
        Line5(cardcount + 8), ;

        private int type;

        ViewType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
