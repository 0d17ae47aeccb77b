/*
 * Shows a card's first detail as one large image with a title laid over it; tapping the row opens
 * that detail. The image size comes from the screen width, and the title's margin and width come
 * from that size. Images load through ImageLoaderUtil with a listener that fades an image in only
 * the first time its URI finishes loading. The record of seen URIs is static, so every instance
 * shares it.
 */
package com.garvolix.seekliving.util.dynamicLayout.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.Card;
import com.garvolix.seekliving.network.entity.CardDetail;
import com.garvolix.seekliving.pullToRefreshList.MyFadeInBitmapDisplayer;
import com.garvolix.seekliving.pullToRefreshList.STGVImageView;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.util.dynamicLayout.DynameicParentClass;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class BaseAdapterOneItem extends BaseAdapterItem {

	/**
	 * Stays null with the no-argument constructor; getView then throws inside the try and returns
	 * the cleared view.
	 */
	private Card card;

	public BaseAdapterOneItem() {

	}

	public BaseAdapterOneItem(Card card) {
		this.card = card;
	}

	@Override
	public View getView(final Context context, int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.dynamic_layout_img_one, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Clearing the image, title and click listener first keeps a recycled row from showing the
		// previous card when this card has no details or binding fails.
		holder.one_img.setImageDrawable(null);
		holder.title.setText("");
		convertView.setOnClickListener(null);
		try {
			List<CardDetail> configdetail = card.getConfigdetail();
			if (configdetail != null && configdetail.size() > 0) {
				final CardDetail cardDetail = configdetail.get(0);

				int displayWidth = Tools.getDisplayWidth(context);
				// Width is the screen width minus 18dp, and height is four fifths of that.
				// Example: a 1080px screen at density 3 gives 1080 - 54 = 1026, height 4104 / 5 =
				// 820, title top margin 1640 / 3 = 546 and title width 513.
				holder.one_img.mWidth = displayWidth - Tools.dip2px(context, 18);
				holder.one_img.mHeight = holder.one_img.mWidth * 4 / 5;
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.title.getLayoutParams();
				layoutParams.topMargin = holder.one_img.mHeight * 2 / 3;
				layoutParams.width = holder.one_img.mWidth / 2;

				// The image loads only when the detail has at least one image; otherwise the view
				// stays cleared, while the title and click are still set.
				if (cardDetail != null && cardDetail.getListimg() != null && cardDetail.getListimg().size() > 0) {
					String imgurl = cardDetail.getListimg().get(0).getImgurl();
					String qiniuImageSizeUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imgurl, displayWidth,
							720);
					loadImage(context, qiniuImageSizeUrl, holder.one_img);
				}
				holder.title.setText(cardDetail.getDataname() + "");
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new DynameicParentClass().openNewActivity(context, cardDetail);
					}
				});

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	class ViewHolder {
		STGVImageView one_img;
		TextView title;

		ViewHolder(View convertView) {
			one_img = (STGVImageView) convertView.findViewById(R.id.one_img);
			title = (TextView) convertView.findViewById(R.id.title);
		}
	}

	/**
	 * 加载图片
	 */
	private void loadImage(final Context context, String url, STGVImageView stImageView) {
		// Passes the fade listener so a completed load can animate.
		ImageLoaderUtil
				.getInstance()
				.displayImage(context, url, stImageView, ImageLoaderUtil.getInstance().getOptions(),
						new AnimateFirstDisplayListener());
	}

	/**
	 * 图片首次显示时的淡入动画
	 *
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so it is shared by all instances and loader threads; entries
		 * are only ever added, one per distinct URI.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A fade runs only for a non-null bitmap whose URI is not yet recorded; later loads of
			// the same URI show without animation.
			if (loadedImage != null) {
				STGVImageView stImageView = (STGVImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					MyFadeInBitmapDisplayer.runAlphaAnimation(stImageView, 100);
					displayedImages.add(imageUri);
				}
			}
		}
	}

}
