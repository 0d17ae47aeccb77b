/*
 * Renders one dynamic-layout card as a list row: an optional title above a non-scrolling grid of
 * the card's detail entries. getView inflates or recycles the row through a tag-held ViewHolder.
 * It binds the title and a fresh CardTwoAdapter over the card's config detail list. It then wires
 * grid clicks so the tapped entry from that same list is handed to DynameicParentClass to open a
 * new screen.
 */
package com.garvolix.seekliving.util.dynamicLayout.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.adapter.CardTwoAdapter;
import com.garvolix.seekliving.network.entity.Card;
import com.garvolix.seekliving.network.entity.CardDetail;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.util.dynamicLayout.DynameicParentClass;
import com.garvolix.seekliving.util.widget.NoScrollGridView;
import com.garvolix.seekliving.utils.StringUtil;

public class BaseAdapterTwoItem extends BaseAdapterItem {

    private Context mContext;
    /**
     * Card read by every getView call; only the two-argument constructor sets it.
     */
    private Card card;

    public BaseAdapterTwoItem() {
    }

    public BaseAdapterTwoItem(Context context, Card card) {
        this.mContext = context;
        this.card = card;
    }

    @Override
    public View getView(final Context context, int position, View convertView,
            ViewGroup parent) {
        // 一个卡片将一个标题+一个列表。有这个数组组成
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.dynamic_layout_two_card, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 标题设置：
        holder.two_hot.setVisibility(View.GONE);
        // The title was hidden just before this read because a recycled row may still show a
        // previous card's title; it reappears only for a non-empty visname.
        String visname = card.getVisname();
        if (!StringUtil.isEmpty(visname)) {
            holder.two_hot.setText(visname);
            holder.two_hot.setVisibility(View.VISIBLE);
        }
        // 加载布局的适配
        holder.two_gridview.setAdapter(new CardTwoAdapter(card
                .getConfigdetail(), context, card.getCardkey()));
        // 设置列表的点击事件:
        holder.two_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // The grid position indexes the same config detail list given to CardTwoAdapter,
                // so tapping grid entry 2 opens element 2 of that list.
                CardDetail cardDetail = (CardDetail) card.getConfigdetail().get(position);
                DynameicParentClass parentClass = new DynameicParentClass();
                // Opens with the constructor's context, not the context passed to getView.
                parentClass.openNewActivity(mContext,
                        cardDetail);
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView two_hot;
        NoScrollGridView two_gridview;

        public ViewHolder(View convertView) {
            two_hot = (TextView) convertView.findViewById(R.id.two_hot);
            two_gridview = (com.garvolix.seekliving.util.widget.NoScrollGridView) convertView
                    .findViewById(R.id.two_gridview);
        }
    }
}
