/*
 * Binds one friend row in the friend letter list: after the base binding it shows the friend's
 * user name as the title and loads the friend's header image into the image view, falling back to
 * a bundled contact photo when there is no URL.
 */
package com.garvolix.seekliving.ui.main.me.message.friend.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.friend.FriendModel;
import com.garvolix.seekliving.ui.base.adapter.item.BaseImageTitleViewItem;
import com.garvolix.seekliving.ui.main.me.message.friend.MeFriendLetterAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;

public class FriendViewItem extends
        BaseImageTitleViewItem<MeFriendLetterAdapter.MeFriendLetterModel> {

    public FriendViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public void onRefreshView(int position,
                              MeFriendLetterAdapter.MeFriendLetterModel model) {
        super.onRefreshView(position, model);
        if (model != null) {
            FriendModel friendModel = model.getFriendModel();
            if (friendModel != null) {
                String userName = friendModel.getUserName();
                // An empty name sets nothing, so the title keeps whatever text the view held
                // before.
                if (!TextUtils.isEmpty(userName)) {
                    getTitleTV().setText(userName);
                }
                String userHeaderUrl = getModel().getFriendModel()
                        .getUserHeaderUrl();
                // Null or empty URLs take the else branch; without it the image view would keep
                // whatever picture it showed before.
                if (!TextUtils.isEmpty(userHeaderUrl)) {
                    ImageLoaderUtil.getInstance().displaySmallHeadImage(
                            getContext(), userHeaderUrl, getImageIV());
                } else {
                    getImageIV().setImageResource(R.drawable.icon_me_contact_photo);
                }
            }
        }
    }
}
