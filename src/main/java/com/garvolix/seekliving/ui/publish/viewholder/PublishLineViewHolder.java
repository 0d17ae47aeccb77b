/*
 * Binds a divider row of a publish form, where the row's stored height in dp sets the divider's
 * pixel height and also picks its colour. setData must run before onBindData, because onBindData
 * reads the stored property.
 */
package com.garvolix.seekliving.ui.publish.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.FormMetaProperty;
import com.garvolix.seekliving.ui.base.adapter.item.BaseRecyclerHolder;
import com.garvolix.seekliving.utils.Tools;

public class PublishLineViewHolder extends BaseRecyclerHolder {
    private View line;
    private Context mContext;
    private FormMetaProperty formMetaAttributes;

    public PublishLineViewHolder(Context context, LayoutInflater inflater, ViewGroup container) {
        super(inflater.inflate(R.layout.layout_item_base_line, container, false));
        mContext = context;
        line = (View) getItemView().findViewById(R.id.line);

    }

    public void setData(FormMetaProperty formMetaAttributes) {
        this.formMetaAttributes = formMetaAttributes;
    }

    @Override
    public void onBindData(int position) {

        // Heights above 1 dp draw a spacer in the app background colour, and 1 dp or less draws a
        // gray rule. For example, 10 gives a 10 dp spacer and 0.5 gives a thin gray hairline.
        float formHeight = formMetaAttributes.getFormHeight();
        ViewGroup.LayoutParams linelayoutParams = line.getLayoutParams();
        linelayoutParams.height = Tools.dip2px(mContext, formHeight);
        line.setLayoutParams(linelayoutParams);

        if (formHeight > 1) {
            line.setBackgroundResource(R.color.app_bg_color);
        } else {
            line.setBackgroundResource(R.color.gray_line_color);
        }

    }
}
