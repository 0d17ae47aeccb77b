/*
 * Draws the profile header row: avatar, name, age, sex, home town, description and a background
 * picture, all from the model's UserModel. Tapping the avatar reports its URL to the
 * OnPhotoListener, while tapping the background reports only when the shown user has the same ID
 * as the one in UserConfig. HisProfileAdapter sets the listener on each getView, and both click
 * handlers read the current model when tapped.
 */
package com.garvolix.seekliving.ui.main.find.people.detail.adapter.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.UserConfig;
import com.garvolix.seekliving.db.model.UserModel;
import com.garvolix.seekliving.network.http.base.SexType;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.find.people.detail.adapter.HisProfileAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.views.image.CircleImageView;

public class ProfileHeardViewItem extends DefaultViewItem<HisProfileAdapter.HisProfileModel> {
    public ProfileHeardViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    private ImageView iv_bg;

    private CircleImageView headerIV;

    private TextView nameTV;

    private TextView ageTV;

    private TextView sexTV;

    private TextView fromTV;

    private TextView descriptionTV;

    @Override
    public int onCreateLayout() {
        return R.layout.layout_find_people_detail_header;
    }

    @Override
    public void onInitLayout(View view) {
        // Looks views up through getView() rather than the view passed in.
        iv_bg = (ImageView) getView().findViewById(R.id.iv_bg);
        headerIV = (CircleImageView) getView().findViewById(R.id.iv_header);
        nameTV = (TextView) getView().findViewById(R.id.tv_name);
        ageTV = (TextView) getView().findViewById(R.id.tv_age);
        sexTV = (TextView) getView().findViewById(R.id.tv_sex);
        fromTV = (TextView) getView().findViewById(R.id.tv_from_value);
        descriptionTV = (TextView) getView().findViewById(R.id.tv_description);

        iv_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model and its UserModel must be set before a tap, since the ID compare calls
                // getUserID() without a null check. The callback fires only when that ID equals
                // the one stored in UserConfig.
                if (null != onPhotoListener && getModel()
                        .getUserModel().getUserID().equals(UserConfig.getInstance(getContext()).getUserID())) {
                    onPhotoListener.onClickPhoto();
                }
            }
        });
        headerIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the avatar URL as stored, so it may be null or empty.
                if (null != onPhotoListener) {
                    onPhotoListener.onClickHead(getModel().getUserModel().getUserImgUrl());
                }
            }
        });

    }

    /**
     * Set by HisProfileAdapter.getView each time the row is bound; null means taps do nothing.
     */
    private HisProfileAdapter.OnPhotoListener onPhotoListener;

    public void setOnPhotoListener(HisProfileAdapter.OnPhotoListener onPhotoListener) {
        this.onPhotoListener = onPhotoListener;
    }

    @Override
    public void onRefreshView(int position, HisProfileAdapter.HisProfileModel model) {
        super.onRefreshView(position, model);
        if (null == model) return;
        UserModel userModel = model.getUserModel();
        // A null UserModel leaves every header field as it was.
        if (userModel != null) {
            // An empty avatar URL skips loading, so the avatar view keeps whatever image it had.
            if (!TextUtils.isEmpty(userModel.getUserImgUrl())) {
                ImageLoaderUtil.getInstance().displaySmallHeadImage(getContext(), userModel.getUserImgUrl(),
                        headerIV);
            }
            nameTV.setText(userModel.getUserName());
            String age = userModel.getUserAge();
            // Age "0" shows a placeholder string; any other value, for example "25", is shown as
            // that value followed by the age suffix.
            if ("0".equals(age)) {
                ageTV.setText(R.string.find_people_age_null_text);
            } else {
                ageTV.setText(userModel.getUserAge() + "岁");
            }
            // Only the value that matches SexType.Man gets the male text; every other value,
            // including null, gets the female text.
            if (SexType.Man.getValue().equals(userModel.getUserGender())) {
                sexTV.setText("男");
            } else {
                sexTV.setText("女");
            }

            String homeTown = userModel.getUserHomeTown();
            // A non-empty home town is shown after a prefix, otherwise a default string resource
            // is shown.
            if (!StringUtils.isEmpty(homeTown)) {
                fromTV.setText("来自" + homeTown);
            } else {
                fromTV.setText(R.string.find_people_null_default_text);
            }
            descriptionTV.setText(userModel.getUserDescription());
            // Background order: a bitmap already on the model wins, then the user's background
            // URL, then the default drawable.
            Bitmap bitmap = model.getBitmap();
            if (null != bitmap) {
                iv_bg.setImageBitmap(bitmap);
            } else if (!TextUtils.isEmpty(userModel.getUserBgImgUrl())) {
                ImageLoaderUtil.getInstance().displayMediumHeadImage(getContext(), userModel.getUserBgImgUrl(),
                        iv_bg);
            } else {
                iv_bg.setImageResource(R.drawable.icon_find_people_detail_default_bg);
            }
        }

    }

}
