/*
 * Renders a labelled Me-screen row with an icon, a title resource, a content string and an
 * optional arrow. keyCode is stored from the type argument and exposed through getKeyCode.
 * setContent changes the text shown on the next bind.
 */
package com.garvolix.seekliving.tab.framentTab.item;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.Tools;

public class MeContentItem extends BaseAdapterItem {
    private int iconRes;
    private String content;
    /**
     * When true the row shows an arrow and gets a pressable selector background.
     */
    private boolean isShowArrow;

    private int titleRes;

    /**
     * Taken from the constructor's type argument and returned by getKeyCode; the row's view never
     * reads it.
     */
    private String keyCode;

    public MeContentItem(int icon, int title, String content, boolean isShowArrow, String type) {
        this.titleRes = title;
        this.content = content;
        iconRes = icon;
        this.isShowArrow = isShowArrow;
        keyCode = type;
    }

    /**
     * Leaves all fields at their Java defaults: null content and key, false for the arrow, and 0
     * for both resource ids.
     */
    public MeContentItem() {
    }

    /**
     * Only stored here; the new text appears when the list next calls getView for this row.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public String getKeyCode() {
        return this.keyCode;
    }

    @Override
    public View getView(Context context, int position, View convertView,
                        ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.layout_item_base_textcontent, parent, false);

            holder = new ViewHolder();
            holder.iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.tv_content = (TextView) view.findViewById(R.id.tv_content);
            holder.iv_arrow = (ImageView) view.findViewById(R.id.iv_arrow);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        ViewGroup.LayoutParams iconParams = holder.iv_icon.getLayoutParams();
        iconParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        iconParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.iv_icon.setLayoutParams(iconParams);
        holder.iv_icon.setImageResource(iconRes);
        holder.iv_icon.setVisibility(View.VISIBLE);

        holder.tv_title.setText(titleRes);
        holder.tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        holder.tv_title.setTextColor(Color.BLACK);

        // Empty content clears the text so a recycled row does not keep another row's value.
        if (!StringUtils.isEmpty(content)) {
            holder.tv_content.setText(content);
        } else {
            holder.tv_content.setText("");
        }
        holder.tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        holder.tv_content.setTextColor(context.getResources().getColor(R.color.app_black9_content_color));

        // The selector background is applied only when the arrow is shown.
        if (isShowArrow) {
            holder.iv_arrow.setVisibility(View.VISIBLE);
            view.setBackgroundResource(R.drawable.listview_item_selector);
        } else {
            holder.iv_arrow.setVisibility(View.GONE);
        }

        // Horizontal padding of 15dp, converted to pixels, with no vertical padding; it is set
        // again on every bind, recycled or not.
        int padding = Tools.dip2px(context, 15);
        view.setPadding(padding, 0, padding, 0);

        return view;
    }

    class ViewHolder {
        ImageView iv_icon;
        TextView tv_title;
        TextView tv_content;
        ImageView iv_arrow;
    }
}
