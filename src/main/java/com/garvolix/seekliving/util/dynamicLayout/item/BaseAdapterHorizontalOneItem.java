/*
 * Shows a card's details as a single-row GridView with a title label. getView computes a cell
 * width of one third of the display minus margins, and sizes the grid to hold one column per
 * detail with fixed gaps. The grid is backed by CardTopAdapter over the card's configdetail.
 * Tapping a cell opens that detail through DynameicParentClass. Nothing is caught, so a null card
 * or detail list throws out of getView.
 */
package com.garvolix.seekliving.util.dynamicLayout.item;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.util.adapter.CardTopAdapter;
import com.garvolix.seekliving.network.entity.Card;
import com.garvolix.seekliving.network.entity.CardDetail;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.util.dynamicLayout.DynameicParentClass;
import com.garvolix.seekliving.utils.Tools;

/**
 * 分类
 *
 */
public class BaseAdapterHorizontalOneItem extends BaseAdapterItem {
    /**
     * Left null by the no-argument constructor; getView dereferences it without checks, so only
     * the Card constructor yields a usable item.
     */
    private Card card;

    public BaseAdapterHorizontalOneItem() {
    }

    public BaseAdapterHorizontalOneItem(Card card) {
        this.card = card;
    }

    public Card getCard() {
        return card;
    }

    @Override
    public View getView(final Context context, int position, View convertView,
                        ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.dynamic_layout_horizontal_one, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String visname = card.getVisname();
        // Shows the title when there is a name and hides it otherwise.
        if (visname != null && !"".equals(visname)) {
            holder.hot_tv.setText(visname);
            holder.hot_tv.setVisibility(View.VISIBLE);
        } else {
            holder.hot_tv.setVisibility(View.GONE);
        }

        holder.category_grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Throws if configdetail is null, since there is no try block here.
        int size = card.getConfigdetail().size();
        int screenWidth = Tools.getDisplayWidth(context);
        // Cell width is one third of the display after removing 48dp: on a 1080px display where
        // dip2px gives 144 for 48, (1080 - 144) / 3 = 312.
        int itemWidth = (screenWidth - Tools.dip2px(context, 48)) / 3;
        // Grid width spans size cells and size - 1 gaps of 9dp. With 4 details, cells of 312 and a
        // 27px gap, the width is (312 + 27) * 4 - 27 = 1329. With 0 details it comes out at -27.
        int gridviewWidth = (itemWidth + Tools.dip2px(context, 9)) * size
                - Tools.dip2px(context, 9);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        holder.category_grid.setLayoutParams(params);
        holder.category_grid.setColumnWidth(itemWidth);
        holder.category_grid.setHorizontalSpacing(Tools.dip2px(context, 9));
        // NO_STRETCH keeps every column at exactly itemWidth, so setting numColumns to the detail
        // count yields one row whose width matches the computed total.
        holder.category_grid.setStretchMode(GridView.NO_STRETCH);
        holder.category_grid.setNumColumns(size);
        // The adapter receives the application context, the card key and the constant 1; it reads
        // the same list that the click handler indexes.
        holder.category_grid
                .setAdapter(new CardTopAdapter(card.getConfigdetail(), context
                        .getApplicationContext(), card.getCardkey(), 1));

        holder.category_grid
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The position maps straight into configdetail because the adapter was
                        // built over that same list.
                        CardDetail cardDetail = card.getConfigdetail().get(
                                position);
                        DynameicParentClass dynameicParentClass = new DynameicParentClass();
                        dynameicParentClass.openNewActivity(context, cardDetail);
                    }
                });

        return convertView;
    }

    class ViewHolder {
        TextView hot_tv;
        GridView category_grid;

        ViewHolder(View v) {
            hot_tv = (TextView) v.findViewById(R.id.hot_tv);
            category_grid = (GridView) v.findViewById(R.id.category_grid);
        }
    }
}
