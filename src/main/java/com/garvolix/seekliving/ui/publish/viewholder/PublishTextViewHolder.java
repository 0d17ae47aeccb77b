/*
 * Shows one form property as a read-only row with an optional icon, the property name as title and
 * its single value as content. setData must run before onBindData, because it supplies both the
 * property and the image loader that binding uses. The getter and setter pair only reads or swaps
 * the property.
 */
package com.garvolix.seekliving.ui.publish.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.FormMetaProperty;
import com.garvolix.seekliving.ui.base.adapter.item.BaseRecyclerHolder;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;

/**
 * 编辑页面基本属性项item
 *
 */

public class PublishTextViewHolder extends BaseRecyclerHolder {

    private Context mContext;
    private ImageView iv_icon;
    private TextView tv_title;
    private TextView tv_content;
    private ImageView iv_arrow;

    private FormMetaProperty formMetaAttributes;
    /**
     * Filled in by setData, never in the constructor, so binding before setData has no loader to
     * call.
     */
    private ImageLoaderUtil imageLoaderUtil;

    public PublishTextViewHolder(Context context, LayoutInflater inflater, ViewGroup parent){
        super(inflater.inflate(R.layout.layout_item_base_textcontent,parent,false));
        mContext = context;
        iv_icon = getItemView().findViewById(R.id.iv_icon);
        tv_title = getItemView().findViewById(R.id.tv_title);
        tv_content = getItemView().findViewById(R.id.tv_content);
        iv_arrow = getItemView().findViewById(R.id.iv_arrow);
    }

    public void setData(FormMetaProperty data){
        formMetaAttributes = data;
        imageLoaderUtil = ImageLoaderUtil.getInstance();
    }


    public FormMetaProperty getFormMetaAttributes() {
        return formMetaAttributes;
    }

    public void setFormMetaAttributes(FormMetaProperty formMetaAttributes) {
        this.formMetaAttributes = formMetaAttributes;
    }

    @Override
    public void onBindData(int position) {

        String imageUrl = formMetaAttributes.getFormIcon();
        // An empty icon URL resets the icon to the default drawable before hiding it, so a
        // recycled row never keeps the previous row's picture. Any other URL is loaded with the
        // loader's small-image options and shown.
        if (StringUtil.isEmpty(imageUrl)) {
            iv_icon.setImageResource(R.drawable.default_small_log);
            iv_icon.setVisibility(View.GONE);
        } else {
            imageLoaderUtil.displayImage(mContext, imageUrl, iv_icon, imageLoaderUtil.getSmallOptions());
            iv_icon.setVisibility(View.VISIBLE);
        }

        tv_title.setText((formMetaAttributes.getFormName()));
        // Content shows the stored single value as is; the name goes to the title above.
        tv_content.setText(formMetaAttributes.getSigleValue());

        // Reset on every bind, so a recycled row never carries an arrow or a background left over
        // from another use.
        iv_arrow.setVisibility(View.GONE);
        getItemView().setBackgroundResource(R.color.app_white_color);
    }
}
