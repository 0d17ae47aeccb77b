/*
 * Renders a generic editable row: an optional icon, a title from a string resource, a content text
 * and an optional arrow. keyCode is not drawn; callers read it through getKeyCode to tell rows
 * apart, and setContent changes the text used by the next getView. Each getView call resets the
 * icon to wrap-content size, the row to full width, and the row padding to 13dp at the sides and
 * 15dp at top and bottom. That reset overrides whatever a reused view carried.
 */
package com.garvolix.seekliving.ui.user.item;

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
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;

public class UserEditContentItem extends BaseAdapterItem {
    private int titleRes;
    private String content;
    private int iconRes;
    private boolean isShowIcon;
    private boolean isShowArrow;
    /**
     * Only returned by getKeyCode; getView never reads it.
     */
    private String keyCode; //key

    public UserEditContentItem(){
    }

    public UserEditContentItem(int iconRes,int titleRes, String content,boolean isShowIcon,boolean isShowArrow,String keyCode){
        this.titleRes = titleRes;
        this.content = content;
        this.iconRes = iconRes;
        this.isShowIcon = isShowIcon;
        this.isShowArrow = isShowArrow;
        this.keyCode = keyCode;
    }

    /**
     * Takes effect on the next getView call; it does not redraw a row already on screen.
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the key given to the constructor; the no-argument constructor leaves it null.
     */
    public String getKeyCode() {
        return keyCode;
    }

    @Override
    public View getView(Context context, int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated and cached in the tag; otherwise the cached holder is taken from
        // the reused view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_base_textcontent, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The icon size is reset to wrap content on every bind, so the drawable decides the icon's
        // size.
        ViewGroup.LayoutParams layoutParams1 = viewHolder.iv_icon.getLayoutParams();
        layoutParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams1.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        viewHolder.iv_icon.setLayoutParams(layoutParams1);
        // A hidden icon keeps whatever drawable it held before; only its visibility changes.
        if (isShowIcon) {
            viewHolder.iv_icon.setImageResource(iconRes);
            viewHolder.iv_icon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_icon.setVisibility(View.GONE);
        }

        // titleRes must be a valid string resource id, because setText(int) looks it up; the
        // no-argument constructor leaves it 0.
        viewHolder.tv_title.setText(titleRes);
        viewHolder.tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        viewHolder.tv_title.setTextColor(Color.BLACK);
        // Empty or null content clears the field instead of showing stale text.
        if (!StringUtil.isEmpty(content)) {
            viewHolder.tv_content.setText(content);
        } else {
            viewHolder.tv_content.setText("");
        }
        viewHolder.tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        viewHolder.tv_content.setTextColor(Color.BLACK);

        // Rows with an arrow also get the listview_item_selector background.
        if (isShowArrow) {
            viewHolder.iv_arrow.setVisibility(View.VISIBLE);
            convertView.setBackgroundResource(R.drawable.listview_item_selector);
        } else {
            viewHolder.iv_arrow.setVisibility(View.GONE);
        }

        // The layout params are not null here, because the row was inflated with its parent as
        // root and not attached. That is why parent must not be null on the first call.
        ViewGroup.LayoutParams layoutParams2 = convertView.getLayoutParams();
        layoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        convertView.setLayoutParams(layoutParams2);

        // dip2px turns 13dp and 15dp into pixels for this screen, and the padding is set on the
        // whole row.
        int padding_leftAndright = Tools.dip2px(context, 13);
        int padding_topAndbottom = Tools.dip2px(context, 15);
        convertView.setPadding(padding_leftAndright, padding_topAndbottom, padding_leftAndright, padding_topAndbottom);

        return convertView;
    }

    class ViewHolder {
        ImageView iv_icon;
        TextView tv_title;
        TextView tv_content;
        ImageView iv_arrow;
    }
}
