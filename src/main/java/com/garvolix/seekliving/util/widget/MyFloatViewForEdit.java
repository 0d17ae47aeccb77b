/*
 * Draggable floating image button, placed in an application-level window, whose tap opens
 * EditBrandCardListActivity. It follows the same lifecycle as MyFloatView: the constructor builds
 * the view, showFloatView resets the window parameters and adds the view once, and
 * dismissFloatView removes it. The isFloatViewShowing flag pairs those two calls. onTouch shifts
 * the window by the finger's travel from the press point and calls onClick on a release within the
 * tap threshold. The position helpers share the FloatViewParams preferences file and keys with
 * MyFloatView, so values written by one are read by the other.
 */
package com.garvolix.seekliving.util.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.product.EditBrandCardListActivity;

public class MyFloatViewForEdit implements View.OnClickListener, View.OnTouchListener {
	private static MyFloatViewForEdit instance;
	private Context mContext = null;
	private ImageView mFloatView = null;
	/**
	 * Set after the addView attempt whether or not it succeeded, and cleared by dismissFloatView;
	 * it keeps addView and removeView from running twice in a row.
	 */
	private boolean isFloatViewShowing;
	/**
	 * Must stay a constant variable, because onClick uses it as a switch case label; initFloatView
	 * assigns it as the image's id.
	 */
	private final int mFloatViewId = 1;
	private int mScreenWidth;
	private int mScreenHeight;
	private String mPfid;
    /**
     * Kept from the constructor; onClick starts the edit list without extras, so neither this nor
     * mPfid is passed on.
     */
    private String mCompanyid;
	
	// 悬浮窗口的参数对象
	private WindowManager.LayoutParams mWindowManagerFloatParams;
	// 记录手指事件时的位置  
	private int mActionDownX;
	private int mActionDownY;
	private int updateX;
	/**
	 * Window position at the moment of the press, the base to which each move's total finger
	 * offset is added.
	 */
	private int updateY;

	public MyFloatViewForEdit(Context context, int mScreenWidth, int mScreenHeight, String pfid, String companyid) {
		this.mContext = context;
		this.mScreenWidth = mScreenWidth;
		this.mScreenHeight = mScreenHeight;
		this.mPfid = pfid;
		this.mCompanyid = companyid;
		initFloatView();
	}
	
	private void initFloatView() {
		mFloatView = new ImageView(mContext);
		mFloatView.setId(mFloatViewId);
		mFloatView.setBackgroundResource(R.drawable.myinfo_float_button_edit);
		// No click listener is attached; the tap check in onTouch is what calls onClick.
		mFloatView.setOnTouchListener(this);
	}

	public void showFloatView() {
		WindowManager windowManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		if (mFloatView == null) {
			initFloatView();
		}
		// Replaced on every call, so the button goes back to its default spot each time it is
		// shown after a dismiss.
		mWindowManagerFloatParams = new LayoutParams();
		mWindowManagerFloatParams.height = LayoutParams.WRAP_CONTENT;
		mWindowManagerFloatParams.width = LayoutParams.WRAP_CONTENT;
		mWindowManagerFloatParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		mWindowManagerFloatParams.format = PixelFormat.TRANSLUCENT;
		mWindowManagerFloatParams.type = LayoutParams.TYPE_APPLICATION;
	    // Example: a 720 px wide screen gives y = -240 and x = 240, both derived from the width.
	    mWindowManagerFloatParams.y = -(mScreenWidth / 3);
		mWindowManagerFloatParams.x = (mScreenWidth * 1) / 3;
		mFloatView.setVisibility(View.VISIBLE);
		// When already showing, only the params object and visibility change; the view is not
		// added again.
		if (!isFloatViewShowing) {
			try {
				windowManager.addView(mFloatView, mWindowManagerFloatParams);
			} catch (Exception e) {
			}
			isFloatViewShowing = true;
		}
	}
	
	/**
	 * Only acts while the flag is set, and leaves mFloatView in place for reuse by a later show.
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
				// A plain intent with no extras, started from the context given to the
				// constructor.
				Intent intent = new Intent(mContext, EditBrandCardListActivity.class);
				mContext.startActivity(intent);
			}
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Relies on showFloatView having created mWindowManagerFloatParams; that same call adds
		// the view, so touches only arrive afterwards.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
            mActionDownY = (int)event.getRawY();
            mActionDownX = (int)event.getRawX();
            updateY = mWindowManagerFloatParams.y;
        	updateX = mWindowManagerFloatParams.x;
			break;
		case MotionEvent.ACTION_MOVE:
            int movedistanceY = (int)event.getRawY() - mActionDownY;
            int movedistanceX = (int)event.getRawX() - mActionDownX;
           
            // Example: press at raw (50, 400) with x = 240, y = -240; a move to (80, 350) gives x
            // = 270, y = -290.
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
			// Reapplies the lift point so the button ends exactly under the finger even if the
			// last move event came earlier.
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
			// The tap test requires both vertical and horizontal travel under 3 px.
			if(Math.abs(mActionDownY - event.getRawY())<3 && Math.abs(mActionDownX - event.getRawX())<3){
			    // Example: press at (50, 400) and lift at (52, 398) opens the edit list; lifting
			    // at (50, 404) only moves the button.
			    onClick(v);
			}
			
			break;
		default:
			break;
		}

		// False leaves the event for the view's own touch handling after this listener.
		return false;
	}

	/**
	 * Shares the FloatViewParams file and Y key with MyFloatView; does nothing when the context is
	 * null.
	 */
	private void setFloatViewLocationY(int locationY) {
		if (mContext != null) {
			mContext.getSharedPreferences("FloatViewParams", Context.MODE_PRIVATE).edit()
					.putInt("Y", locationY).apply();
		}
	}

	/**
	 * Yields 0 when there is no context or nothing stored yet.
	 */
	private int getFloatViewLocationY() {
		if (mContext != null) {
			return mContext.getSharedPreferences("FloatViewParams", Context.MODE_PRIVATE).getInt(
					"Y", 0);
		}
		return 0;
	}
	
	/**
	 * Stores X in the same shared preferences file as Y.
	 */
	private void setFloatViewLocationX(int locationX) {
		if (mContext != null) {
			mContext.getSharedPreferences("FloatViewParams", Context.MODE_PRIVATE).edit()
					.putInt("X", locationX).apply();
		}
	}
	
	/**
	 * Yields 0 for a missing context or an unsaved X.
	 */
	private int getFloatViewLocationX() {
		if (mContext != null) {
			return mContext.getSharedPreferences("FloatViewParams", Context.MODE_PRIVATE).getInt(
					"X", 0);
		}
		return 0;
	}
}
