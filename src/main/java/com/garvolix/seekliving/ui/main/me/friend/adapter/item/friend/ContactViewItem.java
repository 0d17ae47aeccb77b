/*
 * Binds one friend row that has a title and an image. When the row carries a FriendModel, its user
 * name and avatar URL are used, and the URL is loaded through ImageLoaderUtil. Otherwise the row's
 * own title is used. When there is no URL, the image falls back to the row's drawable resource and
 * then to a default contact icon.
 */
package com.garvolix.seekliving.ui.main.me.friend.adapter.item.friend;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.friend.FriendModel;
import com.garvolix.seekliving.ui.base.adapter.item.BaseImageTitleViewItem;
import com.garvolix.seekliving.ui.main.me.friend.adapter.MeFriendAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;

/**
 * 描述：用户view item
 */
public class ContactViewItem extends BaseImageTitleViewItem<MeFriendAdapter.MeFriendModel> {

    public ContactViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public void onRefreshView(int position, MeFriendAdapter.MeFriendModel model) {
        super.onRefreshView(position, model);
        if (model != null) {

            FriendModel friendModel = model.getFriendModel();

            if (friendModel != null) {
                String userName = friendModel.getUserName();
                // An empty or null user name leaves the title text as it was.
                if (!TextUtils.isEmpty(userName)) {
                    getTitleTV().setText(userName);
                }
                String userHeaderUrl = getModel().getFriendModel().getUserHeaderUrl();
                if (!TextUtils.isEmpty(userHeaderUrl)) {
                    ImageLoaderUtil.getInstance().displaySmallHeadImage(getContext(), userHeaderUrl,
                            getImageIV());
                } else {
                    // Fallback when the friend has no avatar URL: the model's drawable resource
                    // first, then the default contact icon if that gives no drawable.
                    Drawable drawable = getDrawable(getModel().getDrawableRes());
                    if (drawable != null) {
                        getImageIV().setImageDrawable(drawable);
                    } else {
                        getImageIV().setImageResource(R.drawable.icon_me_contact_photo);
                    }

                }
            } else {
                // Rows without a FriendModel take both their title and their drawable straight
                // from the row model.
                String title = getModel().getTitle();
                if (!TextUtils.isEmpty(title)) {
                    getTitleTV().setText(title);
                }
                Drawable drawable = getDrawable(getModel().getDrawableRes());
                if (drawable != null) {
                    getImageIV().setImageDrawable(drawable);
                } else {
                    getImageIV().setImageResource(R.drawable.icon_me_contact_photo);
                }

            }
        }
    }
}
