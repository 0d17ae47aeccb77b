/*
 * Renders a row of tag chips inside a FlowLayout, one chip per string in the tags list. Each bind
 * rebuilds the chips from whatever list is current, so a list passed to setTags shows at the next
 * getView. addNormalLableView creates each chip as a plain TextView with a gray rounded
 * background.
 */
package com.garvolix.seekliving.ui.user.item;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.util.textslider.FlowLayout;
import com.garvolix.seekliving.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class UserEditLabelItem extends BaseAdapterItem {

    /**
     * The constructor replaces this initial list with the caller's own instance, so later changes
     * the caller makes to that list appear on the next bind.
     */
    private List<String> tags = new ArrayList<String>();

    public UserEditLabelItem(List<String> tags) {
        this.tags = tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    @Override
    public View getView(Context context, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_useredit_label,
                                                               parent,
                                                               false);
            holder = new ViewHolder();
            holder.my_lable_flow = (FlowLayout) convertView.findViewById(R.id.my_lable_flow);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 标签
        // Existing chips are removed first, so a rebound row neither duplicates them nor keeps
        // the chips of tags it no longer has.
        holder.my_lable_flow.removeAllViews();
        // With an empty list the flow layout is left with no children after the removal above, and
        // no placeholder chip is added.
        if (tags.size() > 0) {
            for (String tag : tags) {
                holder.my_lable_flow.addView(addNormalLableView(context, tag));
            }
        }

        return convertView;
    }

    class ViewHolder {
        /* 标签 */
        FlowLayout my_lable_flow;

        public ViewHolder() {}

    }

    /**
     * Creates a new chip on every call; chips are never reused, since each bind discards the
     * previous ones with removeAllViews.
     */
    private TextView addNormalLableView(Context context, String title) {
        TextView lableContent = new TextView(context);
        lableContent.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                     ViewGroup.LayoutParams.WRAP_CONTENT));
        lableContent.setClickable(true);
        lableContent.setText(title);
        lableContent.setTextColor(Color.BLACK);
        // The one-argument setTextSize uses scaled pixels, so chips use 13 sp text.
        lableContent.setTextSize(13);
        // The chip's tag starts as the text "false"; nothing in this class reads it back.
        lableContent.setTag("false"); // 初始状态为false
        int paddingW = Tools.dip2px(context, 5);
        int paddingH = Tools.dip2px(context, 3);
        lableContent.setPadding(paddingW, paddingH, paddingW, paddingH);
        lableContent.setBackgroundResource(R.drawable.gray_rounded_bg);
        lableContent.setGravity(Gravity.CENTER);
        return lableContent;
    }

}
