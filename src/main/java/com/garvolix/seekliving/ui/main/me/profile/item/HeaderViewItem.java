/*
 * Binds the avatar row of the profile list: a title from a string resource and a head image. The
 * image comes from an in-memory bitmap on the model when there is one, or else is loaded from the
 * model's image path through the shared image loader.
 */
package com.garvolix.seekliving.ui.main.me.profile.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.me.profile.adapter.MeProfileAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;

/**
 * 个人信息列表-头像
 *
 */

public class HeaderViewItem extends DefaultViewItem<MeProfileAdapter.MeProfileModel> {

    TextView titleTV;
    ImageView headerIV;

    public HeaderViewItem(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_me_profile_header;
    }

    @Override
    public void onInitLayout(View contentView) {
        titleTV = (TextView) contentView.findViewById(R.id.tv_title);
        headerIV = (ImageView) contentView.findViewById(R.id.iv_header);
    }

    @Override
    public void onRefreshView(int position, final MeProfileAdapter.MeProfileModel model) {
        super.onRefreshView(position, model);
        if(null!=model){
            // titleTV is null only if onInitLayout did not find the view, so the title is skipped
            // rather than crashing.
            if(null!=titleTV){
                // A title resource of 0 means none was given, and the existing title text is kept.
                if(model.getTitleRes()!=0) {
                    titleTV.setText(model.getTitleRes());
                }
            }
            // A bitmap on the model takes precedence over the path, so a freshly picked picture
            // shows immediately. With no bitmap and an empty path, the image view keeps what it
            // showed before.
            if(getModel().getBitmap() == null) {
                if(!TextUtils.isEmpty(model.getImagePath())) {
                    ImageLoaderUtil.getInstance().displaySmallHeadImage(getContext(), model
                            .getImagePath(),headerIV);
                }
            }else{
                headerIV.setImageBitmap(getModel().getBitmap());
            }
        }
    }
}
