/*
 * Fills a grid with CardSecond entries, each a square image over a category name. getView reuses
 * cells through a holder kept in the view tag and sizes each image to a quarter of the screen
 * width. It requests the image URL at that pixel size and hands loading to ImageLoaderUtil with
 * options built once in the constructor.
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
import com.garvolix.seekliving.dataobject.CardSecond;
import com.garvolix.seekliving.pullToRefreshList.STGVImageView;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.List;

public class TripleTwoItemAdapter extends BaseAdapter {
	private List<CardSecond> mUI;
	private LayoutInflater mLayoutInflater;
	protected DisplayImageOptions options;
	private Context mContext;

	public TripleTwoItemAdapter(List<CardSecond> ui, Context context) {
		mLayoutInflater = LayoutInflater.from(context);
		mUI = ui;
		mContext = context;
		// Images are cached in memory and on disk and decoded as RGB_565.
		// resetViewBeforeLoading(false) leaves a recycled cell's old image until the new one
		// arrives.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_item_bg_small)
				.showImageForEmptyUri(R.drawable.default_item_bg_small).cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(false).build();
	}

	@Override
	public int getCount() {
		// A null list gives an empty grid.
		return mUI == null ? 0 : mUI.size();
	}

	@Override
	public CardSecond getItem(int position) {
		return mUI.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MyGridViewHolder holder = null;
		View view = convertView;

		if (view == null) {
			holder = new MyGridViewHolder();
			view = mLayoutInflater.inflate(R.layout.class_one_grid_item,
					parent, false);
			holder.imageView = (STGVImageView) view.findViewById(R.id.product_img);
			holder.title_txt = (TextView) view.findViewById(R.id.title_txt);
			view.setTag(holder);
		} else {
			holder = (MyGridViewHolder)view.getTag();
		}
		int screenWidth = Tools.getDisplayWidth(mContext);
		// Four columns: a 1080 px screen gives 270 px cells.
		int itemWidth = screenWidth/4;

		// The size is written into the STGVImageView's own fields rather than its layout params,
		// with width equal to height.
		holder.imageView.mHeight = itemWidth;
		holder.imageView.mWidth = itemWidth;
		CardSecond p = getItem(position);
		String url = p.getImgurl();
		// The cell width is passed to getQiniuImageSizeUrl, so the requested image size follows
		// the screen width.
		url = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(url, itemWidth);
		ImageLoaderUtil.getInstance().displayImage(mContext, url, holder.imageView, options);
		holder.title_txt.setText(p.getCategoryname());
		return view;
	}

	private static class MyGridViewHolder {
		STGVImageView imageView;
		TextView title_txt;
	}

}
