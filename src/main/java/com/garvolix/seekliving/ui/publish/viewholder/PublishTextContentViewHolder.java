/*
 * Binds a read-only text row of a publish form: an optional icon, the form name as title, the
 * stored single value as content with the tips value as hint, and a gray right arrow. setData must
 * run first, because it supplies both the property and the shared image loader that onBindData
 * uses.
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

public class PublishTextContentViewHolder extends BaseRecyclerHolder {

    private Context mContext;
    private ImageView iv_icon;
    private TextView tv_title;
    private TextView tv_content;
    private ImageView iv_arrow;

    private FormMetaProperty formMetaAttributes;
    private ImageLoaderUtil imageLoaderUtil;

    public PublishTextContentViewHolder(Context context, LayoutInflater inflater, ViewGroup container) {
        super(inflater.inflate(R.layout.layout_item_base_textcontent, container, false));
        mContext = context;
        iv_icon = (ImageView) getItemView().findViewById(R.id.iv_icon);
        tv_title = (TextView) getItemView().findViewById(R.id.tv_title);
        tv_content = (TextView) getItemView().findViewById(R.id.tv_content);
        iv_arrow = (ImageView) getItemView().findViewById(R.id.iv_arrow);
    }

    public void setData(FormMetaProperty formMetaAttributes) {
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
    public void onBindData(int position) {
        String icon = formMetaAttributes.getFormIcon();
        if (!StringUtil.isEmpty(icon)) {
            imageLoaderUtil.displayImage(mContext, icon, iv_icon, imageLoaderUtil.getSmallOptions());
            iv_icon.setVisibility(View.VISIBLE);
        } else {
            iv_icon.setImageResource(R.drawable.default_small_log);
            iv_icon.setVisibility(View.GONE);
        }

        tv_title.setText(formMetaAttributes.getFormName());
        // An empty or null value leaves the content blank so the hint can show, and the hint is
        // set only when a tips value exists.
        tv_content.setText(formMetaAttributes.getSigleValue());
        String tipsValue = formMetaAttributes.getTipsValue();
        if (!StringUtil.isEmpty(tipsValue)) {
            tv_content.setHint(tipsValue);
        }
        // The arrow image is set on every bind, whatever the row's value.
        iv_arrow.setImageResource(R.drawable.icon_arrow_gray_right);

    }
}
