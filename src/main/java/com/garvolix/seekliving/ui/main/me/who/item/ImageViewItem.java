/*
 * Renders a visitor row, taking its title from the model's title and its picture from the image
 * URL through ImageLoaderUtil.
 */
package com.garvolix.seekliving.ui.main.me.who.item;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.item.BaseImageTitleViewItem;
import com.garvolix.seekliving.ui.main.me.who.MeWhoAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtils;

//定义每一Item内容
public class ImageViewItem extends BaseImageTitleViewItem<MeWhoAdapter.MeWhoModel> {

    public ImageViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public String getTitle() {
        return getModel().getTitle();
    }

    @Override
    public void onRefreshView(int pos, MeWhoAdapter.MeWhoModel model) {
        // The base refresh runs first, and the picture is set afterwards.
        super.onRefreshView(pos, model);
        if (model != null) {
            if (!StringUtils.isEmpty(model.getImageUrl()))
                ImageLoaderUtil.getInstance().displaySmallHeadImage(getContext(), model.getImageUrl(), getImageIV());
            else {
                // With an empty URL the default contact photo is set explicitly, so a recycled row
                // does not keep the previous visitor's picture.
                getImageIV().setImageResource(R.drawable.icon_me_contact_photo);
            }
        }
    }

}
