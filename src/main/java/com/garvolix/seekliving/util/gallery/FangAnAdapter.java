/*
 * Supplies a ViewPager with one page per GalleryImage. Each page inflates a layout holding a
 * full-size PhotoView, a thumbnail PhotoView and a progress bar. The thumbnail path is handed to
 * Glide when it is non-empty, and the full image is loaded as a bitmap into a SimpleTargetBitmap.
 * That target shows the spinner while loading, zooms very tall images, then hides the spinner and
 * the thumbnail. When the context is the product gallery activity, a tap finishes it and a long
 * press passes the image URL to the registered listener. setPrimaryItem records the page on screen
 * so that getChildView can return it.
 */
package com.garvolix.seekliving.util.gallery;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.GalleryImage;
import com.garvolix.seekliving.product.ProductImageGalleryActivity;
import com.garvolix.seekliving.utils.StringUtil;

import java.util.List;

/**
 * 
 * <p>
 * Description 方案Adapter<br>
 */
public class FangAnAdapter extends PagerAdapter {
	private static final String TAG = FangAnAdapter.class.getSimpleName();
	private List<GalleryImage> mImageList = null;
	private Context mContext = null;
	private LayoutInflater mLayoutInflater;
	/**
	 * Overwritten by each instantiateItem call, so it only refers to the most recently built page;
	 * the load callbacks receive their own view references instead of reading this field.
	 */
	private ViewHolder holder = null;

	private View convertView;

	/**
	 * Set by setPrimaryItem; it stays null until the pager first reports a primary page.
	 */
	private View currentView; // 当前view

	public FangAnAdapter(Context context, List<GalleryImage> imageIdList) {
		this.mImageList = imageIdList;
		this.mContext = context;
		if (mLayoutInflater == null) {
			mLayoutInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
	}

	@Override
	public int getCount() {
		// A null list yields zero pages rather than throwing.
		return mImageList != null ? mImageList.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// The page key is the inflated view itself, since instantiateItem returns the view it
		// added.
		return (view == obj);
	}

	@Override
	public View instantiateItem(final ViewGroup container, int position) {
		final GalleryImage image = mImageList.get(position);
		holder = null;
		// A fresh layout is inflated for every page with attachToRoot false, because the view is
		// attached to the container explicitly at the end of this method.
		convertView = mLayoutInflater.inflate(
				R.layout.image_gallery_item, container, false);
		holder = new ViewHolder();

		holder.pbLoading = (ProgressBar) convertView
				.findViewById(R.id.pbLoading);
		holder.mImageViewTouch = (PhotoView) convertView
				.findViewById(R.id.ivt_scanImage);
		holder.ivt_scanImage_small = (PhotoView) convertView
				.findViewById(R.id.ivt_scanImage_small);

		String localImagePath = image.getSmallPath();
		// The thumbnail is shown only when a small path exists; otherwise it is removed from
		// layout and only the placeholder or full image is visible.
		if (!StringUtil.isEmpty(localImagePath)) {
			holder.ivt_scanImage_small.setVisibility(View.VISIBLE);
			if (localImagePath.contains("https://") || localImagePath.contains("http://")) {
				Glide.with(mContext)
						.load(localImagePath)
						.transition(DrawableTransitionOptions.withCrossFade())
						.apply(RequestOptions.placeholderOf(R.drawable.default_image_bg))
						.into(holder.ivt_scanImage_small);
			} else {
				Glide.with(mContext)
						.load(localImagePath)
						.transition(DrawableTransitionOptions.withCrossFade())
						.apply(RequestOptions.placeholderOf(R.drawable.default_image_bg))
						.into(holder.ivt_scanImage_small);
			}
		} else {
			holder.ivt_scanImage_small.setVisibility(View.GONE);
		}

		final String url = image.getUrl();
		if (StringUtil.isEmpty(url) || (!url.contains("https://") && !url.contains("http://"))) {// 本地图片
			String _url = "file://" + image.getUrl();
			Glide.with(mContext)
					.asBitmap()
					.load(_url)
					.apply(RequestOptions.placeholderOf(R.drawable.default_image_bg))
					.into(new SimpleTargetBitmap(holder.pbLoading, holder.mImageViewTouch,
							holder.ivt_scanImage_small));
		} else {// 网络请求
			// Remote URLs are passed to Glide unchanged.
			Glide.with(mContext)
					.asBitmap()
					.load(url)
					.apply(RequestOptions.placeholderOf(R.drawable.default_image_bg))
					.into(new SimpleTargetBitmap(holder.pbLoading, holder.mImageViewTouch,
							holder.ivt_scanImage_small));
		}

		// The match compares simple class names only, and the tap handler casts mContext to
		// Activity, so the context must be an Activity for this branch.
		if (mContext.getClass().getSimpleName().equals(
				ProductImageGalleryActivity.class.getSimpleName())) {
			holder.mImageViewTouch
					.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
						@Override
						public void onPhotoTap(View view, float x, float y) {
							((Activity) mContext).finish();
						}
					});
			holder.mImageViewTouch
					.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							// The long press is consumed (true) only when a listener is
							// registered; otherwise returning false leaves the view's default
							// long-click handling in place.
							if (onImageGalleryActionListener != null) {
								onImageGalleryActionListener
										.onLongClickImg(url);
								return true;
							}
							return false;
						}
					});
		}
		// Added with MATCH_PARENT in both directions so the page fills the pager.
		container.addView(convertView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return convertView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// object is the view that instantiateItem added and returned.
		container.removeView((View) object);
	}

	@Override
	public void setPrimaryItem(View container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		// Records whichever page the pager currently treats as primary, for getChildView.
		currentView = (View) object;
	}

	public View getChildView() {
		return currentView;
	}

	public class ViewHolder {
		public PhotoView mImageViewTouch;
		private PhotoView ivt_scanImage_small;
		private ProgressBar pbLoading;
	}

	public OnClickSJSTX mOnClickSJSTX;

	public void setListenter(OnClickSJSTX mOnClickSJSTX) {
		this.mOnClickSJSTX = mOnClickSJSTX;
	}

	public interface OnClickSJSTX {
		void setOnClickTX();
	}

	public interface OnImageGalleryActionListener {
		void onLongClickImg(String url);
	}

	/**
	 * May be null, in which case long presses on images are not consumed.
	 */
	private OnImageGalleryActionListener onImageGalleryActionListener;

	public void setOnImageGalleryActionListener(
			OnImageGalleryActionListener onImageGalleryActionListener) {
		this.onImageGalleryActionListener = onImageGalleryActionListener;
	}

	/**
	 * Universal Image Loader callbacks that drive the same page views as SimpleTargetBitmap: the
	 * spinner is shown on start and hidden on failure, cancellation or completion.
	 */
	class LoadImageListener implements ImageLoadingListener {

		private ProgressBar pbLoading;
		private PhotoView mImageViewTouch;
		private PhotoView thumbnail;

		public LoadImageListener(ProgressBar pbLoading,
				PhotoView mImageViewTouch, PhotoView thumbnail) {
			this.pbLoading = pbLoading;
			this.mImageViewTouch = mImageViewTouch;
			this.thumbnail = thumbnail;
		}

		@Override
		public void onLoadingStarted(String s, View view) {
			pbLoading.setVisibility(View.VISIBLE);
		}

		@Override
		public void onLoadingFailed(String s, View view, FailReason failReason) {
			pbLoading.setVisibility(View.GONE);
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
			if (bitmap != null) {
				// 获得图片的宽高
				int w = bitmap.getWidth();
				int h = bitmap.getHeight();
				// Same tall-image rule as SimpleTargetBitmap: more than four times taller than
				// wide gets maximum scale, more than three times gets mid scale.
				if (w * 4 < h) {

					mImageViewTouch.zoomTo(mImageViewTouch.getMaxScale(), 0, 0);

				} else if (w * 3 < h) {
					mImageViewTouch.zoomTo(mImageViewTouch.getMidScale(), 0, 0);
				}

			}
			// The bitmap is applied only when both the target view and the bitmap are non-null.
			if (view != null && bitmap != null) {
				mImageViewTouch.setImageBitmap(bitmap);
			}

			pbLoading.setVisibility(View.GONE);
			// The thumbnail is hidden on completion even when no bitmap arrived.
			thumbnail.setVisibility(View.GONE);

		}

		@Override
		public void onLoadingCancelled(String s, View view) {
			pbLoading.setVisibility(View.GONE);
		}

	}

	/**
	 * Glide target bound to one page's views; each page gets its own instance, so callbacks update
	 * the right page even after the shared holder field moves on.
	 */
	class SimpleTargetBitmap extends SimpleTarget<Bitmap> {

		private ProgressBar pbLoading;
		private PhotoView mImageViewTouch;
		private PhotoView thumbnail;

		public SimpleTargetBitmap(ProgressBar pbLoading, PhotoView mImageViewTouch,
								  PhotoView thumbnail) {
			this.pbLoading = pbLoading;
			this.mImageViewTouch = mImageViewTouch;
			this.thumbnail = thumbnail;
		}

		@Override
		public void onLoadFailed(@Nullable Drawable errorDrawable) {
			// The super calls keep the base target behaviour before the spinner is updated.
			super.onLoadFailed(errorDrawable);
			pbLoading.setVisibility(View.GONE);
		}

		@Override
		public void onLoadStarted(@Nullable Drawable placeholder) {
			super.onLoadStarted(placeholder);
			pbLoading.setVisibility(View.VISIBLE);
		}

		@Override
		public void onLoadCleared(@Nullable Drawable placeholder) {
			super.onLoadCleared(placeholder);
			// Hides the spinner when Glide clears the request before or after loading.
			pbLoading.setVisibility(View.GONE);
		}

		@Override
		public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
			if (resource != null) {
				int w = resource.getWidth();
				int h = resource.getHeight();
				// Example with width 100: height 450 gives 400 < 450, so maximum scale; height 350
				// fails the first test but 300 < 350, so mid scale; height 250 gets no zoom.
				if (w * 4 < h) {
					// Zooms around the point (0, 0).
					mImageViewTouch.zoomTo(mImageViewTouch.getMaxScale(), 0, 0);
				} else if (w * 3 < h) {
					mImageViewTouch.zoomTo(mImageViewTouch.getMidScale(), 0, 0);
				}

				mImageViewTouch.setImageBitmap(resource);

			}
			// The spinner and thumbnail are hidden even when the resource is null, so the
			// placeholder stays visible.
			pbLoading.setVisibility(View.GONE);
			thumbnail.setVisibility(View.GONE);
		}
	}

}
