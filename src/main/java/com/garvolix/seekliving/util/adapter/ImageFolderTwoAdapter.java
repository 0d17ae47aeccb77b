/*
 * Shows local images as square grid cells with a selection mark and keeps a running selection
 * capped at imageNum pictures. getView sizes each cell, loads the picture and wires the mark's
 * click to toggle the item. Selection lives in two places that the click handler keeps in step:
 * the item's own select flag, which sets the mark on every bind, and selList, which callers read
 * for the chosen items in click order, with selectTotal counting them. The cap is checked only as
 * each new item is added.
 */
package com.garvolix.seekliving.util.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.LocalImageTwoObject;
import com.garvolix.seekliving.pullToRefreshList.STGVImageView;
import com.garvolix.seekliving.util.BitmapUtils;
import com.garvolix.seekliving.utils.BitmapUtil;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class ImageFolderTwoAdapter extends BaseAdapter{
	
	private LayoutInflater mLayoutInflater;
	private List<LocalImageTwoObject> list;
	/**
	 * Public so the owning screen can read the chosen items; entries are added and removed only by
	 * the mark's click handler.
	 */
	public List<LocalImageTwoObject> selList;
	private Context mContext;
	protected DisplayImageOptions options;
	private int selectTotal = 0;		//选中的图片总张数
	private int imageNum = 9;			//最大图片选择数目

	public ImageFolderTwoAdapter(List<LocalImageTwoObject> list, Context context) {
		super();
		this.mLayoutInflater = LayoutInflater.from(context);
		this.list = list;
		this.mContext = context;
		selList = new ArrayList<LocalImageTwoObject>();
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_photoframe)
				.showImageForEmptyUri(R.drawable.bg_photoframe)
				.cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(false).build();
	}
	
	/**
	 * Changes the cap used by later clicks; items already selected are kept even if they exceed
	 * the new value.
	 */
	public void setImageNum(int num ){
		imageNum = num;
	}
	
	
	
	@Override
	public int getCount() {
		return list == null?0:list.size();
	}
	
	@Override
	public LocalImageTwoObject getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyGridViewHolder holder;
		final View layoutview;
		if(convertView == null){
			holder = new MyGridViewHolder();
			layoutview = mLayoutInflater.inflate(R.layout.publish_image_two_item, parent,false);
			holder.folderImg = (STGVImageView)layoutview.findViewById(R.id.folderImg);
			holder.folderImg_sel = (ImageView)layoutview.findViewById(R.id.folderImg_sel);
			layoutview.setTag(holder);
		}else{
			holder = (MyGridViewHolder) convertView.getTag();
			layoutview =convertView;
		}
		final LocalImageTwoObject lio = list.get(position);
		if(lio != null){


			// Four equal square cells share the display width minus the pixel value Tools.dip2px
			// returns for 25; if that value is 75 on a 1080 px display, each cell is (1080 - 75) /
			// 4 = 251 px.
			int layoutWidth = (Tools.getDisplayWidth(mContext)-Tools.dip2px(mContext.getResources(), 25))/4;
			ViewGroup.LayoutParams Bannerparams = holder.folderImg.getLayoutParams();
			Bannerparams.height = layoutWidth;
			Bannerparams.width = layoutWidth;
			holder.folderImg.setLayoutParams(Bannerparams);

			String path = lio.getPath();
			final int degree= BitmapUtil.readPictureDegree(path);

			// For paths containing android_asset the item's title is loaded as the file path
			// instead, with no listener, so no rotation is applied.
			if(path.indexOf("android_asset")>=0){
				String _path = lio.getTitle();
				ImageLoaderUtil.getInstance().displayImage(mContext,"file://"+_path,holder.folderImg, options);
			}else{
				ImageLoaderUtil.getInstance().displayImage(mContext,"file://"+path,
						holder.folderImg, options, new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String s, View view) {
							}

							@Override
							public void onLoadingFailed(String s, View view, FailReason failReason) {

							}

							@Override
							public void onLoadingComplete(String s, View view, Bitmap bitmap) {
								if(degree>0){
									Bitmap newb = bitmap;
									int mWidth = bitmap.getWidth();

									// Scales to a quarter of the display width with the aspect
									// ratio kept; a 270 px target turns a 540x720 bitmap into
									// 270x360.
									float scaleWidth = ((float) (Tools.getDisplayWidth(mContext)/4)) / mWidth;
									int width = (int)(scaleWidth*bitmap.getWidth());
									int height = (int)(scaleWidth*bitmap.getHeight());
									// When the scale is zero the original bitmap is still rotated,
									// only not shrunk.
									if(scaleWidth != 0){
										newb = ThumbnailUtils.extractThumbnail(bitmap, width, height);
									}
									bitmap = BitmapUtils.rotaingImageView(degree, newb);
								}
								STGVImageView stgv = (STGVImageView)view;
								stgv.setImageBitmap(bitmap);
							}

							@Override
							public void onLoadingCancelled(String s, View view) {

							}
						});
			}


			// Set from the item's flag on every bind so a reused cell does not show the previous
			// row's mark.
			if(!lio.isSelect()){
				holder.folderImg_sel.setImageResource(R.drawable.order_status_end_n);
			}else{
				holder.folderImg_sel.setImageResource(R.drawable.order_status_end_s);
			}

			
			// A new listener per bind captures this row's item, so a reused mark always toggles
			// the item it currently shows.
			holder.folderImg_sel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					if(!lio.isSelect()){
						// With the default cap of 9, tapping a tenth unselected item shows the
						// limit toast and changes nothing.
						if(selectTotal==imageNum){
							Toast.makeText(mContext, "最多选择"+imageNum+"张图片", Toast.LENGTH_SHORT).show();
							return;
						}
						lio.setSelect(true);
						((ImageView)arg0).setImageResource(R.drawable.order_status_end_s);
						selectTotal++;
						selList.add(lio);
					}else{
						lio.setSelect(false);
						((ImageView)arg0).setImageResource(R.drawable.order_status_end_n);
						// The count drops only when the item was actually in selList, so an item
						// flagged selected before it was ever clicked here does not push
						// selectTotal below the list size.
						if(selList.remove(lio)){
							selectTotal--;
						}
					}
				}
			});

		}

		return layoutview;
	}

	private static class MyGridViewHolder {
		STGVImageView folderImg;
		ImageView folderImg_sel;
	}

}
