/*
 * Renders a card as a single title row from its first detail entry, with fixed text size, colour
 * and padding, and an optional background colour taken from the entry's remarks.
 */
package com.garvolix.seekliving.util.dynamicLayout.item;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.Card;
import com.garvolix.seekliving.network.entity.CardDetail;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.List;
import java.util.Map;

public class BaseAdapterTitleItem extends BaseAdapterItem {

    /**
     * Card whose first detail entry supplies the title text and background colour.
     */
    private Card card;

    public BaseAdapterTitleItem(Card card) {
        this.card = card;
    }

    @Override
    public View getView(Context context, int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_item_base_text, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Both default to empty, so a card with no entries shows a blank title and leaves the
        // background untouched.
        String dataname = "", bgColor = "";
        List<CardDetail> details = card.getConfigdetail();
        if (details != null && details.size() > 0) {
            CardDetail cardDetail = details.get(0);
            dataname = cardDetail.getDataname();
            String remarks = cardDetail.getRemarks();
            if (!StringUtil.isEmpty(remarks)) {
                Map<String, String> previewParamMap = StringUtil.formatToMap(remarks);
                if (previewParamMap.containsKey("bgColor")) {
                    bgColor = previewParamMap.get("bgColor");
                }
            }
        }

        // Size, colour and padding are reapplied on every bind, so they override whatever the
        // layout itself declares.
        holder.tv_title.setText(dataname);
        int padding_vertical = Tools.dip2px(context, 8);
        int padding_horizontal = Tools.dip2px(context, 15);
        holder.tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        holder.tv_title.setTextColor(context.getResources().getColor(R.color.app_black_content_color));
        view.setPadding(padding_horizontal, padding_vertical, padding_horizontal, padding_vertical);
        // bgColor is stored without the leading '#', so "FF6600" becomes "#FF6600".
        // Color.parseColor throws IllegalArgumentException for anything that is not 6 or 8 hex
        // digits, and nothing here catches it. When bgColor is absent, a recycled view keeps the
        // background set by its previous bind.
        if (!StringUtil.isEmpty(bgColor)) {
            view.setBackgroundColor(Color.parseColor("#" + bgColor)) ;
        }
        return view;
    }

    class ViewHolder {
        TextView tv_title;
        public ViewHolder(View view) {
            this.tv_title = (TextView) view.findViewById(R.id.tv_title);
        }
    }
}
