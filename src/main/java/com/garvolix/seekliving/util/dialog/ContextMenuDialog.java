/*
 * Runs as a transparent Activity that acts as a long-press menu, with its layout chosen by the
 * "type" extra: MENU_DELETE, 100 or COPY_CLIPBOARD. Any other type sets no content view. Each
 * action method sets a result code together with the "position" extra and finishes, so the
 * launching screen learns the choice from the result. A touch that no child view handles finishes
 * the menu without a result.
 */
package com.garvolix.seekliving.util.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.MotionEvent;
import android.view.View;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Class Describe : 长按菜单弹出框
 */
public class ContextMenuDialog extends Activity {

	/**
	 * The "type" value that selects the delete layout.
	 */
	public static int MENU_DELETE = 10001;
	private int position;

	public static final int COPY_CLIPBOARD = 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setBackgroundDrawableResource(R.color.transparent);

		int type = getIntent().getIntExtra("type", -1);
		if (type == ContextMenuDialog.MENU_DELETE) {
			setContentView(R.layout.context_menu_for_delete);
		} else if (type == 100) {
			setContentView(R.layout.context_menu_operator_img);
		} else if (type == COPY_CLIPBOARD) {
			setContentView(R.layout.context_menu_for_copy);
		}

		// -1 when the caller gave no position; it is echoed back unchanged in every action's
		// result.
		position = getIntent().getIntExtra("position", -1);
	}

	// 在当前activity上的任何触摸事件都会销毁它
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	/**
	 * 复制
	 */
	public void copy(View view) {
		// Result codes: copy 1, delete 2, forward 3, open 4, download 5, cloud upload 6.
		setResult(1, new Intent().putExtra("position", position));
		finish();
	}

	/**
	 * 删除
	 */
	public void delete(View view) {
		// Besides setting the result, delete also posts a MessageEvent tagged "deleteNotification"
		// before finishing.
		setResult(2, new Intent().putExtra("position", position));
		Event.MessageEvent messageEvent = new Event.MessageEvent();
		messageEvent.setTag("deleteNotification");
		EventBus.getDefault().post(messageEvent);
		finish();
	}

	/**
	 * 转发到
	 */
	public void forward(View view) {
		setResult(3, new Intent().putExtra("position", position));
		finish();
	}

	/**
	 * 打开
	 */
	public void open(View view) {
		setResult(4, new Intent().putExtra("position", position));
		finish();
	}

	/**
	 * 下载
	 */
	public void download(View view) {
		setResult(5, new Intent().putExtra("position", position));
		finish();
	}

	/**
	 * 上传到云端
	 */
	public void toCloud(View view) {
		setResult(6, new Intent().putExtra("position", position));
		finish();
	}

	/**
	 * 图片点击保存
	 */
	public void saveImgClick(View view) {
		Intent intent = getIntent();
		// Returns the launching intent itself, with its type (default 100) as the result code.
		int type = intent.getIntExtra("type", 100);
		setResult(type, intent);
		finish();
	}

	/**
	 * 复制内容到剪贴板
	 */
	public void copyboard(View view) {
		try {
			// Empty content copies nothing and shows no toast, but the menu still closes.
			Intent intent = getIntent();
			String content = intent.getStringExtra("content");
			if (!StringUtil.isEmpty(content)) {
				ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(content);
				ToastUtil.show(ContextMenuDialog.this, "复制成功");
			}
		} catch (Exception e) {
			// Any failure while copying is only printed; the menu still finishes below.
			e.printStackTrace();
		}
		finish();
	}
}
