/*
 * Binds one title/value row of an edit form. The row shows a title from a string resource, the
 * current content or an empty value, an optional hint, an optional red star and an arrow that is
 * always visible. The caller identifies the row through keyCode and changes its value with
 * setContent. The new value appears the next time the adapter calls getView.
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
import com.garvolix.seekliving.utils.StringUtil;

public class ProductionEditContentItem extends BaseAdapterItem {

    private int titleRes;
    private int contentHintRes;
    private String content;
    private boolean isShowRedStar;
    /**
     * Opaque identifier supplied by the caller and returned unchanged by getKeyCode; this class
     * never reads it otherwise.
     */
    private String keyCode;

    public ProductionEditContentItem(int titleRes, String content, int contentHintRes, boolean isShowRedStar, String keyCode) {
        this.titleRes = titleRes;
        this.content = content;
        this.isShowRedStar = isShowRedStar;
        this.contentHintRes = contentHintRes;
        this.keyCode = keyCode;
    }

    public String getKeyCode() {
        return keyCode;
    }

    /**
     * Only stores the value; the visible text changes when the row is bound again.
     */
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public View getView(Context context, int postion, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_base_content, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.redstar_tv = (TextView) convertView.findViewById(R.id.redstar_tv);
            viewHolder.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Size and colour are set on every bind rather than only at inflation, so every reused
        // view gets the same styling.
        viewHolder.tv_title.setText(titleRes);
        viewHolder.tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        viewHolder.tv_title.setTextColor(Color.BLACK);

        if (!StringUtil.isEmpty(content)) {
            viewHolder.tv_content.setText(content);
        } else {
            // An empty string is set explicitly so that a recycled view drops its old text, which
            // lets the hint show.
            viewHolder.tv_content.setText("");
        }

        viewHolder.tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        viewHolder.tv_content.setTextColor(Color.BLACK);
        // A hint resource of 0 means no hint is set for this row.
        if (contentHintRes != 0)
            viewHolder.tv_content.setHint(contentHintRes);
        viewHolder.tv_content.setHintTextColor(context.getResources().getColor(R.color.app_black9_content_color));

        if (isShowRedStar) {
            viewHolder.redstar_tv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.redstar_tv.setVisibility(View.GONE);
        }

        // The arrow and selector background are applied on every bind with no condition, unlike
        // the resume items that honour isShowArrow.
        viewHolder.iv_arrow.setVisibility(View.VISIBLE);
        convertView.setBackgroundResource(R.drawable.listview_item_selector);

        return convertView;
    }

    class ViewHolder {
        TextView tv_title;
        TextView tv_content;
        TextView redstar_tv;
        private ImageView iv_arrow;
    }
}
