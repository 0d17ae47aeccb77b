/*
 * Shows a card's details as cells of a non-scrolling grid, using one FourGridAdapter built in the
 * constructor over a copy of the card's detail list. Tapping a cell opens that detail through a
 * DynameicParentClass set up with the group and ID list given to the constructor, then refreshes
 * the local red point with the detail's extra value.
 */
package com.garvolix.seekliving.util.dynamicLayout.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.Card;
import com.garvolix.seekliving.network.entity.CardDetail;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.util.dynamicLayout.DynameicParentClass;
import com.garvolix.seekliving.util.dynamicLayout.DynamicParentOperator;
import com.garvolix.seekliving.util.dynamicLayout.adapter.FourGridAdapter;
import com.garvolix.seekliving.util.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 4宫格卡片
 */
public class BaseAdapterFourGridItem extends BaseAdapterItem {
    private FourGridAdapter fourGridAdapter;
    private List<CardDetail> clist = new ArrayList<>();
    private Context mContext;
    private String group;
    /**
     * The constructor replaces this with the caller's list, so the reference is shared with the
     * caller.
     */
    private ArrayList<String> neteaseImIds = new ArrayList<>();

    public BaseAdapterFourGridItem(Context context, Card card,String group,ArrayList<String> netease) {
        this.group=group;
        this.neteaseImIds=netease;
        this.mContext = context;
        clist.clear();
        // Requires card.getConfigdetail() to be non-null, since addAll reads it directly; the copy
        // is taken once, so later changes to the card's list do not reach the grid.
        clist.addAll(card.getConfigdetail());
        // One adapter per item, reused on every bind instead of being rebuilt.
        fourGridAdapter = new FourGridAdapter(mContext, clist);
    }

    @Override
    public View getView(Context context, final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dynamic_layout_item_four_grid, parent, false);
            holder = new ViewHolder();
            holder.four_gv = (NoScrollGridView) convertView.findViewById(R.id.four_gv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The adapter and listener are set on every bind, so a recycled grid always shows and
        // handles this item's cells.
        holder.four_gv.setAdapter(fourGridAdapter);
        holder.four_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This position is the tapped cell's index in clist and shadows getView's own
                // position argument.
                CardDetail cd = clist.get(position);
                new DynameicParentClass(group,neteaseImIds).openNewActivity(mContext, cd);
                new DynamicParentOperator().refreshLocalRedPoint(mContext, cd.getExtra());
            }
        });

        return convertView;
    }

    class ViewHolder {
        NoScrollGridView four_gv;
    }
}
