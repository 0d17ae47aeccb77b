/*
 * Shows a list of cards inside one row by handing them to DynamicParentOperator, which builds the
 * card views into a container; the holder keeps only that container.
 */
package com.garvolix.seekliving.tab.framentTab.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.Card;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.util.dynamicLayout.DynamicParentOperator;

import java.util.ArrayList;

public class MeCardItem extends BaseAdapterItem {
    /**
     * Card list rendered by this row; it is held as given, not copied here.
     */
    private ArrayList<Card> cards;

    public MeCardItem(ArrayList<Card> cards) {
        this.cards = cards;
    }

    @Override
    public View getView(Context context, int position, View convertView,
                        ViewGroup parent) {
        ViewHolder holder = null;
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.hread_view,
                    parent, false);
            holder = new ViewHolder();
            holder.one_container = (LinearLayout) view.findViewById(R.id.one_container);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Cleared first because a recycled row still holds the card views built for an earlier
        // bind.
        holder.one_container.removeAllViews();
        // A fresh operator is made on each bind and given the context, the emptied container and
        // this item's card list.
        new DynamicParentOperator().addCardView(context, holder.one_container, cards);
        return view;
    }

    class ViewHolder {
        LinearLayout one_container;
    }
}
