/*
 * Backs a grid of images picked for a sign-in form, with a trailing "add" slot while the count is
 * below the limit. The slot is a null entry in the adapter's own copy of the list. getView shows
 * an add icon for the slot and a thumbnail with a delete button for each real image. The delete
 * button does not change the list: it posts an EventBus event carrying the row position, and the
 * list changes only through setImages.
 */
package com.garvolix.seekliving.moguding_3_0.ui.sign.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.imagepicker.bean.ImageItem;
import com.garvolix.seekliving.pullToRefreshList.STGVImageView;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SignImageAdapter extends BaseAdapter {
	private List<ImageItem> mUI;
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	private int maxImgCount;

	/**
	 * maxImgCount is assigned before setImages because setImages compares the count against it;
	 * with the default 0, no add slot would be appended.
	 */
	public SignImageAdapter(List<ImageItem> list, Context context, int maxImgCount) {
		this.mLayoutInflater = LayoutInflater.from(context);
		this.mContext = context;
		this.maxImgCount = maxImgCount;
		setImages(list);
	}

	/**
	 * Read-only mode hides the delete buttons; it affects rows bound after the call.
	 */
	public void setRead(boolean read) {
		isRead = read;
	}

	private boolean isRead = false;

	/**
	 * Copies the list, so appending the null slot never changes the caller's list. With a limit of
	 * 9, three images give four items ending in null, while nine images give nine items and no
	 * slot. A null list gives just the slot when the limit is above zero.
	 */
	public void setImages(List<ImageItem> list) {
		if (list != null) {
			this.mUI = new ArrayList<ImageItem>(list);
		} else {
			this.mUI = new ArrayList<ImageItem>();
		}

		if (this.getCount() < maxImgCount) {
			mUI.add(null);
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
		MyGridViewHolder myHolder;
		if (convertView != null && convertView.getTag() == null) {
			myHolder = (MyGridViewHolder) convertView.getTag();
		} else {
			myHolder = new MyGridViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.publish_view_product_item, parent, false);
			myHolder.imageView = (STGVImageView) convertView.findViewById(R.id.product_img);
			myHolder.delete_btn = (ImageView) convertView.findViewById(R.id.delete_btn);
			convertView.setTag(myHolder);
		}
		int width = Tools.getDisplayWidth(mContext);
		// Square cells a third of the screen width after 68px is reserved; a 1080px wide screen
		// gives 337px per side.
		myHolder.imageView.mHeight = (width - 68) / 3;
		myHolder.imageView.mWidth = (width - 68) / 3;
		// Clears the old bitmap so a recycled cell does not flash its previous image.
		myHolder.imageView.setImageBitmap(null);
		final ImageItem item = getItem(position);
		if (item == null) {
			myHolder.imageView.setImageResource(R.drawable.upload_image_add_icon);
			myHolder.delete_btn.setVisibility(View.GONE);
		} else {
			String path = item.path;
			Glide.with(mContext).load("file://" + path)
					.apply(RequestOptions.placeholderOf(R.drawable.default_image_bg).
							error(R.drawable.img_loadfailed).
							override(myHolder.imageView.getWidth(), myHolder.imageView.getHeight())).
					into(myHolder.imageView);
			if (isRead) {
				myHolder.delete_btn.setVisibility(View.GONE);
			} else {
				myHolder.delete_btn.setVisibility(View.VISIBLE);
				myHolder.delete_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Event.PublishViewColseAddClickEvent event = new Event.PublishViewColseAddClickEvent();
						event.setTag("delImage");
						// The row position equals the image's index in the list, because the add
						// slot, when present, is always last.
						event.setIndex(position);
						EventBus.getDefault().post(event);
					}
				});
			}
		}
		return convertView;
	}

	private static class MyGridViewHolder {
		ImageView delete_btn;
		STGVImageView imageView;
	}
}
