/*
 * Bridges ImageWatcher's Loader interface to Glide: each load starts a Glide request into a
 * SimpleTarget whose start, ready and failure callbacks are forwarded one-to-one to ImageWatcher's
 * LoadCallback.
 */
package com.garvolix.seekliving.moguding_3_0.imagewatcherpicker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.ielse.imagewatcher.ImageWatcher;

/** Loads the pictures shown by ImageWatcher with Glide. */
public class GlideSimpleLoader implements ImageWatcher.Loader {

	@Override
	public void load(Context context, Uri uri, final ImageWatcher.LoadCallback lc) {
		// Glide.with(context) ties the request to that context's lifecycle; the target is given no
		// size, so SimpleTarget's default of the original image size applies.
		Glide.with(context).load(uri).into(new SimpleTarget<Drawable>() {
			@Override
			public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
				lc.onResourceReady(resource);
			}

			@Override
			public void onLoadStarted(@Nullable Drawable placeholder) {
				lc.onLoadStarted(placeholder);
			}

			@Override
			public void onLoadFailed(@Nullable Drawable errorDrawable) {
				lc.onLoadFailed(errorDrawable);
			}
		});
	}
}
