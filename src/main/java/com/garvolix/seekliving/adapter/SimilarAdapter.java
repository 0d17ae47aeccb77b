/*
 * Shows products as a grid of square pictures with a price label, each side a third of the screen
 * width less 5 pixels. getView reuses a Holder from the row tag, sizes the picture, loads an image
 * resized to 240 with this adapter's options and writes the price.
 */
package com.garvolix.seekliving.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.ProductInfo;
import com.garvolix.seekliving.pullToRefreshList.STGVImageView;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.List;

public class SimilarAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	private List<ProductInfo> mUI;
	private Context mContext;
	protected DisplayImageOptions options;
	
	public SimilarAdapter(List<ProductInfo> productInfoList, Context context) {
		mLayoutInflater = LayoutInflater.from(context);
		mUI = productInfoList;
		mContext = context;
		// A small default background shows while loading and for empty URIs; with
		// resetViewBeforeLoading off the loader does not blank a recycled view before the new
		// picture arrives.
		options =new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_item_bg_small)
		.showImageForEmptyUri(R.drawable.default_item_bg_small)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.resetViewBeforeLoading(false)
		.build();
	}

	public int getCount() {
		return mUI == null ? 0 : mUI.size();
	}

	@Override
	public ProductInfo getItem(int position) {
		return mUI.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		MyGridViewHolder holder;
		if (convertView == null) {
			holder = new MyGridViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.recommended_brands_item, parent,
					false);
			holder.news_pic = (STGVImageView) convertView.findViewById(R.id.news_pic);
			holder.title_txt = (TextView) convertView.findViewById(R.id.title_txt);
			convertView.setTag(holder);
		} else {
			holder = (MyGridViewHolder) convertView.getTag();
		}
		
		int displayWidth =Tools.getDisplayWidth(mContext);
		// On a 1080-pixel screen each side is 1080 / 3 - 5 = 355 pixels.
		holder.news_pic.mHeight = (displayWidth / 3) - 5;
		holder.news_pic.mWidth = (displayWidth / 3) - 5;
		
		ProductInfo item = getItem(position);
		// Alpha 100 out of 255 makes the label background partly see-through over the picture.
		holder.title_txt.getBackground().setAlpha(100);

		String imageurl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(item.getImg(), 240);
		ImageLoaderUtil.getInstance().displayImage(mContext, imageurl,
				holder.news_pic, options);
		
		// The label shows the ￥ sign followed by the price as getPrice returns it.
		holder.title_txt.setText("￥" + item.getPrice());

		return convertView;
	}
	private static class MyGridViewHolder {
		STGVImageView news_pic;
		TextView title_txt;
	}
}
