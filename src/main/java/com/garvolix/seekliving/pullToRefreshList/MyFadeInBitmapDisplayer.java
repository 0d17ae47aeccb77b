/*
 * A Universal Image Loader displayer that always sets the loaded bitmap, then fades the view in
 * when the bitmap's source is one the constructor enabled. It also provides two static helpers
 * that play alpha or scale-and-alpha entrance animations on any view after a delay.
 */
package com.garvolix.seekliving.pullToRefreshList;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * 默认图片加载动画
 */


public class MyFadeInBitmapDisplayer implements BitmapDisplayer {

	private final int durationMillis;

	/**
	 * One flag per load source decides whether that source animates; the single-argument
	 * constructor turns all three on.
	 */
	private final boolean animateFromNetwork;
	private final boolean animateFromDisk;
	private final boolean animateFromMemory;

	/**
	 * @param durationMillis
	 */
	public MyFadeInBitmapDisplayer(int durationMillis) {
		this(durationMillis, true, true, true);
	}

	/**
	 * @param durationMillis
	 * @param animateFromNetwork
	 *            Whether the view will be animated if bitmap is loaded
	 *            from network
	 * @param animateFromDisk
	 *            Whether the view will be animated if bitmap is loaded
	 *            from disk cache
	 * @param animateFromMemory
	 *            Whether the view will be animated if bitmap is loaded
	 *            from memory cache
	 */
	public MyFadeInBitmapDisplayer(int durationMillis, boolean animateFromNetwork, boolean animateFromDisk,
			boolean animateFromMemory) {
		this.durationMillis = durationMillis;
		this.animateFromNetwork = animateFromNetwork;
		this.animateFromDisk = animateFromDisk;
		this.animateFromMemory = animateFromMemory;
	}

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		imageAware.setImageBitmap(bitmap);

		// Only these three sources can trigger the fade; any other LoadedFrom value just shows the
		// bitmap.
		if ((animateFromNetwork && loadedFrom == LoadedFrom.NETWORK)
				|| (animateFromDisk && loadedFrom == LoadedFrom.DISC_CACHE)
				|| (animateFromMemory && loadedFrom == LoadedFrom.MEMORY_CACHE)) {
		   // The wrapped view can be null, and animate skips a null view.
		   animate(imageAware.getWrappedView(), durationMillis);
		}
	}

	public static void animate(View imageView, int durationMillis) {
		if (imageView != null) {
			// The fade starts from 0.7 alpha, not 0, so the image is never fully hidden; the
			// decelerate interpolator slows it near full opacity.
			AlphaAnimation fadeImage = new AlphaAnimation(0.7f, 1.0f);
			fadeImage.setDuration(durationMillis);
			fadeImage.setInterpolator(new DecelerateInterpolator());
			imageView.startAnimation(fadeImage);
		}
	}
	
	public static void runAlphaAnimation(View view, long delay) {
		// Hidden first so the view does not show during the start delay before the animator runs.
		view.setAlpha(0);
		// 设置动画参数(借助ObjectAnimator类中对应的方法得到所要执行的属性对象)
		ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", new float[] { 0f, 1f });
		// 设置动画延迟和持续时间
		alphaAnimator.setStartDelay(delay);
		// The duration is fixed at 300 ms, and only the delay varies; delays of 0, 100 and 200
		// start three views one after another.
		alphaAnimator.setDuration(300);
		// 设定到内插器
		alphaAnimator.setInterpolator(new LinearInterpolator());
		// 开始动画
		alphaAnimator.start();
	}
	
	public static void runScaleAnimation(View view, long delay) {
		// Scale and alpha all run from 0 to 1 together over 300 ms, so the view grows and fades in
		// at once after the delay.
		view.setAlpha(0);
		// 属性动画
		AnimatorSet set = new AnimatorSet();
		// 创建动画类型
		ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "scaleX", new float[] { 0f, 1f });
		ObjectAnimator anim2 = ObjectAnimator.ofFloat(view, "scaleY", new float[] { 0f, 1f });
		ObjectAnimator anim3 = ObjectAnimator.ofFloat(view, "alpha", new float[] { 0f, 1f });
		// 设置动画执行时间
		set.setDuration(300);
		// 设置动画执行顺序Together一起
		set.playTogether(anim1, anim2, anim3);
		set.setStartDelay(delay);
		// 动画开始执行
		set.start();
	}

}
