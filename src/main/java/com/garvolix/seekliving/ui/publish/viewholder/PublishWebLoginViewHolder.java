/*
 * Shows a one-line reminder row whose title is the property's single value. setData stores the
 * property that onBindData reads, and it also fetches the shared image loader. The getter and
 * setter pair only reads or swaps the property.
 */
package com.garvolix.seekliving.ui.publish.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.FormMetaProperty;
import com.garvolix.seekliving.ui.base.adapter.item.BaseRecyclerHolder;
import com.garvolix.seekliving.utils.ImageLoaderUtil;

/**
 *
 * 登录
 */

public class PublishWebLoginViewHolder extends BaseRecyclerHolder {

    private Context mContext;
    private TextView tv_title;
    private ImageView iv_arrow;

    private FormMetaProperty formMetaAttributes;
    private ImageLoaderUtil imageLoaderUtil;

    public PublishWebLoginViewHolder(Context context, LayoutInflater inflater, ViewGroup parent){
        super(inflater.inflate(R.layout.layout_item_publish_remind,parent,false));
        mContext = context;
        tv_title = getItemView().findViewById(R.id.tv_title);
        iv_arrow = getItemView().findViewById(R.id.iv_arrow);
    }

    /**
     * Must run before onBindData, which dereferences the stored property.
     */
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
        // Uses the single value rather than the form name, unlike the sibling rows. The arrow view
        // is left in whatever state the layout gives it.
        tv_title.setText((formMetaAttributes.getSigleValue()));
    }
}
