/*
 * Feeds a grid of picked images for a post, which can end with an add tile. setImages copies the
 * given list. Unless the adapter is read-only, it appends an empty ImageItem as the add tile while
 * fewer than maxImgCount items exist. isAdded records whether that tile is present, so getView can
 * treat the last position specially. Taps never change the data here: the add tile and each delete
 * button post a PublishViewColseAddClickEvent on the default EventBus. Whatever subscribes to that
 * event can then pass a new list to setImages.
 */
package com.garvolix.seekliving.ui.practicePost.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.imagepicker.bean.ImageItem;
import com.garvolix.seekliving.pullToRefreshList.STGVImageView;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/** 图片列表适配器
 */
public class PostImageAdapter extends BaseAdapter {
	private List<ImageItem> mUI;
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	/**
	 * Upper bound on real images; the add tile is appended only while the copied list holds fewer
	 * entries than this.
	 */
	private int maxImgCount;
	/**
	 * Read-only mode: no add tile is appended and every delete button stays hidden.
	 */
	private boolean isRead=false;
	/**
	 * True only when the last list entry is the appended placeholder rather than a real image.
	 */
	private boolean isAdded;

	public PostImageAdapter(List<ImageItem> urls, Context mContext,int maxImgCount,boolean isRead) {
		super();
		mLayoutInflater = LayoutInflater.from(mContext);
		this.mContext = mContext;
		this.maxImgCount=maxImgCount;
		this.isRead=isRead;
		setImages(urls);
	}
	public void setImages(List<ImageItem> images) {
		// Copying keeps the caller's list free of the placeholder; images must not be null, since
		// the ArrayList copy constructor throws on null.
		mUI = new ArrayList<ImageItem>(images);
		if (!isRead) {
		// getCount reads the fresh copy, so with maxImgCount 9, three images give four entries
		// including the tile, while nine images give nine entries and no tile.
		if (this.getCount() < maxImgCount) {
			mUI.add(new ImageItem());
			isAdded = true;
		} else {
			isAdded = false;
		}
		}
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return mUI == null ? 0 : mUI.size();
	}

	@Override
	public ImageItem getItem(int position) {
		return mUI.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MyGridViewHolder holder = null;
		if (convertView == null) {
			holder = new MyGridViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.publish_view_product_item, parent, false);
			
			holder.imageView = (STGVImageView) convertView.findViewById(R.id.product_img);
			holder.delete_btn = (ImageView) convertView.findViewById(R.id.delete_btn);
			convertView.setTag(holder);
		} else {
			holder = (MyGridViewHolder) convertView.getTag();
		}
		
		int screenWidth = Tools.getDisplayWidth(mContext);
		// Three square tiles per row; a display width of 1080 gives (1080 - 68) / 3 = 337 by
		// integer division.
		int img_width = (screenWidth - 68) / 3;
		holder.imageView.mHeight = img_width;
		holder.imageView.mWidth = img_width;
		ImageItem jsonObj = getItem(position);
		
		// The last position is the add tile only when isAdded is set; in read-only mode or at the
		// limit, every position is a real image.
		if (isAdded && position == getCount() - 1) {
			
			holder.imageView.setImageResource(R.drawable.upload_image_add_icon);
			holder.imageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//发布页面点击加号
					Event.PublishViewColseAddClickEvent event=new Event.PublishViewColseAddClickEvent();
					event.setTag("addImage");
					EventBus.getDefault().post(event);
				}
			});
			holder.delete_btn.setVisibility(View.GONE);
		} else {
			String image_url = jsonObj.path;
			// A recycled view may still carry the add tile's click listener, so it is cleared
			// before a real image is shown.
			holder.imageView.setOnClickListener(null);
			holder.imageView.setClickable(false);
			
			ImageLoaderUtil.getInstance().displayImage(mContext, image_url.contains("http://") || image_url.contains("https://") ? (image_url)  : "file://" + image_url, holder.imageView,
					ImageLoaderUtil.getInstance().getOptions());
			if(isRead){
				holder.delete_btn.setVisibility(View.GONE);
			}else{
				
				
				// Visibility is set in every branch because a recycled view may come from the add
				// tile, where the button was hidden.
				holder.delete_btn.setVisibility(View.VISIBLE);
				
				holder.delete_btn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						//发布页面点击减号
						Event.PublishViewColseAddClickEvent event=new Event.PublishViewColseAddClickEvent();
						event.setTag("delImage");
						// The index matches the position in the list passed to setImages, because
						// the tile is only ever appended after all real images.
						event.setIndex(position);
						EventBus.getDefault().post(event);
					}

				});
			}
			
		}
		return convertView;
	}
	
	/**
	 * Caches the two child views in the row's tag so recycled rows skip findViewById.
	 */
	private static class MyGridViewHolder {

		private STGVImageView imageView;

		private ImageView delete_btn;

	}
}
