/*
 * Pages through a list of gallery images, inflating one page per image. Each page shows a plain
 * ImageView sized so that both sides fit within the display width while keeping the image's aspect
 * ratio. Tapping a page opens ProductImageGalleryActivity with the whole list and a 1-based index.
 * Every page creation hides and empties the shared picLay container. setPrimaryItem records the
 * page on screen so getChildView can return it, and addLab lays tag labels over an image by
 * fractional coordinates.
 */
package com.garvolix.seekliving.util.gallery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.GalleryImage;
import com.garvolix.seekliving.dataobject.TagProduct;
import com.garvolix.seekliving.product.ProductImageGalleryActivity;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.Tools;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class MyPostImgAdapter extends PagerAdapter {

	private static final String TAG = "MyPostImgAdapter";

	private List<GalleryImage> mImageList = null;
	private Context mContext = null;
	private ViewHolder holder = null;
	private LayoutInflater mLayoutInflater;
	private DisplayImageOptions options;
	private RelativeLayout picLay;

	public MyPostImgAdapter(Context mContext2, List<GalleryImage> picslist, RelativeLayout piclay) {

		this.mImageList = picslist;
		this.mContext = mContext2;
		this.picLay = piclay;

		if (mLayoutInflater == null) {
			mLayoutInflater = (LayoutInflater) mContext2
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		// Images are cached in memory and on disk, scaled to the exact view size, decoded as
		// RGB_565 and rotated by their EXIF data.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.build();
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return mImageList != null ? mImageList.size() : 0;
	}

	@Override
	public View instantiateItem(ViewGroup view, final int position) {
		GalleryImage productImage = mImageList.get(position);
		productImage.getTaglist();

		// holder and convertView are fields, so after each call they refer only to the page
		// created last.
		holder = null;
		convertView = mLayoutInflater.inflate(R.layout.image_gallery_item,
				view, false);
		holder = new ViewHolder();

		holder.image_fl = (FrameLayout) convertView
				.findViewById(R.id.image_fl);

		holder.pbLoading = (ProgressBar) convertView
				.findViewById(R.id.pbLoading);
		holder.mImageViewTouch = (PhotoView) convertView
				.findViewById(R.id.ivt_scanImage);
		holder.ivt_scanImage_img = (ImageView) convertView
				.findViewById(R.id.ivt_scanImage_img);

		holder.pic_lab_lay = (RelativeLayout) convertView
				.findViewById(R.id.pic_lab_lay);

		// Only the plain ImageView is shown; the PhotoView stays hidden.
		holder.mImageViewTouch.setVisibility(View.GONE);
		holder.ivt_scanImage_img.setVisibility(View.VISIBLE);

		picLay.setVisibility(View.GONE);
		// Each child's animation is cleared before all children are removed.
		if (picLay.getChildCount() > 0) {
			for (int i = 0; i < picLay.getChildCount(); i++) {
				picLay
				.getChildAt(i)
				.setAnimation(null);
			}
			picLay.removeAllViews();
		}

		ViewGroup.LayoutParams lp = holder.ivt_scanImage_img
				.getLayoutParams();

		int dw = Tools.getDisplayWidth(mContext);
		int pimg_h = productImage.getPimg_h();
		int pimg_w = productImage.getPimg_w();
		// A zero dimension falls back to the display width.
		if (pimg_h == 0) {
			pimg_h = dw;
		}
		if (pimg_w == 0) {
			pimg_w = dw;
		}
		// Fits the image into a dw by dw square: sides within dw are kept, otherwise the longer
		// side becomes dw and the other is scaled by dw over it, e.g. dw 1080 and 2160x1000 gives
		// 1080x500.
		if(pimg_h <= dw){
			if(pimg_w <= dw){
				lp.width = pimg_w;
				lp.height = pimg_h;
			}else{
				lp.width = dw;
				// setScale rounds to two decimals, but intValue then truncates to whole pixels.
				lp.height = new BigDecimal((float)dw/(float)pimg_w*pimg_h)
				.setScale(2, BigDecimal.ROUND_HALF_UP).intValue();
			}
		}else if(pimg_w <= dw){
			if(pimg_h <= dw){
				lp.width = pimg_w;
				lp.height = pimg_h;
			}else{
				// A tall image such as 600x2160 with dw 1080 becomes 300x1080.
				lp.width = new BigDecimal((float)dw/(float)pimg_h*pimg_w)
				.setScale(2, BigDecimal.ROUND_HALF_UP).intValue();
				lp.height = dw;
			}
		}else{
			// Both sides exceed dw: the longer side is clamped to dw, and a square becomes dw by
			// dw.
			if(pimg_w > pimg_h){
				lp.width = dw;
				lp.height = new BigDecimal((float)dw/(float)pimg_w*pimg_h)
				.setScale(2, BigDecimal.ROUND_HALF_UP).intValue();;
			}else if(pimg_w < pimg_h){
				lp.width = new BigDecimal((float)dw/(float)pimg_h*pimg_w)
				.setScale(2, BigDecimal.ROUND_HALF_UP).intValue();;
				lp.height = dw;
			}else {
				lp.width = dw;
				lp.height = dw;
			}
		}
		holder.ivt_scanImage_img.setLayoutParams(lp);

		holder.image_fl.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// position is the final parameter captured when the page was created.
				openImageGalleryView(position);
			}
		});

		if (productImage.getUrl().indexOf("https://") < 0
				&& productImage.getUrl().indexOf("http://") < 0) {
			String string = "file://" + productImage.getUrl();
			ImageLoaderUtil.getInstance().displayImage(mContext, string,
					holder.ivt_scanImage_img, options);
		} else {
			ImageLoaderUtil.getInstance().displayImage(mContext,
					productImage.getUrl(), holder.ivt_scanImage_img,
					options);
		}
		view.addView(convertView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		return convertView;
	}

	private void openImageGalleryView(final int index) {
		try {
			Intent intent = new Intent(mContext, ProductImageGalleryActivity.class);
			// The gallery gets a 1-based index, so position 0 is sent as 1.
			intent.putExtra("index", index + 1);
			// The cast needs the list to be Serializable at run time; a failure here is caught and
			// printed.
			intent.putExtra("imglist", (Serializable) mImageList);
			mContext.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public class ViewHolder {
		private FrameLayout image_fl;
		private ProgressBar pbLoading;

		public PhotoView mImageViewTouch;
		private ImageView ivt_scanImage_img;

		RelativeLayout pic_lab_lay;
	}

	private View convertView;

	@Override
	public void destroyItem(ViewGroup arg0, int arg1, Object object) {
		// object is the page view that instantiateItem returned.
		arg0.removeView((View) object);
	}

	private View currentView;

	@Override
	public void setPrimaryItem(View container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		// Updated each time the pager changes its primary page, so it stays null until the first
		// such call.
		currentView = (View) object;
	}

	public View getChildView() {
		return currentView;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Each page view is its own key object.
		return arg0 == arg1;
	}

	private void addLab(List<TagProduct> taglist,
			GalleryImage productImage, RelativeLayout imgLayout) {
		TextView tv;

		for (int i = 0; i < taglist.size(); i++) {
			TagProduct vo = taglist.get(i);
			// Coordinates are fractions of the stored image size; a value that does not parse
			// throws NumberFormatException, which is not caught.
			float xpostion = Float.parseFloat(vo.getXpostion());
			float ypostion = Float.parseFloat(vo.getYpostion());
			String tag = vo.getTag();
			vo.getPkid();
			float f_x = productImage.getPimg_w()
					* xpostion;
			float f_y = productImage.getPimg_h()
					* ypostion;
			// The scaled values go through dip2px and become the label's left and top margins.
			int x = Tools.dip2px(mContext.getResources(), f_x);
			int y = Tools.dip2px(mContext.getResources(), f_y);
			tv = new TextView(mContext);
			RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lay.setMargins(x, y, 0, 0);
			tv.setLayoutParams(lay);
			tv.setText(tag);
			tv.setTag(vo);
			tv.setTextColor(mContext.getResources().getColor(R.color.app_white_color));
			// Labels past 80% of the width use the right background with the 70-pixel padding on
			// the right; the others mirror this.
			if (xpostion > 0.8) {
				tv.setBackgroundResource(R.drawable.tagimg_right);
				tv.setPadding(10, 0, 70, 0);
			} else {
				tv.setBackgroundResource(R.drawable.tagimg_left);
				tv.setPadding(70, 0, 10, 0);
			}

			setFlickerAnimationForText(tv, 500l);

			tv.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TextView tv = (TextView) v;
					tv.getText().toString();
					TagProduct vo = (TagProduct) tv.getTag();

					String type = vo.getType();
					// type is read as kind--id, e.g. "people--42" gives kind people and id 42;
					// without "--" the split[1] lookup throws.
					String[] split = type.split("--");
					String typeStr = split[0];
					String pkId = split[1];
					// Only "people" tags post the openUserInfoByID event carrying the id.
					if (typeStr.equals("people")) {
						Event.HometItemPayClickEvent event = new Event.HometItemPayClickEvent();
						event.setTag("openUserInfoByID");
						event.setPkid(pkId);
						EventBus.getDefault().post(event);
					}

				}
			});
			imgLayout.addView(tv);
		}
	}

	public interface OnClickSJSTX {
		void setOnClickTX();
	}

	public OnClickSJSTX mOnClickSJSTX;

	/**
	 * Stores the callback in the public field, replacing any earlier one.
	 */
	public void setListenter(OnClickSJSTX mOnClickSJSTX) {
		this.mOnClickSJSTX = mOnClickSJSTX;
	}

	/**
	 * 设置view闪动动画
	 * 
	 * @param view
	 * @param duration
	 */
	private void setFlickerAnimationForText(TextView view, long duration) {
		// Loads R.anim.scale and starts it at once on the label.
		final Animation animation = AnimationUtils.loadAnimation(mContext,
				R.anim.scale);
		view.startAnimation(animation);
	}
}
