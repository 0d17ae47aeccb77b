/*
 * Lets the user crop a picked image for either the profile background or the avatar, chosen by the
 * "tag" intent extra. The image at "imgpath" is loaded at screen size into one of two clip views,
 * then rotated by the degree read from the file. Tapping the header's "complete" text clips the
 * image, compresses it into a fixed temp file, and then either uploads it or, in "user_perfect"
 * mode, skips the upload. Every outcome reaches the Handler as a message carrying a result map;
 * the Handler posts a UserEditEvent on EventBus when successful and closes the screen.
 */
package com.garvolix.seekliving.moguding_3_0.user;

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
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.bither.util.NativeUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户个人背景图片裁切
 */
public class BgCropActivity extends BaseActivity {

    /**
     * Fixed name string for this screen, returned as-is.
     */
    public String getActivityName() {
        return "BgCropActivity";
    }

    private TextView head_title_txt;

    private TextView head_string_txt;

    private ClipImageView2 src_bg;

    private ClipImageView src_user;

    private RelativeLayout crop_bg;

    private RelativeLayout crop_user;

    /**
     * Path of the source image on disk, taken from the "imgpath" extra.
     */
    private String imgpath;

    /**
     * Destination for the compressed crop, also sent as the upload file. In "user_perfect" mode it
     * is handed back as the image location.
     */
    private String filepath;

    /**
     * Mode from the "tag" extra: "bg" for the background, "user" or "user_perfect" for the avatar.
     */
    private String tagflag;

    /**
     * Kept in a field so the worker threads and upload callbacks can put the same bitmap into
     * their result maps.
     */
    private Bitmap cropBitmap;

    /**
     * Built without a Looper argument, so it is bound to the thread that creates the activity, the
     * main thread. Toasts, EventBus posts and finish() therefore run on the UI thread even when
     * background threads send the messages.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
            case 1:
                Map<String, Object> dataMap = (Map<String, Object>) msg.obj;
                // Result map keys: "tag" is the success flag, "img" the cropped bitmap, and
                // "imgurl" the local file path, which only "user_perfect" reads.
                boolean tag = (Boolean) dataMap.get("tag");
                Bitmap bitmap = (Bitmap) dataMap.get("img");
                if (tag) {
                    // "user" shows a toast and posts "updateUserImage". "user_perfect" posts the
                    // same tag without a toast and adds the file path. Every other mode shows a
                    // toast and posts "updateUserBgImage".
                    if ("user".equals(tagflag)) {
                        ToastUtil.show(BgCropActivity.this, "修改成功");
                        Event.UserEditEvent userEditEvent = new Event.UserEditEvent();
                        userEditEvent.setTag("updateUserImage");
                        userEditEvent.setUserbitmap(bitmap);
                        EventBus.getDefault().post(userEditEvent);
                    } else if ("user_perfect".equals(tagflag)) {
                        Event.UserEditEvent userEditEvent = new Event.UserEditEvent();
                        userEditEvent.setTag("updateUserImage");
                        userEditEvent.setUserbitmap(bitmap);
                        userEditEvent.setHeadimg((String)dataMap.get("imgurl"));
                        EventBus.getDefault().post(userEditEvent);
                    } else {
                        ToastUtil.show(BgCropActivity.this, "修改成功");
                        Event.UserEditEvent userEditEvent = new Event.UserEditEvent();
                        userEditEvent.setTag("updateUserBgImage");
                        userEditEvent.setUserbgbitmap(bitmap);
                        EventBus.getDefault().post(userEditEvent);
                    }
                } else {
                    ToastUtil.show(BgCropActivity.this, "未成功上传图片");
                }
                // Reached after both success and failure, so the screen closes once any result has
                // been handled.
                finish();
                break;

            default:
                break;
            }
        };
    };

    /**
     * 页面初始化
     * 
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bg_crop_view);

        initContentView();

        int screenWidth = Tools.getDisplayWidth(this);

        head_title_txt.setText(R.string.crop_text);
        // A square target of screen-width pixels tells the loader roughly what size to decode. On
        // a 1080px-wide screen that is 1080 by 1080.
        ImageSize targetSize = new ImageSize(screenWidth, screenWidth);
        head_string_txt.setVisibility(View.VISIBLE);
        head_string_txt.setText(R.string.complete_text);

        Intent intent = getIntent();
        imgpath = intent.getStringExtra("imgpath");
        tagflag = intent.getStringExtra("tag");
        // Only one crop container becomes visible. A tag other than the three handled values
        // leaves both hidden.
        if ("bg".equals(tagflag)) {
            crop_bg.setVisibility(View.VISIBLE);
        } else if ("user".equals(tagflag) || "user_perfect".equals(tagflag)) {
            crop_user.setVisibility(View.VISIBLE);
        }
        // Fixed file name, so each crop overwrites the previous temp file.
        filepath = new FileUtils().getImageCropPath() + "/bgtemp.png";

        ImageLoaderUtil.getInstance().loadImage(BgCropActivity.this, "file://" + imgpath, targetSize, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String arg0, View arg1) {

            }

            @Override
            public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

            }

            @Override
            public void onLoadingCancelled(String arg0, View arg1) {

            }

            @Override
            public void onLoadingComplete(String uri, View arg1, Bitmap bitmap) {
                if ("bg".equals(tagflag)) {
                    // The unrotated image is shown first and then replaced by the rotated copy in
                    // rotate().
                    src_bg.setImageBitmap(bitmap);
                } else {
                    src_user.setImageBitmap(bitmap);
                }
                rotate(bitmap);
            }
        });

        head_string_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImageEditView();
            }
        });
    }

    /**
     * UI控件绑定
     */
    private void initContentView() {
        head_title_txt = (TextView) findViewById(R.id.head_title_txt);
        head_string_txt = (TextView) findViewById(R.id.head_string_txt);
        src_bg = (ClipImageView2) findViewById(R.id.src_bg);
        src_user = (ClipImageView) findViewById(R.id.src_user);
        crop_user = (RelativeLayout) findViewById(R.id.crop_user);
        crop_bg = (RelativeLayout) findViewById(R.id.crop_bg);
    }

    /**
     * 返回
     * 
     * @param view
     */
    @Override
    public void openbreak(View view) {
        finish();
    }

    /**
     * Rotates by the degree BitmapUtil reads from the source file and puts the result into the
     * clip view for the current mode. If an exception occurs, it is printed and the unrotated
     * image stays in place.
     */
    private void rotate(Bitmap bitmap) {
        Bitmap rotatedBitmap = null;
        try {
            if (!StringUtil.isEmpty(imgpath)) {
                int degree = BitmapUtil.readPictureDegree(imgpath);
                // 旋转照片角度
                rotatedBitmap = BitmapUtil.rotate(bitmap, degree);
                if ("bg".equals(tagflag)) {
                    src_bg.setImageBitmap(rotatedBitmap);
                } else {
                    src_user.setImageBitmap(rotatedBitmap);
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

    /**
     * 裁剪图片并保存、上传
     */
    public void openImageEditView() {
        try {
            // The dialog is shown before clipping because the compression and upload below can
            // take a while.
            showProgressDialog();
            if ("bg".equals(tagflag)) {
                cropBitmap = src_bg.clip();
                // Writes the clipped bitmap to filepath with a quality argument of 60. Both
                // branches write to the same file.
                NativeUtil.compressBitmap(cropBitmap, 60, filepath, true);
            } else {
                cropBitmap = src_user.clip();
                NativeUtil.compressBitmap(cropBitmap, 60, filepath, true);
            }
            // In "user_perfect" mode there is no upload: a thread reports success straight away
            // along with the local path.
            if(!StringUtil.isEmpty(tagflag) && ("user_perfect".equals(tagflag))){
                new Thread() {
                    public void run() {
                        Message msg = new Message();
                        msg.what = 1;
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("tag", true);
                        map.put("img", cropBitmap);
                        map.put("imgurl", filepath);
                        msg.obj = map;
                        handler.sendMessage(msg);
                    };
                }.start();
            } else {
                updateUserImg();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = 1;
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("tag", false);
            msg.obj = map;
            handler.sendMessage(msg);
        }
    }

    /**
     * 上传头像
     */
    private void updateUserImg() {
        // Uploads the temp file. The head image name sent to the server is the name
        // FileUtil.getFileMD5Name derives from the file, and the user id is read from stored
        // preferences.
        ProfileInfo profileinfo = new ProfileInfo();
        File file = new File(filepath);
        String fileName = FileUtil.getFileMD5Name(file);
        profileinfo.setHeadimg(fileName);
        profileinfo.setUserid(PreferenceConfig.getInstance(BgCropActivity.this)
                .getPfprofileId());
        ArrayList<File> files = new ArrayList<File>();
        files.add(file);
        PostHttpClient.getInstance().updateUserInfo(profileinfo, files,
                new UIListener<String>() {
                    @Override
                    public void callBack(String response, boolean success) {
                        // The temp file is deleted only after a successful response. On failure it
                        // stays on disk until the next crop overwrites it.
                        if (success) {
                            if (!StringUtil.isEmpty(filepath)) {
                                new FileUtils().deleteFile(filepath);
                            }
                            new Thread() {
                                public void run() {
                                    Message msg = new Message();
                                    msg.what = 1;
                                    Map<String, Object> map = new HashMap<String, Object>();
                                    map.put("tag", true);
                                    map.put("img", cropBitmap);
                                    msg.obj = map;
                                    handler.sendMessage(msg);
                                };
                            }.start();
                        } else {
                            new Thread() {
                                public void run() {
                                    Message msg = new Message();
                                    msg.what = 1;
                                    Map<String, Object> map = new HashMap<String, Object>();
                                    map.put("tag", false);
                                    map.put("img", cropBitmap);
                                    msg.obj = map;
                                    handler.sendMessage(msg);
                                };
                            }.start();
                        }
                    }

                    // Request-level failures are reported to the handler the same way as an
                    // unsuccessful response: a false flag with the cropped bitmap.
                    @Override
                    public void callFailBack(int errorCode, String msg,
                            Throwable cause) {
                        new Thread() {
                            public void run() {
                                Message msg = new Message();
                                msg.what = 1;
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("tag", false);
                                map.put("img", cropBitmap);
                                msg.obj = map;
                                handler.sendMessage(msg);
                            };
                        }.start();
                    }
                });
    }
}
