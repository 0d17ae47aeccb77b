/*
 * Shows a card's details as one row of cells in a NoScrollGridView, filled by a
 * GridCardItemAdapter over a list copied from the card at construction. Taps forward by the
 * detail's type: html opens a web page, native opens the detail through DynameicParentClass, and
 * every tap then refreshes the local red point with the detail's extra value.
 */
package com.garvolix.seekliving.util.dynamicLayout.item;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.html.HtmlWebViewActivity;
import com.garvolix.seekliving.network.entity.Card;
import com.garvolix.seekliving.network.entity.CardDetail;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.util.adapter.GridCardItemAdapter;
import com.garvolix.seekliving.util.dynamicLayout.DynameicParentClass;
import com.garvolix.seekliving.util.dynamicLayout.DynamicParentOperator;
import com.garvolix.seekliving.util.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 格子卡片
 */
public class BaseAdapterGridCardItem extends BaseAdapterItem {


    private Context mContext;
    private List<CardDetail> clist = new ArrayList<>();
    private Card card;

    public BaseAdapterGridCardItem(Context context, Card card) {
        this.mContext = context;
        this.card = card;
        clist.clear();
        // The copy is taken once; getView sizes the columns from the card's live list but fills
        // the cells from this copy, and a null list makes addAll throw here.
        clist.addAll(card.getConfigdetail());

    }


    @Override
    public View getView(Context context, int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dynamic_layout_grid_card_view, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            // A ColorDrawable of color 0 is fully transparent, so tapping a cell shows no selector
            // highlight.
            holder.one_class_gridView.setSelector(new ColorDrawable(0));
            int size = card.getConfigdetail().size();

            // Column count examples: 3 details give 4 columns with one empty cell; 6 details give
            // 6 columns, so every detail sits in one row.
            if(size <= 4){
                holder.one_class_gridView.setNumColumns(4);//不超过4个时固定显示4列
            }else{
                holder.one_class_gridView.setNumColumns(size);
            }


            // A new adapter is built on each bind, always over the same clist.
            GridCardItemAdapter firstGridItemAdapter = new GridCardItemAdapter(clist,mContext);
            holder.one_class_gridView.setAdapter(firstGridItemAdapter);
            holder.one_class_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    CardDetail cd = clist.get(position);
                    String forwordtype = cd.getForwordtype();
                    if (forwordtype != null) {
                        if ("html".equals(forwordtype)) {
                            // An html detail with a null or empty URL opens nothing, but the red
                            // point below is still refreshed.
                            if (cd.getForwordurl() != null && !cd.getForwordurl().equals("")) {
                                // The web page gets the detail's name as its title and its
                                // remarks; the last argument is empty.
                                HtmlWebViewActivity.start(mContext, cd.getForwordurl(), cd.getDataname(), cd.getRemarks(), "");
                            }
                        } else if ("native".equals(forwordtype)) {
                            DynameicParentClass dynameicParentClass = new DynameicParentClass();
                            dynameicParentClass.openNewActivity(mContext, cd);
                        }
                    }
                    // Runs for every tap, whatever the forward type, including null or unknown
                    // types.
                    new DynamicParentOperator().refreshLocalRedPoint(mContext, cd.getExtra());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    class ViewHolder {
        private NoScrollGridView one_class_gridView;

        ViewHolder(View view) {
            one_class_gridView = (NoScrollGridView) view.findViewById(R.id.one_class_gridView);

        }
    }
}
