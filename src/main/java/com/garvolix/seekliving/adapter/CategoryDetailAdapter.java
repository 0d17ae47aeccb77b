/*
 * Renders each CategoryOne as a square picture tile half the display width, with the store name as
 * its text. getView sizes the STGVImageView through its public mWidth and mHeight fields, builds a
 * resized URL with getQiniuImageSizeUrl and hands it to loadImage. loadImage attaches a listener
 * that fades a picture in only the first time its URI ever finishes loading. That record of shown
 * URIs is a static list shared by every instance of the listener class.
 */
package com.garvolix.seekliving.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.CategoryOne;
import com.garvolix.seekliving.pullToRefreshList.MyFadeInBitmapDisplayer;
import com.garvolix.seekliving.pullToRefreshList.STGVImageView;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class CategoryDetailAdapter extends BaseAdapter{
	private LayoutInflater mLayoutInflater;  
    private List<CategoryOne> mItem;  
    protected DisplayImageOptions options;  
    private Context mContext;
    /**
     * Each adapter has its own listener object, but the listener's list of shown URIs is static.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    
    public CategoryDetailAdapter (List<CategoryOne> item,Context context) {
        mLayoutInflater = LayoutInflater.from(context);  
        this.mItem = item;
        mContext = context;
        // resetViewBeforeLoading(false) leaves a recycled tile's old bitmap visible until the
        // placeholder or the new image replaces it.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_image_bg)
        .showImageForEmptyUri(R.drawable.default_image_bg)
        .showImageOnFail(R.drawable.default_image_bg).cacheInMemory(true)
        .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .resetViewBeforeLoading(false)
        .build();
    }
    
	@Override
	public int getCount() {
		return mItem == null ? 0 : mItem.size();
	}

	@Override
	public CategoryOne getItem(int position) {
		return mItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;  
        if (convertView == null) {  
        	holder = new Holder(); 
            convertView = mLayoutInflater.inflate(R.layout.userinfo_product_list_item, parent, false);
            holder.news_pic = (STGVImageView)convertView.findViewById(R.id.news_pic);
            holder.img_bg = (STGVImageView)convertView.findViewById(R.id.img_bg);
            holder.price_txt = (TextView)convertView.findViewById(R.id.price_txt);
            convertView.setTag(holder);  
        }else {  
        	holder = (Holder) convertView.getTag();  
        }
        // img_bg is hidden on every bind, so no recycled cell shows it.
        holder.img_bg.setVisibility(View.GONE);
        CategoryOne item = getItem(position);
        holder.price_txt.setText(item.getStorename());
        // Integer division: a 1080 px display gives 540, and a 1081 px display also gives 540.
        int width = Tools.getDisplayWidth(mContext) / 2;
        
        // Width and height are both set to the same value, making every tile square, before its
        // image is requested.
        holder.news_pic.mHeight = width;
        holder.news_pic.mWidth = width;
        
        String imageUrl = item.getImgurl();
        
        // Passes the tile width and 360 as the size arguments, for example 540 and 360 on a 1080
        // px display.
        imageUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imageUrl,
        		width, 360);
        loadImage(imageUrl, holder.news_pic);
        return convertView;  
	}

	/**
	 * Inner holder caching the views looked up once per inflated row.
	 */
	class Holder {
		STGVImageView news_pic,img_bg;
		ImageView delete_img;
		TextView price_txt;
	}
	/**
	 * Every tile load goes through here so it shares the adapter's options and the fade listener.
	 */
	public void loadImage(String url,STGVImageView v){
		ImageLoaderUtil.getInstance().displayImage(mContext, url, v, options, animateFirstListener);
	}
	
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Wrapped with synchronizedList so concurrent add and contains calls are serialized;
		 * contains on a LinkedList scans every entry.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A null bitmap causes no animation and is not recorded, so a later successful load of
			// that URI can still fade in.
			if (loadedImage != null) {
				STGVImageView imageView = (STGVImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// Fades the view in with a duration argument of 100, then records the URI so
					// later loads of it appear without the fade.
					MyFadeInBitmapDisplayer.runAlphaAnimation(imageView, 100);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
