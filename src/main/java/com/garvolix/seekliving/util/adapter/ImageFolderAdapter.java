/*
 * Binds a list of local image folders to grid cells, each showing a cover picture, a picture count
 * and a folder name. getView reuses cells through a holder kept in the view tag, fills the two
 * texts, then asks the shared image loader for the cover from its file path. When BitmapUtil
 * reports a rotation degree above zero for that file, the loaded bitmap is shrunk to a quarter of
 * the display width and rotated before it is shown; otherwise it is shown as loaded. The list is
 * held by reference, so callers change it and then notify the adapter.
 */
package com.garvolix.seekliving.util.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.LocalImageObject;
import com.garvolix.seekliving.pullToRefreshList.STGVImageView;
import com.garvolix.seekliving.util.BitmapUtils;
import com.garvolix.seekliving.utils.BitmapUtil;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.List;

public class ImageFolderAdapter extends BaseAdapter{
	
	private LayoutInflater mLayoutInflater;
	private List<LocalImageObject> list;
	private Context context;
	/**
	 * Built once in the constructor and reused for every load: a placeholder frame while loading
	 * or for an empty URI, memory and disk caching, RGB_565 bitmaps at half the memory of
	 * ARGB_8888, and no reset before loading, so a reused cell keeps its old picture until the new
	 * one arrives.
	 */
	protected DisplayImageOptions options;

	public ImageFolderAdapter(List<LocalImageObject> list, Context context) {
		super();
		this.mLayoutInflater = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
		
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_photoframe)
				.showImageForEmptyUri(R.drawable.bg_photoframe)
				.cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(false).build();
	}
	
	
	@Override
	public int getCount() {
		// A null list counts as empty, but getItem and getView index the list directly, so they
		// must only be called with positions below this count.
		return list == null?0:list.size();
	}
	
	@Override
	public LocalImageObject getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyGridViewHolder holder;
		if(convertView == null){
			holder = new MyGridViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.adapter_imagefolder_item, parent,false);
			holder.folderImg = (STGVImageView)convertView.findViewById(R.id.folderImg);
			holder.folderNum = (TextView)convertView.findViewById(R.id.folderNum);
			holder.folderName = (TextView)convertView.findViewById(R.id.folderName);
			convertView.setTag(holder);
		}else{
			holder = (MyGridViewHolder) convertView.getTag();
		}
		LocalImageObject lio = list.get(position);
		// A null entry skips all binding, so a reused cell keeps the texts and picture of the row
		// it showed before.
		if(lio != null){
			String folderNum = lio.getFolderNum();
			if(!StringUtil.isEmpty(folderNum)){
				holder.folderNum.setText(folderNum);
			}else{
				// An empty count shows "0" rather than leaving a reused cell's old number in
				// place.
				holder.folderNum.setText("0");
			}
			
			
			String folderName = lio.getFolderName();
			if(!StringUtil.isEmpty(folderName)){
				holder.folderName.setText(folderName);
			}else{
				holder.folderName.setText("");
			}
			
			
			String path = lio.getFolderImg();
			// Read once per bind and captured as final so the listener can use it when loading
			// finishes.
			final int degree= BitmapUtil.readPictureDegree(path);
			ImageLoaderUtil.getInstance().displayImage(context, "file://"+path,
					holder.folderImg, options, new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String arg0, View arg1) {
				}
				
				@Override
				public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
					
				}
				
				@Override
				public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
					if(degree>0){
						Bitmap newb = null;
						int mWidth = arg2.getWidth();   
						int mHeight = arg2.getHeight();  

						// The target width is the display width divided by 4 in integer
						// arithmetic, and the height keeps the aspect ratio; on a 1080 px display
						// a 540x720 bitmap gets 270/540 = 0.5 and becomes a 270x360 thumbnail
						// before rotation.
						float scaleWidth = ((float) (Tools.getDisplayWidth(context)/4)) / mWidth;
						int width = (int)(scaleWidth*mWidth);
						int height = (int)(scaleWidth*mHeight);
						// A zero size, as on a display narrower than 4 px, skips both scaling and
						// rotation and shows the bitmap unchanged.
						if(width>0 && height>0){
							newb = ThumbnailUtils.extractThumbnail(arg2, width, height);
							arg2 = BitmapUtils.rotaingImageView(degree, newb);
						}
					}
					// Replaces whatever the loader displayed with the possibly rotated bitmap; the
					// cast assumes arg1 is the STGVImageView passed to displayImage above.
					STGVImageView stgv = (STGVImageView)arg1;
					stgv.setImageBitmap(arg2);
				}
				
				@Override
				public void onLoadingCancelled(String arg0, View arg1) {
				}
		});
		
		}

		return convertView;
	}

		/**
		 * Holds the three child views found once at inflation so rebinding a reused cell needs no
		 * further lookups.
		 */
		private static class MyGridViewHolder {
			STGVImageView folderImg;
			TextView folderNum;
			TextView folderName;
		}

}
