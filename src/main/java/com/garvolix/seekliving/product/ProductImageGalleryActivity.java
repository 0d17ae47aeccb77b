/*
 * Shows the images from the "imglist" extra as full-screen pages, starting at the page given by
 * the 1-based "index" extra. A counter shows "current/total" and is hidden for a single image, and
 * tapping the pager or the back image closes the screen. A long press opens a QrCodeOperator
 * dialog offering a save action. onActivityResult downloads a returned image URL with
 * SaveImageAsyncTask when external storage is mounted.
 */
package com.garvolix.seekliving.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.GalleryImage;
import com.garvolix.seekliving.qrcode.QrCodeOperator;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.util.gallery.FangAnAdapter;
import com.garvolix.seekliving.util.gallery.HackyViewPager;
import com.garvolix.seekliving.utils.SaveImageAsyncTask;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.widget.OperatorType;

import java.util.ArrayList;
import java.util.List;

public class ProductImageGalleryActivity extends BaseActivity {

	/**
	 * Set in onCreate to the most recently created gallery.
	 */
	public static ProductImageGalleryActivity initactiv;
	private Context mContext;
	public static final int GESTURE_UP = 1;
	/**
	 * GESTURE_DOWN is the request code and SAVE_IMG_TYPE the result code that onActivityResult
	 * must both match before it saves.
	 */
	public static final int GESTURE_DOWN = 3;
	public static final int SAVE_IMG_TYPE = 100;

	private HackyViewPager mHackyViewPager;
	private FangAnAdapter mFangAnAdapter;
	private List<GalleryImage> mImageList = new ArrayList<GalleryImage>();
	/**
	 * Current 0-based pager position, kept in step by the page change listener.
	 */
	private int mAttireSchemePosition = 0;
	private TextView index_txt;
	private ImageView break_img;
	public static int screenWidth, screenHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_image_gallery_view);
		mContext = this;
		// Views must be bound before the extras are read, because index_txt is used right after
		// the list is loaded.
		initContentView();

		initactiv = this;
		Intent intent = getIntent();
		// "index" is 1-based, the pager position is 0-based
		mAttireSchemePosition = intent.getIntExtra("index", 0);
		// For example, index 3 selects page 2; a missing extra gives -1.
		mAttireSchemePosition--;
		// The list extra must be present, since its size is read immediately.
		mImageList = (List<GalleryImage>) intent.getSerializableExtra("imglist");
		if (mImageList.size() == 1) {
			index_txt.setVisibility(View.GONE);
		}
		initView();
	}

	private void initContentView() {
		mHackyViewPager = (HackyViewPager) findViewById(R.id.pic_gallery);
		index_txt = (TextView) this.findViewById(R.id.index_txt);
		break_img = (ImageView) findViewById(R.id.break_img);

	}

	public void initView() {
		try {
			mFangAnAdapter = new FangAnAdapter(mContext, mImageList);
			mFangAnAdapter.setOnImageGalleryActionListener(new FangAnAdapter.OnImageGalleryActionListener() {
				@Override
				public void onLongClickImg(String imagePath) {
					QrCodeOperator operator = new QrCodeOperator(ProductImageGalleryActivity.this);
					ArrayList<OperatorType> list = new ArrayList<OperatorType>();
					// The single action uses the "savePicture" tag and the save-image label, and
					// the dialog receives the long-pressed image path.
					list.add(new OperatorType(R.drawable.listview_item_selector, R.string.save_img, R.color.app_black_content_color, "savePicture"));
					operator.openOperatorDialog(imagePath, list);
				}
			});
			mHackyViewPager.setAdapter(mFangAnAdapter);
			// The starting page is set after setAdapter, so the pager already has the pages to
			// choose from.
			mHackyViewPager.setCurrentItem(mAttireSchemePosition);
			mHackyViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					mAttireSchemePosition = position;
					// For example, position 0 with five images shows "1/5".
					index_txt.setText((mAttireSchemePosition + 1) + "/" + mImageList.size());
				}

				@Override
				public void onPageScrolled(int position, float positionOffset,
						int positionOffsetPixels) {
					// This also updates the position while a drag is still in progress, but the
					// counter text changes only in onPageSelected.
					mAttireSchemePosition = position;
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
			mHackyViewPager.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});

			// Sets the counter for the starting page so it is correct before any page change.
			index_txt.setText((mAttireSchemePosition + 1) + "/"
					+ mImageList.size());
			
			break_img.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finish();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Saving requires both codes to match and a non-null result Intent.
		if (requestCode == ProductImageGalleryActivity.GESTURE_DOWN && resultCode == ProductImageGalleryActivity.SAVE_IMG_TYPE && null != data) {
			String url = data.getStringExtra("imgurl");
			if (!StringUtil.isEmpty(url)) {
				// The download starts only when external storage is mounted; otherwise a toast is
				// shown and nothing is saved.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					new SaveImageAsyncTask(this).execute(url);
				} else {
					ToastUtil.show(this, R.string.sd_nokonw);
				}
			}

		}
	}

}
