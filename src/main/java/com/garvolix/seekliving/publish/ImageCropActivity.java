/*
 * Loads the image at the "imgpath" extra into a ClipImageView, rotated by the angle read from that
 * file. The crop button, or an "imagecropsave" event, clips the view after a short delay and
 * compresses the result to a new file. That file is added as a PublishProductItem to the list held
 * by MyApp, and both image-select activities are closed if open before this screen finishes. An
 * "imagecropclose" event closes the screen without saving.
 */
package com.garvolix.seekliving.publish;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.dataobject.FilterType;
import com.garvolix.seekliving.dataobject.PublishProductItem;
import com.garvolix.seekliving.moguding_3_0.mvp.manager.FinishActivityManager;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.util.crop.ClipImageView;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.file.FileUtils;
import com.garvolix.seekliving.utils.BitmapUtil;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;

import java.io.File;

import net.bither.util.NativeUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImageCropActivity extends BaseActivity {

	private TextView head_title_txt;
	private ClipImageView imageView;
	private ImageView cart_btn;
	private ImageSize imgsize;
	private String imgpath, filepath;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_crop_view);
		EventBus.getDefault().register(this);
		head_title_txt = (TextView) findViewById(R.id.head_title_txt);
		imageView = (ClipImageView) findViewById(R.id.src_pic);
		cart_btn = (ImageView) findViewById(R.id.cart_btn);
		head_title_txt.setText(R.string.picture_crop);
		// Target size handed to the image loader for decoding the source.
		imgsize = new ImageSize(480, 640);
		cart_btn.setVisibility(View.VISIBLE);
		cart_btn.setImageResource(R.drawable.cut_icon);
		imgpath = getIntent().getStringExtra("imgpath");
		filepath = new FileUtils().getImageCropPath()
				+ "/croptemp_" + System.currentTimeMillis() + ".png";
		ImageLoaderUtil.getInstance().loadImage(this, "file://" + imgpath,imgsize, new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}
					@Override
					public void onLoadingFailed(String imageUri,View view, FailReason failReason) {

					}
					@Override
					public void onLoadingComplete(String imageUri,View view, Bitmap loadedImage) {
						imageView.setImageBitmap(loadedImage);
						// The unrotated bitmap is shown first, and rotate then replaces it with
						// the rotated version.
						rotate(loadedImage);
					}
					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				});

		cart_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showProgressDialog();
				openImageEditView(filepath);
			}
		});
	}

	@Override
	public void openbreak(View view) {
		finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(Event.ImageCropEvent event) {
		try {
			// Any tag other than these two is ignored.
			if (event.getTag().equals("imagecropsave")) {
				openImageEditView(filepath);
			} else if (event.getTag().equals("imagecropclose")) {
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void rotate(Bitmap bt) {
		try {
			if (!StringUtil.isEmpty(imgpath)) {
				// The bitmap is rotated by the angle BitmapUtil.readPictureDegree returns for
				// imgpath; with an empty imgpath the bitmap is left unrotated.
				Bitmap showbit = BitmapUtil.rotate(bt,
						BitmapUtil.readPictureDegree(imgpath));
				imageView.setImageBitmap(showbit);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void openImageEditView(final String path) {
		try {
			Handler handler = new Handler();
			// The clip and save run 500 ms later on the Handler's thread, here the main thread,
			// after the progress dialog has been shown.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						Bitmap bitmap = imageView.clip();
						// The parent directory is created before the compressed file is written
						// into it.
						FileUtils.createSDDirNoDefault(new File(filepath)
								.getParentFile().getAbsolutePath());
						NativeUtil.compressBitmap(bitmap, 60, filepath, true);
						// The clipped bitmap is only needed to write the file, so it is freed
						// straight afterwards.
						if (bitmap != null && !bitmap.isRecycled()) {
							bitmap.recycle();
						}
						if (!StringUtil.isEmpty(filepath)
								&& !filepath.contains("file://")) {
							filepath = "file://" + filepath;
						}
						PublishProductItem item=new PublishProductItem();
						item.setImg(filepath);
						item.setTag("0");
						item.setFilterType(FilterType.DEFAULT_NORMAL);
						if(!StringUtil.isEmpty(imgpath) && !imgpath.contains("file://")){
							imgpath = "file://" + imgpath;
						}
						// The source image is kept next to the crop; the item starts with the
						// default filter, tag "0", selection index 0 and no tags or stickers.
						item.setOldimg(imgpath);
						item.setSelectindex(0);
						item.setTagInfos(null);
						item.setStickerlist(null);
						// Appended to the application-wide list, where it outlives this activity.
						MyApp.getApplication().getItemlist().add(item);
						// Each image-select activity is closed only when the manager finds it, so
						// going back from the next screen skips the pickers.
						if(FinishActivityManager.getManager().findActivity(PublishImageSelectActivity.class)){
							FinishActivityManager.getManager().finishActivity(PublishImageSelectActivity.class);
						}
						if(FinishActivityManager.getManager().findActivity(PublishImageTwoSelectActivity.class)){
							FinishActivityManager.getManager().finishActivity(PublishImageTwoSelectActivity.class);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Outside the inner try, so the screen closes even when clipping or saving
					// threw.
					finish();
				}
			}, 500);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
