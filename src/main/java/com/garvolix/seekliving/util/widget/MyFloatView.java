/*
 * Shows a draggable image button in an application-level window over the current screen, and a tap
 * on it opens HtmlWebViewActivity with a report page for the stored profile id. The constructor
 * builds the ImageView, showFloatView sets fresh window parameters and adds the view, and
 * dismissFloatView removes it. The isFloatViewShowing flag keeps show and dismiss paired. onTouch
 * moves the window by the finger's travel and treats a near-stationary release as a click. The X
 * and Y preference helpers use the same preferences file and key names as MyFloatViewForEdit.
 */
package com.garvolix.seekliving.util.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.html.HtmlWebViewActivity;

public class MyFloatView implements View.OnClickListener, View.OnTouchListener {
	private static MyFloatView instance;
	private Context mContext = null;
	private ImageView mFloatView = null;
	/**
	 * True from the first showFloatView until dismissFloatView, so a second show does not add the
	 * view again and a dismiss without a show removes nothing; it is set after the try block, so
	 * it turns true whether or not addView succeeded.
	 */
	private boolean isFloatViewShowing;
	/**
	 * A final int with a constant initializer, so it can serve as a case label in onClick;
	 * initFloatView gives the image this id so the switch matches it.
	 */
	private final int mFloatViewId = 1;
	private int mScreenWidth;
	private int mScreenHeight;
	private String mPfid;
	
	// 悬浮窗口的参数对象
	private WindowManager.LayoutParams mWindowManagerFloatParams;
	// 记录手指事件时的位置  
	private int mActionDownX;
	private int mActionDownY;
	/**
	 * Window position captured at ACTION_DOWN; each move adds the finger's total offset from the
	 * press point to these, so an offset is never applied on top of an already-moved position.
	 */
	private int updateX;
	private int updateY;

	public MyFloatView(Context context, int mScreenWidth, int mScreenHeight, String pfid) {
		this.mContext = context;
		this.mScreenWidth = mScreenWidth;
		this.mScreenHeight = mScreenHeight;
		this.mPfid = pfid;
		initFloatView();
	}
	
	private void initFloatView() {
		mFloatView = new ImageView(mContext);
		mFloatView.setId(mFloatViewId);
		mFloatView.setBackgroundResource(R.drawable.myinfo_float_button);
		// Only a touch listener is set, so clicks reach onClick solely through the tap test in
		// onTouch's ACTION_UP branch.
		mFloatView.setOnTouchListener(this);
	}

	public void showFloatView() {
		WindowManager windowManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		if (mFloatView == null) {
			initFloatView();
		}
		// A new params object each call, so a show after a dismiss starts from the default place
		// rather than where the button was last dragged.
		mWindowManagerFloatParams = new LayoutParams();
		mWindowManagerFloatParams.height = LayoutParams.WRAP_CONTENT;
		mWindowManagerFloatParams.width = LayoutParams.WRAP_CONTENT;
		// 设置图片显示效果，背景透明
		mWindowManagerFloatParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		mWindowManagerFloatParams.format = PixelFormat.TRANSLUCENT;
		mWindowManagerFloatParams.type = LayoutParams.TYPE_APPLICATION;

		// 第一次显示，悬浮球在屏幕右侧
	    mWindowManagerFloatParams.y = -(mScreenWidth / 3);
		mWindowManagerFloatParams.x = (mScreenWidth * 1) / 3;
		mFloatView.setVisibility(View.VISIBLE);
		if (!isFloatViewShowing) {
			try {
				windowManager.addView(mFloatView, mWindowManagerFloatParams);
			} catch (Exception e) {
			}
			isFloatViewShowing = true;
		}
	}
	
	/**
	 * The ImageView is kept after removal so a later showFloatView can add the same view again;
	 * the flag is cleared even if removeView throws.
	 */
	public void dismissFloatView() {
		if (isFloatViewShowing) {
			WindowManager windowManager = (WindowManager) mContext
					.getSystemService(Context.WINDOW_SERVICE);
			try {
				windowManager.removeView(mFloatView);
			} catch (Exception e) {
				e.printStackTrace();
			}
			isFloatViewShowing = false;
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case mFloatViewId:
			if (mFloatView != null) {
				// A null profile id is concatenated as the text null.
				String url = "http://reports.example:9000/page/report/main?profileId=" + mPfid;
				HtmlWebViewActivity.start(mContext, url, "收益", "", "");
			}
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// mWindowManagerFloatParams is first assigned in showFloatView, which is also where the
		// view is added to the window, so every touch handled here follows that call.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			 // 取得手指按下时的坐标
            mActionDownY = (int)event.getRawY();
            mActionDownX = (int)event.getRawX();
            updateY = mWindowManagerFloatParams.y;
        	updateX = mWindowManagerFloatParams.x;
			break;
		case MotionEvent.ACTION_MOVE:
			// 手指移动的时候更新小悬浮窗的位置
            int movedistanceY = (int)event.getRawY() - mActionDownY;
            int movedistanceX = (int)event.getRawX() - mActionDownX;
           
            // Example: press at raw (100, 200) with x = 360, y = -360; a move to (130, 180) gives
            // x = 390, y = -380.
            mWindowManagerFloatParams.y = updateY + movedistanceY;// 相对于中心点位移
        	mWindowManagerFloatParams.x = updateX + movedistanceX;
			try {
				WindowManager windowManager = (WindowManager) mContext
						.getSystemService(Context.WINDOW_SERVICE);
				windowManager.updateViewLayout(mFloatView, mWindowManagerFloatParams);
			} catch (Exception e) {
                e.printStackTrace();
            }
			break;
		case MotionEvent.ACTION_UP:
			// The release point is applied once more, so the final position matches where the
			// finger lifted even if no move event reported that last step.
			int movedistanceY2 = (int)event.getRawY() - mActionDownY;
            int movedistanceX2 = (int)event.getRawX() - mActionDownX;
           
            mWindowManagerFloatParams.y = updateY + movedistanceY2;// 相对于中心点位移
        	mWindowManagerFloatParams.x = updateX + movedistanceX2;
			try{
			    WindowManager windowManager = (WindowManager) mContext
				    .getSystemService(Context.WINDOW_SERVICE);
			    windowManager.updateViewLayout(mFloatView, mWindowManagerFloatParams);
			    }catch (Exception e) {

                }
			// Only travel under 3 px both vertically and sideways counts as a tap and fires
			// onClick.
			if(Math.abs(mActionDownY - event.getRawY())<3 && Math.abs(mActionDownX - event.getRawX())<3){
			    // Example: press at (100, 200) and release at (102, 201) calls onClick; a release
			    // at (104, 200) does not.
			    onClick(v);
			}
			
			break;
		default:
			break;
		}

		// Returning false leaves the event unconsumed by this listener, so the view's own
		// onTouchEvent still runs.
		return false;
	}

	/**
	 * Writes to the FloatViewParams preferences, which MyFloatViewForEdit reads and writes under
	 * the same keys; apply saves asynchronously, and nothing happens without a context.
	 */
	private void setFloatViewLocationY(int locationY) {
		if (mContext != null) {
			mContext.getSharedPreferences("FloatViewParams", Context.MODE_PRIVATE).edit()
					.putInt("Y", locationY).apply();
		}
	}

	/**
	 * Returns 0 both when no context is set and when no Y value has been saved.
	 */
	private int getFloatViewLocationY() {
		if (mContext != null) {
			return mContext.getSharedPreferences("FloatViewParams", Context.MODE_PRIVATE).getInt(
					"Y", 0);
		}
		return 0;
	}
	
	/**
	 * Same preferences file as the Y value, under key X; skipped when there is no context.
	 */
	private void setFloatViewLocationX(int locationX) {
		if (mContext != null) {
			mContext.getSharedPreferences("FloatViewParams", Context.MODE_PRIVATE).edit()
					.putInt("X", locationX).apply();
		}
	}
	
	/**
	 * Returns 0 when there is no context or no saved X.
	 */
	private int getFloatViewLocationX() {
		if (mContext != null) {
			return mContext.getSharedPreferences("FloatViewParams", Context.MODE_PRIVATE).getInt(
					"X", 0);
		}
		return 0;
	}
}
