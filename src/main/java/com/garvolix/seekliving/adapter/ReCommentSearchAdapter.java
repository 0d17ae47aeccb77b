/*
 * Binds a list of DynamicWall entries into rows, each showing a square product image, the poster's
 * avatar and name, a description and a like icon. getView reuses rows through a Holder kept in the
 * view tag, sizes the product image to half the screen width, and loads both images through the
 * shared Universal Image Loader with one DisplayImageOptions built in the constructor. Only the
 * avatar acts locally, by opening PersonalSpaceActivity. The like icon and product image instead
 * post HometItemPayClickEvent objects on the default EventBus, tagged "recommentlike" or
 * "openImageTextDetail", and a subscriber handles them.
 */
package com.garvolix.seekliving.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.DynamicWall;
import com.garvolix.seekliving.moguding_3_0.activity.PersonalSpaceActivity;
import com.garvolix.seekliving.pullToRefreshList.MyFadeInBitmapDisplayer;
import com.garvolix.seekliving.pullToRefreshList.STGVImageView;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.image.RoundedCornersImage;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReCommentSearchAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * The constructor replaces this with the caller's list, so the adapter reads the caller's list
	 * directly and its changes show after notifyDataSetChanged.
	 */
	private List<DynamicWall> mItems = new ArrayList<DynamicWall>();
	/**
	 * One listener is used for every product image load, so the fade-in record it keeps covers all
	 * rows.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * Layout resource inflated for each row; it must contain every id looked up in getView.
	 */
	private int layout;
	protected ImageLoader imageLoader;
	protected DisplayImageOptions options;

	public ReCommentSearchAdapter(Context context, List<DynamicWall> items,
								  int layout) {
		mContext = context;
		mItems = items;
		this.layout = layout;
		imageLoader = ImageLoader.getInstance();
		// The same drawable is used while loading, for an empty URI and on failure. Images are
		// cached in memory and on disk, scaled exactly to the view and decoded as RGB_565, and
		// resetViewBeforeLoading(false) leaves a recycled view's old bitmap in place until the new
		// one arrives.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_image_bg)
				.showImageForEmptyUri(R.drawable.default_image_bg)
				.showImageOnFail(R.drawable.default_image_bg).cacheInMemory(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(false)
				.build();
	}

	@Override
	public int getCount() {
		// A null list gives zero rows instead of failing.
		return mItems == null ? 0 : mItems.size();
	}

	@Override
	public DynamicWall getItem(int i) {
		return mItems.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The id is the position, so the same item gets a different id if the list is reordered.
		return i;
	}

	@Override
	public View getView(final int index, View view, ViewGroup viewGroup) {
		final DynamicWall dynamicWall = mItems.get(index);
		Holder holder = null;
		// A row is inflated only when no recycled view is supplied; otherwise the Holder stored in
		// its tag gives the cached child views.
		if (view == null) {
			holder = new Holder();
			// Passing the parent with attachToRoot false applies the parent's layout params to the
			// row without adding it yet.
			view = LayoutInflater.from(mContext).inflate(layout, viewGroup,
					false);
			holder.user_img = (RoundedCornersImage) view
					.findViewById(R.id.user_img);
			holder.user_name = (TextView) view.findViewById(R.id.user_name);
			holder.product_img = (STGVImageView) view
					.findViewById(R.id.product_img);
			holder.like_txt = (TextView) view.findViewById(R.id.like_txt);
			holder.like_img = (ImageView) view.findViewById(R.id.like_img);
			holder.content = (TextView) view.findViewById(R.id.content);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		int screenWidth = Tools.getDisplayWidth(mContext);
		String islike = dynamicWall.getIslike();
		final String pfid = dynamicWall.getPfid();
		final String pubid = dynamicWall.getPubid();


		//层叠后集合单个Item的样式
		RelativeLayout.LayoutParams paramproduct = (RelativeLayout.LayoutParams) holder.product_img.getLayoutParams();
		// Two columns: on a 1080 px screen the width is 1080/2-12 = 528 px, and the height is set
		// equal so the image is square.
		paramproduct.width = screenWidth/2-12;
		paramproduct.height = paramproduct.width;
		holder.product_img.setLayoutParams(paramproduct);
		String url = dynamicWall.getImgurl();
		// The product image URL is requested at a fixed 360 size, whatever the on-screen width.
		String imgUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(url, 360);
		loadImage(imgUrl, holder.product_img);
		//用户图片
		String face = dynamicWall.getHeadimg();
		// The avatar is requested at 50 dp converted to pixels, so its size follows screen
		// density.
		String imageFaceUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(face,
				Tools.dip2px(mContext, 50));
		imageLoader.displayImage(imageFaceUrl, holder.user_img, options);
		//用户名
		String name = dynamicWall.getPfname();
		holder.user_name.setText(name);
		//产品描述
		String productDes = dynamicWall.getTitle();
		// If the title is empty the text is cleared, so a recycled row does not keep the
		// previous item's description.
		if (productDes != null && !"".equals(productDes))
			holder.content.setText(productDes);
		else
			holder.content.setText("");

		// Listeners are set again on every bind, so a recycled row acts on the item it now shows.
		holder.user_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent mintent = new Intent(mContext,
						PersonalSpaceActivity.class);
				Bundle mbundle = new Bundle();
				mintent.putExtra("userId", dynamicWall.getPfid());//通过用户Id查询详情
				mintent.putExtras(mbundle);
				mContext.startActivity(mintent);
			}
		});
		//点赞
		if (islike.equals("1"))
		{
			// Only the value "1" shows the red icon; any other value shows the grey one, which
			// also resets a recycled row.
			holder.like_img.setImageResource(R.drawable.detail_like_icon_red);
		} else {
			holder.like_img.setImageResource(R.drawable.like_icon_grey);
		}

		holder.like_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The event carries the like state read at bind time, the row index and the post
				// id. Nothing here changes islike or the icon, so the subscriber must update the
				// item and refresh the list.
				Event.HometItemPayClickEvent itemEditEvent = new Event.HometItemPayClickEvent();
				itemEditEvent.setLiketag(islike);
				itemEditEvent.setIndex(index);
				itemEditEvent.setProductid("");//不做产品点赞
				itemEditEvent.setPkid(pubid);//动态点赞
				itemEditEvent.setType("publish");
				itemEditEvent.setTag("recommentlike");
				EventBus.getDefault().post(itemEditEvent);
			}
		});

		//进入动态详情
		holder.product_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Only the tag and the post id are set; the subscriber opens the detail from
				// these.
				Event.HometItemPayClickEvent itemEditEvent = new Event.HometItemPayClickEvent();
				itemEditEvent.setTag("openImageTextDetail");
				itemEditEvent.setPkid(pubid);
				EventBus.getDefault().post(itemEditEvent);
			}
		});
		return view;
	}

	/**
	 * Caches the row's child views in the view tag so findViewById runs once per inflated row.
	 */
	class Holder {
		STGVImageView product_img;
		RoundedCornersImage user_img;
		TextView user_name;
		TextView content;
		TextView like_txt;
		ImageView like_img;
	}

	/**
	 * Loads a product image with the shared options and the fade-in listener.
	 */
	public void loadImage(String url, STGVImageView imageView) {
		imageLoader.displayImage(url, imageView, options, animateFirstListener);
	}

	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so the record of URIs already shown is shared by every adapter
		 * instance and callback thread, and entries are never removed.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
									  Bitmap loadedImage) {
			// A null bitmap skips the fade, and a URI seen before is shown at once, so scrolling
			// back to a row does not replay the alpha animation.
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
