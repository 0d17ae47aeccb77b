/*
 * Offers a bottom popup with camera, album and cancel buttons, and turns the chosen picture into a
 * cropped bitmap for the subclass. The camera writes to one fixed file on external storage, and a
 * successful capture opens ClipPictureActivity with that path. The album button opens
 * ImageSelectActivity. Both screens report back under REQUEST_OF_SELECT, and a result code of 2000
 * makes onActivityResult read the bitmap from ClipImageCache and hand it to the abstract
 * onPhotoResult. The isHeader flag set by showPhoto is shared state that is forwarded to the crop
 * screen as the "header" extra.
 */
package com.garvolix.seekliving.ui.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.clip.ClipImageCache;
import com.garvolix.seekliving.views.clip.ClipPictureActivity;
import com.garvolix.seekliving.views.clip.ImageSelectActivity;

import java.io.File;

@SuppressLint("InflateParams")
public abstract class PhotoActivity extends BaseActivity implements
		ImageCroppingFragment.OnImageCroppingListener {
	
	/**
	 * Static and fixed, so every capture overwrites the same file, and the crop screen is pointed
	 * at this same path afterwards.
	 */
	private static final String imageFilePath = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/my.jpg";
	private static final int REQUEST_OF_CAMERA = 1000;
	private static final int REQUEST_OF_PHOTO = 1001;
	/**
	 * The album picker and the crop screen are both started with this code, so a 2000 result from
	 * either one reaches the same branch in onActivityResult.
	 */
	public static final int REQUEST_OF_SELECT = 1002;
	
	private String photoPicture;
	
	private View photoView;
	private PopupWindow mPopWindow;
	/**
	 * Holds the value from the most recent showPhoto call and is sent to the crop screen as the
	 * "header" extra.
	 */
	private boolean isHeader;
	
	public void showPhoto() {
		showPhoto(false);
	}
	
	/**
	 * The layout is inflated and wired only once and then reused, but each showing builds a new
	 * PopupWindow around that same view.
	 */
	public void showPhoto(boolean isHeader) {
		this.isHeader = isHeader;
		if (photoView == null) {
			photoView = LayoutInflater.from(this).inflate(R.layout.fragment_photo_layout, null);
			initView(photoView);
		}
		showPopWindow(photoView);
	}
	
	private void initView(View view) {
		view.findViewById(R.id.bt_camera).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The camera output goes to external storage, so capture is only started
						// when that storage is mounted.
						if (isSdCardExist()) {
							openCamera();
						} else {
							ToastUtil.show(PhotoActivity.this, "对不起，请先插入SD卡");
						}
						// The popup is closed in both branches, whether or not the camera was
						// opened.
						hidePopWindow();
					}
				});
		
		view.findViewById(R.id.bt_album).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openPhoto();
						hidePopWindow();
					}
				});
		
		view.findViewById(R.id.bt_cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						hidePopWindow();
					}
				});
	}
	
	/**
	 * 判定内置SD卡是否可用
	 *
	 * @return
	 */
	private boolean isSdCardExist() {
		// Only the exact MEDIA_MOUNTED state counts, so a read-only mount is treated as
		// unavailable.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}
	
	private void openCamera() {
		File photoFile = new File(imageFilePath);
		// From Android 7 on, a file:// address handed to the camera ends the app, so the file is
		// shared through the app's FileProvider there.
		Uri photoUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
				? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile)
				: Uri.fromFile(photoFile);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		startActivityForResult(intent, REQUEST_OF_CAMERA);
	}
	
	private void openPhoto() {
		Intent intent = new Intent(this, ImageSelectActivity.class);
		startActivityForResult(intent, REQUEST_OF_SELECT);
	}
	
	private String mImageName;
	
	/**
	 * The name is created lazily and then kept for the life of this instance, for example
	 * "camara_" followed by the current milliseconds.
	 */
	private String getImageName() {
		if (StringUtils.isEmpty(mImageName)) {
			mImageName = createFileName();
		}
		return mImageName;
	}
	
	private String createFileName() {
		return ("camara_".concat(String.valueOf(System.currentTimeMillis())));
	}
	
	@Override
	public void onImageCroppingResult(Bitmap photo) {
		if (photo != null) {
			onPhotoResult(photo, photoPicture);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Camera and album results both go to the crop screen; the camera's picture is read
		// from imageFilePath, where it was saved.
		if (requestCode == REQUEST_OF_PHOTO && resultCode == RESULT_OK) {
			startPhotoZoom(data);
		} else if (requestCode == REQUEST_OF_CAMERA && resultCode == RESULT_OK) {
			startPhotoZoom(imageFilePath);
		} else if (requestCode == REQUEST_OF_SELECT
				&& resultCode == 2000) {
			// The crop and select screens signal success with 2000 rather than RESULT_OK, and
			// nothing is delivered when the cache holds no bitmap.
			if (ClipImageCache.getInstance().getBitmap() != null) {
				onPhotoResult(ClipImageCache.getInstance().getBitmap(), photoPicture);
			}
		}
		
		// The base class is called after this handling, so it still sees every result, including
		// the ones handled here.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 图像缩放结果回调监听
	 *
	 * @param photo
	 */
	public abstract void onPhotoResult(Bitmap photo, String filePath);

	// SD卡根目录的路径
	private String getSDPath() {
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// 获取根目录
		}
		return sdDir.toString();
	}
	
	// 获取Camera照片路径文件
	private File getCameraPicFile(String pPicFilePathName) {
		if (TextUtils.isEmpty(pPicFilePathName)) {
		}
		// Joins the storage root, "/" and the given name, so the name "camara_123" becomes
		// "<root>/camara_123".
		File cameraPicFile = new File(
				new StringBuilder().append(getSDPath()).append("/") // 存放作为头像的图片到sd卡根目录
						.append(pPicFilePathName).toString());// pPicFilePathName是自己定义的图片保存的名字
		return cameraPicFile;
	}
	
	
	/**
	 * Opens the crop screen on a file path under the "imageCamrea" key, with the Camara type, and
	 * its result returns under REQUEST_OF_SELECT.
	 */
	private void startPhotoZoom(String imageCamrea) {
		Intent intent = new Intent(this, ClipPictureActivity.class);
		intent.putExtra("header", isHeader);
		intent.putExtra("imageCamrea", imageCamrea);
		intent.putExtra("type", ClipPictureActivity.Type.Camara.name());
		startActivityForResult(intent, REQUEST_OF_SELECT);
	}
	
	private void startPhotoZoom(Intent data) {
		// A result may come back with no data, so a new intent pointing at imageFilePath is built
		// before the crop screen is started.
		if (data == null) {
			data = new Intent();
			data.putExtra("imageCamrea", imageFilePath);
		}
		// Reusing the incoming intent keeps its own data and extras, and setClass only redirects
		// it to the crop screen.
		data.setClass(this, ClipPictureActivity.class);
		data.putExtra("header", isHeader);
		data.putExtra("type", ClipPictureActivity.Type.Camara.name());
		startActivityForResult(data, REQUEST_OF_SELECT);
	}
	
	/**
	 * 显示PopupWindow
	 */
	protected void showPopWindow(View view) {
		// Acts as a toggle: if a popup is already visible, this call only closes it, and the next
		// call opens it.
		if (!hidePopWindow()) {
			initPopWindow(view, LayoutParams.MATCH_PARENT);
			mPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		}
	}
	
	/**
	 * 显示PopupWindow
	 */
	protected void showPopWindow(View view, int height) {
		if (!hidePopWindow()) {
			initPopWindow(view, height);
			mPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		}
	}
	
	/**
	 * 更新PopupWindow
	 */
	protected void update() {
		// Moves the open popup to a y offset of 400 with full width and wrapped height, so it must
		// only be called while mPopWindow is set.
		mPopWindow.update(0, 400, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}
	
	/**
	 * 关闭可见的PopupWindow
	 *
	 * @return 当前是否有打开的PopupWindow，返回true为有打开的PopupWindow
	 */
	protected boolean hidePopWindow() {
		// Returns true only when a visible popup was actually dismissed, and the field is cleared
		// so the next show creates a fresh window.
		boolean result = false;
		if (mPopWindow != null) {
			if (mPopWindow.isShowing()) {
				mPopWindow.dismiss();
				mPopWindow = null;
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * @param v
	 * @param height
	 * 		初始化PopupWindow
	 */
	private void initPopWindow(View v, int height) {
		// The popup is created focusable so that it receives key events, which the back-key
		// listener below depends on.
		mPopWindow = new PopupWindow(v, LayoutParams.MATCH_PARENT, height, true);
		mPopWindow.setAnimationStyle(R.style.PopAnimationFade);
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.photo_transparent));
		v.setFocusable(true);
		v.setFocusableInTouchMode(true);
		v.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				// The back key is consumed only when it closed an open popup; otherwise false lets
				// the key go on to the activity.
				return keyCode == KeyEvent.KEYCODE_BACK && hidePopWindow();
			}
		});
	}
}
