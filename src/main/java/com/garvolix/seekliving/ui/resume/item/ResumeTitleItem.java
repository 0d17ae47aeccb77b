/*
 * Renders a section title row with 17 sp black text, an optional right-hand image and a matching
 * background. It also exposes a string key so its owner can tell title rows apart. All content is
 * fixed at construction, and getView only reapplies it to a new or recycled row.
 */
package com.garvolix.seekliving.ui.resume.item;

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
import com.garvolix.seekliving.utils.Tools;

public class ResumeTitleItem extends BaseAdapterItem
{

    class ViewHolder
    {
        ImageView iv_icon;
        TextView tv_title;
        ImageView iv_arrow;
    }

    private int titleRes;
    private int rightRes;
    private boolean isShowRight;
    /**
     * Not used for display; it is only returned by getKeyCode.
     */
    private String keyCode;

    public ResumeTitleItem(int titleRes, int rightRes, boolean isShowRight, String keyCode)
    {
        this.titleRes = titleRes;
        this.rightRes = rightRes;
        this.isShowRight = isShowRight;
        this.keyCode = keyCode;
    }

    public String getKeyCode()
    {
        return keyCode;
    }

    @Override
    public View getView(Context context, int position, View convertView, final ViewGroup parent)
    {
        ViewHolder holder = null;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_base_text, parent, false);
            holder = new ViewHolder();

            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // Size, text and colour are set on every bind, because a recycled row may have been styled
        // differently.
        holder.tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        holder.tv_title.setText(titleRes);
        holder.tv_title.setTextColor(Color.parseColor("#000000"));

        // The arrow is hidden by default. When it is shown, it uses rightRes and a selector
        // background that gives touch feedback; otherwise the background is plain white.
        holder.iv_arrow.setVisibility(View.GONE);
        if (isShowRight)
        {
            holder.iv_arrow.setVisibility(View.VISIBLE);
            holder.iv_arrow.setImageResource(rightRes);
            convertView.setBackgroundResource(R.drawable.listview_item_selector);
        }
        else
        {
            convertView.setBackgroundResource(R.color.app_white_color);
        }

        // The padding applied is the pixel value for 13 dp on the left and right, with no vertical
        // padding.
        int padding = Tools.dip2px(context, 10);
        padding = Tools.dip2px(context, 13); 
        convertView.setPadding(padding, 0, padding, 0);

        return convertView;

    }

}
