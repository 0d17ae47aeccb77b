/*
 * Binds PublishProduct entries into square tiles showing an image, a price for products, a delete
 * icon and a like or collection badge. getView reuses tiles through a Holder in the view tag and
 * picks the image field by item type. It sizes images to a third of the screen width minus 20 dp
 * and loads them with ImageLoaderUtil's shared options. Removal is not done here: tapping the
 * delete icon posts a UserEditEvent tagged "deleteItem" with the row position on the default
 * EventBus, and a subscriber handles it.
 */
package com.garvolix.seekliving.adapter;

import android.app.Application;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.PublishProduct;
import com.garvolix.seekliving.pullToRefreshList.MyFadeInBitmapDisplayer;
import com.garvolix.seekliving.pullToRefreshList.STGVImageView;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserInfoProductAdapter extends BaseAdapter {
	private List<PublishProduct> mItems = new ArrayList<>();
	/**
	 * The Application context is used both for inflating tiles and for image loading.
	 */
	private Application mAppContext;
	private int layout;
	private CheckBox currCheckBox;

	public UserInfoProductAdapter(Application appContext,
								  List<PublishProduct> mItems, int layout) {
		this.mAppContext = appContext;
		this.mItems = mItems;
		this.layout = layout;
	}

	@Override
	public int getCount() {
		return mItems == null ? 0 : mItems.size();
	}

	@Override
	public PublishProduct getItem(int i) {
		return mItems.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		final PublishProduct publish = mItems.get(position);
		Holder holder = null;
		if (view == null) {
			holder = new Holder();
			// Inflated with a null parent, so the root's layout params from XML are not applied.
			view = View.inflate(mAppContext, layout, null);
			holder.news_pic = (STGVImageView) view.findViewById(R.id.news_pic);
			holder.img_bg = (STGVImageView) view.findViewById(R.id.img_bg);
			holder.price_txt = (TextView) view.findViewById(R.id.price_txt);
			holder.delete_img = (ImageView) view.findViewById(R.id.delete_img);
			holder.like_img = (ImageView) view.findViewById(R.id.like_img);
			holder.collection_img = (ImageView) view.findViewById(R.id.collection_img);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}

		int screenWidth = Tools.getDisplayWidth(mAppContext);
		// Stays empty when the chosen field is empty or ends with "null", which leads to the
		// default drawable below.
		String url = "";
		String imgurl = publish.getImg();
		String pubimgurl = publish.getPubimgurl();

		// Products take the img field; every other type takes pubimgurl.
		if (publish.getType().equals("product")){
			if (!StringUtil.isEmpty(imgurl) && !imgurl.endsWith("null")) {
				url = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imgurl, 240);
			}
		}else{
			if (!StringUtil.isEmpty(pubimgurl) && !pubimgurl.endsWith("null")) {
				url = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(pubimgurl, 240);
			}
		}

		// Three columns less 20 dp: on a 1080 px screen where 20 dp is 60 px, 360 - 60 = 300 px.
		int imageWidth = screenWidth/3- Tools.dip2px(mAppContext,20);

		holder.news_pic.mHeight = imageWidth;
		holder.news_pic.mWidth = imageWidth;
		holder.img_bg.mHeight = imageWidth;
		holder.img_bg.mWidth = imageWidth;

		if (!StringUtil.isEmpty(url)) {
			// The chosen URL is passed through getQiniuImageSizeUrl again with the tile width and
			// 240 before display.
			ImageLoaderUtil.getInstance().displayImage(mAppContext,
					ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(url, imageWidth, 240),
					holder.news_pic, ImageLoaderUtil.getInstance().getOptions());
		} else {
			// Setting the default drawable also clears any image a recycled tile still shows.
			holder.news_pic.setImageResource(R.drawable.default_image_bg);
		}
		if (publish.getType().equals("product")){
			holder.price_txt.setVisibility(View.VISIBLE);
			// The price gets a yuan sign prefix, e.g. 99 becomes ￥99. Alpha 100 out of 255 makes
			// the label background partly transparent.
			holder.price_txt.setText("￥" + publish.getPrice());
			holder.price_txt.getBackground().setAlpha(100);
		}else{
			holder.price_txt.setVisibility(View.GONE);
		}

		// Only the exact string "true" shows the delete icon; null or any other value hides it.
		if ("true".equals(publish.getIsDelete())){
			holder.delete_img.setVisibility(View.VISIBLE);
		}else{
			holder.delete_img.setVisibility(View.GONE);
		}
		
		// Set on every bind so a recycled tile reports its current position.
		holder.delete_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Event.UserEditEvent itemEditEvent = new Event.UserEditEvent();
				itemEditEvent.setTag("deleteItem");
				itemEditEvent.setIndex(position);
				EventBus.getDefault().post(itemEditEvent);
			}
		});

		// Both badges are hidden first, then at most one is shown. "like" shows the like badge and
		// "collection" the collection badge; a null or other label leaves both hidden.
		holder.like_img.setVisibility(View.GONE);
		holder.collection_img.setVisibility(View.GONE);
		if(publish.getLabelType() != null&&publish.getLabelType().equals("like"))
			holder.like_img.setVisibility(View.VISIBLE);
		if(publish.getLabelType() != null&&publish.getLabelType().equals("collection"))
			holder.collection_img.setVisibility(View.VISIBLE);

		return view;
	}

	/**
	 * Child views cached once per inflated tile; img_bg gets the same size as news_pic.
	 */
	class Holder {
		STGVImageView news_pic;
		ImageView delete_img;
		STGVImageView img_bg;
		TextView price_txt;
		ImageView like_img;
		ImageView collection_img;
	}

	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * Static synchronized list of URIs already faded in, shared by every instance of this
		 * listener.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
									  Bitmap loadedImage) {
			// Fades a loaded image in only the first time its URI completes loading.
			if (loadedImage != null) {
				STGVImageView imageView = (STGVImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					MyFadeInBitmapDisplayer
							.runAlphaAnimation(imageView, 100);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
