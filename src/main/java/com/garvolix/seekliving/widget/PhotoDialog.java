/*
 * Bottom-anchored dialog offering camera capture, gallery pick or cancel. Each choice starts an
 * activity for result from the hosting context, which must be a FragmentActivity, and then
 * dismisses. Results come back to that activity with request code 1000 for the camera and 2000 for
 * the gallery. After a camera result the caller reads getImagePath to find the file the camera was
 * told to write.
 */
package com.garvolix.seekliving.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.utils.FileUtils;
import com.garvolix.seekliving.utils.StringUtils;

import java.io.File;

/**
 * @DESCRIPTION 照片选择对话框
 */
public class PhotoDialog extends Dialog implements
		android.view.View.OnClickListener {

	/**
	 * Set only by openCamera; it stays null until the camera option has been used.
	 */
	private String mImgPath;
	/**
	 * Once generated or set, the name is reused, so repeated captures target the same file until
	 * setImageName changes it.
	 */
	private String mImageName;
	private Context mContext;

	public PhotoDialog(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout, window settings and button listeners are applied here, on first show, not in the
		// constructor.
		setContentView(R.layout.fragment_photo_layout);
		initWindowParams();
		initView();
	}

	private void initWindowParams() {
		Window window = getWindow();
		window.setBackgroundDrawableResource(R.drawable.icon_transparent);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.PhotoStyle);
		window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private void initView() {
		findViewById(R.id.bt_camera).setOnClickListener(this);
		findViewById(R.id.bt_album).setOnClickListener(this);
		findViewById(R.id.bt_cancel).setOnClickListener(this);
	}

	/**
	 * 打开相机
	 */
	public void openCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File mFile = FileUtils.getCameraPicFile(getImageName());
		// The path is recorded before launching so it is available when the result arrives.
		mImgPath = mFile.getAbsolutePath();
		// EXTRA_OUTPUT makes the camera app write the full image to this file rather than return a
		// thumbnail.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFile));
		((FragmentActivity) mContext).startActivityForResult(intent,
				1000);
	}

	/**
	 * 选择照片
	 */
	public void openPhoto() {
		Intent i = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		((FragmentActivity) mContext).startActivityForResult(i,
				2000);
	}

	public String getImagePath() {
		return mImgPath;
	}

	public String getImageName() {
		// The name is generated lazily the first time it is needed.
		if (StringUtils.isEmpty(mImageName)) {
			this.mImageName = createFileName();
		}
		return mImageName;
	}

	public void setImageName(String mImageName) {
		this.mImageName = mImageName;
	}

	private String createFileName() {
		// Uniqueness depends on the millisecond clock: "camara_" followed by the current time in
		// milliseconds.
		return "camara_" + String.valueOf(System.currentTimeMillis());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_cancel:
			dismiss();
			break;
		case R.id.bt_camera:
			// The activity is launched first and the dialog is closed afterwards.
			openCamera();
			dismiss();
			break;
		case R.id.bt_album:
			openPhoto();
			dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}
}
