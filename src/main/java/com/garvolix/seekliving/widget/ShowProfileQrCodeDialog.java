/*
 * Shows a centered dialog with the current user's avatar, name and a QR code for a given string.
 * All user details are read from SPUtils when setProfileInfo is called. The caller constructs it
 * with a long-click listener for the content container, calls setProfileInfo, and then calls
 * showDialog. The code bitmap is encoded on an AsyncTask and set on the image view when it
 * finishes.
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

import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;
import com.garvolix.seekliving.qrcode.core.BGAQRCodeUtil;
import com.garvolix.seekliving.qrcode.zxing.QRCodeEncoder;
import com.garvolix.seekliving.util.UIUtils;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.image.CircleImageView;

public class ShowProfileQrCodeDialog extends Dialog {
    private LinearLayout ll_dialog_content;

    private String qrcodeStr = "";
    private View.OnLongClickListener onLongClickListener;
    private CircleImageView user_img_iv;
    private TextView user_name_tv;
    private TextView school_tv;
    private ImageView qrcode_img_iv;

    /**
     * The no-title feature is requested before setContentView, and the views are looked up only
     * after the layout exists.
     */
    public ShowProfileQrCodeDialog(Context context, View.OnLongClickListener onLongClickListener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_show_profile_qrcode);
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
        setCanceledOnTouchOutside(true);
    }

    private void initContentView() {
        ll_dialog_content = (LinearLayout) findViewById(R.id.ll_dialog_content);
        // Long presses on the whole content area are passed to the caller's listener.
        ll_dialog_content.setOnLongClickListener(onLongClickListener);
        user_img_iv = (CircleImageView) findViewById(R.id.user_img_iv);
        user_name_tv = (TextView) findViewById(R.id.user_name_tv);
        school_tv = (TextView) findViewById(R.id.school_tv);
        qrcode_img_iv = (ImageView) findViewById(R.id.qrcode_img_iv);
    }

    public LinearLayout getLl_dialog_content() {
        return this.ll_dialog_content;
    }

    /**
     * 设置用户信息并生成二维码
     */
    public void setProfileInfo(String qrcodeStr) {
        // Kept in a field because the background task reads qrcodeStr when it runs.
        this.qrcodeStr = qrcodeStr;
        try {
            String user_head_url = SPUtils.getInstance().getString("userHeadImg");
            // A stored head-image URL is first turned into a resized variant for 100dp, converted
            // to pixels, and then loaded with the header display options.
            if (!StringUtil.isEmpty(user_head_url)) {// 用户自定义头像
                int imgWidth = Tools.dip2px(UIUtils.getResources(), 100);
                user_head_url = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(user_head_url, imgWidth);
                ImageLoaderUtil.getInstance().displayImage(getContext(), user_head_url, user_img_iv, ImageLoaderUtil.getInstance().getHeaderOptions());
            } else {// 默认头像
                // When no head URL is stored, the default avatar is chosen by testing whether the
                // stored user type contains a role value. The student check comes first, so a
                // value containing both roles gets the student image, and anything else gets the
                // generic one.
                String user_type = SPUtils.getInstance().getString("user_type");
                if (user_type.contains(RoleTypeEnum.STUDENT.getValue())) {// 用户为学生
                    user_img_iv.setImageResource(R.drawable.head_student_default);
                } else if (user_type.contains(RoleTypeEnum.TEACHER.getValue())) {// 用户为老师
                    user_img_iv.setImageResource(R.drawable.head_teacher_default);
                } else {// 若没有身份
                    user_img_iv.setImageResource(R.drawable.head_default);
                }
            }
            // Shows whatever is stored under userName, without checking for an empty value.
            user_name_tv.setText(SPUtils.getInstance().getString("userName"));// 用户昵称

            if (StringUtil.isEmpty("")) {
                school_tv.setVisibility(View.GONE);
            } else {
                school_tv.setVisibility(View.VISIBLE);
                school_tv.setText("");// 用户学校
            }

            // This call sits inside the same try as the view setup, so an exception while loading
            // the avatar or name skips QR generation.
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
                // Encodes at 270dp converted to pixels, in black, on a background thread.
                return QRCodeEncoder.syncEncodeQRCode(qrcodeStr, BGAQRCodeUtil.dp2px(getContext(), 270), Color.parseColor("#000000"));
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // A null bitmap signals an encoding failure and produces a short toast instead of
                // an image.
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
        // Overwrites only the width of the container's current layout params, in pixels, and
        // reapplies them.
        ViewGroup.LayoutParams layoutParams = ll_dialog_content.getLayoutParams();
        layoutParams.width = margin_w;
        ll_dialog_content.setLayoutParams(layoutParams);
    }

    public void showDialog() {
        this.show();
    }
}
