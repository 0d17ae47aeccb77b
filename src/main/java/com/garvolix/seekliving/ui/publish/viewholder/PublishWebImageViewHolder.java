/*
 * Shows a form property's icon as a network image in a row whose height is tied to screen width.
 * setData must come first. Binding sizes the view, then asks ImageLoaderUtil for a screen-width
 * variant of a non-empty URL, then loads it with Glide over a placeholder.
 */
package com.garvolix.seekliving.ui.publish.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.FormMetaProperty;
import com.garvolix.seekliving.ui.base.adapter.item.BaseRecyclerHolder;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;

/**
 * 编辑时网络请求图片展示
 *
 */

public class PublishWebImageViewHolder extends BaseRecyclerHolder {

    private Context mContext;
    private ImageView image_iv;

    private FormMetaProperty formMetaAttributes;

    public PublishWebImageViewHolder(Context context, LayoutInflater inflater, ViewGroup parent){
        super(inflater.inflate(R.layout.layout_item_publish_webimage,parent,false));
        mContext = context;
        image_iv = getItemView().findViewById(R.id.image_iv);
    }

    public void setData(FormMetaProperty data){
        formMetaAttributes = data;
    }


    public FormMetaProperty getFormMetaAttributes() {
        return formMetaAttributes;
    }

    public void setFormMetaAttributes(FormMetaProperty formMetaAttributes) {
        this.formMetaAttributes = formMetaAttributes;
    }

    @Override
    public void onBindData(int position) {
        ViewGroup.LayoutParams layoutParams = image_iv.getLayoutParams();
        int screenWidth = Tools.getDisplayWidth(mContext);
        // Multiplication comes before integer division. A 1080 px screen gives 5400 / 32 = 168 px,
        // with the fraction dropped. Only the height is changed; the width keeps its layout value.
        int maxWidth = screenWidth * 5 / 32;
        layoutParams.height = maxWidth;
        image_iv.setLayoutParams(layoutParams);

        String imgUrl = formMetaAttributes.getFormIcon();
        if (!StringUtil.isEmpty(imgUrl)) {
            // The URL is rewritten for the full screen width, not the computed height.
            imgUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imgUrl, screenWidth);
        }

        // An empty URL reaches Glide unchanged. The placeholder drawable covers the view while the
        // request is pending.
        Glide.with(mContext).load(imgUrl).apply(RequestOptions.placeholderOf(R.drawable.default_image_bg)).into(image_iv);

    }
}
