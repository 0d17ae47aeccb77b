/*
 * Binds the profile header row of the me list from a MeModel: avatar, name, age, sex, origin,
 * description, background image and the favorite and fans counts. onInitLayout looks up the views
 * once and wires the click handlers, and onRefreshView fills each view from the model on every
 * bind, with a fallback text or image when a field is empty. Taps on the background go to the
 * MeAdapter.OnUpdateImageListener given through setOnUpdateImageListener, while the two count
 * labels open MeFavoriteActivity and MeFansActivity directly.
 */
package com.garvolix.seekliving.ui.main.me.main.item;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.http.base.SexType;
import com.garvolix.seekliving.ui.base.adapter.DefaultViewItem;
import com.garvolix.seekliving.ui.main.me.fans.MeFansActivity;
import com.garvolix.seekliving.ui.main.me.favorite.MeFavoriteActivity;
import com.garvolix.seekliving.ui.main.me.main.MeAdapter;
import com.garvolix.seekliving.ui.main.me.main.MeModel;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.views.image.CircleImageView;

public class HeaderViewItem extends DefaultViewItem<MeModel> {

    private ImageView iv_bg;
    private CircleImageView headerIV;
    private TextView nameTV;
    private TextView ageTV;
    private TextView sexTV;
    private TextView fromTV;
    private TextView descriptionTV;
    
    private TextView favorite_count_tv;
    private TextView fans_count_tv;
    
	/**
	 * Optional and read only when the background is tapped, so it may be set before or after
	 * onInitLayout. While it is null, background taps do nothing.
	 */
	private MeAdapter.OnUpdateImageListener onUpdateImageListener;
	public void setOnUpdateImageListener(
            MeAdapter.OnUpdateImageListener onUpdateImageListener) {
        this.onUpdateImageListener = onUpdateImageListener;
    }
    
    public HeaderViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_me_photo;
    }

    @Override
    public void onInitLayout(View view) {
    	iv_bg = (ImageView) findViewById(R.id.iv_bg);
        headerIV = (CircleImageView) findViewById(R.id.iv_header);
        nameTV = (TextView) findViewById(R.id.tv_name);
        ageTV = (TextView) findViewById(R.id.tv_age);
        sexTV = (TextView) findViewById(R.id.tv_sex);
        fromTV = (TextView) findViewById(R.id.tv_from_value);
        descriptionTV = (TextView) findViewById(R.id.tv_description);
        
        iv_bg.setOnClickListener(new View.OnClickListener() {// 背景图
			@Override
			public void onClick(View v) {
				if(onUpdateImageListener != null){
					onUpdateImageListener.showBgPhoto();
				}
			}
		});
        
        favorite_count_tv = (TextView) findViewById(R.id.favorite_count_tv);
        /*
         * 我的收藏
         */
        favorite_count_tv.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
                // The count labels double as buttons: an explicit Intent with no extras is started
                // from the item's context, so the target screen gets no data from this row.
                Intent intent = new Intent();
        		intent.setClass(getContext(), MeFavoriteActivity.class);
    			getContext().startActivity(intent);
        	}
		});

		fans_count_tv = (TextView) findViewById(R.id.fans_count_tv);
		/*
		 * 跳转到我的粉丝界面
		 */
		fans_count_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getContext(), MeFansActivity.class);
				getContext().startActivity(intent);
			}
		});

    }

    @Override
    public void onRefreshView(int position, MeModel model) {
        super.onRefreshView(position, model);
        if (model != null) {
            // The avatar prefers the URL. drawableRes is used only when the URL is null or empty
            // and the id is non-zero. When neither is set the image view keeps whatever it showed
            // before, which on a reused row can be the previous model's avatar.
            String url = model.getDrawableUrl();
            if (TextUtils.isEmpty(url)) {
                if (model.getDrawableRes() != 0) {
                    headerIV.setImageResource(model.getDrawableRes());
                }
            }else{
                ImageLoaderUtil.getInstance().displaySmallHeadImage(getContext(), url, headerIV);
            }
            nameTV.setText(model.getTitle());
            String age = model.getAge();
            // Only an age of exactly "0" shows the placeholder string. Any other value gets the 岁
            // suffix, so "25" displays as "25岁".
            if("0".equals(age)){
                ageTV.setText(R.string.find_people_age_null_text);
            }else{
                ageTV.setText(age + "岁");
            }
            
            // Only an exact match with SexType.Man's value shows 男. Every other value, including
            // null, falls through to 女.
            if (SexType.Man.getValue().equals(model.getSex())) {
                sexTV.setText("男");
            } else {
                sexTV.setText("女");
            }
            
            // A location "X" displays as "来自X". When StringUtils reports it empty, the placeholder
            // resource is shown instead.
            String location = model.getLocation();
            if(!StringUtils.isEmpty(location)){
                fromTV.setText("来自"+location);
            }else{
                fromTV.setText(R.string.find_people_null_default_text);
            }
            
            String description = model.getDescription();
            if(!StringUtils.isEmpty(description)){
                descriptionTV.setText(description);
            }else{
                descriptionTV.setText(R.string.ta_des_default_text);
            }
            
            // The background is chosen in order: an in-memory bitmap first, then the URL loaded as
            // a medium head image, then the bundled default. Every branch sets an image, so a
            // reused row never keeps the old background.
            Bitmap bgBitmap = model.getBgBitmap();
            if (bgBitmap != null) {
				iv_bg.setImageBitmap(bgBitmap);
			} else {
				if (!TextUtils.isEmpty(model.getBgUrl())) {
					ImageLoaderUtil.getInstance().displayMediumHeadImage(getContext(), model.getBgUrl(), iv_bg);
				} else {
					iv_bg.setImageResource(R.drawable.icon_find_people_detail_default_bg);
				}
			}
            
            // Both counts fill the one argument of a string resource. An empty count is passed as
            // "0", so the label reads as zero rather than leaving the number blank.
            String favoritesCount = model.getFavoritesCount();
			if (!StringUtils.isEmpty(favoritesCount)) {
				favorite_count_tv.setText(getContext().getString(R.string.profile_favorite_count, favoritesCount));
			} else {
				favorite_count_tv.setText(getContext().getString(R.string.profile_favorite_count, "0"));
			}
			
			String fansCount = model.getFollowCount();
			if (!StringUtils.isEmpty(fansCount)) {
				fans_count_tv.setText(getContext().getString(R.string.profile_follow_count, fansCount));
			} else {
				fans_count_tv.setText(getContext().getString(R.string.profile_follow_count, "0"));
			}
            
        }
    }
}
