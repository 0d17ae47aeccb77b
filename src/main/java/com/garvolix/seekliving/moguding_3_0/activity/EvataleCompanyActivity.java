/*
 * Builds the request from stored preferences (the first plan's planId, and memberId as studentId),
 * shows a progress dialog and asks GongXueYunApi for the QR code. The reply's data becomes a code
 * string. showCode then displays it either by loading an image URL with Glide or by decoding
 * base64 into a bitmap. The save button reads the bitmap back from the ImageView and writes it
 * with saveImageToGallery, so saving works only once the code is shown.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

/**
 * Invites the internship company to evaluate the student: shows the evaluation QR code of the
 * student's current plan (GET /practice/appraise/v3/item/qrcode) for the company to scan, and
 * saves it to the gallery. Extra "fromType": 1 from the post form, 2 from my tasks.
 */
public class EvataleCompanyActivity extends TitleBarXActivity {
    private ImageView ivQrcode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_evatale_company;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitleName("邀请企业评价");
        ivQrcode = findViewById(R.id.iv_qrcode);
        // Only a BitmapDrawable can be saved; setImageBitmap on the base64 path gives one.
        // Anything else, including no image yet, shows the not-loaded toast.
        findViewById(R.id.btn_save).setOnClickListener(v -> {
            Drawable d = ivQrcode.getDrawable();
            if (d instanceof BitmapDrawable) saveImageToGallery(this, ((BitmapDrawable) d).getBitmap());
            else ToastUtil.show(this, "二维码尚未加载");
        });
        loadQrCode();
    }

    private void loadQrCode() {
        HashMap<String, String> params = new HashMap<>();
        try {
            // The plans are a JSON array stored in preferences. Only the first entry's planId is
            // sent; an empty, missing or unreadable list just leaves planId out.
            JSONArray plans = JSON.parseArray(SPUtils.getInstance().getString("planList", ""));
            if (plans != null && !plans.isEmpty()) params.put("planId", plans.getJSONObject(0).getString("planId"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("studentId", SPUtils.getInstance().getString("memberId"));
        showProgressDialog();
        GongXueYunApi.getInstance().getQRCode(params, new UIListener<String>() {
            @Override
            public void callBack(String s, boolean ok) {
                hintProgressDialog();
                // The dialog is hidden first; if the screen has been destroyed, the rest is
                // skipped.
                if (isDestroy(EvataleCompanyActivity.this)) return;
                String code = null;
                if (ok && s != null) {
                    Object data = JSON.parseObject(s).get("data");
                    // data may be an object holding "qrcode" or the code itself:
                    // {"data":{"qrcode":"/q.png"}} and {"data":"/q.png"} both give "/q.png".
                    code = data instanceof JSONObject ? ((JSONObject) data).getString("qrcode") : data == null ? null : data.toString();
                }
                if (TextUtils.isEmpty(code)) {
                    // When ok is false, s is the message shown.
                    ToastUtil.show(EvataleCompanyActivity.this, ok ? "暂无评价二维码" : s);
                    return;
                }
                showCode(code);
            }

            @Override
            public void callFailBack(int code, String msg, Throwable tr) {
                hintProgressDialog();
                ToastUtil.show(EvataleCompanyActivity.this, "获取二维码失败");
            }
        });
    }

    /** The code comes as an image URL/path or as base64 image data. */
    private void showCode(String code) {
        // Anything starting with http or "/", or ending in .png or .jpg, is treated as an image
        // address; everything else is taken as base64.
        if (code.startsWith("http") || code.startsWith("/") || code.endsWith(".png") || code.endsWith(".jpg")) {
            // Relative paths get the image host prefix: "/q.png" becomes getImageAddress() +
            // "/q.png".
            String url = code.startsWith("http") ? code : HttpConstantApi.getInstance().getImageAddress() + code;
            Glide.with(this).load(url).into(ivQrcode);
            return;
        }
        try {
            // Drops a data-URI header up to the first comma; with no comma, indexOf gives -1 and
            // substring(0) keeps the whole text.
            byte[] bytes = Base64.decode(code.substring(code.indexOf(',') + 1), Base64.DEFAULT);
            // decodeByteArray returns null for bytes that are not an image, which leaves the view
            // empty without a toast.
            ivQrcode.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        } catch (IllegalArgumentException e) {
            ToastUtil.show(this, "二维码格式错误");
        }
    }

    /** Saves the bitmap as a PNG under Pictures and tells the media scanner about it. */
    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtil.show(context, "保存失败");
            return;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "qrcode");
        File file = new File(dir, "qrcode_" + System.currentTimeMillis() + ".png");
        try {
            // A directory that cannot be created becomes an IOException, so it ends in the same
            // failure toast.
            if (!dir.exists() && !dir.mkdirs()) throw new java.io.IOException("cannot create " + dir);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The scan broadcast makes the new file show up in the gallery.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            ToastUtil.show(context, "已保存到相册");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(context, "保存失败");
        }
    }
}
