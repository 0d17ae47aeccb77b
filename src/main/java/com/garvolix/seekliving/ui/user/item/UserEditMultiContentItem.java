/*
 * Renders a configurable row with an optional leading icon, a title, content text capped at a
 * given number of lines and an optional trailing arrow. Every display option is fixed at
 * construction; only the content can change afterwards, through setContent, and the new text shows
 * at the next bind. getKeyCode returns the string given at construction, so callers can tell which
 * row an item is.
 */
package com.garvolix.seekliving.ui.user.item;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;

public class UserEditMultiContentItem extends BaseAdapterItem {

    private int titleRes; // 标题
    private String content; // 内容
    private int iconRes; // 前面小图标
    private boolean isShowIcon; // 是否显示前面小图标
    private boolean isShowArrow;// 是否显示右手图标

    /**
     * Not used for drawing; it is only read back through getKeyCode.
     */
    private String keyCode; // 用来标示具体是哪个类型

    /**
     * Passed to setMaxLines on each bind, with the end of the text replaced by an ellipsis when it
     * runs past that many lines.
     */
    private int maxCountLine; // 最大行数

    /**
     * Leaves every field at its Java default: titleRes and iconRes 0, content and keyCode null,
     * both flags false and maxCountLine 0.
     */
    public UserEditMultiContentItem() {}

    public UserEditMultiContentItem(int iconRes,
                                    int titleRes,
                                    String content,
                                    boolean isShowIcon,
                                    boolean isShowArrow,
                                    String keyCode,
                                    int maxCountLine) {
        this.titleRes = titleRes;
        this.content = content;
        this.iconRes = iconRes;
        this.isShowIcon = isShowIcon;
        this.isShowArrow = isShowArrow;
        this.keyCode = keyCode;
        this.maxCountLine = maxCountLine;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getKeyCode() {
        return keyCode;
    }

    @Override
    public View getView(Context context, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                                        .inflate(R.layout.layout_item_base_multi_content,
                                                 parent,
                                                 false);
            holder = new ViewHolder();

            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 小图标
        ViewGroup.LayoutParams layoutParams = holder.iv_icon.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.iv_icon.setLayoutParams(layoutParams);
        if (isShowIcon) {
            holder.iv_icon.setImageResource(iconRes);
            holder.iv_icon.setVisibility(View.VISIBLE);
        } else {
            holder.iv_icon.setVisibility(View.GONE);
        }
        // 标题
        holder.tv_title.setText(titleRes);
        holder.tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        holder.tv_title.setTextColor(Color.BLACK);
        // 内容
        if (!StringUtil.isEmpty(content)) {
            holder.tv_content.setText(content);
        } else {
            holder.tv_content.setText("");
        }
        holder.tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        holder.tv_content.setTextColor(Color.BLACK);
        // For example, with maxCountLine 3 a text that wraps to five lines shows three, the third
        // ending in an ellipsis.
        holder.tv_content.setMaxLines(maxCountLine);
        holder.tv_content.setEllipsize(TextUtils.TruncateAt.END);
        // 箭头
        if (isShowArrow) {
            holder.iv_arrow.setVisibility(View.VISIBLE);
            // Only rows with an arrow get the selector background, which gives them a pressed
            // look.
            convertView.setBackgroundResource(R.drawable.listview_item_selector);
        } else {
            holder.iv_arrow.setVisibility(View.GONE);
        }

        // 自定义布局使用setPadding设置长度，单位默认是像素无法适应多屏，可定义一个适配器
        int paddingW = Tools.dip2px(context, 13);
        int paddingH = Tools.dip2px(context, 15);
        convertView.setPadding(paddingW, paddingH, paddingW, paddingH);

        return convertView;
    }

    class ViewHolder {
        ImageView iv_icon; // 左侧小图标
        TextView tv_title; // 标题
        TextView tv_content; // 内容
        ImageView iv_arrow; // 最右侧图标

        public ViewHolder() {}

    }
}
