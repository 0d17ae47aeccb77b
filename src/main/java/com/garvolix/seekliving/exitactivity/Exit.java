/*
 * Shows a translucent confirmation panel and reacts to the user's choice. The text and the action
 * of the confirm button depend on the optional "tag" extra. Tag "publish" relabels the panel and,
 * on confirm, posts a close event for the publishing view and finishes. Any other tag runs
 * exitClear and posts a "finish" event for the home screen. Touching outside the panel, or
 * pressing the stay button, only closes this activity.
 */
package com.garvolix.seekliving.exitactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.util.event.Event;

import de.greenrobot.event.EventBus;

/**
 * 退出提示框
 * 
 */

public class Exit extends BaseActivity {
	// 退出提示框

	
	private int index;

	private String pkid;

	/**
	 * Defaults to "" so that the string switches in onCreate and exitbutton0 never receive null,
	 * which would throw NullPointerException.
	 */
	private String tag="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exit_dialog);

		//初始化title
		TextView titleTxt = (TextView) findViewById(R.id.title_txt);
		TextView contentTxt = (TextView) findViewById(R.id.content_txt);
		Button exit0Btn = (Button) findViewById(R.id.exitBtn0);
		Button exit1Btn = (Button) findViewById(R.id.exitBtn1);
		Intent intent = getIntent();
		if(intent.hasExtra("tag")) {
			tag=intent.getStringExtra("tag");
		}
		// Only "publish" changes the content and button texts; every other tag keeps the texts set
		// in the exit_dialog layout.
		switch (tag) {
			case "publish":
				contentTxt.setText(R.string.hint_giveup_edit);
				exit0Btn.setText(R.string.giveup_text);
				exit1Btn.setText(R.string.giveup_not_text);
				break;
		}

		initView();
	}

	private void initView() {
		LinearLayout layout = (LinearLayout) findViewById(R.id.exit_layout);
		// Alpha 220 of 255 keeps the panel background slightly see-through.
		layout.getBackground().setAlpha(220);
		// Taps on the panel itself show a hint toast instead of closing, so only touches that
		// reach the activity close it.
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(),
						R.string.hint_colse_tips, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 监听触屏事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The activity only receives touches that no view consumed, meaning taps outside the
		// panel; these dismiss the activity.
		this.finish();
		return true;
	}

	/**
	 * @param v
	 *            监听stay Btn 点击事件
	 */
	public void exitbutton1(View v) {
		this.finish();
	}

	/**
	 * @param v
	 *            监听exit Btn 点击事件
	 */
	public void exitbutton0(View v) {
		// Confirm action, chosen by the same tag that set the texts in onCreate.
		switch (tag) {
			case "publish":
				Event.PublishViewColseAddClickEvent publishViewColseAddClickEvent=new Event.PublishViewColseAddClickEvent();
				publishViewColseAddClickEvent.setTag("close");
				EventBus.getDefault().post(publishViewColseAddClickEvent);
				// Finishes only after posting, so subscribers get the close event while this
				// activity still exists.
				Exit.this.finish();
				break;
			default:
				// Any exception from exitClear or posting is printed, and this activity stays
				// open.
				try{
					exitClear();
					Event.HometClassBtnClickEvent contentrBtnClickEvent=new Event.HometClassBtnClickEvent();
					contentrBtnClickEvent.setTag("finish");
					EventBus.getDefault().post(contentrBtnClickEvent);
				}
				catch (Exception e){
					e.printStackTrace();
				}
				break;
		}

	}


	public String getActivityName() {
		return "Exit";
	}

}
