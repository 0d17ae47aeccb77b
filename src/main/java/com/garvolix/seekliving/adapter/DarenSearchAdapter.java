/*
 * Lists search results as DynamicWall entries, each row showing a product picture, the publisher's
 * avatar and name, and a follow icon whose drawable and tag come from getIffollow. Tapping the
 * avatar opens PersonalSpaceActivity for that publisher. Tapping the follow icon changes nothing
 * locally; it posts a DiscoverFollowEvent tagged "userresultfollow" on the default EventBus,
 * leaving the follow request and any list refresh to a subscriber. The row layout id comes from
 * the caller and must contain the view ids looked up in getView.
 */
package com.garvolix.seekliving.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.DynamicWall;
import com.garvolix.seekliving.moguding_3_0.activity.PersonalSpaceActivity;
import com.garvolix.seekliving.pullToRefreshList.MyFadeInBitmapDisplayer;
import com.garvolix.seekliving.pullToRefreshList.STGVImageView;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.image.RoundedCornersImage;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 超级达人搜索列表适配器类
 */
public class DarenSearchAdapter extends BaseAdapter {
	/**
	 * The initial empty list is replaced by the constructor argument, which may be null; getCount
	 * reports zero in that case.
	 */
	private List<DynamicWall> mItems = new ArrayList<DynamicWall>();
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	private Context mContext;
	/**
	 * Layout resource id inflated for each new row.
	 */
	private int layout;

	protected ImageLoader imageLoader;
	/**
	 * Used only for product pictures; avatars take their options from ImageLoaderUtil.
	 */
	protected DisplayImageOptions options;
	
	public DarenSearchAdapter(Context mContext,
			List<DynamicWall> mItems, int layout) {
		super();
		this.mContext = mContext;
		this.mItems = mItems;
		this.layout = layout;
		
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_image_bg)
       	.showImageForEmptyUri(R.drawable.default_image_bg)
       	.showImageOnFail(R.drawable.default_image_bg).cacheInMemory(true)
       	.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .resetViewBeforeLoading(false)  // default 
      .build();
	}

	@Override
	public int getCount() {
		return mItems == null ? 0 : mItems.size();
	}

	@Override
	public DynamicWall getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Read straight from the list and declared final so the click listeners below can capture
		// it.
		final DynamicWall item = mItems.get(position);
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(
					layout, parent, false);
			
			holder.user_img = (RoundedCornersImage)convertView.findViewById(R.id.user_img);
			holder.user_name = (TextView)convertView.findViewById(R.id.user_name);
			holder.product_img = (STGVImageView)convertView.findViewById(R.id.product_img);
			holder.follow = (ImageView)convertView.findViewById(R.id.follow);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// The product picture size is 125 dip converted to pixels, and the avatar below uses 100
		// dip, so both follow screen density.
		String productpicurl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(item.getImgurl(),
        		Tools.dip2px(mContext, 125.0F));
		loadImage(productpicurl, holder.product_img);
		
        String defiheadurl = item.getHeadimg();
        
        defiheadurl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(defiheadurl,
        		Tools.dip2px(mContext, 100.0F));
        
        // Avatars load without the fade listener, since that listener casts its view to
        // STGVImageView and the avatar is a RoundedCornersImage.
        imageLoader.displayImage(defiheadurl,holder.user_img,
        		ImageLoaderUtil.getInstance().getHeaderOptions());

		String pfname = item.getPfname();
		holder.user_name.setText(pfname);
		// Constant-first equals is null-safe: only the exact string "true" counts as followed;
		// null or any other value shows the not-followed icon.
		if ("true".equals(item.getIffollow())) {
			holder.follow.setImageResource(R.drawable.img_like_red);
			// The Boolean tag mirrors the icon state for whatever code later reads the follow
			// view's tag.
			holder.follow.setTag(true); //已关注
		}else {
			holder.follow.setImageResource(R.drawable.img_like_black);
			holder.follow.setTag(false); //未关注
		}
		
		// New listeners are set on every bind, replacing the old ones, so a recycled row always
		// acts on the item captured for its current position.
		holder.user_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, PersonalSpaceActivity.class);
				Bundle bundle = new Bundle();
				// The publisher id from getPfid is passed as the "userId" extra.
				intent.putExtra("userId", item.getPfid());
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		
		holder.follow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The event carries the fixed tag, getPubid as pkid and getPfid as pfid, so a
				// subscriber can tell this list's follow taps apart from others.
				Event.DiscoverFollowEvent data = new Event.DiscoverFollowEvent();
				data.setTag("userresultfollow");
				data.setPkid(item.getPubid());
				data.setPfid(item.getPfid());
				
				EventBus.getDefault().post(data);
			}
		});
		return convertView;
	}

	/**
	 * Product pictures load through the singleton with the fade-once listener.
	 */
	public void loadImage(String url,STGVImageView v){
		
		imageLoader.displayImage(url, v,options,animateFirstListener);
	}

	class Holder {
		RoundedCornersImage user_img;
		TextView user_name;
		STGVImageView product_img;
		ImageView follow;
	}

	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static and synchronized: shared by every instance of this adapter, so each URI fades in
		 * at most once per process.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A null bitmap skips both the fade and the record, leaving the URI eligible for a
			// fade on a later successful load.
			if (loadedImage != null) {
				STGVImageView imageView = (STGVImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					MyFadeInBitmapDisplayer.runAlphaAnimation(imageView, 100);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
