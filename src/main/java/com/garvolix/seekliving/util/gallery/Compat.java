/*
 * Runs a task on a view after one sixty-frames-per-second frame delay, 1000 / 60 = 16 ms in
 * integer math.
 */
package com.garvolix.seekliving.util.gallery;

import android.view.View;

public class Compat {
	private static final int SIXTY_FPS_INTERVAL = 1000 / 60;

	public static void postOnAnimation(View view, Runnable runnable) {
		view.postDelayed(runnable, SIXTY_FPS_INTERVAL);
	}
}
