/*
 * Shows a transparent popup menu whose layout is picked from the launching intent's "type" extra,
 * and reports the tapped action back to the caller. Most action handlers put the "position" extra
 * read in onCreate into a result intent, set their own result code and finish. delete also posts a
 * "deleteNotification" message event on the default EventBus. saveImgClick hands back the
 * launching intent, and copyboard writes the "content" extra to the clipboard instead of setting a
 * result.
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
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.ToastUtil;

import de.greenrobot.event.EventBus;

public class ContextMenu extends Activity {

	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawableResource(R.color.transparent);
		// A missing type gives -1, which matches no branch, so no layout is set.
		int type = getIntent().getIntExtra("type", -1);
		if (type == MENU_DELETE) {
			setContentView(R.layout.context_menu_for_delete);
		} else if(type == 100){
			setContentView(R.layout.context_menu_operator_img);
		}else if(type == COPY_CLIPBOARD){
			setContentView(R.layout.context_menu_for_copy);
		}
		// Defaults to -1 when the caller passes no position; the action handlers echo this value
		// back.
		position = getIntent().getIntExtra("position", -1);
		
	}

	/**
	 * 删除菜单ID
	 * 10001
	 */
	public static int MENU_DELETE = 10001;
	
	/**
	 * 复制菜单
	 * 1000
	 */
	public static final int COPY_CLIPBOARD = 1000;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no view in the content consumes close the menu without setting a result.
		finish();
		return true;
	}

	public void copy(View v) {
		Intent intent = new Intent();
		intent.putExtra("position", position);
		// Result codes 1 to 6 stand for copy, delete, forward, open, download and toCloud, in that
		// order.
		setResult(1, intent);
		finish();
	}

	public void delete(View v) {
		Intent intent = new Intent();
		intent.putExtra("position", position);
		setResult(2, intent);
		
		// The result is set before the event is posted, and both happen before finish.
		Event.MessageEvent event=new Event.MessageEvent();
		event.setTag("deleteNotification");
		EventBus.getDefault().post(event);
		finish();
	}

	public void forward(View v) {
		Intent intent = new Intent();
		intent.putExtra("position", position);
		setResult(3, intent);
		finish();
	}

	public void open(View v) {
		Intent intent = new Intent();
		intent.putExtra("position", position);
		setResult(4, intent);
		finish();
	}

	
	public void download(View v) {
		Intent intent = new Intent();
		intent.putExtra("position", position);
		setResult(5, intent);
		finish();
	}

	public void toCloud(View v) {
		Intent intent = new Intent();
		intent.putExtra("position", position);
		setResult(6, intent);
		finish();
	}
	
	
	
	
	public void saveImgClick(View view){
		Intent intent = getIntent();
		// The result code equals the launching type extra, or 100 if it is absent, and the
		// launching intent itself is returned.
		setResult(intent.getIntExtra("type", 100), intent);
		finish();
	}
	
	
	
	public void copyboard(View view){
		try {
			String text = getIntent().getStringExtra("content");
			// Empty or missing text leaves the clipboard untouched and shows no toast.
			if(!StringUtils.isEmpty(text)){
				 ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
				 cmb.setText(text);
				 ToastUtil.show(ContextMenu.this, "复制成功");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Runs after both success and a caught exception, so the menu closes either way.
		finish();
	}
	
	

}
