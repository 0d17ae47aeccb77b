/*
 * Backs a grid of image thumbnails for a publish form, and the grid ends with an add tile while
 * fewer than maxImgCount images are shown. setImages copies the caller's list and decides whether
 * to append an empty ImageItem as that tile. getView draws square tiles sized from the screen
 * width and loads each path as a web or local image. Taps are not handled here: add, delete and
 * open actions are posted on the default EventBus as PublishViewColseAddClickEvent, tagged
 * "addImage", "delImage" or "itemImage", with the position where relevant.
 */
package com.garvolix.seekliving.ui.publish.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PublishImageAdapter extends BaseAdapter {

	private Context mContext;
	private List<ImageItem> mUI;
	private LayoutInflater mLayoutInflater;
	/**
	 * True when the last entry of mUI is the placeholder add tile rather than a real image.
	 */
	private boolean isAdded = true;
	private int maxImgCount;
	/**
	 * Read-only mode: when true, the delete buttons stay hidden.
	 */
	private boolean isRead = false;

	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}

	public PublishImageAdapter(List<ImageItem> list, Context con, int maxImgCount) {
		this.mLayoutInflater = LayoutInflater.from(con);
		this.mContext = con;
		this.maxImgCount = maxImgCount;
		setImages(list);
	}

	public void setImages(List<ImageItem> list) {
		if (list != null) {
			// Copies the list, so later changes to the caller's list don't reach the grid and the
			// placeholder is never added to the caller's list.
			mUI = new ArrayList<ImageItem>(list);
		} else {
			mUI = new ArrayList<ImageItem>();
		}
		// Counts only real images at this point. With maxImgCount 9, three images become four
		// entries whose last is the add tile, while nine images get no tile.
		if (getCount() < maxImgCount) {
			mUI.add(new ImageItem());
			isAdded = true;
		} else {
			isAdded = false;

		}

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mUI == null ? 0 : mUI.size();
	}

	@Override
	public ImageItem getItem(int i) {
		return mUI.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		MyGridViewHolder holder;
		if (view != null && view.getTag() == null) {
			holder = (MyGridViewHolder) view.getTag();
		} else {
			holder = new MyGridViewHolder();
			view = mLayoutInflater.inflate(R.layout.publish_view_product_item, viewGroup, false);
			holder.imageView = (STGVImageView) view.findViewById(R.id.product_img);
			holder.delete_btn = (ImageView) view.findViewById(R.id.delete_btn);
			view.setTag(holder);
		}
		// Splits the screen into three equal columns after subtracting 68 px. On a 1080 px wide
		// display each tile is (1080 - 68) / 3 = 337 px, and this value is used for both width and
		// height.
		int wid = (Tools.getDisplayWidth(mContext) - 34 * 2) / 3;

		holder.imageView.mHeight = wid;
		holder.imageView.mWidth = wid;

		final ImageItem item = getItem(position);
		// Only the final entry is drawn as the add tile, and only while isAdded holds.
		if (isAdded && position == getCount() - 1) {
			holder.imageView.setImageResource(R.drawable.upload_image_add_icon);
			holder.imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Event.PublishViewColseAddClickEvent event = new Event.PublishViewColseAddClickEvent();
					event.setTag("addImage");
					EventBus.getDefault().post(event);
				}
			});

			holder.delete_btn.setVisibility(View.GONE);
		} else {

			final String path = item.path;
			// An entry with no path is returned with no image and no listeners.
			if (TextUtils.isEmpty(path)) {
				return view;
			}

			String scheme = Uri.parse(path).getScheme();
			if (!TextUtils.isEmpty(scheme) && (scheme.equals("https") || scheme.equals("http"))) {
				ImageLoaderUtil.getInstance().displayImage(mContext, path, holder.imageView,
						ImageLoaderUtil.getInstance().getOptions());
			} else {
				ImageLoaderUtil.getInstance().displayImage(mContext, Uri.fromFile(new File(path)).toString(),
						holder.imageView, ImageLoaderUtil.getInstance().getOptions());
			}

			if (isRead) {
				holder.delete_btn.setVisibility(View.GONE);
			} else {
				holder.delete_btn.setVisibility(View.VISIBLE);
				holder.delete_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Event.PublishViewColseAddClickEvent event = new Event.PublishViewColseAddClickEvent();
						event.setTag("delImage");
						// Carries the index captured when this row was bound.
						event.setIndex(position);
						EventBus.getDefault().post(event);
					}
				});
			}

			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Event.PublishViewColseAddClickEvent event = new Event.PublishViewColseAddClickEvent();
					event.setTag("itemImage");
					event.setIndex(position);
					EventBus.getDefault().post(event);
				}
			});

		}
		return view;
	}

	public void showVisibleAddImg(boolean isAddImg) {
		// Sets the flag only. It neither adds nor removes the placeholder entry, and it does not
		// call notifyDataSetChanged, so the change shows on the next getView pass.
		this.isAdded = isAddImg;
	}

	private static class MyGridViewHolder {
		STGVImageView imageView;
		ImageView delete_btn;
	}
}
