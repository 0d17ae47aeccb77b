/*
 * Shows a grid of Picmlist pictures, each cell loading a resized copy of its entry's image.
 * getItem builds the image URL by asking getQiniuImageSizeUrl for a width of 720, and getView
 * sizes the cell and loads that URL.
 */
package com.garvolix.seekliving.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.Picmlist;
import com.garvolix.seekliving.pullToRefreshList.STGVImageView;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.List;

public class HomeAttentionProductAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	private List<Picmlist> mUI;
	private Context mContext;
	private DisplayImageOptions options;

	public HomeAttentionProductAdapter(List<Picmlist> pdList, Context context) {
		mLayoutInflater = LayoutInflater.from(context);
		mUI = pdList;
		mContext = context;
		// considerExifParams makes the loader follow the image's EXIF orientation; images are
		// cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.build();
	}

	public int getCount() {
		return mUI == null ? 0 : mUI.size();
	}

	@Override
	public String getItem(int position) {
		return ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(
				mUI.get(position).getImgurl(), 720);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		MyGridViewHolder holder;
		if (convertView == null) {
			holder = new MyGridViewHolder();
			convertView = mLayoutInflater.inflate(
					R.layout.home_attention_product_item, parent, false);
			holder.imageView = (STGVImageView) convertView
					.findViewById(R.id.product_img);
			convertView.setTag(holder);
		} else {
			holder = (MyGridViewHolder) convertView.getTag();
		}
		int displayWidth = Tools.getDisplayWidth(mContext);
		// The cell size depends on the list length, not the position: up to four pictures get half
		// the display width, more get a third, so on a 1080-pixel screen four pictures are 540
		// square and five are 360.
		if(mUI.size()<=4){
			holder.imageView.mHeight = displayWidth / 2;
			holder.imageView.mWidth = displayWidth / 2;
		}else{
			holder.imageView.mHeight = displayWidth / 3;
			holder.imageView.mWidth = displayWidth / 3;
		}
		
		// getItem returns the resized URL string, not the Picmlist entry.
		String imageurl = getItem(position);
		ImageLoaderUtil.getInstance().displayImage(mContext, imageurl,
				holder.imageView, options);
		return convertView;
	}

	private static class MyGridViewHolder {
		STGVImageView imageView;
	}

}
