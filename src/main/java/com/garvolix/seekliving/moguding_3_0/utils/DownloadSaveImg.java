/*
 * Downloads an image from a URL on a background thread, writes it as a JPEG into the external
 * DCIM/Camera folder and asks the media scanner to index it. downloadImg stores the context and
 * URL in static fields, shows a non-cancelable dialog and starts a thread that runs
 * saveFileRunnable. That runnable sets mSaveMessage and posts to messageHandler, which dismisses
 * the dialog and toasts the result. All of this state is static, so a second call made before the
 * first finishes overwrites the URL, bitmap, dialog and message that the first call also uses.
 */
package com.garvolix.seekliving.moguding_3_0.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.util.dialog.MyLoadingNoBgDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.UUID;

public class DownloadSaveImg {
    private static final String TAG = "PictureActivity";
    private static String mSaveMessage = "失败";
    private static Bitmap mBitmap;
    private static String filePath;
    private static Context context;
    private static MyLoadingNoBgDialog mypDialog;


    public static void downloadImg(Context mContext, String imgUrl) {
        context = mContext;
        filePath = imgUrl;
        try {
            // With no connection it toasts and returns before any thread starts. If building or
            // showing the dialog throws, the exception is only printed and the download still
            // runs.
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort(context.getResources().getString(R.string.network_close));
                return;
            }
            mypDialog = new MyLoadingNoBgDialog(context, "图片保存中...", R.style.MyDialogNobg);
            mypDialog.setCanceledOnTouchOutside(false);
            mypDialog.setCancelable(false);
            mypDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Thread saveFileThread = new Thread(saveFileRunnable);
        saveFileThread.start();
    }

    /**
     * 线程：保存文件至手机
     */
    private static Runnable saveFileRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // An empty URL skips the download. saveFile then gets whatever mBitmap holds from
                // an earlier run, and if that is null the call throws and the failure message is
                // set.
                if (!TextUtils.isEmpty(filePath)) {
                    //new 一个URL对象
                    URL url = new URL(filePath);
                    //打开链接
                    InputStream inputStream = url.openStream();
                    //使用BitmapFactory工厂，把流解析成bitmap对象
                    mBitmap = BitmapFactory.decodeStream(inputStream);
                    //关闭输入流
                    inputStream.close();
                }
                //保存图片到手机本地相册
                saveFile(mBitmap);
                // mSaveMessage is set on success and on any exception, so no text from a
                // previous run is kept.
                mSaveMessage = "图片保存成功！";
            } catch (IOException e) {
                mSaveMessage = "图片保存失败！";
                e.printStackTrace();
            } catch (Exception e) {
                mSaveMessage = "图片保存失败！";
                e.printStackTrace();
            }
            // Posting on both the success and the failure path is what lets the handler close the
            // dialog. The message carries no data, because the result travels in mSaveMessage.
            messageHandler.sendMessage(messageHandler.obtainMessage());
        }
    };

    @SuppressLint("HandlerLeak")
    private static Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (mypDialog != null && mypDialog.isShowing()) {
                mypDialog.dismiss();
            }
            Log.d(TAG, mSaveMessage);
            ToastUtils.showShort(mSaveMessage);
        }

    };

    /**
     * 保存图片到本地相册
     */
    public static void saveFile(Bitmap bm) throws IOException {
        // Writes under the external storage root's DCIM/Camera folder and creates it if absent.
        // The random UUID file name keeps each save from replacing an earlier one.
        File dirFile = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/");
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        String filename = UUID.randomUUID().toString() + ".jpg";
        File myCaptureFile = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + filename);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        // The stream is flushed and closed before the scan broadcast, so the scanner sees a
        // complete file.
        bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        bos.flush();
        bos.close();
        //把文件插入到系统图库
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(myCaptureFile);
        intent.setData(uri);
        // This uses the static context stored by downloadImg, so calling saveFile on its own
        // requires that downloadImg has set it first.
        context.sendBroadcast(intent);
    }
}
