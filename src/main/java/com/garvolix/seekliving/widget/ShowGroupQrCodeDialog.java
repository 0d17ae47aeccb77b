/*
 * Shows a centered dialog with a group avatar, the group name and a QR code drawn for a given
 * string. The caller builds it with a long-click listener, which is attached to the whole content
 * container. setGroupInfo then fills the texts and starts encoding, and showDialog displays it.
 * The bitmap is built on an AsyncTask and set in onPostExecute, so the code may appear after the
 * dialog is already visible.
 */
package com.garvolix.seekliving.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.GroupMember;
import com.garvolix.seekliving.qrcode.core.BGAQRCodeUtil;
import com.garvolix.seekliving.qrcode.zxing.QRCodeEncoder;

import java.util.ArrayList;

public class ShowGroupQrCodeDialog extends Dialog {
    private LinearLayout ll_dialog_content;
    private ArrayList<GroupMember> allGroupMembers;

    private String qrcodeStr = "";
    private String groupName = "";
    private View.OnLongClickListener onLongClickListener;
    private ImageView group_head_iv;
    private TextView group_name_tv;
    private ImageView qrcode_img_iv;

    /**
     * The no-title request has to come before setContentView. initContentView then needs that
     * layout in place for its findViewById calls.
     */
    public ShowGroupQrCodeDialog(Context context, View.OnLongClickListener onLongClickListener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_show_group_qrcode);
        this.onLongClickListener = onLongClickListener;
        initWindowParams();
        initContentView();
    }

    private void initWindowParams() {
        Window window = getWindow();
        // 使Dialog的背景变透明
        window.setBackgroundDrawableResource(R.drawable.photo_transparent);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.PhotoStyle); // 添加动画
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCancelable(true);
        // Unlike a plain cancelable dialog, a tap outside the content also closes it.
        setCanceledOnTouchOutside(true);
    }

    private void initContentView() {
        ll_dialog_content = (LinearLayout) findViewById(R.id.ll_dialog_content);
        // A long press anywhere on the content container goes to the caller's listener. The
        // container itself is exposed through getLl_dialog_content.
        ll_dialog_content.setOnLongClickListener(onLongClickListener);
        group_head_iv = (ImageView) findViewById(R.id.group_head_iv);
        group_name_tv = (TextView) findViewById(R.id.group_name_tv);
        qrcode_img_iv = (ImageView) findViewById(R.id.qrcode_img_iv);
    }

    public LinearLayout getLl_dialog_content() {
        return this.ll_dialog_content;
    }

    /**
     * 设置群信息并生成二维码
     */
    public void setGroupInfo(String qrcodeStr, String groupName) {
        // The string is stored in the field because the background task reads qrcodeStr when it
        // runs, not when it is created.
        this.qrcodeStr = qrcodeStr;
        this.groupName = groupName;
        // If setting the avatar or name throws, the error is printed and createQRCode is skipped,
        // so no code image appears.
        try {
            group_head_iv.setImageResource(R.drawable.nim_avatar_group);// 群头像
            group_name_tv.setText(groupName);
            createQRCode();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 生成二维码（子线程生成）
     */
    private void createQRCode() {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                // Encodes at a size of 270dp converted to pixels, in black, off the main thread.
                return QRCodeEncoder.syncEncodeQRCode(qrcodeStr, BGAQRCodeUtil.dp2px(getContext(), 270), Color.parseColor("#000000"));
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // A null bitmap means encoding failed, and a toast is shown instead of an image.
                if (bitmap != null) {
                    qrcode_img_iv.setImageBitmap(bitmap);
                } else {
                    Toast.makeText(getContext(), "生成英文二维码失败", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * 设置内容布局宽度
     */
    public void setContentWidth(int margin_w) {
        // Replaces only the width of the container's existing layout params, in pixels, and
        // reapplies them so the new width takes effect on the next layout.
        ViewGroup.LayoutParams layoutParams = ll_dialog_content.getLayoutParams();
        layoutParams.width = margin_w;
        ll_dialog_content.setLayoutParams(layoutParams);
    }

    public void showDialog() {
        this.show();
    }
}
