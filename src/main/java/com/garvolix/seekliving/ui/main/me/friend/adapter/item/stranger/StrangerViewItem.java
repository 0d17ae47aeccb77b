/*
 * Binds one stranger cell, laid out as a vertical image and title, from a FriendModel. A non-empty
 * user name becomes the title. A non-empty avatar URL is loaded through ImageLoaderUtil; otherwise
 * a default contact icon is shown.
 */
package com.garvolix.seekliving.ui.main.me.friend.adapter.item.stranger;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.friend.FriendModel;
import com.garvolix.seekliving.ui.base.adapter.item.BaseImageTitleVerticalViewItem;
import com.garvolix.seekliving.utils.ImageLoaderUtil;

/**
 * 描述：陌生人view item
 */
public class StrangerViewItem extends BaseImageTitleVerticalViewItem<FriendModel> {

    public StrangerViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public void onRefreshView(int position, FriendModel model) {
        super.onRefreshView(position, model);
        if (model != null) {
            // An empty or null name leaves the title text as it was.
            if (!TextUtils.isEmpty(getModel().getUserName())) {
                getTitleTV().setText(getModel().getUserName());
            }
            if (!TextUtils.isEmpty(getModel().getUserHeaderUrl())) {
                ImageLoaderUtil.getInstance().displaySmallHeadImage(getContext(), getModel().getUserHeaderUrl(),
                        getImageIV());
            } else {
                getImageIV().setImageResource(R.drawable.icon_me_contact_photo);
            }

        }
    }
}
