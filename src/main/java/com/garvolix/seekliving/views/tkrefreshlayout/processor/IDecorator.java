/*
 * Declares the touch steps a decorator handles: dispatching, intercepting and handling raw events,
 * then finger down, scroll, fling and up callbacks with distances and velocities.
 */
package com.garvolix.seekliving.views.tkrefreshlayout.processor;

import android.view.MotionEvent;

public interface IDecorator {

  boolean dispatchTouchEvent(MotionEvent ev);

  boolean interceptTouchEvent(MotionEvent ev);

  boolean dealTouchEvent(MotionEvent e);

  void onFingerDown(MotionEvent e);

  void onFingerScroll(MotionEvent downE, MotionEvent moveE, float distanceX, float distanceY,
      float moveX, float moveY);

  void onFingerFling(MotionEvent downE, MotionEvent moveE, float velocityX, float velocityY);

  void onFingerUp(MotionEvent e, boolean isFling);
}
