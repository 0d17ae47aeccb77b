/*
 * Renders a title and a FlowLayout of tag chips, leaving out any tag that matches
 * StringUtil.schoolTag_REGEX. Each bind filters the stored tags into a new local list, clears the
 * flow layout and adds one chip per remaining tag; when no tag remains, a single placeholder chip
 * is shown instead. addNormalLableView builds each chip.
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
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class UserLookLabelItem extends BaseAdapterItem {

    private int titleRes; //标题
    /**
     * Can be null; getView handles null the same way as an empty list and shows the placeholder
     * chip.
     */
    private List<String> lables;

    public UserLookLabelItem(int titleRes, List<String> lables) {
        this.titleRes = titleRes;
        this.lables = lables;
    }

    @Override
    public View getView(Context context, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_userlook_label,
                                                               parent,
                                                               false);
            holder = new ViewHolder();

            holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.my_lable_flow = (FlowLayout) convertView.findViewById(R.id.my_lable_flow);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 标题
        holder.title_tv.setText(titleRes);
        // 我的标签
        List<String> list = new ArrayList<String>();
        if (lables != null && lables.size() > 0) {
            list.clear();
            for (String lable : lables) {
                // A tag is kept only when isInputFromatCorrect returns false for the school tag
                // pattern; for example, with three tags of which one matches, two chips are shown.
                if (!StringUtil.isInputFromatCorrect(lable , StringUtil.schoolTag_REGEX)) {
                    list.add(lable);
                }
            }
        } else {
            list.clear();
        }

        // Both branches clear the flow layout before adding chips, so a recycled row never keeps
        // another row's tags.
        if (list.size() > 0) {
            holder.my_lable_flow.removeAllViews();
            for (String lable : list) {
                holder.my_lable_flow.addView(addNormalLableView(context, lable));
            }
        } else {
            holder.my_lable_flow.removeAllViews();
            // The placeholder text is a fixed literal rather than a string resource, and it uses
            // the same chip style as real tags.
            holder.my_lable_flow.addView(addNormalLableView(context, "还没有标签"));
        }

        return convertView;
    }

    class ViewHolder {
        TextView title_tv; //内容左侧标题
        FlowLayout my_lable_flow; // 标签

        public ViewHolder() {}

    }

    /**
     * Builds a new chip on each call, styled like the chips in UserEditLabelItem: wrap-content
     * size, centered black 13 sp text, padding of 5 and 3 converted through Tools.dip2px, and a
     * gray rounded background.
     */
    private TextView addNormalLableView(Context context, String title) {
        TextView lableContent = new TextView(context);
        lableContent.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                     ViewGroup.LayoutParams.WRAP_CONTENT));
        lableContent.setClickable(true);
        lableContent.setText(title);
        lableContent.setTextColor(Color.BLACK);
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
