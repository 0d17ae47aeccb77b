/*
 * Binds FriendModel items to rows built from the shared image-and-title layout. The name goes in
 * the title, and the head picture is loaded from its URL through ImageLoaderUtil or replaced by
 * the default contact photo.
 */
package com.garvolix.seekliving.ui.main.me.friend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.friend.FriendModel;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;

/**
 * Friends shared with another user: one row per friend with head picture and name.
 */
public class MutualFriendAdapter extends DefaultAdapter<FriendModel> {

    public MutualFriendAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.layout_item_base_image_title, parent, false);
        }
        // Both views are looked up on each bind because no view holder is kept.
        ImageView photoIV = (ImageView) convertView.findViewById(R.id.iv_image);
        TextView nameTV = (TextView) convertView.findViewById(R.id.tv_title);
        FriendModel friend = getItem(position);
        nameTV.setText(friend.getUserName());
        // Null and empty URLs both take the else branch. Setting the fallback image there also
        // clears a recycled row's earlier picture.
        if (!TextUtils.isEmpty(friend.getUserHeaderUrl())) {
            ImageLoaderUtil.getInstance().displaySmallHeadImage(getContext(), friend.getUserHeaderUrl(), photoIV);
        } else {
            photoIV.setImageResource(R.drawable.icon_me_contact_photo);
        }
        return convertView;
    }
}
