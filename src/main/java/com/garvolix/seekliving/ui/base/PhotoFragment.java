/*
 * Runs the same pick, capture and crop flow as the activity version, but for a fragment. Intents,
 * the FileProvider authority and toasts all take their context from getActivity(), so the fragment
 * must be attached. Showing and hiding the popup go through the inherited showPopWindow and
 * hidePopWindow. Results from the camera and the album are routed to ClipPictureActivity, and a
 * 2000 result under REQUEST_OF_SELECT delivers the bitmap from ClipImageCache to the abstract
 * onPhotoResult.
 */
package com.garvolix.seekliving.ui.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.clip.ClipImageCache;
import com.garvolix.seekliving.views.clip.ClipPictureActivity;
import com.garvolix.seekliving.views.clip.ImageSelectActivity;

import java.io.File;

/**
 * Photo Fragment
 */
@SuppressLint("InflateParams")
public abstract class PhotoFragment extends AnimationFragment implements
		ImageCroppingFragment.OnImageCroppingListener {

	/**
	 * Every capture reuses this one fixed path on external storage, and the crop screen reads the
	 * picture from the same path.
	 */
	private static final String imageFilePath = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/my.jpg";
	private static final int REQUEST_OF_CAMERA = 1000;
	private static final int REQUEST_OF_PHOTO = 1001;
	/**
	 * The album picker and the crop screen both report under this code, which the 2000 check in
	 * onActivityResult relies on.
	 */
	public static final int REQUEST_OF_SELECT = 1002;
	
	private String photoPicture;
	
	private View photoView;
	/**
	 * Set by showPhoto and sent to the crop screen as the "header" extra.
	 */
	private boolean isHeader;
	
	public void showPhoto() {
		showPhoto(false);
	}
	
	/**
	 * The popup view is inflated and wired once, then shown again on later calls with the latest
	 * isHeader value.
	 */
	public void showPhoto(boolean isHeader) {
		this.isHeader = isHeader;
		if (photoView == null) {
			photoView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_photo_layout, null);
			initView(photoView);
		}
		showPopWindow(photoView);
	}
	
	private void initView(View view) {
		view.findViewById(R.id.bt_camera).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Capture needs mounted external storage, because the output file lives
						// there.
						if (isSdCardExist()) {
							openCamera();
						} else {
							ToastUtil.show(getActivity(), "对不起，请先插入SD卡");
						}
						// The popup is closed whether or not the camera was started.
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
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}
	
	private void openCamera() {
		// The authority is the host package name plus ".fileprovider", so it has to match the
		// provider the app declares.
		File photoFile = new File(imageFilePath);
		// From Android 7 on, a file:// address handed to the camera ends the app, so the file is
		// shared through the app's FileProvider there.
		Uri photoUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
				? FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", photoFile)
				: Uri.fromFile(photoFile);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		startActivityForResult(intent, REQUEST_OF_CAMERA);
	}
	
	private void openPhoto() {
		Intent intent = new Intent(getActivity(), ImageSelectActivity.class);
		startActivityForResult(intent, REQUEST_OF_SELECT);
	}
	
	private String mImageName;
	
	/**
	 * The name is generated once per instance and reused after that, in the form "camara_" plus
	 * the current milliseconds.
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
		// A null bitmap is ignored, and the path passed on is the current photoPicture value.
		if (photo != null) {
			onPhotoResult(photo, photoPicture);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Unlike the activity version, the parent handler runs first, before the routing below.
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_OF_PHOTO && resultCode == Activity.RESULT_OK) {
			startPhotoZoom(data);
		} else if (requestCode == REQUEST_OF_CAMERA && resultCode == Activity.RESULT_OK) {
			startPhotoZoom(imageFilePath);
		} else if (requestCode == REQUEST_OF_SELECT
				&& resultCode == 2000) {
			// A result code of 2000 marks a finished crop or selection, and the bitmap is only
			// delivered if the cache holds one.
			if (ClipImageCache.getInstance().getBitmap() != null) {
				onPhotoResult(ClipImageCache.getInstance().getBitmap(), photoPicture);
			}
		}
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
		// Builds the storage root plus "/" plus the name, so "a.jpg" becomes "<root>/a.jpg".
		File cameraPicFile = new File(
				new StringBuilder().append(getSDPath()).append("/") // 存放作为头像的图片到sd卡根目录
						.append(pPicFilePathName).toString());// pPicFilePathName是自己定义的图片保存的名字
		return cameraPicFile;
	}
	
	
	/**
	 * Starts the crop screen on a file path with the Camara type, and its result comes back under
	 * REQUEST_OF_SELECT.
	 */
	private void startPhotoZoom(String imageCamrea) {
		Intent intent = new Intent(getActivity(), ClipPictureActivity.class);
		intent.putExtra("header", isHeader);
		intent.putExtra("imageCamrea", imageCamrea);
		intent.putExtra("type", ClipPictureActivity.Type.Camara.name());
		startActivityForResult(intent, REQUEST_OF_SELECT);
	}
	
	/**
	 * A result may come back with no data, so a new intent pointing at imageFilePath is built
	 * before the crop screen is started.
	 */
	private void startPhotoZoom(Intent data) {
		if (data == null) {
			data = new Intent();
			data.putExtra("imageCamrea", imageFilePath);
		}
		// The incoming intent is reused, so its extras survive, and only its target class is
		// replaced.
		data.setClass(getActivity(), ClipPictureActivity.class);
		data.putExtra("header", isHeader);
		data.putExtra("type", ClipPictureActivity.Type.Camara.name());
		startActivityForResult(data, REQUEST_OF_SELECT);
	}
}
