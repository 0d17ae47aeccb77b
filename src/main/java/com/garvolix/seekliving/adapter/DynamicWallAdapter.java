/*
 * Shows a wall of DynamicWall entries as square pictures a third of the screen width wide, with a
 * price label on product entries. getView first picks the image path from the entry, then reuses
 * or builds a Holder, sizes both picture views and starts the load through loadImage. The picture
 * view's tag holds the URL last requested for it, which decides whether the old bitmap is cleared
 * before loading.
 */
package com.garvolix.seekliving.adapter;

import android.app.Application;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.DynamicWall;
import com.garvolix.seekliving.pullToRefreshList.MyFadeInBitmapDisplayer;
import com.garvolix.seekliving.pullToRefreshList.STGVImageView;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class DynamicWallAdapter extends BaseAdapter {
	private Application mAppContext;
	private int layout;
	private CheckBox currCheckBox;
	private List<DynamicWall> mItems = new ArrayList<DynamicWall>();
	protected ImageLoader imageLoader;
	protected DisplayImageOptions options;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	public DynamicWallAdapter(Application context, List<DynamicWall> list,
			int layout) {
		mAppContext = context;
		mItems = list;
		this.layout = layout;
		imageLoader = ImageLoader.getInstance();
		// The default background stands in while loading, for empty URIs and on failure; RGB_565
		// stores two bytes per pixel instead of four. With resetViewBeforeLoading off the loader
		// leaves the old bitmap in place, which is why getView clears it itself when the URL
		// changes.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_image_bg)
		.showImageForEmptyUri(R.drawable.default_image_bg)
		.showImageOnFail(R.drawable.default_image_bg)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(false)
		.build();
	}

	public int getCount() {
		return mItems == null ? 0 : mItems.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		DynamicWall item = mItems.get(position);
		String imageurl = "";
		// Product entries always use proimgurl; other entries use imgurl when it is non-null and
		// non-empty and fall back to proimgurl otherwise, each resized for 200 dp.
		if(item.getType().equals("product")){
			imageurl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(item.getProimgurl(), Tools.dip2px(mAppContext, 200));
		}else if(item.getImgurl()!=null && !item.getImgurl().equals("")){
			imageurl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(item.getImgurl(), Tools.dip2px(mAppContext, 200));
		}else{
			imageurl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(item.getProimgurl(), Tools.dip2px(mAppContext, 200));
		}

		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(mAppContext, layout, null);
			holder.news_pic = (STGVImageView) convertView
					.findViewById(R.id.news_pic);
			holder.img_bg = (STGVImageView) convertView
					.findViewById(R.id.img_bg);
			holder.price_txt = (TextView) convertView
					.findViewById(R.id.price_txt);

			convertView.setTag(holder);

		} else {
			holder = (Holder) convertView.getTag();
		}
		int displayWidth =Tools.getDisplayWidth(mAppContext);
		// All three branches size the views alike and start a load; only a view whose tag names a
		// different URL has its bitmap cleared first, so a recycled cell does not show the
		// previous entry's picture while the new one loads.
		if(holder.news_pic.getTag()!=null){
			if(holder.news_pic.getTag().equals(imageurl)){
				// Integer division: a 1080-pixel display gives 360 per side, a 1000-pixel one
				// gives 333.
				holder.news_pic.mHeight = displayWidth/3;
				holder.news_pic.mWidth = displayWidth/3;
				holder.img_bg.mHeight = displayWidth/3;
				holder.img_bg.mWidth = displayWidth/3;
				holder.news_pic.setTag(imageurl);
				loadImage(imageurl,holder.news_pic);
			}else{
				holder.news_pic.mHeight = displayWidth/3;
				holder.news_pic.mWidth = displayWidth/3;
				holder.img_bg.mHeight = displayWidth/3;
				holder.img_bg.mWidth = displayWidth/3;
				holder.news_pic.setImageBitmap(null);
				holder.news_pic.setTag(imageurl);
				loadImage(imageurl,holder.news_pic);
			}
		}else{
			holder.news_pic.mHeight = displayWidth/3;
			holder.news_pic.mWidth = displayWidth/3;
			holder.img_bg.mHeight = displayWidth/3;
			holder.img_bg.mWidth = displayWidth/3;
			holder.news_pic.setTag(imageurl);
			loadImage(imageurl,holder.news_pic);
		}
		// The price is filled in for every entry but shown only for products.
		holder.price_txt.setText("￥"+item.getPrice());
		// Drawable alpha runs from 0 to 255, so 100 leaves the label background about 39 percent
		// opaque.
		holder.price_txt.getBackground().setAlpha(100);
		if(item.getType().equals("product"))
			holder.price_txt.setVisibility(View.VISIBLE);
		else
			holder.price_txt.setVisibility(View.GONE);
		
		return convertView;
	}

	class Holder {
		STGVImageView news_pic;
		STGVImageView img_bg;

		TextView price_txt;
	}

	public void loadImage(String imageurl, STGVImageView view) {
		imageLoader.displayImage(imageurl, view, options, animateFirstListener);
	}
	
	/**
	 * A URI not yet in the static list fades in once and is then recorded, so it does not animate
	 * again in any instance of this adapter.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		final static List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				STGVImageView imageView = (STGVImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					MyFadeInBitmapDisplayer
							.runAlphaAnimation(imageView, 100);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
