/*
 * Crops an image picked from a file path, either as a profile background ("bg" tag) or as an
 * avatar ("user" or "user_perfect"), using one of two clip views. The tag decides which of their
 * containers is shown. The image is loaded at display-width size and shown, then replaced by a
 * copy rotated by the degree BitmapUtil reads from the file. Tapping the header text clips the
 * active view and compresses the result to a temp PNG. It then uploads that file with the profile
 * id, or, for "user_perfect", skips the upload. Every outcome reaches the handler as a map
 * message, which posts an edit event on EventBus and closes the screen.
 */
package com.garvolix.seekliving.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.ProfileInfo;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.util.crop.ClipImageView;
import com.garvolix.seekliving.util.crop.ClipImageView2;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.file.FileUtils;
import com.garvolix.seekliving.utils.BitmapUtil;
import com.garvolix.seekliving.utils.FileUtil;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.bither.util.NativeUtil;

/**
 * 背景图片截取
 * 
 */
public class BgCropActivity extends BaseActivity {
	/**
	 * Source file path from the "imgpath" extra. It is also the file whose rotation degree is
	 * read.
	 */
	private  String imgpath;
	/**
	 * Mode from the "tag" extra. Clipping uses the background view only for "bg" and the avatar
	 * view for every other value, including null.
	 */
	private  String tagflag;
	/**
	 * Fixed output path under the crop directory. Each crop overwrites bgtemp.png, and a
	 * successful upload deletes it.
	 */
	private  String filepath;
	private  TextView head_title_txt;
	private  TextView head_string_txt;
	private  ClipImageView2 src_bg;
	private  ClipImageView src_user;
	private  RelativeLayout crop_user;
	private  RelativeLayout crop_bg;
	/**
	 * Last clipped bitmap. The worker threads read this field when they build the handler message,
	 * so it is set before any of them start.
	 */
	private  Bitmap cropBitmap;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bg_crop_view);
		initContentView();
		int width = Tools.getDisplayWidth(this);
		head_title_txt.setText(R.string.crop_text);
		// Square target of display width by display width, e.g. 1080 by 1080 on a 1080-pixel-wide
		// screen, handed to the image loader as the load size.
		ImageSize targetSize = new ImageSize(width, width);
		head_string_txt.setVisibility(View.VISIBLE);
		head_string_txt.setText(R.string.complete_text);

		Intent intent=getIntent();
		imgpath = intent.getStringExtra("imgpath");
		tagflag = intent.getStringExtra("tag");

		// A tag other than these three shows neither crop container, yet the loaded image and a
		// later clip still go to the avatar view.
		if("bg".equals(tagflag)){
			crop_bg.setVisibility(View.VISIBLE);
		}else if("user".equals(tagflag) || "user_perfect".equals(tagflag)){
			crop_user.setVisibility(View.VISIBLE);
		}

		FileUtils fu = new FileUtils();
		filepath = fu.getImageCropPath() + "/bgtemp.png";

		ImageLoaderUtil.getInstance().loadImage(this, "file://" + imgpath, targetSize, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {

			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

			}

			@Override
			public void onLoadingComplete(String imageUri, View view, final Bitmap bitmap) {
				if("bg".equals(tagflag)) {
					src_bg.setImageBitmap(bitmap);
				}else{
					src_user.setImageBitmap(bitmap);
				}
				// The unrotated bitmap is shown first, then rotate swaps in the turned copy.
				rotate(bitmap);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {

			}
		});

		head_string_txt.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               openImageEditView();   
           }
        });
	}

	private void initContentView(){

		head_title_txt = (TextView) findViewById(R.id.head_title_txt);
		head_string_txt = (TextView) findViewById(R.id.head_string_txt);
		src_bg = (ClipImageView2) findViewById(R.id.src_bg);
		src_user = (ClipImageView) findViewById(R.id.src_user);
		crop_user = (RelativeLayout) findViewById(R.id.crop_user);
		crop_bg = (RelativeLayout) findViewById(R.id.crop_bg);
		
	}

	public String getActivityName() {
		return "BgCropActivity";
	}

	@Override
	public void openbreak(View v) {
		finish();
	}

	private void rotate(Bitmap bitmap) {
		try {
			// Without a path there is no degree to read, and the unrotated image stays. A rotation
			// error is only logged and also leaves it in place.
			if (!StringUtils.isEmpty(imgpath)) {
				int degree = BitmapUtil.readPictureDegree(imgpath);
				Bitmap rotateBitmap = BitmapUtil.rotate(bitmap, degree);
				if("bg".equals(tagflag)) {
					src_bg.setImageBitmap(rotateBitmap);
				}else{
					src_user.setImageBitmap(rotateBitmap);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void openImageEditView() {
		try {
			// Progress is shown before the clip, the compression and any upload begin.
			showProgressDialog();
			if("bg".equals(tagflag)) {
				cropBitmap = src_bg.clip();
				// Writes the clip to filepath through the native compressor, with the same
				// arguments in both branches.
				NativeUtil.compressBitmap(cropBitmap, 60, filepath, true);
			}else{
				cropBitmap = src_user.clip();
				NativeUtil.compressBitmap(cropBitmap, 60, filepath, true);
			}
			if(!StringUtils.isEmpty(tagflag)){
				// For "user_perfect" nothing is uploaded here. The crop and its file path go back
				// through an event for the profile-completion screen to use.
				if("user_perfect".equals(tagflag)){//会员资料完善界面
					// The thread only builds and posts the message. The handler was created on the
					// main thread, so handleMessage runs there.
					new Thread(){
						@Override
						public void run() {
							Message msg = new Message();
							msg.what = 1;
							Map<String,Object> user_edit_param = new HashMap<String, Object>();
							user_edit_param.put("tag",true);
							user_edit_param.put("img",cropBitmap);
							// Only this branch adds "imgurl", which the handler reads only for the
							// "user_perfect" event.
							user_edit_param.put("imgurl",filepath);
							msg.obj = user_edit_param;
							handler.sendMessage(msg);
						}
					}.start();
				}else{
					updateUserImg();//头像上传到后台
				}
			}else {
				// A null or empty tag also takes the upload path.
				updateUserImg();//头像上传到后台
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure while clipping, compressing or starting the upload is reported as a
			// failed upload. This map has no "img", so the handler reads a null bitmap.
			Message msg = new Message();
			msg.what = 1;
			Map<String,Object> user_edit_param = new HashMap<String, Object>();
			user_edit_param.put("tag",false);
			msg.obj = user_edit_param;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Receives every outcome message. Codes 0 and 1 share one path, and the map must hold a
	 * Boolean "tag" because it is unboxed with no null check.
	 */
	@SuppressLint("HandlerLeak")
	private  Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
			case 1:
				Map<String,Object> user_edit_param = (Map<String,Object>)msg.obj;
				boolean user_upload_tag = (boolean)user_edit_param.get("tag");
				Bitmap usercropBitmap = (Bitmap)user_edit_param.get("img");
				if(user_upload_tag) {//上传头像成功
					// "user" gets a success toast and an avatar event. "user_perfect" gets the
					// same event without a toast, plus the saved file path. Any other tag, "bg"
					// included, is treated as a background change.
					if("user".equals(tagflag)) {
						ToastUtil.show(BgCropActivity.this, "修改成功");
						Event.UserEditEvent event = new Event.UserEditEvent();
						event.setTag("updateUserImage");
						event.setUserbitmap(usercropBitmap);
						EventBus.getDefault().post(event);
					}else if("user_perfect".equals(tagflag)){//会员资料完善界面（完善会员资料）
						Event.UserEditEvent event = new Event.UserEditEvent();
						event.setTag("updateUserImage");
						event.setUserbitmap(usercropBitmap);
						event.setHeadimg((String)user_edit_param.get("imgurl"));
						EventBus.getDefault().post(event);
					}else{
						ToastUtil.show(BgCropActivity.this, "修改成功");
						Event.UserEditEvent event = new Event.UserEditEvent();
						event.setTag("updateUserBgImage");
						event.setUserbgbitmap(usercropBitmap);
						EventBus.getDefault().post(event);
					}
				}else{//上传头像失败
					ToastUtil.show(BgCropActivity.this, "未成功上传图片");
				}
				// Success or failure, the screen closes after the first message it handles.
				finish();
				break;
			default:
				break;
			}
		}

	};


	/**
	 * 更新头像
	 */
	private void updateUserImg() {
		// Builds the profile update. The head image is set to the name FileUtil derives from the
		// file, the user id to the stored profile id, and the file itself is the only attachment.
		ProfileInfo profileInfo = new ProfileInfo();
		File f = new File(filepath);
		profileInfo.setHeadimg(FileUtil.getFileMD5Name(f));
		profileInfo.setUserid(PreferenceConfig.getInstance(BgCropActivity.this).getPfprofileId());
		ArrayList<File> pathList = new ArrayList<File>();
		pathList.add(f);
		PostHttpClient.getInstance().updateUserInfo(profileInfo, pathList, new UIListener<String>() {
			@Override
			public void callBack(String response, boolean status) {
				if (status){
					FileUtils fu = new FileUtils();
					// On success the temp file is removed before reporting, so the next crop
					// writes a fresh one.
					if(!StringUtils.isEmpty(filepath)) {
						fu.deleteFile(filepath);
					}
					new Thread() {
						@Override
						public void run() {
							Message msg = new Message();
							msg.what = 1;
							Map<String,Object> user_edit_param = new HashMap<String, Object>();
							user_edit_param.put("tag",true);
							user_edit_param.put("img",cropBitmap);
							msg.obj = user_edit_param;
							handler.sendMessage(msg);
						}
					}.start();
				}else{
					// A server refusal and a transport failure both report false and carry the
					// same clipped bitmap.
					new Thread() {
						@Override
						public void run() {
							Message msg = new Message();
							msg.what = 1;
							Map<String,Object> user_edit_param = new HashMap<String, Object>();
							user_edit_param.put("tag",false);
							user_edit_param.put("img",cropBitmap);
							msg.obj = user_edit_param;
							handler.sendMessage(msg);
						}
					}.start();
				}
			}

			@Override
			public void callFailBack(int errorNo, String strMsg, Throwable throwable) {
				new Thread() {
					@Override
					public void run() {
						Message msg = new Message();
						msg.what = 1;
						Map<String,Object> user_edit_param = new HashMap<String, Object>();
						user_edit_param.put("tag",false);
						user_edit_param.put("img",cropBitmap);
						msg.obj = user_edit_param;
						handler.sendMessage(msg);
					}
				}.start();
			}
		});
	}
}
