/*
 * Binds products to grid cells showing a picture, name, price, discount label and a stock icon.
 * getView reuses cells through a holder, fills the texts from the ProductInfo, and requests a
 * sized picture URL through loadImage with a listener that fades in each URI the first time it
 * completes. Every image view it binds is remembered in imgviewlist so clearImgMemory can later
 * recycle their bitmaps; after that call the cells are blank until rebound.
 */
package com.garvolix.seekliving.util.adapter;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.ProductInfo;
import com.garvolix.seekliving.pullToRefreshList.MyFadeInBitmapDisplayer;
import com.garvolix.seekliving.pullToRefreshList.STGVImageView;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ProductlistAdapter extends BaseAdapter {
	private Application mAppContext;
	private List<ProductInfo> mItems = new ArrayList<>();
	private int layout;
	private int newPos = 19 ;
	/**
	 * One listener instance serves every load of this adapter; its record of seen URIs is static,
	 * so it is shared by all adapters as well.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * The cell's image view is appended on every bind, including repeats of reused views, and only
	 * clearImgMemory reads the list.
	 */
	private List<STGVImageView> imgviewlist = new ArrayList<>();
	protected DisplayImageOptions options;
	
	public ProductlistAdapter(Application context, List<ProductInfo> items, int layout) {
		this.mAppContext = context;
		this.mItems = items;
		this.layout = layout;
		// No placeholders are set here; considerExifParams makes the loader apply each image's
		// EXIF orientation itself.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true).build();
	}

	@Override
	public int getCount() {
		return mItems == null ? 0 : mItems.size();
	}

	/**
	 * Returns null and 0 for every position, so callers must take products from their own list
	 * rather than through the adapter.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ProductInfo mModel = mItems.get(position);
		final String imageUrl = mModel.getImg();
		Holder holder1;
		if (convertView == null) {
			holder1 = new Holder();
			convertView = View.inflate(mAppContext, layout, null);
			holder1.news_pic = (STGVImageView) convertView.findViewById(R.id.news_pic);
			holder1.news_title = (TextView) convertView.findViewById(R.id.news_title);
			holder1.discount_txt = (TextView) convertView.findViewById(R.id.discount_txt);
			holder1.pice_txt = (TextView) convertView.findViewById(R.id.pice_txt);
			holder1.qiang_guan_icon_img = (ImageView) convertView.findViewById(R.id.qiang_guan_icon_img);
			holder1.news_list = (LinearLayout) convertView.findViewById(R.id.news_list);
			// Gives the picture view width and height fields of half the display width, set once
			// per inflated cell.
			int width = Tools.getDisplayWidth(mAppContext) / 2;
			holder1.news_pic.mHeight = width;
			holder1.news_pic.mWidth = width;
			convertView.setTag(holder1);
		} else {
			holder1 = (Holder) convertView.getTag();
		}
		imgviewlist.add(holder1.news_pic);
		
		holder1.news_title.setText(mModel.getName());
		
		
		holder1.pice_txt.setText("￥"+mModel.getPrice());
		
		// The discount label is hidden when the old price is the string "0.00" or the discount
		// reads "10.0折", meaning full price; both getters must return non-null strings.
		if(mModel.getOldPrice().equals("0.00") || mModel.getDiscount().equals("10.0折")){
			holder1.discount_txt.setVisibility(View.GONE);
		}else{
			holder1.discount_txt.setVisibility(View.VISIBLE);
			holder1.discount_txt.setText(mModel.getDiscount());
		}

		//库存
		if(Integer.valueOf(mModel.getStock())==0){
			holder1.qiang_guan_icon_img.setVisibility(View.VISIBLE);
		}else{
			holder1.qiang_guan_icon_img.setVisibility(View.GONE);
		}

		// The tag carries the URL last requested for this image view; every branch ends by
		// requesting the URL getQiniuImageSizeUrl builds from the raw URL and 75, and storing it
		// as the new tag.
		if(holder1.news_pic.getTag()!=null){
			if(holder1.news_pic.getTag().equals(imageUrl)){
				String imgUrl=ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imageUrl, 75);
				holder1.news_pic.setTag(imgUrl);
				loadImage(imgUrl, holder1.news_pic);
			}else{
				holder1.news_pic.setImageBitmap(null); //防止加载显示前图片
				String imgUrl=ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imageUrl, 75);	
				holder1.news_pic.setTag(imgUrl);
				loadImage(imgUrl, holder1.news_pic);
			}
		}else{
				String imgUrl=ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imageUrl, 75);		
				holder1.news_pic.setTag(imgUrl);
				loadImage(imgUrl, holder1.news_pic);
		}
		return convertView;
	}
	
	/**
	 * Public so callers can request a picture with this adapter's options and fade-in listener.
	 */
	public void loadImage(String imageUrl,STGVImageView gridview){
		ImageLoaderUtil.getInstance().displayImage(mAppContext,imageUrl,gridview,options,animateFirstListener);
	}

	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
		/**
		 * Synchronized because the list is static and shared; it only grows, by one entry per
		 * distinct URI that completes.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				STGVImageView imageView = (STGVImageView) view;
				// Fades only the first time a URI completes; later loads of the same URI, such as
				// from cache when scrolling back, appear at once.
				if (!displayedImages.contains(imageUri)) {
					MyFadeInBitmapDisplayer.runAlphaAnimation(imageView, 100);
					displayedImages.add(imageUri);
				}
			}
		}
	}
	
	/**
	 * Recycles the bitmap behind each remembered view's drawable and clears the view; recycling an
	 * already recycled bitmap does nothing, so duplicate entries do no harm. Any other holder of
	 * the same Bitmap object sees it recycled too. The list is not emptied, so a later call walks
	 * the same views again.
	 */
	public void clearImgMemory(){
		if(imgviewlist!=null && imgviewlist.size()>0){
			for (STGVImageView iv:imgviewlist) {
				ImageView img;
				img = iv;
				Drawable drawable = img.getDrawable();
				if (drawable != null) {
					if (drawable instanceof BitmapDrawable) {
						BitmapDrawable bmpDraw = (BitmapDrawable) drawable;
						Bitmap bmp = bmpDraw.getBitmap();
						if (bmp != null) {
							bmp.recycle();
						}
					}
				}
				img.setImageBitmap(null);
				if (drawable != null) {
					// Detaching the callback stops the old drawable from asking this view to
					// redraw.
					drawable.setCallback(null);
				}
			}
		}
	}

	class Holder {
		STGVImageView news_pic;

		ImageView left_icon_img;
		TextView news_title;
		TextView discount_txt;
		TextView pice_txt;
		TextView place_txt;
		ImageView qiang_guan_icon_img;
	    LinearLayout news_list;
	}

}
