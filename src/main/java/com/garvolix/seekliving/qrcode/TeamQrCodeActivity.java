/*
 * Shows a team's QR code in a small dialog-like window: a default group avatar, the team name, its
 * id and a code image encoded from the "url" extra. onCreate reads the extras first so the views
 * and the encoding task have their values. It then sizes the window to its content over a
 * transparent background. Encoding runs off the main thread and the image is set when it returns;
 * a touch not taken by a child view closes the window.
 */
package com.garvolix.seekliving.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.qrcode.core.BGAQRCodeUtil;
import com.garvolix.seekliving.qrcode.zxing.QRCodeEncoder;
import com.garvolix.seekliving.ui.base.BaseActivity;

/**
 * 群聊二维码 显示群二维码
 */
public class TeamQrCodeActivity extends BaseActivity {

	private LinearLayout ll_dialog_content;

	private ImageView group_head_iv;
	private TextView group_name_tv;
	private TextView group_no_tv;

	private ImageView qrcode_img_iv;

	/**
	 * Filled from the intent extras; each becomes null when its extra is missing.
	 */
	private String qrcodeStr = "";
	private String groupName = "";
	private String teamId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_show_group_qrcode);
		initBundleData();
		initWindowParams();
		initContentView();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch event that reaches the activity, including the first down event, finishes it.
		finish();
		return super.onTouchEvent(event);
	}

	private void initBundleData(){
		Intent intent = getIntent();
		qrcodeStr = intent.getStringExtra("url");
		groupName = intent.getStringExtra("teamName");
		teamId = intent.getStringExtra("teamId");
	}

	private void initWindowParams(){
		Window window = getWindow();
		window.setBackgroundDrawableResource(R.drawable.photo_transparent);
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.PhotoStyle);
		// WRAP_CONTENT on both axes makes the window only as large as its layout, centred by the
		// gravity set above.
		window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private void initContentView(){
		ll_dialog_content = (LinearLayout) findViewById(R.id.ll_dialog_content);

		group_head_iv = (ImageView) findViewById(R.id.group_head_iv);
		group_name_tv = (TextView) findViewById(R.id.group_name_tv);
		group_no_tv = (TextView) findViewById(R.id.group_no_tv);
		qrcode_img_iv = (ImageView) findViewById(R.id.qrcode_img_iv);

		group_head_iv.setImageResource(R.drawable.nim_avatar_group);
		group_name_tv.setText(groupName);
		group_no_tv.setText("群ID：" + teamId);

		createQRCode();
	}

	private void createQRCode() {
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				// Encodes at 270dp converted to pixels in black; a null bitmap is reported with a
				// toast in onPostExecute.
				return QRCodeEncoder.syncEncodeQRCode(qrcodeStr, BGAQRCodeUtil.dp2px(TeamQrCodeActivity.this, 270), Color.parseColor("#000000"));
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (bitmap != null) {
					qrcode_img_iv.setImageBitmap(bitmap);
				} else {
					Toast.makeText(TeamQrCodeActivity.this, "生成英文二维码失败", Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}

}
