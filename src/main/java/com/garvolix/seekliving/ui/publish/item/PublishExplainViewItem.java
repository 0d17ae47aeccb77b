/*
 * Renders a read-only explanation row that shows an optional icon and the property's single value
 * as gray 14sp text on the app background, with the arrow hidden. The image loader is taken once
 * in the constructor and used on each bind.
 */
package com.garvolix.seekliving.ui.publish.item;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.FormMetaProperty;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;

public class PublishExplainViewItem extends BaseAdapterItem {

    private FormMetaProperty formMetaAttributes;//属性标记集合
    /**
     * Loader instance kept for the small-icon loads in getView.
     */
    private ImageLoaderUtil imageLoaderUtil;

    public PublishExplainViewItem(FormMetaProperty formMetaAttributes) {
        this.formMetaAttributes = formMetaAttributes;
        imageLoaderUtil = ImageLoaderUtil.getInstance();
    }

    public FormMetaProperty getFormMetaAttributes() {
        return formMetaAttributes;
    }

    public void setFormMetaAttributes(FormMetaProperty formMetaAttributes) {
        this.formMetaAttributes = formMetaAttributes;
    }

    @Override
    public View getView(Context context, int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.layout_item_base_text, parent, false);

            holder = new ViewHolder();

            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);//图标

            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);//说明

            holder.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The icon is forced to a 20dp square on every bind, whatever size the layout declares.
        ViewGroup.LayoutParams params = holder.iv_icon.getLayoutParams();
        params.width = Tools.dip2px(context, 20);
        params.height = Tools.dip2px(context, 20);
        holder.iv_icon.setLayoutParams(params);

        String icon = formMetaAttributes.getFormIcon();
        // With a URL, the icon is loaded using the small-image options. Without one, the default
        // drawable replaces any image left by a recycled view, and the icon is hidden.
        if (!StringUtil.isEmpty(icon)) {
            imageLoaderUtil.displayImage(context, icon, holder.iv_icon, imageLoaderUtil.getSmallOptions());
            holder.iv_icon.setVisibility(View.VISIBLE);
        } else {
            holder.iv_icon.setImageResource(R.drawable.default_small_log);
            holder.iv_icon.setVisibility(View.GONE);
        }

        // The explanation text comes from the single value, not from the form name.
        String des = formMetaAttributes.getSigleValue();
        holder.tv_title.setText(des);
        // Color, size and the hidden arrow are set on each bind, so every row built by this item
        // looks the same whatever the view showed before.
        holder.tv_title.setTextColor(context.getResources().getColor(R.color.app_black9_content_color));
        holder.tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);

        holder.iv_arrow.setVisibility(View.GONE);

        convertView.setBackgroundResource(R.color.app_bg_color);

        return convertView;
    }

    class ViewHolder {
        //图标
        private ImageView iv_icon;
        //标题
        private TextView tv_title;

        //箭头
        private ImageView iv_arrow;
    }

}
